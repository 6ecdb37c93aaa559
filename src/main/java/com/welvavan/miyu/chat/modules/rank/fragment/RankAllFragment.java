/*
 * Shows one ranking board inside a RankAllActivity and pins the viewer's own entry above the list.
 * initView binds a pull-to-refresh list and the header views, then calls initData. initData takes
 * the detail link from the host activity, fetches the board, passes its rule and title back to the
 * activity, and splits the last list entry off for setMydata, while the adapter gets the rest. The
 * claim button that setMydata may show calls getPrize, which posts the rank to the activity's
 * click link, shows any prizes in a dialog and reloads through initData. Pull-to-refresh also
 * reruns initData.
 */
package com.welvavan.miyu.chat.modules.rank.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.github.jdsjlzx.util.LuRecyclerViewUtils;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.config.preference.ImageRes;
import com.welvavan.miyu.chat.customview.BaseLazyFragment;
import com.welvavan.miyu.chat.customview.ThinTextView;
import com.welvavan.miyu.chat.customview.dialog.ReceiveRewardDialog;
import com.welvavan.miyu.chat.http.DefaultRetryPolicy;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.model.PrizeBean;
import com.welvavan.miyu.chat.model.RankListBean;
import com.welvavan.miyu.chat.model.User_Vip_Gift;
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog;
import com.welvavan.miyu.chat.modules.rank.activity.RankAllActivity;
import com.welvavan.miyu.chat.modules.rank.adapter.RankAllAdapter;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.ImageUtil;
import com.welvavan.miyu.chat.utils.ImageUtils;

import java.util.List;

import org.json.JSONObject;

public class RankAllFragment extends BaseLazyFragment implements OnRefreshListener {

    private TextView mName;
    private TextView mDescrible;
    private TextView mRewardBtn, mRule;
    private ImageView mAvatar;
    private View mAvatarBg;
    private SimpleDraweeView mAvatarFrame;
    private ImageView mSex;
    private ImageView mClubBg;
    private TextView mClubLevel, mClubName;
    private ImageView mNobleLevel;
    private TextView mTips;
    private ThinTextView mRank;
    private ImageView mRankImage;

    /**
     * mRankAllAdapter holds only the ranking rows, never the own entry; mLRecyclerViewAdapter
     * wraps it because LRecyclerView needs its own adapter type around the real one.
     */
    private RankAllAdapter mRankAllAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(R.layout.fragment_rank_all, inflater, container, savedInstanceState);
        return rootView;
    }

    /**
     * Left empty because initView already starts the first load through initData once the views
     * are bound.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = rootView.findViewById(R.id.fragment_ranking_recyclerview);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRankAllAdapter = new RankAllAdapter(getActivity(), this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mRankAllAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        mLRecyclerView.setHasFixedSize(true);
        // The footer is removed; this list offers only pull-to-refresh, which arrives through
        // onRefresh.
        LuRecyclerViewUtils.removeFooterView(mLRecyclerView);
        mLRecyclerView.setOnRefreshListener(this);

        // These views form the pinned own-entry header that setMydata fills; they must be bound
        // before initData runs, since the response writes into them.
        mAvatar = rootView.findViewById(R.id.item_avatar);
        mAvatarBg = rootView.findViewById(R.id.item_avatar_bg);
        mAvatarFrame = rootView.findViewById(R.id.item_avatar_frame);
        mRank = rootView.findViewById(R.id.item_rank);
        mRankImage = rootView.findViewById(R.id.item_rank_image);
        mName = rootView.findViewById(R.id.item_nickname);
        mDescrible = rootView.findViewById(R.id.item_sign);
        mRewardBtn = rootView.findViewById(R.id.item_btn);
        mSex = rootView.findViewById(R.id.item_sex);
        mRule = rootView.findViewById(R.id.item_rule);
        mTips = rootView.findViewById(R.id.tips);
        mNobleLevel = rootView.findViewById(R.id.item_noble);
        mClubBg = rootView.findViewById(R.id.item_club_bg);
        mClubLevel = rootView.findViewById(R.id.item_club_level);
        mClubName = rootView.findViewById(R.id.item_club_name);
        mLRecyclerView.setLScrollListener(new LRecyclerView.LScrollListener() {
            @Override
            public void onScrollUp() {
            }

            @Override
            public void onScrollDown() {
            }

            @Override
            public void onScrolled(int distanceX, int distanceY) {
            }

            @Override
            public void onScrollStateChanged(int state) {
                // Image loading is paused while the list is dragged or settling and resumed when
                // it comes to rest, so rows that only fly past trigger no fetches. The pipeline is
                // shared by all of Fresco, so each pause relies on a later IDLE state to resume
                // it.
                switch (state) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Fresco.getImagePipeline().resume();
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Fresco.getImagePipeline().pause();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        Fresco.getImagePipeline().pause();
                        break;
                }

            }
        });
        initData();
    }

    /**
     * 获取数据并展示
     */
    void initData() {
        showLoadingView();
        // Without a RankAllActivity host, or with no detail link, no request is sent.
        String url = null;
        if (getActivity() instanceof RankAllActivity) {
            url = ((RankAllActivity) getActivity()).getmIntentDetailLink();
        }
        if (null == url) {
            return;
        }

        url = ApiUtils.INSTANCE.getApiCommonAction(url, "");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        // When decoding gives null, nothing in this branch runs, but
                        // refreshComplete below still does.
                        JSONObject object = MySingleton.INSTANCE.decodeJson(getActivity(), response);
                        if (null != object) {
                            RankListBean.RankBean rankBean = JSON.parseObject(object.toString(), RankListBean.RankBean.class);
                            // Rule and title are handed to the activity before the list is
                            // checked, so they update even when the list comes back empty.
                            if (getActivity() instanceof RankAllActivity) {
                                ((RankAllActivity) getActivity()).setRule(rankBean.getIntro_name(), rankBean.getIntro());
                                ((RankAllActivity) getActivity()).setRankTitle(rankBean.getName());
                            }

                            List<RankListBean.RankBean.ListBean> mData = null;
                            // The server's last entry is the viewer's own row: it goes to the
                            // header and is removed from the list. With 11 entries, entry 10 fills
                            // the header and 10 rows are shown; with exactly one entry the header
                            // is filled but the list is empty, so the error view appears.
                            if (null != rankBean && null != rankBean.getList() && rankBean.getList().size() > 0) {
                                mData = rankBean.getList();
                                //设置默认自己排名
                                setMydata(mData.get(mData.size() - 1), rankBean);
                                mData.remove(mData.size() - 1);
                            }

                            // mData is null when the response had no list at all, and empty when
                            // it held only the own entry.
                            if (null == mData || mData.size() <= 0) {
                                showErrorView(false, view -> initData());
                            } else {
                                hideLoadingView();
                                // A reload replaces the rows shown before.
                                mRankAllAdapter.clear();
                                mRankAllAdapter.addAll(mData);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showErrorView(false, view -> initData());
                    }
                    // Runs on every path through this listener, including the caught exception, so
                    // the refresh header always stops spinning.
                    mLRecyclerView.refreshComplete();
                }, error -> {
            mLRecyclerView.refreshComplete();
            showErrorView(false, view -> initData());
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }


    /**
     * 设置默认数据和状态
     */
    private void setMydata(final RankListBean.RankBean.ListBean rankBean, final RankListBean.RankBean topRankBean) {
        // With either bean null the header keeps whatever it showed before.
        if (null == rankBean || null == topRankBean) {
            return;
        }

        // Tips are hidden when the text is null or empty, and shown otherwise.
        mTips.setVisibility(TextUtils.isEmpty(topRankBean.getTips()) ? View.GONE : View.VISIBLE);
        mTips.setText(topRankBean.getTips());
        mRank.setText(rankBean.getRank());

        ImageUtils.setAvatarFrame(rankBean.getAvatar_frame(), rankBean.getAvatar_frame_pro(), mAvatarFrame, mAvatarBg);

        // The rank is compared as text, so only exactly "1", "2" or "3" get a medal image and its
        // own color; "01", any other value or null hide the image and use the plain color.
        if (TextUtils.equals(rankBean.getRank(), "1")) {
            mRankImage.setVisibility(View.VISIBLE);
            mRankImage.setImageResource(R.drawable.paihang_diyi);
            mRank.setTextColor(getResources().getColor(R.color.colorFFBBBB));
        } else if (TextUtils.equals(rankBean.getRank(), "2")) {
            mRankImage.setVisibility(View.VISIBLE);
            mRankImage.setImageResource(R.drawable.paihang_dier);
            mRank.setTextColor(getResources().getColor(R.color.colorCCE6FF));
        } else if (TextUtils.equals(rankBean.getRank(), "3")) {
            mRankImage.setVisibility(View.VISIBLE);
            mRankImage.setImageResource(R.drawable.paihang_disan);
            mRank.setTextColor(getResources().getColor(R.color.colorFFE9D7));
        } else {
            mRank.setTextColor(getResources().getColor(R.color.colorE9EDF8));
            mRankImage.setVisibility(View.GONE);
        }

        // Gender 2 selects one icon; every other value, including 0, selects the other.
        if (rankBean.getGender() == 2) {
            mSex.setBackgroundResource(R.drawable.icon_grzy_nv);
        } else {
            mSex.setBackgroundResource(R.drawable.icon_grzy_nan);
        }

        if (rankBean.getNoble_level() > 0) {
            // Noble level n reads index n − 1 of the noble image array, so level 1 maps to index
            // 0; a level above the array length throws, which initData's catch turns into the
            // error view.
            mNobleLevel.setImageResource(ImageRes.INSTANCE.getImageNoble()[rankBean.getNoble_level() - 1]);
            mNobleLevel.setVisibility(View.VISIBLE);
        } else {
            mNobleLevel.setVisibility(View.GONE);
        }

        mName.setText(rankBean.getNickname());
        mDescrible.setText(rankBean.getText());

        //公会
        if (!TextUtils.isEmpty(rankBean.getIn_club_name())) {
            mClubBg.setVisibility(View.VISIBLE);
            mClubLevel.setVisibility(View.VISIBLE);
            mClubName.setVisibility(View.VISIBLE);
            // The club level is a string parsed here twice; a non-numeric value throws
            // NumberFormatException, which ends setMydata and reaches initData's catch, so the
            // error view is shown.
            mClubBg.setImageResource(ImageRes.INSTANCE.getClubBg(Integer.parseInt(rankBean.getIn_club_level())));
            mClubLevel.setText(rankBean.getIn_club_level());
            mClubLevel.setTextColor(ImageRes.INSTANCE.getClubTextColor(Integer.parseInt(rankBean.getIn_club_level())));
            mClubName.setText(rankBean.getIn_club_name());
        } else {
            mClubBg.setVisibility(View.GONE);
            mClubLevel.setVisibility(View.GONE);
            mClubName.setVisibility(View.GONE);
        }

        // Button text decides what the header offers: a claim button when present, otherwise the
        // rule link when the board has an intro, otherwise neither. A button_click of "1" makes
        // the button enabled at full opacity; any other value leaves it dimmed to half and
        // disabled.
        if (!TextUtils.isEmpty(rankBean.getButton_text())) {
            //有领取按钮
            mRule.setVisibility(View.GONE);
            mRewardBtn.setVisibility(View.VISIBLE);
            mRewardBtn.setText(rankBean.getButton_text());
            mRewardBtn.setAlpha("1".equals(rankBean.getButton_click()) ? 1 : 0.5F);
            mRewardBtn.setEnabled("1".equals(rankBean.getButton_click()));
            mRewardBtn.setOnClickListener(v -> {
                // Passes this entry's rank string, which getPrize adds to the claim URL.
                getPrize(rankBean.getRank());//领取奖励
            });
        } else {
            if (!TextUtils.isEmpty(topRankBean.getIntro())) {
                //有规则按钮
                mRewardBtn.setVisibility(View.GONE);
                mRule.setVisibility(View.VISIBLE);
                mRule.setOnClickListener(v -> {
                    // The dialog shows the board-level intro, not anything from the own entry.
                    new RankRuleDialog(getActivity(), topRankBean.getIntro()).show();
                });
            } else {
                //都不展示了.
                mRewardBtn.setVisibility(View.GONE);
                mRule.setVisibility(View.GONE);
            }
        }

        ImageUtil.INSTANCE.loadImage(mAvatar, rankBean.getAvatar(), false, true, 0);
    }

    /**
     * 获取奖励
     */
    public void getPrize(String rank) {
        String prizeUrl = null;
        if (getActivity() instanceof RankAllActivity) {
            prizeUrl = ((RankAllActivity) getActivity()).getmIntentClickLink();
        }
        // A claim needs a RankAllActivity host with a click link and a non-null rank; otherwise
        // nothing is sent.
        if (null == prizeUrl || null == rank) {
            return;
        }

        // For rank "3" the extra query text is "&rank=3".
        String opts = "&rank=" + rank;
        prizeUrl = ApiUtils.INSTANCE.getApiCommonAction(prizeUrl, opts);

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(prizeUrl, null,
                response -> {
                    try {
                        JSONObject object = MySingleton.INSTANCE.decodeJson(getActivity(), response);
                        if (null != object) {
                            User_Vip_Gift user_vip_gift = JSON.parseObject(object.toString(), User_Vip_Gift.class);
                            // Status is matched to "OK" ignoring case; prizes are shown only when
                            // that holds and the list is non-empty.
                            if ("OK".equalsIgnoreCase(user_vip_gift.getStatus())) {
                                List<PrizeBean> listOfAwardInfo = user_vip_gift.getPrize();
                                if (listOfAwardInfo != null && !listOfAwardInfo.isEmpty()) {
                                    showPopupWindow(listOfAwardInfo);//展示奖励
                                }
                            }
                            // Any decoded response, accepted or not, reloads the board so the
                            // header button reflects the server's new state.
                            initData();
                        }
                    } catch (Exception e) {
                        // Failures while parsing are only logged and the board stays as it was.
                        e.printStackTrace();
                    }
                }, error -> {
            // Network errors are reported through showVolleyError and trigger no reload.
            MySingleton.INSTANCE.showVolleyError(getContext(), error);
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    private void showPopupWindow(List<PrizeBean> listOfAwardInfo) {
        new ReceiveRewardDialog(getActivity(), listOfAwardInfo).show();
    }

    @Override
    public void onRefresh() {
        // A pull reruns the full load, which clears and refills the adapter on success.
        initData();
    }
}
