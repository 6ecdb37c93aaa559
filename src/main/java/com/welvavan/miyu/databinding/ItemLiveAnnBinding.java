/*
 * Binds the item_live_ann layout, whose root is itself an IndexAnnView, so the binding holds that
 * single view twice: as the root and as annview. bind does no child lookups and only checks for
 * null and casts.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.modules.index.widget.IndexAnnView;

public final class ItemLiveAnnBinding implements ViewBinding {
@NonNull
private final IndexAnnView rootView;

@NonNull
public final IndexAnnView annview;

private ItemLiveAnnBinding(@NonNull IndexAnnView rootView, @NonNull IndexAnnView annview) {
this.rootView = rootView;
this.annview = annview;
}

@Override
@NonNull
public IndexAnnView getRoot() {
return rootView;
}

@NonNull
public static ItemLiveAnnBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static ItemLiveAnnBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
View root = inflater.inflate(R.layout.item_live_ann, parent, false);
if (attachToParent) {
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ItemLiveAnnBinding bind(@NonNull View rootView) {
// Despite the non-null annotation, a null root is rejected here with a NullPointerException whose
// message is "rootView".
if (rootView == null) {
throw new NullPointerException("rootView");
}

// Throws ClassCastException if the root is not an IndexAnnView. annview and the root end up as the
// same object.
IndexAnnView annview = (IndexAnnView) rootView;

return new ItemLiveAnnBinding((IndexAnnView) rootView, annview);
}
}
