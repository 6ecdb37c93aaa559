/*
 * Binds the views of activity_base_room, whose outermost view bind requires to be a
 * RelativeLayout, to typed fields. inflate builds the tree and hands its root to bind. bind looks
 * up twenty-one child IDs in a fixed order and passes them all to the private constructor, and the
 * first ID it cannot find is named in a NullPointerException. Because one child has the ID
 * root_view, that child takes the field name rootView, and the layout root is held in rootView_.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.chat.customview.ViewLive;
import com.welvavan.miyu.R;

/**
 * Typed handles to the views of activity_base_room. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class ActivityBaseRoomBinding implements ViewBinding {
    /**
     * The layout root passed to bind; getRoot returns this field, not the rootView field.
     */
    @NonNull
    private final RelativeLayout rootView_;

    /**
     * Typed as plain View, like giftBtn, messageBtn, pkBg and several others, so any view class
     * with this ID is accepted.
     */
    @NonNull
    public final View anchorStyleBottom;

    @NonNull
    public final View anchorStyleBottom1;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final View giftBtn;

    @NonNull
    public final SimpleDraweeView giftWebp;

    @NonNull
    public final ImageView ivRoomEnterCover;

    @NonNull
    public final ImageView ivRoomSlideBottomCover;

    @NonNull
    public final View ivRoomSlideLayout;

    @NonNull
    public final ImageView ivRoomSlideTopCover;

    @NonNull
    public final LinearLayout llBigViewGroup;

    @NonNull
    public final View messageBtn;

    @NonNull
    public final View pkBg;

    @NonNull
    public final View pkImageBg;

    /**
     * This field and the three other ViewLive fields must hold views of that class, or bind throws
     * ClassCastException at the lookup.
     */
    @NonNull
    public final ViewLive playAndPushLiveView1;

    @NonNull
    public final ViewLive playAndPushLiveView2;

    @NonNull
    public final TextView roomAnchorId;

    /**
     * The child with ID root_view, a different view from the layout root in rootView_.
     */
    @NonNull
    public final View rootView;

    /**
     * A ViewStub removes itself from the tree when it is inflated, and this field goes on
     * referring to the stub rather than to the inflated view.
     */
    @NonNull
    public final ViewStub startLiveLayout;

    @NonNull
    public final ViewLive vlBigView;

    @NonNull
    public final ViewLive vlPkView;

    @NonNull
    public final FrameLayout voiceContainer;

    /**
     * rootViewChild fills the rootView field and rootView_ takes the layout root; swapping the two
     * would make getRoot return the inner child.
     */
    private ActivityBaseRoomBinding(@NonNull RelativeLayout rootView_, @NonNull View anchorStyleBottom, @NonNull View anchorStyleBottom1, @NonNull FrameLayout container, @NonNull View giftBtn, @NonNull SimpleDraweeView giftWebp, @NonNull ImageView ivRoomEnterCover, @NonNull ImageView ivRoomSlideBottomCover, @NonNull View ivRoomSlideLayout, @NonNull ImageView ivRoomSlideTopCover, @NonNull LinearLayout llBigViewGroup, @NonNull View messageBtn, @NonNull View pkBg, @NonNull View pkImageBg, @NonNull ViewLive playAndPushLiveView1, @NonNull ViewLive playAndPushLiveView2, @NonNull TextView roomAnchorId, @NonNull View rootViewChild, @NonNull ViewStub startLiveLayout, @NonNull ViewLive vlBigView, @NonNull ViewLive vlPkView, @NonNull FrameLayout voiceContainer) {
        this.rootView_ = rootView_;
        this.anchorStyleBottom = anchorStyleBottom;
        this.anchorStyleBottom1 = anchorStyleBottom1;
        this.container = container;
        this.giftBtn = giftBtn;
        this.giftWebp = giftWebp;
        this.ivRoomEnterCover = ivRoomEnterCover;
        this.ivRoomSlideBottomCover = ivRoomSlideBottomCover;
        this.ivRoomSlideLayout = ivRoomSlideLayout;
        this.ivRoomSlideTopCover = ivRoomSlideTopCover;
        this.llBigViewGroup = llBigViewGroup;
        this.messageBtn = messageBtn;
        this.pkBg = pkBg;
        this.pkImageBg = pkImageBg;
        this.playAndPushLiveView1 = playAndPushLiveView1;
        this.playAndPushLiveView2 = playAndPushLiveView2;
        this.roomAnchorId = roomAnchorId;
        this.rootView = rootViewChild;
        this.startLiveLayout = startLiveLayout;
        this.vlBigView = vlBigView;
        this.vlPkView = vlPkView;
        this.voiceContainer = voiceContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView_;
    }

    @NonNull
    public static ActivityBaseRoomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBaseRoomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent supplies the layout params for the root, and attaching waits for the addView
        // below.
        View root = inflater.inflate(R.layout.activity_base_room, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent here throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Here rootView is the layout root that ends up in rootView_, while the child with ID
     * root_view becomes rootViewChild.
     */
    @NonNull
    public static ActivityBaseRoomBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // The order of these lookups decides which ID is named when several are missing; for
            // example, container is reported before voice_container.
            id = R.id.anchor_style_bottom;
            View anchorStyleBottom = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleBottom == null) {
                break missingId;
            }

            id = R.id.anchor_style_bottom1;
            View anchorStyleBottom1 = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleBottom1 == null) {
                break missingId;
            }

            id = R.id.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.gift_btn;
            View giftBtn = ViewBindings.findChildViewById(rootView, id);
            if (giftBtn == null) {
                break missingId;
            }

            id = R.id.gift_webp;
            SimpleDraweeView giftWebp = ViewBindings.findChildViewById(rootView, id);
            if (giftWebp == null) {
                break missingId;
            }

            id = R.id.iv_room_enter_cover;
            ImageView ivRoomEnterCover = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomEnterCover == null) {
                break missingId;
            }

            id = R.id.iv_room_slide_bottom_cover;
            ImageView ivRoomSlideBottomCover = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomSlideBottomCover == null) {
                break missingId;
            }

            id = R.id.iv_room_slide_layout;
            View ivRoomSlideLayout = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomSlideLayout == null) {
                break missingId;
            }

            id = R.id.iv_room_slide_top_cover;
            ImageView ivRoomSlideTopCover = ViewBindings.findChildViewById(rootView, id);
            if (ivRoomSlideTopCover == null) {
                break missingId;
            }

            id = R.id.ll_big_view_group;
            LinearLayout llBigViewGroup = ViewBindings.findChildViewById(rootView, id);
            if (llBigViewGroup == null) {
                break missingId;
            }

            id = R.id.message_btn;
            View messageBtn = ViewBindings.findChildViewById(rootView, id);
            if (messageBtn == null) {
                break missingId;
            }

            id = R.id.pk_bg;
            View pkBg = ViewBindings.findChildViewById(rootView, id);
            if (pkBg == null) {
                break missingId;
            }

            id = R.id.pk_image_bg;
            View pkImageBg = ViewBindings.findChildViewById(rootView, id);
            if (pkImageBg == null) {
                break missingId;
            }

            id = R.id.play_and_push_live_view_1;
            ViewLive playAndPushLiveView1 = ViewBindings.findChildViewById(rootView, id);
            if (playAndPushLiveView1 == null) {
                break missingId;
            }

            id = R.id.play_and_push_live_view_2;
            ViewLive playAndPushLiveView2 = ViewBindings.findChildViewById(rootView, id);
            if (playAndPushLiveView2 == null) {
                break missingId;
            }

            id = R.id.room_anchor_id;
            TextView roomAnchorId = ViewBindings.findChildViewById(rootView, id);
            if (roomAnchorId == null) {
                break missingId;
            }

            // findChildViewById searches the root's children, not the root itself, so this is a
            // view inside the layout root.
            id = R.id.root_view;
            View rootViewChild = ViewBindings.findChildViewById(rootView, id);
            if (rootViewChild == null) {
                break missingId;
            }

            id = R.id.start_live_layout;
            // Because an inflated stub leaves the tree, this lookup yields the stub only while it
            // has not been inflated.
            ViewStub startLiveLayout = ViewBindings.findChildViewById(rootView, id);
            if (startLiveLayout == null) {
                break missingId;
            }

            id = R.id.vl_big_view;
            ViewLive vlBigView = ViewBindings.findChildViewById(rootView, id);
            if (vlBigView == null) {
                break missingId;
            }

            id = R.id.vl_pk_view;
            ViewLive vlPkView = ViewBindings.findChildViewById(rootView, id);
            if (vlPkView == null) {
                break missingId;
            }

            id = R.id.voice_container;
            FrameLayout voiceContainer = ViewBindings.findChildViewById(rootView, id);
            if (voiceContainer == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root, and the twenty-one views found above go to
            // the constructor in its parameter order.
            return new ActivityBaseRoomBinding((RelativeLayout) rootView, anchorStyleBottom, anchorStyleBottom1, container, giftBtn, giftWebp, ivRoomEnterCover, ivRoomSlideBottomCover, ivRoomSlideLayout, ivRoomSlideTopCover, llBigViewGroup, messageBtn, pkBg, pkImageBg, playAndPushLiveView1, playAndPushLiveView2, roomAnchorId, rootViewChild, startLiveLayout, vlBigView, vlPkView, voiceContainer);
        }
        // For example, if voice_container alone is missing, id still holds R.id.voice_container,
        // and the message gives that ID's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
