/*
 * Lists promotions for the user to pick from and marks the one whose id equals selectedId with a
 * selected icon. It can hold two sources, cart share promotions and buy-now mutually exclusive
 * promotions, and useMutexList decides which of them getItem and getView read. getCount uses
 * promotions whenever that list is non-null and uses mutexPromotions otherwise.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.BuyNowBean;
import com.alnedor.haohao.bean.CartBean;

import java.util.List;

public class SelectPromotionAdapter extends BaseAdapter {

    private List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> promotions;

    private List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.AllMutexPromotionListBean> mutexPromotions;

    private Context context;

    /**
     * The id of the promotion shown as chosen; it is set only in the constructor.
     */
    private int selectedId;

    /**
     * When true, rows are read from mutexPromotions; when false, they are read from promotions.
     */
    private boolean useMutexList;

    public SelectPromotionAdapter(Context context, List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> promotions, int promotionId, boolean useMutexList, List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.AllMutexPromotionListBean> mutexlists) {
        this.context = context;
        this.promotions = promotions;
        this.selectedId = promotionId;
        this.useMutexList = useMutexList;
        this.mutexPromotions = mutexlists;
    }

    @Override
    public int getCount() {
        return promotions != null ? promotions.size() : mutexPromotions.size();
    }

    @Override
    public Object getItem(int position) {
        return useMutexList ? mutexPromotions.get(position) : promotions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionViewHolder holder = null;
        // A new row is inflated only when none is recycled; its views are cached in the tag for
        // reuse.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.select_youhui_item, null);
            holder = new PromotionViewHolder();
            convertView.setTag(holder);
            holder.contentText = (TextView) convertView.findViewById(R.id.youhui_item_content_tv);
            holder.selectIcon = (ImageView) convertView.findViewById(R.id.youhui_item_isselect);
        } else {
            holder = (PromotionViewHolder) convertView.getTag();
        }
        // Selected state is set to true or false on every bind, so a recycled row never keeps the
        // previous row's mark; for example, with selectedId 7 only the row whose promotion id is 7
        // shows as selected.
        if (useMutexList) {
            holder.contentText.setText(mutexPromotions.get(position).getPromotionName());
            boolean isSelected = mutexPromotions.get(position).getPromotionId() == selectedId ? true : false;
            if (isSelected) {
                holder.selectIcon.setSelected(true);
            } else {
                holder.selectIcon.setSelected(false);
            }
        } else {
            holder.contentText.setText(promotions.get(position).getPromotionName());
            boolean isSelected = promotions.get(position).getPromotionId() == selectedId ? true : false;
            if (isSelected) {
                holder.selectIcon.setSelected(true);
            } else {
                holder.selectIcon.setSelected(false);
            }
        }

        return convertView;
    }

    /**
     * Caches the two views of a row so getView can refill a recycled row without looking them up
     * again.
     */
    static class PromotionViewHolder {

        private TextView contentText;
        private ImageView selectIcon;
    }
}
