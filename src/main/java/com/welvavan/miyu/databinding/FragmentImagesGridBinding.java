/*
 * Binds the fragment_images_grid layout, whose root is a RelativeLayout, to typed fields for a
 * button, a footer panel and a RecyclerView. inflate creates the view tree and passes its root to
 * bind. bind looks up the three children by id in order and builds the binding only when all are
 * present; otherwise it throws with the missing id's resource name.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class FragmentImagesGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnDir;

  @NonNull
  public final RelativeLayout footerPanel;

  @NonNull
  public final RecyclerView gridview;

  /**
   * Only reached from bind, after each lookup has returned a non-null view.
   */
  private FragmentImagesGridBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnDir, @NonNull RelativeLayout footerPanel,
      @NonNull RecyclerView gridview) {
    this.rootView = rootView;
    this.btnDir = btnDir;
    this.footerPanel = footerPanel;
    this.gridview = gridview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImagesGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentImagesGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view stays the layout root that bind casts; attaching,
    // if requested, is done by hand on the next line, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_images_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImagesGridBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Lookups run in the order btn_dir, footer_panel, gridview, so if several views are missing
    // the error reports the earliest of these.
    missingId: {
      id = R.id.btn_dir;
      AppCompatButton btnDir = ViewBindings.findChildViewById(rootView, id);
      if (btnDir == null) {
        break missingId;
      }

      id = R.id.footer_panel;
      RelativeLayout footerPanel = ViewBindings.findChildViewById(rootView, id);
      if (footerPanel == null) {
        break missingId;
      }

      id = R.id.gridview;
      RecyclerView gridview = ViewBindings.findChildViewById(rootView, id);
      if (gridview == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentImagesGridBinding((RelativeLayout) rootView, btnDir, footerPanel, gridview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
