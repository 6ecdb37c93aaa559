/*
 * Holds typed references to the three child views of the item_my_level layout, built either by
 * inflating that layout or by binding a view tree that already exists. Both inflate overloads end
 * in bind. bind looks up each ID in turn and stops at the first one it cannot find, so a binding
 * exists only when all three views were present.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.R;

/**
 * Binds R.layout.item_my_level, one row of the level table (MyLevelAdapter): level badge, what it needs, its rate.
 */
public final class ItemMyLevelBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the given view to LinearLayout after its lookups, so a
   * root of another type fails with ClassCastException and no binding is made.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as the app's StrokeTextView, so the assignment in bind throws ClassCastException if
   * the view at item_level is some other type.
   */
  @NonNull
  public final StrokeTextView itemLevel;

  @NonNull
  public final TextView itemCoin;

  @NonNull
  public final TextView itemRate;

  private ItemMyLevelBinding(@NonNull LinearLayout rootView, @NonNull StrokeTextView itemLevel, @NonNull TextView itemCoin, @NonNull TextView itemRate) {
    this.rootView = rootView;
    this.itemLevel = itemLevel;
    this.itemCoin = itemCoin;
    this.itemRate = itemRate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params for the root.
    // The view is then added by hand only when asked, and a true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_my_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyLevelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_level;
      StrokeTextView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
        break missingId;
      }

      id = R.id.item_coin;
      TextView itemCoin = ViewBindings.findChildViewById(rootView, id);
      if (itemCoin == null) {
        break missingId;
      }

      id = R.id.item_rate;
      TextView itemRate = ViewBindings.findChildViewById(rootView, id);
      if (itemRate == null) {
        break missingId;
      }

      return new ItemMyLevelBinding((LinearLayout) rootView, itemLevel, itemCoin, itemRate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
