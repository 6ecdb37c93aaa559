/*
 * Gives code that shows dialog_invite_layout typed access to an image and five share entry views.
 * inflate creates the layout, and bind looks up all six IDs in field order, building the binding
 * only when each one is found. The first missing ID ends bind with a NullPointerException that
 * names it, so the remaining lookups never run. The five share entries are held as plain View, so
 * their layout may use any view class.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of dialog_invite_layout. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class DialogInviteLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * If the view under invite_code is not an ImageView, the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final ImageView inviteCode;

    @NonNull
    public final View llShareLink;

    @NonNull
    public final View llShareMoments;

    @NonNull
    public final View llShareQq;

    @NonNull
    public final View llShareQqzone;

    @NonNull
    public final View llShareWechat;

    private DialogInviteLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView inviteCode, @NonNull View llShareLink, @NonNull View llShareMoments, @NonNull View llShareQq, @NonNull View llShareQqzone, @NonNull View llShareWechat) {
        this.rootView = rootView;
        this.inviteCode = inviteCode;
        this.llShareLink = llShareLink;
        this.llShareMoments = llShareMoments;
        this.llShareQq = llShareQq;
        this.llShareQqzone = llShareQqzone;
        this.llShareWechat = llShareWechat;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogInviteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogInviteLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root LayoutParams from its layout_
        // attributes, while bind still receives the root itself.
        View root = inflater.inflate(R.layout.dialog_invite_layout, parent, false);
        if (attachToParent) {
            // Only reached when attachToParent is true, which needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogInviteLayoutBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // For example, if ll_share_qq is absent, invite_code, ll_share_link and ll_share_moments
        // are found, and the break leaves id at R.id.ll_share_qq. The last two share lookups are
        // then never searched.
        missingId: {
            id = R.id.invite_code;
            ImageView inviteCode = ViewBindings.findChildViewById(rootView, id);
            if (inviteCode == null) {
                break missingId;
            }

            id = R.id.ll_share_link;
            View llShareLink = ViewBindings.findChildViewById(rootView, id);
            if (llShareLink == null) {
                break missingId;
            }

            id = R.id.ll_share_moments;
            View llShareMoments = ViewBindings.findChildViewById(rootView, id);
            if (llShareMoments == null) {
                break missingId;
            }

            id = R.id.ll_share_qq;
            View llShareQq = ViewBindings.findChildViewById(rootView, id);
            if (llShareQq == null) {
                break missingId;
            }

            id = R.id.ll_share_qqzone;
            View llShareQqzone = ViewBindings.findChildViewById(rootView, id);
            if (llShareQqzone == null) {
                break missingId;
            }

            id = R.id.ll_share_wechat;
            View llShareWechat = ViewBindings.findChildViewById(rootView, id);
            if (llShareWechat == null) {
                break missingId;
            }

            // The five share arguments are all View, so swapping two would compile yet bind each
            // field to the wrong view; the order must match the constructor's parameters.
            return new DialogInviteLayoutBinding((ConstraintLayout) rootView, inviteCode, llShareLink, llShareMoments, llShareQq, llShareQqzone, llShareWechat);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
