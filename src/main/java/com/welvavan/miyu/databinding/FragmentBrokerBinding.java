/*
 * Holds the inflated R.layout.fragment_broker hierarchy, exposing thirty-three child views as
 * public final fields and the ConstraintLayout root through getRoot. The one-argument inflate
 * passes a null parent to the three-argument one, which inflates, attaches the view only on
 * request and then calls bind. bind looks up each child by id in a fixed order and constructs the
 * object only when every lookup succeeds, so each field is non-null for the instance's whole life.
 * If a view is missing, the exception names the first missing id in that order.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * The constructor is private, so instances come only from bind; the fields keep references to
 * views owned by the inflated hierarchy and are released along with it.
 */
public final class FragmentBrokerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView averageMonthIncome;

  @NonNull
  public final TextView averageMonthIncomeText;

  @NonNull
  public final TextView brokerLevel;

  @NonNull
  public final TextView brokerLevelText;

  @NonNull
  public final TextView brokerLevelTitle;

  @NonNull
  public final TextView cumulativeIncomeText;

  @NonNull
  public final TextView cumulativeIncomeTitle;

  @NonNull
  public final TextView introText;

  /**
   * A NestedScrollView sits among the bound children, so the other views may lie inside the
   * scrolling container rather than directly under the root.
   */
  @NonNull
  public final NestedScrollView itemScrollView;

  /**
   * Typed as ProgressBar, so progress values and ranges are set through the ProgressBar API on
   * this field.
   */
  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView levelProgressText;

  /**
   * The line fields are typed as plain View, so only View-level calls such as visibility or
   * background are available without a cast.
   */
  @NonNull
  public final View line;

  /**
   * line10 and line11 come before line3 here because the members follow text ordering of their
   * names, not numeric order; there is no line2 field.
   */
  @NonNull
  public final View line10;

  @NonNull
  public final View line11;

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
  public final TextView moneyBtn;

  @NonNull
  public final TextView moneyText;

  @NonNull
  public final TextView moneyTitle;

  @NonNull
  public final TextView myAnchorCountText;

  @NonNull
  public final TextView myAnchorCountTitle;

  @NonNull
  public final TextView ruleTitle;

  @NonNull
  public final TextView thisMonthIncome;

  @NonNull
  public final TextView thisMonthIncomeText;

  @NonNull
  public final TextView todayIncomeText;

  @NonNull
  public final TextView todayIncomeTitle;

  @NonNull
  public final TextView workMonth;

  @NonNull
  public final TextView workMonthText;

  /**
   * Every argument is taken by position, and most share the type TextView or View, so swapping two
   * neighbours still compiles while binding the wrong widget; this parameter order must match the
   * call in bind exactly.
   */
  private FragmentBrokerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView averageMonthIncome, @NonNull TextView averageMonthIncomeText,
      @NonNull TextView brokerLevel, @NonNull TextView brokerLevelText,
      @NonNull TextView brokerLevelTitle, @NonNull TextView cumulativeIncomeText,
      @NonNull TextView cumulativeIncomeTitle, @NonNull TextView introText,
      @NonNull NestedScrollView itemScrollView, @NonNull ProgressBar levelProgress,
      @NonNull TextView levelProgressText, @NonNull View line, @NonNull View line10,
      @NonNull View line11, @NonNull View line3, @NonNull View line4, @NonNull View line5,
      @NonNull View line6, @NonNull View line7, @NonNull View line8, @NonNull View line9,
      @NonNull TextView moneyBtn, @NonNull TextView moneyText, @NonNull TextView moneyTitle,
      @NonNull TextView myAnchorCountText, @NonNull TextView myAnchorCountTitle,
      @NonNull TextView ruleTitle, @NonNull TextView thisMonthIncome,
      @NonNull TextView thisMonthIncomeText, @NonNull TextView todayIncomeText,
      @NonNull TextView todayIncomeTitle, @NonNull TextView workMonth,
      @NonNull TextView workMonthText) {
    // Each assignment copies one constructor argument into the field of the same name; nothing
    // here validates the values, because bind only calls this after every lookup has returned
    // non-null.
    this.rootView = rootView;
    this.averageMonthIncome = averageMonthIncome;
    this.averageMonthIncomeText = averageMonthIncomeText;
    this.brokerLevel = brokerLevel;
    this.brokerLevelText = brokerLevelText;
    this.brokerLevelTitle = brokerLevelTitle;
    this.cumulativeIncomeText = cumulativeIncomeText;
    this.cumulativeIncomeTitle = cumulativeIncomeTitle;
    this.introText = introText;
    this.itemScrollView = itemScrollView;
    this.levelProgress = levelProgress;
    this.levelProgressText = levelProgressText;
    this.line = line;
    this.line10 = line10;
    this.line11 = line11;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.line7 = line7;
    this.line8 = line8;
    this.line9 = line9;
    this.moneyBtn = moneyBtn;
    this.moneyText = moneyText;
    this.moneyTitle = moneyTitle;
    this.myAnchorCountText = myAnchorCountText;
    this.myAnchorCountTitle = myAnchorCountTitle;
    this.ruleTitle = ruleTitle;
    this.thisMonthIncome = thisMonthIncome;
    this.thisMonthIncomeText = thisMonthIncomeText;
    this.todayIncomeText = todayIncomeText;
    this.todayIncomeTitle = todayIncomeTitle;
    this.workMonth = workMonth;
    this.workMonthText = workMonthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBrokerBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the inflater has no container from which to build layout parameters for
    // the root, and the flag is false so the later addView branch is never taken.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBrokerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always given to the inflater as false, so the parent only informs layout
    // parameters and attaching is done explicitly below.
    View root = inflater.inflate(R.layout.fragment_broker, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBrokerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so when the block is left early it holds the id of the
    // first view that could not be found; leaving the block skips construction and falls through
    // to the throw after it.
    missingId: {
      id = R.id.average_month_income;
      // The lookup's return type is inferred from this assignment, so a view with this id of an
      // unrelated type throws ClassCastException here rather than leaving the block.
      TextView averageMonthIncome = ViewBindings.findChildViewById(rootView, id);
      if (averageMonthIncome == null) {
        break missingId;
      }

      id = R.id.average_month_income_text;
      TextView averageMonthIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (averageMonthIncomeText == null) {
        break missingId;
      }

      id = R.id.broker_level;
      TextView brokerLevel = ViewBindings.findChildViewById(rootView, id);
      if (brokerLevel == null) {
        break missingId;
      }

      id = R.id.broker_level_text;
      TextView brokerLevelText = ViewBindings.findChildViewById(rootView, id);
      if (brokerLevelText == null) {
        break missingId;
      }

      id = R.id.broker_level_title;
      TextView brokerLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (brokerLevelTitle == null) {
        break missingId;
      }

      id = R.id.cumulative_income_text;
      TextView cumulativeIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (cumulativeIncomeText == null) {
        break missingId;
      }

      id = R.id.cumulative_income_title;
      TextView cumulativeIncomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (cumulativeIncomeTitle == null) {
        break missingId;
      }

      id = R.id.intro_text;
      TextView introText = ViewBindings.findChildViewById(rootView, id);
      if (introText == null) {
        break missingId;
      }

      // Found only if item_scroll_view is a NestedScrollView; the same assignment-time cast
      // applies to every typed lookup in this block.
      id = R.id.item_scroll_view;
      NestedScrollView itemScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemScrollView == null) {
        break missingId;
      }

      // A plain ProgressBar lookup; any ProgressBar subclass in the layout also passes the cast.
      id = R.id.level_progress;
      ProgressBar levelProgress = ViewBindings.findChildViewById(rootView, id);
      if (levelProgress == null) {
        break missingId;
      }

      id = R.id.level_progress_text;
      TextView levelProgressText = ViewBindings.findChildViewById(rootView, id);
      if (levelProgressText == null) {
        break missingId;
      }

      // The line lookups run in the same text order as the fields, so a missing line3 is reported
      // only when line, line10 and line11 are all present.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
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

      // From here the remaining lookups are all TextViews, so a wrong-type view among them shows
      // up as ClassCastException rather than a missing-id message.
      id = R.id.money_btn;
      TextView moneyBtn = ViewBindings.findChildViewById(rootView, id);
      if (moneyBtn == null) {
        break missingId;
      }

      id = R.id.money_text;
      TextView moneyText = ViewBindings.findChildViewById(rootView, id);
      if (moneyText == null) {
        break missingId;
      }

      id = R.id.money_title;
      TextView moneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (moneyTitle == null) {
        break missingId;
      }

      id = R.id.my_anchor_count_text;
      TextView myAnchorCountText = ViewBindings.findChildViewById(rootView, id);
      if (myAnchorCountText == null) {
        break missingId;
      }

      id = R.id.my_anchor_count_title;
      TextView myAnchorCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (myAnchorCountTitle == null) {
        break missingId;
      }

      id = R.id.rule_title;
      TextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitle == null) {
        break missingId;
      }

      id = R.id.this_month_income;
      TextView thisMonthIncome = ViewBindings.findChildViewById(rootView, id);
      if (thisMonthIncome == null) {
        break missingId;
      }

      id = R.id.this_month_income_text;
      TextView thisMonthIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (thisMonthIncomeText == null) {
        break missingId;
      }

      id = R.id.today_income_text;
      TextView todayIncomeText = ViewBindings.findChildViewById(rootView, id);
      if (todayIncomeText == null) {
        break missingId;
      }

      id = R.id.today_income_title;
      TextView todayIncomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (todayIncomeTitle == null) {
        break missingId;
      }

      id = R.id.work_month;
      TextView workMonth = ViewBindings.findChildViewById(rootView, id);
      if (workMonth == null) {
        break missingId;
      }

      id = R.id.work_month_text;
      TextView workMonthText = ViewBindings.findChildViewById(rootView, id);
      if (workMonthText == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups succeed; the root itself must be a
      // ConstraintLayout or the cast throws. The argument list mirrors the constructor's order one
      // for one.
      return new FragmentBrokerBinding((ConstraintLayout) rootView, averageMonthIncome,
          averageMonthIncomeText, brokerLevel, brokerLevelText, brokerLevelTitle,
          cumulativeIncomeText, cumulativeIncomeTitle, introText, itemScrollView, levelProgress,
          levelProgressText, line, line10, line11, line3, line4, line5, line6, line7, line8, line9,
          moneyBtn, moneyText, moneyTitle, myAnchorCountText, myAnchorCountTitle, ruleTitle,
          thisMonthIncome, thisMonthIncomeText, todayIncomeText, todayIncomeTitle, workMonth,
          workMonthText);
    }
    // Converts the numeric id left by the failed lookup into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
