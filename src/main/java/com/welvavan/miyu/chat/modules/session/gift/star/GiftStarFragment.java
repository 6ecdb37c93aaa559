package com.welvavan.miyu.chat.modules.session.gift.star;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvavan.miyu.chat.common.util.ScreenUtil;
import com.welvavan.miyu.chat.model.GiftListBean;
import com.welvavan.miyu.chat.modules.session.gift.GiftFragment;
import com.welvavan.miyu.chat.utils.OtherUtils;

import java.util.ArrayList;
import java.util.List;

/** The gift picker's series (star) gifts: several can be selected and sent together. */
public class GiftStarFragment extends Fragment {
    /** Width of a gift cell: four cells across the screen less 24 dp. */
    public static final int GIFT_SIZE = (ScreenUtil.getDisplayWidth() - OtherUtils.dpToPx(24)) / 4;

    private final List<GiftListBean> viewList = new ArrayList<>();
    private final List<GiftListBean> selectList = new ArrayList<>();
    private int comboCount;
    private RecyclerView grid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        grid = GiftFragment.buildGrid(inflater.getContext(), viewList, new GiftFragment.Cell<GiftListBean>() {
            public String pic(GiftListBean item) {
                return item.getPic();
            }

            public String label(GiftListBean item) {
                return (selectList.contains(item) ? "\u2713 " : "") + item.getName();
            }
        }, () -> -1, position -> {
            GiftListBean item = viewList.get(position);
            if (!selectList.remove(item)) selectList.add(item);
            refresh();
        });
        return grid;
    }

    @SuppressLint("NotifyDataSetChanged")
    private void refresh() {
        if (grid != null && grid.getAdapter() != null) grid.getAdapter().notifyDataSetChanged();
    }

    public void showGiftGridView(List<GiftListBean> list) {
        viewList.clear();
        if (list != null) viewList.addAll(list);
        selectList.retainAll(viewList);
        refresh();
    }

    public List<GiftListBean> getSelectList() {
        return selectList;
    }

    public void cleanStarGiftSelectList() {
        selectList.clear();
        refresh();
    }

    public void clear() {
        cleanStarGiftSelectList();
        comboCount = 0;
    }

    /** The combo button was tapped [count] times in a row for the selection. */
    public void setGiftAction(int count) {
        comboCount = count;
    }

    public boolean isFragmentVisible() {
        return isAdded() && isVisible();
    }
}
