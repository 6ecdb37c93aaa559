/*
 * Holds typed references to the views of the voice_room_seat_view layout, so callers can reach
 * them without id lookups. Callers either inflate the layout through inflate, which hands the new
 * root to bind, or pass an already inflated root straight to bind. bind resolves every required id
 * under the root in a fixed order and wraps the eight seat containers in their own
 * RoomVoiceGridItemBinding. Only after that does it call the private constructor, so a returned
 * instance has every field set. If any id is absent, no instance is built and a
 * NullPointerException names the first missing id.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.FadingRecyclerView;
import com.welvavan.miyu.chat.customview.MarqueeTextView;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomGameViewPager;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomPlayGameView;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomWishView;
import com.welvavan.miyu.chat.modules.chatroom.widget.VoiceRoomMotionView;

public final class VoiceRoomSeatViewBinding implements ViewBinding {
  /**
   * The layout's top-level view, handed back unchanged by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView anchorAnimBg;

  @NonNull
  public final ImageView anchorAvatar;

  @NonNull
  public final ImageView anchorAvatarBg;

  @NonNull
  public final SimpleDraweeView anchorAvatarFrame;

  @NonNull
  public final ImageView anchorCloseVolume;

  @NonNull
  public final TextView anchorClub;

  @NonNull
  public final TextView anchorLabel;

  /**
   * Declared as plain View, so bind accepts a view of any class carrying this id;
   * topAnchorAvatarBg is declared the same way.
   */
  @NonNull
  public final View anchorLeaveBg;

  @NonNull
  public final TextView anchorLeaveText;

  @NonNull
  public final TextView anchorMic;

  @NonNull
  public final VoiceRoomMotionView anchorMotion;

  @NonNull
  public final TextView anchorNickname;

  @NonNull
  public final ImageView anchorNoble;

  @NonNull
  public final ImageView anchorRedAnimBg;

  @NonNull
  public final RelativeLayout anchorSeatLayout;

  @NonNull
  public final TextView anchorTask;

  @NonNull
  public final ImageView anchorVideoIcon;

  @NonNull
  public final RoomPlayGameView game;

  @NonNull
  public final ImageView itemRankArrow;

  @NonNull
  public final TextSwitcher itemRankContentSwitcher;

  @NonNull
  public final ConstraintLayout itemRankLayout;

  @NonNull
  public final TextView musicName;

  @NonNull
  public final MarqueeTextView notice;

  @NonNull
  public final FadingRecyclerView roomAudienceRecyclerview;

  /**
   * Holds the ViewStub itself. When a stub is inflated, Android removes it from the hierarchy and
   * puts the inflated view in its place, so this field keeps pointing at the detached stub rather
   * than at the inflated content.
   */
  @NonNull
  public final ViewStub roomEnergyBallStub;

  @NonNull
  public final RoomGameViewPager roomGameViewPager;

  @NonNull
  public final TextView roomId;

  @NonNull
  public final ImageView roomLock;

  /**
   * Has the same stub behavior as roomEnergyBallStub: the inflated content replaces this stub in
   * the hierarchy, and this reference is not updated.
   */
  @NonNull
  public final ViewStub roomMusicStub;

  @NonNull
  public final TextView roomName;

  @NonNull
  public final RelativeLayout roomNoticeLayout;

  @NonNull
  public final TextView roomOnline;

  @NonNull
  public final TextView roomOnlineContent;

  @NonNull
  public final RoomWishView roomWish;

  /**
   * Not a view but a nested binding over the view with id seat1, built by
   * RoomVoiceGridItemBinding.bind; seat2 through seat8 follow the same pattern, one per seat id,
   * and their children are reached through these bindings.
   */
  @NonNull
  public final RoomVoiceGridItemBinding seat1;

  @NonNull
  public final RoomVoiceGridItemBinding seat2;

  @NonNull
  public final RoomVoiceGridItemBinding seat3;

  @NonNull
  public final RoomVoiceGridItemBinding seat4;

  @NonNull
  public final RoomVoiceGridItemBinding seat5;

  @NonNull
  public final RoomVoiceGridItemBinding seat6;

  @NonNull
  public final RoomVoiceGridItemBinding seat7;

  @NonNull
  public final RoomVoiceGridItemBinding seat8;

  @NonNull
  public final ConstraintLayout seatLayout;

  @NonNull
  public final ImageView topAnchorAvatar;

  @NonNull
  public final View topAnchorAvatarBg;

  @NonNull
  public final SimpleDraweeView topAnchorAvatarFrame;

  @NonNull
  public final ImageView topAnchorNoble;

  @NonNull
  public final ImageView topRightMenu;

  @NonNull
  public final ImageView transfer;

  @NonNull
  public final ImageView transferText;

  @NonNull
  public final SimpleDraweeView userSignIn;

  /**
   * Only bind calls this, after every lookup has succeeded, so each argument is a found view or a
   * nested seat binding; the values are stored as given.
   */
  private VoiceRoomSeatViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView anchorAnimBg, @NonNull ImageView anchorAvatar,
      @NonNull ImageView anchorAvatarBg, @NonNull SimpleDraweeView anchorAvatarFrame,
      @NonNull ImageView anchorCloseVolume, @NonNull TextView anchorClub,
      @NonNull TextView anchorLabel, @NonNull View anchorLeaveBg,
      @NonNull TextView anchorLeaveText, @NonNull TextView anchorMic,
      @NonNull VoiceRoomMotionView anchorMotion, @NonNull TextView anchorNickname,
      @NonNull ImageView anchorNoble, @NonNull ImageView anchorRedAnimBg,
      @NonNull RelativeLayout anchorSeatLayout, @NonNull TextView anchorTask,
      @NonNull ImageView anchorVideoIcon, @NonNull RoomPlayGameView game,
      @NonNull ImageView itemRankArrow, @NonNull TextSwitcher itemRankContentSwitcher,
      @NonNull ConstraintLayout itemRankLayout, @NonNull TextView musicName,
      @NonNull MarqueeTextView notice, @NonNull FadingRecyclerView roomAudienceRecyclerview,
      @NonNull ViewStub roomEnergyBallStub, @NonNull RoomGameViewPager roomGameViewPager,
      @NonNull TextView roomId, @NonNull ImageView roomLock, @NonNull ViewStub roomMusicStub,
      @NonNull TextView roomName, @NonNull RelativeLayout roomNoticeLayout,
      @NonNull TextView roomOnline, @NonNull TextView roomOnlineContent,
      @NonNull RoomWishView roomWish, @NonNull RoomVoiceGridItemBinding seat1,
      @NonNull RoomVoiceGridItemBinding seat2, @NonNull RoomVoiceGridItemBinding seat3,
      @NonNull RoomVoiceGridItemBinding seat4, @NonNull RoomVoiceGridItemBinding seat5,
      @NonNull RoomVoiceGridItemBinding seat6, @NonNull RoomVoiceGridItemBinding seat7,
      @NonNull RoomVoiceGridItemBinding seat8, @NonNull ConstraintLayout seatLayout,
      @NonNull ImageView topAnchorAvatar, @NonNull View topAnchorAvatarBg,
      @NonNull SimpleDraweeView topAnchorAvatarFrame, @NonNull ImageView topAnchorNoble,
      @NonNull ImageView topRightMenu, @NonNull ImageView transfer,
      @NonNull ImageView transferText, @NonNull SimpleDraweeView userSignIn) {
    this.rootView = rootView;
    this.anchorAnimBg = anchorAnimBg;
    this.anchorAvatar = anchorAvatar;
    this.anchorAvatarBg = anchorAvatarBg;
    this.anchorAvatarFrame = anchorAvatarFrame;
    this.anchorCloseVolume = anchorCloseVolume;
    this.anchorClub = anchorClub;
    this.anchorLabel = anchorLabel;
    this.anchorLeaveBg = anchorLeaveBg;
    this.anchorLeaveText = anchorLeaveText;
    this.anchorMic = anchorMic;
    this.anchorMotion = anchorMotion;
    this.anchorNickname = anchorNickname;
    this.anchorNoble = anchorNoble;
    this.anchorRedAnimBg = anchorRedAnimBg;
    this.anchorSeatLayout = anchorSeatLayout;
    this.anchorTask = anchorTask;
    this.anchorVideoIcon = anchorVideoIcon;
    this.game = game;
    this.itemRankArrow = itemRankArrow;
    this.itemRankContentSwitcher = itemRankContentSwitcher;
    this.itemRankLayout = itemRankLayout;
    this.musicName = musicName;
    this.notice = notice;
    this.roomAudienceRecyclerview = roomAudienceRecyclerview;
    this.roomEnergyBallStub = roomEnergyBallStub;
    this.roomGameViewPager = roomGameViewPager;
    this.roomId = roomId;
    this.roomLock = roomLock;
    this.roomMusicStub = roomMusicStub;
    this.roomName = roomName;
    this.roomNoticeLayout = roomNoticeLayout;
    this.roomOnline = roomOnline;
    this.roomOnlineContent = roomOnlineContent;
    this.roomWish = roomWish;
    this.seat1 = seat1;
    this.seat2 = seat2;
    this.seat3 = seat3;
    this.seat4 = seat4;
    this.seat5 = seat5;
    this.seat6 = seat6;
    this.seat7 = seat7;
    this.seat8 = seat8;
    this.seatLayout = seatLayout;
    this.topAnchorAvatar = topAnchorAvatar;
    this.topAnchorAvatarBg = topAnchorAvatarBg;
    this.topAnchorAvatarFrame = topAnchorAvatarFrame;
    this.topAnchorNoble = topAnchorNoble;
    this.topRightMenu = topRightMenu;
    this.transfer = transfer;
    this.transferText = transferText;
    this.userSignIn = userSignIn;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, so it is the inflated layout's
   * top-level view and not any parent it was added to.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching, so the root gets no layout params from a
   * parent until some caller adds it to one.
   */
  @NonNull
  public static VoiceRoomSeatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRoomSeatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. Passing parent still lets the inflater
    // build layout params for the root from that parent. Adding the view by hand afterwards keeps
    // the returned view as the layout root rather than the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.voice_room_seat_view, parent, false);
    // When attachToParent is true, parent must be non-null; with null, addView is called on a null
    // reference and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds the binding over an already inflated hierarchy; every id checked below must exist
   * somewhere under rootView or the call throws.
   */
  @NonNull
  public static VoiceRoomSeatViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's id.
    int id;
    // All lookups sit in this labeled block, so every failure path shares one exit that turns the
    // id into an error message; reaching the return statement means all ids were found.
    missingId: {
      // The order of these steps decides only which id is reported when several are missing, not
      // which views are required; all of them are.
      id = R.id.anchor_anim_bg;
      // The found view is cast to the local's type on assignment, so a view with this id but of
      // another class fails with ClassCastException rather than the missing-view error; the same
      // holds for every typed lookup below.
      ImageView anchorAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (anchorAnimBg == null) {
        break missingId;
      }

      id = R.id.anchor_avatar;
      ImageView anchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (anchorAvatar == null) {
        break missingId;
      }

      id = R.id.anchor_avatar_bg;
      ImageView anchorAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (anchorAvatarBg == null) {
        break missingId;
      }

      id = R.id.anchor_avatar_frame;
      SimpleDraweeView anchorAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (anchorAvatarFrame == null) {
        break missingId;
      }

      id = R.id.anchor_close_volume;
      ImageView anchorCloseVolume = ViewBindings.findChildViewById(rootView, id);
      if (anchorCloseVolume == null) {
        break missingId;
      }

      id = R.id.anchor_club;
      TextView anchorClub = ViewBindings.findChildViewById(rootView, id);
      if (anchorClub == null) {
        break missingId;
      }

      id = R.id.anchor_label;
      TextView anchorLabel = ViewBindings.findChildViewById(rootView, id);
      if (anchorLabel == null) {
        break missingId;
      }

      id = R.id.anchor_leave_bg;
      View anchorLeaveBg = ViewBindings.findChildViewById(rootView, id);
      if (anchorLeaveBg == null) {
        break missingId;
      }

      id = R.id.anchor_leave_text;
      TextView anchorLeaveText = ViewBindings.findChildViewById(rootView, id);
      if (anchorLeaveText == null) {
        break missingId;
      }

      id = R.id.anchor_mic;
      TextView anchorMic = ViewBindings.findChildViewById(rootView, id);
      if (anchorMic == null) {
        break missingId;
      }

      id = R.id.anchor_motion;
      VoiceRoomMotionView anchorMotion = ViewBindings.findChildViewById(rootView, id);
      if (anchorMotion == null) {
        break missingId;
      }

      id = R.id.anchor_nickname;
      TextView anchorNickname = ViewBindings.findChildViewById(rootView, id);
      if (anchorNickname == null) {
        break missingId;
      }

      id = R.id.anchor_noble;
      ImageView anchorNoble = ViewBindings.findChildViewById(rootView, id);
      if (anchorNoble == null) {
        break missingId;
      }

      id = R.id.anchor_red_anim_bg;
      ImageView anchorRedAnimBg = ViewBindings.findChildViewById(rootView, id);
      if (anchorRedAnimBg == null) {
        break missingId;
      }

      id = R.id.anchor_seat_layout;
      RelativeLayout anchorSeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (anchorSeatLayout == null) {
        break missingId;
      }

      id = R.id.anchor_task;
      TextView anchorTask = ViewBindings.findChildViewById(rootView, id);
      if (anchorTask == null) {
        break missingId;
      }

      id = R.id.anchor_video_icon;
      ImageView anchorVideoIcon = ViewBindings.findChildViewById(rootView, id);
      if (anchorVideoIcon == null) {
        break missingId;
      }

      id = R.id.game;
      RoomPlayGameView game = ViewBindings.findChildViewById(rootView, id);
      if (game == null) {
        break missingId;
      }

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

      id = R.id.music_name;
      TextView musicName = ViewBindings.findChildViewById(rootView, id);
      if (musicName == null) {
        break missingId;
      }

      id = R.id.notice;
      MarqueeTextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.room_audience_recyclerview;
      FadingRecyclerView roomAudienceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (roomAudienceRecyclerview == null) {
        break missingId;
      }

      id = R.id.room_energy_ball_stub;
      ViewStub roomEnergyBallStub = ViewBindings.findChildViewById(rootView, id);
      if (roomEnergyBallStub == null) {
        break missingId;
      }

      id = R.id.room_game_view_pager;
      RoomGameViewPager roomGameViewPager = ViewBindings.findChildViewById(rootView, id);
      if (roomGameViewPager == null) {
        break missingId;
      }

      id = R.id.room_id;
      TextView roomId = ViewBindings.findChildViewById(rootView, id);
      if (roomId == null) {
        break missingId;
      }

      id = R.id.room_lock;
      ImageView roomLock = ViewBindings.findChildViewById(rootView, id);
      if (roomLock == null) {
        break missingId;
      }

      id = R.id.room_music_stub;
      ViewStub roomMusicStub = ViewBindings.findChildViewById(rootView, id);
      if (roomMusicStub == null) {
        break missingId;
      }

      id = R.id.room_name;
      TextView roomName = ViewBindings.findChildViewById(rootView, id);
      if (roomName == null) {
        break missingId;
      }

      id = R.id.room_notice_layout;
      RelativeLayout roomNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomNoticeLayout == null) {
        break missingId;
      }

      id = R.id.room_online;
      TextView roomOnline = ViewBindings.findChildViewById(rootView, id);
      if (roomOnline == null) {
        break missingId;
      }

      id = R.id.room_online_content;
      TextView roomOnlineContent = ViewBindings.findChildViewById(rootView, id);
      if (roomOnlineContent == null) {
        break missingId;
      }

      id = R.id.room_wish;
      RoomWishView roomWish = ViewBindings.findChildViewById(rootView, id);
      if (roomWish == null) {
        break missingId;
      }

      // Each seat is found as a plain View and then handed to RoomVoiceGridItemBinding.bind, which
      // maps that seat's own children; checking seat1 before seat8 fixes which seat id this method
      // reports when several are missing.
      id = R.id.seat1;
      View seat1 = ViewBindings.findChildViewById(rootView, id);
      if (seat1 == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested binding is never asked to bind a missing
      // seat.
      RoomVoiceGridItemBinding binding_seat1 = RoomVoiceGridItemBinding.bind(seat1);

      id = R.id.seat2;
      View seat2 = ViewBindings.findChildViewById(rootView, id);
      if (seat2 == null) {
        break missingId;
      }
      RoomVoiceGridItemBinding binding_seat2 = RoomVoiceGridItemBinding.bind(seat2);

      id = R.id.seat3;
      View seat3 = ViewBindings.findChildViewById(rootView, id);
      if (seat3 == null) {
        break missingId;
      }
      RoomVoiceGridItemBinding binding_seat3 = RoomVoiceGridItemBinding.bind(seat3);

      id = R.id.seat4;
      View seat4 = ViewBindings.findChildViewById(rootView, id);
      if (seat4 == null) {
        break missingId;
      }
      RoomVoiceGridItemBinding binding_seat4 = RoomVoiceGridItemBinding.bind(seat4);

      id = R.id.seat5;
      View seat5 = ViewBindings.findChildViewById(rootView, id);
      if (seat5 == null) {
        break missingId;
      }
      RoomVoiceGridItemBinding binding_seat5 = RoomVoiceGridItemBinding.bind(seat5);

      id = R.id.seat6;
      View seat6 = ViewBindings.findChildViewById(rootView, id);
      if (seat6 == null) {
        break missingId;
      }
      RoomVoiceGridItemBinding binding_seat6 = RoomVoiceGridItemBinding.bind(seat6);

      id = R.id.seat7;
      View seat7 = ViewBindings.findChildViewById(rootView, id);
      if (seat7 == null) {
        break missingId;
      }
      RoomVoiceGridItemBinding binding_seat7 = RoomVoiceGridItemBinding.bind(seat7);

      id = R.id.seat8;
      View seat8 = ViewBindings.findChildViewById(rootView, id);
      if (seat8 == null) {
        break missingId;
      }
      RoomVoiceGridItemBinding binding_seat8 = RoomVoiceGridItemBinding.bind(seat8);

      // seatLayout is looked up on its own like every other id, so finding it does not prove the
      // seat views sit inside it; each lookup searches the whole tree under rootView.
      id = R.id.seat_layout;
      ConstraintLayout seatLayout = ViewBindings.findChildViewById(rootView, id);
      if (seatLayout == null) {
        break missingId;
      }

      id = R.id.top_anchor_avatar;
      ImageView topAnchorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (topAnchorAvatar == null) {
        break missingId;
      }

      id = R.id.top_anchor_avatar_bg;
      View topAnchorAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (topAnchorAvatarBg == null) {
        break missingId;
      }

      id = R.id.top_anchor_avatar_frame;
      SimpleDraweeView topAnchorAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (topAnchorAvatarFrame == null) {
        break missingId;
      }

      id = R.id.top_anchor_noble;
      ImageView topAnchorNoble = ViewBindings.findChildViewById(rootView, id);
      if (topAnchorNoble == null) {
        break missingId;
      }

      id = R.id.top_right_menu;
      ImageView topRightMenu = ViewBindings.findChildViewById(rootView, id);
      if (topRightMenu == null) {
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

      id = R.id.user_sign_in;
      SimpleDraweeView userSignIn = ViewBindings.findChildViewById(rootView, id);
      if (userSignIn == null) {
        break missingId;
      }

      // Reached only when every lookup above returned a view. The root is cast to ConstraintLayout
      // only here, so a root of another type passes all lookups and then fails with
      // ClassCastException.
      return new VoiceRoomSeatViewBinding((ConstraintLayout) rootView, anchorAnimBg, anchorAvatar,
          anchorAvatarBg, anchorAvatarFrame, anchorCloseVolume, anchorClub, anchorLabel,
          anchorLeaveBg, anchorLeaveText, anchorMic, anchorMotion, anchorNickname, anchorNoble,
          anchorRedAnimBg, anchorSeatLayout, anchorTask, anchorVideoIcon, game, itemRankArrow,
          itemRankContentSwitcher, itemRankLayout, musicName, notice, roomAudienceRecyclerview,
          roomEnergyBallStub, roomGameViewPager, roomId, roomLock, roomMusicStub, roomName,
          roomNoticeLayout, roomOnline, roomOnlineContent, roomWish, binding_seat1, binding_seat2,
          binding_seat3, binding_seat4, binding_seat5, binding_seat6, binding_seat7, binding_seat8,
          seatLayout, topAnchorAvatar, topAnchorAvatarBg, topAnchorAvatarFrame, topAnchorNoble,
          topRightMenu, transfer, transferText, userSignIn);
    }
    // Turns the numeric id left by the failed step into its full resource name, in the
    // package:type/entry form Resources uses. For example, if anchor_anim_bg exists but
    // anchor_avatar does not, id is R.id.anchor_avatar and the message ends with the app package
    // followed by :id/anchor_avatar.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a partly filled binding; the
    // message carries only the first missing id even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
