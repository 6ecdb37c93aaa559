/*
 * Shows the users invited by the current user in a pull-to-refresh list that loads one page per
 * request. View setup builds the list and a footer, then fetches page 1. Pulling down resets to
 * page 1 and scrolling to the end asks for the next page; both go through initData. Each good
 * response either replaces the adapter's rows (page 1) or extends them. The shared page counter is
 * stepped back when a later page brings nothing or fails, so the next load-more asks for that page
 * again. The footer serves as both a loading line and an end-of-list marker.
 */
package com.welvavan.miyu.chat.modules.invite;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;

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
import com.welvavan.miyu.chat.init.AppHelper;
import com.welvavan.miyu.chat.model.InviterUserData;
import com.welvavan.miyu.chat.modules.invite.adapter.InviteUserAdapter;
import com.welvavan.miyu.chat.utils.ApiUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class InviteUserFragment extends BaseLazyFragment implements OnRefreshListener, OnLoadMoreListener {
    private InviteUserAdapter mInviteUserAdapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;

    /**
     * One-based number of the page being requested. Page 1 means a fresh list.
     */
    private int page = 1;
    private LinearLayout ll_loading_view;
    private TextView loading_text, tv_loading_end;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = createView(R.layout.fragment_inviter_user, inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected void initView() {
        super.initView();

        mLRecyclerView = rootView.findViewById(R.id.lrv_one_to_one_list);
        mLRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mInviteUserAdapter = new InviteUserAdapter(getActivity());
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(mInviteUserAdapter);
        mLRecyclerView.setAdapter(mLRecyclerViewAdapter);
        ((SimpleItemAnimator) mLRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        mLRecyclerView.setHasFixedSize(true);
        mLRecyclerView.setOnRefreshListener(this);
        mLRecyclerView.setOnLoadMoreListener(this);
        View footerView = View.inflate(getActivity(), R.layout.layout_recyclerview_footer_loading2, null);
        ll_loading_view = footerView.findViewById(R.id.loading_view);
        loading_text = footerView.findViewById(R.id.loading_text);
        tv_loading_end = footerView.findViewById(R.id.tv_loading_end);
        mLRecyclerViewAdapter.addFooterView(footerView);
        // Gives the footer's loading row the full list width and only the height its content
        // needs.
        ll_loading_view.setLayoutParams(new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)));
        AppHelper.INSTANCE.initLocate(this, false);
        // Page 1 is loaded as soon as the views exist; lazyLoad does no fetching.
        initData();
    }

    /**
     * Both type methods delegate to the adapter; before initView has created it, they do nothing
     * or return null.
     */
    public void changeType() {
        if (mInviteUserAdapter != null) {
            mInviteUserAdapter.notifyType();
        }
    }

    public InviteUserAdapter.Type getType() {
        if (mInviteUserAdapter != null) return mInviteUserAdapter.getType();
        return null;
    }

    private void initData() {
        // Page 1 uses the fragment-wide loading view. Later pages show only the footer's loading
        // text and hide its end marker.
        if (page == 1) {
            showLoadingView();
        } else {
            ll_loading_view.setVisibility(View.VISIBLE);
            loading_text.setVisibility(View.VISIBLE);
            tv_loading_end.setVisibility(View.GONE);
        }
        // The current page number is appended to this request string, which ApiUtils turns into
        // the URL.
        String str = "inviter_number|inviter_user|share_link&page=" + page;

        String url = ApiUtils.INSTANCE.getApiUserInfo(str);
        JsonObjectRequest myRequest = new JsonObjectRequest(url, null,
                response -> {
                    try {
                        // A null result from decoding counts as a failed page and is handled by
                        // pageFailed below.
                        JSONObject json = MySingleton.INSTANCE.decodeJson(getActivity(), response);
                        if (json != null) {
                            // The list is cleared only after a good page-1 response, so old rows
                            // stay on screen while a refresh is in flight and when it fails.
                            if (page == 1) {
                                mInviteUserAdapter.clear();
                            }

                            InviterUserData userDataBean = JSON.parseObject(json.toString(), InviterUserData.class);

                            // mlist stays empty unless this page brought rows, and that emptiness
                            // decides the footer state below.
                            List<InviterUserData.InviterUserBean> mlist = new ArrayList<>();
                            if (userDataBean != null && userDataBean.getInviter_user() != null && userDataBean.getInviter_user().size() > 0) {
                                mlist = userDataBean.getInviter_user();
                                mInviteUserAdapter.addAll(userDataBean.getInviter_user());
                            } else {
                                // An empty later page gives its number back: if page 4 comes back
                                // empty, page returns to 3, and the next load-more asks for page 4
                                // again.
                                if (page != 1) page--;
                            }

                            // The first argument tells the error view whether any rows exist. It
                            // also receives the no-invites message, a picture and a retry action
                            // that reloads the current page.
                            showErrorView(mInviteUserAdapter.getItemCount() > 0, getResources().getString(R.string.me_inviter_nodata),
                                    R.drawable.kongbai_wushuju, v -> initData());

                            // When an empty page arrives and rows are already listed, the footer
                            // shows the end marker. Otherwise the footer is hidden, including
                            // after a page that did add rows.
                            if (mlist.size() == 0 && mInviteUserAdapter.getItemCount() > 0) {
                                ll_loading_view.setVisibility(View.VISIBLE);

                                loading_text.setVisibility(View.GONE);
                                tv_loading_end.setVisibility(View.VISIBLE);
                            } else {
                                ll_loading_view.setVisibility(View.GONE);
                            }
                        } else {
                            pageFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        pageFailed();
                    }
                    // Every path through the success handler reaches this line, whether decoding
                    // worked, returned null or threw, so the refresh or load-more indicator stops.
                    mLRecyclerView.refreshComplete();
                },
                error -> {
                    // A network error steps a later page back in the same way and hides the footer
                    // before showing the list or the retry view.
                    if (page != 1) page--;
                    mLRecyclerView.refreshComplete();
                    ll_loading_view.setVisibility(View.GONE);
                    showErrorView(mInviteUserAdapter.getItemCount() > 0, v -> initData());
                });
        myRequest.setRetryPolicy(new DefaultRetryPolicy(5 * 1000, 3, 1.0f));
        MySingleton.INSTANCE.addToRequestQueue(myRequest);
    }

    /** A page that came back unreadable: its number is given back, and the list or the retry view shown. */
    private void pageFailed() {
        if (page != 1) page--;
        ll_loading_view.setVisibility(View.GONE);
        showErrorView(mInviteUserAdapter.getItemCount() > 0, v -> initData());
    }

    @Override
    public void onLoadMore() {
        // The counter advances before the fetch, so it always names the page in flight.
        page++;
        initData();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, so the next good response clears the list first.
        page = 1;
        initData();
    }
}
