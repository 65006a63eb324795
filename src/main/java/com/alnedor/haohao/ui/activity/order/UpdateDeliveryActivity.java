/*
 * Lets the buyer send return-shipment details for a refund. The buyer picks a logistics company
 * from a dropdown, types a tracking number and an explanation, and the screen posts these with the
 * order, refund and user ids. onCreate order matters: initViews must run before initData, which
 * writes the title and starts the company request. initData must run before initListeners, which
 * attaches a listener to the dropdown window that initData creates. The context field is set in
 * initData, and the toasts, loading dialog and network calls all rely on it.
 */
package com.alnedor.haohao.ui.activity.order;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.DeliveryBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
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

public class UpdateDeliveryActivity extends BaseActivity{

    private LinearLayout checkLayout;
    private TextView companyNameView;
    private LoadingDialog loadingDialog;
    private Context context;
    private TextView titleView;
    private Button backButton;
    private EditText deliveryIdEdit;
    private EditText reasonEdit;
    private Button saveButton;
    private DeliveryBean deliveryBean;
    /**
     * Starts empty and is replaced wholesale when the company request succeeds; until then the
     * dropdown has nothing to show.
     */
    private List<String> companyList = new ArrayList<>();
    private SpinerPopWindow spinnerWindow;
    private String refundReason;
    private String refundId;
    private String token;
    /**
     * Stays null until the buyer taps a dropdown item.
     */
    private String selectedCompany;
    private String deliveryId;
    private int userId;
    private String orderId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updatedelivery);
        initViews();
        initData();
        initListeners();
    }

    private void initListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        spinnerWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override
            public void onItemClick(int pos) {
                selectedCompany = companyList.get(pos);
                companyNameView.setText(selectedCompany);
            }
        });
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryId = deliveryIdEdit.getText().toString();
                refundReason = reasonEdit.getText().toString();
                Log.e("vvvvvvvvvvvv", orderId+refundId+userId+deliveryIdEdit+selectedCompany);
                // This reads the label that the item listener fills rather than selectedCompany.
                // Checks run in order and only the first failing one shows a toast, so one tap
                // gives at most one message.
                if(TextUtils.isEmpty(companyNameView.getText().toString())){
                    Toast.makeText(context, "请选择快递公司", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(deliveryId)){
                    Toast.makeText(context, "请输入快递号", Toast.LENGTH_SHORT).show();
                }
                else if(TextUtils.isEmpty(refundReason)){
                    Toast.makeText(context, "请输入退款说明", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Submission happens only when all three fields are non-empty.
                    submitDelivery();
                }
            }
        });
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current list is passed on every open, so companies that arrive after the
                // listeners were bound still appear.
                spinnerWindow.refreshData(companyList,0);
                showSpinner();
            }
        });
    }

    /**
     * Sends the shipment details only when NetworkUtils reports a connection; otherwise it shows
     * the network toast and sends nothing. The loading dialog is shown before the request and
     * dismissed in both callbacks. userId is an int from the session, and the token goes out as
     * the cookie header.
     */
    private void submitDelivery() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            OkGo.post("https://order.shop.example/refund/buyer_send")
                    .tag(context)
                    .headers("cookie", token)
                    .params("order_id", orderId, new boolean[0])
                    .params("refund_id", refundId, new boolean[0])
                    .params("user_id", userId, new boolean[0])
                    .params("delivery_id", deliveryId + "", new boolean[0])
                    .params("logistic_company", selectedCompany, new boolean[0])
                    .params("reason", refundReason, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, okhttp3.Call call, Response response) {
                            loadingDialog.dismiss();
                            // This runs before any parsing, so it happens even when the body is
                            // not valid JSON.
                            NetworkUtils.saveResponseHeaders(context, response.code());
                            try {
                                // getBoolean and getString throw JSONException if either key is
                                // missing. That exception is only printed, so the buyer sees no
                                // toast and the screen stays open.
                                JSONObject jo = new JSONObject(s);
                                boolean status = jo.getBoolean("status");
                                String msg = jo.getString("msg");
                                // On success the screen closes; on failure the server's msg is
                                // shown and the form stays filled for another try.
                                if(status){
                                    finish();
                                    Toast.makeText(context, "提交物流信息成功", Toast.LENGTH_SHORT).show();
                                }
                                else {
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

    private void initData() {
        context = this;
        titleView.setText("提交物流信息");
        loadingDialog = new LoadingDialog(context);
        token = UserSession.getInstance(context).getHandToken();
        userId = UserSession.getInstance(context).getUserId();
        // Both ids are read only when the refundid extra is present; otherwise both stay null.
        // orderid has no null check of its own.
        if(getIntent().getStringExtra("refundid")!=null){
            refundId = getIntent().getStringExtra("refundid");
            orderId = getIntent().getStringExtra("orderid");
        }
        spinnerWindow = new SpinerPopWindow(this);
        // The dropdown window must exist before this call and before initListeners, which attaches
        // its item listener.
        loadLogisticsCompanies();
    }

    /**
     * Fetches the common logistics companies. When status is true, Gson maps the same body into
     * DeliveryBean and its data list replaces companyList. When status is false nothing is shown
     * and the list stays empty.
     */
    private void loadLogisticsCompanies() {
        if(NetworkUtils.isNetworkAvailable(context)){
            loadingDialog.show();
            OkGo.post("https://operate.shop.example/showLogistics/getCommonLogistics")
                    .tag(context)
                    .headers("cookie", token)
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, okhttp3.Call call, Response response) {
                            loadingDialog.dismiss();
                            NetworkUtils.saveResponseHeaders(context, response.code());
                            try {
                                JSONObject rootObject = new JSONObject(s);
                                boolean status = rootObject.getBoolean("status");
                                if(status){
                                    Gson gson = new Gson();
                                    deliveryBean = gson.fromJson(s,DeliveryBean.class);
                                    companyList = deliveryBean.getData();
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
        }
        else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews() {
        titleView = (TextView) findViewById(R.id.layout_title_text);
        companyNameView = (TextView) findViewById(R.id.tv_value);
        backButton = (Button) findViewById(R.id.title_back);
        deliveryIdEdit = (EditText) findViewById(R.id.delivery_id);
        reasonEdit = (EditText) findViewById(R.id.delivery_reason);
        checkLayout = (LinearLayout) findViewById(R.id.check);
        saveButton = (Button) findViewById(R.id.save_delivery);

    }
    private void showSpinner() {
        Log.e("", "showSpinWindow");
        // Matching the row's width makes the dropdown line up under the tapped row.
        spinnerWindow.setWidth(checkLayout.getWidth());
        spinnerWindow.showAsDropDown(checkLayout);

    }
}
