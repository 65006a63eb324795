/*
 * Shows order items in the same row layout as the order list and adds refund status handling to
 * each row. getView builds or reuses rows through a holder stored in the tag, fills in the product
 * fields, then resets both status views before choosing what to show from the item's refund id and
 * refund status. A cancelled or successful refund shows a label. Any other status shows a tappable
 * status view that opens RefundPlanActivity with the refund id and sku id as string extras. The
 * shared holder field is reassigned on each bind.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.OrderListBean;
import com.alnedor.haohao.ui.activity.order.RefundPlanActivity;
import com.alnedor.haohao.util.NumberUtils;

import java.util.List;

public class RefundItemAdapter extends BaseAdapter {

    private Context context;

    private List<OrderListBean.DataBean.ResultBean.OrderItemGroupsBean.ItemsBean> items;

    /**
     * Holds the holder of the row bound most recently; getView reassigns it before every use.
     */
    RefundItemAdapter.OrderItemViewHolder holder = null;

    public RefundItemAdapter(Context context, List<OrderListBean.DataBean.ResultBean.OrderItemGroupsBean.ItemsBean> items) {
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
        // All rows report id 0, so no row has a distinct id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Without a recycled row, the layout is inflated and its child lookups are cached in the
        // tag so reuse can skip them.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.user_order_itme, null);
            holder = new RefundItemAdapter.OrderItemViewHolder();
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
            holder = (RefundItemAdapter.OrderItemViewHolder) convertView.getTag();
        }

        // The item is final so the anonymous click listeners below can capture it; each listener
        // reads the refund id and sku id of the item bound at that moment.
        final OrderListBean.DataBean.ResultBean.OrderItemGroupsBean.ItemsBean item =
                items.get(position);
        holder.contentText.setText("" + item.getProductName());
        holder.countText.setText("x" + item.getCount());
        holder.priceText.setText("" + NumberUtils.formatDoubleTwoDecimals(item.getPrice()));
        holder.colorText.setText("" + item.getSkuVal().get(0));
        // Size is sku value 1 and color is sku value 0, so an item with fewer than two sku values
        // throws IndexOutOfBoundsException here.
        holder.sizeText.setText("" + item.getSkuVal().get(1));

        // Status views are reset first, then shown only when the item has a non-empty refund id.
        holder.status1Text.setVisibility(View.GONE);
        holder.statusText.setVisibility(View.GONE);
        // Clearing the listener is needed because rows are recycled: otherwise a row now showing
        // an item with no refund could still open an earlier item's refund plan.
        holder.statusText.setOnClickListener(null);
        // TextUtils.isEmpty treats null and "" alike, so items without a refund id keep both
        // status views hidden.
        if (!TextUtils.isEmpty(item.getRefundId())) {
            // The status is compared by calling equals on the item's value, so an item with a
            // refund id must also carry a non-null status or this throws NullPointerException.
            if (item.getRefundStatus().equals("refund_cancel")) {
                holder.status1Text.setVisibility(View.VISIBLE);
                holder.status1Text.setText("退款取消");
            } else if (item.getRefundStatus().equals("refund_success")) {
                holder.status1Text.setVisibility(View.VISIBLE);
                holder.status1Text.setText("退款完成");
                holder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RefundPlanActivity.class);
                        // Concatenating with "" makes both extras Strings whatever getSkuId
                        // returns, and a null becomes "null".
                        intent.putExtra("refundid", ""+item.getRefundId());
                        intent.putExtra("skuid", "" + item.getSkuId());
                        context.startActivity(intent);
                    }
                });
            } else {

                // Any status other than the two above hides the label and shows the clickable
                // status view instead.
                holder.status1Text.setVisibility(View.GONE);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RefundPlanActivity.class);
                        intent.putExtra("refundid", ""+item.getRefundId());
                        intent.putExtra("skuid", "" + item.getSkuId());
                        context.startActivity(intent);
                    }
                });
            }
        }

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
