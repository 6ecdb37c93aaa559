/*
 * Wraps the fragment_dynamic_publish_edit layout in an object that holds its ConstraintLayout root
 * and four child views. The inflate overloads build the tree and delegate to bind. bind looks up
 * the back image, the edit text, the list and the send view in that order, and throws on the first
 * one that is absent. Callers that already hold an inflated tree call bind directly.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_dynamic_publish_edit. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentDynamicPublishEditBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final EditText editText;

    @NonNull
    public final RecyclerView recyclerview;

    /**
     * Typed as plain View, so bind accepts any view class under send_dynamic; callers must cast it
     * themselves if they need more.
     */
    @NonNull
    public final View sendDynamic;

    private FragmentDynamicPublishEditBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull EditText editText, @NonNull RecyclerView recyclerview, @NonNull View sendDynamic) {
        this.rootView = rootView;
        this.back = back;
        this.editText = editText;
        this.recyclerview = recyclerview;
        this.sendDynamic = sendDynamic;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentDynamicPublishEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDynamicPublishEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies layout params here. Attaching happens below, so
        // that bind gets the inflated root and not the parent.
        View root = inflater.inflate(R.layout.fragment_dynamic_publish_edit, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, because addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDynamicPublishEditBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.back;
            // findChildViewById searches the root's children, so the root's own ID is never
            // matched. A view of the wrong class under an ID fails with ClassCastException at this
            // assignment.
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.edit_text;
            EditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.send_dynamic;
            View sendDynamic = ViewBindings.findChildViewById(rootView, id);
            if (sendDynamic == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded; the cast fails if the root is not a
            // ConstraintLayout.
            return new FragmentDynamicPublishEditBinding((ConstraintLayout) rootView, back, editText, recyclerview, sendDynamic);
        }
        // Example: a layout missing edit_text stops right after back is found. id still holds
        // R.id.edit_text, and that ID's resource name goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
