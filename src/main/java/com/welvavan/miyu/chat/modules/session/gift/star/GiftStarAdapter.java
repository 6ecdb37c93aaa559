/*
 * Binds a list of gifts into grid cells of a fixed square size, each showing an image, name,
 * formatted coin price, a checkbox and up to four tip icons. The adapter keeps no selection of its
 * own. Each bind asks the owning fragment for its current selected list, and only items contained
 * in it get a checked box and a gold price. A changed selection therefore shows only after the
 * affected cells are rebound. Cell size comes from the fragment's GIFT_SIZE constant.
 */
package com.welvavan.miyu.chat.modules.session.gift.star;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.ext.ApiExtKt;
import com.welvavan.miyu.chat.model.GiftListBean;
import com.welvavan.miyu.chat.utils.ImageUtil;

import java.util.List;

public class GiftStarAdapter extends RecyclerView.Adapter<GiftStarAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Holds the caller's list object itself, not a copy, so changes the caller makes to it show up
     * once the adapter is notified.
     */
    private List<GiftListBean> mDatas ;
    /**
     * Queried on every bind for the selected gifts.
     */
    private GiftStarFragment mFragment;

    /**
     * 创建构造函数传值
     *
     * @param context 上下文
     */
    public GiftStarAdapter(GiftStarFragment fragment, Context context, List<GiftListBean> giftItemList) {
        this.mContext = context;
        this.mFragment = fragment;
        this.mDatas = giftItemList;
    }

    /**
     * 创建 ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // attachToRoot is false because RecyclerView attaches the cell itself. Passing parent
        // still gives the view the layout params that the ViewHolder constructor casts to
        // GridLayoutManager.LayoutParams and resizes.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.room_gift_star_item, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    /**
     * 绑定 View
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // 获取图片路径
        ImageUtil.INSTANCE.loadImage(holder.mImage, mDatas.get(position).getPic(), true, false, 0.0F);
        // 获取图片名称
        holder.mName.setText(mDatas.get(position).getName());
        // 设置金额
        String unit = mContext.getResources().getString(R.string.coin_price);
        // The raw view price goes through format3number and is then placed into the coin_price
        // string resource's format placeholder.
        String price = ApiExtKt.format3number(mDatas.get(position).getView_price());
        String sprice = String.format(unit, price);
        holder.mPrice.setText(sprice);

        // There are three branches but only two outcomes. An empty selection and an item not in it
        // both give an unchecked box and a white60 price, and only a contained item gets a check
        // and colorF0D388. Every branch sets both the box and the colour, because a recycled
        // holder would otherwise keep the previous gift's state.
        List<GiftListBean> list = mFragment.getSelectList();
        if (list.size() == 0) { // 集合中没有 礼物
            holder.mSelected.setChecked(false);
            holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.white60));
        } else if (list.contains(mDatas.get(position))) {
            holder.mSelected.setChecked(true);
            holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.colorF0D388));
        } else {
            holder.mSelected.setChecked(false);
            holder.mPrice.setTextColor(mContext.getResources().getColor(R.color.white60));
        }
        // Called on every bind so that tip icons from a recycled cell's earlier gift are replaced
        // or hidden.
        setTips(mDatas.get(position).getTips(), holder);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Looks up the cell's views once per inflated cell and fixes the cell's size.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView mImage;

        private TextView mName;

        private TextView mPrice;

        private CheckBox mSelected;

        private ImageView mTipsView1;
        private ImageView mTipsView2;
        private ImageView mTipsView3;
        private ImageView mTipsView4;

        public ViewHolder(View itemView) {
            super(itemView);
            this.mImage = (ImageView) itemView.findViewById(R.id.item_imge);
            this.mName = (TextView) itemView.findViewById(R.id.item_name);
            mPrice = (TextView) itemView.findViewById(R.id.item_price);
            this.mSelected = (CheckBox) itemView.findViewById(R.id.item_selected);


            mTipsView1 = (ImageView) itemView.findViewById(R.id.item_gift_tips_image_1);
            mTipsView2 = (ImageView) itemView.findViewById(R.id.item_gift_tips_image_2);
            mTipsView3 = (ImageView) itemView.findViewById(R.id.item_gift_tips_image_3);
            mTipsView4 = (ImageView) itemView.findViewById(R.id.item_gift_tips_image_4);


            // 设置礼物图片展示相应的大小
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();

            // Overwrites the inflated params with the fragment's square size. This runs once per
            // holder, so recycled cells keep that size.
            layoutParams.width = GiftStarFragment.GIFT_SIZE;
            layoutParams.height = GiftStarFragment.GIFT_SIZE;

        }
    }

    /**
     * Shows one tip icon per list entry, filling views 1 to 4 in order and hiding the rest, and
     * ignores entries after the fourth. For example, a list of two URLs shows views 1 and 2 and
     * hides 3 and 4, while a null or empty list hides all four.
     */
    private void setTips(List<String> tips,ViewHolder viewHolder) {
        if(viewHolder==null){
            return;
        }
        if(tips!=null&&!tips.isEmpty()){
            viewHolder.mTipsView1.setVisibility(View.VISIBLE);
            ImageUtil.INSTANCE.loadImage(viewHolder.mTipsView1,tips.get(0),true,false,0.0F);

            if(tips.size()>1){
                viewHolder.mTipsView2.setVisibility(View.VISIBLE);
                ImageUtil.INSTANCE.loadImage(viewHolder.mTipsView2,tips.get(1),true,false,0.0F);
            }else{
                viewHolder.mTipsView2.setVisibility(View.GONE);
            }

            if(tips.size()>2){
                viewHolder.mTipsView3.setVisibility(View.VISIBLE);
                ImageUtil.INSTANCE.loadImage(viewHolder.mTipsView3,tips.get(2),true,false,0.0F);
            }else{
                viewHolder.mTipsView3.setVisibility(View.GONE);
            }

            if(tips.size()>3){
                viewHolder.mTipsView4.setVisibility(View.VISIBLE);
                ImageUtil.INSTANCE.loadImage(viewHolder.mTipsView4,tips.get(3),true,false,0.0F);
            }else{
                viewHolder.mTipsView4.setVisibility(View.GONE);
            }
        }else{
            viewHolder.mTipsView1.setVisibility(View.GONE);
            viewHolder.mTipsView2.setVisibility(View.GONE);
            viewHolder.mTipsView3.setVisibility(View.GONE);
            viewHolder.mTipsView4.setVisibility(View.GONE);
        }
    }
}
