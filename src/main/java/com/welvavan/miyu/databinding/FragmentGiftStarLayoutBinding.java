/*
 * Binds the views of the fragment_gift_star_layout resource to typed fields, so callers reach them
 * without their own id lookups. Either inflate overload inflates the layout and hands its root to
 * bind. bind finds seven child views by id and either builds the binding or throws, naming the
 * first id it could not find. The fields are final and set once in the private constructor, so a
 * binding can only be made through inflate or bind.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.welvavan.miyu.R;

public final class FragmentGiftStarLayoutBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the passed view to ConstraintLayout before
   * storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonSendGift;

  @NonNull
  public final ConstraintLayout giftLayoutBottom;

  @NonNull
  public final TextView giftLayoutNumberText;

  @NonNull
  public final RecyclerView giftLayoutRecycler;

  @NonNull
  public final ViewPager giftViewpager;

  @NonNull
  public final LinearLayout layoutScrBottom;

  @NonNull
  public final ImageView tishiyu;

  private FragmentGiftStarLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView buttonSendGift, @NonNull ConstraintLayout giftLayoutBottom,
      @NonNull TextView giftLayoutNumberText, @NonNull RecyclerView giftLayoutRecycler,
      @NonNull ViewPager giftViewpager, @NonNull LinearLayout layoutScrBottom,
      @NonNull ImageView tishiyu) {
    this.rootView = rootView;
    this.buttonSendGift = buttonSendGift;
    this.giftLayoutBottom = giftLayoutBottom;
    this.giftLayoutNumberText = giftLayoutNumberText;
    this.giftLayoutRecycler = giftLayoutRecycler;
    this.giftViewpager = giftViewpager;
    this.layoutScrBottom = layoutScrBottom;
    this.tishiyu = tishiyu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftStarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is not attached
    // to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftStarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, because with true LayoutInflater returns the
    // parent instead of the layout root, and bind needs the root itself; the parent is still used
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.fragment_gift_star_layout, parent, false);
    // When attachToParent is true, parent must be non-null or this call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftStarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error names the first missing view.
    int id;
    // Any break out of this labeled block skips the return and falls through to the error path,
    // with id still holding the lookup that failed.
    missingId: {
      id = R.id.button_send_gift;
      TextView buttonSendGift = ViewBindings.findChildViewById(rootView, id);
      if (buttonSendGift == null) {
        break missingId;
      }

      id = R.id.gift_layout_bottom;
      ConstraintLayout giftLayoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutBottom == null) {
        break missingId;
      }

      id = R.id.gift_layout_number_text;
      TextView giftLayoutNumberText = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutNumberText == null) {
        break missingId;
      }

      id = R.id.gift_layout_recycler;
      RecyclerView giftLayoutRecycler = ViewBindings.findChildViewById(rootView, id);
      if (giftLayoutRecycler == null) {
        break missingId;
      }

      id = R.id.gift_viewpager;
      ViewPager giftViewpager = ViewBindings.findChildViewById(rootView, id);
      if (giftViewpager == null) {
        break missingId;
      }

      id = R.id.layout_scr_bottom;
      LinearLayout layoutScrBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutScrBottom == null) {
        break missingId;
      }

      id = R.id.tishiyu;
      ImageView tishiyu = ViewBindings.findChildViewById(rootView, id);
      if (tishiyu == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a ConstraintLayout.
      return new FragmentGiftStarLayoutBinding((ConstraintLayout) rootView, buttonSendGift,
          giftLayoutBottom, giftLayoutNumberText, giftLayoutRecycler, giftViewpager,
          layoutScrBottom, tishiyu);
    }
    // getResourceName turns the numeric id into its full package:type/name form for the message,
    // and the method throws rather than return a binding with null fields.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
