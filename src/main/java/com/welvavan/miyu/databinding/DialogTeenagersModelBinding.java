/*
 * Gives typed access to dialog_teenagers_model: three TextViews under a LinearLayout root. Only
 * the three-argument inflate exists here, and it hands the new root to bind. bind returns an
 * instance once all three IDs resolve and throws NullPointerException naming the first that does
 * not.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Binds R.layout.dialog_teenagers_model: the teen-mode prompt's text and its two buttons. */
public final class DialogTeenagersModelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView enterTeenagerModel;

  private DialogTeenagersModelBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull TextView confirm, @NonNull TextView enterTeenagerModel) {
    this.rootView = rootView;
    this.content = content;
    this.confirm = confirm;
    this.enterTeenagerModel = enterTeenagerModel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTeenagersModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent; a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.dialog_teenagers_model, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTeenagersModelBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, which becomes the reported ID when a lookup breaks
    // out of the block.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.enter_teenager_model;
      TextView enterTeenagerModel = ViewBindings.findChildViewById(rootView, id);
      if (enterTeenagerModel == null) {
        break missingId;
      }

      // Needs the root to be a LinearLayout; any other class throws ClassCastException after all
      // lookups succeed.
      return new DialogTeenagersModelBinding((LinearLayout) rootView, content, confirm, enterTeenagerModel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing confirm leaves id at R.id.confirm, so enter_teenager_model is never
    // looked up and the message names confirm.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
