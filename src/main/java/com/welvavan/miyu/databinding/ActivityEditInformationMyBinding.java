/*
 * Binds the activity_edit_information_my layout to 46 typed view references. A caller either
 * inflates the layout through one of the two inflate methods, both of which end in bind, or passes
 * an already inflated root straight to bind. bind looks up each child by id in a fixed order and
 * stops at the first one it cannot find, turning that id into a resource name for a
 * NullPointerException. Only when every lookup succeeds does it run the private constructor, whose
 * final fields then hold those views for the life of the binding. getRoot hands back the root
 * ConstraintLayout so it can be shown or attached.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.MyScrollView;

/**
 * Instances come only from bind, so a binding that exists always holds every one of its views;
 * there is no partly filled state to check for.
 */
public final class ActivityEditInformationMyBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout, so the layout's top element has to be a
     * ConstraintLayout or bind fails with a ClassCastException; getRoot returns this same
     * reference on every call.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View audioBg;

    @NonNull
    public final ImageView audioButton;

    /**
     * A Fresco drawee view, so images are set on it through Fresco rather than through the
     * ImageView API that audioButton uses.
     */
    @NonNull
    public final SimpleDraweeView audioButtonWebp;

    @NonNull
    public final TextView audioText;

    @NonNull
    public final TextView audioTime;

    @NonNull
    public final LinearLayout backBtn;

    @NonNull
    public final ImageView bg;

    /**
     * A ConstraintLayout nested inside the layout, separate from rootView, which getRoot returns
     * instead.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A Space view, which takes up layout room but draws nothing.
     */
    @NonNull
    public final Space contentLayoutTop;

    /**
     * Declared as the project's own MyScrollView class, so the layout must use that exact class
     * for this id or bind fails on the cast.
     */
    @NonNull
    public final MyScrollView dampView;

    @NonNull
    public final TextView editBg;

    @NonNull
    public final TextView editInformationLabelTitle;

    @NonNull
    public final SimpleDraweeView itemAvatar;

    @NonNull
    public final TextView itemBirthday;

    /**
     * Each field named like this one with a Click suffix is bound as a plain View, not as the
     * TextView its neighbours are, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View itemBirthdayClick;

    @NonNull
    public final TextView itemBirthdayTitle;

    @NonNull
    public final TextView itemCity;

    @NonNull
    public final View itemCityClick;

    @NonNull
    public final TextView itemCityTitle;

    @NonNull
    public final TextView itemHeight;

    @NonNull
    public final View itemHeightClick;

    @NonNull
    public final TextView itemHeightTitle;

    @NonNull
    public final TextView itemJob;

    @NonNull
    public final View itemJobClick;

    @NonNull
    public final TextView itemJobTitle;

    @NonNull
    public final View itemLabelClick;

    /**
     * Nothing in this binding sets a layout manager or an adapter on this RecyclerView, so the
     * code that holds the binding has to supply both before any items appear.
     */
    @NonNull
    public final RecyclerView itemLabelRecyclerview;

    @NonNull
    public final TextView itemName;

    @NonNull
    public final View itemNameClick;

    @NonNull
    public final TextView itemNameTitle;

    @NonNull
    public final TextView itemSign;

    @NonNull
    public final View itemSignClick;

    @NonNull
    public final TextView itemSignTitle;

    @NonNull
    public final TextView itemWeight;

    @NonNull
    public final View itemWeightClick;

    @NonNull
    public final TextView itemWeightTitle;

    /**
     * line through line7 are eight plain View references, each found by its own id, and the
     * constructor receives them in that order.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View line1;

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
    public final TextView title;

    @NonNull
    public final ImageView topLeftBackImg;

    /**
     * Private so that only bind can build a binding, and only after it has found every child; the
     * parameter order must match the call in bind exactly, because most parameters share a type
     * and a mix-up would still compile.
     */
    private ActivityEditInformationMyBinding(@NonNull ConstraintLayout rootView,
        @NonNull View audioBg, @NonNull ImageView audioButton,
        @NonNull SimpleDraweeView audioButtonWebp, @NonNull TextView audioText,
        @NonNull TextView audioTime, @NonNull LinearLayout backBtn, @NonNull ImageView bg,
        @NonNull ConstraintLayout contentLayout, @NonNull Space contentLayoutTop,
        @NonNull MyScrollView dampView, @NonNull TextView editBg,
        @NonNull TextView editInformationLabelTitle, @NonNull SimpleDraweeView itemAvatar,
        @NonNull TextView itemBirthday, @NonNull View itemBirthdayClick,
        @NonNull TextView itemBirthdayTitle, @NonNull TextView itemCity, @NonNull View itemCityClick,
        @NonNull TextView itemCityTitle, @NonNull TextView itemHeight, @NonNull View itemHeightClick,
        @NonNull TextView itemHeightTitle, @NonNull TextView itemJob, @NonNull View itemJobClick,
        @NonNull TextView itemJobTitle, @NonNull View itemLabelClick,
        @NonNull RecyclerView itemLabelRecyclerview, @NonNull TextView itemName,
        @NonNull View itemNameClick, @NonNull TextView itemNameTitle, @NonNull TextView itemSign,
        @NonNull View itemSignClick, @NonNull TextView itemSignTitle, @NonNull TextView itemWeight,
        @NonNull View itemWeightClick, @NonNull TextView itemWeightTitle, @NonNull View line,
        @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
        @NonNull View line5, @NonNull View line6, @NonNull View line7, @NonNull TextView title,
        @NonNull ImageView topLeftBackImg) {
        this.rootView = rootView;
        this.audioBg = audioBg;
        this.audioButton = audioButton;
        this.audioButtonWebp = audioButtonWebp;
        this.audioText = audioText;
        this.audioTime = audioTime;
        this.backBtn = backBtn;
        this.bg = bg;
        this.contentLayout = contentLayout;
        this.contentLayoutTop = contentLayoutTop;
        this.dampView = dampView;
        this.editBg = editBg;
        this.editInformationLabelTitle = editInformationLabelTitle;
        this.itemAvatar = itemAvatar;
        this.itemBirthday = itemBirthday;
        this.itemBirthdayClick = itemBirthdayClick;
        this.itemBirthdayTitle = itemBirthdayTitle;
        this.itemCity = itemCity;
        this.itemCityClick = itemCityClick;
        this.itemCityTitle = itemCityTitle;
        this.itemHeight = itemHeight;
        this.itemHeightClick = itemHeightClick;
        this.itemHeightTitle = itemHeightTitle;
        this.itemJob = itemJob;
        this.itemJobClick = itemJobClick;
        this.itemJobTitle = itemJobTitle;
        this.itemLabelClick = itemLabelClick;
        this.itemLabelRecyclerview = itemLabelRecyclerview;
        this.itemName = itemName;
        this.itemNameClick = itemNameClick;
        this.itemNameTitle = itemNameTitle;
        this.itemSign = itemSign;
        this.itemSignClick = itemSignClick;
        this.itemSignTitle = itemSignTitle;
        this.itemWeight = itemWeight;
        this.itemWeightClick = itemWeightClick;
        this.itemWeightTitle = itemWeightTitle;
        this.line = line;
        this.line1 = line1;
        this.line2 = line2;
        this.line3 = line3;
        this.line4 = line4;
        this.line5 = line5;
        this.line6 = line6;
        this.line7 = line7;
        this.title = title;
        this.topLeftBackImg = topLeftBackImg;
    }

    /**
     * Meets the ViewBinding contract; this is the view to give to setContentView or to add to a
     * container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and no attaching, so the inflater has no
     * container to build layout params for the root from.
     */
    @NonNull
    public static ActivityEditInformationMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent, when given, lets the inflater build layout params for the root; attachToParent
     * set to true requires a non-null parent, since parent.addView is then called on it.
     */
    @NonNull
    public static ActivityEditInformationMyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so that inflate returns the layout's own root rather than the parent;
        // attaching happens separately below.
        View root = inflater.inflate(R.layout.activity_edit_information_my, parent, false);
        if (attachToParent) {
            // The root is added before bind runs, so if bind then throws for a missing view, the
            // root has already been added to the parent.
            parent.addView(root);
        }
        // Every inflate path ends here, so the inflated layout goes through the same checks as a
        // root handed to bind directly.
        return bind(root);
    }

    /**
     * Works on any view whose tree was inflated from this layout, for example a root already set
     * as an activity's content; the cast in the return needs that root to be a ConstraintLayout.
     */
    @NonNull
    public static ActivityEditInformationMyBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // A labelled block: each break skips the return at its end and falls through to the
        // exception below, so the block's normal exit is the return and its only other exit is a
        // break.
        missingId: {
            // id is set before each lookup so that, when a break happens, id still names the view
            // that was not found.
            id = R.id.audio_bg;
            // findChildViewById searches the children of rootView for this id and gives null if
            // none is found; its result is cast to the variable's type on assignment, so a view
            // with the right id but another class throws ClassCastException instead of taking the
            // missing-view path.
            View audioBg = ViewBindings.findChildViewById(rootView, id);
            if (audioBg == null) {
                break missingId;
            }

            id = R.id.audio_button;
            ImageView audioButton = ViewBindings.findChildViewById(rootView, id);
            if (audioButton == null) {
                break missingId;
            }

            id = R.id.audio_button_webp;
            SimpleDraweeView audioButtonWebp = ViewBindings.findChildViewById(rootView, id);
            if (audioButtonWebp == null) {
                break missingId;
            }

            id = R.id.audio_text;
            TextView audioText = ViewBindings.findChildViewById(rootView, id);
            if (audioText == null) {
                break missingId;
            }

            id = R.id.audio_time;
            TextView audioTime = ViewBindings.findChildViewById(rootView, id);
            if (audioTime == null) {
                break missingId;
            }

            id = R.id.back_btn;
            LinearLayout backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.bg;
            ImageView bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = R.id.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.content_layout_top;
            Space contentLayoutTop = ViewBindings.findChildViewById(rootView, id);
            if (contentLayoutTop == null) {
                break missingId;
            }

            // This id is written dampView in camel case, unlike its snake_case neighbours; the
            // lookup must use the exact name the layout gives.
            id = R.id.dampView;
            MyScrollView dampView = ViewBindings.findChildViewById(rootView, id);
            if (dampView == null) {
                break missingId;
            }

            id = R.id.edit_bg;
            TextView editBg = ViewBindings.findChildViewById(rootView, id);
            if (editBg == null) {
                break missingId;
            }

            id = R.id.edit_information_label_title;
            TextView editInformationLabelTitle = ViewBindings.findChildViewById(rootView, id);
            if (editInformationLabelTitle == null) {
                break missingId;
            }

            id = R.id.item_avatar;
            SimpleDraweeView itemAvatar = ViewBindings.findChildViewById(rootView, id);
            if (itemAvatar == null) {
                break missingId;
            }

            id = R.id.item_birthday;
            TextView itemBirthday = ViewBindings.findChildViewById(rootView, id);
            if (itemBirthday == null) {
                break missingId;
            }

            id = R.id.item_birthday_click;
            View itemBirthdayClick = ViewBindings.findChildViewById(rootView, id);
            if (itemBirthdayClick == null) {
                break missingId;
            }

            id = R.id.item_birthday_title;
            TextView itemBirthdayTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemBirthdayTitle == null) {
                break missingId;
            }

            id = R.id.item_city;
            TextView itemCity = ViewBindings.findChildViewById(rootView, id);
            if (itemCity == null) {
                break missingId;
            }

            id = R.id.item_city_click;
            View itemCityClick = ViewBindings.findChildViewById(rootView, id);
            if (itemCityClick == null) {
                break missingId;
            }

            id = R.id.item_city_title;
            TextView itemCityTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemCityTitle == null) {
                break missingId;
            }

            id = R.id.item_height;
            TextView itemHeight = ViewBindings.findChildViewById(rootView, id);
            if (itemHeight == null) {
                break missingId;
            }

            id = R.id.item_height_click;
            View itemHeightClick = ViewBindings.findChildViewById(rootView, id);
            if (itemHeightClick == null) {
                break missingId;
            }

            id = R.id.item_height_title;
            TextView itemHeightTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemHeightTitle == null) {
                break missingId;
            }

            id = R.id.item_job;
            TextView itemJob = ViewBindings.findChildViewById(rootView, id);
            if (itemJob == null) {
                break missingId;
            }

            id = R.id.item_job_click;
            View itemJobClick = ViewBindings.findChildViewById(rootView, id);
            if (itemJobClick == null) {
                break missingId;
            }

            id = R.id.item_job_title;
            TextView itemJobTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemJobTitle == null) {
                break missingId;
            }

            id = R.id.item_label_click;
            View itemLabelClick = ViewBindings.findChildViewById(rootView, id);
            if (itemLabelClick == null) {
                break missingId;
            }

            id = R.id.item_label_recyclerview;
            RecyclerView itemLabelRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (itemLabelRecyclerview == null) {
                break missingId;
            }

            id = R.id.item_name;
            TextView itemName = ViewBindings.findChildViewById(rootView, id);
            if (itemName == null) {
                break missingId;
            }

            id = R.id.item_name_click;
            View itemNameClick = ViewBindings.findChildViewById(rootView, id);
            if (itemNameClick == null) {
                break missingId;
            }

            id = R.id.item_name_title;
            TextView itemNameTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemNameTitle == null) {
                break missingId;
            }

            id = R.id.item_sign;
            TextView itemSign = ViewBindings.findChildViewById(rootView, id);
            if (itemSign == null) {
                break missingId;
            }

            id = R.id.item_sign_click;
            View itemSignClick = ViewBindings.findChildViewById(rootView, id);
            if (itemSignClick == null) {
                break missingId;
            }

            id = R.id.item_sign_title;
            TextView itemSignTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemSignTitle == null) {
                break missingId;
            }

            id = R.id.item_weight;
            TextView itemWeight = ViewBindings.findChildViewById(rootView, id);
            if (itemWeight == null) {
                break missingId;
            }

            id = R.id.item_weight_click;
            View itemWeightClick = ViewBindings.findChildViewById(rootView, id);
            if (itemWeightClick == null) {
                break missingId;
            }

            id = R.id.item_weight_title;
            TextView itemWeightTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemWeightTitle == null) {
                break missingId;
            }

            // Lookups run in a fixed order, so with several views absent only the first one
            // checked is reported; if item_city and line3 are both missing, the error names
            // item_city, since item_city is checked first.
            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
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

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.top_left_back_img;
            ImageView topLeftBackImg = ViewBindings.findChildViewById(rootView, id);
            if (topLeftBackImg == null) {
                break missingId;
            }

            // Reached only once all 46 lookups have returned views; the root cast here throws
            // ClassCastException if the layout's top element is not a ConstraintLayout.
            return new ActivityEditInformationMyBinding((ConstraintLayout) rootView, audioBg,
                audioButton, audioButtonWebp, audioText, audioTime, backBtn, bg, contentLayout,
                contentLayoutTop, dampView, editBg, editInformationLabelTitle, itemAvatar,
                itemBirthday, itemBirthdayClick, itemBirthdayTitle, itemCity, itemCityClick,
                itemCityTitle, itemHeight, itemHeightClick, itemHeightTitle, itemJob, itemJobClick,
                itemJobTitle, itemLabelClick, itemLabelRecyclerview, itemName, itemNameClick,
                itemNameTitle, itemSign, itemSignClick, itemSignTitle, itemWeight, itemWeightClick,
                itemWeightTitle, line, line1, line2, line3, line4, line5, line6, line7, title,
                topLeftBackImg);
        }
        // Reached only through a break, with id still naming the failed lookup; getResourceName
        // returns a name of the form package:id/entry, for example one ending in id/audio_button.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix joined to that name, such as "Missing required view with
        // ID: " followed by the package:id/audio_button form.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
