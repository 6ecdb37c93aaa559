/*
 * Holds typed references to five children of the room_bottom_bar layout under a LinearLayout root:
 * four text views and one image view. The inflate overloads create the tree and hand it to bind.
 * bind finds room_input, room_motion, room_mic, room_gift and room_more in that order and
 * constructs the binding only when all five are present.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Binds room_bottom_bar: the room's chat input, motion, mic, gift and More buttons.
 */
public final class RoomBottomBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView roomInput;

  @NonNull
  public final TextView roomMotion;

  @NonNull
  public final TextView roomMic;

  @NonNull
  public final TextView roomGift;

  /**
   * The only ImageView here; the other four are TextViews. A layout that gives any of these IDs a
   * different view class makes bind throw ClassCastException at the assignment.
   */
  @NonNull
  public final ImageView roomMore;

  private RoomBottomBarBinding(@NonNull LinearLayout rootView, @NonNull TextView roomInput, @NonNull TextView roomMotion, @NonNull TextView roomMic, @NonNull TextView roomGift,
      @NonNull ImageView roomMore) {
    this.rootView = rootView;
    this.roomInput = roomInput;
    this.roomMotion = roomMotion;
    this.roomMic = roomMic;
    this.roomGift = roomGift;
    this.roomMore = roomMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the inflater returns this layout's root rather than the parent. The
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.room_bottom_bar, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomBottomBarBinding bind(@NonNull View rootView) {
    // The first missing view stops the checks, and id then names it in the exception.
    int id;
    missingId: {
      id = R.id.room_input;
      TextView roomInput = ViewBindings.findChildViewById(rootView, id);
      if (roomInput == null) {
        break missingId;
      }

      id = R.id.room_motion;
      TextView roomMotion = ViewBindings.findChildViewById(rootView, id);
      if (roomMotion == null) {
        break missingId;
      }

      id = R.id.room_mic;
      TextView roomMic = ViewBindings.findChildViewById(rootView, id);
      if (roomMic == null) {
        break missingId;
      }

      id = R.id.room_gift;
      TextView roomGift = ViewBindings.findChildViewById(rootView, id);
      if (roomGift == null) {
        break missingId;
      }

      // Example: if the first four views exist but room_more does not, the break leaves id at
      // R.id.room_more, and the message names it.
      id = R.id.room_more;
      ImageView roomMore = ViewBindings.findChildViewById(rootView, id);
      if (roomMore == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException.
      return new RoomBottomBarBinding((LinearLayout) rootView, roomInput, roomMotion, roomMic, roomGift, roomMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
