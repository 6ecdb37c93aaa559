/*
 * Binds the item_me_video_set_cover_vpager layout, whose root is a lone ImageView, exposing that
 * view both as the root and as bigImg. bind does no child lookup: it rejects a null root and
 * casts, so a root that is not an ImageView fails with ClassCastException.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvavan.miyu.R;

public final class ItemMeVideoSetCoverVpagerBinding implements ViewBinding {
@NonNull
private final ImageView rootView;

@NonNull
public final ImageView bigImg;

private ItemMeVideoSetCoverVpagerBinding(@NonNull ImageView rootView, @NonNull ImageView bigImg) {
this.rootView = rootView;
this.bigImg = bigImg;
}

@Override
@NonNull
public ImageView getRoot() {
return rootView;
}

@NonNull
public static ItemMeVideoSetCoverVpagerBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static ItemMeVideoSetCoverVpagerBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
View root = inflater.inflate(R.layout.item_me_video_set_cover_vpager, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ItemMeVideoSetCoverVpagerBinding bind(@NonNull View rootView) {
// Despite the non-null annotation, a null argument is checked here and reported as a
// NullPointerException with the message "rootView".
if (rootView == null) {
throw new NullPointerException("rootView");
}

// bigImg and the root are the same object, so changes made through either affect the one view.
ImageView bigImg = (ImageView) rootView;

return new ItemMeVideoSetCoverVpagerBinding((ImageView) rootView, bigImg);
}
}
