/*
 * Resolves an LRecyclerView, an ImageView and a plain View from a fragment_voice_item tree whose
 * root is a FrameLayout, and keeps them as final fields. Only the three-argument inflate exists,
 * so callers must give the parent and say whether to attach. It delegates to bind, which throws on
 * the first ID it cannot find.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.welvavan.miyu.R;

/** Binds R.layout.fragment_voice_item: the voice room list and the "my room" entry over it. */
public final class FragmentVoiceItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LRecyclerView lrvOneToOneList;

  @NonNull
  public final ImageView myAvatar;

  /**
   * Plain View type, so holders get only View methods here unless they cast.
   */
  @NonNull
  public final View myRoomBg;

  private FragmentVoiceItemBinding(@NonNull FrameLayout rootView, @NonNull LRecyclerView lrvOneToOneList,
      @NonNull ImageView myAvatar, @NonNull View myRoomBg) {
    this.rootView = rootView;
    this.lrvOneToOneList = lrvOneToOneList;
    this.myAvatar = myAvatar;
    this.myRoomBg = myRoomBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVoiceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the FrameLayout root comes back rather than parent. A true attachToParent
    // then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_voice_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVoiceItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.lrv_one_to_one_list;
      LRecyclerView lrvOneToOneList = ViewBindings.findChildViewById(rootView, id);
      if (lrvOneToOneList == null) {
        break missingId;
      }

      id = R.id.my_avatar;
      ImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.my_room_bg;
      View myRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (myRoomBg == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's root element is not a FrameLayout.
      return new FragmentVoiceItemBinding((FrameLayout) rootView, lrvOneToOneList, myAvatar, myRoomBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
