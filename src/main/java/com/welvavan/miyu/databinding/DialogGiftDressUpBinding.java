/*
 * Gives code that shows dialog_gift_dress_up typed access to its GiftDressUpView. inflate creates
 * the layout, optionally adds it to a parent, and passes the root to bind, which finds the view by
 * ID or throws a NullPointerException that names that ID.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.modules.dressup.GiftDressUpView;

/**
 * Binds dialog_gift_dress_up: the dress-up panel that GiftDressUpDialog shows.
 */
public final class DialogGiftDressUpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the same gift_pick_view ID as the chat gift binding's field, but typed as
   * GiftDressUpView; a view of another class under that ID makes bind throw ClassCastException.
   */
  @NonNull
  public final GiftDressUpView giftPickView;

  private DialogGiftDressUpBinding(@NonNull ConstraintLayout rootView, @NonNull GiftDressUpView giftPickView) {
    this.rootView = rootView;
    this.giftPickView = giftPickView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftDressUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftDressUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends LayoutParams without attaching, so the root passed to bind is the layout's own.
    View root = inflater.inflate(R.layout.dialog_gift_dress_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftDressUpBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, the break can only leave id at R.id.gift_pick_view, so the exception always
    // names that ID.
    missingId: {
      id = R.id.gift_pick_view;
      GiftDressUpView giftPickView = ViewBindings.findChildViewById(rootView, id);
      if (giftPickView == null) {
        break missingId;
      }

      return new DialogGiftDressUpBinding((ConstraintLayout) rootView, giftPickView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
