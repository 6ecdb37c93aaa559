/*
 * Collects the twenty-eight child views of start_live_layout into final fields behind a
 * ConstraintLayout root. Callers obtain an instance from inflate, which inflates the layout and
 * delegates to bind, or from bind directly with a tree that is already inflated. bind walks the
 * IDs in alphabetical order of their resource names and throws a NullPointerException naming the
 * first absent one. Field types range from plain View to CheckBox, RadioGroup and
 * SimpleDraweeView, and each lookup's declared type must match what the layout places at that ID.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;

/**
 * Typed handles to the views of start_live_layout. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class StartLiveLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox agreementCheckbox;

    @NonNull
    public final TextView agreementContent;

    /**
     * The seven anchorStyle views are found one after another in bind, from anchor_style_beauty
     * through anchor_style_top_round.
     */
    @NonNull
    public final View anchorStyleBeauty;

    @NonNull
    public final View anchorStyleBottom;

    @NonNull
    public final View anchorStyleBottomRound;

    @NonNull
    public final View anchorStyleCover;

    @NonNull
    public final View anchorStyleInfo;

    @NonNull
    public final View anchorStyleShare;

    /**
     * Typed as ImageView while the other anchorStyle views are plain View, so only this one
     * exposes image setters without a cast.
     */
    @NonNull
    public final ImageView anchorStyleTopRound;

    /**
     * A RadioGroup, so the checked child is available through getCheckedRadioButtonId; the buttons
     * inside it have no fields of their own here.
     */
    @NonNull
    public final RadioGroup groupLayout;

    @NonNull
    public final View itemAnchorSplit;

    @NonNull
    public final View itemAnchorTask;

    @NonNull
    public final View itemBeauty;

    /**
     * A TextView, unlike most item views, which are held only as View.
     */
    @NonNull
    public final TextView itemClean;

    @NonNull
    public final View itemClose;

    /**
     * A SimpleDraweeView, the only Fresco image view in this binding; the neighbouring
     * itemCoverAdd, itemCoverChange and itemCoverLayout are plain View handles.
     */
    @NonNull
    public final SimpleDraweeView itemCover;

    @NonNull
    public final View itemCoverAdd;

    @NonNull
    public final View itemCoverChange;

    @NonNull
    public final View itemCoverLayout;

    @NonNull
    public final View itemEdit;

    @NonNull
    public final View itemStartLive;

    /**
     * This CheckBox and the three CheckBox fields declared after it are separate handles; this
     * class does not link their checked states, so any relation between them is up to the caller.
     */
    @NonNull
    public final CheckBox penyouquanBtn;

    @NonNull
    public final CheckBox qqBtn;

    @NonNull
    public final CheckBox qqZoneBtn;

    /**
     * A TextView, like startTime below, so both can take text directly, while statusView stays a
     * plain View.
     */
    @NonNull
    public final TextView startLiveAnn;

    @NonNull
    public final TextView startTime;

    @NonNull
    public final View statusView;

    @NonNull
    public final CheckBox wechatBtn;

    /**
     * Takes the root followed by the children in the same alphabetical order that bind finds them.
     * Many parameters share the type View, so a wrongly ordered argument in those slots would
     * compile without error.
     */
    private StartLiveLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agreementCheckbox, @NonNull TextView agreementContent, @NonNull View anchorStyleBeauty, @NonNull View anchorStyleBottom, @NonNull View anchorStyleBottomRound, @NonNull View anchorStyleCover, @NonNull View anchorStyleInfo, @NonNull View anchorStyleShare, @NonNull ImageView anchorStyleTopRound, @NonNull RadioGroup groupLayout, @NonNull View itemAnchorSplit, @NonNull View itemAnchorTask, @NonNull View itemBeauty, @NonNull TextView itemClean, @NonNull View itemClose, @NonNull SimpleDraweeView itemCover, @NonNull View itemCoverAdd, @NonNull View itemCoverChange, @NonNull View itemCoverLayout, @NonNull View itemEdit, @NonNull View itemStartLive, @NonNull CheckBox penyouquanBtn, @NonNull CheckBox qqBtn, @NonNull CheckBox qqZoneBtn, @NonNull TextView startLiveAnn, @NonNull TextView startTime, @NonNull View statusView, @NonNull CheckBox wechatBtn) {
        this.rootView = rootView;
        this.agreementCheckbox = agreementCheckbox;
        this.agreementContent = agreementContent;
        this.anchorStyleBeauty = anchorStyleBeauty;
        this.anchorStyleBottom = anchorStyleBottom;
        this.anchorStyleBottomRound = anchorStyleBottomRound;
        this.anchorStyleCover = anchorStyleCover;
        this.anchorStyleInfo = anchorStyleInfo;
        this.anchorStyleShare = anchorStyleShare;
        this.anchorStyleTopRound = anchorStyleTopRound;
        this.groupLayout = groupLayout;
        this.itemAnchorSplit = itemAnchorSplit;
        this.itemAnchorTask = itemAnchorTask;
        this.itemBeauty = itemBeauty;
        this.itemClean = itemClean;
        this.itemClose = itemClose;
        this.itemCover = itemCover;
        this.itemCoverAdd = itemCoverAdd;
        this.itemCoverChange = itemCoverChange;
        this.itemCoverLayout = itemCoverLayout;
        this.itemEdit = itemEdit;
        this.itemStartLive = itemStartLive;
        this.penyouquanBtn = penyouquanBtn;
        this.qqBtn = qqBtn;
        this.qqZoneBtn = qqZoneBtn;
        this.startLiveAnn = startLiveAnn;
        this.startTime = startTime;
        this.statusView = statusView;
        this.wechatBtn = wechatBtn;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StartLiveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the layout root's own layout_ attributes are not turned into
        // layout params until the view is added to a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StartLiveLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater makes the result the layout root itself, with the parent
        // only informing its layout params; attaching afterwards with addView needs parent to be
        // non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.start_live_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StartLiveLayoutBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // Each failed check breaks out of this labeled block to the throw below, so the first
        // absent ID in alphabetical order is the one reported; for example, a layout lacking both
        // item_edit and status_view reports item_edit.
        missingId: {
            id = R.id.agreement_checkbox;
            CheckBox agreementCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckbox == null) {
                break missingId;
            }

            id = R.id.agreement_content;
            TextView agreementContent = ViewBindings.findChildViewById(rootView, id);
            if (agreementContent == null) {
                break missingId;
            }

            id = R.id.anchor_style_beauty;
            View anchorStyleBeauty = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleBeauty == null) {
                break missingId;
            }

            id = R.id.anchor_style_bottom;
            View anchorStyleBottom = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleBottom == null) {
                break missingId;
            }

            id = R.id.anchor_style_bottom_round;
            View anchorStyleBottomRound = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleBottomRound == null) {
                break missingId;
            }

            id = R.id.anchor_style_cover;
            View anchorStyleCover = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleCover == null) {
                break missingId;
            }

            id = R.id.anchor_style_info;
            View anchorStyleInfo = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleInfo == null) {
                break missingId;
            }

            id = R.id.anchor_style_share;
            View anchorStyleShare = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleShare == null) {
                break missingId;
            }

            id = R.id.anchor_style_top_round;
            ImageView anchorStyleTopRound = ViewBindings.findChildViewById(rootView, id);
            if (anchorStyleTopRound == null) {
                break missingId;
            }

            // The generic lookup is cast to RadioGroup at this assignment, so a view of another
            // type at group_layout fails here with ClassCastException rather than at the null
            // check.
            id = R.id.group_layout;
            RadioGroup groupLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupLayout == null) {
                break missingId;
            }

            id = R.id.item_anchor_split;
            View itemAnchorSplit = ViewBindings.findChildViewById(rootView, id);
            if (itemAnchorSplit == null) {
                break missingId;
            }

            id = R.id.item_anchor_task;
            View itemAnchorTask = ViewBindings.findChildViewById(rootView, id);
            if (itemAnchorTask == null) {
                break missingId;
            }

            id = R.id.item_beauty;
            View itemBeauty = ViewBindings.findChildViewById(rootView, id);
            if (itemBeauty == null) {
                break missingId;
            }

            // Assigned as TextView, so the view at item_clean must be a TextView or a subclass for
            // this line to succeed.
            id = R.id.item_clean;
            TextView itemClean = ViewBindings.findChildViewById(rootView, id);
            if (itemClean == null) {
                break missingId;
            }

            id = R.id.item_close;
            View itemClose = ViewBindings.findChildViewById(rootView, id);
            if (itemClose == null) {
                break missingId;
            }

            id = R.id.item_cover;
            SimpleDraweeView itemCover = ViewBindings.findChildViewById(rootView, id);
            if (itemCover == null) {
                break missingId;
            }

            id = R.id.item_cover_add;
            View itemCoverAdd = ViewBindings.findChildViewById(rootView, id);
            if (itemCoverAdd == null) {
                break missingId;
            }

            id = R.id.item_cover_change;
            View itemCoverChange = ViewBindings.findChildViewById(rootView, id);
            if (itemCoverChange == null) {
                break missingId;
            }

            id = R.id.item_cover_layout;
            View itemCoverLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemCoverLayout == null) {
                break missingId;
            }

            id = R.id.item_edit;
            View itemEdit = ViewBindings.findChildViewById(rootView, id);
            if (itemEdit == null) {
                break missingId;
            }

            id = R.id.item_start_live;
            View itemStartLive = ViewBindings.findChildViewById(rootView, id);
            if (itemStartLive == null) {
                break missingId;
            }

            // The CheckBox lookups from here to wechat_btn follow the same pattern; a missing one
            // stops the walk before the remaining IDs are checked.
            id = R.id.penyouquan_btn;
            CheckBox penyouquanBtn = ViewBindings.findChildViewById(rootView, id);
            if (penyouquanBtn == null) {
                break missingId;
            }

            id = R.id.qq_btn;
            CheckBox qqBtn = ViewBindings.findChildViewById(rootView, id);
            if (qqBtn == null) {
                break missingId;
            }

            id = R.id.qq_zone_btn;
            CheckBox qqZoneBtn = ViewBindings.findChildViewById(rootView, id);
            if (qqZoneBtn == null) {
                break missingId;
            }

            id = R.id.start_live_ann;
            TextView startLiveAnn = ViewBindings.findChildViewById(rootView, id);
            if (startLiveAnn == null) {
                break missingId;
            }

            id = R.id.start_time;
            TextView startTime = ViewBindings.findChildViewById(rootView, id);
            if (startTime == null) {
                break missingId;
            }

            id = R.id.status_view;
            View statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // The last lookup; if it succeeds, every earlier one has too, because any miss would
            // already have broken out of the block.
            id = R.id.wechat_btn;
            CheckBox wechatBtn = ViewBindings.findChildViewById(rootView, id);
            if (wechatBtn == null) {
                break missingId;
            }

            // Reached only after all twenty-eight lookups passed; the root cast requires the
            // layout root to be a ConstraintLayout.
            return new StartLiveLayoutBinding((ConstraintLayout) rootView, agreementCheckbox, agreementContent, anchorStyleBeauty, anchorStyleBottom, anchorStyleBottomRound, anchorStyleCover, anchorStyleInfo, anchorStyleShare, anchorStyleTopRound, groupLayout, itemAnchorSplit, itemAnchorTask, itemBeauty, itemClean, itemClose, itemCover, itemCoverAdd, itemCoverChange, itemCoverLayout, itemEdit, itemStartLive, penyouquanBtn, qqBtn, qqZoneBtn, startLiveAnn, startTime, statusView, wechatBtn);
        }
        // Maps the last assigned ID to its resource name so the exception names the view rather
        // than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
