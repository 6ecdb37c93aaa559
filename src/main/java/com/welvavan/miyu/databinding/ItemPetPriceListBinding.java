/*
 * Binds the item_pet_price_list layout, which holds one required text view under a
 * ConstraintLayout root. inflate creates the tree and calls bind, which either wraps the found
 * view or throws an exception naming the missing ID.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Binds item_pet_price_list: one price (days and coins) of the price chooser.
 */
public final class ItemPetPriceListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The single field that bind fills. If item_price is not under the given root, no binding is
   * created and the NullPointerException names R.id.item_price.
   */
  @NonNull
  public final TextView itemPrice;

  private ItemPetPriceListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemPrice) {
    this.rootView = rootView;
    this.itemPrice = itemPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root with its concrete ConstraintLayout type instead of the plain View that the
    // interface declares.
    return rootView;
  }

  @NonNull
  public static ItemPetPriceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPetPriceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pet_price_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPetPriceListBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, the break leads straight to the throw below.
    missingId: {
      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      return new ItemPetPriceListBinding((ConstraintLayout) rootView, itemPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
