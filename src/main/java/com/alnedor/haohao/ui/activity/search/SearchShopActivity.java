/*
 * Shop search screen: it takes an optional starting keyword from the "subject" extra, loads
 * matching shops page by page, shows name suggestions while the user types, and falls back to a
 * recommendation grid when a first page comes back empty. Network callbacks store parsed results
 * in fields and post a message to the handler, which switches visibility between the suggestion
 * list, the pull-to-refresh result list and the recommendation scroll view and feeds the adapters.
 * pageNo, shopItems and shopBean are shared by refresh, load-more, the search key and suggestion
 * taps: refresh, search and suggestion taps reset pageNo to 1 and clear shopItems, while load-more
 * advances it. shopRequestId counts shop requests so late replies from older requests are ignored.
 * Views are found first, data is loaded next, and listeners are attached last.
 */
package com.alnedor.haohao.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.bean.SearchProductSuggestBean;
import com.alnedor.haohao.bean.SearchShopBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.entity.SearchShopWords;
import com.alnedor.haohao.greendao.gen.SearchShopWordsDao;
import com.alnedor.haohao.ui.adapter.GuessLikeAdapter;
import com.alnedor.haohao.ui.adapter.SearchHistoryAdapter;
import com.alnedor.haohao.ui.adapter.SearchShopAdapter;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.view.CustomGrideView;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class SearchShopActivity extends BaseActivity implements View.OnClickListener {
    private Context context;

    private Button backButton;
    private EditText searchEditText;
    /**
     * Current search text, overwritten by the edit box watcher and by a tapped suggestion, and
     * sent as the shop condition by every shop request.
     */
    private String keyword = "";
    private ListView shopListView;
    private ListView suggestListView;
    private CustomGrideView guessLikeGrid;
    private ScrollView guessLikeScrollView;

    private PtrFrameLayout refreshLayout;// 刷新布局
    private LoadMoreListViewContainer loadMoreContainer;// 加载更多

    /**
     * Backing list of the shop adapter; the adapter is built on this same list, so it is cleared
     * and refilled in place rather than replaced.
     */
    private List<SearchShopBean.DataBean.ShopVoListBean> shopItems = new ArrayList<>();
    /**
     * Shops from the latest accepted reply, copied into shopItems by the handler.
     */
    private List<SearchShopBean.DataBean.ShopVoListBean> fetchedShops;
    private SearchShopAdapter shopAdapter;
    private List<String> suggestions;

    private int pageSize = 10;
    /**
     * 1-based page for the next request; page 1 makes the handler replace the list instead of
     * appending to it.
     */
    private int pageNo = 1;
    /**
     * Raised by each shop request; a reply whose captured id no longer matches has been superseded
     * and is dropped.
     */
    private int shopRequestId;
    /**
     * Last parsed shop reply; its total count decides whether load-more may fetch another page.
     */
    private SearchShopBean shopBean;
    private SearchShopWordsDao searchWordsDao;

    private List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessLikeList;

    /**
     * Bound to the thread that creates the activity and applies results by message: 1 shows
     * suggestions, 0 shows a shop page, 2 fills the recommendation grid.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Suggestions hide both the results and the recommendations until a search runs or
                // the text is cleared.
                case 1:
                    SearchHistoryAdapter adapter = new SearchHistoryAdapter(context, suggestions);
                    suggestListView.setVisibility(View.VISIBLE);
                    suggestListView.setAdapter(adapter);
                    refreshLayout.setVisibility(View.GONE);
                    guessLikeScrollView.setVisibility(View.GONE);
                    break;
                case 0:
                    suggestListView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    refreshLayout.refreshComplete();// 停止刷新
                    guessLikeScrollView.setVisibility(View.GONE);
                    // A first page replaces whatever is listed; an empty first page hides the list
                    // and asks for recommendations instead.
                    if (pageNo == 1) {
                        shopItems.clear();
                        shopItems.addAll(fetchedShops);
                        if (shopItems.size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            guessLikeScrollView.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            guessLikeScrollView.setVisibility(View.VISIBLE);
                            fetchGuessYouLike();
                        }
                        // Setting the adapter again on a first page returns the list to its top.
                        shopListView.setAdapter(shopAdapter);// ListView设置适配器
                        shopAdapter.notifyDataSetChanged();
                    } else {
                        shopItems.addAll(fetchedShops);
                        shopAdapter.notifyDataSetChanged();
                    }
                    // More pages exist while fewer shops are listed than the server total; e.g.
                    // with total 25 and page size 10, load-more stays open after 10 and 20 items
                    // and closes once page 3 brings the list to 25.
                    if (shopItems.size() < shopBean.getData().getTotalCount()) {
                        loadMoreContainer.loadMoreFinish(false, true);
                    } else {
                        loadMoreContainer.loadMoreFinish(false, false);
                    }
                    break;
                case 2:
                    // A new adapter is built for each reply, and the click listener reads
                    // guessLikeList when tapped to open the product at that position.
                    final GuessLikeAdapter guessLikeAdapter = new GuessLikeAdapter(context, guessLikeList);
                    guessLikeGrid.setAdapter(guessLikeAdapter);
                    guessLikeAdapter.notifyDataSetChanged();
                    guessLikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            intent.putExtra("goodsId", guessLikeList.get(position).getProductId());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shops);
        context = this;
        // Only a non-null extra replaces the empty default keyword.
        if (getIntent().getStringExtra("subject") != null) {
            keyword = getIntent().getStringExtra("subject");
        }
        initViews();
        initData();
        initListeners();
    }

    /**
     * The adapter is created after the first request is sent; the handler message that uses it can
     * only run after onCreate returns on the same thread.
     */
    private void initData() {
        fetchShops();
        shopAdapter = new SearchShopAdapter(context, shopItems);
        // The TextWatcher is attached only after this, so the passed-in word requests no
        // suggestions that would cover the results.
        searchEditText.setText(keyword);
    }

    private void initListeners() {
        backButton.setOnClickListener(this);
        searchEditText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);// 设置软键盘的搜索功能
        searchEditText.setInputType(InputType.TYPE_CLASS_TEXT);// 输入文本
        searchEditText.setSingleLine(true);// 单行
        // The keyboard search key runs a fresh search: blank or whitespace-only text only shows a
        // toast, otherwise the word goes to history and page 1 reloads from an empty list.
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        keyword = searchEditText.getText().toString();
                        if (keyword.trim().length() > 0) {
                            saveSearchWord(keyword);
                            shopItems.clear();
                            shopAdapter.notifyDataSetChanged();
                            pageNo = 1;
                            fetchShops();
                        } else {
                            Toast.makeText(context, "搜索关键词不能为空", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Returning false leaves the default editor action handling in place.
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change stores the text as the keyword, so refresh and load-more use what is
                // typed even before the search key is pressed.
                keyword = s + "";
                if (!TextUtils.isEmpty(keyword)) {
                    fetchSuggestions();
                }
                // Clearing the text hides the suggestions and shows the result list again.
                if (TextUtils.isEmpty(keyword)) {
                    suggestListView.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A tapped suggestion becomes the keyword and starts a fresh first-page search;
                // the edit box keeps the typed text.
                keyword = suggestions.get(position);
                pageNo = 1;
                shopItems.clear();
                shopAdapter.notifyDataSetChanged();
                saveSearchWord(keyword);
                fetchShops();
            }
        });
    }

    private void initViews() {
        // DAO for saved search words, used by saveSearchWord.
        searchWordsDao = DaoManager.getInstance().getDaoSession().getSearchShopWordsDao();
        backButton = (Button) findViewById(R.id.title_back);
        searchEditText = (EditText) findViewById(R.id.search_et);
        shopListView = (ListView) findViewById(R.id.search_shop_lv);
        guessLikeGrid = (CustomGrideView) findViewById(R.id.search_shop_guess_like_gv);
        guessLikeScrollView = (ScrollView) findViewById(R.id.guess_you_like_sv);
        suggestListView = (ListView) findViewById(R.id.search_shop_suggest_lv);


        final PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setHeaderView(header);
        // Pull-to-refresh reloads page 1 from an empty list.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                shopItems.clear();
                shopAdapter.notifyDataSetChanged();
                fetchShops();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the shop list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, shopListView, header);
            }
        });
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // With auto load-more, reaching the end of the list calls the handler below.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer loadMoreContainer) {
                // The page advances only while the total count says more shops exist.
                if (shopItems.size() < shopBean.getData().getTotalCount()) {
                    pageNo++;
                    fetchShops();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * The entity is built first but stored only for non-empty text.
     */
    private void saveSearchWord(String keyword) {
        SearchShopWords searchWord = new SearchShopWords(keyword);
        if (!TextUtils.isEmpty(keyword)) {
            searchWordsDao.insert(searchWord);
        }
    }

    /**
     * Requests name suggestions for the current keyword. It captures shopRequestId without raising
     * it, so a suggestion reply arriving after a shop search has started is dropped and cannot
     * cover the new results.
     */
    private void fetchSuggestions() {
        final int requestId = shopRequestId;
        com.lzy.okgo.OkGo.post("https://member.mall.example/shop/suggestName").tag(this)
                .headers("cookie", UserSession.getInstance(context).getHandToken())
                .params("suggest", keyword).execute(new StringCallback() {
            @Override
            public void onSuccess(String result, okhttp3.Call call, Response response) {
                NetworkUtils.handleResponse(context, response.code());
                if (!TextUtils.isEmpty(result)) {
                    SearchProductSuggestBean searchSuggetBean = new Gson()
                            .fromJson(result, SearchProductSuggestBean.class);
                    if (searchSuggetBean != null) {
                        // Needs both a successful status and no shop request started since this
                        // one was sent.
                        if (searchSuggetBean.isStatus() && requestId == shopRequestId) {
                            suggestions = searchSuggetBean.getData();
                            handler.sendEmptyMessage(1);
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds recommendation parameters from locally stored browsing history: each of the four
     * fields is collected from every row where it is non-empty and joined with commas, e.g. shop
     * values "a", "" and "b" become "a,b". An empty history sends four empty strings.
     */
    private void fetchGuessYouLike() {
        List<GuessLikeBean> historyList = DaoManager.getInstance().getDaoSession()
                .getGuessLikeBeanDao().queryBuilder().build().list();
        StringBuffer historyShopBuffer = new StringBuffer();
        StringBuffer historyProductBuffer = new StringBuffer();
        StringBuffer historyBrandBuffer = new StringBuffer();
        StringBuffer historyCategoryBuffer = new StringBuffer();

        List<String> historyShopList = new ArrayList<>();
        List<String> historyProductList = new ArrayList<>();
        List<String> historyBrandList = new ArrayList<>();
        List<String> historyCategoryList = new ArrayList<>();
        historyShopList.clear();
        historyProductList.clear();
        historyBrandList.clear();
        historyCategoryList.clear();

        for (int i = 0; i < historyList.size(); i++) {
            if (!TextUtils.isEmpty(historyList.get(i).getHistoryShop())) {
                historyShopList.add(historyList.get(i).getHistoryShop());
            }
            if (!TextUtils.isEmpty(historyList.get(i).getHistoryProduct())) {
                historyProductList.add(historyList.get(i).getHistoryProduct());
            }
            if (!TextUtils.isEmpty(historyList.get(i).getHistoryBrand())) {
                historyBrandList.add(historyList.get(i).getHistoryBrand());
            }
            if (!TextUtils.isEmpty(historyList.get(i).getHistoryCategory())) {
                historyCategoryList.add(historyList.get(i).getHistoryCategory());
            }

        }
        for (int i = 0; i < historyShopList.size(); i++) {
            // A comma goes before every value except the first, so no trailing separator is sent.
            if (i > 0) historyShopBuffer.append(",");
            historyShopBuffer.append(historyShopList.get(i));
        }
        for (int i = 0; i < historyProductList.size(); i++) {
            if (i > 0) historyProductBuffer.append(",");
            historyProductBuffer.append(historyProductList.get(i));
        }
        for (int i = 0; i < historyBrandList.size(); i++) {
            if (i > 0) historyBrandBuffer.append(",");
            historyBrandBuffer.append(historyBrandList.get(i));
        }
        for (int i = 0; i < historyCategoryList.size(); i++) {
            if (i > 0) historyCategoryBuffer.append(",");
            historyCategoryBuffer.append(historyCategoryList.get(i));
        }

        com.lzy.okgo.OkGo.post("https://product.mall.example/guess/youlike").tag(this)
                .headers("cookie", UserSession.getInstance(context).getHandToken())
                .params("historyBrand", historyBrandBuffer.toString())
                .params("historyCategory", historyCategoryBuffer.toString())
                .params("historyProduct", historyProductBuffer.toString())
                .params("historyShop", historyShopBuffer.toString()).execute(new StringCallback() {

            @Override
            public void onSuccess(String json, okhttp3.Call call, Response response) {
                NetworkUtils.handleResponse(context, response.code());
                if (!TextUtils.isEmpty(json)) {
                    MyGuessLikeBean myGuessLikeBean = new Gson().fromJson(json, MyGuessLikeBean.class);
                    // Only a successful status replaces the recommendation list and redraws the
                    // grid.
                    if (myGuessLikeBean.isStatus()) {
                        guessLikeList = myGuessLikeBean.getData().getGuessYouLike();
                        handler.sendEmptyMessage(2);
                    }
                }
            }
        });
    }

    /**
     * Sends one page request for keyword and pageNo. The new id and page number are captured so
     * replies from superseded requests are ignored and a failed page can be rolled back.
     */
    private void fetchShops() {
        final int requestId = ++shopRequestId;
        final int requestPage = pageNo;
        com.lzy.okgo.OkGo.post("https://member.mall.example/shop/list?").tag(this)
                .headers("cookie", UserSession.getInstance(context).getHandToken())
                .params("shopCondition", keyword)
                .params("pageSize", pageSize)
                .params("pageNo", pageNo).execute(new StringCallback() {
            @Override
            public void onSuccess(String json, okhttp3.Call call, Response response) {
                NetworkUtils.handleResponse(context, response.code());
                // A newer request has been sent since this one, so its reply would mix stale shops
                // into the list.
                if (requestId != shopRequestId) {
                    return;
                }
                if (!TextUtils.isEmpty(json)) {
                    shopBean = new Gson().fromJson(json, SearchShopBean.class);
                    // A failure status shows the server message and leaves the list unchanged.
                    if (shopBean.isStatus()) {
                        fetchedShops = shopBean.getData().getShopVoList();
                        handler.sendEmptyMessage(0);
                    } else Toast.makeText(context, shopBean.getMsg(), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(okhttp3.Call call, Response response, Exception e) {
                super.onError(call, response, e);
                if (requestId != shopRequestId) {
                    return;
                }
                // Stops the refresh header even when the request failed.
                refreshLayout.refreshComplete();
                // A failed later page moves pageNo back so the next load-more asks for it again,
                // e.g. failing page 3 leaves pageNo at 2; a failed first page keeps pageNo at 1.
                if (requestPage > 1) {
                    pageNo = requestPage - 1;
                    loadMoreContainer.loadMoreFinish(false, true);
                }
                Toast.makeText(context, "获取失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every request tagged with this activity and drops pending handler messages so no
        // reply touches the views after destruction.
        com.lzy.okgo.OkGo.getInstance().cancelTag(this);
        handler.removeCallbacksAndMessages(null);
    }
}
