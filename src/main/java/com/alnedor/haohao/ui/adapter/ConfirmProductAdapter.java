/*
 * Shows one shop's products on the order confirmation screen as read-only rows: picture, name,
 * unit price, the two attribute values and the quantity prefixed with X. A suggested price appears
 * struck through only when it is non-zero and differs from the SKU price. No listener or click
 * handling is involved.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.BuyNowBean;
import com.alnedor.haohao.util.NumberUtils;

import java.util.List;

public class ConfirmProductAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference; the adapter only reads it.
     */
    private List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean> productList;

    public ConfirmProductAdapter(Context context, List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean> productList) {
        this.context = context;
        this.productList = productList;
    }

    @Override
    public int getCount() {
        // A null list shows as no rows.
        return productList != null ? productList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return productList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ConfirmProductHolder holder;
        // A new row is inflated and its views looked up once into the holder kept as the tag.
        // Recycled rows reuse it.
        if(convertView == null){
            convertView = View.inflate(context, R.layout.confirm_order_product_item,null);
            holder = new ConfirmProductHolder();
            convertView.setTag(holder);
            holder.picture = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.name = (TextView) convertView.findViewById(R.id.goods_content);
            holder.price = (TextView) convertView.findViewById(R.id.goods_danjia);
            holder.oldPrice = (TextView) convertView.findViewById(R.id.goods_old_danjia);
            holder.color = (TextView) convertView.findViewById(R.id.goods_color);
            holder.size = (TextView) convertView.findViewById(R.id.goods_size);
            holder.quantity = (TextView) convertView.findViewById(R.id.goods_nums);
        } else {
            holder = (ConfirmProductHolder) convertView.getTag();
        }
        Glide.with(context).load(productList.get(position).getMainPic()).into(holder.picture);
        holder.name.setText(productList.get(position).getProductName());
        // The unit price is formatted by NumberUtils to two decimal places.
        holder.price.setText(NumberUtils.formatDoubleTwoDecimals(productList.get(position).getSkuPrice()));
        double oldPrice = productList.get(position).getSuggestPrice();
        // For example, a SKU price of 79.00 with a suggested price of 99.00 shows 99.00 struck
        // through. A suggested price of 0 or of exactly 79.00 hides the old-price view. The
        // doubles are compared exactly.
        if(oldPrice != 0 && oldPrice != productList.get(position).getSkuPrice()) {
            holder.oldPrice.setVisibility(View.VISIBLE);
            holder.oldPrice.setText(NumberUtils.formatDoubleTwoDecimals(productList.get(position).getSuggestPrice()));
            // The strike-through flag is added to the paint's existing flags.
            holder.oldPrice.getPaint().setFlags(holder.oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //delete line
        } else {
            // Hidden explicitly so a recycled row does not keep another product's old price.
            holder.oldPrice.setVisibility(View.GONE);
        }
        holder.color.setText(productList.get(position).getValue2());
        holder.size.setText(productList.get(position).getValue1());
        // Concatenation builds the text, so a count of 2 shows as X2.
        holder.quantity.setText("X"+productList.get(position).getSkuCount());
        return convertView;
    }

    static class ConfirmProductHolder {
        private ImageView picture;
        private TextView name;
        private TextView price;
        private TextView oldPrice;
        private TextView color;
        private TextView size;
        private TextView quantity;
    }
}
