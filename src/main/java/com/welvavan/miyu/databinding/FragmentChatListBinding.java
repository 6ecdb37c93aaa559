/*
 * Wraps the fragment_chat_list layout, whose root is a LinearLayout, in an object that holds three
 * text views and a RecyclerView. Both inflate overloads inflate the layout and pass its root to
 * bind. bind resolves the four IDs in order and either returns a binding or throws for the first
 * missing view.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Binds R.layout.fragment_chat_list: the message tab's title actions, the list and its empty text. */
public final class FragmentChatListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the root to LinearLayout, so a root of another type fails
   * there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatListClear;

  @NonNull
  public final TextView chatListEmpty;

  @NonNull
  public final TextView chatListReadAll;

  /**
   * Only found here. No adapter or layout manager is attached by this class.
   */
  @NonNull
  public final RecyclerView chatListRecycler;

  private FragmentChatListBinding(@NonNull LinearLayout rootView, @NonNull TextView chatListClear,
      @NonNull TextView chatListEmpty, @NonNull TextView chatListReadAll,
      @NonNull RecyclerView chatListRecycler) {
    this.rootView = rootView;
    this.chatListClear = chatListClear;
    this.chatListEmpty = chatListEmpty;
    this.chatListReadAll = chatListReadAll;
    this.chatListRecycler = chatListRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout root. The parent, if any,
    // only supplies its layout parameters.
    View root = inflater.inflate(R.layout.fragment_chat_list, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatListBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup. When a break leaves the block, that is the ID that came
    // back null, and the code after the block reads it for the message.
    int id;
    missingId: {
      id = R.id.chat_list_clear;
      // findChildViewById searches descendants of rootView only. The result is cast to TextView
      // here, so another class under this ID throws ClassCastException.
      TextView chatListClear = ViewBindings.findChildViewById(rootView, id);
      if (chatListClear == null) {
        break missingId;
      }

      id = R.id.chat_list_empty;
      TextView chatListEmpty = ViewBindings.findChildViewById(rootView, id);
      if (chatListEmpty == null) {
        break missingId;
      }

      id = R.id.chat_list_read_all;
      TextView chatListReadAll = ViewBindings.findChildViewById(rootView, id);
      if (chatListReadAll == null) {
        break missingId;
      }

      id = R.id.chat_list_recycler;
      RecyclerView chatListRecycler = ViewBindings.findChildViewById(rootView, id);
      if (chatListRecycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new FragmentChatListBinding((LinearLayout) rootView, chatListClear, chatListEmpty,
          chatListReadAll, chatListRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If chat_list_clear is found but chat_list_empty is not, the message names chat_list_empty
    // and the last two IDs are never looked up.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
