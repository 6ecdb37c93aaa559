/*
 * Binds the fragment_recharge_coin layout: the ConstraintLayout root plus one FrameLayout looked
 * up under fragment_container. inflate builds the tree and hands it to bind. bind either returns
 * the wrapper or throws a NullPointerException that names the missing ID.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of fragment_recharge_coin. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class FragmentRechargeCoinBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout fragmentContainer;

    private FragmentRechargeCoinBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRechargeCoinBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not applied and the root is returned
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRechargeCoinBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaches by hand below rather than through the inflater, so bind gets the inflated root
        // and not the parent. An attachToParent of true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_recharge_coin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRechargeCoinBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.fragment_container;
            // findChildViewById searches below the root, so the root itself can never serve as
            // fragment_container.
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // Fails with ClassCastException if the root is not a ConstraintLayout.
            return new FragmentRechargeCoinBinding((ConstraintLayout) rootView, fragmentContainer);
        }
        // With a single lookup, reaching this line always means fragment_container was missing,
        // and its resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
