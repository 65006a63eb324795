/*
 * Shows one order's details for the signed-in user and offers the actions that fit its status.
 * onCreate binds the views, reads the session token, user id and order id, and attaches click
 * listeners. Each onResume posts the order id to the merged-order endpoint. On success the JSON
 * "data" is parsed with Gson into OrderDetails, the first order fills the views, and
 * updateStatusView and updateActionButtons set the status text and the button labels. The
 * listeners switch on those labels, so the status of the loaded order decides which request or
 * screen each click starts. A countdown sets a flag that blocks payment once it ends.
 */
package com.alnedor.haohao.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.OrderDetails;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.adapter.OrderGoodsAdapter;
import com.alnedor.haohao.ui.view.CountdownView;
import com.alnedor.haohao.ui.view.CustomerDialog;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.DateUtils;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetailsActivity extends BaseActivity {

    /**
     * Views filled from the loaded order by the handler; initViews binds them by layout id.
     */
    private TextView titleView, totalPriceView, buyerNameView, addressView, discountView, orderIdView, orderTimeView;
    /**
     * primaryActionView, secondaryActionView and rightActionView act on their current label text,
     * which updateActionButtons writes per order status.
     */
    private TextView carriageView, primaryActionView, secondaryActionView, shopNameView;
    private TextView statusView, statusDescView, payTimeView, sendTimeView, expressNumberView, expressCompanyView;

    private Button backButton;
    private CountdownView countdownView;
    private NoScollListView goodsListView;
    /**
     * Built fresh on each successful load, from the same mergedSkus list that the item click
     * listener indexes.
     */
    private OrderGoodsAdapter goodsAdapter;
    private Context context;
    private TextView rightActionView;
    /**
     * Order id from the "orderid" intent extra, 0 when absent; sent with the load request and
     * passed on to the pay screen.
     */
    private int orderId;
    /**
     * orderJson holds the "data" string of the last successful load, and the handler parses it.
     * cookie is the session token sent as the Cookie header on every request here.
     */
    private String orderJson, cookie;

    /**
     * Current user id from UserSession, sent as a form parameter by the load, delay and
     * confirm-receipt requests.
     */
    private int userId;
    private LoadingDialog loadingDialog;

    /**
     * These stay null until the first load succeeds; every listener that reads order, orderDetails
     * or mergedSkus depends on that load having run.
     */
    private OrderDetails orderDetails;
    private List<OrderDetails.OrdersBean> orders;
    private OrderDetails.OrdersBean order;
    private OrderDetails.OrdersBean.BuyerBean buyer;
    private List<OrderDetails.OrdersBean.MergedSkuVOBean> mergedSkus;

    private LinearLayout remindLayout, payTimeLayout, sendTimeLayout, expressLayout, expressCompanyLayout;
    private ImageView statusIcon;
    /**
     * Set to true when the countdown ends or when the timeout is not positive, and only ever set
     * to true, so once payment is blocked it stays blocked for this activity instance.
     */
    private boolean countdownEnded = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initViews must run before initData, which writes to titleView, and bindListeners needs
        // the bound views. Data loading starts in onResume, which follows onCreate.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderdetails);
        initViews();
        initData();
        bindListeners();
    }

    private void initData() {
        // context is this activity. It is captured here because the anonymous listeners and
        // callbacks below use it for toasts, dialogs and intents.
        context = this;
        loadingDialog = new LoadingDialog(context);
        cookie = UserSession.getInstance(context).getHandToken();
        userId = UserSession.getInstance(context).getUserId();
        titleView.setText("订单详情");

        try {
            // A missing extra and an explicit 0 both leave orderId at its default of 0. The
            // surrounding catch only logs the exception.
            if (getIntent().getIntExtra("orderid", 0) != 0) {
                orderId = getIntent().getIntExtra("orderid", 0);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placeholder so orders is non-null before the handler replaces it with the parsed list.
        orders = new ArrayList<>();

    }

    private void bindListeners() {
        // Back simply finishes the screen.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderDetailsActivity.this.finish();
            }
        });

        goodsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mergedSkus, the same list the adapter was built from, so
                // each row opens the detail screen of its own product id.
                Intent intent = new Intent(context, GoodsdetailActivity.class);
                intent.putExtra("goodsId", mergedSkus.get(position).getProductId());
                startActivity(intent);
            }
        });

        primaryActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the three labels set by updateActionButtons are handled. Any other text
                // makes the click do nothing.
                switch (primaryActionView.getText().toString()) {
                    case "取消订单":
                        // Cancellation happens on AbolishOrderActivity. This screen finishes, so
                        // it is not reloaded when the user comes back.
                        Intent intent = new Intent(context, AbolishOrderActivity.class);
                        intent.putExtra("orderid", order.getId());
                        context.startActivity(intent);
                        finish();
                        break;
                    case "延长收货":
                        // The first listener only dismisses. The second dismisses, checks the
                        // network and then posts the request.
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
                                                     if (NetworkUtils.isNetworkAvailable(context)) {

                                                         // Asks for a fixed extension of 7 days for this user
                                                         // and order. The view is not refreshed afterwards,
                                                         // so the status shown changes only on the next
                                                         // onResume reload.
                                                         OkGo.post("https://order.store.example/delay/receive?")
                                                                 .tag(context)
                                                                 .headers("Cookie", cookie)
                                                                 .params("delayDays", "7", new boolean[0])
                                                                 .params("user_id", userId + "", new boolean[0])
                                                                 .params("order_id", order.getId() + "", new boolean[0])
                                                                 .execute(new com.lzy.okgo.callback.StringCallback() {

                                                                     @Override
                                                                     public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                                         NetworkUtils.saveCookies(context, response.code());

                                                                         try {
                                                                             JSONObject jsonObject = new JSONObject(s);
                                                                             // The reply is expected to carry a boolean "status"
                                                                             // and a string "msg". If either is missing, org.json
                                                                             // throws JSONException, which is only logged, so no
                                                                             // toast appears.
                                                                             boolean status = jsonObject.getBoolean("status");
                                                                             String msg = jsonObject.getString("msg");

                                                                             if (status) {
                                                                                 Toast.makeText(context, "延长收货成功", Toast.LENGTH_SHORT).show();
                                                                             } else {
                                                                                 // When the request fails, the server's own "msg" is
                                                                                 // shown as the toast text.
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
                                             }, "确认要延长收货么？",
                                null, "取消", "确定");
                        break;
                    case "删除订单":
                        // Same two-listener confirm pattern as the delay action, with the request
                        // sent only after confirmation.
                        final CustomerDialog deleteDialog = new CustomerDialog(context);
                        deleteDialog.AlertMessageDialog(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteDialog.dismiss();
                                if (NetworkUtils.isNetworkAvailable(context)) {
                                    // deleteStatus is sent as 1 with the single order id as
                                    // orderIds. Unlike the other requests here, this callback does
                                    // not call saveCookies.
                                    OkGo.post("https://order.mall.example/orderdelete/delete?")
                                            .tag(context)
                                            .headers("Cookie", cookie)
                                            .params("orderIds", order.getId() + "", new boolean[0])
                                            .params("deleteStatus", "1", new boolean[0])
                                            .execute(new com.lzy.okgo.callback.StringCallback() {
                                                @Override
                                                public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                    try {
                                                        JSONObject jsonObject = new JSONObject(s);
                                                        if (jsonObject.getBoolean("status")) {
                                                            Toast.makeText(context, "删除订单成功", Toast.LENGTH_SHORT).show();
                                                            // After a successful delete the screen closes,
                                                            // because there is no longer an order to show.
                                                            finish();
                                                        } else {
                                                            Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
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
                        }, "确定要删除订单么？", null, "取消", "确定");
                        break;
                }

            }
        });

        secondaryActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The secondary view is only made visible with the evaluate label, for a
                // successful order not yet commented on, so every click opens the review screen
                // for this order.
                Intent intent = new Intent(context, NowAppraiseActivity.class);
                intent.putExtra("orderid", order.getId());
                startActivity(intent);
            }
        });

        rightActionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Handles the remind, confirm-receipt and pay labels that updateActionButtons sets
                // on this view.
                switch (rightActionView.getText().toString()) {
                    case "提醒卖家发货":
                        // isHasRemindSend comes from the loaded order. When it is true, a toast
                        // replaces the dialog and no request is sent.
                        if (order.isHasRemindSend()) {
                            Toast.makeText(context, "今天已经提醒卖家发货", Toast.LENGTH_SHORT).show();
                        } else {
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
                                                         if (NetworkUtils.isNetworkAvailable(context)) {

                                                             // Sends only the order id. The user comes from the
                                                             // Cookie header.
                                                             OkGo.post("https://order.store.example/remind/sms?")
                                                                     .tag(context)
                                                                     .headers("Cookie", cookie)
                                                                     .params("orderId", order.getId() + "", new boolean[0])
                                                                     .execute(new com.lzy.okgo.callback.StringCallback() {
                                                                         @Override
                                                                         public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                                             NetworkUtils.saveCookies(context, response.code());
                                                                             try {
                                                                                 JSONObject jsonObject = new JSONObject(s);
                                                                                 boolean status = jsonObject.getBoolean("status");
                                                                                 String msg = jsonObject.getString("msg");

                                                                                 if (status) {
                                                                                     Toast.makeText(context, "提醒卖家成功", Toast.LENGTH_SHORT).show();
                                                                                 } else {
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
                                                 }, "是否提醒卖家发货",
                                    null, "取消", "确定");

                        }

                        break;
                    case "确认收货":
                        final CustomerDialog customerDialog = new CustomerDialog(context);
                        customerDialog.AlertMessageDialog(new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {

                                                                  customerDialog.dismiss();
                                                              }
                                                          }, new View.OnClickListener() {
                                                              @Override
                                                              public void onClick(View v) {

                                                                  // Re-reads the item list from the order so the
                                                                  // product ids match the order being confirmed.
                                                                  mergedSkus = order.getMergedSkuVO();

                                                                  // comma-separated product ids of all items in the order
                                                                  String prodIds = "";
                                                                  // Builds a comma-separated id list with a trailing
                                                                  // comma after each id. For example, ids 12 and 34
                                                                  // give "12,34,".
                                                                  for (OrderDetails.OrdersBean.MergedSkuVOBean item : mergedSkus) {
                                                                      prodIds += item.getProductId() + ",";
                                                                  }
                                                                  // Cuts the final comma, so "12,34," becomes "12,34".
                                                                  // This expects at least one item, because for an
                                                                  // empty list the end index would be -1.
                                                                  prodIds = prodIds.substring(0, prodIds.length() - 1);

                                                                  customerDialog.dismiss();
                                                                  if (NetworkUtils.isNetworkAvailable(context)) {

                                                                      // The user id, order id and product id list go as
                                                                      // form fields. The products field is the string
                                                                      // built above.
                                                                      OkGo.post("https://order.store.example/pay/buyer_receive?")
                                                                              .tag(context)
                                                                              .headers("Cookie", cookie)
                                                                              .params("user_id", userId + "", new boolean[0])
                                                                              .params("order_id", order.getId(), new boolean[0])
                                                                              .params("products", prodIds, new boolean[0])
                                                                              .execute(new com.lzy.okgo.callback.StringCallback() {
                                                                                  @Override
                                                                                  public void onSuccess(String s, okhttp3.Call call, Response response) {
                                                                                      NetworkUtils.saveCookies(context, response.code());

                                                                                      try {
                                                                                          JSONObject jsonObject = new JSONObject(s);
                                                                                          boolean status = jsonObject.getBoolean("status");
                                                                                          String msg = jsonObject.getString("msg");

                                                                                          if (status) {
                                                                                              Toast.makeText(context, "确认收货成功", Toast.LENGTH_SHORT).show();
                                                                                          } else {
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
                                                          }, "确认收货后所有退款退货流程需要线下联系商家解决？",
                                null, "取消", "确定");
                        break;
                    case "付款":
                        // The flag from startCountdown is checked first, so an order whose pay
                        // window has run out never reaches the pay screen.
                        if (countdownEnded) {
                            Toast.makeText(context, "订单超时，自动关闭", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Intent intent = new Intent(context, PayActivity.class);
                        // Uses orderId from the intent, as a string, rather than order.getId().
                        // The total is the merged result's total pay, formatted with
                        // NumberUtils.formatCentsToYuan.
                        intent.putExtra("orderid", orderId + "");
                        intent.putExtra("totalPrice", NumberUtils.formatCentsToYuan(orderDetails.getTotalPay()));
                        context.startActivity(intent);
                        break;


                }
            }
        });
    }

    private void initViews() {
        // Each field is bound to its view from activity_orderdetails. The layout ids keep their
        // own names.
        titleView = (TextView) findViewById(R.id.layout_title_text);
        backButton = (Button) findViewById(R.id.title_back);
        countdownView = (CountdownView) findViewById(R.id.daojishi);
        totalPriceView = (TextView) findViewById(R.id.order_price);
        buyerNameView = (TextView) findViewById(R.id.order_name);
        addressView = (TextView) findViewById(R.id.order_address);
        discountView = (TextView) findViewById(R.id.youhui);
        orderIdView = (TextView) findViewById(R.id.order_id);
        orderTimeView = (TextView) findViewById(R.id.order_time);
        carriageView = (TextView) findViewById(R.id.order_Fee);
        primaryActionView = (TextView) findViewById(R.id.tui_but);
        secondaryActionView = (TextView) findViewById(R.id.kuai_but);
        rightActionView = (TextView) findViewById(R.id.nopay_but);
        statusView = (TextView) findViewById(R.id.order_stuste);
        statusDescView = (TextView) findViewById(R.id.order_stusteStr);
        payTimeView = (TextView) findViewById(R.id.order_paytime);
        sendTimeView = (TextView) findViewById(R.id.order_sendtime);
        expressNumberView = (TextView) findViewById(R.id.kuaidi_id);
        expressCompanyView = (TextView) findViewById(R.id.kuaidi_gongsi);
        goodsListView = (NoScollListView) findViewById(R.id.goods_Lv);
        shopNameView = (TextView) findViewById(R.id.order_shop_name);
        statusIcon = (ImageView) findViewById(R.id.statusIv);
        remindLayout = (LinearLayout) findViewById(R.id.fahuo_tishi);
        countdownView = (CountdownView) findViewById(R.id.daojishi);
        payTimeLayout = (LinearLayout) findViewById(R.id.paytimeLay);
        sendTimeLayout = (LinearLayout) findViewById(R.id.sendtimeLay);
        expressLayout = (LinearLayout) findViewById(R.id.kuaidiLay);
        expressCompanyLayout = (LinearLayout) findViewById(R.id.kuaidi_gongsiLay);
    }


    /**
     * A positive time starts the CountdownView and registers a listener that sets countdownEnded
     * when it finishes. Zero or a negative time marks the window as already ended, so payment is
     * refused at once.
     */
    private void startCountdown(long time) {
        if (time > 0) {
            countdownView.start(time, false);
            // The end listener is registered after start; the only effect of its callback is
            // setting the flag.
            countdownView.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    countdownEnded = true;
                }
            });
        } else {
            countdownEnded = true;
        }

    }

    private void loadOrderDetails() {
        // With no network only a toast is shown and the loading dialog never opens. Otherwise the
        // dialog opens here and is dismissed in both onSuccess and onError.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            // Posts the user id and this one order id to the merged order list endpoint. The
            // reply's "data" holds the merged order structure that Gson maps onto OrderDetails.
            OkGo.post("https://order.store.example/api/order/listMerge?").tag(context).headers("Cookie", cookie)
                    .params("userId", userId + "", new boolean[0]).params("orderIds", orderId + "", new boolean[0]).execute(new com.lzy.okgo.callback.StringCallback() {

                @Override
                public void onSuccess(String s, okhttp3.Call call, Response response) {
                    loadingDialog.dismiss();
                    NetworkUtils.saveCookies(context, response.code());

                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("status");
                        String msg = jsonObject.getString("msg");
                        if (status) {
                            // Kept as a raw JSON string in a field because the handler reads it
                            // from there, not from the message.
                            orderJson = jsonObject.getString("data");
                            Message message = new Message();
                            message.what = 0;
                            // handleMessage is called directly, not sent through the queue, so
                            // parsing and filling the views happen synchronously inside this
                            // callback.
                            handler.handleMessage(message);
                        } else {
                            // A false status shows the server message and leaves the views and the
                            // order fields from any earlier load unchanged.
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();

                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(okhttp3.Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what == 0 is handled. The load callback is its only source in this activity.
            switch (msg.what) {
                case 0:

                    // The whole "data" object is parsed. The total at the top comes from the
                    // merged result, and the remaining fields come from its first order.
                    orderDetails = new Gson().fromJson(orderJson, OrderDetails.class);

                    totalPriceView.setText(NumberUtils.formatCentsToYuan(orderDetails.getTotalPay()));
                    orders = orderDetails.getOrders();
                    // Only the first order of the merged result is shown, so the response must
                    // hold at least one order.
                    order = orders.get(0);
                    shopNameView.setText(order.getShopName());
                    updateStatusView(order.getOrderStatus());
                    buyer = order.getBuyer();

                    // Name and mobile are joined with three spaces on one line.
                    buyerNameView.setText(buyer.getBuyerName() + "   " + buyer.getBuyerMobile());
                    addressView.setText(buyer.getAddress() + "");
                    discountView.setText(NumberUtils.formatCentsToYuan(Double.valueOf(order.getDisCountAmount())) + "");
                    carriageView.setText(NumberUtils.formatCentsToYuan(order.getCarriage()) + "");
                    orderIdView.setText(order.getId() + "");
                    orderTimeView.setText(DateUtils.formatDateTimeSeconds(order.getGmtCreate()) + "");
                    payTimeView.setText(DateUtils.formatDateTimeSeconds(order.getGmtPayAll()) + "");
                    // Only the first delivery is shown. With no deliveries, the send time and
                    // express fields keep whatever text they had before.
                    if (order.getDelivery().size() != 0) {
                        OrderDetails.OrdersBean.Delivery delivery = order.getDelivery().get(0);
                        sendTimeView.setText(DateUtils.formatDateTimeSeconds(delivery.getGmtGoodsSend()) + "");
                        expressNumberView.setText(delivery.getDeliveryNumber() + "");
                        expressCompanyView.setText(delivery.getDeliveryCompany() + "");
                    }


                    // Stored in the field as well, so the item click listener and the
                    // confirm-receipt action use the same list the adapter shows.
                    mergedSkus = order.getMergedSkuVO();


                    // Started with the gap between the pay time and the create time.
                    // startCountdown below calls start again with the order timeout when that is
                    // positive.
                    countdownView.start(order.getGmtPayAll() - order.getGmtCreate(), false);

                    // The adapter also receives the order id and status, alongside the item list.
                    goodsAdapter = new OrderGoodsAdapter(context, mergedSkus, order.getId(), order.getOrderStatus());
                    goodsListView.setAdapter(goodsAdapter);
                    // Sets labels and visibility first. The countdown is then started from the
                    // order's timeout value, which also decides whether payment is still allowed.
                    updateActionButtons(order);
                    startCountdown(order.getTimeOut());
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears any queued messages or callbacks on the handler when the activity goes away.
        handler.removeCallbacksAndMessages(null);
    }

    private void updateActionButtons(OrderDetails.OrdersBean order) {
        // Each handled status sets the labels that the click listeners switch on. "close" and
        // unknown statuses match no case, so the buttons keep the visibility the layout or an
        // earlier load gave them.
        switch (order.getOrderStatus()) {
            case "wait_buyer_pay_all":
                // Only the unpaid state shows the reminder block, with cancel on the left and pay
                // on the right.
                remindLayout.setVisibility(View.VISIBLE);
                primaryActionView.setVisibility(View.VISIBLE);
                primaryActionView.setText("取消订单");
                rightActionView.setVisibility(View.VISIBLE);
                rightActionView.setText("付款");
                secondaryActionView.setVisibility(View.GONE);
                break;
            case "wait_seller_send":
                remindLayout.setVisibility(View.GONE);
                secondaryActionView.setVisibility(View.GONE);
                primaryActionView.setVisibility(View.GONE);
                // The pay time row is made visible only in this case. No other case here touches
                // it.
                payTimeLayout.setVisibility(View.VISIBLE);
                rightActionView.setVisibility(View.VISIBLE);
                rightActionView.setText("提醒卖家发货");
                break;
            case "wait_buyer_receive":
                remindLayout.setVisibility(View.GONE);
                primaryActionView.setVisibility(View.VISIBLE);
                primaryActionView.setText("延长收货");
                secondaryActionView.setVisibility(View.GONE);
                rightActionView.setVisibility(View.VISIBLE);
                // Once goods are shipped, the send time and both express rows are shown, matching
                // the delivery fields filled by the handler.
                sendTimeLayout.setVisibility(View.VISIBLE);
                expressCompanyLayout.setVisibility(View.VISIBLE);
                expressLayout.setVisibility(View.VISIBLE);
                rightActionView.setText("确认收货");
                break;
            case "cancel":
                remindLayout.setVisibility(View.GONE);
                primaryActionView.setVisibility(View.VISIBLE);
                primaryActionView.setText("删除订单");
                secondaryActionView.setVisibility(View.GONE);
                // A cancelled order can only be deleted, so the right action is hidden.
                rightActionView.setVisibility(View.GONE);
                break;
            case "success":
                remindLayout.setVisibility(View.GONE);
                primaryActionView.setVisibility(View.VISIBLE);
                primaryActionView.setText("删除订单");
                // The evaluate action appears only while isHasCommented is false.
                if (order.isHasCommented()) {
                    secondaryActionView.setVisibility(View.GONE);
                } else {
                    secondaryActionView.setVisibility(View.VISIBLE);
                    secondaryActionView.setText("立即评价");

                }
                rightActionView.setVisibility(View.GONE);
                sendTimeLayout.setVisibility(View.VISIBLE);
                expressCompanyLayout.setVisibility(View.VISIBLE);
                expressLayout.setVisibility(View.VISIBLE);
                break;
            // Gets exactly the same buttons and rows as "wait_buyer_receive": extend receipt and
            // confirm receipt.
            case "wait_seller_modify":
                remindLayout.setVisibility(View.GONE);
                primaryActionView.setVisibility(View.VISIBLE);
                primaryActionView.setText("延长收货");
                secondaryActionView.setVisibility(View.GONE);
                rightActionView.setVisibility(View.VISIBLE);
                sendTimeLayout.setVisibility(View.VISIBLE);
                expressCompanyLayout.setVisibility(View.VISIBLE);
                expressLayout.setVisibility(View.VISIBLE);
                rightActionView.setText("确认收货");
                break;
        }
    }

    private void updateStatusView(String orderStatus) {

        // Sets the title, description and icon for each known status, including "close", which
        // updateActionButtons does not handle. Unknown statuses leave the previous text and icon.
        switch (orderStatus) {
            case "wait_buyer_pay_all": //	待付款
                statusView.setText("待付款");
                statusDescView.setText("请在规定内完成支付，超时订单自动关闭");
                statusIcon.setImageResource(R.mipmap.icon_sheet_pay);
                break;
            case "wait_seller_send": //	待发货
                statusView.setText("待发货");
                statusDescView.setText("卖家正为您准备商品，请耐心等待哦！可点击底部提醒卖家发货按钮");
                statusIcon.setImageResource(R.mipmap.icon_sheet_send);
                break;
            case "wait_buyer_receive": //	待收货
                statusView.setText("待收货");
                statusDescView.setText("商品已发出，订单将在7天后自动确认收货");
                statusIcon.setImageResource(R.mipmap.icon_sheet_get);
                break;
            case "cancel": //	取消
                statusView.setText("交易取消");
                statusDescView.setText("已为您取消了订单，欢迎继续选购其它商品");
                statusIcon.setImageResource(R.mipmap.icon_sheet_cancel);
                break;
            case "close": //	关闭
                statusView.setText("交易关闭");
                statusDescView.setText("退款成功，订单已关闭");
                statusIcon.setImageResource(R.mipmap.icon_sheet_close);
                break;
            case "success": //	交易成功
                statusView.setText("交易成功");
                statusDescView.setText("祝您购物愉快，你喜欢的，才是好好的");
                statusIcon.setImageResource(R.mipmap.icon_sheet_success);
                break;
        }
    }

    @Override
    protected void onResume() {
        // Reloads on every resume, so coming back from the pay or review screen shows the order's
        // current status.
        super.onResume();
        loadOrderDetails();

    }


}
