/*
 * Gives code that shows dialog_fragment_auth typed access to its two text inputs and the item_auth
 * view. inflate creates the layout, may add it to a parent, and hands the root to bind, which
 * looks the three IDs up in order. A missing ID ends bind with a NullPointerException that names
 * it, and a root that isn't a ConstraintLayout fails the cast when the binding is built.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of dialog_fragment_auth. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class DialogFragmentAuthBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Plain View, so any view class under item_auth is accepted.
     */
    @NonNull
    public final View itemAuth;

    /**
     * If the view with this ID is not an EditText, the assignment in bind throws
     * ClassCastException rather than returning null.
     */
    @NonNull
    public final EditText itemIdEdittext;

    @NonNull
    public final EditText itemNicknameEdittext;

    private DialogFragmentAuthBinding(@NonNull ConstraintLayout rootView, @NonNull View itemAuth, @NonNull EditText itemIdEdittext, @NonNull EditText itemNicknameEdittext) {
        this.rootView = rootView;
        this.itemAuth = itemAuth;
        this.itemIdEdittext = itemIdEdittext;
        this.itemNicknameEdittext = itemNicknameEdittext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent and false lets parent supply LayoutParams, while the inflated
        // root, not parent, reaches bind.
        View root = inflater.inflate(R.layout.dialog_fragment_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFragmentAuthBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // For example, if item_id_edittext is missing, item_auth is found, the break leaves id at
        // R.id.item_id_edittext, and the message names it.
        missingId: {
            id = R.id.item_auth;
            View itemAuth = ViewBindings.findChildViewById(rootView, id);
            if (itemAuth == null) {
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

            return new DialogFragmentAuthBinding((ConstraintLayout) rootView, itemAuth, itemIdEdittext, itemNicknameEdittext);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
