/*
 * Binds the activity_upload_auth layout to typed references for fifteen child views plus its root.
 * Every inflate call ends in bind, which finds each view by ID in a fixed order. bind either
 * returns an instance with all fifteen fields set or throws naming the first ID it could not find.
 * Callers reach the views through the public final fields and reach the root through getRoot.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class ActivityUploadAuthBinding implements ViewBinding {
    /**
     * Top of the layout, exposed through getRoot; typed ConstraintLayout because bind casts the
     * passed view to it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView addBottomAddImage;

    @NonNull
    public final TextView addBottomAddText;

    @NonNull
    public final ImageView addBottomImage;

    @NonNull
    public final ImageView addBottomImageBg;

    @NonNull
    public final ImageView addTopAddImage;

    @NonNull
    public final TextView addTopAddText;

    @NonNull
    public final ImageView addTopImage;

    @NonNull
    public final ImageView addTopImageBg;

    @NonNull
    public final TextView addTopText;

    @NonNull
    public final TextView commit;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ImageView itemBack;

    @NonNull
    public final TextView itemTitle;

    /**
     * Held only as a plain View, so callers need a cast before using any subtype-specific method;
     * the same applies to line2.
     */
    @NonNull
    public final View line;

    @NonNull
    public final View line2;

    /**
     * Private, so bind is the only way to create an instance, and it calls this only after all
     * fifteen lookups have succeeded.
     */
    private ActivityUploadAuthBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView addBottomAddImage, @NonNull TextView addBottomAddText,
            @NonNull ImageView addBottomImage, @NonNull ImageView addBottomImageBg,
            @NonNull ImageView addTopAddImage, @NonNull TextView addTopAddText,
            @NonNull ImageView addTopImage, @NonNull ImageView addTopImageBg,
            @NonNull TextView addTopText, @NonNull TextView commit, @NonNull ImageView image,
            @NonNull ImageView itemBack, @NonNull TextView itemTitle, @NonNull View line,
            @NonNull View line2) {
        this.rootView = rootView;
        this.addBottomAddImage = addBottomAddImage;
        this.addBottomAddText = addBottomAddText;
        this.addBottomImage = addBottomImage;
        this.addBottomImageBg = addBottomImageBg;
        this.addTopAddImage = addTopAddImage;
        this.addTopAddText = addTopAddText;
        this.addTopImage = addTopImage;
        this.addTopImageBg = addTopImageBg;
        this.addTopText = addTopText;
        this.commit = commit;
        this.image = image;
        this.itemBack = itemBack;
        this.itemTitle = itemTitle;
        this.line = line;
        this.line2 = line2;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent and no attaching, so the root gets no layout params from a
     * container.
     */
    @NonNull
    public static ActivityUploadAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUploadAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used here only to build layout params; attaching is left to the check below so
        // that the attach and no-attach paths return through the same bind call.
        View root = inflater.inflate(R.layout.activity_upload_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUploadAuthBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // The labelled block lets any failed lookup jump past the return to the error path, with
        // id still holding the ID that failed.
        missingId: {
            // Lookups run in this order, and only the first missing view is reported; if both
            // add_top_text and line2 are absent, the message names add_top_text and line2 is never
            // looked up.
            id = R.id.add_bottom_add_image;
            ImageView addBottomAddImage = ViewBindings.findChildViewById(rootView, id);
            if (addBottomAddImage == null) {
                break missingId;
            }

            id = R.id.add_bottom_add_text;
            TextView addBottomAddText = ViewBindings.findChildViewById(rootView, id);
            if (addBottomAddText == null) {
                break missingId;
            }

            id = R.id.add_bottom_image;
            ImageView addBottomImage = ViewBindings.findChildViewById(rootView, id);
            if (addBottomImage == null) {
                break missingId;
            }

            id = R.id.add_bottom_image_bg;
            ImageView addBottomImageBg = ViewBindings.findChildViewById(rootView, id);
            if (addBottomImageBg == null) {
                break missingId;
            }

            id = R.id.add_top_add_image;
            ImageView addTopAddImage = ViewBindings.findChildViewById(rootView, id);
            if (addTopAddImage == null) {
                break missingId;
            }

            id = R.id.add_top_add_text;
            TextView addTopAddText = ViewBindings.findChildViewById(rootView, id);
            if (addTopAddText == null) {
                break missingId;
            }

            id = R.id.add_top_image;
            ImageView addTopImage = ViewBindings.findChildViewById(rootView, id);
            if (addTopImage == null) {
                break missingId;
            }

            id = R.id.add_top_image_bg;
            ImageView addTopImageBg = ViewBindings.findChildViewById(rootView, id);
            if (addTopImageBg == null) {
                break missingId;
            }

            id = R.id.add_top_text;
            TextView addTopText = ViewBindings.findChildViewById(rootView, id);
            if (addTopText == null) {
                break missingId;
            }

            // The lookup's type comes from the local variable, so a view of a different class
            // under this ID raises ClassCastException here instead of taking the missing-view
            // path.
            id = R.id.commit;
            TextView commit = ViewBindings.findChildViewById(rootView, id);
            if (commit == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = R.id.item_back;
            ImageView itemBack = ViewBindings.findChildViewById(rootView, id);
            if (itemBack == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.line;
            // A plain View type accepts any view class under this ID, so this lookup fails only
            // when the ID is absent.
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups returned views; the cast throws
            // ClassCastException if the root is not a ConstraintLayout.
            return new ActivityUploadAuthBinding((ConstraintLayout) rootView, addBottomAddImage,
                    addBottomAddText, addBottomImage, addBottomImageBg, addTopAddImage, addTopAddText,
                    addTopImage, addTopImageBg, addTopText, commit, image, itemBack, itemTitle, line,
                    line2);
        }
        // getResourceName turns the numeric ID into a name of the form package:id/entry, which
        // makes the message readable.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null means callers never hold a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
