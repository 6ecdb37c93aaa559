/*
 * Wraps the root of room_dialog_fragment_anchor_notice together with its two EditText fields and a
 * save view, so callers reach them as typed fields instead of repeated findViewById calls. Either
 * inflate variant builds the view tree and passes it to bind. bind is also the entry point when
 * the tree was inflated elsewhere, and it does every lookup, so it is the one place a missing view
 * is detected.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of room_dialog_fragment_anchor_notice. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class RoomDialogFragmentAnchorNoticeBinding implements ViewBinding {
    /**
     * Kept private and exposed only through getRoot, as the ViewBinding contract requires; it is
     * the same object passed to bind, cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final EditText noticeContentEdittext;

    @NonNull
    public final View noticeSave;

    @NonNull
    public final EditText noticeTitleEdittext;

    private RoomDialogFragmentAnchorNoticeBinding(@NonNull ConstraintLayout rootView, @NonNull EditText noticeContentEdittext, @NonNull View noticeSave, @NonNull EditText noticeTitleEdittext) {
        this.rootView = rootView;
        this.noticeContentEdittext = noticeContentEdittext;
        this.noticeSave = noticeSave;
        this.noticeTitleEdittext = noticeTitleEdittext;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomDialogFragmentAnchorNoticeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomDialogFragmentAnchorNoticeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that match it;
        // attaching is done separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.room_dialog_fragment_anchor_notice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomDialogFragmentAnchorNoticeBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.notice_content_edittext;
            EditText noticeContentEdittext = ViewBindings.findChildViewById(rootView, id);
            if (noticeContentEdittext == null) {
                break missingId;
            }

            id = R.id.notice_save;
            View noticeSave = ViewBindings.findChildViewById(rootView, id);
            if (noticeSave == null) {
                break missingId;
            }

            id = R.id.notice_title_edittext;
            EditText noticeTitleEdittext = ViewBindings.findChildViewById(rootView, id);
            if (noticeTitleEdittext == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the layout's root is not a ConstraintLayout,
            // even when all three child views were found.
            return new RoomDialogFragmentAnchorNoticeBinding((ConstraintLayout) rootView, noticeContentEdittext, noticeSave, noticeTitleEdittext);
        }
        // Turns the numeric ID into its resource name so the exception text says which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
