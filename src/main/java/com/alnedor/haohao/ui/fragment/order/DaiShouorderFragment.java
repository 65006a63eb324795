/*
 * Shows the signed-in user's orders, requested with orderStatusList "wait_buyer_receive", in a
 * paged ListView with pull-to-refresh and automatic load-more. Every trigger is routed through
 * messageHandler: pull-down, onResume and adapter changes send code 2, scrolling to the end sends
 * code 1, and a successful response sends code 0. loadOrders sends the cookie and user id captured
 * in initViews along with pageNo and pageSize, and stores the raw "data" string in responseData
 * for code 0 to parse. Code 0 then either shows the empty layout or appends the page to orderList,
 * which backs the adapter. finishLoading stops the indicators and steps pageNo back after a parse
 * error or a request error.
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
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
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

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待收货订单界面
 */

public class DaiShouorderFragment extends BaseFragment implements OrderListAdapter.OrderChangeListener {
    /**
     * Taken from getContext in onCreateView; used for the network check, toasts and the header
     * view.
     */
    private Context context;
    private ListView listView;
    /**
     * Session user id and cookie are read once in initViews and reused for every page request.
     */
    private int userId;

    private OrderListBean.DataBean dataBean;
    private OrderListBean orderListBean;

    private String cookie;
    /**
     * Shared between the network callback, which writes it, and handler code 0, which parses it
     * with Gson.
     */
    private String responseData;

    private LoadingDialog loadingDialog;

    /**
     * Total reported by the server in the latest parsed page; code 1 stops requesting once
     * orderList reaches it.
     */
    private int totalCount;

    /**
     * One-based page index: set to 1 by code 2 and onResume, raised by code 1, lowered by
     * finishLoading.
     */
    private int pageNo = 1;
    private int pageSize = 15;


    private OrderListAdapter adapter;
    private PtrFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;

    private List<OrderListBean.DataBean.ResultBean> fetchedResults = new ArrayList<>();
    /**
     * orderList is the single list given to the adapter and accumulates all pages; fetchedResults
     * is replaced by each new page.
     */
    private List<OrderListBean.DataBean.ResultBean> orderList = new ArrayList<>();

    private LinearLayout orderListLayout;
    private LinearLayout noOrderLayout;
    private Button goIndexButton;


    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static DaiShouorderFragment newInstance() {
        Bundle args = new Bundle();
        DaiShouorderFragment fragment = new DaiShouorderFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        View v = inflater.inflate(R.layout.allorderfragment, container, false);

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }


    private void initViews(View view) {

        userId = UserSession.getInstance(getActivity()).getUserId();
        cookie = UserSession.getInstance(getActivity()).getCookie();


        listView = (ListView) view.findViewById(R.id.order_lv);
        orderListLayout= (LinearLayout) view.findViewById(R.id.order_lv_Lay);
        noOrderLayout= (LinearLayout) view.findViewById(R.id.no_order_lay);
        goIndexButton= (Button)view.findViewById(R.id.go_index_but);

        // Opens MainActivity with the "gotoHomepage" extra and finishes the current activity,
        // leaving this screen off the back stack.
        goIndexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent=new Intent(getActivity(), MainActivity.class);
                intent.putExtra("gotoHomepage","gotoHomepage");
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-to-refresh only while listView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // handleMessage is invoked directly, so the refresh request starts immediately on
                // this thread instead of going through the message queue.
                Message message = new Message();
                message.what = 2;
                messageHandler.handleMessage(message);

            }
        });


        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // Auto load-more calls onLoadMore once the list is scrolled to its end.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {

                Message message = new Message();
                message.what = 1;
                messageHandler.handleMessage(message);

            }
        });

        loadingDialog = new LoadingDialog(getActivity());
    }

    private void loadOrders() {

        if (NetworkUtils.isNetworkAvailable(context)) {

            // Shown before each request and dismissed in both callbacks.
            loadingDialog.show();
            Log.e("sssss", pageNo + "");

            // Request parameters: orderStatusList selects the status, page_no and page_size select
            // the page of 15 rows, and user_id is sent as text.
            OkGo.post("https://order.store.example/api/order/listNew?")
                    .tag(getActivity())
                    .headers("Cookie", cookie)
                    .params("needAllOrderType", "Y")
                    .params("orderStatusList", "wait_buyer_receive")
                    .params("page_no", pageNo)
                    .params("page_size", pageSize)
                    .params("user_id", userId + "")
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {

                            loadingDialog.dismiss();

                            // Passes the HTTP status code to NetworkUtils before the body is
                            // parsed.
                            NetworkUtils.handleResponse(context, response.code());

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(s);

                                // A missing status, data or msg field throws JSONException, which
                                // ends in finishLoading.
                                boolean valid = jsonObject.getBoolean("status");
                                responseData = jsonObject.getString("data");
                                String responseMessage = jsonObject.getString("msg");

                                if (valid) {

                                    if (!TextUtils.isEmpty(responseData)) {

                                        Message message = new Message();
                                        message.what = 0;
                                        messageHandler.handleMessage(message);
                                    }


                                } else {
                                    Toast.makeText(context, responseMessage, Toast.LENGTH_SHORT).show();

                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                finishLoading();
                            }

                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            loadingDialog.dismiss();
                            finishLoading();
                        }
                    });
        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Stops the pull-down header and leaves load-more retryable, then steps back a failed advance.
     * For example, a failed load of page 4 leaves pageNo at 3, so the next scroll requests 4
     * again. A failed page 1 stays at 1.
     */
    private void finishLoading() {
        ptrFrame.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, true);
        if (pageNo > 1) {
            pageNo = pageNo - 1;
        }
    }

    private Handler messageHandler = new android.os.Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:

                    // Gson maps the data string onto DataBean; total_count then decides between
                    // the empty layout and the list.
                    dataBean = new Gson().fromJson(responseData, OrderListBean.DataBean.class);
                    totalCount = dataBean.getTotal_count();
                    // With zero orders the empty layout is shown and load-more is finished as
                    // empty with nothing more to load; orderList is not changed here.
                    if (0==totalCount){
                        orderListLayout.setVisibility(View.GONE);
                        noOrderLayout.setVisibility(View.VISIBLE);
                        ptrFrame.refreshComplete();
                        loadMoreContainer.loadMoreFinish(true, false);
                    }else{
                        orderListLayout.setVisibility(View.VISIBLE);
                        noOrderLayout.setVisibility(View.GONE);
                        fetchedResults = dataBean.getResult();

                        //如果是下拉刷新，要先清空数据
                        if (pageNo == 1) {
                            orderList.clear();
                        }
                        // Example with a total of 20 and pages of 15: page 1 leaves 15 rows, and
                        // page 2 brings the list to 20.
                        orderList.addAll(fetchedResults);

                        // For page 1, a new adapter is built over the whole accumulated orderList.
                        if (pageNo == 1 || adapter == null) {
                            adapter = new OrderListAdapter(getActivity(), orderList);
                            adapter.setChangeListener(DaiShouorderFragment.this);
                            listView.setAdapter(adapter);
                        }
                        // Later pages reuse the existing adapter, so only a data-change
                        // notification is needed.
                        adapter.notifyDataSetChanged();

                        ptrFrame.refreshComplete();
                        // Load-more stays open after a page, and code 1 compares orderList with
                        // totalCount before requesting again.
                        loadMoreContainer.loadMoreFinish(false, true);
                    }

                    break;

                case 1:

                    //如果加载更多总数大于总数，就禁止再加载
                    if (orderList.size() >= totalCount) {
                        // Example: 20 rows loaded against a total of 20 sends no request and
                        // closes load-more.
                        loadMoreContainer.loadMoreFinish(false, false);
                    } else {
                        //上拉加载更多
                        pageNo = pageNo + 1;
                        loadOrders();
                    }

                    break;

                case 2:
                    // Restarts paging at 1; the old rows are cleared only when page 1 data is
                    // handled in code 0.
                    pageNo = 1;
                    loadOrders();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears any callbacks or messages still queued on the handler when the fragment is
        // destroyed.
        messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume, from page 1.
        pageNo = 1;
        loadOrders();
    }

    @Override
    public void onOrderChanged() {
        // The adapter reports an order change, and the list reloads from page 1 as if pulled down.
        Message message = new Message();
        message.what = 2;
        messageHandler.handleMessage(message);
    }
}
