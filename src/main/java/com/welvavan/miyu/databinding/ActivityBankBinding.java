/*
 * Binds layout activity_bank's root and its two children, item_back and item_title, to typed
 * fields. inflate builds the tree and passes its root to bind, which looks up both IDs in that
 * order. The first ID that is absent is named in a NullPointerException.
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

/**
 * Typed handles to the views of activity_bank. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class ActivityBankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemBack;

    @NonNull
    public final TextView itemTitle;

    /**
     * The constructor is private, so bind is the only way to get an instance.
     */
    private ActivityBankBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemBack, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemBack = itemBack;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here; the addView below attaches the root only when attachToParent
        // is true, and in that case parent must be non-null.
        View root = inflater.inflate(R.layout.activity_bank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBankBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.item_back;
            // A view with this ID that is not an ImageView fails at this assignment with
            // ClassCastException, not with the missing-view message.
            ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
            if (itemBack == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // Throws ClassCastException when rootView is not a ConstraintLayout.
            return new ActivityBankBinding((ConstraintLayout) rootView, itemBack, itemTitle);
        }
        // For example, with item_title absent, id still holds R.id.item_title, so the message
        // gives that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
