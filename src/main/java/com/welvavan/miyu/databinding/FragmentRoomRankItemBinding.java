/*
 * Resolves nineteen descendant views of a fragment_room_rank_item tree, among them a
 * SimpleDraweeView and an LRecyclerView, and holds them with the ConstraintLayout root in final
 * fields. Callers reach bind either through inflate or by passing a tree they already have. bind
 * checks each ID in turn and throws on the first one it cannot find, so an instance exists only
 * when all nineteen are present. Nothing here sets text, images, adapters or listeners; filling
 * the views is left to whoever holds the binding.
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_room_rank_item. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentRoomRankItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemAvatar;

    @NonNull
    public final ImageView itemAvatarBg;

    /**
     * Typed as Fresco's SimpleDraweeView rather than a plain ImageView, so holders get Fresco's
     * loading methods such as setImageURI without a cast.
     */
    @NonNull
    public final SimpleDraweeView itemAvatarFrame;

    @NonNull
    public final TextView itemBtn;

    @NonNull
    public final ImageView itemClubBg;

    @NonNull
    public final TextView itemClubLevel;

    @NonNull
    public final TextView itemClubName;

    @NonNull
    public final TextView itemNickname;

    @NonNull
    public final ImageView itemNoble;

    @NonNull
    public final ImageView itemProtect;

    @NonNull
    public final TextView itemProtectText;

    @NonNull
    public final TextView itemRank;

    @NonNull
    public final ImageView itemRankImage;

    /**
     * Plain View type: the layout may use any View subclass with this ID. Holders get only View
     * methods, such as visibility and click listeners, unless they cast. rankMeLayout is typed the
     * same way.
     */
    @NonNull
    public final View itemRule;

    @NonNull
    public final ImageView itemSex;

    @NonNull
    public final TextView itemSign;

    @NonNull
    public final LRecyclerView lrecyclerview;

    @NonNull
    public final View rankMeLayout;

    @NonNull
    public final TextView tips;

    /**
     * Arguments arrive in the same alphabetical order in which bind finds them. Many parameters
     * share the ImageView or TextView type, so swapping two of them would still compile and
     * silently wire a field to the wrong view. Keep this list, the fields and the call in bind
     * aligned.
     */
    private FragmentRoomRankItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAvatar, @NonNull ImageView itemAvatarBg, @NonNull SimpleDraweeView itemAvatarFrame, @NonNull TextView itemBtn, @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel, @NonNull TextView itemClubName, @NonNull TextView itemNickname, @NonNull ImageView itemNoble, @NonNull ImageView itemProtect, @NonNull TextView itemProtectText, @NonNull TextView itemRank, @NonNull ImageView itemRankImage, @NonNull View itemRule, @NonNull ImageView itemSex, @NonNull TextView itemSign, @NonNull LRecyclerView lrecyclerview, @NonNull View rankMeLayout, @NonNull TextView tips) {
        this.rootView = rootView;
        this.itemAvatar = itemAvatar;
        this.itemAvatarBg = itemAvatarBg;
        this.itemAvatarFrame = itemAvatarFrame;
        this.itemBtn = itemBtn;
        this.itemClubBg = itemClubBg;
        this.itemClubLevel = itemClubLevel;
        this.itemClubName = itemClubName;
        this.itemNickname = itemNickname;
        this.itemNoble = itemNoble;
        this.itemProtect = itemProtect;
        this.itemProtectText = itemProtectText;
        this.itemRank = itemRank;
        this.itemRankImage = itemRankImage;
        this.itemRule = itemRule;
        this.itemSex = itemSex;
        this.itemSign = itemSign;
        this.lrecyclerview = lrecyclerview;
        this.rankMeLayout = rankMeLayout;
        this.tips = tips;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRoomRankItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout attributes on the root element have no parent to be
        // resolved against, and the returned tree is not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRoomRankItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so the inflater hands back the layout's root. attachToParent true then
        // requires a non-null parent, because addView is called on it directly.
        View root = inflater.inflate(R.layout.fragment_room_rank_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRoomRankItemBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.item_avatar;
            // findChildViewById is generic, so the ImageView type comes from this assignment. A
            // view with this ID but an unrelated type throws ClassCastException here instead of
            // returning null.
            ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemAvatar == null) {
                break missingId;
            }

            id = R.id.item_avatar_bg;
            ImageView itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
            if (itemAvatarBg == null) {
                break missingId;
            }

            id = R.id.item_avatar_frame;
            SimpleDraweeView itemAvatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (itemAvatarFrame == null) {
                break missingId;
            }

            id = R.id.item_btn;
            TextView itemBtn = ViewBindings.findChildViewById(rootView, id);
            if (itemBtn == null) {
                break missingId;
            }

            id = R.id.item_club_bg;
            ImageView itemClubBg = ViewBindings.findChildViewById(rootView, id);
            if (itemClubBg == null) {
                break missingId;
            }

            id = R.id.item_club_level;
            TextView itemClubLevel = ViewBindings.findChildViewById(rootView, id);
            if (itemClubLevel == null) {
                break missingId;
            }

            id = R.id.item_club_name;
            TextView itemClubName = ViewBindings.findChildViewById(rootView, id);
            if (itemClubName == null) {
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

            id = R.id.item_protect;
            ImageView itemProtect = ViewBindings.findChildViewById(rootView, id);
            if (itemProtect == null) {
                break missingId;
            }

            id = R.id.item_protect_text;
            TextView itemProtectText = ViewBindings.findChildViewById(rootView, id);
            if (itemProtectText == null) {
                break missingId;
            }

            id = R.id.item_rank;
            TextView itemRank = ViewBindings.findChildViewById(rootView, id);
            if (itemRank == null) {
                break missingId;
            }

            id = R.id.item_rank_image;
            ImageView itemRankImage = ViewBindings.findChildViewById(rootView, id);
            if (itemRankImage == null) {
                break missingId;
            }

            id = R.id.item_rule;
            View itemRule = ViewBindings.findChildViewById(rootView, id);
            if (itemRule == null) {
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

            id = R.id.lrecyclerview;
            LRecyclerView lrecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (lrecyclerview == null) {
                break missingId;
            }

            id = R.id.rank_me_layout;
            View rankMeLayout = ViewBindings.findChildViewById(rootView, id);
            if (rankMeLayout == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's root element is not a
            // ConstraintLayout, even when all nineteen children were found.
            return new FragmentRoomRankItemBinding((ConstraintLayout) rootView, itemAvatar, itemAvatarBg, itemAvatarFrame, itemBtn, itemClubBg, itemClubLevel, itemClubName, itemNickname, itemNoble, itemProtect, itemProtectText, itemRank, itemRankImage, itemRule, itemSex, itemSign, lrecyclerview, rankMeLayout, tips);
        }
        // Example: if item_rank and tips are both absent, the chain stops at item_rank, and the
        // message ends in :id/item_rank. tips is never checked, so a second missing view only
        // shows up once the first is fixed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
