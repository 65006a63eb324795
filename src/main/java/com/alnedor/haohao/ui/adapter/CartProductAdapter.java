/*
 * Builds one cart row per SKU, showing its picture, name, price, two attribute values and
 * quantity. Each row also holds a nested promotion list. The SKU's current mutex promotion comes
 * first when there is one, then its share promotions. The quantity buttons write the new count
 * into the SKU object. That count change, the select box and the promotion change link are all
 * reported through one CartProductListener, which a parent adapter sets with setListener and
 * forwards upward. Tapping the row body opens the goods detail screen for that row's product.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CartBean;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class   CartProductAdapter extends BaseAdapter {
    private Context context;
    private CartProductListener listener;
    /**
     * Held by reference: the quantity buttons call setCount on these same objects, so the caller's
     * list sees the new counts.
     */
    private List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean> skuList;
    /**
     * Per-row scratch flag: getView resets it for each row before checking that row's mutex
     * promotion, so its value between calls means nothing.
     */
    private boolean hasMutexPromotion = false;

    public CartProductAdapter(Context context, List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean> skuList) {
        this.context = context;
        this.skuList = skuList;
    }

    @Override
    public int getCount() {
        // A null list gives an empty list view instead of failing.
        return skuList != null ? skuList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return skuList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so rows are told apart only by position.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        final CartProductHolder holder;
        // A new row is inflated and its child views are looked up once into a holder kept as the
        // view's tag. A recycled row takes the holder back, so it skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.cart_product_item, null);
            holder = new CartProductHolder();
            convertView.setTag(holder);
            holder.picture = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.content = (TextView) convertView.findViewById(R.id.goods_content);
            holder.price = (TextView) convertView.findViewById(R.id.goods_danjia);
            holder.color = (TextView) convertView.findViewById(R.id.goods_color);
            holder.size = (TextView) convertView.findViewById(R.id.goods_size);
            holder.decreaseButton = (TextView) convertView.findViewById(R.id.btn_shop_decrease);
            holder.increaseButton = (TextView) convertView.findViewById(R.id.btn_shop_increase);
            holder.countText = (TextView) convertView.findViewById(R.id.tv_shop_count);
            holder.selectBox = (ImageView) convertView.findViewById(R.id.cb_shop_isselect_3);
            holder.shareList = (NoScollListView) convertView.findViewById(R.id.cart_product_share_promotion_lv);
        } else {
            holder = (CartProductHolder) convertView.getTag();
        }

        // Listeners are replaced on every bind, so a recycled row acts on its current position and
        // not on the one it was first built for.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(context, GoodsdetailActivity.class);
                mIntent.putExtra("goodsId", skuList.get(position).getProductId());
                context.startActivity(mIntent);
            }
        });

        // Appending an empty string turns a null picture value into the text "null" before it
        // reaches Glide.
        Glide.with(context).load(skuList.get(position).getProductPic() + "").into(holder.picture);
        holder.content.setText(skuList.get(position).getProductName());
        holder.price.setText(NumberUtils.formatDoubleTwoDecimals(skuList.get(position).getPrice() ));
        holder.color.setText(skuList.get(position).getValue2());
        holder.size.setText(skuList.get(position).getValue1());
        // The empty-string prefix turns the int into text; setText with a bare int would read it
        // as a string resource id.
        holder.countText.setText("" + skuList.get(position).getCount());

        // The state is captured at bind time. A tap asks for the opposite state, 0 when selected
        // and 1 when not, and the box itself stays as drawn until the data is rebound.
        final boolean selected = skuList.get(position).isSelected();
        holder.selectBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selected) {
                    if (listener != null) {
                        listener.onSkuSelectChanged(0, "" + skuList.get(position).getSkuId());
                    }
                } else {
                    if (listener != null) {
                        listener.onSkuSelectChanged(1, "" + skuList.get(position).getSkuId());
                    }
                }
            }
        });
        holder.selectBox.setSelected(selected);

        // The list is rebuilt on every bind: the mutex promotion first if present, then the share
        // promotions. For example, one mutex plus two shares gives three rows with the mutex at
        // position 0.
        List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> promotionList = new ArrayList<>();
        promotionList.clear();
        final CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean mutexPromotion = skuList.get(position).getCurrMutexPromotion();
        // The flag is true exactly when position 0 of the nested list is the mutex promotion, and
        // the nested adapter shows its change link only in that case.
        hasMutexPromotion = false;
        if (mutexPromotion != null) {
            hasMutexPromotion = true;
            promotionList.add(mutexPromotion);
        }

        List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> shareList = skuList.get(position).getSharePromotionList();
        if (shareList != null && shareList.size() > 0) {
            promotionList.addAll(shareList);
        }
        final List allMutexPromotionList = skuList.get(position).getAllMutexPromotionList();
        // With no mutex promotion and no share promotions, the nested list is hidden.
        if (promotionList != null && promotionList.size() > 0) {
            holder.shareList.setVisibility(View.VISIBLE);
            // A new nested adapter is made on every bind, so a recycled row never shows another
            // SKU's promotions.
            final CartSharePromotionAdapter adapter = new CartSharePromotionAdapter(context, promotionList, hasMutexPromotion);
            holder.shareList.setAdapter(adapter);
            adapter.setListener(new CartSharePromotionAdapter.CartSharePromotionListener() {
                @Override
                public void onChangeClick() {
                    // The change tap is passed on only when the SKU has mutex promotions to choose
                    // from. It sends that whole list, the current mutex promotion's id and the SKU
                    // id.
                    if (allMutexPromotionList != null && allMutexPromotionList.size() > 0) {
                        if (listener != null) {
                            listener.onMutexPromotionClick(allMutexPromotionList, mutexPromotion.getPromotionId(), skuList.get(position).getSkuId());
                        }
                    }
                }
            });

        } else {
            holder.shareList.setVisibility(View.GONE);
        }
        holder.decreaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count cannot go below 1. From 1 the next value is 0, so only a toast is
                // shown and the listener is not called. From 3, the text, the SKU object and the
                // listener all get 2.
                int count = skuList.get(position).getCount() - 1;
                if (count < 1) {
                    Toast.makeText(context, "最少购买" + 1 + "件", Toast.LENGTH_SHORT).show();
                } else {
                    holder.countText.setText(count + "");
                    skuList.get(position).setCount(count);
                    if (listener != null) {
                        // Button changes send 0 as stock and false as the manual flag; only a tap
                        // on the count text sends the real stock and true.
                        listener.onCountChanged(count, skuList.get(position).getSkuId(), 0, false);
                    }
                }
            }
        });
        holder.increaseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count is capped at stock, but not below 1. With count 5 and stock 5, the next
                // value is 6, so a toast is shown and 5 is kept. The listener is still called with 5.
                int count = skuList.get(position).getCount() + 1;
                int stock = skuList.get(position).getStock();
                if (count > stock) {
                    Toast.makeText(context, "库存不足", Toast.LENGTH_SHORT).show();
                    count = Math.max(stock, 1);
                }
                holder.countText.setText(count + "");
                skuList.get(position).setCount(count);
                if (listener != null) {
                    listener.onCountChanged(count, skuList.get(position).getSkuId(), 0, false);
                }
            }
        });
        // Tapping the number leaves it unchanged and reports the shown count with the SKU's stock
        // and the manual flag true. The text was always set from an int, so parseInt can read it.
        holder.countText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCountChanged(Integer.parseInt("" + holder.countText.getText()), skuList.get(position).getSkuId(), skuList.get(position).getStock(), true);
                }
            }
        });
        return convertView;
    }

    public void setListener(CartProductListener listener) {
        this.listener = listener;
    }

    /**
     * Cached child views of one row, stored in that row's tag.
     */
    static class CartProductHolder {
        private ImageView picture;
        private TextView content;
        private TextView price;
        private TextView color;
        private TextView size;
        private TextView decreaseButton;
        private TextView increaseButton;
        private TextView countText;
        private ImageView selectBox;
        private NoScollListView shareList;
    }

    /**
     * Receives count changes, selection requests (1 to select, 0 to deselect) and requests to
     * change a SKU's mutex promotion.
     */
    public interface CartProductListener {
        void onCountChanged(int count, int skuId, int stock, boolean isManual);

        /**
         * The second argument carries the SKU id as text.
         */
        void onSkuSelectChanged(int validity, String goodId);

        void onMutexPromotionClick(List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> allMutexPromotionList, int mutexPromotionId, int skuId);
    }
}
