/*
 * Shows one card per order with the shop name, a status label, the first item group's products in
 * a nested list, a selection checkbox, and delete and restore buttons. Selection is stored on each
 * order bean through setIscheck and reported to an OrderActionListener along with the whole list.
 * Delete and restore both confirm through CustomerDialog, then post to the same endpoint,
 * differing only in deleteStatus. A response with a true status tells the listener the orders
 * changed. The mode given at construction decides whether checkboxes show.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.OrderListBean;
import com.alnedor.haohao.ui.view.CustomerDialog;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.UserSession;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Package : com.alnedor.haohao.ui.adapter
 */

public class OrderListAdapter2 extends BaseAdapter {

    private Context context;
    private List<OrderListBean.DataBean.ResultBean> orders;
    /**
     * Overwritten on every getView call with values from the row being bound. The listeners read
     * the order from their own captured local, not from these fields.
     */
    private List<OrderListBean.DataBean.ResultBean.OrderItemGroupsBean> orderItemGroups;
    private List<OrderListBean.DataBean.ResultBean.OrderItemGroupsBean.ItemsBean> items;
    private OrderItemAdapter itemAdapter;
    private String preOrderStatus;
    /**
     * 0 hides the checkbox on every row and 1 shows it. Any other value leaves the visibility as
     * the inflated or recycled view already had it.
     */
    private int mode;
    /**
     * cookie and loginToken are both refreshed from the same UserSession login token on each bind;
     * cookie is the one sent as the request header.
     */
    private String cookie;
    private int userId;
    private String loginToken;
    /**
     * Set by the delete or restore tap just before its dialog opens, and read when the confirm
     * button is pressed. The request therefore sends the value from the last button tapped.
     */
    private String deleteStatus;
    /**
     * Optional. Every call on it is null-checked, so selection and deletion still work without
     * one, but nothing outside is told.
     */
    private OrderActionListener actionListener;
    private int pendingIndex;

    public OrderListAdapter2(Context context, List<OrderListBean.DataBean.ResultBean> orders, int mode) {
        this.context = context;
        this.orders = orders;
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.useroder_delete_item, null);
            holder = new OrderViewHolder();
            convertView.setTag(holder);
            holder.shopName = (TextView) convertView.findViewById(R.id.shopName);
            holder.status = (TextView) convertView.findViewById(R.id.preOrderStatus);
            holder.deleteButton = (TextView) convertView.findViewById(R.id.delete_orders);
            holder.checkBox = (ImageView) convertView.findViewById(R.id.check_order);
            holder.restoreButton = (TextView) convertView.findViewById(R.id.back_orders);
            holder.shopItemList = (NoScollListView) convertView.findViewById(R.id.shop_Lv);
        } else {
            holder = (OrderViewHolder) convertView.getTag();
        }
        if (mode == 0) {
            holder.checkBox.setVisibility(View.GONE);
        } else if (mode == 1) {
            holder.checkBox.setVisibility(View.VISIBLE);
        }
        final OrderListBean.DataBean.ResultBean order = orders.get(position);

        cookie = UserSession.getInstance(context).getLoginToken();
        userId = UserSession.getInstance(context).getUserId();
        holder.shopName.setText("" + order.getShopName());

        // The checkbox image shows the bean's flag through its selected state. It is set on every
        // bind so a recycled row does not keep the previous order's state.
        if (order.ischeck()) {
            holder.checkBox.setSelected(true);
        } else {
            holder.checkBox.setSelected(false);
        }

        loginToken = UserSession.getInstance(context).getLoginToken();
        preOrderStatus = order.getPreOrderStatus();
        // A null or empty status becomes "" so the string switch below cannot throw. It lands in
        // the default case with a blank label.
        if (TextUtils.isEmpty(preOrderStatus)) {
            preOrderStatus = "";
        }
        switch (preOrderStatus) {
            case "closed":
                holder.status.setText("交易关闭");
                break;
            case "success":
                holder.status.setText("交易成功");
                break;
            case "cancel":
                holder.status.setText("交易取消");
                break;
            default:
                holder.status.setText("");
                break;
        }
        orderItemGroups = order.getOrderItemGroups();
        // Only the first item group is shown, so getOrderItemGroups must be non-null and
        // non-empty. A new OrderItemAdapter is built for it on every bind.
        items = orderItemGroups.get(0).getItems();
        itemAdapter = new OrderItemAdapter(context, items);
        itemAdapter.notifyDataSetChanged();
        holder.shopItemList.setAdapter(itemAdapter);
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A tap flips the bean's flag and hands the full order list to the listener so it
                // can recount the selection. It then redraws every row to show the new state.
                if (order.ischeck()) {
                    order.setIscheck(false);
                    if (actionListener != null) {
                        actionListener.onSelectionChanged(orders);
                    }
                    notifyDataSetChanged();
                } else {
                    order.setIscheck(true);
                    if (actionListener != null) {
                        actionListener.onSelectionChanged(orders);
                    }
                    notifyDataSetChanged();
                }
            }
        });
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "2" goes with the permanent-delete prompt; the restore button below sends "0" to
                // the same endpoint.
                deleteStatus = "2";
                final CustomerDialog dialog = new CustomerDialog(context);
                dialog.AlertMessageDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // The request is tagged with the context so it can be cancelled by that
                        // tag. The order id is sent in orderIds as a string.
                        OkGo.post("https://order.mall.example/orderdelete/delete?")
                                .tag(context)
                                .headers("cookie", cookie)
                                .params("deleteStatus", deleteStatus)
                                .params("orderIds", "" + order.getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            // Only a true status counts as success; false does
                                            // nothing. A body that is not JSON or has no boolean
                                            // status throws JSONException, which is printed and
                                            // otherwise ignored.
                                            if (object.getBoolean("status")) {
                                                Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                                if (actionListener != null) {
                                                    actionListener.onOrdersChanged();
                                                }
                                            }
                                        } catch (JSONException exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                });
                    }
                }, "是否永久删除订单", null, "取消", "确定");
            }
        });
        holder.restoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same flow as delete, with deleteStatus "0", which the restore prompt and success
                // toast treat as bringing the order back.
                deleteStatus = "0";
                final CustomerDialog dialog = new CustomerDialog(context);
                dialog.AlertMessageDialog(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        OkGo.post("https://order.mall.example/orderdelete/delete?")
                                .tag(context)
                                .headers("cookie", cookie)
                                .params("deleteStatus", deleteStatus)
                                .params("orderIds", "" + order.getId())
                                .execute(new StringCallback() {
                                    @Override
                                    public void onSuccess(String s, Call call, Response response) {
                                        try {
                                            JSONObject object = new JSONObject(s);
                                            if (object.getBoolean("status")) {
                                                Toast.makeText(context, "还原成功", Toast.LENGTH_SHORT).show();
                                                if (actionListener != null) {
                                                    actionListener.onOrdersChanged();
                                                }
                                            }
                                        } catch (JSONException exception) {
                                            exception.printStackTrace();
                                        }
                                    }
                                });
                    }
                }, "是否还原订单", null, "取消", "确定");
            }
        });
        return convertView;
    }

    /**
     * Replaces any earlier listener; passing null turns the callbacks off.
     */
    public void setOrderActionListener(OrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * onSelectionChanged fires after each checkbox tap with the current list. onOrdersChanged
     * fires after a delete or restore whose response has a true status.
     */
    public interface OrderActionListener {
        /**
         * 选择状态改变
         *
         * @param orderList 当前订单列表
         */
        void onSelectionChanged(List<OrderListBean.DataBean.ResultBean> orderList);

        /**
         * 订单列表状态改变
         */
        void onOrdersChanged();
    }

    static class OrderViewHolder {
        private TextView shopName;
        private TextView subtitle;
        private TextView status;
        private ImageView checkBox;
        private TextView deleteButton;
        private TextView restoreButton;
        private NoScollListView shopItemList;
    }
}
