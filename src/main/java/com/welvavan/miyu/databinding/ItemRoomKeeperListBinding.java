/*
 * Exposes the views of item_room_joy under a separate type: both factory methods first build an
 * ItemRoomJoyBinding, and the private constructor copies its root and its thirteen fields. The
 * widgets are shared, so this binding and the wrapped one refer to the same views. Every lookup
 * and every failure comes from ItemRoomJoyBinding.bind.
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

/** One admin of a room (RoomKeeperAdapter): the member row of R.layout.item_room_joy, through ItemRoomJoyBinding. */
public final class ItemRoomKeeperListBinding implements ViewBinding {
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
   * A field added to ItemRoomJoyBinding appears here only once it is declared above and copied in
   * this constructor.
   */
  private ItemRoomKeeperListBinding(@NonNull ItemRoomJoyBinding row) {
    this.rootView = row.getRoot();
    this.itemAvatar = row.itemAvatar;
    this.itemBtn = row.itemBtn;
    this.itemClubBg = row.itemClubBg;
    this.itemClubLevel = row.itemClubLevel;
    this.itemClubName = row.itemClubName;
    this.itemDelete = row.itemDelete;
    this.itemDistance = row.itemDistance;
    this.itemNickname = row.itemNickname;
    this.itemNoble = row.itemNoble;
    this.itemProtect = row.itemProtect;
    this.itemProtectText = row.itemProtectText;
    this.itemSex = row.itemSex;
    this.itemSign = row.itemSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomKeeperListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation, choice of layout and optional attaching are all delegated, so this class names no
    // layout resource; unlike the other bindings it has no single-argument inflate.
    return new ItemRoomKeeperListBinding(ItemRoomJoyBinding.inflate(inflater, parent, attachToParent));
  }

  @NonNull
  public static ItemRoomKeeperListBinding bind(@NonNull View rootView) {
    // If the view lacks one of the required children, ItemRoomJoyBinding.bind throws before this
    // constructor runs.
    return new ItemRoomKeeperListBinding(ItemRoomJoyBinding.bind(rootView));
  }
}
