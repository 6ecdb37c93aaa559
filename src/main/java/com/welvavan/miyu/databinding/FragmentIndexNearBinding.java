/*
 * Binds the fragment_index_near layout: a FrameLayout holding a ViewStub, an LRecyclerView and an
 * included loading layout. bind resolves those three ids in order. The third view is not stored as
 * it is but wrapped by LayoutLoadingBinding.bind, so its children are reached through a nested
 * binding. Any id that is not found ends the labeled block and raises a NullPointerException
 * naming it.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.welvavan.miyu.R;

public final class FragmentIndexNearBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ViewStub replaces itself in its parent when inflated, so this field refers to the stub, not
   * to the layout it inflates.
   */
  @NonNull
  public final ViewStub errorEmpty;

  @NonNull
  public final LRecyclerView lrvList;

  /**
   * Nested binding for the included loading layout, built in bind from the view with id
   * vs_one_to_one_loading.
   */
  @NonNull
  public final LayoutLoadingBinding vsOneToOneLoading;

  private FragmentIndexNearBinding(@NonNull FrameLayout rootView, @NonNull ViewStub errorEmpty,
      @NonNull LRecyclerView lrvList, @NonNull LayoutLoadingBinding vsOneToOneLoading) {
    this.rootView = rootView;
    this.errorEmpty = errorEmpty;
    this.lrvList = lrvList;
    this.vsOneToOneLoading = vsOneToOneLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexNearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexNearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the FrameLayout root; if attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.fragment_index_near, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexNearBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.error_empty;
      ViewStub errorEmpty = ViewBindings.findChildViewById(rootView, id);
      if (errorEmpty == null) {
        break missingId;
      }

      id = R.id.lrv_list;
      LRecyclerView lrvList = ViewBindings.findChildViewById(rootView, id);
      if (lrvList == null) {
        break missingId;
      }

      id = R.id.vs_one_to_one_loading;
      // Looked up as a plain View because only its presence is checked here;
      // LayoutLoadingBinding.bind then binds its contents.
      View vsOneToOneLoading = ViewBindings.findChildViewById(rootView, id);
      if (vsOneToOneLoading == null) {
        break missingId;
      }
      LayoutLoadingBinding binding_vsOneToOneLoading = LayoutLoadingBinding.bind(vsOneToOneLoading);

      // Throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentIndexNearBinding((FrameLayout) rootView, errorEmpty, lrvList,
          binding_vsOneToOneLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
