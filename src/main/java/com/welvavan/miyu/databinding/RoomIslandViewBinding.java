package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

import org.libpag.PAGView;

/**
 * 房间岛屿视图布局绑定类
 *
 * 功能说明：
 *     1. 负责绑定 room_island_view 布局的 UI 组件
 *     2. 包含一个 PAG 动画视图
 *     3. 提供视图访问入口
 */
public final class RoomIslandViewBinding implements ViewBinding {
  /**
   * 根布局容器
   * 包含房间岛屿视图的所有子组件
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * PAG 动画视图
   */
  @NonNull
  public final PAGView pag;

  /**
   * 构造函数
   *
   * @param rootView 根布局容器实例
   * @param pag PAG 动画视图
   */
  private RoomIslandViewBinding(@NonNull ConstraintLayout rootView, @NonNull PAGView pag) {
    // Stores the view passed to bind, and getRoot returns this exact instance. bind throws
    // ClassCastException if it is not a ConstraintLayout.
    this.rootView = rootView;
    this.pag = pag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false); the root is returned unattached.
   */
  @NonNull
  public static RoomIslandViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 扩展布局方法
   * 加载并绑定房间岛屿视图布局
   *
   * @param inflater 布局加载器
   * @param parent 父容器
   * @param attachToParent 是否立即附加到父容器
   * @return 绑定类实例
   */
  @NonNull
  public static RoomIslandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps root as the layout's top view for the ConstraintLayout cast in bind. A true flag
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.room_island_view, parent, false);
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
   * 注意：
   *     如果缺少必需的视图，会抛出 NullPointerException
   */
  @NonNull
  public static RoomIslandViewBinding bind(@NonNull View rootView) {
    // 查找 PAG 动画视图
    @SuppressWarnings("UnnecessaryLocalVariable")
    PAGView pag = ViewBindings.findChildViewById(rootView, R.id.pag);

    // 检查视图是否存在
    if (pag == null) {
      // 获取缺失视图的资源名称
      String missingId = rootView.getResources().getResourceName(R.id.pag);
      // 抛出异常，提示缺失的视图
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // 返回绑定类实例
    return new RoomIslandViewBinding((ConstraintLayout) rootView, pag);
  }
}
