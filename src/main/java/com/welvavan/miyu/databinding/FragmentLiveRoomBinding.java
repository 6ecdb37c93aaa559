/*
 * Holds typed references to the ConstraintLayout root of fragment_live_room and twenty-three of
 * its child views. Seventeen of these are ViewStub placeholders. The rest are a FrameLayout
 * container, a background ImageView, a plain status View and the project views HeartLayout,
 * RoomMicView and RoomUserList. inflate builds the tree and passes it to bind, which resolves
 * every ID in one fixed alphabetical sequence and builds the instance only if none is missing. The
 * stubs are held as stubs, so bind has to run on the tree before any of them is inflated.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.chat.modules.chatroom.widget.HeartLayout;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomMicView;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomUserList;
import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_live_room. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentLiveRoomBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each ViewStub field keeps the stub object itself. ViewStub.inflate replaces the stub in its
     * parent and returns the new view, so after inflation the content lives in that returned view,
     * not in this field.
     */
    @NonNull
    public final ViewStub allmicGiftView;

    @NonNull
    public final ViewStub commonAwardView;

    @NonNull
    public final ViewStub commonAwardView1;

    @NonNull
    public final ViewStub commonAwardView2;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final ViewStub continueGiftContainer;

    @NonNull
    public final ViewStub doodleGiftView;

    @NonNull
    public final ViewStub fullFlyView;

    @NonNull
    public final ImageView gameBg;

    @NonNull
    public final HeartLayout heartLayout;

    @NonNull
    public final ViewStub islandBigView;

    @NonNull
    public final ViewStub islandSmallView;

    @NonNull
    public final ViewStub levelUpView;

    @NonNull
    public final ViewStub llRoomHorn;

    @NonNull
    public final ViewStub luxuryGiftView;

    @NonNull
    public final ViewStub luxuryPaodao;

    @NonNull
    public final RoomMicView micView;

    @NonNull
    public final ViewStub nobleView;

    @NonNull
    public final ViewStub pkAniView;

    @NonNull
    public final ViewStub protectView;

    /**
     * Typed as plain View, so any view class under status_view is accepted.
     */
    @NonNull
    public final View statusView;

    @NonNull
    public final RoomUserList usersContainer;

    @NonNull
    public final ViewStub webGameView;

    /**
     * Parameters follow the same alphabetical ID order that bind uses when it calls this
     * constructor. Many neighbouring parameters are ViewStubs, so reordering one side without the
     * other still compiles but wires fields to the wrong stubs.
     */
    private FragmentLiveRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ViewStub allmicGiftView, @NonNull ViewStub commonAwardView, @NonNull ViewStub commonAwardView1, @NonNull ViewStub commonAwardView2, @NonNull FrameLayout container, @NonNull ViewStub continueGiftContainer, @NonNull ViewStub doodleGiftView, @NonNull ViewStub fullFlyView, @NonNull ImageView gameBg, @NonNull HeartLayout heartLayout, @NonNull ViewStub islandBigView, @NonNull ViewStub islandSmallView, @NonNull ViewStub levelUpView, @NonNull ViewStub llRoomHorn, @NonNull ViewStub luxuryGiftView, @NonNull ViewStub luxuryPaodao, @NonNull RoomMicView micView, @NonNull ViewStub nobleView, @NonNull ViewStub pkAniView, @NonNull ViewStub protectView, @NonNull View statusView, @NonNull RoomUserList usersContainer, @NonNull ViewStub webGameView) {
        this.rootView = rootView;
        this.allmicGiftView = allmicGiftView;
        this.commonAwardView = commonAwardView;
        this.commonAwardView1 = commonAwardView1;
        this.commonAwardView2 = commonAwardView2;
        this.container = container;
        this.continueGiftContainer = continueGiftContainer;
        this.doodleGiftView = doodleGiftView;
        this.fullFlyView = fullFlyView;
        this.gameBg = gameBg;
        this.heartLayout = heartLayout;
        this.islandBigView = islandBigView;
        this.islandSmallView = islandSmallView;
        this.levelUpView = levelUpView;
        this.llRoomHorn = llRoomHorn;
        this.luxuryGiftView = luxuryGiftView;
        this.luxuryPaodao = luxuryPaodao;
        this.micView = micView;
        this.nobleView = nobleView;
        this.pkAniView = pkAniView;
        this.protectView = protectView;
        this.statusView = statusView;
        this.usersContainer = usersContainer;
        this.webGameView = webGameView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes get no container to be resolved
        // against, and the root comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLiveRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, lends layout params only. Attachment is done by hand below, so bind
        // sees the inflated root instead of the parent that an attaching inflate would return.
        View root = inflater.inflate(R.layout.fragment_live_room, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLiveRoomBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // An inflated ViewStub removes itself from the tree, so running bind after any stub has
        // been inflated can make that stub's lookup miss, and bind then throws.
        missingId: {
            id = R.id.allmic_gift_view;
            // The assignment carries a hidden cast. A view that is not a ViewStub under
            // allmic_gift_view throws ClassCastException instead of reaching the missing-view
            // branch.
            ViewStub allmicGiftView = ViewBindings.findChildViewById(rootView, id);
            if (allmicGiftView == null) {
                break missingId;
            }

            id = R.id.common_award_view;
            ViewStub commonAwardView = ViewBindings.findChildViewById(rootView, id);
            if (commonAwardView == null) {
                break missingId;
            }

            id = R.id.common_award_view1;
            ViewStub commonAwardView1 = ViewBindings.findChildViewById(rootView, id);
            if (commonAwardView1 == null) {
                break missingId;
            }

            id = R.id.common_award_view2;
            ViewStub commonAwardView2 = ViewBindings.findChildViewById(rootView, id);
            if (commonAwardView2 == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.continue_gift_container;
            ViewStub continueGiftContainer = ViewBindings.findChildViewById(rootView, id);
            if (continueGiftContainer == null) {
                break missingId;
            }

            id = R.id.doodle_gift_view;
            ViewStub doodleGiftView = ViewBindings.findChildViewById(rootView, id);
            if (doodleGiftView == null) {
                break missingId;
            }

            id = R.id.full_fly_view;
            ViewStub fullFlyView = ViewBindings.findChildViewById(rootView, id);
            if (fullFlyView == null) {
                break missingId;
            }

            id = R.id.game_bg;
            ImageView gameBg = ViewBindings.findChildViewById(rootView, id);
            if (gameBg == null) {
                break missingId;
            }

            id = R.id.heart_layout;
            // HeartLayout, RoomMicView and RoomUserList are project view classes; as with the
            // stubs, only the class of the found view is checked here.
            HeartLayout heartLayout = ViewBindings.findChildViewById(rootView, id);
            if (heartLayout == null) {
                break missingId;
            }

            id = R.id.island_big_view;
            ViewStub islandBigView = ViewBindings.findChildViewById(rootView, id);
            if (islandBigView == null) {
                break missingId;
            }

            id = R.id.island_small_view;
            ViewStub islandSmallView = ViewBindings.findChildViewById(rootView, id);
            if (islandSmallView == null) {
                break missingId;
            }

            id = R.id.level_up_view;
            ViewStub levelUpView = ViewBindings.findChildViewById(rootView, id);
            if (levelUpView == null) {
                break missingId;
            }

            id = R.id.ll_room_horn;
            ViewStub llRoomHorn = ViewBindings.findChildViewById(rootView, id);
            if (llRoomHorn == null) {
                break missingId;
            }

            id = R.id.luxury_gift_view;
            ViewStub luxuryGiftView = ViewBindings.findChildViewById(rootView, id);
            if (luxuryGiftView == null) {
                break missingId;
            }

            id = R.id.luxury_paodao;
            ViewStub luxuryPaodao = ViewBindings.findChildViewById(rootView, id);
            if (luxuryPaodao == null) {
                break missingId;
            }

            id = R.id.mic_view;
            RoomMicView micView = ViewBindings.findChildViewById(rootView, id);
            if (micView == null) {
                break missingId;
            }

            id = R.id.noble_view;
            ViewStub nobleView = ViewBindings.findChildViewById(rootView, id);
            if (nobleView == null) {
                break missingId;
            }

            id = R.id.pk_ani_view;
            ViewStub pkAniView = ViewBindings.findChildViewById(rootView, id);
            if (pkAniView == null) {
                break missingId;
            }

            id = R.id.protect_view;
            ViewStub protectView = ViewBindings.findChildViewById(rootView, id);
            if (protectView == null) {
                break missingId;
            }

            id = R.id.status_view;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            id = R.id.users_container;
            RoomUserList usersContainer = ViewBindings.findChildViewById(rootView, id);
            if (usersContainer == null) {
                break missingId;
            }

            id = R.id.web_game_view;
            ViewStub webGameView = ViewBindings.findChildViewById(rootView, id);
            if (webGameView == null) {
                break missingId;
            }

            // All twenty-three lookups succeeded; the cast throws ClassCastException if the root
            // is not a ConstraintLayout.
            return new FragmentLiveRoomBinding((ConstraintLayout) rootView, allmicGiftView, commonAwardView, commonAwardView1, commonAwardView2, container, continueGiftContainer, doodleGiftView, fullFlyView, gameBg, heartLayout, islandBigView, islandSmallView, levelUpView, llRoomHorn, luxuryGiftView, luxuryPaodao, micView, nobleView, pkAniView, protectView, statusView, usersContainer, webGameView);
        }
        // Example: if only web_game_view is absent, twenty-two lookups pass and the last one
        // breaks out with id set to R.id.web_game_view. That ID's resource name then ends the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
