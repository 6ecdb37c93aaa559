/*
 * Keeps typed references to the views of the dialog_room_mix_gift layout, so callers use fields
 * instead of looking views up by id. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each required view in a fixed order and throws on the first one that is
 * absent; only when all are found does it call the private constructor. The finished object holds
 * these views and the root for getRoot, so a caller must inflate or bind before reading any field.
 */
package com.welvavan.miyu.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BlodTextView;

/**
 * 房间混合礼物
 */
public final class DialogRoomMixGiftBinding implements ViewBinding {
    /**
     * Kept private and handed out only through getRoot; it is the same object that bind also
     * stores in mixRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Despite its name, this field holds a MotionLayout; bind finds it by R.id.constraintLayout,
     * and the view with that id in the layout must be a MotionLayout.
     */
    @NonNull
    public final MotionLayout constraintLayout;

    @NonNull
    public final ImageView gift1;

    @NonNull
    public final ImageView gift2;

    /**
     * giftName1 and giftName2 are typed as BlodTextView, so the views with ids gift_name_1 and
     * gift_name_2 must be that class. A view of another class fails with ClassCastException inside
     * bind rather than with the missing-view exception.
     */
    @NonNull
    public final BlodTextView giftName1;

    @NonNull
    public final BlodTextView giftName2;

    @NonNull
    public final ImageView mix;

    @NonNull
    public final TextView mixCoin;

    /**
     * mixDefault1 to 5, mixGift1 to 5 and mixGiftBg1 to 5 are fifteen separate fields with no
     * array behind them. Code that treats any group as a set must name all five members, and bind
     * fails unless the layout has all fifteen ids.
     */
    @NonNull
    public final ImageView mixDefault1;

    @NonNull
    public final ImageView mixDefault2;

    @NonNull
    public final ImageView mixDefault3;

    @NonNull
    public final ImageView mixDefault4;

    @NonNull
    public final ImageView mixDefault5;

    /**
     * This is the only field typed as SimpleDraweeView, so the layout's mix_effect view must be
     * that class or a subclass.
     */
    @NonNull
    public final SimpleDraweeView mixEffect;

    @NonNull
    public final ImageView mixEffectBg;

    @NonNull
    public final ImageView mixGift1;

    @NonNull
    public final ImageView mixGift2;

    @NonNull
    public final ImageView mixGift3;

    @NonNull
    public final ImageView mixGift4;

    @NonNull
    public final ImageView mixGift5;

    @NonNull
    public final ImageView mixGiftBg1;

    @NonNull
    public final ImageView mixGiftBg2;

    @NonNull
    public final ImageView mixGiftBg3;

    @NonNull
    public final ImageView mixGiftBg4;

    @NonNull
    public final ImageView mixGiftBg5;

    /**
     * bind only finds this list. Nothing in this class sets an adapter or layout manager, so it
     * shows no rows until a caller supplies them.
     */
    @NonNull
    public final RecyclerView mixMaterialRecyclerView;

    /**
     * Not looked up by id: bind casts the root itself into this field, so mixRoot and getRoot()
     * return the same ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout mixRoot;

    @NonNull
    public final TextView mixTotal;

    @NonNull
    public final TextView money;

    @NonNull
    public final ImageView protect;

    /**
     * 充值
     */
    @NonNull
    public final TextView recharge;

    /**
     * 记录
     */
    @NonNull
    public final TextView record;

    /**
     * 规则
     */
    @NonNull
    public final TextView rule;

    @NonNull
    public final ImageView title;

    /**
     * Typed as plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View titleBottomBg;

    private DialogRoomMixGiftBinding(@NonNull ConstraintLayout rootView,
                                     @NonNull MotionLayout constraintLayout, @NonNull ImageView gift1,
                                     @NonNull ImageView gift2, @NonNull BlodTextView giftName1,
                                     @NonNull BlodTextView giftName2, @NonNull ImageView mix,
                                     @NonNull TextView mixCoin, @NonNull ImageView mixDefault1,
                                     @NonNull ImageView mixDefault2, @NonNull ImageView mixDefault3,
                                     @NonNull ImageView mixDefault4, @NonNull ImageView mixDefault5,
                                     @NonNull SimpleDraweeView mixEffect, @NonNull ImageView mixEffectBg,
                                     @NonNull ImageView mixGift1, @NonNull ImageView mixGift2,
                                     @NonNull ImageView mixGift3, @NonNull ImageView mixGift4,
                                     @NonNull ImageView mixGift5, @NonNull ImageView mixGiftBg1,
                                     @NonNull ImageView mixGiftBg2, @NonNull ImageView mixGiftBg3,
                                     @NonNull ImageView mixGiftBg4, @NonNull ImageView mixGiftBg5,
                                     @NonNull RecyclerView mixMaterialRecyclerView,
                                     @NonNull ConstraintLayout mixRoot, @NonNull TextView mixTotal,
                                     @NonNull TextView money, @NonNull ImageView protect,
                                     @NonNull TextView recharge, @NonNull TextView record,
                                     @NonNull TextView rule, @NonNull ImageView title,
                                     @NonNull View titleBottomBg) {
        this.rootView = rootView;
        this.constraintLayout = constraintLayout;
        this.gift1 = gift1;
        this.gift2 = gift2;
        this.giftName1 = giftName1;
        this.giftName2 = giftName2;
        this.mix = mix;
        this.mixCoin = mixCoin;
        this.mixDefault1 = mixDefault1;
        this.mixDefault2 = mixDefault2;
        this.mixDefault3 = mixDefault3;
        this.mixDefault4 = mixDefault4;
        this.mixDefault5 = mixDefault5;
        this.mixEffect = mixEffect;
        this.mixEffectBg = mixEffectBg;
        this.mixGift1 = mixGift1;
        this.mixGift2 = mixGift2;
        this.mixGift3 = mixGift3;
        this.mixGift4 = mixGift4;
        this.mixGift5 = mixGift5;
        this.mixGiftBg1 = mixGiftBg1;
        this.mixGiftBg2 = mixGiftBg2;
        this.mixGiftBg3 = mixGiftBg3;
        this.mixGiftBg4 = mixGiftBg4;
        this.mixGiftBg5 = mixGiftBg5;
        this.mixMaterialRecyclerView = mixMaterialRecyclerView;
        this.mixRoot = mixRoot;
        this.mixTotal = mixTotal;
        this.money = money;
        this.protect = protect;
        this.recharge = recharge;
        this.record = record;
        this.rule = rule;
        this.title = title;
        this.titleBottomBg = titleBottomBg;
    }

    /**
     * Returns the ConstraintLayout type instead of the plain View that ViewBinding declares, so
     * callers need no cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With a null parent and no attach, the returned root is in no container until the caller adds
     * it, for example as a dialog's content. The inflater also has no parent from which to build
     * layout params for the root.
     */
    @NonNull
    public static DialogRoomMixGiftBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogRoomMixGiftBinding inflate(@NonNull LayoutInflater inflater,
                                                   @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The parent is passed so the inflater can make layout params of the parent's type, but
        // attach stays false. With attach true, inflate would return the parent instead of the
        // layout's own root, and bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.dialog_room_mix_gift, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException after inflation has already run.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on a tree that is already inflated, so it also serves callers that got the view some
     * other way. rootView must be a ConstraintLayout, or the casts below throw ClassCastException.
     */
    @NonNull
    public static DialogRoomMixGiftBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // Each failed lookup breaks out of this labeled block while id still holds the id that
        // just failed. Reaching the return at the end of the block means every view was found.
        missingId: {
            id = R.id.constraintLayout;
            // findChildViewById searches the views under rootView. Its generic result is cast to
            // the declared local type on assignment, so a wrong view class throws here instead of
            // returning null.
            MotionLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = R.id.gift_1;
            ImageView gift1 = ViewBindings.findChildViewById(rootView, id);
            if (gift1 == null) {
                break missingId;
            }

            id = R.id.gift_2;
            ImageView gift2 = ViewBindings.findChildViewById(rootView, id);
            if (gift2 == null) {
                break missingId;
            }

            id = R.id.gift_name_1;
            BlodTextView giftName1 = ViewBindings.findChildViewById(rootView, id);
            if (giftName1 == null) {
                break missingId;
            }

            id = R.id.gift_name_2;
            BlodTextView giftName2 = ViewBindings.findChildViewById(rootView, id);
            if (giftName2 == null) {
                break missingId;
            }

            id = R.id.mix;
            ImageView mix = ViewBindings.findChildViewById(rootView, id);
            if (mix == null) {
                break missingId;
            }

            id = R.id.mix_coin;
            TextView mixCoin = ViewBindings.findChildViewById(rootView, id);
            if (mixCoin == null) {
                break missingId;
            }

            id = R.id.mix_default_1;
            ImageView mixDefault1 = ViewBindings.findChildViewById(rootView, id);
            if (mixDefault1 == null) {
                break missingId;
            }

            id = R.id.mix_default_2;
            ImageView mixDefault2 = ViewBindings.findChildViewById(rootView, id);
            if (mixDefault2 == null) {
                break missingId;
            }

            id = R.id.mix_default_3;
            ImageView mixDefault3 = ViewBindings.findChildViewById(rootView, id);
            if (mixDefault3 == null) {
                break missingId;
            }

            id = R.id.mix_default_4;
            ImageView mixDefault4 = ViewBindings.findChildViewById(rootView, id);
            if (mixDefault4 == null) {
                break missingId;
            }

            id = R.id.mix_default_5;
            ImageView mixDefault5 = ViewBindings.findChildViewById(rootView, id);
            if (mixDefault5 == null) {
                break missingId;
            }

            id = R.id.mix_effect;
            SimpleDraweeView mixEffect = ViewBindings.findChildViewById(rootView, id);
            if (mixEffect == null) {
                break missingId;
            }

            id = R.id.mix_effect_bg;
            ImageView mixEffectBg = ViewBindings.findChildViewById(rootView, id);
            if (mixEffectBg == null) {
                break missingId;
            }

            id = R.id.mix_gift_1;
            ImageView mixGift1 = ViewBindings.findChildViewById(rootView, id);
            if (mixGift1 == null) {
                break missingId;
            }

            id = R.id.mix_gift_2;
            ImageView mixGift2 = ViewBindings.findChildViewById(rootView, id);
            if (mixGift2 == null) {
                break missingId;
            }

            id = R.id.mix_gift_3;
            ImageView mixGift3 = ViewBindings.findChildViewById(rootView, id);
            if (mixGift3 == null) {
                break missingId;
            }

            id = R.id.mix_gift_4;
            ImageView mixGift4 = ViewBindings.findChildViewById(rootView, id);
            if (mixGift4 == null) {
                break missingId;
            }

            id = R.id.mix_gift_5;
            ImageView mixGift5 = ViewBindings.findChildViewById(rootView, id);
            if (mixGift5 == null) {
                break missingId;
            }

            id = R.id.mix_gift_bg_1;
            ImageView mixGiftBg1 = ViewBindings.findChildViewById(rootView, id);
            if (mixGiftBg1 == null) {
                break missingId;
            }

            id = R.id.mix_gift_bg_2;
            ImageView mixGiftBg2 = ViewBindings.findChildViewById(rootView, id);
            if (mixGiftBg2 == null) {
                break missingId;
            }

            id = R.id.mix_gift_bg_3;
            ImageView mixGiftBg3 = ViewBindings.findChildViewById(rootView, id);
            if (mixGiftBg3 == null) {
                break missingId;
            }

            id = R.id.mix_gift_bg_4;
            ImageView mixGiftBg4 = ViewBindings.findChildViewById(rootView, id);
            if (mixGiftBg4 == null) {
                break missingId;
            }

            id = R.id.mix_gift_bg_5;
            ImageView mixGiftBg5 = ViewBindings.findChildViewById(rootView, id);
            if (mixGiftBg5 == null) {
                break missingId;
            }

            id = R.id.mix_material_recycler_view;
            RecyclerView mixMaterialRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (mixMaterialRecyclerView == null) {
                break missingId;
            }

            // This cast sits after twenty-four lookups. A layout that is missing one of those
            // views is therefore reported as a missing id before a wrong root type shows up as a
            // ClassCastException.
            ConstraintLayout mixRoot = (ConstraintLayout) rootView;

            id = R.id.mix_total;
            TextView mixTotal = ViewBindings.findChildViewById(rootView, id);
            if (mixTotal == null) {
                break missingId;
            }

            id = R.id.money;
            TextView money = ViewBindings.findChildViewById(rootView, id);
            if (money == null) {
                break missingId;
            }

            id = R.id.protect;
            ImageView protect = ViewBindings.findChildViewById(rootView, id);
            if (protect == null) {
                break missingId;
            }

            id = R.id.recharge;
            TextView recharge = ViewBindings.findChildViewById(rootView, id);
            if (recharge == null) {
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

            id = R.id.title;
            ImageView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.title_bottom_bg;
            View titleBottomBg = ViewBindings.findChildViewById(rootView, id);
            if (titleBottomBg == null) {
                break missingId;
            }

            // rootView is cast again for the root field, so the root and mixRoot end up as the
            // same object.
            return new DialogRoomMixGiftBinding((ConstraintLayout) rootView, constraintLayout, gift1,
                    gift2, giftName1, giftName2, mix, mixCoin, mixDefault1, mixDefault2,
                    mixDefault3, mixDefault4, mixDefault5, mixEffect, mixEffectBg, mixGift1,
                    mixGift2, mixGift3, mixGift4, mixGift5, mixGiftBg1, mixGiftBg2, mixGiftBg3,
                    mixGiftBg4, mixGiftBg5, mixMaterialRecyclerView, mixRoot, mixTotal, money,
                    protect, recharge, record, rule, title, titleBottomBg);
        }
        // Only reached by a break. For example, if mix_coin is absent, the lookups from
        // constraintLayout through mix succeed, then id is set to R.id.mix_coin and the break
        // fires. The name here becomes a string of the form package:id/mix_coin.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as NullPointerException and not caught here, and it reports only the first
        // missing view in lookup order, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
