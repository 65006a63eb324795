/*
 * Shows the orders held in the recycle bin and lets the user restore or permanently delete them in
 * batches, with pull-to-refresh, automatic paging and a "guess you like" product grid. Each load
 * starts in loadOrders, which keeps the response's data text in oderData and runs messageHandler
 * case 0 to parse it and either append it to checkboxlist or show the empty layout. Message codes
 * drive the flow: 0 shows a loaded page, 1 fetches the next page, 2 reloads from page 1, and 3
 * binds the guess-you-like grid. The title's right-hand text toggles an edit mode whose value is
 * fixed into each OrderListAdapter2 when it is built. The adapter reports back through
 * onSelectionChanged and onOrdersChanged, which keep the select-all box and the comma-joined id
 * string in step with the checked rows.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.bean.OrderListBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.ui.adapter.GuessLikeAdapter;
import com.alnedor.haohao.ui.adapter.OrderListAdapter2;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.view.CustomGrideView;
import com.alnedor.haohao.ui.view.CustomerDialog;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回收站
 */

public class Recycle_binactivity extends BaseActivity implements OrderListAdapter2.OrderActionListener {
    private Button orderBack;
    private TextView orderTitle;
    private TextView orderDirector;
    private Context context;
    private ListView order_list;
    private OrderListAdapter2 listAdapter;
    private CheckBox check_order;
    private LinearLayout order_list_Lay;
    private LinearLayout Layout_no_order;
    /**
     * 0 is the normal list and 1 is edit mode with the restore/delete bar visible; it takes effect
     * only through a newly built adapter.
     */
    private int mode = 0;
    /**
     * Holds only the results of the most recent page; the rows shown come from checkboxlist.
     */
    private List<OrderListBean.DataBean.ResultBean> orderList = new ArrayList<>();
    private FrameLayout deleteTitle;
    private PtrFrameLayout mPtrFrameLayout;
    private LoadMoreListViewContainer loadMoreListViewContainer;
    private LoadingDialog loadingDialog;
    private int userId;
    /**
     * One-based page index sent with each list request; reset to 1 by onResume and by message 2,
     * and raised only by message 1.
     */
    private int page_no = 1;
    private int page_size = 15;
    /**
     * Raw text of the "data" field from the last successful list response, parsed later by message
     * 0.
     */
    private String oderData;
    private OrderListBean.DataBean dataBean;
    /**
     * Total order count from the most recently parsed page; it decides when paging stops and which
     * guess-you-like grid gets filled.
     */
    private int totalCount;
    /**
     * Every order loaded so far across pages, and the list the adapter draws from; the selection
     * flags live on these items. onSelectionChanged replaces it with the list the adapter passes
     * back.
     */
    private List<OrderListBean.DataBean.ResultBean> checkboxlist = new ArrayList<>();
    private String cookie;
    /**
     * Comma-joined ids of the checked orders, rebuilt by collectSelectedIds; an empty string means
     * nothing is selected.
     */
    private String cartIds;
    private TextView all_back;
    private TextView all_delete;
    /**
     * Set to "0" for restore or "2" for delete just before the confirmation dialog opens, then
     * sent as deleteStatus.
     */
    private String status;
    private List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessYouLikeList;
    /**
     * Grid inside the empty-state box; it is built only when a load returns zero orders.
     */
    private CustomGrideView emptyProductDetail;
    private LinearLayout noOderbox;
    private CustomGrideView guessLikeGridview;
    /**
     * True while onSelectionChanged sets the select-all box from code, so that box's listener
     * ignores the change.
     */
    private boolean syncingCheckAll;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // initView must run before initData, because initData uses context and orderTitle, which
        // initView assigns. Orders are fetched in onResume, not here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle);
        initView();
        initData();
        intiLisnener();

    }

    /**
     * Wires the back button, the edit-mode toggle, select-all and the two batch actions.
     */
    private void intiLisnener() {
        orderBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter takes its mode only in the constructor, so each toggle builds a new adapter
        // over the same checkboxlist and registers this activity as its listener again.
        orderDirector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteTitle.getVisibility() == View.VISIBLE) {

                    deleteTitle.setVisibility(View.GONE);

                    mode = 0;

                    listAdapter = new OrderListAdapter2(context, checkboxlist, mode);
                    listAdapter.setOrderActionListener(Recycle_binactivity.this);
                    order_list.setAdapter(listAdapter);

                } else if (deleteTitle.getVisibility() == View.GONE) {
                    deleteTitle.setVisibility(View.VISIBLE);

                    mode = 1;

                    listAdapter = new OrderListAdapter2(context, checkboxlist, mode);
                    listAdapter.setOrderActionListener(Recycle_binactivity.this);

                    order_list.setAdapter(listAdapter);
                }
            }
        });

        // Select-all sets or clears the flag on every loaded order and redraws; the flags are read
        // later by collectSelectedIds.
        check_order.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Without this guard, unchecking the box from onSelectionChanged after a single
                // row is deselected would clear every row.
                if (syncingCheckAll) {
                    return;
                }
                if (isChecked) {
                    for (OrderListBean.DataBean.ResultBean resultBean : checkboxlist) {
                        resultBean.setIscheck(true);

                    }

                    listAdapter.notifyDataSetChanged();
                } else {
                    for (OrderListBean.DataBean.ResultBean beanList : checkboxlist) {
                        beanList.setIscheck(false);

                    }

                    listAdapter.notifyDataSetChanged();
                }
            }
        });


        // Restore action: it refreshes cartIds from the current flags, shows a toast if nothing is
        // checked, and otherwise asks for confirmation first.
        all_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectSelectedIds(checkboxlist);
                if (TextUtils.isEmpty(cartIds)) {
                    Toast.makeText(context, "请选择要还原的订单", Toast.LENGTH_SHORT).show();
                } else {
                    status = "0";
                    final CustomerDialog customerDialog = new CustomerDialog(context);
                    customerDialog.AlertMessageDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customerDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customerDialog.dismiss();
                            // Only the confirm button sends the request; cancel just closes the
                            // dialog.
                            sendDeleteRequest(status);
                        }
                    }, "是否还原订单", null, "取消", "确定");
                }
            }
        });

        // Delete action: the same flow as restore, but it sends status "2".
        all_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectSelectedIds(checkboxlist);
                if (TextUtils.isEmpty(cartIds)) {
                    Toast.makeText(context, "请选择要删除的订单", Toast.LENGTH_SHORT).show();
                } else {
                    status = "2";
                    final CustomerDialog customerDialog = new CustomerDialog(context);
                    customerDialog.AlertMessageDialog(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customerDialog.dismiss();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            customerDialog.dismiss();
                            sendDeleteRequest(status);
                        }
                    }, "是否全部删除", null, "取消", "确定");
                }
            }
        });
    }

    /**
     * Posts the selected ids and the target status. For example, checked ids 12 and 34 with status
     * "0" send orderIds "12,34" and deleteStatus "0". On success it shows a toast for the action,
     * reloads from page 1 and leaves edit mode.
     */
    private void sendDeleteRequest(final String status) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            String url = "https://order.mall.example/orderdelete/delete?";
            OkGo.post(url)
                    .tag(context)
                    .headers("cookie", cookie)
                    .params("deleteStatus", status, new boolean[0])
                    .params("orderIds", cartIds, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            loadingDialog.dismiss();
                            // The HTTP status is handed to NetworkUtils before the body is parsed.
                            NetworkUtils.handleResponse(context, response.code());
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // A missing or non-boolean "status" throws JSONException, which is
                                // caught below; the loading dialog has already been dismissed by
                                // then.
                                boolean isSuccess = jsonObject.getBoolean("status");
                                if (isSuccess) {
                                    if (status.equals("0")) {
                                        Toast.makeText(context, "还原成功", Toast.LENGTH_SHORT).show();
                                    } else if (status.equals("2")) {
                                        Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                                    }
                                    Message message = new Message();
                                    message.what = 2;
                                    // Calling handleMessage directly runs the page-1 reload at
                                    // once, without going through the message queue.
                                    messageHandler.handleMessage(message);

                                    // The reload's response comes back later, so the page-1
                                    // adapter it builds is created with mode 0 and shows no
                                    // checkboxes.
                                    mode = 0;
                                    deleteTitle.setVisibility(View.GONE);
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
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


    /**
     * The user id and cookie are read once here and reused by every list and delete request.
     */
    private void initData() {
        orderTitle.setText("回收站");
        loadingDialog = new LoadingDialog(context);
        userId = UserSession.getInstance(context).getUserId();
        cookie = UserSession.getInstance(context).getCookie();
    }

    private void initView() {
        // Assigned first because the view and dialog setup below needs a Context.
        context = this;
        orderBack = (Button) findViewById(R.id.title_back);
        orderTitle = (TextView) findViewById(R.id.layout_title_text);
        orderDirector = (TextView) findViewById(R.id.layout_title_rightTv);
        all_back = (TextView) findViewById(R.id.all_back);
        all_delete = (TextView) findViewById(R.id.all_delete);

        //设置标题
        orderDirector.setVisibility(View.VISIBLE);
        order_list = (ListView) findViewById(R.id.order_lv);
        check_order = (CheckBox) findViewById(R.id.check_order_all);
        order_list_Lay = (LinearLayout) findViewById(R.id.order_lv_Lay);
        Layout_no_order = (LinearLayout) findViewById(R.id.no_order_lay);
        deleteTitle = (FrameLayout) findViewById(R.id.delete_order);
        // The footer is added before any adapter is set, which older ListView versions require.
        // Its grid shows suggestions under the list when orders exist.
        View view = LayoutInflater.from(context).inflate(R.layout.guess_you_like, noOderbox, false);
        guessLikeGridview = (CustomGrideView) view.findViewById(R.id.search_product_guess_like_gv);
        order_list.addFooterView(view);
        noOderbox = (LinearLayout) findViewById(R.id.cart_nodata_guess_like_ll);
        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View headerView) {
                // Checks order_list instead of the content view passed in, so a pull starts only
                // when the list is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, order_list, headerView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // A pull-to-refresh goes through message 2, which resets page_no to 1 before
                // loading.
                Message message = new Message();
                message.what = 2;
                messageHandler.handleMessage(message);
            }
        });
        loadMoreListViewContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // The next page is requested automatically when the list reaches its end, through message
        // 1.
        loadMoreListViewContainer.setAutoLoadMore(true);
        loadMoreListViewContainer.useDefaultHeader();
        loadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                Message message = new Message();
                message.what = 1;
                messageHandler.handleMessage(message);
            }
        });
    }

    /**
     * Every return to this screen reloads from the first page, which replaces the loaded list and
     * clears the selection flags.
     */
    @Override
    protected void onResume() {
        // 加载订单
        super.onResume();
        page_no = 1;
        loadOrders();
    }

    /**
     * Requests one page of recycle-bin orders (deleteStatus "1"). A true status with non-empty
     * data runs message 0; a false status shows the server's msg. With no network, only a toast is
     * shown.
     */
    private void loadOrders() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            Log.e("sssss", "" + page_no);
            OkGo.post("https://order.mall.example/api/order/listNew?")
                    .tag(context)
                    .headers("Cookie", cookie)
                    .params("deleteStatus", "1", new boolean[0])
                    .params("page_no", page_no, new boolean[0])
                    .params("page_size", page_size, new boolean[0])
                    .params("user_id", "" + userId, new boolean[0])
                    .execute(new StringCallback() {

                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            Log.e("ssssssssssssss", s);
                            loadingDialog.dismiss();
                            NetworkUtils.handleResponse(context, response.code());
                            //接口返回订单列表json信息
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                boolean status = jsonObject.getBoolean("status");
                                // The "data" value is read as text and kept in oderData for
                                // message 0 to parse with Gson.
                                oderData = jsonObject.getString("data");
                                String mes = jsonObject.getString("msg");
                                if (status) {
                                    if (!TextUtils.isEmpty(oderData)) {
                                        Message msg = new Message();
                                        msg.what = 0;
                                        // Runs at once on the callback's thread rather than
                                        // through the queue.
                                        messageHandler.handleMessage(msg);
                                    }
                                } else {
                                    Toast.makeText(context, mes, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        }

                        // Both the refresh header and the load-more footer are finished so neither
                        // keeps spinning. hasMore stays true, so the user can scroll again to
                        // retry.
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            loadingDialog.dismiss();
                            mPtrFrameLayout.refreshComplete();
                            loadMoreListViewContainer.loadMoreFinish(false, true);
                        }
                    });
        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Created during field initialisation on the main thread, so it is bound to the main looper.
     * Most callers invoke handleMessage directly; only message 3 is queued.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    //加载总数据源
                    Gson gson = new Gson();
                    // Parses the stored data text; totalCount is taken from this page's response.
                    dataBean = gson.fromJson(oderData, OrderListBean.DataBean.class);
                    totalCount = dataBean.getTotal_count();

                    // Suggestions are fetched again on every page load, whether or not any orders
                    // came back.
                    loadGuessYouLike();
                    // With no orders, a fresh suggestion grid is built in the empty box, and the
                    // list and edit toggle are hidden.
                    if (totalCount == 0) {

                        //没有订单
                        final View emptyProductDetailView = LayoutInflater.from(context).inflate(R.layout.guess_you_like,
                                noOderbox, false);

                        emptyProductDetail = (CustomGrideView) emptyProductDetailView.findViewById(R.id.search_product_guess_like_gv);
                        bindGuessItemClick(emptyProductDetail);
                        // Clearing first keeps repeated empty loads from stacking several grids.
                        noOderbox.removeAllViews();
                        noOderbox.addView(emptyProductDetailView);

                        order_list.setVisibility(View.GONE);
                        order_list_Lay.setVisibility(View.GONE);
                        Layout_no_order.setVisibility(View.VISIBLE);
                        orderDirector.setVisibility(View.GONE);
                        mPtrFrameLayout.refreshComplete();

                    } else {
                        //存在的订单
                        order_list.setVisibility(View.VISIBLE);
                        order_list_Lay.setVisibility(View.VISIBLE);
                        Layout_no_order.setVisibility(View.GONE);
                        orderDirector.setVisibility(View.VISIBLE);

                        orderList = dataBean.getResult();
                        // Page 1 replaces the accumulated list, while later pages append. For
                        // example, pages 1 and 2 of 15 each give 30 rows, and a refresh brings it
                        // back to 15.
                        if (page_no == 1) {
                            checkboxlist.clear();
                        }
                        checkboxlist.addAll(orderList);
                        // A page-1 load or a missing adapter gets a new adapter built with the
                        // current mode. Later pages only notify, because the adapter already holds
                        // checkboxlist.
                        if (page_no == 1 || listAdapter == null) {
                            listAdapter = new OrderListAdapter2(context, checkboxlist, mode);
                            listAdapter.setOrderActionListener(Recycle_binactivity.this);
                            order_list.setAdapter(listAdapter);
                        } else {
                            listAdapter.notifyDataSetChanged();
                        }
                        mPtrFrameLayout.refreshComplete();
                        // Always reports more data here; the end of the data is found in case 1,
                        // by comparing the count with totalCount.
                        loadMoreListViewContainer.loadMoreFinish(false, true);
                    }
                    break;
                case 1:
                    // Stops paging once the loaded count reaches the total. For example, with a
                    // total of 32 and pages of 15, after page 3 there are 32 rows, so the next
                    // scroll ends load-more without a request.
                    if (checkboxlist.size() >= totalCount) {
                        loadMoreListViewContainer.loadMoreFinish(false, false);
                    } else {
                        page_no++;
                        loadOrders();

                    }
                    break;
                // Reloads from the first page; used by pull-to-refresh, successful batch actions
                // and adapter change reports.
                case 2:
                    page_no = 1;
                    loadOrders();
                    break;
                //猜你喜欢
                case 3:
                    // The grid to fill depends on the latest totalCount: the list footer grid when
                    // orders exist, otherwise the empty-state grid, whose clicks were bound in
                    // case 0.
                    GuessLikeAdapter guessLikeAdapter = new GuessLikeAdapter(context, guessYouLikeList);
                    if (totalCount > 0) {
                        guessLikeGridview.setAdapter(guessLikeAdapter);
                        guessLikeAdapter.notifyDataSetChanged();
                        bindGuessItemClick(guessLikeGridview);
                    } else {
                        emptyProductDetail.setAdapter(guessLikeAdapter);
                        guessLikeAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued messages (here only message 3) so a late suggestion response cannot touch
        // views after destruction; direct handleMessage calls are not affected.
        messageHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The click handler reads guessYouLikeList when the click happens, so a position maps to the
     * most recently loaded suggestion and opens its product detail.
     */
    private void bindGuessItemClick(CustomGrideView CustomGrideView) {
        CustomGrideView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(context, GoodsdetailActivity.class);

                i.putExtra("goodsId", guessYouLikeList.get(position).getProductId());

                startActivity(i);
            }
        });
    }

    /**
     * Walks the checkboxlist field and joins the ids of checked orders, then trims the trailing
     * comma. For example, checked ids 5 and 9 give "5,9," and then "5,9"; no checked ids give "".
     */
    private void collectSelectedIds(List<OrderListBean.DataBean.ResultBean> orderList) {
        List<OrderListBean.DataBean.ResultBean> selectedList = new ArrayList<>();
        String cartIdsTemp = "";
        for (OrderListBean.DataBean.ResultBean resultBean : checkboxlist) {
            if (resultBean.ischeck()) {
                selectedList.add(resultBean);
                cartIdsTemp += resultBean.getId() + ",";
            }
        }
        if (!TextUtils.isEmpty(cartIdsTemp)) {
            cartIds = cartIdsTemp.substring(0, cartIdsTemp.length() - 1);
        } else {
            cartIds = "";
        }
    }


    /**
     * The adapter reports that the orders changed, so the list reloads from page 1.
     */
    @Override
    public void onOrdersChanged() {
        Message msgList = new Message();
        msgList.what = 2;
        messageHandler.handleMessage(msgList);

    }

    /**
     * Adopts the adapter's list, refreshes cartIds and sets select-all to match. For example, 3 of
     * 3 checked ticks it and 2 of 3 unticks it without clearing the other rows. An empty list
     * counts as all selected.
     */
    @Override
    public void onSelectionChanged(List<OrderListBean.DataBean.ResultBean> list) {
        this.checkboxlist = list;
        collectSelectedIds(checkboxlist);
        List<OrderListBean.DataBean.ResultBean> selectedList = new ArrayList<>();
        for (OrderListBean.DataBean.ResultBean resultBean : checkboxlist) {
            if (resultBean.ischeck()) {
                selectedList.add(resultBean);
            }
        }
        // Raised around setChecked so the select-all listener skips its loop over the rows.
        syncingCheckAll = true;
        if (selectedList.size() == list.size()) {
            check_order.setChecked(true);
        } else {
            check_order.setChecked(false);
        }
        syncingCheckAll = false;
    }

    /**
     * Reads every locally stored GuessLikeBean row, collects the non-empty shop, product, brand
     * and category values into four comma-joined strings, and posts them. On success it stores the
     * suggestions and queues message 3.
     */
    private void loadGuessYouLike() {
        List<GuessLikeBean> ls = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().queryBuilder().build().list();
        StringBuffer historyShop = new StringBuffer();
        StringBuffer historyProduct = new StringBuffer();
        StringBuffer historyBrand = new StringBuffer();
        StringBuffer historyCategory = new StringBuffer();

        List<String> shopIdList = new ArrayList<>();
        List<String> productIdList = new ArrayList<>();
        List<String> productBrandList = new ArrayList<>();
        List<String> productCategoryList = new ArrayList<>();
        shopIdList.clear();
        productIdList.clear();
        productBrandList.clear();
        productCategoryList.clear();
        // Empty values are skipped and duplicates are kept. For example, product ids "a", "" and
        // "b" give "a,b".
        for (int i = 0; i < ls.size(); i++) {
            if (!TextUtils.isEmpty(ls.get(i).getShopId())) {
                shopIdList.add(ls.get(i).getShopId());
            }
            if (!TextUtils.isEmpty(ls.get(i).getProductId())) {
                productIdList.add(ls.get(i).getProductId());
            }
            if (!TextUtils.isEmpty(ls.get(i).getProductBrand())) {
                productBrandList.add(ls.get(i).getProductBrand());
            }
            if (!TextUtils.isEmpty(ls.get(i).getProductCategory())) {
                productCategoryList.add(ls.get(i).getProductCategory());
            }
        }
        // A comma goes before every element after the first, so these strings never end with a
        // comma.
        for (int i = 0; i < shopIdList.size(); i++) {
            if (i > 0) {
                historyShop.append(",");
            }
            historyShop.append(shopIdList.get(i));
        }
        for (int i = 0; i < productIdList.size(); i++) {
            if (i > 0) {
                historyProduct.append(",");
            }
            historyProduct.append(productIdList.get(i));
        }
        for (int i = 0; i < productBrandList.size(); i++) {
            if (i > 0) {
                historyBrand.append(",");
            }
            historyBrand.append(productBrandList.get(i));
        }
        for (int i = 0; i < productCategoryList.size(); i++) {
            if (i > 0) {
                historyCategory.append(",");
            }
            historyCategory.append(productCategoryList.get(i));
        }


        OkGo.post("https://product.mall.example/guess/youlike")
                .tag(this)
                .headers("cookie", UserSession.getInstance(context).getCookie())
                .params("historyBrand", historyBrand.toString(), new boolean[0])
                .params("historyCategory", historyCategory.toString(), new boolean[0])
                .params("historyProduct", historyProduct.toString(), new boolean[0])
                .params("historyShop", historyShop.toString(), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        NetworkUtils.handleResponse(context, response.code());
                        // An empty body or a false status leaves the grids with whatever adapter
                        // they already had.
                        if (!TextUtils.isEmpty(s)) {
                            MyGuessLikeBean myGuessLikeBean = new Gson().fromJson(s, MyGuessLikeBean.class);
                            if (myGuessLikeBean.isStatus()) {
                                guessYouLikeList = myGuessLikeBean.getData().getGuessYouLike();
                                // Queued instead of run directly, so the grid is bound when the
                                // main looper handles message 3.
                                messageHandler.sendEmptyMessage(3);
                            }
                        }
                    }
                });

    }

}
