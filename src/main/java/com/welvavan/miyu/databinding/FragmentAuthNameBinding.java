/*
 * Wraps the fragment_auth_name layout in an object that holds its root and six child views, either
 * by inflating the layout or by wrapping a view tree that already exists. Both inflate overloads
 * end in bind. bind looks up each child by ID in a fixed order and builds the instance only when
 * all six are present. Instances share no state, and each call returns a new binding over the
 * views it was given.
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
 * Typed handles to the views of fragment_auth_name. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentAuthNameBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. It is the same object bind received, cast to ConstraintLayout,
     * so bind can only succeed when the root really is one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so code that needs a subclass API must cast it.
     */
    @NonNull
    public final View itemAgreePrivate;

    @NonNull
    public final TextView itemAgreement;

    @NonNull
    public final TextView itemAuth;

    @NonNull
    public final View itemAuthLayout;

    @NonNull
    public final EditText itemIdEdittext;

    @NonNull
    public final EditText itemNicknameEdittext;

    private FragmentAuthNameBinding(@NonNull ConstraintLayout rootView, @NonNull View itemAgreePrivate, @NonNull TextView itemAgreement, @NonNull TextView itemAuth, @NonNull View itemAuthLayout, @NonNull EditText itemIdEdittext, @NonNull EditText itemNicknameEdittext) {
        this.rootView = rootView;
        this.itemAgreePrivate = itemAgreePrivate;
        this.itemAgreement = itemAgreement;
        this.itemAuth = itemAuth;
        this.itemAuthLayout = itemAuthLayout;
        this.itemIdEdittext = itemIdEdittext;
        this.itemNicknameEdittext = itemNicknameEdittext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAuthNameBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the inflater has no container to build layout parameters for the root,
        // and nothing is attached; the caller decides where the returned root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAuthNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout parameters that suit it. attachToRoot
        // is always false and attaching is done by hand below, so the inflater returns the layout
        // root, not the parent, and that root is what bind receives.
        View root = inflater.inflate(R.layout.fragment_auth_name, parent, false);
        if (attachToParent) {
            // A true attachToParent needs a non-null parent, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAuthNameBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.item_agree_private;
            // findChildViewById searches the descendants of rootView, not rootView itself, so an
            // ID placed on the root is never matched here.
            View itemAgreePrivate = ViewBindings.findChildViewById(rootView, id);
            if (itemAgreePrivate == null) {
                break missingId;
            }

            id = R.id.item_agreement;
            // The generic result is cast at this assignment, so a view with this ID that is not a
            // TextView throws ClassCastException instead of giving null.
            TextView itemAgreement = ViewBindings.findChildViewById(rootView, id);
            if (itemAgreement == null) {
                break missingId;
            }

            id = R.id.item_auth;
            TextView itemAuth = ViewBindings.findChildViewById(rootView, id);
            if (itemAuth == null) {
                break missingId;
            }

            id = R.id.item_auth_layout;
            View itemAuthLayout = ViewBindings.findChildViewById(rootView, id);
            if (itemAuthLayout == null) {
                break missingId;
            }

            id = R.id.item_id_edittext;
            EditText itemIdEdittext = ViewBindings.findChildViewById(rootView, id);
            if (itemIdEdittext == null) {
                break missingId;
            }

            id = R.id.item_nickname_edittext;
            EditText itemNicknameEdittext = ViewBindings.findChildViewById(rootView, id);
            if (itemNicknameEdittext == null) {
                break missingId;
            }

            // This cast throws ClassCastException when the root is not a ConstraintLayout, even
            // after every lookup has succeeded.
            return new FragmentAuthNameBinding((ConstraintLayout) rootView, itemAgreePrivate, itemAgreement, itemAuth, itemAuthLayout, itemIdEdittext, itemNicknameEdittext);
        }
        // The local may share its name with the label because Java keeps labels in a separate
        // namespace. getResourceName turns the number into a readable name of the form
        // package:id/item_auth.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent view in lookup order is reported: with item_agreement and
        // item_auth both missing, the message names item_agreement.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
