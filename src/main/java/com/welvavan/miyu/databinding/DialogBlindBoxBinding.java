/*
 * Holds typed references to the views of the dialog_blind_box layout, so callers can reach them
 * without their own findViewById calls. Callers either inflate the layout through one of the two
 * inflate methods, which hand the new view tree to bind, or call bind directly on a tree inflated
 * elsewhere. bind looks up all 64 child views by id in a fixed order. It stops and throws at the
 * first one it cannot find; otherwise it passes every view plus the root to the private
 * constructor. The result is an immutable holder whose public fields are set once and stay
 * non-null for the life of the instance.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.CustomGradientTextView;

/**
 * Implementing ViewBinding lets generic code reach the top-level view through getRoot without
 * knowing this class's fields.
 */
public final class DialogBlindBoxBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed only through getRoot, and it is typed
   * as ConstraintLayout because bind casts the root to that class before construction.
   */
  private final ConstraintLayout rootView;

  /**
   * Every public field is final and assigned once in the constructor. bind throws before
   * constructing whenever any lookup returns null, so none of these fields is ever null on a built
   * instance.
   */
  public final TextView bag;

  /**
   * Typed as plain View, like the click and today-background slots of each box, so only View-level
   * methods such as visibility or click listeners are available without a cast.
   */
  public final View bagRed;

  /**
   * First of three parallel groups of 17 views each. box2 and box3 repeat the same slots in the
   * same order with the same types.
   */
  public final ImageView box1;

  public final ImageView box1Bg;

  /**
   * A plain View slot, so the layout may use any view class under this id without changing the
   * binding.
   */
  public final View box1Click;

  public final ImageView box1Image1;

  public final ImageView box1Image2;

  public final ImageView box1Image3;

  public final ImageView box1Image4;

  public final ImageView box1Info;

  public final TextView box1InfoPrice;

  public final TextView box1InfoTitle;

  /**
   * Each box has two separate RecyclerView slots, this one and box1TodayRecyclerView. Each needs
   * its own adapter and layout manager before it shows any items.
   */
  public final RecyclerView box1Recyclerview;

  public final ImageView box1TintImage;

  public final TextView box1TintText;

  public final View box1TodayBg;

  public final RecyclerView box1TodayRecyclerView;

  public final TextView box1TodayTitle;

  /**
   * SimpleDraweeView comes from the Fresco library, so images for this slot are loaded through
   * Fresco, for example setImageURI or a drawee controller, rather than through plain ImageView
   * setters.
   */
  public final SimpleDraweeView box1Webp;

  public final ImageView box2;

  public final ImageView box2Bg;

  public final View box2Click;

  public final ImageView box2Image1;

  public final ImageView box2Image2;

  public final ImageView box2Image3;

  public final ImageView box2Image4;

  public final ImageView box2Info;

  public final TextView box2InfoPrice;

  public final TextView box2InfoTitle;

  public final RecyclerView box2Recyclerview;

  public final ImageView box2TintImage;

  public final TextView box2TintText;

  public final View box2TodayBg;

  public final RecyclerView box2TodayRecyclerView;

  public final TextView box2TodayTitle;

  public final SimpleDraweeView box2Webp;

  public final ImageView box3;

  public final ImageView box3Bg;

  public final View box3Click;

  public final ImageView box3Image1;

  public final ImageView box3Image2;

  public final ImageView box3Image3;

  public final ImageView box3Image4;

  public final ImageView box3Info;

  public final TextView box3InfoPrice;

  public final TextView box3InfoTitle;

  public final RecyclerView box3Recyclerview;

  public final ImageView box3TintImage;

  public final TextView box3TintText;

  public final View box3TodayBg;

  public final RecyclerView box3TodayRecyclerView;

  public final TextView box3TodayTitle;

  public final SimpleDraweeView box3Webp;

  public final ImageView hideGiftImage1;

  public final ImageView hideGiftImage2;

  public final ImageView hideGiftImageBg1;

  public final ImageView hideGiftImageBg2;

  /**
   * Typed to the project class CustomGradientTextView. If the layout puts a view of another class
   * under hide_gift_text1, bind fails with ClassCastException at that lookup instead of returning
   * null.
   */
  public final CustomGradientTextView hideGiftText1;

  public final CustomGradientTextView hideGiftText2;

  public final ImageView image;

  /**
   * The only LinearLayout in the binding. It is exposed as the container itself, so children added
   * to it at runtime do not appear as fields here.
   */
  public final LinearLayout linearlayoutRecharge;

  public final TextView money;

  public final TextView record;

  public final TextView rule;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null. It
   * takes the root followed by the 64 views, in exactly the order the public fields are declared.
   */
  private DialogBlindBoxBinding(ConstraintLayout rootView, TextView bag, View bagRed,
      ImageView box1, ImageView box1Bg, View box1Click, ImageView box1Image1,
      ImageView box1Image2, ImageView box1Image3, ImageView box1Image4, ImageView box1Info,
      TextView box1InfoPrice, TextView box1InfoTitle, RecyclerView box1Recyclerview,
      ImageView box1TintImage, TextView box1TintText, View box1TodayBg,
      RecyclerView box1TodayRecyclerView, TextView box1TodayTitle, SimpleDraweeView box1Webp,
      ImageView box2, ImageView box2Bg, View box2Click, ImageView box2Image1,
      ImageView box2Image2, ImageView box2Image3, ImageView box2Image4, ImageView box2Info,
      TextView box2InfoPrice, TextView box2InfoTitle, RecyclerView box2Recyclerview,
      ImageView box2TintImage, TextView box2TintText, View box2TodayBg,
      RecyclerView box2TodayRecyclerView, TextView box2TodayTitle, SimpleDraweeView box2Webp,
      ImageView box3, ImageView box3Bg, View box3Click, ImageView box3Image1,
      ImageView box3Image2, ImageView box3Image3, ImageView box3Image4, ImageView box3Info,
      TextView box3InfoPrice, TextView box3InfoTitle, RecyclerView box3Recyclerview,
      ImageView box3TintImage, TextView box3TintText, View box3TodayBg,
      RecyclerView box3TodayRecyclerView, TextView box3TodayTitle, SimpleDraweeView box3Webp,
      ImageView hideGiftImage1, ImageView hideGiftImage2, ImageView hideGiftImageBg1,
      ImageView hideGiftImageBg2, CustomGradientTextView hideGiftText1,
      CustomGradientTextView hideGiftText2, ImageView image, LinearLayout linearlayoutRecharge,
      TextView money, TextView record, TextView rule) {
    // Plain assignments with no checks of their own; the non-null rule is enforced entirely by
    // bind before this constructor runs.
    this.rootView = rootView;
    this.bag = bag;
    this.bagRed = bagRed;
    this.box1 = box1;
    this.box1Bg = box1Bg;
    this.box1Click = box1Click;
    this.box1Image1 = box1Image1;
    this.box1Image2 = box1Image2;
    this.box1Image3 = box1Image3;
    this.box1Image4 = box1Image4;
    this.box1Info = box1Info;
    this.box1InfoPrice = box1InfoPrice;
    this.box1InfoTitle = box1InfoTitle;
    this.box1Recyclerview = box1Recyclerview;
    this.box1TintImage = box1TintImage;
    this.box1TintText = box1TintText;
    this.box1TodayBg = box1TodayBg;
    this.box1TodayRecyclerView = box1TodayRecyclerView;
    this.box1TodayTitle = box1TodayTitle;
    this.box1Webp = box1Webp;
    this.box2 = box2;
    this.box2Bg = box2Bg;
    this.box2Click = box2Click;
    this.box2Image1 = box2Image1;
    this.box2Image2 = box2Image2;
    this.box2Image3 = box2Image3;
    this.box2Image4 = box2Image4;
    this.box2Info = box2Info;
    this.box2InfoPrice = box2InfoPrice;
    this.box2InfoTitle = box2InfoTitle;
    this.box2Recyclerview = box2Recyclerview;
    this.box2TintImage = box2TintImage;
    this.box2TintText = box2TintText;
    this.box2TodayBg = box2TodayBg;
    this.box2TodayRecyclerView = box2TodayRecyclerView;
    this.box2TodayTitle = box2TodayTitle;
    this.box2Webp = box2Webp;
    this.box3 = box3;
    this.box3Bg = box3Bg;
    this.box3Click = box3Click;
    this.box3Image1 = box3Image1;
    this.box3Image2 = box3Image2;
    this.box3Image3 = box3Image3;
    this.box3Image4 = box3Image4;
    this.box3Info = box3Info;
    this.box3InfoPrice = box3InfoPrice;
    this.box3InfoTitle = box3InfoTitle;
    this.box3Recyclerview = box3Recyclerview;
    this.box3TintImage = box3TintImage;
    this.box3TintText = box3TintText;
    this.box3TodayBg = box3TodayBg;
    this.box3TodayRecyclerView = box3TodayRecyclerView;
    this.box3TodayTitle = box3TodayTitle;
    this.box3Webp = box3Webp;
    this.hideGiftImage1 = hideGiftImage1;
    this.hideGiftImage2 = hideGiftImage2;
    this.hideGiftImageBg1 = hideGiftImageBg1;
    this.hideGiftImageBg2 = hideGiftImageBg2;
    this.hideGiftText1 = hideGiftText1;
    this.hideGiftText2 = hideGiftText2;
    this.image = image;
    this.linearlayoutRecharge = linearlayoutRecharge;
    this.money = money;
    this.record = record;
    this.rule = rule;
  }

  /**
   * Returns the same root object on every call; nothing is inflated or looked up here.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for the three-argument form with no parent and no attach. The root is inflated
   * without layout parameters generated by a parent container and is left detached for the caller
   * to place.
   */
  @NonNull
  public static DialogBlindBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. In both cases the binding's root is the
   * freshly inflated view, never the parent.
   */
  @NonNull
  public static DialogBlindBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach fixed to false lets a non-null parent supply layout parameters while
    // keeping the returned View the layout root. Inflating with true would return the parent
    // instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.dialog_blind_box, parent, false);
    // Attaching is done by hand here instead. Passing attachToParent true with a null parent fails
    // at addView with NullPointerException, so that combination needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if bind throws for a missing view, the root has already been
    // added to the parent.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a ConstraintLayout holding all 64 ids. It
   * does not inflate anything, and it is the only path that creates a binding.
   */
  @NonNull
  public static DialogBlindBoxBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // The labeled block acts as a forward jump: any failed lookup breaks straight to the error
    // code after the block and skips the constructor call. id is declared outside the block, so
    // its last value is still readable there.
    missingId: {
      // Lookups run in field order, so when several views are missing, only the earliest in this
      // sequence is reported. Supplying that view and binding again may then report the next one.
      id = R.id.bag;
      // findChildViewById returns null when no view with this id exists under rootView, and the
      // typed local narrows the found view to the declared class.
      TextView bag = ViewBindings.findChildViewById(rootView, id);
      if (bag == null) {
        break missingId;
      }

      // Looked up as plain View, so any view class under bag_red satisfies this check.
      id = R.id.bag_red;
      View bagRed = ViewBindings.findChildViewById(rootView, id);
      if (bagRed == null) {
        break missingId;
      }

      id = R.id.box_1;
      ImageView box1 = ViewBindings.findChildViewById(rootView, id);
      if (box1 == null) {
        break missingId;
      }

      id = R.id.box_1_bg;
      ImageView box1Bg = ViewBindings.findChildViewById(rootView, id);
      if (box1Bg == null) {
        break missingId;
      }

      id = R.id.box_1_click;
      View box1Click = ViewBindings.findChildViewById(rootView, id);
      if (box1Click == null) {
        break missingId;
      }

      id = R.id.box_1_image_1;
      ImageView box1Image1 = ViewBindings.findChildViewById(rootView, id);
      if (box1Image1 == null) {
        break missingId;
      }

      id = R.id.box_1_image_2;
      ImageView box1Image2 = ViewBindings.findChildViewById(rootView, id);
      if (box1Image2 == null) {
        break missingId;
      }

      id = R.id.box_1_image_3;
      ImageView box1Image3 = ViewBindings.findChildViewById(rootView, id);
      if (box1Image3 == null) {
        break missingId;
      }

      id = R.id.box_1_image_4;
      ImageView box1Image4 = ViewBindings.findChildViewById(rootView, id);
      if (box1Image4 == null) {
        break missingId;
      }

      id = R.id.box_1_info;
      ImageView box1Info = ViewBindings.findChildViewById(rootView, id);
      if (box1Info == null) {
        break missingId;
      }

      id = R.id.box_1_info_price;
      TextView box1InfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (box1InfoPrice == null) {
        break missingId;
      }

      id = R.id.box_1_info_title;
      TextView box1InfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (box1InfoTitle == null) {
        break missingId;
      }

      id = R.id.box_1_recyclerview;
      RecyclerView box1Recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (box1Recyclerview == null) {
        break missingId;
      }

      id = R.id.box_1_tint_image;
      ImageView box1TintImage = ViewBindings.findChildViewById(rootView, id);
      if (box1TintImage == null) {
        break missingId;
      }

      id = R.id.box_1_tint_text;
      TextView box1TintText = ViewBindings.findChildViewById(rootView, id);
      if (box1TintText == null) {
        break missingId;
      }

      id = R.id.box_1_today_bg;
      View box1TodayBg = ViewBindings.findChildViewById(rootView, id);
      if (box1TodayBg == null) {
        break missingId;
      }

      id = R.id.box_1_today_recycler_view;
      RecyclerView box1TodayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (box1TodayRecyclerView == null) {
        break missingId;
      }

      id = R.id.box_1_today_title;
      TextView box1TodayTitle = ViewBindings.findChildViewById(rootView, id);
      if (box1TodayTitle == null) {
        break missingId;
      }

      id = R.id.box_1_webp;
      SimpleDraweeView box1Webp = ViewBindings.findChildViewById(rootView, id);
      if (box1Webp == null) {
        break missingId;
      }

      // The same 17 lookups now repeat for box 2 and then box 3. A slot added to one group must
      // appear in the field list, the constructor and this chain in matching positions.
      id = R.id.box_2;
      ImageView box2 = ViewBindings.findChildViewById(rootView, id);
      if (box2 == null) {
        break missingId;
      }

      id = R.id.box_2_bg;
      ImageView box2Bg = ViewBindings.findChildViewById(rootView, id);
      if (box2Bg == null) {
        break missingId;
      }

      id = R.id.box_2_click;
      View box2Click = ViewBindings.findChildViewById(rootView, id);
      if (box2Click == null) {
        break missingId;
      }

      id = R.id.box_2_image_1;
      ImageView box2Image1 = ViewBindings.findChildViewById(rootView, id);
      if (box2Image1 == null) {
        break missingId;
      }

      id = R.id.box_2_image_2;
      ImageView box2Image2 = ViewBindings.findChildViewById(rootView, id);
      if (box2Image2 == null) {
        break missingId;
      }

      id = R.id.box_2_image_3;
      ImageView box2Image3 = ViewBindings.findChildViewById(rootView, id);
      if (box2Image3 == null) {
        break missingId;
      }

      id = R.id.box_2_image_4;
      ImageView box2Image4 = ViewBindings.findChildViewById(rootView, id);
      if (box2Image4 == null) {
        break missingId;
      }

      id = R.id.box_2_info;
      ImageView box2Info = ViewBindings.findChildViewById(rootView, id);
      if (box2Info == null) {
        break missingId;
      }

      id = R.id.box_2_info_price;
      TextView box2InfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (box2InfoPrice == null) {
        break missingId;
      }

      id = R.id.box_2_info_title;
      TextView box2InfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (box2InfoTitle == null) {
        break missingId;
      }

      id = R.id.box_2_recyclerview;
      RecyclerView box2Recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (box2Recyclerview == null) {
        break missingId;
      }

      id = R.id.box_2_tint_image;
      ImageView box2TintImage = ViewBindings.findChildViewById(rootView, id);
      if (box2TintImage == null) {
        break missingId;
      }

      id = R.id.box_2_tint_text;
      TextView box2TintText = ViewBindings.findChildViewById(rootView, id);
      if (box2TintText == null) {
        break missingId;
      }

      id = R.id.box_2_today_bg;
      View box2TodayBg = ViewBindings.findChildViewById(rootView, id);
      if (box2TodayBg == null) {
        break missingId;
      }

      id = R.id.box_2_today_recycler_view;
      RecyclerView box2TodayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (box2TodayRecyclerView == null) {
        break missingId;
      }

      id = R.id.box_2_today_title;
      TextView box2TodayTitle = ViewBindings.findChildViewById(rootView, id);
      if (box2TodayTitle == null) {
        break missingId;
      }

      id = R.id.box_2_webp;
      SimpleDraweeView box2Webp = ViewBindings.findChildViewById(rootView, id);
      if (box2Webp == null) {
        break missingId;
      }

      id = R.id.box_3;
      ImageView box3 = ViewBindings.findChildViewById(rootView, id);
      if (box3 == null) {
        break missingId;
      }

      id = R.id.box_3_bg;
      ImageView box3Bg = ViewBindings.findChildViewById(rootView, id);
      if (box3Bg == null) {
        break missingId;
      }

      id = R.id.box_3_click;
      View box3Click = ViewBindings.findChildViewById(rootView, id);
      if (box3Click == null) {
        break missingId;
      }

      id = R.id.box_3_image_1;
      ImageView box3Image1 = ViewBindings.findChildViewById(rootView, id);
      if (box3Image1 == null) {
        break missingId;
      }

      id = R.id.box_3_image_2;
      ImageView box3Image2 = ViewBindings.findChildViewById(rootView, id);
      if (box3Image2 == null) {
        break missingId;
      }

      id = R.id.box_3_image_3;
      ImageView box3Image3 = ViewBindings.findChildViewById(rootView, id);
      if (box3Image3 == null) {
        break missingId;
      }

      id = R.id.box_3_image_4;
      ImageView box3Image4 = ViewBindings.findChildViewById(rootView, id);
      if (box3Image4 == null) {
        break missingId;
      }

      id = R.id.box_3_info;
      ImageView box3Info = ViewBindings.findChildViewById(rootView, id);
      if (box3Info == null) {
        break missingId;
      }

      id = R.id.box_3_info_price;
      TextView box3InfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (box3InfoPrice == null) {
        break missingId;
      }

      id = R.id.box_3_info_title;
      TextView box3InfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (box3InfoTitle == null) {
        break missingId;
      }

      id = R.id.box_3_recyclerview;
      RecyclerView box3Recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (box3Recyclerview == null) {
        break missingId;
      }

      id = R.id.box_3_tint_image;
      ImageView box3TintImage = ViewBindings.findChildViewById(rootView, id);
      if (box3TintImage == null) {
        break missingId;
      }

      id = R.id.box_3_tint_text;
      TextView box3TintText = ViewBindings.findChildViewById(rootView, id);
      if (box3TintText == null) {
        break missingId;
      }

      id = R.id.box_3_today_bg;
      View box3TodayBg = ViewBindings.findChildViewById(rootView, id);
      if (box3TodayBg == null) {
        break missingId;
      }

      id = R.id.box_3_today_recycler_view;
      RecyclerView box3TodayRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (box3TodayRecyclerView == null) {
        break missingId;
      }

      id = R.id.box_3_today_title;
      TextView box3TodayTitle = ViewBindings.findChildViewById(rootView, id);
      if (box3TodayTitle == null) {
        break missingId;
      }

      id = R.id.box_3_webp;
      SimpleDraweeView box3Webp = ViewBindings.findChildViewById(rootView, id);
      if (box3Webp == null) {
        break missingId;
      }

      // The remaining lookups cover views outside the three box groups. They use the same null
      // check, so a missing one still aborts the whole bind.
      id = R.id.hide_gift_image1;
      ImageView hideGiftImage1 = ViewBindings.findChildViewById(rootView, id);
      if (hideGiftImage1 == null) {
        break missingId;
      }

      id = R.id.hide_gift_image2;
      ImageView hideGiftImage2 = ViewBindings.findChildViewById(rootView, id);
      if (hideGiftImage2 == null) {
        break missingId;
      }

      id = R.id.hide_gift_image_bg1;
      ImageView hideGiftImageBg1 = ViewBindings.findChildViewById(rootView, id);
      if (hideGiftImageBg1 == null) {
        break missingId;
      }

      id = R.id.hide_gift_image_bg2;
      ImageView hideGiftImageBg2 = ViewBindings.findChildViewById(rootView, id);
      if (hideGiftImageBg2 == null) {
        break missingId;
      }

      id = R.id.hide_gift_text1;
      CustomGradientTextView hideGiftText1 = ViewBindings.findChildViewById(rootView, id);
      if (hideGiftText1 == null) {
        break missingId;
      }

      id = R.id.hide_gift_text2;
      CustomGradientTextView hideGiftText2 = ViewBindings.findChildViewById(rootView, id);
      if (hideGiftText2 == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.linearlayout_recharge;
      LinearLayout linearlayoutRecharge = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutRecharge == null) {
        break missingId;
      }

      id = R.id.money;
      TextView money = ViewBindings.findChildViewById(rootView, id);
      if (money == null) {
        break missingId;
      }

      id = R.id.record;
      TextView record = ViewBindings.findChildViewById(rootView, id);
      if (record == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
      // Arguments are positional and many share a type, so swapping two ImageView or TextView
      // arguments still compiles but wires fields to the wrong views; keep this list in step with
      // the constructor.
      return new DialogBlindBoxBinding((ConstraintLayout) rootView, bag, bagRed, box1, box1Bg,
          box1Click, box1Image1, box1Image2, box1Image3, box1Image4, box1Info, box1InfoPrice,
          box1InfoTitle, box1Recyclerview, box1TintImage, box1TintText, box1TodayBg,
          box1TodayRecyclerView, box1TodayTitle, box1Webp, box2, box2Bg, box2Click, box2Image1,
          box2Image2, box2Image3, box2Image4, box2Info, box2InfoPrice, box2InfoTitle,
          box2Recyclerview, box2TintImage, box2TintText, box2TodayBg, box2TodayRecyclerView,
          box2TodayTitle, box2Webp, box3, box3Bg, box3Click, box3Image1, box3Image2, box3Image3,
          box3Image4, box3Info, box3InfoPrice, box3InfoTitle, box3Recyclerview, box3TintImage,
          box3TintText, box3TodayBg, box3TodayRecyclerView, box3TodayTitle, box3Webp, hideGiftImage1,
          hideGiftImage2, hideGiftImageBg1, hideGiftImageBg2, hideGiftText1, hideGiftText2, image,
          linearlayoutRecharge, money, record, rule);
    }
    // Reached only through a break, with id holding the first missing view's id, which
    // getResourceName turns into the full resource name. For example, with box_2_bg absent, the 20
    // earlier lookups succeed, id is R.id.box_2_bg, and the message ends in id/box_2_bg.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException rather than a dedicated type, so callers cannot tell
    // it from other null errors by type alone; only the message names the missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
