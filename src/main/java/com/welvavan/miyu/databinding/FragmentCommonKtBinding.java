/*
 * Wraps the fragment_common_kt layout in an object that holds its ConstraintLayout root and one
 * LRecyclerView. Both inflate overloads inflate the layout and pass its root to bind. bind returns
 * a binding only when that view is found.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_common_kt. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentCommonKtBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Only located here. Any configuration of this view is left to the caller.
     */
    @NonNull
    public final LRecyclerView lrecyclerview;

    private FragmentCommonKtBinding(@NonNull ConstraintLayout rootView, @NonNull LRecyclerView lrecyclerview) {
        this.rootView = rootView;
        this.lrecyclerview = lrecyclerview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCommonKtBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attachment, so the caller receives a detached root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCommonKtBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false, so the inflater returns the layout root itself. The parent
        // only shapes its layout parameters.
        View root = inflater.inflate(R.layout.fragment_common_kt, parent, false);
        if (attachToParent) {
            // When attachToParent is true the parent must be non-null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentCommonKtBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.lrecyclerview;
            // Only descendants of rootView are searched. The result is cast to LRecyclerView here,
            // so a different view class with this ID throws ClassCastException.
            LRecyclerView lrecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (lrecyclerview == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new FragmentCommonKtBinding((ConstraintLayout) rootView, lrecyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // With a single lookup, any missing-view failure names lrecyclerview.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
