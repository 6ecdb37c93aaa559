/*
 * Binds room_user_pet_in the same way as the other bindings here: inflate creates the tree, and
 * bind checks five child IDs in a fixed order and stores each found view in a final field. The
 * level field is typed as the app's StrokeTextView and petVideo as VideoEffectView. The layout
 * must declare those exact classes, or subclasses of them, for the assignments from
 * findChildViewById to hold.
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
import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.chat.modules.chatroom.widget.videogift.VideoEffectView;

/** Binds room_user_pet_in: a user's entry into a room, with the mount's video above the entry line. */
public final class RoomUserPetInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  /**
   * The field name mirrors the resource ID R.id.descirble used in bind, so changing the spelling
   * means changing both the field and the ID.
   */
  @NonNull
  public final TextView descirble;

  @NonNull
  public final StrokeTextView level;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final VideoEffectView petVideo;

  private RoomUserPetInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView descirble, @NonNull StrokeTextView level, @NonNull TextView nickname,
      @NonNull VideoEffectView petVideo) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.descirble = descirble;
    this.level = level;
    this.nickname = nickname;
    this.petVideo = petVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserPetInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserPetInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_user_pet_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserPetInBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; for example, if avatar, descirble and level are found but
    // nickname is not, the break leaves id at R.id.nickname and the message names nickname.
    int id;
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.descirble;
      TextView descirble = ViewBindings.findChildViewById(rootView, id);
      if (descirble == null) {
        break missingId;
      }

      id = R.id.level;
      StrokeTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.pet_video;
      VideoEffectView petVideo = ViewBindings.findChildViewById(rootView, id);
      if (petVideo == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null views; the root itself must be a
      // ConstraintLayout or the cast fails.
      return new RoomUserPetInBinding((ConstraintLayout) rootView, avatar, descirble, level,
          nickname, petVideo);
    }
    // Runs only after a break and builds the error message from the resource name of the ID still
    // held in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
