/*
 * Shows a two-column grid of live entries for one query key, which comes from the "params"
 * argument or from setNewData, and fetches one page at a time over Volley. Pull-to-refresh, the
 * parent's onFragmentRefresh, screen unlock and scrolling near the end all lead into initData,
 * which builds the request from mParams, page and the location, then hands the decoded reply to
 * setData. The fields page and isLoading tie these paths together: callers set page before calling
 * initData, and undoLoad or an empty page steps it back so the next load-more asks for the same
 * page again. Page 1 also asks for an announcement list, which the adapter places as a row.
 */
package com.welvavan.miyu.chat.modules.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BaseLazyFragment;
import com.welvavan.miyu.chat.http.DefaultRetryPolicy;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.model.IndexUserData;
import com.welvavan.miyu.chat.model.LiveBannerData;
import com.welvavan.miyu.chat.modules.index.adapter.IndexLiveChildAdapter;
import com.welvavan.miyu.chat.modules.index.widget.IndexAnnView;
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.OtherUtils;

import java.util.List;

import org.json.JSONObject;

public class IndexLiveZoneFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {

    private LinearLayout ll_loading_view;//加载更多的菊花
    /**
     * How many items before the last adapter item scrolling starts the next page: with 20 items
     * the load fires once position 16 is the last one visible.
     */
    private static final int MAX_PRELOAD_NUMBER = 3;//是否为滚到底继续加载功能所需要的一个变量
    /**
     * 1-based page of the pending or latest request; page 1 replaces the list and later pages
     * append to it.
     */
    private int page = 1;
    /**
     * Set before a page request so scroll events don't start another one; cleared by undoLoad or
     * when a page adds entries.
     */
    private boolean isLoading;

    /**
     * Query key sent at the start of each request and also the JSON key of the entry list in the
     * reply; while it is empty, initData sends nothing.
     */
    private String mParams = "";

    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private IndexLiveChildAdapter mLiveAdapter;
    private boolean isPrepared;
    /**
     * Despite the comment this holds a timestamp in milliseconds, not a duration; pull refreshes
     * report the seconds elapsed since it.
     */
    private long mRefreshInterval;//刷新间隔时间
    /**
     * Counts pull refreshes since setNewData and is sent as refresh_count.
     */
    private int mRefreshCount;//刷新次数
    private BroadcastReceiver mBatInfoReceiver;

    public IndexLiveZoneFragment() {
    }

    // 供父fragment调用，刷新数据
    @Override
    public void onFragmentRefresh() {
        // Reloads page 1 without the pull-refresh counters, then jumps to the top only when the
        // wrapping adapter has items.
        onRefreshByNoScroll();
        if (mLRecyclerView != null && mLRecyclerView.getAdapter() != null && mLRecyclerView.getAdapter().getItemCount() > 0) {
            mLRecyclerView.scrollToPosition(0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.live_zone_fragment, inflater, container, savedInstanceState);
    }

    /**
     * Left empty; the first load runs at the end of initView instead.
     */
    @Override
    protected void lazyLoad() {
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParams = bundle.getString("params");
        }

        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        //滚动加载
        mLRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so this cast holds for the grid
                // set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                //dy>0表示向下滑动
                if (dy > 0) {
                    // Despite its name this is the position of the last visible item, compared
                    // with 20 - 1 - 3 = 16 for a 20-entry list.
                    int visibleItemCount = layoutManager.findLastVisibleItemPosition();
                    if (visibleItemCount >= mLiveAdapter.getItemCount() - 1 - MAX_PRELOAD_NUMBER) {
                        //不在加载中
                        if (!isLoading) {
                            // The flag is raised before the call so further scroll events during
                            // the request are ignored.
                            isLoading = true;
                            onLoadMore();
                        }
                    }
                }
            }
        });
        //setScroll 滑动到当前fragment
        setScrollTop();

        // Span count: two cards per row.
        int itemCount = 2;

        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), itemCount);

        mLRecyclerView.setLayoutManager(layoutManager);

        //创建新的适配器
        mLiveAdapter = new IndexLiveChildAdapter(getActivity());
        //创建包含头视图的适配器类
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mLiveAdapter);
        //设置为适配器
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        SimpleItemAnimator animator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        if (animator != null) {
            //不更新viewholder就不会产生删除的动画效果
            animator.setSupportsChangeAnimations(false);
            animator.setChangeDuration(0);
        }
        mLRecyclerView.setHasFixedSize(true);

        //get the loadmore view
        View footerView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        ll_loading_view = footerView.findViewById(R.id.loading_view);
        // The footer holds the load-more spinner, which initData shows for pages after 1 and
        // undoLoad or setData hide.
        mLRecyclerViewAdapter.addFooterView(footerView);

        isPrepared = true;

        mLRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            // 4 dp converted to pixels once and added left and right of every card, so
            // neighbouring columns sit 8 dp apart.
            int padding = OtherUtils.dpToPx(4);

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(padding, 0, padding, 0);
            }
        });

        // The receiver registered here is unregistered in onDestroy.
        addScreenBroadcast();
        // Starts the interval clock so the first pull refresh reports the seconds since the view
        // was built.
        mRefreshInterval = System.currentTimeMillis();
        initData(false);
    }

    /**
     * 监听屏幕解锁广播
     */
    private void addScreenBroadcast() {
        IntentFilter broadcastFilter = new IntentFilter();
        broadcastFilter.addAction(Intent.ACTION_USER_PRESENT);
        mBatInfoReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                String action = intent.getAction();
                // 屏幕解锁且当前处于直播页时刷新
                if (Intent.ACTION_USER_PRESENT.equals(action) && (getParentFragment() instanceof IndexLiveFragment) && (getParentFragment().getParentFragment() instanceof IndexFragment) && ((IndexFragment) getParentFragment().getParentFragment()).isLiveItem()) {
                    // Requires this fragment to sit under IndexLiveFragment inside IndexFragment
                    // with isLiveItem true; it reloads page 1 without counting a pull refresh.
                    onRefreshByNoScroll();
                }
            }
        };
        if (getActivity() != null) {
            // Registered only while an activity is attached; onDestroy unregisters through
            // getActivity again.
            getActivity().registerReceiver(mBatInfoReceiver, broadcastFilter);
        }
    }

    /**
     * Switches to a new query key: empty params are ignored, otherwise the refresh clock and count
     * restart and page 1 loads.
     */
    public void setNewData(String params){
        if (!TextUtils.isEmpty(params)) {
            mParams = params;
            mRefreshInterval = System.currentTimeMillis();
            mRefreshCount = 0;
            onRefreshByNoScroll();
        }
    }

    /**
     * isScroll marks a pull refresh and adds refresh fields; the query starts as mParams, e.g.
     * params "abc" on page 1 gives "abc|ann_list&page=1".
     */
    public void initData(boolean isScroll) {
        if (TextUtils.isEmpty(mParams)) {
            return;
        }

        // The full-screen loader appears only with nothing on screen; later pages use the footer
        // spinner instead.
        if (mLiveAdapter.getItemCount() == 0) {
            showLoadingView();
        }
        if (page != 1) ll_loading_view.setVisibility(View.VISIBLE);

        String item = mParams;
        if (page == 1) {
            // Announcements are requested on the first page only; setData reads them under
            // "ann_list".
            item = item + "|ann_list";
        }
        item = item + "&page=" + page;

        // 有定位数据时才拼接经纬度参数
        if (LocateHelper.LATITUDE > 0 || LocateHelper.LONGITUDE > 0) {
            // Sent as x for latitude and y for longitude.
            item = item + "&x=" + LocateHelper.LATITUDE + "&y=" + LocateHelper.LONGITUDE;
        }

        if (isScroll) {
            mRefreshCount += 1;// 刷新次数
            // Seconds since the previous mark, truncated: 90500 ms gives 90; the clock then
            // restarts.
            item = item + "&refresh_count=" + mRefreshCount + "&refresh_interval=" + (System.currentTimeMillis() - mRefreshInterval) / 1000 + "&created_by_action=refresh";
            mRefreshInterval = System.currentTimeMillis();
        }

        String url = ApiUtils.INSTANCE.getApiUserInfo(item);

        JsonObjectRequest request = new JsonObjectRequest(url, null, response -> {
            hideLoadingView();
            JSONObject jsonObject = MySingleton.INSTANCE.decodeJson(getActivity(), response);
            if (jsonObject != null) {
                setData(jsonObject, isScroll);
            } else {
                // A refused answer is undone as a failed request is.
                undoLoad();
            }

        }, error -> {
            undoLoad();

            // When an announcement row takes a position, the list only counts as non-empty with
            // more than one item; otherwise any item hides the error view. A fragment already
            // removed shows none.
            if (getActivity() != null) showSpecialView(mLiveAdapter.getAnnViewPosition() != -1 ? mLiveAdapter.getItemCount() > 1 :
                            mLiveAdapter.getItemCount() > 0,//错误窗隐藏的条件，true表示隐藏
                    null,
                    R.drawable.kongbai_wushuju_hei,
                    requireActivity().getResources().getColor(R.color.color161824),
                    requireActivity().getResources().getColor(R.color.color586181),
                    v -> initData(isScroll));

        });

        request.setRetryPolicy(new DefaultRetryPolicy(5000,3, 1.0f));
        MySingleton.INSTANCE.getRequestQueue().add(request);

    }

    /** Ends a load that brought nothing: the spinners stop and the page goes back. */
    private void undoLoad() {
        isLoading = false;

        // Page 1 never goes below 1; a failed page 3 returns to 2, so the next load-more asks for
        // 3 again.
        if (page != 1) page--;

        mLRecyclerView.refreshComplete();
        ll_loading_view.setVisibility(View.GONE);
    }

    private void setData(JSONObject jsonObject, boolean isScroll) {
        try {
            // A missing or unparsable key throws into the catch below, skipping the list update
            // and the spinner reset.
            List<IndexUserData> liveList = JSON.parseArray(jsonObject.getString(mParams), IndexUserData.class);
            List<LiveBannerData.AnnListBean> annList = null;
            if (jsonObject.has("ann_list")) {
                annList = JSON.parseArray(jsonObject.getString("ann_list"), LiveBannerData.AnnListBean.class);
            }
            if (page == 1) {
                // Clearing only after the reply parsed keeps the old list visible while page 1
                // reloads.
                mLiveAdapter.clear();
            }

            if (liveList == null || liveList.size() == 0) {
                if (page == 1) {
                    //重新赋值
                    mLiveAdapter.addEmptyListAnn(annList);
                }
                if (page != 1) {
                    // An empty later page steps back so the next load-more repeats it.
                    page--;
                }
            } else {
                // Only a page that adds entries clears isLoading.
                isLoading = false;
                mLiveAdapter.addAll(liveList, annList);
            }

            if (page == 1 && annList != null) { // 有公告时
                // Tells the wrapping adapter which position the announcement row takes, only for
                // page 1 with announcements.
                mLRecyclerViewAdapter.setIsNeedSingleLinePosition(mLiveAdapter.getAnnViewPosition());
            }

            // The retry tap reruns initData with the same isScroll, so a retried pull refresh is
            // counted again.
            showSpecialView(mLiveAdapter.getAnnViewPosition() != -1 ? mLiveAdapter.getItemCount() > 1 :
                            mLiveAdapter.getItemCount() > 0,//错误窗隐藏的条件，true表示隐藏
                    null,
                    R.drawable.kongbai_wushuju_hei,
                    requireActivity().getResources().getColor(R.color.color161824),
                    requireActivity().getResources().getColor(R.color.color586181),
                    v -> initData(isScroll));

            mLRecyclerView.refreshComplete();
            ll_loading_view.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The announcement view is found only while its row is bound; otherwise nothing starts.
        IndexAnnView annview = getAnnView();
        if (annview != null) {
            annview.startAnn();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        IndexAnnView annview = getAnnView();
        if (annview != null) {
            annview.stopAnn();
        }
    }

    /**
     * Returns null when there is no announcement position, the row has no bound holder, or the
     * holder is another type.
     */
    private IndexAnnView getAnnView() {
        int position = mLiveAdapter.getAnnViewPosition();
        if (position != -1) {
            RecyclerView.ViewHolder viewHolder = mLRecyclerView.findViewHolderForAdapterPosition(position);
            if (viewHolder instanceof IndexLiveChildAdapter.AnnViewHolder) {
                return viewHolder.itemView.findViewById(R.id.annview);
            }
        }
        return null;
    }

    @Override
    public void onRefresh() {
        // Page and isLoading are set before initData(true) so scrolling can't start page 2 during
        // the refresh.
        page = 1;
        isLoading = true;
        initData(true);
    }

    private void onRefreshByNoScroll() {
        page = 1;
        isLoading = true;
        initData(false);
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; undoLoad or an empty reply steps it back.
        page++;
        initData(false);
    }

    public void setPage(int page){
        // The next initData uses this page; page 1 replaces the list.
        this.page = page;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in addScreenBroadcast.
        if (getActivity() != null && mBatInfoReceiver != null) {
            getActivity().unregisterReceiver(mBatInfoReceiver);
        }
    }
}
