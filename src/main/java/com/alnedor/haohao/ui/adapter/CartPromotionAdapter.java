/*
 * Lists a shop's promotions. Each row shows the promotion type and slogan above a nested list of
 * that promotion's SKUs. The nested list gets a new CartProductAdapter on every bind. Each of its
 * three callbacks goes unchanged to this adapter's own listener, so product events reach the
 * parent through one chain.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CartBean;
import com.alnedor.haohao.ui.view.NoScollListView;

import java.util.List;

public class CartPromotionAdapter extends BaseAdapter {
    private Context context;
    private CartPromotionListener listener;
    /**
     * Held by reference; each entry supplies both the row's header text and the SKU list for its
     * nested adapter.
     */
    private List<CartBean.DataBean.ShopsBean.PromotionsBean> promotionList;

    public CartPromotionAdapter(Context context, List<CartBean.DataBean.ShopsBean.PromotionsBean> promotionList) {
        this.context = context;
        this.promotionList = promotionList;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list instead of failing.
        return promotionList != null ? promotionList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return promotionList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0; rows are told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        CartPromotionHolder holder;
        // A new row is inflated and its views are looked up once into a holder kept as the tag.
        // Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cart_promotion_item, null);
            holder = new CartPromotionHolder();
            convertView.setTag(holder);
            holder.nameText = (TextView) convertView.findViewById(R.id.cart_promotion_name_tv);
            holder.contentText = (TextView) convertView.findViewById(R.id.cart_promotion_content_tv);
            holder.productList = (NoScollListView) convertView.findViewById(R.id.cart_promotion_product_lv);
        } else {
            holder = (CartPromotionHolder) convertView.getTag();
        }
        holder.nameText.setText(promotionList.get(position).getPromotionType());
        holder.contentText.setText(promotionList.get(position).getPromotionSlogan());
        // A fresh product adapter on every bind, so a recycled row shows only the SKUs of the
        // promotion now at this position.
        CartProductAdapter productAdapter = new CartProductAdapter(context, promotionList.get(position).getSkuVos());
        holder.productList.setAdapter(productAdapter);
        // Each forwarding method reads the listener field when it fires, not when it is wired. So
        // setListener still takes effect for rows bound before it was called.
        productAdapter.setListener(new CartProductAdapter.CartProductListener() {
            @Override
            public void onCountChanged(int count, int skuId, int stock, boolean isManual) {
                if (listener != null) {
                    listener.onCountChanged(count, skuId, stock, isManual);
                }
            }

            @Override
            public void onSkuSelectChanged(int validity, String skuId) {
                if (listener != null) {
                    listener.onSkuSelectChanged(validity, skuId);
                }
            }

            @Override
            public void onMutexPromotionClick(List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> allMutexPromotionList, int mutexPromotionId, int skuId) {
                if (listener != null) {
                    listener.onMutexPromotionClick(allMutexPromotionList, mutexPromotionId, skuId);
                }
            }
        });
        return convertView;
    }

    /**
     * Cached child views of one promotion row.
     */
    static class CartPromotionHolder {
        private TextView nameText;
        private TextView contentText;
        private NoScollListView productList;
    }

    public void setListener(CartPromotionListener listener) {
        this.listener = listener;
    }

    /**
     * Mirrors CartProductListener's three callbacks so they can be forwarded one to one.
     */
    public interface CartPromotionListener {
        void onCountChanged(int count, int skuId, int stock, boolean isManual);
        void onSkuSelectChanged(int validity, String skuId);
        void onMutexPromotionClick(List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> allMutexPromotionList, int mutexPromotionId, int skuId);
    }
}
