/*
 * Keeps references to the twelve id-bearing views of the room_noble_view layout: an animation
 * view, avatar pieces, text labels and a StrokeTextView for the level. inflate inflates the
 * layout, optionally adds it to parent, then calls bind. bind resolves each view by id in a fixed
 * order and builds the instance only if all twelve are present. On the first missing id it throws
 * a NullPointerException whose message ends in that id's resource name.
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
import com.yuyashuai.frameanimation.FrameAnimationView;

public final class RoomNobleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameAnimationView animationBg;

  @NonNull
  public final ImageView avatar;

  /**
   * Typed as plain View, so callers get only generic View methods on it unless they cast it.
   */
  @NonNull
  public final View avatarBg;

  @NonNull
  public final SimpleDraweeView avatarFrame;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView congratulation;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView noble;

  @NonNull
  public final TextView open;

  @NonNull
  public final ImageView topLayoutBg;

  @NonNull
  public final StrokeTextView userLevel;

  /**
   * Only stores references; the constructor is private and called only from bind, which checks
   * every value first.
   */
  private RoomNobleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameAnimationView animationBg, @NonNull ImageView avatar, @NonNull View avatarBg,
      @NonNull SimpleDraweeView avatarFrame, @NonNull ImageView bg, @NonNull TextView congratulation,
      @NonNull ImageView image, @NonNull TextView nickname, @NonNull ImageView noble,
      @NonNull TextView open, @NonNull ImageView topLayoutBg, @NonNull StrokeTextView userLevel) {
    this.rootView = rootView;
    this.animationBg = animationBg;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.avatarFrame = avatarFrame;
    this.bg = bg;
    this.congratulation = congratulation;
    this.image = image;
    this.nickname = nickname;
    this.noble = noble;
    this.open = open;
    this.topLayoutBg = topLayoutBg;
    this.userLevel = userLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomNobleViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached, and its layout_ attributes are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomNobleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced to false so inflate returns the layout root itself, which is what bind
    // needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.room_noble_view, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomNobleViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id first; a break leaves id pointing at the missing view, and no
    // later lookups run.
    missingId: {
      id = R.id.animation_bg;
      FrameAnimationView animationBg = ViewBindings.findChildViewById(rootView, id);
      if (animationBg == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.avatar_frame;
      SimpleDraweeView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.congratulation;
      TextView congratulation = ViewBindings.findChildViewById(rootView, id);
      if (congratulation == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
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

      id = R.id.open;
      TextView open = ViewBindings.findChildViewById(rootView, id);
      if (open == null) {
        break missingId;
      }

      id = R.id.top_layout_bg;
      ImageView topLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutBg == null) {
        break missingId;
      }

      id = R.id.user_level;
      StrokeTextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise a ClassCastException is
      // thrown in place of any missing-id error.
      return new RoomNobleViewBinding((ConstraintLayout) rootView, animationBg, avatar, avatarBg,
          avatarFrame, bg, congratulation, image, nickname, noble, open, topLayoutBg, userLevel);
    }
    // Example: if nickname is absent, the first seven lookups (animation_bg through image) pass,
    // the block breaks at nickname, and the message is the prefix plus a resource name ending in
    // id/nickname.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
