/*
 * Binds the item_job layout to typed fields for its RelativeLayout root and the one CheckBox
 * inside it. The inflate overloads create the root and hand it to bind, and bind can also take a
 * view inflated elsewhere. bind returns a binding only once the checkbox is found, so an instance
 * never holds a null view.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class ItemJobBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final CheckBox itemCheckbox;

private ItemJobBinding(@NonNull RelativeLayout rootView,
@NonNull CheckBox itemCheckbox) {
this.rootView = rootView;
this.itemCheckbox = itemCheckbox;
}

@Override
@NonNull
public RelativeLayout getRoot() {
return rootView;
}

@NonNull
public static ItemJobBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static ItemJobBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// Passing false still lets a non-null parent supply layout params, and attaching is done
// separately below, so parent must be non-null whenever attachToParent is true.
View root = inflater.inflate(R.layout.item_job, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ItemJobBinding bind(@NonNull View rootView) {
// Each lookup records its ID so a missing view can be reported by resource name.
int id;
missingId: {
id = R.id.item_checkbox;
final CheckBox itemCheckbox = ViewBindings.findChildViewById(rootView, id);
if (itemCheckbox == null) {
break missingId;
}

// The root cast happens only after the checkbox is found, so a non-RelativeLayout root throws
// ClassCastException here.
return new ItemJobBinding((RelativeLayout) rootView, itemCheckbox);
}
String resourceName = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}
}
