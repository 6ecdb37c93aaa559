/*
 * Maps one item_black_list row onto typed fields: two ImageViews and three TextViews inside a
 * ConstraintLayout root. inflate builds the row and hands it to bind, which fetches the five
 * children in field order. bind stops at the first absent child and reports it, and otherwise
 * builds the binding. The fields are final, so a binding stays tied to the one view tree it was
 * built from.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Typed handles to the views of item_black_list, looked up once in bind. */
public final class ItemBlackListBinding implements ViewBinding {
    /**
     * Returned by getRoot. When inflating with attachToParent false, this is the view the caller
     * must add to a parent itself.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemAvatar;

    @NonNull
    public final TextView itemNickname;

    @NonNull
    public final ImageView itemSex;

    @NonNull
    public final TextView itemUid;

    @NonNull
    public final TextView itemDelete;

    private ItemBlackListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAvatar, @NonNull TextView itemNickname, @NonNull ImageView itemSex, @NonNull TextView itemUid, @NonNull TextView itemDelete) {
        this.rootView = rootView;
        this.itemAvatar = itemAvatar;
        this.itemNickname = itemNickname;
        this.itemSex = itemSex;
        this.itemUid = itemUid;
        this.itemDelete = itemDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut for a detached row: no parent supplies layout params and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_black_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemBlackListBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.item_avatar;
            ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemAvatar == null) {
                break missingId;
            }

            id = R.id.item_nickname;
            TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
            if (itemNickname == null) {
                break missingId;
            }

            // The generic lookup casts at this assignment, so a view of another type under
            // item_sex throws ClassCastException here instead of taking the null branch.
            id = R.id.item_sex;
            ImageView itemSex = ViewBindings.findChildViewById(rootView, id);
            if (itemSex == null) {
                break missingId;
            }

            id = R.id.item_uid;
            TextView itemUid = ViewBindings.findChildViewById(rootView, id);
            if (itemUid == null) {
                break missingId;
            }

            // item_delete is the last check; getting past it means all five views were found.
            id = R.id.item_delete;
            TextView itemDelete = ViewBindings.findChildViewById(rootView, id);
            if (itemDelete == null) {
                break missingId;
            }

            // The cast to ConstraintLayout fails if the inflated root is another type.
            return new ItemBlackListBinding((ConstraintLayout) rootView, itemAvatar, itemNickname, itemSex, itemUid, itemDelete);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

