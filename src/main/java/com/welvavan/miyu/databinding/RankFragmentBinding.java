/*
 * Wraps the ranking fragment layout, whose root is a LinearLayout, and exposes its banner, title
 * bar, tab container, pager, divider and horizontal scroller as typed fields. Callers either
 * inflate a fresh copy or bind an existing tree. Both paths end in bind, which checks that every
 * required child exists before building the instance.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BannerView;

public final class RankFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BannerView bannerLayout;

  @NonNull
  public final ConstraintLayout flTitle;

  @NonNull
  public final LinearLayout fragementTab;

  @NonNull
  public final ViewPager fragementViewpager;

  /**
   * Declared as a plain View, so whatever widget class carries this id in the layout is accepted
   * without a type mismatch.
   */
  @NonNull
  public final View line;

  @NonNull
  public final HorizontalScrollView top;

  private RankFragmentBinding(@NonNull LinearLayout rootView, @NonNull BannerView bannerLayout,
      @NonNull ConstraintLayout flTitle, @NonNull LinearLayout fragementTab,
      @NonNull ViewPager fragementViewpager, @NonNull View line,
      @NonNull HorizontalScrollView top) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.flTitle = flTitle;
    this.fragementTab = fragementTab;
    this.fragementViewpager = fragementViewpager;
    this.line = line;
    this.top = top;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the layout root's own layout attributes are not turned
    // into layout params and the returned view starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RankFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies layout params, and the
    // addView below does the attaching. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.rank_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RankFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the listed order and stop at the first missing one, so only that single id is
    // reported even when several are absent.
    missingId: {
      id = R.id.banner_layout;
      BannerView bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.fl_title;
      ConstraintLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      id = R.id.fragement_tab;
      LinearLayout fragementTab = ViewBindings.findChildViewById(rootView, id);
      if (fragementTab == null) {
        break missingId;
      }

      id = R.id.fragement_viewpager;
      ViewPager fragementViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragementViewpager == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.top;
      HorizontalScrollView top = ViewBindings.findChildViewById(rootView, id);
      if (top == null) {
        break missingId;
      }

      // The cast needs the bound view to be a LinearLayout. It runs only after all six children
      // were found, so a wrong root type surfaces as ClassCastException rather than the
      // missing-view message.
      return new RankFragmentBinding((LinearLayout) rootView, bannerLayout, flTitle, fragementTab,
          fragementViewpager, line, top);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
