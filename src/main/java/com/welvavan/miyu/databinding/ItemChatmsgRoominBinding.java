/*
 * Gives typed access to the single Compose host view in the item_chatmsg_roomin layout, either by
 * inflating the layout or by wrapping a view already inflated. Both inflate overloads end in bind.
 * bind looks up the ComposeView by ID and throws a NullPointerException naming that ID if the view
 * is absent, so a built binding never holds a null view.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Binds item_chatmsg_roomin: the entry line and other badge lines, drawn by Compose (RoomOtherMsgContent).
 */
public final class ItemChatmsgRoominBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot as a LinearLayout; bind casts the passed view to
   * that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  private ItemChatmsgRoominBinding(@NonNull LinearLayout rootView, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatmsgRoominBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatmsgRoominBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so it only supplies layout params and the
    // root is not added. The addView just below attaches it only when asked, and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_chatmsg_roomin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatmsgRoominBinding bind(@NonNull View rootView) {
    // The first missing view stops the checks, and id then names it in the exception.
    int id;
    missingId: {
      id = R.id.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      return new ItemChatmsgRoominBinding((LinearLayout) rootView, composeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
