/*
 * Gives the add-music screen typed access to its container and title-bar views. inflate creates
 * the layout, and bind looks up the three IDs in order, returning a binding only when every one is
 * found. A missing view ends bind with a NullPointerException that names its ID, and a root that
 * isn't a ConstraintLayout fails the cast when the binding is built.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Typed handles to the views of activity_room_add_music: the title bar with its back button, and the page's container. */
public final class ActivityRoomAddMusicBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final TextView itemBack;

    @NonNull
    public final TextView itemTitle;

    private ActivityRoomAddMusicBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentContainer,
            @NonNull TextView itemBack, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
        this.itemBack = itemBack;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRoomAddMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent, so the root gets no LayoutParams from its layout_ attributes until
        // the view is added to a container that supplies them.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomAddMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_room_add_music, parent, false);
        if (attachToParent) {
            // parent is touched only here, so a null parent works only when attachToParent is
            // false.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRoomAddMusicBinding bind(@NonNull View rootView) {
        int id;
        // For example, with item_back absent, fragment_container is found first, the break leaves
        // id at R.id.item_back, and the message names item_back; item_title is never searched.
        missingId: {
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.item_back;
            TextView itemBack = ViewBindings.findChildViewById(rootView, id);
            if (itemBack == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            return new ActivityRoomAddMusicBinding((ConstraintLayout) rootView, fragmentContainer, itemBack, itemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
