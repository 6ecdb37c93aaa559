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
import com.welvavan.miyu.chat.db.model.ChatListData;
import com.welvavan.miyu.chat.utils.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Binds R.layout.item_room_chat_list, one conversation of the chat list. Setting {@link #setData}
 * shows its avatar, nickname, time and unread count; the caller writes the last message's summary.
 */
public final class ItemRoomChatListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final View itemAvatarBg;

  @NonNull
  public final TextView itemLastMessage;

  @NonNull
  public final TextView itemNickname;

  @NonNull
  public final TextView itemTime;

  @NonNull
  public final TextView itemUnread;

  @Nullable
  private ChatListData data;

  private ItemRoomChatListBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemAvatar,
      @NonNull View itemAvatarBg, @NonNull TextView itemLastMessage,
      @NonNull TextView itemNickname, @NonNull TextView itemTime, @NonNull TextView itemUnread) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemLastMessage = itemLastMessage;
    this.itemNickname = itemNickname;
    this.itemTime = itemTime;
    this.itemUnread = itemUnread;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @Nullable
  public ChatListData getData() {
    return data;
  }

  /** Shows [data]: the time is hh:mm today, else month-day; the unread badge hides at zero. */
  public void setData(@Nullable ChatListData data) {
    this.data = data;
    if (data == null) {
      return;
    }
    ImageUtil.INSTANCE.loadImageCircle(itemAvatar, data.getAvatar(), true);
    itemNickname.setText(data.getUid() == 0L ? "系统消息" : data.getNickname());
    long time = data.getLastTime();
    boolean today = time / 86_400_000L == System.currentTimeMillis() / 86_400_000L;
    itemTime.setText(time <= 0 ? "" : new SimpleDateFormat(today ? "HH:mm" : "MM-dd", Locale.CHINA).format(new Date(time)));
    int unread = data.getUnRead();
    itemUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
    itemUnread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
  }

  @NonNull
  public static ItemRoomChatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomChatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_room_chat_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomChatListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_avatar_bg;
      View itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarBg == null) {
        break missingId;
      }

      id = R.id.item_last_message;
      TextView itemLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (itemLastMessage == null) {
        break missingId;
      }

      id = R.id.item_nickname;
      TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemNickname == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_unread;
      TextView itemUnread = ViewBindings.findChildViewById(rootView, id);
      if (itemUnread == null) {
        break missingId;
      }

      return new ItemRoomChatListBinding((LinearLayout) rootView, itemAvatar, itemAvatarBg,
          itemLastMessage, itemNickname, itemTime, itemUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
