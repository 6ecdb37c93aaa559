/*
 * Gives code that shows dialog_gift_chat_view typed access to its ChatGiftView. inflate creates
 * the layout, and bind finds the single view by ID, throwing a NullPointerException that names the
 * ID when the view is absent.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.common.im.gift.ChatGiftView;

/** Binds R.layout.dialog_gift_chat_view: the chat's gift panel. */
public final class DialogGiftChatViewBinding implements ViewBinding {
  /**
   * bind casts the received view to FrameLayout, so the layout's root must be that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ChatGiftView giftPickView;

  private DialogGiftChatViewBinding(@NonNull FrameLayout rootView, @NonNull ChatGiftView giftPickView) {
    this.rootView = rootView;
    this.giftPickView = giftPickView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGiftChatViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGiftChatViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_gift_chat_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGiftChatViewBinding bind(@NonNull View rootView) {
    // With only one lookup, bind throws directly instead of using a labeled block with break.
    int id = R.id.gift_pick_view;
    ChatGiftView giftPickView = ViewBindings.findChildViewById(rootView, id);
    if (giftPickView == null) {
      // getResourceName gives the package:type/entry name, so the message ends with
      // gift_pick_view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new DialogGiftChatViewBinding((FrameLayout) rootView, giftPickView);
  }
}
