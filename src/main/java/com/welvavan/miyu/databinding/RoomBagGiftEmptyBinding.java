/*
 * Binds a small layout with one ImageView and one TextView under a ConstraintLayout root. inflate
 * creates the view, and bind checks for the image, then the text, before wrapping them.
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

public final class RoomBagGiftEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  private RoomBagGiftEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBagGiftEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout root's layout attributes are dropped and the view starts
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBagGiftEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so parent only supplies layout params. The manual addView attaches
    // the view when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.room_bag_gift_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBagGiftEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The cast runs only after both children were found, so a root that is not a
      // ConstraintLayout fails here with ClassCastException.
      return new RoomBagGiftEmptyBinding((ConstraintLayout) rootView, image, text);
    }
    // For example, if image is found but text is not, id holds the text id and the message ends
    // with <package>:id/text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
