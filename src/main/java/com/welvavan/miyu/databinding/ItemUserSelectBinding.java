/*
 * Holds typed references to the thirteen child views of the item_user_select layout, whose root is
 * a ConstraintLayout: six image views and seven text views. The inflate overloads create the view
 * tree and pass it to bind, which resolves each ID in a fixed order. The object is built only when
 * all thirteen views are present. On the first missing view, bind stops and throws a
 * NullPointerException carrying that view's resource name, so a layout that drops or renames an ID
 * fails at bind time rather than when a field is first used.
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

/** Typed handles to the views of item_user_select, looked up once in bind. */
public final class ItemUserSelectBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemAvatar;

    @NonNull
    public final TextView itemNickname;

    @NonNull
    public final ImageView itemSex;

    @NonNull
    public final ImageView itemNoble;

    @NonNull
    public final TextView itemUid;

    @NonNull
    public final ImageView itemClubBg;

    @NonNull
    public final TextView itemClubLevel;

    @NonNull
    public final TextView itemClubName;

    @NonNull
    public final ImageView itemProtect;

    @NonNull
    public final TextView itemProtectText;

    @NonNull
    public final ImageView itemSelected;

    @NonNull
    public final TextView itemLogin;

    @NonNull
    public final TextView itemDelete;

    /**
     * Private, so every instance comes from bind, which has checked each argument for null first.
     * The parameter order matches the order in which bind resolves the IDs.
     */
    private ItemUserSelectBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAvatar, @NonNull TextView itemNickname, @NonNull ImageView itemSex, @NonNull ImageView itemNoble, @NonNull TextView itemUid, @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel, @NonNull TextView itemClubName, @NonNull ImageView itemProtect, @NonNull TextView itemProtectText, @NonNull ImageView itemSelected, @NonNull TextView itemLogin, @NonNull TextView itemDelete) {
        this.rootView = rootView;
        this.itemAvatar = itemAvatar;
        this.itemNickname = itemNickname;
        this.itemSex = itemSex;
        this.itemNoble = itemNoble;
        this.itemUid = itemUid;
        this.itemClubBg = itemClubBg;
        this.itemClubLevel = itemClubLevel;
        this.itemClubName = itemClubName;
        this.itemProtect = itemProtect;
        this.itemProtectText = itemProtectText;
        this.itemSelected = itemSelected;
        this.itemLogin = itemLogin;
        this.itemDelete = itemDelete;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that was passed to bind, typed more narrowly than the
        // View declared by ViewBinding.
        return rootView;
    }

    @NonNull
    public static ItemUserSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root is returned detached and without
        // container layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemUserSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false here so the inflater returns this layout's own root instead of the
        // parent. The parent still supplies layout params.
        View root = inflater.inflate(R.layout.item_user_select, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent fails here, because addView is called on the
            // parent directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemUserSelectBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // Example: if item_avatar through item_uid exist but item_club_bg does not, the sixth
            // check breaks with id set to R.id.item_club_bg, and the seven later views are never
            // looked up.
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

            id = R.id.item_sex;
            ImageView itemSex = ViewBindings.findChildViewById(rootView, id);
            if (itemSex == null) {
                break missingId;
            }

            id = R.id.item_noble;
            ImageView itemNoble = ViewBindings.findChildViewById(rootView, id);
            if (itemNoble == null) {
                break missingId;
            }

            id = R.id.item_uid;
            TextView itemUid = ViewBindings.findChildViewById(rootView, id);
            if (itemUid == null) {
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

            id = R.id.item_selected;
            ImageView itemSelected = ViewBindings.findChildViewById(rootView, id);
            if (itemSelected == null) {
                break missingId;
            }

            id = R.id.item_login;
            TextView itemLogin = ViewBindings.findChildViewById(rootView, id);
            if (itemLogin == null) {
                break missingId;
            }

            id = R.id.item_delete;
            TextView itemDelete = ViewBindings.findChildViewById(rootView, id);
            if (itemDelete == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root class throws
            // ClassCastException.
            return new ItemUserSelectBinding((ConstraintLayout) rootView, itemAvatar, itemNickname, itemSex, itemNoble, itemUid, itemClubBg, itemClubLevel, itemClubName, itemProtect, itemProtectText, itemSelected, itemLogin, itemDelete);
        }
        // getResourceName turns the integer ID into its full package, type and entry name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

