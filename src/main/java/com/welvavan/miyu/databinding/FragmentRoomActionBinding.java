/*
 * Turns the fragment_room_action layout into an object that holds its ConstraintLayout root and
 * twenty-four typed child views. Twenty-two of these carry an item prefix; the other two are an
 * LRecyclerView list and a tips text. inflate builds the tree without letting the inflater attach
 * it and passes it to bind. bind looks up every ID in alphabetical order and constructs the
 * instance only when all are found. The views' types mix platform widgets, SimpleDraweeView,
 * LRecyclerView and the project class StrokeTextView.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import com.facebook.drawee.view.SimpleDraweeView;
import android.widget.TextView;
import android.widget.ViewSwitcher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.StrokeTextView;

/**
 * Binds fragment_room_action: an event ranking tab's list, its tips and the caller's own place with its prizes and button.
 */
public final class FragmentRoomActionBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as ConstraintLayout; it is the same view that bind
   * received.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final ImageView itemAvatarBg;

  @NonNull
  public final SimpleDraweeView itemAvatarFrame;

  @NonNull
  public final TextView itemBtn;

  @NonNull
  public final ImageView itemClubBg;

  @NonNull
  public final TextView itemClubLevel;

  @NonNull
  public final TextView itemClubName;

  @NonNull
  public final ImageView itemGift;

  @NonNull
  public final ImageView itemGift1;

  /**
   * Typed as plain View, so any view class under item_gift_bg is accepted; itemRule is the same.
   */
  @NonNull
  public final View itemGiftBg;

  /**
   * A ViewSwitcher holds at most two children and shows one at a time; bind checks only the class
   * found under item_gift_switcher, not its children.
   */
  @NonNull
  public final ViewSwitcher itemGiftSwitcher;

  @NonNull
  public final TextView itemNickname;

  @NonNull
  public final ImageView itemNoble;

  @NonNull
  public final ImageView itemProtect;

  @NonNull
  public final TextView itemProtectText;

  @NonNull
  public final TextView itemRank;

  @NonNull
  public final ImageView itemRankImage;

  @NonNull
  public final View itemRule;

  @NonNull
  public final ImageView itemSex;

  @NonNull
  public final TextView itemSubDescrible;

  /**
   * StrokeTextView is a project class used by both level fields; bind only checks that the found
   * views are of that class.
   */
  @NonNull
  public final StrokeTextView itemUserLevel;

  @NonNull
  public final StrokeTextView itemUserLiveLevel;

  @NonNull
  public final LRecyclerView lrecyclerview;

  @NonNull
  public final TextView tips;

  /**
   * Parameters follow the alphabetical ID order used in bind. Many adjacent parameters share
   * ImageView or TextView, so a reorder on one side only would compile but misbind views.
   */
  private FragmentRoomActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAvatar, @NonNull ImageView itemAvatarBg, @NonNull SimpleDraweeView itemAvatarFrame, @NonNull TextView itemBtn, @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel, @NonNull TextView itemClubName, @NonNull ImageView itemGift, @NonNull ImageView itemGift1, @NonNull View itemGiftBg, @NonNull ViewSwitcher itemGiftSwitcher, @NonNull TextView itemNickname, @NonNull ImageView itemNoble, @NonNull ImageView itemProtect, @NonNull TextView itemProtectText, @NonNull TextView itemRank, @NonNull ImageView itemRankImage, @NonNull View itemRule, @NonNull ImageView itemSex, @NonNull TextView itemSubDescrible, @NonNull StrokeTextView itemUserLevel, @NonNull StrokeTextView itemUserLiveLevel, @NonNull LRecyclerView lrecyclerview, @NonNull TextView tips) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemAvatarFrame = itemAvatarFrame;
    this.itemBtn = itemBtn;
    this.itemClubBg = itemClubBg;
    this.itemClubLevel = itemClubLevel;
    this.itemClubName = itemClubName;
    this.itemGift = itemGift;
    this.itemGift1 = itemGift1;
    this.itemGiftBg = itemGiftBg;
    this.itemGiftSwitcher = itemGiftSwitcher;
    this.itemNickname = itemNickname;
    this.itemNoble = itemNoble;
    this.itemProtect = itemProtect;
    this.itemProtectText = itemProtectText;
    this.itemRank = itemRank;
    this.itemRankImage = itemRankImage;
    this.itemRule = itemRule;
    this.itemSex = itemSex;
    this.itemSubDescrible = itemSubDescrible;
    this.itemUserLevel = itemUserLevel;
    this.itemUserLiveLevel = itemUserLiveLevel;
    this.lrecyclerview = lrecyclerview;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRoomActionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied and the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRoomActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. Attaching by hand below keeps the inflated root as the value
    // handed to bind, where an attaching inflate would return the parent.
    View root = inflater.inflate(R.layout.fragment_room_action, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRoomActionBinding bind(@NonNull View rootView) {
    // id holds the ID last tried, so on a break it is the first missing view's ID, which the code
    // after the block turns into a name.
    int id;
    // Breaking out of the labelled block skips the return, so control reaches the throw below only
    // after a failed lookup.
    missingId: {
      id = R.id.item_avatar;
      // The assignment casts the found view, so a view of another class under item_avatar throws
      // ClassCastException rather than the missing-view error.
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_avatar_bg;
      ImageView itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarBg == null) {
        break missingId;
      }

      id = R.id.item_avatar_frame;
      // Only the class of the view under item_avatar_frame is checked; it must be a
      // SimpleDraweeView or a subclass of it.
      SimpleDraweeView itemAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarFrame == null) {
        break missingId;
      }

      id = R.id.item_btn;
      TextView itemBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemBtn == null) {
        break missingId;
      }

      id = R.id.item_club_bg;
      ImageView itemClubBg = ViewBindings.findChildViewById(rootView, id);
      if (itemClubBg == null) {
        break missingId;
      }

      id = R.id.item_club_level;
      TextView itemClubLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemClubLevel == null) {
        break missingId;
      }

      id = R.id.item_club_name;
      TextView itemClubName = ViewBindings.findChildViewById(rootView, id);
      if (itemClubName == null) {
        break missingId;
      }

      id = R.id.item_gift;
      ImageView itemGift = ViewBindings.findChildViewById(rootView, id);
      if (itemGift == null) {
        break missingId;
      }

      id = R.id.item_gift1;
      ImageView itemGift1 = ViewBindings.findChildViewById(rootView, id);
      if (itemGift1 == null) {
        break missingId;
      }

      id = R.id.item_gift_bg;
      View itemGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftBg == null) {
        break missingId;
      }

      id = R.id.item_gift_switcher;
      // A FrameLayout or other widget under this ID fails the hidden cast, even though
      // ViewSwitcher itself extends FrameLayout.
      ViewSwitcher itemGiftSwitcher = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftSwitcher == null) {
        break missingId;
      }

      id = R.id.item_nickname;
      TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemNickname == null) {
        break missingId;
      }

      id = R.id.item_noble;
      ImageView itemNoble = ViewBindings.findChildViewById(rootView, id);
      if (itemNoble == null) {
        break missingId;
      }

      id = R.id.item_protect;
      ImageView itemProtect = ViewBindings.findChildViewById(rootView, id);
      if (itemProtect == null) {
        break missingId;
      }

      id = R.id.item_protect_text;
      TextView itemProtectText = ViewBindings.findChildViewById(rootView, id);
      if (itemProtectText == null) {
        break missingId;
      }

      id = R.id.item_rank;
      TextView itemRank = ViewBindings.findChildViewById(rootView, id);
      if (itemRank == null) {
        break missingId;
      }

      id = R.id.item_rank_image;
      ImageView itemRankImage = ViewBindings.findChildViewById(rootView, id);
      if (itemRankImage == null) {
        break missingId;
      }

      id = R.id.item_rule;
      View itemRule = ViewBindings.findChildViewById(rootView, id);
      if (itemRule == null) {
        break missingId;
      }

      id = R.id.item_sex;
      ImageView itemSex = ViewBindings.findChildViewById(rootView, id);
      if (itemSex == null) {
        break missingId;
      }

      id = R.id.item_sub_describle;
      TextView itemSubDescrible = ViewBindings.findChildViewById(rootView, id);
      if (itemSubDescrible == null) {
        break missingId;
      }

      id = R.id.item_user_level;
      StrokeTextView itemUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemUserLevel == null) {
        break missingId;
      }

      id = R.id.item_user_live_level;
      StrokeTextView itemUserLiveLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemUserLiveLevel == null) {
        break missingId;
      }

      id = R.id.lrecyclerview;
      // The found view must be an LRecyclerView; a plain RecyclerView under lrecyclerview would
      // fail this assignment with ClassCastException.
      LRecyclerView lrecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (lrecyclerview == null) {
        break missingId;
      }

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // All twenty-four lookups succeeded; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentRoomActionBinding((ConstraintLayout) rootView, itemAvatar, itemAvatarBg, itemAvatarFrame, itemBtn, itemClubBg, itemClubLevel, itemClubName, itemGift, itemGift1, itemGiftBg, itemGiftSwitcher, itemNickname, itemNoble, itemProtect, itemProtectText, itemRank, itemRankImage, itemRule, itemSex, itemSubDescrible, itemUserLevel, itemUserLiveLevel, lrecyclerview, tips);
    }
    // Example: if only tips is absent, the twenty-three earlier lookups pass and id is left at
    // R.id.tips, so that ID's resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
