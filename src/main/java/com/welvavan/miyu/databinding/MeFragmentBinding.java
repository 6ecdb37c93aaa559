/*
 * Binds the views of the me_fragment layout to typed final fields, so callers reach them without
 * their own findViewById calls. Both inflate overloads inflate R.layout.me_fragment, attach it to
 * a parent if asked, and then pass the new root to bind. bind can also be called directly on a
 * tree that is already inflated. It looks up each id under the root in a fixed order, stops at the
 * first id it cannot find and throws with that id's resource name. Only when every id is found
 * does it call the private constructor, which stores each view once. The root must be a
 * FrameLayout, and getRoot hands it back.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BannerView;

/**
 * ViewBinding requires only getRoot, which is implemented below. Every field is final and is set
 * only in the constructor, so a binding's references never change after it is built, although the
 * views they point to stay mutable.
 */
public final class MeFragmentBinding implements ViewBinding {
  /**
   * Top view of the bound tree, kept private and exposed only through getRoot. Its type is
   * FrameLayout because bind casts the view it is given to FrameLayout, so a root of any other
   * class fails at that cast and no instance is created.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and set once by the private constructor, with a value that
   * bind has already checked for null. Callers can therefore read these fields without null
   * checks. The fields hold the views themselves, so a binding kept alive also keeps its whole
   * view tree referenced.
   */
  @NonNull
  public final TextView anchorDivide;

  /**
   * Declared as plain View, so only View methods such as visibility or click listeners are
   * reachable here without a cast. bind only checks that a view with this id exists, not what
   * class it is.
   */
  @NonNull
  public final View anchorDivideLine;

  @NonNull
  public final TextView anchorDivideReceive;

  @NonNull
  public final TextView anchorDivideTitle;

  @NonNull
  public final TextView bank;

  @NonNull
  public final View bankLine;

  @NonNull
  public final TextView bankReceive;

  @NonNull
  public final TextView bankTitle;

  /**
   * Typed as the BannerView class from the chat.customview package, so bind's assignment casts the
   * found view to that class. A layout that gives banner_layout to another view class fails with
   * ClassCastException rather than with the missing-view error.
   */
  @NonNull
  public final BannerView bannerLayout;

  @NonNull
  public final View bindPhoneLine;

  @NonNull
  public final TextView bindPhoneReceive;

  @NonNull
  public final TextView bindPhoneTitle;

  @NonNull
  public final View blackListLine;

  @NonNull
  public final TextView blackListReceive;

  @NonNull
  public final TextView blackListTitle;

  @NonNull
  public final View brokerLine;

  /**
   * Every other field ending in Receive is a TextView, but this one is a plain View. Calling
   * TextView methods such as setText on it needs a cast, which this binding does not do.
   */
  @NonNull
  public final View brokerReceive;

  @NonNull
  public final TextView brokerTitle;

  @NonNull
  public final TextView coin;

  @NonNull
  public final View coinLine;

  @NonNull
  public final TextView coinRecharge;

  @NonNull
  public final TextView coinRule;

  @NonNull
  public final TextView coinTitle;

  @NonNull
  public final View contactOnlineLine;

  @NonNull
  public final TextView contactOnlineReceive;

  @NonNull
  public final TextView contactOnlineTitle;

  @NonNull
  public final View contactUsLine;

  @NonNull
  public final TextView contactUsReceive;

  @NonNull
  public final TextView contactUsTitle;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView dynamic;

  @NonNull
  public final View fansGroupLine;

  @NonNull
  public final TextView fansGroupReceive;

  @NonNull
  public final TextView fansGroupTitle;

  @NonNull
  public final TextView homepage;

  @NonNull
  public final TextView invite;

  @NonNull
  public final View inviteLine;

  @NonNull
  public final TextView inviteReceive;

  @NonNull
  public final TextView inviteTitle;

  @NonNull
  public final TextView level;

  @NonNull
  public final View levelLayout;

  @NonNull
  public final View levelLine;

  @NonNull
  public final TextView levelTitle;

  @NonNull
  public final View line;

  @NonNull
  public final TextView liveLevel;

  @NonNull
  public final TextView liveLevelTitle;

  @NonNull
  public final TextView money;

  @NonNull
  public final View moneyLine;

  @NonNull
  public final TextView moneyRule;

  @NonNull
  public final TextView moneyTitle;

  @NonNull
  public final TextView moneyWithdrawal;

  @NonNull
  public final View myGiftLine;

  @NonNull
  public final TextView myGiftReceive;

  @NonNull
  public final TextView myGiftTitle;

  @NonNull
  public final TextView myRoom;

  @NonNull
  public final View nobleLine;

  @NonNull
  public final TextView nobleReceive;

  @NonNull
  public final TextView nobleTitle;

  @NonNull
  public final View protectLine;

  @NonNull
  public final TextView protectReceive;

  @NonNull
  public final TextView protectTitle;

  /**
   * Typed as NestedScrollView from androidx.core, so callers can use its scrolling methods, such
   * as smoothScrollTo, directly on this field.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView startLive;

  @NonNull
  public final TextView task;

  @NonNull
  public final View taskLine;

  @NonNull
  public final TextView taskReceive;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView topEdit;

  @NonNull
  public final View topLayout;

  @NonNull
  public final TextView topNickname;

  @NonNull
  public final TextView topSetting;

  @NonNull
  public final TextView userAge;

  @NonNull
  public final TextView userAuth;

  @NonNull
  public final View userAuthLine;

  @NonNull
  public final TextView userAuthReceive;

  @NonNull
  public final TextView userAuthTitle;

  @NonNull
  public final ImageView userAvatar;

  /**
   * A SimpleDraweeView from the com.facebook.drawee package rather than a plain ImageView, so
   * images reach it through that library's calls, such as setImageURI, in addition to the
   * ImageView methods it inherits.
   */
  @NonNull
  public final SimpleDraweeView userAvatarFrame;

  @NonNull
  public final TextView userEdit;

  @NonNull
  public final TextView userFansCount;

  @NonNull
  public final TextView userFansLabel;

  @NonNull
  public final TextView userFavCount;

  @NonNull
  public final TextView userFavLabel;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userIntro;

  @NonNull
  public final TextView userInviteCount;

  @NonNull
  public final TextView userInviteLabel;

  @NonNull
  public final TextView userNickname;

  @NonNull
  public final ImageView userNoble;

  @NonNull
  public final ImageView userSex;

  @NonNull
  public final TextView userSign;

  @NonNull
  public final TextView versionReceive;

  @NonNull
  public final TextView versionTitle;

  /**
   * Private, so instances come only from bind, which calls it after every lookup has succeeded;
   * that is why every parameter can be marked NonNull. The arguments are positional and many share
   * the type TextView, so the parameter order here must match the argument order in bind exactly.
   */
  private MeFragmentBinding(@NonNull FrameLayout rootView, @NonNull TextView anchorDivide,
      @NonNull View anchorDivideLine, @NonNull TextView anchorDivideReceive,
      @NonNull TextView anchorDivideTitle, @NonNull TextView bank, @NonNull View bankLine,
      @NonNull TextView bankReceive, @NonNull TextView bankTitle, @NonNull BannerView bannerLayout,
      @NonNull View bindPhoneLine, @NonNull TextView bindPhoneReceive,
      @NonNull TextView bindPhoneTitle, @NonNull View blackListLine,
      @NonNull TextView blackListReceive, @NonNull TextView blackListTitle,
      @NonNull View brokerLine, @NonNull View brokerReceive, @NonNull TextView brokerTitle,
      @NonNull TextView coin, @NonNull View coinLine, @NonNull TextView coinRecharge,
      @NonNull TextView coinRule, @NonNull TextView coinTitle, @NonNull View contactOnlineLine,
      @NonNull TextView contactOnlineReceive, @NonNull TextView contactOnlineTitle,
      @NonNull View contactUsLine, @NonNull TextView contactUsReceive,
      @NonNull TextView contactUsTitle, @NonNull ImageView cover, @NonNull TextView dynamic,
      @NonNull View fansGroupLine, @NonNull TextView fansGroupReceive,
      @NonNull TextView fansGroupTitle, @NonNull TextView homepage, @NonNull TextView invite,
      @NonNull View inviteLine, @NonNull TextView inviteReceive, @NonNull TextView inviteTitle,
      @NonNull TextView level, @NonNull View levelLayout, @NonNull View levelLine,
      @NonNull TextView levelTitle, @NonNull View line, @NonNull TextView liveLevel,
      @NonNull TextView liveLevelTitle, @NonNull TextView money, @NonNull View moneyLine,
      @NonNull TextView moneyRule, @NonNull TextView moneyTitle, @NonNull TextView moneyWithdrawal,
      @NonNull View myGiftLine, @NonNull TextView myGiftReceive, @NonNull TextView myGiftTitle,
      @NonNull TextView myRoom, @NonNull View nobleLine, @NonNull TextView nobleReceive,
      @NonNull TextView nobleTitle, @NonNull View protectLine, @NonNull TextView protectReceive,
      @NonNull TextView protectTitle, @NonNull NestedScrollView scrollView,
      @NonNull TextView startLive, @NonNull TextView task, @NonNull View taskLine,
      @NonNull TextView taskReceive, @NonNull TextView taskTitle, @NonNull TextView topEdit,
      @NonNull View topLayout, @NonNull TextView topNickname, @NonNull TextView topSetting,
      @NonNull TextView userAge, @NonNull TextView userAuth, @NonNull View userAuthLine,
      @NonNull TextView userAuthReceive, @NonNull TextView userAuthTitle,
      @NonNull ImageView userAvatar, @NonNull SimpleDraweeView userAvatarFrame,
      @NonNull TextView userEdit, @NonNull TextView userFansCount,
      @NonNull TextView userFansLabel, @NonNull TextView userFavCount,
      @NonNull TextView userFavLabel, @NonNull TextView userId, @NonNull TextView userIntro,
      @NonNull TextView userInviteCount, @NonNull TextView userInviteLabel,
      @NonNull TextView userNickname, @NonNull ImageView userNoble, @NonNull ImageView userSex,
      @NonNull TextView userSign, @NonNull TextView versionReceive,
      @NonNull TextView versionTitle) {
    // Plain stores with no checks. Each field refers to the same view object that sits in the
    // tree, so changes made through a field show on screen directly.
    this.rootView = rootView;
    this.anchorDivide = anchorDivide;
    this.anchorDivideLine = anchorDivideLine;
    this.anchorDivideReceive = anchorDivideReceive;
    this.anchorDivideTitle = anchorDivideTitle;
    this.bank = bank;
    this.bankLine = bankLine;
    this.bankReceive = bankReceive;
    this.bankTitle = bankTitle;
    this.bannerLayout = bannerLayout;
    this.bindPhoneLine = bindPhoneLine;
    this.bindPhoneReceive = bindPhoneReceive;
    this.bindPhoneTitle = bindPhoneTitle;
    this.blackListLine = blackListLine;
    this.blackListReceive = blackListReceive;
    this.blackListTitle = blackListTitle;
    this.brokerLine = brokerLine;
    this.brokerReceive = brokerReceive;
    this.brokerTitle = brokerTitle;
    this.coin = coin;
    this.coinLine = coinLine;
    this.coinRecharge = coinRecharge;
    this.coinRule = coinRule;
    this.coinTitle = coinTitle;
    this.contactOnlineLine = contactOnlineLine;
    this.contactOnlineReceive = contactOnlineReceive;
    this.contactOnlineTitle = contactOnlineTitle;
    this.contactUsLine = contactUsLine;
    this.contactUsReceive = contactUsReceive;
    this.contactUsTitle = contactUsTitle;
    this.cover = cover;
    this.dynamic = dynamic;
    this.fansGroupLine = fansGroupLine;
    this.fansGroupReceive = fansGroupReceive;
    this.fansGroupTitle = fansGroupTitle;
    this.homepage = homepage;
    this.invite = invite;
    this.inviteLine = inviteLine;
    this.inviteReceive = inviteReceive;
    this.inviteTitle = inviteTitle;
    this.level = level;
    this.levelLayout = levelLayout;
    this.levelLine = levelLine;
    this.levelTitle = levelTitle;
    this.line = line;
    this.liveLevel = liveLevel;
    this.liveLevelTitle = liveLevelTitle;
    this.money = money;
    this.moneyLine = moneyLine;
    this.moneyRule = moneyRule;
    this.moneyTitle = moneyTitle;
    this.moneyWithdrawal = moneyWithdrawal;
    this.myGiftLine = myGiftLine;
    this.myGiftReceive = myGiftReceive;
    this.myGiftTitle = myGiftTitle;
    this.myRoom = myRoom;
    this.nobleLine = nobleLine;
    this.nobleReceive = nobleReceive;
    this.nobleTitle = nobleTitle;
    this.protectLine = protectLine;
    this.protectReceive = protectReceive;
    this.protectTitle = protectTitle;
    this.scrollView = scrollView;
    this.startLive = startLive;
    this.task = task;
    this.taskLine = taskLine;
    this.taskReceive = taskReceive;
    this.taskTitle = taskTitle;
    this.topEdit = topEdit;
    this.topLayout = topLayout;
    this.topNickname = topNickname;
    this.topSetting = topSetting;
    this.userAge = userAge;
    this.userAuth = userAuth;
    this.userAuthLine = userAuthLine;
    this.userAuthReceive = userAuthReceive;
    this.userAuthTitle = userAuthTitle;
    this.userAvatar = userAvatar;
    this.userAvatarFrame = userAvatarFrame;
    this.userEdit = userEdit;
    this.userFansCount = userFansCount;
    this.userFansLabel = userFansLabel;
    this.userFavCount = userFavCount;
    this.userFavLabel = userFavLabel;
    this.userId = userId;
    this.userIntro = userIntro;
    this.userInviteCount = userInviteCount;
    this.userInviteLabel = userInviteLabel;
    this.userNickname = userNickname;
    this.userNoble = userNoble;
    this.userSex = userSex;
    this.userSign = userSign;
    this.versionReceive = versionReceive;
    this.versionTitle = versionTitle;
  }

  /**
   * Returns the FrameLayout that was passed to bind. For either inflate overload this is the newly
   * inflated layout root, not the parent it may have been added to.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching. With a null parent, LayoutInflater
   * does not turn the root's own layout_ attributes into layout params, so whatever container adds
   * the root later supplies its own params.
   */
  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes false for attaching, so the other overload never reaches parent.addView, and a null
    // parent is acceptable here.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because this overload calls addView on
   * it directly. For example, inflate(inflater, container, true) returns a binding whose root is
   * already the last child of container. inflate(inflater, container, false) returns a root with
   * params built for container, but not added to it.
   */
  @NonNull
  public static MeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is wanted. With attachToRoot
    // true, LayoutInflater returns the parent instead of the new view, and bind needs the layout's
    // own root. Passing parent still lets the inflater build the root's layout params from the
    // parent's type.
    View root = inflater.inflate(R.layout.me_fragment, parent, false);
    if (attachToParent) {
      // addView appends the root after the parent's existing children and keeps the layout params
      // created during inflation.
      parent.addView(root);
    }
    // Binding happens after any attach. If a view is missing, the root has already been added to
    // parent when the exception is thrown, and it stays there.
    return bind(root);
  }

  /**
   * Resolves every required id under rootView and either returns a fully populated binding or
   * throws. Nothing is cached: each call searches the tree again and returns a new instance, so
   * bind once and keep the result. The FrameLayout requirement on rootView is checked only by the
   * cast at the end, after all lookups.
   */
  @NonNull
  public static MeFragmentBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    // A labeled block, not a loop. It can end only by returning the binding or by a break, so
    // reaching the code after the block always means a lookup returned null.
    missingId: {
      // id is assigned before each lookup, not after, so it still holds the failing id when a
      // check breaks out. Lookups run in the order written and stop at the first miss. For
      // example, with anchor_divide present but anchor_divide_line absent, the second check breaks
      // with id equal to R.id.anchor_divide_line and nothing after it is searched. A second
      // missing id therefore appears only once the first is restored.
      id = R.id.anchor_divide;
      // findChildViewById is generic in its return type, so this assignment casts the found view
      // to TextView. A view with this id of an unrelated class throws ClassCastException here
      // instead of reaching the missing-view message.
      TextView anchorDivide = ViewBindings.findChildViewById(rootView, id);
      if (anchorDivide == null) {
        break missingId;
      }

      id = R.id.anchor_divide_line;
      View anchorDivideLine = ViewBindings.findChildViewById(rootView, id);
      if (anchorDivideLine == null) {
        break missingId;
      }

      id = R.id.anchor_divide_receive;
      TextView anchorDivideReceive = ViewBindings.findChildViewById(rootView, id);
      if (anchorDivideReceive == null) {
        break missingId;
      }

      id = R.id.anchor_divide_title;
      TextView anchorDivideTitle = ViewBindings.findChildViewById(rootView, id);
      if (anchorDivideTitle == null) {
        break missingId;
      }

      id = R.id.bank;
      TextView bank = ViewBindings.findChildViewById(rootView, id);
      if (bank == null) {
        break missingId;
      }

      id = R.id.bank_line;
      View bankLine = ViewBindings.findChildViewById(rootView, id);
      if (bankLine == null) {
        break missingId;
      }

      id = R.id.bank_receive;
      TextView bankReceive = ViewBindings.findChildViewById(rootView, id);
      if (bankReceive == null) {
        break missingId;
      }

      id = R.id.bank_title;
      TextView bankTitle = ViewBindings.findChildViewById(rootView, id);
      if (bankTitle == null) {
        break missingId;
      }

      // The BannerView has already been constructed by whoever built the tree (the inflater, on
      // the inflate path). This step only finds it and checks its class, so errors raised while
      // constructing it cannot come from here.
      id = R.id.banner_layout;
      BannerView bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.bind_phone_line;
      View bindPhoneLine = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneLine == null) {
        break missingId;
      }

      id = R.id.bind_phone_receive;
      TextView bindPhoneReceive = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneReceive == null) {
        break missingId;
      }

      id = R.id.bind_phone_title;
      TextView bindPhoneTitle = ViewBindings.findChildViewById(rootView, id);
      if (bindPhoneTitle == null) {
        break missingId;
      }

      id = R.id.black_list_line;
      View blackListLine = ViewBindings.findChildViewById(rootView, id);
      if (blackListLine == null) {
        break missingId;
      }

      id = R.id.black_list_receive;
      TextView blackListReceive = ViewBindings.findChildViewById(rootView, id);
      if (blackListReceive == null) {
        break missingId;
      }

      id = R.id.black_list_title;
      TextView blackListTitle = ViewBindings.findChildViewById(rootView, id);
      if (blackListTitle == null) {
        break missingId;
      }

      id = R.id.broker_line;
      View brokerLine = ViewBindings.findChildViewById(rootView, id);
      if (brokerLine == null) {
        break missingId;
      }

      // Requested as View, so any class of view under broker_receive passes. Only its presence is
      // checked, which is looser than the TextView check used for the other receive ids.
      id = R.id.broker_receive;
      View brokerReceive = ViewBindings.findChildViewById(rootView, id);
      if (brokerReceive == null) {
        break missingId;
      }

      id = R.id.broker_title;
      TextView brokerTitle = ViewBindings.findChildViewById(rootView, id);
      if (brokerTitle == null) {
        break missingId;
      }

      // The cast accepts subclasses, so a Button or EditText under this id passes. The field may
      // then hold a more specific view than its declared TextView type.
      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coin_line;
      View coinLine = ViewBindings.findChildViewById(rootView, id);
      if (coinLine == null) {
        break missingId;
      }

      id = R.id.coin_recharge;
      TextView coinRecharge = ViewBindings.findChildViewById(rootView, id);
      if (coinRecharge == null) {
        break missingId;
      }

      id = R.id.coin_rule;
      TextView coinRule = ViewBindings.findChildViewById(rootView, id);
      if (coinRule == null) {
        break missingId;
      }

      id = R.id.coin_title;
      TextView coinTitle = ViewBindings.findChildViewById(rootView, id);
      if (coinTitle == null) {
        break missingId;
      }

      id = R.id.contact_online_line;
      View contactOnlineLine = ViewBindings.findChildViewById(rootView, id);
      if (contactOnlineLine == null) {
        break missingId;
      }

      id = R.id.contact_online_receive;
      TextView contactOnlineReceive = ViewBindings.findChildViewById(rootView, id);
      if (contactOnlineReceive == null) {
        break missingId;
      }

      id = R.id.contact_online_title;
      TextView contactOnlineTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactOnlineTitle == null) {
        break missingId;
      }

      id = R.id.contact_us_line;
      View contactUsLine = ViewBindings.findChildViewById(rootView, id);
      if (contactUsLine == null) {
        break missingId;
      }

      id = R.id.contact_us_receive;
      TextView contactUsReceive = ViewBindings.findChildViewById(rootView, id);
      if (contactUsReceive == null) {
        break missingId;
      }

      id = R.id.contact_us_title;
      TextView contactUsTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactUsTitle == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.dynamic;
      TextView dynamic = ViewBindings.findChildViewById(rootView, id);
      if (dynamic == null) {
        break missingId;
      }

      id = R.id.fans_group_line;
      View fansGroupLine = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupLine == null) {
        break missingId;
      }

      id = R.id.fans_group_receive;
      TextView fansGroupReceive = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupReceive == null) {
        break missingId;
      }

      id = R.id.fans_group_title;
      TextView fansGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (fansGroupTitle == null) {
        break missingId;
      }

      id = R.id.homepage;
      TextView homepage = ViewBindings.findChildViewById(rootView, id);
      if (homepage == null) {
        break missingId;
      }

      id = R.id.invite;
      TextView invite = ViewBindings.findChildViewById(rootView, id);
      if (invite == null) {
        break missingId;
      }

      id = R.id.invite_line;
      View inviteLine = ViewBindings.findChildViewById(rootView, id);
      if (inviteLine == null) {
        break missingId;
      }

      id = R.id.invite_receive;
      TextView inviteReceive = ViewBindings.findChildViewById(rootView, id);
      if (inviteReceive == null) {
        break missingId;
      }

      id = R.id.invite_title;
      TextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteTitle == null) {
        break missingId;
      }

      id = R.id.level;
      TextView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      // Requested as plain View, like top_layout further down, so any view class under
      // level_layout passes; only a missing view stops binding.
      id = R.id.level_layout;
      View levelLayout = ViewBindings.findChildViewById(rootView, id);
      if (levelLayout == null) {
        break missingId;
      }

      id = R.id.level_line;
      View levelLine = ViewBindings.findChildViewById(rootView, id);
      if (levelLine == null) {
        break missingId;
      }

      id = R.id.level_title;
      TextView levelTitle = ViewBindings.findChildViewById(rootView, id);
      if (levelTitle == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.live_level;
      TextView liveLevel = ViewBindings.findChildViewById(rootView, id);
      if (liveLevel == null) {
        break missingId;
      }

      id = R.id.live_level_title;
      TextView liveLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (liveLevelTitle == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.money_line;
      View moneyLine = ViewBindings.findChildViewById(rootView, id);
      if (moneyLine == null) {
        break missingId;
      }

      id = R.id.money_rule;
      TextView moneyRule = ViewBindings.findChildViewById(rootView, id);
      if (moneyRule == null) {
        break missingId;
      }

      id = R.id.money_title;
      TextView moneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyTitle == null) {
        break missingId;
      }

      id = R.id.money_withdrawal;
      TextView moneyWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (moneyWithdrawal == null) {
        break missingId;
      }

      id = R.id.my_gift_line;
      View myGiftLine = ViewBindings.findChildViewById(rootView, id);
      if (myGiftLine == null) {
        break missingId;
      }

      id = R.id.my_gift_receive;
      TextView myGiftReceive = ViewBindings.findChildViewById(rootView, id);
      if (myGiftReceive == null) {
        break missingId;
      }

      id = R.id.my_gift_title;
      TextView myGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (myGiftTitle == null) {
        break missingId;
      }

      id = R.id.my_room;
      TextView myRoom = ViewBindings.findChildViewById(rootView, id);
      if (myRoom == null) {
        break missingId;
      }

      id = R.id.noble_line;
      View nobleLine = ViewBindings.findChildViewById(rootView, id);
      if (nobleLine == null) {
        break missingId;
      }

      id = R.id.noble_receive;
      TextView nobleReceive = ViewBindings.findChildViewById(rootView, id);
      if (nobleReceive == null) {
        break missingId;
      }

      id = R.id.noble_title;
      TextView nobleTitle = ViewBindings.findChildViewById(rootView, id);
      if (nobleTitle == null) {
        break missingId;
      }

      id = R.id.protect_line;
      View protectLine = ViewBindings.findChildViewById(rootView, id);
      if (protectLine == null) {
        break missingId;
      }

      id = R.id.protect_receive;
      TextView protectReceive = ViewBindings.findChildViewById(rootView, id);
      if (protectReceive == null) {
        break missingId;
      }

      id = R.id.protect_title;
      TextView protectTitle = ViewBindings.findChildViewById(rootView, id);
      if (protectTitle == null) {
        break missingId;
      }

      // Each lookup starts again from rootView rather than from a view found earlier, such as this
      // scroll view. The order of lookups therefore does not depend on where the views are nested.
      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.start_live;
      TextView startLive = ViewBindings.findChildViewById(rootView, id);
      if (startLive == null) {
        break missingId;
      }

      id = R.id.task;
      TextView task = ViewBindings.findChildViewById(rootView, id);
      if (task == null) {
        break missingId;
      }

      id = R.id.task_line;
      View taskLine = ViewBindings.findChildViewById(rootView, id);
      if (taskLine == null) {
        break missingId;
      }

      id = R.id.task_receive;
      TextView taskReceive = ViewBindings.findChildViewById(rootView, id);
      if (taskReceive == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.top_edit;
      TextView topEdit = ViewBindings.findChildViewById(rootView, id);
      if (topEdit == null) {
        break missingId;
      }

      id = R.id.top_layout;
      View topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_nickname;
      TextView topNickname = ViewBindings.findChildViewById(rootView, id);
      if (topNickname == null) {
        break missingId;
      }

      id = R.id.top_setting;
      TextView topSetting = ViewBindings.findChildViewById(rootView, id);
      if (topSetting == null) {
        break missingId;
      }

      id = R.id.user_age;
      TextView userAge = ViewBindings.findChildViewById(rootView, id);
      if (userAge == null) {
        break missingId;
      }

      id = R.id.user_auth;
      TextView userAuth = ViewBindings.findChildViewById(rootView, id);
      if (userAuth == null) {
        break missingId;
      }

      id = R.id.user_auth_line;
      View userAuthLine = ViewBindings.findChildViewById(rootView, id);
      if (userAuthLine == null) {
        break missingId;
      }

      id = R.id.user_auth_receive;
      TextView userAuthReceive = ViewBindings.findChildViewById(rootView, id);
      if (userAuthReceive == null) {
        break missingId;
      }

      id = R.id.user_auth_title;
      TextView userAuthTitle = ViewBindings.findChildViewById(rootView, id);
      if (userAuthTitle == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      ImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Only the class is checked here. Anything that configures this SimpleDraweeView, such as
      // its image, is left to the code that uses the binding.
      id = R.id.user_avatar_frame;
      SimpleDraweeView userAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (userAvatarFrame == null) {
        break missingId;
      }

      id = R.id.user_edit;
      TextView userEdit = ViewBindings.findChildViewById(rootView, id);
      if (userEdit == null) {
        break missingId;
      }

      id = R.id.user_fans_count;
      TextView userFansCount = ViewBindings.findChildViewById(rootView, id);
      if (userFansCount == null) {
        break missingId;
      }

      id = R.id.user_fans_label;
      TextView userFansLabel = ViewBindings.findChildViewById(rootView, id);
      if (userFansLabel == null) {
        break missingId;
      }

      id = R.id.user_fav_count;
      TextView userFavCount = ViewBindings.findChildViewById(rootView, id);
      if (userFavCount == null) {
        break missingId;
      }

      id = R.id.user_fav_label;
      TextView userFavLabel = ViewBindings.findChildViewById(rootView, id);
      if (userFavLabel == null) {
        break missingId;
      }

      id = R.id.user_id;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_intro;
      TextView userIntro = ViewBindings.findChildViewById(rootView, id);
      if (userIntro == null) {
        break missingId;
      }

      id = R.id.user_invite_count;
      TextView userInviteCount = ViewBindings.findChildViewById(rootView, id);
      if (userInviteCount == null) {
        break missingId;
      }

      id = R.id.user_invite_label;
      TextView userInviteLabel = ViewBindings.findChildViewById(rootView, id);
      if (userInviteLabel == null) {
        break missingId;
      }

      id = R.id.user_nickname;
      TextView userNickname = ViewBindings.findChildViewById(rootView, id);
      if (userNickname == null) {
        break missingId;
      }

      id = R.id.user_noble;
      ImageView userNoble = ViewBindings.findChildViewById(rootView, id);
      if (userNoble == null) {
        break missingId;
      }

      id = R.id.user_sex;
      ImageView userSex = ViewBindings.findChildViewById(rootView, id);
      if (userSex == null) {
        break missingId;
      }

      id = R.id.user_sign;
      TextView userSign = ViewBindings.findChildViewById(rootView, id);
      if (userSign == null) {
        break missingId;
      }

      id = R.id.version_receive;
      TextView versionReceive = ViewBindings.findChildViewById(rootView, id);
      if (versionReceive == null) {
        break missingId;
      }

      // Last lookup. Only if it succeeds does control reach the constructor call, so every
      // variable passed below is known to be non-null.
      id = R.id.version_title;
      TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
      if (versionTitle == null) {
        break missingId;
      }

      // The cast to FrameLayout is the only check on the root's class, and it runs after all
      // lookups. A tree that has every id but a different root class throws ClassCastException
      // rather than the missing-view error. The arguments are positional and mostly TextView, so
      // swapping two of the same type still compiles but binds each field to the other's view.
      return new MeFragmentBinding((FrameLayout) rootView, anchorDivide, anchorDivideLine,
          anchorDivideReceive, anchorDivideTitle, bank, bankLine, bankReceive, bankTitle,
          bannerLayout, bindPhoneLine, bindPhoneReceive, bindPhoneTitle, blackListLine,
          blackListReceive, blackListTitle, brokerLine, brokerReceive, brokerTitle, coin, coinLine,
          coinRecharge, coinRule, coinTitle, contactOnlineLine, contactOnlineReceive,
          contactOnlineTitle, contactUsLine, contactUsReceive, contactUsTitle, cover, dynamic,
          fansGroupLine, fansGroupReceive, fansGroupTitle, homepage, invite, inviteLine,
          inviteReceive, inviteTitle, level, levelLayout, levelLine, levelTitle, line, liveLevel,
          liveLevelTitle, money, moneyLine, moneyRule, moneyTitle, moneyWithdrawal, myGiftLine,
          myGiftReceive, myGiftTitle, myRoom, nobleLine, nobleReceive, nobleTitle, protectLine,
          protectReceive, protectTitle, scrollView, startLive, task, taskLine, taskReceive,
          taskTitle, topEdit, topLayout, topNickname, topSetting, userAge, userAuth, userAuthLine,
          userAuthReceive, userAuthTitle, userAvatar, userAvatarFrame, userEdit, userFansCount,
          userFansLabel, userFavCount, userFavLabel, userId, userIntro, userInviteCount,
          userInviteLabel, userNickname, userNoble, userSex, userSign, versionReceive,
          versionTitle);
    }
    // Reached only through a break, with id holding the first id that was not found.
    // getResourceName turns it into a name of the form package:id/entry, for example ending in
    // id/bank_line when that view is missing, so the message names the layout id rather than a
    // bare integer. If these resources do not know the id, getResourceName throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is reported as a NullPointerException that carries the resource name. No partial
    // binding is ever returned, so callers get either every view or none.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
