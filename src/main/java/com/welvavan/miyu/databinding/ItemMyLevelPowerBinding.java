/*
 * Gives typed access to the background view and three text views of the item_my_level_power
 * layout. Callers either inflate the layout through one of the inflate overloads or hand an
 * already inflated tree to bind. Both paths meet in bind, which returns a binding only when every
 * looked-up view exists.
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

import com.welvavan.miyu.R;

/**
 * Binds R.layout.item_my_level_power, one numbered level right (MyLevelPowerAdapter).
 */
public final class ItemMyLevelPowerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so callers get only View methods on it, such as background and
   * visibility.
   */
  @NonNull
  public final View itemBg;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemIntro;

  private ItemMyLevelPowerBinding(@NonNull LinearLayout rootView, @NonNull View itemBg, @NonNull TextView itemNumber, @NonNull TextView itemTitle, @NonNull TextView itemIntro) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemNumber = itemNumber;
    this.itemTitle = itemTitle;
    this.itemIntro = itemIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyLevelPowerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyLevelPowerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_level_power, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyLevelPowerBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup leave with a single break. Falling out of the
    // block reaches the throw, while the success path returns from inside it.
    missingId: {
      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_number;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_intro;
      TextView itemIntro = ViewBindings.findChildViewById(rootView, id);
      if (itemIntro == null) {
        break missingId;
      }

      return new ItemMyLevelPowerBinding((LinearLayout) rootView, itemBg, itemNumber, itemTitle, itemIntro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
