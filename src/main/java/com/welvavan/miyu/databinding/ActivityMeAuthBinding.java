/*
 * Binds the activity_me_auth layout to typed fields. inflate builds the tree and passes its root
 * to bind, which finds four required children by id and wraps them with the root. The right-hand
 * item is bound as a TextView, so item_right in the layout must be a TextView or a subclass, or
 * the lookup's assignment throws a ClassCastException. A missing child throws a
 * NullPointerException naming its id, so a binding is returned only when all four are found.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class ActivityMeAuthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final TextView itemRight;

  @NonNull
  public final TextView itemTitle;

  private ActivityMeAuthBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ImageView itemBack,
      @NonNull TextView itemRight, @NonNull TextView itemTitle) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.itemBack = itemBack;
    this.itemRight = itemRight;
    this.itemTitle = itemTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; when attachToParent is true, the addView below does
    // that and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_me_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A failed lookup jumps past the return to the throw, with id still set to that view. For
    // example, if item_title alone is missing, the three views found before it are dropped and the
    // message names item_title.
    missingId: {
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
      TextView itemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRight == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // This cast throws a ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityMeAuthBinding((ConstraintLayout) rootView, fragmentContainer, itemBack,
          itemRight, itemTitle);
    }
    // Resolves the numeric id to its resource name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
