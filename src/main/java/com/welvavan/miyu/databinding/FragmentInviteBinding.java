/*
 * Holds typed references to the views of the fragment_invite layout so callers can read and update
 * them without their own lookups. An instance comes either from inflate, which builds the layout
 * and then calls bind, or from bind on a view tree the caller already inflated. bind looks up
 * every required child id in a fixed order, and the first one it cannot find stops binding with a
 * NullPointerException naming that id. All fields are final and set once in the private
 * constructor, so a binding always refers to the same views for its whole life.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BannerView;

/**
 * Every public field is non-null once an instance exists, because bind only reaches the
 * constructor after each lookup has succeeded.
 */
public final class FragmentInviteBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, handed out through getRoot; bind obtains it by casting
   * the view it was given rather than by an id lookup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's own BannerView, so the layout must declare banner_layout with that class or
   * a subclass for the bind lookup's result to fit this type.
   */
  @NonNull
  public final BannerView bannerLayout;

  @NonNull
  public final TextView contributionLevel;

  @NonNull
  public final TextView contributionLevelText;

  @NonNull
  public final TextView contributionLevelTitle;

  @NonNull
  public final TextView cumulativeIncomeText;

  @NonNull
  public final TextView cumulativeIncomeTitle;

  @NonNull
  public final TextView introText;

  @NonNull
  public final TextView inviteCodeText;

  @NonNull
  public final TextView inviteCodeTitle;

  @NonNull
  public final TextView inviteCountText;

  @NonNull
  public final TextView inviteCountTitle;

  /**
   * The scroll container inside the layout, found by id like the rest, so it is a descendant of
   * the root and never the root itself.
   */
  @NonNull
  public final NestedScrollView itemScrollView;

  /**
   * A ProgressBar, so callers can set its progress directly; the text beside it is the separate
   * levelProgressText field.
   */
  @NonNull
  public final ProgressBar levelProgress;

  @NonNull
  public final TextView levelProgressText;

  /**
   * The line fields are typed as plain View, so any view class declared under these ids binds, but
   * each id is still required and deleting one from the layout makes bind throw.
   */
  @NonNull
  public final View line;

  @NonNull
  public final View line10;

  @NonNull
  public final View line11;

  @NonNull
  public final View line2;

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
  public final TextView ruleTitle;

  @NonNull
  public final TextView toInvite;

  @NonNull
  public final TextView toTeacher;

  @NonNull
  public final TextView todayIncomeText;

  @NonNull
  public final TextView todayIncomeTitle;

  /**
   * ImageView rather than TextView, so image-loading calls can target it directly; uplineLock
   * below is the same.
   */
  @NonNull
  public final ImageView uplineAvatar;

  @NonNull
  public final TextView uplineId;

  @NonNull
  public final TextView uplineInviteTask;

  @NonNull
  public final ImageView uplineLock;

  @NonNull
  public final TextView uplineNickname;

  @NonNull
  public final TextView uplineTask;

  @NonNull
  public final TextView uplineTitle;

  /**
   * Only bind calls this constructor. Many parameters share the TextView type, so swapping two
   * arguments would still compile but would silently bind the wrong views; the parameter order
   * must match the argument order at the call in bind.
   */
  private FragmentInviteBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerView bannerLayout, @NonNull TextView contributionLevel,
      @NonNull TextView contributionLevelText, @NonNull TextView contributionLevelTitle,
      @NonNull TextView cumulativeIncomeText, @NonNull TextView cumulativeIncomeTitle,
      @NonNull TextView introText, @NonNull TextView inviteCodeText,
      @NonNull TextView inviteCodeTitle, @NonNull TextView inviteCountText,
      @NonNull TextView inviteCountTitle, @NonNull NestedScrollView itemScrollView,
      @NonNull ProgressBar levelProgress, @NonNull TextView levelProgressText, @NonNull View line,
      @NonNull View line10, @NonNull View line11, @NonNull View line2, @NonNull View line3,
      @NonNull View line4, @NonNull View line5, @NonNull View line6, @NonNull View line7,
      @NonNull View line8, @NonNull View line9, @NonNull TextView moneyBtn,
      @NonNull TextView moneyText, @NonNull TextView moneyTitle, @NonNull TextView ruleTitle,
      @NonNull TextView toInvite, @NonNull TextView toTeacher, @NonNull TextView todayIncomeText,
      @NonNull TextView todayIncomeTitle, @NonNull ImageView uplineAvatar,
      @NonNull TextView uplineId, @NonNull TextView uplineInviteTask,
      @NonNull ImageView uplineLock, @NonNull TextView uplineNickname,
      @NonNull TextView uplineTask, @NonNull TextView uplineTitle) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.contributionLevel = contributionLevel;
    this.contributionLevelText = contributionLevelText;
    this.contributionLevelTitle = contributionLevelTitle;
    this.cumulativeIncomeText = cumulativeIncomeText;
    this.cumulativeIncomeTitle = cumulativeIncomeTitle;
    this.introText = introText;
    this.inviteCodeText = inviteCodeText;
    this.inviteCodeTitle = inviteCodeTitle;
    this.inviteCountText = inviteCountText;
    this.inviteCountTitle = inviteCountTitle;
    this.itemScrollView = itemScrollView;
    this.levelProgress = levelProgress;
    this.levelProgressText = levelProgressText;
    this.line = line;
    this.line10 = line10;
    this.line11 = line11;
    this.line2 = line2;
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
    this.ruleTitle = ruleTitle;
    this.toInvite = toInvite;
    this.toTeacher = toTeacher;
    this.todayIncomeText = todayIncomeText;
    this.todayIncomeTitle = todayIncomeTitle;
    this.uplineAvatar = uplineAvatar;
    this.uplineId = uplineId;
    this.uplineInviteTask = uplineInviteTask;
    this.uplineLock = uplineLock;
    this.uplineNickname = uplineNickname;
    this.uplineTask = uplineTask;
    this.uplineTitle = uplineTitle;
  }

  /**
   * Returns the same ConstraintLayout on every call; this is the view a fragment hands back as its
   * content.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument form with no parent and no attaching, so the root's layout
   * parameters from XML are not resolved against any container.
   */
  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is nullable, but when attachToParent is true it must be non-null, since the attach step
   * calls addView on it directly.
   */
  @NonNull
  public static FragmentInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that inflate returns the layout's own root, which is what bind
    // expects; the parent, if any, is still used to build the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_invite, parent, false);
    // Attaching here, after inflation, gives the same end result as letting the inflater attach,
    // while keeping the returned view pointed at the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // Delegates all lookups to bind, so inflated and pre-built trees go through the same checks.
    return bind(root);
  }

  /**
   * Binds an existing view tree whose root is the fragment_invite root. rootView must be a
   * ConstraintLayout, and every listed id must appear somewhere beneath it.
   */
  @NonNull
  public static FragmentInviteBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names exactly the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labelled block to the error code below; the only way
    // to leave the block normally is the return at its end.
    missingId: {
      id = R.id.banner_layout;
      // findChildViewById searches the descendants of rootView, not rootView itself. It returns
      // null when nothing carries the id, which is the case each following check handles.
      BannerView bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      // Trace of a failure: if the layout lacked contribution_level, banner_layout would be found
      // first, then id becomes R.id.contribution_level, the lookup returns null, and the break
      // sends that id to the message built after the block.
      id = R.id.contribution_level;
      TextView contributionLevel = ViewBindings.findChildViewById(rootView, id);
      if (contributionLevel == null) {
        break missingId;
      }

      id = R.id.contribution_level_text;
      TextView contributionLevelText = ViewBindings.findChildViewById(rootView, id);
      if (contributionLevelText == null) {
        break missingId;
      }

      id = R.id.contribution_level_title;
      TextView contributionLevelTitle = ViewBindings.findChildViewById(rootView, id);
      if (contributionLevelTitle == null) {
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

      id = R.id.invite_code_text;
      TextView inviteCodeText = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeText == null) {
        break missingId;
      }

      id = R.id.invite_code_title;
      TextView inviteCodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeTitle == null) {
        break missingId;
      }

      id = R.id.invite_count_text;
      TextView inviteCountText = ViewBindings.findChildViewById(rootView, id);
      if (inviteCountText == null) {
        break missingId;
      }

      id = R.id.invite_count_title;
      TextView inviteCountTitle = ViewBindings.findChildViewById(rootView, id);
      if (inviteCountTitle == null) {
        break missingId;
      }

      id = R.id.item_scroll_view;
      NestedScrollView itemScrollView = ViewBindings.findChildViewById(rootView, id);
      if (itemScrollView == null) {
        break missingId;
      }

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

      // Lookups go in alphabetical order by id, not by screen position, so line10 and line11 come
      // before line2.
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

      id = R.id.rule_title;
      TextView ruleTitle = ViewBindings.findChildViewById(rootView, id);
      if (ruleTitle == null) {
        break missingId;
      }

      id = R.id.to_invite;
      TextView toInvite = ViewBindings.findChildViewById(rootView, id);
      if (toInvite == null) {
        break missingId;
      }

      id = R.id.to_teacher;
      TextView toTeacher = ViewBindings.findChildViewById(rootView, id);
      if (toTeacher == null) {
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

      id = R.id.upline_avatar;
      ImageView uplineAvatar = ViewBindings.findChildViewById(rootView, id);
      if (uplineAvatar == null) {
        break missingId;
      }

      id = R.id.upline_id;
      TextView uplineId = ViewBindings.findChildViewById(rootView, id);
      if (uplineId == null) {
        break missingId;
      }

      id = R.id.upline_invite_task;
      TextView uplineInviteTask = ViewBindings.findChildViewById(rootView, id);
      if (uplineInviteTask == null) {
        break missingId;
      }

      id = R.id.upline_lock;
      ImageView uplineLock = ViewBindings.findChildViewById(rootView, id);
      if (uplineLock == null) {
        break missingId;
      }

      id = R.id.upline_nickname;
      TextView uplineNickname = ViewBindings.findChildViewById(rootView, id);
      if (uplineNickname == null) {
        break missingId;
      }

      id = R.id.upline_task;
      TextView uplineTask = ViewBindings.findChildViewById(rootView, id);
      if (uplineTask == null) {
        break missingId;
      }

      id = R.id.upline_title;
      TextView uplineTitle = ViewBindings.findChildViewById(rootView, id);
      if (uplineTitle == null) {
        break missingId;
      }

      // Only here is the root cast to ConstraintLayout. A layout with a different root type fails
      // with ClassCastException instead of the missing-view exception, and only after all the
      // child lookups have passed.
      return new FragmentInviteBinding((ConstraintLayout) rootView, bannerLayout,
          contributionLevel, contributionLevelText, contributionLevelTitle, cumulativeIncomeText,
          cumulativeIncomeTitle, introText, inviteCodeText, inviteCodeTitle, inviteCountText,
          inviteCountTitle, itemScrollView, levelProgress, levelProgressText, line, line10, line11,
          line2, line3, line4, line5, line6, line7, line8, line9, moneyBtn, moneyText, moneyTitle,
          ruleTitle, toInvite, toTeacher, todayIncomeText, todayIncomeTitle, uplineAvatar, uplineId,
          uplineInviteTask, uplineLock, uplineNickname, uplineTask, uplineTitle);
    }
    // getResourceName turns the numeric id into its readable package:id/entry form, for example
    // ending in id/upline_title if that view were the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as a NullPointerException whose message names the resource, not as a
    // null field that fails later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
