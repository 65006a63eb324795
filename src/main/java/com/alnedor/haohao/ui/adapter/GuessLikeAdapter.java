/*
 * Shows recommended products as rows with an image, title, price, sales count and a strip of tags.
 * Each row is filled from the bean at its position, and its image loads through Glide. The tag
 * strip is rebuilt from scratch on every bind, with promotion tags first and plain tags filling
 * the rest up to a fixed cap.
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
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.util.NumberUtils;

import java.util.List;

public class GuessLikeAdapter extends BaseAdapter {

    private List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessList;
    private Context context;

    public GuessLikeAdapter(Context context, List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessList){
        this.context = context;
        this.guessList = guessList;
    }

    @Override
    public int getCount() {
        // A null list yields an empty adapter.
        return guessList != null ? guessList.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return guessList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        GuessLikeViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.search_product_item, viewGroup, false);
            holder = new GuessLikeViewHolder();
            holder.pic = (ImageView) view.findViewById(R.id.goods_pic);
            holder.price = (TextView) view.findViewById(R.id.goods_price);
            holder.saleCount = (TextView) view.findViewById(R.id.goods_sale_count);
            holder.title = (TextView) view.findViewById(R.id.goods_title);
            holder.tags = (LinearLayout) view.findViewById(R.id.goods_tags);
            view.setTag(holder);
        } else {
            holder = (GuessLikeViewHolder) view.getTag();
        }
        holder.title.setText(guessList.get(i).getSubject());
        // The price arrives as a string and is parsed as a double before formatting, so a
        // non-numeric price throws NumberFormatException.
        holder.price.setText(NumberUtils.formatPrice(Double.parseDouble(guessList.get(i).getPrice())));
        holder.saleCount.setText("成交" + guessList.get(i).getSaleAmount() + "笔");
        Glide.with(context).load(guessList.get(i).getProductImage()).into(holder.pic);

        // Cleared first so a recycled row does not keep tags from its previous product.
        holder.tags.removeAllViews();

        // All promotion tags are added in the red style, with no cap.
        final List<String> promotionTags = guessList.get(i).getPromotionTags();
        if (promotionTags != null) {
            for (int j = 0; j < promotionTags.size(); j++) {
                TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_tag_red, holder.tags, false);
                textView.setText(promotionTags.get(j));
                holder.tags.addView(textView);
            }
        }

        final List<String> tags = guessList.get(i).getTags();
        if (tags != null) {
            for (int k = 0; k < tags.size(); k++) {
                // Plain tags fill only up to four children in total: three promotion tags and five
                // plain tags yield one plain tag, and four or more promotion tags yield none.
                if (holder.tags.getChildCount() < 4) {
                    TextView tagText = (TextView) LayoutInflater.from(context).inflate(R.layout.text_tag, holder.tags, false);
                    tagText.setText(tags.get(k));
                    holder.tags.addView(tagText);
                }
            }
        }
        return view;
    }

    static class GuessLikeViewHolder {
        ImageView pic;
        TextView title;
        TextView price;
        TextView saleCount;
        LinearLayout tags;
    }
}
