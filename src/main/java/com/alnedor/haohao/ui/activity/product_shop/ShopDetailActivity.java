/*
 * Shows one shop's page: a header with the shop's background picture, logo, counts and scores,
 * then a two-column grid of its goods that can be re-sorted, pulled to refresh and paged in at the
 * bottom. onCreate reads the shop id, builds the views and then sends two independent requests.
 * One fills the header from ShopDetailBean; the other fills goodsBean, which GoodsAdapter reads on
 * every layout pass. Sort choices made in the floating top bar or in the filter row inside the
 * list write orderColumn, orderType and sortToggleCount, and refreshGoods and loadMore read those
 * fields so that later refreshes and pages keep the same sort. The favourite button adds or
 * removes the shop through the cart service and mirrors each success in shopDetailBean and the
 * collect icon.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.SearchProductBean;
import com.alnedor.haohao.bean.ShopDetailBean;
import com.alnedor.haohao.bean.UpdateUserInfoResultBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.gen.GuessLikeBeanDao;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.search.SearchProductsInShopActivity;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

/**
 * 店铺详情页面
 */
public class ShopDetailActivity extends BaseActivity {
    /**
     * Fallback id, kept only until loadShopIdFromIntent overwrites it from the launching Intent,
     * which uses the same number as its default.
     */
    private int shopId = 47; //详情页面的店铺Id
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader2 imageLoader;
    private ListView listView;
    private GoodsAdapter goodsAdapter;
    private View headerView;
    private ImageView headerBackground;
    private TextView saleCountText;       //总销量
    private TextView fanCountText;        //收藏人数
    private TextView goodsCountText;      //商品数量
    private ImageView collectIcon;
    private ImageView shopLogo;
    private TextView shopNameText;
    private TextView descScoreText;
    private TextView priceScoreText;
    private TextView qualityScoreText;
    /**
     * Latest goods response; null until the first goods request succeeds, which keeps GoodsAdapter
     * at zero rows. refreshGoods replaces it wholesale and loadMore extends its list in place.
     */
    private SearchProductBean goodsBean;
    /**
     * Shop detail response; the favourite click handler ignores clicks while this or its data is
     * null, and flips its isFavorite flag after each successful add or delete.
     */
    private ShopDetailBean shopDetailBean;
    /**
     * Copy of the filter bar that sits above the list; the scroll listener in initViews shows it
     * only once the list header is no longer the first visible item.
     */
    private View floatView;
    private TextView topTab1, topTab2, topTab3, topTab4; //顶部的四个导航栏的点击区域
    private List<TextView> topTabs; //顶部的四个导航栏的点击区域处理
    private ImageView topSortAsc, topSortDesc;  //顶部导航栏中第三个栏目的升序icon和降序icon
    /**
     * Built by GoodsAdapter when it inflates the filter row: index 0 is the ascending icon, index
     * 1 the descending one. It stays null until that row has been inflated.
     */
    private List<ImageView> itemSortIcons; //列表项中第三个栏目的升序icon和降序icon
    /**
     * Filled once, by the first filter row that GoodsAdapter inflates; later inflations leave it
     * unchanged, so it keeps that first row's four text views.
     */
    private List<TextView> itemTabs;  // List中的第一条中的4个栏目
    private PtrFrameLayout ptrFrame;                      //下拉刷新布局
    private LoadMoreListViewContainer loadMoreContainer;  //上拉加载更多的容器

    private final int initialPage = 1;        // 开始页面
    private final int pageSize = 10;          // 页面容量
    /**
     * Current sort column and direction, shared by the tab handlers, pull-to-refresh and load-more
     * so that every later request repeats the last chosen sort. They start at the default column
     * with no direction.
     */
    private int orderColumn = 3;              //排序的key
    private int orderType = -1;               //排序的方式
    private final int defaultOrderColumn = 3; //默认的排序的key

    /**
     * Column codes sent as the orderColum parameter, alongside defaultOrderColumn (3); the
     * direction codes below are sent as orderType.
     */
    private final int salesColumn = 1;    //按销量排序
    private final int priceColumn = 2;    //按价格排序
    private final int ascendingOrder = 0;
    private final int descendingOrder = 1;
    private final int noOrder = -1;       //按默认顺序排序
    /**
     * Its parity picks the next price direction: even gives ascending, odd gives descending. Every
     * other tab resets it to 0, so returning to price always starts with ascending.
     */
    private int sortToggleCount = 0;  //排序的次数
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopdetail);
        // Must run before initViews, which writes shopId into browsing history, and before
        // loadData, which sends shopId to both services.
        loadShopIdFromIntent();
        // context is set before ImageLoader2 and the inflater are built from it; initViews then
        // uses the inflater for the list header.
        context = this;
        imageLoader = new ImageLoader2(context);
        inflater = LayoutInflater.from(context);
        // initViews must come first, because loadData attaches headerView and the adapter to
        // listView, and initViews creates both.
        initViews();
        loadData();
    }

    /**
     * 接收Intent跳转过来时的店铺Id
     */
    private void loadShopIdFromIntent() {
        // A missing extra falls back to 47, the same value the field starts with.
        shopId = getIntent().getIntExtra("shopId", 47);
        Log.d("TAG", "receiveShopId: 最终店铺的Id是：" + shopId);
    }

    /**
     *  获取页面所需的所有数据
     */
    private void loadData() {
        // The header is added before setAdapter, the order older ListView versions require. It
        // takes list position 0, so the adapter's own position 0 (the filter row) appears second.
        this.listView.addHeaderView(headerView);
        // The adapter reads goodsBean directly; until the goods request below succeeds, getCount
        // returns 0 and only the header shows.
        goodsAdapter = new GoodsAdapter();
        this.listView.setAdapter(goodsAdapter);

        //请求店铺详细数据
        GetRequest shopDetailRequest = (GetRequest) OkGo.get("https://member.mall.example/shop/detail").tag(this);
        // The detail and goods requests are not chained, so their responses can arrive in either
        // order.
        shopDetailRequest.params("shopId", shopId, new boolean[0]);
        shopDetailRequest.params("userId", UserSession.getInstance(context).getUserId(), new boolean[0]);
        shopDetailRequest.execute(new com.lzy.okgo.callback.AbsCallback<ShopDetailBean>() {
            @Override
            public ShopDetailBean convertSuccess(Response response) throws Exception {
                // If the body does not parse into ShopDetailBean, the exception is raised here and
                // onSuccess is not reached.
                return new Gson().fromJson(response.body().string(), ShopDetailBean.class);
            }

            @Override
            public void onSuccess(ShopDetailBean bean, Call call, Response response) {
                // Stored even when data is null; the favourite handler then still does nothing,
                // because it also checks getData.
                shopDetailBean = bean;
                if (bean.getData() != null) {
                    // Everything in this block reads shop and score without null checks, so it
                    // relies on both being present whenever data is.
                    imageLoader.load(headerBackground, bean.getData().getShop().getBackgroundPic());
                    imageLoader.load(shopLogo, bean.getData().getShop().getFilePath());
                    // Any value other than exactly "N", null included, shows the shop as
                    // favourited; otherwise the icon is left as it is.
                    if (!"N".equals(bean.getData().getIsFavorite())) {
                        collectIcon.setImageResource(R.mipmap.icon_collect_red);
                    }

                    // Numbers are joined to an empty string so setText receives a CharSequence;
                    // passing an int would be read as a string resource id.
                    saleCountText.setText("" + bean.getData().getTotalSale());
                    fanCountText.setText("" + bean.getData().getFanCount());
                    goodsCountText.setText("" + bean.getData().getTotalProduct());
                    shopNameText.setText(bean.getData().getShop().getShopName());
                    // Each score line is a fixed label followed by the raw score value exactly as
                    // the response gives it.
                    descScoreText.setText("描述相符 " + bean.getData().getScore().getAvgmsxf());
                    priceScoreText.setText("价格满意 " + bean.getData().getScore().getAvgjghl());
                    qualityScoreText.setText("质量满意 " + bean.getData().getScore().getAvgzlmy());
                }
            }
        });

        //请求店铺商品数据
        PostRequest shopGoodsRequest = (PostRequest) OkGo.post("https://product.mall.example/items/queryInShop/v1").tag(this);
        shopGoodsRequest.params("shopId", shopId, new boolean[0]);
        // First page of the default sort: page initialPage (1) of pageSize (10) items, ordered by
        // defaultOrderColumn, with no orderType sent.
        shopGoodsRequest.params("from", initialPage, new boolean[0]);
        shopGoodsRequest.params("count", pageSize, new boolean[0]);
        shopGoodsRequest.params("orderColum", defaultOrderColumn, new boolean[0]);
        shopGoodsRequest.execute(new com.lzy.okgo.callback.AbsCallback<SearchProductBean>() {
            @Override
            public SearchProductBean convertSuccess(Response response) throws Exception {
                return new Gson().fromJson(response.body().string(), SearchProductBean.class);
            }

            @Override
            public void onSuccess(SearchProductBean bean, Call call, Response response) {
                // Replaces any earlier goods; notifyDataSetChanged makes the adapter recompute its
                // rows from the new list. No refresh animation is running here, so refreshComplete
                // is not needed.
                goodsBean = bean;
                goodsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 初始化View和ListView的点击事件
     */
    private void initViews() {
        //将该店铺的id存入浏览记录
        final GuessLikeBeanDao guessLikeBeanDao = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao();
        // Each creation of the page inserts a fresh history row for this shop, with no check for
        // an existing row, so repeat visits add duplicates.
        GuessLikeBean guessLikeBean = new GuessLikeBean();
        guessLikeBean.setHistoryShop("" + shopId);
        guessLikeBeanDao.insert(guessLikeBean);

        listView = (ListView) findViewById(R.id.listview);
        // Inflated with a null parent, so its root layout params are not resolved against any
        // container; loadData later makes it the ListView header.
        headerView = inflater.inflate(R.layout.shopdetailheader, null);
        headerBackground = (ImageView) headerView.findViewById(R.id.shop_background);
        saleCountText = (TextView) headerView.findViewById(R.id.sale_count);
        fanCountText = (TextView) headerView.findViewById(R.id.person_count_collect);
        goodsCountText = (TextView) headerView.findViewById(R.id.goods_count);
        collectIcon = (ImageView) headerView.findViewById(R.id.is_collect_Iv);
        FrameLayout collectShopFl = (FrameLayout) headerView.findViewById(R.id.collect_shop_fl);
        collectShopFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guests are sent to login and the click ends there; nothing is retried after they
                // log in.
                if (!UserSession.getInstance(context).isLoggedIn()) {
                    startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // Clicks that come before the detail response, or when the response has no data,
                // do nothing.
                if (shopDetailBean != null && shopDetailBean.getData() != null) {
                    // "N" is the only value treated as not favourited, matching the header setup
                    // in loadData. Adding goes straight through, while removing asks for
                    // confirmation first.
                    if ("N".equals(ShopDetailActivity.this.shopDetailBean.getData().getIsFavorite())) {
                        GetRequest request = (GetRequest) OkGo.get("https://cart.mall.example/favorite/add").tag(this);
                        request.params("userId", UserSession.getInstance(context).getUserId(), new boolean[0]);
                        request.params("itemType", "SHOP", new boolean[0]);
                        // itemId is the shop id taken from the response, not the shopId read from
                        // the Intent.
                        request.params("itemId", ShopDetailActivity.this.shopDetailBean.getData().getShop().getId(), new boolean[0]);
                        request.execute(new com.lzy.okgo.callback.AbsCallback<UpdateUserInfoResultBean>() {
                            @Override
                            public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                return new Gson().fromJson(response.body().string(), UpdateUserInfoResultBean.class);
                            }

                            @Override
                            public void onSuccess(UpdateUserInfoResultBean bean, Call call, Response response) {
                                // On success the local flag becomes "Y", so the next click takes
                                // the removal path. On failure the server message is toasted and
                                // the state is left as it was.
                                if (bean.isStatus()) {
                                    collectIcon.setImageResource(R.mipmap.icon_collect_red);
                                    ShopDetailActivity.this.shopDetailBean.getData().setIsFavorite("Y");
                                } else {
                                    Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    } else {
                        // Removal is confirmed in a dialog; the delete request is sent only from
                        // the positive button.
                        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
                        dialog.setTitle(R.string.hint);
                        dialog.setMessage("您确定要取消收藏吗？");
                        dialog.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GetRequest request = (GetRequest) OkGo.get("https://cart.mall.example/favorite/delete").tag(this);
                                request.params("userId", UserSession.getInstance(context).getUserId(), new boolean[0]);
                                request.params("itemType", "SHOP", new boolean[0]);
                                // The id is wrapped as a one-element JSON array: shop id 12 is
                                // sent as "[12]".
                                request.params("jsonIdArray", "[" + shopDetailBean.getData().getShop().getId() + "]", new boolean[0]);
                                request.execute(new com.lzy.okgo.callback.AbsCallback<UpdateUserInfoResultBean>() {
                                    @Override
                                    public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                        return new Gson().fromJson(response.body().string(), UpdateUserInfoResultBean.class);
                                    }

                                    @Override
                                    public void onSuccess(UpdateUserInfoResultBean bean, Call call, Response response) {
                                        // Success sets the flag back to "N" and greys the icon, so
                                        // the next click adds the shop again.
                                        if (bean.isStatus()) {
                                            collectIcon.setImageResource(R.mipmap.icon_collect_grey);
                                            shopDetailBean.getData().setIsFavorite("N");
                                        } else {
                                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception exception) {
                                        // A network failure on removal shows a fixed toast and
                                        // leaves the icon and flag unchanged.
                                        Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        });
                        // Cancel has no action of its own; the dialog simply closes.
                        dialog.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        dialog.show();
                    }
                }
            }
        });
        shopLogo = (ImageView) headerView.findViewById(R.id.shop_logo);
        shopNameText = (TextView) headerView.findViewById(R.id.shopName_tv);
        descScoreText = (TextView) headerView.findViewById(R.id.msxf_tv);
        priceScoreText = (TextView) headerView.findViewById(R.id.jghl_tv);
        qualityScoreText = (TextView) headerView.findViewById(R.id.zlmy_tv);


        // The float bar and its four tabs live in the activity layout, outside the list, unlike
        // the filter row that GoodsAdapter inflates as a list item.
        floatView = findViewById(R.id.float_view);

        topTab1 = (TextView) findViewById(R.id.activity_first_bar_tv);
        topTab2 = (TextView) findViewById(R.id.activity_second_bar_tv);
        topTab3 = (TextView) findViewById(R.id.activity_third_bar_tv);
        topTab4 = (TextView) findViewById(R.id.activity_fourth_bar_tv);
        // The top tabs are kept in an ordered list so that each handler can reset all of them to
        // the unselected colour before highlighting one.
        topTabs = new ArrayList<>();
        topTabs.add(topTab1);
        topTabs.add(topTab2);
        topTabs.add(topTab3);
        topTabs.add(topTab4);
        topSortAsc = (ImageView) findViewById(R.id.activity_third_bar_asc_iv);
        topSortDesc = (ImageView) findViewById(R.id.activity_third_bar_desc_iv);

        // Binding needs only the top views found above, but the handlers also touch itemTabs and
        // itemSortIcons, which exist only after GoodsAdapter has inflated its filter row.
        bindTabListeners();

        // header
        final PtrCustomizedHeader header = new PtrCustomizedHeader(this);

        ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        // The custom header is registered both as the pull header view and as a UI handler, so it
        // follows the pull's progress.
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when listView is scrolled to its top, so a pull in the middle
                // of the list scrolls instead of refreshing.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.d("TAG", "onRefreshBegin: 刷新开始了");
                // Reloads page one with the current sort; refreshGoods ends the refresh animation
                // in both its success and error callbacks.
                refreshGoods(orderColumn, orderType);
            }
        });

        //上拉加载更多
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // Load-more fires by itself when the list reaches its end, with no tap needed.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Position 0 is the ListView header. While it is the first visible item, the
                // in-list filter row sits below it, so the float copy is hidden; once the header
                // scrolls past, the float bar takes over.
                if (firstVisibleItem == 0) {
                    floatView.setVisibility(View.GONE);
                } else {
                    floatView.setVisibility(View.VISIBLE);
                }
            }
        });
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer container) {
                // Passes the current sort; loadMore first checks whether another page exists
                // before requesting it.
                loadMore(orderColumn, orderType);
            }
        });
    }

    /**
     * 绑定导航栏 Tabs 的事件
     */
    private void bindTabListeners() {
        topTab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 1 ("all") resets both bars to the unselected colour and highlights this tab
                // in both. It greys both sort icon pairs, resets the price toggle, then reloads
                // with the default column and no direction.
                for (TextView topTab : topTabs) {
                    topTab.setTextColor(Color.parseColor("#666666"));
                }
                for (TextView itemTab : itemTabs) {
                    itemTab.setTextColor(Color.parseColor("#666666"));
                }
                topTab1.setTextColor(Color.parseColor("#FF4081"));
                // itemTabs and itemSortIcons come from the in-list filter row, so both bars are
                // kept in the same visual state.
                itemTabs.get(0).setTextColor(Color.parseColor("#FF4081"));
                topSortAsc.setImageResource(R.mipmap.icon_filter_grey);
                topSortDesc.setImageResource(R.mipmap.icon_filter_grey);
                sortToggleCount = 0;
                itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                //点击事件,全部
                orderColumn = defaultOrderColumn;
                orderType = noOrder;
                refreshGoods(orderColumn, orderType);
            }
        });
        topTab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 2 works like tab 1 but sorts by sales. refreshGoods sends no orderType for
                // this column, so the noOrder set here is only used by loadMore.
                for (TextView topTab : topTabs) {
                    topTab.setTextColor(Color.parseColor("#666666"));
                }
                for (TextView itemTab : itemTabs) {
                    itemTab.setTextColor(Color.parseColor("#666666"));
                }
                topTab2.setTextColor(Color.parseColor("#FF4081"));
                itemTabs.get(1).setTextColor(Color.parseColor("#FF4081"));
                topSortAsc.setImageResource(R.mipmap.icon_filter_grey);
                topSortDesc.setImageResource(R.mipmap.icon_filter_grey);
                sortToggleCount = 0;
                itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                //点击事件,销量排序
                orderColumn = salesColumn;
                orderType = noOrder;
                refreshGoods(orderColumn, orderType);
            }
        });
        topTab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 3 toggles the price direction on each click, so unlike the other tabs it
                // does not reset the sort icons or the toggle count.
                for (TextView topTab : topTabs) {
                    topTab.setTextColor(Color.parseColor("#666666"));
                }
                for (TextView itemTab : itemTabs) {
                    itemTab.setTextColor(Color.parseColor("#666666"));
                }
                topTab3.setTextColor(Color.parseColor("#FF4081"));
                itemTabs.get(2).setTextColor(Color.parseColor("#FF4081"));

                //点击事件,价格排序
                orderColumn = priceColumn;

                // Worked example: from count 0, the first click sets ascending and count 1, the
                // second sets descending and count 2, and the third is ascending again.
                switch (sortToggleCount % 2) {
                    case 0:
                        topSortAsc.setImageResource(R.mipmap.icon_filter_red);
                        topSortDesc.setImageResource(R.mipmap.icon_filter_grey);
                        itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_red);
                        itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                        orderType = ascendingOrder;
                        sortToggleCount++;
                        break;
                    case 1:
                        topSortAsc.setImageResource(R.mipmap.icon_filter_grey);
                        topSortDesc.setImageResource(R.mipmap.icon_filter_red);
                        itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                        itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_red);

                        orderType = descendingOrder;
                        sortToggleCount++;
                        break;
                }
                // Always restarts from page one with the new direction.
                refreshGoods(orderColumn, orderType);
            }
        });
        topTab4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TextView topTab : topTabs) {
                    topTab.setTextColor(Color.parseColor("#666666"));
                }
                for (TextView itemTab : itemTabs) {
                    itemTab.setTextColor(Color.parseColor("#666666"));
                }
                topTab4.setTextColor(Color.parseColor("#FF4081"));
                itemTabs.get(3).setTextColor(Color.parseColor("#FF4081"));
                topSortAsc.setImageResource(R.mipmap.icon_filter_grey);
                topSortDesc.setImageResource(R.mipmap.icon_filter_grey);
                sortToggleCount = 0;
                itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                // Tab 4 resets the sort visuals like tabs 1 and 2, but it changes no sort fields
                // and loads nothing. It opens the in-shop search instead, so orderColumn and
                // orderType keep their previous values.
                openSearch();
            }
        });
    }

    /**
     * 上拉加载下一页商品
     *
     * @param column 排序的key
     * @param order  排序的方式
     */
    private void loadMore(final int column, final int order) {
        // Before a first goods page has arrived, no request is sent and no loadMoreFinish call is
        // made.
        if (goodsBean != null) {
            // The page is captured before the request, so callbacks advance from the page shown
            // when it was sent. The check below counts pageCount × currentPage items as covered:
            // with pageCount 10, currentPage 3 and total 25, 30 ≥ 25, so loadMoreFinish(false,
            // false) reports no more pages.
            final int currentPage = goodsBean.getData().getCurrentPage();
            //判断是否还有下一页
            if (goodsBean.getData().getPageCount() * (currentPage) >= goodsBean.getData().getTotal()) {
                //没有更多页
                loadMoreContainer.loadMoreFinish(false, false);
            } else {
                //还有下一页
                PostRequest request = (PostRequest) OkGo.post("https://product.mall.example/items/queryInShop/v1").tag(this);
                // Requests the page after currentPage, with the same shop and page size.
                // orderColum is taken from the orderColumn field.
                request.params("shopId", shopId, new boolean[0]);
                request.params("from", currentPage + 1, new boolean[0]);
                request.params("count", pageSize, new boolean[0]);
                request.params("orderColum", orderColumn, new boolean[0]);
                // The branch only chooses which orderType is sent; all three callbacks merge the
                // result the same way. An order value outside descending, ascending and noOrder
                // sends no request.
                switch (order) {
                    case descendingOrder:
                        request.params("orderType", descendingOrder, new boolean[0]);
                        request.execute(new com.lzy.okgo.callback.AbsCallback<SearchProductBean>() {
                            @Override
                            public SearchProductBean convertSuccess(Response response) throws Exception {
                                return new Gson().fromJson(response.body().string(), SearchProductBean.class);
                            }

                            @Override
                            public void onSuccess(SearchProductBean bean, Call call, Response response) {
                                // Advances the stored page and appends the new items to the
                                // existing list, so GoodsAdapter's row count grows.
                                // loadMoreFinish(false, true) then reports a non-empty result with
                                // more possibly available.
                                ShopDetailActivity.this.goodsBean.getData().setCurrentPage(currentPage + 1);
                                ShopDetailActivity.this.goodsBean.getData().getList().addAll(bean.getData().getList());
                                goodsAdapter.notifyDataSetChanged();
                                loadMoreContainer.loadMoreFinish(false, true);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception exception) {
                                // Errors also report more as available, so reaching the end again
                                // retries the same page.
                                loadMoreContainer.loadMoreFinish(false, true);
                            }
                        });
                        break;
                    case ascendingOrder:
                        request.params("orderType", ascendingOrder, new boolean[0]);
                        request.execute(new com.lzy.okgo.callback.AbsCallback<SearchProductBean>() {
                            @Override
                            public SearchProductBean convertSuccess(Response response) throws Exception {
                                return new Gson().fromJson(response.body().string(), SearchProductBean.class);
                            }

                            @Override
                            public void onSuccess(SearchProductBean bean, Call call, Response response) {
                                ShopDetailActivity.this.goodsBean.getData().setCurrentPage(currentPage + 1);
                                ShopDetailActivity.this.goodsBean.getData().getList().addAll(bean.getData().getList());
                                goodsAdapter.notifyDataSetChanged();
                                loadMoreContainer.loadMoreFinish(false, true);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception exception) {
                                loadMoreContainer.loadMoreFinish(false, true);
                            }
                        });
                        break;
                    case noOrder:
                        // noOrder is sent explicitly here, unlike the first-page requests for the
                        // default and sales columns, which leave orderType out.
                        request.params("orderType", noOrder, new boolean[0]);
                        request.execute(new com.lzy.okgo.callback.AbsCallback<SearchProductBean>() {
                            @Override
                            public SearchProductBean convertSuccess(Response response) throws Exception {
                                return new Gson().fromJson(response.body().string(), SearchProductBean.class);
                            }

                            @Override
                            public void onSuccess(SearchProductBean bean, Call call, Response response) {
                                ShopDetailActivity.this.goodsBean.getData().setCurrentPage(currentPage + 1);
                                ShopDetailActivity.this.goodsBean.getData().getList().addAll(bean.getData().getList());
                                goodsAdapter.notifyDataSetChanged();
                                loadMoreContainer.loadMoreFinish(false, true);
                            }

                            @Override
                            public void onError(Call call, Response response, Exception exception) {
                                loadMoreContainer.loadMoreFinish(false, true);
                            }
                        });
                        break;
                }
            }
        }
    }

    /**
     * 排序或下拉刷新时从第一页重新加载商品
     *
     * @param column 排序的key
     * @param order  排序的方式
     */
    private void refreshGoods(int column, int order) {
        // Always asks for page one. Its response replaces goodsBean, which also resets currentPage
        // for later loadMore calls.
        PostRequest request = (PostRequest) OkGo.post("https://product.mall.example/items/queryInShop/v1").tag(this);
        request.params("shopId", shopId, new boolean[0]);
        request.params("from", initialPage, new boolean[0]);
        request.params("count", pageSize, new boolean[0]);
        // The column decides which parameters are sent: sales and default send only orderColum,
        // while price also sends a direction. A column outside these three sends no request, and
        // no callback then ends the pull animation.
        switch (column) {
            case salesColumn:
                request.params("orderColum", salesColumn, new boolean[0]);
                request.execute(new com.lzy.okgo.callback.AbsCallback<SearchProductBean>() {
                    @Override
                    public SearchProductBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), SearchProductBean.class);
                    }

                    @Override
                    public void onSuccess(SearchProductBean bean, Call call, Response response) {
                        goodsBean = bean;
                        goodsAdapter.notifyDataSetChanged();
                        // refreshComplete is also called for refreshes started by a tab click,
                        // where no pull was in progress.
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        ptrFrame.refreshComplete();
                    }
                });
                break;
            case priceColumn:
                request.params("orderColum", priceColumn, new boolean[0]);
                // Only ascendingOrder asks for ascending; every other value, noOrder included,
                // falls to the default branch and asks for descending.
                switch (order) {
                    case ascendingOrder:
                        request.params("orderType", ascendingOrder, new boolean[0]);
                        request.execute(new com.lzy.okgo.callback.AbsCallback<SearchProductBean>() {
                            @Override
                            public SearchProductBean convertSuccess(Response response) throws Exception {
                                return new Gson().fromJson(response.body().string(), SearchProductBean.class);
                            }

                            @Override
                            public void onSuccess(SearchProductBean bean, Call call, Response response) {
                                goodsBean = bean;
                                goodsAdapter.notifyDataSetChanged();
                                ptrFrame.refreshComplete();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception exception) {
                                ptrFrame.refreshComplete();
                            }
                        });
                        break;
                    default:
                        request.params("orderType", descendingOrder, new boolean[0]);
                        request.execute(new com.lzy.okgo.callback.AbsCallback<SearchProductBean>() {
                            @Override
                            public SearchProductBean convertSuccess(Response response) throws Exception {
                                return new Gson().fromJson(response.body().string(), SearchProductBean.class);
                            }

                            @Override
                            public void onSuccess(SearchProductBean bean, Call call, Response response) {
                                goodsBean = bean;
                                goodsAdapter.notifyDataSetChanged();
                                ptrFrame.refreshComplete();
                            }

                            @Override
                            public void onError(Call call, Response response, Exception exception) {
                                ptrFrame.refreshComplete();
                            }
                        });
                        break;
                }
                break;
            case defaultOrderColumn:
                request.params("orderColum", defaultOrderColumn, new boolean[0]);
                request.execute(new com.lzy.okgo.callback.AbsCallback<SearchProductBean>() {
                    @Override
                    public SearchProductBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), SearchProductBean.class);
                    }

                    @Override
                    public void onSuccess(SearchProductBean bean, Call call, Response response) {
                        goodsBean = bean;
                        goodsAdapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        ptrFrame.refreshComplete();
                    }
                });
                break;
        }
        // Runs as soon as the request is sent, not when it returns, and re-enables load-more for
        // the new first page.
        loadMoreContainer.loadMoreFinish(false, true);
    }

    /**
     * Handles the back and search views by id; other ids do nothing. Its public void (View) form
     * is the one that android:onClick layout attributes require.
     */
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.search_btn:
                openSearch();
                break;
        }
    }

    /**
     * 打开搜索界面
     */
    private void openSearch() {
        Intent intent = new Intent(context, SearchProductsInShopActivity.class);
        // Passes this shop's id on to the search screen.
        intent.putExtra("shopId", shopId);
        startActivity(intent);
    }

    /**
     * Lays out list rows as a filter bar at position 0 followed by rows of two goods each, all
     * read from goodsBean on every call. Inflating the filter row also fills itemTabs and
     * itemSortIcons and wires their clicks to the same sort logic as the top bar.
     */
    class GoodsAdapter extends BaseAdapter {
        /**
         * View types returned by getItemViewType; getViewTypeCount reports exactly these two.
         */
        private final int viewTypeFilter = 0;
        private final int viewTypeGoods = 1;

        @Override
        public int getCount() {
            // With no data yet there are zero rows, so even the filter bar is not shown.
            if (goodsBean == null || goodsBean.getData().getList() == null) {
                return 0;
            } else {
                // One filter row plus one row per pair of goods, rounded up. For example, 4 items
                // give 2 + 1 = 3 rows; 5 items give 2 + 1 + 1 = 4 rows, the last holding one item;
                // an empty list gives 1, the filter bar alone.
                int dataCount = goodsBean.getData().getList().size();
                //如果商品总数是偶数
                if (dataCount % 2 == 0) {
                    return (dataCount / 2) + 1;
                } else {
                    //如果商品总数是奇数
                    return (dataCount / 2) + 1 + 1;
                }
            }
        }

        @Override
        public Object getItem(int position) {
            // Indexes the goods list with the row position directly, without the pairing that
            // getView uses.
            return goodsBean.getData().getList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            FilterBarHolder filterBarHolder = null;
            GoodsHolder goodsHolder = null;

            // A view is built only when nothing is recycled. Recycled views arrive matched by
            // type, because getViewTypeCount keeps the two kinds apart.
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case viewTypeFilter:
                        convertView = inflater.inflate(R.layout.shopdetail_fiterbar_item, parent, false);
                        filterBarHolder = new FilterBarHolder();
                        filterBarHolder.firstBar = convertView.findViewById(R.id.first_bar);
                        filterBarHolder.secondBar = convertView.findViewById(R.id.second_bar);
                        filterBarHolder.thirdBar = convertView.findViewById(R.id.third_bar);
                        filterBarHolder.fourthBar = convertView.findViewById(R.id.fourth_bar);
                        filterBarHolder.firstBarText = (TextView) convertView.findViewById(R.id.first_bar_tv);
                        filterBarHolder.secondBarText = (TextView) convertView.findViewById(R.id.second_bar_tv);
                        filterBarHolder.thirdBarText = (TextView) convertView.findViewById(R.id.third_bar_tv);
                        filterBarHolder.fourthBarText = (TextView) convertView.findViewById(R.id.fourth_bar_tv);
                        filterBarHolder.thirdBarAscIcon = (ImageView) convertView.findViewById(R.id.third_bar_asc_iv);
                        filterBarHolder.thirdBarDescIcon = (ImageView) convertView.findViewById(R.id.third_bar_desc_iv);
                        // Rebuilt on every filter-row inflation, so it always points at the newest
                        // row's icons.
                        itemSortIcons = new ArrayList<>();
                        itemSortIcons.add(filterBarHolder.thirdBarAscIcon);
                        itemSortIcons.add(filterBarHolder.thirdBarDescIcon);

                        // Filled only on first use; later filter-row inflations keep the original
                        // four text views.
                        if (itemTabs == null) {
                            itemTabs = new ArrayList<>();
                        }
                        if (itemTabs.size() == 0) {
                            itemTabs.add(filterBarHolder.firstBarText);
                            itemTabs.add(filterBarHolder.secondBarText);
                            itemTabs.add(filterBarHolder.thirdBarText);
                            itemTabs.add(filterBarHolder.fourthBarText);
                        }

                        // These four listeners repeat the top-bar handlers in bindTabListeners,
                        // with indexes 0 to 3 matching topTab1 to topTab4.
                        itemTabs.get(0).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (TextView topTab : topTabs) {
                                    topTab.setTextColor(Color.parseColor("#666666"));
                                }
                                for (TextView itemTab : itemTabs) {
                                    itemTab.setTextColor(Color.parseColor("#666666"));
                                }
                                topTab1.setTextColor(Color.parseColor("#FF4081"));
                                itemTabs.get(0).setTextColor(Color.parseColor("#FF4081"));
                                topSortAsc.setImageResource(R.mipmap.icon_filter_grey);
                                topSortDesc.setImageResource(R.mipmap.icon_filter_grey);
                                sortToggleCount = 0;
                                itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                                itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                                //点击事件,全部
                                orderColumn = defaultOrderColumn;
                                orderType = noOrder;
                                refreshGoods(orderColumn, orderType);
                            }
                        });

                        itemTabs.get(1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (TextView topTab : topTabs) {
                                    topTab.setTextColor(Color.parseColor("#666666"));
                                }
                                for (TextView itemTab : itemTabs) {
                                    itemTab.setTextColor(Color.parseColor("#666666"));
                                }
                                topTab2.setTextColor(Color.parseColor("#FF4081"));
                                itemTabs.get(1).setTextColor(Color.parseColor("#FF4081"));
                                topSortAsc.setImageResource(R.mipmap.icon_filter_grey);
                                topSortDesc.setImageResource(R.mipmap.icon_filter_grey);
                                sortToggleCount = 0;
                                itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                                itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                                //点击事件,销量排序
                                orderColumn = salesColumn;
                                orderType = noOrder;
                                refreshGoods(orderColumn, orderType);
                            }
                        });

                        itemTabs.get(2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (TextView topTab : topTabs) {
                                    topTab.setTextColor(Color.parseColor("#666666"));
                                }
                                for (TextView itemTab : itemTabs) {
                                    itemTab.setTextColor(Color.parseColor("#666666"));
                                }
                                topTab3.setTextColor(Color.parseColor("#FF4081"));
                                itemTabs.get(2).setTextColor(Color.parseColor("#FF4081"));

                                //点击事件,价格排序
                                orderColumn = priceColumn;
                                // Shares sortToggleCount with topTab3, so switching between the
                                // two bars still alternates the direction.
                                switch (sortToggleCount % 2) {
                                    case 0:
                                        topSortAsc.setImageResource(R.mipmap.icon_filter_red);
                                        topSortDesc.setImageResource(R.mipmap.icon_filter_grey);
                                        itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_red);
                                        itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                                        orderType = ascendingOrder;
                                        sortToggleCount++;
                                        break;
                                    case 1:
                                        topSortAsc.setImageResource(R.mipmap.icon_filter_grey);
                                        topSortDesc.setImageResource(R.mipmap.icon_filter_red);
                                        itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                                        itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_red);

                                        orderType = descendingOrder;
                                        sortToggleCount++;
                                        break;
                                }
                                refreshGoods(orderColumn, orderType);
                            }
                        });

                        itemTabs.get(3).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (TextView topTab : topTabs) {
                                    topTab.setTextColor(Color.parseColor("#666666"));
                                }
                                for (TextView itemTab : itemTabs) {
                                    itemTab.setTextColor(Color.parseColor("#666666"));
                                }
                                topTab4.setTextColor(Color.parseColor("#FF4081"));
                                itemTabs.get(3).setTextColor(Color.parseColor("#FF4081"));
                                topSortAsc.setImageResource(R.mipmap.icon_filter_grey);
                                topSortDesc.setImageResource(R.mipmap.icon_filter_grey);
                                sortToggleCount = 0;
                                itemSortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                                itemSortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                                openSearch();
                            }
                        });
                        // The holder is stored on the view, so a recycled filter row skips the
                        // lookups and listener setup above.
                        convertView.setTag(filterBarHolder);
                        break;

                    case viewTypeGoods:
                        convertView = inflater.inflate(R.layout.shop_goods_item, parent, false);
                        goodsHolder = new GoodsHolder();
                        // Each goods row holds two products; rightContainer wraps the right-hand
                        // one so that it can be hidden.
                        goodsHolder.rightContainer = (RelativeLayout) convertView.findViewById(R.id.right_relative);
                        goodsHolder.leftPic = (ImageView) convertView.findViewById(R.id.goods_pic);
                        goodsHolder.rightPic = (ImageView) convertView.findViewById(R.id.goods_pic_right);
                        goodsHolder.leftTags = (LinearLayout) convertView.findViewById(R.id.goods_tags);
                        goodsHolder.rightTags = (LinearLayout) convertView.findViewById(R.id.goods_tags_right);
                        goodsHolder.leftPrice = (TextView) convertView.findViewById(R.id.goods_price);
                        goodsHolder.rightPrice = (TextView) convertView.findViewById(R.id.goods_price_right);
                        goodsHolder.leftSaleCount = (TextView) convertView.findViewById(R.id.goods_sale_count);
                        goodsHolder.rightSaleCount = (TextView) convertView.findViewById(R.id.goods_sale_count_right);
                        goodsHolder.leftTitle = (TextView) convertView.findViewById(R.id.goods_title);
                        goodsHolder.rightTitle = (TextView) convertView.findViewById(R.id.goods_title_right);
                        convertView.setTag(goodsHolder);
                        break;


                }

            } else {
                switch (getItemViewType(position)) {
                    case viewTypeFilter:
                        filterBarHolder = (FilterBarHolder) convertView.getTag();
                        break;
                    case viewTypeGoods:
                        goodsHolder = (GoodsHolder) convertView.getTag();
                        break;


                }
            }


            // Binding runs on every call, for new and recycled views alike; the filter row needs
            // none.
            switch (getItemViewType(position)) {
                case viewTypeFilter:
                    break;
                case viewTypeGoods:
                    // Row 1 holds items 0 and 1, so row p starts at (p − 1) × 2: for p = 3 that is
                    // items 4 and 5.
                    int leftGoodsItemIndex = (position - 1) * 2;

                    final SearchProductBean.DataBean.ListBean leftItemData = goodsBean.getData().getList().get(leftGoodsItemIndex);
                    final SearchProductBean.DataBean.ListBean rightItemData;
                    //判断是否只有一个
                    if (leftGoodsItemIndex + 1 == goodsBean.getData().getList().size()) {
                        // The right slot is empty when the left item is the last one; with 5
                        // items, row 3 has left index 4 and no right item.
                        rightItemData = null;
                    } else {
                        rightItemData = goodsBean.getData().getList().get(leftGoodsItemIndex + 1);
                    }

                    //加载左边
                    imageLoader.load(goodsHolder.leftPic, leftItemData.getMainpic());
                    // The listener is set again on each bind, so a recycled row opens the item it
                    // now shows rather than an earlier one.
                    goodsHolder.leftPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            intent.putExtra("goodsId", leftItemData.getId());
                            startActivity(intent);
                        }
                    });
                    goodsHolder.leftTitle.setText(leftItemData.getSubject());
                    // Clears tags left over from the item this recycled row showed before.
                    goodsHolder.leftTags.removeAllViews();

                    //如果有促销标签
                    if (leftItemData.getPromotionTags() != null) {
                        // Promotion tags come first in the red tag style, then ordinary tags; a
                        // null list is skipped.
                        for (int i = 0; i < leftItemData.getPromotionTags().size(); i++) {
                            TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsHolder.leftTags, false);
                            textView.setText(leftItemData.getPromotionTags().get(i));
                            goodsHolder.leftTags.addView(textView);
                        }
                    }
                    //如果有其他标签
                    if (leftItemData.getTags() != null) {
                        for (int i = 0; i < leftItemData.getTags().size(); i++) {
                            TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsHolder.leftTags, false);
                            textView.setText(leftItemData.getTags().get(i));
                            goodsHolder.leftTags.addView(textView);
                        }
                    }
                    // The price is formatted to two decimals by NumberUtils before display.
                    goodsHolder.leftPrice.setText("" + NumberUtils.formatDoubleTwoDecimals(leftItemData.getPrice()));
                    // The sale count is shown as the raw getSalAmount value wrapped in fixed text.
                    goodsHolder.leftSaleCount.setText("成交" + leftItemData.getSalAmount() + "笔");

                    //加载右边
                    if (rightItemData == null) {
                        // INVISIBLE keeps the empty slot's space in the row while hiding its
                        // content.
                        goodsHolder.rightContainer.setVisibility(View.INVISIBLE);
                    } else {
                        // Must be made visible again, since a recycled row may have been hidden
                        // earlier for a lone item.
                        goodsHolder.rightContainer.setVisibility(View.VISIBLE);
                        imageLoader.load(goodsHolder.rightPic, rightItemData.getMainpic());
                        goodsHolder.rightPic.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, GoodsdetailActivity.class);
                                intent.putExtra("goodsId", rightItemData.getId());
                                startActivity(intent);
                            }
                        });
                        goodsHolder.rightTitle.setText(rightItemData.getSubject());
                        // Same tag reset as the left side, for the right item's tags.
                        goodsHolder.rightTags.removeAllViews();

                        //如果有促销标签
                        if (rightItemData.getPromotionTags() != null) {
                            for (int i = 0; i < rightItemData.getPromotionTags().size(); i++) {
                                TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsHolder.rightTags, false);
                                textView.setText(rightItemData.getPromotionTags().get(i));
                                goodsHolder.rightTags.addView(textView);
                            }
                        }
                        //如果有其他标签
                        if (rightItemData.getTags() != null) {
                            for (int i = 0; i < rightItemData.getTags().size(); i++) {
                                TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsHolder.rightTags, false);
                                textView.setText(rightItemData.getTags().get(i));
                                goodsHolder.rightTags.addView(textView);
                            }
                        }
                        goodsHolder.rightPrice.setText("" + NumberUtils.formatDoubleTwoDecimals(rightItemData.getPrice()));
                        goodsHolder.rightSaleCount.setText("成交" + rightItemData.getSalAmount() + "笔");
                    }
                    break;


            }
            return convertView;
        }


        @Override
        public int getViewTypeCount() {
            //商品筛选栏和商品列表栏一共2种
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Adapter position 0, which follows the ListView header, is the filter bar; every
            // later position is a goods row.
            if (position == 0) {
                return viewTypeFilter;
            } else {
                return viewTypeGoods;
            }
        }

        /**
         * Views of the in-list filter row, cached on that row with setTag.
         */
        class FilterBarHolder {
            View firstBar;
            View secondBar;
            View thirdBar;
            View fourthBar;
            TextView firstBarText;
            TextView secondBarText;
            TextView thirdBarText;
            TextView fourthBarText;
            ImageView thirdBarAscIcon;
            ImageView thirdBarDescIcon;
        }

        // 在商品列表单元中装载左右两个商品
        class GoodsHolder {
            /**
             * Left and right fields pair up, one set for each product in the row.
             */
            RelativeLayout rightContainer;
            ImageView leftPic;
            ImageView rightPic;
            TextView leftTitle;
            TextView rightTitle;
            LinearLayout leftTags;
            LinearLayout rightTags;
            TextView leftPrice;
            TextView rightPrice;
            TextView leftSaleCount;
            TextView rightSaleCount;
        }
    }
}
