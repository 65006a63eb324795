/*
 * Runs the search entry screen: the user picks product or shop mode, types or taps a keyword, and
 * is sent to a product or shop result screen. Each non-empty text change sends a suggestion
 * request, and the guess-you-like request runs once at start. Their callbacks store results in
 * fields and post a message to searchHandler, which builds the adapters and swaps the suggestion
 * list with the bottom layout. Each search path goes through searchProduct or searchShop, which
 * also saves the word in a local table chosen by searchType, and history is read back on resume
 * and on each mode switch.
 */
package com.alnedor.haohao.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.bean.SearchProductSuggestBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.entity.SearchProductWords;
import com.alnedor.haohao.greendao.entity.SearchShopWords;
import com.alnedor.haohao.greendao.gen.DaoSession;
import com.alnedor.haohao.greendao.gen.SearchProductWordsDao;
import com.alnedor.haohao.greendao.gen.SearchShopWordsDao;
import com.alnedor.haohao.ui.adapter.GuessLikeAdapter;
import com.alnedor.haohao.ui.adapter.SearchHistoryAdapter;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.view.CustomGrideView;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.UserSession;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Handles clicks for the cancel, category and clear-history views itself; other views get
 * anonymous listeners in initListeners and in the handler.
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private TextView categoryTv;
    private TextView cancelTv;
    private TextView clearHistoryTv;
    /**
     * Hot keywords from the guess-you-like response; the tag layout shows them and the tag click
     * handler indexes into this same list, so both read the value stored by the latest response.
     */
    private List<String> hotKeys;

    private PopupWindow popupWindow;
    private NoScollListView historyListView;
    private ListView suggestListView;
    private EditText searchEdit;
    private LinearLayout bottomLayout;
    /**
     * Written by the text watcher on each change and by the search key action; the two suggestion
     * requests read it when they are sent, so each request carries the text as it was at that
     * moment.
     */
    private String keyword;//目标搜索商品的关键词
    private SearchProductWordsDao productWordsDao;//商品搜索的关键词
    private SearchShopWordsDao shopWordsDao;//店铺搜索的关键词
    /**
     * Replaced by each successful product suggestion response and read by the handler when message
     * 0 arrives in product mode.
     */
    private List<String> productSuggestions;
    private List<String> shopSuggestions;
    private CustomGrideView guessLikeGridView;
    private TagFlowLayout hotSearchLayout;
    private List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessLikeList;//猜你喜欢的集合
    /**
     * Kept as the same list object and refilled in place by loadProductHistory, so the history
     * item click reads the word at the tapped position from what is shown.
     */
    private List<String> productHistory = new ArrayList<String>(); //查询商品的搜索记录集合
    private List<String> shopHistory = new ArrayList<String>(); //查询店铺的搜索记录集合
    /**
     * Each switch in this class branches on this value; it starts at 1, so the screen opens in
     * product mode until the category popup sets 2.
     */
    private int searchType = 1;//title标示 1 商品 2 店铺

    // 查询得到数据库中的所有所搜的商品的关键字 并且去重
    private final String productWordsQuery = "SELECT DISTINCT " + SearchProductWordsDao.Properties.keyWords.columnName
            + " FROM SEARCH_PRODUCT_WORDS";
    // 查询得到数据库中的所有所搜的店铺的关键字 并且去重
    private final String shopWordsQuery = "SELECT DISTINCT " + SearchShopWordsDao.Properties.KeyWords.columnName
            + " FROM SEARCH_SHOP_WORDS";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        context = this;
        initViews();
        //传递过来商品／店铺的搜索关键字
        if (!"".equals(getIntent().getStringExtra("subject"))) {
            // Set before initListeners runs, so the text watcher is not yet attached and no
            // suggestion request is sent for the passed-in keyword. Only an empty string is
            // skipped; an absent extra also reaches this line.
            searchEdit.setText(getIntent().getStringExtra("subject"));
        }
        initListeners();
        initHotSearch();
    }

    /**
     * Starts the guess-you-like request and attaches the tag click handler; the tags themselves
     * are drawn later by the handler once the response arrives, and a tap searches hotKeys at the
     * tapped index in the current mode.
     */
    private void initHotSearch() {
        //请求接口获得大家都在搜索的接口
        requestGuessLike();
        hotSearchLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int i, FlowLayout flowLayout) {
                switch (searchType) {
                    case 1://代表 商品
                        searchProduct(hotKeys.get(i));
                        break;
                    case 2://代表店铺
                        searchShop(hotKeys.get(i));
                        break;
                    default:
                        break;
                }

                // Returning false reports the click as not consumed to the tag layout.
                return false;
            }
        });
    }

    private void initListeners() {
        cancelTv.setOnClickListener(this);
        categoryTv.setOnClickListener(this);
        clearHistoryTv.setOnClickListener(this);
        // The tapped position indexes productHistory or shopHistory by mode; this matches the
        // shown rows because each load method fills the list and sets the adapter for the same
        // mode.
        historyListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (searchType) {
                    case 1:
                        searchProduct(productHistory.get(i));
                        break;
                    case 2:
                        searchShop(shopHistory.get(i));
                        break;
                    default:
                        break;
                }
            }
        });
        //设置输入框为搜索按钮
        searchEdit.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        searchEdit.setSingleLine(true);

        //设置EditText输入框的搜索事件，点击搜索按钮搜索
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = searchEdit.getText().toString();
                    // A keyword of only spaces is ignored, but a keyword with outer spaces is
                    // searched and saved untrimmed, e.g. " tea " is stored as " tea ".
                    if (keyword.trim().length() > 0) {
                        switch (searchType) {
                            case 1:
                                searchProduct(keyword);
                                break;
                            case 2:
                                searchShop(keyword);
                                break;
                            default:
                                break;
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the default editor handling
                // still runs after a search is started.
                return false;
            }
        });
        //动态监听搜索内容变化
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change, including each typed character, sends a new request for the current
                // mode; typing "abc" one letter at a time sends three requests for "a", "ab" and
                // "abc", and each success replaces the shown suggestions.
                keyword = charSequence + "";
                switch (searchType) {
                    case 1:
                        if (!TextUtils.isEmpty(keyword)) {
                            requestProductSuggestions();
                        }
                        break;
                    case 2:
                        if (!TextUtils.isEmpty(keyword)) {
                            requestShopSuggestions();
                        }
                        break;
                }

                // Clearing the box hides the suggestions and brings back the history and
                // guess-you-like area without any request.
                if (TextUtils.isEmpty(keyword)) {
                    suggestListView.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // The tapped word is the one shown, searched as the current searchType.
        suggestListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                switch (searchType) {
                    case 1:
                        searchProduct((String) adapterView.getItemAtPosition(i));
                        break;
                    case 2:
                        searchShop((String) adapterView.getItemAtPosition(i));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 点击搜索店铺
     */
    private void searchShop(String item) {
        Intent intent = new Intent(context, SearchShopActivity.class);
        intent.putExtra("subject", item);
        startActivity(intent);
        // The word is saved after the result screen is started, under the type held in searchType
        // at that moment; empty words are not stored.
        saveSearchWord(item);
    }

    /**
     * 点击搜索 商品
     */
    private void searchProduct(String item) {
        Intent intent = new Intent(context, SearchProductActivity.class);
        intent.putExtra("subject", item);
        startActivity(intent);
        // Same order as searchShop: start the product results screen, then record the word so
        // onResume can list it when the user comes back.
        saveSearchWord(item);
    }

    /**
     * Only binds views and fetches the two history DAOs; the suggestion list starts hidden so the
     * bottom area with history and guess-you-like shows first.
     */
    private void initViews() {
        categoryTv = (TextView) findViewById(R.id.search_catagray_tv);
        cancelTv = (TextView) findViewById(R.id.search_cancle);
        hotSearchLayout = (TagFlowLayout) findViewById(R.id.serach_hot_ll);
        hotSearchLayout.setVisibility(View.VISIBLE);
        guessLikeGridView = (CustomGrideView) findViewById(R.id.search_shop_guess_like_gv);
        historyListView = (NoScollListView) findViewById(R.id.search_history_lv);
        searchEdit = (EditText) findViewById(R.id.search_btn);
        clearHistoryTv = (TextView) findViewById(R.id.search_clear_history_tv);
        suggestListView = (ListView) findViewById(R.id.search_suggest_lv);
        suggestListView.setVisibility(View.GONE);
        bottomLayout = (LinearLayout) findViewById(R.id.search_bottom_ll);
        //获取搜索记录的Dao
        productWordsDao = DaoManager.getInstance().getDaoSession().getSearchProductWordsDao();
        shopWordsDao = DaoManager.getInstance().getDaoSession().getSearchShopWordsDao();
    }


    /**
     * 获取下拉搜索列表数据---搜索商品
     *
     */
    private void requestProductSuggestions() {
        // The request is tagged with this activity; on success a non-empty body with a true status
        // replaces productSuggestions and posts message 0. An empty body, a false status or a
        // failed call leaves the old suggestions as they are.
        OkGo.post("https://product.market.example/search/productName").tag(this)
                .params("name", keyword, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        if (!TextUtils.isEmpty(s)) {
                            SearchProductSuggestBean searchProductSuggestBean = new Gson().fromJson(s, SearchProductSuggestBean.class);
                            if (searchProductSuggestBean != null && searchProductSuggestBean.isStatus()) {
                                productSuggestions = searchProductSuggestBean.getData();
                                searchHandler.sendEmptyMessage(0);
                            }
                        }
                    }
                });
    }

    /**
     * 获取下拉搜索列表数据----搜索店铺
     *
     */
    private void requestShopSuggestions() {
          // Sends the session token as a cookie header and passes the response code to
          // NetworkUtils before parsing. The body is parsed with the same bean type as product
          // suggestions, and its data list becomes shopSuggestions before message 0 is posted.
          OkGo.post("https://member.market.example/shop/suggestName").tag(this)
                    .headers("cookie", UserSession.getInstance(context).getHandToken())
                    .params("suggest", keyword, new boolean[0])
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                              NetworkUtils.handleResponse(context, response.code());
                            if (!TextUtils.isEmpty(s)) {

                                if (!TextUtils.isEmpty(s)) {

                                    SearchProductSuggestBean searchShopSuggestBean = new Gson().fromJson(s, SearchProductSuggestBean.class);
                                    if (searchShopSuggestBean != null && searchShopSuggestBean.isStatus()) {
                                        shopSuggestions = searchShopSuggestBean.getData();
                                        searchHandler.sendEmptyMessage(0);
                                    }
                                }
                            }
                        }
                    });
    }

    /**
     * Applies the network results to the views: message 0 shows the suggestions for the current
     * mode and hides the bottom layout, message 2 fills the guess-you-like grid and the hot
     * keyword tags. Any other value is ignored.
     */
    Handler searchHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // The mode is read when the message is handled, not when the request was sent,
                    // so a response that arrives after a mode switch is shown from the list of the
                    // new mode.
                    switch (searchType) {
                        case 1://代表 商品
                            SearchHistoryAdapter searchHistoryAdapter1 = new SearchHistoryAdapter(context, productSuggestions);
                            suggestListView.setVisibility(View.VISIBLE);
                            suggestListView.setAdapter(searchHistoryAdapter1);
                            bottomLayout.setVisibility(View.GONE);
                            break;
                        case 2://代表 店铺
                            SearchHistoryAdapter searchHistoryAdapter2 = new SearchHistoryAdapter(context, shopSuggestions);
                            suggestListView.setVisibility(View.VISIBLE);
                            suggestListView.setAdapter(searchHistoryAdapter2);
                            bottomLayout.setVisibility(View.GONE);
                            break;
                        default:
                            break;
                    }

                    break;
                case 2://猜测大家都在搜索的接口请求

                    // A new adapter is made on each message 2 around the latest guessLikeList.
                    GuessLikeAdapter guessLikeAdapter = new GuessLikeAdapter(context, guessLikeList);
                    guessLikeGridView.setAdapter(guessLikeAdapter);
                    guessLikeAdapter.notifyDataSetChanged();
                    // Each hot keyword becomes a centered grey TextView with the hot search
                    // background and 10 by 5 pixel padding.
                    hotSearchLayout.setAdapter(new TagAdapter<String>(hotKeys) {

                        @Override
                        public View getView(FlowLayout parent, int position, String s) {
                            TextView tv = new TextView(context);
                            tv.setBackgroundResource(R.drawable.hot_search_bac);
                            tv.setTextColor(getResources().getColor(R.color.colorGrey));
                            tv.setGravity(Gravity.CENTER);
                            tv.setPadding(10, 5, 10, 5);
                            tv.setText(s);
                            return tv;
                        }
                    });

                    // The item listener is attached here, so grid taps do nothing until the first
                    // response; a tap opens the goods detail screen with that item's product id.
                    guessLikeGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            Intent intentGoodsDetail = new Intent(context, GoodsdetailActivity.class);
                            intentGoodsDetail.putExtra("goodsId", guessLikeList.get(i).getProductId());
                            startActivity(intentGoodsDetail);
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each return to this screen, including back from a result screen, resets to the history view
     * and rereads history for the current mode, so a word saved by the last search now appears.
     */
    @Override
    protected void onResume() {
        super.onResume();
        bottomLayout.setVisibility(View.VISIBLE);
        suggestListView.setVisibility(View.GONE);
        switch (searchType) {
            case 1:

                loadProductHistory();
                break;
            case 2:
                loadShopHistory();
                break;
            default:
                break;
        }
    }

    /**
     * Refills shopHistory in place from the distinct query, then shows the list with a new
     * adapter, or hides it when there are no rows.
     */
    private void loadShopHistory() {
        shopHistory.clear();
        shopHistory.addAll(queryShopWords(DaoManager.getInstance().getDaoSession()));
        if (shopHistory != null && shopHistory.size() > 0) {
            historyListView.setVisibility(View.VISIBLE);
            SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(context, shopHistory);
            historyListView.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.notifyDataSetChanged();
        } else {
            historyListView.setVisibility(View.GONE);
        }
    }

    /**
     * Product-mode twin of loadShopHistory; the category popup also calls it, so switching mode
     * updates the list at once.
     */
    private void loadProductHistory() {
        productHistory.clear();
        productHistory.addAll(queryProductWords(DaoManager.getInstance().getDaoSession()));
        if (productHistory != null && productHistory.size() > 0) {
            historyListView.setVisibility(View.VISIBLE);
            SearchHistoryAdapter searchHistoryAdapter = new SearchHistoryAdapter(context, productHistory);
            historyListView.setAdapter(searchHistoryAdapter);
            searchHistoryAdapter.notifyDataSetChanged();
        } else {
            historyListView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the entity before the emptiness check but only inserts when item is non-empty;
     * repeated words are not checked here, and the distinct query collapses repeats on read.
     */
    private void saveSearchWord(String item) {
        switch (searchType) {
            case 1://商品词汇
                SearchProductWords productWords = new SearchProductWords(item);
                if (!TextUtils.isEmpty(item)) {
                    productWordsDao.insert(productWords);
                }
                break;
            case 2://店铺词汇
                SearchShopWords wordsShop = new SearchShopWords(item);

                if (!TextUtils.isEmpty(item)) {
                    shopWordsDao.insert(wordsShop);
                }
                break;
            default:
                break;
        }


    }

    /**
     * 描述：得到查询商品记录的集合
     */
    public List<String> queryProductWords(DaoSession daoSession) {
        List<String> result = new ArrayList<String>();
        // Reads column 0 of each row; moveToFirst returns false for an empty table, giving an
        // empty list, and the finally block closes the cursor even if reading throws.
        Cursor c = daoSession.getDatabase().rawQuery(productWordsQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    result.add(c.getString(0));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }

        return result;
    }

    /**
     * 描述：得到查询店铺 搜索记录的集合
     */
    public List<String> queryShopWords(DaoSession daoSession) {
        List<String> result = new ArrayList<String>();
        // Same cursor walk as queryProductWords, over the shop words query.
        Cursor c = daoSession.getDatabase().rawQuery(shopWordsQuery, null);
        try {
            if (c.moveToFirst()) {
                do {
                    result.add(c.getString(0));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return result;
    }


    /**
     * Only the three views registered in initListeners reach this method; cancel closes the
     * screen, the category view opens the mode popup, and clear history empties the current mode's
     * table.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_cancle://取消
                finish();
                break;
            case R.id.search_catagray_tv://条目分类
                showPopupWindow(view);
                break;
            case R.id.search_clear_history_tv://清除所有的历史纪录
                clearHistory();
                break;
        }
    }

    /**
     * 获取猜你喜欢的商品
     */
    private void requestGuessLike() {
        // Reads every stored GuessLikeBean row; each of its four fields feeds one request
        // parameter.
        List<GuessLikeBean> lissubs = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().queryBuilder().build().list();
        StringBuffer historyShop = new StringBuffer();
        StringBuffer historyProduct = new StringBuffer();
        StringBuffer historyBrand = new StringBuffer();
        StringBuffer historyCategory = new StringBuffer();
        List<String> historyShop1 = new ArrayList();
        List<String> historyProduct1 = new ArrayList();
        List<String> historyBrand1 = new ArrayList();
        List<String> historyCategory1 = new ArrayList();
        historyShop1.clear();
        historyProduct1.clear();
        historyBrand1.clear();
        historyCategory1.clear();

        // Empty values are skipped, so rows that lack a field add nothing to that parameter.
        for (int i = 0; i < lissubs.size(); i++) {
            if (!TextUtils.isEmpty(lissubs.get(i).getHistoryShop())) {
                historyShop1.add(lissubs.get(i).getHistoryShop());
            }
            if (!TextUtils.isEmpty(lissubs.get(i).getHistoryProduct())) {
                historyProduct1.add(lissubs.get(i).getHistoryProduct());
            }
            if (!TextUtils.isEmpty(lissubs.get(i).getHistoryBrand())) {
                historyBrand1.add(lissubs.get(i).getHistoryBrand());
            }
            if (!TextUtils.isEmpty(lissubs.get(i).getHistoryCategory())) {
                historyCategory1.add(lissubs.get(i).getHistoryCategory());
            }

        }

        // Joins the values with commas and no trailing comma: shop values "a", "b" and "c" give
        // "a,b,c"; with no values the parameter is sent as an empty string. The three loops below
        // do the same for product, brand and category.
        for (int i = 0; i < historyShop1.size(); i++) {
            if (i > 0) {
                historyShop.append(",");
            }
            historyShop.append(historyShop1.get(i));
        }
        for (int i = 0; i < historyProduct1.size(); i++) {
            if (i > 0) {
                historyProduct.append(",");
            }
            historyProduct.append(historyProduct1.get(i));
        }
        for (int i = 0; i < historyBrand1.size(); i++) {
            if (i > 0) {
                historyBrand.append(",");
            }
            historyBrand.append(historyBrand1.get(i));
        }
        for (int i = 0; i < historyCategory1.size(); i++) {
            if (i > 0) {
                historyCategory.append(",");
            }
            historyCategory.append(historyCategory1.get(i));
        }
        // Sends the four joined strings with the session cookie; on a true status the response
        // sets both guessLikeList and hotKeys and posts message 2.
        OkGo.post("https://product.market.example/guess/youlike").tag(this)
                .headers("cookie", UserSession.getInstance(context).getHandToken())
                .params("historyBrand", historyBrand.toString(), new boolean[0])
                .params("historyCategory", historyCategory.toString(), new boolean[0])
                .params("historyProduct", historyProduct.toString(), new boolean[0])
                .params("historyShop", historyShop.toString(), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        NetworkUtils.handleResponse(context, response.code());
                        if (!TextUtils.isEmpty(s)) {
                            MyGuessLikeBean myGuessLikeBean = new Gson().fromJson(s, MyGuessLikeBean.class);

                            if (myGuessLikeBean.isStatus()) {
                                guessLikeList = myGuessLikeBean.getData().getGuessYouLike();
                                hotKeys = myGuessLikeBean.getData().getHotKeys();

                                searchHandler.sendEmptyMessage(2);
                            }
                        }
                    }
                });

    }

    /**
     * Deletes every saved word for the current mode only and hides the list; the in-memory history
     * list is left as is until the next load refills it.
     */
    private void clearHistory() {
        switch (searchType) {
            case 1:
                productWordsDao.deleteAll();
                historyListView.setVisibility(View.GONE);
                break;
            case 2:
                shopWordsDao.deleteAll();
                historyListView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops messages already queued on the handler, so none of them builds adapters after the
        // screen is gone.
        searchHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Builds a new popup on each call, anchored under the category view; each choice sets the
     * label and searchType, reloads that mode's history and closes the popup. Suggestions already
     * shown are not refetched for the new mode.
     */
    public void showPopupWindow(View parent) {
        int with = ViewGroup.LayoutParams.WRAP_CONTENT;
        int heith = ViewGroup.LayoutParams.WRAP_CONTENT;
        View view = LayoutInflater.from(this).inflate(R.layout.layout_populwindow_shop, null);
        LinearLayout productSelect = (LinearLayout) view.findViewById(R.id.pupulwindow_1);
        LinearLayout shopSelect = (LinearLayout) view.findViewById(R.id.pupulwindow_2);
        popupWindow = new PopupWindow(view, with, heith, true);
        popupWindow.setContentView(view);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable is set along with outside-touchable so that taps outside the
        // popup close it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.PopupWindowAnimation_Top_To_Bottom);
        popupWindow.showAsDropDown(parent);
        productSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                categoryTv.setText("商品");
                searchType = 1;
                loadProductHistory();
                popupWindow.dismiss();
            }
        });
        shopSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                categoryTv.setText("店铺");
                searchType = 2;
                loadShopHistory();
                popupWindow.dismiss();
            }
        });


    }
}
