/*
 * Wraps the item_detail layout in four typed TextView handles under a ConstraintLayout root.
 * Callers either inflate the layout through one of the two inflate overloads or hand an already
 * inflated view to bind, and every path ends in bind. bind looks the views up in a fixed order and
 * stops at the first one not found, throwing a NullPointerException whose message carries that
 * ID's resource name.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of item_detail. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class ItemDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView money;

    @NonNull
    public final TextView reason;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView total;

    /**
     * Private, so each instance comes from bind after all four views have been checked.
     */
    private ItemDetailBinding(@NonNull ConstraintLayout rootView, @NonNull TextView money, @NonNull TextView reason, @NonNull TextView time, @NonNull TextView total) {
        this.rootView = rootView;
        this.money = money;
        this.reason = reason;
        this.time = time;
        this.total = total;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false even when a parent is given, so the parent only
        // supplies layout params. The explicit addView below attaches the root, and it needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.item_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemDetailBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.money;
            TextView money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.reason;
            TextView reason = ViewBindings.findChildViewById(rootView, id);
            if (reason == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            id = R.id.total;
            TextView total = ViewBindings.findChildViewById(rootView, id);
            if (total == null) {
                break missingId;
            }

            // Reached only when all four lookups succeeded. The cast requires the passed root to
            // be a ConstraintLayout; otherwise it throws ClassCastException.
            return new ItemDetailBinding((ConstraintLayout) rootView, money, reason, time, total);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
