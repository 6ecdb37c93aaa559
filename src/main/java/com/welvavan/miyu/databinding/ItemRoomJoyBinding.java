/*
 * Gives typed references to thirteen child views of item_room_joy under a LinearLayout root.
 * Instead of one local per view, bind walks an array of IDs, stores each found view at the same
 * index in a View array, and the private constructor reads that array back by position, casting
 * each entry to its field's type. The ID array's order and the constructor's indices form one
 * contract: inserting or reordering an ID without shifting the indices puts the wrong view in a
 * field or fails a cast with ClassCastException.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Binds R.layout.item_room_joy, one member of a room list (RoomJoyAdapter, and RoomKeeperAdapter through
 * ItemRoomKeeperListBinding): avatar, name, badges, sign, and the chat or delete button.
 */
public final class ItemRoomJoyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final TextView itemBtn;

  @NonNull
  public final ImageView itemClubBg;

  @NonNull
  public final TextView itemClubLevel;

  @NonNull
  public final TextView itemClubName;

  @NonNull
  public final View itemDelete;

  @NonNull
  public final TextView itemDistance;

  @NonNull
  public final TextView itemNickname;

  @NonNull
  public final ImageView itemNoble;

  @NonNull
  public final ImageView itemProtect;

  @NonNull
  public final TextView itemProtectText;

  @NonNull
  public final View itemSex;

  @NonNull
  public final TextView itemSign;

  /**
   * Index i holds the view found for ids[i] in bind; entries 5 and 11 stay plain View, the rest
   * are cast to ImageView or TextView.
   */
  private ItemRoomJoyBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.itemAvatar = (ImageView) views[0];
    this.itemBtn = (TextView) views[1];
    this.itemClubBg = (ImageView) views[2];
    this.itemClubLevel = (TextView) views[3];
    this.itemClubName = (TextView) views[4];
    this.itemDelete = views[5];
    this.itemDistance = (TextView) views[6];
    this.itemNickname = (TextView) views[7];
    this.itemNoble = (ImageView) views[8];
    this.itemProtect = (ImageView) views[9];
    this.itemProtectText = (TextView) views[10];
    this.itemSex = views[11];
    this.itemSign = (TextView) views[12];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomJoyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomJoyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the row rather than the parent; attaching, when asked
    // for, is done below with addView.
    View root = inflater.inflate(R.layout.item_room_joy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomJoyBinding bind(@NonNull View rootView) {
    // This order fixes each view's index, e.g. R.id.item_delete is the sixth entry, so it lands in
    // views[5] and becomes itemDelete.
    int[] ids = {R.id.item_avatar, R.id.item_btn, R.id.item_club_bg, R.id.item_club_level, R.id.item_club_name,
        R.id.item_delete, R.id.item_distance, R.id.item_nickname, R.id.item_noble, R.id.item_protect,
        R.id.item_protect_text, R.id.item_sex, R.id.item_sign};
    // Sized from ids, so there is one slot per ID.
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      // Throws at the first null, so with several absent views only the earliest in ids is
      // reported.
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    // Every slot is non-null here, since any null has already thrown.
    return new ItemRoomJoyBinding((LinearLayout) rootView, views);
  }
}
