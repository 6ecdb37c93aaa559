/*
 * Binds the twenty-three named child views of item_my_anchor, under a LinearLayout root, to public
 * final fields ready for a list adapter to fill. Both inflate overloads produce the view tree and
 * pass it to bind. bind also works on any LinearLayout whose subtree carries these IDs. It looks
 * each ID up in field order, and the first missing one ends the walk with a NullPointerException
 * naming its resource, so a returned binding never contains a null view.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.R;

/**
 * Binds R.layout.item_my_anchor, one anchor of the current broker (MyAnchorAdapter): avatar and frame, name, levels, badges, point, live days, the broker's share, live state, the chat or room button and the claim button.
 */
public final class ItemMyAnchorBinding implements ViewBinding {
  /**
   * Private. getRoot hands it out typed as LinearLayout, and the cast in bind fixes which root
   * class the layout needs.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView brokerFeeMoneyText;

  @NonNull
  public final ImageView itemAvatar;

  /**
   * A FrameLayout container, separate from the SimpleDraweeView itemAvatarFrame below; bind needs
   * both IDs present to succeed.
   */
  @NonNull
  public final FrameLayout itemAvatarBg;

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
  public final TextView itemDistance;

  @NonNull
  public final TextView itemGet;

  @NonNull
  public final SimpleDraweeView itemLivingAni;

  /**
   * Plain View type, so callers get only View methods on it unless they cast.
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
  public final TextView itemPoint;

  @NonNull
  public final ImageView itemProtect;

  @NonNull
  public final TextView itemProtectText;

  /**
   * Declared only as View, unlike the image and text fields, so callers must cast before using any
   * subclass method. The layout may use any View class for this ID.
   */
  @NonNull
  public final View itemSex;

  @NonNull
  public final TextView itemSign;

  /**
   * Both level fields use StrokeTextView, so the views at these IDs must be of that class.
   * Otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StrokeTextView itemUserLevel;

  @NonNull
  public final StrokeTextView itemUserLiveLevel;

  /**
   * Parameters follow the lookup order in bind exactly. Adding a view means adding a field here, a
   * parameter here and a lookup in bind, all in matching positions.
   */
  private ItemMyAnchorBinding(@NonNull LinearLayout rootView, @NonNull TextView brokerFeeMoneyText, @NonNull ImageView itemAvatar, @NonNull FrameLayout itemAvatarBg, @NonNull SimpleDraweeView itemAvatarFrame, @NonNull TextView itemBtn, @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel, @NonNull TextView itemClubName, @NonNull TextView itemDistance, @NonNull TextView itemGet, @NonNull SimpleDraweeView itemLivingAni, @NonNull View itemLivingBg, @NonNull ImageView itemLivingImage, @NonNull TextView itemLivingText, @NonNull TextView itemNickname, @NonNull ImageView itemNoble, @NonNull TextView itemPoint, @NonNull ImageView itemProtect, @NonNull TextView itemProtectText, @NonNull View itemSex, @NonNull TextView itemSign, @NonNull StrokeTextView itemUserLevel, @NonNull StrokeTextView itemUserLiveLevel) {
    this.rootView = rootView;
    this.brokerFeeMoneyText = brokerFeeMoneyText;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemAvatarFrame = itemAvatarFrame;
    this.itemBtn = itemBtn;
    this.itemClubBg = itemClubBg;
    this.itemClubLevel = itemClubLevel;
    this.itemClubName = itemClubName;
    this.itemDistance = itemDistance;
    this.itemGet = itemGet;
    this.itemLivingAni = itemLivingAni;
    this.itemLivingBg = itemLivingBg;
    this.itemLivingImage = itemLivingImage;
    this.itemLivingText = itemLivingText;
    this.itemNickname = itemNickname;
    this.itemNoble = itemNoble;
    this.itemPoint = itemPoint;
    this.itemProtect = itemProtect;
    this.itemProtectText = itemProtectText;
    this.itemSex = itemSex;
    this.itemSign = itemSign;
    this.itemUserLevel = itemUserLevel;
    this.itemUserLiveLevel = itemUserLiveLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the caller places the root. With a null parent,
    // the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's root and not the
    // parent. The addView below does the attaching and needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_my_anchor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAnchorBinding bind(@NonNull View rootView) {
    // Set before each lookup and left unchanged on a break, so it still holds the ID that failed.
    // For example, with item_point missing it names item_point, the seventeenth check.
    int id;
    // A labelled block: any break jumps past the return to the single throw after it, so every
    // failed lookup reaches the same error path without a chain of else branches.
    missingId: {
      id = R.id.broker_fee_money_text;
      TextView brokerFeeMoneyText = ViewBindings.findChildViewById(rootView, id);
      if (brokerFeeMoneyText == null) {
        break missingId;
      }

      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_avatar_bg;
      FrameLayout itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarBg == null) {
        break missingId;
      }

      id = R.id.item_avatar_frame;
      // This lookup has the same class as itemLivingAni. A wrong class at either ID surfaces as a
      // ClassCastException here, not as the missing-view exception.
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

      id = R.id.item_distance;
      TextView itemDistance = ViewBindings.findChildViewById(rootView, id);
      if (itemDistance == null) {
        break missingId;
      }

      id = R.id.item_get;
      TextView itemGet = ViewBindings.findChildViewById(rootView, id);
      if (itemGet == null) {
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

      id = R.id.item_point;
      TextView itemPoint = ViewBindings.findChildViewById(rootView, id);
      if (itemPoint == null) {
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

      id = R.id.item_user_level;
      StrokeTextView itemUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemUserLevel == null) {
        break missingId;
      }

      id = R.id.item_user_live_level;
      StrokeTextView itemUserLiveLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemUserLiveLevel == null) {
        break missingId;
      }

      // Reached only when all twenty-three views were found. The cast throws ClassCastException if
      // the passed root is not a LinearLayout.
      return new ItemMyAnchorBinding((LinearLayout) rootView, brokerFeeMoneyText, itemAvatar, itemAvatarBg, itemAvatarFrame, itemBtn, itemClubBg, itemClubLevel, itemClubName, itemDistance, itemGet, itemLivingAni, itemLivingBg, itemLivingImage, itemLivingText, itemNickname, itemNoble, itemPoint, itemProtect, itemProtectText, itemSex, itemSign, itemUserLevel, itemUserLiveLevel);
    }
    // Converts the numeric ID to its full resource name for the message. The exception type is
    // NullPointerException for every missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
