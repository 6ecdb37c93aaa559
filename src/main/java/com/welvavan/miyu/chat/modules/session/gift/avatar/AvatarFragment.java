package com.welvavan.miyu.chat.modules.session.gift.avatar;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.welvavan.miyu.chat.model.DressUpStoreData;
import com.welvavan.miyu.chat.modules.session.gift.GiftFragment;

import java.util.ArrayList;
import java.util.List;

/** The gift picker's page of avatar frames that can be given as gifts. */
public class AvatarFragment extends Fragment {
    private final List<DressUpStoreData> viewList = new ArrayList<>();
    private int selected = -1;
    private RecyclerView grid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        grid = GiftFragment.buildGrid(inflater.getContext(), viewList, new GiftFragment.Cell<DressUpStoreData>() {
            public String pic(DressUpStoreData item) {
                return item.pic;
            }

            public String label(DressUpStoreData item) {
                return item.name;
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

    public List<DressUpStoreData> getViewList() {
        return viewList;
    }

    public void showGiftGridView(List<DressUpStoreData> list) {
        viewList.clear();
        if (list != null) viewList.addAll(list);
        selected = viewList.isEmpty() ? -1 : 0;
        refresh();
    }

    public boolean isFragmentVisible() {
        return isAdded() && isVisible();
    }
}
