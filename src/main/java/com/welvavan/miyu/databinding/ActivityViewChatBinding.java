/*
 * Binds the views of the activity_view_chat layout to typed fields, so callers reach each view
 * without their own findViewById calls. Either inflate overload inflates the layout and hands the
 * root to bind, or a caller calls bind on a root it already has. bind looks up each required child
 * id in a fixed order and builds the binding only when every lookup succeeds. Otherwise it throws
 * with the resource name of the first id it could not find. After construction the binding holds
 * only final references, so one instance keeps the same views for its whole life.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.chat.im.ui.ChatGiftEffectView;
import com.welvavan.miyu.chat.im.ui.ChatInputText;

public final class ActivityViewChatBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it was given to
   * ConstraintLayout, so a root of any other class fails with ClassCastException before this field
   * is ever set.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public field below, set once by the constructor from the view bind found under the
   * matching R.id; the field is final, so rebinding means building a new binding with bind or
   * inflate.
   */
  @NonNull
  public final Chronometer audioChronometer;

  @NonNull
  public final SimpleDraweeView btnSign;

  @NonNull
  public final ChatInputText chatInput;

  @NonNull
  public final TextView distance;

  @NonNull
  public final ChatGiftEffectView giftEffectView;

  /**
   * Guideline is the ConstraintLayout helper view; it is bound like the others, so a layout
   * without guideline or guideline_start makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final Guideline guidelineStart;

  @NonNull
  public final TextView itemAll;

  @NonNull
  public final ImageView itemAvatar;

  /**
   * Declared as plain View, so only View methods are available on it without a cast; bind accepts
   * any view class under item_avatar_bg.
   */
  @NonNull
  public final View itemAvatarBg;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final TextView itemBtn;

  @NonNull
  public final ImageView itemClubBg;

  @NonNull
  public final TextView itemClubLevel;

  @NonNull
  public final TextView itemClubName;

  @NonNull
  public final RecyclerView itemDynamicRecyclerview;

  @NonNull
  public final TextView itemHeight;

  @NonNull
  public final LinearLayout itemInfo;

  @NonNull
  public final CardView itemIntroLayout;

  @NonNull
  public final ConstraintLayout itemIntroMainLayout;

  @NonNull
  public final ConstraintLayout itemIntroOpenLayout;

  @NonNull
  public final TextView itemIntroText;

  @NonNull
  public final TextView itemJob;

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
  public final ImageView itemSex;

  @NonNull
  public final TextView itemSign;

  @NonNull
  public final ImageView itemSmallAvatar;

  @NonNull
  public final View itemSmallAvatarBg;

  @NonNull
  public final TextView itemStarSign;

  /**
   * Typed as StrokeTextView, so bind's generic lookup returns that class for item_user_level; a
   * view of an unrelated class under that id fails at the assignment with ClassCastException
   * rather than with the missing-view error.
   */
  @NonNull
  public final StrokeTextView itemUserLevel;

  @NonNull
  public final StrokeTextView itemUserLiveLevel;

  @NonNull
  public final TextView itemWeight;

  @NonNull
  public final RecyclerView lrecyclerview;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView topAvatar;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * The root itself, cast in bind rather than looked up by id, so it is always the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final ConstraintLayout viewRoot;

  /**
   * Private, so instances come only from bind, which passes a non-null view for every parameter
   * after its checks; the argument order must match the field order that bind uses in its call.
   */
  private ActivityViewChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull Chronometer audioChronometer, @NonNull SimpleDraweeView btnSign,
      @NonNull ChatInputText chatInput, @NonNull TextView distance,
      @NonNull ChatGiftEffectView giftEffectView, @NonNull Guideline guideline,
      @NonNull Guideline guidelineStart, @NonNull TextView itemAll, @NonNull ImageView itemAvatar,
      @NonNull View itemAvatarBg, @NonNull ImageView itemBack, @NonNull TextView itemBtn,
      @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel,
      @NonNull TextView itemClubName, @NonNull RecyclerView itemDynamicRecyclerview,
      @NonNull TextView itemHeight, @NonNull LinearLayout itemInfo,
      @NonNull CardView itemIntroLayout, @NonNull ConstraintLayout itemIntroMainLayout,
      @NonNull ConstraintLayout itemIntroOpenLayout, @NonNull TextView itemIntroText,
      @NonNull TextView itemJob, @NonNull View itemLivingBg, @NonNull ImageView itemLivingImage,
      @NonNull TextView itemLivingText, @NonNull TextView itemNickname, @NonNull ImageView itemNoble,
      @NonNull ImageView itemProtect, @NonNull TextView itemProtectText, @NonNull ImageView itemSex,
      @NonNull TextView itemSign, @NonNull ImageView itemSmallAvatar,
      @NonNull View itemSmallAvatarBg, @NonNull TextView itemStarSign,
      @NonNull StrokeTextView itemUserLevel, @NonNull StrokeTextView itemUserLiveLevel,
      @NonNull TextView itemWeight, @NonNull RecyclerView lrecyclerview, @NonNull ImageView more,
      @NonNull TextView nickname, @NonNull ImageView topAvatar, @NonNull ConstraintLayout topLayout,
      @NonNull ConstraintLayout viewRoot) {
    this.rootView = rootView;
    this.audioChronometer = audioChronometer;
    this.btnSign = btnSign;
    this.chatInput = chatInput;
    this.distance = distance;
    this.giftEffectView = giftEffectView;
    this.guideline = guideline;
    this.guidelineStart = guidelineStart;
    this.itemAll = itemAll;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemBack = itemBack;
    this.itemBtn = itemBtn;
    this.itemClubBg = itemClubBg;
    this.itemClubLevel = itemClubLevel;
    this.itemClubName = itemClubName;
    this.itemDynamicRecyclerview = itemDynamicRecyclerview;
    this.itemHeight = itemHeight;
    this.itemInfo = itemInfo;
    this.itemIntroLayout = itemIntroLayout;
    this.itemIntroMainLayout = itemIntroMainLayout;
    this.itemIntroOpenLayout = itemIntroOpenLayout;
    this.itemIntroText = itemIntroText;
    this.itemJob = itemJob;
    this.itemLivingBg = itemLivingBg;
    this.itemLivingImage = itemLivingImage;
    this.itemLivingText = itemLivingText;
    this.itemNickname = itemNickname;
    this.itemNoble = itemNoble;
    this.itemProtect = itemProtect;
    this.itemProtectText = itemProtectText;
    this.itemSex = itemSex;
    this.itemSign = itemSign;
    this.itemSmallAvatar = itemSmallAvatar;
    this.itemSmallAvatarBg = itemSmallAvatarBg;
    this.itemStarSign = itemStarSign;
    this.itemUserLevel = itemUserLevel;
    this.itemUserLiveLevel = itemUserLiveLevel;
    this.itemWeight = itemWeight;
    this.lrecyclerview = lrecyclerview;
    this.more = more;
    this.nickname = nickname;
    this.topAvatar = topAvatar;
    this.topLayout = topLayout;
    this.viewRoot = viewRoot;
  }

  /**
   * Satisfies ViewBinding with the covariant ConstraintLayout type, so callers can use
   * layout-specific methods without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a parent; the
   * caller must add it to a hierarchy itself, for example with setContentView.
   */
  @NonNull
  public static ActivityViewChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so it can build the root's layout params;
   * attachToParent true requires a non-null parent, since parent.addView is then called on it.
   */
  @NonNull
  public static ActivityViewChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root instead of
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_view_chat, parent, false);
    // When false, the root keeps parent-derived layout params but stays detached until the caller
    // adds it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree contains the required ids, not only on one fresh from inflate;
   * on success the root itself becomes rootView and viewRoot.
   */
  @NonNull
  public static ActivityViewChatBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // A labeled block instead of early returns: every failed check leaves through the one break,
    // and the code after the block reports id, which always holds the id tried last.
    missingId: {
      // id is set before each lookup so the value is already correct if that lookup breaks; for
      // example, with audio_chronometer found and btn_sign absent, id holds R.id.btn_sign when the
      // block exits.
      id = R.id.audio_chronometer;
      Chronometer audioChronometer = ViewBindings.findChildViewById(rootView, id);
      if (audioChronometer == null) {
        break missingId;
      }

      // The order of these lookups decides which id is reported when several are absent: with both
      // btn_sign and distance missing, only btn_sign appears in the message, and the lookups after
      // it never run.
      id = R.id.btn_sign;
      SimpleDraweeView btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.chat_input;
      ChatInputText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.gift_effect_view;
      ChatGiftEffectView giftEffectView = ViewBindings.findChildViewById(rootView, id);
      if (giftEffectView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      id = R.id.item_all;
      TextView itemAll = ViewBindings.findChildViewById(rootView, id);
      if (itemAll == null) {
        break missingId;
      }

      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_avatar_bg;
      View itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarBg == null) {
        break missingId;
      }

      id = R.id.item_back;
      ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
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

      // RecyclerView is resolved only by id here; it receives no adapter or layout manager in this
      // class, so callers must set both before it shows items.
      id = R.id.item_dynamic_recyclerview;
      RecyclerView itemDynamicRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemDynamicRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_height;
      TextView itemHeight = ViewBindings.findChildViewById(rootView, id);
      if (itemHeight == null) {
        break missingId;
      }

      id = R.id.item_info;
      LinearLayout itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }

      id = R.id.item_intro_layout;
      CardView itemIntroLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroLayout == null) {
        break missingId;
      }

      id = R.id.item_intro_main_layout;
      ConstraintLayout itemIntroMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroMainLayout == null) {
        break missingId;
      }

      id = R.id.item_intro_open_layout;
      ConstraintLayout itemIntroOpenLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroOpenLayout == null) {
        break missingId;
      }

      id = R.id.item_intro_text;
      TextView itemIntroText = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroText == null) {
        break missingId;
      }

      id = R.id.item_job;
      TextView itemJob = ViewBindings.findChildViewById(rootView, id);
      if (itemJob == null) {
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

      id = R.id.item_small_avatar;
      ImageView itemSmallAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemSmallAvatar == null) {
        break missingId;
      }

      id = R.id.item_small_avatar_bg;
      View itemSmallAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (itemSmallAvatarBg == null) {
        break missingId;
      }

      id = R.id.item_star_sign;
      TextView itemStarSign = ViewBindings.findChildViewById(rootView, id);
      if (itemStarSign == null) {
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

      id = R.id.item_weight;
      TextView itemWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      id = R.id.lrecyclerview;
      RecyclerView lrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (lrecyclerview == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.top_avatar;
      ImageView topAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topAvatar == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // Not looked up by id, since the root is the view being searched rather than one of its
      // children; this cast and the one in the constructor call throw ClassCastException for a
      // root that is not a ConstraintLayout.
      ConstraintLayout viewRoot = (ConstraintLayout) rootView;

      // Reached only when every lookup above returned non-null, which keeps the @NonNull promise
      // on each field.
      return new ActivityViewChatBinding((ConstraintLayout) rootView, audioChronometer, btnSign,
          chatInput, distance, giftEffectView, guideline, guidelineStart, itemAll, itemAvatar,
          itemAvatarBg, itemBack, itemBtn, itemClubBg, itemClubLevel, itemClubName,
          itemDynamicRecyclerview, itemHeight, itemInfo, itemIntroLayout, itemIntroMainLayout,
          itemIntroOpenLayout, itemIntroText, itemJob, itemLivingBg, itemLivingImage,
          itemLivingText, itemNickname, itemNoble, itemProtect, itemProtectText, itemSex, itemSign,
          itemSmallAvatar, itemSmallAvatarBg, itemStarSign, itemUserLevel, itemUserLiveLevel,
          itemWeight, lrecyclerview, more, nickname, topAvatar, topLayout, viewRoot);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is thrown deliberately so a missing view fails right away in bind
    // instead of later, when a field would be dereferenced.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
