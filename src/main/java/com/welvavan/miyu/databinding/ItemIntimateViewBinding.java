/*
 * Binds the four-view item layout. inflate builds the view tree and passes its root to bind. bind
 * finds the avatar image, the avatar background, the seat background and the tip text by id, in
 * that order, and returns a binding only when all four exist.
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

/**
 * Its instances hold fixed references to the views found by bind.
 */
public final class ItemIntimateViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final ImageView itemAvatarBg;

  @NonNull
  public final ImageView itemSeatBg;

  @NonNull
  public final TextView itemTip;

  private ItemIntimateViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAvatar, @NonNull ImageView itemAvatarBg,
      @NonNull ImageView itemSeatBg, @NonNull TextView itemTip) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemSeatBg = itemSeatBg;
    this.itemTip = itemTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntimateViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntimateViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated item as the returned view. Attaching is done by hand when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_intimate_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntimateViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error below, which reports the last looked-up id.
    int id;
    missingId: {
      // Each lookup casts its result to the declared type, so a view of the wrong class under one
      // of these ids throws ClassCastException rather than the missing-view error.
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

      id = R.id.item_seat_bg;
      ImageView itemSeatBg = ViewBindings.findChildViewById(rootView, id);
      if (itemSeatBg == null) {
        break missingId;
      }

      id = R.id.item_tip;
      TextView itemTip = ViewBindings.findChildViewById(rootView, id);
      if (itemTip == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemIntimateViewBinding((ConstraintLayout) rootView, itemAvatar, itemAvatarBg,
          itemSeatBg, itemTip);
    }
    // The message names the single id whose lookup failed; ids after it were not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
