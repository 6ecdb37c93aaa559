/*
 * Wraps item_room_wish, a FrameLayout holding one Fresco SimpleDraweeView with ID image. Both
 * inflate overloads route through bind, which checks that this child exists before building the
 * binding and throws a NullPointerException naming the ID when it does not.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import com.facebook.drawee.view.SimpleDraweeView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Typed handles to the views of item_room_wish. */
public final class ItemRoomWishBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * Fresco's image view, so callers can give it a URI or a Fresco controller rather than only a
     * drawable.
     */
    @NonNull
    public final SimpleDraweeView image;

    private ItemRoomWishBinding(@NonNull FrameLayout rootView, @NonNull SimpleDraweeView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomWishBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no container LayoutParams and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomWishBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the row rather than the parent; addView below does
        // any attaching.
        View root = inflater.inflate(R.layout.item_room_wish, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomWishBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // With only one lookup, a break here goes straight to the throw with id still set to
        // R.id.image.
        missingId: {
            id = R.id.image;
            SimpleDraweeView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout.
            return new ItemRoomWishBinding((FrameLayout) rootView, image);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
