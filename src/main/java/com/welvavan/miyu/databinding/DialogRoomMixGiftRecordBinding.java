/*
 * Binds the dialog_room_mix_gift_record layout the same way: inflate builds the tree, bind finds
 * six required views under the root in order, and the private constructor stores them only when
 * all six exist. A missing view stops binding with an exception that names the first absent id.
 * The object keeps the root for getRoot and shares no other state.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvavan.miyu.R;

/**
 * 房间混合礼物 -> 记录
 */
public final class DialogRoomMixGiftRecordBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; bind fills it by casting the inflated root, so the layout's
     * root must be a ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * 全部
     */
    @NonNull
    public final RadioButton all;

    /**
     * 我
     */
    @NonNull
    public final RadioButton me;

    /**
     * all and me are found separately from radiogroup; bind does not check that the two buttons
     * sit inside this group.
     */
    @NonNull
    public final RadioGroup radiogroup;

    /**
     * selectView and selectViewBg are typed as plain View, so callers get only View methods
     * without a cast.
     */
    @NonNull
    public final View selectView;

    @NonNull
    public final View selectViewBg;

    /**
     * This is the support-library ViewPager, not ViewPager2. bind only finds it, and no adapter is
     * set in this class.
     */
    @NonNull
    public final ViewPager viewpager;

    private DialogRoomMixGiftRecordBinding(@NonNull ConstraintLayout rootView,
                                           @NonNull RadioButton all, @NonNull RadioButton me,
                                           @NonNull RadioGroup radiogroup, @NonNull View selectView,
                                           @NonNull View selectViewBg, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.all = all;
        this.me = me;
        this.radiogroup = radiogroup;
        this.selectView = selectView;
        this.selectViewBg = selectViewBg;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attach, so the caller must place the returned root itself.
     */
    @NonNull
    public static DialogRoomMixGiftRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRoomMixGiftRecordBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent,
                                                         boolean attachToParent) {
        // attach is false so that inflate returns the layout's own root for bind. If
        // attachToParent is true, parent must be non-null or addView throws.
        View root = inflater.inflate(R.layout.dialog_room_mix_gift_record, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRoomMixGiftRecordBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.all;
            RadioButton all = ViewBindings.findChildViewById(rootView, id);
            if (all == null) {
                break missingId;
            }

            id = R.id.me;
            RadioButton me = ViewBindings.findChildViewById(rootView, id);
            if (me == null) {
                break missingId;
            }

            id = R.id.radiogroup;
            RadioGroup radiogroup = ViewBindings.findChildViewById(rootView, id);
            if (radiogroup == null) {
                break missingId;
            }

            id = R.id.selectView;
            View selectView = ViewBindings.findChildViewById(rootView, id);
            if (selectView == null) {
                break missingId;
            }

            // The resource id is selectView_bg while the field is selectViewBg; renaming the id in
            // the layout means changing this lookup too.
            id = R.id.selectView_bg;
            View selectViewBg = ViewBindings.findChildViewById(rootView, id);
            if (selectViewBg == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            return new DialogRoomMixGiftRecordBinding((ConstraintLayout) rootView, all, me, radiogroup,
                    selectView, selectViewBg, viewpager);
        }
        // id still holds the lookup that failed. For example, if viewpager is absent, the first
        // five lookups pass, and the message ends with a name of the form package:id/viewpager.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
