/*
 * Lists one product's promotions on the order confirmation screen, each row showing type and name.
 * At most one row can be interactive. When the product has a mutex promotion and arrows are
 * allowed, row 0 shows an arrow and becomes clickable, and a tap is reported through onItemClick.
 * The constructor also takes the product's mutex promotion choices, the current mutex promotion id
 * and the SKU id, and keeps them in fields.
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

import java.util.List;

public class ConfirmPromotionAdapter extends BaseAdapter {
    private Context context;
    private ConfirmPromotionListener listener;
    private List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.SharePromotionListBean> sharePromotionList;
    /**
     * Together with allowArrow and position 0, decides whether the first row is tappable.
     */
    private boolean hasMutexPromotion;
    private boolean allowArrow;
    private List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.AllMutexPromotionListBean> allMutexPromotionList;
    private int mutexPromotionId;
    private int skuId;

    public ConfirmPromotionAdapter(Context context, List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.SharePromotionListBean> sharePromotionList, boolean hasMutexPromotion, boolean allowArrow, List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.AllMutexPromotionListBean> allMutexPromotionList, int mutexPromotionId, int skuId) {
        this.context = context;
        this.sharePromotionList = sharePromotionList;
        this.hasMutexPromotion = hasMutexPromotion;
        this.allowArrow = allowArrow;
        this.allMutexPromotionList = allMutexPromotionList;
        this.mutexPromotionId = mutexPromotionId;
        this.skuId = skuId;
    }

    @Override
    public int getCount() {
        // A null list shows as no rows.
        return sharePromotionList != null ? sharePromotionList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sharePromotionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ConfirmPromotionHolder holder;
        // Views are looked up once per inflated row and reused through the holder in the tag.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.confirm_promotion_item,null);
            holder = new ConfirmPromotionHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.cart_sharepromotion_name_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.cart_sharepromotion_content_tv);
            holder.arrow = (ImageView) convertView.findViewById(R.id.cart_sharepromotion_arrow_iv);
        } else {
            holder = (ConfirmPromotionHolder) convertView.getTag();
        }
        holder.nameText.setText(sharePromotionList.get(position).getPromotionType());
        holder.contentText.setText(sharePromotionList.get(position).getPromotionName());
        // The listener is attached to every row and reports only that a row was tapped. Which row
        // it was is not passed on.
        // It is set before the clickability, which it would otherwise turn back on.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick();
                }
            }
        });
        // For example, with both flags true, row 0 shows the arrow and reacts to taps while rows 1
        // and up do not. If either flag is false, no row is clickable.
        if (hasMutexPromotion && position == 0 && allowArrow) {
            holder.arrow.setVisibility(View.VISIBLE);
            convertView.setClickable(true);
        } else {
            holder.arrow.setVisibility(View.GONE);
            // Set in both branches because a recycled view may have been row 0 before.
            convertView.setClickable(false);
        }
        return convertView;
    }

    static class ConfirmPromotionHolder {
        private ImageView arrow;
        private TextView nameText;
        private TextView contentText;
    }

    public void setListener(ConfirmPromotionListener listener) {
        this.listener = listener;
    }

    /**
     * Because only row 0 can become clickable, a call to onItemClick means the first row was
     * tapped.
     */
    public interface ConfirmPromotionListener {
        void onItemClick();
    }
}
