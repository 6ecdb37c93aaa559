/*
 * Gives typed access to the views of the activity_me_setting layout. Both inflate overloads build
 * the tree and pass its root to bind. bind looks up each of the twenty-eight required children by
 * id in a fixed order and hands them to the private constructor, which stores them in final
 * fields. Three of the children are ToggleButtons whose checked state callers can read and set
 * through these fields. Several are plain Views or TextViews with no state beyond what View
 * offers. A binding is only created when every child is found. Otherwise bind throws an exception
 * naming the first missing id, so callers never see a binding with absent views.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class ActivityMeSettingBinding implements ViewBinding {
  /**
   * Top-level view of the layout, kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView and;

  @NonNull
  public final ImageView itemBack;

  /**
   * Declared as a plain TextView, so it has no checked or toggle state; callers treat it like any
   * other clickable view.
   */
  @NonNull
  public final TextView itemClearCacheBtn;

  /**
   * Held as a bare View, so only View methods such as visibility are available on it without a
   * cast.
   */
  @NonNull
  public final View itemClearCacheLine;

  @NonNull
  public final TextView itemLoginOut;

  @NonNull
  public final TextView itemMsgNoticeTitle;

  @NonNull
  public final TextView itemOtherTitle;

  @NonNull
  public final TextView itemSafeBtn;

  @NonNull
  public final View itemSafeLine;

  @NonNull
  public final TextView itemTeenagerBtn;

  @NonNull
  public final View itemTeenagerLine;

  /**
   * A ToggleButton, so its on or off state can be read with isChecked and changed with setChecked.
   */
  @NonNull
  public final ToggleButton itemTipsBtn;

  @NonNull
  public final View itemTipsLine;

  @NonNull
  public final TextView itemTipsVoice;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView itemUserSelect;

  /**
   * Same ToggleButton type as itemTipsBtn; each toggle is a separate view with its own checked
   * state.
   */
  @NonNull
  public final ToggleButton itemVibrationBtn;

  @NonNull
  public final View itemVibrationLine;

  @NonNull
  public final TextView itemVibrationTitle;

  @NonNull
  public final TextView itemVideo;

  /**
   * Unlike the three ToggleButton fields this is an ImageView, so it keeps no checked state of its
   * own.
   */
  @NonNull
  public final ImageView itemVideoBtn;

  @NonNull
  public final View itemVideoLine;

  /**
   * The third ToggleButton; its state is independent of itemTipsBtn and itemVibrationBtn.
   */
  @NonNull
  public final ToggleButton itemVoiceBtn;

  @NonNull
  public final View itemVoiceLine;

  @NonNull
  public final TextView itemVoiceTitle;

  @NonNull
  public final TextView privateText;

  /**
   * The scroll_view id is also used by the other bindings, but each lookup is confined to its own
   * root view, so the ids do not collide.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Private, so instances come only from bind; every argument has already been checked there, so
   * none is null.
   */
  private ActivityMeSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementText, @NonNull TextView and, @NonNull ImageView itemBack,
      @NonNull TextView itemClearCacheBtn, @NonNull View itemClearCacheLine,
      @NonNull TextView itemLoginOut, @NonNull TextView itemMsgNoticeTitle,
      @NonNull TextView itemOtherTitle, @NonNull TextView itemSafeBtn, @NonNull View itemSafeLine,
      @NonNull TextView itemTeenagerBtn, @NonNull View itemTeenagerLine,
      @NonNull ToggleButton itemTipsBtn, @NonNull View itemTipsLine,
      @NonNull TextView itemTipsVoice, @NonNull TextView itemTitle, @NonNull TextView itemUserSelect,
      @NonNull ToggleButton itemVibrationBtn, @NonNull View itemVibrationLine,
      @NonNull TextView itemVibrationTitle, @NonNull TextView itemVideo,
      @NonNull ImageView itemVideoBtn, @NonNull View itemVideoLine,
      @NonNull ToggleButton itemVoiceBtn, @NonNull View itemVoiceLine,
      @NonNull TextView itemVoiceTitle, @NonNull TextView privateText,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.agreementText = agreementText;
    this.and = and;
    this.itemBack = itemBack;
    this.itemClearCacheBtn = itemClearCacheBtn;
    this.itemClearCacheLine = itemClearCacheLine;
    this.itemLoginOut = itemLoginOut;
    this.itemMsgNoticeTitle = itemMsgNoticeTitle;
    this.itemOtherTitle = itemOtherTitle;
    this.itemSafeBtn = itemSafeBtn;
    this.itemSafeLine = itemSafeLine;
    this.itemTeenagerBtn = itemTeenagerBtn;
    this.itemTeenagerLine = itemTeenagerLine;
    this.itemTipsBtn = itemTipsBtn;
    this.itemTipsLine = itemTipsLine;
    this.itemTipsVoice = itemTipsVoice;
    this.itemTitle = itemTitle;
    this.itemUserSelect = itemUserSelect;
    this.itemVibrationBtn = itemVibrationBtn;
    this.itemVibrationLine = itemVibrationLine;
    this.itemVibrationTitle = itemVibrationTitle;
    this.itemVideo = itemVideo;
    this.itemVideoBtn = itemVideoBtn;
    this.itemVideoLine = itemVideoLine;
    this.itemVoiceBtn = itemVoiceBtn;
    this.itemVoiceLine = itemVoiceLine;
    this.itemVoiceTitle = itemVoiceTitle;
    this.privateText = privateText;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root as ConstraintLayout, narrower than the View type the interface declares.
    return rootView;
  }

  @NonNull
  public static ActivityMeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the caller must place the returned root into a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, even when attachToParent is true, so inflate returns the new
    // root rather than the parent and bind receives the right view.
    View root = inflater.inflate(R.layout.activity_me_setting, parent, false);
    if (attachToParent) {
      // parent is used without a null check, so a null parent with attachToParent true fails with
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeSettingBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the id last tried is reported.
    int id;
    missingId: {
      // Lookups run in this order, and the first one that returns null ends the block. If
      // item_back and scroll_view are both missing, only item_back is reported.
      id = R.id.agreement_text;
      // findChildViewById searches the children of rootView and returns null when none carries the
      // id.
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.and;
      TextView and = ViewBindings.findChildViewById(rootView, id);
      if (and == null) {
        break missingId;
      }

      id = R.id.item_back;
      ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
        break missingId;
      }

      id = R.id.item_clear_cache_btn;
      TextView itemClearCacheBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemClearCacheBtn == null) {
        break missingId;
      }

      id = R.id.item_clear_cache_line;
      View itemClearCacheLine = ViewBindings.findChildViewById(rootView, id);
      if (itemClearCacheLine == null) {
        break missingId;
      }

      id = R.id.item_login_out;
      TextView itemLoginOut = ViewBindings.findChildViewById(rootView, id);
      if (itemLoginOut == null) {
        break missingId;
      }

      id = R.id.item_msg_notice_title;
      TextView itemMsgNoticeTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgNoticeTitle == null) {
        break missingId;
      }

      id = R.id.item_other_title;
      TextView itemOtherTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherTitle == null) {
        break missingId;
      }

      id = R.id.item_safe_btn;
      TextView itemSafeBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemSafeBtn == null) {
        break missingId;
      }

      id = R.id.item_safe_line;
      View itemSafeLine = ViewBindings.findChildViewById(rootView, id);
      if (itemSafeLine == null) {
        break missingId;
      }

      id = R.id.item_teenager_btn;
      TextView itemTeenagerBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemTeenagerBtn == null) {
        break missingId;
      }

      id = R.id.item_teenager_line;
      View itemTeenagerLine = ViewBindings.findChildViewById(rootView, id);
      if (itemTeenagerLine == null) {
        break missingId;
      }

      id = R.id.item_tips_btn;
      // The declared type must match the view in the layout, or the assignment from the generic
      // lookup fails with ClassCastException.
      ToggleButton itemTipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemTipsBtn == null) {
        break missingId;
      }

      id = R.id.item_tips_line;
      View itemTipsLine = ViewBindings.findChildViewById(rootView, id);
      if (itemTipsLine == null) {
        break missingId;
      }

      id = R.id.item_tips_voice;
      TextView itemTipsVoice = ViewBindings.findChildViewById(rootView, id);
      if (itemTipsVoice == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_user_select;
      TextView itemUserSelect = ViewBindings.findChildViewById(rootView, id);
      if (itemUserSelect == null) {
        break missingId;
      }

      id = R.id.item_vibration_btn;
      ToggleButton itemVibrationBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemVibrationBtn == null) {
        break missingId;
      }

      id = R.id.item_vibration_line;
      View itemVibrationLine = ViewBindings.findChildViewById(rootView, id);
      if (itemVibrationLine == null) {
        break missingId;
      }

      id = R.id.item_vibration_title;
      TextView itemVibrationTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVibrationTitle == null) {
        break missingId;
      }

      id = R.id.item_video;
      TextView itemVideo = ViewBindings.findChildViewById(rootView, id);
      if (itemVideo == null) {
        break missingId;
      }

      id = R.id.item_video_btn;
      ImageView itemVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoBtn == null) {
        break missingId;
      }

      id = R.id.item_video_line;
      View itemVideoLine = ViewBindings.findChildViewById(rootView, id);
      if (itemVideoLine == null) {
        break missingId;
      }

      id = R.id.item_voice_btn;
      ToggleButton itemVoiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (itemVoiceBtn == null) {
        break missingId;
      }

      id = R.id.item_voice_line;
      View itemVoiceLine = ViewBindings.findChildViewById(rootView, id);
      if (itemVoiceLine == null) {
        break missingId;
      }

      id = R.id.item_voice_title;
      TextView itemVoiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemVoiceTitle == null) {
        break missingId;
      }

      id = R.id.private_text;
      TextView privateText = ViewBindings.findChildViewById(rootView, id);
      if (privateText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Reached only when all twenty-eight lookups succeeded.
      return new ActivityMeSettingBinding((ConstraintLayout) rootView, agreementText, and, itemBack,
          itemClearCacheBtn, itemClearCacheLine, itemLoginOut, itemMsgNoticeTitle, itemOtherTitle,
          itemSafeBtn, itemSafeLine, itemTeenagerBtn, itemTeenagerLine, itemTipsBtn, itemTipsLine,
          itemTipsVoice, itemTitle, itemUserSelect, itemVibrationBtn, itemVibrationLine,
          itemVibrationTitle, itemVideo, itemVideoBtn, itemVideoLine, itemVoiceBtn, itemVoiceLine,
          itemVoiceTitle, privateText, scrollView);
    }
    // id holds the id from the lookup that failed, and getResourceName turns it into a readable
    // package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it passes through bind and both inflate overloads to their caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
