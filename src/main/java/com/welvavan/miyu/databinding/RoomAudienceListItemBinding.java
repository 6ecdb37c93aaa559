/*
 * Binds one audience list row: a ConstraintLayout holding avatar images, a Fresco SimpleDraweeView
 * avatar frame, two more image views, and nickname and score texts. inflate builds the row view
 * and passes it to bind. bind resolves the eight children in a fixed order and returns a binding
 * only when all are present; otherwise it throws with the first missing id.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;

public final class RoomAudienceListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final ImageView itemAvatarBg;

  @NonNull
  public final ImageView itemAvatarClean;

  /**
   * Unlike the other avatar fields this one is typed as Fresco's SimpleDraweeView, so the layout
   * must declare that class, or a subclass, for this id.
   */
  @NonNull
  public final SimpleDraweeView itemAvatarFrame;

  @NonNull
  public final ImageView itemNoble;

  @NonNull
  public final ImageView itemWard;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView score;

  private RoomAudienceListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAvatar, @NonNull ImageView itemAvatarBg,
      @NonNull ImageView itemAvatarClean, @NonNull SimpleDraweeView itemAvatarFrame,
      @NonNull ImageView itemNoble, @NonNull ImageView itemWard, @NonNull TextView nickname,
      @NonNull TextView score) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemAvatarClean = itemAvatarClean;
    this.itemAvatarFrame = itemAvatarFrame;
    this.itemNoble = itemNoble;
    this.itemWard = itemWard;
    this.nickname = nickname;
    this.score = score;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomAudienceListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the row's root layout attributes are not applied and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomAudienceListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent generate matching layout params without adding
    // the row. The view is added only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.room_audience_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomAudienceListItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so leaving the block early keeps the id of the first
    // view not found.
    missingId: {
      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_avatar_bg;
      ImageView itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarBg == null) {
        break missingId;
      }

      id = R.id.item_avatar_clean;
      ImageView itemAvatarClean = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarClean == null) {
        break missingId;
      }

      id = R.id.item_avatar_frame;
      // The generic lookup casts to the declared type when assigned, so if the layout used an
      // unrelated class for this id, this line throws ClassCastException instead of reaching the
      // null check.
      SimpleDraweeView itemAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarFrame == null) {
        break missingId;
      }

      id = R.id.item_noble;
      ImageView itemNoble = ViewBindings.findChildViewById(rootView, id);
      if (itemNoble == null) {
        break missingId;
      }

      id = R.id.item_ward;
      ImageView itemWard = ViewBindings.findChildViewById(rootView, id);
      if (itemWard == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = ViewBindings.findChildViewById(rootView, id);
      if (score == null) {
        break missingId;
      }

      // The root cast runs last, after all eight children were found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new RoomAudienceListItemBinding((ConstraintLayout) rootView, itemAvatar, itemAvatarBg,
          itemAvatarClean, itemAvatarFrame, itemNoble, itemWard, nickname, score);
    }
    // For example, if every view but score is found, id still holds the score id and the message
    // ends with <package>:id/score.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
