/*
 * Binds the activity_my_level view tree to a LinearLayout root and eight typed children, among
 * them a StrokeTextView, a ProgressBar and two RecyclerViews. Both inflate overloads create the
 * views without letting the inflater attach them, then pass the root to bind. bind checks the
 * eight IDs in declaration order and returns a binding only if every one resolves; otherwise it
 * reports the first missing ID in a NullPointerException.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.R;

/**
 * Binds R.layout.activity_my_level, a level page (MyWealthLevelActivity, MyLiveLevelActivity): the current level and its progress, the level table and the rights.
 */
public final class ActivityMyLevelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView levelBack;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final NestedScrollView levelScroll;

  /**
   * Typed as the app's StrokeTextView, so the view under level_current must be that class or a
   * subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final StrokeTextView levelCurrent;

  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView levelNextText;

  @NonNull
  public final RecyclerView levelList;

  @NonNull
  public final RecyclerView levelRights;

  private ActivityMyLevelBinding(@NonNull LinearLayout rootView, @NonNull ImageView levelBack, @NonNull TextView levelTitle, @NonNull NestedScrollView levelScroll, @NonNull StrokeTextView levelCurrent, @NonNull ProgressBar levelProgress, @NonNull TextView levelNextText, @NonNull RecyclerView levelList, @NonNull RecyclerView levelRights) {
    this.rootView = rootView;
    this.levelBack = levelBack;
    this.levelTitle = levelTitle;
    this.levelScroll = levelScroll;
    this.levelCurrent = levelCurrent;
    this.levelProgress = levelProgress;
    this.levelNextText = levelNextText;
    this.levelList = levelList;
    this.levelRights = levelRights;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view by hand means the returned View is the inflated root
    // rather than parent; a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.activity_my_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyLevelBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, and a break leaves it on the failing ID; with level_scroll
    // missing, for instance, level_back and level_title have been found, the exception names
    // level_scroll, and the later IDs are never checked.
    int id;
    missingId: {
      id = R.id.level_back;
      ImageView levelBack = ViewBindings.findChildViewById(rootView, id);
      if (levelBack == null) {
        break missingId;
      }

      id = R.id.level_title;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.level_scroll;
      NestedScrollView levelScroll = ViewBindings.findChildViewById(rootView, id);
      if (levelScroll == null) {
        break missingId;
      }

      id = R.id.level_current;
      StrokeTextView levelCurrent = ViewBindings.findChildViewById(rootView, id);
      if (levelCurrent == null) {
        break missingId;
      }

      id = R.id.level_progress;
      ProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.level_next_text;
      TextView levelNextText = ViewBindings.findChildViewById(rootView, id);
      if (levelNextText == null) {
        break missingId;
      }

      id = R.id.level_list;
      RecyclerView levelList = ViewBindings.findChildViewById(rootView, id);
      if (levelList == null) {
        break missingId;
      }

      id = R.id.level_rights;
      RecyclerView levelRights = ViewBindings.findChildViewById(rootView, id);
      if (levelRights == null) {
        break missingId;
      }

      // The cast runs only after all eight lookups pass, so a root of another type gets a
      // ClassCastException, not the missing-view message.
      return new ActivityMyLevelBinding((LinearLayout) rootView, levelBack, levelTitle, levelScroll, levelCurrent, levelProgress, levelNextText, levelList, levelRights);
    }
    // The labelled block and this local String share the name missingId, which Java allows because
    // labels live in their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
