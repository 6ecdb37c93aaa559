/*
 * Holds typed references to the nineteen child views of the item_protect_to_list layout under a
 * LinearLayout root: the eighteen IDs bound by ItemProtectMeListBinding plus the item_btn text
 * view. Both inflate overloads end in bind. bind resolves the IDs in a fixed order, returns once
 * all of them are found, and otherwise throws for the first absent one. Nothing is looked up after
 * construction, so the final fields keep the views found at bind time.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;

/**
 * Binds R.layout.item_protect_to_list, one user the current user guards (ProtectToAdapter): rank, avatar, name, badges, guard level, sign, live state and the renew button.
 */
public final class ItemProtectToListBinding implements ViewBinding {
  /**
   * Root view passed to bind, narrowed to LinearLayout. A root of a different type fails the cast,
   * which only runs after all lookups have succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAvatar;

  /**
   * The only view this layout adds to the shared set. Its lookup comes second in bind, right after
   * item_avatar.
   */
  @NonNull
  public final TextView itemBtn;

  @NonNull
  public final ImageView itemClubBg;

  @NonNull
  public final TextView itemClubLevel;

  @NonNull
  public final TextView itemClubName;

  /**
   * Fresco's SimpleDraweeView, so the image shown here goes through Fresco's loading pipeline.
   */
  @NonNull
  public final SimpleDraweeView itemLivingAni;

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
  public final ImageView itemProtect;

  @NonNull
  public final TextView itemProtectText;

  @NonNull
  public final TextView itemRank;

  @NonNull
  public final ImageView itemRankImage;

  /**
   * A plain View like itemLivingBg, so a layout may use any view class at item_sex without
   * breaking bind.
   */
  @NonNull
  public final View itemSex;

  @NonNull
  public final TextView itemSign;

  @NonNull
  public final ImageView itemWardIcon;

  @NonNull
  public final ImageView itemWardText;

  /**
   * Parameter order follows bind's lookup order and the field order. With nineteen parameters of
   * repeating types, a swap still compiles, so keep the two lists in step.
   */
  private ItemProtectToListBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemAvatar, @NonNull TextView itemBtn, @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel, @NonNull TextView itemClubName, @NonNull SimpleDraweeView itemLivingAni, @NonNull View itemLivingBg, @NonNull ImageView itemLivingImage, @NonNull TextView itemLivingText, @NonNull TextView itemNickname, @NonNull ImageView itemNoble, @NonNull ImageView itemProtect, @NonNull TextView itemProtectText, @NonNull TextView itemRank, @NonNull ImageView itemRankImage, @NonNull View itemSex, @NonNull TextView itemSign, @NonNull ImageView itemWardIcon, @NonNull ImageView itemWardText) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemBtn = itemBtn;
    this.itemClubBg = itemClubBg;
    this.itemClubLevel = itemClubLevel;
    this.itemClubName = itemClubName;
    this.itemLivingAni = itemLivingAni;
    this.itemLivingBg = itemLivingBg;
    this.itemLivingImage = itemLivingImage;
    this.itemLivingText = itemLivingText;
    this.itemNickname = itemNickname;
    this.itemNoble = itemNoble;
    this.itemProtect = itemProtect;
    this.itemProtectText = itemProtectText;
    this.itemRank = itemRank;
    this.itemRankImage = itemRankImage;
    this.itemSex = itemSex;
    this.itemSign = itemSign;
    this.itemWardIcon = itemWardIcon;
    this.itemWardText = itemWardText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProtectToListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProtectToListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the inflater returns the inflated root itself, which bind
    // needs. With true it would return the parent instead.
    View root = inflater.inflate(R.layout.item_protect_to_list, parent, false);
    if (attachToParent) {
      // Added only on request. Passing attachToParent true with a null parent throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProtectToListBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break is the only way to reach the throw. Each of the nineteen lookups
    // has its own null check.
    missingId: {
      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      // If item_btn is absent from the layout, id is left at R.id.item_btn and the message names
      // it, even though item_avatar was found.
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

      id = R.id.item_living_ani;
      // The generic result is checked against SimpleDraweeView on assignment, so a plain ImageView
      // at this ID throws ClassCastException instead of reaching the null check.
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

      id = R.id.item_sex;
      View itemSex = ViewBindings.findChildViewById(rootView, id);
      if (itemSex == null) {
        break missingId;
      }

      id = R.id.item_sign;
      TextView itemSign = ViewBindings.findChildViewById(rootView, id);
      if (itemSign == null) {
        break missingId;
      }

      id = R.id.item_ward_icon;
      ImageView itemWardIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemWardIcon == null) {
        break missingId;
      }

      id = R.id.item_ward_text;
      // Last lookup. An ID that exists in another layout but not in this tree still yields null
      // here.
      ImageView itemWardText = ViewBindings.findChildViewById(rootView, id);
      if (itemWardText == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups returned views. Because the constructor is private,
      // this is the only place instances come from.
      return new ItemProtectToListBinding((LinearLayout) rootView, itemAvatar, itemBtn, itemClubBg, itemClubLevel, itemClubName, itemLivingAni, itemLivingBg, itemLivingImage, itemLivingText, itemNickname, itemNoble, itemProtect, itemProtectText, itemRank, itemRankImage, itemSex, itemSign, itemWardIcon, itemWardText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException with the resource name. For example, the message ends in
    // id/item_ward_icon when that view is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
