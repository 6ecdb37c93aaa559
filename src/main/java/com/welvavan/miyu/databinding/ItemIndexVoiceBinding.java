/*
 * Wraps one inflated room-list item layout and holds typed references to its views, including ten
 * nested talk-user bindings. Callers either inflate the layout through one of the two inflate
 * overloads or hand an already inflated root to bind. Both paths end in bind. bind looks up every
 * required id under the root, wraps each included talk-user sub-layout in its own binding, and
 * only then builds the instance. The first id it cannot find ends the lookup with a
 * NullPointerException naming that id, so no partly filled binding is ever returned.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.StrokeTextView;

/**
 * All view references are final and are set once by the private constructor, so a binding keeps
 * pointing at the same views for as long as it lives.
 */
public final class ItemIndexVoiceBinding implements ViewBinding {
  /**
   * The layout's top view; callers reach it only through getRoot. bind casts to this type, so the
   * layout's root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The ten talk-user bindings all share one type and are passed by position. The constructor and
   * bind list them in the order 1, 10, 2 through 9, so reordering either list would silently swap
   * slots without any type error.
   */
  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk1;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk10;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk2;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk3;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk4;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk5;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk6;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk7;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk8;

  @NonNull
  public final IncludeItemVoiceTalkUserBinding includeItemTalk9;

  @NonNull
  public final SimpleDraweeView itemAni;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final TextView itemCount;

  @NonNull
  public final ImageView itemGame;

  @NonNull
  public final StrokeTextView itemLevel;

  @NonNull
  public final StrokeTextView itemLiveLevel;

  @NonNull
  public final ImageView itemLock;

  /**
   * Declared as plain View, so any view class carrying this id passes bind.
   */
  @NonNull
  public final View itemRoomBg;

  @NonNull
  public final TextView itemRoomIntro;

  @NonNull
  public final TextView itemRoomTitle;

  @NonNull
  public final ImageView itemSex;

  @NonNull
  public final Space space;

  /**
   * Only bind calls this constructor, and it has already rejected missing views. The constructor
   * itself stores its arguments without checking them.
   */
  private ItemIndexVoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk1,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk10,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk2,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk3,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk4,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk5,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk6,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk7,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk8,
      @NonNull IncludeItemVoiceTalkUserBinding includeItemTalk9,
      @NonNull SimpleDraweeView itemAni, @NonNull ImageView itemAvatar, @NonNull TextView itemCount,
      @NonNull ImageView itemGame, @NonNull StrokeTextView itemLevel,
      @NonNull StrokeTextView itemLiveLevel, @NonNull ImageView itemLock, @NonNull View itemRoomBg,
      @NonNull TextView itemRoomIntro, @NonNull TextView itemRoomTitle, @NonNull ImageView itemSex,
      @NonNull Space space) {
    this.rootView = rootView;
    this.includeItemTalk1 = includeItemTalk1;
    this.includeItemTalk10 = includeItemTalk10;
    this.includeItemTalk2 = includeItemTalk2;
    this.includeItemTalk3 = includeItemTalk3;
    this.includeItemTalk4 = includeItemTalk4;
    this.includeItemTalk5 = includeItemTalk5;
    this.includeItemTalk6 = includeItemTalk6;
    this.includeItemTalk7 = includeItemTalk7;
    this.includeItemTalk8 = includeItemTalk8;
    this.includeItemTalk9 = includeItemTalk9;
    this.itemAni = itemAni;
    this.itemAvatar = itemAvatar;
    this.itemCount = itemCount;
    this.itemGame = itemGame;
    this.itemLevel = itemLevel;
    this.itemLiveLevel = itemLiveLevel;
    this.itemLock = itemLock;
    this.itemRoomBg = itemRoomBg;
    this.itemRoomIntro = itemRoomIntro;
    this.itemRoomTitle = itemRoomTitle;
    this.itemSex = itemSex;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, which is the inflated view and not the parent it
    // may have been added to.
    return rootView;
  }

  @NonNull
  public static ItemIndexVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's own layout parameters from the XML are not
    // applied until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndexVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the call returns the item's own root rather than
    // the parent. Attaching is then done by hand.
    View root = inflater.inflate(R.layout.item_index_voice, parent, false);
    // Precondition: parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndexVoiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the shared error below, which reports the last looked-up id.
    int id;
    // A labeled block lets each failed lookup jump past the return to the shared error code at its
    // end.
    missingId: {
      // Ids are checked in a fixed order, and checking stops at the first missing one. Ids after
      // it are never looked up.
      id = R.id.include_item_talk_1;
      View includeItemTalk1 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk1 == null) {
        break missingId;
      }
      // Wraps the included sub-layout in its own binding before the next lookup. Any exception
      // that nested bind throws propagates out of this method unchanged, and the remaining ids are
      // not checked.
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk1 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk1);

      // include_item_talk_10 is checked second. If both it and item_ani were missing, the error
      // would name include_item_talk_10.
      id = R.id.include_item_talk_10;
      View includeItemTalk10 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk10 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk10 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk10);

      id = R.id.include_item_talk_2;
      View includeItemTalk2 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk2 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk2 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk2);

      id = R.id.include_item_talk_3;
      View includeItemTalk3 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk3 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk3 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk3);

      id = R.id.include_item_talk_4;
      View includeItemTalk4 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk4 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk4 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk4);

      id = R.id.include_item_talk_5;
      View includeItemTalk5 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk5 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk5 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk5);

      id = R.id.include_item_talk_6;
      View includeItemTalk6 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk6 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk6 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk6);

      id = R.id.include_item_talk_7;
      View includeItemTalk7 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk7 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk7 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk7);

      id = R.id.include_item_talk_8;
      View includeItemTalk8 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk8 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk8 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk8);

      id = R.id.include_item_talk_9;
      View includeItemTalk9 = ViewBindings.findChildViewById(rootView, id);
      if (includeItemTalk9 == null) {
        break missingId;
      }
      IncludeItemVoiceTalkUserBinding binding_includeItemTalk9 = IncludeItemVoiceTalkUserBinding.bind(includeItemTalk9);

      id = R.id.item_ani;
      // The lookup is generic, so the assignment casts the found view to SimpleDraweeView. A view
      // of another class under this id throws ClassCastException here instead of reaching the null
      // check.
      SimpleDraweeView itemAni = ViewBindings.findChildViewById(rootView, id);
      if (itemAni == null) {
        break missingId;
      }

      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_count;
      TextView itemCount = ViewBindings.findChildViewById(rootView, id);
      if (itemCount == null) {
        break missingId;
      }

      id = R.id.item_game;
      ImageView itemGame = ViewBindings.findChildViewById(rootView, id);
      if (itemGame == null) {
        break missingId;
      }

      id = R.id.item_level;
      StrokeTextView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
        break missingId;
      }

      id = R.id.item_live_level;
      StrokeTextView itemLiveLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveLevel == null) {
        break missingId;
      }

      id = R.id.item_lock;
      ImageView itemLock = ViewBindings.findChildViewById(rootView, id);
      if (itemLock == null) {
        break missingId;
      }

      id = R.id.item_room_bg;
      View itemRoomBg = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomBg == null) {
        break missingId;
      }

      id = R.id.item_room_intro;
      TextView itemRoomIntro = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomIntro == null) {
        break missingId;
      }

      id = R.id.item_room_title;
      TextView itemRoomTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemRoomTitle == null) {
        break missingId;
      }

      id = R.id.item_sex;
      ImageView itemSex = ViewBindings.findChildViewById(rootView, id);
      if (itemSex == null) {
        break missingId;
      }

      id = R.id.space;
      // Space is the androidx.legacy widget class, so a platform Space under this id would fail
      // the cast on this line.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded, so a missing child is
      // reported before a wrong root type would be.
      return new ItemIndexVoiceBinding((ConstraintLayout) rootView, binding_includeItemTalk1,
          binding_includeItemTalk10, binding_includeItemTalk2, binding_includeItemTalk3,
          binding_includeItemTalk4, binding_includeItemTalk5, binding_includeItemTalk6,
          binding_includeItemTalk7, binding_includeItemTalk8, binding_includeItemTalk9, itemAni,
          itemAvatar, itemCount, itemGame, itemLevel, itemLiveLevel, itemLock, itemRoomBg,
          itemRoomIntro, itemRoomTitle, itemSex, space);
    }
    // Reached only through a break, so id still holds the one lookup that returned null.
    // getResourceName turns it into the full package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
