/*
 * Binds the activity_fans layout to its root ConstraintLayout and four child views. A caller
 * inflates the layout through inflate, which may attach it to a parent before handing the root to
 * bind, or calls bind on a root it already has. bind looks up fragment_container, item_back,
 * item_right and item_title in that order and throws a NullPointerException naming the first one
 * it cannot find. Only a complete set reaches the private constructor.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class ActivityFansBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView itemBack;

    /**
     * A second ImageView next to itemBack; the two share a type, so the constructor takes them by
     * position and the call in bind must keep itemBack before itemRight.
     */
    @NonNull
    public final ImageView itemRight;

    @NonNull
    public final TextView itemTitle;

    private ActivityFansBinding(@NonNull ConstraintLayout rootView,
        @NonNull FrameLayout fragmentContainer, @NonNull ImageView itemBack,
        @NonNull ImageView itemRight, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.itemBack = itemBack;
        this.itemRight = itemRight;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFansBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout root rather than the parent; when attachToParent is
        // true the root is added afterwards, so parent must not be null then.
        View root = inflater.inflate(R.layout.activity_fans, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Also works on a root inflated elsewhere from this layout; if item_right and item_title are
     * both missing, the message names item_right, because it is checked first.
     */
    @NonNull
    public static ActivityFansBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.fragment_container;
            // The result is cast to FrameLayout on assignment, so a view with this id but another
            // class throws ClassCastException rather than taking the missing-view path.
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.item_back;
            ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
            if (itemBack == null) {
                break missingId;
            }

            id = R.id.item_right;
            ImageView itemRight = ViewBindings.findChildViewById(rootView, id);
            if (itemRight == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // All four children were found; the cast throws ClassCastException if the layout's
            // root is not a ConstraintLayout.
            return new ActivityFansBinding((ConstraintLayout) rootView, fragmentContainer, itemBack,
                itemRight, itemTitle);
        }
        // Reached only through a break, with id naming the view that was not found; its
        // package:id/entry name is added to the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
