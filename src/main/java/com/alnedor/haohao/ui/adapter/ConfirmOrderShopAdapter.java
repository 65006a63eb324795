/*
 * Binds one confirm-order row per shop. Each row shows the shop name, the delivery type, the
 * formatted delivery fee, discount and total, a nested list of the shop's products and an
 * order-message box. When promotions are enabled, the row also shows a promotion list built from
 * the shop's first product. Any current mutually exclusive promotion goes first, followed by that
 * product's shareable promotions, and a ConfirmPromotionAdapter receives them along with the full
 * list of mutex alternatives. A tap in that nested adapter is passed on to the
 * PromotionChangeListener registered through setPromotionListener.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.BuyNowBean;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class ConfirmOrderShopAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, and message edits call setMessage on these same beans, so the caller's
     * list carries what the user typed.
     */
    private List<BuyNowBean.DataBean.CargoVoBean.ShopsBean> shops;
    private PromotionChangeListener promotionListener;
    /**
     * When promotions are shown, these three fields are reset and recomputed for every bound row,
     * so between calls they describe only the most recently bound row.
     */
    private boolean hasMutexPromotion = false; //是否有互斥促销活动
    private boolean hasMultipleMutexPromotions = false; //互斥的多个促销活动
    private int promotionId = 0; //选中促销活动的id
    private boolean showPromotion; //是否显示促销活动列表

    public ConfirmOrderShopAdapter(Context context, List<BuyNowBean.DataBean.CargoVoBean.ShopsBean> shops, boolean showPromotion) {
        this.context = context;
        this.shops = shops;
        this.showPromotion = showPromotion;
    }

    @Override
    public int getCount() {
        // A null shop list yields an empty adapter rather than an exception.
        return shops != null ? shops.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return shops.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.confirm_order_item, null);
            holder = new ShopViewHolder();
            convertView.setTag(holder);

            holder.shopNameText = (TextView) convertView.findViewById(R.id.confirm_order_shopName_tv);
            holder.shopList = (NoScollListView) convertView.findViewById(R.id.confirm_order_product_list);
            holder.deliveryTypeText = (TextView) convertView.findViewById(R.id.confirm_order_delever_type_tv);
            holder.deliveryFeeText = (TextView) convertView.findViewById(R.id.confirm_order_delever_price_tv);
            holder.discountText = (TextView) convertView.findViewById(R.id.confirm_order_youhui_price_tv);
            holder.totalPriceText = (TextView) convertView.findViewById(R.id.confirm_order_item_total_price_tv);
            holder.promotionLayout = (LinearLayout) convertView.findViewById(R.id.confirm_order_youhui_ll);
            holder.promotionList = (NoScollListView) convertView.findViewById(R.id.confirm_order_youhui_list);
            holder.messageEdit = (EditText) convertView.findViewById(R.id.confirm_order_item_message_et);
            // The watcher is attached once, when the row view is created, so it cannot capture a
            // position; it reads the row index from the EditText tag, which every bind updates.
            final ShopViewHolder newHolder = holder;
            holder.messageEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Relies on the tag holding an Integer, which holds because getView sets it
                    // before the view is first returned.
                    shops.get((Integer) newHolder.messageEdit.getTag()).setMessage(s.toString());
                }
            });
        } else {
            holder = (ShopViewHolder) convertView.getTag();
        }

        // Each edit is stored on the shop bean of the row the view shows now, so read the message
        // from the list, not from the view.
        holder.messageEdit.setTag(position);

        holder.shopNameText.setText(shops.get(position).getShopName());
        holder.deliveryTypeText.setText(shops.get(position).getDeliveryType());
        holder.deliveryFeeText.setText(NumberUtils.formatPrice(shops.get(position).getShopDeliveryFee()));
        holder.discountText.setText(NumberUtils.formatPrice(shops.get(position).getShopTotalDiscount()));
        holder.totalPriceText.setText(NumberUtils.formatPrice(shops.get(position).getShopTotalPrice()));


        final List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean> products = shops.get(position).getProducts();
        // A new product adapter is created on each bind. The sku id read next comes from
        // products.get(0), so every shop needs at least one product, or binding throws even with
        // promotions hidden.
        holder.shopList.setAdapter(new ConfirmProductAdapter(context, products));

        //当前商品的skuId
        final int skuId = products.get(0).getSkuId();

        // All promotion data below is read from the shop's first product only.
        if (showPromotion) {
            //商品支持促销活动,才显示促销的listview
            holder.promotionLayout.setVisibility(View.VISIBLE);
            holder.promotionList.setVisibility(View.VISIBLE);

            // Example: one current mutex promotion plus two shareable ones give a three-item list,
            // with the current one at index 0.
            final List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.SharePromotionListBean> sharePromotionList = new ArrayList<>();
            sharePromotionList.clear();
            BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.SharePromotionListBean currMutexPromotion =
                    shops.get(position).getProducts().get(0).getCurrMutexPromotion();
            List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.AllMutexPromotionListBean> promotionList = null;
            // Reset here so values from the previously bound row do not carry into this one.
            hasMutexPromotion = false;
            hasMultipleMutexPromotions = false;
            promotionId = 0;
            if (currMutexPromotion != null) {
                hasMutexPromotion = true;
                sharePromotionList.add(currMutexPromotion);
                // The alternatives are fetched only when a current promotion exists; otherwise
                // null goes to the nested adapter and to the listener.
                promotionList = shops.get(position).getProducts().get(0).getAllMutexPromotionList();

                //判断是否有两个以上互斥的促销活动
                if (promotionList != null && promotionList.size() > 1) {
                    // Example: three alternatives set the flag, while a single alternative or a
                    // null list leaves it false.
                    hasMultipleMutexPromotions = true;
                }
                promotionId = currMutexPromotion.getPromotionId();
            }
            // getSharePromotionList must not return null, because addAll on a null collection
            // throws.
            sharePromotionList.addAll(shops.get(position).getProducts().get(0).getSharePromotionList());
            if (sharePromotionList != null && sharePromotionList.size() > 0) {
                holder.promotionLayout.setVisibility(View.VISIBLE);
                holder.promotionList.setVisibility(View.VISIBLE);

                //促销活动adapter
                ConfirmPromotionAdapter confirmPromotionAdapter = new ConfirmPromotionAdapter(context, sharePromotionList, hasMutexPromotion, hasMultipleMutexPromotions, promotionList, skuId, promotionId);
                holder.promotionList.setAdapter(confirmPromotionAdapter);
                // Copied into final locals so the click listener keeps this row's values rather
                // than reading the fields, which later rows overwrite.
                final List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.AllMutexPromotionListBean> mutexPromotionList = promotionList;
                final int shopPromotionId = promotionId;
                confirmPromotionAdapter.setListener(new ConfirmPromotionAdapter.ConfirmPromotionListener() {
                    @Override
                    public void onItemClick() {
                        // Taps are ignored until a listener has been registered.
                        if (promotionListener != null) {
                            // The promotion id is the one captured when the row was bound.
                            promotionListener.onPromotionChanged(mutexPromotionList, shopPromotionId);
                        }
                    }
                });
            } else {
                //没有促销活动
                holder.promotionLayout.setVisibility(View.GONE);
                holder.promotionList.setVisibility(View.GONE);
            }
        } else {
            //该商品不支持促销活动,所以促销listview隐藏
            holder.promotionLayout.setVisibility(View.GONE);
            holder.promotionList.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Views are looked up once per inflated row and reused through the view tag.
     */
    static class ShopViewHolder {
        private TextView shopNameText, deliveryTypeText, deliveryFeeText, discountText, totalPriceText;
        private NoScollListView shopList, promotionList;
        private LinearLayout promotionLayout;
        private EditText messageEdit;
    }

    /**
     * The field is read at tap time, so rows bound before this call also reach the new listener.
     */
    public void setPromotionListener(PromotionChangeListener promotionListener) {
        this.promotionListener = promotionListener;
    }

    /**
     * Receives the row's mutex alternatives (null when it had no current mutex promotion) and the
     * promotion id selected at bind time (0 when none).
     */
    public interface PromotionChangeListener {
        void onPromotionChanged(List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.AllMutexPromotionListBean> promotionList, int promotionId);
    }
}
