/*
 * Wraps the fragment_charge_other layout in an object that holds its root and eleven child views,
 * among them a check box, an image view and two RecyclerViews. The inflate overloads inflate the
 * layout and pass its root to bind. bind looks up the IDs in constructor order and returns a
 * binding only when all of them resolve. It finds views only: no adapter, listener or content is
 * set on any of them here.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_charge_other. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentChargeOtherBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CheckBox agreementCheckbox;

    @NonNull
    public final TextView agreementText;

    @NonNull
    public final TextView ann;

    @NonNull
    public final ImageView avatar;

    @NonNull
    public final TextView btnPay;

    @NonNull
    public final TextView cancel;

    /**
     * bind only locates this RecyclerView and typeRecyclerview; a layout manager and adapter must
     * be attached by the caller.
     */
    @NonNull
    public final RecyclerView exchargeRecyclerview;

    /**
     * The field is named id. Inside bind the name id is already taken by the int, so the found
     * view travels through the local id_ and is mapped back to this field by the constructor.
     */
    @NonNull
    public final TextView id;

    @NonNull
    public final TextView jifenChange;

    @NonNull
    public final TextView nickname;

    @NonNull
    public final RecyclerView typeRecyclerview;

    private FragmentChargeOtherBinding(@NonNull ConstraintLayout rootView, @NonNull CheckBox agreementCheckbox, @NonNull TextView agreementText, @NonNull TextView ann, @NonNull ImageView avatar, @NonNull TextView btnPay, @NonNull TextView cancel, @NonNull RecyclerView exchargeRecyclerview, @NonNull TextView id, @NonNull TextView jifenChange, @NonNull TextView nickname, @NonNull RecyclerView typeRecyclerview) {
        this.rootView = rootView;
        this.agreementCheckbox = agreementCheckbox;
        this.agreementText = agreementText;
        this.ann = ann;
        this.avatar = avatar;
        this.btnPay = btnPay;
        this.cancel = cancel;
        this.exchargeRecyclerview = exchargeRecyclerview;
        this.id = id;
        this.jifenChange = jifenChange;
        this.nickname = nickname;
        this.typeRecyclerview = typeRecyclerview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentChargeOtherBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentChargeOtherBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root itself, which bind
        // requires.
        View root = inflater.inflate(R.layout.fragment_charge_other, parent, false);
        if (attachToParent) {
            // Needs a non-null parent when attachToParent is true, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentChargeOtherBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.agreement_checkbox;
            // Only descendants of rootView are searched. The result is cast to CheckBox here, so a
            // view of another class with this ID throws ClassCastException.
            CheckBox agreementCheckbox = ViewBindings.findChildViewById(rootView, id);
            if (agreementCheckbox == null) {
                break missingId;
            }

            id = R.id.agreement_text;
            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            id = R.id.ann;
            TextView ann = ViewBindings.findChildViewById(rootView, id);
            if (ann == null) {
                break missingId;
            }

            id = R.id.avatar;
            ImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = R.id.btn_pay;
            TextView btnPay = ViewBindings.findChildViewById(rootView, id);
            if (btnPay == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.excharge_recyclerview;
            // The result is cast to RecyclerView at this assignment, so a view of another class
            // with this ID fails with ClassCastException.
            RecyclerView exchargeRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (exchargeRecyclerview == null) {
                break missingId;
            }

            // R.id.id is a resource ID whose entry name is id. It is stored into the int local id
            // like every other lookup.
            id = R.id.id;
            // The trailing underscore keeps this view apart from the int id that holds the lookup
            // ID.
            TextView id_ = ViewBindings.findChildViewById(rootView, id);
            if (id_ == null) {
                break missingId;
            }

            id = R.id.jifen_change;
            TextView jifenChange = ViewBindings.findChildViewById(rootView, id);
            if (jifenChange == null) {
                break missingId;
            }

            id = R.id.nickname;
            TextView nickname = ViewBindings.findChildViewById(rootView, id);
            if (nickname == null) {
                break missingId;
            }

            id = R.id.type_recyclerview;
            RecyclerView typeRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (typeRecyclerview == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout. The local id_ fills
            // the id field's slot in the constructor.
            return new FragmentChargeOtherBinding((ConstraintLayout) rootView, agreementCheckbox, agreementText, ann, avatar, btnPay, cancel, exchargeRecyclerview, id_, jifenChange, nickname, typeRecyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If every lookup before R.id.id succeeds and that one fails, the message names the
        // resource id, not the field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
