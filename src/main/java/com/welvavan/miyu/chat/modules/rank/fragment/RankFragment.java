/*
 * Hosts the ranking tabs and a banner above them. initView binds the views and the pager adapter,
 * then initMenu builds one RankItemFragment and one tab label for each entry of the rank menu
 * stored in MMKVUtils and requests the banner ads. The first tab's measured width, stored in
 * mRadioButtonWidth, centers the underline in initLine and slides it during page scrolls. Tab taps
 * and page changes both recolor the tabs through setTabColor, and the banner runs only between
 * onResume and onPause.
 */
package com.welvavan.miyu.chat.modules.rank.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BannerView;
import com.welvavan.miyu.chat.customview.BaseLazyFragment;
import com.welvavan.miyu.chat.http.DefaultRetryPolicy;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.model.RankBannerData;
import com.welvavan.miyu.chat.model.UserStartData;
import com.welvavan.miyu.chat.modules.index.adapter.IndexFragmentStatePagerAdapter;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.MMKVUtils;
import com.welvavan.miyu.chat.utils.OtherUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 排行榜Fragment
 */

public class RankFragment extends BaseLazyFragment {

    private LinearLayout mTabLayout;//菜单
    private BannerView mBannerView;//跑马灯
    private View mLine;//下划线
    private ViewPager mViewPager;
    /**
     * Stays -1 until the first tab is measured; that one width then stands for every tab when
     * placing the underline.
     */
    private int mRadioButtonWidth = -1;//顶部tab的宽带

    private IndexFragmentStatePagerAdapter mIndexAdapter;//适配器

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(R.layout.rank_fragment, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initView() {
        super.initView();
        mTabLayout = rootView.findViewById(R.id.fragement_tab);
        mBannerView = rootView.findViewById(R.id.banner_layout);
        mLine = rootView.findViewById(R.id.line);
        mViewPager = rootView.findViewById(R.id.fragement_viewpager);
        mIndexAdapter = new IndexFragmentStatePagerAdapter(getChildFragmentManager());

        // initMenu must run before initLine, because creating the tabs is what measures
        // mRadioButtonWidth.
        initMenu();
        initLine();
    }

    @Override
    protected void lazyLoad() {

    }

    private void initLine() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mLine.getLayoutParams();
        // Left margin is half of the tab width minus 16 dp; with a 120 px tab and 16 dp at 48 px
        // this gives (120 − 48) / 2 = 36 px, centering a 16 dp line under the first tab.
        layoutParams.setMargins((mRadioButtonWidth - OtherUtils.dpToPx(16)) / 2, 0, 0, OtherUtils.dpToPx(2));
        mLine.setLayoutParams(layoutParams);
    }

    private void initMenu() {
        try {
            // Any exception from reading the menu or building the tabs ends setup here and skips
            // the banner request.
            UserStartData.MenuConfig.RankMenu rankMenu = MMKVUtils.INSTANCE.getRankMenu();
            setRankData(rankMenu);
            initAdData();
        } catch (Exception e) {
            e.getStackTrace();
        }
    }

    private void initAdData() {
        String url = ApiUtils.INSTANCE.getApiUserInfo("rank_ad");
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        JSONObject object = MySingleton.INSTANCE.decodeJson(getActivity(), response);
                        if (null != object) {
                            RankBannerData rankBannerData = JSON.parseObject(object.toString(), RankBannerData.class);
                            // The banner is hidden when the ad list is null or empty; when
                            // decoding gives null it stays as laid out.
                            if (rankBannerData != null && null != rankBannerData.getRank_ad() && rankBannerData.getRank_ad().size() != 0) {
                                mBannerView.initView(rankBannerData.getRank_ad());
                            } else {
                                mBannerView.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, error -> {
           // A network failure shows the fragment's error view, whose retry repeats only the
           // banner request.
           showErrorView(false, view -> initAdData());
        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1F));
        MySingleton.INSTANCE.getRequestQueue().add(jsonObjectRequest);
    }

    private void setRankData(UserStartData.MenuConfig.RankMenu rankData) {
        // Without a menu no tabs are added and the pager gets no adapter.
        if (rankData == null || null == rankData.getMenu()) return;
        ArrayList<Fragment> mFragments = new ArrayList<>();
        for (UserStartData.MenuConfig.RankMenu.RankMenuData mItem : rankData.getMenu()) {
            RankItemFragment rankallFragment = new RankItemFragment();
            Bundle bundle = new Bundle();
            // Each page learns which board it shows only from the menu's type, passed as the
            // "type" argument.
            bundle.putString("type", mItem.getType());
            rankallFragment.setArguments(bundle);
            mFragments.add(rankallFragment);
            mTabLayout.addView(newTitle(mItem.getLabel()));
        }
        mIndexAdapter.setFragments(mFragments);
        mViewPager.setAdapter(mIndexAdapter);
        mViewPager.setOffscreenPageLimit(1);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mRadioButtonWidth != -1) {
                    // The line moves by width × (position + offset); with a 120 px tab, position 1
                    // and offset 0.5 it sits at 180 px.
                    mLine.setTranslationX(mRadioButtonWidth * position + mRadioButtonWidth * positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                setTabColor(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // setTabColor is also called directly because setCurrentItem does not report a page change
        // when the pager is already on that item, such as a first tab of 0.
        mViewPager.setCurrentItem(rankData.getFirst());
        setTabColor(rankData.getFirst());
    }

    private TextView newTitle(String lable) {
        TextView view = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.index_textview, mTabLayout, false);
        view.setText(lable);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < mTabLayout.getChildCount(); i++) {
                    if (view == mTabLayout.getChildAt(i)) {
                        // Tapping the tab already selected asks that page to refresh instead of
                        // only switching.
                        if (mViewPager.getCurrentItem() == i) {
                            BaseLazyFragment item = (BaseLazyFragment) mIndexAdapter.getItem(i);
                            item.onFragmentRefresh();
                        }
                        mViewPager.setCurrentItem(i);
                        setTabColor(i);
                        return;
                    }
                }
            }
        });
        // Measuring with 0, 0 means no limits, giving the label's natural width; only the first
        // tab's width is kept.
        view.measure(0, 0);
        if (mRadioButtonWidth == -1) {
            mRadioButtonWidth = view.getMeasuredWidth();
        }
        return view;
    }

    private void setTabColor(int position) {
        for (int i = 0; i < mTabLayout.getChildCount(); i++) {
            // The selected tab uses black and every other tab black30.
            if (position == i) {
                ((TextView) mTabLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.black));
            } else {
                ((TextView) mTabLayout.getChildAt(i)).setTextColor(getResources().getColor(R.color.black30));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner only scrolls while the fragment is resumed; the null check covers lifecycle
        // calls that come before initView has bound it.
        if (null != mBannerView) {
            mBannerView.stopBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != mBannerView) {
            mBannerView.startBanner();
        }
    }
}
