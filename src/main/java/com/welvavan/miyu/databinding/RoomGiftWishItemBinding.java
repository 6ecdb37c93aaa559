/*
 * Binds the room_gift_wish_item layout by resolving its child views once into final typed fields,
 * so callers reach them without repeated lookups. The one-argument inflate delegates to the
 * three-argument one. That method inflates without attaching, adds the root to the parent only
 * when asked, and then hands the tree to bind. bind looks up nine children by id in a fixed order
 * and stops at the first missing one, throwing a NullPointerException that names that id.
 * Otherwise it casts the root to ConstraintLayout and stores every reference in a new instance.
 */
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;

/**
 * 礼物愿望项布局绑定类
 *
 * 功能说明：
 *     1. 用于绑定 room_gift_wish_item 布局
 *     2. 包含礼物提示图标、图片、名称、价格、选中状态和愿望图片视图
 */
public final class RoomGiftWishItemBinding implements ViewBinding {
  /**
   * Holds the view passed to bind, cast to ConstraintLayout, and is reachable only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;  // 根视图容器

  /**
   * 第一个礼物提示图标
   */
  @NonNull
  public final ImageView itemGiftTipsImage1;

  /**
   * 第二个礼物提示图标
   */
  @NonNull
  public final ImageView itemGiftTipsImage2;

  /**
   * 第三个礼物提示图标
   */
  @NonNull
  public final ImageView itemGiftTipsImage3;

  /**
   * 第四个礼物提示图标
   */
  @NonNull
  public final ImageView itemGiftTipsImage4;

  /**
   * 礼物图片
   */
  @NonNull
  public final ImageView itemImge;

  /**
   * 礼物名称文本
   */
  @NonNull
  public final TextView itemName;

  /**
   * 礼物价格文本
   */
  @NonNull
  public final TextView itemPrice;

  /**
   * 选中状态视图
   */
  @NonNull
  public final View itemSelected;

  /**
   * 礼物愿望图片
   */
  @NonNull
  public final SimpleDraweeView itemWishImage;

  /**
   * 构造函数
   * 保存所有视图组件的引用
   *
   * @param rootView 根视图容器
   * @param itemGiftTipsImage1 第一个礼物提示图标
   * @param itemGiftTipsImage2 第二个礼物提示图标
   * @param itemGiftTipsImage3 第三个礼物提示图标
   * @param itemGiftTipsImage4 第四个礼物提示图标
   * @param itemImge 礼物图片
   * @param itemName 礼物名称文本
   * @param itemPrice 礼物价格文本
   * @param itemSelected 选中状态视图
   * @param itemWishImage 礼物愿望图片
   */
  private RoomGiftWishItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView itemGiftTipsImage1, @NonNull ImageView itemGiftTipsImage2,
      @NonNull ImageView itemGiftTipsImage3, @NonNull ImageView itemGiftTipsImage4,
      @NonNull ImageView itemImge, @NonNull TextView itemName, @NonNull TextView itemPrice,
      @NonNull View itemSelected, @NonNull SimpleDraweeView itemWishImage) {
    // Every field is final and assigned once here, so a binding keeps the same view references for
    // its whole lifetime.
    this.rootView = rootView;
    this.itemGiftTipsImage1 = itemGiftTipsImage1;
    this.itemGiftTipsImage2 = itemGiftTipsImage2;
    this.itemGiftTipsImage3 = itemGiftTipsImage3;
    this.itemGiftTipsImage4 = itemGiftTipsImage4;
    this.itemImge = itemImge;
    this.itemName = itemName;
    this.itemPrice = itemPrice;
    this.itemSelected = itemSelected;
    this.itemWishImage = itemWishImage;
  }

  /**
   * 获取根视图实例
   *
   * @return 返回 ConstraintLayout 作为根视图
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * 简化版布局膨胀方法
   *
   * @param inflater LayoutInflater 实例
   * @return 绑定类实例
   *
   * 等同于调用 inflate(inflater, null, false)
   */
  @NonNull
  public static RoomGiftWishItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the inflated root gets no layout params from a container and is
    // never attached.
    return inflate(inflater, null, false);
  }

  /**
   * 完整版布局膨胀方法
   *
   * @param inflater LayoutInflater 实例
   * @param parent 父视图容器
   * @param attachToParent 是否将布局附加到父容器
   * @return 绑定类实例
   *
   * 功能说明：
   *     1. 加载 room_gift_wish_item.xml 布局
   *     2. 根据参数决定是否附加到父容器
   *     3. 调用 bind 方法完成视图绑定
   */
  @NonNull
  public static RoomGiftWishItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can still build the root's
    // layout params from it without adding the view; attaching is decided separately below.
    View root = inflater.inflate(R.layout.room_gift_wish_item, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or addView throws a
      // NullPointerException.
      parent.addView(root);
    }
    // bind runs after any addView, and it searches the same inflated tree whether or not that tree
    // was attached.
    return bind(root);
  }

  /**
   * 绑定方法
   * 将布局视图绑定到对应的组件
   *
   * @param rootView 根视图容器
   * @return 绑定类实例
   *
   * 绑定逻辑：
   *     1. 通过 ViewBindings 查找子视图
   *     2. 验证所有必需的视图组件
   *     3. 创建并返回绑定类实例
   *
   * 异常处理：
   *     NullPointerException 表示缺少必要的视图组件
   */
  @NonNull
  public static RoomGiftWishItemBinding bind(@NonNull View rootView) {
    // Keeps the id currently being looked up, so after a break it still names the missing view for
    // the message.
    int id;
    // Each failed lookup breaks out of this labeled block, so the constructor is reached only when
    // all nine views are found.
    missingId: {
      id = R.id.item_gift_tips_image_1;
      // The generic result is cast to the declared type on assignment, so a view of a different
      // class under this id throws a ClassCastException.
      ImageView itemGiftTipsImage1 = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTipsImage1 == null) {
        break missingId;
      }

      id = R.id.item_gift_tips_image_2;
      ImageView itemGiftTipsImage2 = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTipsImage2 == null) {
        break missingId;
      }

      id = R.id.item_gift_tips_image_3;
      ImageView itemGiftTipsImage3 = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTipsImage3 == null) {
        break missingId;
      }

      id = R.id.item_gift_tips_image_4;
      ImageView itemGiftTipsImage4 = ViewBindings.findChildViewById(rootView, id);
      if (itemGiftTipsImage4 == null) {
        break missingId;
      }

      // The checks run in a fixed order, so only the first absence is reported; if both item_name
      // and item_price are absent, the message names item_name.
      id = R.id.item_imge;
      ImageView itemImge = ViewBindings.findChildViewById(rootView, id);
      if (itemImge == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_price;
      TextView itemPrice = ViewBindings.findChildViewById(rootView, id);
      if (itemPrice == null) {
        break missingId;
      }

      // Declared as a plain View, so any view class under item_selected passes this step.
      id = R.id.item_selected;
      View itemSelected = ViewBindings.findChildViewById(rootView, id);
      if (itemSelected == null) {
        break missingId;
      }

      // Last lookup; the view under item_wish_image must be a SimpleDraweeView or a subclass.
      id = R.id.item_wish_image;
      SimpleDraweeView itemWishImage = ViewBindings.findChildViewById(rootView, id);
      if (itemWishImage == null) {
        break missingId;
      }

      // The root is cast only after every lookup has succeeded, so a missing child is reported
      // before any cast error.
      return new RoomGiftWishItemBinding((ConstraintLayout) rootView, itemGiftTipsImage1,
          itemGiftTipsImage2, itemGiftTipsImage3, itemGiftTipsImage4, itemImge, itemName, itemPrice,
          itemSelected, itemWishImage);
    }
    // getResourceName turns the numeric id back into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, "Missing required view with ID: com.welvavan.miyu:id/item_wish_image".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
