/*
 * Holds typed references to the image and text children of the item_room_wish_record3 layout,
 * whose root is a LinearLayout. The inflate overloads create the view tree and pass it to bind.
 * bind resolves the two IDs in order and constructs the binding only when both are present;
 * otherwise it throws with the missing view's resource name.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Typed handles to the views of item_room_wish_record3. */
public final class ItemRoomWishRecord3Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView text;

    private ItemRoomWishRecord3Binding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomWishRecord3Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so adding the root to a hierarchy is left
        // to the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomWishRecord3Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflated detached, so bind receives the row root rather than the parent. The
        // attachToParent flag is honoured by the explicit addView below.
        View root = inflater.inflate(R.layout.item_room_wish_record3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomWishRecord3Binding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // Lookups run in a fixed order, image then text, so when both are absent the exception
            // reports image.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; a layout whose root is another class throws
            // ClassCastException here.
            return new ItemRoomWishRecord3Binding((LinearLayout) rootView, image, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
