/*
 * Wraps the root of the layout_loading layout, a LinearLayout whose children are not bound by ID.
 * Inflating builds the tree, and bind only checks the root for null and casts it, so getRoot is
 * the only view this binding exposes.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of layout_loading. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class LayoutLoadingBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private LayoutLoadingBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root is inflated without container layout params and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout's own root because attach is false. The flag is applied
        // by addView below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLoadingBinding bind(@NonNull View rootView) {
        // With no ID lookups, nothing else would reject a null root. The cast below lets null
        // through, so without this check the constructor would store null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new LayoutLoadingBinding((LinearLayout) rootView);
    }
}
