/*
 * Binds the activity_black_list layout: inflate builds the hierarchy, and bind looks up the seven
 * required child views by ID and wraps them with the ConstraintLayout root. Any missing view stops
 * bind at the first failure and throws with that view's resource name, so an instance exists only
 * when every field is set.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * The ID names here match ones in other bindings but not their types: itemRight is an ImageView
 * and search is a TextView in this layout.
 */
public final class ActivityBlackListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView clean;

  @NonNull
  public final EditText editText;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final ImageView itemRight;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView search;

  /**
   * Called only from bind after every lookup has succeeded. The argument order must match the
   * field order.
   */
  private ActivityBlackListBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView clean,
      @NonNull EditText editText, @NonNull FrameLayout fragmentContainer,
      @NonNull ImageView itemBack, @NonNull ImageView itemRight, @NonNull TextView itemTitle,
      @NonNull TextView search) {
    this.rootView = rootView;
    this.clean = clean;
    this.editText = editText;
    this.fragmentContainer = fragmentContainer;
    this.itemBack = itemBack;
    this.itemRight = itemRight;
    this.itemTitle = itemTitle;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so root is the layout's own root, then attaches it
    // separately when asked.
    View root = inflater.inflate(R.layout.activity_black_list, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlackListBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up, so the error path can name the first missing view.
    int id;
    missingId: {
      id = R.id.clean;
      ImageView clean = ViewBindings.findChildViewById(rootView, id);
      if (clean == null) {
        break missingId;
      }

      id = R.id.edit_text;
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.item_back;
      ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
        break missingId;
      }

      id = R.id.item_right;
      ImageView itemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRight == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Reached only if all seven lookups found a view. The cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityBlackListBinding((ConstraintLayout) rootView, clean, editText,
          fragmentContainer, itemBack, itemRight, itemTitle, search);
    }
    // Converts the failed ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
