/*
 * Wraps an inflated room_user_noble_in layout and exposes its child views as typed final fields.
 * Both inflate overloads build the tree and hand it to bind, which looks up each ID in name order
 * and builds the binding only when all were found. Otherwise it throws with the resource name of
 * the first missing ID, and the root is cast to ConstraintLayout.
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
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.StrokeTextView;

public final class RoomUserNobleInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView descirble;

  /**
   * Project-specific text view bound from R.id.level. The lookup fails with ClassCastException if
   * the layout puts a plain TextView under this ID.
   */
  @NonNull
  public final StrokeTextView level;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView noble;

  /**
   * The rightSpace, space and wardSpace fields are Space views that occupy layout room but draw
   * nothing.
   */
  @NonNull
  public final Space rightSpace;

  @NonNull
  public final ImageView roomBg;

  @NonNull
  public final Space space;

  @NonNull
  public final ImageView wardAvatarBg;

  @NonNull
  public final Space wardSpace;

  /**
   * A Fresco image view, which loads its image from a URI through Fresco's pipeline.
   */
  @NonNull
  public final SimpleDraweeView wardWebp;

  /**
   * Private, so it is reached only from bind after every lookup has returned non-null.
   */
  private RoomUserNobleInBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull TextView descirble, @NonNull StrokeTextView level, @NonNull TextView nickname,
      @NonNull ImageView noble, @NonNull Space rightSpace, @NonNull ImageView roomBg,
      @NonNull Space space, @NonNull ImageView wardAvatarBg, @NonNull Space wardSpace,
      @NonNull SimpleDraweeView wardWebp) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.descirble = descirble;
    this.level = level;
    this.nickname = nickname;
    this.noble = noble;
    this.rightSpace = rightSpace;
    this.roomBg = roomBg;
    this.space = space;
    this.wardAvatarBg = wardAvatarBg;
    this.wardSpace = wardSpace;
    this.wardWebp = wardWebp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomUserNobleInBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived LayoutParams and stays detached
    // until added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomUserNobleInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams while attachToRoot stays false, and attachToParent with a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.room_user_noble_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomUserNobleInBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out so its ID is reported.
    int id;
    missingId: {
      // id is overwritten before each lookup, so after a break it still names the ID that returned
      // null, and the report below uses it.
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

      id = R.id.noble;
      ImageView noble = ViewBindings.findChildViewById(rootView, id);
      if (noble == null) {
        break missingId;
      }

      id = R.id.right_space;
      Space rightSpace = ViewBindings.findChildViewById(rootView, id);
      if (rightSpace == null) {
        break missingId;
      }

      id = R.id.room_bg;
      ImageView roomBg = ViewBindings.findChildViewById(rootView, id);
      if (roomBg == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.ward_avatar_bg;
      ImageView wardAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (wardAvatarBg == null) {
        break missingId;
      }

      id = R.id.ward_space;
      Space wardSpace = ViewBindings.findChildViewById(rootView, id);
      if (wardSpace == null) {
        break missingId;
      }

      id = R.id.ward_webp;
      SimpleDraweeView wardWebp = ViewBindings.findChildViewById(rootView, id);
      if (wardWebp == null) {
        break missingId;
      }

      // The root cast happens last, so a non-ConstraintLayout root fails only after every child
      // lookup has passed.
      return new RoomUserNobleInBinding((ConstraintLayout) rootView, avatar, descirble, level,
          nickname, noble, rightSpace, roomBg, space, wardAvatarBg, wardSpace, wardWebp);
    }
    // For example, a layout without ward_webp ends the search at the last lookup, and the message
    // names package:id/ward_webp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
