/*
 * Gives typed access to the 25 child views of one item_chatmsg_image row under a ConstraintLayout
 * root: image views, text views, a plain View, a Fresco SimpleDraweeView, a StrokeTextView and two
 * LinearLayouts. inflate builds the row and attaches it only on request, then bind resolves every
 * child in field order. Each child is required. The first absent one stops the lookups and its ID
 * is reported in a NullPointerException, so no partly filled binding is ever returned.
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
import com.welvavan.miyu.chat.customview.StrokeTextView;

/**
 * Binds item_chatmsg_image: a chat line with the sender (avatar, name, badges) above the message bubble.
 */
public final class ItemChatmsgImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * itemAvatar is the first lookup, so a row missing every child reports item_avatar.
   */
  @NonNull
  public final ImageView itemAvatar;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View itemAvatarBg;

  /**
   * SimpleDraweeView is Fresco's drawee view, which takes an image URI through setImageURI.
   */
  @NonNull
  public final SimpleDraweeView itemAvatarFrame;

  @NonNull
  public final ImageView itemWard;

  @NonNull
  public final TextView itemNickname;

  @NonNull
  public final ImageView itemSex;

  /**
   * Typed as StrokeTextView so callers can use it as that class without casting.
   */
  @NonNull
  public final StrokeTextView itemLevel;

  @NonNull
  public final ImageView richLevel;

  @NonNull
  public final ImageView itemNoble;

  @NonNull
  public final ImageView nobleImage;

  @NonNull
  public final ImageView itemShouhu;

  @NonNull
  public final ImageView itemXinai;

  @NonNull
  public final ImageView mengXin;

  @NonNull
  public final ImageView itemExpstage;

  @NonNull
  public final ImageView itemIncomestage;

  @NonNull
  public final ImageView itemClubBg;

  @NonNull
  public final TextView itemClubLevel;

  @NonNull
  public final TextView itemClubName;

  @NonNull
  public final ImageView itemProtect;

  @NonNull
  public final TextView itemProtectText;

  @NonNull
  public final ImageView itemHiden;

  @NonNull
  public final ImageView itemTeam;

  /**
   * One of two LinearLayout fields, along with itemContentLayoutBg; the binding exposes them but
   * never adds children to either.
   */
  @NonNull
  public final LinearLayout itemFlowlayout;

  @NonNull
  public final LinearLayout itemContentLayoutBg;

  @NonNull
  public final TextView itemContent;

  /**
   * The private constructor only stores references; bind is the one route that builds a binding,
   * and only after all lookups pass.
   */
  private ItemChatmsgImageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView itemAvatar, @NonNull View itemAvatarBg, @NonNull SimpleDraweeView itemAvatarFrame, @NonNull ImageView itemWard, @NonNull TextView itemNickname, @NonNull ImageView itemSex, @NonNull StrokeTextView itemLevel, @NonNull ImageView richLevel, @NonNull ImageView itemNoble, @NonNull ImageView nobleImage, @NonNull ImageView itemShouhu, @NonNull ImageView itemXinai, @NonNull ImageView mengXin, @NonNull ImageView itemExpstage, @NonNull ImageView itemIncomestage, @NonNull ImageView itemClubBg, @NonNull TextView itemClubLevel, @NonNull TextView itemClubName, @NonNull ImageView itemProtect, @NonNull TextView itemProtectText, @NonNull ImageView itemHiden, @NonNull ImageView itemTeam, @NonNull LinearLayout itemFlowlayout, @NonNull LinearLayout itemContentLayoutBg, @NonNull TextView itemContent) {
    this.rootView = rootView;
    this.itemAvatar = itemAvatar;
    this.itemAvatarBg = itemAvatarBg;
    this.itemAvatarFrame = itemAvatarFrame;
    this.itemWard = itemWard;
    this.itemNickname = itemNickname;
    this.itemSex = itemSex;
    this.itemLevel = itemLevel;
    this.richLevel = richLevel;
    this.itemNoble = itemNoble;
    this.nobleImage = nobleImage;
    this.itemShouhu = itemShouhu;
    this.itemXinai = itemXinai;
    this.mengXin = mengXin;
    this.itemExpstage = itemExpstage;
    this.itemIncomestage = itemIncomestage;
    this.itemClubBg = itemClubBg;
    this.itemClubLevel = itemClubLevel;
    this.itemClubName = itemClubName;
    this.itemProtect = itemProtect;
    this.itemProtectText = itemProtectText;
    this.itemHiden = itemHiden;
    this.itemTeam = itemTeam;
    this.itemFlowlayout = itemFlowlayout;
    this.itemContentLayoutBg = itemContentLayoutBg;
    this.itemContent = itemContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout root, which callers add to a parent when inflating with
    // attachToParent false.
    return rootView;
  }

  @NonNull
  public static ItemChatmsgImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached variant: a null parent supplies no layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatmsgImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below, while a non-null parent still supplies
    // layout params; attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_chatmsg_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatmsgImageBinding bind(@NonNull View rootView) {
    // The first missing view stops the checks, and id then names it in the exception.
    int id;
    // Twenty-five lookups run in field order, item_avatar first and item_content last. A break at
    // the tenth, noble_image, would report noble_image and skip the fifteen after it.
    missingId: {
      id = R.id.item_avatar;
      ImageView itemAvatar = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatar == null) {
        break missingId;
      }

      id = R.id.item_avatar_bg;
      // The null check only proves that some view has this ID; any view type passes, since it is
      // taken as View.
      View itemAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarBg == null) {
        break missingId;
      }

      id = R.id.item_avatar_frame;
      // The generic lookup casts on assignment, so a view of another type under item_avatar_frame
      // throws ClassCastException here instead of reaching the null check. The same holds for each
      // typed lookup below.
      SimpleDraweeView itemAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarFrame == null) {
        break missingId;
      }

      id = R.id.item_ward;
      ImageView itemWard = ViewBindings.findChildViewById(rootView, id);
      if (itemWard == null) {
        break missingId;
      }

      id = R.id.item_nickname;
      TextView itemNickname = ViewBindings.findChildViewById(rootView, id);
      if (itemNickname == null) {
        break missingId;
      }

      id = R.id.item_sex;
      ImageView itemSex = ViewBindings.findChildViewById(rootView, id);
      if (itemSex == null) {
        break missingId;
      }

      id = R.id.item_level;
      // item_level must resolve to a StrokeTextView, not only a TextView, for the assignment's
      // cast to pass.
      StrokeTextView itemLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemLevel == null) {
        break missingId;
      }

      id = R.id.rich_level;
      ImageView richLevel = ViewBindings.findChildViewById(rootView, id);
      if (richLevel == null) {
        break missingId;
      }

      id = R.id.item_noble;
      ImageView itemNoble = ViewBindings.findChildViewById(rootView, id);
      if (itemNoble == null) {
        break missingId;
      }

      id = R.id.noble_image;
      ImageView nobleImage = ViewBindings.findChildViewById(rootView, id);
      if (nobleImage == null) {
        break missingId;
      }

      id = R.id.item_shouhu;
      ImageView itemShouhu = ViewBindings.findChildViewById(rootView, id);
      if (itemShouhu == null) {
        break missingId;
      }

      id = R.id.item_xinai;
      ImageView itemXinai = ViewBindings.findChildViewById(rootView, id);
      if (itemXinai == null) {
        break missingId;
      }

      id = R.id.meng_xin;
      ImageView mengXin = ViewBindings.findChildViewById(rootView, id);
      if (mengXin == null) {
        break missingId;
      }

      id = R.id.item_expstage;
      ImageView itemExpstage = ViewBindings.findChildViewById(rootView, id);
      if (itemExpstage == null) {
        break missingId;
      }

      id = R.id.item_incomestage;
      ImageView itemIncomestage = ViewBindings.findChildViewById(rootView, id);
      if (itemIncomestage == null) {
        break missingId;
      }

      // The club group, item_club_bg, item_club_level and item_club_name, is checked as three
      // separate required views.
      id = R.id.item_club_bg;
      ImageView itemClubBg = ViewBindings.findChildViewById(rootView, id);
      if (itemClubBg == null) {
        break missingId;
      }

      id = R.id.item_club_level;
      TextView itemClubLevel = ViewBindings.findChildViewById(rootView, id);
      if (itemClubLevel == null) {
        break missingId;
      }

      id = R.id.item_club_name;
      TextView itemClubName = ViewBindings.findChildViewById(rootView, id);
      if (itemClubName == null) {
        break missingId;
      }

      id = R.id.item_protect;
      ImageView itemProtect = ViewBindings.findChildViewById(rootView, id);
      if (itemProtect == null) {
        break missingId;
      }

      id = R.id.item_protect_text;
      TextView itemProtectText = ViewBindings.findChildViewById(rootView, id);
      if (itemProtectText == null) {
        break missingId;
      }

      id = R.id.item_hiden;
      ImageView itemHiden = ViewBindings.findChildViewById(rootView, id);
      if (itemHiden == null) {
        break missingId;
      }

      id = R.id.item_team;
      ImageView itemTeam = ViewBindings.findChildViewById(rootView, id);
      if (itemTeam == null) {
        break missingId;
      }

      id = R.id.item_flowlayout;
      // item_flowlayout is looked up as a LinearLayout, so the layout must declare a LinearLayout
      // or a subclass under this ID.
      LinearLayout itemFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (itemFlowlayout == null) {
        break missingId;
      }

      id = R.id.item_content_layout_bg;
      LinearLayout itemContentLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (itemContentLayoutBg == null) {
        break missingId;
      }

      // item_content is the last lookup; getting past it means all 25 children were found.
      id = R.id.item_content;
      TextView itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      // The cast to ConstraintLayout throws ClassCastException if the inflated root is another
      // type. Arguments follow the fields' declaration order.
      return new ItemChatmsgImageBinding((ConstraintLayout) rootView, itemAvatar, itemAvatarBg, itemAvatarFrame, itemWard, itemNickname, itemSex, itemLevel, richLevel, itemNoble, nobleImage, itemShouhu, itemXinai, mengXin, itemExpstage, itemIncomestage, itemClubBg, itemClubLevel, itemClubName, itemProtect, itemProtectText, itemHiden, itemTeam, itemFlowlayout, itemContentLayoutBg, itemContent);
    }
    // Reached only after a break; getResourceName turns the numeric id into a full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
