/*
 * Binds a layout whose RelativeLayout root contains one required RelativeLayout child, exposed as
 * giftLayout. inflate creates the view, and bind checks for that child and wraps it.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class RoomAllmicGiftViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout giftLayout;

  private RoomAllmicGiftViewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout giftLayout) {
    this.rootView = rootView;
    this.giftLayout = giftLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomAllmicGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomAllmicGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.room_allmic_gift_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomAllmicGiftViewBinding bind(@NonNull View rootView) {
    // With only one required view there is no labeled block; the id is written directly into both
    // the lookup and the error message.
    RelativeLayout giftLayout = ViewBindings.findChildViewById(rootView, R.id.gift_layout);
    if (giftLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(R.id.gift_layout)));
    }

    // The root is cast only after the child is found, so a root of another type fails with
    // ClassCastException rather than the missing-view error.
    return new RoomAllmicGiftViewBinding((RelativeLayout) rootView, giftLayout);
  }
}
