/*
 * Gives the rate screen typed access to five of its views. An inflate method creates the layout
 * and hands its root to bind, which looks up each view by ID in a fixed order and builds the
 * binding only once all five are found. The first ID not found stops bind with a
 * NullPointerException that names it, so a layout edit that drops or renames an ID fails when the
 * screen binds rather than at the first use of the field.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Binds R.layout.activity_rate (RateActivity): the tasks and anchor split tabs, the task list's container and the split tasks' list.
 */
public final class ActivityRateBinding implements ViewBinding {
  /**
   * bind casts the view it receives to LinearLayout, so a layout whose root is another type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView rateBack;

  @NonNull
  public final TextView rateTabTask;

  @NonNull
  public final TextView rateTabRate;

  @NonNull
  public final FrameLayout rateTaskContainer;

  @NonNull
  public final RecyclerView rateList;

  private ActivityRateBinding(@NonNull LinearLayout rootView, @NonNull ImageView rateBack, @NonNull TextView rateTabTask, @NonNull TextView rateTabRate, @NonNull FrameLayout rateTaskContainer, @NonNull RecyclerView rateList) {
    this.rootView = rootView;
    this.rateBack = rateBack;
    this.rateTabTask = rateTabTask;
    this.rateTabRate = rateTabRate;
    this.rateTaskContainer = rateTaskContainer;
    this.rateList = rateList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent build LayoutParams from the root's layout_ attributes
    // while inflate still returns the layout's own root; with true it would return parent, and
    // bind would search from the wrong view.
    View root = inflater.inflate(R.layout.activity_rate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRateBinding bind(@NonNull View rootView) {
    int id;
    // For example, if rate_tab_rate is absent, the rate_back and rate_tab_task lookups pass, the
    // break leaves id at R.id.rate_tab_rate, and the exception names that entry.
    missingId: {
      id = R.id.rate_back;
      ImageView rateBack = ViewBindings.findChildViewById(rootView, id);
      if (rateBack == null) {
        break missingId;
      }

      id = R.id.rate_tab_task;
      TextView rateTabTask = ViewBindings.findChildViewById(rootView, id);
      if (rateTabTask == null) {
        break missingId;
      }

      id = R.id.rate_tab_rate;
      TextView rateTabRate = ViewBindings.findChildViewById(rootView, id);
      if (rateTabRate == null) {
        break missingId;
      }

      id = R.id.rate_task_container;
      FrameLayout rateTaskContainer = ViewBindings.findChildViewById(rootView, id);
      if (rateTaskContainer == null) {
        break missingId;
      }

      id = R.id.rate_list;
      RecyclerView rateList = ViewBindings.findChildViewById(rootView, id);
      if (rateList == null) {
        break missingId;
      }

      return new ActivityRateBinding((LinearLayout) rootView, rateBack, rateTabTask, rateTabRate, rateTaskContainer, rateList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
