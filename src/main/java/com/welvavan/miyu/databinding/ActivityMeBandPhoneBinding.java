/*
 * Binds the activity_me_band_phone layout, which has a ConstraintLayout root, to nine typed
 * children: an AppCompatButton, an EditText, two Guidelines, an ImageView and four TextViews.
 * inflate builds the tree from the layout and always routes its root through bind. bind looks each
 * child up by id in a fixed order. If every child is found, bind returns a binding holding them
 * and the root. Otherwise it throws a NullPointerException naming the first id it could not find.
 * The fields are final and public, and they are set once in the private constructor, so callers
 * read views straight from the binding without further lookups.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class ActivityMeBandPhoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnClearPhone;

  @NonNull
  public final TextView btnGetVerificationCode;

  @NonNull
  public final EditText etInputPhone;

  /**
   * Guideline is a View from the ConstraintLayout library, so bind finds it and requires it like
   * any other child; removing it from the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView title;

  private ActivityMeBandPhoneBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnClearPhone, @NonNull TextView btnGetVerificationCode,
      @NonNull EditText etInputPhone, @NonNull Guideline guideline1, @NonNull Guideline guideline3,
      @NonNull ImageView itemBack, @NonNull TextView itemTitle, @NonNull TextView textView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnClearPhone = btnClearPhone;
    this.btnGetVerificationCode = btnGetVerificationCode;
    this.etInputPhone = etInputPhone;
    this.guideline1 = guideline1;
    this.guideline3 = guideline3;
    this.itemBack = itemBack;
    this.itemTitle = itemTitle;
    this.textView = textView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeBandPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeBandPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; the parent only shapes layout params, and
    // the addView below attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_me_band_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeBandPhoneBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every lookup that returns null breaks out of this block, skipping the return. For example,
    // if guideline3 is missing, btnClearPhone through guideline1 are discarded and the message
    // names guideline3 even if item_back or title are also absent.
    missingId: {
      id = R.id.btn_clear_phone;
      // The result is cast to AppCompatButton on assignment, so a view with this id but another
      // class throws a ClassCastException here rather than the missing-view error.
      AppCompatButton btnClearPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPhone == null) {
        break missingId;
      }

      id = R.id.btn_get_verification_code;
      TextView btnGetVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (btnGetVerificationCode == null) {
        break missingId;
      }

      id = R.id.et_input_phone;
      EditText etInputPhone = ViewBindings.findChildViewById(rootView, id);
      if (etInputPhone == null) {
        break missingId;
      }

      id = R.id.guideline1;
      Guideline guideline1 = ViewBindings.findChildViewById(rootView, id);
      if (guideline1 == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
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

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed; the root cast throws a ClassCastException if
      // the layout's root is not a ConstraintLayout.
      return new ActivityMeBandPhoneBinding((ConstraintLayout) rootView, btnClearPhone,
          btnGetVerificationCode, etInputPhone, guideline1, guideline3, itemBack, itemTitle,
          textView, title);
    }
    // id holds the first missing view's id, which is resolved to its resource name so the
    // exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
