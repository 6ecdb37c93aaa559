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
 * 房间小岛视图布局绑定类
 *
 * 功能说明：
 *     1. 用于绑定 room_island_small_view 布局的 UI 组件
 *     2. 提供文本、头像、背景和点击层视图的访问入口
 */
public final class RoomIslandSmallViewBinding implements ViewBinding {
  /**
   * 根布局容器
   * 包含所有小岛视图子组件
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 动作文本视图
   */
  @NonNull
  public final TextView actionText;

  /**
   * 用户头像视图
   */
  @NonNull
  public final ImageView avatar;

  /**
   * 头像背景视图
   */
  @NonNull
  public final View avatarBg;

  /**
   * 岛屿背景视图
   */
  @NonNull
  public final ImageView islandBg;

  /**
   * 用户昵称文本
   */
  @NonNull
  public final TextView nickname;

  /**
   * 前缀文本
   */
  @NonNull
  public final TextView prefixText;

  /**
   * 奖品相关文本
   */
  @NonNull
  public final TextView prizeText;

  /**
   * 房间点击交互层
   */
  @NonNull
  public final View roomClickView;

  /**
   * 构造函数
   *
   * @param rootView 根布局容器实例
   * @param actionText 动作文本视图
   * @param avatar 用户头像视图
   * @param avatarBg 头像背景视图
   * @param islandBg 岛屿背景视图
   * @param nickname 用户昵称文本
   * @param prefixText 前缀文本
   * @param prizeText 奖品文本
   * @param roomClickView 房间点击交互层
   */
  private RoomIslandSmallViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionText, @NonNull ImageView avatar, @NonNull View avatarBg,
      @NonNull ImageView islandBg, @NonNull TextView nickname, @NonNull TextView prefixText,
      @NonNull TextView prizeText, @NonNull View roomClickView) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.islandBg = islandBg;
    this.nickname = nickname;
    this.prefixText = prefixText;
    this.prizeText = prizeText;
    this.roomClickView = roomClickView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static RoomIslandSmallViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 扩展布局方法
   * 加载并绑定房间小岛视图布局
   *
   * @param inflater 布局加载器
   * @param parent 父容器
   * @param attachToParent 是否立即附加到父容器
   * @return 绑定类实例
   */
  @NonNull
  public static RoomIslandSmallViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root; parent only shapes LayoutParams.
    // attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.room_island_small_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 视图绑定方法
   * 将已加载的视图树绑定到绑定类
   *
   * @param rootView 已加载的 XML 视图
   * @return 绑定类实例
   *
   * 异常处理：
   *     NullPointerException 表示缺少必需的视图组件
   */
  @NonNull
  public static RoomIslandSmallViewBinding bind(@NonNull View rootView) {
    // 当前查找的视图 ID
    int id;

    // id is updated before each lookup, so the message below names whichever view was missing
    // first. A view of the wrong class throws ClassCastException instead, and a root that is not a
    // ConstraintLayout fails at the final cast.
    missingId: {
      // 绑定动作文本视图
      id = R.id.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // 绑定用户头像视图
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      // 绑定头像背景视图
      id = R.id.avatar_bg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      // 绑定岛屿背景视图
      id = R.id.island_bg;
      ImageView islandBg = ViewBindings.findChildViewById(rootView, id);
      if (islandBg == null) {
        break missingId;
      }

      // 绑定用户昵称文本
      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // 绑定前缀文本
      id = R.id.prefix_text;
      TextView prefixText = ViewBindings.findChildViewById(rootView, id);
      if (prefixText == null) {
        break missingId;
      }

      // 绑定奖品文本
      id = R.id.prize_text;
      TextView prizeText = ViewBindings.findChildViewById(rootView, id);
      if (prizeText == null) {
        break missingId;
      }

      // 绑定房间点击交互层
      id = R.id.room_clickView;
      // room_clickView is typed as plain View, so any view class in the layout satisfies it. It is
      // checked last, so it is only reported when all the others were found.
      View roomClickView = ViewBindings.findChildViewById(rootView, id);
      if (roomClickView == null) {
        break missingId;
      }

      // 所有视图成功绑定，返回绑定类实例
      return new RoomIslandSmallViewBinding((ConstraintLayout) rootView, actionText, avatar,
          avatarBg, islandBg, nickname, prefixText, prizeText, roomClickView);
    }

    // 处理缺失视图的情况
    String missingId = rootView.getResources().getResourceName(id);
    // For example, "Missing required view with ID: com.welvavan.miyu:id/prize_text" when only the
    // prize text is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
