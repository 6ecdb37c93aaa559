/*
 * Turns the fragment_contact_us layout into one object that holds its ScrollView root and eight
 * child views, so callers use typed fields instead of repeated ID lookups. Both inflate overloads
 * build the view tree and hand it to bind. bind finds each child in a fixed order and constructs
 * the instance only after every lookup has succeeded. A caller that already holds an inflated tree
 * can call bind directly. No static state is kept, so each bind returns a new object over the
 * views it is given.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.modules.dynamic.MyVideo;

/** Typed handles to the views of fragment_contact_us, looked up once in bind. */
public final class FragmentContactUsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, typed as ScrollView; it is the same view object
     * that bind received.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final RecyclerView typeRecyclerview;

    @NonNull
    public final EditText content;

    @NonNull
    public final TextView addItem;

    @NonNull
    public final RecyclerView photoRecyclerview;

    @NonNull
    public final FrameLayout videoLayout;

    @NonNull
    public final MyVideo itemVideo;

    @NonNull
    public final EditText phoneNumber;

    @NonNull
    public final TextView send;

    /**
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private FragmentContactUsBinding(@NonNull ScrollView rootView, @NonNull RecyclerView typeRecyclerview, @NonNull EditText content, @NonNull TextView addItem, @NonNull RecyclerView photoRecyclerview, @NonNull FrameLayout videoLayout, @NonNull MyVideo itemVideo, @NonNull EditText phoneNumber, @NonNull TextView send) {
        this.rootView = rootView;
        this.typeRecyclerview = typeRecyclerview;
        this.content = content;
        this.addItem = addItem;
        this.photoRecyclerview = photoRecyclerview;
        this.videoLayout = videoLayout;
        this.itemVideo = itemVideo;
        this.phoneNumber = phoneNumber;
        this.send = send;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout params from, so the
        // root's layout_ attributes are not applied and the root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContactUsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so the inflater never attaches; the parent only lends layout params.
        // Attaching by hand below lets bind receive the inflated root, whereas an attaching
        // inflate would return the parent instead.
        View root = inflater.inflate(R.layout.fragment_contact_us, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContactUsBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.type_recyclerview;
            // The view's type comes from the assignment, so a view of another class under this ID
            // throws ClassCastException here rather than the missing-view error.
            RecyclerView typeRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (typeRecyclerview == null) {
                break missingId;
            }

            id = R.id.content;
            EditText content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.add_item;
            TextView addItem = ViewBindings.findChildViewById(rootView, id);
            if (addItem == null) {
                break missingId;
            }

            id = R.id.photo_recyclerview;
            RecyclerView photoRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (photoRecyclerview == null) {
                break missingId;
            }

            id = R.id.video_layout;
            FrameLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
            if (videoLayout == null) {
                break missingId;
            }

            id = R.id.item_video;
            MyVideo itemVideo = ViewBindings.findChildViewById(rootView, id);
            if (itemVideo == null) {
                break missingId;
            }

            id = R.id.phone_number;
            EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.send;
            TextView send = ViewBindings.findChildViewById(rootView, id);
            if (send == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view; the cast throws ClassCastException
            // if the layout's root is not a ScrollView.
            return new FragmentContactUsBinding((ScrollView) rootView, typeRecyclerview, content, addItem, photoRecyclerview, videoLayout, itemVideo, phoneNumber, send);
        }
        // Example: if add_item is absent, the first two lookups succeed and id is left at
        // R.id.add_item. The exception message then ends with that ID's resource name, in the form
        // package:id/add_item.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
