/*
 * Binds the fragment_inviter_user layout: a RelativeLayout root holding a ViewStub, a recycler
 * list and an included loading layout. As with the other bindings, inflate builds the tree and
 * calls bind, and bind looks up each id in turn, throwing NullPointerException with that id's
 * resource name on the first one missing. The included layout is wrapped in its own
 * LayoutLoadingBinding rather than exposed as a raw view.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.welvavan.miyu.R;

public final class FragmentInviterUserBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewStub errorEmpty;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final LRecyclerView lrvOneToOneList;

  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private FragmentInviterUserBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewStub errorEmpty, @NonNull RelativeLayout layout,
      @NonNull LRecyclerView lrvOneToOneList, @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.errorEmpty = errorEmpty;
    this.layout = layout;
    this.lrvOneToOneList = lrvOneToOneList;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInviterUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInviterUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_inviter_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInviterUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_empty;
      // The stub is bound uninflated; once inflated, a ViewStub removes itself from the hierarchy,
      // so errorEmpty then refers to a detached view.
      ViewStub errorEmpty = ViewBindings.findChildViewById(rootView, id);
      if (errorEmpty == null) {
        break missingId;
      }

      // layout is the root itself, reached by a cast with no id lookup, so it can never be
      // missing. A non-RelativeLayout root throws ClassCastException here, and the root is cast
      // again for the constructor.
      RelativeLayout layout = (RelativeLayout) rootView;

      id = R.id.lrv_one_to_one_list;
      LRecyclerView lrvOneToOneList = ViewBindings.findChildViewById(rootView, id);
      if (lrvOneToOneList == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      View vsOneToOneLoading = ViewBindings.findChildViewById(rootView, id);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      // The view found under vs_one_to_one_loading is the root of an included layout. It is passed
      // to LayoutLoadingBinding.bind, which gives typed access to that layout's own children.
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      return new FragmentInviterUserBinding((RelativeLayout) rootView, errorEmpty, layout,
          lrvOneToOneList, binding_vsOneToOneLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
