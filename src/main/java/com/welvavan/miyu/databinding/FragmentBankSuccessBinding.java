/*
 * Wraps the fragment_bank_success layout in an object that holds its root, four text views and one
 * plain View. The inflate overloads inflate the layout and hand its root to bind. bind finds the
 * five views by ID in a fixed order and throws on the first one it cannot find.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_bank_success. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentBankSuccessBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView itemAli;

    @NonNull
    public final TextView itemBankid;

    /**
     * Typed as plain View, so subclass APIs need a cast by the caller.
     */
    @NonNull
    public final View itemChange;

    @NonNull
    public final TextView itemIdcard;

    @NonNull
    public final TextView itemNickname;

    private FragmentBankSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull TextView itemAli, @NonNull TextView itemBankid, @NonNull View itemChange, @NonNull TextView itemIdcard, @NonNull TextView itemNickname) {
        this.rootView = rootView;
        this.itemAli = itemAli;
        this.itemBankid = itemBankid;
        this.itemChange = itemChange;
        this.itemIdcard = itemIdcard;
        this.itemNickname = itemNickname;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBankSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so nothing is attached and the root has no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBankSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the returned view is the layout root. The parent only
        // informs its layout parameters.
        View root = inflater.inflate(R.layout.fragment_bank_success, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBankSuccessBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.item_ali;
            // Only descendants of rootView are searched, and the result is cast to TextView here,
            // so a view of another class with this ID throws ClassCastException.
            TextView itemAli = ViewBindings.findChildViewById(rootView, id);
            if (itemAli == null) {
                break missingId;
            }

            id = R.id.item_bankid;
            TextView itemBankid = ViewBindings.findChildViewById(rootView, id);
            if (itemBankid == null) {
                break missingId;
            }

            id = R.id.item_change;
            View itemChange = ViewBindings.findChildViewById(rootView, id);
            if (itemChange == null) {
                break missingId;
            }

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

            // The cast requires the root to be a ConstraintLayout, or it throws
            // ClassCastException.
            return new FragmentBankSuccessBinding((ConstraintLayout) rootView, itemAli, itemBankid, itemChange, itemIdcard, itemNickname);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // With item_ali present and item_bankid absent, id still holds R.id.item_bankid, so the
        // message names item_bankid and item_change is never checked.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
