/*
 * Searches the product catalog by keyword and shows the results as a paged grid, with live name
 * suggestions, sort tabs and a filter screen. Every product query goes through loadProducts into
 * queryProducts, which posts the current keyword, page, sort and filter fields. The parsed
 * response reaches the views through a Handler: message 0 appends the page to productList and
 * refreshes the grid. Typing requests name suggestions (message 1), and an empty first page swaps
 * the grid for a guess-you-like panel built from locally stored browsing history (message 2). A
 * new search must clear productList and reset pageNo to 1 before loading, because page responses
 * are only ever appended.
 */
package com.alnedor.haohao.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.bean.SearchProductBean;
import com.alnedor.haohao.bean.SearchProductSuggestBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.entity.SearchProductWords;
import com.alnedor.haohao.greendao.gen.SearchProductWordsDao;
import com.alnedor.haohao.ui.adapter.GuessLikeAdapter;
import com.alnedor.haohao.ui.adapter.SearchHistoryAdapter;
import com.alnedor.haohao.ui.adapter.SearchProductAdapter;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.view.CustomGrideView;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

/**
 * Receives clicks on the back button, the three sort tabs and the filter tab directly; all other
 * listeners are anonymous classes set up in bindListeners and initViews.
 */
public class SearchProductActivity extends BaseActivity implements View.OnClickListener {
    private Button backButton;
    private EditText searchEdit;
    private LinearLayout tab1Layout;
    private LinearLayout tab2Layout;
    private LinearLayout tab3Layout;
    private LinearLayout tab4Layout;
    private LinearLayout bottomLayout;
    private ListView suggestList;
    private GridViewWithHeaderAndFooter productGrid;
    private TextView tab1Text;
    private TextView tab2Text;
    private TextView tab3Text;
    private TextView emptyText;
    private ImageView sortIcon;

    /**
     * Query type that sends only the common parameters (keyword, paging, sort); the sort tabs
     * switch back to it, which drops any active filter.
     */
    private int defaultType = 0;
    /**
     * Query type that adds price range, minimum orders, brand and city; used after the filter
     * screen returns a result.
     */
    private int filterType = 3;
    /**
     * Selects which extra parameters queryProducts adds: 1 price range, 2 category, 3 full filter,
     * anything else none.
     */
    private int queryType = defaultType;

    /**
     * Empty until the launching intent supplies a "subject" extra or the user submits or picks a
     * suggestion.
     */
    private String keyword = "";
    /**
     * Starts false, so the first tap on the price tab flips it to true and sorts ascending; each
     * further tap reverses it.
     */
    private boolean priceAscending;

    //----------价格查询 1
    private String minPrice = Integer.MIN_VALUE + "";
    /**
     * Together with minPrice this is the widest int range, so an unfiltered price query excludes
     * nothing; both are reset to these values by each sort tab.
     */
    private String maxPrice = Integer.MAX_VALUE + "";

    //-----------过滤查询 3
    private String minOrder;
    /**
     * Filled only from the filter screen result; they stay null until then and are sent only when
     * queryType is 3.
     */
    private String brandId;
    private String cityId;

    /**
     * Remembers the active tab (0 default, 1 second tab, 2 price) so that a filter result can
     * reapply the same ordering through applySort.
     */
    private int sortType = 0;
    /**
     * One-based page index sent as "from"; a value of 1 also means a fresh result set, which
     * controls the loading dialog and adapter rebinding.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * Sent as the "orderColum" parameter ("0", "1" or "2" from applySort), while orderDirection is
     * sent as "orderType".
     */
    private String orderType = "0";
    /**
     * Null except for price sorting, where "0" means ascending and "1" descending.
     */
    private String orderDirection = null;

    private Context context;
    /**
     * Accumulated rows of all loaded pages; the grid adapter wraps this same list, so clearing or
     * appending here changes what the grid shows after notifyDataSetChanged.
     */
    private List<SearchProductBean.DataBean.ListBean> productList = new ArrayList<>();
    private SearchProductAdapter productAdapter;
    /**
     * Last parsed response; its total decides whether more pages exist and whether load-more may
     * request another page.
     */
    private SearchProductBean result;
    /**
     * Rows of the most recent page only, waiting for the handler to append them to productList.
     */
    private List<SearchProductBean.DataBean.ListBean> pageProducts;
    private LoadingDialog loadingDialog;
    private LoadMoreGridViewContainer loadMoreContainer;
    private PtrFrameLayout refreshLayout;
    /**
     * Latest suggestion strings; tapping a suggestion reads from this list by position, so it must
     * match the list the suggestion adapter was built with.
     */
    private List<String> suggestions;
    private SearchProductWordsDao searchWordsDao;
    private CustomGrideView guessLikeGrid;
    private List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessLikes;
    private ScrollView guessScrollView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_new);
        context = this;
        // The extra is read twice: once to test for null and once to store it, so an empty keyword
        // remains "" when none is passed.
        if (getIntent().getStringExtra("subject") != null) {             // 从其他页面跳转到搜索页带来的搜索关键词
            keyword = getIntent().getStringExtra("subject");
        }
        // initViews must run before bindListeners: it writes the incoming keyword into the search
        // box before the text watcher exists, so that initial text does not trigger a suggestion
        // request.
        initViews();
        bindListeners();
        loadInitialData();
    }

    /**
     * Wires the tabs, the grid item clicks, the keyboard search action, live suggestions and
     * suggestion taps; each search path clears productList, resets pageNo to 1, then loads.
     */
    private void bindListeners() {
        tab1Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        tab3Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        productGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsdetailActivity.class);
                // The clicked position indexes productList directly to get the product id passed
                // to the detail screen.
                intent.putExtra("goodsId", productList.get(position).getId());
                startActivity(intent);
            }
        });

        // Turns the keyboard's enter key into a search key, so onEditorAction below receives
        // IME_ACTION_SEARCH.
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);     // 搜索回车键
        searchEdit.setInputType(EditorInfo.TYPE_CLASS_TEXT);    // 限制为单行文本框即可
        searchEdit.setSingleLine(true); // 限制为单行文本框即可
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString();
                    // A keyword made only of spaces is refused with a toast; a valid one is stored
                    // in search history before the query starts.
                    if (keyword.trim().length() > 0) {
                        productList.clear();
                        pageNo = 1;
                        saveSearchWord(keyword);
                        loadProducts(queryType);
                    } else {
                        Toast.makeText(context, "搜索关键词不能为空", Toast.LENGTH_SHORT).show();
                    }
                }
                // Returning false lets the editor continue its default handling of the action.
                return false;
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any non-empty text fires a suggestion request on every change; clearing the box
                // hides the suggestion list and shows the result area again without a request.
                String text = charSequence + "";
                if (!TextUtils.isEmpty(text))
                    loadSuggestions();
                if (TextUtils.isEmpty(text)) {
                    suggestList.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        suggestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped suggestion becomes the keyword, but the search box keeps the text the
                // user typed.
                keyword = suggestions.get(position);
                pageNo = 1;
                productList.clear();
                saveSearchWord(keyword);
                loadProducts(queryType);
            }
        });
    }

    /**
     * Starts the first page request with the default query type, then builds the grid adapter
     * around productList; the handler attaches that adapter when page 1 arrives.
     */
    private void loadInitialData() {
        loadProducts(queryType);
        productAdapter = new SearchProductAdapter(context, productList);
    }

    private void initViews() {
        // History words are written through this DAO on every submitted or tapped search.
        searchWordsDao = DaoManager.getInstance().getDaoSession().getSearchProductWordsDao();
        loadingDialog = new LoadingDialog(context);
        guessLikeGrid = (CustomGrideView) findViewById(R.id.search_product_guess_like_gv);
        guessScrollView = (ScrollView) findViewById(R.id.guess_you_like_sv);
        backButton = (Button) findViewById(R.id.title_back);
        searchEdit = (EditText) findViewById(R.id.search_et);

        tab1Layout = (LinearLayout) findViewById(R.id.shop_ll_tab1);
        tab2Layout = (LinearLayout) findViewById(R.id.shop_ll_tab2);
        tab3Layout = (LinearLayout) findViewById(R.id.shop_ll_tab3);
        tab4Layout = (LinearLayout) findViewById(R.id.shop_ll_tab4);
        bottomLayout = (LinearLayout) findViewById(R.id.search_product_bottom_ll);
        suggestList = (ListView) findViewById(R.id.search_sugest_lv);
        productGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.product_gv);
        tab1Text = (TextView) findViewById(R.id.shop_tv_tab1);
        tab2Text = (TextView) findViewById(R.id.shop_tv_tab2);
        tab3Text = (TextView) findViewById(R.id.shop_tv_tab3);
        sortIcon = (ImageView) findViewById(R.id.iv_sort_icon);

        //*********将关键词初始化设置到初始化搜索框上
        searchEdit.setText(keyword);
        // Shown nowhere in the shown code; the empty first page instead reveals the guess-you-like
        // panel.
        emptyText = (TextView) findViewById(R.id.search_product_empty_tv);

        //下拉刷新
        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setHeaderView(header);
        // Pull-to-refresh throws away the loaded rows and reloads page 1 with the current keyword,
        // sort and filter.
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // A pull starts a refresh only when the product grid is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, productGrid, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                productList.clear();
                pageNo = 1;
                loadProducts(queryType);
            }
        });

        loadMoreContainer = (LoadMoreGridViewContainer) findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        // Auto load-more asks for the next page when the user reaches the end of the grid.
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer loadMoreContainer) {
                // With no response yet, total stays 0, so no extra page is requested before the
                // first page arrives.
                int total = 0;
                if (result != null) {
                    total = result.getData().getTotal();
                }
                // For example with total 25 and 10 rows loaded, pageNo becomes 2 and the next 10
                // rows are requested; at 25 rows nothing more is asked for.
                if (productList.size() < total) {
                    pageNo += 1;
                    loadProducts(queryType);
                }
            }
        });
    }

    /**
     * Stores one search word; repeated searches of the same word insert a new row each time, since
     * nothing here checks for existing entries.
     */
    private void saveSearchWord(String keyword) {
        SearchProductWords words = new SearchProductWords(keyword);
        // The entity is created first but inserted only when the keyword is not empty.
        if (!TextUtils.isEmpty(keyword)) {
            searchWordsDao.insert(words);
        }
    }

    /**
     * Builds the guess-you-like request from locally saved browsing history and posts it; a
     * successful reply is shown through handler message 2.
     */
    private void loadGuessLike() {
        // Reads every stored history row, each of which may hold a shop, product, brand and
        // category id.
        List<GuessLikeBean> list = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().queryBuilder().build().list();
        StringBuffer shopId = new StringBuffer();
        StringBuffer productId = new StringBuffer();
        StringBuffer brandId = new StringBuffer();
        StringBuffer catId = new StringBuffer();
        List<String> shopIdList = new ArrayList<>();
        List<String> productIdList = new ArrayList<>();
        List<String> brandIdList = new ArrayList<>();
        List<String> catIdList = new ArrayList<>();
        shopIdList.clear();
        productIdList.clear();
        brandIdList.clear();
        catIdList.clear();
        // Collects each non-empty id per kind, so rows missing one kind simply add nothing to that
        // list.
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getHistoryShop())) {
                shopIdList.add(list.get(i).getHistoryShop());
            }

            if (!TextUtils.isEmpty(list.get(i).getHistoryProduct())) {
                productIdList.add(list.get(i).getHistoryProduct());
            }

            if (!TextUtils.isEmpty(list.get(i).getHistoryBrand())) {
                brandIdList.add(list.get(i).getHistoryBrand());
            }

            if (!TextUtils.isEmpty(list.get(i).getHistoryCategory())) {
                catIdList.add(list.get(i).getHistoryCategory());
            }
        }
        // Joins ids with commas and no trailing comma, e.g. shops "a", "" and "b" give "a,b"; an
        // empty history gives empty parameters.
        for (int i = 0; i < shopIdList.size(); i++) {
            if (i > 0) {
                shopId.append(",");
            }
            shopId.append(shopIdList.get(i));
        }
        for (int i = 0; i < productIdList.size(); i++) {
            if (i > 0) {
                productId.append(",");
            }
            productId.append(productIdList.get(i));
        }
        for (int i = 0; i < brandIdList.size(); i++) {
            if (i > 0) {
                brandId.append(",");
            }
            brandId.append(brandIdList.get(i));
        }
        for (int i = 0; i < catIdList.size(); i++) {
            if (i > 0) {
                catId.append(",");
            }
            catId.append(catIdList.get(i));
        }
        // Sends the joined history lists with the session cookie header; the request is tagged
        // with this activity.
        com.lzy.okgo.OkGo.post("https://catalog.example/guess/youlike")
                .tag(this)
                .headers("cookie", UserSession.getInstance(context).getHandToken())
                .params("historyBrand", brandId.toString(), new boolean[0])
                .params("historyCategory", catId.toString(), new boolean[0])
                .params("historyProduct", productId.toString(), new boolean[0])
                .params("historyShop", shopId.toString(), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call e, Response response) {
                        // An empty reply or a false status leaves the panel unchanged.
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            MyGuessLikeBean myGuessLikeBean = gson
                                    .fromJson(s, MyGuessLikeBean.class);
                            if (myGuessLikeBean.isStatus()) {
                                guessLikes = myGuessLikeBean.getData()
                                        .getGuessYouLike();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                });
    }

    private void loadSuggestions() {
        // Asks the server for product names matching the current box text; the result replaces
        // suggestions and is shown through handler message 1.
        com.lzy.okgo.OkGo.post("https://catalog.example/search/productName")
                .tag(this)
                .params("name", searchEdit.getText().toString(), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            SearchProductSuggestBean suggestBean = gson.fromJson(s, SearchProductSuggestBean.class);
                            // Null check guards against a reply that parses to nothing; a false
                            // status shows no suggestions.
                            if (suggestBean != null && suggestBean.isStatus()) {
                                suggestions = suggestBean.getData();
                                handler.sendEmptyMessage(1);
                            }
                        }
                    }
                });
    }

    /**
     * Runs on the thread that created the activity, so every view update from the network
     * callbacks is funneled through these three message codes.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A page of products arrived: hide suggestions, end any pull-to-refresh, and
                // append the page to the accumulated rows.
                case 0:
                    bottomLayout.setVisibility(View.VISIBLE);
                    suggestList.setVisibility(View.GONE);
                    refreshLayout.refreshComplete();
                    productList.addAll(pageProducts);

                    // Tells the load-more footer whether more rows exist; with total 25 and 20
                    // loaded it stays enabled, with 25 loaded it reports no more.
                    if (productList.size() < result.getData().getTotal()) {
                        loadMoreContainer.loadMoreFinish(false, true);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, false);
                    }

                    // Only page 1 decides between showing the grid and the guess-you-like panel;
                    // later pages just refresh the adapter.
                    if (pageNo == 1) {
                        // An empty first page hides the grid and fetches recommendations instead.
                        if (productList.size() > 0) {
                            // 有内容，直接显示
                            refreshLayout.setVisibility(View.VISIBLE);
                            guessScrollView.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            guessScrollView.setVisibility(View.VISIBLE);
                            loadGuessLike();
                        }
                        // Rebinding the adapter on page 1 makes the grid start from a fresh result
                        // set.
                        productGrid.setAdapter(productAdapter);
                        productAdapter.notifyDataSetChanged();
                    } else {
                        productAdapter.notifyDataSetChanged();
                    }
                    break;
                // Suggestions arrived: a new adapter is built each time, and the result area and
                // recommendation panel are hidden while suggestions show.
                case 1:
                    SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(context, suggestions);
                    suggestList.setVisibility(View.VISIBLE);
                    suggestList.setAdapter(historyAdapter);
                    bottomLayout.setVisibility(View.GONE);
                    guessScrollView.setVisibility(View.GONE);
                    break;
                // Recommendations arrived; taps open the detail screen for the product id at that
                // position in guessLikes.
                case 2:
                    //猜你喜欢
                    GuessLikeAdapter adapter = new GuessLikeAdapter(context, guessLikes);
                    guessLikeGrid.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                    guessLikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            intent.putExtra("goodsId", guessLikes.get(position).getProductId());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Builds and posts one product query; queryType picks which optional fields join the common
     * ones, and the reply is parsed into result and pageProducts before message 0 is sent.
     */
    public void queryProducts(
            int queryType,
            String keyword,
            String pageNo,
            String pageSize,
            String orderType,
            String orderDirection,
            String minPrice,
            String maxPrice,
            String catId,
            String minTurnover,
            String brandId,
            String cityId) {
        // Map keys are the server's field names, which differ from the local names, e.g. orderType
        // goes to "orderColum" and orderDirection to "orderType".
        Map<String, String> params = new HashMap<>();
        //所有类型都 必须 包括的参数
        params.put("subject", keyword);
        params.put("from", pageNo);
        params.put("count", pageSize);
        params.put("orderColum", orderType);
        params.put("orderType", orderDirection);

        //分别准备不同查询字段
        if (1 == queryType) {
            // Price range alone; with the default values every price passes.
            params.put("minPrice", minPrice);
            params.put("maxPrice", maxPrice);
        } else if (2 == queryType) {
            // Category query; loadProducts always passes an empty catId.
            params.put("catId", catId);
        } else if (3 == queryType) {
            params.put("minPrice", minPrice);
            params.put("maxPrice", maxPrice);
            params.put("minOrder", minTurnover);
            params.put("brandId", brandId);
            params.put("cityId", cityId);
        }
        // The loading dialog appears only for a first page, not for load-more pages.
        if (pageNo.equals("1")) {
            loadingDialog.show();
        }
        // Posts the map as form parameters; the boolean argument asks the library to replace
        // parameters of the same name.
        com.lzy.okgo.OkGo.post("https://catalog.example/items/customQuery?")
                .tag(this)
                .params(params, true)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        // The dialog is closed before parsing, whatever the reply contains.
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            result = gson.fromJson(s, SearchProductBean.class);
                            // On a false status the refresh and load-more indicators are reset and
                            // the server message is shown with the application context.
                            if (result.isStatus()) {
                                pageProducts = result.getData().getList();
                                handler.sendEmptyMessage(0);
                            } else {
                                finishLoading();
                                Toast.makeText(HaohaoApp.getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        finishLoading();
                    }
                });
    }

    /**
     * Stops every loading indicator; load-more is left enabled so the user can try again.
     */
    private void finishLoading() {
        loadingDialog.dismiss();
        refreshLayout.refreshComplete();
        loadMoreContainer.loadMoreFinish(false, true);
    }

    /**
     * Feeds the current field values into queryProducts, converting the page numbers to strings;
     * filter fields are passed even if the query type ignores them.
     */
    private void loadProducts(int queryType) {
        queryProducts(
                queryType,
                this.keyword,
                pageNo + "",
                pageSize + "",
                orderType,
                orderDirection,
                minPrice,
                maxPrice,
                "",
                this.minOrder,
                this.brandId,
                this.cityId
        );
    }

    /**
     * The sort tabs reset the page and the price range and switch to the default query type, so
     * any filter from the filter screen is dropped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            // Default order: column "0" with no direction.
            case R.id.shop_ll_tab1:     // 默认排序
                sortType = 0;
                pageNo = 1;
                minPrice = Integer.MIN_VALUE + "";
                maxPrice = Integer.MAX_VALUE + "";

                applySort(sortType);
                queryType = defaultType;
                loadProducts(queryType);
                break;
            case R.id.shop_ll_tab2:
                sortType = 1;
                pageNo = 1;
                minPrice = Integer.MIN_VALUE + "";
                maxPrice = Integer.MAX_VALUE + "";

                // The second tab colours itself here because applySort case 1 does not change tab
                // colours.
                setTabColors(false, true, false);
                applySort(sortType);
                queryType = defaultType;
                loadProducts(queryType);
                break;
            case R.id.shop_ll_tab3:     // 按价格排序
                sortType = 2;
                pageNo = 1;
                // Toggled before applySort so each tap reverses the price order shown by the arrow
                // icon.
                priceAscending = !priceAscending;
                minPrice = Integer.MIN_VALUE + "";
                maxPrice = Integer.MAX_VALUE + "";

                applySort(sortType);
                queryType = defaultType;
                loadProducts(queryType);
                break;
            // Request code 0 is what onActivityResult matches to read the filter values.
            case R.id.shop_ll_tab4:     // 筛选
                Intent intent = new Intent(context, SearchFiltrateActivity.class);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Sets orderType, orderDirection and tab colours for a sort type and empties productList, so
     * the next loaded page starts a fresh list.
     */
    private void applySort(int sortType) {
        switch (sortType) {
            case 0:
                setTabColors(true, false, false);
                orderType = "0";
                orderDirection = null;
                productList.clear();
                if (pageProducts != null) {
                    productList.removeAll(pageProducts);
                }
                break;
            case 1:
                orderType = "1";
                orderDirection = null;
                productList.clear();
                if (pageProducts != null) {
                    productList.removeAll(pageProducts);
                }
                break;
            case 2:
                setTabColors(false, false, true);
                orderType = "2";

                // Ascending maps to "0" and descending to "1"; the icon shows the same direction.
                orderDirection = priceAscending ? "0" : "1";
                sortIcon.setImageResource(priceAscending ? R.mipmap.search_price_up : R.mipmap.search_price_dowm);
                productList.clear();
                if (pageProducts != null) {
                    productList.removeAll(pageProducts);
                }
                break;
        }
    }

    /**
     * Applies the filter screen result: stores its fields, keeps the current sort, switches to the
     * filter query type and loads page 1.
     */
    @Override       // 从SearchFiltrateActivity获取数据
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    // Any other result code, such as a cancelled filter screen, leaves the current
                    // search untouched.
                    case RESULT_OK:
                        minPrice = data.getStringExtra("minPrice");
                        maxPrice = data.getStringExtra("maxPrice");
                        minOrder = data.getStringExtra("minOrder");
                        brandId = data.getStringExtra("brandId");
                        cityId = data.getStringExtra("cityId");
                        // Reapplies the active sort so filtering keeps the chosen ordering; for
                        // price it keeps the current direction without toggling it.
                        applySort(sortType);
                        queryType = filterType;
                        productList.clear();
                        pageNo = 1;
                        loadProducts(queryType);
                        break;
                }
                break;
        }
    }

    /**
     * Highlights each selected tab text with the main text colour and greys the others; the filter
     * tab has no text to colour.
     */
    private void setTabColors(boolean tab1Selected, boolean tab2Selected, boolean tab3Selected) {
        tab1Text.setTextColor(tab1Selected ? getResources().getColor(R.color.alltextcolor)
                : getResources().getColor(R.color.colorGrey));
        tab2Text.setTextColor(tab2Selected ? getResources().getColor(R.color.alltextcolor)
                : getResources().getColor(R.color.colorGrey));
        tab3Text.setTextColor(tab3Selected ? getResources().getColor(R.color.alltextcolor)
                : getResources().getColor(R.color.colorGrey));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending messages so no late network reply updates views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

}
