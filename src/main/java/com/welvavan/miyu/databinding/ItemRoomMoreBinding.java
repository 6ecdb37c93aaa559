/*
 * Binds item_room_more, whose root is itself the TextView with ID icon. The root and the icon
 * field are therefore the same object, and bind checks the root's own ID instead of searching its
 * children.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvavan.miyu.R;

/**
 * Binds item_room_more: one cell of the room's More sheet, its icon drawn above its label.
 */
public final class ItemRoomMoreBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same reference as rootView, so changes made through either field affect the one view.
   */
  @NonNull
  public final TextView icon;

  private ItemRoomMoreBinding(@NonNull TextView rootView, @NonNull TextView icon) {
    this.rootView = rootView;
    this.icon = icon;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the TextView itself, which bind must receive, not the
    // parent.
    View root = inflater.inflate(R.layout.item_room_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomMoreBinding bind(@NonNull View rootView) {
    // A root with any other ID, such as a view from a different layout, throws here naming
    // R.id.icon.
    if (rootView.getId() != R.id.icon) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.icon)));
    }
    return new ItemRoomMoreBinding((TextView) rootView, (TextView) rootView);
  }
}
