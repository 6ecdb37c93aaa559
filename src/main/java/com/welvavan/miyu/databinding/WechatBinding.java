/*
 * Wraps the wechat layout's root and exposes no child views, so bind does no id lookups and only
 * checks and casts the root.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvavan.miyu.R;

public final class WechatBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private WechatBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WechatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WechatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Uses the same inflate-then-add sequence as above; a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.wechat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WechatBinding bind(@NonNull View rootView) {
    // With no lookups, nothing else would reject a null root, so bind checks it here; a root that
    // is not a ConstraintLayout still fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new WechatBinding((ConstraintLayout) rootView);
  }
}
