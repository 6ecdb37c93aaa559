/*
 * Shows a row of zone names from room-menu data and highlights one position: the one set through
 * setIndex, or the one last tapped. The highlighted row gets white text on a red rounded
 * background, and the others get dimmed text on a dark one. Rows only grow through addAll and are
 * emptied by clear, and both redraw every row. Each tap is passed to the listener as the position
 * the row had when it was bound.
 */
package com.welvavan.miyu.chat.modules.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.model.UserStartData;
import com.welvavan.miyu.chat.utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

public class IndexZoneAdapter extends RecyclerView.Adapter<IndexZoneAdapter.ViewHolder> {
    private Context context;
    private List<UserStartData.RoomMenuTypeData> mDatas = new ArrayList<>();
    /**
     * Index of the highlighted row. It defaults to 0, so the first zone starts selected, and
     * nothing checks it against the list size.
     */
    private int mFirst = 0;

    public IndexZoneAdapter(Context context) {
        this.context = context;
    }

    private IndexZoneClick mIndexZoneClick;

    public void setOnIndexZoneClickListener(IndexZoneClick indexZoneClick) {
        this.mIndexZoneClick = indexZoneClick;
    }

    public void clear() {
        this.mDatas.clear();
        notifyDataSetChanged();
    }

    /**
     * This only stores the index. Rows take the new colours when they are next bound, for instance
     * after addAll or clear.
     */
    public void setIndex(int first) {
        mFirst = first;
    }

    public void addAll( List<UserStartData.RoomMenuTypeData> list) {
        mDatas.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public IndexZoneAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_index_zone_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull IndexZoneAdapter.ViewHolder holder, int position) {
        UserStartData.RoomMenuTypeData data = mDatas.get(position);
        // The highlight is decided on every bind by comparing the position with mFirst, so a
        // recycled holder is always restyled and never keeps an old highlight.
        if (position == mFirst) {
            holder.mContent.setTextColor(context.getResources().getColor(R.color.white));
            holder.mBg.setBackground(ImageUtil.INSTANCE.createBackground("FF3758", null, 0f, 12f));
        } else {
            holder.mContent.setTextColor(context.getResources().getColor(R.color.white50));
            holder.mBg.setBackground(ImageUtil.INSTANCE.createBackground("2A2E42", null, 0f, 12f));
        }
        holder.mContent.setText(data.getName());
        holder.itemView.setOnClickListener(v -> {
            // The tapped position becomes the highlighted one, but no rows are rebound here, so
            // the new colours appear only when the list is next redrawn.
            mFirst = position;
            if (mIndexZoneClick != null) {
                mIndexZoneClick.onZoneClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Holds the background view and the label, looked up once for each inflated row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View mBg;
        private TextView mContent;

        public ViewHolder(View itemView) {
            super(itemView);
            mBg = itemView.findViewById(R.id.item_bg);
            mContent = itemView.findViewById(R.id.item_content);
        }
    }

    public interface IndexZoneClick {
        void onZoneClick(int index);
    }
}
