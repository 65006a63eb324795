/*
 * Lets the user rate and comment on the items of one order and post the result with photos. At
 * startup the order is loaded by id, and handler message 0 binds the first order's merged SKU list
 * to AppraiseAdapter. Each row writes its comment text, stars and photo paths straight into those
 * SKU beans and passes the list back through setSelectedSkus. An add button stores the row in
 * skuPosition and the slot in photoSlot, then PhotoPopupWindow starts the camera or ImagePicker.
 * onActivityResult writes the returned paths into that row. Message 1 turns the rows, the three
 * shop scores and the anonymous flag into JSON for submitComment's multipart post.
 */
package com.alnedor.haohao.ui.activity.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.AppraiseBean;
import com.alnedor.haohao.bean.AssessBeanUtils;
import com.alnedor.haohao.bean.OrderDetails;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.PermissionsActivity;
import com.alnedor.haohao.ui.fragment.order.AppraiseListener;
import com.alnedor.haohao.ui.fragment.order.ImagePicker;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.PermissionChecker2;
import com.alnedor.haohao.util.PermissionsUtils;
import com.alnedor.haohao.util.UserSession;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发表评论页面
 */

public class NowAppraiseActivity extends BaseActivity implements AppraiseListener {
    private Button backButton;
    private TextView titleText;

    /**
     * Set to this activity in initData. The handler, the adapter and both network callbacks read
     * it, so nothing that uses it may run before initData.
     */
    private Context context;
    private LoadingDialog loadingDialog;
    /**
     * Session token from UserSession, sent as the cookie header on both the order request and the
     * comment post.
     */
    private String cookie;
    private int userId;
    /**
     * Taken from the "orderid" intent extra. It stays 0 when the extra is absent, and that 0 is
     * then sent as orderIds and written into the posted AppraiseBean.
     */
    private int orderId;
    /**
     * Raw text of the "data" field from the order response. It is stored before message 0 is
     * dispatched because the handler parses it from this field rather than from the message.
     */
    private String responseData;

    /**
     * Message 0 builds the row list from responseData, and message 1 builds and posts the comment
     * JSON. Both callers pass the Message straight to handleMessage instead of sending it, so each
     * case runs at once on the caller's thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Gson maps responseData onto OrderDetails. Only the first order is used, so
                    // the response must hold at least one order or get(0) throws
                    // IndexOutOfBoundsException.
                    orderDetails = new Gson().fromJson(responseData, OrderDetails.class);
                    orders = orderDetails.getOrders();
                    firstOrder = orders.get(0);
                    // skuList is the same list object the adapter receives, so later writes
                    // through skuList.get(skuPosition) change the beans the rows display.
                    skuList = firstOrder.getMergedSkuVO();

                    // The activity is the adapter's listener, so every comment or star change in a
                    // row replaces selectedSkus with the adapter's list.
                    adapter = new AppraiseAdapter(context, skuList);
                    adapter.setListener(NowAppraiseActivity.this);
                    skuListView.setAdapter(adapter);
                    break;
                case 1:
                    // commentList is rebuilt on every publish tap, so pressing twice does not
                    // duplicate entries.
                    commentList = new ArrayList<>();
                    // selectedSkus stays the initial empty list until a row's text or star count
                    // first changes. Publishing before any edit therefore only shows the toast.
                    if (selectedSkus.size() != 0) {
                        for (OrderDetails.OrdersBean.MergedSkuVOBean bean : selectedSkus) {
                            // A row with empty text is left out of commentList and shows a toast.
                            // The loop and the post still go on for the other rows, and that row's
                            // photos are still attached in submitComment.
                            if (!TextUtils.isEmpty(bean.getPingcontent())) {
                                AppraiseBean.ProductCommentVoListBean commentBean = new AppraiseBean.ProductCommentVoListBean();
                                commentBean.setContent(bean.getPingcontent());
                                // The star count is the per-row value set by the row's rating bar,
                                // not one of the three shop scores below.
                                commentBean.setStar(bean.getXingxingsum());
                                commentBean.setProductCount(bean.getSkuAmount());
                                commentBean.setProductId(bean.getProductId());
                                commentBean.setSkuId(bean.getSkuId());
                                commentBean.setSkuValue(bean.getSkuVals());
                                commentList.add(commentBean);
                            } else {
                                Toast.makeText(context, "请填写评论内容", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // The shop-level part: the anonymous flag is "Y" or "N", each of the three
                        // scores is 1 to 5 and starts at 5, and shopId comes from the first order.
                        appraiseBean = new AppraiseBean();
                        appraiseBean.setProductCommentVoList(commentList);
                        appraiseBean.setIsAnonymous(anonymousFlag);
                        appraiseBean.setJghlPoint(priceScore);
                        appraiseBean.setZlmyPoint(qualityScore);
                        appraiseBean.setMsxfPoint(serviceScore);
                        appraiseBean.setOrderId(orderId);
                        appraiseBean.setUserId(userId);
                        appraiseBean.setShopId(firstOrder.getShopId());
                        Gson gson = new Gson();
                        // submitComment reads commentJson from this field, so it must be assigned
                        // before the call.
                        commentJson = gson.toJson(appraiseBean);
                        submitComment();
                    } else {
                        Toast.makeText(context, "请填写评论内容", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    private OrderDetails orderDetails;
    private List<OrderDetails.OrdersBean> orders;
    private OrderDetails.OrdersBean firstOrder;
    /**
     * After the first row edit, selectedSkus points at this same list, because the adapter reports
     * its whole list rather than only the edited rows.
     */
    private List<OrderDetails.OrdersBean.MergedSkuVOBean> skuList;

    private AppraiseAdapter adapter;
    private AppraiseBean appraiseBean;
    private List<AppraiseBean.ProductCommentVoListBean> commentList;
    private String commentJson;
    private CheckBox anonymousCheckBox;
    /**
     * Flipped between "Y" and "N" by the anonymous check box and copied into
     * AppraiseBean.isAnonymous on publish.
     */
    private String anonymousFlag = "N";

    private TextView qualityScoreText;
    private TextView priceScoreText;
    private TextView serviceScoreText;
    private XLHRatingBar qualityRating;
    private XLHRatingBar priceRating;
    private XLHRatingBar serviceRating;
    /**
     * The three scores start at 5 to match the preselected bars and are changed only by the bars'
     * onChange callbacks.
     */
    private int qualityScore;
    private int priceScore;
    private int serviceScore;

    private TextView qualityLevelText;
    private TextView priceLevelText;
    private TextView serviceLevelText;
    private ScrollView scrollView;
    private NoScollListView skuListView;

    private TextView publishView;
    /**
     * Starts as an empty list and is replaced by reference through setSelectedSkus. submitComment
     * iterates it to attach photos.
     */
    private List<OrderDetails.OrdersBean.MergedSkuVOBean> selectedSkus = new ArrayList<>();

    /**
     * 评价的图片
     */
    private List<File> photoFiles = new ArrayList<>();
    /**
     * Path list of the last picker result, handed to the row being edited.
     */
    private List<String> photoPaths = new ArrayList<>();

    /**
     * Request codes that onActivityResult tells apart: camera capture and gallery picker.
     */
    private static final int REQUEST_CAMERA = 1;
    private static  final int REQUEST_PICKER = 2;
    private ArrayList<String> selectedPhotoPaths;
    /**
     * Request code for the runtime camera permission. The popup uses it, and
     * onRequestPermissionsResult checks for it.
     */
    protected static final int REQUEST_CAMERA_PERMISSION = 5;
    /**
     * Takes the value of PermissionsUtils.requestCode, so a storage grant requested through
     * PermissionsUtils and one requested here reach the same branch of onRequestPermissionsResult.
     */
    protected static final int REQUEST_STORAGE_PERMISSION = PermissionsUtils.requestCode;
    public static final int REQUEST_CODE = 999;
    private Uri photoUri;

    /**
     * Used in onResume to test STORAGE_PERMISSIONS on every resume.
     */
    private PermissionChecker2 permissionChecker;
    private PermissionsUtils permissionsUtils;
    // 请求PermissionsActivity
    private static final int REQUEST_PERMISSIONS_ACTIVITY = 0;
    /**
     * Checked on each onResume. If either is missing, PermissionsActivity is launched.
     */
    static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Built when the camera option is tapped, from the row's SKU id and the slot: SKU id 42 in
     * slot 3 gives "42-3-skuimg.jpg" in the external storage root. The capture target, the
     * permission-result retry and the scaled save all rebuild the same path from this field, so it
     * must not change between the tap and the camera result.
     */
    private String photoFileName = null;
    /**
     * Row index recorded by PhotoPopupWindow. The picker preselection and both photo results use
     * it to find the row in skuList.
     */
    private int skuPosition;
    /**
     * Slot number 1 to 5 of the add button that was tapped. Only the camera file name uses it.
     */
    private int photoSlot;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews must run before initData, because initData sets the title text and starts the
        // order request whose handler uses skuListView. Listeners are bound last, once the views
        // and context exist.
        setContentView(R.layout.acticity_appraise);
        initViews();
        initData();
        bindListeners();
    }

    private void bindListeners() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        publishView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is handled on the spot, so tapping publish builds the JSON and
                // starts the post right away.
                Message message = new Message();
                message.what = 1;
                handler.handleMessage(message);
            }
        });
        anonymousCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // The check box state is stored only as a string flag, which is read when publish
                // is tapped.
                if (isChecked) {
                    anonymousFlag = "Y";
                } else {
                    anonymousFlag = "N";
                }
            }
        });
    }

    private void initData() {
        titleText.setText("发表评论");
        // context is assigned before LoadingDialog and UserSession receive it.
        context = this;
        permissionChecker = new PermissionChecker2(this);
        loadingDialog = new LoadingDialog(context);

        cookie = UserSession.getInstance(context).getHandToken();
        userId = UserSession.getInstance(context).getUserId();
        permissionsUtils = new PermissionsUtils(this);

        // A missing or zero extra skips the assignment and orderId keeps its default of 0.
        // requestOrderDetails is still called.
        if (getIntent().getIntExtra("orderid", 0) != 0) {
            try {
                orderId = getIntent().getIntExtra("orderid", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        requestOrderDetails();
    }

    /**
     * Looks up the views, then presets each of the three rating bars to 5 of 5 stars and its score
     * field to 5. A bar the user never touches is therefore posted as 5. Its score and level text
     * views stay untouched until the first change.
     */
    private void initViews() {
        backButton = (Button) findViewById(R.id.title_back);
        titleText = (TextView) findViewById(R.id.layout_title_text);

        qualityRating = (XLHRatingBar) findViewById(R.id.ratingBar);
        priceRating = (XLHRatingBar) findViewById(R.id.ratingBar1);
        serviceRating = (XLHRatingBar) findViewById(R.id.ratingBar2);

        qualityScoreText = (TextView) findViewById(R.id.tvResult);
        priceScoreText = (TextView) findViewById(R.id.tvResult1);
        serviceScoreText = (TextView) findViewById(R.id.tvResult2);

        qualityLevelText = (TextView) findViewById(R.id.manyidu);
        priceLevelText = (TextView) findViewById(R.id.manyidu1);
        serviceLevelText = (TextView) findViewById(R.id.manyidu2);

        scrollView = (ScrollView) findViewById(R.id.mLie);
        publishView = (TextView) findViewById(R.id.updata_ping);
        skuListView = (NoScollListView) findViewById(R.id.sku_listView);

        anonymousCheckBox = (CheckBox) findViewById(R.id.commit_comment_isNiming_cb);

        //商品的质量满意度分数
        qualityRating.setCountNum(5);
        qualityRating.setCountSelected(5);
        qualityScore = 5;
        qualityRating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                // The score text shows the count with a points suffix, for example "3分" after
                // three stars are picked.
                qualityScoreText.setText(countSelected + "分");
                qualityScore = countSelected;
                // Maps counts 1 to 5 onto the five level labels from lowest to highest. Any other
                // count leaves the label unchanged. The price and service bars below use the same
                // mapping.
                switch (countSelected) {
                    case 1:
                        qualityLevelText.setText("非常差");
                        break;
                    case 2:
                        qualityLevelText.setText("差");
                        break;
                    case 3:
                        qualityLevelText.setText("一般");
                        break;
                    case 4:
                        qualityLevelText.setText("满意");
                        break;
                    case 5:
                        qualityLevelText.setText("非常满意");
                        break;
                }
            }
        });
        //对于价格合理满意度
        priceRating.setCountNum(5);
        priceRating.setCountSelected(5);
        priceScore = 5;
        priceRating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                priceScore = countSelected;
                priceScoreText.setText(countSelected + "分");
                switch (countSelected) {
                    case 1:
                        priceLevelText.setText("非常差");
                        break;
                    case 2:
                        priceLevelText.setText("差");
                        break;
                    case 3:
                        priceLevelText.setText("一般");
                        break;
                    case 4:
                        priceLevelText.setText("满意");
                        break;
                    case 5:
                        priceLevelText.setText("非常满意");
                        break;
                }
            }
        });
        //对于服务质量满意度
        serviceRating.setCountNum(5);
        serviceRating.setCountSelected(5);
        serviceScore = 5;
        serviceRating.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
            @Override
            public void onChange(int countSelected) {
                serviceScore = countSelected;
                serviceScoreText.setText(countSelected + "分");
                switch (countSelected) {
                    case 1:
                        serviceLevelText.setText("非常差");
                        break;
                    case 2:
                        serviceLevelText.setText("差");
                        break;
                    case 3:
                        serviceLevelText.setText("一般");
                        break;
                    case 4:
                        serviceLevelText.setText("满意");
                        break;
                    case 5:
                        serviceLevelText.setText("非常满意");
                        break;
                }
            }
        });
    }

    /**
     * With no network it shows a toast and sends nothing. Otherwise it posts userId and orderId as
     * form fields with the session cookie while the loading dialog is shown. The tag ties the
     * request to this activity for OkGo.
     */
    private void requestOrderDetails() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();

            OkGo.post("https://order.mall.example/api/order/listMerge?")
                    .tag(context)
                    .headers("Cookie", cookie)
                    .params("userId", "" + userId, new boolean[0])
                    .params("orderIds", "" + orderId, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String msg, Call call, Response response) {
                            // The dialog is dismissed first, so it also closes when parsing fails.
                            loadingDialog.dismiss();
                            NetworkUtils.handleResponse(context, response.code());
                            try {
                                // The body is expected as an envelope with "status", "msg" and
                                // "data". All three are read before status is checked, so a
                                // missing key throws JSONException. That exception is only
                                // printed: no toast is shown and no list is built.
                                JSONObject object = new JSONObject(msg);
                                boolean status = object.getBoolean("status");
                                String tip = object.getString("msg");
                                responseData = object.getString("data");
                                if (status) {
                                    Message message = new Message();
                                    // On success the row list is built right away through the
                                    // handler's case 0.
                                    message.what = 0;
                                    handler.handleMessage(message);
                                } else {
                                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            // On a transport error only the dialog is closed. The list stays empty
                            // and nothing is retried.
                            loadingDialog.dismiss();
                        }
                    });
        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops anything still queued on the handler when the screen goes away.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Posts commentJson as a multipart form field. For each row in selectedSkus it adds that row's
     * photo files. A row's photos go under a name built from its product and SKU ids: product 7
     * with SKU 42 gives "pic_7_42". A row with no photos adds an empty file list under its name.
     * Each row's getFileList is expected to be non-null.
     */
    private void submitComment() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();

            PostRequest request = OkGo.post("https://cart.mall.example/b2c/comment/add?")
                    .tag(context)
                    .headers("cookie", cookie)
                    .isMultipart(true)
                    .params("commentJson", commentJson, new boolean[0]);
            // each row's photos go under its product and SKU
            for (OrderDetails.OrdersBean.MergedSkuVOBean sku : selectedSkus) {
                List<File> files = new ArrayList<>();
                for (String path : sku.getFileList()) {
                    files.add(new File(path));
                }
                request.addFileParams("pic_" + sku.getProductId() + "_" + sku.getSkuId(), files);
            }
            request.execute(new StringCallback() {
                        @Override
                        public void onSuccess(String msg, Call call, Response response) {
                            loadingDialog.dismiss();
                            NetworkUtils.handleResponse(context, response.code());
                            try {
                                JSONObject object = new JSONObject(msg);
                                boolean status = object.getBoolean("status");
                                String tip = object.getString("msg");
                                // On success the server's message is shown and the screen closes.
                                // On failure the message is shown and the user stays on the page
                                // to try again.
                                if (status) {
                                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                                    finish();
                                } else {
                                    Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            loadingDialog.dismiss();
                        }
                    });
        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void setSelectedSkus(List<OrderDetails.OrdersBean.MergedSkuVOBean> selectedSkus) {
        this.selectedSkus = selectedSkus;
    }

    /**
     * Inner adapter, one row per merged SKU. Rows write user input back into the SKU beans. Add
     * buttons reach the activity's photoSlot and PhotoPopupWindow through the enclosing instance.
     */
    class AppraiseAdapter extends BaseAdapter {

        private Context context;
        private List<OrderDetails.OrdersBean.MergedSkuVOBean> skus;
        private AssessBeanUtils assessBeanUtils = new AssessBeanUtils();
        /**
         * Kept as an adapter field and reassigned on every getView call, not held per row.
         */
        private AppraiseAdapter.ViewHolder holder = null;
        private AppraiseListener listener;

        public AppraiseAdapter(Context context, List<OrderDetails.OrdersBean.MergedSkuVOBean> skus) {
            this.context = context;
            this.skus = skus;
        }

        public void setListener(AppraiseListener listener) {
            this.listener = listener;
        }

        @Override
        public int getCount() {
            // A null list shows no rows instead of throwing.
            return skus != null ? skus.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return skus.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        /**
         * Reuses a recycled row when one is given, creating and tagging a ViewHolder only for new
         * rows. It then fills the row from its SKU bean and rebuilds all listeners, so each
         * listener closes over the current row's bean and position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.appraise_item, null);
                holder = new AppraiseAdapter.ViewHolder();
                convertView.setTag(holder);
                holder.picture = (ImageView) convertView.findViewById(R.id.goods_pic);
                holder.contentText = (TextView) convertView.findViewById(R.id.goods_content);

                holder.priceText = (TextView) convertView.findViewById(R.id.goods_danjia);
                holder.colorText = (TextView) convertView.findViewById(R.id.goods_color);
                holder.sizeText = (TextView) convertView.findViewById(R.id.goods_size);
                holder.numText = (TextView) convertView.findViewById(R.id.goods_nums);
                holder.levelText = (TextView) convertView.findViewById(R.id.manyidu_item);
                holder.scoreText = (TextView) convertView.findViewById(R.id.tvResult_item);
                holder.ratingBar = (XLHRatingBar) convertView.findViewById(R.id.ratingBar_item);
                holder.commentEdit = (EditText) convertView.findViewById(R.id.ping_lun_Ed);
                holder.wordCountText = (TextView) convertView.findViewById(R.id.words_count_tv);

                holder.addButton1 = (ImageButton) convertView.findViewById(R.id.m_menmian1_icon);
                holder.addButton2 = (ImageButton) convertView.findViewById(R.id.m_menmian2_icon);
                holder.addButton3 = (ImageButton) convertView.findViewById(R.id.m_menmian3_icon);
                holder.addButton4 = (ImageButton) convertView.findViewById(R.id.m_menmian4_icon);
                holder.addButton5 = (ImageButton) convertView.findViewById(R.id.m_menmian5_icon);

                holder.imageView1 = (ImageView) convertView.findViewById(R.id.m_image_one);
                holder.imageView2 = (ImageView) convertView.findViewById(R.id.m_image_two);
                holder.imageView3 = (ImageView) convertView.findViewById(R.id.m_image_three);
                holder.imageView4 = (ImageView) convertView.findViewById(R.id.m_image_four);
                holder.imageView5 = (ImageView) convertView.findViewById(R.id.m_image_five);

                holder.addButton1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.addButton2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.addButton3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.addButton4.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.addButton5.setScaleType(ImageView.ScaleType.CENTER_CROP);

            } else {
                holder = (AppraiseAdapter.ViewHolder) convertView.getTag();
            }
            final OrderDetails.OrdersBean.MergedSkuVOBean sku = skus.get(position);
            holder.contentText.setText("" + sku.getTitle());
            holder.numText.setText("x" + sku.getSkuAmount());
            holder.priceText.setText("" + NumberUtils.formatDoubleTwoDecimals(sku.getSkuPrice()));
            // The first SKU value is shown as colour and the second as size, so each SKU needs at
            // least two values or get(1) throws.
            holder.colorText.setText("" + sku.getSkuVals().get(0));
            holder.sizeText.setText("" + sku.getSkuVals().get(1));
            holder.scoreText.setText(sku.getXingxingsum() + "分");
            // The first delete marker is hidden up front. The photo cases below show it again, and
            // for an empty photo list it stays hidden.
            holder.imageView1.setVisibility(View.GONE);
            Animation myanim = AnimationUtils.loadAnimation(NowAppraiseActivity.this, R.anim.myanim);
            // With n photos (1 to 5), add buttons 1..n show the decoded photos and are disabled,
            // and delete markers 1..n are shown. Button n+1 shows the add icon and is enabled. For
            // n = 2, buttons 1 to 3 are visible, buttons 1 and 2 hold photos, and button 3 is the
            // add slot. At 5 there is no add slot. A count above 5 matches no case and leaves the
            // recycled row as it was.
            if (sku.getFileList().size() != 0) {
                switch (sku.getFileList().size()) {
                    case 1:
                        setImageSlotVisibility(holder.addButton1, true,
                                holder.addButton2, true,
                                holder.addButton3, false,
                                holder.addButton4, false,
                                holder.addButton5, false);
                        // Each photo is decoded from its path at full size on every bind.
                        // decodeFile returns null for a file it cannot read, which leaves the
                        // button blank.
                        holder.addButton1.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(0)));
                        holder.imageView1.setVisibility(View.VISIBLE);
                        holder.imageView2.setVisibility(View.GONE);
                        holder.imageView3.setVisibility(View.GONE);
                        holder.imageView4.setVisibility(View.GONE);
                        holder.imageView5.setVisibility(View.GONE);
                        holder.addButton1.setEnabled(false);
                        holder.addButton2.setImageResource(R.mipmap.icon_add_img);
                        holder.addButton2.setEnabled(true);
                        break;
                    case 2:
                        setImageSlotVisibility(holder.addButton1, true,
                                holder.addButton2, true,
                                holder.addButton3, true,
                                holder.addButton4, false,
                                holder.addButton5, false);
                        holder.addButton1.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(0)));
                        holder.addButton2.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(1)));
                        holder.imageView1.setVisibility(View.VISIBLE);
                        holder.imageView2.setVisibility(View.VISIBLE);
                        holder.imageView3.setVisibility(View.GONE);
                        holder.imageView4.setVisibility(View.GONE);
                        holder.imageView5.setVisibility(View.GONE);
                        holder.addButton1.setEnabled(false);
                        holder.addButton2.setEnabled(false);
                        holder.addButton3.setImageResource(R.mipmap.icon_add_img);
                        holder.addButton3.setEnabled(true);
                        break;
                    case 3:
                        setImageSlotVisibility(holder.addButton1, true,
                                holder.addButton2, true,
                                holder.addButton3, true,
                                holder.addButton4, true,
                                holder.addButton5, false);
                        holder.addButton1.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(0)));
                        holder.addButton2.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(1)));
                        holder.addButton3.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(2)));
                        holder.imageView1.setVisibility(View.VISIBLE);
                        holder.imageView2.setVisibility(View.VISIBLE);
                        holder.imageView3.setVisibility(View.VISIBLE);
                        holder.imageView4.setVisibility(View.GONE);
                        holder.imageView5.setVisibility(View.GONE);
                        holder.addButton1.setEnabled(false);
                        holder.addButton2.setEnabled(false);
                        holder.addButton3.setEnabled(false);
                        holder.addButton4.setImageResource(R.mipmap.icon_add_img);
                        holder.addButton4.setEnabled(true);
                        break;
                    case 4:
                        setImageSlotVisibility(holder.addButton1, true,
                                holder.addButton2, true,
                                holder.addButton3, true,
                                holder.addButton4, true,
                                holder.addButton5, true);
                        holder.addButton1.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(0)));
                        holder.addButton2.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(1)));
                        holder.addButton3.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(2)));
                        holder.addButton4.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(3)));
                        holder.imageView1.setVisibility(View.VISIBLE);
                        holder.imageView2.setVisibility(View.VISIBLE);
                        holder.imageView3.setVisibility(View.VISIBLE);
                        holder.imageView4.setVisibility(View.VISIBLE);
                        holder.imageView5.setVisibility(View.GONE);
                        holder.addButton1.setEnabled(false);
                        holder.addButton2.setEnabled(false);
                        holder.addButton3.setEnabled(false);
                        holder.addButton4.setEnabled(false);
                        holder.addButton5.setImageResource(R.mipmap.icon_add_img);
                        holder.addButton5.setEnabled(true);
                        break;
                    case 5:
                        setImageSlotVisibility(holder.addButton1, true,
                                holder.addButton2, true,
                                holder.addButton3, true,
                                holder.addButton4, true,
                                holder.addButton5, true);
                        holder.addButton1.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(0)));
                        holder.addButton2.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(1)));
                        holder.addButton3.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(2)));
                        holder.addButton4.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(3)));
                        holder.addButton5.setImageBitmap(BitmapFactory.decodeFile(sku.getFileList().get(4)));
                        holder.imageView1.setVisibility(View.VISIBLE);
                        holder.imageView2.setVisibility(View.VISIBLE);
                        holder.imageView3.setVisibility(View.VISIBLE);
                        holder.imageView4.setVisibility(View.VISIBLE);
                        holder.imageView5.setVisibility(View.VISIBLE);
                        holder.addButton1.setEnabled(false);
                        holder.addButton2.setEnabled(false);
                        holder.addButton3.setEnabled(false);
                        holder.addButton4.setEnabled(false);
                        holder.addButton5.setEnabled(false);
                        break;
                }
            } else {
                // With no photos, only the first add button is shown, with the add icon and
                // enabled.
                setImageSlotVisibility(holder.addButton1, true,
                        holder.addButton2, false,
                        holder.addButton3, false,
                        holder.addButton4, false,
                        holder.addButton5, false);
                holder.addButton1.setImageResource(R.mipmap.icon_add_img);
                holder.addButton1.setEnabled(true);
                holder.imageView2.setVisibility(View.GONE);
                holder.imageView3.setVisibility(View.GONE);
                holder.imageView4.setVisibility(View.GONE);
                holder.imageView5.setVisibility(View.GONE);
            }

            // Tapping delete marker k removes entry k-1 from the row's path list, which shifts
            // later paths down. The rebind then lays the row out again from the new count. For
            // example, with [a, b, c], tapping marker 2 leaves [a, c], so two photos show and slot
            // 3 becomes the add slot. Marker k is visible only when the list has at least k
            // entries.
            holder.imageView1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sku.getFileList().remove(0);
                    holder.imageView1.setVisibility(View.GONE);
                    holder.addButton1.setEnabled(true);
                    notifyDataSetChanged();
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                }
            });
            holder.imageView2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sku.getFileList().remove(1);
                    holder.imageView2.setVisibility(View.GONE);
                    holder.addButton2.setEnabled(true);
                    notifyDataSetChanged();
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                }
            });
            holder.imageView3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sku.getFileList().remove(2);
                    holder.imageView3.setVisibility(View.GONE);
                    holder.addButton3.setEnabled(true);
                    notifyDataSetChanged();
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                }
            });
            holder.imageView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sku.getFileList().remove(3);
                    holder.addButton4.setEnabled(true);
                    holder.imageView4.setVisibility(View.GONE);
                    notifyDataSetChanged();
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                }
            });

            holder.imageView5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sku.getFileList().remove(4);
                    holder.imageView5.setVisibility(View.GONE);
                    holder.addButton5.setEnabled(true);
                    notifyDataSetChanged();
                    Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                }
            });

            // The product picture is loaded from the bean's pic value by Glide. Concatenating with
            // "" turns a null value into the text "null".
            Glide.with(context).load("" + sku.getPic()).into(holder.picture);

            //星星评价
            switch (sku.getXingxingsum()) {
                case 1:
                    holder.levelText.setText("非常差");
                    break;
                case 2:
                    holder.levelText.setText("差");
                    break;
                case 3:
                    holder.levelText.setText("一般");
                    break;
                case 4:
                    holder.levelText.setText("满意");
                    break;
                case 5:
                    holder.levelText.setText("非常满意");
                    break;
            }

            //评论
            if (holder.commentEdit.getTag() instanceof TextWatcher) {
                holder.commentEdit.removeTextChangedListener((TextWatcher) holder.commentEdit.getTag());
            }
            TextWatcher commentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // Stores the full current text in the bean and reports the whole row list to
                    // the listener, so publishing sees every row.
                    String s = charSequence.toString();
                    sku.setPingcontent(s);
                    if (listener != null) {
                        listener.setSelectedSkus(skus);
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Shows the character count against 300: twelve characters display "12/300".
                    holder.wordCountText.setText("" + editable.toString().length() + "/300");
                }
            };
            holder.commentEdit.addTextChangedListener(commentWatcher);
            holder.commentEdit.setTag(commentWatcher);
            // The old rating listener is detached before the stored count is applied. If setting
            // the count notifies listeners, it then cannot write into the bean of the row this
            // view showed before.
            holder.ratingBar.setOnRatingChangeListener(null);
            holder.ratingBar.setCountSelected(sku.getXingxingsum());
            holder.ratingBar.setOnRatingChangeListener(new XLHRatingBar.OnRatingChangeListener() {
                @Override
                public void onChange(int countSelected) {
                    // Stores the row's star count, reports the list, and rebinds so the row's
                    // score text and level label catch up.
                    sku.setXingxingsum(countSelected);
                    if (listener != null) {
                        listener.setSelectedSkus(skus);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.addButton1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The slot and, through the popup, the row are saved in activity fields,
                    // because the camera and picker results arrive later in onActivityResult with
                    // no other link to the row.
                    photoSlot = 1;
                    new PhotoPopupWindow(NowAppraiseActivity.this, position);
                }
            });
            holder.addButton2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoSlot = 2;
                    new PhotoPopupWindow(NowAppraiseActivity.this, position);

                }
            });
            holder.addButton3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoSlot = 3;
                    new PhotoPopupWindow(NowAppraiseActivity.this, position);
                }
            });
            holder.addButton4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoSlot = 4;
                    new PhotoPopupWindow(NowAppraiseActivity.this, position);
                }
            });
            holder.addButton5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    photoSlot = 5;
                    new PhotoPopupWindow(NowAppraiseActivity.this, position);
                }
            });
            return convertView;
        }

        class ViewHolder {
            private ImageView picture;
            private TextView contentText;
            private TextView priceText;
            private TextView colorText;
            private TextView sizeText;
            private TextView numText;

            private XLHRatingBar ratingBar;
            private TextView levelText;
            private TextView scoreText;

            private EditText commentEdit;

            private ImageButton addButton1;
            private ImageButton addButton2;
            private ImageButton addButton3;
            private ImageButton addButton4;
            private ImageButton addButton5;

            private ImageView imageView1;
            private ImageView imageView2;
            private ImageView imageView3;
            private ImageView imageView4;
            private ImageView imageView5;

            private TextView wordCountText;
        }

        /**
         * Sets each of the five views to VISIBLE when its flag is true and to GONE when it is
         * false.
         */
        public void setImageSlotVisibility(ImageView button1, boolean isButtonVisible,
                                           ImageView button2, boolean isButton2Visible,
                                           ImageView button3, boolean isButton3Visible,
                                           ImageView button4, boolean isButton4Visible,
                                           ImageView button5, boolean isButton5Visible) {
            button1.setVisibility(isButtonVisible == true ? View.VISIBLE : View.GONE);
            button2.setVisibility(isButton2Visible == true ? View.VISIBLE : View.GONE);
            button3.setVisibility(isButton3Visible == true ? View.VISIBLE : View.GONE);
            button4.setVisibility(isButton4Visible == true ? View.VISIBLE : View.GONE);
            button5.setVisibility(isButton5Visible == true ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 选择拍照或从相册选取图片
     */
    public class PhotoPopupWindow extends PopupWindow {

        public PhotoPopupWindow(Context context, int position) {
            // Records the row before anything else, so the camera and picker paths both find the
            // right row.
            skuPosition = position;
            View view = View.inflate(context, R.layout.item_popupwindows, null);
            view.startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_ins));
            LinearLayout ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(context, R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(scrollView, Gravity.BOTTOM, 0, 0);
            update();

            View mLayout = view.findViewById(R.id.item_popupwindows_view);
            TextView btn_take_photo = (TextView) view.findViewById(R.id.item_popupwindows_camera);
            TextView btn_pick_photo = (TextView) view.findViewById(R.id.item_popupwindows_Photo);
            TextView btn_cancel = (TextView) view.findViewById(R.id.item_popupwindows_cancel);

            // Tapping the dimmed backdrop closes the sheet without a choice.
            mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            btn_take_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The camera writes its full-size image to this file via EXTRA_OUTPUT.
                    // onActivityResult later scales the image and overwrites the same path.
                    photoFileName = skuList.get(skuPosition).getSkuId() + "-" + photoSlot + "-skuimg.jpg";
                    Uri photoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName));
                    // On API 23 and up, a missing camera permission is requested first. The
                    // capture then restarts from onRequestPermissionsResult using photoFileName,
                    // which is already set at this point.
                    if (Build.VERSION.SDK_INT > 22) {
                        if (ContextCompat.checkSelfPermission(NowAppraiseActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            // 如果没有相机权限就申请相机权限
                            ActivityCompat.requestPermissions(NowAppraiseActivity.this,
                                    new String[]{Manifest.permission.CAMERA},
                                    REQUEST_CAMERA_PERMISSION);
                        } else {
                            // 否则执行拍照代码
                            Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                            startActivityForResult(getImageByCamera, REQUEST_CAMERA);
                        }
                    } else {
                        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                        startActivityForResult(getImageByCamera, REQUEST_CAMERA);
                    }
                    // The sheet closes on both camera paths, including the one that only asks for
                    // permission.
                    dismiss();
                }
            });
            btn_pick_photo.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picker opens and the sheet closes only when requestStoragePermission
                    // returns false. Otherwise the sheet stays open, and a grant reported under
                    // REQUEST_STORAGE_PERMISSION opens the picker from onRequestPermissionsResult.
                    boolean result = permissionsUtils.requestStoragePermission();
                    if (!result) {
                        openImagePicker();
                        dismiss();
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * When the system says a rationale should be shown, it first shows a dialog with the given
     * text. OK requests the permission and CANCEL does nothing. Otherwise it requests the
     * permission at once. The answer arrives in onRequestPermissionsResult under requestCode.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle("Permission Deny")
                    .setMessage(rationale)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(NowAppraiseActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton("CANCEL", null)
                    .create()
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    public static boolean isExternalStorageMounted() {
        // True only for a writable mount. A read-only mount reports MEDIA_MOUNTED_READ_ONLY and
        // gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        // A storage grant opens the picker for the row in skuPosition. Any code other than the
        // storage one is first passed to super, and then the camera check below runs.
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        if (requestCode == REQUEST_CAMERA_PERMISSION) {

            // 判断权限是否已授予，授予后再次调用照相机
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(new File(Environment.getExternalStorageDirectory(), photoFileName)));
                startActivityForResult(getImageByCamera, REQUEST_CAMERA);
            } else {
                Toast.makeText(this, "请手动打开相机权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On API 16 and up, a missing READ_EXTERNAL_STORAGE permission is requested with a rationale,
     * and a grant comes back through onRequestPermissionsResult to call this again. Otherwise it
     * opens ImagePicker with room for five photos and its camera option enabled.
     */
    private void openImagePicker() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                    getString(R.string.mis_permission_rationale),
                    REQUEST_STORAGE_PERMISSION);

        } else {
            ImagePicker imagePicker = ImagePicker.create(this);
            // At most 5 photos, matching the five add slots per row. The row's own photos are
            // passed in so they show as already chosen.
            imagePicker.setMaxCount(5);
            imagePicker.setShowCamera();
            // The row's paths are copied into a new list before being handed to the picker.
            imagePicker.setSelectedPaths(new ArrayList<>(skuList.get(skuPosition).getFileList()));
            imagePicker.start(this, REQUEST_PICKER);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_PICKER) {
            if (resultCode == Activity.RESULT_OK) {
                // With RESULT_OK the intent is expected to carry the "select_result" path list.
                selectedPhotoPaths = data.getStringArrayListExtra("select_result");
                StringBuilder sb = new StringBuilder();
                // The picker returns the whole selection, so a new list is filled to match it, up
                // to the limit of 5.
                photoPaths = new ArrayList<>();
                for (String s : selectedPhotoPaths) {
                    sb.append(s);
                    sb.append("\n");
                    File file = new File(s);
                    // photoFiles grows with every pick and is never cleared. Each path is also
                    // collected for the row.
                    photoFiles.add(file);
                    photoPaths.add(s);
                }
                // An empty selection leaves the row's existing photos unchanged. A non-empty one
                // replaces them in full, and the rebind shows the new set.
                if (photoPaths.size() != 0) {
                    skuList.get(skuPosition).setFileList(photoPaths);
                    adapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            // When the camera returns an intent, only its URI is read. The photo is added to the
            // row only when the intent is null, from the file named by photoFileName.
            if (data != null) {
                Uri uri = data.getData();
            } else {

                String filePath = new File(Environment.getExternalStorageDirectory(), photoFileName).getAbsolutePath();
                // The capture is scaled to exactly 800 by 600, whatever its aspect ratio, and then
                // written back over the same file.
                Bitmap scaledBitmap = decodeScaledBitmap(filePath, 800, 600);
                File compressedImage = saveBitmapToFile(scaledBitmap);
                // If writing fails, the row gets no new photo.
                if (compressedImage == null) {
                    return;
                }
                // Appends to the photo list of the row whose add button opened the popup.
                skuList.get(skuPosition).getFileList().add(compressedImage.getAbsolutePath());
                adapter.notifyDataSetChanged();
                photoFiles.add(compressedImage);
            }
        } else if (requestCode == REQUEST_PERMISSIONS_ACTIVITY && resultCode == 1) {
            finish();
        }
    }

    private void startPermissionsActivity() {
        PermissionsActivity.launch(this, REQUEST_PERMISSIONS_ACTIVITY, STORAGE_PERMISSIONS);
    }

    @Override
    protected void onResume() {
        // Storage permissions are checked on every resume, including the return from the camera or
        // picker. If any is missing, PermissionsActivity is launched again.
        super.onResume();
        // 校验权限
        if (permissionChecker.hasMissingPermissions(STORAGE_PERMISSIONS)) {
            startPermissionsActivity();
        }
    }

    /**
     * Decodes in two passes. The first reads only the dimensions. The second decodes with a sample
     * size from the larger of the width and height ratios, and the result is then resized to
     * exactly dstWidth by dstHeight. For a 4000 by 3000 file and 800 by 600, both ratios are 5.
     * The decoder rounds a sample size of 5 down to 4, giving 1000 by 750, which is then resized
     * to 800 by 600.
     */
    private Bitmap decodeScaledBitmap(String photoPath, int dstWidth, int dstHeight) {
        // Read in the dimensions of the image on disk
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        BitmapFactory.decodeFile(photoPath, options);

        float srcWidth = options.outWidth;
        float srcHeight = options.outHeight;
        float scaleFactor = 0;
        // An image already within the target keeps scaleFactor 0. BitmapFactory treats a sample
        // size below 1 as 1, so it decodes at full size before the final resize.
        if (srcWidth > dstWidth || srcHeight > dstHeight) {
            scaleFactor = Math.max(srcWidth / dstWidth, srcHeight / dstHeight);
        }

        // Decode the image file and scale it to the target size
        options.inJustDecodeBounds = false;
        options.inSampleSize = (int) scaleFactor;
        Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
        final WeakReference<Bitmap> bitmatWeakReference = new WeakReference<Bitmap>(bitmap);
        // The last argument turns on filtering for a smoother resize.
        bitmap = Bitmap.createScaledBitmap(bitmatWeakReference.get(), dstWidth, dstHeight, true);
        return bitmap;
    }

    /**
     * Writes the bitmap as JPEG at quality 100 over the file named photoFileName, so the scaled
     * image replaces the full-size capture. Returns null when writing the file fails.
     */
    private File saveBitmapToFile(Bitmap bitmap) {
        File dstFile = new File(Environment.getExternalStorageDirectory(), photoFileName);
        BufferedOutputStream outputStream = null;
        try {
            // The stream opens over the same file the camera wrote, so the full-size capture is
            // truncated and replaced by the scaled JPEG.
            outputStream = new BufferedOutputStream(new FileOutputStream(dstFile));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            // The buffered bytes are flushed before the finally block closes the stream.
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed on both the success and the failure path. A failure while
            // closing is only printed, and dstFile is still returned.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return dstFile;
    }
}
