/*
 * Wraps the activity_empty layout, whose root is a FrameLayout and whose children this binding
 * does not look up. inflate and bind produce the binding, and getRoot returns that FrameLayout.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvavan.miyu.R;

public final class ActivityEmptyBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private ActivityEmptyBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityEmptyBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the FrameLayout itself; a non-null parent is needed when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityEmptyBinding bind(@NonNull View rootView) {
        // The annotation is not checked at run time, and with no child lookups to touch rootView,
        // a null root would otherwise pass through the cast and give a binding whose getRoot
        // returns null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root handed in is not a FrameLayout.
        return new ActivityEmptyBinding((FrameLayout) rootView);
    }
}
