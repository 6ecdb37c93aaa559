/*
 * Binds the views of the activity_homepage layout to typed fields, so callers can reach them
 * without their own lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an existing root view straight to bind. bind looks up
 * each required child by resource ID in a fixed order and wraps the homepage_bottom and seat_1 to
 * seat_4 children in their own binding classes. It then hands everything to the private
 * constructor. If any lookup returns null, bind throws instead of returning a partly filled
 * object, so every field of a returned instance is set.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.chip.ChipGroup;
import com.lcodecore.extextview.ExpandTextView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.StrokeTextView;
import com.welvavan.miyu.chat.modules.chatroom.widget.videogift.VideoEffectView;

/**
 * Instances come only from bind, since the constructor is private. Each instance holds final
 * references to the root ConstraintLayout and to every child it found, so keeping a binding alive
 * keeps that whole view tree reachable as well.
 */
public final class ActivityHomepageBinding implements ViewBinding {
  /**
   * The root that bind received, cast to ConstraintLayout. It stays private and is exposed only
   * through getRoot, unlike the child fields, which are public.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is assigned once in the constructor and never reassigned. bind passes
   * only views that passed a null check, so the NonNull annotations hold for any instance it
   * returns. The same holds for the nested bindings built from those views.
   */
  @NonNull
  public final SimpleDraweeView audioAni;

  @NonNull
  public final LinearLayout audioLayout;

  /**
   * Declared as plain View, so whatever class the layout uses under audio_line is accepted without
   * a type check. The other View-typed fields work the same way, such as the avatar background
   * views and line4 to line13.
   */
  @NonNull
  public final View audioLine;

  @NonNull
  public final TextView audioModify;

  @NonNull
  public final ImageView audioStart;

  @NonNull
  public final TextView audioTime;

  @NonNull
  public final SimpleDraweeView btnSign;

  @NonNull
  public final ImageView copyHomepageId;

  /**
   * Typed as the ConstraintLayout Guideline class. The view under R.id.guideline must be that
   * class or a subclass, or the assignment in bind fails with a ClassCastException before the null
   * check is reached.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView homepageAge;

  @NonNull
  public final LinearLayout homepageAudioLayout;

  @NonNull
  public final ImageView homepageAvatar;

  @NonNull
  public final View homepageAvatarBg;

  @NonNull
  public final ImageView homepageAvatarBlock;

  @NonNull
  public final View homepageAvatarBlockBg;

  @NonNull
  public final ImageView homepageBack;

  @NonNull
  public final ImageView homepageBg;

  /**
   * Holds a nested binding rather than a view. bind finds the homepage_bottom view and passes it
   * to HomepageBottomBinding.bind, and callers reach that included layout's children through this
   * object instead of looking them up again.
   */
  @NonNull
  public final HomepageBottomBinding homepageBottom;

  @NonNull
  public final ImageView homepageClubBg;

  @NonNull
  public final TextView homepageClubLevel;

  @NonNull
  public final TextView homepageClubName;

  @NonNull
  public final LinearLayout homepageClubProtectLayout;

  @NonNull
  public final ImageView homepageDynamicArrow;

  @NonNull
  public final ImageView homepageDynamicImage1;

  @NonNull
  public final ImageView homepageDynamicImage2;

  @NonNull
  public final ImageView homepageDynamicImage3;

  @NonNull
  public final ImageView homepageDynamicImage4;

  @NonNull
  public final ConstraintLayout homepageDynamicLayout;

  @NonNull
  public final TextView homepageDynamicNoData;

  @NonNull
  public final ConstraintLayout homepageDynamicNoDataLayout;

  @NonNull
  public final TextView homepageDynamicNoDataTitle;

  @NonNull
  public final TextView homepageDynamicTitle;

  @NonNull
  public final ConstraintLayout homepageDynamicTitleLayout;

  @NonNull
  public final ImageView homepageEditMore;

  @NonNull
  public final TextView homepageFansCount;

  @NonNull
  public final LinearLayout homepageFansLayout;

  @NonNull
  public final TextView homepageFavCount;

  @NonNull
  public final LinearLayout homepageFavListLayout;

  @NonNull
  public final ConstraintLayout homepageGiftLayout;

  @NonNull
  public final TextView homepageGiftTitle;

  @NonNull
  public final TextView homepageHeight;

  @NonNull
  public final LinearLayout homepageHwjLayout;

  @NonNull
  public final TextView homepageId;

  @NonNull
  public final SimpleDraweeView homepageInRoomAni;

  @NonNull
  public final ImageView homepageInRoomAvatar;

  @NonNull
  public final View homepageInRoomAvatarBg;

  @NonNull
  public final TextView homepageInRoomNickname;

  @NonNull
  public final TextView homepageInRoomText;

  @NonNull
  public final TextView homepageJob;

  /**
   * Only the ChipGroup itself is bound here; no chips are added by this class. Whatever the layout
   * declares under homepage_label is what callers start with.
   */
  @NonNull
  public final ChipGroup homepageLabel;

  @NonNull
  public final HorizontalScrollView homepageLabelLayout;

  @NonNull
  public final TextView homepageLastOnline;

  /**
   * StrokeTextView is a class of this app. The view under homepage_live_level must be that class
   * or a subclass for the cast in bind to succeed, and the same holds for homepageWealthLevel.
   */
  @NonNull
  public final StrokeTextView homepageLiveLevel;

  @NonNull
  public final TextView homepageLocation;

  @NonNull
  public final ConstraintLayout homepageMusicLayout;

  @NonNull
  public final TextView homepageMusicTitle;

  @NonNull
  public final TextView homepageNickname;

  @NonNull
  public final TextView homepageNicknameTop;

  @NonNull
  public final ImageView homepageNoble;

  @NonNull
  public final TextView homepageRemark;

  @NonNull
  public final TextView homepageRoom;

  /**
   * The scroll container is exposed like any other child, and no scroll listener or position is
   * set here.
   */
  @NonNull
  public final NestedScrollView homepageScrollView;

  /**
   * ExpandTextView is bound as found, and no text or expand state is applied by this class.
   */
  @NonNull
  public final ExpandTextView homepageSign;

  @NonNull
  public final TextView homepageStarSign;

  @NonNull
  public final TextView homepageToRoomText;

  @NonNull
  public final ConstraintLayout homepageTopLayout;

  @NonNull
  public final StrokeTextView homepageWealthLevel;

  @NonNull
  public final TextView homepageWeight;

  @NonNull
  public final SimpleDraweeView itemAvatarFrame;

  @NonNull
  public final ImageView itemProtect;

  @NonNull
  public final TextView itemProtectText;

  @NonNull
  public final SimpleDraweeView like;

  @NonNull
  public final View line12;

  @NonNull
  public final View line13;

  @NonNull
  public final View line4;

  @NonNull
  public final View line7;

  @NonNull
  public final View line9;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final TextView noAudio;

  /**
   * Bound as found; nothing about the VideoEffectView is configured or started here, so callers
   * drive it themselves.
   */
  @NonNull
  public final VideoEffectView petVideo;

  /**
   * Both RecyclerView fields are only located here. No adapter or layout manager is attached by
   * this class, so callers must set them before either list shows items.
   */
  @NonNull
  public final RecyclerView recyclerViewGiftWall;

  @NonNull
  public final RecyclerView recyclerViewMusic;

  /**
   * seat1 to seat4 each wrap a separate seat_N view in ItemIntimateViewBinding. The four share one
   * binding class but refer to distinct subtrees, so changing one seat's children leaves the
   * others untouched.
   */
  @NonNull
  public final ItemIntimateViewBinding seat1;

  @NonNull
  public final ItemIntimateViewBinding seat2;

  @NonNull
  public final ItemIntimateViewBinding seat3;

  @NonNull
  public final ItemIntimateViewBinding seat4;

  /**
   * This Space comes from androidx.legacy.widget, not android.widget. The view under
   * top_layout_margin8_line must be an instance of this class, and so must the view under
   * top_main_layout_line.
   */
  @NonNull
  public final Space topLayoutMargin8Line;

  @NonNull
  public final Space topMainLayoutLine;

  @NonNull
  public final ImageView userInfoBg;

  /**
   * Takes one argument per field, in field declaration order, and stores each unchanged. bind is
   * its only caller. A view added to the layout therefore has to be threaded through the field
   * list, this parameter list, the assignments and the argument list in bind, all at the same
   * position.
   */
  private ActivityHomepageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView audioAni, @NonNull LinearLayout audioLayout, @NonNull View audioLine,
      @NonNull TextView audioModify, @NonNull ImageView audioStart, @NonNull TextView audioTime,
      @NonNull SimpleDraweeView btnSign, @NonNull ImageView copyHomepageId,
      @NonNull Guideline guideline, @NonNull TextView homepageAge,
      @NonNull LinearLayout homepageAudioLayout, @NonNull ImageView homepageAvatar,
      @NonNull View homepageAvatarBg, @NonNull ImageView homepageAvatarBlock,
      @NonNull View homepageAvatarBlockBg, @NonNull ImageView homepageBack,
      @NonNull ImageView homepageBg, @NonNull HomepageBottomBinding homepageBottom,
      @NonNull ImageView homepageClubBg, @NonNull TextView homepageClubLevel,
      @NonNull TextView homepageClubName, @NonNull LinearLayout homepageClubProtectLayout,
      @NonNull ImageView homepageDynamicArrow, @NonNull ImageView homepageDynamicImage1,
      @NonNull ImageView homepageDynamicImage2, @NonNull ImageView homepageDynamicImage3,
      @NonNull ImageView homepageDynamicImage4,
      @NonNull ConstraintLayout homepageDynamicLayout, @NonNull TextView homepageDynamicNoData,
      @NonNull ConstraintLayout homepageDynamicNoDataLayout,
      @NonNull TextView homepageDynamicNoDataTitle, @NonNull TextView homepageDynamicTitle,
      @NonNull ConstraintLayout homepageDynamicTitleLayout, @NonNull ImageView homepageEditMore,
      @NonNull TextView homepageFansCount, @NonNull LinearLayout homepageFansLayout,
      @NonNull TextView homepageFavCount, @NonNull LinearLayout homepageFavListLayout,
      @NonNull ConstraintLayout homepageGiftLayout, @NonNull TextView homepageGiftTitle,
      @NonNull TextView homepageHeight, @NonNull LinearLayout homepageHwjLayout,
      @NonNull TextView homepageId, @NonNull SimpleDraweeView homepageInRoomAni,
      @NonNull ImageView homepageInRoomAvatar, @NonNull View homepageInRoomAvatarBg,
      @NonNull TextView homepageInRoomNickname, @NonNull TextView homepageInRoomText,
      @NonNull TextView homepageJob, @NonNull ChipGroup homepageLabel,
      @NonNull HorizontalScrollView homepageLabelLayout, @NonNull TextView homepageLastOnline,
      @NonNull StrokeTextView homepageLiveLevel, @NonNull TextView homepageLocation,
      @NonNull ConstraintLayout homepageMusicLayout, @NonNull TextView homepageMusicTitle,
      @NonNull TextView homepageNickname, @NonNull TextView homepageNicknameTop,
      @NonNull ImageView homepageNoble, @NonNull TextView homepageRemark,
      @NonNull TextView homepageRoom, @NonNull NestedScrollView homepageScrollView,
      @NonNull ExpandTextView homepageSign, @NonNull TextView homepageStarSign,
      @NonNull TextView homepageToRoomText, @NonNull ConstraintLayout homepageTopLayout,
      @NonNull StrokeTextView homepageWealthLevel, @NonNull TextView homepageWeight,
      @NonNull SimpleDraweeView itemAvatarFrame, @NonNull ImageView itemProtect,
      @NonNull TextView itemProtectText, @NonNull SimpleDraweeView like, @NonNull View line12,
      @NonNull View line13, @NonNull View line4, @NonNull View line7, @NonNull View line9,
      @NonNull ConstraintLayout mainLayout, @NonNull TextView noAudio,
      @NonNull VideoEffectView petVideo, @NonNull RecyclerView recyclerViewGiftWall,
      @NonNull RecyclerView recyclerViewMusic, @NonNull ItemIntimateViewBinding seat1,
      @NonNull ItemIntimateViewBinding seat2, @NonNull ItemIntimateViewBinding seat3,
      @NonNull ItemIntimateViewBinding seat4, @NonNull Space topLayoutMargin8Line,
      @NonNull Space topMainLayoutLine, @NonNull ImageView userInfoBg) {
    // The assignments below copy references without checking them. Non-null values are guaranteed
    // only because bind rejects nulls before it calls this constructor.
    this.rootView = rootView;
    this.audioAni = audioAni;
    this.audioLayout = audioLayout;
    this.audioLine = audioLine;
    this.audioModify = audioModify;
    this.audioStart = audioStart;
    this.audioTime = audioTime;
    this.btnSign = btnSign;
    this.copyHomepageId = copyHomepageId;
    this.guideline = guideline;
    this.homepageAge = homepageAge;
    this.homepageAudioLayout = homepageAudioLayout;
    this.homepageAvatar = homepageAvatar;
    this.homepageAvatarBg = homepageAvatarBg;
    this.homepageAvatarBlock = homepageAvatarBlock;
    this.homepageAvatarBlockBg = homepageAvatarBlockBg;
    this.homepageBack = homepageBack;
    this.homepageBg = homepageBg;
    // Receives the HomepageBottomBinding built in bind, not the raw homepage_bottom view.
    this.homepageBottom = homepageBottom;
    this.homepageClubBg = homepageClubBg;
    this.homepageClubLevel = homepageClubLevel;
    this.homepageClubName = homepageClubName;
    this.homepageClubProtectLayout = homepageClubProtectLayout;
    this.homepageDynamicArrow = homepageDynamicArrow;
    this.homepageDynamicImage1 = homepageDynamicImage1;
    this.homepageDynamicImage2 = homepageDynamicImage2;
    this.homepageDynamicImage3 = homepageDynamicImage3;
    this.homepageDynamicImage4 = homepageDynamicImage4;
    this.homepageDynamicLayout = homepageDynamicLayout;
    this.homepageDynamicNoData = homepageDynamicNoData;
    this.homepageDynamicNoDataLayout = homepageDynamicNoDataLayout;
    this.homepageDynamicNoDataTitle = homepageDynamicNoDataTitle;
    this.homepageDynamicTitle = homepageDynamicTitle;
    this.homepageDynamicTitleLayout = homepageDynamicTitleLayout;
    this.homepageEditMore = homepageEditMore;
    this.homepageFansCount = homepageFansCount;
    this.homepageFansLayout = homepageFansLayout;
    this.homepageFavCount = homepageFavCount;
    this.homepageFavListLayout = homepageFavListLayout;
    this.homepageGiftLayout = homepageGiftLayout;
    this.homepageGiftTitle = homepageGiftTitle;
    this.homepageHeight = homepageHeight;
    this.homepageHwjLayout = homepageHwjLayout;
    this.homepageId = homepageId;
    this.homepageInRoomAni = homepageInRoomAni;
    this.homepageInRoomAvatar = homepageInRoomAvatar;
    this.homepageInRoomAvatarBg = homepageInRoomAvatarBg;
    this.homepageInRoomNickname = homepageInRoomNickname;
    this.homepageInRoomText = homepageInRoomText;
    this.homepageJob = homepageJob;
    this.homepageLabel = homepageLabel;
    this.homepageLabelLayout = homepageLabelLayout;
    this.homepageLastOnline = homepageLastOnline;
    this.homepageLiveLevel = homepageLiveLevel;
    this.homepageLocation = homepageLocation;
    this.homepageMusicLayout = homepageMusicLayout;
    this.homepageMusicTitle = homepageMusicTitle;
    this.homepageNickname = homepageNickname;
    this.homepageNicknameTop = homepageNicknameTop;
    this.homepageNoble = homepageNoble;
    this.homepageRemark = homepageRemark;
    this.homepageRoom = homepageRoom;
    this.homepageScrollView = homepageScrollView;
    this.homepageSign = homepageSign;
    this.homepageStarSign = homepageStarSign;
    this.homepageToRoomText = homepageToRoomText;
    this.homepageTopLayout = homepageTopLayout;
    this.homepageWealthLevel = homepageWealthLevel;
    this.homepageWeight = homepageWeight;
    this.itemAvatarFrame = itemAvatarFrame;
    this.itemProtect = itemProtect;
    this.itemProtectText = itemProtectText;
    this.like = like;
    this.line12 = line12;
    this.line13 = line13;
    this.line4 = line4;
    this.line7 = line7;
    this.line9 = line9;
    this.mainLayout = mainLayout;
    this.noAudio = noAudio;
    this.petVideo = petVideo;
    this.recyclerViewGiftWall = recyclerViewGiftWall;
    this.recyclerViewMusic = recyclerViewMusic;
    // The four seat fields receive ItemIntimateViewBinding objects built in bind, one per seat_N
    // view, not the raw views.
    this.seat1 = seat1;
    this.seat2 = seat2;
    this.seat3 = seat3;
    this.seat4 = seat4;
    this.topLayoutMargin8Line = topLayoutMargin8Line;
    this.topMainLayoutLine = topMainLayoutLine;
    this.userInfoBg = userInfoBg;
  }

  /**
   * Satisfies ViewBinding by returning the same root object that bind received. No lookup or
   * inflation happens here, so repeated calls return the identical view.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment. With a null parent, LayoutInflater builds no
   * layout params from the root element's layout attributes, so the returned root has none until
   * some container adds it.
   */
  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent is handed to LayoutInflater even when attachToParent is false. This lets the
   * inflated root get layout params of the parent's type, built from the layout's root attributes.
   */
  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps LayoutInflater returning the layout's own root. With true it would
    // return parent instead, and bind would then search from parent and cast parent to
    // ConstraintLayout. Attachment is done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_homepage, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root has been added to parent. If bind throws for a missing view, the
    // inflated root remains a child of parent.
    return bind(root);
  }

  /**
   * Works on an already inflated tree. rootView must be a ConstraintLayout, and every required ID
   * must be found by findChildViewById under it. Each call builds a new binding object; nothing is
   * cached between calls.
   */
  @NonNull
  public static ActivityHomepageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one aborts with its ID.
    int id;
    // break missingId leaves this labeled block and skips the return at its end, landing on the
    // exception code after the block. Because id is set before each lookup, it still names the
    // view that failed. For example, if audio_ani and audio_layout are found but audio_line is
    // not, the third check breaks with id equal to R.id.audio_line, and the exception message
    // names that resource.
    missingId: {
      id = R.id.audio_ani;
      // findChildViewById returns null when it finds no view with this ID. Its generic result is
      // cast to SimpleDraweeView at this assignment, so a view of another class under this ID
      // throws ClassCastException instead of reaching the null check.
      SimpleDraweeView audioAni = ViewBindings.findChildViewById(rootView, id);
      if (audioAni == null) {
        break missingId;
      }

      id = R.id.audio_layout;
      LinearLayout audioLayout = ViewBindings.findChildViewById(rootView, id);
      if (audioLayout == null) {
        break missingId;
      }

      id = R.id.audio_line;
      View audioLine = ViewBindings.findChildViewById(rootView, id);
      if (audioLine == null) {
        break missingId;
      }

      id = R.id.audio_modify;
      TextView audioModify = ViewBindings.findChildViewById(rootView, id);
      if (audioModify == null) {
        break missingId;
      }

      id = R.id.audio_start;
      ImageView audioStart = ViewBindings.findChildViewById(rootView, id);
      if (audioStart == null) {
        break missingId;
      }

      id = R.id.audio_time;
      TextView audioTime = ViewBindings.findChildViewById(rootView, id);
      if (audioTime == null) {
        break missingId;
      }

      id = R.id.btn_sign;
      SimpleDraweeView btnSign = ViewBindings.findChildViewById(rootView, id);
      if (btnSign == null) {
        break missingId;
      }

      id = R.id.copy_homepage_id;
      ImageView copyHomepageId = ViewBindings.findChildViewById(rootView, id);
      if (copyHomepageId == null) {
        break missingId;
      }

      id = R.id.guideline;
      // The Guideline lookup follows the same rule as the others: a missing guideline view stops
      // bind here, even though it only positions other views.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.homepage_age;
      TextView homepageAge = ViewBindings.findChildViewById(rootView, id);
      if (homepageAge == null) {
        break missingId;
      }

      id = R.id.homepage_audio_layout;
      LinearLayout homepageAudioLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageAudioLayout == null) {
        break missingId;
      }

      id = R.id.homepage_avatar;
      ImageView homepageAvatar = ViewBindings.findChildViewById(rootView, id);
      if (homepageAvatar == null) {
        break missingId;
      }

      id = R.id.homepage_avatar_bg;
      View homepageAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (homepageAvatarBg == null) {
        break missingId;
      }

      id = R.id.homepage_avatar_block;
      ImageView homepageAvatarBlock = ViewBindings.findChildViewById(rootView, id);
      if (homepageAvatarBlock == null) {
        break missingId;
      }

      id = R.id.homepage_avatar_block_bg;
      View homepageAvatarBlockBg = ViewBindings.findChildViewById(rootView, id);
      if (homepageAvatarBlockBg == null) {
        break missingId;
      }

      id = R.id.homepage_back;
      ImageView homepageBack = ViewBindings.findChildViewById(rootView, id);
      if (homepageBack == null) {
        break missingId;
      }

      id = R.id.homepage_bg;
      ImageView homepageBg = ViewBindings.findChildViewById(rootView, id);
      if (homepageBg == null) {
        break missingId;
      }

      id = R.id.homepage_bottom;
      // Looked up as plain View because only its subtree is needed. The nested bind call comes
      // after the null check, so it never receives null.
      View homepageBottom = ViewBindings.findChildViewById(rootView, id);
      if (homepageBottom == null) {
        break missingId;
      }
      // Runs in the middle of the lookup sequence. Any exception thrown by
      // HomepageBottomBinding.bind propagates out of this method before the remaining IDs,
      // starting with homepage_club_bg, are checked.
      HomepageBottomBinding binding_homepageBottom = HomepageBottomBinding.bind(homepageBottom);

      id = R.id.homepage_club_bg;
      ImageView homepageClubBg = ViewBindings.findChildViewById(rootView, id);
      if (homepageClubBg == null) {
        break missingId;
      }

      id = R.id.homepage_club_level;
      TextView homepageClubLevel = ViewBindings.findChildViewById(rootView, id);
      if (homepageClubLevel == null) {
        break missingId;
      }

      id = R.id.homepage_club_name;
      TextView homepageClubName = ViewBindings.findChildViewById(rootView, id);
      if (homepageClubName == null) {
        break missingId;
      }

      id = R.id.homepage_club_protect_layout;
      LinearLayout homepageClubProtectLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageClubProtectLayout == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_arrow;
      ImageView homepageDynamicArrow = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicArrow == null) {
        break missingId;
      }

      // The four dynamic image views are separate IDs, each checked on its own. If only
      // homepage_dynamic_image_3 is missing, the first two succeed and the method stops with id
      // equal to R.id.homepage_dynamic_image_3.
      id = R.id.homepage_dynamic_image_1;
      ImageView homepageDynamicImage1 = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicImage1 == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_image_2;
      ImageView homepageDynamicImage2 = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicImage2 == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_image_3;
      ImageView homepageDynamicImage3 = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicImage3 == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_image_4;
      ImageView homepageDynamicImage4 = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicImage4 == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_layout;
      ConstraintLayout homepageDynamicLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicLayout == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_no_data;
      TextView homepageDynamicNoData = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicNoData == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_no_data_layout;
      ConstraintLayout homepageDynamicNoDataLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicNoDataLayout == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_no_data_title;
      TextView homepageDynamicNoDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicNoDataTitle == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_title;
      TextView homepageDynamicTitle = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicTitle == null) {
        break missingId;
      }

      id = R.id.homepage_dynamic_title_layout;
      ConstraintLayout homepageDynamicTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageDynamicTitleLayout == null) {
        break missingId;
      }

      id = R.id.homepage_edit_more;
      ImageView homepageEditMore = ViewBindings.findChildViewById(rootView, id);
      if (homepageEditMore == null) {
        break missingId;
      }

      id = R.id.homepage_fans_count;
      TextView homepageFansCount = ViewBindings.findChildViewById(rootView, id);
      if (homepageFansCount == null) {
        break missingId;
      }

      id = R.id.homepage_fans_layout;
      LinearLayout homepageFansLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageFansLayout == null) {
        break missingId;
      }

      id = R.id.homepage_fav_count;
      TextView homepageFavCount = ViewBindings.findChildViewById(rootView, id);
      if (homepageFavCount == null) {
        break missingId;
      }

      id = R.id.homepage_fav_list_layout;
      LinearLayout homepageFavListLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageFavListLayout == null) {
        break missingId;
      }

      id = R.id.homepage_gift_layout;
      ConstraintLayout homepageGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageGiftLayout == null) {
        break missingId;
      }

      id = R.id.homepage_gift_title;
      TextView homepageGiftTitle = ViewBindings.findChildViewById(rootView, id);
      if (homepageGiftTitle == null) {
        break missingId;
      }

      id = R.id.homepage_height;
      TextView homepageHeight = ViewBindings.findChildViewById(rootView, id);
      if (homepageHeight == null) {
        break missingId;
      }

      id = R.id.homepage_hwj_layout;
      LinearLayout homepageHwjLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageHwjLayout == null) {
        break missingId;
      }

      id = R.id.homepage_id;
      TextView homepageId = ViewBindings.findChildViewById(rootView, id);
      if (homepageId == null) {
        break missingId;
      }

      id = R.id.homepage_in_room_ani;
      SimpleDraweeView homepageInRoomAni = ViewBindings.findChildViewById(rootView, id);
      if (homepageInRoomAni == null) {
        break missingId;
      }

      id = R.id.homepage_in_room_avatar;
      ImageView homepageInRoomAvatar = ViewBindings.findChildViewById(rootView, id);
      if (homepageInRoomAvatar == null) {
        break missingId;
      }

      id = R.id.homepage_in_room_avatar_bg;
      View homepageInRoomAvatarBg = ViewBindings.findChildViewById(rootView, id);
      if (homepageInRoomAvatarBg == null) {
        break missingId;
      }

      id = R.id.homepage_in_room_nickname;
      TextView homepageInRoomNickname = ViewBindings.findChildViewById(rootView, id);
      if (homepageInRoomNickname == null) {
        break missingId;
      }

      id = R.id.homepage_in_room_text;
      TextView homepageInRoomText = ViewBindings.findChildViewById(rootView, id);
      if (homepageInRoomText == null) {
        break missingId;
      }

      id = R.id.homepage_job;
      TextView homepageJob = ViewBindings.findChildViewById(rootView, id);
      if (homepageJob == null) {
        break missingId;
      }

      // The ChipGroup and the HorizontalScrollView after it are separate required IDs. The binding
      // does not check that one contains the other; it only requires both to be found.
      id = R.id.homepage_label;
      ChipGroup homepageLabel = ViewBindings.findChildViewById(rootView, id);
      if (homepageLabel == null) {
        break missingId;
      }

      id = R.id.homepage_label_layout;
      HorizontalScrollView homepageLabelLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageLabelLayout == null) {
        break missingId;
      }

      id = R.id.homepage_last_online;
      TextView homepageLastOnline = ViewBindings.findChildViewById(rootView, id);
      if (homepageLastOnline == null) {
        break missingId;
      }

      id = R.id.homepage_live_level;
      // A plain TextView under homepage_live_level would not satisfy this assignment; the view
      // must be a StrokeTextView for the cast to succeed.
      StrokeTextView homepageLiveLevel = ViewBindings.findChildViewById(rootView, id);
      if (homepageLiveLevel == null) {
        break missingId;
      }

      id = R.id.homepage_location;
      TextView homepageLocation = ViewBindings.findChildViewById(rootView, id);
      if (homepageLocation == null) {
        break missingId;
      }

      id = R.id.homepage_music_layout;
      ConstraintLayout homepageMusicLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageMusicLayout == null) {
        break missingId;
      }

      id = R.id.homepage_music_title;
      TextView homepageMusicTitle = ViewBindings.findChildViewById(rootView, id);
      if (homepageMusicTitle == null) {
        break missingId;
      }

      id = R.id.homepage_nickname;
      TextView homepageNickname = ViewBindings.findChildViewById(rootView, id);
      if (homepageNickname == null) {
        break missingId;
      }

      id = R.id.homepage_nickname_top;
      TextView homepageNicknameTop = ViewBindings.findChildViewById(rootView, id);
      if (homepageNicknameTop == null) {
        break missingId;
      }

      id = R.id.homepage_noble;
      ImageView homepageNoble = ViewBindings.findChildViewById(rootView, id);
      if (homepageNoble == null) {
        break missingId;
      }

      id = R.id.homepage_remark;
      TextView homepageRemark = ViewBindings.findChildViewById(rootView, id);
      if (homepageRemark == null) {
        break missingId;
      }

      id = R.id.homepage_room;
      TextView homepageRoom = ViewBindings.findChildViewById(rootView, id);
      if (homepageRoom == null) {
        break missingId;
      }

      // The lookup uses the exact resource name homepage_scrollView, including its mixed case, so
      // renaming the ID in the layout must be mirrored here.
      id = R.id.homepage_scrollView;
      NestedScrollView homepageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homepageScrollView == null) {
        break missingId;
      }

      id = R.id.homepage_sign;
      ExpandTextView homepageSign = ViewBindings.findChildViewById(rootView, id);
      if (homepageSign == null) {
        break missingId;
      }

      id = R.id.homepage_star_sign;
      TextView homepageStarSign = ViewBindings.findChildViewById(rootView, id);
      if (homepageStarSign == null) {
        break missingId;
      }

      id = R.id.homepage_to_room_text;
      TextView homepageToRoomText = ViewBindings.findChildViewById(rootView, id);
      if (homepageToRoomText == null) {
        break missingId;
      }

      id = R.id.homepage_top_layout;
      ConstraintLayout homepageTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (homepageTopLayout == null) {
        break missingId;
      }

      id = R.id.homepage_wealth_level;
      StrokeTextView homepageWealthLevel = ViewBindings.findChildViewById(rootView, id);
      if (homepageWealthLevel == null) {
        break missingId;
      }

      id = R.id.homepage_weight;
      TextView homepageWeight = ViewBindings.findChildViewById(rootView, id);
      if (homepageWeight == null) {
        break missingId;
      }

      id = R.id.item_avatar_frame;
      SimpleDraweeView itemAvatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (itemAvatarFrame == null) {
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

      // Same pattern as the other SimpleDraweeView lookups, so the view under R.id.like must be
      // that class or a subclass.
      id = R.id.like;
      SimpleDraweeView like = ViewBindings.findChildViewById(rootView, id);
      if (like == null) {
        break missingId;
      }

      // The line views are bound only as View, so their concrete class in the layout can change
      // freely. Their IDs are still required.
      id = R.id.line12;
      View line12 = ViewBindings.findChildViewById(rootView, id);
      if (line12 == null) {
        break missingId;
      }

      id = R.id.line13;
      View line13 = ViewBindings.findChildViewById(rootView, id);
      if (line13 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line7;
      View line7 = ViewBindings.findChildViewById(rootView, id);
      if (line7 == null) {
        break missingId;
      }

      id = R.id.line9;
      View line9 = ViewBindings.findChildViewById(rootView, id);
      if (line9 == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.no_audio;
      TextView noAudio = ViewBindings.findChildViewById(rootView, id);
      if (noAudio == null) {
        break missingId;
      }

      // Cast to VideoEffectView at this assignment, so the layout must declare that class or a
      // subclass under pet_video.
      id = R.id.pet_video;
      VideoEffectView petVideo = ViewBindings.findChildViewById(rootView, id);
      if (petVideo == null) {
        break missingId;
      }

      // Both list views must be RecyclerView instances. A missing one stops bind before any seat
      // is looked up, since the seats come after in the sequence.
      id = R.id.recyclerView_gift_wall;
      RecyclerView recyclerViewGiftWall = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewGiftWall == null) {
        break missingId;
      }

      id = R.id.recyclerView_music;
      RecyclerView recyclerViewMusic = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMusic == null) {
        break missingId;
      }

      // Each seat is found, null-checked and bound before the next ID is tried. A failure at
      // seat_2 stops the method before seat_3 is looked up, and seat1's binding is simply
      // discarded.
      id = R.id.seat_1;
      View seat1 = ViewBindings.findChildViewById(rootView, id);
      if (seat1 == null) {
        break missingId;
      }
      // Any exception thrown by ItemIntimateViewBinding.bind propagates straight out of this
      // method, without passing through the missing-ID path below.
      ItemIntimateViewBinding binding_seat1 = ItemIntimateViewBinding.bind(seat1);

      id = R.id.seat_2;
      View seat2 = ViewBindings.findChildViewById(rootView, id);
      if (seat2 == null) {
        break missingId;
      }
      ItemIntimateViewBinding binding_seat2 = ItemIntimateViewBinding.bind(seat2);

      id = R.id.seat_3;
      View seat3 = ViewBindings.findChildViewById(rootView, id);
      if (seat3 == null) {
        break missingId;
      }
      ItemIntimateViewBinding binding_seat3 = ItemIntimateViewBinding.bind(seat3);

      id = R.id.seat_4;
      View seat4 = ViewBindings.findChildViewById(rootView, id);
      if (seat4 == null) {
        break missingId;
      }
      ItemIntimateViewBinding binding_seat4 = ItemIntimateViewBinding.bind(seat4);

      // The two Space lookups and user_info_bg are the last checks. Reaching the return means
      // every required ID was found with a matching type.
      id = R.id.top_layout_margin8_line;
      Space topLayoutMargin8Line = ViewBindings.findChildViewById(rootView, id);
      if (topLayoutMargin8Line == null) {
        break missingId;
      }

      id = R.id.top_main_layout_line;
      Space topMainLayoutLine = ViewBindings.findChildViewById(rootView, id);
      if (topMainLayoutLine == null) {
        break missingId;
      }

      id = R.id.user_info_bg;
      ImageView userInfoBg = ViewBindings.findChildViewById(rootView, id);
      if (userInfoBg == null) {
        break missingId;
      }

      // The root cast happens only after every child lookup succeeds, so a root that is not a
      // ConstraintLayout fails with ClassCastException here, after all the work above. Arguments
      // must follow the constructor's parameter order. The five nested views, homepage_bottom and
      // the four seats, are passed as their binding objects rather than as views.
      return new ActivityHomepageBinding((ConstraintLayout) rootView, audioAni, audioLayout,
          audioLine, audioModify, audioStart, audioTime, btnSign, copyHomepageId, guideline,
          homepageAge, homepageAudioLayout, homepageAvatar, homepageAvatarBg, homepageAvatarBlock,
          homepageAvatarBlockBg, homepageBack, homepageBg, binding_homepageBottom, homepageClubBg,
          homepageClubLevel, homepageClubName, homepageClubProtectLayout, homepageDynamicArrow,
          homepageDynamicImage1, homepageDynamicImage2, homepageDynamicImage3,
          homepageDynamicImage4, homepageDynamicLayout, homepageDynamicNoData,
          homepageDynamicNoDataLayout, homepageDynamicNoDataTitle, homepageDynamicTitle,
          homepageDynamicTitleLayout, homepageEditMore, homepageFansCount, homepageFansLayout,
          homepageFavCount, homepageFavListLayout, homepageGiftLayout, homepageGiftTitle,
          homepageHeight, homepageHwjLayout, homepageId, homepageInRoomAni, homepageInRoomAvatar,
          homepageInRoomAvatarBg, homepageInRoomNickname, homepageInRoomText, homepageJob,
          homepageLabel, homepageLabelLayout, homepageLastOnline, homepageLiveLevel,
          homepageLocation, homepageMusicLayout, homepageMusicTitle, homepageNickname,
          homepageNicknameTop, homepageNoble, homepageRemark, homepageRoom, homepageScrollView,
          homepageSign, homepageStarSign, homepageToRoomText, homepageTopLayout,
          homepageWealthLevel, homepageWeight, itemAvatarFrame, itemProtect, itemProtectText, like,
          line12, line13, line4, line7, line9, mainLayout, noAudio, petVideo, recyclerViewGiftWall,
          recyclerViewMusic, binding_seat1, binding_seat2, binding_seat3, binding_seat4,
          topLayoutMargin8Line, topMainLayoutLine, userInfoBg);
    }
    // Reached only through break missingId. getResourceName turns the int ID into its full
    // resource name, in package:type/entry form, so the message names the view. It throws
    // Resources.NotFoundException itself if the ID has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a caller that wants to
    // recover from an incomplete layout has to catch that exception type around bind or inflate.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
