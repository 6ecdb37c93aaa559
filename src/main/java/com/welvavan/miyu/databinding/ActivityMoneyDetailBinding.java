/*
 * Binds the seven child views of the activity_money_detail layout to typed final fields, among
 * them a RadioGroup, two RadioButtons and a ViewPager. Each inflate overload builds the tree and
 * calls bind. bind finds each child by id in a fixed order, then passes the root and children to
 * the private constructor. If a child is missing, it throws an exception naming the first id it
 * could not find.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvavan.miyu.R;

public final class ActivityMoneyDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton getDetailBtn;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RadioButton payDetailBtn;

  /**
   * The two RadioButtons are also fields of their own, so callers can reach them without searching
   * this group.
   */
  @NonNull
  public final RadioGroup radiogroup;

  @NonNull
  public final View selectView;

  /**
   * No adapter is set here; the pager shows no pages until a caller gives it one.
   */
  @NonNull
  public final ViewPager viewpager;

  private ActivityMoneyDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RadioButton getDetailBtn, @NonNull ImageView itemBack, @NonNull TextView itemTitle,
      @NonNull RadioButton payDetailBtn, @NonNull RadioGroup radiogroup,
      @NonNull View selectView, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.getDetailBtn = getDetailBtn;
    this.itemBack = itemBack;
    this.itemTitle = itemTitle;
    this.payDetailBtn = payDetailBtn;
    this.radiogroup = radiogroup;
    this.selectView = selectView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoneyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoneyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attach false, so bind receives the new root rather than the parent;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_money_detail, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws here, since parent is not checked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoneyDetailBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the id last tried is reported.
    int id;
    missingId: {
      // The order decides which id is reported; if both pay_detail_btn and viewpager are missing,
      // the message names pay_detail_btn.
      id = R.id.get_detail_btn;
      RadioButton getDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (getDetailBtn == null) {
        break missingId;
      }

      id = R.id.item_back;
      ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.pay_detail_btn;
      RadioButton payDetailBtn = ViewBindings.findChildViewById(rootView, id);
      if (payDetailBtn == null) {
        break missingId;
      }

      id = R.id.radiogroup;
      RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup == null) {
        break missingId;
      }

      id = R.id.selectView;
      View selectView = ViewBindings.findChildViewById(rootView, id);
      if (selectView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityMoneyDetailBinding((ConstraintLayout) rootView, getDetailBtn, itemBack,
          itemTitle, payDetailBtn, radiogroup, selectView, viewpager);
    }
    // id still holds the id of the failed lookup, so its resource name identifies exactly which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
