package com.welvavan.miyu.chat.modules.session.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvavan.miyu.chat.model.GiftListBean;
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomGiftsManager;
import com.welvavan.miyu.chat.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/** A page of ordinary gifts in the gift picker; one gift is selected at a time. */
public class GiftFragment extends Fragment {
    /** Picture and label of one grid cell. */
    public interface Cell<T> {
        String pic(T item);

        String label(T item);
    }

    /** Tells a page which cell was tapped. */
    public interface OnCellClick {
        void onClick(int position);
    }

    /** A four-column grid of [items]; the cell at selected() is highlighted. */
    public static <T> RecyclerView buildGrid(Context context, List<T> items, Cell<T> cell, java.util.function.IntSupplier selected, OnCellClick click) {
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, 4));
        grid.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout root = new LinearLayout(parent.getContext());
                root.setOrientation(LinearLayout.VERTICAL);
                int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
                root.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
                root.addView(new TextView(parent.getContext()));
                return new RecyclerView.ViewHolder(root) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                LinearLayout root = (LinearLayout) holder.itemView;
                T item = items.get(position);
                ImageUtil.INSTANCE.loadImage((ImageView) root.getChildAt(0), cell.pic(item), false, false, 0);
                ((TextView) root.getChildAt(1)).setText(cell.label(item));
                root.setSelected(position == selected.getAsInt());
                root.setAlpha(position == selected.getAsInt() ? 1f : 0.7f);
                root.setOnClickListener(v -> click.onClick(holder.getBindingAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        return grid;
    }

    private final List<GiftListBean> viewList = new ArrayList<>();
    private int selected = -1;
    private int selectedNumber;
    private int comboCount;
    private RecyclerView grid;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        grid = buildGrid(inflater.getContext(), viewList, new Cell<GiftListBean>() {
            public String pic(GiftListBean item) {
                return item.getPic();
            }

            public String label(GiftListBean item) {
                return item.getName() + "\n" + item.getView_price();
            }
        }, () -> selected, this::select);
        return grid;
    }

    private void select(int position) {
        selected = position;
        refresh();
        GiftPickerView picker = RoomGiftsManager.INSTANCE.getGiftPickerView();
        if (picker != null) picker.setDoodleStatus(getSelectedGift());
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
        selected = viewList.isEmpty() ? -1 : Math.min(Math.max(selected, 0), viewList.size() - 1);
        refresh();
    }

    public GiftListBean getSelectedGift() {
        return selected >= 0 && selected < viewList.size() ? viewList.get(selected) : null;
    }

    public void clear() {
        selected = -1;
        comboCount = 0;
        refresh();
    }

    public void refreshSelectedNumber(int number) {
        selectedNumber = number;
    }

    /** The combo button was tapped [count] times in a row for the selected gift. */
    public void setGiftAction(int count) {
        comboCount = count;
    }

    public boolean isFragmentVisible() {
        return isAdded() && isVisible();
    }
}
