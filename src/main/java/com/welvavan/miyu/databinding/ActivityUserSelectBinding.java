/*
 * Binds the activity_user_select layout to typed references for its container, intro text, back
 * and title views and one more text view. Both inflate overloads pass the new root to bind. bind
 * looks up each view by ID, stops at the first one it cannot find, and throws with that ID's
 * resource name. Otherwise it wraps all five views and the root in an immutable instance.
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

public final class ActivityUserSelectBinding implements ViewBinding {
    /**
     * Returned by getRoot and set from the view passed to bind after casting it to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView intro;

    @NonNull
    public final ImageView itemBack;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView itemUserAdmin;

    /**
     * Private; bind calls it only once all five lookups have returned views.
     */
    private ActivityUserSelectBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull TextView intro,
            @NonNull ImageView itemBack, @NonNull TextView itemTitle,
            @NonNull TextView itemUserAdmin) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.intro = intro;
        this.itemBack = itemBack;
        this.itemTitle = itemTitle;
        this.itemUserAdmin = itemUserAdmin;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching.
     */
    @NonNull
    public static ActivityUserSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching on its own; parent only supplies layout params,
        // and attaching is done below when requested.
        View root = inflater.inflate(R.layout.activity_user_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserSelectBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always names the most recent lookup, so when a lookup breaks out, the code after the
        // block reports exactly that missing view.
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.intro;
            TextView intro = ViewBindings.findChildViewById(rootView, id);
            if (intro == null) {
                break missingId;
            }

            id = R.id.item_back;
            ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
            if (itemBack == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // Reached only after the four earlier lookups succeed; if intro is missing, this ID is
            // never searched.
            id = R.id.item_user_admin;
            TextView itemUserAdmin = ViewBindings.findChildViewById(rootView, id);
            if (itemUserAdmin == null) {
                break missingId;
            }

            // Casting fails with ClassCastException if the bound root is not a ConstraintLayout.
            return new ActivityUserSelectBinding((ConstraintLayout) rootView, fragmentContainer,
                    intro, itemBack, itemTitle, itemUserAdmin);
        }
        // The resource name turns the numeric ID into a form such as package:id/item_user_admin
        // for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
