/*
 * Shows the user's exchange-goods orders (orderStatusList=exchange_goods) as a paged list with
 * pull-to-refresh and automatic load-more. Pull-to-refresh, load-more, onResume and the adapter's
 * change callback all send a code to the handler. Code 2 restarts at page 1. Code 1 asks for the
 * next page only while fewer rows are held than the server total. Code 0 parses the stored
 * response into orderList, which the adapter displays. loadOrders posts the request, keeps the raw
 * "data" string in responseData and then runs code 0. handleMessage is called directly, so each
 * step runs at once on the calling thread instead of being queued.
 */
package com.alnedor.haohao.ui.fragment.order;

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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.PostRequest;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.OrderListBean;
import com.alnedor.haohao.ui.adapter.OrderListAdapter;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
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

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部订单
 */

public class AllorderFragment extends BaseFragment implements OrderListAdapter.OrderChangeListener {

    /**
     * 1-based page sent as page_no; code 0 treats page 1 as a fresh list rather than an addition.
     */
    private int pageNo = 1;
    /**
     * Rows asked for per page; at 15, a total of 40 orders takes pages 1, 2 and 3.
     */
    private int pageSize = 15;
    private ListView listView;
    /**
     * 用户ID
     */
    private int userId;

    // 请求 order/list 拿到的数据
    private String responseData;
    /**
     * Last parsed "data" object; its total count and result list drive code 0.
     */
    private OrderListBean.DataBean orderData;
    private OrderListBean orderListBean;
    /**
     * 当前页的订单列表
     */
    private List<OrderListBean.DataBean.ResultBean> pageResults = new ArrayList<>();

    /**
     * 所有订单列表
     */
    private List<OrderListBean.DataBean.ResultBean> orderList = new ArrayList<>();
    private PtrFrameLayout ptrFrame;
    /**
     * Built over orderList itself, so appending to that list and calling notifyDataSetChanged is
     * how new rows appear.
     */
    private OrderListAdapter adapter;
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * 总订单数
     */
    private int totalCount;
    private Context context;
    private LoadingDialog loadingDialog;
    private String cookie;
    /**
     * Exactly one of these two layouts is made visible by code 0: the list when the total is above
     * zero, the empty view when it is zero.
     */
    private LinearLayout orderListLayout;
    private LinearLayout emptyOrderLayout;
    private Button goIndexButton;


    public static AllorderFragment newInstance() {
        Bundle args = new Bundle();
        AllorderFragment fragment = new AllorderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    //设置碎片的布局资源文件
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for loadOrders and the toasts; it is set here, before onViewCreated runs initViews.
        context = getContext();
        return inflater.inflate(R.layout.allorderfragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View view) {
        // Read once per view creation; both values go into every request, as user_id and as the
        // Cookie header.
        userId = UserSession.getInstance(getActivity()).getUserId();
        cookie = UserSession.getInstance(getActivity()).getCookie();
        listView = (ListView) view.findViewById(R.id.order_lv); //订单列表
        orderListLayout = (LinearLayout) view.findViewById(R.id.order_lv_Lay);
        emptyOrderLayout = (LinearLayout) view.findViewById(R.id.no_order_lay);

        goIndexButton = (Button) view.findViewById(R.id.go_index_but);
        // 点击“去首页逛逛”
        goIndexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "gotoHomepage" extra is sent to MainActivity, and the host activity is then
                // finished.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("gotoHomepage","gotoHomepage");
                startActivity(intent);
                getActivity().finish();

            }
        });

        // header
        PtrCustomizedHeader ptrCustomizedHeader = new PtrCustomizedHeader(context);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.addPtrUIHandler(ptrCustomizedHeader);
        ptrFrame.setHeaderView(ptrCustomizedHeader);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Passes listView as the content, so a pull starts only when the list cannot
                // scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Code 2: reload from page 1.
                Message msg = new Message();
                msg.what = 2;
                handler.handleMessage(msg);
            }
        });

        // load more container
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // Reaching the end of the list triggers onLoadMore without a tap.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                Message msg = new Message();
                // Code 1: next page, if any remain.
                msg.what = 1;
                handler.handleMessage(msg);
            }
        });

        Log.e("ggggg", userId + "用户ID");

        // loadOrders shows this dialog, so initViews must run before the first request; onResume
        // comes after onViewCreated, so that holds.
        loadingDialog = new LoadingDialog(getActivity()); //初始化dialog
    }


    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //首次加载数据
                case 0:
                    // Parses responseData, which onSuccess stores just before it sends code 0.
                    orderData = new Gson().fromJson(responseData, OrderListBean.DataBean.class);
                    totalCount = orderData.getTotal_count();
                    if (totalCount == 0) {
                        orderListLayout.setVisibility(View.GONE);
                        emptyOrderLayout.setVisibility(View.VISIBLE);
                    } else {
                        orderListLayout.setVisibility(View.VISIBLE);
                        emptyOrderLayout.setVisibility(View.GONE);
                        pageResults = orderData.getResult();
                        // Page 1 replaces the list and later pages append; after a refresh, 30
                        // held rows are cleared before the new 15 are added.
                        if (pageNo == 1) {
                            orderList.clear();
                        }
                        orderList.addAll(pageResults);

                        // The adapter is made once and reused; it is made again only if it is null
                        // or the list view has none.
                        if (adapter == null || listView.getAdapter() == null) {
                            adapter = new OrderListAdapter(getActivity(), orderList);
                            adapter.setChangeListener(AllorderFragment.this);
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                        // Reports a non-empty page with more possibly to come; the end of the data
                        // is decided by the totalCount check in code 1.
                        loadMoreContainer.loadMoreFinish(false, true);

                    }

                    break;

                //加载更多
                case 1:
                    // With totalCount 40 and 40 rows held, it reports no more data instead of
                    // asking for page 4; with 30 held, pageNo goes from 2 to 3.
                    if (orderList.size() >= totalCount) {
                        loadMoreContainer.loadMoreFinish(false, false);
                    } else {
                        pageNo++;
                        loadOrders();

                    }
                    break;
                // 刷新
                case 2:
                    pageNo = 1;
                    loadOrders();
                    break;
                default:
                    break;
            }
        }
    };

    private void loadOrders() {
        // When offline, no request is sent and only a toast is shown.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            Log.e("sssss", pageNo + "");

            PostRequest request = com.lzy.okgo.OkGo.post("https://order.shop.example/api/order/listNew?")
                    .tag(getActivity()).headers("Cookie", cookie)
                    .params("needAllOrderType", "Y")
                    .params("deleteStatus", "0")
                    .params("page_no", pageNo)
                    .params("page_size", pageSize)
                    .params("user_id", userId + "");
            request.execute(new StringCallback() {

                @Override
                public void onSuccess(String s, okhttp3.Call call, Response response) {

                    Log.e("ssssssssssssss", s);

                    loadingDialog.dismiss();

                    NetworkUtils.saveHeaders(context, response.code());

                    try {
                        // Expects an object with boolean "status", string "data" and string "msg";
                        // a missing key throws JSONException, which is only printed.
                        JSONObject json = new JSONObject(s);
                        boolean status = json.getBoolean("status");
                        responseData = json.getString("data");
                        String msg = json.getString("msg");
                        // False shows the server's msg; true with non-empty data runs code 0; true
                        // with empty data does nothing more.
                        if (status) {
                            if (TextUtils.isEmpty(responseData)) {

                            } else {
                                Message message = new Message();
                                message.what = 0;
                                handler.handleMessage(message);
                            }

                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(okhttp3.Call call, Response response, Exception e) {
                    // Dismisses the dialog and ends the pull header; the list already shown stays
                    // as it was.
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                    ptrFrame.refreshComplete();
                }

            });

        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1, so the rows of later pages are not added a second time.
        pageNo = 1;
        loadOrders();
    }


    @Override
    public void onOrderChanged() {
        // The adapter reports that an order changed, so the list reloads from page 1, the same as
        // a pull-to-refresh.
        Message msg = new Message();
        msg.what = 2;
        handler.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }
}
