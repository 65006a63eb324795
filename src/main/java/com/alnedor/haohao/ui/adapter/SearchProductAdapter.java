/*
 * Renders search results as rows with a picture, title, formatted price, sales count and a strip
 * of tag labels. Promotion tags are added first in a red-tag layout with no limit. Plain tags then
 * fill the strip until it holds four labels, so promotion tags take priority in that shared cap.
 * Rows are recycled through a holder, and the tag strip is rebuilt on every bind.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.SearchProductBean;
import com.alnedor.haohao.util.NumberUtils;

import java.util.List;

/**
 * Package : com.alnedor.haohao.ui.adapter
 */

public class SearchProductAdapter extends BaseAdapter {

    private Context context;
    private List<SearchProductBean.DataBean.ListBean> products;

    public SearchProductAdapter(Context context, List<SearchProductBean.DataBean.ListBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_product_item, null);
            holder = new ProductViewHolder();
            convertView.setTag(holder);
            holder.picture = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.salesCount = (TextView) convertView.findViewById(R.id.goods_sale_count);
            holder.title = (TextView) convertView.findViewById(R.id.goods_title);
            holder.tags = (LinearLayout) convertView.findViewById(R.id.goods_tags);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }

        holder.title.setText(products.get(position).getSubject());
        holder.price.setText(NumberUtils.formatDoubleTwoDecimals(products.get(position).getPrice()));
        // The sales amount sits between a fixed prefix and suffix in one string.
        holder.salesCount.setText("成交" + products.get(position).getSalAmount() + "笔");
        Glide.with(context).load(products.get(position).getMainpic()).into(holder.picture);
        // A recycled row still holds the previous product's labels, so the strip is emptied before
        // new ones are added.
        holder.tags.removeAllViews();
        List<String> promotionTags = products.get(position).getPromotionTags();
        if (promotionTags != null) {
            for (int i = 0; i < promotionTags.size(); i++) {
                // Inflating with a null parent leaves the tag without usable layout params, so new
                // WRAP_CONTENT params are set before it is added.
                TextView promotionTag = (TextView) LayoutInflater.from(context).inflate(R.layout.text_tag_red, null, false);
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                // The 4dp start margin is converted to pixels with the screen density and
                // truncated. A density of 1.5 gives 6px, and 2.75 gives 11px.
                tagParams.setMarginStart((int) (4 * HaohaoApp.screenDensity));
                promotionTag.setLayoutParams(tagParams);
                promotionTag.setText(promotionTags.get(i));
                holder.tags.addView(promotionTag);
            }
        }
        List<String> tags = products.get(position).getTags();
        if (tags != null) {
            for (int i = 0; i < tags.size(); i++) {
                // The cap counts every label already in the strip, promotion ones included. With 3
                // promotion tags only 1 plain tag fits, and with 4 or more none is added.
                if (holder.tags.getChildCount() >= 4) {
                    break;
                }
                TextView tag = (TextView) LayoutInflater.from(context).inflate(R.layout.text_tag, null, false);
                LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                tagParams.setMarginStart((int) (4 * HaohaoApp.screenDensity));
                tag.setLayoutParams(tagParams);
                tag.setText(tags.get(i));
                holder.tags.addView(tag);
            }
        }
        return convertView;
    }

    static class ProductViewHolder {
        ImageView picture;
        TextView title;
        TextView price;
        TextView salesCount;
        LinearLayout tags;
    }

}
