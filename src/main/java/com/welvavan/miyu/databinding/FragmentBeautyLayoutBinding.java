/*
 * Holds the inflated R.layout.fragment_beauty_layout hierarchy, exposing nine child views as
 * public final fields and the ConstraintLayout root through getRoot. Both inflate overloads end in
 * bind, and bind can also be given a root that was inflated elsewhere. bind looks up every child
 * by id and builds the object only when all of them are found, so no field is ever null on an
 * existing instance.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * The constructor is private, so bind is the only way to get an instance; it stores the view
 * references it is handed.
 */
public final class FragmentBeautyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBeauty;

  @NonNull
  public final TextView btnFilter;

  @NonNull
  public final TextView changeBeauty;

  @NonNull
  public final TextView itemNumber;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SeekBar sbSeekBar;

  @NonNull
  public final TextView title;

  private FragmentBeautyLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBeauty, @NonNull TextView btnFilter, @NonNull TextView changeBeauty,
      @NonNull TextView itemNumber, @NonNull View line, @NonNull View line2,
      @NonNull RecyclerView recyclerView, @NonNull SeekBar sbSeekBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.btnBeauty = btnBeauty;
    this.btnFilter = btnFilter;
    this.changeBeauty = changeBeauty;
    this.itemNumber = itemNumber;
    this.line = line;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.sbSeekBar = sbSeekBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBeautyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBeautyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed to the inflater as false, so parent only supplies layout
    // parameters and the view is added by hand just below; a true flag with a null parent fails at
    // addView with a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_beauty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBeautyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so when a lookup returns null and the block is left, id still
    // holds the first missing view in the order listed; if btn_beauty exists but btn_filter does
    // not, the message names R.id.btn_filter.
    missingId: {
      id = R.id.btn_beauty;
      // The lookup's type is taken from the assignment, so a view with this id that is not a
      // TextView throws ClassCastException here instead of leaving the block.
      TextView btnBeauty = ViewBindings.findChildViewById(rootView, id);
      if (btnBeauty == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      TextView btnFilter = ViewBindings.findChildViewById(rootView, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.change_beauty;
      TextView changeBeauty = ViewBindings.findChildViewById(rootView, id);
      if (changeBeauty == null) {
        break missingId;
      }

      id = R.id.item_number;
      TextView itemNumber = ViewBindings.findChildViewById(rootView, id);
      if (itemNumber == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.sb_seek_bar;
      SeekBar sbSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sbSeekBar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root itself must be a ConstraintLayout or
      // this cast throws.
      return new FragmentBeautyLayoutBinding((ConstraintLayout) rootView, btnBeauty, btnFilter,
          changeBeauty, itemNumber, line, line2, recyclerView, sbSeekBar, title);
    }
    // Converts the numeric id left by the failed step into its resource name so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
