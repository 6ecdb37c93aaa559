/*
 * Gives typed access to the views of the room_level_up layout: inflate builds the view tree from
 * that layout and passes it to bind, which finds thirteen required views by id and wraps them,
 * together with the root ConstraintLayout, in one binding whose fields never change. bind can also
 * be called on a view tree inflated elsewhere, and it fails with a NullPointerException naming the
 * first id it cannot find.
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
import com.welvavan.miyu.chat.customview.StrokeTextView;

public final class RoomLevelUpBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarBg;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final SimpleDraweeView itemBg;

  @NonNull
  public final SimpleDraweeView itemLineBg;

  @NonNull
  public final StrokeTextView level;

  @NonNull
  public final TextView levelFrom;

  @NonNull
  public final StrokeTextView levelText;

  @NonNull
  public final TextView levelTo;

  @NonNull
  public final ImageView levelToImage;

  @NonNull
  public final ImageView levelUpImage;

  @NonNull
  public final StrokeTextView nickname;

  @NonNull
  public final TextView text1;

  /**
   * Private, so instances come only from bind, after every view has been found non-null.
   */
  private RoomLevelUpBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView avatarBg, @NonNull ImageView icon1, @NonNull SimpleDraweeView itemBg,
      @NonNull SimpleDraweeView itemLineBg, @NonNull StrokeTextView level,
      @NonNull TextView levelFrom, @NonNull StrokeTextView levelText, @NonNull TextView levelTo,
      @NonNull ImageView levelToImage, @NonNull ImageView levelUpImage,
      @NonNull StrokeTextView nickname, @NonNull TextView text1) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.icon1 = icon1;
    this.itemBg = itemBg;
    this.itemLineBg = itemLineBg;
    this.level = level;
    this.levelFrom = levelFrom;
    this.levelText = levelText;
    this.levelTo = levelTo;
    this.levelToImage = levelToImage;
    this.levelUpImage = levelUpImage;
    this.nickname = nickname;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLevelUpBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere; the caller must add it to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomLevelUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies layout params and the root
    // stays the layout's own top view, which bind expects; attaching is done by the explicit
    // addView below.
    View root = inflater.inflate(R.layout.room_level_up, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomLevelUpBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block ends in a return only when every lookup succeeds; any break jumps to the
    // throw after it, with id still holding the id that failed, so the lookups run in order and
    // only the first missing view is reported.
    missingId: {
      id = R.id.avatar;
      // The view type comes from the assignment target; if the layout holds a view of another type
      // under this id, the assignment throws ClassCastException instead of the missing-view error.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      ImageView avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.icon_1;
      ImageView icon1 = ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = R.id.item_bg;
      SimpleDraweeView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_line_bg;
      SimpleDraweeView itemLineBg = ViewBindings.findChildViewById(rootView, id);
      if (itemLineBg == null) {
        break missingId;
      }

      id = R.id.level;
      StrokeTextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = R.id.level_from;
      TextView levelFrom = ViewBindings.findChildViewById(rootView, id);
      if (levelFrom == null) {
        break missingId;
      }

      id = R.id.level_text;
      StrokeTextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.level_to;
      TextView levelTo = ViewBindings.findChildViewById(rootView, id);
      if (levelTo == null) {
        break missingId;
      }

      id = R.id.level_to_image;
      ImageView levelToImage = ViewBindings.findChildViewById(rootView, id);
      if (levelToImage == null) {
        break missingId;
      }

      id = R.id.level_up_image;
      ImageView levelUpImage = ViewBindings.findChildViewById(rootView, id);
      if (levelUpImage == null) {
        break missingId;
      }

      id = R.id.nickname;
      StrokeTextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.text_1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      // The cast needs rootView to be a ConstraintLayout; any other root type throws
      // ClassCastException here even if all thirteen children were found.
      return new RoomLevelUpBinding((ConstraintLayout) rootView, avatar, avatarBg, icon1, itemBg,
          itemLineBg, level, levelFrom, levelText, levelTo, levelToImage, levelUpImage, nickname,
          text1);
    }
    // Reached only through a break; for example, if avatar exists but avatar_bg does not, id is
    // R.id.avatar_bg and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
