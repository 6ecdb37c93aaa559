/*
 * Holds typed references to the six child views of the item_task_award layout: an image view, four
 * text views and a progress bar, under a LinearLayout root. Both inflate overloads build the view
 * tree and pass it to bind. bind resolves the IDs one by one and constructs the object only when
 * all six are found; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Binds R.layout.item_task_award, one task (TaskItemAdapter): icon, title, intro, prize, and the progress bar that is also the claim button.
 */
public final class ItemTaskAwardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemIcon;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemIntro;

  @NonNull
  public final TextView itemPrizeText;

  @NonNull
  public final ProgressBar itemProgressbar;

  @NonNull
  public final TextView itemButtonText;

  private ItemTaskAwardBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemIcon, @NonNull TextView itemTitle, @NonNull TextView itemIntro, @NonNull TextView itemPrizeText, @NonNull ProgressBar itemProgressbar, @NonNull TextView itemButtonText) {
    this.rootView = rootView;
    this.itemIcon = itemIcon;
    this.itemTitle = itemTitle;
    this.itemIntro = itemIntro;
    this.itemPrizeText = itemPrizeText;
    this.itemProgressbar = itemProgressbar;
    this.itemButtonText = itemButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskAwardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskAwardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return this layout's root, which bind
    // needs, rather than the parent. The flag is applied afterwards by addView.
    View root = inflater.inflate(R.layout.item_task_award, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskAwardBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved, so a break leaves it on the first view not found,
    // and the exception then names that view.
    int id;
    missingId: {
      // The order is icon, title, intro, prize, progress bar, then button text. Example: if
      // item_prize_text and item_button_text are both absent, the check stops at item_prize_text
      // and only that one is reported.
      id = R.id.item_icon;
      ImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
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

      id = R.id.item_prize_text;
      TextView itemPrizeText = ViewBindings.findChildViewById(rootView, id);
      if (itemPrizeText == null) {
        break missingId;
      }

      id = R.id.item_progressbar;
      // The result is assigned to a ProgressBar, so a view under this ID of any other class makes
      // bind throw ClassCastException.
      ProgressBar itemProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (itemProgressbar == null) {
        break missingId;
      }

      id = R.id.item_button_text;
      TextView itemButtonText = ViewBindings.findChildViewById(rootView, id);
      if (itemButtonText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ItemTaskAwardBinding((LinearLayout) rootView, itemIcon, itemTitle, itemIntro, itemPrizeText, itemProgressbar, itemButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
