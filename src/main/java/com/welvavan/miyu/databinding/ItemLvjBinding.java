/*
 * Binds the item_lvj layout to typed fields for a LinearLayout root holding two Fresco
 * SimpleDraweeView images and a TextView label. The inflate overloads create the root and pass it
 * to bind. bind finds the three children in order and throws naming the first one missing. The
 * root is cast only after all three are found.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;

public final class ItemLvjBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final SimpleDraweeView civIcon;

@NonNull
public final SimpleDraweeView civIconHover;

@NonNull
public final TextView tvLabel;

/**
 * Private, so bind is the only caller, and it passes only non-null views.
 */
private ItemLvjBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView civIcon,
@NonNull SimpleDraweeView civIconHover, @NonNull TextView tvLabel) {
this.rootView = rootView;
this.civIcon = civIcon;
this.civIconHover = civIconHover;
this.tvLabel = tvLabel;
}

@Override
@NonNull
public LinearLayout getRoot() {
return rootView;
}

@NonNull
public static ItemLvjBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static ItemLvjBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// attachToRoot is false so the inflated view itself is returned for binding. Attaching happens
// below, so parent must be non-null whenever attachToParent is true.
View root = inflater.inflate(R.layout.item_lvj, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ItemLvjBinding bind(@NonNull View rootView) {
// Each lookup records its ID so a missing view can be reported by resource name.
int id;
missingId: {
id = R.id.civ_icon;
final SimpleDraweeView civIcon = ViewBindings.findChildViewById(rootView, id);
if (civIcon == null) {
break missingId;
}
// Reached only when civ_icon was found. If civ_icon_hover is missing, id holds R.id.civ_icon_hover
// and tv_label is never looked up.
id = R.id.civ_icon_hover;
final SimpleDraweeView civIconHover = ViewBindings.findChildViewById(rootView, id);
if (civIconHover == null) {
break missingId;
}
id = R.id.tv_label;
final TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
if (tvLabel == null) {
break missingId;
}

// A root that is not a LinearLayout throws ClassCastException here, after all three lookups have
// succeeded.
return new ItemLvjBinding((LinearLayout) rootView, civIcon, civIconHover, tvLabel);
}
String resourceName = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}
}
