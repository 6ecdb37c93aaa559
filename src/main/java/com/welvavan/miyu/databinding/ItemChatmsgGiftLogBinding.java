/*
 * Binds one item_chatmsg_gift_log row to eight typed fields: three ImageViews, a StrokeTextView
 * and four TextViews inside a LinearLayout root. inflate builds the row, attaches it only on
 * request, and passes it to bind. bind looks up the eight children in field order and builds the
 * binding only if all are present. The first absent child stops the lookups, and its ID goes into
 * a NullPointerException.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.StrokeTextView;

/**
 * Binds item_chatmsg_gift_log: a gift line, "sender gives receiver gift".
 */
public final class ItemChatmsgGiftLogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemNoble;

  @NonNull
  public final ImageView itemShouhu;

  /**
   * Typed as StrokeTextView, so callers can use it as that class without casting.
   */
  @NonNull
  public final StrokeTextView msgLevel;

  @NonNull
  public final ImageView richLevel;

  @NonNull
  public final TextView msgNickname;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final TextView msgToNickname;

  @NonNull
  public final TextView msgGiftName;

  private ItemChatmsgGiftLogBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemNoble, @NonNull ImageView itemShouhu, @NonNull StrokeTextView msgLevel, @NonNull ImageView richLevel, @NonNull TextView msgNickname, @NonNull TextView msgContent, @NonNull TextView msgToNickname, @NonNull TextView msgGiftName) {
    this.rootView = rootView;
    this.itemNoble = itemNoble;
    this.itemShouhu = itemShouhu;
    this.msgLevel = msgLevel;
    this.richLevel = richLevel;
    this.msgNickname = msgNickname;
    this.msgContent = msgContent;
    this.msgToNickname = msgToNickname;
    this.msgGiftName = msgGiftName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatmsgGiftLogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: no parent supplies layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatmsgGiftLogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only lends layout params here; attaching is left to addView below.
    View root = inflater.inflate(R.layout.item_chatmsg_gift_log, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatmsgGiftLogBinding bind(@NonNull View rootView) {
    // The first missing view stops the checks, and id then names it in the exception.
    int id;
    missingId: {
      id = R.id.item_noble;
      ImageView itemNoble = ViewBindings.findChildViewById(rootView, id);
      if (itemNoble == null) {
        break missingId;
      }

      id = R.id.item_shouhu;
      ImageView itemShouhu = ViewBindings.findChildViewById(rootView, id);
      if (itemShouhu == null) {
        break missingId;
      }

      id = R.id.msg_level;
      // The generic lookup casts on assignment, so a view under msg_level that is not a
      // StrokeTextView throws ClassCastException instead of reaching the null check.
      StrokeTextView msgLevel = ViewBindings.findChildViewById(rootView, id);
      if (msgLevel == null) {
        break missingId;
      }

      id = R.id.rich_level;
      ImageView richLevel = ViewBindings.findChildViewById(rootView, id);
      if (richLevel == null) {
        break missingId;
      }

      id = R.id.msg_nickname;
      TextView msgNickname = ViewBindings.findChildViewById(rootView, id);
      if (msgNickname == null) {
        break missingId;
      }

      id = R.id.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      // Example: if msg_to_nickname is absent, id holds it at the break and the message names it,
      // while msg_gift_name is never looked up.
      id = R.id.msg_to_nickname;
      TextView msgToNickname = ViewBindings.findChildViewById(rootView, id);
      if (msgToNickname == null) {
        break missingId;
      }

      id = R.id.msg_gift_name;
      TextView msgGiftName = ViewBindings.findChildViewById(rootView, id);
      if (msgGiftName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the root cast to LinearLayout throws if the
      // layout's root is another type.
      return new ItemChatmsgGiftLogBinding((LinearLayout) rootView, itemNoble, itemShouhu, msgLevel, richLevel, msgNickname, msgContent, msgToNickname, msgGiftName);
    }
    // Resolves the stored numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
