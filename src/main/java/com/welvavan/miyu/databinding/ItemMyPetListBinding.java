/*
 * Wraps the item_my_pet_list layout: an image view and five text views, looked up by ID under a
 * ConstraintLayout root. inflate builds the view tree and delegates to bind. bind checks the six
 * IDs in a fixed order and either returns a binding holding all of them or throws, naming the
 * first ID that was absent.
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
 * Binds item_my_pet_list: an owned pet: picture, name, price, end time, wear and renew.
 */
public final class ItemMyPetListBinding implements ViewBinding {
  /**
   * Root cast from the view given to bind, so only a ConstraintLayout root is accepted.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPrice;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemWear;

  @NonNull
  public final TextView itemRenew;

  /**
   * Private, so the only way to get an instance is through bind, which passes views it has already
   * checked for null.
   */
  private ItemMyPetListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemIcon, @NonNull TextView itemName, @NonNull TextView itemPrice, @NonNull TextView itemTime, @NonNull TextView itemWear, @NonNull TextView itemRenew) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemTime = itemTime;
    this.itemWear = itemWear;
    this.itemRenew = itemRenew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyPetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyPetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create fitting layout params. Attaching is
    // left to the next line, so the root can be returned and bound either way.
    View root = inflater.inflate(R.layout.item_my_pet_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyPetListBinding bind(@NonNull View rootView) {
    // For example, if item_time is absent, the first three lookups succeed and id is left at
    // R.id.item_time on the break. The exception message then ends with that ID's full resource
    // name.
    int id;
    missingId: {
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_wear;
      TextView itemWear = ViewBindings.findChildViewById(rootView, id);
      if (itemWear == null) {
        break missingId;
      }

      id = R.id.item_renew;
      TextView itemRenew = ViewBindings.findChildViewById(rootView, id);
      if (itemRenew == null) {
        break missingId;
      }

      return new ItemMyPetListBinding((ConstraintLayout) rootView, itemIcon, itemName, itemPrice, itemTime, itemWear, itemRenew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
