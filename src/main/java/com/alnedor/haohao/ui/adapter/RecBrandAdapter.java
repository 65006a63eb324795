/*
 * Shows recommended brands in a grid, each cell holding an image loaded by Glide from the brand's
 * picture URL with the brand title beneath it. Cells are recycled through a ViewHolder stored in
 * the view tag, so reused cells only rebind data.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.BrandBean;

import java.util.List;

/**
 * 类描述:推荐品牌Adapter
 */

public class RecBrandAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
    private Context context;
    /**
     * Must be non-null, because getCount calls size() without a check.
     */
    private List<BrandBean.DataBeanX.RecBrandBean> brands;

    public RecBrandAdapter(Context context, List<BrandBean.DataBeanX.RecBrandBean> brands) {

        this.context = context;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.gridview_item, null);
            vh = new ViewHolder();
            convertView.setTag(vh);
            vh.image = (ImageView) convertView.findViewById(R.id.ItemImage);
            vh.title = (TextView) convertView.findViewById(R.id.title);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Appending "" passes the text "null" rather than null when the URL is missing; Glide is
        // bound to context, so loads follow that context's lifecycle.
        Glide.with(context).load(brands.get(position).getPicUrl() +"").into(vh.image);
        vh.title.setText(brands.get(position).getTitle());
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * Holds the two child views, looked up once when the cell is inflated.
     */
    static class ViewHolder {
        private ImageView image;
        private TextView title;
    }
}
