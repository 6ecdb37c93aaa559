/*
 * Binds the room action overlay, a ConstraintLayout holding buttons, image slots, a level progress
 * row, a game pager, pk and wish views, and three ViewStubs for content inflated later. inflate
 * builds a detached or attached copy and hands it to bind. bind resolves eighteen children in a
 * fixed order and constructs the binding only once every one of them is present. Fields are final
 * and set only through the private constructor, so no instance can exist with a missing view.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomGameViewPager;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomPkView;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomWishView;

public final class RoomActionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cameraBtn;

  @NonNull
  public final ImageView pkImage;

  @NonNull
  public final RoomPkView pkView;

  @NonNull
  public final SimpleDraweeView roomAction;

  @NonNull
  public final TextView roomAnchorId;

  /**
   * A ViewStub removes itself from its parent when inflated. This field then still points at the
   * stub object, not at the view that replaced it, so callers need the view returned by the stub's
   * inflate.
   */
  @NonNull
  public final ViewStub roomEnergyBallStub;

  @NonNull
  public final RoomGameViewPager roomGameViewPager;

  @NonNull
  public final TextView roomLiveLevelFrom;

  @NonNull
  public final ConstraintLayout roomLiveLevelLayout;

  @NonNull
  public final TextView roomLiveLevelPercent;

  @NonNull
  public final ProgressBar roomLiveLevelProgress;

  @NonNull
  public final SimpleDraweeView roomMonster;

  @NonNull
  public final TextView roomMusicName;

  /**
   * The same stub rule as roomEnergyBallStub applies to this field and to roomPkInviteStub.
   */
  @NonNull
  public final ViewStub roomMusicStub;

  @NonNull
  public final ImageView roomPerfermance;

  @NonNull
  public final ViewStub roomPkInviteStub;

  @NonNull
  public final SimpleDraweeView roomSignIn;

  @NonNull
  public final RoomWishView roomWish;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private RoomActionListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cameraBtn,
      @NonNull ImageView pkImage, @NonNull RoomPkView pkView, @NonNull SimpleDraweeView roomAction,
      @NonNull TextView roomAnchorId, @NonNull ViewStub roomEnergyBallStub,
      @NonNull RoomGameViewPager roomGameViewPager, @NonNull TextView roomLiveLevelFrom,
      @NonNull ConstraintLayout roomLiveLevelLayout, @NonNull TextView roomLiveLevelPercent,
      @NonNull ProgressBar roomLiveLevelProgress, @NonNull SimpleDraweeView roomMonster,
      @NonNull TextView roomMusicName, @NonNull ViewStub roomMusicStub,
      @NonNull ImageView roomPerfermance, @NonNull ViewStub roomPkInviteStub,
      @NonNull SimpleDraweeView roomSignIn, @NonNull RoomWishView roomWish) {
    this.rootView = rootView;
    this.cameraBtn = cameraBtn;
    this.pkImage = pkImage;
    this.pkView = pkView;
    this.roomAction = roomAction;
    this.roomAnchorId = roomAnchorId;
    this.roomEnergyBallStub = roomEnergyBallStub;
    this.roomGameViewPager = roomGameViewPager;
    this.roomLiveLevelFrom = roomLiveLevelFrom;
    this.roomLiveLevelLayout = roomLiveLevelLayout;
    this.roomLiveLevelPercent = roomLiveLevelPercent;
    this.roomLiveLevelProgress = roomLiveLevelProgress;
    this.roomMonster = roomMonster;
    this.roomMusicName = roomMusicName;
    this.roomMusicStub = roomMusicStub;
    this.roomPerfermance = roomPerfermance;
    this.roomPkInviteStub = roomPkInviteStub;
    this.roomSignIn = roomSignIn;
    this.roomWish = roomWish;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, typed so that callers need no cast.
    return rootView;
  }

  @NonNull
  public static RoomActionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root's layout attributes are dropped and the view starts
    // with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomActionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching, so parent only provides layout params and
    // addView attaches it. That makes parent mandatory whenever attachToParent is true.
    View root = inflater.inflate(R.layout.room_action_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomActionListBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eighteen steps writes id before its lookup, so a break leaves id set to the
    // first missing view in this order.
    missingId: {
      id = R.id.camera_btn;
      ImageView cameraBtn = ViewBindings.findChildViewById(rootView, id);
      if (cameraBtn == null) {
        break missingId;
      }

      id = R.id.pk_image;
      ImageView pkImage = ViewBindings.findChildViewById(rootView, id);
      if (pkImage == null) {
        break missingId;
      }

      id = R.id.pk_view;
      RoomPkView pkView = ViewBindings.findChildViewById(rootView, id);
      if (pkView == null) {
        break missingId;
      }

      id = R.id.room_action;
      SimpleDraweeView roomAction = ViewBindings.findChildViewById(rootView, id);
      if (roomAction == null) {
        break missingId;
      }

      id = R.id.room_anchor_id;
      TextView roomAnchorId = ViewBindings.findChildViewById(rootView, id);
      if (roomAnchorId == null) {
        break missingId;
      }

      // A stub is matched by its own id only while it is still in the tree. If this stub was
      // already inflated, binding that tree reports this id as missing, unless the inflated view
      // was given the same id.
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

      id = R.id.room_live_level_from;
      TextView roomLiveLevelFrom = ViewBindings.findChildViewById(rootView, id);
      if (roomLiveLevelFrom == null) {
        break missingId;
      }

      id = R.id.room_live_level_layout;
      ConstraintLayout roomLiveLevelLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomLiveLevelLayout == null) {
        break missingId;
      }

      id = R.id.room_live_level_percent;
      TextView roomLiveLevelPercent = ViewBindings.findChildViewById(rootView, id);
      if (roomLiveLevelPercent == null) {
        break missingId;
      }

      id = R.id.room_live_level_progress;
      ProgressBar roomLiveLevelProgress = ViewBindings.findChildViewById(rootView, id);
      if (roomLiveLevelProgress == null) {
        break missingId;
      }

      id = R.id.room_monster;
      SimpleDraweeView roomMonster = ViewBindings.findChildViewById(rootView, id);
      if (roomMonster == null) {
        break missingId;
      }

      id = R.id.room_music_name;
      TextView roomMusicName = ViewBindings.findChildViewById(rootView, id);
      if (roomMusicName == null) {
        break missingId;
      }

      id = R.id.room_music_stub;
      ViewStub roomMusicStub = ViewBindings.findChildViewById(rootView, id);
      if (roomMusicStub == null) {
        break missingId;
      }

      id = R.id.room_perfermance;
      ImageView roomPerfermance = ViewBindings.findChildViewById(rootView, id);
      if (roomPerfermance == null) {
        break missingId;
      }

      id = R.id.room_pk_invite_stub;
      ViewStub roomPkInviteStub = ViewBindings.findChildViewById(rootView, id);
      if (roomPkInviteStub == null) {
        break missingId;
      }

      id = R.id.room_sign_in;
      SimpleDraweeView roomSignIn = ViewBindings.findChildViewById(rootView, id);
      if (roomSignIn == null) {
        break missingId;
      }

      id = R.id.room_wish;
      RoomWishView roomWish = ViewBindings.findChildViewById(rootView, id);
      if (roomWish == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root and runs only after all lookups pass, so a wrong
      // root type surfaces as ClassCastException instead of the missing-view message.
      return new RoomActionListBinding((ConstraintLayout) rootView, cameraBtn, pkImage, pkView,
          roomAction, roomAnchorId, roomEnergyBallStub, roomGameViewPager, roomLiveLevelFrom,
          roomLiveLevelLayout, roomLiveLevelPercent, roomLiveLevelProgress, roomMonster,
          roomMusicName, roomMusicStub, roomPerfermance, roomPkInviteStub, roomSignIn, roomWish);
    }
    // getResourceName turns the numeric id into its package:type/entry name; for example, a
    // missing room_wish gives a message ending in <package>:id/room_wish.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
