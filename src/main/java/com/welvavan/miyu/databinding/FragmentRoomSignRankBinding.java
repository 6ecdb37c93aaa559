/*
 * Resolves five descendant views of a fragment_room_sign_rank tree, three as TextView and two as
 * plain View, and keeps them with the ConstraintLayout root in final fields. inflate builds the
 * tree and delegates to bind. bind returns an instance only once every lookup has succeeded;
 * otherwise it throws, naming the first missing ID.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_room_sign_rank. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentRoomSignRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Plain View type, as is signBg: the layout may use any View subclass here, and holders need a
     * cast for anything beyond View methods.
     */
    @NonNull
    public final View bottomLayout;

    @NonNull
    public final TextView itemBack;

    @NonNull
    public final TextView itemRight;

    @NonNull
    public final View signBg;

    @NonNull
    public final TextView signCoin;

    /**
     * Private, so bind is the only source of instances, and it calls this only after all five
     * views are found.
     */
    private FragmentRoomSignRankBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLayout, @NonNull TextView itemBack, @NonNull TextView itemRight, @NonNull View signBg, @NonNull TextView signCoin) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.itemBack = itemBack;
        this.itemRight = itemRight;
        this.signBg = signBg;
        this.signCoin = signCoin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomSignRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomSignRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, so it returns the layout's root. When
        // attachToParent is true, parent must be non-null because addView is called on it.
        View root = inflater.inflate(R.layout.fragment_room_sign_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomSignRankBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.bottom_layout;
            View bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.item_back;
            TextView itemBack = ViewBindings.findChildViewById(rootView, id);
            if (itemBack == null) {
                break missingId;
            }

            id = R.id.item_right;
            TextView itemRight = ViewBindings.findChildViewById(rootView, id);
            if (itemRight == null) {
                break missingId;
            }

            id = R.id.sign_bg;
            View signBg = ViewBindings.findChildViewById(rootView, id);
            if (signBg == null) {
                break missingId;
            }

            id = R.id.sign_coin;
            TextView signCoin = ViewBindings.findChildViewById(rootView, id);
            if (signCoin == null) {
                break missingId;
            }

            // Fails with ClassCastException if the layout's root element is not a
            // ConstraintLayout.
            return new FragmentRoomSignRankBinding((ConstraintLayout) rootView, bottomLayout, itemBack, itemRight, signBg, signCoin);
        }
        // Example: with sign_bg absent, bottom_layout, item_back and item_right are found first,
        // and the message ends in :id/sign_bg. sign_coin is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
