/*
 * Feeds letter groups of brands to a ListView, with one row per group. Each row shows the group's
 * letter and a stack of brand-name views rebuilt on every bind; tapping a name opens
 * BrandDetailActivity with that brand's id. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.BrandBean;
import com.alnedor.haohao.ui.activity.product_shop.BrandDetailActivity;

import java.util.List;

/**
 * 类描述:品牌adapter
 */

public class AllBrandAdapter extends BaseAdapter {
    /**
     * Must be non-null, because getCount and getView read it without a check.
     */
    private List<BrandBean.DataBeanX.AllBrandBean> brands;

    public AllBrandAdapter(List<BrandBean.DataBeanX.AllBrandBean> brands) {
        this.brands = brands;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id stays tied to a group only while the list is
        // unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_brands, parent, false);
            vh = new ViewHolder();
            convertView.setTag(vh);
            vh.letterText = (TextView) convertView.findViewById(R.id.brand_letter_tv);
            vh.brandsLayout = (LinearLayout) convertView.findViewById(R.id.brand_name);
        } else {
            vh = (ViewHolder) convertView.getTag();

        }
        vh.letterText.setText(brands.get(position).getFirstName());

        // A recycled row still holds the previous group's name views, and removing them first
        // keeps names from piling up. For example, a row reused from a group of 3 brands for a
        // group of 2 ends with 2 children, not 5.
        vh.brandsLayout.removeAllViews();
        if (brands.get(position).getData() != null) {
            for (final BrandBean.DataBeanX.AllBrandBean.DataBean dataBean : brands.get(position).getData()) {
                // Inflated without a parent, so the root layout params of item_brand_name are
                // dropped and addView applies the LinearLayout's defaults.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_name, null, false);
                TextView textView=(TextView) view.findViewById(R.id.brand_name_tv);
                textView.setText(dataBean.getBrandName());
                vh.brandsLayout.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(parent.getContext(), BrandDetailActivity.class);
                        // dataBean is final, so each listener captures the brand of its own
                        // iteration; the detail screen receives it under the key "brandId".
                        intent.putExtra("brandId",dataBean.getId());
                        parent.getContext().startActivity(intent);
                    }
                });
            }
        }
        return convertView;
    }


    class ViewHolder {
        private TextView letterText;
        private LinearLayout brandsLayout;
    }
}
