/*
 * Gives typed access to dialog_room_rank: a LinearLayout, a plain View and a ViewPager beneath a
 * ConstraintLayout root. Inflation always finishes in bind, which finds the three children by ID
 * in order and returns an instance only when all exist. Otherwise it throws NullPointerException
 * naming the first missing ID. No pager adapter or tab content is set here.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of dialog_room_rank. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class DialogRoomRankBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound only as a LinearLayout; bind adds no children or listeners to it.
     */
    @NonNull
    public final LinearLayout fragementTab;

    @NonNull
    public final View line;

    @NonNull
    public final ViewPager viewpager;

    private DialogRoomRankBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout fragementTab, @NonNull View line, @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.fragementTab = fragementTab;
        this.line = line;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogRoomRankBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRoomRankBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the result is the inflated root itself. parent only shapes its
        // layout params, and addView below needs parent non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_room_rank, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogRoomRankBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.fragement_tab;
            LinearLayout fragementTab = ViewBindings.findChildViewById(rootView, id);
            if (fragementTab == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout, or this cast throws ClassCastException once all
            // three lookups have passed.
            return new DialogRoomRankBinding((ConstraintLayout) rootView, fragementTab, line, viewpager);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if fragement_tab and line resolve but viewpager does not, id equals
        // R.id.viewpager and the message ends with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
