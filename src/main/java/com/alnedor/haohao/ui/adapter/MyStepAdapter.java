/*
 * Builds an expandable history list. Each group is a dated entry with its product count, and its
 * children are rows showing two products side by side. The number of child rows is the product
 * count halved and rounded up, and child n shows products 2n and 2n + 1. Images load through
 * ImageLoader2, tag strips are rebuilt on each bind, and tapping the right half of a row opens the
 * goods detail screen for that product.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MyStepBean;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.util.ImageLoader2;

import java.util.List;

public class MyStepAdapter extends BaseExpandableListAdapter {
    private Context context;
    private ImageLoader2 imageLoader;
    private List<MyStepBean.DataBean> groups;

    public MyStepAdapter(Context context, List<MyStepBean.DataBean> groups) {
        this.context = context;
        this.imageLoader = new ImageLoader2(context);
        this.groups = groups;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Rounds up: 5 products give 2 + 1 = 3 rows and 4 give 2; a null group list or a null
        // product list gives 0.
        return groups != null && groups.get(groupPosition).getProducts() != null ? (groups.get(groupPosition).getProducts().size() % 2 == 0 ? groups.get(groupPosition).getProducts().size() / 2 : (groups.get(groupPosition).getProducts().size() / 2 + 1)) : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return null;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds reports them as not stable.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_step_group1, null);
            holder = new GroupViewHolder();
            convertView.setTag(holder);

            holder.timeText = (TextView) convertView.findViewById(R.id.my_step_item_time_tv);
            holder.countText = (TextView) convertView.findViewById(R.id.my_step_item_count_tv);

        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }

        holder.timeText.setText(groups.get(groupPosition).getTime());
        // The header counts products, not the two-product rows shown beneath it.
        holder.countText.setText(groups.get(groupPosition).getProducts().size() + "件商品");

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.my_step_group2, null);
            holder = new ChildViewHolder();
            convertView.setTag(holder);

            holder.pic = (ImageView) convertView.findViewById(R.id.goods_pic);
            holder.price = (TextView) convertView.findViewById(R.id.goods_price);
            holder.saleCount = (TextView) convertView.findViewById(R.id.goods_sale_count);
            holder.title = (TextView) convertView.findViewById(R.id.goods_title);
            holder.tags = (LinearLayout) convertView.findViewById(R.id.goods_tags);

            holder.item2 = convertView.findViewById(R.id.goods_item2);
            holder.pic2 = (ImageView) convertView.findViewById(R.id.goods_pic2);
            holder.price2 = (TextView) convertView.findViewById(R.id.goods_price2);
            holder.saleCount2 = (TextView) convertView.findViewById(R.id.goods_sale_count2);
            holder.title2 = (TextView) convertView.findViewById(R.id.goods_title2);
            holder.tags2 = (LinearLayout) convertView.findViewById(R.id.goods_tags2);

        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        final List<MyStepBean.DataBean.ProductsBean> products = groups.get(groupPosition).getProducts();
        // Example: with 5 products, child 2 takes index 4 as product1, and since 2*2+1 equals 5
        // the right slot stays empty.
        final MyStepBean.DataBean.ProductsBean product1 = products.get(childPosition * 2);
        final MyStepBean.DataBean.ProductsBean product2;
        if (childPosition * 2 + 1 == products.size()) {
            product2 = null;
        } else {
            product2 = products.get(childPosition * 2 + 1);
        }

        if (product1 != null) {
            imageLoader.displayImage(holder.pic, product1.getProductImage());
            holder.title.setText(product1.getSubject() == null ? "" : product1.getSubject());

            final List<String> promotionTag = product1.getPromotionTags();
            // Cleared before adding so a recycled row does not keep the previous product's tags;
            // unlike the guess-like list, no limit on tag count applies here.
            holder.tags.removeAllViews();
            if (promotionTag != null) {
                for (int j = 0; j < promotionTag.size(); j++) {
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_tag_red, null, false);
                    textView.setText(promotionTag.get(j));
                    holder.tags.addView(textView);
                }
            }

            final List<String> tag = product1.getTags();
            if (tag != null) {
                for (int k = 0; k < tag.size(); k++) {
                    TextView tagText = (TextView) LayoutInflater.from(context).inflate(R.layout.text_tag, null, false);
                    tagText.setText(tag.get(k));
                    holder.tags.addView(tagText);
                }
            }

            // The raw price value is shown after a currency sign, without going through
            // NumberUtils.
            holder.price.setText("￥" + product1.getPrice());
            holder.saleCount.setText("成交" + product1.getSaleAmount() + "笔");
        }

        if (product2 != null) {
            // a recycled row may have had its second item hidden
            holder.pic2.setVisibility(View.VISIBLE);
            holder.price2.setVisibility(View.VISIBLE);
            holder.saleCount2.setVisibility(View.VISIBLE);
            holder.title2.setVisibility(View.VISIBLE);
            holder.tags2.setVisibility(View.VISIBLE);

            imageLoader.displayImage(holder.pic2, product2.getProductImage());
            holder.title2.setText(product2.getSubject() == null ? "" : product2.getSubject());

            final List<String> promotionTag = product2.getPromotionTags();
            holder.tags2.removeAllViews();
            if (promotionTag != null) {
                for (int j = 0; j < promotionTag.size(); j++) {
                    TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_tag_red, null, false);
                    textView.setText(promotionTag.get(j));
                    holder.tags2.addView(textView);
                }
            }

            final List<String> tag = product2.getTags();
            if (tag != null) {
                for (int k = 0; k < tag.size(); k++) {
                    TextView tagText = (TextView) LayoutInflater.from(context).inflate(R.layout.text_tag, null, false);
                    tagText.setText(tag.get(k));
                    holder.tags2.addView(tagText);
                }
            }

            holder.price2.setText("￥" + product2.getPrice());
            holder.saleCount2.setText("成交" + product2.getSaleAmount() + "笔");
            // the right half opens its own product; a tap elsewhere on the row opens product 2n
            holder.item2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes product2's id under the extra key goodsId.
                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                    intent.putExtra("goodsId", product2.getProductId());
                    context.startActivity(intent);
                }
            });
        } else {
            // An odd product count leaves the last row with only a left item, so the right half
            // loses its click listener and its views are hidden.
            holder.item2.setOnClickListener(null);
            holder.item2.setClickable(false);
            holder.pic2.setVisibility(View.GONE);
            holder.price2.setVisibility(View.GONE);
            holder.saleCount2.setVisibility(View.GONE);
            holder.title2.setVisibility(View.GONE);
            holder.tags2.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows report themselves selectable, so the list can deliver child clicks.
        return true;
    }

    static class GroupViewHolder {
        private TextView timeText;
        private TextView countText;
    }

    /**
     * Holds both halves of a row: fields ending in 2 belong to the right-hand product, and item2
     * is its tappable container.
     */
    static class ChildViewHolder {
        ImageView pic;
        TextView title;
        TextView price;
        TextView saleCount;
        LinearLayout tags;

        View item2;
        ImageView pic2;
        TextView title2;
        TextView price2;
        TextView saleCount2;
        LinearLayout tags2;
    }
}
