/*
 * Shows the user's return and exchange orders, requested with orderStatusList=exchange_goods, as a
 * paged list with pull-to-refresh and automatic load-more. Pull, load-more, onResume and the
 * adapter's change callback all go through a handler switch. Code 2 resets to page 1. Code 1 moves
 * to the next page only while orderList holds fewer rows than the server's total. Code 0 turns the
 * saved response string into rows. loadOrders fetches one page, saves its "data" string in
 * responseData and calls code 0. Unlike the list with deleteStatus=0, every outcome here,
 * including an empty total, a failed request or an unparsable body, ends the pull header and the
 * load-more state.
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
 * 退换货
 */

public class BackorderFragment extends BaseFragment implements OrderListAdapter.OrderChangeListener {

    /**
     * 1-based page number sent as page_no; code 0 clears orderList when it is 1.
     */
    private int pageNo = 1;
    /**
     * Page size sent as page_size; a total of 16 orders needs two pages, the second holding one
     * row.
     */
    private int pageSize = 15;
    private ListView listView;
    /**
     * 用户ID
     */
    private int userId;
    /**
     * Last parsed "data" object; code 0 takes total_count and result from it.
     */
    private OrderListBean.DataBean orderData;
    private OrderListBean orderListBean;
    // 请求 order/list 拿到的数据
    private String responseData;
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
     * Wraps orderList directly, so code 0 only mutates that list and notifies.
     */
    private OrderListAdapter adapter;
    /**
     * Its loadMoreFinish calls tell the footer whether the list is empty and whether more pages
     * remain.
     */
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * 总订单数
     */
    private int totalCount;

    private Context context;

    private LoadingDialog loadingDialog;
    private String cookie;
    private LinearLayout orderListLayout;
    private LinearLayout emptyOrderLayout;
    private  Button goIndexButton;

    public static BackorderFragment newInstance() {
        Bundle args = new Bundle();
        BackorderFragment fragment = new BackorderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Saved before onViewCreated, because initViews and loadOrders both use it.
        context = getContext();
        return inflater.inflate(R.layout.allorderfragment, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View view) {
        // Taken once per view creation and sent with each request as user_id and the Cookie
        // header.
        userId = UserSession.getInstance(getActivity()).getUserId();
        cookie = UserSession.getInstance(getActivity()).getCookie();
        listView = (ListView) view.findViewById(R.id.order_lv);
        orderListLayout = (LinearLayout) view.findViewById(R.id.order_lv_Lay);
        emptyOrderLayout = (LinearLayout) view.findViewById(R.id.no_order_lay);

        goIndexButton = (Button) view.findViewById(R.id.go_index_but);
        // 点击“去首页逛逛”
        goIndexButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The "gotoHomepage" extra is sent to MainActivity, and this activity then
                // finishes.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("gotoHomepage","gotoHomepage");
                getActivity().startActivity(intent);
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
                // A pull starts only when listView is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Code 2: start over at page 1.
                Message msg = new Message();
                msg.what = 2;
                handler.handleMessage(msg);
            }
        });

        // load more container
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // Scrolling to the end fires onLoadMore on its own.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                Message msg = new Message();
                // Code 1: the next page, if the total allows it.
                msg.what = 1;
                handler.handleMessage(msg);
            }
        });

        Log.e("ggggg", userId+"用户ID");

        // Must exist before the first loadOrders; onResume follows onViewCreated, so it does.
        loadingDialog = new LoadingDialog(getActivity()); //初始化dialog

    }



    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //首次加载数据
                case 0:

                    // responseData was set by onSuccess right before this code was sent.
                    orderData = new Gson().fromJson(responseData, OrderListBean.DataBean.class);
                    totalCount = orderData.getTotal_count();
                    // With zero orders, the empty layout is shown and the footer is told the list
                    // is empty with nothing more to load.
                    if(totalCount==0){
                        orderListLayout.setVisibility(View.GONE);
                        emptyOrderLayout.setVisibility(View.VISIBLE);
                        ptrFrame.refreshComplete();
                        loadMoreContainer.loadMoreFinish(true, false);
                    }else {
                        orderListLayout.setVisibility(View.VISIBLE);
                        emptyOrderLayout.setVisibility(View.GONE);
                        pageResults = orderData.getResult();
                        // A refresh sets pageNo to 1, so old rows are dropped before the new page
                        // is added; later pages append.
                        if (pageNo == 1) {
                            orderList.clear();
                        }
                        orderList.addAll(pageResults);
                        // The adapter is only created when the list view has none; later pages
                        // reuse it over the same orderList.
                        if (listView.getAdapter() == null) {
                            adapter = new OrderListAdapter(getActivity(), orderList);
                            adapter.setChangeListener(BackorderFragment.this);
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                        // Not empty and possibly more; whether a further page is requested is left
                        // to the totalCount check in code 1.
                        loadMoreContainer.loadMoreFinish(false, true);

                    }


                    break;
                //加载更多
                case 1:
                    // With totalCount 20 and pages of 15, the first load-more asks for page 2;
                    // once 20 rows are held, the next one reports the end instead.
                    if (orderList.size() >= totalCount) {
                        loadMoreContainer.loadMoreFinish(false, false);
                    } else {
                        pageNo++;
                        loadOrders();
                    }
                    break;
                // 刷新
                case 2:
                    // A refresh reloads from the first page; code 0 then replaces the list.
                    pageNo = 1;
                    loadOrders();
                    break;
                default:
                    break;
            }
        }
    };

    private void loadOrders() {
        // Without a network, only a toast appears and no request is made.
        if (NetworkUtils.isNetworkAvailable(context)) {

            loadingDialog.show();
            PostRequest request = com.lzy.okgo.OkGo.post("https://order.shop.example/api/order/listNew?")
                    .tag(getActivity()).headers("Cookie", cookie)
                    .params("needAllOrderType", "Y")
                    .params("orderStatusList", "exchange_goods")
                    .params("page_no", pageNo)
                    .params("page_size", pageSize)
                    .params("user_id", userId + "");

            request.execute(new StringCallback() {

                @Override
                public void onError(okhttp3.Call call, Response response, Exception e) {
                    // After a failure the dialog is closed, and the header and footer are reset so
                    // that the user can pull or scroll again.
                    super.onError(call, response, e);
                    loadingDialog.dismiss();
                    ptrFrame.refreshComplete();
                    loadMoreContainer.loadMoreFinish(false, true);
                }

                @Override
                public void onSuccess(String s, okhttp3.Call call, Response response) {
                    loadingDialog.dismiss();
                    // Passes on only the HTTP status code.
                    NetworkUtils.saveHeaders(context, response.code());
                    try {
                        // Expects "status", "data" and "msg" keys; a missing key or a malformed
                        // body lands in the catch below.
                        JSONObject json = new JSONObject(s);
                        boolean status = json.getBoolean("status");
                        responseData = json.getString("data");
                        String msg = json.getString("msg");
                        // status true with non-empty data runs code 0; status false shows the
                        // server's msg as a toast.
                        if (status) {
                            if(TextUtils.isEmpty(responseData)){
                            }else {
                                Message message = new Message();
                                message.what = 0;
                                // Runs code 0 at once inside this callback, not through the
                                // message queue.
                                handler.handleMessage(message);
                            }
                        } else {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A parse failure resets the pull header and load-more footer, and shows
                        // the same toast as the offline case.
                        ptrFrame.refreshComplete();
                        loadMoreContainer.loadMoreFinish(false, true);
                        Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears anything still queued on this handler when the fragment is destroyed.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Requests page 1 again, so the rows of later pages are not added a second time.
        pageNo = 1;
        // Also runs when the fragment is first shown, so it is the initial fetch.
        loadOrders();
    }


    @Override
    public void onOrderChanged() {

        // The adapter signals that an order changed, and the list is reloaded from page 1 as in a
        // pull-to-refresh.
        Message msg = new Message();
        msg.what = 2;
        handler.handleMessage(msg);
    }
}
