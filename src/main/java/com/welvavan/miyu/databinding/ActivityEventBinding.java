/*
 * Binds the activity_event layout to its root ConstraintLayout and five child views. The two
 * inflate methods inflate the layout, attach it to a parent if asked, and pass the root to bind.
 * bind finds the children by id in a fixed order and throws for the first one it cannot find. When
 * all five are found, it builds the binding through the private constructor, whose final fields
 * keep those views from then on.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.SingleBannerView;

public final class ActivityEventBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A CardView; it sits in the lookup order just before bannerLayout, so a layout missing both
     * reports banner_card_view.
     */
    @NonNull
    public final CardView bannerCardView;

    /**
     * Declared as the project's own SingleBannerView, so the layout must use that class for this
     * id or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final SingleBannerView bannerLayout;

    /**
     * A FrameLayout bound by the id fragment_container; this binding only holds the reference and
     * adds nothing to it.
     */
    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final ImageView itemBack;

    @NonNull
    public final TextView itemTitle;

    private ActivityEventBinding(@NonNull ConstraintLayout rootView,
        @NonNull CardView bannerCardView, @NonNull SingleBannerView bannerLayout,
        @NonNull FrameLayout fragmentContainer, @NonNull ImageView itemBack,
        @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.bannerCardView = bannerCardView;
        this.bannerLayout = bannerLayout;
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
    public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEventBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return this layout's root instead of the parent; attaching comes
        // after, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks banner_card_view, banner_layout, fragment_container, item_back and item_title in that
     * order, so only the first absent id is reported; a view with the right id but the wrong class
     * throws ClassCastException instead.
     */
    @NonNull
    public static ActivityEventBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.banner_card_view;
            CardView bannerCardView = ViewBindings.findChildViewById(rootView, id);
            if (bannerCardView == null) {
                break missingId;
            }

            id = R.id.banner_layout;
            SingleBannerView bannerLayout = ViewBindings.findChildViewById(rootView, id);
            if (bannerLayout == null) {
                break missingId;
            }

            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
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

            // Reached only when all five lookups returned views; the cast needs the root to be a
            // ConstraintLayout.
            return new ActivityEventBinding((ConstraintLayout) rootView, bannerCardView,
                bannerLayout, fragmentContainer, itemBack, itemTitle);
        }
        // id still holds the last id tried, which is the one that was missing; getResourceName
        // turns it into a package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
