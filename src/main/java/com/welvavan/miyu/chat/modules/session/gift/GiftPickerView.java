/*
 * Bottom gift panel for a chat room. It inflates its own layout and builds one pager tab for each
 * entry of the cached gift menu. It lets the user pick one recipient or everyone on mic, and sends
 * gifts, avatar frames, star packs and wish openings as Volley GET requests. Setup runs in order:
 * the constructor inflates the layout, onFinishInflate wires the views and starts the level
 * request, and setRoomPresenter stores the owning dialog fragment and builds the pager. Later
 * calls read the recipient from that fragment. Responses update shared state: the stored coin
 * balance, RoomManager's room state, PK scores and local gift effects.
 */
package com.welvavan.miyu.chat.modules.session.gift;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.common.util.ScreenUtil;
import com.welvavan.miyu.chat.config.preference.ImageRes;
import com.welvavan.miyu.chat.customview.BlodTextView;
import com.welvavan.miyu.chat.customview.CommonGiftPickerView;
import com.welvavan.miyu.chat.customview.dialog.ReceiveRewardDialog;
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog;
import com.welvavan.miyu.chat.ext.ApiExtKt;
import com.welvavan.miyu.chat.http.DefaultRetryPolicy;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.init.AppHelper;
import com.welvavan.miyu.chat.model.BagItemList;
import com.welvavan.miyu.chat.model.GiftData;
import com.welvavan.miyu.chat.model.GiftListBean;
import com.welvavan.miyu.chat.model.GiftLogData;
import com.welvavan.miyu.chat.model.PrizeBean;
import com.welvavan.miyu.chat.model.RoomStateInfo;
import com.welvavan.miyu.chat.model.TalkUserList;
import com.welvavan.miyu.chat.model.UserLevelData;
import com.welvavan.miyu.chat.model.UserStartData;
import com.welvavan.miyu.chat.model.User_Vip_Gift;
import com.welvavan.miyu.chat.modules.chatroom.fragment.GiftPickerDialogFragment;
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper;
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool;
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.GiftChatEntity;
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.PackGiftEntity;
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomDoodleDialog;
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomBagDetailDialog;
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomMixGiftDialog;
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomRechargeDialog;
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomUserSelectDialog;
import com.welvavan.miyu.chat.modules.room.Helper.RoomPkHelper;
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper;
import com.welvavan.miyu.chat.modules.room.manager.RoomManager;
import com.welvavan.miyu.chat.modules.session.gift.avatar.AvatarFragment;
import com.welvavan.miyu.chat.modules.session.gift.bag.BagFragment;
import com.welvavan.miyu.chat.modules.session.gift.star.GiftStarFragment;
import com.welvavan.miyu.chat.modules.session.gift.wish.GiftWishFragment;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.EventBusUtils;
import com.welvavan.miyu.chat.utils.ImageUtil;
import com.welvavan.miyu.chat.utils.MMKVUtils;
import com.welvavan.miyu.chat.utils.OtherUtils;
import com.welvavan.miyu.chat.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance is both the click listener for every button in the panel and the checked-change
 * listener for the send-to-all box, so onClick and onCheckedChanged dispatch by view id and by
 * checked state.
 */
public class GiftPickerView extends CommonGiftPickerView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    private TextView mMyAwardName;
    private BlodTextView mMyAwardCoins;
    private LinearLayout mMyAwardLayout;
    private TextView textView_money;
    private TextView textView_sendto;
    private TextView textView_nickname;
    private ViewPager mViewPager;
    private ConstraintLayout mGiftLayoutRoot;
    /**
     * Static, so every instance of the panel shares it; clear() replaces it with a new empty list.
     */
    public static List<TalkUserList.SeatData> mSendHistoryList = new ArrayList<>();

    private View mMixGiftLayout;
    private ImageView mTransfer;
    private ImageView mTransferText;
    private TextView mNewGiftTip;
    private TextView mGiftIntro;
    private TextView gift_end;
    /**
     * Gift handed to the doodle dialog. setDoodleStatus reads it from the current page's selected
     * gift and clears it when no item is given.
     */
    private GiftListBean mDoodlePaint;
    private ImageView mDoodleImage;
    private RecyclerView mSendUserGiftList;
    private GiftUserAdapter mGiftUserAdapter;
    private CheckBox mSendAllBtn;
    private ConstraintLayout mBagTotalPriceLayout;
    private TextView mBagTotalPrice;
    /**
     * Invisible anchor whose left margin newTitle sets. The bag total-price badge is constrained
     * on both sides to it, so the badge sits centred over this point.
     */
    private View mmBagTotalPriceLocate;
    private Context context;
    private Activity activity;
    private ImageView mUserChangeAvatar;
    private ImageView mLockImage;

    private LinearLayout mSendeGiftLayout, mTabLayout;
    private ImageView mInconspicuousMode, mPressVoice;
    /**
     * Guards showPickView so the coin text and the lock, sound and low-key icons are set only on
     * the first show; later shows refresh only the nickname.
     */
    private boolean loaded = false;
    /**
     * Bound to the main looper, so myawardRunnable always runs on the UI thread.
     */
    private Handler uiHandler;
    /**
     * Side of one gift cell: screen width minus 24dp of padding, split into four columns. On a
     * 1080 px screen at density 3 this is (1080 - 72) / 4 = 252 px; updateViewPagerHeight
     * multiplies it by the row count.
     */
    private final int GIFT_SIZE = (ScreenUtil.getDisplayWidth() - OtherUtils.dpToPx(24)) / 4;

    /**
     * Undoes what showMyAwardInfo hides. It brings back the send-to label, shows the nickname
     * again unless send-to-all is checked, and hides the award banner.
     */
    private Runnable myawardRunnable = new Runnable() {

        @Override
        public void run() {
            textView_sendto.setVisibility(View.VISIBLE);
            textView_nickname.setVisibility(mSendAllBtn.isChecked() ? View.GONE : View.VISIBLE);
            mMyAwardLayout.setVisibility(GONE);
        }
    };

    private BagFragment mBagFragment;
    private AvatarFragment mAvatarFragment;
    private TextView mUserLevelFrom;
    private TextView mUserLevelPercent;
    private ProgressBar mUserLevelProgress;
    private GiftPickerDialogFragment mDialogFragment;

    /**
     * Creation time in ms of the last coin value accepted by updateViewCoin. It starts at 0, so
     * the first value with a positive timestamp is always accepted.
     */
    private long updated_at_coin;
    /**
     * Kept so a rebuild of the pager can remove the previous listener before it adds the new one,
     * which leaves a single handler.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Every constructor calls init after super, so the inner layout is inflated before
     * onFinishInflate looks up its views.
     */
    public GiftPickerView(Context context) {
        super(context);

        init(context);
    }

    public GiftPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public GiftPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    /**
     * Must run before showPickView, the send methods and the clicks that read the recipient,
     * because they all dereference mDialogFragment. It builds the pager only if the pager has no
     * pages yet.
     */
    public void setRoomPresenter(GiftPickerDialogFragment dialogFragment) {
        mDialogFragment = dialogFragment;
        initViewPager();
    }

    private void init(Context context) {
        this.context = context;
        // May be null when the context wraps no Activity. The dialog-opening clicks check for
        // AppCompatActivity first, and the close paths check for null.
        activity = OtherUtils.scanForActivity(context);
        uiHandler = new Handler(context.getMainLooper());
        // Inflates with this view as parent, so the layout's views become children of the panel
        // and findViewById can reach them.
        LayoutInflater.from(context).inflate(R.layout.room_message_activity_gift_layout, this);
    }

    /**
     * The framework calls onFinishInflate only when this view is built by XML inflation, so view
     * lookup and listener wiring happen only on that path.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        setupGiftView();
    }

    /**
     * Shows the panel and refreshes the recipient name on every call. Because of the loaded flag,
     * the coin text and the lock, sound and low-key icons are set only on the first call.
     */
    public void showPickView() {
        setVisibility(VISIBLE);
        textView_nickname.setText(mDialogFragment.getNickName());
        if (loaded) {
            return;
        }
        loaded = true;
        // The first coin text comes from the stored balance; later changes go through
        // updateViewCoin or updateMyCoinsByShow.
        textView_money.setText(ApiExtKt.format3number(MMKVUtils.INSTANCE.getUserCoin()));
        showGiftLock();
        showPressVoice();
        updateInconspicuousMode();
    }

    /**
     * Refreshes the recipient name and the stored balance directly, without the timestamp check of
     * updateViewCoin.
     */
    public void updateUserInfo() {
        textView_nickname.setText(mDialogFragment.getNickName());
        textView_money.setText(ApiExtKt.format3number(MMKVUtils.INSTANCE.getUserCoin()));
    }

    /**
     * Shows a slide-in banner with the award texts from the gift log's effect. It returns early if
     * the log, its data, its effect or its user is missing. Any pending restore is removed first,
     * so a second award within 3 s keeps the banner up for a fresh 3 s instead of being hidden by
     * the earlier timer.
     */
    public void showMyAwardInfo(GiftLogData giftData) {
        if (null == giftData || giftData.getData() == null || null == giftData.getData().getEffect()) {
            return;
        }
        GiftLogData.Data.User user = giftData.getData().getUser();
        if (user == null) return;
        GiftLogData.Data.Effect effect = giftData.getData().getEffect();
        uiHandler.removeCallbacks(myawardRunnable);
        Animation slideInAnim = AnimationUtils.loadAnimation(context, R.anim.slide_in_from_left);
        mMyAwardLayout.setAnimation(slideInAnim);
        slideInAnim.start();
        mMyAwardLayout.setVisibility(View.VISIBLE);
        mMyAwardName.setText(effect.getAction_text());
        mMyAwardCoins.setText(effect.getPrize_text());
        // INVISIBLE rather than GONE keeps the space of the label and the nickname, so the layout
        // around them does not shift while the banner covers them.
        textView_sendto.setVisibility(View.INVISIBLE);
        textView_nickname.setVisibility(View.INVISIBLE);

        // Sound plays only when the effect names an audio and the tips switch in the stored
        // settings is on.
        if (!TextUtils.isEmpty(effect.getAudio()) && MMKVUtils.INSTANCE.getSettingTipsSwitch()) {
            RoomSoundPool.INSTANCE.startSound(getContext(), effect.getAudio(), 0);
        }
        // The balance goes through updateViewCoin, so an older response cannot overwrite a newer
        // one.
        updateViewCoin(user.getView_coin(), giftData.getCreated_at_ms());
        showBagRedPoint();
        uiHandler.postDelayed(myawardRunnable, 3000);
    }

    /**
     * Looks up all views, sets up the horizontal recipient list, starts the wealth level request
     * and registers this class as listener. It runs from onFinishInflate, before setRoomPresenter,
     * so nothing here may use mDialogFragment directly; the item listener reads it only when a
     * user is tapped.
     */
    protected void setupGiftView() {
        mGiftLayoutRoot = findViewById(R.id.giftLayoutRoot);
        mGiftLayoutRoot.setOnClickListener(this);
        mUserChangeAvatar = findViewById(R.id.user_avatar);
        mGiftIntro = findViewById(R.id.gift_intro);
        gift_end = findViewById(R.id.gift_end);
        mTabLayout = findViewById(R.id.gift_layout_tab);
        mSendAllBtn = findViewById(R.id.gift_layout_send_all);

        mUserLevelFrom = findViewById(R.id.gift_layout_level_from);
        mUserLevelPercent = findViewById(R.id.gift_layout_level_percent);
        mUserLevelProgress = findViewById(R.id.gift_layout_progressBar_level);

        mDoodleImage = findViewById(R.id.text_doodle);
        mSendUserGiftList = findViewById(R.id.gift_layout_send_to_ry);
        mSendeGiftLayout = findViewById(R.id.gift_layout_send_to_ll);
        mPressVoice = findViewById(R.id.press_voice);
        mInconspicuousMode = findViewById(R.id.inconspicuous_mode);
        mMixGiftLayout = findViewById(R.id.mix_gift_layout);
        mTransfer = findViewById(R.id.transfer);
        mTransferText = findViewById(R.id.transfer_text);
        mGiftUserAdapter = new GiftUserAdapter(context, this);
        LinearLayoutManager layoutMgr = new LinearLayoutManager(context);
        layoutMgr.setOrientation(LinearLayoutManager.HORIZONTAL);
        mSendUserGiftList.setLayoutManager(layoutMgr);
        mSendUserGiftList.setAdapter(mGiftUserAdapter);
        mViewPager = findViewById(R.id.gift_gift_viewpager);
        textView_money = findViewById(R.id.textView_money);
        mMyAwardCoins = findViewById(R.id.textView_my_award);
        mMyAwardName = findViewById(R.id.tv_award_name);
        mMyAwardLayout = findViewById(R.id.my_award_layout);
        textView_sendto = findViewById(R.id.textView_sendto);
        textView_nickname = findViewById(R.id.textView_nickname);
        mBagTotalPriceLayout = findViewById(R.id.bag_total_price_layout);
        mBagTotalPrice = findViewById(R.id.bag_total_price);
        mmBagTotalPriceLocate = findViewById(R.id.total_price_locate);
        initCoinsAndLevel();

        // Picking a user in the recipient row sets the dialog fragment's target and shows the name
        // with a down arrow. It also unchecks send-to-all, which through onCheckedChanged makes
        // the nickname visible again.
        mGiftUserAdapter.setOnClickItemListener((uid, nickName, avatarUrl) -> {
            getGiftPickerDialogFragment().setData(uid, nickName, avatarUrl);
            Drawable drawable2 = context.getResources().getDrawable(R.drawable.con_xialahui);
            // setCompoundDrawables needs explicit bounds; using the intrinsic size draws the arrow
            // at its natural size.
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            textView_nickname.setCompoundDrawables(null, null, drawable2, null);
            textView_nickname.setText(nickName);
            mSendAllBtn.setChecked(false);
        });
        ImageUtil.INSTANCE.loadImage(mUserChangeAvatar, MMKVUtils.INSTANCE.getUserAvatar(), false, true, 0);
        mLockImage = findViewById(R.id.lock_image);
        findViewById(R.id.recharge).setOnClickListener(this);
        textView_nickname.setOnClickListener(this);
        mBagTotalPriceLayout.setOnClickListener(this);
        mSendAllBtn.setOnCheckedChangeListener(this);
        mDoodleImage.setOnClickListener(this);
        mPressVoice.setOnClickListener(this);
        mInconspicuousMode.setOnClickListener(this);
        findViewById(R.id.user_change).setOnClickListener(this);
        findViewById(R.id.lock_bg).setOnClickListener(this);
        mMixGiftLayout.setOnClickListener(this);
        updateTransfer();
    }

    /**
     * Default build: no forced refresh, open the menu's first page, and no preselected wish gift.
     */
    private void initViewPager() {
        initViewPager(false, false, 0);
    }

    /**
     * 初始化礼物面板
     */
    public void initViewPager(boolean isNeedRefresh, boolean showbag, int defaulWishId) {
        // Builds one fragment and one tab for each entry of the cached gift menu, in menu order,
        // so tab index, page index and menu index match; updateNewGift relies on this. Without
        // isNeedRefresh the call does nothing once the pager has child views. A refresh first
        // empties the pager views and the tab strip.
        if (isNeedRefresh) {
            mViewPager.removeAllViews();
            mTabLayout.removeAllViews();
        } else {
            if (mViewPager.getChildCount() != 0) return;
        }
        List<Fragment> fragmentList = new ArrayList<>();
        try {
            UserStartData.MenuConfig.GiftMenu giftMenu = MMKVUtils.INSTANCE.getGiftMenu();
            // Without a cached menu there are no tabs and no adapter. The panel stays empty until
            // a menu is stored and a refresh is requested.
            if (giftMenu == null || giftMenu.getMenu() == null) return;

            for (UserStartData.MenuConfig.GiftMenu.GiftMenuData data : giftMenu.getMenu()) {
                // Entry types are matched exactly. Any type not listed below falls back to a plain
                // GiftFragment, which is how store tabs are built.
                if (TextUtils.equals(data.getType(), "bag_item_list")) {
                    mBagFragment = new BagFragment();
                    fragmentList.add(mBagFragment);
                    // Passing true makes newTitle keep this tab's new-item dot as mNewGiftTip and
                    // place the price anchor under this tab. The measurement happens before the
                    // tab is added, so the strip width covers only the earlier tabs.
                    mTabLayout.addView(newTitle(data.getName(), true));
                    mBagTotalPriceLayout.setVisibility(View.VISIBLE);
                    // Re-anchors the price badge to the positioned anchor view. With both its left
                    // and right edges connected to the anchor's edges, the badge is centred on the
                    // anchor. The badge ends GONE; initBagTotalPrice shows it once a price
                    // arrives.
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(mGiftLayoutRoot);
                    constraintSet.clear(mBagTotalPriceLayout.getId(), ConstraintSet.LEFT);
                    constraintSet.connect(mBagTotalPriceLayout.getId(), ConstraintSet.LEFT, mmBagTotalPriceLocate.getId(), ConstraintSet.LEFT, 0);
                    constraintSet.connect(mBagTotalPriceLayout.getId(), ConstraintSet.RIGHT, mmBagTotalPriceLocate.getId(), ConstraintSet.RIGHT, 0);
                    constraintSet.applyTo(mGiftLayoutRoot);
                    mBagTotalPriceLayout.setVisibility(GONE);
                } else if (TextUtils.equals(data.getType(), "avatar_frame_list")) {
                    mAvatarFragment = new AvatarFragment();
                    Bundle bundle = new Bundle();
                    // A missing first_gift becomes 0. Every page type except the bag receives this
                    // argument.
                    bundle.putInt("first_gift", null == data.getFirst_gift() ? 0 : data.getFirst_gift());
                    mAvatarFragment.setArguments(bundle);
                    fragmentList.add(mAvatarFragment);
                    mTabLayout.addView(newTitle(data.getName(), false));
                } else if (TextUtils.equals(data.getType(), "series_gift_list")) {
                    GiftStarFragment starFragment = new GiftStarFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("first_gift", null == data.getFirst_gift() ? 0 : data.getFirst_gift());
                    // Star pages also get the menu's select value, which defaults to 0.
                    bundle.putInt("select", null == data.getSelect() ? 0 : data.getSelect());
                    starFragment.setArguments(bundle);
                    fragmentList.add(starFragment);
                    mTabLayout.addView(newTitle(data.getName(), false));
                } else if (TextUtils.equals(data.getType(), "wish_gift_list")) {
                    GiftWishFragment giftWishFragment = new GiftWishFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("first_gift", null == data.getFirst_gift() ? 0 : data.getFirst_gift());
                    // The wish page receives the gift id to preselect, which is 0 when the pager
                    // is built through the default overload.
                    bundle.putInt("giftId", defaulWishId);
                    giftWishFragment.setArguments(bundle);
                    fragmentList.add(giftWishFragment);
                    mTabLayout.addView(newTitle(data.getName(), false));
                } else {
                    GiftFragment giftFragment = new GiftFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("first_gift", null == data.getFirst_gift() ? 0 : data.getFirst_gift());
                    giftFragment.setArguments(bundle);
                    fragmentList.add(giftFragment);
                    mTabLayout.addView(newTitle(data.getName(), false));
                }
            }
            // Without the owning dialog fragment there is no child FragmentManager. The tabs may
            // then exist while the pager gets no adapter.
            if (null == mDialogFragment) return;
            // Pages come straight from fragmentList. getItem therefore returns the same instances
            // held in mBagFragment and mAvatarFragment, which later code casts and calls.
            mViewPager.setAdapter(new FragmentStatePagerAdapter(mDialogFragment.getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {
                    return fragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return fragmentList.size();
                }

                // Saved state is ignored, so after a rebuild the pager never restores old fragment
                // state and always shows the fragments just created.
                @Override
                public void restoreState(Parcelable state, ClassLoader loader) {}
            });
            // A limit of size minus one keeps every page alive once it is created. With 5 tabs the
            // limit is 4, so switching tabs never destroys a page.
            mViewPager.setOffscreenPageLimit(fragmentList.size() - 1);
            // Removes the listener from the previous build. Without this step, each refresh would
            // add another handler and every page change would run the select method several times.
            if (mPageChangeListener != null) mViewPager.removeOnPageChangeListener(mPageChangeListener);
            mPageChangeListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                @Override
                public void onPageSelected(int position) {
                    // Dispatches by the class of the selected page. The checks run in this order,
                    // so the first type that matches decides which select method runs.
                    if (fragmentList.size() > position) {
                        if (fragmentList.get(position) instanceof BagFragment) {
                            selectBag(position);
                        } else if (fragmentList.get(position) instanceof GiftFragment) {
                            selectStore(position);
                        } else if (fragmentList.get(position) instanceof AvatarFragment) {
                            selectAvatar(position);
                        } else if (fragmentList.get(position) instanceof GiftStarFragment) {
                            selectStar(position);
                        } else if (fragmentList.get(position) instanceof GiftWishFragment) {
                            selectWish(position);
                        }
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {}
            };
            mViewPager.addOnPageChangeListener(mPageChangeListener);
            // With showbag the last page opens, so the bag is expected to be the last menu entry;
            // otherwise the menu's own first index is used. Example: a menu of 4 entries with
            // showbag true opens page 3.
            if (showbag) {
                showPage(fragmentList.size() - 1);
            } else {
                showPage(giftMenu.getFirst());
            }
            // Once the pages exist, the owning dialog fragment is asked to load its item lists.
            getGiftPickerDialogFragment().getItemList();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * 添加tab
     */
    private View newTitle(String lable, boolean showBag) {
        // Inflated without attaching, so the caller adds it to the strip and its index there
        // matches its page.
        ConstraintLayout view = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.giftview_tab_item, mTabLayout, false);
        TextView itemButen = view.findViewById(R.id.item_button);
        itemButen.setText(lable);
        // Finds the clicked tab by scanning the strip for its button. The page changes only if a
        // different one is chosen, and onPageSelected then applies that tab's state.
        itemButen.setOnClickListener(v -> {
            for (int i = 0; i < mTabLayout.getChildCount(); i++) {
                if (v == mTabLayout.getChildAt(i).findViewById(R.id.item_button)) {
                    if (mViewPager.getCurrentItem() != i) {
                        mViewPager.setCurrentItem(i);
                    }
                    return;
                }
            }
        });
        if (showBag) {
            mNewGiftTip = view.findViewById(R.id.new_gift_tip);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, which gives the natural
            // widths. Example: earlier tabs 300 px wide, this tab 120 px and 8dp of 24 px at
            // density 3 give a left margin of 300 + 60 + 24 = 384 px, which is this tab's centre
            // plus 8dp.
            mTabLayout.measure(0, 0);
            view.measure(0, 0);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mmBagTotalPriceLocate.getLayoutParams();
            int leftMargin = mTabLayout.getMeasuredWidth() + view.getMeasuredWidth() / 2 + OtherUtils.dpToPx(8);
            layoutParams.setMargins(leftMargin, 0, 0, 0);
            mmBagTotalPriceLocate.setLayoutParams(layoutParams);
        }
        return view;
    }

    /**
     * Makes the tab at position bold in the main colour and every other tab normal in half-white.
     * A position outside the strip leaves all tabs normal.
     */
    private void setTabColor(int position) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            ConstraintLayout linearLayout = (ConstraintLayout) mTabLayout.getChildAt(i);
            TextView textView = linearLayout.findViewById(R.id.item_button);
            if (position == i) {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                textView.setTextColor(getResources().getColor(R.color.mainColor));
            } else {
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                textView.setTextColor(getResources().getColor(R.color.white50));
            }
        }
    }

    /**
     * Returns the fragment of the current page. When there is no adapter the failed call is caught
     * and null is returned.
     */
    public Fragment getCurrentFragment() {
        try {
            return ((FragmentStatePagerAdapter) mViewPager.getAdapter()).getItem(mViewPager.getCurrentItem());
        } catch (Exception e) {
            e.getStackTrace();
        }
        return null;
    }

    public AvatarFragment getAvatarFragment() {
        return mAvatarFragment;
    }

    /**
     * Returns -1 when the menu is not cached or the pager has no pages; otherwise returns the
     * current page index.
     */
    public int getCurrentItem() {
        try {
            if (MMKVUtils.INSTANCE.getGiftMenu() != null && mViewPager != null && mViewPager.getAdapter() != null && mViewPager.getAdapter().getCount() != 0) {
                return mViewPager.getCurrentItem();
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return -1;
    }

    /**
     * Goes through the tab's click handler, so the page is selected on the same path as a user
     * tap. An index past the last tab is ignored.
     */
    public void showLastPage(int lastPage) {
        if (lastPage < mTabLayout.getChildCount()) {
            mTabLayout.getChildAt(lastPage).findViewById(R.id.item_button).performClick();
        }
    }

    /**
     * Selects the first wish page and tells it which gift to select. It does nothing when there is
     * no pager adapter or no wish page.
     */
    public void showWishFragment(int giftId) {
        if (mViewPager == null) return;
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        if (pagerAdapter instanceof FragmentStatePagerAdapter) {
            for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
                Fragment fragment = ((FragmentStatePagerAdapter) pagerAdapter).getItem(i);
                if (fragment instanceof GiftWishFragment) {
                    mViewPager.setCurrentItem(i);
                    ((GiftWishFragment) fragment).updateSelectGift(giftId);
                    return;
                }
            }
        }
    }

    /**
     * Switches to the first bag page found; onPageSelected then runs selectBag if the page
     * changed.
     */
    public void showBagFragment() {
        if (mViewPager == null) return;
        PagerAdapter pagerAdapter = mViewPager.getAdapter();
        if (pagerAdapter instanceof FragmentStatePagerAdapter) {
            for (int i = 0; i < mViewPager.getAdapter().getCount(); i++) {
                Fragment fragment = ((FragmentStatePagerAdapter) pagerAdapter).getItem(i);
                if (fragment instanceof BagFragment) {
                    mViewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    }

    /**
     * For each type in the list, finds the first menu entry of that type and shows the new-item
     * dot on the tab with the same index. This works because initViewPager adds exactly one tab
     * for each menu entry, in order. Types not in the menu and indexes past the tab count are
     * skipped.
     */
    public void updateNewGift(List<String> newGiftTypeList) {
        try {
            UserStartData.MenuConfig.GiftMenu giftMenu = MMKVUtils.INSTANCE.getGiftMenu();
            if (giftMenu != null && giftMenu.getMenu() != null && mTabLayout != null) {
                for (String type : newGiftTypeList) {
                    for (int i = 0; i < giftMenu.getMenu().size(); i++) {
                        if (TextUtils.equals(giftMenu.getMenu().get(i).getType(), type)) {
                            if (i < mTabLayout.getChildCount()) {
                                mTabLayout.getChildAt(i).findViewById(R.id.new_gift_tip).setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    /**
     * Shows the transfer icon only when the room state flag show_exp_stage is 1. The image is
     * picked by the user's exp_stage as an index into the ImageRes array, so that value must lie
     * within the array.
     */
    public void updateTransfer() {
        RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
        if (bean == null || bean.getShow_exp_stage() != 1) {
            mTransfer.setVisibility(GONE);
            mTransferText.setVisibility(GONE);
        } else {
            mTransfer.setVisibility(VISIBLE);
            mTransferText.setVisibility(VISIBLE);
            mTransfer.setImageResource(ImageRes.INSTANCE.getTransferUserLevel()[bean.getUser().getExp_stage()]);
            mTransfer.setOnClickListener(this);
        }
    }

    /**
     * Fills the wealth level line and the progress bar. The percent string is parsed as a double
     * and cut to an int: "45.8" shows as "45.8%" with progress 45. A non-numeric string throws
     * NumberFormatException, which the callers shown here catch.
     */
    public void updateLevel(int wealth_level, String next_wealth_level_percent) {
        mUserLevelFrom.setText(String.format(activity.getResources().getString(R.string.homepage_level), wealth_level));
        mUserLevelPercent.setText(next_wealth_level_percent + "%");
        double percentDouble = Double.parseDouble(next_wealth_level_percent);
        mUserLevelProgress.setProgress((int) percentDouble);
    }

    /**
     * Requests wealth_level and next_wealth_level_percent for the current user and applies them
     * through updateLevel. A null decode result or a failed request leaves the level views
     * unchanged, because the error handler is empty.
     */
    public void initCoinsAndLevel() {
        String url = ApiUtils.INSTANCE.getApiUserInfo("wealth_level|next_wealth_level_percent");
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject != null) {
                            UserLevelData userLevelData = JSON.parseObject(jsonObject.toString(), UserLevelData.class);
                            updateLevel(userLevelData.getWealth_level(), userLevelData.getNext_wealth_level_percent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(request);
    }

    /**
     * Requests bag_item_price and, when the value is not empty, shows it formatted, with an arrow,
     * on the badge. An empty value or a failed request leaves the badge as it was.
     */
    public void initBagTotalPrice() {
        String url = ApiUtils.INSTANCE.getApiUserInfo("bag_item_price");
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject != null) {
                            String bag_item_price = jsonObject.getString("bag_item_price");
                            if (!TextUtils.isEmpty(bag_item_price)) {
                                Drawable drawable = getResources().getDrawable(R.drawable.icon_youjiantou_red2);
                                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                                mBagTotalPrice.setCompoundDrawables(null, null, drawable, null);
                                mBagTotalPrice.setText("价值 " + ApiExtKt.format3number(bag_item_price) + " 金豆");
                                mBagTotalPriceLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(request);
    }

    @Override
    public void onClick(View v) {
        // Single dispatcher for every view that registered this class. Dialogs that must not stack
        // are opened only when no fragment with their tag exists.
        switch (v.getId()) {
            case R.id.giftLayoutRoot:
                // Taps that reach the root layout close the whole gift dialog, unless the host
                // activity is null or finishing.
                if (null == activity || activity.isFinishing()) return;
                hideGiftPickerView();
                break;
            case R.id.transfer:
                RoomHelper.INSTANCE.clickTransfer(false, activity);
                break;
            case R.id.user_change:
                if (activity instanceof AppCompatActivity) {
                    if (((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("RoomUserSelectDialog") == null) {
                        new RoomUserSelectDialog().show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomUserSelectDialog");
                    }
                }
                break;
            case R.id.textView_nickname:
                // The recipient list cannot open on star or wish pages; selectStar and selectWish
                // also close it and uncheck send-to-all.
                if (getCurrentFragment() instanceof GiftStarFragment || getCurrentFragment() instanceof GiftWishFragment) {
                    return;
                }
                if (mSendeGiftLayout.getVisibility() == View.VISIBLE) {
                    hideSendUserView();
                } else {
                    showSendUserView();
                }
                break;
            case R.id.recharge:
                //充值
                if (activity instanceof AppCompatActivity) {
                    if (((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("RoomRechargeDialog") == null) {
                        RoomRechargeDialog dialog = new RoomRechargeDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("created_in", "room");
                        dialog.setArguments(bundle);
                        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomRechargeDialog");
                    }
                }
                break;
            // Unlocking happens at once, but locking asks for confirmation first. The flag lives
            // on the shared room state object, and showGiftLock redraws the icon after each
            // change.
            case R.id.lock_bg:
                if (activity instanceof AppCompatActivity) {
                    RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
                    if (null == bean) return;
                    if (bean.isLock_gift_view()) {
                        bean.setLock_gift_view(false);
                        showGiftLock();
                    } else {
                        RoomCustomDialog dialog = new RoomCustomDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "锁定面板");
                        bundle.putSerializable("content", "锁定后送礼将不再收起");
                        dialog.setArguments(bundle);
                        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomCustomDialog");
                        dialog.setOnYesClickListener(() -> {
                            bean.setLock_gift_view(true);
                            showGiftLock();
                        });
                    }
                }
                break;
            case R.id.bag_total_price_layout://背包详情
                if (activity instanceof AppCompatActivity) {
                    if (((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("RoomBagDetailDialog") == null) {
                        new RoomBagDetailDialog().show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomBagDetailDialog");
                    }
                }
                break;
            // Opens the mix dialog and then closes the gift panel unless the activity is
            // finishing.
            case R.id.mix_gift_layout:
                if (activity instanceof AppCompatActivity) {
                    new RoomMixGiftDialog().show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomMixGiftDialog");
                    if (null == activity || activity.isFinishing()) return;
                    hideGiftPickerView();
                }
                break;
            // If broadcast is currently on, a confirmation is shown before openInconspicuousMode
            // turns it off. Turning it back on needs no confirmation.
            case R.id.inconspicuous_mode:
                if (activity instanceof AppCompatActivity) {
                    RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
                    if (bean == null) return;
                    if (bean.getUser().isMsg_broadcast()) {
                        RoomCustomDialog dialog = new RoomCustomDialog();
                        Bundle bundle = new Bundle();
                        bundle.putString("title", "低调模式");
                        bundle.putSerializable("content", "开启低调模式后,送出大礼物将不再展示全站飘屏");
                        dialog.setArguments(bundle);
                        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomCustomDialog");
                        dialog.setOnYesClickListener(this::openInconspicuousMode);
                    } else {
                        openInconspicuousMode();
                    }
                }
                break;
            // Muting the send sound asks for confirmation while it is on; turning it back on
            // toggles directly. Both paths flip the stored flag and redraw the icon.
            case R.id.press_voice:
                if (activity instanceof AppCompatActivity
                        && MMKVUtils.INSTANCE.getSendGiftSound()) {
                    RoomCustomDialog dialog = new RoomCustomDialog();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "送礼按键音");
                    bundle.putSerializable("content", "关闭后赠送礼物按钮将静音。");
                    dialog.setArguments(bundle);
                    dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomCustomDialog");
                    dialog.setOnYesClickListener(() -> {
                        MMKVUtils.INSTANCE.saveSendGiftSound(!MMKVUtils.INSTANCE.getSendGiftSound());
                        showPressVoice();
                    });
                } else {
                    MMKVUtils.INSTANCE.saveSendGiftSound(!MMKVUtils.INSTANCE.getSendGiftSound());
                    showPressVoice();
                }
                break;
            case R.id.text_doodle:
                // On a wish page that still has an award to collect, a toast is shown and nothing
                // else happens.
                if (getCurrentFragment() instanceof GiftWishFragment) {
                    if (((GiftWishFragment) getCurrentFragment()).isNeedAward()) {
                        ToastUtils.getInstance().showToast("请先领取恩赐礼包，再许愿！");
                        return;
                    }
                }
                if (activity instanceof AppCompatActivity) {
                    if (((AppCompatActivity) activity).getSupportFragmentManager().findFragmentByTag("RoomDoodleDialog") == null) {
                        RoomDoodleDialog dialog = new RoomDoodleDialog();
                        Bundle bundle = new Bundle();
                        // The dialog receives the gift kept by setDoodleStatus, the room id, the
                        // current recipient and the source. The panel then closes even if a doodle
                        // dialog was already showing.
                        bundle.putSerializable("mDoodlePaint", mDoodlePaint);
                        bundle.putLong("roomid", getRoomId());
                        bundle.putLong("to_uid", mDialogFragment.getUid());
                        bundle.putString("created_in", "room");
                        dialog.setArguments(bundle);
                        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "RoomDoodleDialog");
                    }
                }
                if (null == activity || activity.isFinishing()) return;
                hideGiftPickerView();
                break;
            default:
                break;
        }
    }

    /**
     * Draws the closed or open lock from the room state's lock flag; without room state the icon
     * is left as it is.
     */
    private void showGiftLock() {
        RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
        if (null != bean) {
            if (bean.isLock_gift_view()) {
                mLockImage.setImageResource(R.drawable.icon_lwmb_suo_close);
            } else {
                mLockImage.setImageResource(R.drawable.icon_lwmb_suo_open);
            }
        }
    }

    /**
     * The icon follows the stored send-sound flag; onClick flips that flag before calling this.
     */
    private void showPressVoice() {
        if (MMKVUtils.INSTANCE.getSendGiftSound()) {
            mPressVoice.setImageResource(R.drawable.lwmb_shengyin_kai);
        } else {
            mPressVoice.setImageResource(R.drawable.lwmb_shengyin_guan);
        }
    }

    /**
     * The icon follows the room user's broadcast flag. Without room state it is left as it is.
     */
    private void updateInconspicuousMode() {
        RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
        if (null != bean) {
            if (bean.getUser().isMsg_broadcast()) {
                mInconspicuousMode.setImageResource(R.drawable.lwmb_didiao_kai);
            } else {
                mInconspicuousMode.setImageResource(R.drawable.lwmb_didiao_guan);
            }
        }
    }

    /**
     * Null, empty or blank text hides the intro line; showPage and selectBag pass "" to clear it.
     */
    public void setGiftIntro(String content) {
        if (null == content || content.trim().isEmpty()) {
            mGiftIntro.setVisibility(GONE);
        } else {
            mGiftIntro.setVisibility(VISIBLE);
            mGiftIntro.setText(content);
        }
    }

    public void setGiftEnd(String content) {
        if (null == content || content.trim().isEmpty()) {
            gift_end.setVisibility(GONE);
        } else {
            gift_end.setVisibility(VISIBLE);
            gift_end.setText(content);
        }
    }

    /**
     * Returns true only when send-to-all is checked and the adapter lists more than one user on
     * mic. Otherwise it returns false and, as a side effect, adds the current recipient to the
     * adapter's talk user list, unless the recipient id equals the room id or the user's own uid.
     */
    @Override
    public boolean isAllMicSelected() {
        if (mSendAllBtn.isChecked()) {
            if (mGiftUserAdapter.getAllUserOnMicList() != null && mGiftUserAdapter.getAllUserOnMicList().size() > 1) {
                return true;
            }
        }
        if (mDialogFragment.getUid() == getRoomId() || mDialogFragment.getUid() == MMKVUtils.INSTANCE.getUid()) {
            return false;
        } else {
            mGiftUserAdapter.addTalkUser(mGiftUserAdapter.addUser(mDialogFragment.getAvatar(), mDialogFragment.getNickName(), mDialogFragment.getUid()));
            return false;
        }
    }

    /**
     * Selects a page and resets the shared footer: the doodle button and the intro and end texts
     * are hidden. The height is set to two rows except on star pages, and every gift page's
     * selected number is reset to 0. The last page is recorded for the dialog only while the
     * activity is alive.
     */
    public void showPage(int position) {
        setTabColor(position);
        mDoodleImage.setVisibility(GONE);
        setGiftIntro("");
        setGiftEnd("");
        mViewPager.setCurrentItem(position);
        FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
        if (adapter != null
                && !(adapter.getItem(position) instanceof GiftStarFragment)) {
            // Two rows: with the 252 px cell from GIFT_SIZE and 51dp of 153 px, the pager becomes
            // 2 × 252 + 153 = 657 px tall.
            updateViewPagerHeight(2);
        }
        // Loops over the tab count, which equals the page count. An index without a page throws,
        // and the exception is caught for that item alone.
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            try {
                adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
                if (adapter != null) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment instanceof GiftFragment) {
                        ((GiftFragment) fragment).refreshSelectedNumber(0);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        showBagRedPoint();
        if (null != activity && !activity.isFinishing()) {
            recordLastPage(position);
        }
    }

    /**
     * 选择商城
     */
    public void selectStore(int position) {
        // Store page: hides the bag price and the mix layout, resets the first bag page's
        // selection, highlights the tab and redraws the bag dot.
        updateViewPagerHeight(2);
        mBagTotalPriceLayout.setVisibility(View.GONE);
        mMixGiftLayout.setVisibility(View.GONE);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            try {
                FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
                if (adapter != null) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment instanceof BagFragment) {
                        ((BagFragment) fragment).refreshSelectedNumber(0);
                        break;
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        setTabColor(position);
        showBagRedPoint();
        if (null != activity && !activity.isFinishing()) {
            recordLastPage(position);
        }
        // If this tab shows a new-item dot, the item list is reloaded. If the page captured at
        // selection time is a gift page, the callback clears its new marks. The dot is also hidden
        // at once, so it does not stay visible while the reload runs.
        if (mTabLayout != null && position < mTabLayout.getChildCount()) {
            View newGift = mTabLayout.getChildAt(position).findViewById(R.id.new_gift_tip);
            if (null != newGift && newGift.getVisibility() == View.VISIBLE) {
                GiftPickerDialogFragment fragment = getGiftPickerDialogFragment();
                if (null != fragment) {
                    Fragment currentFragment = getCurrentFragment();
                    fragment.getItemList(() -> {
                        if (currentFragment instanceof GiftFragment) {
                            ((GiftFragment) currentFragment).clear();
                            newGift.setVisibility(View.GONE);
                        }
                        return null;
                    });
                }
                newGift.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Avatar page: the same reset as the store page, without the new-item handling.
     */
    public void selectAvatar(int position) {
        updateViewPagerHeight(2);
        mBagTotalPriceLayout.setVisibility(View.GONE);
        mMixGiftLayout.setVisibility(View.GONE);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            try {
                FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
                if (adapter != null) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment instanceof BagFragment) {
                        ((BagFragment) fragment).refreshSelectedNumber(0);
                        break;
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        setTabColor(position);
        showBagRedPoint();
        if (null != activity && !activity.isFinishing()) {
            recordLastPage(position);
        }
    }

    /**
     * Bag page: resets the selection on every gift page rather than on the bag, and shows the mix
     * layout only when the room state's show_gift_up is 1. The stored bag dot flag is cleared
     * before showBagRedPoint redraws.
     */
    public void selectBag(int position) {
        updateViewPagerHeight(2);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            try {
                FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
                if (adapter != null) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment instanceof GiftFragment) {
                        ((GiftFragment) fragment).refreshSelectedNumber(0);
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        setTabColor(position);
        mDoodleImage.setVisibility(GONE);
        RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
        if (null != bean) {
            if (bean.getShow_gift_up() == 1) {
                mMixGiftLayout.setVisibility(VISIBLE);
            } else {
                mMixGiftLayout.setVisibility(GONE);
            }
        }
        MMKVUtils.INSTANCE.saveBagRed(false);
        showBagRedPoint();
        setGiftIntro("");
        setGiftEnd("");
        if (null != activity && !activity.isFinishing()) {
            recordLastPage(position);
        }
    }

    /**
     * Star page: leaves the pager height as it is, closes the recipient list and unchecks
     * send-to-all, in line with onClick, which ignores nickname taps on this page. New-item
     * handling matches the store page but clears a star page.
     */
    public void selectStar(int position) {
        mBagTotalPriceLayout.setVisibility(View.GONE);
        hideSendUserView();
        mMixGiftLayout.setVisibility(View.GONE);
        // Unchecking fires onCheckedChanged, which restores the single-recipient label and
        // deselects every user in the adapter.
        mSendAllBtn.setChecked(false);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            try {
                FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
                if (adapter != null) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment instanceof BagFragment) {
                        ((BagFragment) fragment).refreshSelectedNumber(0);
                        break;
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        setTabColor(position);
        mDoodleImage.setVisibility(GONE);
        showBagRedPoint();
        if (null != activity && !activity.isFinishing()) {
            recordLastPage(position);
        }
        if (mTabLayout != null && position < mTabLayout.getChildCount()) {
            View newGift = mTabLayout.getChildAt(position).findViewById(R.id.new_gift_tip);
            if (null != newGift && newGift.getVisibility() == View.VISIBLE) {
                GiftPickerDialogFragment fragment = getGiftPickerDialogFragment();
                if (null != fragment) {
                    Fragment currentFragment = getCurrentFragment();
                    fragment.getItemList(() -> {
                        if (currentFragment instanceof GiftStarFragment) {
                            ((GiftStarFragment) currentFragment).clear();
                            newGift.setVisibility(View.GONE);
                        }
                        return null;
                    });
                }
                newGift.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Height is GIFT_SIZE times the row count plus 51dp. Example at density 3 with a 252 px cell:
     * 1 row gives 252 + 153 = 405 px, 2 rows give 657 px.
     */
    public void updateViewPagerHeight(int numberOfLines) {
        ViewGroup.LayoutParams layoutParams = mViewPager.getLayoutParams();
        int newHeight = GIFT_SIZE * numberOfLines + OtherUtils.dpToPx(51);
        layoutParams.height = newHeight;
        mViewPager.setLayoutParams(layoutParams);
    }

    /**
     * Wish page: the same as the star page, plus the two-row height; its new-item callback clears
     * a wish page.
     */
    public void selectWish(int position) {
        updateViewPagerHeight(2);
        hideSendUserView();
        mBagTotalPriceLayout.setVisibility(View.GONE);
        mMixGiftLayout.setVisibility(View.GONE);
        mSendAllBtn.setChecked(false);
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            try {
                FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
                if (adapter != null) {
                    Fragment fragment = adapter.getItem(i);
                    if (fragment instanceof BagFragment) {
                        ((BagFragment) fragment).refreshSelectedNumber(0);
                        break;
                    }
                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
        setTabColor(position);
        showBagRedPoint();
        if (null != activity && !activity.isFinishing()) {
            recordLastPage(position);
        }
        if (mTabLayout != null && position < mTabLayout.getChildCount()) {
            View newGift = mTabLayout.getChildAt(position).findViewById(R.id.new_gift_tip);
            if (null != newGift && newGift.getVisibility() == View.VISIBLE) {
                GiftPickerDialogFragment fragment = getGiftPickerDialogFragment();
                if (null != fragment) {
                    Fragment currentFragment = getCurrentFragment();
                    fragment.getItemList(() -> {
                        if (currentFragment instanceof GiftWishFragment) {
                            ((GiftWishFragment) currentFragment).clear();
                            newGift.setVisibility(View.GONE);
                        }
                        return null;
                    });
                }
                newGift.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the doodle button when the item's paint value is non-zero. The gift kept for the
     * doodle dialog is read from the current page, not from item, and only gift and wish pages
     * update it; on other pages the earlier value stays.
     */
    public void setDoodleStatus(GiftListBean item) {
        if (null != item) {
            mDoodleImage.setVisibility(item.getPaint() == 0 ? GONE : VISIBLE);
            Fragment fragment = getCurrentFragment();
            if (fragment instanceof GiftFragment) mDoodlePaint = ((GiftFragment) fragment).getSelectedGift();
            if (fragment instanceof GiftWishFragment) mDoodlePaint = ((GiftWishFragment) fragment).getSelectedGift();
        } else {
            mDoodleImage.setVisibility(GONE);
            mDoodlePaint = null;
        }
    }

    /**
     * Fills the recipient row from the room's seat list, or with only the current recipient when
     * the room has no talk user list. Send-to-all is shown only when more than one user is on mic.
     * Without room state the row stays hidden, but the arrow still switches to up.
     */
    private void showSendUserView() {
        RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
        if (null != bean) {
            mSendeGiftLayout.setVisibility(View.VISIBLE);
            TalkUserList talkUserList = bean.getTalkUserList();
            if (talkUserList != null) {
                mGiftUserAdapter.setData(talkUserList.getSeat_list(), mDialogFragment.getUid());
            } else {
                mGiftUserAdapter.setData(mDialogFragment.getUid());
            }
            mSendAllBtn.setVisibility(mGiftUserAdapter.getAllUserOnMicList().size() > 1 ? View.VISIBLE : View.GONE);
            mGiftUserAdapter.notifyDataSetChanged();
        }
        Drawable drawable1 = context.getResources().getDrawable(R.drawable.icon_shanglahui);
        drawable1.setBounds(0, 0, drawable1.getIntrinsicWidth(), drawable1.getIntrinsicHeight());
        textView_nickname.setCompoundDrawables(null, null, drawable1, null);
    }

    /**
     * Hides the recipient row and sets the down arrow; selectStar and selectWish call this every
     * time they run.
     */
    public void hideSendUserView() {
        mSendeGiftLayout.setVisibility(View.GONE);
        Drawable drawable2 = context.getResources().getDrawable(R.drawable.con_xialahui);
        drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
        textView_nickname.setCompoundDrawables(null, null, drawable2, null);
    }

    /**
     * Returns the screen coordinates of the user avatar as [x, y].
     */
    public int[] getUserChangeAvatarLocation() {
        int[] coordinates = new int[2];
        mUserChangeAvatar.getLocationOnScreen(coordinates);
        return coordinates;
    }

    /**
     * Unchecks send-to-all; onCheckedChanged then shows the nickname again and deselects every
     * user.
     */
    public void hideSendAllMic() {
        mSendAllBtn.setChecked(false);
    }

    /**
     * 送头像框
     */
    @Override
    public void sendAvatarGift(String day, String frameId, boolean isMySelf, onGifSendSuccessListener listener) {
        // A null day or frame id returns silently. isMySelf sends the frame to the user's own uid
        // instead of to the dialog's recipient.
        if (day == null || frameId == null) return;
        StringBuilder parameter = new StringBuilder("&uid=" + MMKVUtils.INSTANCE.getUid() + "&to_uid=" + (isMySelf ? MMKVUtils.INSTANCE.getUid() : mDialogFragment.getUid()) + "&created_in=room" + "&created_in_id=" + getRoomId() + "&sm_id=" + AppHelper.INSTANCE.getSmid() + "&avatar_frame_id=" + frameId + "&day=" + day);
        // In either PK mode the request is tagged as a PK event. room_id becomes the PK anchor's
        // id when the recipient is that anchor, and this room's id otherwise. The same branch
        // appears in the store, star and bag send methods.
        if (RoomPkHelper.INSTANCE.isPKMode()) {
            parameter.append("&created_in_event=pk");
            if (TextUtils.equals(String.valueOf(mDialogFragment.getUid()), RoomManager.INSTANCE.getPkAnchorId())) {
                parameter.append("&room_id=" + RoomManager.INSTANCE.getPkAnchorId());
            } else {
                parameter.append("&room_id=" + getRoomId());
            }
        } else if (RoomRankPkHelper.INSTANCE.isPkMode()) {
            parameter.append("&created_in_event=pk");
            if (TextUtils.equals(String.valueOf(mDialogFragment.getUid()), RoomManager.INSTANCE.getPkAnchorId())) {
                parameter.append("&room_id=" + RoomManager.INSTANCE.getPkAnchorId());
            } else {
                parameter.append("&room_id=" + getRoomId());
            }
        } else {
            parameter.append("&room_id=" + getRoomId());
        }
        String url = ApiUtils.INSTANCE.getApiMallBuyAvatarFrame(parameter.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject != null) {
                            // The payload under msg is used twice: parsed as GiftData for the coin
                            // and PK data, and wrapped as a GiftChatEntity for the level, the
                            // effect and the listener.
                            GiftData dataBean = JSON.parseObject(jsonObject.getString("msg"), GiftData.class);
                            if (dataBean != null && dataBean.getData() != null) {
                                mBagTotalPriceLayout.setVisibility(View.GONE);
                                if (null != dataBean.getData().getUser())
                                    updateViewCoin(dataBean.getData().getUser().getView_coin(), dataBean.getCreated_at_ms());
                                // Rank PK is checked first, so when both modes report true, only
                                // the rank helper receives the scores.
                                if (null != dataBean.getData().getPk_score_data()) {
                                    if (RoomRankPkHelper.INSTANCE.isPkMode()) {
                                        RoomRankPkHelper.INSTANCE.updatePkScoreData(dataBean.getData().getPk_score_data());
                                    } else if (RoomPkHelper.INSTANCE.isPKMode()) {
                                        EventBusUtils.INSTANCE.updatePkScoreInfo(dataBean.getData().getPk_score_data());
                                    }
                                }
                                GiftChatEntity giftChatEntity = new GiftChatEntity(dataBean.getRoom_id(), jsonObject.get("msg").toString());
                                if (giftChatEntity.getGiftModel() != null) {
                                    GiftLogData giftLogData = giftChatEntity.getGiftModel();
                                    if (giftLogData != null) {
                                        updateUserProgress(giftLogData, mDialogFragment.getUid());
                                        RoomHelper.INSTANCE.showLocalGiftEffect(giftChatEntity);
                                        if (null != listener) listener.onSendGift(giftChatEntity);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        MySingleton.INSTANCE.showVolleyError(getContext(), error);
                    }
                });
        // Volley's own policy: 5000 ms timeout, 0 retries and backoff multiplier 1.0, so Volley
        // never resends a purchase that timed out.
        jsonObjectRequest.setRetryPolicy(new com.android.volley.DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 送商场礼物
     */
    @Override
    public void sendStoreGift(final int number, String gift_id, onGifSendSuccessListener listener) {
        // "-1" is the no-selection value; it and null show the select-a-gift toast.
        if (gift_id == null || TextUtils.equals(gift_id, "-1")) {
            ToastUtils.getInstance().showToast(getContext(), getResources().getString(R.string.send_gift_select_limit));
            return;
        }
        StringBuilder parameter = new StringBuilder("&gift_id=" + gift_id + "&to_uid=" + mDialogFragment.getUid() + "&number=" + number + "&sm_id=" + AppHelper.INSTANCE.getSmid() + "&created_in=room" + "&created_in_id=" + getRoomId());
        if (RoomPkHelper.INSTANCE.isPKMode()) {
            parameter.append("&created_in_event=pk");
            if (TextUtils.equals(String.valueOf(mDialogFragment.getUid()), RoomManager.INSTANCE.getPkAnchorId())) {
                parameter.append("&room_id=" + RoomManager.INSTANCE.getPkAnchorId());
            } else {
                parameter.append("&room_id=" + getRoomId());
            }
        } else if (RoomRankPkHelper.INSTANCE.isPkMode()) {
            parameter.append("&created_in_event=pk");
            if (TextUtils.equals(String.valueOf(mDialogFragment.getUid()), RoomManager.INSTANCE.getPkAnchorId())) {
                parameter.append("&room_id=" + RoomManager.INSTANCE.getPkAnchorId());
            } else {
                parameter.append("&room_id=" + getRoomId());
            }
        } else {
            parameter.append("&room_id=" + getRoomId());
        }
        String url = ApiUtils.INSTANCE.getApiGiftLogCreate(parameter.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject != null) {
                            GiftData giftData = JSON.parseObject(jsonObject.getString("msg"), GiftData.class);
                            if (giftData != null && giftData.getData() != null) {
                                mBagTotalPriceLayout.setVisibility(View.GONE);
                                if (null != giftData.getData().getUser())
                                    updateViewCoin(giftData.getData().getUser().getView_coin(), giftData.getCreated_at_ms());
                                if (null != giftData.getData().getPk_score_data()) {
                                    if (RoomRankPkHelper.INSTANCE.isPkMode()) {
                                        RoomRankPkHelper.INSTANCE.updatePkScoreData(giftData.getData().getPk_score_data());
                                    } else if (RoomPkHelper.INSTANCE.isPKMode()) {
                                        EventBusUtils.INSTANCE.updatePkScoreInfo(giftData.getData().getPk_score_data());
                                    }
                                }
                                GiftChatEntity giftChatEntity = new GiftChatEntity(giftData.getRoom_id(), jsonObject.get("msg").toString());
                                if (giftChatEntity.getGiftModel() != null) {
                                    GiftLogData giftLogData = giftChatEntity.getGiftModel();
                                    if (giftLogData != null) {
                                        updateUserProgress(giftLogData, mDialogFragment.getUid());
                                        // The local effect is skipped for gift logs of type "9";
                                        // the listener is still notified.
                                        if (null != giftLogData.getData() && null != giftLogData.getData().getGift_log()
                                                && !TextUtils.equals(giftLogData.getData().getGift_log().getType(), "9")) {
                                            RoomHelper.INSTANCE.showLocalGiftEffect(giftChatEntity);
                                        }
                                        if (null != listener) listener.onSendGift(giftChatEntity);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> MySingleton.INSTANCE.showVolleyError(getContext(), error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 送星星礼物
     */
    @Override
    public void sendStarGift(final int number, String gift_id, onGifSendSuccessListener listener) {
        // Unlike the store path, an empty id is also rejected here, while "-1" is not.
        if (TextUtils.isEmpty(gift_id)) {
            ToastUtils.getInstance().showToast(getContext(), getResources().getString(R.string.send_gift_select_limit));
            return;
        }
        StringBuilder parameter = new StringBuilder("&gift_id=" + gift_id + "&to_uid=" + mDialogFragment.getUid() + "&number=" + number + "&sm_id=" + AppHelper.INSTANCE.getSmid() + "&created_in=room" + "&created_in_id=" + getRoomId());
        if (RoomPkHelper.INSTANCE.isPKMode()) {
            parameter.append("&created_in_event=pk");
            if (TextUtils.equals(String.valueOf(mDialogFragment.getUid()), RoomManager.INSTANCE.getPkAnchorId())) {
                parameter.append("&room_id=" + RoomManager.INSTANCE.getPkAnchorId());
            } else {
                parameter.append("&room_id=" + getRoomId());
            }
        } else if (RoomRankPkHelper.INSTANCE.isPkMode()) {
            parameter.append("&created_in_event=pk");
            if (TextUtils.equals(String.valueOf(mDialogFragment.getUid()), RoomManager.INSTANCE.getPkAnchorId())) {
                parameter.append("&room_id=" + RoomManager.INSTANCE.getPkAnchorId());
            } else {
                parameter.append("&room_id=" + getRoomId());
            }
        } else {
            parameter.append("&room_id=" + getRoomId());
        }
        // Star gifts use the pack endpoint. The result is wrapped as a PackGiftEntity and shown
        // with showLocalGiftFire.
        String url = ApiUtils.INSTANCE.getApiGiftLogPack(parameter.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject != null) {
                            GiftData giftData = JSON.parseObject(jsonObject.getString("msg"), GiftData.class);
                            if (giftData != null && giftData.getData() != null) {
                                mBagTotalPriceLayout.setVisibility(View.GONE);
                                if (null != giftData.getData().getUser())
                                    updateViewCoin(giftData.getData().getUser().getView_coin(), giftData.getCreated_at_ms());
                                if (null != giftData.getData().getPk_score_data()) {
                                    if (RoomRankPkHelper.INSTANCE.isPkMode()) {
                                        RoomRankPkHelper.INSTANCE.updatePkScoreData(giftData.getData().getPk_score_data());
                                    } else if (RoomPkHelper.INSTANCE.isPKMode()) {
                                        EventBusUtils.INSTANCE.updatePkScoreInfo(giftData.getData().getPk_score_data());
                                    }
                                }
                                PackGiftEntity packGiftEntity = new PackGiftEntity(giftData.getRoom_id(), jsonObject.get("msg").toString());
                                if (packGiftEntity.getGiftModel() != null) {
                                    GiftLogData giftLogData = packGiftEntity.getGiftModel();
                                    if (giftLogData != null) {
                                        updateUserProgress(giftLogData, mDialogFragment.getUid());
                                        RoomHelper.INSTANCE.showLocalGiftFire(packGiftEntity);
                                        if (null != listener) listener.onSendGift(packGiftEntity);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> MySingleton.INSTANCE.showVolleyError(getContext(), error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * 送背包礼物
     */
    @Override
    public void sendBagGift(final int number, boolean isMySelf, String type_id, BagItemList.BagItem bagItem, onGifSendSuccessListener listener) {
        // Only bag items of type "gift" can be sent. bagItem must be non-null, because its type is
        // read.
        if (type_id == null || TextUtils.isEmpty(type_id) || TextUtils.equals(type_id, "-1")
                || !TextUtils.equals(bagItem.getType(), "gift")) {
            ToastUtils.getInstance().showToast(getContext(), getResources().getString(R.string.send_gift_select_limit));
            return;
        }

        // The recipient id is kept as a string because the query and the PK anchor comparison both
        // use it; it is parsed back for updateUserProgress.
        String uid = String.valueOf(isMySelf ? MMKVUtils.INSTANCE.getUid() : mDialogFragment.getUid());
        StringBuilder parameter = new StringBuilder("&gift_id=" + type_id + "&to_uid=" + uid + "&number=" + number + "&created_in=room" + "&created_in_id=" + getRoomId() + "&created_from=bag" + "&sm_id=" + AppHelper.INSTANCE.getSmid());
        if (RoomPkHelper.INSTANCE.isPKMode()) {
            parameter.append("&created_in_event=pk");
            if (TextUtils.equals(uid, RoomManager.INSTANCE.getPkAnchorId())) {
                parameter.append("&room_id=" + RoomManager.INSTANCE.getPkAnchorId());
            } else {
                parameter.append("&room_id=" + getRoomId());
            }
        } else if (RoomRankPkHelper.INSTANCE.isPkMode()) {
            parameter.append("&created_in_event=pk");
            if (TextUtils.equals(uid, RoomManager.INSTANCE.getPkAnchorId())) {
                parameter.append("&room_id=" + RoomManager.INSTANCE.getPkAnchorId());
            } else {
                parameter.append("&room_id=" + getRoomId());
            }
        } else {
            parameter.append("&room_id=" + getRoomId());
        }
        String url = ApiUtils.INSTANCE.getApiGiftLogCreate(parameter.toString());
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject != null) {
                            // Bag counts drop by number as soon as the response decodes, before
                            // msg is parsed, and only while the bag fragment is attached.
                            if (mBagFragment != null && mBagFragment.isAdded()) mBagFragment.refreshBagItem(type_id, number);
                            GiftData giftData = JSON.parseObject(jsonObject.getString("msg"), GiftData.class);
                            if (giftData != null && giftData.getData() != null) {
                                mBagTotalPriceLayout.setVisibility(View.GONE);
                                if (null != giftData.getData().getUser())
                                    updateViewCoin(giftData.getData().getUser().getView_coin(), giftData.getCreated_at_ms());
                                if (null != giftData.getData().getPk_score_data()) {
                                    if (RoomRankPkHelper.INSTANCE.isPkMode()) {
                                        RoomRankPkHelper.INSTANCE.updatePkScoreData(giftData.getData().getPk_score_data());
                                    } else if (RoomPkHelper.INSTANCE.isPKMode()) {
                                        EventBusUtils.INSTANCE.updatePkScoreInfo(giftData.getData().getPk_score_data());
                                    }
                                }
                                GiftChatEntity giftChatEntity = new GiftChatEntity(giftData.getRoom_id(), jsonObject.get("msg").toString());
                                if (giftChatEntity.getGiftModel() != null) {
                                    GiftLogData giftLogData = giftChatEntity.getGiftModel();
                                    if (giftLogData != null) {
                                        updateUserProgress(giftLogData, Long.parseLong(uid));
                                        RoomHelper.INSTANCE.showLocalGiftEffect(giftChatEntity);
                                        if (null != listener) listener.onSendGift(giftChatEntity);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> MySingleton.INSTANCE.showVolleyError(getContext(), error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    @Override
    public void sendAllMicGift(int number, String gift_id, BagItemList.BagItem bagItem, onGifSendSuccessListener listener) {
        // Invalid ids return without a toast. The recipients come from the adapter's on-mic list,
        // no room or PK parameters are added, and created_from=bag marks bag gifts.
        if (gift_id == null || TextUtils.equals(gift_id, "-1")) return;
        String parmFrom = bagItem != null ? "&created_from=bag" : "";
        String parameter = "&gift_id=" + gift_id + "&to_uid=" + mGiftUserAdapter.getUserOnMicList() + "&number=" + number + parmFrom;
        String url = ApiUtils.INSTANCE.getApiGiftLogGroup(parameter);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject != null) {
                            GiftData giftData = JSON.parseObject(jsonObject.getString("msg"), GiftData.class);
                            if (giftData != null && giftData.getData() != null) {
                                mBagTotalPriceLayout.setVisibility(View.GONE);
                                if (null != giftData.getData().getUser())
                                    updateViewCoin(giftData.getData().getUser().getView_coin(), giftData.getCreated_at_ms());
                                // Level and ball are updated here directly rather than through
                                // updateUserProgress, so the room's live level is left untouched.
                                GiftChatEntity giftChatEntity = new GiftChatEntity(giftData.getRoom_id(), jsonObject.get("msg").toString(), true);
                                if (giftChatEntity.getGiftModel() != null) {
                                    GiftLogData giftLogData = giftChatEntity.getGiftModel();
                                    if (giftLogData != null && null != giftLogData.getData() && null != giftLogData.getData().getUser()) {
                                        GiftLogData.Data.User user = giftLogData.getData().getUser();
                                        updateLevel(user.getWealth_level(), user.getNext_wealth_level_percent());
                                        RoomHelper.INSTANCE.showAllMicGiftEffect(giftChatEntity);
                                        GiftLogData.Data.Room room = giftLogData.getData().getRoom();
                                        String ball_percent = null;
                                        String ball_pic = null;
                                        if (room != null) {
                                            ball_percent = room.getBall_percent();
                                            ball_pic = room.getBall_pic();
                                        }
                                        RoomHelper.INSTANCE.updateBall(ball_percent, ball_pic);
                                        if (null != listener) listener.onSendGift(giftChatEntity);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> MySingleton.INSTANCE.showVolleyError(getContext(), error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Opens the wish slot at index; nothing is sent without room state.
     */
    @Override
    public void openWish(String wishId, int index, onGifSendSuccessListener listener) {
        if (null == RoomManager.INSTANCE.getRoomStateInfo()) return;
        String parameter = "&wish_id=" + wishId + "&place=" + index;
        String url = ApiUtils.INSTANCE.getApiWishOpen(parameter);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject != null) {
                            // Prizes open the reward dialog. The first prize with bag_notice "1"
                            // sets the stored bag dot flag and redraws the dot; the loop then
                            // stops.
                            User_Vip_Gift user_vip_gift = JSON.parseObject(jsonObject.toString(), User_Vip_Gift.class);
                            List<PrizeBean> prize = user_vip_gift.getPrize();
                            if (prize != null && prize.size() != 0) {
                                ReceiveRewardDialog receiveRewardDialog = new ReceiveRewardDialog(getContext(), prize);
                                receiveRewardDialog.show();
                                for (PrizeBean prizeBean : prize) {
                                    if (TextUtils.equals(prizeBean.getBag_notice(), "1")) {
                                        MMKVUtils.INSTANCE.saveBagRed(true);
                                        showBagRedPoint();
                                        break;
                                    }
                                }
                            }
                            // 检查 JSON 对象是否包含 "view_coin" 键
                            if (jsonObject.has("view_coin")) {
                                // view_coin is applied without the timestamp check of
                                // updateViewCoin, so it overwrites both the text and the stored
                                // balance.
                                String viewCoinValue = jsonObject.getString("view_coin");
                                updateMyCoinsByShow(viewCoinValue);
                                MMKVUtils.INSTANCE.saveUserCoin(viewCoinValue);
                            }
                            // The listener is called with null after any response that decodes, so
                            // listeners must accept a null entity.
                            if (null != listener) listener.onSendGift(null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> MySingleton.INSTANCE.showVolleyError(getContext(), error));
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Sends the inverse of the current broadcast flag, then stores whatever value the server
     * returns: 1 means on, and any other value or a missing key means off. A failed request
     * changes nothing.
     */
    private void openInconspicuousMode() {
        RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
        if (bean == null) return;
        String parameter = "&key=msg_broadcast" + "&value=" + (bean.getUser().isMsg_broadcast() ? "0" : "1");
        String url = ApiUtils.INSTANCE.getApiUserSettingCreate(parameter);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(activity, response);
                        if (jsonObject == null) return;
                        int value = jsonObject.optInt("value", 0);
                        boolean isMsgBroadcast = value == 1 ? true : false;
                        bean.getUser().setMsg_broadcast(isMsgBroadcast);
                        updateInconspicuousMode();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                },
                error -> {
                });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    /**
     * Always refreshes the sender's wealth level. When the recipient is the room itself, it also
     * copies the recipient's live level into the room state and posts a room level event. It then
     * updates the ball with the room's values, or with nulls if the log has no room.
     */
    public void updateUserProgress(GiftLogData giftModel, long uid) {
        if (null != giftModel && null != mUserLevelFrom && giftModel.getData() != null && giftModel.getData().getUser() != null) {
            GiftLogData.Data.User user = giftModel.getData().getUser();
            updateLevel(user.getWealth_level(), user.getNext_wealth_level_percent());
            RoomStateInfo bean = RoomManager.INSTANCE.getRoomStateInfo();
            // bean.getId() must be numeric, because parseLong throws otherwise; the send callbacks
            // catch the exception.
            if (bean != null && uid == Long.parseLong(bean.getId())) {
                if (giftModel.getData().getTo_user() != null) {
                    GiftLogData.Data.ToUser toUser = giftModel.getData().getTo_user();
                    bean.setLive_level(toUser.getLive_level());
                    bean.setNext_live_level_percent(toUser.getNext_live_level_percent());
                }
                EventBusUtils.INSTANCE.updateRoomLevel();
                GiftLogData.Data.Room room = giftModel.getData().getRoom();
                String ball_percent = null;
                String ball_pic = null;
                if (room != null) {
                    ball_percent = room.getBall_percent();
                    ball_pic = room.getBall_pic();
                }
                RoomHelper.INSTANCE.updateBall(ball_percent, ball_pic);
            }
        }
    }

    /**
     * Accepts a balance only if it is not older than the last one accepted, comparing times in 50
     * ms buckets. With updated_at_coin 1000, a value at 1050 (bucket 21 against 20) is accepted
     * and becomes the new time. One at 1049 falls in the same bucket 20 and is accepted only if
     * lower than the stored coin, without moving the time. One at 990 (bucket 19) is ignored.
     */
    public void updateViewCoin(final String view_coin, long created_at_ms) {
        if (null != textView_money && null != textView_money.getContext()) {
            if (created_at_ms / 50 > updated_at_coin / 50) {
                updated_at_coin = created_at_ms;
                MMKVUtils.INSTANCE.saveUserCoin(view_coin);
                textView_money.setText(ApiExtKt.format3number(view_coin));
            } else if (created_at_ms / 50 == updated_at_coin / 50) {
                // Within one bucket, responses that arrive in any order settle on the smaller
                // balance.
                if (Double.parseDouble(view_coin) < MMKVUtils.INSTANCE.getUserCoin()) {
                    MMKVUtils.INSTANCE.saveUserCoin(view_coin);
                    textView_money.setText(ApiExtKt.format3number(view_coin));
                }
            }
        }
    }

    /**
     * Sets only the text; the stored balance and updated_at_coin stay as they are.
     */
    public void updateMyCoinsByShow(String view_coin) {
        textView_money.setText(ApiExtKt.format3number(view_coin));
    }

    /**
     * Affects only the bag tab's dot, which newTitle keeps; without a bag tab this does nothing.
     */
    public void setBagTip(int visible) {
        if (null != mNewGiftTip) mNewGiftTip.setVisibility(visible);
    }

    /**
     * Skipped when the recipient is the room itself.
     */
    public void setRestPKUserList() {
        if (mDialogFragment.getUid() == getRoomId()) return;
        if (null != mGiftUserAdapter) mGiftUserAdapter.setRestPKUserList();
    }

    public void cleanStarGiftSelectList() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof GiftStarFragment) {
            ((GiftStarFragment) fragment).cleanStarGiftSelectList();
        }
    }

    /**
     * When the bag page is added, visible and current, it is restarted, the stored flag is cleared
     * and the dot hidden. If the bag fragment reports itself visible while another page is
     * current, the method returns and leaves the dot as it is. Otherwise the dot follows the
     * stored flag.
     */
    public void showBagRedPoint() {
        if (null != mBagFragment && mBagFragment.isAdded() && mBagFragment.isFragmentVisible()) {
            FragmentStatePagerAdapter adapter = (FragmentStatePagerAdapter) mViewPager.getAdapter();
            if (adapter != null) {
                Fragment fragment = adapter.getItem(mViewPager.getCurrentItem());
                if (!(fragment instanceof BagFragment)) return;
            }
            mBagFragment.onStart();
            MMKVUtils.INSTANCE.saveBagRed(false);
            setBagTip(View.GONE);
        } else if (MMKVUtils.INSTANCE.getBagRed()) {
            setBagTip(View.VISIBLE);
        } else {
            setBagTip(View.GONE);
        }
    }

    public void updateBagFragmentShowTime() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BagFragment) {
            ((BagFragment) fragment).updateBagFragmentShowTime();
        }
    }

    /**
     * Returns 0 when there is no room state; the id string must parse as a long.
     */
    private long getRoomId() {
        RoomStateInfo roomRepresentation = RoomManager.INSTANCE.getRoomStateInfo();
        if (null != roomRepresentation) return Long.parseLong(roomRepresentation.getId());
        return 0;
    }

    public GiftPickerDialogFragment getGiftPickerDialogFragment() {
        return mDialogFragment;
    }

    /**
     * Closing the panel, recordLastPage and the recipient reads all go through mDialogFragment, so
     * setRoomPresenter must have run first.
     */
    @Override
    public void hideGiftPickerView() {
        mDialogFragment.hideGiftDialog();
    }

    public void recordLastPage(int position) {
        mDialogFragment.recordLastPage(position);
    }

    /**
     * Resets state shared by all panels: a new empty history list and no stored gift menu. The
     * next initViewPager then builds no tabs until a menu is saved again.
     */
    public static void clear() {
        mSendHistoryList = null;
        mSendHistoryList = new ArrayList<>();
        MMKVUtils.INSTANCE.saveGiftMenu(null);
    }

    /**
     * Checked means send-to-all: the label changes and the nickname is hidden; unchecked restores
     * both. The adapter's selection follows in both cases.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            textView_sendto.setText(context.getResources().getString(R.string.room_gift_send_to_all));
            textView_nickname.setVisibility(View.GONE);
        } else {
            textView_sendto.setText(context.getResources().getString(R.string.room_gift_send_to));
            textView_nickname.setVisibility(View.VISIBLE);
        }
        if (null != mGiftUserAdapter) mGiftUserAdapter.selectAll(isChecked);
    }

    /**
     * Hides only this view, not the dialog, and returns true to consume the back press; if the
     * panel is already hidden it returns false.
     */
    public boolean onBackPressed() {
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.GONE);
            return true;
        }
        return false;
    }

}
