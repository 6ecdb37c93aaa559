/*
 * Wraps a view tree built from R.layout.fragment_room_action_head and exposes the root plus five
 * descendant views as typed final fields. inflate builds the tree and passes it to bind, and bind
 * can also be called on a tree the caller already holds. bind either finds every view or throws,
 * so a returned instance never carries a null field. Each field is resolved once, when the
 * instance is built.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.welvavan.miyu.R;

/**
 * Binds fragment_room_action_head: the event ranking's header image, tabs, tab indicator and rules.
 */
public final class FragmentRoomActionHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout fragementTab;

  @NonNull
  public final View line;

  @NonNull
  public final TextView rule;

  @NonNull
  public final ImageView topImage;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * Private, so bind is the only way to build an instance, and it does so only after all five
   * lookups have succeeded.
   */
  private FragmentRoomActionHeadBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout fragementTab, @NonNull View line, @NonNull TextView rule, @NonNull ImageView topImage, @NonNull ConstraintLayout topLayout) {
    this.rootView = rootView;
    this.fragementTab = fragementTab;
    this.line = line;
    this.rule = rule;
    this.topImage = topImage;
    this.topLayout = topLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomActionHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomActionHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching, so it returns the layout's own root and not
    // parent. A non-null parent still lets the root's layout attributes be resolved against it.
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.fragment_room_action_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomActionHeadBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.fragement_tab;
      LinearLayout fragementTab = ViewBindings.findChildViewById(rootView, id);
      if (fragementTab == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.top_image;
      ImageView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      return new FragmentRoomActionHeadBinding((ConstraintLayout) rootView, fragementTab, line, rule, topImage, topLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, such as com.welvavan.miyu:id/rule. The lookups
    // run in alphabetical ID order, so only the first missing view in that order is reported.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
