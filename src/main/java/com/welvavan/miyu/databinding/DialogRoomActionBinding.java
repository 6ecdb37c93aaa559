/*
 * Gives typed access to the dialog_room_action layout's views: an ImageView, two TextViews and a
 * RelativeLayout under a ConstraintLayout root. Inflating always ends in bind, which looks up the
 * four children by ID in a fixed order. It throws NullPointerException naming the first absent
 * one, so a returned instance never holds a null field.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvavan.miyu.R;

/**
 * Binds dialog_room_action: the event ranking panel in a room (back, title, share, the ranking below).
 */
public final class DialogRoomActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final TextView itemShare;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RelativeLayout layout;

  private DialogRoomActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemBack, @NonNull TextView itemShare, @NonNull TextView itemTitle, @NonNull RelativeLayout layout) {
    this.rootView = rootView;
    this.itemBack = itemBack;
    this.itemShare = itemShare;
    this.itemTitle = itemTitle;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoomActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the new root itself; passing parent still gives it
    // parent-appropriate layout params before the optional addView.
    View root = inflater.inflate(R.layout.dialog_room_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoomActionBinding bind(@NonNull View rootView) {
    // Reassigned before every lookup so the code after the labeled block can turn the failed ID
    // into a resource name.
    int id;
    missingId: {
      id = R.id.item_back;
      ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
        break missingId;
      }

      id = R.id.item_share;
      TextView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.layout;
      // The assignment casts to RelativeLayout, so a view of another class under R.id.layout
      // throws ClassCastException instead of breaking out.
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      return new DialogRoomActionBinding((ConstraintLayout) rootView, itemBack, itemShare, itemTitle, layout);
    }
    // Reached only through a break. For example, a missing item_share leaves id at
    // R.id.item_share, and item_title and layout are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
