/*
 * Runs a product search limited to one shop, with a keyword box, three sort tabs and a grid that
 * supports pull-to-refresh and automatic load-more. A keyword submit, a tab click, a pull-down
 * refresh or a scroll to the end each first adjusts the shared fields page, keyword, orderColumn
 * and orderType, then calls loadProducts. loadProducts posts those fields as form parameters. On
 * success the reply is parsed into searchResult and pageList, and an empty message 0 goes to
 * messageHandler, which appends the page to products and updates the grid and its footer. On
 * failure finishFailedLoad rolls the page back.
 */
package com.alnedor.haohao.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.SearchProductBean;
import com.alnedor.haohao.ui.adapter.SearchProductAdapter;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.LoadingDialog;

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

import okhttp3.Call;
import okhttp3.Response;

/**
 * 店内搜索
 */
public class SearchProductsInShopActivity extends BaseActivity implements View.OnClickListener {

    private Button backButton;
    private EditText searchEdit;

    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;//价格排序
    private GridViewWithHeaderAndFooter productGrid;

    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;
    private ImageView sortIcon;

    private LoadMoreGridViewContainer loadMoreContainer;
    private PtrFrameLayout refreshLayout;
    private LinearLayout filterLayout;
    /**
     * Tab index 0 to 2, set in onClick and passed to applyTabOrder.
     */
    private int selectedTab = 0;//当前所选的Tab
    /**
     * Counts from initialPage and is sent as "from". Load-more raises it by one; a new search, tab
     * click or refresh resets it; a failed load lowers it again.
     */
    private int page = 1;// 搜索页码
    private int pageSize = 10;// 每页显示条目数
    private int initialPage = 1;// 初始页码

    /**
     * Starts as "3" until a tab is clicked; the tabs set "0", "1" or "2".
     */
    private String orderColumn = "3";//排序字段
    /**
     * Stays null except on the price tab, where it is "1" or "0" depending on priceDescending.
     */
    private String orderType = null;//排序方式

    /**
     * Starts false and flips on every price-tab click, so the first click selects descending.
     */
    private boolean priceDescending;//价格排序方式

    private String shopId;//店铺Id
    private String keyword = "";// 关键词

    /**
     * Holds every page loaded so far and backs the adapter, so a grid position indexes straight
     * into it.
     */
    private List<SearchProductBean.DataBean.ListBean> products = new ArrayList<SearchProductBean.DataBean.ListBean>();
    /**
     * The list from the most recent successful response, before it is appended to products.
     */
    private List<SearchProductBean.DataBean.ListBean> pageList;
    /**
     * The last parsed response; the load-more handler and messageHandler read its total.
     */
    private SearchProductBean searchResult;
    private SearchProductAdapter adapter;
    private Context context;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acticity_search_product_inshop);
        context = this;
        // Must run first, because initListeners and initData use the views and dialog it assigns.
        initViews();
        initListeners();
        initData();
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        /**
         * 点击商品跳转到商品详情页
         */
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsdetailActivity.class);
                // The product at the clicked position supplies the id passed to the detail screen.
                intent.putExtra("goodsId",products.get(position).getId());
                startActivity(intent);
            }
        });

        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH); //设置软键盘回车键变搜索
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT); //设置搜索输入文字样式
        searchEdit.setSingleLine(true);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is handled; returning false leaves the key to normal
                // processing.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString();
                    // A blank or whitespace-only keyword is refused, but an accepted keyword is
                    // sent untrimmed, so "  tea " goes out as typed.
                    if (keyword.trim().length() > 0) {
                        // Clearing and resetting the page makes the new results replace the old
                        // ones instead of appending to them.
                        products.clear();
                        page = initialPage;
                        loadProducts();
                    } else {
                        Toast.makeText(context, "搜索关键词不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                return false;
            }
        });
    }

    private void initData() {
        // The adapter is created right after the request starts; messageHandler attaches it to the
        // grid only when a first page arrives.
        loadProducts();
        adapter = new SearchProductAdapter(context, products);
    }

    private void initViews() {
        // The id is read as an int with default 0 and turned into a string, so a missing extra
        // sends "0".
        shopId = getIntent().getIntExtra("shopId",0)+"";
        loadingDialog = new LoadingDialog(context);
        backButton = (Button) findViewById(R.id.title_back);
        searchEdit = (EditText) findViewById(R.id.search_et);
        tab1Layout = (LinearLayout) findViewById(R.id.shop_ll_tab1);
        tab2Layout = (LinearLayout) findViewById(R.id.shop_ll_tab2);
        tab3Layout = (LinearLayout) findViewById(R.id.shop_ll_tab3);
        productGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.product_gv);
        tab1Text = (TextView) findViewById(R.id.shop_tv_tab1);
        tab2Text = (TextView) findViewById(R.id.shop_tv_tab2);
        tab3Text = (TextView) findViewById(R.id.shop_tv_tab3);
        sortIcon = (ImageView) findViewById(R.id.iv_sort_icon);

        //下拉刷新
        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setHeaderView(header);
        refreshLayout.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View view2) {
                // A refresh may start only when the grid cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, productGrid, view2);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                products.clear();
                page = initialPage;
                loadProducts();
            }
        });

        //上拉加载更多
        loadMoreContainer = (LoadMoreGridViewContainer) findViewById(R.id.load_more_list_view_container);
        // Load-more fires on its own when the grid reaches its end.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                // Before any response the total counts as 0, so nothing more loads. With 10 of 25
                // loaded, page goes to 2 and another request is made.
                int total = searchResult != null ? searchResult.getData().getTotal() : 0;
                if (products.size() < total) {
                    page++;
                    loadProducts();
                }
            }
        });
    }

    /**
     * 搜索商品
     */
    private void loadProducts() {
        // Shown for each request and dismissed in both callbacks.
        loadingDialog.show();

        HashMap parms = new HashMap();
        parms.put("shopId", shopId);
        parms.put("subject", keyword);
        parms.put("orderColum", orderColumn);
        parms.put("orderType", orderType);
        // Example: page 3 with pageSize 10 sends from "3" and count "10".
        parms.put("from", page+"");
        parms.put("count", pageSize+"");

        // Tagging the request with the activity groups it under that tag in OkGo.
        OkGo.post("https://product.shop.example/items/queryInShop/v1").tag(this).params(parms, true).execute(new StringCallback() {
            @Override
            public void onSuccess(String json, Call call, Response response) {
                dismissLoading();
                // An empty body only closes the dialog; neither finishFailedLoad nor the handler
                // runs.
                if (!TextUtils.isEmpty(json)) {
                    searchResult = new Gson().fromJson(json, SearchProductBean.class);
                    if (searchResult.isStatus()) {
                        pageList = searchResult.getData().getList();
                        // messageHandler is null after onDestroy, so a reply arriving later is
                        // dropped.
                        if (messageHandler != null) {
                            messageHandler.sendEmptyMessage(0);
                        }
                    } else {
                        // A false status shows the server message and rolls back the page through
                        // finishFailedLoad.
                        Toast.makeText(HaohaoApp.getContext(), searchResult.getMsg(), Toast.LENGTH_SHORT).show();
                        finishFailedLoad();
                    }
                }

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                super.onError(call, response, e);
                dismissLoading();
                finishFailedLoad();
            }
        });
    }

    private void finishFailedLoad() {
        // Undoes the increment from a failed load-more so the next attempt asks for the same page,
        // and never drops below initialPage. Example: a failure at page 3 sets page back to 2.
        if (page > initialPage) {
            page--;
        }
        refreshLayout.refreshComplete();
        // The library arguments are emptyResult false and hasMore true, so the user can try
        // loading more again.
        loadMoreContainer.loadMoreFinish(false, true);
    }

    private void dismissLoading() {
        // The null check covers callbacks that arrive after onDestroy has nulled the dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog.cancel();
        }
    }

    /**
     * Tab切换
     */
    private void setTabColors(boolean tab1Selected, boolean tab2Selected, boolean tab3Selected) {
        // The selected tab's label gets alltextcolor and the others get colorGrey.
        tab1Text.setTextColor(tab1Selected ? getResources().getColor(R.color.alltextcolor) : getResources().getColor(R.color.colorGrey));
        tab2Text.setTextColor(tab2Selected ? getResources().getColor(R.color.alltextcolor) : getResources().getColor(R.color.colorGrey));
        tab3Text.setTextColor(tab3Selected ? getResources().getColor(R.color.alltextcolor) : getResources().getColor(R.color.colorGrey));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back://返回
                finish();
                break;
            case R.id.shop_ll_tab1:
                // Every tab restarts at the first page; applyTabOrder empties products before the
                // request.
                page = initialPage;
                selectedTab = 0;
                applyTabOrder(selectedTab);
                loadProducts();
                break;
            case R.id.shop_ll_tab2:
                page = initialPage;
                selectedTab = 1;
                // The second tab's colours are set here because case 1 of applyTabOrder sets none.
                setTabColors(false, true, false);
                applyTabOrder(selectedTab);
                loadProducts();
                break;
            case R.id.shop_ll_tab3:
                page = initialPage;
                selectedTab = 2;
                // Flipped before applyTabOrder so that orderType and the icon follow the new
                // direction.
                priceDescending = !priceDescending;
                applyTabOrder(selectedTab);
                loadProducts();
                break;
        }
    }

    /**
     * @param tab 选择第几个tab
     */
    private void applyTabOrder(int tab) {
        switch (tab) {
            case 0:
                setTabColors(true, false, false);
                orderColumn = "0";
                orderType = null;
                // Emptying products lets the first page of the new order replace the old results.
                products.clear();
                if (pageList != null) {
                    products.removeAll(pageList);
                }
                break;
            case 1:
                orderColumn = "1";
                orderType = null;
                products.clear();
                if (pageList != null) {
                    products.removeAll(pageList);
                }
                break;
            case 2:
                setTabColors(false, false, true);
                orderColumn = "2";
                // Example: with priceDescending true, orderType is "1" and the icon is
                // search_price_up.
                orderType = priceDescending ? "1" : "0";
                sortIcon.setImageResource(priceDescending ? R.mipmap.search_price_up : R.mipmap.search_price_dowm);
                products.clear();
                if (pageList != null) {
                    products.removeAll(pageList);
                }
                break;
        }
    }

    /**
     * Built during field initialisation, so it runs on the thread that creates the activity;
     * loadProducts hands each parsed page to it as message 0.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    refreshLayout.refreshComplete();
                    // Appends the newest page to everything loaded so far.
                    products.addAll(pageList);
                    // More pages remain while fewer items are loaded than the total. With a total
                    // of 25 and pages of 10, the third page brings the size to 25 and load-more
                    // stops.
                    if (products.size() < searchResult.getData().getTotal()) {
                        loadMoreContainer.loadMoreFinish(false, true);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, false);
                    }
                    // The first page attaches the adapter to the grid; later pages only refresh
                    // the views.
                    if (page == initialPage) {
                        productGrid.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            // Dropping pending messages and nulling the handler stops network callbacks from
            // touching the grid after the screen is destroyed.
            messageHandler.removeMessages(0);
            messageHandler = null;
        }
        dismissLoading();
        // Set to null after dismissal, which is why dismissLoading checks for null.
        loadingDialog = null;
    }
}
