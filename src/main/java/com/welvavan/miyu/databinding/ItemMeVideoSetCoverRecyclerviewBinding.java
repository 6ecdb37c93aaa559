/*
 * Binds the item_me_video_set_cover_recyclerview layout to typed fields for its RelativeLayout
 * root and one required ImageView, and exposes the root a second time as vBg. bind looks up the
 * image first and throws naming it if absent. Only after that is the root cast, so a wrong root
 * type surfaces as ClassCastException rather than as the missing-view message.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welvavan.miyu.R;

public final class ItemMeVideoSetCoverRecyclerviewBinding implements ViewBinding {
@NonNull
private final RelativeLayout rootView;

@NonNull
public final ImageView smallImg;

@NonNull
public final RelativeLayout vBg;

private ItemMeVideoSetCoverRecyclerviewBinding(@NonNull RelativeLayout rootView,
@NonNull ImageView smallImg, @NonNull RelativeLayout vBg) {
this.rootView = rootView;
this.smallImg = smallImg;
this.vBg = vBg;
}

@Override
@NonNull
public RelativeLayout getRoot() {
return rootView;
}

@NonNull
public static ItemMeVideoSetCoverRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static ItemMeVideoSetCoverRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// attachToRoot is false so the inflated root comes back for binding. parent must be non-null
// whenever attachToParent is true.
View root = inflater.inflate(R.layout.item_me_video_set_cover_recyclerview, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ItemMeVideoSetCoverRecyclerviewBinding bind(@NonNull View rootView) {
// Each lookup records its ID so a missing view can be reported by resource name.
int id;
missingId: {
id = R.id.small_img;
final ImageView smallImg = ViewBindings.findChildViewById(rootView, id);
if (smallImg == null) {
break missingId;
}

// vBg is the root itself, not a child lookup, so it needs no ID check and is the same object
// getRoot returns.
RelativeLayout vBg = (RelativeLayout) rootView;

return new ItemMeVideoSetCoverRecyclerviewBinding((RelativeLayout) rootView, smallImg, vBg);
}
String resourceName = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}
}
