/*
 * Lets the user select several series gifts at once. selectList keeps that selection apart from
 * the base page's single selection. A click listener on each recycler child toggles the child's
 * item, and each toggle resets comboCount and redraws. Reloading the list keeps selections by gift
 * id, and only the first fill honours the "select" argument. Sending joins the selected ids with
 * commas and passes them, with number(), to sendStarGift.
 */
package com.welvavan.miyu.chat.modules.session.gift.star;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvavan.miyu.chat.customview.CommonGiftPickerView;
import com.welvavan.miyu.chat.model.GiftListBean;
import com.welvavan.miyu.chat.modules.session.gift.GiftPageFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The gift picker's series (star) gifts: several are selected and sent together as one pack. With the argument
 * "select" 1 the whole series starts selected.
 */
public class GiftStarFragment extends GiftPageFragment<GiftListBean> {
    /**
     * Holds the same GiftListBean objects that are in viewList, so remove() in toggle finds them.
     * The list is rebuilt on every showGiftGridView.
     */
    private final List<GiftListBean> selectList = new ArrayList<>();

    /** The first-commit GiftStarAdapter; a tap on a cell adds it to or takes it from the selection. */
    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        binding.giftLayoutRecycler.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                // The position is read when the click happens, not when the view attaches, so a
                // recycled view toggles the row it shows now. A view being removed gives -1, which
                // toggle ignores.
                view.setOnClickListener(v -> toggle(binding.giftLayoutRecycler.getChildAdapterPosition(v)));
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });
        return new GiftStarAdapter(this, requireContext(), viewList);
    }

    private void toggle(int position) {
        if (position < 0 || position >= viewList.size()) return;
        GiftListBean item = viewList.get(position);
        // remove returns false when the item was absent, and the item is then added, so a tap
        // flips membership. Newly selected gifts go to the end of the list.
        if (!selectList.remove(item)) selectList.add(item);
        comboCount = 0;
        refresh();
    }

    @Override
    protected String pic(GiftListBean item) {
        return item.getPic();
    }

    @Override
    protected String name(GiftListBean item) {
        return item.getName();
    }

    @Override
    public void showGiftGridView(List<GiftListBean> list) {
        // Only the first fill, while viewList is still empty, may select the whole series. An
        // empty first answer leaves this true for the next fill.
        boolean first = viewList.isEmpty();
        // Ids are saved before clearing because the new list holds new objects. With "5" and "9"
        // selected and a reload containing only "5", only 5 stays selected.
        List<String> ids = new ArrayList<>();
        for (GiftListBean gift : selectList) ids.add(gift.id);
        viewList.clear();
        selectList.clear();
        if (list != null) viewList.addAll(list);
        boolean all = first && getArguments() != null && getArguments().getInt("select", 0) == 1;
        for (GiftListBean gift : viewList) if (all || ids.contains(gift.id)) selectList.add(gift);
        refresh();
    }

    @Override
    public GiftListBean getSelectedItem() {
        // The first selected gift stands in wherever the base page needs one item; the result is
        // null when nothing is selected.
        return selectList.isEmpty() ? null : selectList.get(0);
    }

    public List<GiftListBean> getSelectList() {
        return selectList;
    }

    public void cleanStarGiftSelectList() {
        selectList.clear();
        refresh();
    }

    @Override
    public void clear() {
        cleanStarGiftSelectList();
        comboCount = 0;
    }

    @Override
    protected void send(CommonGiftPickerView.onGifSendSuccessListener listener) {
        CommonGiftPickerView picker = picker();
        if (picker == null) return;
        StringBuilder ids = new StringBuilder();
        // Joins the ids without a leading comma: ids 3 and 7 give "3,7".
        for (GiftListBean gift : selectList) ids.append(ids.length() == 0 ? "" : ",").append(gift.id);
        picker.sendStarGift(number(), ids.toString(), listener);
    }
}
