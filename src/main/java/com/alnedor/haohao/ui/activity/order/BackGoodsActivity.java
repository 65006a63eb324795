/*
 * Lets a user fill in a refund application for one order item and post it to the order service.
 * onCreate binds the widgets, fills three drop-down option lists from string-array resources, then
 * loads data according to the launch intent: a "skubean" extra fetches the refundable ceiling for
 * a new application, and a "refundid" extra loads an existing application to prefill the form.
 * Both responses reach the handler, which writes them into the widgets. Pop-up selections set the
 * shared fields that the save button validates and posts, through submitRefundOrder when refundId
 * is empty or submitRefundDetail otherwise.
 */
package com.alnedor.haohao.ui.activity.order;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.OrderDetails;
import com.alnedor.haohao.bean.RefundOrder;
import com.alnedor.haohao.bean.Refunddetails;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.AbstractSpinerAdapter;
import com.alnedor.haohao.ui.view.SpinerPopWindow;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.UserSession;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener so the three selector rows and the save button share one onClick,
 * which tells them apart by view id; the back button and pop-up items use their own anonymous
 * listeners.
 */
public class BackGoodsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned to this at the start of initData; toasts, dialogs and drawable lookups all go
     * through it, so nothing that uses it may run before initData.
     */
    private Context             context;
    private Button              backButton;       // 返回按钮
    private TextView            titleText;        // 顶部标题内容
    private TextView            tipText;
    private EditText            amountEdit;       // 退款金额
    private EditText            detailEdit;       // 退款描述
    private TextView            receiveText;      // 是否收到货栏
    private TextView            styleText;        // 退款方式
    private TextView            causeText;        // 退款原因
    private LinearLayout        receiveAnchor;
    private LinearLayout        styleAnchor;
    private LinearLayout        causeAnchor;
    private LinearLayout        styleRow;         // 退款方式栏
    private LinearLayout        causeRow;         // 退款原因栏
    private LinearLayout        receiveRow;       // 是否收到货栏
    private SpinerPopWindow     receivePopWindow; // 显示是否收到货物（按钮）
    private SpinerPopWindow     stylePopWindow;   // 显示退款方式（按钮）
    private SpinerPopWindow     causePopWindow;   // 显示退款原因（按钮）
    /**
     * Filled once in initData from resources and handed to the matching pop-up on every row click;
     * the position a pop-up reports indexes straight into the same list.
     */
    private List<String>        receiveOptions  = new ArrayList<>();
    private List<String>        styleOptions    = new ArrayList<>();
    private List<String>        causeOptions    = new ArrayList<>();

    private Button              saveButton;       // 提交退款
    private String              cookie;
    private int                 userId;
    /**
     * Text of the chosen refund-method option; only the style listener compares it with "仅退款" to
     * decide refundGoods.
     */
    private String              style;
    /**
     * Server-side reason code sent as the "reason" parameter; set by selectCause from the chosen
     * text, or copied from an existing application in the handler.
     */
    private String              reasonCode;
    /**
     * Text of the chosen receive option; the receive listener compares it with "未收到货物" to lock or
     * unlock the method row.
     */
    private String              receiveStatus;
    /**
     * Taken from the "goods_status" intent extra and sent back unchanged as goods_status by
     * submitRefundOrder only.
     */
    private String              goodsStatus;

    /**
     * Filled by requestRefundOrder; only its refundable payment is read, into canRefundAmount.
     */
    private RefundOrder         refundOrder;
    /**
     * Filled by requestRefundDetail; submitRefundDetail reads the order id, product count, status
     * and maximum amount from it.
     */
    private Refunddetails       refundDetails;

    /**
     * Empty until a "skubean" extra supplies the real order id from the intent.
     */
    private String              orderId         = "";
    private int                 skuId;
    private String              refundId;         // 退款申请id
    private String              refundSkuId;      // 退款申请sku_id
    /**
     * Upper bound for the amount field, zero until requestRefundOrder succeeds. With the default
     * 0, any positive amount triggers the text-watcher toast and is rejected by submitRefundOrder.
     */
    private double              canRefundAmount;  // 可退款的总金额

    private String              amount;
    private String              detail;
    /**
     * Both flags start false and are sent as the strings "true" or "false" in the refundGoods and
     * goods_received parameters.
     */
    private boolean             refundGoods;
    private boolean             goodsReceived;

    private String[]            goodsNames;
    private String[]            styles;
    private String[]            causes;

    /**
     * Order item passed in the "skubean" extra; supplies skuId and the refund count that
     * submitRefundOrder sends.
     */
    private OrderDetails.OrdersBean.MergedSkuVOBean sku;

    private LoadingDialog       loadingDialog;

    /**
     * initViews must come first because initData and bindListeners both use the widget fields, and
     * initData must precede bindListeners because it creates the pop-up windows the listeners
     * attach to.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_backgoods);
        initViews();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        // 点击返回键
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                finish();
            }
        });

        // 点击下拉按钮是否收到货物
        receivePopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            // Choosing "未收到货物" makes the method row unclickable and forces option 0. refundGoods
            // is cleared here directly because selectStyle only changes the text and never runs
            // the style listener that sets refundGoods.
            @Override public void onItemClick(int pos) {
                selectReceiveStatus(pos);
                if (receiveStatus.equals("未收到货物")) {
                    styleRow.setClickable(false);
                    goodsReceived = false;
                    refundGoods = false;
                    selectStyle(0);
                } else {
                    // Any other receive option unlocks the method row but keeps the current method
                    // and refundGoods as they were.
                    styleRow.setClickable(true);
                    goodsReceived = true;
                }
            }
        });
        // 点击下拉按钮退款方式
        stylePopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override public void onItemClick(int pos) {
                selectStyle(pos);
                // Every option except "仅退款" counts as returning the goods, so refundGoods becomes
                // true.
                if ("仅退款".equals(style)) {
                    refundGoods = false;
                } else {
                    refundGoods = true;
                }
            }
        });
        // 点击下拉按钮退款原因
        causePopWindow.setItemListener(new AbstractSpinerAdapter.IOnItemSelectListener() {
            @Override public void onItemClick(int pos) {
                selectCause(pos);
            }
        });

        // These four views all route to this activity's onClick switch.
        receiveRow.setOnClickListener(this);
        styleRow.setOnClickListener(this);
        causeRow.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // The watcher only warns and never blocks typing; the submit methods check the amount
        // against the same kind of ceiling again before posting.
        amountEdit.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    // Example: with canRefundAmount 50, typing "60" shows the toast, while "5" or
                    // "50" does not. A partial entry such as "." throws NumberFormatException,
                    // which is swallowed below.
                    if (!TextUtils.isEmpty(s) && Double.valueOf("" + s) > canRefundAmount) {
                        Toast.makeText(context, "请输入正确金额", Toast.LENGTH_SHORT).show();
                    }
                } catch (NumberFormatException e) {
                    // 输入尚未构成完整数字时忽略
                }
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Reads the session token and user id, builds the option lists and pop-ups, then starts a
     * network request when the intent carries one of the two recognised extras.
     */
    private void initData() {
        context = this;
        loadingDialog = new LoadingDialog(context);
        cookie = UserSession.getInstance(context)
                .getHandToken();
        titleText.setText("退款申请");
        goodsNames = getResources().getStringArray(R.array.goods);
        userId = UserSession.getInstance(context)
                .getUserId();
        // Lets the tip text hold focus in touch mode as well as with a keyboard.
        tipText.setFocusable(true);
        tipText.setFocusableInTouchMode(true);

        for (int i = 0; i < goodsNames.length; i++) {
            receiveOptions.add(goodsNames[i]);
        }
        styles = getResources().getStringArray(R.array.goods_stye);
        for (int i = 0; i < styles.length; i++) {
            styleOptions.add(styles[i]);
        }

        causes = getResources().getStringArray(R.array.goods_cause);

        for (int i = 0; i < causes.length; i++) {
            causeOptions.add(causes[i]);
        }

        // The pop-ups are created empty; onClick loads their lists with refreshData each time a
        // row is tapped.
        receivePopWindow = new SpinerPopWindow(this);
        stylePopWindow = new SpinerPopWindow(this);
        causePopWindow = new SpinerPopWindow(this);

        // The two extra checks are independent, so an intent carrying both "skubean" and
        // "refundid" starts both requests.
        if (getIntent().getSerializableExtra("skubean") != null) {
            sku = (OrderDetails.OrdersBean.MergedSkuVOBean)getIntent().getSerializableExtra("skubean");
            orderId = getIntent().getStringExtra("orderId");
            goodsStatus = getIntent().getStringExtra("goods_status");
            skuId = sku.getSkuId();
            Log.e("ssssssssssss", sku.getSkuId() + orderId + goodsStatus);
            requestRefundOrder();
        }

        // refundId is set only here; its presence later makes the save button resubmit through
        // submitRefundDetail instead of creating a new application.
        if (getIntent().getStringExtra("refundid") != null) {
            refundId = getIntent().getStringExtra("refundid");
            refundSkuId = getIntent().getStringExtra("skuid");
            requestRefundDetail();
        }

    }

    /**
     * 处理已有退款申请详细请求
     */
    private void requestRefundDetail() {
        // Posts refund_id and user_id; on status true it parses "data" into refundDetails and runs
        // handler case 1, on status false it shows the server's msg. The loading dialog is
        // dismissed on both success and error.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            OkGo.post("https://order.store.example/refund/detail?").tag(context)
                    .headers("cookie", cookie)
                    .params("refund_id", refundId, new boolean[0])
                    .params("user_id", "" + userId, new boolean[0])
                    .execute(new com.lzy.okgo.callback.StringCallback(){

                        @Override public void onSuccess(String s, okhttp3.Call call, Response response) {
                            loadingDialog.dismiss();
                            // The HTTP status code is passed to NetworkUtils before the body is
                            // parsed.
                            NetworkUtils.handleHeaders(context, response.code());
                            try {
                                JSONObject json = new JSONObject(s);
                                boolean status = json.getBoolean("status");
                                String msg = json.getString("msg");
                                String data = json.getString("data");
                                if (status) {
                                    refundDetails = new Gson().fromJson(data, Refunddetails.class);
                                    Message message = new Message();
                                    message.what = 1;
                                    // handleMessage is called directly rather than sent, so the
                                    // form is filled synchronously inside this callback and not
                                    // through the message queue.
                                    handler.handleMessage(message);
                                } else {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                // A malformed body is only printed; no toast is shown on this
                                // path.
                                e.printStackTrace();
                            }
                        }

                        @Override public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            loadingDialog.dismiss();
                        }
                    });
        } else {
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 查询本次可退款的金额
     */
    private void requestRefundOrder() {
        // Posts orderId and sku_id to ask how much can still be refunded. If status is true but
        // "data" is empty, nothing changes, so canRefundAmount stays 0 and no hint is set.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            OkGo.post("https://order.store.example/refund/detail2/v1?").tag(context)
                    .headers("Cookie", cookie)
                    .params("orderId", orderId, new boolean[0])
                    .params("sku_id","" + skuId, new boolean[0])
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override public void onSuccess(String s, okhttp3.Call call, Response response) {
                            loadingDialog.dismiss();
                            NetworkUtils.handleHeaders(context, response.code());
                            try {
                                JSONObject json = new JSONObject(s);
                                boolean status = json.getBoolean("status");
                                String data = json.getString("data");
                                String msg = json.getString("msg");
                                if (status) {
                                    if (!TextUtils.isEmpty(data)) {
                                        refundOrder = new Gson().fromJson(data, RefundOrder.class);
                                        // Stored before case 0 runs, because the handler formats
                                        // this field into the hint.
                                        canRefundAmount = refundOrder.getCanRefundPayment();
                                        Message message = new Message();
                                        message.what = 0;
                                        handler.handleMessage(message);
                                    }
                                } else {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                                // Unlike requestRefundDetail, a parse failure here also tells the
                                // user.
                                Toast.makeText(context, "数据解析异常", Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            loadingDialog.dismiss();
                        }
                    });
        } else {
            Toast.makeText(context, "网络连接异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Case 0 shows the refundable ceiling as the amount hint; case 1 copies an existing
     * application into the form fields and the state flags.
     */
    private Handler handler = new Handler() {
        @Override public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Log.e("ggggg",""+ canRefundAmount);
                    // The ceiling is formatted through NumberUtils and then decorated with the
                    // currency icon by buildAmountHint.
                    amountEdit.setHint(buildAmountHint("" + NumberUtils.formatDoubleTwoDecimals(canRefundAmount), R.mipmap.currency_grey_e));
                    break;
                case 1:
                    // The server returns the received and return flags as strings, so only the
                    // exact text "true" counts as yes.
                    if (refundDetails.getGoods_received().equals("true")) {
                        goodsReceived = true;
                        receiveText.setText("已收到货");
                        // A return flag of "true" sets refundGoods; otherwise refundGoods keeps
                        // its default false and the method reads "仅退款".
                        if (refundDetails.getReturn_item().equals("true")) {
                            refundGoods = true;
                            styleText.setText("退款退货");
                        } else {
                            styleText.setText("仅退款");
                        }
                    } else {
                        // Locks the method row just as the receive listener does for goods not
                        // received, so the prefilled form cannot switch to returning goods.
                        styleRow.setClickable(false);
                        receiveText.setText("未收到货");
                        styleText.setText("仅退款");
                    }
                    showReasonText(refundDetails.getReason());
                    // Keeping the server's code lets a resubmission send the same reason unless
                    // the user picks a new one.
                    reasonCode = refundDetails.getReason();
                    // The amount field is prefilled with the same maximum that submitRefundDetail
                    // later enforces.
                    amountEdit.setText(""+ NumberUtils.formatDoubleTwoDecimals(refundDetails.getMax_refund_amount()));
                    detailEdit.setText(refundDetails.getDetail());
                    break;
            }
        }
    };

    /**
     * The three rows open the pop-ups, the three anchors set each pop-up's width and position, and
     * the three value texts show the current choice.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.layout_title_text);
        tipText = (TextView) findViewById(R.id.tishi);
        saveButton = (Button) findViewById(R.id.save_refund);

        receiveRow = (LinearLayout) findViewById(R.id.ll_lowwarn);
        styleRow = (LinearLayout) findViewById(R.id.ll_lowwarn1);
        causeRow = (LinearLayout) findViewById(R.id.ll_lowwarn2);

        amountEdit = (EditText) findViewById(R.id.tuikuan_Ed);
        detailEdit = (EditText) findViewById(R.id.user_backgoodsEd);

        receiveAnchor = (LinearLayout) findViewById(R.id.check);
        styleAnchor = (LinearLayout) findViewById(R.id.check1);
        causeAnchor = (LinearLayout) findViewById(R.id.check2);

        receiveText = (TextView) findViewById(R.id.tv_value);
        styleText = (TextView) findViewById(R.id.tv_value1);
        causeText = (TextView) findViewById(R.id.tv_value2);
    }

    private void showReceivePopup() {
        Log.e("", "showSpinWindow");
        // Sizing the pop-up to the anchor's width makes the list line up with its row; the anchor
        // is already laid out because this runs from a click.
        receivePopWindow.setWidth(receiveAnchor.getWidth());
        receivePopWindow.showAsDropDown(receiveAnchor);
    }

    private void showStylePopup() {
        Log.e("", "showSpinWindow");
        stylePopWindow.setWidth(styleAnchor.getWidth());
        stylePopWindow.showAsDropDown(styleAnchor);
    }

    private void showCausePopup() {
        Log.e("", "showSpinWindow");
        causePopWindow.setWidth(causeAnchor.getWidth());
        causePopWindow.showAsDropDown(causeAnchor);
    }

    /**
     * Stores and displays the chosen text only when pos passes the range guard; any other pos
     * leaves the earlier choice in place.
     */
    private void selectReceiveStatus(int pos) {
        if (pos >= 0 && pos <= receiveOptions.size()) {
            receiveStatus = receiveOptions.get(pos);
            receiveText.setText(receiveStatus);
        }
    }

    private void selectStyle(int pos) {
        if (pos >= 0 && pos <= styleOptions.size()) {
            style = styleOptions.get(pos);
            styleText.setText(style);
        }
    }

    private void selectCause(int pos) {
        if (pos >= 0 && pos <= causeOptions.size()) {
            // Maps the displayed reason text to the server code; this table and the one in
            // showReasonText must stay in sync in both directions.
            String status = causeOptions.get(pos);
            switch (status) {
                case "收货人信息填写错误":
                    reasonCode = "BUYER_FILL_WRONG_ADDRESS";
                    break;
                case "需要修改订单商品":
                    reasonCode = "BUYER_NEED_MODIFY_ORDER";
                    break;
                case "找到更便宜的商品":
                    reasonCode = "BUYER_FIND_CHEAPER_PRODUCT";
                    break;
                case "运费太高":
                    reasonCode = "BUYER_CARRIAGE_EXPENSIVE";
                    break;
                case "不想买了":
                    reasonCode = "BUYER_WONT_BUY";
                    break;
                case "重复下单":
                    reasonCode = "BUYER_DUPLICATE_ORDER";
                    break;
                case "测试下单":
                    reasonCode = "BUYER_TEST_ORDER";
                    break;
                case "其他":
                    reasonCode = "BUYER_OTHER";
                    break;
            }
            // The text is displayed even when it matches no case, in which case reasonCode keeps
            // its earlier value.
            causeText.setText(status);
        }
    }

    /**
     * Inverse of selectCause, turning a stored server code back into display text; an unknown code
     * leaves causeText as it was.
     */
    private void showReasonText(String reason) {
        switch (reason) {
            case "BUYER_FILL_WRONG_ADDRESS":
                causeText.setText("收货人信息填写错误");
                break;
            case "BUYER_NEED_MODIFY_ORDER":
                causeText.setText("需要修改订单商品");
                break;
            case "BUYER_FIND_CHEAPER_PRODUCT":
                causeText.setText("找到更便宜的商品");
                break;
            case "BUYER_CARRIAGE_EXPENSIVE":
                causeText.setText("运费太高");
                break;
            case "BUYER_WONT_BUY":
                causeText.setText("不想买了");
                break;
            case "BUYER_DUPLICATE_ORDER":
                causeText.setText("重复下单");
                break;
            case "BUYER_TEST_ORDER":
                causeText.setText("测试下单");
                break;
            case "BUYER_OTHER":
                causeText.setText("其他");
                break;
        }
    }

    /**
     * Builds the hint "不超过0" followed by the amount and replaces the character at index 3, the
     * "0", with the drawable. Example: amount "20.00" gives "不超过020.00", shown as 不超过, the icon,
     * then 20.00.
     */
    private SpannableString buildAmountHint(String amount, int drawable) {
        SpannableString ss = new SpannableString("不超过0" + amount);
        //设置文字前drawable
        Drawable d = context.getResources().getDrawable(drawable);
        // ImageSpan draws nothing sensible without bounds, so they are set to the drawable's
        // natural size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        ss.setSpan(span, 3, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_lowwarn2:
                // Each row click reloads the full option list into its pop-up before showing it.
                causePopWindow.refreshData(causeOptions, 0);
                showCausePopup();
                break;
            case R.id.ll_lowwarn:
                receivePopWindow.refreshData(receiveOptions, 0);
                showReceivePopup();
                break;
            case R.id.ll_lowwarn1:
                stylePopWindow.refreshData(styleOptions, 0);
                showStylePopup();
                break;
            case R.id.save_refund:
                // Amount and detail are stored in fields because the submit methods send these
                // copies as the amount and detail parameters.
                amount = amountEdit.getText()
                        .toString();
                detail = detailEdit.getText()
                        .toString();
                // Fields are checked in a fixed order: receive, method, reason, amount, detail.
                // The first empty one shows its toast, and nothing is submitted.
                if (TextUtils.isEmpty(receiveText.getText()
                        .toString())) {
                    Toast.makeText(context, "请选择是否收到货", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(styleText.getText()
                        .toString())) {
                    Toast.makeText(context, "请选择退款方式", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(causeText.getText()
                        .toString())) {
                    Toast.makeText(context, "请选择退款原因", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(amountEdit.getText()
                        .toString())) {
                    Toast.makeText(context, "请输入退款金额", Toast.LENGTH_SHORT)
                            .show();
                } else if (TextUtils.isEmpty(detailEdit.getText()
                        .toString())) {
                    Toast.makeText(context, "请输入退款说明", Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // An empty refundId means a new application for the intent's order item;
                    // otherwise the existing application is resubmitted.
                    if (TextUtils.isEmpty(refundId)) {
                        submitRefundOrder();
                    } else {
                        submitRefundDetail();
                    }
                }
                break;
        }
    }

    /**
     * 按已有退款申请重新提交
     */
    private void submitRefundDetail() {
        // Rejects an amount above the existing application's maximum, then posts the order id,
        // refundSkuId, and the count of the first listed product along with the current
        // selections. Success closes the activity, and a false status shows the server's message.
        // No loading dialog is shown.
        if (Double.valueOf(amountEdit.getText()
                .toString()) > refundDetails.getMax_refund_amount()) {
            Toast.makeText(context, "请输入正确的退款金额", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Log.e("dfdfdff", detail);
            OkGo.post("https://order.store.example/refund/apply?").tag(context)
                    .headers("Cookie", cookie)
                    .params("user_id", "" + userId, new boolean[0])
                    .params("order_id", "" + refundDetails.getOrder_id(), new boolean[0])
                    .params("amount", amount, new boolean[0])
                    .params("products", "" + refundSkuId, new boolean[0])
                    .params("refund_counts", "" + refundDetails.getProducts().get(0).getCount(), new boolean[0])
                    .params("detail", "" + detail, new boolean[0])
                    .params("reason", reasonCode, new boolean[0])
                    .params("refundGoods", "" + refundGoods, new boolean[0])
                    .params("goods_received", "" + goodsReceived, new boolean[0])
                    .params("goods_status", "" + refundDetails.getStatus(), new boolean[0])
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                @Override public void onSuccess(String s, okhttp3.Call call, Response response) {
                    NetworkUtils.handleHeaders(context, response.code());
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        boolean status = jsonObject.getBoolean("status");
                        String msg = jsonObject.getString("msg");
                        if (status) {
                            finish();
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                                    .show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * 提交退款申请
     */
    private void submitRefundOrder() {
        // Rejects only amounts strictly above canRefundAmount: with a ceiling of 30, "30" is
        // posted and "30.01" is refused. It then posts the intent's order id, skuId, the item's
        // quantity and goodsStatus to the same apply endpoint used for resubmission.
        if (Double.valueOf(amountEdit.getText()
                .toString()) > canRefundAmount) {
            Toast.makeText(context, "请输入正确的退款金额", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Log.e("dfdfdff", detail);
            OkGo.post("https://order.store.example/refund/apply?").tag(context)
                    .headers("Cookie", cookie)
                    .params("user_id", "" + userId, new boolean[0])
                    .params("order_id", orderId, new boolean[0])
                    .params("amount", amount, new boolean[0])
                    .params("products", "" + skuId, new boolean[0])
                    .params("refund_counts", "" + sku.getSkuAmount(), new boolean[0])
                    .params("detail", "" + detail, new boolean[0])
                    .params("reason", reasonCode, new boolean[0])
                    .params("refundGoods", "" + refundGoods, new boolean[0])
                    .params("goods_received", "" + goodsReceived, new boolean[0])
                    .params("goods_status", "" + goodsStatus, new boolean[0])
                    .execute(new com.lzy.okgo.callback.StringCallback() {
                        @Override public void onSuccess(String s, okhttp3.Call call, Response response) {
                            NetworkUtils.handleHeaders(context, response.code());
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean status = jsonObject.getBoolean("status");
                                String msg = jsonObject.getString("msg");
                                if (status) {
                                    finish();
                                } else {
                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A response that cannot be parsed may still have created the
                                // refund, so the user is told to check its status instead of being
                                // asked to resubmit.
                                Toast.makeText(context, "提交结果解析失败，请稍后查看退款状态", Toast.LENGTH_SHORT)
                                        .show();
                            }

                        }
                    });
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, so nothing
        // queued runs after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
