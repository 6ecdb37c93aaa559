/*
 * Holds only the ConstraintLayout root of view_monster_seat. inflate builds the tree and bind
 * wraps it without any child lookups, so the layout's contents are reached through getRoot.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.welvavan.miyu.R;

/**
 * Typed handle to view_monster_seat, one seat included eight times by room_monster_view. The
 * layout has no views with IDs, so only the root is held.
 */
public final class ViewMonsterSeatBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private ViewMonsterSeatBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewMonsterSeatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewMonsterSeatBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; attaching is left to the flag check below, which
        // needs a non-null parent when the flag is true.
        View root = inflater.inflate(R.layout.view_monster_seat, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewMonsterSeatBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so this explicit check stops a null
        // root from being wrapped and later returned by getRoot.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the given view is not a ConstraintLayout.
        return new ViewMonsterSeatBinding((ConstraintLayout) rootView);
    }
}
