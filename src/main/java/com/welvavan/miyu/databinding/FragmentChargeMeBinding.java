/*
 * Holds the inflated R.layout.fragment_charge_me hierarchy, exposing sixteen child views as public
 * final fields and the ConstraintLayout root through getRoot. Both inflate overloads end in bind,
 * which can also take a root inflated elsewhere. bind resolves the children by id in a fixed order
 * and constructs the object only if all are present, otherwise it throws naming the first missing
 * id. The views include a CheckBox, an ImageView, two RecyclerViews, a NestedScrollView and a
 * BannerView from the app's own customview package.
 */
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BannerView;

/**
 * The constructor is private, so bind is the only way an instance is created, and every field is
 * guaranteed non-null once it exists.
 */
public final class FragmentChargeMeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View agreementBg;

  @NonNull
  public final CheckBox agreementCheckbox;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView agreementTitle;

  @NonNull
  public final TextView ann;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final View avatarBg;

  /**
   * Typed with the app's BannerView class, so the layout must declare that exact class, or a
   * subclass, for this id.
   */
  @NonNull
  public final BannerView bannerLayout;

  @NonNull
  public final TextView btnPay;

  @NonNull
  public final TextView coin;

  /**
   * Two separate RecyclerView fields are bound by different ids; each needs its own adapter and
   * layout manager set by the caller.
   */
  @NonNull
  public final RecyclerView exchargeRecyclerview;

  @NonNull
  public final NestedScrollView itemScrollView;

  @NonNull
  public final TextView jifenChange;

  @NonNull
  public final View line;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RecyclerView typeRecyclerview;

  /**
   * Arguments are taken by position, and several neighbours share the type TextView or View, so
   * the call in bind must list them in exactly this order or widgets are silently mismatched.
   */
  private FragmentChargeMeBinding(@NonNull ConstraintLayout rootView, @NonNull View agreementBg,
      @NonNull CheckBox agreementCheckbox, @NonNull TextView agreementText,
      @NonNull TextView agreementTitle, @NonNull TextView ann, @NonNull ImageView avatar,
      @NonNull View avatarBg, @NonNull BannerView bannerLayout, @NonNull TextView btnPay,
      @NonNull TextView coin, @NonNull RecyclerView exchargeRecyclerview,
      @NonNull NestedScrollView itemScrollView, @NonNull TextView jifenChange, @NonNull View line,
      @NonNull TextView nickname, @NonNull RecyclerView typeRecyclerview) {
    this.rootView = rootView;
    this.agreementBg = agreementBg;
    this.agreementCheckbox = agreementCheckbox;
    this.agreementText = agreementText;
    this.agreementTitle = agreementTitle;
    this.ann = ann;
    this.avatar = avatar;
    this.avatarBg = avatarBg;
    this.bannerLayout = bannerLayout;
    this.btnPay = btnPay;
    this.coin = coin;
    this.exchargeRecyclerview = exchargeRecyclerview;
    this.itemScrollView = itemScrollView;
    this.jifenChange = jifenChange;
    this.line = line;
    this.nickname = nickname;
    this.typeRecyclerview = typeRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChargeMeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChargeMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always given to the inflater as false, so parent only provides layout
    // parameters; attaching happens below only when requested, and a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(R.layout.fragment_charge_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChargeMeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, when a lookup returns null and the block is left, it
    // still holds the first missing view's id; a missing avatar, for example, is reported even if
    // later views are also absent.
    missingId: {
      id = R.id.agreement_bg;
      View agreementBg = ViewBindings.findChildViewById(rootView, id);
      if (agreementBg == null) {
        break missingId;
      }

      id = R.id.agreement_checkbox;
      CheckBox agreementCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckbox == null) {
        break missingId;
      }

      id = R.id.agreement_text;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.agreement_title;
      TextView agreementTitle = ViewBindings.findChildViewById(rootView, id);
      if (agreementTitle == null) {
        break missingId;
      }

      id = R.id.ann;
      TextView ann = ViewBindings.findChildViewById(rootView, id);
      if (ann == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_bg;
      View avatarBg = ViewBindings.findChildViewById(rootView, id);
      if (avatarBg == null) {
        break missingId;
      }

      id = R.id.banner_layout;
      // The lookup's type is inferred from the assignment, so a view with this id that is not a
      // BannerView throws ClassCastException here instead of leaving the block.
      BannerView bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.coin;
      TextView coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.excharge_recyclerview;
      RecyclerView exchargeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (exchargeRecyclerview == null) {
        break missingId;
      }

      id = R.id.item_scroll_view;
      NestedScrollView itemScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemScrollView == null) {
        break missingId;
      }

      id = R.id.jifen_change;
      TextView jifenChange = ViewBindings.findChildViewById(rootView, id);
      if (jifenChange == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.type_recyclerview;
      RecyclerView typeRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (typeRecyclerview == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the root must itself be a ConstraintLayout
      // or this cast throws.
      return new FragmentChargeMeBinding((ConstraintLayout) rootView, agreementBg, agreementCheckbox,
          agreementText, agreementTitle, ann, avatar, avatarBg, bannerLayout, btnPay, coin,
          exchargeRecyclerview, itemScrollView, jifenChange, line, nickname, typeRecyclerview);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
