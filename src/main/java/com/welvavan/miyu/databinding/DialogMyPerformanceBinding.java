/*
 * Gives typed access to the views of the dialog_my_performance layout: its root ConstraintLayout,
 * one TextView and one plain View. Both inflate overloads build the tree and pass its root to
 * bind. bind finds each child by ID in turn and either returns a complete instance or throws,
 * naming the first ID it could not find.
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
 * Typed handles to the views of dialog_my_performance. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class DialogMyPerformanceBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView count;

    @NonNull
    public final View dialogAdd;

    private DialogMyPerformanceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView count, @NonNull View dialogAdd) {
        this.rootView = rootView;
        this.count = count;
        this.dialogAdd = dialogAdd;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogMyPerformanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogMyPerformanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout root rather than parent. parent
        // only supplies layout params, and a true attachToParent with a null parent fails at
        // addView.
        View root = inflater.inflate(R.layout.dialog_my_performance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogMyPerformanceBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.count;
            TextView count = ViewBindings.findChildViewById(rootView, id);
            if (count == null) {
                break missingId;
            }

            id = R.id.dialog_add;
            View dialogAdd = ViewBindings.findChildViewById(rootView, id);
            if (dialogAdd == null) {
                break missingId;
            }

            // Needs the layout root to be a ConstraintLayout, or this cast throws
            // ClassCastException.
            return new DialogMyPerformanceBinding((ConstraintLayout) rootView, count, dialogAdd);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // If count is found but dialog_add is not, id still holds R.id.dialog_add, so the message
        // ends with that ID's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
