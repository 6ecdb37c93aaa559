/*
 * Wraps the activity_phone_login view tree: a ConstraintLayout root, a back ImageView, an EditText
 * and two views bound as plain View. Both inflate overloads inflate the layout and pass the root
 * to bind. bind resolves back, clear_phone, edit_phone and phone_code in that order and returns a
 * binding only when all four exist; otherwise it throws a NullPointerException naming the first
 * missing ID.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of activity_phone_login. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class ActivityPhoneLoginBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    /**
     * clearPhone and phoneCode are typed as View, so their lookups fail only when the view is
     * absent, never because of its class.
     */
    @NonNull
    public final View clearPhone;

    @NonNull
    public final EditText editPhone;

    @NonNull
    public final View phoneCode;

    private ActivityPhoneLoginBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull View clearPhone, @NonNull EditText editPhone, @NonNull View phoneCode) {
        this.rootView = rootView;
        this.back = back;
        this.clearPhone = clearPhone;
        this.editPhone = editPhone;
        this.phoneCode = phoneCode;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneLoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater from attaching and makes it return the inflated root, so the
        // optional addView below needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_phone_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneLoginBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            // This lookup is reached only once back was found, so if both back and clear_phone
            // were missing, the exception would name back.
            id = R.id.clear_phone;
            View clearPhone = ViewBindings.findChildViewById(rootView, id);
            if (clearPhone == null) {
                break missingId;
            }

            id = R.id.edit_phone;
            EditText editPhone = ViewBindings.findChildViewById(rootView, id);
            if (editPhone == null) {
                break missingId;
            }

            id = R.id.phone_code;
            View phoneCode = ViewBindings.findChildViewById(rootView, id);
            if (phoneCode == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four lookups, so a root of
            // another type throws ClassCastException.
            return new ActivityPhoneLoginBinding((ConstraintLayout) rootView, back, clearPhone, editPhone, phoneCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
