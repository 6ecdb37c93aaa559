/*
 * Lists nearby users in a single column, paging requests that carry the device's coordinates.
 * lazyLoad, also called at the end of initView, loads directly once either coordinate is positive,
 * and otherwise goes through initLocation, which asks for location permission, starts locating and
 * loads when a fix arrives. Refresh, load-more and retries share page: it is set before initData,
 * page 1 replaces the list, and an empty, failed or unparsable later page steps it back. For one
 * failure type, a failed fix opens the system location settings, and onActivityResult restarts
 * locating once GPS is enabled.
 */
package com.welvavan.miyu.chat.modules.index;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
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
import com.welvavan.miyu.chat.init.AppHelper;
import com.welvavan.miyu.chat.init.MyApplication;
import com.welvavan.miyu.chat.model.NearData;
import com.welvavan.miyu.chat.modules.index.adapter.IndexNearAdapter;
import com.welvavan.miyu.chat.thridparty.BaiduLoc.LocateHelper;
import com.welvavan.miyu.chat.utils.ApiUtils;
import com.welvavan.miyu.chat.utils.OtherUtils;
import com.welvavan.miyu.chat.utils.PermissionUtils;

import kotlin.Unit;

import org.json.JSONObject;

public class IndexNearFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private int page = 1;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    /**
     * Extra query text from the "params" argument, appended after "&" when not empty.
     */
    private String mType;
    private IndexNearAdapter indexNearAdapter;
    private boolean isPrepared;
    private LinearLayout ll_loading_view;
    /**
     * Sent as online_in; 60 * 15 = 900.
     */
    private int mTime = 60 * 15;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createView(R.layout.fragment_index_near, inflater, container, savedInstanceState);
    }

    @Override
    protected void lazyLoad() {
        // isPrepared is set only near the end of initView, so calls before that do nothing.
        if (isVisible && isPrepared) {
            // A coordinate above 0 on either axis counts as known; otherwise the location flow
            // runs first.
            if (LocateHelper.LONGITUDE > 0 || LocateHelper.LATITUDE > 0) {
                initData();
            } else {
                initLocation();
            }

        }
    }

    private void initLocation() {
        // The callback is a Kotlin function, so it must return Unit.INSTANCE.
        PermissionUtils.INSTANCE.requestPermissionLocateSetting(this, isGranted -> {
            if (isGranted) {
                // Locating starts, then the callback is set on the application's LocateHelper;
                // locComplete loads the page.
                AppHelper.INSTANCE.initLocate(IndexNearFragment.this, false);
                LocateHelper locateHelper = MyApplication.Companion.getInstance().getLocateHelper();
                if (locateHelper != null) {
                    locateHelper.setLocCallBack(new LocateHelper.LocCallBack() {
                        @Override
                        public void locComplete() {
                            initData();
                        }

                        @Override
                        public void locFailed(int type) {
                            // 定位失败时跳转到系统定位设置
                            if (type == 62) {
                                // Only type 62 opens settings; onActivityResult then checks GPS
                                // regardless of request code.
                                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), IndexFragment.REQUEST_CODE_NEAR);
                            }
                            // The no-location message hides while entries exist; tapping it
                            // restarts the location flow.
                            showErrorView(indexNearAdapter.getItemCount() > 0, getActivity().getResources().getString(R.string.no_location), R.drawable.kongbai_wushuju_hei,
                                    requireActivity().getResources().getColor(R.color.color161824),
                                    requireActivity().getResources().getColor(R.color.color586181),
                                    v -> IndexNearFragment.this.initLocation());
                        }
                    });
                }
            } else {
                // A refused permission shows the same message and retry as a failed fix.
                showErrorView(indexNearAdapter.getItemCount() > 0, getActivity().getResources().getString(R.string.no_location), R.drawable.kongbai_wushuju_hei,
                        requireActivity().getResources().getColor(R.color.color161824),
                        requireActivity().getResources().getColor(R.color.color586181),
                        v -> IndexNearFragment.this.initLocation());
            }
            return Unit.INSTANCE;
        });
    }

    @Override
    protected void initView() {
        super.initView();
        mLRecyclerView = rootView.findViewById(R.id.lrv_list);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);

        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter is built only with an attached activity.
        if (getActivity() != null) {
            indexNearAdapter = new IndexNearAdapter(getActivity());
        }
        //创建包含头视图的适配器类
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(indexNearAdapter);
        //设置为适配器
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);

        //setScroll滑动到当前fragment
        setScrollTop();

        if (getArguments() != null) {
            mType = getArguments().getString("params");
        }
        // RecyclerView's default animator is a DefaultItemAnimator, a SimpleItemAnimator, which
        // the cast below relies on.
        RecyclerView.ItemAnimator animator = mLRecyclerView.getItemAnimator();
        //不更新viewholder就不会产生删除的动画效果
        ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);

        View footerView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading, null);
        mLRecyclerViewAdapter.addFooterView(footerView);
        ll_loading_view = footerView.findViewById(R.id.loading_view);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // A 49 dp bottom margin, converted to pixels, under the footer spinner.
        layoutParams.setMargins(0, 0, 0, OtherUtils.dpToPx(49));
        ll_loading_view.setLayoutParams(layoutParams);
        isPrepared = true;

        // Runs after isPrepared is set so the first load can start as soon as the view is built.
        lazyLoad();
    }

    public void initData() {
        if(indexNearAdapter.getItemCount() == 0) {
            showLoadingView();
        }
        if(page != 1) ll_loading_view.setVisibility(View.VISIBLE);
        // Page 2 gives "near&x=<latitude>&y=<longitude>&page=2&online_in=900".
        String item = "near&x="+ LocateHelper.LATITUDE +"&y="+ LocateHelper.LONGITUDE+"&page="+page+"&online_in="+mTime;
        if(!TextUtils.isEmpty(mType)){
            item = item + "&" + mType;
        }
        String url = ApiUtils.INSTANCE.getApiUserInfo(item);

        JsonObjectRequest request = new JsonObjectRequest(url,null,response -> {

            try {

                hideLoadingView();
                JSONObject jsonObject =  MySingleton.INSTANCE.decodeJson(getActivity(),response);

                if (jsonObject != null) {
                    // fastjson re-reads the decoded object as NearData; the entries sit under
                    // getNear.
                    NearData userInfoData = JSON.parseObject(jsonObject.toString(),
                            NearData.class);

                    if (page == 1) {
                        // Cleared only after a reply decoded, so a failed refresh keeps the old
                        // list.
                        indexNearAdapter.clear();
                    }

                    if (userInfoData == null || userInfoData.getNear() == null || userInfoData.getNear().size() == 0) {
                        if (page != 1) {
                            // An empty later page steps back so the next load-more repeats it.
                            page--;
                        }
                    } else {
                        indexNearAdapter.addAll(userInfoData.getNear());
                    }
                }
                // Runs even when decoding returned null; the empty view hides while the adapter
                // has entries.
                showErrorView(indexNearAdapter.getItemCount() > 0,
                        getResources().getString(R.string.no_data_click),
                        R.drawable.kongbai_guanzhu, v -> initData());

                mLRecyclerView.refreshComplete();
                ll_loading_view.setVisibility(View.GONE);

            }catch (Exception e){
                e.printStackTrace();
                // A parse error steps back like an empty page; the loading view was already hidden
                // above.
                if (page != 1) {
                    page--;
                }
                mLRecyclerView.refreshComplete();
                ll_loading_view.setVisibility(View.GONE);
            }



        }, error -> {
            // Network failure: the page steps back and the error view hides if entries remain.
            hideLoadingView();
            if (page != 1) {
                page--;
            }

            mLRecyclerView.refreshComplete();
            ll_loading_view.setVisibility(View.GONE);
            if (indexNearAdapter.getItemCount() > 0) {
                showErrorView(true, v -> initData());
            } else {
                showErrorView(false, v -> initData());
            }

        });
        request.setRetryPolicy(new DefaultRetryPolicy(5000,3, 1.0f));
        MySingleton.INSTANCE.getRequestQueue().add(request);

    }

    @Override
    public void onRefresh() {
        // Unlike the live grid, no loading flag guards this refresh.
        page = 1;
        initData();
    }


    @Override
    public void onLoadMore() {
        // Advanced before the request; the reply or error handler steps it back on failure.
        page++;
        initData();
    }

    @Override
    public void onFragmentRefresh() {
        // Reloads page 1, then jumps to the top only when the wrapping adapter has items.
        onRefresh();
        if (mLRecyclerView != null && mLRecyclerView.getAdapter() != null && mLRecyclerView.getAdapter().getItemCount() > 0) {
            mLRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any request code: once the GPS provider is on, locating restarts; otherwise
        // nothing happens.
        if(getActivity() != null) {
            LocationManager locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {// 判断GPS是否正常启动
                initLocation();
            }
        }
    }
}
