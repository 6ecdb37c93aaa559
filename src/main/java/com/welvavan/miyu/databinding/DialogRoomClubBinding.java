/*
 * Gives typed access to the many views of the dialog_room_club layout: TextViews, ImageViews, two
 * CheckBoxes, two ProgressBars, two StrokeTextViews and a ViewPager. inflate builds the tree and
 * hands its root to bind, which fetches each child by ID one at a time in alphabetical ID order
 * and stops at the first that is absent. On success bind passes every view to the private
 * constructor, whose fields are final and set once; on failure it throws NullPointerException
 * naming that ID. The root is stored twice, as rootView behind getRoot and as the public viewRoot.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.R;

/**
 * Typed handles to the views of dialog_room_club. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class DialogRoomClubBinding implements ViewBinding {
    /**
     * Returned by getRoot; holds the same object as viewRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Not found by ID: bind passes the cast root for this parameter too, so viewRoot and getRoot()
     * return one instance, and a change made through either shows in both.
     */
    @NonNull
    public final ConstraintLayout viewRoot;

    @NonNull
    public final TextView age;

    /**
     * Typed as plain View, so bind accepts any view class under this ID; callers needing a
     * subclass method must cast themselves.
     */
    @NonNull
    public final View buttonLine;

    @NonNull
    public final ImageView clubBg;

    @NonNull
    public final View clubChangeName;

    @NonNull
    public final View clubFail;

    @NonNull
    public final TextView clubLevel;

    /**
     * A CheckBox, so callers can read and set its checked state directly; a non-CheckBox view
     * under club_list_btn makes bind fail with ClassCastException.
     */
    @NonNull
    public final CheckBox clubListBtn;

    @NonNull
    public final TextView clubName;

    @NonNull
    public final TextView clubNumber;

    @NonNull
    public final CheckBox clubTaskBtn;

    @NonNull
    public final TextView createProtect;

    @NonNull
    public final TextView joinClub;

    /**
     * bind requires the view found under R.id.level to be a StrokeTextView, not merely any view.
     */
    @NonNull
    public final StrokeTextView level;

    /**
     * Looked up separately from level under R.id.live_level, so the two StrokeTextViews are
     * distinct views.
     */
    @NonNull
    public final StrokeTextView liveLevel;

    /**
     * The me-prefixed fields are found under their own IDs, separate from unprefixed ones such as
     * age. A view carries a single ID, so meAge and age are never the same object.
     */
    @NonNull
    public final TextView meAge;

    @NonNull
    public final ImageView meAvatar;

    @NonNull
    public final TextView meCancelWear;

    @NonNull
    public final View meCancelWearBg;

    /**
     * meClubBg and clubBg are distinct ImageViews, so an image set on one does not appear in the
     * other.
     */
    @NonNull
    public final ImageView meClubBg;

    @NonNull
    public final TextView meClubLevel;

    @NonNull
    public final TextView meClubName;

    @NonNull
    public final TextView meEndAt;

    @NonNull
    public final TextView meExpText;

    /**
     * Like the other plain-View fields, meLayout exposes only View methods; the class behind it is
     * decided by the layout file, not here.
     */
    @NonNull
    public final View meLayout;

    @NonNull
    public final TextView meNickname;

    /**
     * meProgressBar and progressBar are separate ProgressBar instances, so setting progress on one
     * leaves the other unchanged.
     */
    @NonNull
    public final ProgressBar meProgressBar;

    @NonNull
    public final TextView meProgressBarText;

    @NonNull
    public final ImageView meProtect;

    @NonNull
    public final TextView meProtectText;

    @NonNull
    public final TextView meRenew;

    @NonNull
    public final View meSex;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView progressBarText;

    /**
     * An ImageView with nothing attached by bind, so any click listener has to be set by the
     * caller.
     */
    @NonNull
    public final ImageView remindButton;

    @NonNull
    public final TextView rule;

    @NonNull
    public final View sex;

    @NonNull
    public final TextView sign;

    @NonNull
    public final ImageView topAvatar;

    @NonNull
    public final View topAvatarBg;

    /**
     * Only the ViewPager itself is bound; no adapter or pages are set by this class.
     */
    @NonNull
    public final ViewPager viewpager;

    /**
     * Private; bind is the only caller. It passes the root first as rootView and again as
     * viewRoot, then every found child in the order the fields are declared.
     */
    private DialogRoomClubBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout viewRoot, @NonNull TextView age, @NonNull View buttonLine, @NonNull ImageView clubBg, @NonNull View clubChangeName, @NonNull View clubFail, @NonNull TextView clubLevel, @NonNull CheckBox clubListBtn, @NonNull TextView clubName, @NonNull TextView clubNumber, @NonNull CheckBox clubTaskBtn, @NonNull TextView createProtect, @NonNull TextView joinClub, @NonNull StrokeTextView level, @NonNull StrokeTextView liveLevel, @NonNull TextView meAge, @NonNull ImageView meAvatar, @NonNull TextView meCancelWear, @NonNull View meCancelWearBg, @NonNull ImageView meClubBg, @NonNull TextView meClubLevel, @NonNull TextView meClubName, @NonNull TextView meEndAt, @NonNull TextView meExpText, @NonNull View meLayout, @NonNull TextView meNickname, @NonNull ProgressBar meProgressBar, @NonNull TextView meProgressBarText, @NonNull ImageView meProtect, @NonNull TextView meProtectText, @NonNull TextView meRenew, @NonNull View meSex, @NonNull TextView nickname, @NonNull ProgressBar progressBar, @NonNull TextView progressBarText, @NonNull ImageView remindButton, @NonNull TextView rule, @NonNull View sex, @NonNull TextView sign, @NonNull ImageView topAvatar, @NonNull View topAvatarBg, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.viewRoot = viewRoot;
        this.age = age;
        this.buttonLine = buttonLine;
        this.clubBg = clubBg;
        this.clubChangeName = clubChangeName;
        this.clubFail = clubFail;
        this.clubLevel = clubLevel;
        this.clubListBtn = clubListBtn;
        this.clubName = clubName;
        this.clubNumber = clubNumber;
        this.clubTaskBtn = clubTaskBtn;
        this.createProtect = createProtect;
        this.joinClub = joinClub;
        this.level = level;
        this.liveLevel = liveLevel;
        this.meAge = meAge;
        this.meAvatar = meAvatar;
        this.meCancelWear = meCancelWear;
        this.meCancelWearBg = meCancelWearBg;
        this.meClubBg = meClubBg;
        this.meClubLevel = meClubLevel;
        this.meClubName = meClubName;
        this.meEndAt = meEndAt;
        this.meExpText = meExpText;
        this.meLayout = meLayout;
        this.meNickname = meNickname;
        this.meProgressBar = meProgressBar;
        this.meProgressBarText = meProgressBarText;
        this.meProtect = meProtect;
        this.meProtectText = meProtectText;
        this.meRenew = meRenew;
        this.meSex = meSex;
        this.nickname = nickname;
        this.progressBar = progressBar;
        this.progressBarText = progressBarText;
        this.remindButton = remindButton;
        this.rule = rule;
        this.sex = sex;
        this.sign = sign;
        this.topAvatar = topAvatar;
        this.topAvatarBg = topAvatarBg;
        this.viewpager = viewpager;
    }

    /**
     * Overrides with the ConstraintLayout return type, so callers can use ConstraintLayout methods
     * on the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent the root gets no parent-derived
     * layout params and stays detached.
     */
    @NonNull
    public static DialogRoomClubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRoomClubBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so inflate yields the new root, not parent. parent still
        // provides layout params, and attaching happens below only on request.
        View root = inflater.inflate(R.layout.dialog_room_club, parent, false);
        // A true attachToParent with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so if bind throws, the root has already been added to
        // parent.
        return bind(root);
    }

    /**
     * rootView must be a ConstraintLayout whose subtree has a view for each ID below; anything
     * less ends in an exception rather than a partial binding.
     */
    @NonNull
    public static DialogRoomClubBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // Lookups run in alphabetical order of ID name, from age to viewpager, so the reported
            // ID is the alphabetically first one missing.
            id = R.id.age;
            TextView age = ViewBindings.findChildViewById(rootView, id);
            if (age == null) {
                break missingId;
            }

            id = R.id.button_line;
            // No cast is applied to View-typed results, so this step can fail only by the view
            // being absent.
            View buttonLine = ViewBindings.findChildViewById(rootView, id);
            if (buttonLine == null) {
                break missingId;
            }

            id = R.id.club_bg;
            ImageView clubBg = ViewBindings.findChildViewById(rootView, id);
            if (clubBg == null) {
                break missingId;
            }

            id = R.id.club_change_name;
            View clubChangeName = ViewBindings.findChildViewById(rootView, id);
            if (clubChangeName == null) {
                break missingId;
            }

            id = R.id.club_fail;
            View clubFail = ViewBindings.findChildViewById(rootView, id);
            if (clubFail == null) {
                break missingId;
            }

            id = R.id.club_level;
            TextView clubLevel = ViewBindings.findChildViewById(rootView, id);
            if (clubLevel == null) {
                break missingId;
            }

            id = R.id.club_list_btn;
            // Assigning to CheckBox casts the found view, so a view of another class here throws
            // ClassCastException rather than the missing-view exception.
            CheckBox clubListBtn = ViewBindings.findChildViewById(rootView, id);
            if (clubListBtn == null) {
                break missingId;
            }

            id = R.id.club_name;
            TextView clubName = ViewBindings.findChildViewById(rootView, id);
            if (clubName == null) {
                break missingId;
            }

            id = R.id.club_number;
            TextView clubNumber = ViewBindings.findChildViewById(rootView, id);
            if (clubNumber == null) {
                break missingId;
            }

            id = R.id.club_task_btn;
            CheckBox clubTaskBtn = ViewBindings.findChildViewById(rootView, id);
            if (clubTaskBtn == null) {
                break missingId;
            }

            id = R.id.create_protect;
            TextView createProtect = ViewBindings.findChildViewById(rootView, id);
            if (createProtect == null) {
                break missingId;
            }

            id = R.id.join_club;
            TextView joinClub = ViewBindings.findChildViewById(rootView, id);
            if (joinClub == null) {
                break missingId;
            }

            id = R.id.level;
            // Must resolve to a StrokeTextView; any other class under R.id.level fails with
            // ClassCastException at this assignment.
            StrokeTextView level = ViewBindings.findChildViewById(rootView, id);
            if (level == null) {
                break missingId;
            }

            id = R.id.live_level;
            StrokeTextView liveLevel = ViewBindings.findChildViewById(rootView, id);
            if (liveLevel == null) {
                break missingId;
            }

            id = R.id.me_age;
            TextView meAge = ViewBindings.findChildViewById(rootView, id);
            if (meAge == null) {
                break missingId;
            }

            id = R.id.me_avatar;
            ImageView meAvatar = ViewBindings.findChildViewById(rootView, id);
            if (meAvatar == null) {
                break missingId;
            }

            id = R.id.me_cancel_wear;
            TextView meCancelWear = ViewBindings.findChildViewById(rootView, id);
            if (meCancelWear == null) {
                break missingId;
            }

            id = R.id.me_cancel_wear_bg;
            View meCancelWearBg = ViewBindings.findChildViewById(rootView, id);
            if (meCancelWearBg == null) {
                break missingId;
            }

            id = R.id.me_club_bg;
            ImageView meClubBg = ViewBindings.findChildViewById(rootView, id);
            if (meClubBg == null) {
                break missingId;
            }

            id = R.id.me_club_level;
            TextView meClubLevel = ViewBindings.findChildViewById(rootView, id);
            if (meClubLevel == null) {
                break missingId;
            }

            id = R.id.me_club_name;
            TextView meClubName = ViewBindings.findChildViewById(rootView, id);
            if (meClubName == null) {
                break missingId;
            }

            id = R.id.me_end_at;
            TextView meEndAt = ViewBindings.findChildViewById(rootView, id);
            if (meEndAt == null) {
                break missingId;
            }

            id = R.id.me_exp_text;
            TextView meExpText = ViewBindings.findChildViewById(rootView, id);
            if (meExpText == null) {
                break missingId;
            }

            id = R.id.me_layout;
            View meLayout = ViewBindings.findChildViewById(rootView, id);
            if (meLayout == null) {
                break missingId;
            }

            id = R.id.me_nickname;
            TextView meNickname = ViewBindings.findChildViewById(rootView, id);
            if (meNickname == null) {
                break missingId;
            }

            id = R.id.me_progress_bar;
            // Fetching the ProgressBar reads no progress value; the bar keeps whatever the layout
            // set until a caller changes it.
            ProgressBar meProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (meProgressBar == null) {
                break missingId;
            }

            id = R.id.me_progress_bar_text;
            TextView meProgressBarText = ViewBindings.findChildViewById(rootView, id);
            if (meProgressBarText == null) {
                break missingId;
            }

            id = R.id.me_protect;
            ImageView meProtect = ViewBindings.findChildViewById(rootView, id);
            if (meProtect == null) {
                break missingId;
            }

            id = R.id.me_protect_text;
            TextView meProtectText = ViewBindings.findChildViewById(rootView, id);
            if (meProtectText == null) {
                break missingId;
            }

            id = R.id.me_renew;
            TextView meRenew = ViewBindings.findChildViewById(rootView, id);
            if (meRenew == null) {
                break missingId;
            }

            id = R.id.me_sex;
            View meSex = ViewBindings.findChildViewById(rootView, id);
            if (meSex == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.progress_bar_text;
            TextView progressBarText = ViewBindings.findChildViewById(rootView, id);
            if (progressBarText == null) {
                break missingId;
            }

            id = R.id.remind_button;
            ImageView remindButton = ViewBindings.findChildViewById(rootView, id);
            if (remindButton == null) {
                break missingId;
            }

            id = R.id.rule;
            TextView rule = ViewBindings.findChildViewById(rootView, id);
            if (rule == null) {
                break missingId;
            }

            id = R.id.sex;
            View sex = ViewBindings.findChildViewById(rootView, id);
            if (sex == null) {
                break missingId;
            }

            id = R.id.sign;
            TextView sign = ViewBindings.findChildViewById(rootView, id);
            if (sign == null) {
                break missingId;
            }

            id = R.id.top_avatar;
            ImageView topAvatar = ViewBindings.findChildViewById(rootView, id);
            if (topAvatar == null) {
                break missingId;
            }

            id = R.id.top_avatar_bg;
            View topAvatarBg = ViewBindings.findChildViewById(rootView, id);
            if (topAvatarBg == null) {
                break missingId;
            }

            id = R.id.viewpager;
            // Last lookup; once it succeeds no break can follow, so reaching the return means all
            // IDs resolved.
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // rootView is cast twice, once for rootView and once for viewRoot. A root that is not
            // a ConstraintLayout throws ClassCastException here, only after all lookups have
            // succeeded.
            return new DialogRoomClubBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, age, buttonLine, clubBg, clubChangeName, clubFail, clubLevel, clubListBtn, clubName, clubNumber, clubTaskBtn, createProtect, joinClub, level, liveLevel, meAge, meAvatar, meCancelWear, meCancelWearBg, meClubBg, meClubLevel, meClubName, meEndAt, meExpText, meLayout, meNickname, meProgressBar, meProgressBarText, meProtect, meProtectText, meRenew, meSex, nickname, progressBar, progressBarText, remindButton, rule, sex, sign, topAvatar, topAvatarBg, viewpager);
        }
        // Reached only through a break, with id left at the failing lookup. For example, if age
        // and button_line resolve but club_bg does not, the message names club_bg and no later ID
        // is checked.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is unchecked, so callers that may bind a mismatched layout must
        // catch it themselves.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
