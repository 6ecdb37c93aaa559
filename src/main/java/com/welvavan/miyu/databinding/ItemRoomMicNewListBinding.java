/*
 * Gives typed references to the eight child views of item_room_mic_new_list under a
 * ConstraintLayout root: accept and refuse text views, avatar, nickname, noble and sex icons, a
 * sign line and a StrokeTextView for the user level. inflate produces the row, and bind checks
 * each ID in a fixed order before calling the private constructor. If an ID is absent, bind throws
 * a NullPointerException with that ID's resource name.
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
import com.welvavan.miyu.chat.customview.StrokeTextView;

/**
 * Typed handles to the views of item_room_mic_new_list, one row of the mic request list. Every
 * field is non-null because bind only builds an instance after each lookup has found its view.
 */
public final class ItemRoomMicNewListBinding implements ViewBinding {
    /**
     * The root that bind casts to ConstraintLayout, so the layout's outermost element must be a
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * itemAccept and itemRefuse are plain TextViews; this class sets no listeners on them.
     */
    @NonNull
    public final TextView itemAccept;

    @NonNull
    public final ImageView itemAvatar;

    @NonNull
    public final TextView itemNickname;

    @NonNull
    public final ImageView itemNoble;

    @NonNull
    public final TextView itemRefuse;

    @NonNull
    public final ImageView itemSex;

    @NonNull
    public final TextView itemSign;

    @NonNull
    public final StrokeTextView itemUserLevel;

    /**
     * Only copies arguments; bind must pass them in this parameter order, which the compiler
     * cannot check for same-typed views.
     */
    private ItemRoomMicNewListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemAccept, @NonNull ImageView itemAvatar, @NonNull TextView itemNickname, @NonNull ImageView itemNoble, @NonNull TextView itemRefuse, @NonNull ImageView itemSex, @NonNull TextView itemSign, @NonNull StrokeTextView itemUserLevel) {
        this.rootView = rootView;
        this.itemAccept = itemAccept;
        this.itemAvatar = itemAvatar;
        this.itemNickname = itemNickname;
        this.itemNoble = itemNoble;
        this.itemRefuse = itemRefuse;
        this.itemSex = itemSex;
        this.itemSign = itemSign;
        this.itemUserLevel = itemUserLevel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomMicNewListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the row gets no container LayoutParams and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomMicNewListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the row, which bind needs, instead of the parent.
        View root = inflater.inflate(R.layout.item_room_mic_new_list, parent, false);
        if (attachToParent) {
            // Attaching is done by hand, so parent must be non-null when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomMicNewListBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // Each null lookup breaks to the throw below; the order accept, avatar, nickname, noble,
        // refuse, sex, sign, level decides which ID is reported when several are absent.
        missingId: {
            id = R.id.item_accept;
            TextView itemAccept = ViewBindings.findChildViewById(rootView, id);
            if (itemAccept == null) {
                break missingId;
            }

            id = R.id.item_avatar;
            ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemAvatar == null) {
                break missingId;
            }

            id = R.id.item_nickname;
            TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
            if (itemNickname == null) {
                break missingId;
            }

            id = R.id.item_noble;
            ImageView itemNoble = ViewBindings.findChildViewById(rootView, id);
            if (itemNoble == null) {
                break missingId;
            }

            id = R.id.item_refuse;
            TextView itemRefuse = ViewBindings.findChildViewById(rootView, id);
            if (itemRefuse == null) {
                break missingId;
            }

            id = R.id.item_sex;
            ImageView itemSex = ViewBindings.findChildViewById(rootView, id);
            if (itemSex == null) {
                break missingId;
            }

            id = R.id.item_sign;
            TextView itemSign = ViewBindings.findChildViewById(rootView, id);
            if (itemSign == null) {
                break missingId;
            }

            id = R.id.item_user_level;
            // The generic lookup is cast to the local's type, so if item_user_level exists but is
            // not a StrokeTextView, bind fails with ClassCastException, not the missing-view
            // message.
            StrokeTextView itemUserLevel = ViewBindings.findChildViewById(rootView, id);
            if (itemUserLevel == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeeded.
            return new ItemRoomMicNewListBinding((ConstraintLayout) rootView, itemAccept, itemAvatar, itemNickname, itemNoble, itemRefuse, itemSex, itemSign, itemUserLevel);
        }
        // Converts the ID to its package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
