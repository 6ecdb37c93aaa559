/*
 * Shows a paged, pull-to-refresh list of dynamics fetched for a parameter string, and plays the
 * video player that is fully in view once scrolling stops. The parameter string comes from the
 * fragment's arguments or from setNewData. A scroll listener records the first and last visible
 * positions, which autoPlayVideo and onBackPressDynamic then use to find player views. initData
 * builds each request from mParams and the page counter. onRefresh resets the counter to 1 and
 * onLoadMore raises it; each response either fills the adapter or rolls the counter back. All
 * videos are released when the fragment pauses or becomes invisible.
 */
package com.welvavan.miyu.chat.modules.index;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import cn.jzvd.Jzvd;

import com.alibaba.fastjson.JSON;
import com.android.volley.toolbox.JsonObjectRequest;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.customview.BaseLazyFragment;
import com.welvavan.miyu.chat.http.DefaultRetryPolicy;
import com.welvavan.miyu.chat.http.MySingleton;
import com.welvavan.miyu.chat.model.Dynamic;
import com.welvavan.miyu.chat.modules.dynamic.MyVideo;
import com.welvavan.miyu.chat.modules.dynamic.adapter.IndexDynamicAdapter;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.OtherUtils;

import java.util.List;

import org.json.JSONObject;

public class IndexDynamicItemFragment extends BaseLazyFragment implements OnRefreshListener,
        OnLoadMoreListener {
    /**
     * Page currently requested; at 1 the reply replaces the list instead of being appended.
     */
    private int page = 1;

    private IndexDynamicAdapter mIndexDynamicAdapter;

    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    private LinearLayout ll_loading_view;

    private String mParams;

    private int mDynamicId;

    /**
     * Adapter positions saved by the latest onScrolled call and read by autoPlayVideo and
     * onBackPressDynamic.
     */
    private int firstVisibleItem, lastVisibleItem;


    @Override
    protected void onInvisible() {
        super.onInvisible();
        stopVideo();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVideo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        return createView(R.layout.fragment_common,inflater,parent,savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // Returns early when there is no activity, since every view built below needs one.
        if (getActivity()==null){
            return;
        }
        if (getArguments() != null) {
            mParams = getArguments().getString("params");
        }
        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mIndexDynamicAdapter = new IndexDynamicAdapter(getActivity(), this);
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mIndexDynamicAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        mLRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (recyclerView != null) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // 0 is RecyclerView's idle state, so playback is checked only after a scroll has
                // settled.
                if (newState == 0) {
                    autoPlayVideo(recyclerView);
                }
            }
        });

        SimpleItemAnimator itemAnimator = (SimpleItemAnimator) mLRecyclerView.getItemAnimator();
        if (itemAnimator != null) {
            // With change animations off, a notifyItemChanged on a row redraws it in place without
            // the fade.
            itemAnimator.setSupportsChangeAnimations(false);
        }
        mLRecyclerView.setHasFixedSize(true);
        View footer = new View(getActivity());
        footer.setLayoutParams(new FrameLayout.LayoutParams(-1, OtherUtils.dpToPx(8)));
        footer.setBackgroundColor(getResources().getColor(R.color.color161824));
        // An 8 dp strip in the page background colour is added as a header, so the first row sits
        // below a gap.
        mLRecyclerViewAdapter.addHeaderView(footer);
        View loadingView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        ll_loading_view = loadingView.findViewById(R.id.loading_view);
        mLRecyclerViewAdapter.addFooterView(loadingView);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        param.setMargins(0, 0, 0, OtherUtils.dpToPx(49));
        ll_loading_view.setLayoutParams(param);

        // Data is fetched here directly, because lazyLoad does nothing in this class.
        initData();
    }

    @Override
    protected void lazyLoad() {

    }

    //停止当前播放视频
    public void stopVideo() {
        Jzvd.releaseAllVideos();
    }

    //自动播放视频
    private void autoPlayVideo(RecyclerView view) {
        if (view == null) {
            return;
        }
        MyVideo firstVideoView = null;
        // When only position 0 is visible, its player is started if its state is 0 or 6.
        if (firstVisibleItem == 0 && lastVisibleItem == 0 && view.getChildAt(0) != null) {
            if (view.getChildAt(0) != null) {
                firstVideoView = view.getChildAt(0).findViewById(R.id.jz_video);
            }
            if (firstVideoView != null && (firstVideoView.state == 0 || firstVideoView.state == 6)) {
                firstVideoView.startVideo();
            }
        }
        // Walks the child views from index 0. The first player whose visible rect starts within
        // 100 px of its top and reaches its full height is started and ends the scan. For example,
        // a 600 px player with visible rect top 40 and bottom 600 qualifies, but one cut off at
        // bottom 450 does not. Each child with no player, or not fully shown, releases all videos.
        // The scan stops at the first missing child.
        for (int i = 0; i <= lastVisibleItem; i++) {
            if (view.getChildAt(i) == null) {
                return;
            }
            MyVideo firstVideoView1 = view.getChildAt(i).findViewById(R.id.jz_video);
            if (firstVideoView1 != null) {
                Rect rect = new Rect();
                firstVideoView1.getLocalVisibleRect(rect);
                int videoHeight = firstVideoView1.getHeight();
                if (rect.top <= 100 && rect.bottom >= videoHeight) {
                    if (firstVideoView1.state == 0 || firstVideoView1.state == 6) {
                        firstVideoView1.startVideo();
                    }
                    return;
                } else {
                    stopVideo();
                }
            } else {
                stopVideo();
            }
        }
    }


    //网络请求
    public void initData() {
        // With no parameters no request is sent.
        if (TextUtils.isEmpty(mParams)) {
            return;
        }
        if (mIndexDynamicAdapter.getItemCount() == 0) {
            showLoadingView();
        }
        // A first page also resets mDynamicId; later pages show the footer loading row while they
        // load.
        if (page == 1) {
            mDynamicId = 0;
        } else {
            ll_loading_view.setVisibility(View.VISIBLE);
        }
        // mParams starts with the key that names the response field read below; what follows it
        // ("&uid=…") only narrows the request.
        String keyParamsTemp = mParams+"&page="+page;
        // With mParams "key&uid=7" on page 2, the request string is "key&uid=7&page=2" and the
        // reply's array is read from its "key" field.
        String apijsonStr = ApiUtils.INSTANCE.getApiUserInfo(keyParamsTemp);

        // Captures the page this request is for. A reply arriving after the page has changed is
        // dropped, for example when a refresh set it back to 1 while page 3 was still in flight.
        final int requestPage = page;
        JsonObjectRequest request = new JsonObjectRequest(apijsonStr, null, response -> {
            if (requestPage != page) {
                return;
            }
            boolean parsed = false;
            try {
                JSONObject decode = MySingleton.INSTANCE.decodeJson(getActivity(),response);
                if (decode != null) {
                    String data = decode.getString(mParams.split("&")[0]);
                    List<Dynamic> dynamic_list = JSON.parseArray(data, Dynamic.class);
                    // Page 1 clears the old list only after the reply has decoded, so a failed
                    // refresh keeps the rows already shown.
                    if (page == 1) {
                        mIndexDynamicAdapter.clear();
                    }
                    if (dynamic_list != null && dynamic_list.size() > 0) {
                        mIndexDynamicAdapter.addAll(dynamic_list);
                    } else {
                        // An empty later page rolls the counter back, so the next load-more asks
                        // for it again: if page 4 is empty, page becomes 3 and the next onLoadMore
                        // requests 4.
                        if (page != 1) {
                            page--;
                        }
                    }
                    parsed = true;
                    showDynamicsOrRetry();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null decode or any exception during parsing counts as failure. A later page is
            // rolled back, and then the list or the retry view is shown.
            if (!parsed) {
                if (page != 1) {
                    page--;
                }
                if (getActivity() != null) {
                    showDynamicsOrRetry();
                }
            }
            mLRecyclerView.refreshComplete();
            ll_loading_view.setVisibility(View.GONE);
        }, error -> {
            if (requestPage != page) {
                return;
            }
            // Network errors roll the page back the same way before the refresh and loading
            // indicators are cleared.
            if (page != 1) {
                page--;
            }
            mLRecyclerView.refreshComplete();
            ll_loading_view.setVisibility(View.GONE);
            if (getActivity() != null) {
                showDynamicsOrRetry();
            }
        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000, 3, 1f));
        MySingleton.INSTANCE.getRequestQueue().add(request);
    }

    /** The list, or the empty view whose tap retries the current page when nothing is listed. */
    private void showDynamicsOrRetry() {
        showErrorView(mIndexDynamicAdapter.getItemCount() > 0, null, R.drawable.kongbai_wugushi_hei, requireActivity().getResources().getColor(R.color.color161824),
                requireActivity().getResources().getColor(R.color.color586181), v -> initData());
    }

    //[后退按钮事件]
    public boolean onBackPressDynamic() {
        if (mLRecyclerView == null) {
            return false;
        }
        MyVideo firstVideoView = null;
        // The back press goes to the first visible row that holds a player, and
        // MyVideo.backPress()'s result is returned. It returns false when no row has a player or a
        // child view is missing.
        if (firstVisibleItem == 0 && lastVisibleItem == 0 && mLRecyclerView.getChildAt(0) != null) {
            if (mLRecyclerView.getChildAt(0) != null) {
                firstVideoView = mLRecyclerView.getChildAt(0).findViewById(R.id.jz_video);
            }
            if (firstVideoView != null) {
                return MyVideo.backPress();
            }
        }
        for (int i = 0; i <= lastVisibleItem; i++) {
            if (mLRecyclerView.getChildAt(i) == null) {
                return false;
            }
            MyVideo firstVideoView1 = mLRecyclerView.getChildAt(i).findViewById(R.id.jz_video);
            if (firstVideoView1 != null) {
                return MyVideo.backPress();
            }
        }
        return false;
    }


    public void notifyDataSetChangedAdapter() {
        mLRecyclerViewAdapter.notifyDataSetChanged();
    }


    @Override
    public void onRefresh() {
        // Playback is stopped before the list is replaced from page 1.
        page = 1;
        stopVideo();
        initData();
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request is sent; an empty or failed reply lowers it again.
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

    //传递动态链接过来。筛选不同的动态
    public void setNewData(String params) {
        // Empty parameters are ignored; otherwise the filter is replaced and the list reloads from
        // page 1.
        if (!TextUtils.isEmpty(params)){
            this.mParams = params;
            onRefresh();
        }
    }
}
