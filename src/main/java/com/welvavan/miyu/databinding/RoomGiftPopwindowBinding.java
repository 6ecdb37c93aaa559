package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.GiftEffectButton;
import com.welvavan.miyu.chat.modules.session.gift.GiftPickerView;

/**
 * 礼物弹窗布局绑定类
 *
 * 功能说明：
 *     1. 包含礼物动画播放区域
 *     2. 包含粒子特效播放父容器
 *     3. 包含礼物按钮组件
 *     4. 包含礼物选择器组件
 */
public final class RoomGiftPopwindowBinding implements ViewBinding {
  /**
   * Holds the exact view handed to bind, and getRoot returns it unchanged. The inflate overloads
   * never wrap it.
   */
  @NonNull
  private final ConstraintLayout rootView;  // 根视图

  /**
   * 礼物动画发射器视图
   */
  @NonNull
  public final View emitter;

  /**
   * 礼物动画展示区域
   */
  @NonNull
  public final FrameLayout giftAnimation;

  /**
   * 礼物按钮组件
   */
  @NonNull
  public final GiftEffectButton giftEffectButton;

  /**
   * 礼物选择器组件
   */
  @NonNull
  public final GiftPickerView giftPickView;

  /**
   * 粒子特效父容器
   */
  @NonNull
  public final FrameLayout particleParentView;

  /**
   * 私有构造函数（通过 bind/inflate 方法实例化）
   *
   * @param rootView 根视图对象
   * @param emitter 礼物动画发射器实例
   * @param giftAnimation 礼物动画展示区域实例
   * @param giftEffectButton 礼物按钮实例
   * @param giftPickView 礼物选择器组件实例
   * @param particleParentView 粒子特效父容器实例
   */
  private RoomGiftPopwindowBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull View emitter,
      @NonNull FrameLayout giftAnimation,
      @NonNull GiftEffectButton giftEffectButton,
      @NonNull GiftPickerView giftPickView,
      @NonNull FrameLayout particleParentView) {
    this.rootView = rootView;
    this.emitter = emitter;
    this.giftAnimation = giftAnimation;
    this.giftEffectButton = giftEffectButton;
    this.giftPickView = giftPickView;
    this.particleParentView = particleParentView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 基础布局加载方法（不自动添加到父视图）
   *
   * @param inflater LayoutInflater 实例对象
   * @return 绑定类实例
   *
   * 加载说明：
   *     1. 不指定父容器
   *     2. 不自动将视图添加到父布局
   *     3. 内部调用带 parent 参数的 inflate 方法
   */
  @NonNull
  public static RoomGiftPopwindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * 完整布局加载方法（可指定父容器和附加标志）
   *
   * @param inflater LayoutInflater 实例对象
   * @param parent 父视图容器（可为 null）
   * @param attachToParent 是否将生成的视图添加到父容器
   * @return 绑定类实例
   *
   * 功能说明：
   *     1. 加载 room_gift_popwindow.xml 布局文件
   *     2. 可选择是否将视图添加到父容器
   *     3. 包含布局加载和视图绑定两个步骤
   */
  @NonNull
  public static RoomGiftPopwindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind casts to
    // ConstraintLayout; parent only supplies LayoutParams here. With attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.room_gift_popwindow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * 视图绑定核心方法
   *
   * @param rootView 已加载的 XML 视图根节点
   * @return 绑定类实例
   *
   * 绑定说明：
   *     1. 通过 ViewBindings 查找子视图
   *     2. 验证所有必需视图的存在性
   *     3. 返回功能完整的绑定实例
   *     4. 包含完整的视图引用集合
   *     5. 在视图缺失时抛出 NullPointerException
   *
   * 可能抛出:
   *     NullPointerException 当任何必需视图未找到时
   *     包含缺失视图的资源名称
   */
  @NonNull
  public static RoomGiftPopwindowBinding bind(@NonNull View rootView) {
    int id;  // 用于存储视图 ID
    // id always holds the last ID tried, so a break reports the first missing view in lookup
    // order.
    missingId:
    {
      // 绑定礼物动画发射器
      id = R.id.emitter;
      // Only descendants of rootView are searched. A view of the wrong class throws
      // ClassCastException at this assignment rather than taking the missing-view path.
      View emitter = ViewBindings.findChildViewById(rootView, id);
      if (emitter == null) {
        break missingId;
      }

      // 绑定礼物动画展示区域
      id = R.id.gift_animation;
      FrameLayout giftAnimation = ViewBindings.findChildViewById(rootView, id);
      if (giftAnimation == null) {
        break missingId;
      }

      // 绑定礼物按钮组件
      id = R.id.giftEffectButton;
      GiftEffectButton giftEffectButton = ViewBindings.findChildViewById(rootView, id);
      if (giftEffectButton == null) {
        break missingId;
      }

      // 绑定礼物选择器组件
      id = R.id.giftPickView;
      GiftPickerView giftPickView = ViewBindings.findChildViewById(rootView, id);
      if (giftPickView == null) {
        break missingId;
      }

      // 绑定粒子特效父容器
      id = R.id.particleParentView;
      FrameLayout particleParentView = ViewBindings.findChildViewById(rootView, id);
      if (particleParentView == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout, even when every child was
      // found.
      return new RoomGiftPopwindowBinding((ConstraintLayout) rootView, emitter, giftAnimation,
          giftEffectButton, giftPickView, particleParentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name, for example "Missing required view with ID:
    // com.welvavan.miyu:id/emitter".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
