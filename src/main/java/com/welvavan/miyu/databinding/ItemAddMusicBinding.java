/*
 * Gives typed access to one item_add_music row, a root LinearLayout holding a CheckBox and a
 * TextView. Both inflate overloads create the views and pass the root to bind, which resolves the
 * two children by ID and builds the binding, or throws if either is absent. The one-argument
 * inflate yields a detached view with no parent.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Typed handles to the views of item_add_music: a song's name and its pick box. */
public final class ItemAddMusicBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final CheckBox itemMusicAdd;

    @NonNull
    public final TextView itemMusicName;

    private ItemAddMusicBinding(@NonNull LinearLayout rootView, @NonNull CheckBox itemMusicAdd,
            @NonNull TextView itemMusicName) {
        this.rootView = rootView;
        this.itemMusicAdd = itemMusicAdd;
        this.itemMusicName = itemMusicName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAddMusicBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_width and layout_height attributes are not turned
        // into layout params, and nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemAddMusicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_add_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAddMusicBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order. If both views were absent, the first break skips the second
        // check, so the message names item_music_add only.
        missingId: {
            id = R.id.item_music_add;
            CheckBox itemMusicAdd = ViewBindings.findChildViewById(rootView, id);
            if (itemMusicAdd == null) {
                break missingId;
            }

            id = R.id.item_music_name;
            TextView itemMusicName = ViewBindings.findChildViewById(rootView, id);
            if (itemMusicName == null) {
                break missingId;
            }

            // The cast fails if the root is not a LinearLayout.
            return new ItemAddMusicBinding((LinearLayout) rootView, itemMusicAdd, itemMusicName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
