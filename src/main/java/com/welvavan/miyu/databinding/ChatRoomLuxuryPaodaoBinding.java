/*
 * Gives code that shows chat_room_luxury_paodao typed access to its item_bg, item_click and
 * item_text views. inflate creates the layout, optionally adds it to a parent, and passes its root
 * to bind, which looks the three views up in that order. The first missing ID aborts bind with a
 * NullPointerException that names it.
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
 * Typed handles to the views of chat_room_luxury_paodao. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class ChatRoomLuxuryPaodaoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemBg;

    /**
     * Typed only as View, so the layout may use any view class for item_click and bind still
     * accepts it.
     */
    @NonNull
    public final View itemClick;

    @NonNull
    public final TextView itemText;

    private ChatRoomLuxuryPaodaoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemBg, @NonNull View itemClick, @NonNull TextView itemText) {
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.itemClick = itemClick;
        this.itemText = itemText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatRoomLuxuryPaodaoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatRoomLuxuryPaodaoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent but not attaching keeps the layout's own root as the return
        // value, while parent still supplies LayoutParams for its layout_ attributes.
        View root = inflater.inflate(R.layout.chat_room_luxury_paodao, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatRoomLuxuryPaodaoBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // For example, if item_text is missing, item_bg and item_click are found, the break fires
        // with id at R.id.item_text, and the exception names item_text.
        missingId: {
            id = R.id.item_bg;
            ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
            if (itemBg == null) {
                break missingId;
            }

            id = R.id.item_click;
            View itemClick = ViewBindings.findChildViewById(rootView, id);
            if (itemClick == null) {
                break missingId;
            }

            id = R.id.item_text;
            TextView itemText = ViewBindings.findChildViewById(rootView, id);
            if (itemText == null) {
                break missingId;
            }

            return new ChatRoomLuxuryPaodaoBinding((ConstraintLayout) rootView, itemBg, itemClick, itemText);
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // shows the XML ID rather than an integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
