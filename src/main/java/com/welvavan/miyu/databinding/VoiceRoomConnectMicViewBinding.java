/*
 * Wraps voice_room_connect_mic_view, whose root is a LinearLayout, and keeps its eleven child
 * views in final fields. inflate creates the tree and calls bind. bind looks up each ID in the
 * order the fields are declared, not alphabetically, and throws on the first missing one, so an
 * instance is only ever built with every field present.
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

import com.welvavan.miyu.R;

/**
 * Binds voice_room_connect_mic_view: the voice room's mic bar (follow / club, performance, PK, change room, video,
 * up / down mic).
 */
public final class VoiceRoomConnectMicViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A LinearLayout found by ID from the root; bind also finds roomFavClubAvatar, roomFav and
   * roomClub by ID from the root, so whether they sit inside this layout does not affect their
   * lookup.
   */
  @NonNull
  public final LinearLayout roomFavClubLayout;

  @NonNull
  public final ImageView roomFavClubAvatar;

  @NonNull
  public final TextView roomFav;

  @NonNull
  public final TextView roomClub;

  @NonNull
  public final TextView roomPerfermance;

  @NonNull
  public final ImageView pkImage;

  @NonNull
  public final TextView changeRoom;

  @NonNull
  public final ImageView startVideo;

  /**
   * upDownMicBg and upDownMicText are separate handles that bind finds from the root, not by
   * searching within this FrameLayout.
   */
  @NonNull
  public final FrameLayout upDownMicLayout;

  @NonNull
  public final View upDownMicBg;

  @NonNull
  public final TextView upDownMicText;

  /**
   * Arguments follow the field declaration order. Several share TextView, ImageView or View types,
   * so swapping two same-typed slots, such as roomFav and roomClub, would compile and bind the
   * wrong view without any error.
   */
  private VoiceRoomConnectMicViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout roomFavClubLayout, @NonNull ImageView roomFavClubAvatar, @NonNull TextView roomFav, @NonNull TextView roomClub, @NonNull TextView roomPerfermance, @NonNull ImageView pkImage, @NonNull TextView changeRoom, @NonNull ImageView startVideo, @NonNull FrameLayout upDownMicLayout, @NonNull View upDownMicBg, @NonNull TextView upDownMicText) {
    this.rootView = rootView;
    this.roomFavClubLayout = roomFavClubLayout;
    this.roomFavClubAvatar = roomFavClubAvatar;
    this.roomFav = roomFav;
    this.roomClub = roomClub;
    this.roomPerfermance = roomPerfermance;
    this.pkImage = pkImage;
    this.changeRoom = changeRoom;
    this.startVideo = startVideo;
    this.upDownMicLayout = upDownMicLayout;
    this.upDownMicBg = upDownMicBg;
    this.upDownMicText = upDownMicText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoiceRoomConnectMicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoiceRoomConnectMicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned; with attachToParent true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.voice_room_connect_mic_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoiceRoomConnectMicViewBinding bind(@NonNull View rootView) {
    // The first missing view stops the checks, and id then names it in the exception.
    int id;
    missingId: {
      // The walk starts here, so a layout missing both room_fav_club_layout and up_down_mic_text
      // reports room_fav_club_layout, because the first miss ends the checks.
      id = R.id.room_fav_club_layout;
      LinearLayout roomFavClubLayout = ViewBindings.findChildViewById(rootView, id);
      if (roomFavClubLayout == null) {
        break missingId;
      }

      id = R.id.room_fav_club_avatar;
      ImageView roomFavClubAvatar = ViewBindings.findChildViewById(rootView, id);
      if (roomFavClubAvatar == null) {
        break missingId;
      }

      id = R.id.room_fav;
      TextView roomFav = ViewBindings.findChildViewById(rootView, id);
      if (roomFav == null) {
        break missingId;
      }

      id = R.id.room_club;
      TextView roomClub = ViewBindings.findChildViewById(rootView, id);
      if (roomClub == null) {
        break missingId;
      }

      id = R.id.room_perfermance;
      TextView roomPerfermance = ViewBindings.findChildViewById(rootView, id);
      if (roomPerfermance == null) {
        break missingId;
      }

      id = R.id.pk_image;
      ImageView pkImage = ViewBindings.findChildViewById(rootView, id);
      if (pkImage == null) {
        break missingId;
      }

      id = R.id.change_room;
      TextView changeRoom = ViewBindings.findChildViewById(rootView, id);
      if (changeRoom == null) {
        break missingId;
      }

      id = R.id.start_video;
      ImageView startVideo = ViewBindings.findChildViewById(rootView, id);
      if (startVideo == null) {
        break missingId;
      }

      id = R.id.up_down_mic_layout;
      FrameLayout upDownMicLayout = ViewBindings.findChildViewById(rootView, id);
      if (upDownMicLayout == null) {
        break missingId;
      }

      id = R.id.up_down_mic_bg;
      View upDownMicBg = ViewBindings.findChildViewById(rootView, id);
      if (upDownMicBg == null) {
        break missingId;
      }

      id = R.id.up_down_mic_text;
      TextView upDownMicText = ViewBindings.findChildViewById(rootView, id);
      if (upDownMicText == null) {
        break missingId;
      }

      // The root cast to LinearLayout fails with ClassCastException if the layout's root is
      // another ViewGroup type, even when all eleven lookups succeeded.
      return new VoiceRoomConnectMicViewBinding((LinearLayout) rootView, roomFavClubLayout, roomFavClubAvatar, roomFav, roomClub, roomPerfermance, pkImage, changeRoom, startVideo, upDownMicLayout, upDownMicBg, upDownMicText);
    }
    // Uses the id left by the failed step and puts its resource name, rather than the integer,
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
