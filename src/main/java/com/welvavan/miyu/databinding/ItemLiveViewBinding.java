/*
 * Binds the item_live_view layout to typed fields for its ConstraintLayout root and thirteen
 * required child views. The root is exposed a second time as flLive. The inflate overloads inflate
 * the layout without attaching it, optionally add it to the parent, and hand the root to bind.
 * bind casts the root first and then looks up the children in a fixed order inside a labeled
 * block. The first missing child breaks out to a single throw naming it, so a returned binding
 * never holds a null view.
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

public final class ItemLiveViewBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

/**
 * This is the same object as rootView. It is public, while rootView is reachable only through
 * getRoot.
 */
@NonNull
public final ConstraintLayout flLive;

@NonNull
public final ImageView itemAvatar;

@NonNull
public final View itemAvatarBg;

@NonNull
public final TextView itemCount;

@NonNull
public final ImageView itemCover;

@NonNull
public final TextView itemFrom;

@NonNull
public final ImageView itemGameImage;

@NonNull
public final ImageView itemInfoBg;

@NonNull
public final TextView itemNickname;

@NonNull
public final TextView itemNote;

@NonNull
public final TextView itemTips1;

@NonNull
public final TextView itemTips2;

@NonNull
public final TextView itemTips3;

@NonNull
public final TextView itemTips4;

/**
 * Private, so bind is the only caller, and it passes every view already checked to be non-null.
 */
private ItemLiveViewBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout flLive,
@NonNull ImageView itemAvatar, @NonNull View itemAvatarBg, @NonNull TextView itemCount,
@NonNull ImageView itemCover, @NonNull TextView itemFrom, @NonNull ImageView itemGameImage,
@NonNull ImageView itemInfoBg, @NonNull TextView itemNickname, @NonNull TextView itemNote,
@NonNull TextView itemTips1, @NonNull TextView itemTips2, @NonNull TextView itemTips3,
@NonNull TextView itemTips4) {
this.rootView = rootView;
this.flLive = flLive;
this.itemAvatar = itemAvatar;
this.itemAvatarBg = itemAvatarBg;
this.itemCount = itemCount;
this.itemCover = itemCover;
this.itemFrom = itemFrom;
this.itemGameImage = itemGameImage;
this.itemInfoBg = itemInfoBg;
this.itemNickname = itemNickname;
this.itemNote = itemNote;
this.itemTips1 = itemTips1;
this.itemTips2 = itemTips2;
this.itemTips3 = itemTips3;
this.itemTips4 = itemTips4;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static ItemLiveViewBinding inflate(@NonNull LayoutInflater inflater) {
return inflate(inflater, null, false);
}

@NonNull
public static ItemLiveViewBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// attachToRoot is false so that the inflated view itself, not the parent, comes back to be bound.
// A non-null parent still supplies layout params.
View root = inflater.inflate(R.layout.item_live_view, parent, false);
if (attachToParent) {
// Attaching is done by hand after inflating, so parent must be non-null whenever attachToParent is
// true.
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ItemLiveViewBinding bind(@NonNull View rootView) {
// The root layout itself is the flLive view.
ConstraintLayout flLive = (ConstraintLayout) rootView;

// Each lookup records its ID so a missing view can be reported by resource name.
int id;
// flLive is cast before this block, so a root of the wrong type fails with ClassCastException
// before any child is looked up.
missingId: {
// If item_tips_3 were missing, the first ten lookups succeed, id is left at R.id.item_tips_3,
// item_tips_4 is never checked, and the message names item_tips_3.
id = R.id.item_avatar;
final ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
if (itemAvatar == null) {
break missingId;
}
id = R.id.item_avatar_bg;
final View itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
if (itemAvatarBg == null) {
break missingId;
}
id = R.id.item_count;
final TextView itemCount = ViewBindings.findChildViewById(rootView, id);
if (itemCount == null) {
break missingId;
}
id = R.id.item_cover;
final ImageView itemCover = ViewBindings.findChildViewById(rootView, id);
if (itemCover == null) {
break missingId;
}
id = R.id.item_from;
final TextView itemFrom = ViewBindings.findChildViewById(rootView, id);
if (itemFrom == null) {
break missingId;
}
id = R.id.item_game_image;
final ImageView itemGameImage = ViewBindings.findChildViewById(rootView, id);
if (itemGameImage == null) {
break missingId;
}
id = R.id.item_info_bg;
final ImageView itemInfoBg = ViewBindings.findChildViewById(rootView, id);
if (itemInfoBg == null) {
break missingId;
}
id = R.id.item_nickname;
final TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
if (itemNickname == null) {
break missingId;
}
id = R.id.item_note;
final TextView itemNote = ViewBindings.findChildViewById(rootView, id);
if (itemNote == null) {
break missingId;
}
id = R.id.item_tips_1;
final TextView itemTips1 = ViewBindings.findChildViewById(rootView, id);
if (itemTips1 == null) {
break missingId;
}
id = R.id.item_tips_2;
final TextView itemTips2 = ViewBindings.findChildViewById(rootView, id);
if (itemTips2 == null) {
break missingId;
}
id = R.id.item_tips_3;
final TextView itemTips3 = ViewBindings.findChildViewById(rootView, id);
if (itemTips3 == null) {
break missingId;
}
id = R.id.item_tips_4;
final TextView itemTips4 = ViewBindings.findChildViewById(rootView, id);
if (itemTips4 == null) {
break missingId;
}

// The root is cast again here. This cast cannot fail, because the same cast already succeeded for
// flLive.
return new ItemLiveViewBinding((ConstraintLayout) rootView, flLive, itemAvatar, itemAvatarBg,
itemCount, itemCover, itemFrom, itemGameImage, itemInfoBg, itemNickname, itemNote, itemTips1,
itemTips2, itemTips3, itemTips4);
}
// Reached only through a break. getResourceName converts the recorded ID into its full resource
// name for the message.
String resourceName = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}
}
