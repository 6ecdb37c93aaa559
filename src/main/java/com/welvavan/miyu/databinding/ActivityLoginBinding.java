/*
 * Binds the activity_login layout to nineteen public view fields plus its root. inflate builds the
 * tree from that layout and always hands the root to bind. bind looks up eighteen required
 * children by id in a fixed order and stops at the first one that is absent. Every field is final
 * and set only in the private constructor, so any binding that bind returns has all of them
 * non-null.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView agreementBtn;

  @NonNull
  public final CheckBox authPrivacyCheckbox;

  @NonNull
  public final TextView btnGoogle;

  @NonNull
  public final ImageView btnPhone;

  @NonNull
  public final ImageView btnQq;

  @NonNull
  public final TextView btnQuick;

  @NonNull
  public final ImageView btnWx;

  /**
   * Holds the same object as rootView, exposed publicly under this name; getRoot() returns that
   * object too.
   */
  @NonNull
  public final ConstraintLayout loginRoot;

  @NonNull
  public final RadioButton rbOnline;

  @NonNull
  public final RadioButton rbTest;

  @NonNull
  public final RadioGroup rgSwitchForDebug;

  @NonNull
  public final Space space;

  @NonNull
  public final CheckBox switchForGoogle;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final ImageView titleLogo;

  @NonNull
  public final LinearLayout topButtonLayout;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvAnd;

  @NonNull
  public final TextView tvPrivate;

  /**
   * Takes views that bind has already resolved and does no checks of its own, so the fields'
   * non-null contract depends on bind.
   */
  private ActivityLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView agreementBtn,
      @NonNull CheckBox authPrivacyCheckbox, @NonNull TextView btnGoogle,
      @NonNull ImageView btnPhone, @NonNull ImageView btnQq, @NonNull TextView btnQuick,
      @NonNull ImageView btnWx, @NonNull ConstraintLayout loginRoot,
      @NonNull RadioButton rbOnline, @NonNull RadioButton rbTest,
      @NonNull RadioGroup rgSwitchForDebug, @NonNull Space space,
      @NonNull CheckBox switchForGoogle, @NonNull ImageView titleImage,
      @NonNull ImageView titleLogo, @NonNull LinearLayout topButtonLayout,
      @NonNull TextView tvAgreement, @NonNull TextView tvAnd, @NonNull TextView tvPrivate) {
    this.rootView = rootView;
    this.agreementBtn = agreementBtn;
    this.authPrivacyCheckbox = authPrivacyCheckbox;
    this.btnGoogle = btnGoogle;
    this.btnPhone = btnPhone;
    this.btnQq = btnQq;
    this.btnQuick = btnQuick;
    this.btnWx = btnWx;
    this.loginRoot = loginRoot;
    this.rbOnline = rbOnline;
    this.rbTest = rbTest;
    this.rgSwitchForDebug = rgSwitchForDebug;
    this.space = space;
    this.switchForGoogle = switchForGoogle;
    this.titleImage = titleImage;
    this.titleLogo = titleLogo;
    this.topButtonLayout = topButtonLayout;
    this.tvAgreement = tvAgreement;
    this.tvAnd = tvAnd;
    this.tvPrivate = tvPrivate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root stays detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only shapes layout params, and
    // the addView below does the attach, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block to the throw below, with id left at that view.
    // For example, if btn_qq is missing, agreementBtn through btnPhone are discarded and the
    // message names btn_qq even when later views such as tv_private are also absent.
    missingId: {
      id = R.id.agreementBtn;
      // Each result is cast to its local variable's type on assignment, so a view with the right
      // id but an incompatible class throws a ClassCastException here instead of being reported as
      // missing.
      TextView agreementBtn = ViewBindings.findChildViewById(rootView, id);
      if (agreementBtn == null) {
        break missingId;
      }

      id = R.id.auth_privacy_checkbox;
      CheckBox authPrivacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (authPrivacyCheckbox == null) {
        break missingId;
      }

      id = R.id.btn_google;
      TextView btnGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnGoogle == null) {
        break missingId;
      }

      id = R.id.btn_phone;
      ImageView btnPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnPhone == null) {
        break missingId;
      }

      id = R.id.btn_qq;
      ImageView btnQq = ViewBindings.findChildViewById(rootView, id);
      if (btnQq == null) {
        break missingId;
      }

      id = R.id.btn_quick;
      TextView btnQuick = ViewBindings.findChildViewById(rootView, id);
      if (btnQuick == null) {
        break missingId;
      }

      id = R.id.btn_wx;
      ImageView btnWx = ViewBindings.findChildViewById(rootView, id);
      if (btnWx == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so this step can never trigger the missing-view
      // error. It throws a ClassCastException if the layout's root is not a ConstraintLayout,
      // before the constructor call's own cast is reached.
      ConstraintLayout loginRoot = (ConstraintLayout) rootView;

      id = R.id.rb_online;
      RadioButton rbOnline = ViewBindings.findChildViewById(rootView, id);
      if (rbOnline == null) {
        break missingId;
      }

      id = R.id.rb_test;
      RadioButton rbTest = ViewBindings.findChildViewById(rootView, id);
      if (rbTest == null) {
        break missingId;
      }

      id = R.id.rg_switch_for_debug;
      RadioGroup rgSwitchForDebug = ViewBindings.findChildViewById(rootView, id);
      if (rgSwitchForDebug == null) {
        break missingId;
      }

      id = R.id.space;
      // Space here is the androidx.legacy class, so the layout's view with this id must be that
      // class or a subclass for the assignment to succeed.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.switch_for_google;
      CheckBox switchForGoogle = ViewBindings.findChildViewById(rootView, id);
      if (switchForGoogle == null) {
        break missingId;
      }

      id = R.id.title_image;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.title_logo;
      ImageView titleLogo = ViewBindings.findChildViewById(rootView, id);
      if (titleLogo == null) {
        break missingId;
      }

      id = R.id.top_button_layout;
      LinearLayout topButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (topButtonLayout == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_and;
      TextView tvAnd = ViewBindings.findChildViewById(rootView, id);
      if (tvAnd == null) {
        break missingId;
      }

      id = R.id.tv_private;
      TextView tvPrivate = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivate == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeed; the root is passed twice, once as rootView
      // and once as loginRoot.
      return new ActivityLoginBinding((ConstraintLayout) rootView, agreementBtn,
          authPrivacyCheckbox, btnGoogle, btnPhone, btnQq, btnQuick, btnWx, loginRoot, rbOnline,
          rbTest, rgSwitchForDebug, space, switchForGoogle, titleImage, titleLogo, topButtonLayout,
          tvAgreement, tvAnd, tvPrivate);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable without looking up R values.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
