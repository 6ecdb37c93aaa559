/*
 * Holds typed references to the views of the dialog_room_user_card layout, so callers can reach
 * each child without searching the view tree themselves. A binding comes either from inflate,
 * which inflates the layout and passes its root to bind, or from bind on a root that is already
 * inflated. bind looks up each required id under the root in a fixed order. If any id is absent,
 * it throws and names the first missing id instead of returning a partly filled binding. The four
 * seat children are bound through ItemIntimateViewBinding and kept as nested bindings, not as
 * plain views.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lcodecore.extextview.ExpandTextView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.StrokeTextView;

/**
 * Every field is final and is set once in the private constructor, and there are no setters. A
 * binding therefore keeps pointing at the same view objects for its whole life, even if the layout
 * is inflated again elsewhere.
 */
public final class DialogRoomUserCardBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the exact view passed to bind, cast to
   * ConstraintLayout there.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are marked non-null because bind reaches the constructor only after every
   * lookup has returned a view. No field of a constructed binding is ever null.
   */
  @NonNull
  public final TextView bindAnchor;

  @NonNull
  public final View bottomLine1;

  @NonNull
  public final View bottomLine4;

  @NonNull
  public final TextView btnCloseAll;

  @NonNull
  public final TextView btnCloseAudio;

  @NonNull
  public final TextView btnCloseVideo;

  @NonNull
  public final TextView itemAdmin;

  @NonNull
  public final TextView itemAge;

  @NonNull
  public final TextView itemAnchorChat;

  @NonNull
  public final TextView itemAnchorFav;

  @NonNull
  public final TextView itemAnchorGift;

  @NonNull
  public final TextView itemAnchorHomepage;

  @NonNull
  public final TextView itemAnchorStartLive;

  @NonNull
  public final TextView itemAt;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final View itemAvatarBg;

  /**
   * Typed as SimpleDraweeView rather than ImageView, so callers can use that class's own methods
   * on it without a cast.
   */
  @NonNull
  public final SimpleDraweeView itemAvatarFrame;

  @NonNull
  public final TextView itemCardDayLiveLengthText;

  @NonNull
  public final TextView itemChat;

  @NonNull
  public final LinearLayout itemClickAdminLayout;

  @NonNull
  public final ConstraintLayout itemClickAnchorLayout;

  @NonNull
  public final ConstraintLayout itemClickRoomPkLayout;

  @NonNull
  public final ConstraintLayout itemClickUserLayout;

  @NonNull
  public final ConstraintLayout itemClickUserOnmicLayout;

  @NonNull
  public final LinearLayout itemClickVideoLayout;

  @NonNull
  public final TextView itemCloseMic;

  @NonNull
  public final TextView itemCloseVoice;

  @NonNull
  public final View itemCloseVoiceLine;

  @NonNull
  public final ImageView itemClubBg;

  @NonNull
  public final TextView itemClubLevel;

  @NonNull
  public final TextView itemClubName;

  @NonNull
  public final LinearLayout itemClubProtectLayout;

  @NonNull
  public final TextView itemEnterJoy;

  @NonNull
  public final TextView itemFav;

  @NonNull
  public final TextView itemGag;

  @NonNull
  public final TextView itemGift;

  @NonNull
  public final TextView itemGiftWall;

  @NonNull
  public final TextView itemHeight;

  @NonNull
  public final TextView itemId;

  @NonNull
  public final ImageView itemIdCopy;

  @NonNull
  public final TextView itemJob;

  @NonNull
  public final TextView itemKick;

  /**
   * itemLevel and itemLiveLevel use the app's StrokeTextView type. A layout that declares either
   * id with a plain TextView would fail in bind with a ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public final StrokeTextView itemLevel;

  @NonNull
  public final StrokeTextView itemLiveLevel;

  @NonNull
  public final TextView itemLocation;

  @NonNull
  public final TextView itemLock;

  @NonNull
  public final TextView itemMicClose;

  @NonNull
  public final TextView itemMicDown;

  @NonNull
  public final TextView itemMicInvite;

  @NonNull
  public final TextView itemMicProhibit;

  @NonNull
  public final TextView itemNickname;

  @NonNull
  public final ImageView itemNicknameEdit;

  @NonNull
  public final TextView itemNicknameRemark;

  @NonNull
  public final ImageView itemNoble;

  @NonNull
  public final TextView itemPerformance;

  @NonNull
  public final TextView itemPkChat;

  @NonNull
  public final TextView itemPkFav;

  @NonNull
  public final TextView itemPkGift;

  @NonNull
  public final TextView itemPkRoom;

  @NonNull
  public final ImageView itemProtect;

  @NonNull
  public final TextView itemProtectText;

  @NonNull
  public final TextView itemRank;

  @NonNull
  public final TextView itemRemoveScore;

  @NonNull
  public final View itemRemoveScoreLine;

  @NonNull
  public final TextView itemReport;

  @NonNull
  public final TextView itemRoomGame;

  /**
   * Found with findChildViewById, which searches below the root, so this is a descendant and a
   * separate object from rootView, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout itemRoot;

  @NonNull
  public final ImageView itemSex;

  /**
   * Held as ExpandTextView so its own API is reachable directly. The layout must declare this id
   * with that class, or the cast in bind fails.
   */
  @NonNull
  public final ExpandTextView itemSign;

  @NonNull
  public final TextView itemSignIn;

  /**
   * Both spacers use the Space class from the androidx legacy package. The layout has to use that
   * same class for the assignment in bind to succeed.
   */
  @NonNull
  public final Space itemSpaceBottom;

  @NonNull
  public final Space itemSpaceBottom1;

  @NonNull
  public final TextView itemStarSign;

  @NonNull
  public final TextView itemStartVideo;

  @NonNull
  public final View itemStartVideoLine;

  @NonNull
  public final ImageView itemVideoChat;

  @NonNull
  public final TextView itemWeight;

  @NonNull
  public final ImageView layoutBg;

  /**
   * Also a SimpleDraweeView, like itemAvatarFrame, so it needs the same view class in the layout.
   */
  @NonNull
  public final SimpleDraweeView like;

  @NonNull
  public final View line;

  @NonNull
  public final TextView livePoint;

  @NonNull
  public final LinearLayout pkCloseLayout;

  /**
   * seat1 to seat4 are whole nested bindings over the seat_1 to seat_4 children. Callers reach a
   * seat's inner views through these bindings, not through this class's fields.
   */
  @NonNull
  public final ItemIntimateViewBinding seat1;

  @NonNull
  public final ItemIntimateViewBinding seat2;

  @NonNull
  public final ItemIntimateViewBinding seat3;

  @NonNull
  public final ItemIntimateViewBinding seat4;

  @NonNull
  public final LinearLayout topLayout;

  /**
   * Private, so bind is the only way to build an instance. Arguments are matched by position, and
   * many neighbouring parameters share the type TextView. If the order here and the order of the
   * call in bind drift apart, the code still compiles but wires views to the wrong fields.
   */
  private DialogRoomUserCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bindAnchor,
      @NonNull View bottomLine1, @NonNull View bottomLine4, @NonNull TextView btnCloseAll,
      @NonNull TextView btnCloseAudio, @NonNull TextView btnCloseVideo,
      @NonNull TextView itemAdmin, @NonNull TextView itemAge, @NonNull TextView itemAnchorChat,
      @NonNull TextView itemAnchorFav, @NonNull TextView itemAnchorGift,
      @NonNull TextView itemAnchorHomepage, @NonNull TextView itemAnchorStartLive,
      @NonNull TextView itemAt, @NonNull ImageView itemAvatar, @NonNull View itemAvatarBg,
      @NonNull SimpleDraweeView itemAvatarFrame, @NonNull TextView itemCardDayLiveLengthText,
      @NonNull TextView itemChat, @NonNull LinearLayout itemClickAdminLayout,
      @NonNull ConstraintLayout itemClickAnchorLayout,
      @NonNull ConstraintLayout itemClickRoomPkLayout,
      @NonNull ConstraintLayout itemClickUserLayout,
      @NonNull ConstraintLayout itemClickUserOnmicLayout,
      @NonNull LinearLayout itemClickVideoLayout, @NonNull TextView itemCloseMic,
      @NonNull TextView itemCloseVoice, @NonNull View itemCloseVoiceLine,
      @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel, @NonNull TextView itemClubName,
      @NonNull LinearLayout itemClubProtectLayout, @NonNull TextView itemEnterJoy,
      @NonNull TextView itemFav, @NonNull TextView itemGag, @NonNull TextView itemGift,
      @NonNull TextView itemGiftWall, @NonNull TextView itemHeight, @NonNull TextView itemId,
      @NonNull ImageView itemIdCopy, @NonNull TextView itemJob, @NonNull TextView itemKick,
      @NonNull StrokeTextView itemLevel, @NonNull StrokeTextView itemLiveLevel,
      @NonNull TextView itemLocation, @NonNull TextView itemLock, @NonNull TextView itemMicClose,
      @NonNull TextView itemMicDown, @NonNull TextView itemMicInvite,
      @NonNull TextView itemMicProhibit, @NonNull TextView itemNickname,
      @NonNull ImageView itemNicknameEdit, @NonNull TextView itemNicknameRemark,
      @NonNull ImageView itemNoble, @NonNull TextView itemPerformance, @NonNull TextView itemPkChat,
      @NonNull TextView itemPkFav, @NonNull TextView itemPkGift, @NonNull TextView itemPkRoom,
      @NonNull ImageView itemProtect, @NonNull TextView itemProtectText, @NonNull TextView itemRank,
      @NonNull TextView itemRemoveScore, @NonNull View itemRemoveScoreLine,
      @NonNull TextView itemReport, @NonNull TextView itemRoomGame,
      @NonNull ConstraintLayout itemRoot, @NonNull ImageView itemSex,
      @NonNull ExpandTextView itemSign, @NonNull TextView itemSignIn,
      @NonNull Space itemSpaceBottom, @NonNull Space itemSpaceBottom1,
      @NonNull TextView itemStarSign, @NonNull TextView itemStartVideo,
      @NonNull View itemStartVideoLine, @NonNull ImageView itemVideoChat,
      @NonNull TextView itemWeight, @NonNull ImageView layoutBg,
      @NonNull SimpleDraweeView like, @NonNull View line, @NonNull TextView livePoint,
      @NonNull LinearLayout pkCloseLayout, @NonNull ItemIntimateViewBinding seat1,
      @NonNull ItemIntimateViewBinding seat2, @NonNull ItemIntimateViewBinding seat3,
      @NonNull ItemIntimateViewBinding seat4, @NonNull LinearLayout topLayout) {
    // No null checks are done here. The constructor relies on bind having already rejected every
    // missing view before calling it.
    this.rootView = rootView;
    this.bindAnchor = bindAnchor;
    this.bottomLine1 = bottomLine1;
    this.bottomLine4 = bottomLine4;
    this.btnCloseAll = btnCloseAll;
    this.btnCloseAudio = btnCloseAudio;
    this.btnCloseVideo = btnCloseVideo;
    this.itemAdmin = itemAdmin;
    this.itemAge = itemAge;
    this.itemAnchorChat = itemAnchorChat;
    this.itemAnchorFav = itemAnchorFav;
    this.itemAnchorGift = itemAnchorGift;
    this.itemAnchorHomepage = itemAnchorHomepage;
    this.itemAnchorStartLive = itemAnchorStartLive;
    this.itemAt = itemAt;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemAvatarFrame = itemAvatarFrame;
    this.itemCardDayLiveLengthText = itemCardDayLiveLengthText;
    this.itemChat = itemChat;
    this.itemClickAdminLayout = itemClickAdminLayout;
    this.itemClickAnchorLayout = itemClickAnchorLayout;
    this.itemClickRoomPkLayout = itemClickRoomPkLayout;
    this.itemClickUserLayout = itemClickUserLayout;
    this.itemClickUserOnmicLayout = itemClickUserOnmicLayout;
    this.itemClickVideoLayout = itemClickVideoLayout;
    this.itemCloseMic = itemCloseMic;
    this.itemCloseVoice = itemCloseVoice;
    this.itemCloseVoiceLine = itemCloseVoiceLine;
    this.itemClubBg = itemClubBg;
    this.itemClubLevel = itemClubLevel;
    this.itemClubName = itemClubName;
    this.itemClubProtectLayout = itemClubProtectLayout;
    this.itemEnterJoy = itemEnterJoy;
    this.itemFav = itemFav;
    this.itemGag = itemGag;
    this.itemGift = itemGift;
    this.itemGiftWall = itemGiftWall;
    this.itemHeight = itemHeight;
    this.itemId = itemId;
    this.itemIdCopy = itemIdCopy;
    this.itemJob = itemJob;
    this.itemKick = itemKick;
    this.itemLevel = itemLevel;
    this.itemLiveLevel = itemLiveLevel;
    this.itemLocation = itemLocation;
    this.itemLock = itemLock;
    this.itemMicClose = itemMicClose;
    this.itemMicDown = itemMicDown;
    this.itemMicInvite = itemMicInvite;
    this.itemMicProhibit = itemMicProhibit;
    this.itemNickname = itemNickname;
    this.itemNicknameEdit = itemNicknameEdit;
    this.itemNicknameRemark = itemNicknameRemark;
    this.itemNoble = itemNoble;
    this.itemPerformance = itemPerformance;
    this.itemPkChat = itemPkChat;
    this.itemPkFav = itemPkFav;
    this.itemPkGift = itemPkGift;
    this.itemPkRoom = itemPkRoom;
    this.itemProtect = itemProtect;
    this.itemProtectText = itemProtectText;
    this.itemRank = itemRank;
    this.itemRemoveScore = itemRemoveScore;
    this.itemRemoveScoreLine = itemRemoveScoreLine;
    this.itemReport = itemReport;
    this.itemRoomGame = itemRoomGame;
    this.itemRoot = itemRoot;
    this.itemSex = itemSex;
    this.itemSign = itemSign;
    this.itemSignIn = itemSignIn;
    this.itemSpaceBottom = itemSpaceBottom;
    this.itemSpaceBottom1 = itemSpaceBottom1;
    this.itemStarSign = itemStarSign;
    this.itemStartVideo = itemStartVideo;
    this.itemStartVideoLine = itemStartVideoLine;
    this.itemVideoChat = itemVideoChat;
    this.itemWeight = itemWeight;
    this.layoutBg = layoutBg;
    this.like = like;
    this.line = line;
    this.livePoint = livePoint;
    this.pkCloseLayout = pkCloseLayout;
    // Stores the nested bindings made in bind, not the seat views found by id. Each seat root is
    // still reachable through the nested binding.
    this.seat1 = seat1;
    this.seat2 = seat2;
    this.seat3 = seat3;
    this.seat4 = seat4;
    this.topLayout = topLayout;
  }

  /**
   * Narrows the ViewBinding return type from View to ConstraintLayout. Callers get the concrete
   * root type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false. With no parent, LayoutInflater cannot build layout params for
   * the root from its layout attributes, so whoever adds the returned root to a container supplies
   * them.
   */
  @NonNull
  public static DialogRoomUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. When a parent is given, it is used to
   * size the root's layout params even if the root is not attached.
   */
  @NonNull
  public static DialogRoomUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. With true, LayoutInflater would return the parent,
    // not the layout's root, and bind would then search the wrong view. Attaching is done by hand
    // below instead.
    View root = inflater.inflate(R.layout.dialog_room_user_card, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView is invoked on
    // null and throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. If a required view is missing, the exception is thrown while the
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Works for any root whose subtree contains all the required ids, whether it came from inflate
   * or from a layout that includes this one. Each lookup is followed by a null check that abandons
   * the whole binding on the first absence.
   */
  @NonNull
  public static DialogRoomUserCardBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that was just looked
    // for. The failure path below reads it to build the message.
    int id;
    // A labeled block gives the lookups one shared exit. Any break jumps past the return at the
    // end of the block and lands on the throw, so no binding object is created when something is
    // missing.
    missingId: {
      // Lookups run in the fixed order written here, mostly alphabetical by resource name, and
      // stop at the first gap. For example, if both item_age and item_gag are absent, the break
      // after item_age fires first, id still holds R.id.item_age, and item_gag is never checked.
      id = R.id.bind_anchor;
      // findChildViewById is generic, so assigning its result to TextView inserts a cast. A view
      // that exists under this id but is not a TextView throws ClassCastException here instead of
      // taking the missing-id path.
      TextView bindAnchor = ViewBindings.findChildViewById(rootView, id);
      if (bindAnchor == null) {
        break missingId;
      }

      id = R.id.bottom_line_1;
      View bottomLine1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine1 == null) {
        break missingId;
      }

      id = R.id.bottom_line_4;
      View bottomLine4 = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine4 == null) {
        break missingId;
      }

      id = R.id.btn_close_all;
      TextView btnCloseAll = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAll == null) {
        break missingId;
      }

      id = R.id.btn_close_audio;
      TextView btnCloseAudio = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAudio == null) {
        break missingId;
      }

      id = R.id.btn_close_video;
      TextView btnCloseVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseVideo == null) {
        break missingId;
      }

      id = R.id.item_admin;
      TextView itemAdmin = ViewBindings.findChildViewById(rootView, id);
      if (itemAdmin == null) {
        break missingId;
      }

      id = R.id.item_age;
      TextView itemAge = ViewBindings.findChildViewById(rootView, id);
      if (itemAge == null) {
        break missingId;
      }

      id = R.id.item_anchor_chat;
      TextView itemAnchorChat = ViewBindings.findChildViewById(rootView, id);
      if (itemAnchorChat == null) {
        break missingId;
      }

      id = R.id.item_anchor_fav;
      TextView itemAnchorFav = ViewBindings.findChildViewById(rootView, id);
      if (itemAnchorFav == null) {
        break missingId;
      }

      id = R.id.item_anchor_gift;
      TextView itemAnchorGift = ViewBindings.findChildViewById(rootView, id);
      if (itemAnchorGift == null) {
        break missingId;
      }

      id = R.id.item_anchor_homepage;
      TextView itemAnchorHomepage = ViewBindings.findChildViewById(rootView, id);
      if (itemAnchorHomepage == null) {
        break missingId;
      }

      id = R.id.item_anchor_start_live;
      TextView itemAnchorStartLive = ViewBindings.findChildViewById(rootView, id);
      if (itemAnchorStartLive == null) {
        break missingId;
      }

      id = R.id.item_at;
      TextView itemAt = ViewBindings.findChildViewById(rootView, id);
      if (itemAt == null) {
        break missingId;
      }

      // This lookup and the other ImageView ones accept any ImageView subclass, because the cast
      // only requires assignability.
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

      // Must resolve to a SimpleDraweeView in the layout. A plain ImageView with this id would
      // pass the null check's neighbour lookups but fail this cast.
      id = R.id.item_avatar_frame;
      SimpleDraweeView itemAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarFrame == null) {
        break missingId;
      }

      id = R.id.item_card_day_live_length_text;
      TextView itemCardDayLiveLengthText = ViewBindings.findChildViewById(rootView, id);
      if (itemCardDayLiveLengthText == null) {
        break missingId;
      }

      id = R.id.item_chat;
      TextView itemChat = ViewBindings.findChildViewById(rootView, id);
      if (itemChat == null) {
        break missingId;
      }

      id = R.id.item_click_admin_layout;
      LinearLayout itemClickAdminLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemClickAdminLayout == null) {
        break missingId;
      }

      id = R.id.item_click_anchor_layout;
      ConstraintLayout itemClickAnchorLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemClickAnchorLayout == null) {
        break missingId;
      }

      id = R.id.item_click_room_pk_layout;
      ConstraintLayout itemClickRoomPkLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemClickRoomPkLayout == null) {
        break missingId;
      }

      id = R.id.item_click_user_layout;
      ConstraintLayout itemClickUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemClickUserLayout == null) {
        break missingId;
      }

      // The four click layouts before and after this one are looked up as separate containers.
      // Each is required, even though callers may only show some of them at a time.
      id = R.id.item_click_user_onmic_layout;
      ConstraintLayout itemClickUserOnmicLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemClickUserOnmicLayout == null) {
        break missingId;
      }

      id = R.id.item_click_video_layout;
      LinearLayout itemClickVideoLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemClickVideoLayout == null) {
        break missingId;
      }

      id = R.id.item_close_mic;
      TextView itemCloseMic = ViewBindings.findChildViewById(rootView, id);
      if (itemCloseMic == null) {
        break missingId;
      }

      id = R.id.item_close_voice;
      TextView itemCloseVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemCloseVoice == null) {
        break missingId;
      }

      // The line views are typed as plain View, so any view class in the layout satisfies them.
      // Only their presence is checked.
      id = R.id.item_close_voice_line;
      View itemCloseVoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (itemCloseVoiceLine == null) {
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

      id = R.id.item_club_protect_layout;
      LinearLayout itemClubProtectLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemClubProtectLayout == null) {
        break missingId;
      }

      id = R.id.item_enter_joy;
      TextView itemEnterJoy = ViewBindings.findChildViewById(rootView, id);
      if (itemEnterJoy == null) {
        break missingId;
      }

      id = R.id.item_fav;
      TextView itemFav = ViewBindings.findChildViewById(rootView, id);
      if (itemFav == null) {
        break missingId;
      }

      id = R.id.item_gag;
      TextView itemGag = ViewBindings.findChildViewById(rootView, id);
      if (itemGag == null) {
        break missingId;
      }

      id = R.id.item_gift;
      TextView itemGift = ViewBindings.findChildViewById(rootView, id);
      if (itemGift == null) {
        break missingId;
      }

      id = R.id.item_gift_wall;
      TextView itemGiftWall = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftWall == null) {
        break missingId;
      }

      id = R.id.item_height;
      TextView itemHeight = ViewBindings.findChildViewById(rootView, id);
      if (itemHeight == null) {
        break missingId;
      }

      id = R.id.item_id;
      TextView itemId = ViewBindings.findChildViewById(rootView, id);
      if (itemId == null) {
        break missingId;
      }

      id = R.id.item_id_copy;
      ImageView itemIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (itemIdCopy == null) {
        break missingId;
      }

      id = R.id.item_job;
      TextView itemJob = ViewBindings.findChildViewById(rootView, id);
      if (itemJob == null) {
        break missingId;
      }

      id = R.id.item_kick;
      TextView itemKick = ViewBindings.findChildViewById(rootView, id);
      if (itemKick == null) {
        break missingId;
      }

      // Cast to StrokeTextView. The same applies to item_live_level below.
      id = R.id.item_level;
      StrokeTextView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
        break missingId;
      }

      id = R.id.item_live_level;
      StrokeTextView itemLiveLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveLevel == null) {
        break missingId;
      }

      id = R.id.item_location;
      TextView itemLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemLocation == null) {
        break missingId;
      }

      id = R.id.item_lock;
      TextView itemLock = ViewBindings.findChildViewById(rootView, id);
      if (itemLock == null) {
        break missingId;
      }

      id = R.id.item_mic_close;
      TextView itemMicClose = ViewBindings.findChildViewById(rootView, id);
      if (itemMicClose == null) {
        break missingId;
      }

      id = R.id.item_mic_down;
      TextView itemMicDown = ViewBindings.findChildViewById(rootView, id);
      if (itemMicDown == null) {
        break missingId;
      }

      id = R.id.item_mic_invite;
      TextView itemMicInvite = ViewBindings.findChildViewById(rootView, id);
      if (itemMicInvite == null) {
        break missingId;
      }

      id = R.id.item_mic_prohibit;
      TextView itemMicProhibit = ViewBindings.findChildViewById(rootView, id);
      if (itemMicProhibit == null) {
        break missingId;
      }

      id = R.id.item_nickname;
      TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemNickname == null) {
        break missingId;
      }

      id = R.id.item_nickname_edit;
      ImageView itemNicknameEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemNicknameEdit == null) {
        break missingId;
      }

      id = R.id.item_nickname_remark;
      TextView itemNicknameRemark = ViewBindings.findChildViewById(rootView, id);
      if (itemNicknameRemark == null) {
        break missingId;
      }

      id = R.id.item_noble;
      ImageView itemNoble = ViewBindings.findChildViewById(rootView, id);
      if (itemNoble == null) {
        break missingId;
      }

      id = R.id.item_performance;
      TextView itemPerformance = ViewBindings.findChildViewById(rootView, id);
      if (itemPerformance == null) {
        break missingId;
      }

      id = R.id.item_pk_chat;
      TextView itemPkChat = ViewBindings.findChildViewById(rootView, id);
      if (itemPkChat == null) {
        break missingId;
      }

      id = R.id.item_pk_fav;
      TextView itemPkFav = ViewBindings.findChildViewById(rootView, id);
      if (itemPkFav == null) {
        break missingId;
      }

      id = R.id.item_pk_gift;
      TextView itemPkGift = ViewBindings.findChildViewById(rootView, id);
      if (itemPkGift == null) {
        break missingId;
      }

      id = R.id.item_pk_room;
      TextView itemPkRoom = ViewBindings.findChildViewById(rootView, id);
      if (itemPkRoom == null) {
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

      id = R.id.item_remove_score;
      TextView itemRemoveScore = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveScore == null) {
        break missingId;
      }

      // Like the other divider lookups, this accepts any View subclass.
      id = R.id.item_remove_score_line;
      View itemRemoveScoreLine = ViewBindings.findChildViewById(rootView, id);
      if (itemRemoveScoreLine == null) {
        break missingId;
      }

      id = R.id.item_report;
      TextView itemReport = ViewBindings.findChildViewById(rootView, id);
      if (itemReport == null) {
        break missingId;
      }

      id = R.id.item_room_game;
      TextView itemRoomGame = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomGame == null) {
        break missingId;
      }

      // Searched under rootView like every other id. The root view itself is not matched, only its
      // descendants.
      id = R.id.item_root;
      ConstraintLayout itemRoot = ViewBindings.findChildViewById(rootView, id);
      if (itemRoot == null) {
        break missingId;
      }

      id = R.id.item_sex;
      ImageView itemSex = ViewBindings.findChildViewById(rootView, id);
      if (itemSex == null) {
        break missingId;
      }

      // The cast to ExpandTextView happens here, on the assignment.
      id = R.id.item_sign;
      ExpandTextView itemSign = ViewBindings.findChildViewById(rootView, id);
      if (itemSign == null) {
        break missingId;
      }

      id = R.id.item_sign_in;
      TextView itemSignIn = ViewBindings.findChildViewById(rootView, id);
      if (itemSignIn == null) {
        break missingId;
      }

      // Space views take part in the required set too. A layout without the spacer fails binding
      // just as one without a button would.
      id = R.id.item_space_bottom;
      Space itemSpaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (itemSpaceBottom == null) {
        break missingId;
      }

      id = R.id.item_space_bottom_1;
      Space itemSpaceBottom1 = ViewBindings.findChildViewById(rootView, id);
      if (itemSpaceBottom1 == null) {
        break missingId;
      }

      id = R.id.item_star_sign;
      TextView itemStarSign = ViewBindings.findChildViewById(rootView, id);
      if (itemStarSign == null) {
        break missingId;
      }

      id = R.id.item_start_video;
      TextView itemStartVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemStartVideo == null) {
        break missingId;
      }

      // Plain View again, so only the id must exist.
      id = R.id.item_start_video_line;
      View itemStartVideoLine = ViewBindings.findChildViewById(rootView, id);
      if (itemStartVideoLine == null) {
        break missingId;
      }

      id = R.id.item_video_chat;
      ImageView itemVideoChat = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoChat == null) {
        break missingId;
      }

      id = R.id.item_weight;
      TextView itemWeight = ViewBindings.findChildViewById(rootView, id);
      if (itemWeight == null) {
        break missingId;
      }

      // Lookups continue past the item_ ids with the remaining names in the same fixed order.
      id = R.id.layout_bg;
      ImageView layoutBg = ViewBindings.findChildViewById(rootView, id);
      if (layoutBg == null) {
        break missingId;
      }

      id = R.id.like;
      SimpleDraweeView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.live_point;
      TextView livePoint = ViewBindings.findChildViewById(rootView, id);
      if (livePoint == null) {
        break missingId;
      }

      id = R.id.pk_close_layout;
      LinearLayout pkCloseLayout = ViewBindings.findChildViewById(rootView, id);
      if (pkCloseLayout == null) {
        break missingId;
      }

      // Kept as View because only the nested binding needs it. The inner views are then resolved
      // by ItemIntimateViewBinding.
      id = R.id.seat_1;
      View seat1 = ViewBindings.findChildViewById(rootView, id);
      if (seat1 == null) {
        break missingId;
      }
      // The nested bind call sits outside the null checks. Any exception it throws passes straight
      // out of this method, without reaching the missingId block's throw.
      ItemIntimateViewBinding seat1Binding = ItemIntimateViewBinding.bind(seat1);

      id = R.id.seat_2;
      View seat2 = ViewBindings.findChildViewById(rootView, id);
      if (seat2 == null) {
        break missingId;
      }
      // Each seat gets its own nested binding over its own subtree, so the four bindings hold no
      // shared view references.
      ItemIntimateViewBinding seat2Binding = ItemIntimateViewBinding.bind(seat2);

      id = R.id.seat_3;
      View seat3 = ViewBindings.findChildViewById(rootView, id);
      if (seat3 == null) {
        break missingId;
      }
      // Bound only after seat_1 and seat_2 have been found and bound. A failure here leaves the
      // earlier nested bindings unused.
      ItemIntimateViewBinding seat3Binding = ItemIntimateViewBinding.bind(seat3);

      id = R.id.seat_4;
      View seat4 = ViewBindings.findChildViewById(rootView, id);
      if (seat4 == null) {
        break missingId;
      }
      // The last nested binding. After it, only top_layout is still checked.
      ItemIntimateViewBinding seat4Binding = ItemIntimateViewBinding.bind(seat4);

      // The final required lookup. Reaching the return below means every required id was found.
      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a root of another
      // type throws ClassCastException here rather than the missing-view exception. The arguments
      // must follow the constructor's parameter order exactly.
      return new DialogRoomUserCardBinding((ConstraintLayout) rootView, bindAnchor, bottomLine1,
          bottomLine4, btnCloseAll, btnCloseAudio, btnCloseVideo, itemAdmin, itemAge,
          itemAnchorChat, itemAnchorFav, itemAnchorGift, itemAnchorHomepage, itemAnchorStartLive,
          itemAt, itemAvatar, itemAvatarBg, itemAvatarFrame, itemCardDayLiveLengthText, itemChat,
          itemClickAdminLayout, itemClickAnchorLayout, itemClickRoomPkLayout, itemClickUserLayout,
          itemClickUserOnmicLayout, itemClickVideoLayout, itemCloseMic, itemCloseVoice,
          itemCloseVoiceLine, itemClubBg, itemClubLevel, itemClubName, itemClubProtectLayout,
          itemEnterJoy, itemFav, itemGag, itemGift, itemGiftWall, itemHeight, itemId, itemIdCopy,
          itemJob, itemKick, itemLevel, itemLiveLevel, itemLocation, itemLock, itemMicClose,
          itemMicDown, itemMicInvite, itemMicProhibit, itemNickname, itemNicknameEdit,
          itemNicknameRemark, itemNoble, itemPerformance, itemPkChat, itemPkFav, itemPkGift,
          itemPkRoom, itemProtect, itemProtectText, itemRank, itemRemoveScore, itemRemoveScoreLine,
          itemReport, itemRoomGame, itemRoot, itemSex, itemSign, itemSignIn, itemSpaceBottom,
          itemSpaceBottom1, itemStarSign, itemStartVideo, itemStartVideoLine, itemVideoChat,
          itemWeight, layoutBg, like, line, livePoint, pkCloseLayout, seat1Binding, seat2Binding,
          seat3Binding, seat4Binding, topLayout);
    }
    // Turns the failed ID back into its full resource name for the message. For example, a missing
    // bind_anchor gives "Missing required view with ID: com.welvavan.miyu:id/bind_anchor". This line
    // is only reached after a break, so id always holds a real R.id value here.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals the missing view as a NullPointerException, so callers of bind or inflate receive no
    // partial binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
