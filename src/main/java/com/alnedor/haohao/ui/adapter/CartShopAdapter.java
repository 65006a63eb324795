/*
 * Builds the cart's top level: one row per shop with its name, a shop select box, a nested
 * promotion list and a nested list of plain SKUs. Each bind creates a CartPromotionAdapter and a
 * CartProductAdapter and forwards every product event from both to this adapter's
 * CartShopListener. So the listener gets events from SKUs in either list without telling them
 * apart. The shop box asks for a new state through onShopSkuSelectChanged instead of toggling
 * itself, and tapping the shop name opens the shop detail screen.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CartBean;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.alnedor.haohao.ui.view.NoScollListView;

import java.util.List;

public class CartShopAdapter extends BaseAdapter {
    private Context context;
    private CartShopListener listener;
    /**
     * Held by reference, not copied.
     */
    private List<CartBean.DataBean.ShopsBean> shopList;

    public CartShopAdapter(Context context, List<CartBean.DataBean.ShopsBean> shopList) {
        this.context = context;
        this.shopList = shopList;
    }

    @Override
    public int getCount() {
        // A null list shows as no shops.
        return shopList != null ? shopList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return shopList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        CartShopHolder holder;
        // Views are looked up once when a row is inflated and kept in the tag. Here the tag is set
        // after the lookups, which makes no difference because nothing reads it in between.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cart_shop_item, null);
            holder = new CartShopHolder();
            holder.goodsList = (NoScollListView) convertView.findViewById(R.id.cart_product_lv);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.cart_shop_name_tv);
            holder.selectBox = (ImageView) convertView.findViewById(R.id.cb_shop_selected);
            holder.promotionList = (NoScollListView) convertView.findViewById(R.id.cart_promotion_lv);
            convertView.setTag(holder);
        } else {
            holder = (CartShopHolder) convertView.getTag();
        }

        holder.shopNameText.setText(shopList.get(position).getShopName());
        // Rebound every time so the intent carries the shop id of the current position, even on a
        // recycled row.
        holder.shopNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                intent.putExtra("shopId", shopList.get(position).getShopId());
                context.startActivity(intent);
            }
        });

        // getSkus feeds the goods list and getPromotions the promotion list. Either may be null,
        // which the nested adapter shows as empty.
        List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean> goodslist = shopList.get(position).getSkus();
        List<CartBean.DataBean.ShopsBean.PromotionsBean> promotionList =  shopList.get(position).getPromotions();
        CartProductAdapter productAdapter = new CartProductAdapter(context, goodslist);
        CartPromotionAdapter promotionAdapter = new CartPromotionAdapter(context, promotionList);
        holder.promotionList.setAdapter(promotionAdapter);
        // The new adapters are made per bind, so a recycled row never shows another shop's items.
        // Each forwarding method reads the listener field only when it fires.
        promotionAdapter.setListener(new CartPromotionAdapter.CartPromotionListener() {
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
        holder.goodsList.setAdapter(productAdapter);

        // This wiring matches the promotion adapter's, so both nested lists lead to the same three
        // callbacks.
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

        // 初始显示
        if (shopList.get(position).isSelected()) {
            holder.selectBox.setSelected(true);
        } else {
            holder.selectBox.setSelected(false);
        }

        // Captured at bind time. A tap asks for the opposite state, 0 when the shop is selected
        // and 1 when it is not, and sends the shop's SKU string as getShopSkus returns it. The box
        // changes only when the data is rebound.
        final boolean selected = shopList.get(position).isSelected();
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected) {
                    if (listener != null) {
                        listener.onShopSkuSelectChanged(0, shopList.get(position).getShopSkus());
                    }
                } else {
                    if (listener != null) {
                        listener.onShopSkuSelectChanged(1, shopList.get(position).getShopSkus());
                    }
                }
            }
        });
        return convertView;
    }

    public void setListener(CartShopListener listener) {
        this.listener = listener;
    }

    /**
     * Cached child views of one shop row.
     */
    static class CartShopHolder {
        private TextView shopNameText;
        private NoScollListView goodsList;
        private ImageView selectBox;
        private NoScollListView promotionList;
    }

    /**
     * Adds whole-shop selection to the per-SKU callbacks forwarded from the nested adapters.
     */
    public interface CartShopListener {
        void onCountChanged(int count, int skuId, int stock, boolean isManual);

        void onShopSkuSelectChanged(int validity, String shopSkus);

        void onMutexPromotionClick(List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> allMutexPromotionList, int mutexPromotionId, int skuId);

        void onSkuSelectChanged(int validity, String skuId);
    }
}
