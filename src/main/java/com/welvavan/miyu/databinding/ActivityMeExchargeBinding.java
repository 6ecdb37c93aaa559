/*
 * Holds typed references to the views of the activity_me_excharge layout, so callers reach them
 * without looking up ids themselves. Either inflate overload builds the view tree and hands its
 * root to bind. bind can also be called alone on a tree inflated elsewhere; it looks up each
 * required child by id and passes them all to the private constructor. Every field is final and
 * set once, so a binding stays tied to the tree it was built from. If a child cannot be found,
 * bind throws an exception naming that id and returns no partial binding.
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

public final class ActivityMeExchargeBinding implements ViewBinding {
  /**
   * The layout's top-level view; it is private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView detail;

  @NonNull
  public final TextView jifenChange;

  @NonNull
  public final View line;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final TextView moneyText;

  /**
   * Typed as CheckBox, so callers can read or change its checked state directly.
   */
  @NonNull
  public final CheckBox privacyCheckbox;

  @NonNull
  public final TextView privacyText;

  /**
   * No adapter is attached here; the list shows items only after a caller sets one.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView ruleText;

  @NonNull
  public final TextView ruleTitle;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View withdrawBg;

  @NonNull
  public final TextView withdrawCash;

  @NonNull
  public final TextView withdrawText;

  @NonNull
  public final TextView withdrawTitle;

  /**
   * Private, so bind is the only way to get an instance; it just stores each view it is given, all
   * already checked for null.
   */
  private ActivityMeExchargeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView detail, @NonNull TextView jifenChange, @NonNull View line,
      @NonNull View line2, @NonNull View line3, @NonNull TextView moneyText,
      @NonNull CheckBox privacyCheckbox, @NonNull TextView privacyText,
      @NonNull RecyclerView recyclerView, @NonNull TextView ruleText, @NonNull TextView ruleTitle,
      @NonNull NestedScrollView scrollView, @NonNull TextView title, @NonNull View withdrawBg,
      @NonNull TextView withdrawCash, @NonNull TextView withdrawText,
      @NonNull TextView withdrawTitle) {
    this.rootView = rootView;
    this.back = back;
    this.detail = detail;
    this.jifenChange = jifenChange;
    this.line = line;
    this.line2 = line2;
    this.line3 = line3;
    this.moneyText = moneyText;
    this.privacyCheckbox = privacyCheckbox;
    this.privacyText = privacyText;
    this.recyclerView = recyclerView;
    this.ruleText = ruleText;
    this.ruleTitle = ruleTitle;
    this.scrollView = scrollView;
    this.title = title;
    this.withdrawBg = withdrawBg;
    this.withdrawCash = withdrawCash;
    this.withdrawText = withdrawText;
    this.withdrawTitle = withdrawTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the stored root narrowed to ConstraintLayout rather than the plain View the
    // interface declares.
    return rootView;
  }

  @NonNull
  public static ActivityMeExchargeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout params are not resolved against any container,
    // and the caller must add the root to one itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeExchargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are resolved against it, but attach is always
    // false. Attaching happens below so that bind gets the inflated root, not the parent that
    // inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_me_excharge, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is used here without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeExchargeBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; the id last tried is reported.
    int id;
    missingId: {
      // Ids are tried in a fixed order, so only the first missing one is reported; if both detail
      // and title are absent, the message names detail.
      id = R.id.back;
      // findChildViewById searches the children of rootView and returns null when none has the id,
      // which is what each check below tests.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.detail;
      TextView detail = ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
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

      id = R.id.money_text;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.privacy_checkbox;
      CheckBox privacyCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (privacyCheckbox == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rule_text;
      TextView ruleText = ViewBindings.findChildViewById(rootView, id);
      if (ruleText == null) {
        break missingId;
      }

      id = R.id.rule_title;
      TextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitle == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.withdraw_bg;
      View withdrawBg = ViewBindings.findChildViewById(rootView, id);
      if (withdrawBg == null) {
        break missingId;
      }

      id = R.id.withdraw_cash;
      TextView withdrawCash = ViewBindings.findChildViewById(rootView, id);
      if (withdrawCash == null) {
        break missingId;
      }

      id = R.id.withdraw_text;
      TextView withdrawText = ViewBindings.findChildViewById(rootView, id);
      if (withdrawText == null) {
        break missingId;
      }

      id = R.id.withdraw_title;
      TextView withdrawTitle = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTitle == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded, so no argument here is null.
      return new ActivityMeExchargeBinding((ConstraintLayout) rootView, back, detail, jifenChange,
          line, line2, line3, moneyText, privacyCheckbox, privacyText, recyclerView, ruleText,
          ruleTitle, scrollView, title, withdrawBg, withdrawCash, withdrawText, withdrawTitle);
    }
    // id still holds the value set just before the failed lookup; getResourceName turns it into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so bind and both inflate overloads pass it up to their caller
    // without declaring it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
