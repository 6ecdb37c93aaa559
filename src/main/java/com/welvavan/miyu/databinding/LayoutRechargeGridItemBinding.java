/*
 * Holds typed references to four children of the layout_recharge_grid_item layout under a
 * ConstraintLayout root: two StrokeTextView labels from the app's custom view package and two
 * image views. The inflate overloads produce the view tree and pass it to bind. bind finds coin,
 * image, money and selected_image in that order and builds the binding only when every one is
 * present.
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
import com.welvavan.miyu.chat.customview.StrokeTextView;

/**
 * Typed handles to the views of layout_recharge_grid_item, one coin pack of the recharge grid.
 * Every field is non-null because bind only builds an instance after each lookup has found its view.
 */
public final class LayoutRechargeGridItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as the custom StrokeTextView, so bind's assignment throws ClassCastException if the
     * layout's coin view is of another class.
     */
    @NonNull
    public final StrokeTextView coin;

    @NonNull
    public final ImageView image;

    @NonNull
    public final StrokeTextView money;

    @NonNull
    public final ImageView selectedImage;

    private LayoutRechargeGridItemBinding(@NonNull ConstraintLayout rootView, @NonNull StrokeTextView coin, @NonNull ImageView image, @NonNull StrokeTextView money, @NonNull ImageView selectedImage) {
        this.rootView = rootView;
        this.coin = coin;
        this.image = image;
        this.money = money;
        this.selectedImage = selectedImage;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutRechargeGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so the root is returned detached and without container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutRechargeGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the call returns this layout's root for bind rather than the parent.
        // The flag is honoured by addView below.
        View root = inflater.inflate(R.layout.layout_recharge_grid_item, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutRechargeGridItemBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // Example: if coin, image and money are found but selected_image is not, id ends as
            // R.id.selected_image, and the exception names that resource.
            id = R.id.coin;
            StrokeTextView coin = ViewBindings.findChildViewById(rootView, id);
            if (coin == null) {
                break missingId;
            }

            // R.id.image is a single ID constant shared by several layouts. The lookup is scoped
            // to rootView, so a view with the same ID elsewhere in the window is not matched.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.money;
            StrokeTextView money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.selected_image;
            ImageView selectedImage = ViewBindings.findChildViewById(rootView, id);
            if (selectedImage == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or the cast throws ClassCastException.
            return new LayoutRechargeGridItemBinding((ConstraintLayout) rootView, coin, image, money, selectedImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
