/*
 * Feeds an expandable list of brands grouped by initial. Each group is one AllBrandBean whose
 * getFirstName labels the header, and its getData list supplies the brand rows under it. Header
 * and row views are recycled through view holders kept in each view's tag. Brand logos go through
 * one ImageLoader2 created with the adapter.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.SearchBrandBean;
import com.alnedor.haohao.util.ImageLoader2;

import java.util.List;

/**
 * Package : com.alnedor.haohao.ui.adapter
 */

public class BrandListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<SearchBrandBean.DataBeanX.AllBrandBean> brands;
    private ImageLoader2 imageLoader;

    public BrandListAdapter(Context context, List<SearchBrandBean.DataBeanX.AllBrandBean> brands) {
        this.context = context;
        this.brands = brands;
        imageLoader = new ImageLoader2(context);
    }

    @Override
    public int getGroupCount() {
        // A null list counts as zero groups, so the adapter can be built before any data arrives.
        return brands != null ? brands.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Only the group's inner list is null-checked here. brands itself must be non-null, and
        // groupPosition must be below getGroupCount.
        return brands.get(groupPosition).getData() != null ? brands.get(groupPosition).getData().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return brands.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return brands.get(groupPosition).getData().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child reports id 0; with hasStableIds returning false, the list does not
        // rely on these ids.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        // A header is inflated only when no recycled view is offered. Otherwise the holder saved
        // in its tag supplies the TextView without another findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_parent, null);
            holder = new GroupViewHolder();
            convertView.setTag(holder);
            holder.firstName = (TextView) convertView.findViewById(R.id.tv_firstname);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String firstName = brands.get(groupPosition).getFirstName();
        // The "#" initial is shown under a fixed heading instead of the symbol. Any other initial,
        // including null, goes to setText as it is.
        if ("#".equals(firstName)) {
            holder.firstName.setText("热门品牌");
        } else {
            holder.firstName.setText(firstName);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_brand_list, null);
            holder = new ChildViewHolder();
            convertView.setTag(holder);
            holder.brandName = (TextView) convertView.findViewById(R.id.tv_brandname);
            holder.logo = (ImageView) convertView.findViewById(R.id.iv_logo);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        SearchBrandBean.DataBeanX.AllBrandBean.DataBean bean = brands.get(groupPosition).getData().get(childPosition);
        holder.brandName.setText(bean.getBrandName());
        // Concatenating with "" turns whatever getBrandLogo returns into a String. A null logo
        // stays null, so the load below is skipped, and an empty string is skipped as well.
        String logoUrl = bean.getBrandLogo() != null ? "" + bean.getBrandLogo() : null;
        holder.logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        if (logoUrl != null && logoUrl.length() > 0) {
            // Any Throwable from the loader is caught and dropped, so the row still shows its
            // brand name.
            try {
                imageLoader.load(holder.logo, logoUrl, 0, 5);
            } catch (Throwable ex) {

            }
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    static class GroupViewHolder {
        private TextView firstName;
    }

    static class ChildViewHolder {
        private TextView brandName;
        private ImageView logo;
    }

}
