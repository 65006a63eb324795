/*
 * Renders one row per order in a list: shop name, a status label, the formatted total, a nested
 * list of the items in the first item group, and up to three action buttons. Which buttons are
 * shown, what they say and what they do are chosen in getView from the order's status string and
 * its refund fields. Some buttons start another activity with the order id. The others open a
 * CustomerDialog and, on confirm, POST to an order endpoint through OkGo with the session cookie.
 * When the server replies with status true, the adapter shows a toast, calls the registered
 * OrderChangeListener and then refreshes itself. Call setChangeListener so the host can reload its
 * data; without a listener a successful action only shows the toast.
 */
package com.alnedor.haohao.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.OrderListBean;
import com.alnedor.haohao.ui.activity.order.AbolishOrderActivity;
import com.alnedor.haohao.ui.activity.order.NowAppraiseActivity;
import com.alnedor.haohao.ui.activity.order.OrderDetailsActivity;
import com.alnedor.haohao.ui.activity.order.PayActivity;
import com.alnedor.haohao.ui.view.CustomerDialog;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.UserSession;

import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：订单列表
 */

public class OrderListAdapter extends BaseAdapter {
    /**
     * Used to inflate rows, read UserSession, build dialogs and toasts, start activities, and as
     * the OkGo request tag on every POST made from this adapter.
     */
    private Context context;
    /**
     * The list that backs the adapter. The constructor stores the caller's reference, so the
     * caller can change that same list and then call notifyDataSetChanged. A null list gives a
     * count of zero.
     */
    private List<OrderListBean.DataBean.ResultBean> orders;
    /**
     * Scratch field rather than per-row state. getView overwrites it for each bound row, and the
     * confirm-receipt handler overwrites it again at click time with the groups of the order it
     * captured.
     */
    private List<OrderListBean.DataBean.ResultBean.OrderItemGroupsBean> itemGroups;
    /**
     * Holds the items of the first group of the row bound most recently. It is handed to that
     * row's RefundItemAdapter.
     */
    private List<OrderListBean.DataBean.ResultBean.OrderItemGroupsBean.ItemsBean> items;
    /**
     * Null until setChangeListener is called. Every success callback checks it before use, and
     * skips both the listener call and the refresh when it is null.
     */
    private OrderChangeListener changeListener;

    /**
     * Re-read from UserSession on every getView call. Click handlers read this field when they
     * run, not when they were created, so a request uses the value stored by the latest bind.
     */
    private int userId;//用户id
    /**
     * Sent as the Cookie header on every POST. Like userId, it is refreshed in each getView and
     * read only when a handler fires.
     */
    private String cookie;
    /**
     * Replaced with a new RefundItemAdapter each time a row is bound. Each row's nested list keeps
     * its own instance through setAdapter.
     */
    private RefundItemAdapter itemAdapter;
    /**
     * Scratch value used only by the status switch in getView. It is reassigned for every row.
     */
    private String orderStatus;
    private int selectedIndex;



    /**
     * Stores the context and the order list. Nothing is fetched or copied here.
     */
    public OrderListAdapter(Context context, List<OrderListBean.DataBean.ResultBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows instead of throwing.
        return orders != null ? orders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the order bean itself. The position must be inside the current list size.
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Uses the ViewHolder pattern. A row is inflated and its child views are looked up only
        // once; recycled rows reuse the cached references stored in the tag.
        ViewHolder holder;
        // Taken when there is no recycled row to reuse. It inflates useroder_item and fills a
        // fresh holder.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.useroder_item, null);
            holder = new ViewHolder();
            // The tag is set before the lookups. This is harmless because the holder object is
            // filled in place and the tag keeps the same reference.
            convertView.setTag(holder);
            holder.shopNameView = (TextView) convertView.findViewById(R.id.shopName);
            holder.statusView = (TextView) convertView.findViewById(R.id.preOrderStatus);
            holder.totalPriceView = (TextView) convertView.findViewById(R.id.totalPrice);
            holder.refundButton = (TextView) convertView.findViewById(R.id.tui_but);
            holder.delayButton = (TextView) convertView.findViewById(R.id.kuai_but);
            holder.payButton = (TextView) convertView.findViewById(R.id.nopay_but);
            holder.itemList = (NoScollListView) convertView.findViewById(R.id.shop_Lv);
        } else {
            // Reusing a row also brings along its old button texts, visibility and click
            // listeners. This is why every status case below sets the visibility of all three
            // buttons again.
            holder = (ViewHolder) convertView.getTag();
        }

        // Declared final so the anonymous click handlers below can capture this row's order. Each
        // handler therefore acts on the order it was bound with, not on whatever row is bound
        // later.
        final OrderListBean.DataBean.ResultBean order = orders.get(position);
        // Read per row even though the value comes from the session, not from the order. The
        // handlers created below read the field itself later.
        userId = UserSession.getInstance(context).getUserId();
        holder.shopNameView.setText(order.getShopName() + "");
        // The total is formatted to two decimals. The pay handler sends the same formatted string
        // as its totalPrice extra, so the pay screen gets the amount shown here.
        holder.totalPriceView.setText("" + NumberUtils.formatDoubleTwoDecimals(order.getTotalPrice()));
        // Refreshed before the switch, so the first row bound already carries the session cookie
        // when its handlers run.
        cookie = UserSession.getInstance(context).getCookie();


        // 状态为空时按未知状态处理
        orderStatus = order.getPreOrderStatus();
        // Besides the existing reason, a switch on a null String throws a NullPointerException.
        // Mapping null to the empty string sends such orders to the default case.
        if(TextUtils.isEmpty(orderStatus)){
            orderStatus = "";
        }

        // Maps the server status to a label and a button layout. For example, "wait_buyer_pay_all"
        // shows cancel and pay, "cancel" shows only delete, and any unlisted value shows no button
        // at all.
        switch (orderStatus) {
            // Unpaid order. The cancel button opens AbolishOrderActivity and the pay button opens
            // PayActivity; neither talks to the server from here.
            case "wait_buyer_pay_all":
                holder.statusView.setText("待付款");
                holder.refundButton.setVisibility(View.VISIBLE);
                holder.refundButton.setText("取消订单");
                holder.payButton.setVisibility(View.VISIBLE);
                holder.payButton.setText("付款");
                holder.delayButton.setVisibility(View.GONE);
                holder.refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, AbolishOrderActivity.class);
                        // The id is put in its raw getId form here, while the pay intent below
                        // sends it as a String. Each receiving activity must read "orderid" with
                        // the matching getter.
                        intent.putExtra("orderid", order.getId());
                        context.startActivity(intent);
                    }
                });
                holder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayActivity.class);
                        intent.putExtra("orderid", order.getId()+"");
                        // Sends the same two-decimal string that the row displays, not the raw
                        // double.
                        intent.putExtra("totalPrice", NumberUtils.formatDoubleTwoDecimals(order.getTotalPrice()));
                        context.startActivity(intent);
                    }
                });
                break;
            // Paid but not yet shipped. The delay button is always hidden here. The other two
            // depend on whether a refund is still open and whether the buyer already sent a
            // reminder.
            case "wait_seller_send":
                holder.statusView.setText("待发货");
                holder.delayButton.setVisibility(View.GONE);
                // A refund counts as present only when refundId is non-zero and refundStatus is
                // non-empty. Otherwise the else branch at the bottom shows only the reminder
                // state.
                if (order.getRefundId() != 0 && !TextUtils.isEmpty(order.getRefundStatus())) {
                    // A refund is open unless its status is one of the three closed values. For
                    // example, "refund_success" skips this branch and falls through to the
                    // reminder checks.
                    if (!order.getRefundStatus().equals("refund_success")
                            && !order.getRefundStatus().equals("refund_cancel")
                            && !order.getRefundStatus().equals("refund_close")) {
                        holder.payButton.setVisibility(View.GONE);
                        holder.refundButton.setVisibility(View.VISIBLE);
                        holder.refundButton.setText("申请客服");

                        holder.refundButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                 // A new dialog is built on each tap. The first listener only
                                 // dismisses it; the second dismisses it and then runs the
                                 // request.
                                 final CustomerDialog dialog =  new CustomerDialog(context);
                                 dialog.AlertMessageDialog(new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {

                                         dialog.dismiss();
                                     }
                                 }, new View.OnClickListener() {
                                     @Override
                                     public void onClick(View v) {
                                         dialog.dismiss();
                                         // When offline, no request is sent and only the 网络异常
                                         // toast appears.
                                         if (NetworkUtils.isNetworkAvailable(context)) {
                                             Log.e("ggggggg", order.getId()+"");
                                             // Asks for customer service on the refund. order_id,
                                             // user_id and refund_id are all sent as strings, and
                                             // the call is tagged with the context.
                                             OkGo.post("https://order.mall.example/refund/apply_help?")
                                                     .tag(context)
                                                     .headers("Cookie", cookie)
                                                     .params("order_id", order.getId()+"")
                                                     .params("user_id", userId+"")
                                                     .params("refund_id", order.getRefundId()+"")
                                                     .execute(new StringCallback() {
                                                         @Override
                                                         public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                             // The reply must be JSON with a boolean "status" and
                                                             // a string "msg". If either is missing or the body
                                                             // does not parse, the JSONException is only printed
                                                             // and the user sees no toast.
                                                             try {
                                                                 JSONObject jsonObject = new JSONObject(s);
                                                                 boolean status = jsonObject.getBoolean("status");
                                                                 String msg = jsonObject.getString("msg");
                                                                 // On status true the adapter shows a fixed success
                                                                 // text. On status false it shows the server's msg
                                                                 // instead.
                                                                 if(status){
                                                                     Toast.makeText(context, "申请客服成功", Toast.LENGTH_SHORT).show();
                                                                     // The listener is called before
                                                                     // notifyDataSetChanged, so the host can replace or
                                                                     // edit the data first. Without a listener neither
                                                                     // call happens.
                                                                     if(changeListener != null){
                                                                         changeListener.onOrderChanged();
                                                                         notifyDataSetChanged();
                                                                     }
                                                                 }else{
                                                                     Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                                                 }
                                                             } catch (JSONException e) {
                                                                 e.printStackTrace();
                                                             }
                                                         }
                                                     });
                                         } else {
                                             Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                         }
                                     }
                                 },"是否申请客服介入",null,"取消","确定");
                            }
                        });
                    } else if (order.isHasRemindSend()) {
                        holder.payButton.setVisibility(View.GONE);
                        holder.refundButton.setVisibility(View.VISIBLE);
                        holder.refundButton.setText("已提醒");
                        // The 已提醒 label is made non-clickable. The refund button gets no new
                        // listener in this case.
                        holder.refundButton.setClickable(false);
                    } else {
                        holder.refundButton.setVisibility(View.GONE);
                        holder.payButton.setVisibility(View.VISIBLE);
                        holder.payButton.setText("提醒发货");
                    }
                } else {
                    // Without a refund record the row shows either the 已提醒 label or the 提醒发货
                    // action, depending on the order's reminder flag.
                    if (order.isHasRemindSend()) {
                        holder.payButton.setVisibility(View.GONE);
                        holder.refundButton.setVisibility(View.VISIBLE);
                        holder.refundButton.setText("已提醒");
                        holder.refundButton.setClickable(false);
                    } else {
                        holder.refundButton.setVisibility(View.GONE);
                        holder.payButton.setVisibility(View.VISIBLE);
                        holder.payButton.setText("提醒发货");
                    }
                }
                // Attached in every wait_seller_send branch. When the pay button is GONE it cannot
                // be tapped, so the listener only matters in the 提醒发货 state.
                holder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomerDialog dialog =  new CustomerDialog(context);
                        dialog.AlertMessageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v){

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    Log.e("ggggggg", order.getId()+"");
                                    // Sends the seller a shipping reminder. Only the order id is
                                    // posted, under the camel-case key orderId, and no user id is
                                    // included.
                                    OkGo.post("https://order.mall.example/remind/sms?")
                                            .tag(context)
                                            .headers("Cookie", cookie)
                                            .params("orderId", order.getId()+"")
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        boolean status = jsonObject.getBoolean("status");
                                                        String msg = jsonObject.getString("msg");
                                                        if(status){
                                                            Toast.makeText(context, "提醒卖家成功", Toast.LENGTH_SHORT).show();
                                                            if(changeListener != null){
                                                                changeListener.onOrderChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        }else{
                                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } else {
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },"是否提醒卖家发货",null,"取消","确定");
                    }
                });
                break;
            // Shipped and awaiting receipt. The refund state decides the buttons: a finished
            // refund shows only 交易取消, a cancelled refund or no refund shows all three buttons, and
            // any other refund status shows only 申请客服.
            case "wait_buyer_receive":
                holder.statusView.setText("待收货");
                if (order.getRefundId() != 0 && !TextUtils.isEmpty(order.getRefundStatus())) {
                    // The refund succeeded, so the order is shown as cancelled. The single
                    // remaining button becomes a non-clickable label through the check after the
                    // listeners.
                    if (order.getRefundStatus().equals("refund_success")) {
                        holder.payButton.setVisibility(View.GONE);
                        holder.delayButton.setVisibility(View.GONE);
                        holder.refundButton.setVisibility(View.VISIBLE);
                        holder.refundButton.setText("交易取消");
                    } else if (order.getRefundStatus().equals("refund_cancel")) {
                        // A cancelled refund gets the same layout as an order with no refund at
                        // all. The customer-service button turns into 已申请 once the reminder flag
                        // is set.
                        holder.refundButton.setVisibility(View.VISIBLE);
                        if (order.isHasRemindSend()) {
                            holder.refundButton.setText("已申请");
                            holder.refundButton.setClickable(false);
                        } else {
                            // Clickability is set back to true, because a recycled row may have
                            // been made non-clickable by an earlier bind.
                            holder.refundButton.setClickable(true);
                            holder.refundButton.setText("申请客服");
                        }
                        holder.delayButton.setVisibility(View.VISIBLE);
                        holder.delayButton.setText("延长收货");
                        holder.payButton.setVisibility(View.VISIBLE);
                        holder.payButton.setText("确认收货");
                    } else {
                        // The refund is still in progress. Only customer service is offered, and
                        // receipt and delay are hidden.
                        holder.payButton.setVisibility(View.GONE);
                        holder.delayButton.setVisibility(View.GONE);
                        holder.refundButton.setVisibility(View.VISIBLE);
                        holder.refundButton.setText("申请客服");
                    }
                } else {
                    holder.refundButton.setVisibility(View.VISIBLE);
                    if (order.isHasRemindSend()) {
                        holder.refundButton.setText("已申请");
                        holder.refundButton.setClickable(false);
                    } else {
                        holder.refundButton.setClickable(true);
                        holder.refundButton.setText("申请客服");
                    }
                    holder.delayButton.setVisibility(View.VISIBLE);
                    holder.delayButton.setText("延长收货");
                    holder.payButton.setVisibility(View.VISIBLE);
                    holder.payButton.setText("确认收货");
                }
                // The refund listener is attached in every branch of this case. setOnClickListener
                // makes a view clickable again, which is why the label check after these listeners
                // is needed.
                holder.refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomerDialog dialog =  new CustomerDialog(context);
                        dialog.AlertMessageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(context)) {

                                    Log.e("ggggggg", order.getId()+"");
                                    OkGo.post("https://order.mall.example/refund/apply_help?")
                                            .tag(context)
                                            .headers("Cookie", cookie)
                                            .params("order_id", order.getId()+"")
                                            .params("user_id", userId+"")
                                            .params("refund_id", order.getRefundId()+"")
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        boolean status = jsonObject.getBoolean("status");
                                                        String msg = jsonObject.getString("msg");
                                                        if(status){
                                                            Toast.makeText(context, "申请客服成功", Toast.LENGTH_SHORT).show();
                                                            if(changeListener != null){
                                                                changeListener.onOrderChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        }else{
                                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } else {
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },"是否申请客服介入",null,"取消","确定");

                    }
                });
                holder.payButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomerDialog dialog =  new CustomerDialog(context);
                        dialog.AlertMessageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Reads the groups of the captured order at confirm time. This
                                // overwrites the shared itemGroups field.
                                itemGroups = order.getOrderItemGroups();
                                // 拼接商品id，以逗号分隔
                                String orders = "";
                                // Builds a list of product ids, each followed by a comma. For
                                // example, groups with product ids 11 and 12 produce "11,12,".
                                for (OrderListBean.DataBean.ResultBean.OrderItemGroupsBean orderItem : itemGroups) {
                                    orders += orderItem.getProductId() + ",";
                                }
                                // Drops the trailing comma, so "11,12," becomes "11,12". This step
                                // needs at least one group to be present.
                                String products = orders.substring(0, orders.length() - 1);
                                dialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    // Confirms receipt. user_id and order_id are passed as their
                                    // raw values rather than as concatenated strings, together
                                    // with the product id list built above.
                                    OkGo.post("https://order.mall.example/pay/buyer_receive?")
                                            .tag(context)
                                            .headers("Cookie", cookie)
                                            .params("user_id", userId)
                                            .params("order_id", order.getId())
                                            .params("products", products)
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        boolean status = jsonObject.getBoolean("status");
                                                        String msg = jsonObject.getString("msg");
                                                        if(status){
                                                            Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                                                            if(changeListener != null){
                                                                changeListener.onOrderChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        }else{
                                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } else {
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },"确认收货后所有退款退货流程需要线下联系商家解决？",null,"取消","确定");
                    }
                });
                holder.delayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomerDialog dialog =  new CustomerDialog(context);
                        dialog.AlertMessageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    // Extends the receipt deadline by sending a fixed delayDays of
                                    // "7" together with the user id and the order id.
                                    OkGo.post("https://order.mall.example/delay/receive?")
                                            .tag(context)
                                            .headers("Cookie", cookie)
                                            .params("delayDays", "7")
                                            .params("user_id", userId)
                                            .params("order_id", order.getId())
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        boolean status = jsonObject.getBoolean("status");
                                                        String msg = jsonObject.getString("msg");
                                                        if(status){
                                                            Toast.makeText(context, "延长收货成功", Toast.LENGTH_SHORT).show();
                                                            if(changeListener != null){
                                                                changeListener.onOrderChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        }else{
                                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } else {
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },"确认要延长收货么？",null,"取消","确定");
                    }
                });
                // Runs after the listeners, because setting the refund listener re-enabled
                // clicking. Rows labelled 已申请 or 交易取消 must stay inert, so they are made
                // non-clickable again here.
                String refundText = holder.refundButton.getText().toString();
                if (refundText.equals("已申请") || refundText.equals("交易取消")) {
                    holder.refundButton.setClickable(false);
                }
                break;
            // Completed order. It offers deletion and, while the order has no comment yet, an
            // evaluation button. The pay button is hidden.
            case "success":
                holder.statusView.setText("交易成功");
                holder.refundButton.setVisibility(View.VISIBLE);
                holder.refundButton.setText("删除订单");
                holder.delayButton.setVisibility(View.VISIBLE);
                // Overrides the VISIBLE set just above. An order that already has a comment shows
                // no evaluation button.
                if(order.isCommented()){
                    holder.delayButton.setVisibility(View.GONE);
                }else{
                    holder.delayButton.setVisibility(View.VISIBLE);
                    holder.delayButton.setText("立即评价");
                }
                holder.payButton.setVisibility(View.GONE);
                holder.refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomerDialog dialog =  new CustomerDialog(context);
                        dialog.AlertMessageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    // Deletes a single order through the orderIds parameter,
                                    // sending the fixed deleteStatus value "1". The completed and
                                    // cancelled cases post the same request.
                                    OkGo.post("https://order.mall.example/orderdelete/delete?")
                                            .tag(context)
                                            .headers("Cookie", cookie)
                                            .params("orderIds", order.getId())
                                            .params("deleteStatus", "1")
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        boolean status = jsonObject.getBoolean("status");
                                                        String msg = jsonObject.getString("msg");
                                                        if(status){
                                                            Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
                                                            if(changeListener != null){
                                                                changeListener.onOrderChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        }else{
                                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });

                                } else {
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },"确定要删除订单么？",null,"取消","确定");
                    }
                });
                holder.delayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the evaluation screen with the raw order id as the "orderid"
                        // extra.
                        Intent intent = new Intent(context,NowAppraiseActivity.class);
                        intent.putExtra("orderid",order.getId());
                        context.startActivity(intent);
                    }
                });
                break;
            // Cancelled order. Only the delete button is shown, and it posts the same delete
            // request as the completed case.
            case "cancel":
                holder.statusView.setText("交易取消");
                holder.refundButton.setVisibility(View.VISIBLE);
                holder.refundButton.setText("删除订单");
                holder.delayButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                holder.refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomerDialog dialog =  new CustomerDialog(context);
                        dialog.AlertMessageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    OkGo.post("https://order.mall.example/orderdelete/delete?")
                                            .tag(context)
                                            .headers("Cookie", cookie)
                                            .params("orderIds", order.getId())
                                            .params("deleteStatus", "1")
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        boolean status = jsonObject.getBoolean("status");
                                                        String msg = jsonObject.getString("msg");
                                                        if(status){
                                                            Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
                                                            if(changeListener != null){
                                                                changeListener.onOrderChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        }else{
                                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } else {
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },"确定要删除订单么？",null,"取消","确定");
                    }
                });
                break;
            // Return or exchange in progress. Only customer service is offered, and it posts
            // refund_id even when the order has no refund record and the value is zero.
            case "wait_seller_modify":
                holder.statusView.setText("退换货");
                holder.refundButton.setVisibility(View.VISIBLE);
                holder.delayButton.setVisibility(View.GONE);
                holder.refundButton.setText("申请客服");
                holder.payButton.setVisibility(View.GONE);
                holder.refundButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final CustomerDialog dialog =  new CustomerDialog(context);
                        dialog.AlertMessageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    Log.e("ggggggg", order.getId()+"");
                                    OkGo.post("https://order.mall.example/refund/apply_help?")
                                            .tag(context)
                                            .headers("Cookie", cookie)
                                            .params("order_id", order.getId()+"")
                                            .params("user_id", userId+"")
                                            .params("refund_id", order.getRefundId()+"")
                                            .execute(new StringCallback() {
                                                @Override
                                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        boolean status = jsonObject.getBoolean("status");
                                                        String msg = jsonObject.getString("msg");
                                                        if(status){
                                                            Toast.makeText(context, "申请客服成功", Toast.LENGTH_SHORT).show();
                                                            if(changeListener != null){
                                                                changeListener.onOrderChanged();
                                                                notifyDataSetChanged();
                                                            }
                                                        }else{
                                                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                                                        }
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            });
                                } else {
                                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        },"是否申请客服介入",null,"取消","确定");

                    }
                });
                break;
            // Statuses that are empty or not listed show a blank label and no buttons. Old
            // listeners stay attached to the hidden buttons but cannot fire.
            default:
                holder.statusView.setText("");
                holder.refundButton.setVisibility(View.GONE);
                holder.delayButton.setVisibility(View.GONE);
                holder.payButton.setVisibility(View.GONE);
                break;
        }
        // Sets the total a second time with the same formatting. The result is identical to the
        // text set before the switch.
        holder.totalPriceView.setText("" + NumberUtils.formatDoubleTwoDecimals(order.getTotalPrice()));

        // Only the first item group feeds the nested list. The order must have at least one group,
        // or get(0) throws.
        itemGroups = order.getOrderItemGroups();
        items = itemGroups.get(0).getItems();
        // A fresh adapter is built for each bind, so a recycled row never shows the items of the
        // order it held before.
        itemAdapter = new RefundItemAdapter(context, items);
        itemAdapter.notifyDataSetChanged();
        holder.itemList.setAdapter(itemAdapter);

        // Tapping any item opens the order details. The handler ignores the tapped position and
        // uses the captured order's id.
        holder.itemList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, OrderDetailsActivity.class);
                intent.putExtra("orderid",order.getId());
                context.startActivity(intent);
            }
        });
        // The returned view is either a newly inflated row or the recycled one passed in.
        return convertView;
    }

    /**
     * Caches the child views of one inflated row. getView stores it as the row's tag and reads it
     * back when the row is reused.
     */
    static class ViewHolder {
        private TextView shopNameView;
        private TextView statusView;
        private TextView dateView;
        private TextView totalPriceView;

        private TextView refundButton;
        private TextView delayButton;
        private TextView payButton;
        private NoScollListView itemList;
    }
    /**
     * Called only after a server action returns status true. The host should reload or edit the
     * order list; the adapter calls notifyDataSetChanged right after this callback.
     */
    public interface OrderChangeListener {
        void onOrderChanged();
    }

    /**
     * Replaces any earlier listener. Passing null turns off both the callback and the automatic
     * refresh after a successful action.
     */
    public void setChangeListener(OrderChangeListener changeListener){
        this.changeListener = changeListener
        ;
    }
}
