package com.welvavan.miyu.chat.modules.session.gift.wish;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvavan.miyu.chat.model.GiftListBean;
import com.welvavan.miyu.chat.modules.session.gift.GiftFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift picker's wish gifts; arguments "giftId" names the wish gift to select first. A wish
 * whose reward has not been claimed must be claimed before wishing again.
 */
public class GiftWishFragment extends Fragment {
    private final List<GiftListBean> viewList = new ArrayList<>();
    private int selected = -1;
    private int wishGiftId;
    private boolean needAward;
    private int comboCount;
    private RecyclerView grid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getArguments() != null) wishGiftId = getArguments().getInt("giftId", 0);
        grid = GiftFragment.buildGrid(inflater.getContext(), viewList, new GiftFragment.Cell<GiftListBean>() {
            public String pic(GiftListBean item) {
                return item.getPic();
            }

            public String label(GiftListBean item) {
                return item.getName() + "\n" + item.getView_price();
            }
        }, () -> selected, position -> {
            selected = position;
            refresh();
        });
        return grid;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refresh() {
        if (grid != null && grid.getAdapter() != null) grid.getAdapter().notifyDataSetChanged();
    }

    public List<GiftListBean> getViewList() {
        return viewList;
    }

    public void showGiftGridView(List<GiftListBean> list) {
        viewList.clear();
        if (list != null) viewList.addAll(list);
        refresh();
    }

    /** Selects the wish gift named by the arguments, once the list is there. */
    public void initWish() {
        if (wishGiftId != 0) updateSelectGift(wishGiftId);
    }

    public void updateSelectGift(int giftId) {
        wishGiftId = giftId;
        for (int i = 0; i < viewList.size(); i++) {
            if (TextUtils.equals(viewList.get(i).id, String.valueOf(giftId))) {
                selected = i;
                break;
            }
        }
        refresh();
    }

    public GiftListBean getSelectedGift() {
        return selected >= 0 && selected < viewList.size() ? viewList.get(selected) : null;
    }

    public boolean isNeedAward() {
        return needAward;
    }

    public void clear() {
        selected = -1;
        comboCount = 0;
        refresh();
    }

    /** The combo button was tapped [count] times in a row for the selected gift. */
    public void setGiftAction(int count) {
        comboCount = count;
    }

    public boolean isFragmentVisible() {
        return isAdded() && isVisible();
    }
}
