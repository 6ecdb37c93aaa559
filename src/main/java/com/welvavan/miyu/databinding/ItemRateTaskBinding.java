/*
 * Exposes a progress bar and three text views from the item_rate_task layout under a
 * ConstraintLayout root. inflate creates the tree and hands it to bind. bind checks the four IDs
 * in order and builds the binding only after the last one is found. Any absent ID ends in a
 * NullPointerException naming it.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of item_rate_task. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class ItemRateTaskBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as ProgressBar, so callers can set its progress and max directly without casting.
     */
    @NonNull
    public final ProgressBar itemProgress;

    @NonNull
    public final TextView itemProgressText;

    @NonNull
    public final TextView itemRate;

    @NonNull
    public final TextView itemTitle;

    private ItemRateTaskBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar itemProgress, @NonNull TextView itemProgressText, @NonNull TextView itemRate, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemProgress = itemProgress;
        this.itemProgressText = itemProgressText;
        this.itemRate = itemRate;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRateTaskBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent, so the root is returned detached, for callers that add it themselves.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRateTaskBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false makes the inflater return the layout's own
        // root, which bind requires, while still applying its layout_ attributes.
        View root = inflater.inflate(R.layout.item_rate_task, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRateTaskBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        // Each failed check breaks out of this block to the throw. For example, with item_rate
        // absent, the first two lookups succeed and the error reports R.id.item_rate by name.
        missingId: {
            id = R.id.item_progress;
            ProgressBar itemProgress = ViewBindings.findChildViewById(rootView, id);
            if (itemProgress == null) {
                break missingId;
            }

            id = R.id.item_progress_text;
            TextView itemProgressText = ViewBindings.findChildViewById(rootView, id);
            if (itemProgressText == null) {
                break missingId;
            }

            id = R.id.item_rate;
            TextView itemRate = ViewBindings.findChildViewById(rootView, id);
            if (itemRate == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            // The cast happens after all four lookups, so a root that is not a ConstraintLayout
            // fails with ClassCastException only when every view was found.
            return new ItemRateTaskBinding((ConstraintLayout) rootView, itemProgress, itemProgressText, itemRate, itemTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
