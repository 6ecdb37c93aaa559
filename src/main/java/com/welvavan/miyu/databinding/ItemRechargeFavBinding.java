/*
 * Gives callers typed references to the views of the item_recharge_fav layout: a ConstraintLayout
 * row with an avatar, nickname, sex and noble icons, a sign line, a button and a group of
 * live-status views. Both inflate overloads end in bind, which looks up each child by ID in a
 * fixed order and only then runs the private constructor. A binding therefore either holds all ten
 * views or is never made, and a layout lacking any of the IDs makes bind throw a
 * NullPointerException naming the first absent one.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;

/**
 * Typed handles to the views of item_recharge_fav. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class ItemRechargeFavBinding implements ViewBinding {
    /**
     * Returned by getRoot; because bind casts the view it is given to ConstraintLayout, the
     * layout's outermost element must be a ConstraintLayout or binding fails with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemAvatar;

    @NonNull
    public final TextView itemBtn;

    /**
     * Typed as Fresco's SimpleDraweeView, so callers can give it an image URI or a Fresco
     * controller rather than only a drawable.
     */
    @NonNull
    public final SimpleDraweeView itemLivingAni;

    /**
     * Kept as a plain View, so only View methods such as visibility and background are available
     * without a cast.
     */
    @NonNull
    public final View itemLivingBg;

    @NonNull
    public final ImageView itemLivingImage;

    @NonNull
    public final TextView itemLivingText;

    @NonNull
    public final TextView itemNickname;

    @NonNull
    public final ImageView itemNoble;

    @NonNull
    public final ImageView itemSex;

    @NonNull
    public final TextView itemSign;

    /**
     * Private, so bind is the only way to get an instance; it stores views that bind has already
     * checked and does no lookups itself.
     */
    private ItemRechargeFavBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAvatar, @NonNull TextView itemBtn, @NonNull SimpleDraweeView itemLivingAni, @NonNull View itemLivingBg, @NonNull ImageView itemLivingImage, @NonNull TextView itemLivingText, @NonNull TextView itemNickname, @NonNull ImageView itemNoble, @NonNull ImageView itemSex, @NonNull TextView itemSign) {
        this.rootView = rootView;
        this.itemAvatar = itemAvatar;
        this.itemBtn = itemBtn;
        this.itemLivingAni = itemLivingAni;
        this.itemLivingBg = itemLivingBg;
        this.itemLivingImage = itemLivingImage;
        this.itemLivingText = itemLivingText;
        this.itemNickname = itemNickname;
        this.itemNoble = itemNoble;
        this.itemSex = itemSex;
        this.itemSign = itemSign;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRechargeFavBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout_width and layout_height attributes are not
        // turned into LayoutParams and the row is attached nowhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRechargeFavBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed even when attaching, because with true LayoutInflater returns the parent
        // instead of the inflated row, and bind needs the row; the parent still supplies
        // LayoutParams for the root.
        View root = inflater.inflate(R.layout.item_recharge_fav, parent, false);
        if (attachToParent) {
            // Attaching is done by hand after inflation, so parent must be non-null whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRechargeFavBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // Each failed lookup breaks out of this block to the throw below; the block itself ends in
        // a return, so control only leaves it early through a break.
        missingId: {
            id = R.id.item_avatar;
            ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemAvatar == null) {
                break missingId;
            }

            id = R.id.item_btn;
            TextView itemBtn = ViewBindings.findChildViewById(rootView, id);
            if (itemBtn == null) {
                break missingId;
            }

            id = R.id.item_living_ani;
            SimpleDraweeView itemLivingAni = ViewBindings.findChildViewById(rootView, id);
            if (itemLivingAni == null) {
                break missingId;
            }

            id = R.id.item_living_bg;
            View itemLivingBg = ViewBindings.findChildViewById(rootView, id);
            if (itemLivingBg == null) {
                break missingId;
            }

            id = R.id.item_living_image;
            ImageView itemLivingImage = ViewBindings.findChildViewById(rootView, id);
            if (itemLivingImage == null) {
                break missingId;
            }

            id = R.id.item_living_text;
            TextView itemLivingText = ViewBindings.findChildViewById(rootView, id);
            if (itemLivingText == null) {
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

            // Arguments follow the constructor's parameter order; several share a type, so
            // swapping two would still compile but put views in the wrong fields.
            return new ItemRechargeFavBinding((ConstraintLayout) rootView, itemAvatar, itemBtn, itemLivingAni, itemLivingBg, itemLivingImage, itemLivingText, itemNickname, itemNoble, itemSex, itemSign);
        }
        // Turns the numeric ID into its resource name in package:id/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
