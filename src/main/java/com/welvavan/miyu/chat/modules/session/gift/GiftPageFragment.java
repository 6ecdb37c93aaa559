package com.welvavan.miyu.chat.modules.session.gift;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.PopupMenu;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.common.util.ScreenUtil;
import com.welvavan.miyu.chat.customview.CommonGiftPickerView;
import com.welvavan.miyu.chat.customview.GiftEffectButton;
import com.welvavan.miyu.chat.ext.ApiExtKt;
import com.welvavan.miyu.chat.model.RoomStateInfo;
import com.welvavan.miyu.chat.modules.chatroom.fragment.GiftPickerDialogFragment;
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool;
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity;
import com.welvavan.miyu.chat.modules.room.manager.RoomManager;
import com.welvavan.miyu.chat.utils.ImageUtil;
import com.welvavan.miyu.chat.utils.MMKVUtils;
import com.welvavan.miyu.chat.utils.OtherUtils;
import com.welvavan.miyu.databinding.FragmentGiftStarLayoutBinding;
import com.welvavan.miyu.databinding.RoomGiftWishItemBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the gift panel: a four-column grid of [T], the number to give and the send button. It sends through the
 * gift panel view it sits in (a {@link CommonGiftPickerView}); after a send the panel's combo button sends the same
 * again.
 */
public abstract class GiftPageFragment<T> extends Fragment {
    /** The numbers a gift can be given in. */
    static final int[] NUMBERS = {1, 10, 66, 99, 188, 520, 1314};
    /** Width of a gift cell: four cells across the screen less 24 dp. */
    public static final int GIFT_SIZE = (ScreenUtil.getDisplayWidth() - OtherUtils.dpToPx(24)) / 4;

    protected final List<T> viewList = new ArrayList<>();
    protected int selected = -1;
    /** Index into numberTexts(); refreshSelectedNumber(0) goes back to the first. */
    protected int selectedNumber;
    protected int comboCount;
    protected FragmentGiftStarLayoutBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentGiftStarLayoutBinding.inflate(inflater, container, false);
        binding.giftLayoutRecycler.setLayoutManager(new GridLayoutManager(inflater.getContext(), 4));
        binding.giftLayoutRecycler.setAdapter(createAdapter());
        binding.giftLayoutNumberText.setOnClickListener(v -> chooseNumber());
        binding.buttonSendGift.setOnClickListener(v -> {
            if (MMKVUtils.INSTANCE.getSendGiftSound()) {
                RoomSoundPool.INSTANCE.startSound(getContext(), "send_gift_music", 0, R.raw.send_gift_music, 0.7f, null);
            }
            comboCount = 0;
            send(this::onSent);
        });
        updateNumberText();
        return binding.getRoot();
    }

    /** Shown in the panel's pager: a page that has nothing yet loads its items. */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isAdded() && viewList.isEmpty()) load();
    }

    /** Asks for this page's items: the panel requests the list its menu entry names. */
    protected void load() {
        GiftPickerDialogFragment dialog = dialog();
        if (dialog != null) dialog.getItemList();
    }

    /** The grid's adapter: by default one RoomGiftWishItemBinding cell per item, the selected one framed. */
    protected RecyclerView.Adapter<?> createAdapter() {
        return new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                RoomGiftWishItemBinding cell = RoomGiftWishItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                cell.getRoot().getLayoutParams().width = GIFT_SIZE;
                return new RecyclerView.ViewHolder(cell.getRoot()) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                RoomGiftWishItemBinding cell = RoomGiftWishItemBinding.bind(holder.itemView);
                T item = viewList.get(position);
                ImageUtil.INSTANCE.loadImage(cell.itemImge, pic(item), true, false, 0);
                cell.itemName.setText(name(item));
                cell.itemPrice.setText(price(item));
                cell.itemSelected.setVisibility(position == selected ? View.VISIBLE : View.INVISIBLE);
                String wish = wishPic(item);
                cell.itemWishImage.setVisibility(wish == null ? View.GONE : View.VISIBLE);
                if (wish != null) ImageUtil.INSTANCE.loadImage(cell.itemWishImage, wish, false, false, 0);
                for (View tip : new View[]{cell.itemGiftTipsImage1, cell.itemGiftTipsImage2, cell.itemGiftTipsImage3, cell.itemGiftTipsImage4}) {
                    tip.setVisibility(View.GONE);
                }
                holder.itemView.setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return viewList.size();
            }
        };
    }

    protected abstract String pic(T item);

    protected abstract String name(T item);

    protected String price(T item) {
        return "";
    }

    /** The picture shown in the cell's corner (a wish's reward), or null. */
    protected String wishPic(T item) {
        return null;
    }

    /** Sends the selection through the panel; [listener] hears of each gift the server accepted. */
    protected abstract void send(CommonGiftPickerView.onGifSendSuccessListener listener);

    protected void select(int position) {
        if (position < 0 || position >= viewList.size()) return;
        selected = position;
        comboCount = 0;
        refresh();
    }

    @SuppressLint("NotifyDataSetChanged")
    protected void refresh() {
        if (binding != null && binding.giftLayoutRecycler.getAdapter() != null) {
            binding.giftLayoutRecycler.getAdapter().notifyDataSetChanged();
        }
        updateNumberText();
    }

    public List<T> getViewList() {
        return viewList;
    }

    /** Shows [list], keeping the selection where it can, else selecting the item whose id is the argument first_gift, else the first. */
    public void showGiftGridView(List<T> list) {
        viewList.clear();
        if (list != null) viewList.addAll(list);
        if (selected < 0 || selected >= viewList.size()) {
            selected = viewList.isEmpty() ? -1 : 0;
            int first = getArguments() != null ? getArguments().getInt("first_gift", 0) : 0;
            for (int i = 0; i < viewList.size(); i++) {
                if (first != 0 && String.valueOf(first).equals(id(viewList.get(i)))) selected = i;
            }
        }
        refresh();
        if (selected >= 0) select(selected);
    }

    protected String id(T item) {
        return null;
    }

    public T getSelectedItem() {
        return selected >= 0 && selected < viewList.size() ? viewList.get(selected) : null;
    }

    /** The choices of the number button. */
    protected String[] numberTexts() {
        String[] texts = new String[NUMBERS.length];
        for (int i = 0; i < NUMBERS.length; i++) texts[i] = "x" + NUMBERS[i];
        return texts;
    }

    protected int number() {
        return NUMBERS[Math.min(Math.max(selectedNumber, 0), NUMBERS.length - 1)];
    }

    private void chooseNumber() {
        String[] texts = numberTexts();
        if (texts.length == 0) return;
        PopupMenu menu = new PopupMenu(requireContext(), binding.giftLayoutNumberText);
        for (int i = 0; i < texts.length; i++) menu.getMenu().add(0, i, i, texts[i]);
        menu.setOnMenuItemClickListener(item -> {
            refreshSelectedNumber(item.getItemId());
            return true;
        });
        menu.show();
    }

    public void refreshSelectedNumber(int number) {
        selectedNumber = number;
        comboCount = 0;
        updateNumberText();
    }

    protected void updateNumberText() {
        if (binding == null) return;
        String[] texts = numberTexts();
        binding.giftLayoutNumberText.setVisibility(texts.length == 0 ? View.GONE : View.VISIBLE);
        if (texts.length > 0) binding.giftLayoutNumberText.setText(texts[Math.min(Math.max(selectedNumber, 0), texts.length - 1)]);
    }

    /** The panel's combo button was tapped [count] times in a row: the last gift goes again. */
    public void setGiftAction(int count) {
        comboCount = count;
        GiftPickerDialogFragment dialog = dialog();
        if (dialog != null) {
            dialog.setSendCombGift(true);
            dialog.launchAnimator();
        }
        send(this::onSent);
    }

    /**
     * A gift went out: the panel shows the combo button and flies the gift to the host; unless the room locked the
     * panel open, it closes.
     */
    protected void onSent(CommonChatEntity entity) {
        GiftPickerDialogFragment dialog = dialog();
        if (dialog == null || !isAdded()) return;
        GiftEffectButton combo = dialog.getGiftEffectButton();
        if (combo != null) combo.setVisibility(View.VISIBLE);
        T item = getSelectedItem();
        if (item != null) dialog.sendToHostAnimation(pic(item), number());
        RoomStateInfo room = RoomManager.INSTANCE.getRoomStateInfo();
        if (comboCount == 0 && (room == null || !room.isLock_gift_view())) dialog.hideGiftDialog();
    }

    /** The gift panel view holding this page. */
    @Nullable
    protected CommonGiftPickerView picker() {
        View view = getView();
        ViewParent parent = view != null ? view.getParent() : null;
        while (parent != null && !(parent instanceof CommonGiftPickerView)) parent = parent.getParent();
        return (CommonGiftPickerView) parent;
    }

    @Nullable
    protected GiftPickerDialogFragment dialog() {
        Fragment parent = getParentFragment();
        return parent instanceof GiftPickerDialogFragment ? (GiftPickerDialogFragment) parent : null;
    }

    protected static String coins(String price) {
        return ApiExtKt.format3number(price) + "金币";
    }

    public void clear() {
        selected = -1;
        comboCount = 0;
        refresh();
    }

    public boolean isFragmentVisible() {
        return isAdded() && isVisible();
    }
}
