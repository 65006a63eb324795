/*
 * Shows one category's goods in a two-column grid, a page at a time, with pull-to-refresh and
 * automatic load-more. onViewCreated starts at page 1. The refresh handler resets pageNo to 1, and
 * the load-more handler advances it while fewer goods are held than the server's total. Every
 * request goes through loadGoods, which the isLoading flag limits to one at a time. Its callbacks
 * merge the page into goodsList, update total, close the refresh header and load-more footer, and
 * toggle the empty text; requests are tagged with the fragment so onDestroy can cancel them.
 */
package com.alnedor.haohao.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.SearchProductBean;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.adapter.SearchProductAdapter;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 首页里一个分类的标签页：按分类id查询商品，两列显示，下拉刷新，上拉加载更多
 */
public class CategoryFragment extends BaseFragment {

    private static final String ARG_CATEGORY_ID = "categoryId";

    private Context context;
    /**
     * Read from the arguments in onCreateView; it stays 0 when the fragment was built without
     * newInstance.
     */
    private int categoryId;
    /**
     * One-based number of the page last requested; onError rolls it back when a later page fails.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Total number of goods reported by the last successful reply; load-more stops once goodsList
     * reaches it.
     */
    private int total = 0;
    /**
     * Set by loadGoods and cleared in both callbacks, so pull-to-refresh and load-more never start
     * a second request while one is running.
     */
    private boolean isLoading = false;

    private PtrFrameLayout refreshLayout;
    private LoadMoreGridViewContainer loadMoreContainer;
    private GridViewWithHeaderAndFooter goodsGrid;
    private TextView emptyText;
    private SearchProductAdapter goodsAdapter;
    /**
     * The adapter is handed this same list, so changes made here show after notifyDataSetChanged.
     */
    private List<SearchProductBean.DataBean.ListBean> goodsList = new ArrayList<>();

    public CategoryFragment() {
        // Required empty public constructor
    }

    /**
     * @param categoryId 一级分类的id
     * @return 这个分类的商品页
     */
    public static CategoryFragment newInstance(int categoryId) {
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY_ID, categoryId);
        CategoryFragment fragment = new CategoryFragment();
        // Arguments are kept when the system recreates the fragment, unlike a field set through a
        // constructor.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        if (getArguments() != null) {
            categoryId = getArguments().getInt(ARG_CATEGORY_ID);
        }
        return inflater.inflate(R.layout.fragment_category, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
        // The list field outlives the view, so when the view is created again for the same
        // fragment the old goods are dropped and loading restarts from page 1.
        goodsList.clear();
        pageNo = 1;
        loadGoods();
    }

    /**
     * 初始化控件
     */
    private void initViews(View view) {
        emptyText = (TextView) view.findViewById(R.id.category_empty_tv);
        goodsGrid = (GridViewWithHeaderAndFooter) view.findViewById(R.id.category_goods_gv);
        goodsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 底部"加载更多"不是商品
                if (position >= goodsList.size()) {
                    return;
                }
                Intent intent = new Intent(context, GoodsdetailActivity.class);
                intent.putExtra("goodsId", goodsList.get(position).getId());
                startActivity(intent);
            }
        });

        //下拉刷新
        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.category_ptr_frame);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setHeaderView(header);
        // 在首页的ViewPager里，左右滑动时不触发下拉
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, goodsGrid, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 正在加载时不重复请求
                if (isLoading) {
                    // The header is already showing when this runs, so it must be closed here or
                    // it stays open.
                    frame.refreshComplete();
                    return;
                }
                pageNo = 1;
                loadGoods();
            }
        });

        //上拉加载更多
        loadMoreContainer = (LoadMoreGridViewContainer) view.findViewById(R.id.category_load_more_container);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // 正在加载时不翻页，等当前请求结束后再加载
                if (isLoading) {
                    return;
                }
                if (goodsList.size() < total) {
                    // Example with total 23 and pageSize 10: after pages 1 and 2 there are 20
                    // goods, so page 3 is requested. After that, 23 is not below 23, and the else
                    // branch reports that there is no more.
                    pageNo += 1;
                    loadGoods();
                } else {
                    // The arguments are (empty, hasMore): the list is not empty and there is
                    // nothing more to load.
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            }
        });

        // 加载更多的底部视图要在设置适配器之前加上
        goodsAdapter = new SearchProductAdapter(context, goodsList);
        goodsGrid.setAdapter(goodsAdapter);
    }

    /**
     * 按分类id查询一页商品（与搜索页按分类查询是同一个接口）
     */
    private void loadGoods() {
        if (isLoading) {
            return;
        }
        isLoading = true;
        // Captured because pageNo can change before the reply arrives, and the callbacks need the
        // page that was actually requested.
        final int requestPage = pageNo;
        Map<String, String> params = new HashMap<>();
        // The subject is empty, so only catId filters the goods; from carries the page number, not
        // an item offset.
        params.put("subject", "");
        params.put("from", requestPage + "");
        params.put("count", pageSize + "");
        params.put("orderColum", "0");
        params.put("catId", categoryId + "");
        OkGo.post("https://catalog.example/items/customQuery?")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Cleared before the view check, so a reply that arrives after the view is
                        // gone does not leave later loads blocked.
                        isLoading = false;
                        // The view and its widgets may be gone by the time the reply arrives, and
                        // touching them then would fail.
                        if (getView() == null) {
                            return;
                        }
                        refreshLayout.refreshComplete();
                        SearchProductBean result = null;
                        if (!TextUtils.isEmpty(s)) {
                            // An empty body leaves result null, so it falls into the failure
                            // branch below.
                            result = new Gson().fromJson(s, SearchProductBean.class);
                        }
                        if (result == null || !result.isStatus() || result.getData() == null) {
                            // A failed reply keeps the goods already shown and passes hasMore
                            // false, which stops further automatic load-more.
                            loadMoreContainer.loadMoreFinish(goodsList.isEmpty(), false);
                            if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                                Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            showEmptyIfNeeded();
                            return;
                        }
                        // The list is cleared only when a first-page reply succeeds. During a
                        // refresh the old goods stay visible, and a failed refresh leaves them in
                        // place.
                        if (requestPage == 1) {
                            goodsList.clear();
                        }
                        if (result.getData().getList() != null) {
                            goodsList.addAll(result.getData().getList());
                        }
                        // Taken from every reply, so a total that changes between pages is
                        // followed.
                        total = result.getData().getTotal();
                        goodsAdapter.notifyDataSetChanged();
                        loadMoreContainer.loadMoreFinish(goodsList.isEmpty(), goodsList.size() < total);
                        showEmptyIfNeeded();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        isLoading = false;
                        if (getView() == null) {
                            return;
                        }
                        // 加载失败，页码退回
                        if (requestPage > 1) {
                            // Example: if loading page 3 fails, pageNo goes back to 2, and the
                            // next load-more asks for page 3 again instead of skipping it. Page 1
                            // needs no rollback.
                            pageNo = requestPage - 1;
                        }
                        refreshLayout.refreshComplete();
                        // Unlike a bad reply, a network error keeps hasMore true while goods
                        // remain to load.
                        loadMoreContainer.loadMoreFinish(goodsList.isEmpty(), goodsList.size() < total);
                        Toast.makeText(context, "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
                        showEmptyIfNeeded();
                    }
                });
    }

    /**
     * 没有商品时显示提示
     */
    private void showEmptyIfNeeded() {
        emptyText.setVisibility(goodsList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels every request that loadGoods tagged with this fragment.
        OkGo.getInstance().cancelTag(this);
    }
}
