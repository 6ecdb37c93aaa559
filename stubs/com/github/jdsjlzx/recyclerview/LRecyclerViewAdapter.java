// Stand-in for LRecyclerView's LRecyclerViewAdapter (not served): wraps an adapter with header and footer views.
package com.github.jdsjlzx.recyclerview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are: header views, the wrapped adapter's items, footer views. Changes the wrapped adapter
 * announces are passed on with the header offset. In a grid, headers, footers and the "single
 * line" item take a whole row.
 */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 0x10000;

    private final RecyclerView.Adapter<RecyclerView.ViewHolder> inner;
    private final List<View> headers = new ArrayList<>();
    private final List<View> footers = new ArrayList<>();
    private int singleLinePosition = -1;

    @SuppressWarnings("unchecked")
    public LRecyclerViewAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter) {
        inner = (RecyclerView.Adapter<RecyclerView.ViewHolder>) adapter;
        if (inner != null) inner.registerAdapterDataObserver(new Forwarder());
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyItemInserted(getItemCount() - 1);
    }

    public void removeFooterView() {
        if (footers.isEmpty()) return;
        int start = headers.size() + innerCount();
        int count = footers.size();
        footers.clear();
        notifyItemRangeRemoved(start, count);
    }

    /** Makes the wrapped adapter's item at this position fill a whole grid row. */
    public void setIsNeedSingleLinePosition(int position) {
        singleLinePosition = position;
    }

    private int innerCount() {
        return inner == null ? 0 : inner.getItemCount();
    }

    private boolean isFullRow(int position) {
        int inPos = position - headers.size();
        return inPos < 0 || inPos >= innerCount() || inPos == singleLinePosition;
    }

    private static boolean isOwnType(int viewType) {
        return viewType >= TYPE_HEADER && viewType < TYPE_FOOTER + 0x10000;
    }

    @Override
    public int getItemCount() {
        return headers.size() + innerCount() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        int h = headers.size();
        int n = innerCount();
        if (position < h) return TYPE_HEADER + position;
        if (position < h + n) return inner.getItemViewType(position - h);
        return TYPE_FOOTER + (position - h - n);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (!isOwnType(viewType)) return inner.onCreateViewHolder(parent, viewType);
        View view = viewType < TYPE_FOOTER ? headers.get(viewType - TYPE_HEADER) : footers.get(viewType - TYPE_FOOTER);
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        return new FixedViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (!(holder instanceof FixedViewHolder)) inner.onBindViewHolder(holder, position - headers.size());
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        if (!(holder instanceof FixedViewHolder)) inner.onBindViewHolder(holder, position - headers.size(), payloads);
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) inner.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) inner.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        if (!(holder instanceof FixedViewHolder)) inner.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        if (inner != null) inner.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) lm;
            GridLayoutManager.SpanSizeLookup itemLookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return isFullRow(position) ? grid.getSpanCount() : itemLookup.getSpanSize(position - headers.size());
                }
            });
        }
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        if (inner != null) inner.onDetachedFromRecyclerView(recyclerView);
    }

    private static final class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View view) {
            super(view);
        }
    }

    private final class Forwarder extends RecyclerView.AdapterDataObserver {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headers.size(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headers.size(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            if (itemCount == 1) {
                notifyItemMoved(fromPosition + headers.size(), toPosition + headers.size());
            } else {
                notifyDataSetChanged();
            }
        }
    }
}
