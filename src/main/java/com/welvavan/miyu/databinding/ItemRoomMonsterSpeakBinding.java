/*
 * Wraps item_room_monster_speak, a FrameLayout holding one TextView with ID nickname. inflate
 * creates the row and bind finds that single child, building the binding only if it exists and
 * otherwise throwing with the ID's resource name.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/** Typed handles to the views of item_room_monster_speak. */
public final class ItemRoomMonsterSpeakBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView nickname;

    private ItemRoomMonsterSpeakBinding(@NonNull FrameLayout rootView, @NonNull TextView nickname) {
        this.rootView = rootView;
        this.nickname = nickname;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRoomMonsterSpeakBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without container LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRoomMonsterSpeakBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning the row rather than the parent; addView below does
        // any attaching.
        View root = inflater.inflate(R.layout.item_room_monster_speak, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRoomMonsterSpeakBinding bind(@NonNull View rootView) {
        // With a single view there is no labeled block; the ID is checked directly and its name
        // resolved inline for the message.
        int id = R.id.nickname;
        TextView nickname = ViewBindings.findChildViewById(rootView, id);
        if (nickname == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }
        // The cast requires the layout's root to be a FrameLayout.
        return new ItemRoomMonsterSpeakBinding((FrameLayout) rootView, nickname);
    }
}
