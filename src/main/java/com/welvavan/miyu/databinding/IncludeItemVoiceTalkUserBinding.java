/*
 * Wraps an already inflated include_item_voice_talk_user view: bind finds its one required
 * ImageView and keeps it with the root FrameLayout, and since only bind is offered, the caller
 * supplies the view.
 */
package com.welvavan.miyu.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Binds R.layout.include_item_voice_talk_user: the avatar of one user talking in a voice room row. */
public final class IncludeItemVoiceTalkUserBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView itemTalkUser1;

  private IncludeItemVoiceTalkUserBinding(@NonNull FrameLayout rootView, @NonNull ImageView itemTalkUser1) {
    this.rootView = rootView;
    this.itemTalkUser1 = itemTalkUser1;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemVoiceTalkUserBinding bind(@NonNull View rootView) {
    int id = R.id.item_talk_user_1;
    ImageView itemTalkUser1 = ViewBindings.findChildViewById(rootView, id);
    if (itemTalkUser1 == null) {
      // Reached only when the lookup returned null; getResourceName turns the numeric ID into a
      // readable resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the given root is not a FrameLayout.
    return new IncludeItemVoiceTalkUserBinding((FrameLayout) rootView, itemTalkUser1);
  }
}
