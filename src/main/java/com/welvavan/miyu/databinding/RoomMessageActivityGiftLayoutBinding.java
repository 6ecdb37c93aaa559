/*
 * Holds typed references to the views of the room_message_activity_gift_layout resource, so
 * callers reach them as fields instead of looking each one up. Callers get an instance from either
 * inflate overload, which builds the view tree and passes its root to bind, or by calling bind
 * directly on a tree already inflated from that layout. bind finds each required child by resource
 * ID and throws at the first one that is absent. When all are present, it passes every view to the
 * private constructor, which stores them in final fields. getRoot returns the top
 * ConstraintLayout, which is the view to attach or set as content.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BlodTextView;

/**
 * Every field is final and assigned once in the constructor, so an instance describes exactly one
 * inflated tree; binding a new tree needs a new instance.
 */
public final class RoomMessageActivityGiftLayoutBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot; it refers to the same object as giftLayoutRoot,
   * because bind passes that one cast reference to both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bagTotalPrice;

  @NonNull
  public final ImageView bagTotalPriceArrow;

  @NonNull
  public final ConstraintLayout bagTotalPriceLayout;

  /**
   * Typed as Space, so it offers nothing beyond the base View API; it is still a required child,
   * and bind fails if it is absent.
   */
  @NonNull
  public final Space bagTotalPriceSpace;

  @NonNull
  public final TextView giftEnd;

  /**
   * A ViewPager; this class only holds the reference, and setting its adapter and pages is left to
   * the caller.
   */
  @NonNull
  public final ViewPager giftGiftViewpager;

  @NonNull
  public final TextView giftIntro;

  @NonNull
  public final RelativeLayout giftIntroLayout;

  @NonNull
  public final TextView giftLayoutLevelFrom;

  @NonNull
  public final TextView giftLayoutLevelPercent;

  @NonNull
  public final ProgressBar giftLayoutProgressBarLevel;

  /**
   * Not a child lookup: bind casts the root view itself to ConstraintLayout, so this is the object
   * getRoot returns and is never a descendant.
   */
  @NonNull
  public final ConstraintLayout giftLayoutRoot;

  @NonNull
  public final CheckBox giftLayoutSendAll;

  @NonNull
  public final LinearLayout giftLayoutSendToLl;

  /**
   * A RecyclerView with no adapter or layout manager set here; the caller must supply both before
   * it shows items.
   */
  @NonNull
  public final RecyclerView giftLayoutSendToRy;

  @NonNull
  public final LinearLayout giftLayoutTab;

  @NonNull
  public final ImageView inconspicuousMode;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * line, lockBg, mixGiftBg, totalPriceLocate and userChange are declared as plain View, so only
   * the base View API is available on them without a cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View lockBg;

  @NonNull
  public final ImageView lockImage;

  @NonNull
  public final View mixGiftBg;

  @NonNull
  public final ImageView mixGiftImage;

  @NonNull
  public final ConstraintLayout mixGiftLayout;

  @NonNull
  public final TextView mixGiftText;

  @NonNull
  public final LinearLayout myAwardLayout;

  @NonNull
  public final ImageView pressVoice;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final ImageView textDoodle;

  @NonNull
  public final TextView textViewMoney;

  /**
   * The only field typed with a class from this app's own package; bind requires the view with ID
   * textView_my_award to be that class.
   */
  @NonNull
  public final BlodTextView textViewMyAward;

  @NonNull
  public final TextView textViewNickname;

  @NonNull
  public final TextView textViewSendto;

  @NonNull
  public final View totalPriceLocate;

  @NonNull
  public final ImageView transfer;

  @NonNull
  public final ImageView transferText;

  @NonNull
  public final TextView tvAwardName;

  @NonNull
  public final ImageView userAvatar;

  @NonNull
  public final View userChange;

  @NonNull
  public final TextView userChangeText;

  @NonNull
  public final ConstraintLayout userSelectLayout;

  /**
   * Private, so bind is the only way to build an instance; arguments are positional, and swapping
   * two of the same type, such as two TextViews, would compile but bind fields to the wrong views.
   */
  private RoomMessageActivityGiftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bagTotalPrice, @NonNull ImageView bagTotalPriceArrow,
      @NonNull ConstraintLayout bagTotalPriceLayout, @NonNull Space bagTotalPriceSpace,
      @NonNull TextView giftEnd, @NonNull ViewPager giftGiftViewpager,
      @NonNull TextView giftIntro, @NonNull RelativeLayout giftIntroLayout,
      @NonNull TextView giftLayoutLevelFrom, @NonNull TextView giftLayoutLevelPercent,
      @NonNull ProgressBar giftLayoutProgressBarLevel, @NonNull ConstraintLayout giftLayoutRoot,
      @NonNull CheckBox giftLayoutSendAll, @NonNull LinearLayout giftLayoutSendToLl,
      @NonNull RecyclerView giftLayoutSendToRy, @NonNull LinearLayout giftLayoutTab,
      @NonNull ImageView inconspicuousMode, @NonNull ConstraintLayout layoutBottom,
      @NonNull View line, @NonNull View lockBg, @NonNull ImageView lockImage,
      @NonNull View mixGiftBg, @NonNull ImageView mixGiftImage,
      @NonNull ConstraintLayout mixGiftLayout, @NonNull TextView mixGiftText,
      @NonNull LinearLayout myAwardLayout, @NonNull ImageView pressVoice,
      @NonNull TextView recharge, @NonNull ImageView textDoodle, @NonNull TextView textViewMoney,
      @NonNull BlodTextView textViewMyAward, @NonNull TextView textViewNickname,
      @NonNull TextView textViewSendto, @NonNull View totalPriceLocate,
      @NonNull ImageView transfer, @NonNull ImageView transferText, @NonNull TextView tvAwardName,
      @NonNull ImageView userAvatar, @NonNull View userChange, @NonNull TextView userChangeText,
      @NonNull ConstraintLayout userSelectLayout) {
    this.rootView = rootView;
    this.bagTotalPrice = bagTotalPrice;
    this.bagTotalPriceArrow = bagTotalPriceArrow;
    this.bagTotalPriceLayout = bagTotalPriceLayout;
    this.bagTotalPriceSpace = bagTotalPriceSpace;
    this.giftEnd = giftEnd;
    this.giftGiftViewpager = giftGiftViewpager;
    this.giftIntro = giftIntro;
    this.giftIntroLayout = giftIntroLayout;
    this.giftLayoutLevelFrom = giftLayoutLevelFrom;
    this.giftLayoutLevelPercent = giftLayoutLevelPercent;
    this.giftLayoutProgressBarLevel = giftLayoutProgressBarLevel;
    this.giftLayoutRoot = giftLayoutRoot;
    this.giftLayoutSendAll = giftLayoutSendAll;
    this.giftLayoutSendToLl = giftLayoutSendToLl;
    this.giftLayoutSendToRy = giftLayoutSendToRy;
    this.giftLayoutTab = giftLayoutTab;
    this.inconspicuousMode = inconspicuousMode;
    this.layoutBottom = layoutBottom;
    this.line = line;
    this.lockBg = lockBg;
    this.lockImage = lockImage;
    this.mixGiftBg = mixGiftBg;
    this.mixGiftImage = mixGiftImage;
    this.mixGiftLayout = mixGiftLayout;
    this.mixGiftText = mixGiftText;
    this.myAwardLayout = myAwardLayout;
    this.pressVoice = pressVoice;
    this.recharge = recharge;
    this.textDoodle = textDoodle;
    this.textViewMoney = textViewMoney;
    this.textViewMyAward = textViewMyAward;
    this.textViewNickname = textViewNickname;
    this.textViewSendto = textViewSendto;
    this.totalPriceLocate = totalPriceLocate;
    this.transfer = transfer;
    this.transferText = transferText;
    this.tvAwardName = tvAwardName;
    this.userAvatar = userAvatar;
    this.userChange = userChange;
    this.userChangeText = userChangeText;
    this.userSelectLayout = userSelectLayout;
  }

  /**
   * Returns the same root every time, whether the tree came from inflate or was handed to bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * until someone adds it to one.
   */
  @NonNull
  public static RoomMessageActivityGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because the code calls addView on it
   * directly.
   */
  @NonNull
  public static RoomMessageActivityGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach always false even when parent is given: parent only supplies layout
    // params for the root here, and attaching is done separately below so that bind still receives
    // the layout's own root rather than parent.
    View root = inflater.inflate(R.layout.room_message_activity_gift_layout, parent, false);
    // Adding after inflation gives the same attached result as letting the inflater attach, but
    // keeps root as the value passed on to bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child ID surfaces from bind as a NullPointerException, after the view may
    // already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a ConstraintLayout containing every required ID as a
   * descendant; ViewBindings.findChildViewById searches the children of rootView, not rootView
   * itself.
   */
  @NonNull
  public static RoomMessageActivityGiftLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID currently being looked up, so that after a failed lookup the code below the
    // block knows which one was missing.
    int id;
    // A labeled block lets every failed lookup jump straight to the error path with a single
    // break, skipping the constructor call at the end.
    missingId: {
      // Each lookup sets id first, then searches, then breaks on null; keeping that order per view
      // is what makes the error name the right ID.
      id = R.id.bag_total_price;
      // The generic return is cast to the declared type on assignment, so a view with this ID but
      // another class throws ClassCastException here rather than returning null.
      TextView bagTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (bagTotalPrice == null) {
        break missingId;
      }

      id = R.id.bag_total_price_arrow;
      ImageView bagTotalPriceArrow = ViewBindings.findChildViewById(rootView, id);
      if (bagTotalPriceArrow == null) {
        break missingId;
      }

      id = R.id.bag_total_price_layout;
      ConstraintLayout bagTotalPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (bagTotalPriceLayout == null) {
        break missingId;
      }

      id = R.id.bag_total_price_space;
      Space bagTotalPriceSpace = ViewBindings.findChildViewById(rootView, id);
      if (bagTotalPriceSpace == null) {
        break missingId;
      }

      id = R.id.gift_end;
      TextView giftEnd = ViewBindings.findChildViewById(rootView, id);
      if (giftEnd == null) {
        break missingId;
      }

      id = R.id.gift_gift_viewpager;
      ViewPager giftGiftViewpager = ViewBindings.findChildViewById(rootView, id);
      if (giftGiftViewpager == null) {
        break missingId;
      }

      id = R.id.gift_intro;
      TextView giftIntro = ViewBindings.findChildViewById(rootView, id);
      if (giftIntro == null) {
        break missingId;
      }

      id = R.id.gift_intro_layout;
      RelativeLayout giftIntroLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftIntroLayout == null) {
        break missingId;
      }

      id = R.id.gift_layout_level_from;
      TextView giftLayoutLevelFrom = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutLevelFrom == null) {
        break missingId;
      }

      id = R.id.gift_layout_level_percent;
      TextView giftLayoutLevelPercent = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutLevelPercent == null) {
        break missingId;
      }

      id = R.id.gift_layout_progressBar_level;
      ProgressBar giftLayoutProgressBarLevel = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutProgressBarLevel == null) {
        break missingId;
      }

      // The cast sits between lookups, so if an earlier ID is missing the method throws
      // NullPointerException before it ever checks that the root is a ConstraintLayout.
      ConstraintLayout giftLayoutRoot = (ConstraintLayout) rootView;

      id = R.id.gift_layout_send_all;
      CheckBox giftLayoutSendAll = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutSendAll == null) {
        break missingId;
      }

      id = R.id.gift_layout_send_to_ll;
      LinearLayout giftLayoutSendToLl = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutSendToLl == null) {
        break missingId;
      }

      id = R.id.gift_layout_send_to_ry;
      RecyclerView giftLayoutSendToRy = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutSendToRy == null) {
        break missingId;
      }

      id = R.id.gift_layout_tab;
      LinearLayout giftLayoutTab = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutTab == null) {
        break missingId;
      }

      id = R.id.inconspicuous_mode;
      ImageView inconspicuousMode = ViewBindings.findChildViewById(rootView, id);
      if (inconspicuousMode == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // The IDs line, lock_bg, mix_gift_bg, total_price_locate and user_change are looked up as
      // View, so they match a view of any class.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lock_bg;
      View lockBg = ViewBindings.findChildViewById(rootView, id);
      if (lockBg == null) {
        break missingId;
      }

      id = R.id.lock_image;
      ImageView lockImage = ViewBindings.findChildViewById(rootView, id);
      if (lockImage == null) {
        break missingId;
      }

      id = R.id.mix_gift_bg;
      View mixGiftBg = ViewBindings.findChildViewById(rootView, id);
      if (mixGiftBg == null) {
        break missingId;
      }

      id = R.id.mix_gift_image;
      ImageView mixGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (mixGiftImage == null) {
        break missingId;
      }

      id = R.id.mix_gift_layout;
      ConstraintLayout mixGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (mixGiftLayout == null) {
        break missingId;
      }

      id = R.id.mix_gift_text;
      TextView mixGiftText = ViewBindings.findChildViewById(rootView, id);
      if (mixGiftText == null) {
        break missingId;
      }

      id = R.id.my_award_layout;
      LinearLayout myAwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (myAwardLayout == null) {
        break missingId;
      }

      id = R.id.press_voice;
      ImageView pressVoice = ViewBindings.findChildViewById(rootView, id);
      if (pressVoice == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.text_doodle;
      ImageView textDoodle = ViewBindings.findChildViewById(rootView, id);
      if (textDoodle == null) {
        break missingId;
      }

      id = R.id.textView_money;
      TextView textViewMoney = ViewBindings.findChildViewById(rootView, id);
      if (textViewMoney == null) {
        break missingId;
      }

      // Unlike the other lookups, this one requires the app's own text view class; a plain
      // TextView under this ID fails the cast.
      id = R.id.textView_my_award;
      BlodTextView textViewMyAward = ViewBindings.findChildViewById(rootView, id);
      if (textViewMyAward == null) {
        break missingId;
      }

      id = R.id.textView_nickname;
      TextView textViewNickname = ViewBindings.findChildViewById(rootView, id);
      if (textViewNickname == null) {
        break missingId;
      }

      id = R.id.textView_sendto;
      TextView textViewSendto = ViewBindings.findChildViewById(rootView, id);
      if (textViewSendto == null) {
        break missingId;
      }

      id = R.id.total_price_locate;
      View totalPriceLocate = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceLocate == null) {
        break missingId;
      }

      id = R.id.transfer;
      ImageView transfer = ViewBindings.findChildViewById(rootView, id);
      if (transfer == null) {
        break missingId;
      }

      id = R.id.transfer_text;
      ImageView transferText = ViewBindings.findChildViewById(rootView, id);
      if (transferText == null) {
        break missingId;
      }

      id = R.id.tv_award_name;
      TextView tvAwardName = ViewBindings.findChildViewById(rootView, id);
      if (tvAwardName == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.user_change;
      View userChange = ViewBindings.findChildViewById(rootView, id);
      if (userChange == null) {
        break missingId;
      }

      id = R.id.user_change_text;
      TextView userChangeText = ViewBindings.findChildViewById(rootView, id);
      if (userChangeText == null) {
        break missingId;
      }

      // Last of the required lookups; reaching the return below means no break was taken, so every
      // local is non-null.
      id = R.id.user_select_layout;
      ConstraintLayout userSelectLayout = ViewBindings.findChildViewById(rootView, id);
      if (userSelectLayout == null) {
        break missingId;
      }

      // giftLayoutRoot is passed twice, once as rootView and once as its own field, so both refer
      // to the same object.
      return new RoomMessageActivityGiftLayoutBinding(giftLayoutRoot, bagTotalPrice,
          bagTotalPriceArrow, bagTotalPriceLayout, bagTotalPriceSpace, giftEnd, giftGiftViewpager,
          giftIntro, giftIntroLayout, giftLayoutLevelFrom, giftLayoutLevelPercent,
          giftLayoutProgressBarLevel, giftLayoutRoot, giftLayoutSendAll, giftLayoutSendToLl,
          giftLayoutSendToRy, giftLayoutTab, inconspicuousMode, layoutBottom, line, lockBg,
          lockImage, mixGiftBg, mixGiftImage, mixGiftLayout, mixGiftText, myAwardLayout, pressVoice,
          recharge, textDoodle, textViewMoney, textViewMyAward, textViewNickname, textViewSendto,
          totalPriceLocate, transfer, transferText, tvAwardName, userAvatar, userChange,
          userChangeText, userSelectLayout);
    }
    // Reached only through a break; id still holds the first ID that failed, so if both gift_end
    // and recharge are missing, only gift_end is reported, because it is searched first.
    // getResourceName turns the number into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the resource name appended; the fields are never
    // partly filled, because the constructor is never reached.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
