/*
 * Shows a dialog-style screen where the user cancels an order by picking a reason from a drop-down
 * and typing a message, then posts both to a cancel endpoint. onCreate reads the session cookie,
 * the user id and the order id, fills the reason list from a string array resource and wires the
 * listeners. Picking an item sets cancelReasonType through selectReason, and the confirm button
 * needs that code and non-empty text before cancelOrder sends the request. The cancel button, back
 * key, clicked and a successful request all finish with a fade, and onDestroy cancels any request
 * tagged with this activity.
 */
package com.alnedor.haohao.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.view.AbstractSpinerAdapter;
import com.alnedor.haohao.ui.view.SpinerPopWindow;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取消订单界面
 */
public class AbolishOrderActivity extends FragmentActivity {

    //透明的View
    private View transparentView;
    /**
     * 取消
     */
    private Button cancelButton;

    /**
     * 确定
     */
    private Button confirmButton;
    /**
     * 上下文
     */
    private Context context;
    //用户id
    private int userId;
    //订单id
    private int orderId;
    /**
     * Session cookie read once in onCreate and sent as the Cookie header of the cancel request.
     */
    private String cookie;
    //取消订单的 cancel_reason_msg 参数
    private String cancelReasonMsg;
    // 原因选择布局
    private RelativeLayout reasonLayout;
    //显示列表的弹出窗口
    private SpinerPopWindow spinerPopWindow;
    //数据
    private List<String> reasonList = new ArrayList<>();
    //选择的原因
    private TextView selectedReasonText;
    //取消订单的 cancel_reason_type 参数
    private String cancelReasonType;
    //取消原因
    private EditText reasonInput;
    /**
     * Raw labels from the goods_cause array, copied into reasonList in the same order, so a pop-up
     * position indexes both.
     */
    private String[] causes;

    /**
     * Shown while the cancel request runs; dismissed in both callbacks and again in onDestroy.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abolish);

        context = this;
        transparentView = findViewById(R.id.transparent_btn);
        // Sizes the transparent view to the screen width and height held by HaohaoApp, so it spans
        // the whole window behind the dialog content.
        transparentView.setLayoutParams(new FrameLayout.LayoutParams(HaohaoApp.screenWidth, HaohaoApp.screenHeight));

        cookie = UserSession.getInstance(context).getCookie();
        loadingDialog = new LoadingDialog(context);
        userId = UserSession.getInstance(this).getUserId();
        // getIntExtra returns 0 when "orderid" is absent, so in that case orderId keeps its
        // default of 0 and "0" is what gets sent.
        if (getIntent().getIntExtra("orderid", 0) != 0) {
            orderId = getIntent().getIntExtra("orderid", 0);
        }

        reasonLayout = (RelativeLayout) findViewById(R.id.ll_lowwarn2);
        selectedReasonText = (TextView) findViewById(R.id.tv_pre2);
        cancelButton = (Button) findViewById(R.id.cecal);
        confirmButton = (Button) findViewById(R.id.okBut);
        reasonInput = (EditText) findViewById(R.id.user_quxiaoEd);
        spinerPopWindow = new SpinerPopWindow(context);
        causes = getResources().getStringArray(R.array.goods_cause);

        for (int i = 0; i < causes.length; i++) {
            reasonList.add(causes[i]);
        }
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reloads the full reason list on every tap before showing the pop-up below this
                // layout.
                spinerPopWindow.refreshData(reasonList, 0);
                showSpinWindow();
            }
        });

        spinerPopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                selectReason(pos);
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: an empty message is reported first, then a missing reason
                // type. For example, a typed message with no reason picked shows the second toast
                // and sends nothing.
                cancelReasonMsg = reasonInput.getText().toString();

                if (TextUtils.isEmpty(cancelReasonMsg)) {
                    Toast.makeText(AbolishOrderActivity.this, "请输入取消原因", Toast.LENGTH_SHORT).show();
                } else {
                    if (TextUtils.isEmpty(cancelReasonType)) {
                        Toast.makeText(AbolishOrderActivity.this, "请输入选择原因", Toast.LENGTH_SHORT).show();
                    } else {
                        cancelOrder();
                    }
                }

            }
        });

    }

    /**
     * Sends the request only when NetworkUtils reports a network, otherwise it only shows a toast.
     * The request is tagged with this activity so onDestroy can cancel it by tag, and all four
     * form fields go as strings, with the ids converted by concatenation.
     */
    private void cancelOrder() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            OkGo.post("https://order.store.example/api/order/cancel?")
                    .tag(this)
                    .headers("Cookie", cookie)
                    .params("cancel_reason_msg", cancelReasonMsg, new boolean[0])
                    .params("cancel_reason_type", cancelReasonType, new boolean[0])
                    .params("order_id", orderId + "", new boolean[0])
                    .params("user_id", userId + "", new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, okhttp3.Call call, Response response) {
                            // The status code goes to NetworkUtils before parsing, and the dialog
                            // is dismissed before the try block so it closes even when parsing
                            // fails.
                            NetworkUtils.handleResponse(context, response.code());
                            loadingDialog.dismiss();
                            try {
                                // The body must be a JSON object with a boolean "status" and a
                                // string "msg". A missing key or a non-JSON body throws
                                // JSONException and shows the generic failure toast. A false
                                // status shows the server's msg and leaves the screen open for
                                // another try.
                                JSONObject jsonObject = new JSONObject(s);
                                boolean status = jsonObject.getBoolean("status");
                                String msg = jsonObject.getString("msg");
                                if (status) {
                                    Toast.makeText(AbolishOrderActivity.this, "取消订单成功", Toast.LENGTH_SHORT).show();
                                    finish();
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                                } else {
                                    Toast.makeText(AbolishOrderActivity.this, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(AbolishOrderActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            // Any transport or HTTP error dismisses the dialog and shows the
                            // failure toast, without closing the screen.
                            super.onError(call, response, e);
                            loadingDialog.dismiss();
                            Toast.makeText(AbolishOrderActivity.this, "取消订单失败", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    private void showSpinWindow() {
        Log.e("", "showSpinWindow");
        // Matches the pop-up width to the reason layout so the list lines up under it.
        spinerPopWindow.setWidth(reasonLayout.getWidth());
        spinerPopWindow.showAsDropDown(reasonLayout);
    }

    /**
     * Turns the label at pos into the cancel_reason_type code. The label is always copied into
     * selectedReasonText, but a label that matches no case leaves cancelReasonType at its previous
     * value, which is null if nothing was chosen before.
     */
    private void selectReason(int pos) {
        if (pos < 0 || pos > reasonList.size())
            return;
        String value = reasonList.get(pos);
        // A String switch compares with equals, so each label in goods_cause must match its case
        // text exactly to get a code.
        switch (value) {
            case "收货人信息填写错误":
                cancelReasonType = "BUYER_FILL_WRONG_ADDRESS";
                break;
            case "需要修改订单商品":
                cancelReasonType = "BUYER_NEED_MODIFY_ORDER";
                break;
            case "找到更便宜的商品":
                cancelReasonType = "BUYER_FIND_CHEAPER_PRODUCT";
                break;
            case "运费太高":
                cancelReasonType = "BUYER_CARRIAGE_EXPENSIVE";
                break;
            case "不想买了":
                cancelReasonType = "BUYER_WONT_BUY";
                break;
            case "重复下单":
                cancelReasonType = "BUYER_DUPLICATE_ORDER";
                break;
            case "测试下单":
                cancelReasonType = "BUYER_TEST_ORDER";
                break;
            case "其他":
                cancelReasonType = "BUYER_OTHER";
                break;
            default:
                break;
        }
        selectedReasonText.setText(value);
    }

    /**
     * Back finishes with the fade and still passes the event to the superclass, which handles back
     * itself.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 按back键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            AbolishOrderActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes with the same fade as the other exits. The single View parameter is the form Android
     * needs for a handler named in a layout's onClick attribute.
     */
    public void clicked(View view) {
        finish();
        AbolishOrderActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        // Cancels the in-flight cancel request tagged in cancelOrder, so its callbacks don't run
        // against a destroyed activity.
        OkGo.getInstance().cancelTag(this);
        super.onDestroy();
    }

}
