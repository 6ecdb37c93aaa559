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

/**
 * 礼物用户选项布局绑定类
 *
 * 功能说明：
 *     1. 用于绑定 room_gift_user_item 布局
 *     2. 包含用户头像、头像背景、选中状态和昵称视图
 *
 * 组件结构：
 *     1. 根容器 ConstraintLayout：用户选项容器
 *     2. 用户头像 ImageView：显示用户头像
 *     3. 头像背景 View：头像背景展示
 *     4. 选中状态 ImageView：标识用户选中状态
 *     5. 用户昵称 TextView：显示用户名称
 */
public final class RoomGiftUserItemBinding implements ViewBinding {
  /**
   * 根布局容器
   * 包含所有用户选项组件
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 用户头像视图
   */
  @NonNull
  public final ImageView itemAvatar;

  /**
   * 头像背景视图
   */
  @NonNull
  public final View itemAvatarBg;

  /**
   * 选中状态指示器
   */
  @NonNull
  public final ImageView itemAvatarSelected;

  /**
   * 用户昵称文本视图
   */
  @NonNull
  public final TextView itemNickname;

  /**
   * 构造函数
   *
   * @param rootView 根容器实例（不可为空）
   * @param itemAvatar 用户头像视图（不可为空）
   * @param itemAvatarBg 头像背景视图（不可为空）
   * @param itemAvatarSelected 选中状态指示器（不可为空）
   * @param itemNickname 用户昵称文本（不可为空）
   */
  private RoomGiftUserItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemAvatar, @NonNull View itemAvatarBg,
      @NonNull ImageView itemAvatarSelected, @NonNull TextView itemNickname) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemAvatarSelected = itemAvatarSelected;
    this.itemNickname = itemNickname;
  }

  /**
   * 获取根布局容器
   * 返回包含所有组件的主容器
   *
   * @return 根容器实例
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 简化版 inflate 方法（不绑定到父容器）
   *
   * @param inflater 布局填充器（不可为空）
   * @return 绑定类实例
   *
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static RoomGiftUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the root comes back detached and carries no
    // parent-generated LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * 完整 inflate 方法
   * 加载用户选项布局并完成视图绑定
   *
   * @param inflater 布局填充器（不可为空）
   * @param parent 父容器（可空）
   * @param attachToParent 是否立即附加到父容器
   * @return 绑定类实例
   */
  @NonNull
  public static RoomGiftUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding afterwards keeps root as the layout's top view; inflating
    // with true would return parent instead. A true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.room_gift_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 核心绑定方法
   * 将已加载的视图树绑定到绑定类
   *
   * @param rootView 已加载的 XML 视图（不可为空）
   * @return 绑定类实例
   *
   * 绑定流程：
   *     1. 查找用户头像视图
   *     2. 查找头像背景视图
   *     3. 查找选中状态指示器
   *     4. 查找用户昵称文本
   *
   * 注意：
   *     - 所有视图都必须存在
   *     - 如果缺少任何视图会抛出 NullPointerException
   *     - 异常信息包含缺失视图的资源名称
   */
  @NonNull
  public static RoomGiftUserItemBinding bind(@NonNull View rootView) {
    // 当前查找的视图 ID
    int id;

    // Checks run in the order avatar, background, selected marker, nickname. The first null ends
    // the block with id still set to that view's ID.
    missingId: {
      // 头像视图绑定
      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      // 头像背景视图绑定
      id = R.id.item_avatar_bg;
      // itemAvatarBg is typed as plain View, so any view class under this ID binds.
      View itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarBg == null) {
        break missingId;
      }

      // 选中状态指示器绑定
      id = R.id.item_avatar_selected;
      ImageView itemAvatarSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarSelected == null) {
        break missingId;
      }

      // 用户昵称文本绑定
      id = R.id.item_nickname;
      TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemNickname == null) {
        break missingId;
      }

      // 创建并返回绑定实例
      return new RoomGiftUserItemBinding((ConstraintLayout) rootView, itemAvatar, itemAvatarBg,
          itemAvatarSelected, itemNickname);
    }

    // 存在未找到的视图，抛出异常
    String missingId = rootView.getResources().getResourceName(id);
    // For example, "Missing required view with ID: com.welvavan.miyu:id/item_nickname" when only the
    // nickname is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
