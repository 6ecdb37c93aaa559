/*
 * Turns the homepage_bottom layout into one object that holds its root LinearLayout and two
 * TextViews, homepageChat and homepageFollow. inflate builds the view tree and hands the root to
 * bind. bind looks up each child by ID and either returns the filled binding or throws
 * NullPointerException naming the absent ID. A caller that already holds the inflated view can
 * call bind alone.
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
 * Binds R.layout.homepage_bottom, the bar under another user's home page: follow and chat.
 */
public final class HomepageBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homepageChat;

  @NonNull
  public final TextView homepageFollow;

  private HomepageBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView homepageChat,
      @NonNull TextView homepageFollow) {
    this.rootView = rootView;
    this.homepageChat = homepageChat;
    this.homepageFollow = homepageFollow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, yet a non-null parent still supplies the root's
    // layout params. Attaching happens below only on request, so attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.homepage_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.homepage_chat;
      TextView homepageChat = ViewBindings.findChildViewById(rootView, id);
      if (homepageChat == null) {
        break missingId;
      }

      id = R.id.homepage_follow;
      TextView homepageFollow = ViewBindings.findChildViewById(rootView, id);
      if (homepageFollow == null) {
        break missingId;
      }

      return new HomepageBottomBinding((LinearLayout) rootView, homepageChat, homepageFollow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
