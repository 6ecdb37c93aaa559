/*
 * Maps the activity_phone_code view tree to twenty typed fields under a ConstraintLayout root.
 * These are a back ImageView, a Chronometer, six code TextViews with six matching codeLine views,
 * an EditText and five more TextViews. inflate builds the tree, and bind resolves each ID in field
 * order. bind returns a binding only when all twenty are found; otherwise it throws a
 * NullPointerException naming the first missing ID. The fields are final and set once in the
 * private constructor.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

/**
 * Typed handles to the views of activity_phone_code. Every field is non-null because bind only
 * builds an instance after each lookup has found its view.
 */
public final class ActivityPhoneCodeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView back;

    @NonNull
    public final Chronometer chronometer;

    /**
     * code1 to code6 are separate fields rather than an array, so code that walks them by position
     * has to list all six by name.
     */
    @NonNull
    public final TextView code1;

    @NonNull
    public final TextView code2;

    @NonNull
    public final TextView code3;

    @NonNull
    public final TextView code4;

    @NonNull
    public final TextView code5;

    @NonNull
    public final TextView code6;

    /**
     * The codeLine fields are declared as plain View, so any view class under code_line1 to
     * code_line6 is accepted, while the typed fields fail with ClassCastException if the layout
     * uses a different class.
     */
    @NonNull
    public final View codeLine1;

    @NonNull
    public final View codeLine2;

    @NonNull
    public final View codeLine3;

    @NonNull
    public final View codeLine4;

    @NonNull
    public final View codeLine5;

    @NonNull
    public final View codeLine6;

    /**
     * This is the only EditText in the layout, and edit_phone_code must be declared as an EditText
     * or a subclass for bind to succeed.
     */
    @NonNull
    public final EditText editPhoneCode;

    @NonNull
    public final TextView info;

    @NonNull
    public final TextView infoCountry;

    @NonNull
    public final TextView phoneNumber;

    @NonNull
    public final TextView tips;

    @NonNull
    public final TextView title;

    /**
     * The constructor is private, so instances come only from bind, which passes each argument as
     * a non-null view found under the root, in the same order as the fields.
     */
    private ActivityPhoneCodeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back, @NonNull Chronometer chronometer, @NonNull TextView code1, @NonNull TextView code2, @NonNull TextView code3, @NonNull TextView code4, @NonNull TextView code5, @NonNull TextView code6, @NonNull View codeLine1, @NonNull View codeLine2, @NonNull View codeLine3, @NonNull View codeLine4, @NonNull View codeLine5, @NonNull View codeLine6, @NonNull EditText editPhoneCode, @NonNull TextView info, @NonNull TextView infoCountry, @NonNull TextView phoneNumber, @NonNull TextView tips, @NonNull TextView title) {
        this.rootView = rootView;
        this.back = back;
        // Each field is assigned from the parameter of the same name. Adding a view means adding a
        // field, a parameter here, a lookup in bind and an argument in the constructor call, with
        // their positions matching.
        this.chronometer = chronometer;
        this.code1 = code1;
        this.code2 = code2;
        this.code3 = code3;
        this.code4 = code4;
        this.code5 = code5;
        this.code6 = code6;
        this.codeLine1 = codeLine1;
        this.codeLine2 = codeLine2;
        this.codeLine3 = codeLine3;
        this.codeLine4 = codeLine4;
        this.codeLine5 = codeLine5;
        this.codeLine6 = codeLine6;
        this.editPhoneCode = editPhoneCode;
        this.info = info;
        this.infoCountry = infoCountry;
        this.phoneNumber = phoneNumber;
        this.tips = tips;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is told not to attach, so it returns the inflated root; attaching, when
        // requested, happens through addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_phone_code, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhoneCodeBinding bind(@NonNull View rootView) {
        // id holds the ID last looked up, so after a break it names the first missing view.
        int id;
        missingId: {
            // Lookups run in field order, twenty in all, so when several views are missing only
            // the first is reported; for example, if code3 and tips are both absent, the exception
            // names code3.
            id = R.id.back;
            ImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

            id = R.id.chronometer;
            Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
            if (chronometer == null) {
                break missingId;
            }

            id = R.id.code1;
            TextView code1 = ViewBindings.findChildViewById(rootView, id);
            if (code1 == null) {
                break missingId;
            }

            id = R.id.code2;
            TextView code2 = ViewBindings.findChildViewById(rootView, id);
            if (code2 == null) {
                break missingId;
            }

            id = R.id.code3;
            TextView code3 = ViewBindings.findChildViewById(rootView, id);
            if (code3 == null) {
                break missingId;
            }

            id = R.id.code4;
            TextView code4 = ViewBindings.findChildViewById(rootView, id);
            if (code4 == null) {
                break missingId;
            }

            id = R.id.code5;
            TextView code5 = ViewBindings.findChildViewById(rootView, id);
            if (code5 == null) {
                break missingId;
            }

            id = R.id.code6;
            TextView code6 = ViewBindings.findChildViewById(rootView, id);
            if (code6 == null) {
                break missingId;
            }

            // The line views are checked only after all six code TextViews have been found.
            id = R.id.code_line1;
            View codeLine1 = ViewBindings.findChildViewById(rootView, id);
            if (codeLine1 == null) {
                break missingId;
            }

            id = R.id.code_line2;
            View codeLine2 = ViewBindings.findChildViewById(rootView, id);
            if (codeLine2 == null) {
                break missingId;
            }

            id = R.id.code_line3;
            View codeLine3 = ViewBindings.findChildViewById(rootView, id);
            if (codeLine3 == null) {
                break missingId;
            }

            id = R.id.code_line4;
            View codeLine4 = ViewBindings.findChildViewById(rootView, id);
            if (codeLine4 == null) {
                break missingId;
            }

            id = R.id.code_line5;
            View codeLine5 = ViewBindings.findChildViewById(rootView, id);
            if (codeLine5 == null) {
                break missingId;
            }

            id = R.id.code_line6;
            View codeLine6 = ViewBindings.findChildViewById(rootView, id);
            if (codeLine6 == null) {
                break missingId;
            }

            id = R.id.edit_phone_code;
            EditText editPhoneCode = ViewBindings.findChildViewById(rootView, id);
            if (editPhoneCode == null) {
                break missingId;
            }

            id = R.id.info;
            TextView info = ViewBindings.findChildViewById(rootView, id);
            if (info == null) {
                break missingId;
            }

            id = R.id.info_country;
            TextView infoCountry = ViewBindings.findChildViewById(rootView, id);
            if (infoCountry == null) {
                break missingId;
            }

            id = R.id.phone_number;
            TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.tips;
            TextView tips = ViewBindings.findChildViewById(rootView, id);
            if (tips == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // This line is reached only after all twenty lookups succeed, and the cast then
            // requires the root itself to be a ConstraintLayout.
            return new ActivityPhoneCodeBinding((ConstraintLayout) rootView, back, chronometer, code1, code2, code3, code4, code5, code6, codeLine1, codeLine2, codeLine3, codeLine4, codeLine5, codeLine6, editPhoneCode, info, infoCountry, phoneNumber, tips, title);
        }
        // getResourceName gives the package-qualified name of the failing ID, which is appended to
        // the message; an ID unknown to these resources would instead make getResourceName throw
        // Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
