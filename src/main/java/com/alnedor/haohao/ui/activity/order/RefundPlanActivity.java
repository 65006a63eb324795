/*
 * Shows the progress of one refund request and lets the buyer act on it. onCreate looks up the
 * views, reads the user id and token from the session and the refund and sku ids from the intent,
 * then attaches click listeners. Each onResume posts the refund id to the detail endpoint, parses
 * the returned data object into refundDetails with Gson, and hands it to the handler, which fills
 * the text fields, starts the countdown and switches the layout by status. The click handlers
 * depend on that state, so the cancel and customer-service requests do nothing until a detail load
 * has succeeded.
 */
package com.alnedor.haohao.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.Refunddetails;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.CountdownView;
import com.alnedor.haohao.ui.view.CustomerDialog;
import com.alnedor.haohao.util.DateUtils;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.UserSession;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  退款进度
 */

public class RefundPlanActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Several of these TextViews act as buttons through the listeners attached in
     * bindClickListeners.
     */
    private TextView titleText,reasonText,priceText,descriptionText,statusText,tipText,logisticsButton,cancelRefundButton,customerServiceButton,
    submitTimeText,closedReasonText,updateRefundButton;
    private CountdownView countdownView;
    private Button backButton;
    private Context context;
    private LinearLayout refundLayout,buyerTimeLayout,successLayout,closedLayout,closedReasonLayout,sellerLayout;
    private ImageView goingStatusIcon,goingStatusIcon2,endIcon,endIcon2,endStatusIcon;
    private int userId;
    /**
     * refundId and skuId come from the launching intent and are forwarded to the edit screens;
     * cookie is the session token sent as a header on every request.
     */
    private String refundId,cookie,skuId;
    /**
     * Null until the first successful detail load and replaced by each later one; the handler, the
     * status view and the click handlers all read it.
     */
    private Refunddetails refundDetails;
    private LoadingDialog loadingDialog;
    /**
     * The logistics button's label as inflated, kept so each status update can start from it.
     */
    private CharSequence logisticsDefaultLabel;
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1 is handled; it is built in loadRefundDetails right after
            // refundDetails is assigned.
            switch (msg.what){
            case 1:
                // updateReasonText switches on the reason, so a null reason throws here before any
                // other field is filled.
                updateReasonText(refundDetails.getReason());
                priceText.setText("退款金额："+ NumberUtils.formatDoubleTwoDecimals(refundDetails.getAmount())+"元");
                descriptionText.setText("退款说明："+refundDetails.getDiscription());
                submitTimeText.setText(DateUtils.formatDateTimeSeconds(refundDetails.getSubmit_time())+"");
                // A countdown starts only for a positive timeout; zero or a negative value leaves
                // the view untouched.
                if(refundDetails.getTimeOut()>0){
                    countdownView.start(refundDetails.getTimeOut(),true);
                }
                // The status switch runs last, after the fields shared by every status are filled.
                updateStatusView(refundDetails.getStatus());
                break;
            }

        }
    };


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its ids.
        this.setContentView(R.layout.acticity_refundplan);
        // initViews must run first: initData writes titleText, and bindClickListeners needs the
        // views to exist.
        initViews();
        initData();
        // Listeners are set here, before any load, because setOnClickListener makes a view
        // clickable again and would undo a later setClickable(false) from updateStatusView.
        bindClickListeners();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        cancelRefundButton.setOnClickListener(this);
        logisticsButton.setOnClickListener(this);
        customerServiceButton.setOnClickListener(this);
        updateRefundButton.setOnClickListener(this);
    }

    private void initData() {
        context = this;
        loadingDialog = new LoadingDialog(context);
        titleText.setText("退款处理中");
        userId = UserSession.getInstance(context).getUserId();
        cookie = UserSession.getInstance(context).getHandToken();
        // Without a refundid extra, refundId stays null, onResume never loads, and the screen
        // keeps its inflated layout; skuId is only read when refundid is present.
        if (getIntent().getStringExtra("refundid") != null) {
            try {
                refundId = getIntent().getStringExtra("refundid");
                skuId = getIntent().getStringExtra("skuid");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Loads the refund each time the screen comes into view, so an edit or a shipment shows. */
    @Override
    protected void onResume() {
        super.onResume();
        if (refundId != null) {
            loadRefundDetails();
        }
    }

    private void loadRefundDetails(){
        // When offline, only a toast appears and no loading dialog is shown.
        if(NetworkUtils.isNetworkConnected(context)){
            loadingDialog.show();
            // The request carries refund_id and user_id; the loading dialog shown above is
            // dismissed in both onSuccess and onError.
            OkGo.post("https://order.shop.example/refund/detail?")
                    .tag(context)
                    .headers("cookie", cookie)
                    .params("refund_id", refundId, new boolean[0])
                    .params("user_id", ""+userId, new boolean[0]).execute(new com.lzy.okgo.callback.StringCallback() {
                @Override
                public void onSuccess(String s, okhttp3.Call e, Response response) {
                    loadingDialog.dismiss();
                    // Every successful response hands its HTTP status code to NetworkUtils before
                    // the body is parsed.
                    NetworkUtils.saveCookie(context,response.code());
                    try {
                        JSONObject object = new JSONObject(s);
                        // msg and data are read before status is checked, so a response missing
                        // either key ends in the catch branch with the generic toast.
                        boolean b = object.getBoolean("status");
                        String msg = object.getString("msg");
                        String data = object.getString("data");
                        if(b){
                          refundDetails = new Gson().fromJson(data,Refunddetails.class);
                            Message message = new Message();
                            message.what = 1;
                            // handleMessage is called directly, so the view update runs inside
                            // this callback instead of being queued on the handler.
                            handler.handleMessage(message);
                        }else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                        Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(okhttp3.Call call, Response response, Exception e) {
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                    Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
                }
            });


        }else{
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        titleText = (TextView) findViewById(R.id.layout_title_text);
        backButton = (Button) findViewById(R.id.title_back);
        reasonText = (TextView) findViewById(R.id.refund_reason);
        priceText = (TextView) findViewById(R.id.refund_price);
        descriptionText = (TextView) findViewById(R.id.refun_content);
        submitTimeText = (TextView) findViewById(R.id.buyer_time);
        tipText = (TextView) findViewById(R.id.refund_tishi);
        logisticsButton = (TextView) findViewById(R.id.kuai_but);
        // Captured here, before any status switch can relabel the button.
        logisticsDefaultLabel = logisticsButton.getText();
        statusText = (TextView) findViewById(R.id.refund_end_Tv);
        customerServiceButton = (TextView) findViewById(R.id.kefu_but);
        closedReasonText = (TextView) findViewById(R.id.refund_closed_reason);
        cancelRefundButton = (TextView) findViewById(R.id.tui_but);
        updateRefundButton = (TextView) findViewById(R.id.refund_updata_but);

        goingStatusIcon = (ImageView) findViewById(R.id.refund_going);
        goingStatusIcon2 = (ImageView) findViewById(R.id.refund_going_1);
        endIcon = (ImageView) findViewById(R.id.refund_end);
        endIcon2 = (ImageView) findViewById(R.id.refund_end1);

        endStatusIcon = (ImageView) findViewById(R.id.refund_end_Iv);
        sellerLayout = (LinearLayout) findViewById(R.id.sellter_lay);
        closedLayout = (LinearLayout) findViewById(R.id.refund_closed);
        successLayout = (LinearLayout) findViewById(R.id.refund_success);
        closedReasonLayout = (LinearLayout) findViewById(R.id.rerfund_closed_Lay);
        refundLayout = (LinearLayout) findViewById(R.id.refund_Lay);
        buyerTimeLayout = (LinearLayout) findViewById(R.id.buyer_refund_time);

        countdownView = (CountdownView) findViewById(R.id.daojishi);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any messages still queued on the handler when the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * A switch on a null String throws NullPointerException, so status must be present. An unknown
     * status only restores the logistics label and otherwise leaves the layout as inflated.
     */
    private void updateStatusView(String status){
        // Restoring the label first stops a label from an earlier load from lingering: if the
        // status moves from wait_seller_agree to wait_buyer_send between two resumes, the label
        // reverts and a click on kuai_but then opens UpdateDeliveryActivity.
        logisticsButton.setText(logisticsDefaultLabel);
        switch (status){
            // The relabelled button is what onClick checks to open BackGoodsActivity instead of
            // the delivery screen.
            case "wait_seller_agree":
                logisticsButton.setText("修改退款申请");
                tipText.setVisibility(View.GONE);
                sellerLayout.setVisibility(View.VISIBLE);
                break;
            case "wait_buyer_send":
                // The listener stays attached, but a non-clickable view no longer turns taps into
                // clicks.
                cancelRefundButton.setClickable(false);
                goingStatusIcon.setImageResource(R.mipmap.icon_heng_1);
                goingStatusIcon2.setImageResource(R.mipmap.icon_refun3_1);
                break;
            // Shown as a failure: the closed panel with the reason appears and the refund panel is
            // hidden; the reason is applied again so closedReasonText carries it.
            case "wait_buyer_modify":
                goingStatusIcon.setImageResource(R.mipmap.icon_heng_1);
                goingStatusIcon2.setImageResource(R.mipmap.icon_refun3_1);
                closedLayout.setVisibility(View.VISIBLE);
                endStatusIcon.setImageResource(R.mipmap.icon_refund_close);
                statusText.setText("退款失败");
                refundLayout.setVisibility(View.GONE);
                updateReasonText(refundDetails.getReason());
                closedReasonLayout.setVisibility(View.VISIBLE);
                successLayout.setVisibility(View.GONE);
                break;
            case "wait_seller_receive":
                cancelRefundButton.setClickable(false);
                // The field is a string compared to "false": only that exact value greys out and
                // disables the button, any other value leaves it active, and null throws.
                if(refundDetails.getGoods_received().equals("false")){
                    logisticsButton.setText("提交物流信息");
                    logisticsButton.setTextColor(getResources().getColor(R.color.color_tab_light_gray));
                    logisticsButton.setClickable(false);
                }
                buyerTimeLayout.setVisibility(View.VISIBLE);
                goingStatusIcon.setImageResource(R.mipmap.icon_heng_1);
                goingStatusIcon2.setImageResource(R.mipmap.icon_refun3_1);
                break;
            // Success also swaps the two end icons, which the close case below leaves as inflated.
            case "refund_success":
                closedLayout.setVisibility(View.VISIBLE);
                endStatusIcon.setImageResource(R.mipmap.icon_refund_success);
                statusText.setText("退款成功");
                successLayout.setVisibility(View.GONE);
                goingStatusIcon.setImageResource(R.mipmap.icon_heng_1);
                goingStatusIcon2.setImageResource(R.mipmap.icon_refun3_1);
                endIcon.setImageResource(R.mipmap.icon_heng_1);
                endIcon2.setImageResource(R.mipmap.icon_refun4_1);
                break;
            case "refund_close":
                closedLayout.setVisibility(View.VISIBLE);
                endStatusIcon.setImageResource(R.mipmap.icon_refund_close);
                goingStatusIcon.setImageResource(R.mipmap.icon_heng_1);
                goingStatusIcon2.setImageResource(R.mipmap.icon_refun3_1);
                statusText.setText("退款失败");
                successLayout.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back://返回
                this.finish();
                break;
            case R.id.kuai_but://提交/修改物流信息
                // Routing goes by the label text, which equals "修改退款申请" only when a
                // wait_seller_agree load set it.
                if(logisticsButton.getText().toString().equals("修改退款申请")){
                    Intent intent = new Intent(context,BackGoodsActivity.class);
                    intent.putExtra("refundid",""+refundId);
                    intent.putExtra("skuid",skuId);
                    startActivity(intent);
                }else{
                    // The delivery screen needs the order id, so before the first load completes
                    // this click does nothing.
                    if(refundDetails == null) break;
                    Intent intent = new Intent(context,UpdateDeliveryActivity.class);
                    intent.putExtra("orderid",""+refundDetails.getOrder_id());
                    intent.putExtra("refundid",""+refundId);
                    startActivity(intent);
                }
                break;
            case R.id.kefu_but://申请客服介入
                showCustomerServiceDialog();
                break;
            case R.id.tui_but://取消退款
                showCancelRefundDialog();
                break;
            case R.id.refund_updata_but://修改退款
                // Opens the edit screen with the same extras as the relabelled logistics button,
                // without needing refundDetails.
                Intent intent = new Intent(context,BackGoodsActivity.class);
                intent.putExtra("refundid",""+refundId);
                intent.putExtra("skuid",skuId);
                startActivity(intent);
                break;
        }
    }
    /**
     * Maps a reason code to one label written to both the reason view and the closed-reason view;
     * an unknown code leaves both unchanged, and a null code throws NullPointerException.
     */
    private void updateReasonText(String reason){
        switch (reason){
            case "BUYER_FILL_WRONG_ADDRESS":
                reasonText.setText("退款原因：收货人信息填写错误");
                closedReasonText.setText("退款原因：收货人信息填写错误");
                break;
            case "BUYER_NEED_MODIFY_ORDER":
                reasonText.setText("退款原因：需要修改订单商品");
                closedReasonText.setText("退款原因：需要修改订单商品");
                break;
            case "BUYER_FIND_CHEAPER_PRODUCT":
                reasonText.setText("退款原因：找到更便宜的商品");
                closedReasonText.setText("退款原因：找到更便宜的商品");
                break;
            case "BUYER_CARRIAGE_EXPENSIVE":
                reasonText.setText("退款原因：运费太高");
                closedReasonText.setText("退款原因：运费太高");
                break;
            case "BUYER_WONT_BUY":
                reasonText.setText("退款原因：不想买了");
                closedReasonText.setText("退款原因：不想买了");
                break;
            case "BUYER_DUPLICATE_ORDER":
                reasonText.setText("退款原因：重复下单");
                closedReasonText.setText("退款原因：重复下单");
                break;
            case "BUYER_TEST_ORDER":
                reasonText.setText("退款原因：测试下单");
                closedReasonText.setText("退款原因：测试下单");
                break;
            case "BUYER_OTHER":
                reasonText.setText("退款原因：其他");
                closedReasonText.setText("退款原因：其他");
                break;
        }

    }
    /**
     * Of the two listeners, the first only dismisses the dialog and the second dismisses it and
     * then sends the close request.
     */
    private void showCancelRefundDialog() {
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
                if(NetworkUtils.isNetworkConnected(context)){
                        // The close request needs the order id, so confirming before the first
                        // load returns without any message.
                        if(refundDetails == null) return;
                        // refund_ids carries this screen's single refund id; no loading dialog is
                        // shown and no onError handler is added.
                        OkGo.post("https://order.shop.example/refund/close?").tag(context).headers("Cookie",cookie).params("order_id",""+refundDetails.getOrder_id(), new boolean[0]).params("user_id",""+userId, new boolean[0]).params("refund_ids",""+refundId, new boolean[0]).execute(new com.lzy.okgo.callback.StringCallback() {
                            @Override
                            public void onSuccess(String s, okhttp3.Call e, Response response) {
                                NetworkUtils.saveCookie(context,response.code());
                                try {
                                    JSONObject object = new JSONObject(s);
                                    boolean b = object.getBoolean("status");
                                    String msg = object.getString("msg");
                                    if(b){
                                        // On success the screen closes; the toast still uses the
                                        // activity context stored in initData.
                                        RefundPlanActivity.this.finish();
                                        Toast.makeText(context, "取消退款成功", Toast.LENGTH_SHORT).show();
                                    }else{
                                        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                }else{
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }, "是否取消退款", null, "取消", "确定");

    }

    /**
     * Same two-listener dialog pattern as the cancel dialog, posting a help request for this
     * refund instead.
     */
    private void showCustomerServiceDialog() {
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
                if(NetworkUtils.isNetworkConnected(context)){
                    if(refundDetails == null) return;
                    OkGo.post("https://order.shop.example/refund/apply_help?").tag(context).headers("Cookie",cookie).params("order_id",""+refundDetails.getOrder_id(), new boolean[0]).params("user_id",""+userId, new boolean[0]).params("refund_id",""+refundId, new boolean[0]).execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override
                        public void onSuccess(String s, okhttp3.Call e, Response response) {
                            NetworkUtils.saveCookie(context,response.code());
                            try {
                                JSONObject object = new JSONObject(s);
                                boolean b = object.getBoolean("status");
                                String msg = object.getString("msg");
                                if(b){
                                    // On success the screen stays open and does not reload, so the
                                    // status view changes only on the next resume.
                                    Toast.makeText(context, "申请客服成功", Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                // Parse failures here are only logged, with no toast, unlike the
                                // detail and close requests.
                                e1.printStackTrace();
                            }
                        }
                    });
                }else{
                    Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                }
            }
        }, "是否申请客服介入", null, "取消", "确定");

    }

}
