/*
 * Binds the views of layout activity_audio_sign to typed fields. inflate builds the view tree from
 * the layout and hands its root to bind. bind looks up fifteen child IDs in a fixed order and
 * constructs the binding only when every one is found. Otherwise it throws a NullPointerException
 * that names the missing resource.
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
import com.welvavan.miyu.chat.customview.CountdownProgressView;

/** Typed handles to the views of activity_audio_sign, looked up once in bind. */
public final class ActivityAudioSignBinding implements ViewBinding {
    /**
     * The layout's outermost view, returned by getRoot; bind casts the view it receives to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView itemBack;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final TextView signText;

    @NonNull
    public final TextView refreshSign;

    @NonNull
    public final TextView audioCountDownTime;

    /**
     * This field and audioCountDownInBg are typed as plain View, so their lookups accept a view of
     * any class with the ID.
     */
    @NonNull
    public final View audioCountDownBg;

    @NonNull
    public final View audioCountDownInBg;

    /**
     * bind assigns the view found for this ID to CountdownProgressView, so a view of another class
     * there fails with ClassCastException rather than with the missing-view message.
     */
    @NonNull
    public final CountdownProgressView audioCountDown;

    @NonNull
    public final ImageView audioCountDownImage;

    /**
     * SimpleDraweeView is the Fresco library's image view class, and the same type check applies
     * as for the other typed fields.
     */
    @NonNull
    public final SimpleDraweeView audioListen;

    @NonNull
    public final TextView audioCountDownText;

    @NonNull
    public final TextView audioCountDownTips;

    @NonNull
    public final TextView audioRecordAgain;

    @NonNull
    public final TextView audioRecordSend;

    @NonNull
    public final TextView audioRecordDelete;

    /**
     * Only bind calls this constructor, after all lookups have succeeded, so each argument is
     * non-null.
     */
    private ActivityAudioSignBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemBack, @NonNull TextView itemTitle, @NonNull TextView signText, @NonNull TextView refreshSign, @NonNull TextView audioCountDownTime, @NonNull View audioCountDownBg, @NonNull View audioCountDownInBg, @NonNull CountdownProgressView audioCountDown, @NonNull ImageView audioCountDownImage, @NonNull SimpleDraweeView audioListen, @NonNull TextView audioCountDownText, @NonNull TextView audioCountDownTips, @NonNull TextView audioRecordAgain, @NonNull TextView audioRecordSend, @NonNull TextView audioRecordDelete) {
        this.rootView = rootView;
        this.itemBack = itemBack;
        this.itemTitle = itemTitle;
        this.signText = signText;
        this.refreshSign = refreshSign;
        this.audioCountDownTime = audioCountDownTime;
        this.audioCountDownBg = audioCountDownBg;
        this.audioCountDownInBg = audioCountDownInBg;
        this.audioCountDown = audioCountDown;
        this.audioCountDownImage = audioCountDownImage;
        this.audioListen = audioListen;
        this.audioCountDownText = audioCountDownText;
        this.audioCountDownTips = audioCountDownTips;
        this.audioRecordAgain = audioRecordAgain;
        this.audioRecordSend = audioRecordSend;
        this.audioRecordDelete = audioRecordDelete;
    }

    /**
     * Returns the same view object that bind received as its root.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAudioSignBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the root gets no layout params from a parent and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAudioSignBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build the root's layout params
        // from parent and leaves attaching to the step below.
        View root = inflater.inflate(R.layout.activity_audio_sign, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAudioSignBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // The lookups run in this order, so when several IDs are missing, for example
            // item_back and sign_text, only the first of them is reported.
            id = R.id.item_back;
            // findChildViewById returns null when it finds no view with this ID, and that triggers
            // the break.
            ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
            if (itemBack == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.sign_text;
            TextView signText = ViewBindings.findChildViewById(rootView, id);
            if (signText == null) {
                break missingId;
            }

            id = R.id.refresh_sign;
            TextView refreshSign = ViewBindings.findChildViewById(rootView, id);
            if (refreshSign == null) {
                break missingId;
            }

            id = R.id.audio_count_down_time;
            TextView audioCountDownTime = ViewBindings.findChildViewById(rootView, id);
            if (audioCountDownTime == null) {
                break missingId;
            }

            id = R.id.audio_count_down_bg;
            View audioCountDownBg = ViewBindings.findChildViewById(rootView, id);
            if (audioCountDownBg == null) {
                break missingId;
            }

            id = R.id.audio_count_down_in_bg;
            View audioCountDownInBg = ViewBindings.findChildViewById(rootView, id);
            if (audioCountDownInBg == null) {
                break missingId;
            }

            id = R.id.audio_count_down;
            CountdownProgressView audioCountDown = ViewBindings.findChildViewById(rootView, id);
            if (audioCountDown == null) {
                break missingId;
            }

            id = R.id.audio_count_down_image;
            ImageView audioCountDownImage = ViewBindings.findChildViewById(rootView, id);
            if (audioCountDownImage == null) {
                break missingId;
            }

            // A view under this ID that is not a SimpleDraweeView throws at this assignment before
            // the null check is reached.
            id = R.id.audio_listen;
            SimpleDraweeView audioListen = ViewBindings.findChildViewById(rootView, id);
            if (audioListen == null) {
                break missingId;
            }

            id = R.id.audio_count_down_text;
            TextView audioCountDownText = ViewBindings.findChildViewById(rootView, id);
            if (audioCountDownText == null) {
                break missingId;
            }

            id = R.id.audio_count_down_tips;
            TextView audioCountDownTips = ViewBindings.findChildViewById(rootView, id);
            if (audioCountDownTips == null) {
                break missingId;
            }

            id = R.id.audio_record_again;
            TextView audioRecordAgain = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordAgain == null) {
                break missingId;
            }

            id = R.id.audio_record_send;
            TextView audioRecordSend = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordSend == null) {
                break missingId;
            }

            id = R.id.audio_record_delete;
            TextView audioRecordDelete = ViewBindings.findChildViewById(rootView, id);
            if (audioRecordDelete == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups found a view; the cast throws
            // ClassCastException if rootView is not a ConstraintLayout.
            return new ActivityAudioSignBinding((ConstraintLayout) rootView, itemBack, itemTitle, signText, refreshSign, audioCountDownTime, audioCountDownBg, audioCountDownInBg, audioCountDown, audioCountDownImage, audioListen, audioCountDownText, audioCountDownTips, audioRecordAgain, audioRecordSend, audioRecordDelete);
        }
        // getResourceName gives the full package:type/entry name, for example one ending in
        // id/sign_text when that lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
