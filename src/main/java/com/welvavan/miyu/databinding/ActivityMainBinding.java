/*
 * Holds typed references to the activity_main view tree: a LinearLayout root, one FrameLayout and
 * four TextViews. The inflate overloads build the views and hand the root to bind. bind looks up
 * the five IDs one at a time in a fixed order, and either returns a fully populated binding or
 * throws a NullPointerException naming the first ID it could not find.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of activity_main: the tab fragment container and the bottom bar.
 */
public final class ActivityMainBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout mainContainer;

    @NonNull
    public final TextView mainMsgUnread;

    @NonNull
    public final TextView mainTabIndex;

    @NonNull
    public final TextView mainTabMe;

    @NonNull
    public final TextView mainTabMsg;

    private ActivityMainBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout mainContainer, @NonNull TextView mainMsgUnread,
            @NonNull TextView mainTabIndex, @NonNull TextView mainTabMe, @NonNull TextView mainTabMsg) {
        this.rootView = rootView;
        this.mainContainer = mainContainer;
        this.mainMsgUnread = mainMsgUnread;
        this.mainTabIndex = mainTabIndex;
        this.mainTabMe = mainTabMe;
        this.mainTabMsg = mainTabMsg;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps bind working on the
        // inflated root itself, since passing true to the inflater would return parent instead; a
        // null parent with attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup, so after a break it holds the ID whose view was
        // missing; for example, if only main_tab_me is absent, main_container, main_msg_unread and
        // main_tab_index succeed and the exception names main_tab_me.
        int id;
        missingId: {
            id = R.id.main_container;
            FrameLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
            if (mainContainer == null) {
                break missingId;
            }

            id = R.id.main_msg_unread;
            TextView mainMsgUnread = ViewBindings.findChildViewById(rootView, id);
            if (mainMsgUnread == null) {
                break missingId;
            }

            id = R.id.main_tab_index;
            TextView mainTabIndex = ViewBindings.findChildViewById(rootView, id);
            if (mainTabIndex == null) {
                break missingId;
            }

            id = R.id.main_tab_me;
            TextView mainTabMe = ViewBindings.findChildViewById(rootView, id);
            if (mainTabMe == null) {
                break missingId;
            }

            id = R.id.main_tab_msg;
            TextView mainTabMsg = ViewBindings.findChildViewById(rootView, id);
            if (mainTabMsg == null) {
                break missingId;
            }

            return new ActivityMainBinding((LinearLayout) rootView, mainContainer, mainMsgUnread,
                    mainTabIndex, mainTabMe, mainTabMsg);
        }
        // getResourceName turns the numeric ID back into its full resource name for the message,
        // and the lookup order decides which ID is reported when several are missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
