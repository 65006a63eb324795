/*
 * Shows one record from the activity detail endpoint as a scrolling list: a banner row, a sort-bar
 * row, then goods laid out two to a row, plus a floating view that appears once the list is
 * scrolled past its first position. onCreate reads the activityId extra and wires the views, then
 * loadDetail posts the first request and stores the Gson-parsed response in activityData, which
 * ProductListAdapter reads on every getCount and getView call. Taps on either copy of the sort bar
 * set the shared orderColum and orderType fields and call loadProducts, which posts again to the
 * same endpoint and replaces activityData. Pull-to-refresh repeats that request with the current
 * sort. Each sort handler recolours the floating bar and the in-list bar together, so the two stay
 * in step.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.YoupinRecommendBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NumberUtils;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.Call;

/**
 * Holds the current sort choice in orderColum, orderType and sortToggleCount, which the sort
 * listeners, pull-to-refresh and load-more handlers all share. activityData is the only model the
 * adapter draws from, so replacing it and calling notifyDataSetChanged is how new results reach
 * the screen.
 */
public class HuodongStyleOneActivity extends BaseActivity {
    private PtrFrameLayout refreshLayout;
    /**
     * Hidden while the first visible list position is 0 and shown otherwise; the scroll listener
     * in initViews switches it.
     */
    private View floatView;
    private ListView listView;
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * Replaced by every successful response, even one whose status is false. The adapter reads it
     * directly, so the rows reflect whichever response arrived last.
     */
    private YoupinRecommendBean activityData;
    /**
     * The default is overwritten in onCreate by the intent extra, and becomes null if that extra
     * is absent.
     */
    private String activityId="70";
    private Context context;
    private ProductListAdapter adapter;
    private LayoutInflater inflater;
    private ImageLoader2 imageLoader;
    /**
     * The three sort texts found in the activity layout itself, outside the list; initViews
     * collects them into barTexts.
     */
    private TextView firstBarTv;
    private TextView secondBarTv;
    private TextView thirdBarTv;
    /**
     * The three sort texts of the sort-bar row inside the list. The adapter creates and fills this
     * list the first time it inflates that row, and it is null before then.
     */
    private ArrayList<TextView> filterTexts;
    private ArrayList<TextView> barTexts;
    /**
     * Arrow icons of the bar in the activity layout; sortIcons holds the matching pair from the
     * in-list row.
     */
    private ImageView sortAscIcon;
    private ImageView sortDescIcon;
    /**
     * Rebuilt each time the adapter inflates a sort-bar row, so it always points at the most
     * recently inflated row's two icons.
     */
    private ArrayList<ImageView> sortIcons;
    /**
     * Sent to the server as orderColum. The first, second and third bars select 3, 1 and 2
     * respectively.
     */
    private final int defaultOrderColum=3;
    private final int priceOrderColum=1;
    private final int saleOrderColum=2;
    /**
     * Sent as orderType, but loadProducts includes it only when the sales column is chosen.
     */
    private final int ascOrderType=0;
    private final int descOrderType=1;
    /**
     * Its parity picks the third bar's next direction: even gives ascending, odd gives descending.
     * Taps on the first or second bar reset it to 0.
     */
    private int sortToggleCount=0;
    /**
     * Starts at the default column with ascending type, the same column loadDetail sends on the
     * first request.
     */
    private int orderColum=defaultOrderColum;
    private int orderType=ascOrderType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_style_one);
        // getStringExtra returns null when the extra is missing, and that null then replaces the
        // field's default.
        activityId = getIntent().getStringExtra("activityId");
        context=this;
        inflater = LayoutInflater.from(context);
        imageLoader=new ImageLoader2(context);
        // The views must be wired before loadDetail runs, because it sets the adapter on listView.
        initViews();
        loadDetail();
    }

    /**
     * Sets an adapter first, which shows no rows while activityData is null, then posts activityId
     * with the default column and no isOrder flag. The request is tagged with this activity, the
     * key OkGo uses to cancel requests by tag.
     */
    private void loadDetail() {
        adapter = new ProductListAdapter();
        listView.setAdapter(adapter);
        OkGo.post("https://activity.store.example/b2c/app/activity/detail")
                .tag(this)
                .params("activityId",activityId)
                .params("orderColum",defaultOrderColum)
                .execute(new com.lzy.okgo.callback.AbsCallback<YoupinRecommendBean>() {
                    @Override
                    public YoupinRecommendBean convertSuccess(Response response) throws Exception {
                        // Reads the whole response body once as a string and maps it onto
                        // YoupinRecommendBean with Gson.
                        return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                    }

                    @Override
                    public void onSuccess(YoupinRecommendBean bean, Call call, Response response) {
                        // Stored before the status check, so a response with a false status still
                        // replaces the model.
                        activityData = bean;
                        if (bean.isStatus()) {
                            // The adapter is refreshed only when the module list is non-empty.
                            // Otherwise the list is not told that activityData changed.
                            if (bean.getData() != null && bean.getData().getModuleDTOList() != null && bean.getData().getModuleDTOList().size() > 0) {
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Any transport or parse failure ends in a fixed network-error toast;
                        // activityData is left unchanged.
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Binds the floating sort bar, the pull-to-refresh frame and the load-more container.
     * bindSortListeners runs here, before the adapter has created filterTexts and sortIcons, so
     * its handlers need the list's sort-bar row to exist by the time a tap reaches them.
     */
    private void initViews() {
        floatView = findViewById(R.id.float_view);
        listView = (ListView) findViewById(R.id.listview);
        firstBarTv = (TextView) findViewById(R.id.activity_first_bar_tv);
        secondBarTv = (TextView) findViewById(R.id.activity_second_bar_tv);
        thirdBarTv = (TextView) findViewById(R.id.activity_third_bar_tv);
        barTexts=new ArrayList<>();
        barTexts.add(firstBarTv);
        barTexts.add(secondBarTv);
        barTexts.add(thirdBarTv);
        sortAscIcon = (ImageView) findViewById(R.id.activity_third_bar_asc_iv);
        sortDescIcon = (ImageView) findViewById(R.id.activity_third_bar_desc_iv);
        bindSortListeners();
        PtrCustomizedHeader header = new PtrCustomizedHeader(this);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setHeaderView(header);
        refreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
                // Uses listView as the content to test instead of the view the library passes in,
                // so a refresh starts only when the list can be pulled down from its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, view1);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                Log.d("TAG", "onRefreshBegin: 刷新开始了");
                // Reloads with the current sort state. loadProducts calls refreshComplete on both
                // success and error, which closes the header.
                loadProducts(orderColum,orderType);
            }
        });
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // The load-more handler fires on its own when the list nears its end, with no tap needed
        // on a footer.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // i is the first visible position. The floating view stays hidden while the banner
                // row at position 0 is first, and shows once the list scrolls past it.
                if (i == 0)
                    floatView.setVisibility(View.GONE);
                else
                    floatView.setVisibility(View.VISIBLE);
            }
        });
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer in_container) {
                // Passes the current sort fields, although loadMoreProducts makes no use of them.
                loadMoreProducts(orderColum, orderType);
            }
        });
    }

    /**
     * Re-fetches the activity with a sort applied; the parameters shadow the fields of the same
     * names. Only the sales column sends orderType, so an orderType left over from a sales sort
     * has no effect on price or default requests. Both branches send isOrder Y, replace
     * activityData and notify the adapter without conditions.
     */
    private void loadProducts(int orderColum, int orderType) {
        if (orderColum == saleOrderColum) {
            OkGo.post("https://activity.store.example/b2c/app/activity/detail")
                    .tag(this)
                    .params("activityId",activityId)
                    .params("isOrder","Y")
                    .params("orderType",orderType)
                    .params("orderColum",orderColum)
                    .execute(new com.lzy.okgo.callback.AbsCallback<YoupinRecommendBean>() {
                        @Override
                        public YoupinRecommendBean convertSuccess(Response response) throws Exception {
                            return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                        }

                        @Override
                        public void onSuccess(YoupinRecommendBean bean, Call call, Response response) {
                            activityData = bean;
                            // Called even on a false status or an empty module list, so the
                            // adapter recomputes from whatever arrived; getCount returns 0 when
                            // the data or the module list is missing.
                            adapter.notifyDataSetChanged();
                            // Also runs when the request came from a sort tap rather than a pull,
                            // so the refresh state is closed either way.
                            refreshLayout.refreshComplete();
                            if (bean.isStatus()) {
                                if (bean.getData() != null && bean.getData().getModuleDTOList() != null && bean.getData().getModuleDTOList().size() > 0) {
                                    // loadMoreFinish(false, true) marks the result as not empty
                                    // with more to come, which arms the load-more footer again
                                    // after a new result set.
                                    loadMoreContainer.loadMoreFinish(false, true);
                                }
                            } else {
                                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            // Closes the refresh state on failure too, so the header does not stay
                            // in its refreshing state.
                            refreshLayout.refreshComplete();
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            // Default and price orders send no orderType at all; only isOrder, activityId and the
            // column go out.
            OkGo.post("https://activity.store.example/b2c/app/activity/detail")
                    .tag(this)
                    .params("isOrder","Y")
                    .params("activityId",activityId)
                    .params("orderColum",orderColum)
                    .execute(new com.lzy.okgo.callback.AbsCallback<YoupinRecommendBean>() {
                        @Override
                        public YoupinRecommendBean convertSuccess(Response response) throws Exception {
                            return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                        }

                        @Override
                        public void onSuccess(YoupinRecommendBean bean, Call call, Response response) {
                            activityData = bean;
                            adapter.notifyDataSetChanged();
                            refreshLayout.refreshComplete();
                            if (bean.isStatus()) {
                                if (bean.getData() != null && bean.getData().getModuleDTOList() != null && bean.getData().getModuleDTOList().size() > 0) {
                                    loadMoreContainer.loadMoreFinish(false, true);
                                }
                            } else {
                                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            refreshLayout.refreshComplete();
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        }
    }

    /**
     * Sends no request and uses neither argument. It only closes the load-more cycle, passing
     * false as its second argument (no more data), so auto-loading stays off until loadProducts
     * passes true again.
     */
    private void loadMoreProducts(int priceOrSale, int ascOrDesc) {
        loadMoreContainer.loadMoreFinish(false, false);
    }


    /**
     * Dispatches clicks by view id. Only the title back control is handled, and it finishes the
     * activity; any other id does nothing.
     */
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }

    /**
     * Flattens activityData into rows: position 0 is the banner, position 1 the sort bar, and each
     * later row shows two consecutive elements from the first module's element list. It reads the
     * outer activityData on every call rather than keeping its own copy.
     */
    class ProductListAdapter extends BaseAdapter {
        private final int VIEW_TYPE_BANNER = 0;
        private final int VIEW_TYPE_BAR = 1;
        private final int VIEW_TYPE_GOODS = 2;

        @Override
        public int getCount() {
            int count = 0;
            // banner row and sort bar row, then two goods per row
            if (activityData != null && activityData.getData() != null &&
                    activityData.getData().getModuleDTOList() != null &&
                    activityData.getData().getModuleDTOList().size() != 0 &&
                    activityData.getData().getModuleDTOList().get(0).getElementDTOList() != null) {
                // Example: 5 elements give 5 / 2 + 2 = 4, and the odd remainder adds 1, for 5
                // rows: banner, bar, then goods rows holding elements 0-1, 2-3 and 4. With 0
                // elements only the banner and bar rows remain.
                count = activityData.getData().getModuleDTOList().get(0).getElementDTOList().size() / 2 + 2;
                count += activityData.getData().getModuleDTOList().get(0).getElementDTOList().size() % 2 == 0 ? 0 : 1;
            }
            // Stays 0 when any level of the data is null or the module list is empty, so the
            // banner and bar are not shown in that case either.
            return count;
        }

        @Override
        public Object getItem(int i) {
            // Items are not exposed through the adapter; code that needs an element indexes
            // activityData directly.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup parent) {
            // Only the holder matching this position's type gets set; the other two stay null.
            ImageHolder imageHolder = null;
            SortBarHolder sortBarHolder = null;
            GoodsHolder goodsHolder = null;
            if (view == null) {
                // Because getViewTypeCount returns 3, ListView passes back only a recycled view of
                // the same type, so the tag casts in the reuse branch match.
                switch (getItemViewType(i)) {
                    case VIEW_TYPE_BANNER:
                        view = inflater.inflate(R.layout.activity_huodong_style_one_item_one, parent, false);
                        imageHolder = new ImageHolder();
                        imageHolder.imageView = (ImageView) view.findViewById(R.id.huodong_pic);
                        view.setTag(imageHolder);
                        break;
                    case VIEW_TYPE_BAR:
                        view = inflater.inflate(R.layout.activity_huodong_style_one_item_two, parent, false);
                        sortBarHolder = new SortBarHolder();
                        sortBarHolder.firstBar = view.findViewById(R.id.first_bar);
                        sortBarHolder.secondBar = view.findViewById(R.id.second_bar);
                        sortBarHolder.thirdBar = view.findViewById(R.id.third_bar);
                        sortBarHolder.firstBarTv = (TextView) view.findViewById(R.id.first_bar_tv);
                        sortBarHolder.secondBarTv = (TextView) view.findViewById(R.id.second_bar_tv);
                        sortBarHolder.thirdBarTv = (TextView) view.findViewById(R.id.third_bar_tv);
                        sortBarHolder.thirdBarAscIv = (ImageView) view.findViewById(R.id.third_bar_asc_iv);
                        sortBarHolder.thirdBarDescIv = (ImageView) view.findViewById(R.id.third_bar_desc_iv);
                        // Replaced on every inflation, so the sort handlers recolour this newest
                        // row's icons.
                        sortIcons = new ArrayList<>();
                        sortIcons.add(sortBarHolder.thirdBarAscIv);
                        sortIcons.add(sortBarHolder.thirdBarDescIv);
                        // Filled only once, so after the first inflation it keeps that first row's
                        // texts, unlike sortIcons.
                        if (filterTexts == null) {
                            filterTexts = new ArrayList<>();
                        }
                        if (filterTexts.size() == 0) {
                            filterTexts.add(sortBarHolder.firstBarTv);
                            filterTexts.add(sortBarHolder.secondBarTv);
                            filterTexts.add(sortBarHolder.thirdBarTv);
                        }

                        // Listeners are attached only when a bar row is inflated, not when one is
                        // reused. They go onto the views in filterTexts, which after the first
                        // inflation belong to the first row rather than the one just inflated.
                        filterTexts.get(0).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Sets all six texts to grey first, then highlights the chosen bar
                                // in both places, so the floating bar and the in-list bar stay in
                                // step.
                                for (TextView tv : barTexts) {
                                    tv.setTextColor(Color.parseColor("#666666"));
                                }
                                for (TextView tv : filterTexts) {
                                    tv.setTextColor(Color.parseColor("#666666"));
                                }
                                firstBarTv.setTextColor(Color.parseColor("#FF4081"));
                                filterTexts.get(0).setTextColor(Color.parseColor("#FF4081"));
                                sortAscIcon.setImageResource(R.mipmap.icon_filter_grey);
                                sortDescIcon.setImageResource(R.mipmap.icon_filter_grey);
                                // Choosing a non-sales bar clears the toggle and greys all arrows,
                                // so the next sales tap starts with ascending again. orderType is
                                // left unchanged.
                                sortToggleCount=0;
                                sortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                                sortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                                orderColum= defaultOrderColum;
                                loadProducts(orderColum,orderType);
                            }
                        });
                        filterTexts.get(1).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (TextView tv : barTexts) {
                                    tv.setTextColor(Color.parseColor("#666666"));
                                }
                                for (TextView tv : filterTexts) {
                                    tv.setTextColor(Color.parseColor("#666666"));
                                }
                                secondBarTv.setTextColor(Color.parseColor("#FF4081"));
                                filterTexts.get(1).setTextColor(Color.parseColor("#FF4081"));
                                sortAscIcon.setImageResource(R.mipmap.icon_filter_grey);
                                sortDescIcon.setImageResource(R.mipmap.icon_filter_grey);
                                sortToggleCount=0;
                                sortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                                sortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                                orderColum= priceOrderColum;
                                loadProducts(orderColum,orderType);
                            }
                        });
                        filterTexts.get(2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                for (TextView tv : barTexts) {
                                    tv.setTextColor(Color.parseColor("#666666"));
                                }
                                for (TextView tv : filterTexts) {
                                    tv.setTextColor(Color.parseColor("#666666"));
                                }
                                thirdBarTv.setTextColor(Color.parseColor("#FF4081"));
                                filterTexts.get(2).setTextColor(Color.parseColor("#FF4081"));
                                orderColum= saleOrderColum;
                                // Same parity toggle as the floating bar's sales handler. Both
                                // share sortToggleCount, so taps on either bar alternate as one
                                // sequence.
                                switch (sortToggleCount % 2) {
                                    case 0:
                                        sortAscIcon.setImageResource(R.mipmap.icon_filter_red);
                                        sortDescIcon.setImageResource(R.mipmap.icon_filter_grey);
                                        sortIcons.get(0).setImageResource(R.mipmap.icon_filter_red);
                                        sortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                                        orderType= ascOrderType;
                                        sortToggleCount++;
                                        break;
                                    case 1:
                                        sortAscIcon.setImageResource(R.mipmap.icon_filter_grey);
                                        sortDescIcon.setImageResource(R.mipmap.icon_filter_red);
                                        sortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                                        sortIcons.get(1).setImageResource(R.mipmap.icon_filter_red);
                                        orderType= descOrderType;
                                        sortToggleCount++;
                                        break;
                                }
                                loadProducts(orderColum,orderType);
                            }
                        });
                        // The tag is set after the listeners so a later reuse of this row finds
                        // its holder.
                        view.setTag(sortBarHolder);
                        break;
                    case VIEW_TYPE_GOODS:
                        // Each goods row shows a left cell and a right cell with their own
                        // picture, title, tags, price and sales count.
                        view = inflater.inflate(R.layout.shop_goods_item, parent, false);
                        goodsHolder = new GoodsHolder();
                        goodsHolder.rightRelative = (RelativeLayout) view.findViewById(R.id.right_relative);
                        goodsHolder.goodsPic = (ImageView) view.findViewById(R.id.goods_pic);
                        goodsHolder.goodsPicRight = (ImageView) view.findViewById(R.id.goods_pic_right);
                        goodsHolder.goodsTags = (LinearLayout) view.findViewById(R.id.goods_tags);
                        goodsHolder.goodsTagsRight = (LinearLayout) view.findViewById(R.id.goods_tags_right);
                        goodsHolder.goodsPrice = (TextView) view.findViewById(R.id.goods_price);
                        goodsHolder.goodsPriceRight = (TextView) view.findViewById(R.id.goods_price_right);
                        goodsHolder.goodsSaleCount = (TextView) view.findViewById(R.id.goods_sale_count);
                        goodsHolder.goodsSaleCountRight = (TextView) view.findViewById(R.id.goods_sale_count_right);
                        goodsHolder.goodsTitle = (TextView) view.findViewById(R.id.goods_title);
                        goodsHolder.goodsTitleRight = (TextView) view.findViewById(R.id.goods_title_right);
                        view.setTag(goodsHolder);
                        break;
                }
            } else {
                // A recycled view already carries the holder of its type, so only the tag is read
                // back and nothing is looked up again.
                switch (getItemViewType(i)) {
                    case VIEW_TYPE_BANNER:
                        imageHolder = (ImageHolder) view.getTag();
                        break;
                    case VIEW_TYPE_BAR:
                        sortBarHolder = (SortBarHolder) view.getTag();
                        break;
                    case VIEW_TYPE_GOODS:
                        goodsHolder = (GoodsHolder) view.getTag();
                        break;
                }
            }
            switch (getItemViewType(i)) {
                case VIEW_TYPE_BANNER:
                    // The banner shows the activity-level picture, not one from an element.
                    imageLoader.displayImage(imageHolder.imageView, activityData.getData().getPicUrl());
                    break;
                case VIEW_TYPE_GOODS:
                    // Goods rows start at position 2 and each covers two elements; for example,
                    // position 2 maps to elements 0 and 1, and position 4 to elements 4 and 5.
                    int index1 = (i - 2) * 2;
                    final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean element1 = activityData.getData().getModuleDTOList().get(0).getElementDTOList().get(index1);
                    final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean element2;
                    // When index1 is the last element (an odd count) there is no partner. For
                    // example, with 5 elements at position 4, index1 is 4 and 4 + 1 == 5, so
                    // element2 is null.
                    if (index1 + 1 == activityData.getData().getModuleDTOList().get(0).getElementDTOList().size()) {
                        element2 = null;
                    } else {
                        element2 = activityData.getData().getModuleDTOList().get(0).getElementDTOList().get(index1 + 1);
                    }
                    imageLoader.displayImage(goodsHolder.goodsPic, element1.getPicUrl());
                    // The listener is replaced on every bind, so a recycled row opens the element
                    // it now shows. conditions must parse as a decimal int, or Integer.parseInt
                    // throws NumberFormatException.
                    goodsHolder.goodsPic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            intent.putExtra("goodsId",Integer.parseInt(element1.getConditions()));
                            startActivity(intent);
                        }
                    });
                    goodsHolder.goodsTitle.setText(element1.getTitle());
                    // A recycled row still holds the previous element's tags, so they are cleared
                    // first. Promotion tags with the red layout go in before plain product tags.
                    goodsHolder.goodsTags.removeAllViews();
                    if (element1.getProductPromotionTagList() != null) {
                        for (int j = 0; j < element1.getProductPromotionTagList().size(); j++) {
                            TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsHolder.goodsTags, false);
                            textView.setText(element1.getProductPromotionTagList().get(j));
                            goodsHolder.goodsTags.addView(textView);
                        }
                    }
                    if (element1.getProductTagList() != null) {
                        for (int j = 0; j < element1.getProductTagList().size(); j++) {
                            TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsHolder.goodsTags, false);
                            textView.setText(element1.getProductTagList().get(j));
                            goodsHolder.goodsTags.addView(textView);
                        }
                    }
                    goodsHolder.goodsPrice.setText("" + NumberUtils.formatDoubleTwoDecimals(element1.getProductPrice()));
                    // The sales amount is placed between fixed label text.
                    goodsHolder.goodsSaleCount.setText("成交" + element1.getProductSalAmount() + "笔");
                    if (element2 == null) {
                        // INVISIBLE, unlike GONE, keeps the right cell's space in the layout while
                        // hiding its stale content.
                        goodsHolder.rightRelative.setVisibility(View.INVISIBLE);
                    } else {
                        goodsHolder.rightRelative.setVisibility(View.VISIBLE);
                        imageLoader.displayImage(goodsHolder.goodsPicRight, element2.getPicUrl());
                        // Bound the same way as the left cell, using element2's conditions as the
                        // goods id.
                        goodsHolder.goodsPicRight.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, GoodsdetailActivity.class);
                                intent.putExtra("goodsId",Integer.parseInt(element2.getConditions()));
                                startActivity(intent);
                            }
                        });
                        goodsHolder.goodsTitleRight.setText(element2.getTitle());
                        // Cleared for the same reason as the left tags, since the right side may
                        // show a different element after reuse.
                        goodsHolder.goodsTagsRight.removeAllViews();
                        if (element2.getProductPromotionTagList() != null) {
                            for (int j = 0; j < element2.getProductPromotionTagList().size(); j++) {
                                TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsHolder.goodsTagsRight, false);
                                textView.setText(element2.getProductPromotionTagList().get(j));
                                goodsHolder.goodsTagsRight.addView(textView);
                            }
                        }
                        if (element2.getProductTagList() != null) {
                            for (int j = 0; j < element2.getProductTagList().size(); j++) {
                                TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsHolder.goodsTagsRight, false);
                                textView.setText(element2.getProductTagList().get(j));
                                goodsHolder.goodsTagsRight.addView(textView);
                            }
                        }
                        goodsHolder.goodsPriceRight.setText("" + NumberUtils.formatDoubleTwoDecimals(element2.getProductPrice()));
                        goodsHolder.goodsSaleCountRight.setText("成交" + element2.getProductSalAmount() + "笔");
                    }
                    break;
                case VIEW_TYPE_BAR:
                    // Nothing is bound per call. The bar's state lives in the listeners set at
                    // inflation and in the shared sort fields.
                    break;
            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            // Must match the three VIEW_TYPE values, since getItemViewType returns values from 0
            // to 2.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // The position alone sets the type: 0 is the banner, 1 the sort bar, and all other
            // positions are goods rows.
            if (position == 0) {
                return VIEW_TYPE_BANNER;
            } else if (position == 1) {
                return VIEW_TYPE_BAR;
            } else {
                return VIEW_TYPE_GOODS;
            }
        }

        /**
         * View holders cached in each row's tag, so findViewById runs only when a row is inflated.
         */
        class ImageHolder {
            ImageView imageView;
        }

        class SortBarHolder {
            View firstBar;
            View secondBar;
            View thirdBar;
            TextView firstBarTv;
            TextView secondBarTv;
            TextView thirdBarTv;
            ImageView thirdBarAscIv;
            ImageView thirdBarDescIv;
        }

        /**
         * Fields ending in Right belong to the second cell, which is hidden when the row has only
         * one element.
         */
        class GoodsHolder {
            RelativeLayout rightRelative;
            ImageView goodsPic;
            ImageView goodsPicRight;
            TextView goodsTitle;
            TextView goodsTitleRight;
            LinearLayout goodsTags;
            LinearLayout goodsTagsRight;
            TextView goodsPrice;
            TextView goodsPriceRight;
            TextView goodsSaleCount;
            TextView goodsSaleCountRight;
        }
    }

    /**
     * Handlers for the bar in the activity layout, matching the in-list bar's handlers. Each one
     * recolours both bars, updates the arrow icons and the sort fields, and reloads. They read
     * filterTexts and sortIcons, which exist only after the adapter has inflated its sort-bar row.
     */
    private void bindSortListeners() {
        firstBarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TextView tv : barTexts) {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                for (TextView tv : filterTexts) {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                firstBarTv.setTextColor(Color.parseColor("#FF4081"));
                filterTexts.get(0).setTextColor(Color.parseColor("#FF4081"));
                sortAscIcon.setImageResource(R.mipmap.icon_filter_grey);
                sortDescIcon.setImageResource(R.mipmap.icon_filter_grey);
                // Resetting here means the next sales tap on either bar begins with ascending.
                sortToggleCount=0;
                sortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                sortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                orderColum= defaultOrderColum;
                loadProducts(orderColum,orderType);
            }
        });
        secondBarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TextView tv : barTexts) {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                for (TextView tv : filterTexts) {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                secondBarTv.setTextColor(Color.parseColor("#FF4081"));
                filterTexts.get(1).setTextColor(Color.parseColor("#FF4081"));
                sortAscIcon.setImageResource(R.mipmap.icon_filter_grey);
                sortDescIcon.setImageResource(R.mipmap.icon_filter_grey);
                sortToggleCount=0;
                sortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                sortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                // Only the column changes; the existing orderType is kept but is not sent for this
                // column.
                orderColum= priceOrderColum;
                loadProducts(orderColum,orderType);
            }
        });
        thirdBarTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (TextView tv : barTexts) {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                for (TextView tv : filterTexts) {
                    tv.setTextColor(Color.parseColor("#666666"));
                }
                thirdBarTv.setTextColor(Color.parseColor("#FF4081"));
                filterTexts.get(2).setTextColor(Color.parseColor("#FF4081"));
                orderColum= saleOrderColum;
                // each tap alternates between ascending and descending order
                switch (sortToggleCount % 2) {
                    // Example from a fresh state: three sales taps send orderType 0, then 1, then
                    // 0. A tap on the first or second bar in between resets the count, so the next
                    // sales tap sends 0 again.
                    case 0:
                        sortAscIcon.setImageResource(R.mipmap.icon_filter_red);
                        sortDescIcon.setImageResource(R.mipmap.icon_filter_grey);
                        sortIcons.get(0).setImageResource(R.mipmap.icon_filter_red);
                        sortIcons.get(1).setImageResource(R.mipmap.icon_filter_grey);
                        orderType= ascOrderType;
                        sortToggleCount++;
                        break;
                    case 1:
                        sortAscIcon.setImageResource(R.mipmap.icon_filter_grey);
                        sortDescIcon.setImageResource(R.mipmap.icon_filter_red);
                        sortIcons.get(0).setImageResource(R.mipmap.icon_filter_grey);
                        sortIcons.get(1).setImageResource(R.mipmap.icon_filter_red);
                        orderType= descOrderType;
                        sortToggleCount++;
                        break;
                }
                // The request uses the updated fields, so pull-to-refresh afterwards repeats the
                // same column and direction.
                loadProducts(orderColum,orderType);
            }
        });
    }
}
