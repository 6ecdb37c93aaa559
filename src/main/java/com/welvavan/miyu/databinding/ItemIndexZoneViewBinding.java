/*
 * Binds the two-view item layout: an optional inflate step feeds bind, which fetches the
 * background view and the text view by id and fails fast on the first one missing.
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

public final class ItemIndexZoneViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View itemBg;

  @NonNull
  public final TextView itemContent;

  private ItemIndexZoneViewBinding(@NonNull ConstraintLayout rootView, @NonNull View itemBg,
      @NonNull TextView itemContent) {
    this.rootView = rootView;
    this.itemBg = itemBg;
    this.itemContent = itemContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndexZoneViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexZoneViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added to parent by hand afterwards, so bind always
    // receives the item root. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_index_zone_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexZoneViewBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error below, which reports the last looked-up id.
    int id;
    missingId: {
      // item_bg is checked before item_content. If both are missing, the error names item_bg.
      id = R.id.item_bg;
      View itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups have passed.
      return new ItemIndexZoneViewBinding((ConstraintLayout) rootView, itemBg, itemContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
