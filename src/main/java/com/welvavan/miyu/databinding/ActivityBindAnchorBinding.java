/*
 * Holds typed references to the views of the activity_bind_anchor layout so that callers can reach
 * them without repeated lookups. A caller either inflates the layout through one of the inflate
 * methods or passes an already inflated root to bind. Both paths end in bind, which looks up each
 * of the 46 required child views by resource ID and stops at the first one that is absent. Only
 * when every lookup succeeds does bind call the private constructor, so a returned instance has
 * every field set. The root is cast to ConstraintLayout and returned by getRoot.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Each public field is final and assigned once in the constructor, so the references stay fixed
 * for the life of the binding. They keep pointing at the same view objects even if those views are
 * later detached. Adding a view means adding a field here, a constructor parameter and a lookup in
 * bind, all three in step.
 */
public final class ActivityBindAnchorBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, because the ViewBinding interface requires that
   * accessor. Its static type is ConstraintLayout because bind casts the root to that class.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final EditText editId;

  @NonNull
  public final TextView haveDevice;

  @NonNull
  public final RadioButton haveDeviceNo;

  @NonNull
  public final RadioButton haveDeviceYes;

  @NonNull
  public final TextView havePerformance;

  @NonNull
  public final RadioButton havePerformanceNo;

  @NonNull
  public final RadioButton havePerformanceYes;

  @NonNull
  public final TextView haveRichBrother;

  @NonNull
  public final RadioButton haveRichBrotherNo;

  @NonNull
  public final RadioButton haveRichBrotherYes;

  /**
   * Shares its name with the int local that bind uses to track the current resource ID, which is
   * why bind calls its local for this view id_.
   */
  @NonNull
  public final TextView id;

  @NonNull
  public final ImageView itemAvatar;

  @NonNull
  public final ImageView itemBack;

  @NonNull
  public final EditText itemDescribeOtherPlatformEditText;

  @NonNull
  public final TextView itemFirstStartLiveTime;

  @NonNull
  public final TextView itemId;

  @NonNull
  public final RecyclerView itemIntroduceRecyclerview;

  @NonNull
  public final RecyclerView itemIntroduceStartliveRecyclerview;

  @NonNull
  public final RecyclerView itemIntroduceWechatRecyclerview;

  @NonNull
  public final TextView itemNickname;

  @NonNull
  public final RecyclerView itemOtherPlatformChatRecyclerview;

  @NonNull
  public final EditText itemOtherPlatformEditText;

  @NonNull
  public final RecyclerView itemOtherPlatformRecyclerview;

  @NonNull
  public final TextView itemRight;

  @NonNull
  public final NestedScrollView itemScrollView;

  @NonNull
  public final RecyclerView itemStartLiveRecyclerview;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RecyclerView itemWeChatIdRecyclerview;

  @NonNull
  public final RecyclerView itemWechatRecyclerview;

  /**
   * The line fields are listed in lexical order of their names, so line10 to line13 come before
   * line2. The constructor parameters and the lookups in bind follow that same order.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line1;

  @NonNull
  public final View line10;

  @NonNull
  public final View line11;

  @NonNull
  public final View line12;

  @NonNull
  public final View line13;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final View line7;

  @NonNull
  public final View line8;

  @NonNull
  public final View line9;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView search;

  /**
   * Private, so bind is the only way to build an instance, and it calls this only after every
   * lookup has returned a non-null view. The argument order must match the field order exactly,
   * because many parameters share a type. Two swapped View arguments, such as line2 and line3,
   * would still compile but would bind the wrong views.
   */
  private ActivityBindAnchorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar,
      @NonNull EditText editId, @NonNull TextView haveDevice, @NonNull RadioButton haveDeviceNo,
      @NonNull RadioButton haveDeviceYes, @NonNull TextView havePerformance,
      @NonNull RadioButton havePerformanceNo, @NonNull RadioButton havePerformanceYes,
      @NonNull TextView haveRichBrother, @NonNull RadioButton haveRichBrotherNo,
      @NonNull RadioButton haveRichBrotherYes, @NonNull TextView id, @NonNull ImageView itemAvatar,
      @NonNull ImageView itemBack, @NonNull EditText itemDescribeOtherPlatformEditText,
      @NonNull TextView itemFirstStartLiveTime, @NonNull TextView itemId,
      @NonNull RecyclerView itemIntroduceRecyclerview,
      @NonNull RecyclerView itemIntroduceStartliveRecyclerview,
      @NonNull RecyclerView itemIntroduceWechatRecyclerview, @NonNull TextView itemNickname,
      @NonNull RecyclerView itemOtherPlatformChatRecyclerview,
      @NonNull EditText itemOtherPlatformEditText,
      @NonNull RecyclerView itemOtherPlatformRecyclerview, @NonNull TextView itemRight,
      @NonNull NestedScrollView itemScrollView,
      @NonNull RecyclerView itemStartLiveRecyclerview, @NonNull TextView itemTitle,
      @NonNull RecyclerView itemWeChatIdRecyclerview, @NonNull RecyclerView itemWechatRecyclerview,
      @NonNull View line, @NonNull View line1, @NonNull View line10, @NonNull View line11,
      @NonNull View line12, @NonNull View line13, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull View line6, @NonNull View line7,
      @NonNull View line8, @NonNull View line9, @NonNull TextView nickname,
      @NonNull ImageView search) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.editId = editId;
    this.haveDevice = haveDevice;
    this.haveDeviceNo = haveDeviceNo;
    this.haveDeviceYes = haveDeviceYes;
    this.havePerformance = havePerformance;
    this.havePerformanceNo = havePerformanceNo;
    this.havePerformanceYes = havePerformanceYes;
    this.haveRichBrother = haveRichBrother;
    this.haveRichBrotherNo = haveRichBrotherNo;
    this.haveRichBrotherYes = haveRichBrotherYes;
    this.id = id;
    this.itemAvatar = itemAvatar;
    this.itemBack = itemBack;
    this.itemDescribeOtherPlatformEditText = itemDescribeOtherPlatformEditText;
    this.itemFirstStartLiveTime = itemFirstStartLiveTime;
    this.itemId = itemId;
    this.itemIntroduceRecyclerview = itemIntroduceRecyclerview;
    this.itemIntroduceStartliveRecyclerview = itemIntroduceStartliveRecyclerview;
    this.itemIntroduceWechatRecyclerview = itemIntroduceWechatRecyclerview;
    this.itemNickname = itemNickname;
    this.itemOtherPlatformChatRecyclerview = itemOtherPlatformChatRecyclerview;
    this.itemOtherPlatformEditText = itemOtherPlatformEditText;
    this.itemOtherPlatformRecyclerview = itemOtherPlatformRecyclerview;
    this.itemRight = itemRight;
    this.itemScrollView = itemScrollView;
    this.itemStartLiveRecyclerview = itemStartLiveRecyclerview;
    this.itemTitle = itemTitle;
    this.itemWeChatIdRecyclerview = itemWeChatIdRecyclerview;
    this.itemWechatRecyclerview = itemWechatRecyclerview;
    this.line = line;
    this.line1 = line1;
    this.line10 = line10;
    this.line11 = line11;
    this.line12 = line12;
    this.line13 = line13;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.nickname = nickname;
    this.search = search;
  }

  /**
   * Returns the view that was passed to bind, not a copy, so a caller can hand it to
   * setContentView or add it to a parent.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attachment. The root's layout parameters are
   * then not resolved against any container.
   */
  @NonNull
  public static ActivityBindAnchorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false. If it is true with a null parent,
   * parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityBindAnchorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout parameters for the
    // root from the parent's type without attaching it. The inflater then returns the layout root
    // itself rather than the parent.
    View root = inflater.inflate(R.layout.activity_bind_anchor, parent, false);
    // Attaching here, after inflation and before bind, matches what attachToRoot true would do. It
    // also keeps root pointing at the layout's own root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any required view is missing, so an attached root stays in the parent even
    // when this call fails.
    return bind(root);
  }

  /**
   * Resolves every required view under rootView and fails fast on the first missing one. It works
   * on any inflated hierarchy of this layout, for example one inflated elsewhere and passed in.
   */
  @NonNull
  public static ActivityBindAnchorBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup being tried. After a break, it names the view that was
    // missing when the error message is built.
    int id;
    // A labeled block, so any single failed lookup can jump straight past the constructor call to
    // the error path with one break statement.
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // this ID. The result is assigned without a cast to the declared local type.
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      // The first null ends the search, so later IDs are never looked up. If both edit_id and
      // search are missing, only the second lookup's ID, edit_id, reaches the error message.
      if (avatar == null) {
        break missingId;
      }

      id = R.id.edit_id;
      EditText editId = ViewBindings.findChildViewById(rootView, id);
      if (editId == null) {
        break missingId;
      }

      id = R.id.have_device;
      TextView haveDevice = ViewBindings.findChildViewById(rootView, id);
      if (haveDevice == null) {
        break missingId;
      }

      id = R.id.have_device_no;
      RadioButton haveDeviceNo = ViewBindings.findChildViewById(rootView, id);
      if (haveDeviceNo == null) {
        break missingId;
      }

      id = R.id.have_device_yes;
      RadioButton haveDeviceYes = ViewBindings.findChildViewById(rootView, id);
      if (haveDeviceYes == null) {
        break missingId;
      }

      id = R.id.have_performance;
      TextView havePerformance = ViewBindings.findChildViewById(rootView, id);
      if (havePerformance == null) {
        break missingId;
      }

      id = R.id.have_performance_no;
      RadioButton havePerformanceNo = ViewBindings.findChildViewById(rootView, id);
      if (havePerformanceNo == null) {
        break missingId;
      }

      id = R.id.have_performance_yes;
      RadioButton havePerformanceYes = ViewBindings.findChildViewById(rootView, id);
      if (havePerformanceYes == null) {
        break missingId;
      }

      id = R.id.have_rich_brother;
      TextView haveRichBrother = ViewBindings.findChildViewById(rootView, id);
      if (haveRichBrother == null) {
        break missingId;
      }

      id = R.id.have_rich_brother_no;
      RadioButton haveRichBrotherNo = ViewBindings.findChildViewById(rootView, id);
      if (haveRichBrotherNo == null) {
        break missingId;
      }

      id = R.id.have_rich_brother_yes;
      RadioButton haveRichBrotherYes = ViewBindings.findChildViewById(rootView, id);
      if (haveRichBrotherYes == null) {
        break missingId;
      }

      id = R.id.id;
      // Named id_ because id is already taken by the int that tracks the current resource ID.
      TextView id_ = ViewBindings.findChildViewById(rootView, id);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_back;
      ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
      if (itemBack == null) {
        break missingId;
      }

      id = R.id.item_describe_other_platform_edit_text;
      EditText itemDescribeOtherPlatformEditText = ViewBindings.findChildViewById(rootView, id);
      if (itemDescribeOtherPlatformEditText == null) {
        break missingId;
      }

      id = R.id.item_first_start_live_time;
      TextView itemFirstStartLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (itemFirstStartLiveTime == null) {
        break missingId;
      }

      id = R.id.item_id;
      TextView itemId = ViewBindings.findChildViewById(rootView, id);
      if (itemId == null) {
        break missingId;
      }

      id = R.id.item_introduce_recyclerview;
      RecyclerView itemIntroduceRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduceRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_introduce_startlive_recyclerview;
      RecyclerView itemIntroduceStartliveRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduceStartliveRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_introduce_wechat_recyclerview;
      RecyclerView itemIntroduceWechatRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemIntroduceWechatRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_nickname;
      TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemNickname == null) {
        break missingId;
      }

      id = R.id.item_other_platform_chat_recyclerview;
      RecyclerView itemOtherPlatformChatRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherPlatformChatRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_other_platform_edit_text;
      EditText itemOtherPlatformEditText = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherPlatformEditText == null) {
        break missingId;
      }

      id = R.id.item_other_platform_recyclerview;
      RecyclerView itemOtherPlatformRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemOtherPlatformRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_right;
      TextView itemRight = ViewBindings.findChildViewById(rootView, id);
      if (itemRight == null) {
        break missingId;
      }

      id = R.id.item_scroll_view;
      NestedScrollView itemScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemScrollView == null) {
        break missingId;
      }

      id = R.id.item_start_live_recyclerview;
      RecyclerView itemStartLiveRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemStartLiveRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.item_we_chat_id_recyclerview;
      RecyclerView itemWeChatIdRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemWeChatIdRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_wechat_recyclerview;
      RecyclerView itemWechatRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (itemWechatRecyclerview == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line10;
      View line10 = ViewBindings.findChildViewById(rootView, id);
      if (line10 == null) {
        break missingId;
      }

      id = R.id.line11;
      View line11 = ViewBindings.findChildViewById(rootView, id);
      if (line11 == null) {
        break missingId;
      }

      id = R.id.line12;
      View line12 = ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.line13;
      View line13 = ViewBindings.findChildViewById(rootView, id);
      if (line13 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line8;
      View line8 = ViewBindings.findChildViewById(rootView, id);
      if (line8 == null) {
        break missingId;
      }

      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.search;
      ImageView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      // Reached only when all 46 lookups returned non-null views. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout, and the argument order
      // must match the constructor's parameter list.
      return new ActivityBindAnchorBinding((ConstraintLayout) rootView, avatar, editId, haveDevice,
          haveDeviceNo, haveDeviceYes, havePerformance, havePerformanceNo, havePerformanceYes,
          haveRichBrother, haveRichBrotherNo, haveRichBrotherYes, id_, itemAvatar, itemBack,
          itemDescribeOtherPlatformEditText, itemFirstStartLiveTime, itemId, itemIntroduceRecyclerview,
          itemIntroduceStartliveRecyclerview, itemIntroduceWechatRecyclerview, itemNickname,
          itemOtherPlatformChatRecyclerview, itemOtherPlatformEditText, itemOtherPlatformRecyclerview,
          itemRight, itemScrollView, itemStartLiveRecyclerview, itemTitle, itemWeChatIdRecyclerview,
          itemWechatRecyclerview, line, line1, line10, line11, line12, line13, line2, line3, line4,
          line5, line6, line7, line8, line9, nickname, search);
    }
    // Turns the numeric ID left by the failed lookup into its full resource name, so the message
    // says which view is missing instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException with the message "Missing required view with ID: " followed
    // by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
