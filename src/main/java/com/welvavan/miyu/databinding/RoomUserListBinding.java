/*
 * Wraps an inflated room_user_list layout so callers reach its child views through typed final
 * fields instead of repeated findViewById calls. Both inflate overloads build the view tree and
 * pass its root to bind. Callers that already hold the tree call bind directly. bind resolves each
 * child by its R.id and calls the private constructor only after every lookup has succeeded. If
 * any ID is absent it throws, so a returned binding has every field set, and the root must be a
 * ConstraintLayout because bind casts it to that class.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.FadingRecyclerView;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomPlayGameView;
import com.welvavan.miyu.chat.modules.chatroom.widget.VoiceRoomMotionView;

public final class RoomUserListBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and reached only through getRoot. It is typed
   * ConstraintLayout because bind casts the incoming root to that class before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anchorStyleTopRound;

  /**
   * Bound from R.id.base_line as a Space, a view that takes up layout room but draws nothing.
   */
  @NonNull
  public final Space baseLine;

  /**
   * Project-specific view bound from R.id.game. The binding only holds the reference and does not
   * configure it.
   */
  @NonNull
  public final RoomPlayGameView game;

  @NonNull
  public final RelativeLayout hostAniLayout;

  /**
   * Project-specific view bound from R.id.host_motion. As with every field, bind stores it without
   * setting any state on it.
   */
  @NonNull
  public final VoiceRoomMotionView hostMotion;

  @NonNull
  public final ImageView itemRankArrow;

  /**
   * A TextSwitcher holds two child views and swaps between them on each setText, running whatever
   * in and out animations have been set on it.
   */
  @NonNull
  public final TextSwitcher itemRankContentSwitcher;

  @NonNull
  public final ConstraintLayout itemRankLayout;

  @NonNull
  public final ImageView ivVolumeClose;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View ivVolumeCloseBg;

  @NonNull
  public final ConstraintLayout onlineLayout;

  @NonNull
  public final TextView roomAnchorCleanDistance;

  @NonNull
  public final TextView roomAnchorCleanTask;

  @NonNull
  public final TextView roomAnchorTask;

  /**
   * Bound from R.id.room_audience. Like any RecyclerView it shows no items until the caller sets a
   * layout manager and an adapter, and bind sets neither.
   */
  @NonNull
  public final FadingRecyclerView roomAudience;

  @NonNull
  public final TextView roomClose;

  @NonNull
  public final ImageView roomHostAvatar;

  @NonNull
  public final ImageView roomHostAvatarAni;

  @NonNull
  public final View roomHostAvatarBg;

  @NonNull
  public final View roomHostAvatarCleanBg;

  @NonNull
  public final ImageView roomHostAvatarCleanFav;

  /**
   * A Fresco image view, which loads its image from a URI through Fresco's pipeline rather than
   * holding a fixed drawable.
   */
  @NonNull
  public final SimpleDraweeView roomHostAvatarFrame;

  @NonNull
  public final ImageView roomHostCleanClose;

  @NonNull
  public final TextView roomHostCleanId;

  @NonNull
  public final LinearLayout roomHostCleanLayout;

  @NonNull
  public final TextView roomHostCleanNickname;

  @NonNull
  public final TextView roomHostClub;

  @NonNull
  public final TextView roomHostLabel;

  @NonNull
  public final TextView roomHostNameDistance;

  @NonNull
  public final ImageView roomHostNobleLevel;

  @NonNull
  public final TextView roomOnline;

  @NonNull
  public final ImageView roomOnlineBg;

  @NonNull
  public final TextView roomOnlineClean;

  /**
   * Declared as a TextView, so the view carrying R.id.room_online_clean_bg in the layout must be a
   * TextView or a subclass for bind to succeed.
   */
  @NonNull
  public final TextView roomOnlineCleanBg;

  @NonNull
  public final TextView roomOnlineCleanHide;

  @NonNull
  public final View roomOnlineCleanLine;

  @NonNull
  public final TextView roomOnlineContent;

  @NonNull
  public final TextView roomOnlineHide;

  @NonNull
  public final View roomOnlineLine;

  @NonNull
  public final ImageView transfer;

  @NonNull
  public final ImageView transferText;

  /**
   * Private, so instances come only from bind, and only after every lookup has returned non-null.
   * The references are stored exactly as given, with no further checks.
   */
  private RoomUserListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView anchorStyleTopRound, @NonNull Space baseLine,
      @NonNull RoomPlayGameView game, @NonNull RelativeLayout hostAniLayout,
      @NonNull VoiceRoomMotionView hostMotion, @NonNull ImageView itemRankArrow,
      @NonNull TextSwitcher itemRankContentSwitcher, @NonNull ConstraintLayout itemRankLayout,
      @NonNull ImageView ivVolumeClose, @NonNull View ivVolumeCloseBg,
      @NonNull ConstraintLayout onlineLayout, @NonNull TextView roomAnchorCleanDistance,
      @NonNull TextView roomAnchorCleanTask, @NonNull TextView roomAnchorTask,
      @NonNull FadingRecyclerView roomAudience, @NonNull TextView roomClose,
      @NonNull ImageView roomHostAvatar, @NonNull ImageView roomHostAvatarAni,
      @NonNull View roomHostAvatarBg, @NonNull View roomHostAvatarCleanBg,
      @NonNull ImageView roomHostAvatarCleanFav, @NonNull SimpleDraweeView roomHostAvatarFrame,
      @NonNull ImageView roomHostCleanClose, @NonNull TextView roomHostCleanId,
      @NonNull LinearLayout roomHostCleanLayout, @NonNull TextView roomHostCleanNickname,
      @NonNull TextView roomHostClub, @NonNull TextView roomHostLabel,
      @NonNull TextView roomHostNameDistance, @NonNull ImageView roomHostNobleLevel,
      @NonNull TextView roomOnline, @NonNull ImageView roomOnlineBg,
      @NonNull TextView roomOnlineClean, @NonNull TextView roomOnlineCleanBg,
      @NonNull TextView roomOnlineCleanHide, @NonNull View roomOnlineCleanLine,
      @NonNull TextView roomOnlineContent, @NonNull TextView roomOnlineHide,
      @NonNull View roomOnlineLine, @NonNull ImageView transfer, @NonNull ImageView transferText) {
    this.rootView = rootView;
    this.anchorStyleTopRound = anchorStyleTopRound;
    this.baseLine = baseLine;
    this.game = game;
    this.hostAniLayout = hostAniLayout;
    this.hostMotion = hostMotion;
    this.itemRankArrow = itemRankArrow;
    this.itemRankContentSwitcher = itemRankContentSwitcher;
    this.itemRankLayout = itemRankLayout;
    this.ivVolumeClose = ivVolumeClose;
    this.ivVolumeCloseBg = ivVolumeCloseBg;
    this.onlineLayout = onlineLayout;
    this.roomAnchorCleanDistance = roomAnchorCleanDistance;
    this.roomAnchorCleanTask = roomAnchorCleanTask;
    this.roomAnchorTask = roomAnchorTask;
    this.roomAudience = roomAudience;
    this.roomClose = roomClose;
    this.roomHostAvatar = roomHostAvatar;
    this.roomHostAvatarAni = roomHostAvatarAni;
    this.roomHostAvatarBg = roomHostAvatarBg;
    this.roomHostAvatarCleanBg = roomHostAvatarCleanBg;
    this.roomHostAvatarCleanFav = roomHostAvatarCleanFav;
    this.roomHostAvatarFrame = roomHostAvatarFrame;
    this.roomHostCleanClose = roomHostCleanClose;
    this.roomHostCleanId = roomHostCleanId;
    this.roomHostCleanLayout = roomHostCleanLayout;
    this.roomHostCleanNickname = roomHostCleanNickname;
    this.roomHostClub = roomHostClub;
    this.roomHostLabel = roomHostLabel;
    this.roomHostNameDistance = roomHostNameDistance;
    this.roomHostNobleLevel = roomHostNobleLevel;
    this.roomOnline = roomOnline;
    this.roomOnlineBg = roomOnlineBg;
    this.roomOnlineClean = roomOnlineClean;
    this.roomOnlineCleanBg = roomOnlineCleanBg;
    this.roomOnlineCleanHide = roomOnlineCleanHide;
    this.roomOnlineCleanLine = roomOnlineCleanLine;
    this.roomOnlineContent = roomOnlineContent;
    this.roomOnlineHide = roomOnlineHide;
    this.roomOnlineLine = roomOnlineLine;
    this.transfer = transfer;
    this.transferText = transferText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // This is the view to pass to setContentView or add to a container after the one-argument
    // inflate, since that overload leaves the tree detached.
    return rootView;
  }

  @NonNull
  public static RoomUserListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's LayoutParams from, and the root
    // stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so that the inflater still creates LayoutParams
    // of the parent's type, while adding the root is left to the explicit step below.
    View root = inflater.inflate(R.layout.room_user_list, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root is bound whether or not it was attached, so the fields point into exactly the
    // tree that was inflated.
    return bind(root);
  }

  @NonNull
  public static RoomUserListBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out so its ID is reported.
    int id;
    // id always holds the last ID tried, so after a break it names the view that was missing.
    // Reaching the return at the end of the block means none were missing.
    missingId: {
      // Lookups run in ID name order, and only the first absent ID is reported, so restoring it in
      // the layout may expose the next missing one on the following run.
      id = R.id.anchor_style_top_round;
      // findChildViewById searches the root's descendants for the ID and returns null when none
      // matches. A view that exists but has an incompatible class fails the implicit cast to the
      // local's type with ClassCastException, not through the missing-ID path.
      ImageView anchorStyleTopRound = ViewBindings.findChildViewById(rootView, id);
      if (anchorStyleTopRound == null) {
        break missingId;
      }

      id = R.id.base_line;
      Space baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.game;
      RoomPlayGameView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

      id = R.id.host_ani_layout;
      RelativeLayout hostAniLayout = ViewBindings.findChildViewById(rootView, id);
      if (hostAniLayout == null) {
        break missingId;
      }

      id = R.id.host_motion;
      VoiceRoomMotionView hostMotion = ViewBindings.findChildViewById(rootView, id);
      if (hostMotion == null) {
        break missingId;
      }

      // For example, if the layout lacks item_rank_arrow, the five lookups above succeed and this
      // one returns null. id then equals R.id.item_rank_arrow, and the exception message ends with
      // its resource name in the form package:id/item_rank_arrow.
      id = R.id.item_rank_arrow;
      ImageView itemRankArrow = ViewBindings.findChildViewById(rootView, id);
      if (itemRankArrow == null) {
        break missingId;
      }

      id = R.id.item_rank_content_switcher;
      TextSwitcher itemRankContentSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (itemRankContentSwitcher == null) {
        break missingId;
      }

      id = R.id.item_rank_layout;
      ConstraintLayout itemRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRankLayout == null) {
        break missingId;
      }

      id = R.id.iv_volume_close;
      ImageView ivVolumeClose = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeClose == null) {
        break missingId;
      }

      id = R.id.iv_volume_close_bg;
      View ivVolumeCloseBg = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeCloseBg == null) {
        break missingId;
      }

      id = R.id.online_layout;
      ConstraintLayout onlineLayout = ViewBindings.findChildViewById(rootView, id);
      if (onlineLayout == null) {
        break missingId;
      }

      id = R.id.room_anchor_clean_distance;
      TextView roomAnchorCleanDistance = ViewBindings.findChildViewById(rootView, id);
      if (roomAnchorCleanDistance == null) {
        break missingId;
      }

      id = R.id.room_anchor_clean_task;
      TextView roomAnchorCleanTask = ViewBindings.findChildViewById(rootView, id);
      if (roomAnchorCleanTask == null) {
        break missingId;
      }

      id = R.id.room_anchor_task;
      TextView roomAnchorTask = ViewBindings.findChildViewById(rootView, id);
      if (roomAnchorTask == null) {
        break missingId;
      }

      id = R.id.room_audience;
      // Only the presence and class of this view are checked here, and any adapter setup is left
      // to the caller.
      FadingRecyclerView roomAudience = ViewBindings.findChildViewById(rootView, id);
      if (roomAudience == null) {
        break missingId;
      }

      id = R.id.room_close;
      TextView roomClose = ViewBindings.findChildViewById(rootView, id);
      if (roomClose == null) {
        break missingId;
      }

      id = R.id.room_host_avatar;
      ImageView roomHostAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomHostAvatar == null) {
        break missingId;
      }

      id = R.id.room_host_avatar_ani;
      ImageView roomHostAvatarAni = ViewBindings.findChildViewById(rootView, id);
      if (roomHostAvatarAni == null) {
        break missingId;
      }

      id = R.id.room_host_avatar_bg;
      View roomHostAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (roomHostAvatarBg == null) {
        break missingId;
      }

      id = R.id.room_host_avatar_clean_bg;
      View roomHostAvatarCleanBg = ViewBindings.findChildViewById(rootView, id);
      if (roomHostAvatarCleanBg == null) {
        break missingId;
      }

      id = R.id.room_host_avatar_clean_fav;
      ImageView roomHostAvatarCleanFav = ViewBindings.findChildViewById(rootView, id);
      if (roomHostAvatarCleanFav == null) {
        break missingId;
      }

      id = R.id.room_host_avatar_frame;
      // Checked like any other view, so a layout without this image view fails binding even though
      // Fresco is never invoked here.
      SimpleDraweeView roomHostAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (roomHostAvatarFrame == null) {
        break missingId;
      }

      id = R.id.room_host_clean_close;
      ImageView roomHostCleanClose = ViewBindings.findChildViewById(rootView, id);
      if (roomHostCleanClose == null) {
        break missingId;
      }

      id = R.id.room_host_clean_id;
      TextView roomHostCleanId = ViewBindings.findChildViewById(rootView, id);
      if (roomHostCleanId == null) {
        break missingId;
      }

      id = R.id.room_host_clean_layout;
      LinearLayout roomHostCleanLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomHostCleanLayout == null) {
        break missingId;
      }

      id = R.id.room_host_clean_nickname;
      TextView roomHostCleanNickname = ViewBindings.findChildViewById(rootView, id);
      if (roomHostCleanNickname == null) {
        break missingId;
      }

      id = R.id.room_host_club;
      TextView roomHostClub = ViewBindings.findChildViewById(rootView, id);
      if (roomHostClub == null) {
        break missingId;
      }

      id = R.id.room_host_label;
      TextView roomHostLabel = ViewBindings.findChildViewById(rootView, id);
      if (roomHostLabel == null) {
        break missingId;
      }

      id = R.id.room_host_name_distance;
      TextView roomHostNameDistance = ViewBindings.findChildViewById(rootView, id);
      if (roomHostNameDistance == null) {
        break missingId;
      }

      id = R.id.room_host_noble_level;
      ImageView roomHostNobleLevel = ViewBindings.findChildViewById(rootView, id);
      if (roomHostNobleLevel == null) {
        break missingId;
      }

      id = R.id.room_online;
      TextView roomOnline = ViewBindings.findChildViewById(rootView, id);
      if (roomOnline == null) {
        break missingId;
      }

      id = R.id.room_online_bg;
      ImageView roomOnlineBg = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineBg == null) {
        break missingId;
      }

      id = R.id.room_online_clean;
      TextView roomOnlineClean = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineClean == null) {
        break missingId;
      }

      id = R.id.room_online_clean_bg;
      TextView roomOnlineCleanBg = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineCleanBg == null) {
        break missingId;
      }

      id = R.id.room_online_clean_hide;
      TextView roomOnlineCleanHide = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineCleanHide == null) {
        break missingId;
      }

      id = R.id.room_online_clean_line;
      View roomOnlineCleanLine = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineCleanLine == null) {
        break missingId;
      }

      id = R.id.room_online_content;
      TextView roomOnlineContent = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineContent == null) {
        break missingId;
      }

      id = R.id.room_online_hide;
      TextView roomOnlineHide = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineHide == null) {
        break missingId;
      }

      id = R.id.room_online_line;
      View roomOnlineLine = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineLine == null) {
        break missingId;
      }

      id = R.id.transfer;
      ImageView transfer = ViewBindings.findChildViewById(rootView, id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.transfer_text;
      ImageView transferText = ViewBindings.findChildViewById(rootView, id);
      if (transferText == null) {
        break missingId;
      }

      // The root is cast only after all child lookups succeed, so a root of the wrong class throws
      // ClassCastException even when every child was found.
      return new RoomUserListBinding((ConstraintLayout) rootView, anchorStyleTopRound, baseLine,
          game, hostAniLayout, hostMotion, itemRankArrow, itemRankContentSwitcher, itemRankLayout,
          ivVolumeClose, ivVolumeCloseBg, onlineLayout, roomAnchorCleanDistance, roomAnchorCleanTask,
          roomAnchorTask, roomAudience, roomClose, roomHostAvatar, roomHostAvatarAni,
          roomHostAvatarBg, roomHostAvatarCleanBg, roomHostAvatarCleanFav, roomHostAvatarFrame,
          roomHostCleanClose, roomHostCleanId, roomHostCleanLayout, roomHostCleanNickname,
          roomHostClub, roomHostLabel, roomHostNameDistance, roomHostNobleLevel, roomOnline,
          roomOnlineBg, roomOnlineClean, roomOnlineCleanBg, roomOnlineCleanHide, roomOnlineCleanLine,
          roomOnlineContent, roomOnlineHide, roomOnlineLine, transfer, transferText);
    }
    // Reached only through a break, with id holding the ID that failed. getResourceName turns the
    // integer into package:type/name text so the message names the view, not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws instead of returning null, which keeps its @NonNull return promise. Code that
    // may bind a differently shaped layout has to catch this exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
