/*
 * Holds references to the three views of the room_music_view layout: a lyrics view, an image and a
 * SimpleDraweeView. inflate inflates the layout, adds it to parent if asked, and passes its root
 * to bind. bind looks up each view by id in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.modules.music.lrc.widget.FloatLyricsView;

public final class RoomMusicViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatLyricsView lyrics;

  @NonNull
  public final ImageView music;

  @NonNull
  public final SimpleDraweeView musicSpread;

  private RoomMusicViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatLyricsView lyrics, @NonNull ImageView music,
      @NonNull SimpleDraweeView musicSpread) {
    this.rootView = rootView;
    this.lyrics = lyrics;
    this.music = music;
    this.musicSpread = musicSpread;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomMusicViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomMusicViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is forced to false so the returned view is the layout root; if attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.room_music_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomMusicViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each lookup, so a break leaves it holding the missing view's id. Example:
      // if music is absent, the lyrics lookup passes and the message names R.id.music.
      id = R.id.lyrics;
      FloatLyricsView lyrics = ViewBindings.findChildViewById(rootView, id);
      if (lyrics == null) {
        break missingId;
      }

      id = R.id.music;
      ImageView music = ViewBindings.findChildViewById(rootView, id);
      if (music == null) {
        break missingId;
      }

      id = R.id.music_spread;
      SimpleDraweeView musicSpread = ViewBindings.findChildViewById(rootView, id);
      if (musicSpread == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new RoomMusicViewBinding((ConstraintLayout) rootView, lyrics, music, musicSpread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
