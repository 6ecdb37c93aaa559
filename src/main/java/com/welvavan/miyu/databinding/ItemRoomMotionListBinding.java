/*
 * Wraps item_room_motion_list, a LinearLayout row holding one ImageView with ID item_icon. inflate
 * produces the row and hands it to bind, which looks up that child and builds the binding only
 * when it is found.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Binds item_room_motion_list: one motion's picture in RoomMotionDialog's grid.
 */
public final class ItemRoomMotionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  private ItemRoomMotionListBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemIcon) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMotionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the row, not the parent; attaching happens below if
    // asked.
    View root = inflater.inflate(R.layout.item_room_motion_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMotionListBinding bind(@NonNull View rootView) {
    // A row without item_icon throws at once, naming the ID in package:id/name form.
    int id = R.id.item_icon;
    ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
    if (itemIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new ItemRoomMotionListBinding((LinearLayout) rootView, itemIcon);
  }
}
