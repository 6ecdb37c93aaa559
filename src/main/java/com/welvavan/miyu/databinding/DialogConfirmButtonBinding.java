/*
 * Gives code that shows dialog_confirm_button typed access to four of its views. The single
 * inflate method creates the layout and passes its root to bind, which looks up title, button,
 * content and confirm in that order. The binding is built only when all four exist; otherwise bind
 * throws a NullPointerException that names the first missing ID.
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

/**
 * Binds dialog_confirm_button: a title with an on/off switch, its explanation and a confirm button.
 */
public final class DialogConfirmButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Typed only as View, so bind accepts whatever view class carries R.id.button.
   */
  @NonNull
  public final View button;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView confirm;

  private DialogConfirmButtonBinding(@NonNull LinearLayout rootView, @NonNull TextView title,
      @NonNull View button, @NonNull TextView content, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.title = title;
    this.button = button;
    this.content = content;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // There is no overload without a parent here. Callers that have no container pass null with
    // attachToParent false, since parent.addView runs only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_confirm_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmButtonBinding bind(@NonNull View rootView) {
    // The first missing view stops the checks, and id then names it in the exception.
    int id;
    // For example, if content is missing, title and button are found, the break leaves id at
    // R.id.content, and confirm is never searched.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.button;
      View button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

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

      return new DialogConfirmButtonBinding((LinearLayout) rootView, title, button, content, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
