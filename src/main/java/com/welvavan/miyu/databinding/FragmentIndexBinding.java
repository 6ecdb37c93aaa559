/*
 * Binds the fragment_index layout to typed fields under a ConstraintLayout root: three image
 * views, a plain view, a horizontal scroll view, a linear layout and a NoScrollViewPager. inflate
 * inflates the resource and defers to bind. bind resolves each id in a fixed order inside a
 * labeled block and returns a binding only when all seven are found. A missing view exits the
 * block and becomes a NullPointerException naming that id.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.NoScrollViewPager;

public final class FragmentIndexBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView event;

  /**
   * Typed as View, so bind accepts a view of any class carrying the line id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final ImageView rank;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final LinearLayout tabIndex;

  @NonNull
  public final NoScrollViewPager viewPager;

  /**
   * Private, so instances exist only after bind has found every view.
   */
  private FragmentIndexBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView event,
      @NonNull View line, @NonNull ImageView rank, @NonNull ImageView rightIcon,
      @NonNull HorizontalScrollView scrollView, @NonNull LinearLayout tabIndex,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.event = event;
    this.line = line;
    this.rank = rank;
    this.rightIcon = rightIcon;
    this.scrollView = scrollView;
    this.tabIndex = tabIndex;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater) {
    // Example: inflate(inflater) behaves as inflate(inflater, null, false), returning a binding
    // whose root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root rather than the parent.
    View root = inflater.inflate(R.layout.fragment_index, parent, false);
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIndexBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Example: if right_icon is absent, event, line and rank resolve, the fourth check breaks out
    // with id set to R.id.right_icon, and the message names that id; scroll_view and the later ids
    // are never looked up.
    missingId: {
      id = R.id.event;
      ImageView event = ViewBindings.findChildViewById(rootView, id);
      if (event == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rank;
      ImageView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tab_index;
      LinearLayout tabIndex = ViewBindings.findChildViewById(rootView, id);
      if (tabIndex == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // The generic lookup result is cast to the declared local type, so a view with this id that
      // is not a NoScrollViewPager fails with ClassCastException.
      NoScrollViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentIndexBinding((ConstraintLayout) rootView, event, line, rank, rightIcon,
          scrollView, tabIndex, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
