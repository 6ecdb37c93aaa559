/*
 * Gives the apprentice dialog typed access to its three views. inflate creates
 * dialog_apprentice_layout with no parent, and bind looks up the three IDs in order. It builds the
 * binding only if all three are found; otherwise it throws a NullPointerException that names the
 * first missing ID.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Binds R.layout.dialog_apprentice_layout: the inviter code field, the scan button and the confirm button. */
public final class DialogApprenticeLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText inviteSecondCodeEdit;

  /**
   * Held as plain View, so any view class under invite_second_code satisfies bind.
   */
  @NonNull
  public final View inviteSecondCode;

  @NonNull
  public final View inviteConfirm;

  private DialogApprenticeLayoutBinding(@NonNull LinearLayout rootView, @NonNull EditText inviteSecondCodeEdit,
      @NonNull View inviteSecondCode, @NonNull View inviteConfirm) {
    this.rootView = rootView;
    this.inviteSecondCodeEdit = inviteSecondCodeEdit;
    this.inviteSecondCode = inviteSecondCode;
    this.inviteConfirm = inviteConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApprenticeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the only inflate overload. With a null parent, the root's layout_ attributes produce
    // no LayoutParams, and attaching the root to a container is left to the caller.
    return bind(inflater.inflate(R.layout.dialog_apprentice_layout, null, false));
  }

  @NonNull
  public static DialogApprenticeLayoutBinding bind(@NonNull View rootView) {
    int id;
    // For example, if invite_confirm is missing, the first two lookups succeed, the break leaves
    // id at R.id.invite_confirm, and the exception names it.
    missingId: {
      id = R.id.invite_second_code_edit;
      EditText inviteSecondCodeEdit = ViewBindings.findChildViewById(rootView, id);
      if (inviteSecondCodeEdit == null) {
        break missingId;
      }

      id = R.id.invite_second_code;
      View inviteSecondCode = ViewBindings.findChildViewById(rootView, id);
      if (inviteSecondCode == null) {
        break missingId;
      }

      id = R.id.invite_confirm;
      View inviteConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inviteConfirm == null) {
        break missingId;
      }

      return new DialogApprenticeLayoutBinding((LinearLayout) rootView, inviteSecondCodeEdit, inviteSecondCode,
          inviteConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
