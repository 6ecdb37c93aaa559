/*
 * Binds the item_join_club_list layout to typed fields for its ConstraintLayout root and
 * twenty-two required child views. The inflate overloads inflate the layout without attaching it,
 * optionally add it to the parent, and pass the root to bind. bind can also be called on a view
 * inflated elsewhere. bind looks up each child in a fixed order inside one labeled block. The
 * first lookup that returns null jumps to a single throw naming that view, so a returned binding
 * has every field set.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;

public final class ItemJoinClubListBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final ImageView itemAvatar;

@NonNull
public final View itemAvatarBg;

@NonNull
public final TextView itemBadge;

@NonNull
public final View itemBadgeBg;

@NonNull
public final ImageView itemClubBg;

@NonNull
public final TextView itemClubLevel;

@NonNull
public final TextView itemClubName;

@NonNull
public final TextView itemEndAtText;

@NonNull
public final TextView itemExpText;

@NonNull
public final View itemLine;

/**
 * Typed as a Fresco SimpleDraweeView, so the view with this ID must be that class or a subclass,
 * or the typed assignment in bind fails with ClassCastException.
 */
@NonNull
public final SimpleDraweeView itemLivingAni;

@NonNull
public final View itemLivingBg;

@NonNull
public final ImageView itemLivingImage;

@NonNull
public final LinearLayout itemLivingLayout;

@NonNull
public final TextView itemLivingText;

@NonNull
public final TextView itemNickname;

@NonNull
public final ImageView itemProtect;

@NonNull
public final TextView itemProtectText;

@NonNull
public final ImageView itemRemind;

@NonNull
public final TextView itemRemindTitle;

@NonNull
public final TextView itemRenew;

@NonNull
public final View itemTopLine;

/**
 * Private, so bind is the only caller, and it passes only views it has already checked to be
 * non-null.
 */
private ItemJoinClubListBinding(@NonNull ConstraintLayout rootView,
@NonNull ImageView itemAvatar, @NonNull View itemAvatarBg, @NonNull TextView itemBadge,
@NonNull View itemBadgeBg, @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel,
@NonNull TextView itemClubName, @NonNull TextView itemEndAtText, @NonNull TextView itemExpText,
@NonNull View itemLine, @NonNull SimpleDraweeView itemLivingAni, @NonNull View itemLivingBg,
@NonNull ImageView itemLivingImage, @NonNull LinearLayout itemLivingLayout,
@NonNull TextView itemLivingText, @NonNull TextView itemNickname, @NonNull ImageView itemProtect,
@NonNull TextView itemProtectText, @NonNull ImageView itemRemind,
@NonNull TextView itemRemindTitle, @NonNull TextView itemRenew, @NonNull View itemTopLine) {
this.rootView = rootView;
this.itemAvatar = itemAvatar;
this.itemAvatarBg = itemAvatarBg;
this.itemBadge = itemBadge;
this.itemBadgeBg = itemBadgeBg;
this.itemClubBg = itemClubBg;
this.itemClubLevel = itemClubLevel;
this.itemClubName = itemClubName;
this.itemEndAtText = itemEndAtText;
this.itemExpText = itemExpText;
this.itemLine = itemLine;
this.itemLivingAni = itemLivingAni;
this.itemLivingBg = itemLivingBg;
this.itemLivingImage = itemLivingImage;
this.itemLivingLayout = itemLivingLayout;
this.itemLivingText = itemLivingText;
this.itemNickname = itemNickname;
this.itemProtect = itemProtect;
this.itemProtectText = itemProtectText;
this.itemRemind = itemRemind;
this.itemRemindTitle = itemRemindTitle;
this.itemRenew = itemRenew;
this.itemTopLine = itemTopLine;
}

@Override
@NonNull
public ConstraintLayout getRoot() {
return rootView;
}

@NonNull
public static ItemJoinClubListBinding inflate(@NonNull LayoutInflater inflater) {
// With no parent, the inflated root gets no layout params from a container and is not attached
// anywhere.
return inflate(inflater, null, false);
}

@NonNull
public static ItemJoinClubListBinding inflate(@NonNull LayoutInflater inflater,
@Nullable ViewGroup parent, boolean attachToParent) {
// attachToRoot is false because inflating with true would return the parent instead of the
// inflated view, and bind needs the layout's own root.
View root = inflater.inflate(R.layout.item_join_club_list, parent, false);
if (attachToParent) {
// Attaching is done here by hand, so parent must be non-null whenever attachToParent is true.
parent.addView(root);
}
return bind(root);
}

@NonNull
public static ItemJoinClubListBinding bind(@NonNull View rootView) {
// Each lookup records its ID so a missing view can be reported by resource name.
int id;
// A break out of this block skips the return, so control reaches the throw only when some lookup
// failed, with id still holding that lookup's ID.
missingId: {
// The lookups follow the field order. If item_avatar is found but item_avatar_bg is missing, the
// break leaves id equal to R.id.item_avatar_bg and no later view is checked.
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
id = R.id.item_badge;
final TextView itemBadge = ViewBindings.findChildViewById(rootView, id);
if (itemBadge == null) {
break missingId;
}
id = R.id.item_badge_bg;
final View itemBadgeBg = ViewBindings.findChildViewById(rootView, id);
if (itemBadgeBg == null) {
break missingId;
}
id = R.id.item_club_bg;
final ImageView itemClubBg = ViewBindings.findChildViewById(rootView, id);
if (itemClubBg == null) {
break missingId;
}
id = R.id.item_club_level;
final TextView itemClubLevel = ViewBindings.findChildViewById(rootView, id);
if (itemClubLevel == null) {
break missingId;
}
id = R.id.item_club_name;
final TextView itemClubName = ViewBindings.findChildViewById(rootView, id);
if (itemClubName == null) {
break missingId;
}
id = R.id.item_end_at_text;
final TextView itemEndAtText = ViewBindings.findChildViewById(rootView, id);
if (itemEndAtText == null) {
break missingId;
}
id = R.id.item_exp_text;
final TextView itemExpText = ViewBindings.findChildViewById(rootView, id);
if (itemExpText == null) {
break missingId;
}
id = R.id.item_line;
final View itemLine = ViewBindings.findChildViewById(rootView, id);
if (itemLine == null) {
break missingId;
}
id = R.id.item_living_ani;
final SimpleDraweeView itemLivingAni = ViewBindings.findChildViewById(rootView, id);
if (itemLivingAni == null) {
break missingId;
}
id = R.id.item_living_bg;
final View itemLivingBg = ViewBindings.findChildViewById(rootView, id);
if (itemLivingBg == null) {
break missingId;
}
id = R.id.item_living_image;
final ImageView itemLivingImage = ViewBindings.findChildViewById(rootView, id);
if (itemLivingImage == null) {
break missingId;
}
id = R.id.item_living_layout;
// This lookup and the one for item_living_ani rely on the same typed assignment, so a view of a
// different class under either ID throws ClassCastException rather than breaking out.
final LinearLayout itemLivingLayout = ViewBindings.findChildViewById(rootView, id);
if (itemLivingLayout == null) {
break missingId;
}
id = R.id.item_living_text;
final TextView itemLivingText = ViewBindings.findChildViewById(rootView, id);
if (itemLivingText == null) {
break missingId;
}
id = R.id.item_nickname;
final TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
if (itemNickname == null) {
break missingId;
}
id = R.id.item_protect;
final ImageView itemProtect = ViewBindings.findChildViewById(rootView, id);
if (itemProtect == null) {
break missingId;
}
id = R.id.item_protect_text;
final TextView itemProtectText = ViewBindings.findChildViewById(rootView, id);
if (itemProtectText == null) {
break missingId;
}
id = R.id.item_remind;
final ImageView itemRemind = ViewBindings.findChildViewById(rootView, id);
if (itemRemind == null) {
break missingId;
}
id = R.id.item_remind_title;
final TextView itemRemindTitle = ViewBindings.findChildViewById(rootView, id);
if (itemRemindTitle == null) {
break missingId;
}
id = R.id.item_renew;
final TextView itemRenew = ViewBindings.findChildViewById(rootView, id);
if (itemRenew == null) {
break missingId;
}
id = R.id.item_top_line;
final View itemTopLine = ViewBindings.findChildViewById(rootView, id);
if (itemTopLine == null) {
break missingId;
}

// The root must be a ConstraintLayout. Any other root type throws ClassCastException here, but
// only after all twenty-two child lookups have succeeded.
return new ItemJoinClubListBinding((ConstraintLayout) rootView, itemAvatar, itemAvatarBg,
itemBadge, itemBadgeBg, itemClubBg, itemClubLevel, itemClubName, itemEndAtText, itemExpText,
itemLine, itemLivingAni, itemLivingBg, itemLivingImage, itemLivingLayout, itemLivingText,
itemNickname, itemProtect, itemProtectText, itemRemind, itemRemindTitle, itemRenew,
itemTopLine);
}
// getResourceName turns the numeric ID back into its full package:type/name form, so the message
// names the view as written in the layout rather than as a bare number.
String resourceName = rootView.getResources().getResourceName(id);
throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
}
}
