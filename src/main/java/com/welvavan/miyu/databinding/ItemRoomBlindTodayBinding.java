/*
 * Gives typed references to the four child views of item_room_blind_today, an image and text views
 * for rate, name and price, under a LinearLayout root. The inflate overloads produce the row and
 * hand it to bind, which checks each ID in turn and builds the binding only when all four are
 * present; otherwise it throws with the first absent ID's resource name.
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

/** Typed handles to the views of item_room_blind_today. */
public final class ItemRoomBlindTodayBinding implements ViewBinding {
    /**
     * The root that bind casts to LinearLayout, so the layout's outermost element must be a
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView rate;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView price;

    private ItemRoomBlindTodayBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView rate, @NonNull TextView name, @NonNull TextView price) {
        this.rootView = rootView;
        this.image = image;
        this.rate = rate;
        this.name = name;
        this.price = price;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomBlindTodayBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent LayoutParams; the caller decides where the row
        // goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomBlindTodayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the row rather than the parent; attaching, when asked
        // for, happens below with addView.
        View root = inflater.inflate(R.layout.item_room_blind_today, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomBlindTodayBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // A null lookup breaks to the throw; the order image, rate, name, price decides which ID
        // is reported when several views are absent.
        missingId: {
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.rate;
            TextView rate = ViewBindings.findChildViewById(rootView, id);
            if (rate == null) {
                break missingId;
            }

            id = R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.price;
            TextView price = ViewBindings.findChildViewById(rootView, id);
            if (price == null) {
                break missingId;
            }

            // Reached only after all four lookups succeeded.
            return new ItemRoomBlindTodayBinding((LinearLayout) rootView, image, rate, name, price);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
