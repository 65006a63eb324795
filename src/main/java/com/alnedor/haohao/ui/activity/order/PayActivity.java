/*
 * Lets the user pay for one or more orders with WeChat Pay or Alipay, and moves on to
 * PayEndActivity after an Alipay success. onCreate finds the views, reads the order ids, session
 * cookie and price, then attaches the click handlers. Tapping pay posts the ids and the chosen
 * method to the server. The returned data goes either to the Alipay SDK on a worker thread or into
 * a WeChat PayReq. The Alipay result comes back through mHandler on the main thread, and both the
 * back key and the back button ask for confirmation before leaving.
 */
package com.alnedor.haohao.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.CustomerDialog;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.PayResult;
import com.alnedor.haohao.util.UserSession;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单支付的Activity类
 *
 */
public class PayActivity extends BaseActivity {

    private Button payButton;
    private Button backButton;
    private int userId;
    private String cookie;
    private String orderIds;
    private TextView titleText;
    private TextView priceText;
    private LinearLayout weixinLayout;
    private LinearLayout aliPayLayout;
    private ImageView weixinCheck;
    private ImageView aliPayCheck;
    /**
     * Defaults to WeChat; any value other than "alipay" is sent down the WeChat path in
     * requestPayUrl.
     */
    private String payType = "wxpay_app";
    private String payData;
    /**
     * Stays null until loadIntentData runs in onCreate, so the click handlers and requestPayUrl
     * rely on that call having happened.
     */
    private Context context;

    private static final int PAY_FLAG = 1;
    /**
     * Created on the main thread as a field, so handleMessage runs there and may touch views and
     * start activities, even though the Alipay result is produced on payThread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PAY_FLAG: {
                    // msg.obj is the map returned by payV2 in startAliPay.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parseResult();
                    String resultStatus = payResult.getResultStatus();

                    // Only the status "9000" leads to PayEndActivity; every other status shows the
                    // SDK's memo and keeps the user on this screen to retry.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        PayActivity.this.startActivity(new Intent(PayActivity.this, PayEndActivity.class));
                        PayActivity.this.finish();
                    } else {
                        //支付失败
                        Toast.makeText(PayActivity.this, payResult.getResultMemo(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        // initViews must run first because loadIntentData writes into titleText; loadIntentData in
        // turn sets context, which the listeners use once clicked.
        initViews();
        loadIntentData();
        initListeners();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back shows the same confirmation dialog as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
        }
        return false;
    }

    /**
     * 处理事件
     */
    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExitDialog();
            }
        });

        weixinLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both check icons are set by hand on each tap, so exactly one shows as selected
                // and it matches payType.
                payType = "wxpay_app";
                weixinCheck.setImageResource(R.mipmap.pay_select);
                aliPayCheck.setImageResource(R.mipmap.pay_unselect);
            }
        });

        aliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "alipay";
                aliPayCheck.setImageResource(R.mipmap.pay_select);
                weixinCheck.setImageResource(R.mipmap.pay_unselect);
            }
        });

        payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestPayUrl();
            }
        });
    }

    /**
     * 显示对话框
     */
    private void showExitDialog() {
        // The first listener only closes the dialog, while the second finishes PayActivity without
        // paying.
        final CustomerDialog dialog = new CustomerDialog(context);
        dialog.AlertMessageDialog(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.this.finish();
            }
        }, "便宜不等人，请三思而行~", "", "我再想想", "去意已决");
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any Alipay result already queued for mHandler, so it is not handled after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 请求支付相关的链接
     */
    private void requestPayUrl() {
        // With no network the pay tap does nothing and shows no message.
        if (NetworkUtils.isNetworkAvailable(context)) {
            final String requestedPayType = payType;
            OkGo.post("https://order.shop.example/api/mergepay/v1/getUrl?")
                    .tag(context)
                    .headers("cookie", cookie)
                    .params("orderIds", orderIds, new boolean[0])
                    .params("payCompany", requestedPayType, new boolean[0])
                    .params("orderPayType", "all", new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            // checkResponse only receives the HTTP code and does not stop the
                            // flow; the body is parsed regardless.
                            NetworkUtils.checkResponse(context, response.code());
                            try {
                                JSONObject object = new JSONObject(s);
                                // A false status leaves the user on screen with no message; a
                                // missing key or malformed body throws JSONException, which is
                                // only logged.
                                boolean isSuccess = object.getBoolean("status");
                                if (isSuccess) {
                                    String data = object.getString("data");
                                    payData = data;
                                    // The method chosen at the tap is used, so switching method
                                    // before the response arrives does not change the SDK.
                                    if (requestedPayType.equals("alipay")) {
                                        startAliPay(payData);
                                    } else {
                                        startWxPay(payData);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
        }
    }

    /**
     * 加载Intent传入的订单数据
     */
    private void loadIntentData() {
        // Set first because the session lookups below, and every later network call, need it.
        context = this;
        titleText.setText("结算中心");
        userId = UserSession.getInstance(context).getUserId();
        cookie = UserSession.getInstance(context).getHandToken();
        try {
            // The single "orderid" string is used as given; if an "orderIds" list is also present,
            // the joined list overwrites it.
            if (getIntent().getStringExtra("orderid") != null) {
                orderIds = getIntent().getStringExtra("orderid");
            }
            if (getIntent().getSerializableExtra("orderIds") != null) {
                List orderIdList = (List<Integer>) getIntent().getSerializableExtra("orderIds");
                String temp = "";
                // Joins the ids with commas and then strips the trailing one: [12, 34] builds
                // "12,34," and becomes "12,34". An empty list makes substring(0, -1) throw, which
                // the catch absorbs, leaving orderIds unchanged.
                for (Iterator iterator = orderIdList.iterator(); iterator.hasNext(); ) {
                    int orderId = (int) iterator.next();
                    temp = temp + orderId + ",";
                }
                orderIds = temp.substring(0, temp.length() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获得控件
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.layout_title_text);
        payButton = (Button) findViewById(R.id.go_pay);
        weixinCheck = (ImageView) findViewById(R.id.weixinImg);
        aliPayCheck = (ImageView) findViewById(R.id.ailpayImg);
        weixinLayout = (LinearLayout) findViewById(R.id.weiPay);
        aliPayLayout = (LinearLayout) findViewById(R.id.aliPay);
        priceText = (TextView) findViewById(R.id.pay_price);
        // The price is displayed exactly as the caller formatted it; nothing here recomputes it
        // from the orders.
        priceText.setText(getIntent().getStringExtra("totalPrice"));
    }

    /**
     * 使用支付宝进行支付
     */
    private void startAliPay(final String payInfo) {

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayActivity.this);
                // payV2 blocks until the Alipay flow returns, which is why it runs on payThread
                // rather than the main thread.
                Map<String, String> result = alipay.payV2(payInfo, true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = PAY_FLAG;
                msg.obj = result;
                // Hands the result map back to the main thread, where handleMessage decides
                // between success and failure.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 使用微信进行支付
     */
    private void startWxPay(String data) {
        // The API object is created and registered again on every call, right before the request
        // is sent.
        IWXAPI weChatApi = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID");
        weChatApi.registerApp("WECHAT_APP_ID");
        try {
            // data must be a JSON object string holding the keys read below. Any missing key
            // throws JSONException, which is logged, and then no request is sent.
            JSONObject object = new JSONObject(data);
            PayReq payReq = new PayReq();
            //应用APPID
            payReq.appId = object.getString("appid");
            //微信支付分配的商户号
            payReq.partnerId = object.getString("partnerid");
            //预支付订单号
            payReq.prepayId = object.getString("prepayid");
            //随机字符串
            payReq.nonceStr = object.getString("noncestr");
            //时间戳
            payReq.timeStamp = object.getString("timestamp");
            // Copied from the "package" key.
            payReq.packageValue = object.getString("package");
            // 签名
            payReq.sign = object.getString("sign");
            //应用的额外数据
            payReq.extData = "app data";
            // Nothing in this class reacts to the WeChat outcome, so unlike the Alipay path no
            // PayEndActivity start follows here.
            weChatApi.sendReq(payReq);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
