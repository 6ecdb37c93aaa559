/*
 * Gives typed access to the eighteen child views of room_voice_grid_item plus its RelativeLayout
 * root. inflate builds the tree and hands it to bind. bind checks each ID in turn and throws at
 * the first one not found; otherwise it passes all the views to the private constructor in one
 * call. The mic_layout FrameLayout breaks the general pattern: it is declared near the top of the
 * fields but looked up last and passed as the constructor's final argument, so its position in the
 * parameter list must stay in step with the call in bind.
 */
package com.welvavan.miyu.databinding;

import android.widget.FrameLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.chat.modules.chatroom.widget.VoiceRoomMotionView;
import com.welvavan.miyu.R;

/**
 * Typed handles to the views of room_voice_grid_item. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class RoomVoiceGridItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final FrameLayout micLayout;

    @NonNull
    public final View avatarBg;

    /**
     * SimpleDraweeView is the Fresco library's image view; avatarFrame and seatScoreWebp both use
     * it, so they take images through that library's controller and URI methods.
     */
    @NonNull
    public final SimpleDraweeView avatarFrame;

    @NonNull
    public final View micAnimBg;

    @NonNull
    public final View micClose;

    @NonNull
    public final View micCloseBg;

    /**
     * VoiceRoomMotionView is an app class; bind assigns whatever findChildViewById returns to it,
     * so the view with ID motion must be an instance of it or a ClassCastException occurs at that
     * assignment.
     */
    @NonNull
    public final VoiceRoomMotionView motion;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final ImageView noble;

    @NonNull
    public final View redAnimBg;

    @NonNull
    public final View seatBg;

    @NonNull
    public final ConstraintLayout seatLayout;

    @NonNull
    public final TextView seatScore;

    @NonNull
    public final SimpleDraweeView seatScoreWebp;

    @NonNull
    public final ImageView seatWard;

    @NonNull
    public final ImageView videoIcon;

    @NonNull
    public final View volumeClose;

    /**
     * The parameter order differs from the field order, with micLayout last. Many parameters share
     * types such as View, so swapping two same-typed slots would still compile; the order must
     * match the call in bind exactly.
     */
    private RoomVoiceGridItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar, @NonNull View avatarBg, @NonNull SimpleDraweeView avatarFrame, @NonNull View micAnimBg, @NonNull View micClose, @NonNull View micCloseBg, @NonNull VoiceRoomMotionView motion, @NonNull TextView nickname, @NonNull ImageView noble, @NonNull View redAnimBg, @NonNull View seatBg, @NonNull ConstraintLayout seatLayout, @NonNull TextView seatScore, @NonNull SimpleDraweeView seatScoreWebp, @NonNull ImageView seatWard, @NonNull ImageView videoIcon, @NonNull View volumeClose, @NonNull FrameLayout micLayout) {
        // Assignment order among final fields has no effect; each is set exactly once before the
        // constructor returns.
        this.micLayout = micLayout;
        this.rootView = rootView;
        this.avatar = avatar;
        this.avatarBg = avatarBg;
        this.avatarFrame = avatarFrame;
        this.micAnimBg = micAnimBg;
        this.micClose = micClose;
        this.micCloseBg = micCloseBg;
        this.motion = motion;
        this.nickname = nickname;
        this.noble = noble;
        this.redAnimBg = redAnimBg;
        this.seatBg = seatBg;
        this.seatLayout = seatLayout;
        this.seatScore = seatScore;
        this.seatScoreWebp = seatScoreWebp;
        this.seatWard = seatWard;
        this.videoIcon = videoIcon;
        this.volumeClose = volumeClose;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomVoiceGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomVoiceGridItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the returned view is the layout root rather than
        // the parent, while the parent still supplies layout params; a true flag then adds the
        // root to parent, which must be non-null.
        View root = inflater.inflate(R.layout.room_voice_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomVoiceGridItemBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // The labeled block lets every failed check jump to the shared error path below with one
        // break, instead of repeating the throw eighteen times.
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

            id = R.id.avatar_frame;
            SimpleDraweeView avatarFrame = ViewBindings.findChildViewById(rootView, id);
            if (avatarFrame == null) {
                break missingId;
            }

            id = R.id.mic_anim_bg;
            View micAnimBg = ViewBindings.findChildViewById(rootView, id);
            if (micAnimBg == null) {
                break missingId;
            }

            id = R.id.mic_close;
            View micClose = ViewBindings.findChildViewById(rootView, id);
            if (micClose == null) {
                break missingId;
            }

            id = R.id.mic_close_bg;
            View micCloseBg = ViewBindings.findChildViewById(rootView, id);
            if (micCloseBg == null) {
                break missingId;
            }

            id = R.id.motion;
            VoiceRoomMotionView motion = ViewBindings.findChildViewById(rootView, id);
            if (motion == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.noble;
            ImageView noble = ViewBindings.findChildViewById(rootView, id);
            if (noble == null) {
                break missingId;
            }

            id = R.id.red_anim_bg;
            View redAnimBg = ViewBindings.findChildViewById(rootView, id);
            if (redAnimBg == null) {
                break missingId;
            }

            id = R.id.seat_bg;
            View seatBg = ViewBindings.findChildViewById(rootView, id);
            if (seatBg == null) {
                break missingId;
            }

            id = R.id.seat_layout;
            ConstraintLayout seatLayout = ViewBindings.findChildViewById(rootView, id);
            if (seatLayout == null) {
                break missingId;
            }

            id = R.id.seat_score;
            TextView seatScore = ViewBindings.findChildViewById(rootView, id);
            if (seatScore == null) {
                break missingId;
            }

            id = R.id.seat_score_webp;
            SimpleDraweeView seatScoreWebp = ViewBindings.findChildViewById(rootView, id);
            if (seatScoreWebp == null) {
                break missingId;
            }

            id = R.id.seat_ward;
            ImageView seatWard = ViewBindings.findChildViewById(rootView, id);
            if (seatWard == null) {
                break missingId;
            }

            id = R.id.video_icon;
            ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
            if (videoIcon == null) {
                break missingId;
            }

            id = R.id.volume_close;
            View volumeClose = ViewBindings.findChildViewById(rootView, id);
            if (volumeClose == null) {
                break missingId;
            }

            // Checked after volume_close, so when several views are missing, the message names the
            // earliest in this sequence; a layout lacking only mic_layout produces a message with
            // its resource name after the other seventeen lookups succeed.
            id = R.id.mic_layout;

            FrameLayout micLayout = ViewBindings.findChildViewById(rootView, id);

            if (micLayout == null) {

              break missingId;

            }

            // The root cast to RelativeLayout matches getRoot's return type and fails with
            // ClassCastException if the layout root is another class.
            return new RoomVoiceGridItemBinding((RelativeLayout) rootView, avatar, avatarBg, avatarFrame, micAnimBg, micClose, micCloseBg, motion, nickname, noble, redAnimBg, seatBg, seatLayout, seatScore, seatScoreWebp, seatWard, videoIcon, volumeClose, micLayout);
        }
        // getResourceName yields the package-qualified name, in the form package:id/name, which
        // the message then carries.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
