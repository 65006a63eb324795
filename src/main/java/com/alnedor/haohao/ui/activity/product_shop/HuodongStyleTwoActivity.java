/*
 * Shows an activity page: a banner, a row of module tabs, and the chosen module's goods laid out
 * two per row, all from one POST keyed by the activityId intent extra. onCreate wires the refresh
 * and load-more views in initViews, then loadData attaches the adapter and sends the request. On
 * success, activityData is filled, buildTitleTabs builds the floating tab strip, and the first
 * module's goods are copied into elements. Two tab sets, titleViews and adapterTitleViews, mirror
 * each other; a click on either restyles both, records selectedIndex and swaps the goods shown.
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
import android.widget.FrameLayout;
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
import java.util.List;

import okhttp3.Response;
import okhttp3.Call;

public class HuodongStyleTwoActivity extends BaseActivity {

    private Context context;
    private LayoutInflater layoutInflater;
    private ImageLoader2 imageLoader;  //图片加载工具

    private PtrFrameLayout ptrFrame;
    private ListView listView;
    private LoadMoreListViewContainer loadMoreContainer;

    private ActivityGoodsAdapter goodsAdapter; //列表适配器
    private YoupinRecommendBean activityData; //活动数据

    /**
     * Tab strip outside the list; the scroll listener in initViews shows it only once the banner
     * row has left the top of the list.
     */
    private View titleScrollView;
    /**
     * Parent of titleViews, refilled by buildTitleTabs on every successful response.
     */
    private LinearLayout titleContainer; //分组可选项
    /**
     * Tabs of the floating strip, in module order, so index i of this list matches module i of the
     * response and index i of adapterTitleViews.
     */
    private List<FrameLayout> titleViews = new ArrayList<>();
    /**
     * Tabs of the in-list tab row, filled only when the adapter inflates its second row; both tab
     * click handlers index into it.
     */
    private List<FrameLayout> adapterTitleViews = new ArrayList<>();

    private String activityId = "71";
    /**
     * This very list object is handed to ActivityGoodsAdapter, so the code always changes it in
     * place with clear and addAll and never reassigns it; the adapter then sees each new module's
     * goods after notifyDataSetChanged.
     */
    List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements = new ArrayList<>();  //当前展示的商品

    /**
     * Module index of the tab last clicked; refreshData reuses it to pick which module's goods to
     * show after a reload.
     */
    private int selectedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huodong_style_two);

        activityId = getIntent().getStringExtra("activityId");
        context = this;
        imageLoader = new ImageLoader2(context);
        layoutInflater = LayoutInflater.from(context);

        // Must run before loadData, which sets the adapter on the listView that initViews looks
        // up.
        initViews();

        loadData();

    }

    /**
     * Sets the adapter before the request so the list exists at once; getCount returns 0 until
     * activityData holds modules, so nothing is drawn until the reply arrives.
     */
    private void loadData() {
        goodsAdapter = new ActivityGoodsAdapter(elements);
        listView.setAdapter(goodsAdapter);

        OkGo.post("https://api.mall.example/b2c/app/activity/detail")
                .tag(this)
                .params("activityId", activityId)
                .execute(new com.lzy.okgo.callback.AbsCallback() {
                    @Override
                    public Object convertSuccess(Response response) throws Exception {
                        return parseBean(response);
                    }

                    @Override
                    public void onSuccess(Object o, Call call, Response response) {
                        handleBean((YoupinRecommendBean) o, call, response);
                    }

                    public YoupinRecommendBean parseBean(Response response) throws Exception {
                        // The whole body is read as a string and mapped by Gson onto
                        // YoupinRecommendBean; a parse exception here goes to the callback's error
                        // path instead of onSuccess.
                        return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                    }

                    // Applies the first response: on status true with at least one module, it
                    // builds the tabs and shows module 0, which matches the tab that
                    // buildTitleTabs highlights; on status false it only shows the server's
                    // message.
                    public void handleBean(YoupinRecommendBean youpinRecommendBean, Call call, Response response) {
                        activityData = youpinRecommendBean;
                        if (activityData.isStatus()) {
                            if (activityData.getData() != null && activityData.getData().getModuleDTOList() != null &&
                                    activityData.getData().getModuleDTOList().size() > 0) {
                                // Tabs are rebuilt before elements changes so titleViews already
                                // matches the new modules when the list redraws.
                                buildTitleTabs();
                                elements.clear();
                                elements.addAll(activityData.getData().getModuleDTOList().get(0).getElementDTOList());
                                goodsAdapter.notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(context, activityData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception exception) {
                        super.onError(call, response, exception);
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Recreates the floating tab strip from the current modules: it clears old tabs, inflates one
     * tab per module, and highlights the first with white text on black. Then it gives each tab a
     * click handler that captures its own index.
     */
    private void buildTitleTabs() {
        List<YoupinRecommendBean.DataBean.ModuleDTOListBean> modules = activityData.getData().getModuleDTOList();
        titleContainer.removeAllViews();
        titleViews.clear();

        for (int i = 0; i < modules.size(); i++) {
            FrameLayout layout = (FrameLayout) layoutInflater.inflate(R.layout.activity_huodong_style_two_title_text_item, titleContainer, false);
            TextView textView = (TextView) layout.findViewById(R.id.title_text_item);
            textView.setText(modules.get(i).getCnModuleName());
            // Only tab 0 starts highlighted; the others keep the item layout's own colours,
            // assumed to be the same grey-on-yellow that the click handlers restore.
            if (i == 0) {
                textView.setTextColor(Color.WHITE);
                textView.setBackground(getResources().getDrawable(R.color.black));
            }
            titleViews.add(layout);
            titleContainer.addView(layout);
        }

        for (int i = 0; i < titleViews.size(); i++) {
            // Copied into a final local so each anonymous listener keeps its own value of the loop
            // counter.
            final int index = i;
            titleViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Resets every tab in both sets to grey on yellow, then highlights the clicked
                    // index in both sets. getChildAt(0) assumes the TextView is the first child of
                    // each tab's FrameLayout.
                    selectedIndex = index;
                    for (FrameLayout frameLayout : titleViews) {
                        TextView textView = (TextView) frameLayout.getChildAt(0);
                        textView.setTextColor(getResources().getColor(R.color.colorGrey));
                        textView.setBackground(getResources().getDrawable(R.color.color_huodong_yellow));
                    }
                    for (FrameLayout frameLayout : adapterTitleViews) {
                        TextView textView = (TextView) frameLayout.getChildAt(0);
                        textView.setTextColor(getResources().getColor(R.color.colorGrey));
                        textView.setBackground(getResources().getDrawable(R.color.color_huodong_yellow));
                    }

                    ((TextView) titleViews.get(index).getChildAt(0)).setTextColor(Color.WHITE);
                    (titleViews.get(index).getChildAt(0)).setBackground(getResources().getDrawable(R.color.black));

                    ((TextView) adapterTitleViews.get(index).getChildAt(0)).setTextColor(Color.WHITE);
                    (adapterTitleViews.get(index).getChildAt(0)).setBackground(getResources().getDrawable(R.color.black));

                    // Swapping the content of the shared list, then notifying, makes the adapter
                    // recompute its row count from the new module's goods.
                    elements.clear();
                    elements.addAll(activityData.getData().getModuleDTOList().get(index).getElementDTOList());
                    goodsAdapter.notifyDataSetChanged();
                }
            });
        }

    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);
        titleScrollView = findViewById(R.id.title_scrollView);
        titleContainer = (LinearLayout) findViewById(R.id.title_container);

        // The custom header is both the view shown while pulling and a UI handler told of each
        // refresh stage, so it is registered in both roles.
        PtrCustomizedHeader header = new PtrCustomizedHeader(this);
        ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the list cannot scroll further up, so pulling
                // mid-list scrolls instead of refreshing.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.d("TAG", "onRefreshBegin: 刷新开始了");
                // Every pull ends up in refreshData, which must call refreshComplete on each path
                // or the header stays open.
                refreshData();
            }
        });

        // load more container
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // Load-more fires on its own when the list nears its end rather than waiting for a tap on
        // the footer.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();

        loadMoreContainer.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Row 0 is the banner; while any part of it is the first visible row, the in-list
                // tab row is still on screen, so the floating copy is hidden to avoid showing two
                // tab rows.
                if (firstVisibleItem == 0) {
                    titleScrollView.setVisibility(View.GONE);
                } else {
                    titleScrollView.setVisibility(View.VISIBLE);
                }
            }
        });

        // there is no further page: finish loading shortly after it starts
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer container) {
                // The 300 ms delay lets the footer's loading state appear before it is closed.
                loadMoreContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMoreContainer.loadMoreFinish(false, false);
                    }
                }, 300);
            }
        });

    }

    /**
     * Refetches only when no usable activity data is held yet, for instance after a failed first
     * load. When data exists, the pull just closes after 300 ms without a new request.
     */
    private void refreshData() {
        if (activityData == null || activityData.getData() == null || activityData.getData().getModuleDTOList() == null) {
            //请求数据,刷新数据
            OkGo.post("https://api.mall.example/b2c/app/activity/detail")
                    .tag(this)
                    .params("activityId", activityId)
                    .execute(new com.lzy.okgo.callback.AbsCallback() {
                        @Override
                        public Object convertSuccess(Response response) throws Exception {
                            return parseBean(response);
                        }

                        @Override
                        public void onSuccess(Object o, Call call, Response response) {
                            handleBean((YoupinRecommendBean) o, call, response);
                        }

                        public YoupinRecommendBean parseBean(Response response) throws Exception {
                            return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                        }

                        public void handleBean(YoupinRecommendBean youpinRecommendBean, Call call, Response response) {
                            // Called first so the pull header closes whatever the response says.
                            ptrFrame.refreshComplete();
                            activityData = youpinRecommendBean;
                            if (activityData.isStatus()) {
                                if (activityData.getData() != null && activityData.getData().getModuleDTOList() != null &&
                                        activityData.getData().getModuleDTOList().size() > 0) {
                                    buildTitleTabs();
                                    elements.clear();
                                    // Uses selectedIndex rather than 0, so a refresh keeps showing
                                    // the goods of the tab chosen before the reload.
                                    elements.addAll(activityData.getData().getModuleDTOList().get(selectedIndex).getElementDTOList());
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            } else {
                                Toast.makeText(context, activityData.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception exception) {
                            // Unlike the first load, errors here also close the refresh header so
                            // the pull does not stay stuck open.
                            ptrFrame.refreshComplete();
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        }
                    });
        } else {
            ptrFrame.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrFrame.refreshComplete();
                    loadMoreContainer.loadMoreFinish(false, false);
                }
            }, 300);
        }
    }


    /**
     * Lays the list out as one banner row, one tab row, and then rows holding two goods each, all
     * read from the outer activityData and the shared elements list.
     */
    class ActivityGoodsAdapter extends BaseAdapter {

        List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements;

        public ActivityGoodsAdapter(List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements) {
            this.elements = elements;
        }

        @Override
        public int getCount() {
            // With no module data the count is 0; a chosen module without goods still shows the
            // banner and the in-list tab row.
            if (elements == null || activityData == null || activityData.getData() == null
                    || activityData.getData().getModuleDTOList() == null
                    || activityData.getData().getModuleDTOList().size() == 0) {
                return 0;
            }
            // Two fixed rows plus one row per pair of goods, rounding up; 5 goods give 5 % 2 = 1,
            // so 2 + 2 + 1 = 5 rows: banner, tabs, and pairs (0,1), (2,3), (4). With 0 goods the
            // result is 2.
            int i = elements.size() % 2 == 0 ? 2 + elements.size() / 2 : 2 + elements.size() / 2 + 1;
            return i;
        }

        @Override
        public Object getItem(int position) {
            // Rows hold a banner, tabs or a pair of goods, so there is no single item to return.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or reuses a row by its type. New views get a holder stored as their tag, and
         * reused ones fetch it back; getViewTypeCount of 3 keeps the casts matched because the
         * ListView only recycles views of the same type.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageHolder imageHolder = null;
            TitleHolder titleHolder = null;
            GoodsHolder goodsHolder = null;
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case 0:
                        convertView = layoutInflater.inflate(R.layout.activity_huodong_style_one_item_one, parent, false);
                        imageHolder = new ImageHolder();
                        imageHolder.imageView = (ImageView) convertView.findViewById(R.id.huodong_pic);
                        convertView.setTag(imageHolder);
                        break;
                    case 1:
                        // The in-list tab row is filled only here, at inflation; binding for type
                        // 1 further down does nothing, so a reused tab row keeps the tabs and
                        // listeners it was built with.
                        convertView = layoutInflater.inflate(R.layout.activity_huodong_style_two_title_container, parent, false);

                        titleHolder = new TitleHolder();
                        titleHolder.container = (LinearLayout) convertView.findViewById(R.id.title_container);

                        // Only reached after a successful load, because getCount stays 0 until
                        // activityData holds modules.
                        List<YoupinRecommendBean.DataBean.ModuleDTOListBean> modules = activityData.getData().getModuleDTOList();
                        titleHolder.container.removeAllViews();
                        // Cleared together with the container so adapterTitleViews holds only the
                        // tabs of this new row.
                        adapterTitleViews.clear();

                        for (int i = 0; i < modules.size(); i++) {
                            FrameLayout layout = (FrameLayout) layoutInflater.inflate(R.layout.activity_huodong_style_two_title_text_item, titleHolder.container, false);
                            TextView textView = (TextView) layout.findViewById(R.id.title_text_item);
                            textView.setText(modules.get(i).getCnModuleName());
                            if (i == 0) {
                                textView.setTextColor(Color.WHITE);
                                textView.setBackground(getResources().getDrawable(R.color.black));

                            }
                            adapterTitleViews.add(layout);
                            titleHolder.container.addView(layout);
                        }

                        for (int i = 0; i < adapterTitleViews.size(); i++) {
                            final int index = i;
                            adapterTitleViews.get(i).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Mirrors the floating strip's handler: both tab sets are
                                    // reset and then highlighted at index, and the goods of module
                                    // index replace elements.
                                    selectedIndex = index;
                                    for (FrameLayout frameLayout : adapterTitleViews) {
                                        TextView textView = (TextView) frameLayout.getChildAt(0);
                                        textView.setTextColor(getResources().getColor(R.color.colorGrey));
                                        textView.setBackground(getResources().getDrawable(R.color.color_huodong_yellow));
                                    }
                                    for (FrameLayout frameLayout : titleViews) {
                                        TextView textView = (TextView) frameLayout.getChildAt(0);
                                        textView.setTextColor(getResources().getColor(R.color.colorGrey));
                                        textView.setBackground(getResources().getDrawable(R.color.color_huodong_yellow));
                                    }

                                    ((TextView) titleViews.get(index).getChildAt(0)).setTextColor(Color.WHITE);
                                    (titleViews.get(index).getChildAt(0)).setBackground(getResources().getDrawable(R.color.black));

                                    ((TextView) adapterTitleViews.get(index).getChildAt(0)).setTextColor(Color.WHITE);
                                    (adapterTitleViews.get(index).getChildAt(0)).setBackground(getResources().getDrawable(R.color.black));

                                    elements.clear();
                                    elements.addAll(activityData.getData().getModuleDTOList().get(index).getElementDTOList());
                                    goodsAdapter.notifyDataSetChanged();
                                }
                            });
                        }

                        convertView.setTag(titleHolder);
                        break;
                    case 2:
                        convertView = layoutInflater.inflate(R.layout.activity_huodong_style_two_goods_item, parent, false);
                        goodsHolder = new GoodsHolder();
                        goodsHolder.rightRelative = (RelativeLayout) convertView.findViewById(R.id.right_relative);
                        goodsHolder.picView = (ImageView) convertView.findViewById(R.id.goods_pic);
                        goodsHolder.picRightView = (ImageView) convertView.findViewById(R.id.goods_pic_right);
                        goodsHolder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.goods_tags);
                        goodsHolder.tagsRightContainer = (LinearLayout) convertView.findViewById(R.id.goods_tags_right);
                        goodsHolder.priceView = (TextView) convertView.findViewById(R.id.goods_price);
                        goodsHolder.priceRightView = (TextView) convertView.findViewById(R.id.goods_price_right);
                        goodsHolder.saleCountView = (TextView) convertView.findViewById(R.id.goods_sale_count);
                        goodsHolder.saleCountRightView = (TextView) convertView.findViewById(R.id.goods_sale_count_right);
                        goodsHolder.titleView = (TextView) convertView.findViewById(R.id.goods_title);
                        goodsHolder.titleRightView = (TextView) convertView.findViewById(R.id.goods_title_right);
                        convertView.setTag(goodsHolder);
                        break;
                }
            } else {
                switch (getItemViewType(position)) {
                    case 0:
                        imageHolder = (ImageHolder) convertView.getTag();
                        break;
                    case 1:
                        titleHolder = (TitleHolder) convertView.getTag();
                        break;
                    case 2:
                        goodsHolder = (GoodsHolder) convertView.getTag();
                        break;
                }
            }

            switch (getItemViewType(position)) {
                case 0:
                    // The banner shows the activity-wide picture from the response data, not from
                    // any module.
                    imageLoader.loadImage(imageHolder.imageView, activityData.getData().getPicUrl());
                    break;
                case 1:

                    break;
                case 2:
                    // Each goods row shows the item at an even index and its neighbour; position 4
                    // gives (4 - 2) * 2 = 4, so items 4 and 5.
                    int dataIndex = (position - 2) * 2;

                    final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean item = elements.get(dataIndex);
                    // With an odd count the last row has no partner; for 5 goods, position 4 gives
                    // dataIndex 4, and 4 + 1 == 5, so rightItem is null.
                    final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean rightItem = dataIndex + 1 == elements.size() ? null : elements.get(dataIndex + 1);

                    imageLoader.loadImage(goodsHolder.picView, item.getPicUrl());
                    goodsHolder.picView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            // The element's conditions field is passed on as the goods id, so it
                            // has to be a decimal integer string for parseInt.
                            intent.putExtra("goodsId", Integer.parseInt(item.getConditions()));
                            startActivity(intent);
                        }
                    });
                    goodsHolder.titleView.setText(item.getTitle());
                    // Holders are recycled across rows, so old tags are removed before this item's
                    // tags are added; promotion tags come first in the red style, then plain tags.
                    goodsHolder.tagsContainer.removeAllViews();
                    if (item.getProductPromotionTagList() != null) {
                        for (int i = 0; i < item.getProductPromotionTagList().size(); i++) {
                            TextView textView = (TextView) layoutInflater.inflate(R.layout.text_tag_red, goodsHolder.tagsContainer, false);
                            textView.setText(item.getProductPromotionTagList().get(i));
                            goodsHolder.tagsContainer.addView(textView);
                        }
                    }
                    if (item.getProductTagList() != null) {
                        for (int i = 0; i < item.getProductTagList().size(); i++) {
                            TextView textView = (TextView) layoutInflater.inflate(R.layout.text_tag, goodsHolder.tagsContainer, false);
                            textView.setText(item.getProductTagList().get(i));
                            goodsHolder.tagsContainer.addView(textView);
                        }
                    }
                    // Formats the price to two decimals; the empty-string concatenation turns the
                    // result into text for setText.
                    goodsHolder.priceView.setText(NumberUtils.formatDoubleTwoDecimals(item.getProductPrice()) + "");
                    goodsHolder.saleCountView.setText("成交" + item.getProductSalAmount() + "笔");

                    if (rightItem == null) {
                        // INVISIBLE rather than GONE keeps the empty right half's space, so a lone
                        // left item keeps the same width as in full rows.
                        goodsHolder.rightRelative.setVisibility(View.INVISIBLE);
                    } else {
                        goodsHolder.rightRelative.setVisibility(View.VISIBLE);
                        imageLoader.loadImage(goodsHolder.picRightView, rightItem.getPicUrl());
                        goodsHolder.picRightView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, GoodsdetailActivity.class);
                                intent.putExtra("goodsId", Integer.parseInt(rightItem.getConditions()));
                                startActivity(intent);
                            }
                        });
                        goodsHolder.titleRightView.setText(rightItem.getTitle());
                        goodsHolder.tagsRightContainer.removeAllViews();
                        if (rightItem.getProductPromotionTagList() != null) {
                            for (int i = 0; i < rightItem.getProductPromotionTagList().size(); i++) {
                                TextView textView = (TextView) layoutInflater.inflate(R.layout.text_tag_red, goodsHolder.tagsRightContainer, false);
                                textView.setText(rightItem.getProductPromotionTagList().get(i));
                                goodsHolder.tagsRightContainer.addView(textView);
                            }
                        }
                        if (rightItem.getProductTagList() != null) {
                            for (int i = 0; i < rightItem.getProductTagList().size(); i++) {
                                TextView textView = (TextView) layoutInflater.inflate(R.layout.text_tag, goodsHolder.tagsRightContainer, false);
                                textView.setText(rightItem.getProductTagList().get(i));
                                goodsHolder.tagsRightContainer.addView(textView);
                            }
                        }
                        goodsHolder.priceRightView.setText(NumberUtils.formatDoubleTwoDecimals(rightItem.getProductPrice()) + "");
                        goodsHolder.saleCountRightView.setText("成交" + rightItem.getProductSalAmount() + "笔");
                    }
                    break;
            }
            return convertView;
        }

        @Override
        public int getViewTypeCount() {
            // Must stay equal to the number of distinct values getItemViewType can return, 0 to 2,
            // for view recycling to work.
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Position 0 is the banner, position 1 the tab row, and every later position a goods
            // pair; getCount and the dataIndex arithmetic in getView rely on this offset of 2.
            if (position == 0) {
                return 0;
            } else if (position == 1) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Holders cache each row type's child views so reused rows skip findViewById.
         */
        class ImageHolder {
            ImageView imageView;
        }

        class TitleHolder {
            LinearLayout container;
        }

        /**
         * Fields come in left and right pairs, one for each half of a two-goods row; rightRelative
         * wraps the whole right half so it can be hidden at once.
         */
        class GoodsHolder {
            RelativeLayout rightRelative;
            ImageView picView;
            ImageView picRightView;
            TextView titleView;
            TextView titleRightView;
            LinearLayout tagsContainer;
            LinearLayout tagsRightContainer;
            TextView priceView;
            TextView priceRightView;
            TextView saleCountView;
            TextView saleCountRightView;
        }
    }

    /**
     * Closes the screen when the view with id title_back is clicked; any other id is ignored. The
     * public method taking one View is the form android:onClick requires.
     */
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }
}
