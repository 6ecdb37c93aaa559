/*
 * Wraps the fragment_common2_kt layout in an object that holds its ConstraintLayout root and a
 * single RecyclerView. Both inflate overloads inflate the layout and pass its root to bind. bind
 * returns a binding only when the RecyclerView is found.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_common2_kt. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentCommon2KtBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only located here. An adapter and layout manager are left to the caller.
     */
    @NonNull
    public final RecyclerView recyclerview;

    private FragmentCommon2KtBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommon2KtBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommon2KtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root that bind needs.
        // The parent only affects its layout parameters.
        View root = inflater.inflate(R.layout.fragment_common2_kt, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true, or this throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCommon2KtBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.recyclerview;
            // Searches descendants of rootView only, and casts the result to RecyclerView, so
            // another view class under this ID throws ClassCastException.
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // Throws ClassCastException when the root is not a ConstraintLayout.
            return new FragmentCommon2KtBinding((ConstraintLayout) rootView, recyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // There is a single lookup, so a missing-view failure always names recyclerview.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
