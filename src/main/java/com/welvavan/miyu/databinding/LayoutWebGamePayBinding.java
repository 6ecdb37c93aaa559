/*
 * Holds typed references to five children of the layout_web_game_pay layout, whose root is a
 * ConstraintLayout: three text views, an image view and one plain View. Inflating produces the
 * tree, and bind resolves first, item_bg, second, selected_image and third in that order. The
 * object is constructed only once all five exist; otherwise bind throws with the missing view's
 * resource name.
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
 * Typed handles to the views of layout_web_game_pay. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class LayoutWebGamePayBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView first;

    /**
     * Kept as a plain View, so any view class under item_bg passes bind, but only View methods are
     * reachable through this field.
     */
    @NonNull
    public final View itemBg;

    @NonNull
    public final TextView second;

    @NonNull
    public final ImageView selectedImage;

    @NonNull
    public final TextView third;

    private LayoutWebGamePayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView first, @NonNull View itemBg, @NonNull TextView second, @NonNull ImageView selectedImage, @NonNull TextView third) {
        this.rootView = rootView;
        this.first = first;
        this.itemBg = itemBg;
        this.second = second;
        this.selectedImage = selectedImage;
        this.third = third;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutWebGamePayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving placement of the root to the
        // caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutWebGamePayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false so the returned view is this layout's root, which bind
        // expects. Attaching happens separately below.
        View root = inflater.inflate(R.layout.layout_web_game_pay, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true fails here, because addView is
            // called on it directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutWebGamePayBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // Example: if first and item_bg are found but second is missing, the break leaves id
            // at R.id.second, and selected_image and third are never looked up.
            id = R.id.first;
            TextView first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = R.id.item_bg;
            View itemBg = ViewBindings.findChildViewById(rootView, id);
            if (itemBg == null) {
                break missingId;
            }

            id = R.id.second;
            TextView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = R.id.selected_image;
            ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
            if (selectedImage == null) {
                break missingId;
            }

            id = R.id.third;
            TextView third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new LayoutWebGamePayBinding((ConstraintLayout) rootView, first, itemBg, second, selectedImage, third);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
