/*
 * Shows the favourites as a paged, pull-to-refresh list with an ad banner as its header. initView
 * builds the list, sets isPrepared and calls lazyLoad, which fetches only once the inherited
 * isVisible flag is also set. initData asks for the count and list on every page, and for ads only
 * on page 1. It adds coordinates when a location is known. Page 1 replaces the list and refills or
 * hides the banner, while later pages append. The banner runs only between onResume and onPause.
 */
package com.welvavan.miyu.chat.modules.index;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BannerView;
import com.welvavan.miyu.chat.customview.BaseLazyFragment;
import com.welvavan.miyu.chat.http.DefaultRetryPolicy;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.model.FavListData;
import com.welvavan.miyu.chat.modules.index.adapter.IndexFavAdapter;
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.OtherUtils;

import org.json.JSONObject;

/**
 * 收藏列表
 */
public class IndexFavFragment extends BaseLazyFragment implements OnRefreshListener,OnLoadMoreListener {
    private int page = 1;

    private IndexFavAdapter indexFavAdapter;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private LinearLayout ll_loading_view;

    private BannerView favAdImith;

    /**
     * Set at the end of initView, so lazyLoad cannot request data before the list and banner it
     * fills exist.
     */
    private boolean isPrepared; // 标志位，View已经初始化完成

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return createView(R.layout.fragment_fav,inflater,parent,savedInstanceState);
    }


    @Override
    protected void initView() {
        super.initView();

        mLRecyclerView = rootView.findViewById(R.id.lrv_list);

        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        indexFavAdapter = new IndexFavAdapter(getActivity(), true);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(indexFavAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        setScrollTop();

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        // With change animations off, a notifyItemChanged redraws a row in place without the fade.
        itemAnimator.setSupportsChangeAnimations(false);

        mLRecyclerView.setHasFixedSize(true);
        // The banner is inflated against the list for its layout params but not attached to it,
        // then added as the adapter's header.
        favAdImith = (BannerView) LayoutInflater.from(getContext()).inflate(R.layout.head_fragment_fav, mLRecyclerView, false);
        mLRecyclerViewAdapter.addHeaderView(favAdImith);
        View loadingView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mLRecyclerViewAdapter.addFooterView(loadingView);
        ll_loading_view = loadingView.findViewById(R.id.loading_view);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        param.setMargins(0, 0, 0, OtherUtils.dpToPx(49));
        ll_loading_view.setLayoutParams(param);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isVisible || !isPrepared) {
            return;
        }
        initData();
    }

    //网络请求
    public void initData() {
        if (indexFavAdapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) {
            ll_loading_view.setVisibility(View.VISIBLE);
        }

        String keyParams = "";
        if (page == 1){
           // Only page 1 requests fav_ad, because the banner is refreshed only when the list
           // starts over.
           keyParams  = "fav_count"+"|"+"fav_list"+"|"+"fav_ad";
        }else {
            keyParams  = "fav_count"+"|"+"fav_list";
        }
        keyParams = keyParams+"&page="+page;
        // Coordinates are sent when either value is positive. On page 2 at latitude 30.5 and
        // longitude 114.3 the key string becomes "fav_count|fav_list&page=2&x=30.5&y=114.3".
        if (LocateHelper.LATITUDE > 0 || LocateHelper.LONGITUDE > 0) {
            keyParams = keyParams+"&"+"x"+"="+LocateHelper.LATITUDE+"&"+"y"+"="+LocateHelper.LONGITUDE;
        }

        String apijsonStr = ApiUtils.INSTANCE.getApiUserInfo(keyParams);
        JsonObjectRequest request = new JsonObjectRequest(apijsonStr, null, response -> {
            try {
                // The full-screen loading view is hidden before parsing, whatever the outcome.
                hideLoadingView();
                JSONObject decode = MySingleton.INSTANCE.decodeJson(getActivity(),response);
                if (decode != null) {
                    // The whole decoded object is mapped onto FavListData, from which fav_list and
                    // fav_ad are then read.
                    FavListData favListData = JSON.parseObject(decode.toString(), FavListData.class);
                    if (page == 1) {
                        indexFavAdapter.clear();
                        // A page-1 reply with no ads hides the banner header.
                        if (favListData != null && favListData.getFav_ad() != null && favListData.getFav_ad().size() != 0) {
                            favAdImith.initView(favListData.getFav_ad());
                        } else {
                            favAdImith.setVisibility(View.GONE);
                        }
                    }
                    if (favListData != null && favListData.getFav_list() != null && favListData.getFav_list().size() != 0) {
                        indexFavAdapter.addAll(favListData.getFav_list());
                    } else {
                        // An empty later page rolls back, so the next load-more asks for it again.
                        if (page != 1) {
                            page--;
                        }
                    }
                } else if (page != 1) {
                    // A refused page is rolled back as a failed one is.
                    page--;
                }

                // The empty view appears when the adapter has no rows, and its tap retries the
                // current page. A parsing exception skips this step, but the indicators below are
                // still cleared.
                showErrorView(indexFavAdapter.getItemCount() > 0, getResources().getString(R.string.no_fav_title), R.drawable.kongbai_wushuju_hei, requireActivity().getResources().getColor(R.color.color161824),
                        requireActivity().getResources().getColor(R.color.color586181),  v -> initData());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs after success and after exceptions alike, ending the pull-refresh and hiding
            // the footer loading row.
            mLRecyclerView.refreshComplete();
            ll_loading_view.setVisibility(View.GONE);
        }, error -> {
            hideLoadingView();
            if (page != 1) {
                page--;
            }
            mLRecyclerView.refreshComplete();
            ll_loading_view.setVisibility(View.GONE);
            // A fragment already removed shows no error view.
            if (getActivity() != null) showErrorView(indexFavAdapter.getItemCount() > 0, getResources().getString(R.string.no_fav_title), R.drawable.kongbai_wushuju_hei, requireActivity().getResources().getColor(R.color.color161824),
                    requireActivity().getResources().getColor(R.color.color586181),  v -> initData());
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.INSTANCE.getRequestQueue().add(request);
    }


    //下拉刷新
    @Override
    public void onRefresh() {
        page = 1;
        initData();
    }

    //上拉加载
    @Override
    public void onLoadMore() {
        // The page is raised before the request; an empty or failed reply lowers it again.
        page++;
        initData();
    }

    @Override
    public void onFragmentRefresh() {
        onRefresh();
        if (mLRecyclerView != null && mLRecyclerView.getAdapter() != null && mLRecyclerView.getAdapter().getItemCount() > 0){
            mLRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The banner starts here and stops in onPause, so it only runs while the fragment is
        // resumed.
        if (favAdImith != null) {
            favAdImith.startBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (favAdImith != null) {
            favAdImith.stopBanner();
        }
    }

}
