/*
 * Gives typed access to the views of the room_luxury_gift_view layout: inflate builds the view
 * tree and passes it to bind, which looks up twenty-three required views by id and wraps them,
 * with the root ConstraintLayout, in one binding. The views fall into a gift block (image, name,
 * count, crit text), a total price with its image, a video view, a loading layout with an image, a
 * loaded layout, and two parallel avatar, level and name sets, one with user ids and one with
 * loaded_user ids. Callers write to the public fields directly. bind throws a NullPointerException
 * naming the first id it fails to find, so the layout must contain every one of these views.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BlodTextView;
import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.chat.modules.chatroom.widget.videogift.VideoEffectView;

/**
 * Holds no state beyond final view references, so an instance stays valid for as long as its view
 * tree is in use.
 */
public final class RoomLuxuryGiftViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView giftImage;

  @NonNull
  public final TextView giftName;

  @NonNull
  public final TextView giftNumber;

  @NonNull
  public final BlodTextView giftNumberX;

  @NonNull
  public final TextView itemGiftCrit;

  /**
   * A second ConstraintLayout below the root, distinct from rootView; like loadingLayout, it is
   * found by id and not by the root cast.
   */
  @NonNull
  public final ConstraintLayout loadedLayout;

  @NonNull
  public final ImageView loadedUserAvatar;

  /**
   * Its id is loaded_user_Level with a capital L; ids are matched exactly, so the R.id reference
   * in bind must follow any rename in the layout.
   */
  @NonNull
  public final StrokeTextView loadedUserLevel;

  @NonNull
  public final TextView loadedUserName;

  @NonNull
  public final ImageView loadedUserToAvatar;

  @NonNull
  public final StrokeTextView loadedUserToLevel;

  @NonNull
  public final TextView loadedUserToName;

  @NonNull
  public final ImageView loadingImage;

  @NonNull
  public final ConstraintLayout loadingLayout;

  /**
   * Required like every other field: a layout without R.id.luxury_video makes bind throw even if
   * no video is ever shown.
   */
  @NonNull
  public final VideoEffectView luxuryVideo;

  @NonNull
  public final BlodTextView totalPrice;

  @NonNull
  public final ImageView totalPriceImage;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final StrokeTextView userLevel;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ImageView userToAvatar;

  @NonNull
  public final StrokeTextView userToLevel;

  @NonNull
  public final TextView userToName;

  /**
   * Parameters are positional, and many share a type (seven TextView and six ImageView); swapping
   * two arguments of the same type still compiles but binds the wrong views, so keep this order in
   * step with the order of the call in bind.
   */
  private RoomLuxuryGiftViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView giftImage, @NonNull TextView giftName, @NonNull TextView giftNumber,
      @NonNull BlodTextView giftNumberX, @NonNull TextView itemGiftCrit,
      @NonNull ConstraintLayout loadedLayout, @NonNull ImageView loadedUserAvatar,
      @NonNull StrokeTextView loadedUserLevel, @NonNull TextView loadedUserName,
      @NonNull ImageView loadedUserToAvatar, @NonNull StrokeTextView loadedUserToLevel,
      @NonNull TextView loadedUserToName, @NonNull ImageView loadingImage,
      @NonNull ConstraintLayout loadingLayout, @NonNull VideoEffectView luxuryVideo,
      @NonNull BlodTextView totalPrice, @NonNull ImageView totalPriceImage,
      @NonNull ImageView userAvatar, @NonNull StrokeTextView userLevel, @NonNull TextView userName,
      @NonNull ImageView userToAvatar, @NonNull StrokeTextView userToLevel,
      @NonNull TextView userToName) {
    this.rootView = rootView;
    this.giftImage = giftImage;
    this.giftName = giftName;
    this.giftNumber = giftNumber;
    this.giftNumberX = giftNumberX;
    this.itemGiftCrit = itemGiftCrit;
    this.loadedLayout = loadedLayout;
    this.loadedUserAvatar = loadedUserAvatar;
    this.loadedUserLevel = loadedUserLevel;
    this.loadedUserName = loadedUserName;
    this.loadedUserToAvatar = loadedUserToAvatar;
    this.loadedUserToLevel = loadedUserToLevel;
    this.loadedUserToName = loadedUserToName;
    this.loadingImage = loadingImage;
    this.loadingLayout = loadingLayout;
    this.luxuryVideo = luxuryVideo;
    this.totalPrice = totalPrice;
    this.totalPriceImage = totalPriceImage;
    this.userAvatar = userAvatar;
    this.userLevel = userLevel;
    this.userName = userName;
    this.userToAvatar = userToAvatar;
    this.userToLevel = userToLevel;
    this.userToName = userToName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomLuxuryGiftViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached; the caller adds it where needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomLuxuryGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only lends layout params and the root stays the
    // layout's top view for bind; attaching is done separately below.
    View root = inflater.inflate(R.layout.room_luxury_gift_view, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomLuxuryGiftViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break leaves this block with id set to the lookup that failed; only a full pass
    // reaches the return, so the lookups run in order and just the first missing view is reported.
    missingId: {
      id = R.id.gift_image;
      // The view type is taken from the assignment target; a view of another type under this id
      // throws ClassCastException here rather than the missing-view error.
      ImageView giftImage = ViewBindings.findChildViewById(rootView, id);
      if (giftImage == null) {
        break missingId;
      }

      id = R.id.gift_name;
      TextView giftName = ViewBindings.findChildViewById(rootView, id);
      if (giftName == null) {
        break missingId;
      }

      id = R.id.gift_number;
      TextView giftNumber = ViewBindings.findChildViewById(rootView, id);
      if (giftNumber == null) {
        break missingId;
      }

      id = R.id.gift_number_x;
      BlodTextView giftNumberX = ViewBindings.findChildViewById(rootView, id);
      if (giftNumberX == null) {
        break missingId;
      }

      id = R.id.item_gift_crit;
      TextView itemGiftCrit = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftCrit == null) {
        break missingId;
      }

      id = R.id.loaded_layout;
      ConstraintLayout loadedLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadedLayout == null) {
        break missingId;
      }

      id = R.id.loaded_user_avatar;
      ImageView loadedUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (loadedUserAvatar == null) {
        break missingId;
      }

      // Case matters: loaded_user_Level and user_Level must keep their capital L in the layout, or
      // this lookup returns null and bind throws.
      id = R.id.loaded_user_Level;
      StrokeTextView loadedUserLevel = ViewBindings.findChildViewById(rootView, id);
      if (loadedUserLevel == null) {
        break missingId;
      }

      id = R.id.loaded_user_name;
      TextView loadedUserName = ViewBindings.findChildViewById(rootView, id);
      if (loadedUserName == null) {
        break missingId;
      }

      id = R.id.loaded_user_to_avatar;
      ImageView loadedUserToAvatar = ViewBindings.findChildViewById(rootView, id);
      if (loadedUserToAvatar == null) {
        break missingId;
      }

      id = R.id.loaded_user_to_Level;
      StrokeTextView loadedUserToLevel = ViewBindings.findChildViewById(rootView, id);
      if (loadedUserToLevel == null) {
        break missingId;
      }

      id = R.id.loaded_user_to_name;
      TextView loadedUserToName = ViewBindings.findChildViewById(rootView, id);
      if (loadedUserToName == null) {
        break missingId;
      }

      id = R.id.loading_image;
      ImageView loadingImage = ViewBindings.findChildViewById(rootView, id);
      if (loadingImage == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      ConstraintLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.luxury_video;
      VideoEffectView luxuryVideo = ViewBindings.findChildViewById(rootView, id);
      if (luxuryVideo == null) {
        break missingId;
      }

      id = R.id.total_price;
      BlodTextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_image;
      ImageView totalPriceImage = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceImage == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_Level;
      StrokeTextView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_to_avatar;
      ImageView userToAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userToAvatar == null) {
        break missingId;
      }

      id = R.id.user_to_Level;
      StrokeTextView userToLevel = ViewBindings.findChildViewById(rootView, id);
      if (userToLevel == null) {
        break missingId;
      }

      id = R.id.user_to_name;
      TextView userToName = ViewBindings.findChildViewById(rootView, id);
      if (userToName == null) {
        break missingId;
      }

      // The cast needs rootView itself to be a ConstraintLayout; any other root type throws
      // ClassCastException even after all twenty-three children were found.
      return new RoomLuxuryGiftViewBinding((ConstraintLayout) rootView, giftImage, giftName,
          giftNumber, giftNumberX, itemGiftCrit, loadedLayout, loadedUserAvatar, loadedUserLevel,
          loadedUserName, loadedUserToAvatar, loadedUserToLevel, loadedUserToName, loadingImage,
          loadingLayout, luxuryVideo, totalPrice, totalPriceImage, userAvatar, userLevel, userName,
          userToAvatar, userToLevel, userToName);
    }
    // Reached only through a break; for example, if total_price exists but total_price_image does
    // not, id is R.id.total_price_image and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
