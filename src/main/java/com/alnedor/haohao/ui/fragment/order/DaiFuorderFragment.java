/*
 * Shows a paged list of the user's orders whose orderStatusList is "wait_buyer_pay_all", with
 * pull-to-refresh and automatic load-more. Resume, pull-down and adapter order changes restart at
 * page 1; load-more increments pageNo until orders holds totalCount entries. requestOrders stores
 * the reply's "data" string in dataJson and calls the handler's case 0 directly, which parses it
 * and updates the list or the empty layout. Every failing path, including a false status, goes
 * through finishLoading so the refresh header and load-more footer stop.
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
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.adapter.OrderListAdapter;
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

public class DaiFuorderFragment extends BaseFragment implements OrderListAdapter.OrderChangeListener {

    /**
     * Set in onCreateView and used by the header, toasts and the network check, so it must exist
     * before requestOrders runs.
     */
    private Context context;
    /**
     * pageNo starts at 1 and is sent as page_no; totalCount is the server's total_count and bounds
     * load-more.
     */
    private int userId, pageNo = 1, pageSize = 15, totalCount;
    /**
     * dataJson is written in onSuccess and read by case 0, which runs right after in the same
     * call.
     */
    private String dataJson, cookie;
    private ListView listView;
    private OrderListBean orderListBean;
    private OrderListBean.DataBean orderData;
    /**
     * orders is the single list the adapter wraps; it is cleared and refilled in place, while
     * pageResults is replaced by each new page.
     */
    private List<OrderListBean.DataBean.ResultBean> pageResults = new ArrayList<>(), orders = new ArrayList<>();
    private LoadingDialog loadingDialog;
    private OrderListAdapter adapter;
    private PtrFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    private LinearLayout orderListLayout, emptyOrderLayout;
    private Button goHomeButton;

    /**
     * The Bundle stays empty; the fragment needs no arguments.
     */
    public static DaiFuorderFragment newInstance() {
        Bundle args = new Bundle();
        DaiFuorderFragment fragment = new DaiFuorderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        context = getContext();
        return inflater.inflate(R.layout.allorderfragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The first request is sent from onResume, which follows this in the fragment lifecycle,
        // so all views and the dialog are ready by then.
        initViews(view);
    }

    private void initViews(View view) {
        userId = UserSession.getInstance(getActivity()).getUserId();
        cookie = UserSession.getInstance(getActivity()).getCookie();
        listView = ((ListView) view.findViewById(R.id.order_lv));
        orderListLayout = ((LinearLayout) view.findViewById(R.id.order_lv_Lay));
        emptyOrderLayout = ((LinearLayout) view.findViewById(R.id.no_order_lay));
        goHomeButton = ((Button) view.findViewById(R.id.go_index_but));
        // Returns to MainActivity with the gotoHomepage extra and finishes the current activity.
        goHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回首页
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.putExtra("gotoHomepage", "gotoHomepage");
                getActivity().startActivity(intent);
                getActivity().finish();
            }
        });

        final PtrCustomizedHeader header = new PtrCustomizedHeader(context);

        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        // Registering the header as a UI handler lets it follow the pull and refresh states it
        // shows.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh can start only while the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //下拉刷新
                Message message = new Message();
                message.what = 2;
                // Refresh path: code 2 sets pageNo back to 1 before requesting.
                handler.handleMessage(message);
            }
        });
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // Auto load-more fires onLoadMore when the list end is reached; code 1 stops once all
        // orders are loaded.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                Message message = new Message();
                message.what = 1;
                handler.handleMessage(message);
            }
        });

        Log.e("ggggg", userId + "用户ID");
        loadingDialog = new LoadingDialog(getActivity());

    }

    private void requestOrders() {
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            Log.e("sssss",""+pageNo);
            // Tagged with the host activity so it can be cancelled by that tag; the session cookie
            // authenticates the user id and status filter.
            OkGo.post("https://order.store.example/api/order/listNew?")
                    .tag(getActivity())
                    .headers("Cookie", cookie)
                    .params("needAllOrderType", "Y", new boolean[0])
                    .params("orderStatusList", "wait_buyer_pay_all", new boolean[0])
                    .params("page_no",pageNo, new boolean[0])
                    .params("page_size",pageSize, new boolean[0])
                    .params("user_id", userId + "", new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s_1, okhttp3.Call call, Response response) {
                            loadingDialog.dismiss();
                            // The response code is checked before the body is parsed.
                            NetworkUtils.checkResponse(context, response.code());
                            try {
                                JSONObject jsonObject = new JSONObject(s_1);
                                boolean status = jsonObject.getBoolean("status");
                                // A missing status, data or msg key throws JSONException and ends
                                // in finishLoading.
                                dataJson = jsonObject.getString("data");
                                String message = jsonObject.getString("msg");
                                if (status) {
                                    // An empty data string does not reach case 0.
                                    if (!TextUtils.isEmpty(dataJson)) {
                                        Message message_1 = new Message();
                                        message_1.what = 0;
                                        handler.handleMessage(message_1);
                                    }
                                } else {
                                    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                    // Stops both indicators after the server's msg is shown, so
                                    // neither spinner keeps running.
                                    finishLoading();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                finishLoading();
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            loadingDialog.dismiss();
                            finishLoading();
                        }
                    });
        } else {
            Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Ends the pull refresh and reports load-more as not empty with more available, which keeps
     * load-more usable after a failure.
     */
    private void finishLoading() {
        ptrFrame.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, true);
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    Gson gson = new Gson();
                    orderData = gson.fromJson(dataJson, OrderListBean.DataBean.class);
                    totalCount = orderData.getTotal_count();
                    // No orders at all: hide the list, show the empty layout and finish load-more
                    // as empty with nothing more.
                    if (totalCount == 0) {
                        orderListLayout.setVisibility(View.GONE);
                        emptyOrderLayout.setVisibility(View.VISIBLE);
                        ptrFrame.refreshComplete();
                        loadMoreContainer.loadMoreFinish(true, false);
                    } else {
                        orderListLayout.setVisibility(View.VISIBLE);
                        emptyOrderLayout.setVisibility(View.GONE);
                        // Logged before pageResults is replaced, so it reports the previous page's
                        // size.
                        Log.e("sssssssss",""+pageResults.size());
                        pageResults = orderData.getResult();
                        // Only page 1 clears orders; later pages append to it.
                        if (pageNo == 1) {
                            orders.clear();
                        }
                        orders.addAll(pageResults);
                        // The adapter is created only when none exists or the list holds none, so
                        // on a refresh the same adapter sees the cleared and refilled orders
                        // through notifyDataSetChanged.
                        if (adapter == null || listView.getAdapter() == null) {
                            adapter = new OrderListAdapter(getActivity(), orders);
                            adapter.setChangeListener(DaiFuorderFragment.this);
                            listView.setAdapter(adapter);
                        }
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                        loadMoreContainer.loadMoreFinish(false, true);//数据不为空 默认可加载更多
                    }
                    break;
                case 1:
                    // Example with pageSize 15 and totalCount 20: page 1 gives 15, load-more
                    // fetches page 2 to reach 20, and the next load-more sees 20 >= 20 and ends
                    // without a request.
                    if (orders.size() >= totalCount) {
                        loadMoreContainer.loadMoreFinish(false, false);//数据加载完毕
                    } else {
                        pageNo++;
                        requestOrders();
                    }
                    break;
                case 2:
                    pageNo = 1;
                    requestOrders();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any messages or callbacks still queued on this handler when the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume restarts at page 1, so the list reflects the server after returning from
        // another screen.
        pageNo = 1;
        requestOrders();
    }

    @Override
    public void onOrderChanged() {
        Message message = new Message();
        message.what = 2;
        handler.handleMessage(message);
    }
}
