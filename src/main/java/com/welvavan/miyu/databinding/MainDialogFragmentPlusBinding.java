/*
 * Holds typed references to the MotionLayout root of main_dialog_fragment_plus and four of its
 * children, all typed as plain View. Its one inflate overload builds the tree and passes it to
 * bind. bind resolves close, dynamic, my_room and start_live in that order and builds the object
 * only when all four are found.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Binds R.layout.main_dialog_fragment_plus: the "+" sheet's animated entries and its close button. */
public final class MainDialogFragmentPlusBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  /**
   * The same object as rootView, exposed publicly under a second name rather than found by a
   * separate child lookup.
   */
  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final View close;

  @NonNull
  public final View dynamic;

  @NonNull
  public final View myRoom;

  @NonNull
  public final View startLive;

  private MainDialogFragmentPlusBinding(@NonNull MotionLayout rootView, @NonNull View close,
      @NonNull View dynamic, @NonNull View myRoom, @NonNull View startLive) {
    this.rootView = rootView;
    // motionLayout is set from the root rather than found by ID, so it and getRoot refer to the
    // same MotionLayout.
    this.motionLayout = rootView;
    this.close = close;
    this.dynamic = dynamic;
    this.myRoom = myRoom;
    this.startLive = startLive;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainDialogFragmentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns this layout's root for bind rather than the parent. The
    // parent, which must be non-null when attachToParent is true, is attached by addView below.
    View root = inflater.inflate(R.layout.main_dialog_fragment_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainDialogFragmentPlusBinding bind(@NonNull View rootView) {
    // Holds the ID being checked, so after a break it names the first missing view in the
    // exception message.
    int id;
    missingId: {
      // Example: with close and dynamic present but my_room absent, id stops at R.id.my_room, and
      // start_live is never looked up.
      id = R.id.close;
      View close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.dynamic;
      View dynamic = ViewBindings.findChildViewById(rootView, id);
      if (dynamic == null) {
        break missingId;
      }

      id = R.id.my_room;
      View myRoom = ViewBindings.findChildViewById(rootView, id);
      if (myRoom == null) {
        break missingId;
      }

      id = R.id.start_live;
      View startLive = ViewBindings.findChildViewById(rootView, id);
      if (startLive == null) {
        break missingId;
      }

      // The layout's root must be a MotionLayout, or this cast throws ClassCastException.
      return new MainDialogFragmentPlusBinding((MotionLayout) rootView, close, dynamic, myRoom, startLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
