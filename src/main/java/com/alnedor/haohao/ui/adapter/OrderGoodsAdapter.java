/*
 * Lists the SKUs of one order and chooses, for each row, which refund action to show from the
 * SKU's refund status and the order-level goodsStatus. Rows with a refund on record open
 * RefundPlanActivity with the refund and SKU ids. Rows without one open BackGoodsActivity with the
 * SKU bean, order id and goodsStatus, unless the order is still awaiting payment. Pictures load
 * through Glide, and rows are recycled through a holder kept in each view's tag.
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
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.OrderDetails;
import com.alnedor.haohao.ui.activity.order.BackGoodsActivity;
import com.alnedor.haohao.ui.activity.order.RefundPlanActivity;
import com.alnedor.haohao.util.NumberUtils;

import java.util.List;

/**
 * Package : com.alnedor.haohao.ui.adapter
 */

public class OrderGoodsAdapter extends BaseAdapter {

    private Context context;
    private List<OrderDetails.OrdersBean.MergedSkuVOBean> goodsList;
    /**
     * Order id and status are the same for every row and are passed as strings to the return-goods
     * screen.
     */
    private int orderId;
    private String goodsStatus;

    public OrderGoodsAdapter(Context context, List<OrderDetails.OrdersBean.MergedSkuVOBean> goodsList, int orderId, String goodsStatus) {
        this.context = context;
        this.goodsList = goodsList;
        this.orderId = orderId;
        this.goodsStatus = goodsStatus;
    }

    @Override
    public int getCount() {
        return goodsList != null ? goodsList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.user_order_itme, null);
            holder = new GoodsViewHolder();
            convertView.setTag(holder);
            holder.content = (TextView) convertView.findViewById(R.id.goods_content);
            holder.price = (TextView) convertView.findViewById(R.id.goods_danjia);
            holder.color = (TextView) convertView.findViewById(R.id.goods_color);
            holder.size = (TextView) convertView.findViewById(R.id.goods_size);
            holder.nums = (TextView) convertView.findViewById(R.id.goods_nums);
            holder.status = (TextView) convertView.findViewById(R.id.goods_status);
            holder.statusAction = (TextView) convertView.findViewById(R.id.goods_status1);
            holder.picture = (ImageView) convertView.findViewById(R.id.goods_pic);
        } else {
            holder = (GoodsViewHolder) convertView.getTag();
        }
        // Final so the click listeners below capture this row's SKU, not whichever row is bound
        // later.
        final OrderDetails.OrdersBean.MergedSkuVOBean sku = goodsList.get(position);
        holder.content.setText("" + sku.getTitle());
        // The amount gets an "x" prefix, so 2 shows as x2; the price is formatted by
        // NumberUtils.formatDoubleTwoDecimals.
        holder.nums.setText("x" + sku.getSkuAmount());
        holder.price.setText("" + NumberUtils.formatDoubleTwoDecimals(sku.getSkuPrice()));
        // The first two SKU values fill the color and size fields in that order, so getSkuVals
        // must hold at least two entries.
        holder.color.setText("" + sku.getSkuVals().get(0));
        holder.size.setText("" + sku.getSkuVals().get(1));
        // A non-empty refund status picks one of three branches: cancelled, completed, or any
        // other status. An empty or null status falls to the request-a-refund branch at the
        // bottom.
        if (!TextUtils.isEmpty(sku.getRefundStatus())) {
            //退款状态
            if (sku.getRefundStatus().equals("refund_cancel")) {
                // 退款取消
                holder.statusAction.setVisibility(View.VISIBLE);
                holder.statusAction.setText("退款取消");
                // Clearing the listener stops a recycled row from keeping the click action of the
                // SKU it showed before.
                holder.statusAction.setOnClickListener(null);
            } else if (sku.getRefundStatus().equals("refund_success")) {
                // 退款完成
                holder.statusAction.setVisibility(View.VISIBLE);
                holder.statusAction.setText("退款完成");
                holder.statusAction.setOnClickListener(null);
                // For a completed refund the action label does nothing, while the status view
                // still opens the refund plan.
                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RefundPlanActivity.class);
                        intent.putExtra("refundid", "" + sku.getRefundId());
                        intent.putExtra("skuid", "" + sku.getSkuId());
                        context.startActivity(intent);
                    }
                });
            } else {
                // 其他退款状态，查看退款进度
                holder.statusAction.setVisibility(View.GONE);
                holder.status.setVisibility(View.VISIBLE);
                holder.status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, RefundPlanActivity.class);
                        intent.putExtra("refundid", "" + sku.getRefundId());
                        intent.putExtra("skuid", "" + sku.getSkuId());
                        context.startActivity(intent);
                    }
                });
            }
        } else {
            holder.status.setVisibility(View.GONE);
            // equals is called on goodsStatus, so it must be non-null. At "wait_buyer_pay_all" no
            // refund action is offered.
            if (goodsStatus.equals("wait_buyer_pay_all")) {
                holder.statusAction.setVisibility(View.GONE);
            } else {
                holder.statusAction.setVisibility(View.VISIBLE);
                holder.statusAction.setText("退款/退货");
                holder.statusAction.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Toast.makeText(context, "退换货", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(context, BackGoodsActivity.class);
                        // The whole SKU bean travels as an extra, while the order id and status
                        // are sent as strings built by concatenating with "".
                        intent.putExtra("skubean", sku);
                        intent.putExtra("orderId", "" + orderId);
                        intent.putExtra("goods_status", "" + goodsStatus);
                        context.startActivity(intent);
                    }
                });
            }
        }
        // The picture is passed as a string, so a null pic becomes the text "null" before Glide
        // sees it.
        Glide.with(context).load("" + sku.getPic()).into(holder.picture);
        return convertView;
    }


    static class GoodsViewHolder {
        private TextView content;
        private TextView price;
        private TextView color;
        private TextView size;
        private TextView nums;
        private TextView status;
        private ImageView picture;
        private TextView statusAction;
    }


}
