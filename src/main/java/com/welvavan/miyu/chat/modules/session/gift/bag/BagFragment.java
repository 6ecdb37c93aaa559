package com.welvavan.miyu.chat.modules.session.gift.bag;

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

import com.welvavan.miyu.chat.model.BagItemList;
import com.welvavan.miyu.chat.modules.session.gift.GiftFragment;

import java.util.ArrayList;
import java.util.List;

/** The gift picker's bag page: gifts the user owns, with how many are left. */
public class BagFragment extends Fragment {
    private final List<BagItemList.BagItem> items = new ArrayList<>();
    private int selected = -1;
    private int selectedNumber;
    private int comboCount;
    private long showTime;
    private RecyclerView grid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        grid = GiftFragment.buildGrid(inflater.getContext(), items, new GiftFragment.Cell<BagItemList.BagItem>() {
            public String pic(BagItemList.BagItem item) {
                return item.pic;
            }

            public String label(BagItemList.BagItem item) {
                return item.name + " x" + item.number;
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

    /** [number] of the bag item [typeId] were sent: they leave the bag, the item when none is left. */
    public void refreshBagItem(String typeId, int number) {
        for (int i = 0; i < items.size(); i++) {
            BagItemList.BagItem item = items.get(i);
            if (!TextUtils.equals(item.getType(), typeId)) continue;
            item.number -= number;
            if (item.number <= 0) {
                items.remove(i);
                if (selected >= items.size()) selected = items.size() - 1;
            }
            break;
        }
        refresh();
    }

    public void refreshSelectedNumber(int number) {
        selectedNumber = number;
    }

    /** The combo button was tapped [count] times in a row for the selected item. */
    public void setGiftAction(int count) {
        comboCount = count;
    }

    /** Remembers when the bag was last shown. */
    public void updateBagFragmentShowTime() {
        showTime = System.currentTimeMillis();
    }

    public boolean isFragmentVisible() {
        return isAdded() && isVisible();
    }
}
