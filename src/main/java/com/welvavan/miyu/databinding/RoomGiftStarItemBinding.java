package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;

/**
 * 礼物星级项布局绑定类
 *
 * 功能说明：
 *     1. 用于绑定 room_gift_star_item 布局
 *     2. 包含 4 个礼物提示图标、礼物图片、名称和价格视图
 *     3. 包含选中状态复选框
 */
public final class RoomGiftStarItemBinding implements ViewBinding {
  /**
   * 根视图容器实例
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 第一个礼物提示图标视图
   */
  @NonNull
  public final ImageView itemGiftTipsImage1;

  /**
   * 第二个礼物提示图标视图
   */
  @NonNull
  public final ImageView itemGiftTipsImage2;

  /**
   * 第三个礼物提示图标视图
   */
  @NonNull
  public final ImageView itemGiftTipsImage3;

  /**
   * 第四个礼物提示图标视图
   */
  @NonNull
  public final ImageView itemGiftTipsImage4;

  /**
   * 礼物图片视图
   * 使用 SimpleDraweeView 加载图片
   */
  @NonNull
  public final SimpleDraweeView itemImge;

  /**
   * 礼物名称文本视图
   */
  @NonNull
  public final TextView itemName;

  /**
   * 礼物价格文本视图
   */
  @NonNull
  public final TextView itemPrice;

  /**
   * 选中状态复选框
   */
  @NonNull
  public final CheckBox itemSelected;

  /**
   * 私有构造函数
   *
   * @param rootView 根视图容器实例（不可为空）
   * @param itemGiftTipsImage1 第一个提示图标视图（不可为空）
   * @param itemGiftTipsImage2 第二个提示图标视图（不可为空）
   * @param itemGiftTipsImage3 第三个提示图标视图（不可为空）
   * @param itemGiftTipsImage4 第四个提示图标视图（不可为空）
   * @param itemImge 礼物图片视图（不可为空）
   * @param itemName 礼物名称文本视图（不可为空）
   * @param itemPrice 礼物价格文本视图（不可为空）
   * @param itemSelected 选中状态复选框（不可为空）
   */
  private RoomGiftStarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemGiftTipsImage1, @NonNull ImageView itemGiftTipsImage2,
      @NonNull ImageView itemGiftTipsImage3, @NonNull ImageView itemGiftTipsImage4,
      @NonNull SimpleDraweeView itemImge, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull CheckBox itemSelected) {
    this.rootView = rootView;
    this.itemGiftTipsImage1 = itemGiftTipsImage1;
    this.itemGiftTipsImage2 = itemGiftTipsImage2;
    this.itemGiftTipsImage3 = itemGiftTipsImage3;
    this.itemGiftTipsImage4 = itemGiftTipsImage4;
    this.itemImge = itemImge;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemSelected = itemSelected;
  }

  /**
   * 获取根视图容器
   * 返回包含所有显示元素的根容器
   *
   * @return 根视图容器实例
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 简化版 inflate 方法（不绑定到父容器）
   * 使用默认参数（parent=null, attachToParent=false）
   *
   * @param inflater 布局填充器（不可为空）
   * @return 生成的绑定类实例
   *
   * @see #inflate(LayoutInflater, ViewGroup, boolean)
   */
  @NonNull
  public static RoomGiftStarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no LayoutParams are generated, so the layout_* attributes on the item
    // root are not applied until a container supplies its own.
    return inflate(inflater, null, false);
  }

  /**
   * 标准 inflate 方法
   * 生成布局并绑定视图组件
   *
   * @param inflater 布局填充器（不可为空）
   * @param parent 父容器（可空）
   * @param attachToParent 是否立即附加到父容器
   * @return 生成的绑定类实例
   */
  @NonNull
  public static RoomGiftStarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps inflate returning the item root itself rather than parent, which is what
    // bind expects.
    View root = inflater.inflate(R.layout.room_gift_star_item, parent, false);
    // This path requires a non-null parent; a null parent with true throws NullPointerException on
    // addView.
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
   * @return 生成的绑定类实例
   *
   * 绑定逻辑：
   *     1. 通过 ViewBindings 查找各组件视图
   *     2. 验证所有必需视图是否存在
   *     3. 创建并返回绑定实例
   *
   * 异常处理：
   *     NullPointerException 表示缺少必需视图
   *     包含缺失视图的资源名称
   *
   * 视图验证顺序：
   *     1. 检查四个提示图标视图
   *     2. 检查礼物图片和文本视图
   *     3. 检查选中状态复选框
   */
  @NonNull
  public static RoomGiftStarItemBinding bind(@NonNull View rootView) {
    // 当前查找的视图 ID
    int id;
    // A break leaves id at the ID that failed, so later lookups are skipped and only the first
    // missing view is named.
    missingId: {
      // 绑定第一个礼物提示图标
      id = R.id.item_gift_tips_image_1;
      // The four tip images are looked up in numbered order; if several are absent, the lowest
      // number is the one reported.
      ImageView itemGiftTipsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTipsImage1 == null) {
        break missingId;
      }

      // 绑定第二个礼物提示图标
      id = R.id.item_gift_tips_image_2;
      ImageView itemGiftTipsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTipsImage2 == null) {
        break missingId;
      }

      // 绑定第三个礼物提示图标
      id = R.id.item_gift_tips_image_3;
      ImageView itemGiftTipsImage3 = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTipsImage3 == null) {
        break missingId;
      }

      // 绑定第四个礼物提示图标
      id = R.id.item_gift_tips_image_4;
      ImageView itemGiftTipsImage4 = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTipsImage4 == null) {
        break missingId;
      }

      // 绑定礼物图片视图
      id = R.id.item_imge;
      // The result is assigned as SimpleDraweeView. If the layout holds a plain ImageView under
      // this ID, the assignment throws ClassCastException instead of taking the missing-view path.
      SimpleDraweeView itemImge = ViewBindings.findChildViewById(rootView, id);
      if (itemImge == null) {
        break missingId;
      }

      // 绑定名称文本视图
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // 绑定价格文本视图
      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // 绑定选中状态复选框
      id = R.id.item_selected;
      // A CheckBox is required here; any other view type under item_selected fails the same way.
      CheckBox itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      // 所有视图验证通过，创建绑定实例
      return new RoomGiftStarItemBinding((ConstraintLayout) rootView, itemGiftTipsImage1,
          itemGiftTipsImage2, itemGiftTipsImage3, itemGiftTipsImage4, itemImge, itemName, itemPrice,
          itemSelected);
    }

    // 存在未找到的视图，抛出异常
    String missingId = rootView.getResources().getResourceName(id);
    // Example message: "Missing required view with ID: com.welvavan.miyu:id/item_price".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
