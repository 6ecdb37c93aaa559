/*
 * Gives the confirm dialog typed access to thirteen views of dialog_confirm, among them an avatar,
 * a countdown Chronometer, a ProgressBar and several text views. inflate creates the layout, and
 * bind looks up each ID in field order, building the binding only when all thirteen are present.
 * The first missing ID ends bind with a NullPointerException that names it, and every later lookup
 * is skipped. The constructor only stores what bind found, and bind is the only caller of that
 * private constructor.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of dialog_confirm. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class DialogConfirmBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView avatar;

    /**
     * avatarBg and confirmView are typed only as View, so bind accepts any view class for those
     * IDs.
     */
    @NonNull
    public final View avatarBg;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView confirm;

    @NonNull
    public final View confirmView;

    /**
     * bind assigns whatever view has R.id.count_down_time here; if that view is not a Chronometer,
     * the assignment throws ClassCastException.
     */
    @NonNull
    public final Chronometer countDownTime;

    /**
     * This field shares its name with the int id that bind uses for lookups, so bind holds the
     * found TextView in a local named idView and passes it in this position.
     */
    @NonNull
    public final TextView id;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final TextView progressText;

    @NonNull
    public final TextView rule;

    @NonNull
    public final TextView tips;

    @NonNull
    public final TextView title;

    private DialogConfirmBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView avatar, @NonNull View avatarBg, @NonNull TextView cancel, @NonNull TextView confirm, @NonNull View confirmView, @NonNull Chronometer countDownTime, @NonNull TextView id, @NonNull TextView nickname, @NonNull ProgressBar progress, @NonNull TextView progressText, @NonNull TextView rule, @NonNull TextView tips, @NonNull TextView title) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarBg = avatarBg;
        this.cancel = cancel;
        this.confirm = confirm;
        this.confirmView = confirmView;
        this.countDownTime = countDownTime;
        this.id = id;
        this.nickname = nickname;
        this.progress = progress;
        this.progressText = progressText;
        this.rule = rule;
        this.tips = tips;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies LayoutParams here; the root is added to parent below, and only when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogConfirmBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // With thirteen lookups, the break can fire at any step. For example, if avatar, avatar_bg
        // and cancel are found but confirm is missing, id is R.id.confirm when the block exits,
        // and the nine lookups after it never run.
        missingId: {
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

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView confirm = ViewBindings.findChildViewById(rootView, id);
            if (confirm == null) {
                break missingId;
            }

            id = R.id.confirm_view;
            View confirmView = ViewBindings.findChildViewById(rootView, id);
            if (confirmView == null) {
                break missingId;
            }

            id = R.id.count_down_time;
            Chronometer countDownTime = ViewBindings.findChildViewById(rootView, id);
            if (countDownTime == null) {
                break missingId;
            }

            // Here the resource ID is itself named id, so R.id.id is looked up while the local int
            // id holds it.
            id = R.id.id;
            TextView idView = ViewBindings.findChildViewById(rootView, id);
            if (idView == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.progress_text;
            TextView progressText = ViewBindings.findChildViewById(rootView, id);
            if (progressText == null) {
                break missingId;
            }

            id = R.id.rule;
            TextView rule = ViewBindings.findChildViewById(rootView, id);
            if (rule == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // Most arguments share the type TextView, so reordering them would still compile yet
            // wire the wrong view to a field; the order must follow the constructor's parameters.
            return new DialogConfirmBinding((ConstraintLayout) rootView, avatar, avatarBg, cancel, confirm, confirmView, countDownTime, idView, nickname, progress, progressText, rule, tips, title);
        }
        // getResourceName yields the package:type/entry form, so in the confirm case above the
        // message ends with id/confirm.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
