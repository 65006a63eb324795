/*
 * Binds a list of order line items to rows inflated from the order item layout, for an AdapterView
 * such as a ListView. getCount reports zero for a null list. getView builds a row, or reuses one
 * through the holder stored in its tag, then fills in the name, count, price, the two sku values
 * and the sku picture. The holder field is shared state and is overwritten on each getView call
 * with the holder of the row being bound.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.OrderListBean;
import com.alnedor.haohao.util.NumberUtils;

import java.util.List;

public class OrderItemAdapter extends BaseAdapter {

    private Context context;

    private List<OrderListBean.DataBean.ResultBean.OrderItemGroupsBean.ItemsBean> items;

    /**
     * Holds the holder of whichever row getView bound last; it is reassigned on every call before
     * it is read.
     */
    OrderItemViewHolder holder = null;

    public OrderItemAdapter(Context context, List<OrderListBean.DataBean.ResultBean.OrderItemGroupsBean.ItemsBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so the adapter offers no distinct row ids.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up once and kept in the tag, and later reuse skips findViewById.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.user_order_itme, null);
            holder = new OrderItemViewHolder();
            convertView.setTag(holder);

            holder.contentText = (TextView) convertView.findViewById(R.id.goods_content);
            holder.priceText = (TextView) convertView.findViewById(R.id.goods_danjia);
            holder.colorText = (TextView) convertView.findViewById(R.id.goods_color);
            holder.sizeText = (TextView) convertView.findViewById(R.id.goods_size);
            holder.countText = (TextView) convertView.findViewById(R.id.goods_nums);
            holder.statusText = (TextView) convertView.findViewById(R.id.goods_status);
            holder.status1Text = (TextView) convertView.findViewById(R.id.goods_status1);
            holder.image = (ImageView) convertView.findViewById(R.id.goods_pic);
        } else {
            holder = (OrderItemViewHolder) convertView.getTag();
        }

        OrderListBean.DataBean.ResultBean.OrderItemGroupsBean.ItemsBean item =
                items.get(position);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        holder.contentText.setText("" + item.getProductName());
        // The count is shown with an "x" prefix; for example, a count of 3 shows "x3".
        holder.countText.setText("x" + item.getCount());
        holder.priceText.setText("" + NumberUtils.formatDoubleTwoDecimals(item.getPrice()));
        // Color is sku value 0 and size is sku value 1, so each item needs at least two sku values
        // or get throws IndexOutOfBoundsException.
        holder.colorText.setText("" + item.getSkuVal().get(0));
        holder.sizeText.setText("" + item.getSkuVal().get(1));
        // Glide loads the sku picture into the row image under the adapter's context; a null url
        // becomes the string "null".
        Glide
                .with(context)
                .load("" + item.getSkuPic())
                .into(holder.image);

        return convertView;
    }

    static class OrderItemViewHolder {
        private TextView contentText;
        private TextView priceText;
        private TextView colorText;
        private TextView sizeText;
        private TextView countText;
        private TextView statusText;
        private TextView status1Text;
        private TextView remarkText;
        private ImageView image;
    }
}
