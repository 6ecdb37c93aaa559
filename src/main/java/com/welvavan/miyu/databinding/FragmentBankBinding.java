/*
 * Wraps the fragment_bank layout in an object that holds its root and ten child views: two edit
 * texts, four text views and four views kept as plain View. The inflate overloads build the view
 * tree and pass its root to bind, and bind can also be called directly on a tree inflated
 * elsewhere. bind checks the ten IDs one after another, in the same order as the constructor
 * parameters, and constructs the binding only when none is missing.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_bank. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentBankBinding implements ViewBinding {
    /**
     * Same object bind received, returned by getRoot. Holding it as ConstraintLayout is why bind
     * casts the root.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so a caller needing a subclass API must cast.
     */
    @NonNull
    public final View itemAgreePrivate;

    @NonNull
    public final TextView itemAgreement;

    @NonNull
    public final EditText itemAlipayEdit;

    /**
     * Another plain View field, so any subclass API needs a cast by the caller.
     */
    @NonNull
    public final View itemAlipayId;

    @NonNull
    public final View itemBankLayout;

    @NonNull
    public final EditText itemBankcardEdit;

    @NonNull
    public final View itemBankcardId;

    @NonNull
    public final TextView itemIdcard;

    @NonNull
    public final TextView itemNickname;

    @NonNull
    public final TextView itemSetting;

    private FragmentBankBinding(@NonNull ConstraintLayout rootView, @NonNull View itemAgreePrivate, @NonNull TextView itemAgreement, @NonNull EditText itemAlipayEdit, @NonNull View itemAlipayId, @NonNull View itemBankLayout, @NonNull EditText itemBankcardEdit, @NonNull View itemBankcardId, @NonNull TextView itemIdcard, @NonNull TextView itemNickname, @NonNull TextView itemSetting) {
        this.rootView = rootView;
        this.itemAgreePrivate = itemAgreePrivate;
        this.itemAgreement = itemAgreement;
        this.itemAlipayEdit = itemAlipayEdit;
        this.itemAlipayId = itemAlipayId;
        this.itemBankLayout = itemBankLayout;
        this.itemBankcardEdit = itemBankcardEdit;
        this.itemBankcardId = itemBankcardId;
        this.itemIdcard = itemIdcard;
        this.itemNickname = itemNickname;
        this.itemSetting = itemSetting;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBankBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the root comes back detached and without
        // layout parameters from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is never left to the inflater. Because attachToRoot is false, the inflater
        // returns the layout root, which is what bind needs rather than the parent.
        View root = inflater.inflate(R.layout.fragment_bank, parent, false);
        if (attachToParent) {
            // Needs a non-null parent whenever attachToParent is true, or this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBankBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.item_agree_private;
            // findChildViewById looks through the root's descendants only. A null here stops the
            // whole bind, and no later ID is checked.
            View itemAgreePrivate = ViewBindings.findChildViewById(rootView, id);
            if (itemAgreePrivate == null) {
                break missingId;
            }

            id = R.id.item_agreement;
            TextView itemAgreement = ViewBindings.findChildViewById(rootView, id);
            if (itemAgreement == null) {
                break missingId;
            }

            id = R.id.item_alipay_edit;
            // The result is cast to EditText at this assignment, so a view with this ID of another
            // class throws ClassCastException.
            EditText itemAlipayEdit = ViewBindings.findChildViewById(rootView, id);
            if (itemAlipayEdit == null) {
                break missingId;
            }

            id = R.id.item_alipay_id;
            View itemAlipayId = ViewBindings.findChildViewById(rootView, id);
            if (itemAlipayId == null) {
                break missingId;
            }

            id = R.id.item_bank_layout;
            View itemBankLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemBankLayout == null) {
                break missingId;
            }

            id = R.id.item_bankcard_edit;
            EditText itemBankcardEdit = ViewBindings.findChildViewById(rootView, id);
            if (itemBankcardEdit == null) {
                break missingId;
            }

            id = R.id.item_bankcard_id;
            View itemBankcardId = ViewBindings.findChildViewById(rootView, id);
            if (itemBankcardId == null) {
                break missingId;
            }

            // R.id.item_idcard and R.id.item_nickname are also used by other layouts. The search
            // stays inside this root's tree, so only views within it can match.
            id = R.id.item_idcard;
            TextView itemIdcard = ViewBindings.findChildViewById(rootView, id);
            if (itemIdcard == null) {
                break missingId;
            }

            id = R.id.item_nickname;
            TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
            if (itemNickname == null) {
                break missingId;
            }

            id = R.id.item_setting;
            TextView itemSetting = ViewBindings.findChildViewById(rootView, id);
            if (itemSetting == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a ConstraintLayout.
            return new FragmentBankBinding((ConstraintLayout) rootView, itemAgreePrivate, itemAgreement, itemAlipayEdit, itemAlipayId, itemBankLayout, itemBankcardEdit, itemBankcardId, itemIdcard, itemNickname, itemSetting);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Reports the first missing view in lookup order: if item_alipay_edit and item_setting are
        // both absent, only item_alipay_edit is named.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
