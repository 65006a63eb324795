/*
 * Downloads one JSON recommendation document with OkGo, parses it with Gson into recommendBean,
 * and shows it in a ListView through one of two adapters that both read that field. CountAdapter
 * puts two goods elements in each row and HomeItemAdapter gives each element a row of its own. A
 * floating button swaps the adapters, flips the parity of layoutMode, and converts the first
 * visible row so the same goods stay near the top. Pull-to-refresh calls loadData, which replaces
 * the bean, notifies whichever adapter the parity says is attached, and ends the pull. Image and
 * goods clicks route by the element's type string to one of six screens, passing the element's
 * conditions as an id or a search subject.
 */
package com.alnedor.haohao.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.lzy.okgo.callback.AbsCallback;
import com.alnedor.haohao.BannerImageLoader;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.YoupinRecommendBean;
import com.alnedor.haohao.ui.activity.product_shop.BrandListActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.HuodongStyleOneActivity;
import com.alnedor.haohao.ui.activity.product_shop.HuodongStyleTwoActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.alnedor.haohao.ui.activity.search.SearchProductActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NumberUtils;
import com.youth.banner.Banner;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Home tab list fed by one YoupinRecommendBean. Module 0 fills the banner, module 1 the five-image
 * row, module 2 the seven-image row, module 3 the title row, and module 4 one goods row per
 * element from list position 4 on.
 *
 * Recommend page fragment whose list rows are filled by CountAdapter from the data held in
 * recommendBean.
 */
public class YoupinRecommendFragment extends BaseFragment {

    /**
     * Kept from onCreateView so the adapters can inflate row layouts and small tag TextViews
     * during getView, long after that callback has returned. Both adapters share this one
     * inflater.
     */
    private LayoutInflater inflater;
    /**
     * The single list that both adapters take turns driving. Its adapter changes on every
     * listButton click, and its first visible position feeds both the button visibility rule and
     * the row mapping used when swapping.
     */
    private ListView listView;
    /**
     * Adapter attached first, and again whenever layoutMode is even. It folds the goods elements
     * of module 4 into rows of two, so it reports fewer rows than HomeItemAdapter for the same
     * bean.
     */
    private CountAdapter countAdapter;
    /**
     * Adapter attached while layoutMode is odd; each goods element gets its own row. Both adapters
     * are created once in initViews and kept, so a swap only calls setAdapter and never rebuilds
     * either one.
     */
    private HomeItemAdapter homeAdapter;
    /**
     * Data shared by both adapters: null until the first request succeeds, then replaced as a
     * whole by each successful refresh. The adapters read it on every getCount and getView call
     * instead of keeping a copy, so a notify is all they need after it changes.
     */
    private YoupinRecommendBean recommendBean;
    /**
     * Pull-to-refresh container around the list. loadData calls refreshComplete on it in both its
     * success and error callbacks, so the pulled header is released whichever way the request
     * ends.
     */
    private PtrFrameLayout refreshLayout;
    /**
     * Image loader built from the fragment's context in onCreateView. HomeItemAdapter draws
     * pictures through its display method and CountAdapter through its loadImage method.
     */
    private ImageLoader2 helper;
    /**
     * Context taken in onCreateView. It builds every Intent that the click listeners start, shows
     * the network error toast, and tags both network requests.
     */
    private Context context;
    private LoadMoreListViewContainer loadMoreContainer;
    /**
     * Floating button that swaps the two adapters. onScroll shows it only while the first visible
     * row is 2 or later, which is the range the swap mapping is built for.
     */
    private ImageView listButton;
    /**
     * Floating button that scrolls the list back to the top. It is shown and hidden together with
     * listButton by the same onScroll rule.
     */
    private ImageView bottomImageView;
    /**
     * Click counter whose parity tells which adapter is attached: even means CountAdapter, odd
     * means HomeItemAdapter. It starts at 0 to match the CountAdapter set in initViews, and
     * loadData reads the same parity to pick the adapter to notify, so it has to change together
     * with every setAdapter call.
     */
    private int layoutMode = 0;

    private ImageView firstImageView;
    private ImageView secondImageView;

    private final String productDetailKey = "PRODUCT_DETAIL";
    private final String activityStyle1Key = "B2C_APP_ACTIVITY_STYLE1";

    /**
     * 重写onCreateView和onViewCreated方法
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //获取上下文
        context = getContext();
        //用ImageLoader2实例化一个ImageLoader2，并且设置他的上下文
        helper = new ImageLoader2(context);
        //获取布局加载器的对象
        this.inflater = inflater;
        //通过布局加载器加载布局
        return inflater.inflate(R.layout.fragment_youpin_recommend, container, false);
    }

    /**
     * Runs after onCreateView has returned the inflated layout, so every findViewById in initViews
     * can resolve against the view passed in here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    /**
     * Wires the two floating buttons, the refresh header and handler, the list with its starting
     * adapter and scroll listener, and then starts the first download. Handlers set up before
     * listView is assigned only read that field when they fire, which is after this method has
     * finished.
     */
    private void initViews(View view) {

        //写点击事件
        listButton = (ImageView) view.findViewById(R.id.btn_list);
        // Each click swaps the adapter and then selects an equivalent row. The first visible
        // position is read before setAdapter, because installing an adapter lays the list out
        // again from its start.
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An even count means CountAdapter is on screen now, so this branch moves to
                // HomeItemAdapter; the else branch does the reverse.
                if (layoutMode % 2 == 0) {
                    //当用户是双数次点击时，封面显示为listbutton
                    listButton.setImageResource(R.mipmap.btn_list);
                    // Makes the parity odd to match HomeItemAdapter, which is installed just
                    // below; from now on loadData notifies that adapter.
                    layoutMode++ ;
                    //首先获取到当前listview最顶端的位置
                    int pos = listView.getFirstVisiblePosition();
                    // 将adapter换成HomeItemAdapter
                    listView.setAdapter(homeAdapter);
                    // 手动设定位置，使其看起来和CountAdapter的位置一样
                    switch (pos) {
                        // Rows 2 and 3 are the same fixed module rows in both adapters, the
                        // seven-image row and the heading, so they keep their index.
                        case 2:
                            listView.setSelection(2);
                            break;
                        case 3:
                            listView.setSelection(3);
                            break;
                        // Rows 0 and 1 do not normally get here, because the button is shown only
                        // while the first visible row is 2 or more. Every other position is a
                        // goods row and needs the conversion below.
                        default:
                            // CountAdapter row r holds elements (r-4)*2 and (r-4)*2+1, and
                            // HomeItemAdapter shows element e at row e+4, so the left element's
                            // row is selected. Example: pos 6 holds elements 4 and 5, and
                            // (6-4)*2+4 = 8 is the row of element 4.
                            int pos2 = (pos - 4) * 2 + 4;
                            listView.setSelection(pos2);
                            break;
                    }
                } else {
                    //当用户是单数次点击时，封面显示为btn_tile
                    listButton.setImageResource(R.mipmap.btn_tile);
                    // Makes the parity even again to match CountAdapter, which loadData will then
                    // notify.
                    layoutMode++ ;
                    //首先获取到当前listview最顶端的位置
                    int pos = listView.getFirstVisiblePosition();
                    // 将adapter换成CountAdapter
                    listView.setAdapter(countAdapter);
                    // 手动设定位置，使其看起来和HomeItemAdapter的位置一样
                    switch (pos) {
                        // The two fixed rows map to themselves in this direction as well.
                        case 2:
                            listView.setSelection(2);
                            break;
                        case 3:
                            listView.setSelection(3);
                            break;
                        default:
                            // Inverse of the mapping in the other branch: element pos-4 sits in
                            // CountAdapter row 4+(pos-4)/2, and integer division sends both
                            // members of a pair to the same row. Example: pos 9 is element 5, and
                            // 4+5/2 = 4+2 = 6, the row holding elements 4 and 5; pos 8 lands on
                            // row 6 as well.
                            int pos2 = 4 + (pos - 4) / 2;
                            listView.setSelection(pos2);
                            break;
                    }
                }
            }
        });

        // Back-to-top button. Once the scroll reaches row 0 or 1, the onScroll rule below hides it
        // again together with listButton.
        bottomImageView = (ImageView) view.findViewById(R.id.btn_top);
        bottomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Animated scroll to row 0, the banner.
                listView.smoothScrollToPosition(0);
            }
        });

        //获取到最外面的frame的承接住它的刷新的view
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        //将自定义刷新view的引动实例化
        final PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        //让头部接收刷新状态，以播放动画
        refreshLayout.addPtrUIHandler(header);
        //设置头的view
        refreshLayout.setHeaderView(header);

        // Keeps a mostly horizontal drag, such as a swipe across the banner, from being taken as a
        // pull-down refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        // 下拉的一些动作
        refreshLayout.setPtrHandler(new PtrHandler() {
            /**
             * 列表内容可以下拉时才允许刷新
             */
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when listView cannot scroll further up, that is when it
                // sits at its very top. listView is read when a touch arrives, by which time
                // initViews has assigned it further down.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh reuses the same request as the first load; loadData ends the pull
                // itself in both its success and error callbacks.
                loadData();
            }
        });

        listView = (ListView) view.findViewById(R.id.listview);
        // Removes the default divider so the rows sit directly against each other.
        listView.setDivider(null);

        //设置适配器
        countAdapter = new CountAdapter();
        // Both adapters exist from the start so the swap button only needs setAdapter.
        // recommendBean is still null here, so both report zero rows until the first response
        // arrives.
        homeAdapter = new HomeItemAdapter();
        // CountAdapter goes on first, which is what the starting layoutMode of 0 stands for.
        listView.setAdapter(countAdapter);

        //设置拉动事件的监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Nothing depends on scroll state changes; the visibility rule below only needs
            // positions.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Both floating buttons appear together once the first visible row is 2 or later,
                // past the banner and the five-image row, and disappear together above that. The
                // row mapping in the swap click is built for positions of 2 and up.
                if (firstVisibleItem >= 2) {
                    listButton.setVisibility(View.VISIBLE);
                    bottomImageView.setVisibility(View.VISIBLE);
                } else {
                    listButton.setVisibility(View.GONE);
                    bottomImageView.setVisibility(View.GONE);
                }



            }
        });

        // First load. It has no onError override, so after a failure recommendBean stays null,
        // both getCount methods return 0, and the list stays empty until a pull-to-refresh
        // succeeds. The context tag groups this call with the one in loadData for cancelling by
        // tag.
        OkGo.get("https://activity.shop.example/b2c/app/index")
                .tag(context)
                .execute(new AbsCallback<YoupinRecommendBean>() {

                    @Override
                    public YoupinRecommendBean convertSuccess(Response response) throws Exception {

                        // Reads the whole response body as one string and maps it onto
                        // YoupinRecommendBean with Gson; the returned bean is what onSuccess
                        // receives. A body Gson cannot parse throws here and onSuccess is not
                        // reached.
                        return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                    }

                    @Override
                    public void onSuccess(YoupinRecommendBean body, Call call, Response response) {
                        // Stores the bean first and then notifies CountAdapter, the adapter
                        // attached at startup. HomeItemAdapter needs no notify here, since
                        // setAdapter makes the list read its count and rows afresh.
                        recommendBean = body;
                        countAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Downloads the same document again for pull-to-refresh and replaces recommendBean as a whole;
     * nothing is merged with the previous data.
     */
    private void loadData() {

        OkGo.get("https://activity.shop.example/b2c/app/index")
                .tag(context)
                .execute(new AbsCallback<YoupinRecommendBean>() {

                    @Override
                    public YoupinRecommendBean convertSuccess(Response response) throws Exception {

                        // Same parsing as the first load: the body is consumed once as a string
                        // and handed to Gson.
                        return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                    }

                    @Override
                    public void onSuccess(YoupinRecommendBean body, Call call, Response response) {
                        // The new bean is stored before the notify, because the adapters read this
                        // field during the relayout that the notify asks for.
                        recommendBean = body;
                        // Notifies only the adapter that the parity says is attached; the other
                        // one reads recommendBean afresh the next time setAdapter installs it.
                        if (layoutMode%2 == 0){
                            countAdapter.notifyDataSetChanged();
                        }else {
                            homeAdapter.notifyDataSetChanged();
                        }
                        // Ends the pull state so the refresh header retracts.
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // On failure the previous bean and rows stay as they were; only the pull
                        // state is ended.
                        refreshLayout.refreshComplete();
                        // Short toast with a network error message, shown through the stored
                        // context.
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    private final String ACTIVITY_STYLE1 = "B2C_APP_ACTIVITY_STYLE1";
    private final String ACTIVITY_STYLE2 = "B2C_APP_ACTIVITY_STYLE2";
    private final String PRODUCT_IDS_SEARCH = "PROMOTION_IDS_SEARCH";
    private final String SHOP_DETAIL = "SHOP_DETAIL";
    private final String BRAND_LIST = "B2C_APP_BRAND_LIST";
    private final String PROMOTION_TAG_SEARCH = "PROMOTION_TAGS_SEARCH";
    private final String PRODUCT_DETAIL = "PRODUCT_DETAIL";

    /**
     * Adapter that gives each goods element of module 4 a full-width row of its own. getView first
     * inflates or recovers a holder for the row's view type, then binds it from recommendBean,
     * attaching click listeners that route by element type.
     */
    class HomeItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            // Fixed rows plus goods: the module count minus one, plus the size of module 4. With
            // five modules and ten goods that is 4 + 10 = 14 rows, rows 4 to 13 being goods; with
            // no goods it is 4. Once data is present, the module list needs at least five entries
            // for get(4) to return.
            int length = 0;
            // A null bean, before the first success or after a failed first load, gives zero rows.
            if (recommendBean != null && recommendBean.getData() != null) {
                length = recommendBean.getData().getModuleDTOList().size() - 1 ;
                length += recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().size();
            }
            return length;
        }

        @Override
        public Object getItem(int i) {
            // No item object is exposed; getView looks the data up in recommendBean by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id.
            return i;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Exactly one of these five holders is filled on each call, the one matching this
            // row's view type; the others stay null and are never touched by the matching binding
            // case.
            BannerViewHolder bannerViewHolder = null;
            SecondItemViewHolder secondItemViewHolder = null;
            ThirdItemViewHolder thirdItemViewHolder = null;
            TitleViewHolder titleViewHolder = null;
            GoodsViewHolder goodsViewHolder = null;
            // No view to recycle: inflate the layout for this row's type, look its children up
            // once, and keep them in a holder stored as the view's tag so later reuse skips the
            // lookups.
            if (null == convertView) {
                switch (getItemViewType(position)) {
                    case 0:
                        // Inflated with the parent only for its layout parameters and not
                        // attached, since ListView adds row views itself.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_banner_item, parent, false);
                        bannerViewHolder = new BannerViewHolder();
                        // The banner layout's root view is the Banner itself, so the inflated view
                        // is cast directly instead of searched.
                        bannerViewHolder.banner = (Banner) convertView;
                        convertView.setTag(bannerViewHolder);
                        break;
                    case 1:
                        // Five ImageViews and five title TextViews, paired first to fifth in the
                        // same order the binding code fills them.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_second_item, parent, false);
                        secondItemViewHolder = new SecondItemViewHolder();
                        secondItemViewHolder.firstImage = (ImageView) convertView.findViewById(R.id.item_first_iv);
                        secondItemViewHolder.secondImage = (ImageView) convertView.findViewById(R.id.item_second_iv);
                        secondItemViewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.item_third_iv);
                        secondItemViewHolder.fourthImage = (ImageView) convertView.findViewById(R.id.item_fourth_iv);
                        secondItemViewHolder.fifthImage = (ImageView) convertView.findViewById(R.id.item_fifth_iv);
                        secondItemViewHolder.firstText = (TextView) convertView.findViewById(R.id.item_first_tv);
                        secondItemViewHolder.secondText = (TextView) convertView.findViewById(R.id.item_second_tv);
                        secondItemViewHolder.thirdText = (TextView) convertView.findViewById(R.id.item_third_tv);
                        secondItemViewHolder.fourthText = (TextView) convertView.findViewById(R.id.item_fourth_tv);
                        secondItemViewHolder.fifthText = (TextView) convertView.findViewById(R.id.item_fifth_tv);
                        convertView.setTag(secondItemViewHolder);
                        break;
                    case 2:
                        // Seven-image layout: three ids for an upper group and four for a bottom
                        // group.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_third_item, parent, false);
                        thirdItemViewHolder = new ThirdItemViewHolder();
                        thirdItemViewHolder.firstImage = (ImageView) convertView.findViewById(R.id.third_item_first_iv);
                        thirdItemViewHolder.secondImage = (ImageView) convertView.findViewById(R.id.third_item_second_iv);
                        thirdItemViewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.third_item_third_iv);
                        thirdItemViewHolder.bottomFirstImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_first_iv);
                        thirdItemViewHolder.bottomSecondImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_second_iv);
                        thirdItemViewHolder.bottomThirdImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_third_iv);
                        thirdItemViewHolder.bottomFourthImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_fourth_iv);
                        convertView.setTag(thirdItemViewHolder);
                        break;
                    case 3:
                        // Single TextView row that shows module 3's name.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_fourth_item, parent, false);
                        titleViewHolder = new TitleViewHolder();
                        titleViewHolder.titleView = (TextView) convertView.findViewById(R.id.fourth_item_tv);
                        convertView.setTag(titleViewHolder);
                        break;
                    case 4:
                        // One-goods layout, different from CountAdapter's two-cell goods layout,
                        // though ids such as goods_pic, goods_title, goods_price, goods_sale_count
                        // and currency_left are shared.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_fifth_candidate_item, parent, false);
                        goodsViewHolder = new GoodsViewHolder();
                        goodsViewHolder.picImage = (ImageView) convertView.findViewById(R.id.goods_pic);
                        goodsViewHolder.titleText = (TextView) convertView.findViewById(R.id.goods_title);
                        goodsViewHolder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.goods_tags_container);
                        goodsViewHolder.priceText = (TextView) convertView.findViewById(R.id.goods_price);
                        goodsViewHolder.saleCountText = (TextView) convertView.findViewById(R.id.goods_sale_count);
                        // In this adapter the whole goods area is the click target, not only the
                        // picture.
                        goodsViewHolder.clickableContainer = (LinearLayout) convertView.findViewById(R.id.clickable_fifth_candidate_ll);
                        goodsViewHolder.currencyImage = (ImageView) convertView.findViewById(R.id.currency_left);
                        convertView.setTag(goodsViewHolder);
                        break;
                }
            } else {
                // Recycled view: its tag already holds the holder for this same type, because
                // getViewTypeCount reports five types and ListView only hands back a view created
                // for the type getItemViewType gives this position.
                switch (getItemViewType(position)) {
                    case 0:
                        bannerViewHolder = (BannerViewHolder) convertView.getTag();
                        break;
                    case 1:
                        secondItemViewHolder = (SecondItemViewHolder) convertView.getTag();
                        break;
                    case 2:
                        thirdItemViewHolder = (ThirdItemViewHolder) convertView.getTag();
                        break;
                    case 3:
                        titleViewHolder = (TitleViewHolder) convertView.getTag();
                        break;
                    case 4:
                        goodsViewHolder = (GoodsViewHolder) convertView.getTag();
                        break;
                }
            }
            // Binding runs on every call, for new and recycled views alike, and each case reads
            // its module straight from recommendBean.
            switch (getItemViewType(position)) {
                case 0: {
                    // Banner setup repeats on every bind: image loader, image list, click
                    // listener, then start.
                    bannerViewHolder.banner.setImageLoader(new BannerImageLoader());
                    // Collects module 0's picture URLs in element order, so banner image k comes
                    // from element k.
                    List<String> strings = new ArrayList<>();
                    for (YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean entity
                            : recommendBean.getData().getModuleDTOList().get(0).getElementDTOList()) {
                        strings.add(entity.getPicUrl());
                    }
                    bannerViewHolder.banner.setImages(strings);
                    // The listener looks recommendBean up when the click happens, so after a
                    // refresh it indexes the newer bean's module 0 rather than the bean that was
                    // current at bind time.
                    bannerViewHolder.banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(int position2) {
                            // The reported banner position is reduced by one before indexing, so
                            // position 1 opens element 0. A type outside the listed cases does
                            // nothing, and the type must not be null, because a Java switch on a
                            // null String throws NullPointerException.
                            switch (recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getType()) {
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    // The brand list receives the conditions string unchanged
                                    // under the activityId key.
                                    intent3.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions());
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    // Shop and goods targets need conditions to be a decimal
                                    // integer: Integer.parseInt turns "25" into 25 and throws
                                    // NumberFormatException on text such as "25a".
                                    intent2.putExtra("shopId", Integer.parseInt(recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                // Both search types fall through to one case and send conditions
                                // as the search subject.
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    // Style 1 and style 2 open different screens but both pass
                                    // conditions under the activityId key.
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions()));
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                    // Starts the banner once its images, loader and listener are in place.
                    bannerViewHolder.banner.start();
                }
                    break;
                case 1: {
                    // Module 1 feeds the five-image row. Indexes 0 to 4 are read without a size
                    // check, so this module needs at least five elements, otherwise get throws
                    // IndexOutOfBoundsException before the row is bound.
                    final List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements =
                            recommendBean.getData().getModuleDTOList().get(1).getElementDTOList();
                    // Loads element 0's picture into the first slot through helper.display.
                    helper.display(secondItemViewHolder.firstImage, elements.get(0).getPicUrl());
                    // The click reads the list captured at bind time, so each slot opens the
                    // element whose picture it shows, even if recommendBean has since been
                    // replaced.
                    secondItemViewHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same type-to-screen routing as the banner, listed in a different
                            // order; the order is irrelevant because each case ends with break.
                            switch (elements.get(0).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    // goodsId is parsed from conditions, so a PRODUCT_DETAIL
                                    // element here must carry a decimal integer.
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(0).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(0).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(0).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    // Second slot: element 1, with the same routing keyed on index 1.
                    helper.display(secondItemViewHolder.secondImage, elements.get(1).getPicUrl());
                    secondItemViewHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (elements.get(1).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(1).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(1).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(1).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    // Third slot: element 2 and its routing.
                    helper.display(secondItemViewHolder.thirdImage, elements.get(2).getPicUrl());
                    secondItemViewHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (elements.get(2).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(2).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(2).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(2).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    // Fourth slot: element 3 and its routing.
                    helper.display(secondItemViewHolder.fourthImage, elements.get(3).getPicUrl());
                    secondItemViewHolder.fourthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (elements.get(3).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(3).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(3).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(3).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    // Fifth slot: element 4, the highest index this row reads.
                    helper.display(secondItemViewHolder.fifthImage, elements.get(4).getPicUrl());
                    secondItemViewHolder.fifthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (elements.get(4).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(4).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(4).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(4).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    // Captions come from each element's title, in the same slot order as the
                    // pictures.
                    secondItemViewHolder.firstText.setText(elements.get(0).getTitle());
                    secondItemViewHolder.secondText.setText(elements.get(1).getTitle());
                    secondItemViewHolder.thirdText.setText(elements.get(2).getTitle());
                    secondItemViewHolder.fourthText.setText(elements.get(3).getTitle());
                    secondItemViewHolder.fifthText.setText(elements.get(4).getTitle());
                }
                    break;
                case 2: {
                    // Module 2 feeds the seven-image row; unlike the five-image row, each slot is
                    // bound only when the list is long enough for its index.
                    final List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements =
                            recommendBean.getData().getModuleDTOList().get(2).getElementDTOList();
                    // A null or empty list leaves every slot of this row unbound.
                    if (null != elements && elements.size() > 0) {
                        if(elements.size() > 0){
                            // Slots are the three upper images and then bottomFirst to
                            // bottomFourth, for indexes 0 to 6. With four elements, for example,
                            // indexes 0 to 3 are bound: the three upper images and bottomFirst.
                            helper.display(thirdItemViewHolder.firstImage, elements.get(0).getPicUrl());
                            thirdItemViewHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(0).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(0).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(0).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(0).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(0).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(0).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(0).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // Index 1 needs at least two elements.
                        if(elements.size() > 1){
                            helper.display(thirdItemViewHolder.secondImage, elements.get(1).getPicUrl());
                            thirdItemViewHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(1).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(1).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(1).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(1).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(1).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(1).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(1).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // Index 2, the last of the three upper images, needs at least three
                        // elements.
                        if(elements.size() > 2){
                            helper.display(thirdItemViewHolder.thirdImage, elements.get(2).getPicUrl());
                            thirdItemViewHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(2).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(2).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(2).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(2).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(2).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(2).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(2).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // Index 3 opens the bottom group and needs at least four elements.
                        if(elements.size() > 3){
                            helper.display(thirdItemViewHolder.bottomFirstImage, elements.get(3).getPicUrl());
                            thirdItemViewHolder.bottomFirstImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(3).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(3).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(3).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(3).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(3).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(3).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(3).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // Index 4, the second bottom image, needs at least five elements.
                        if(elements.size() > 4){
                            helper.display(thirdItemViewHolder.bottomSecondImage, elements.get(4).getPicUrl());
                            thirdItemViewHolder.bottomSecondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(4).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(4).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(4).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(4).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(4).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(4).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(4).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // Index 5, the third bottom image, needs at least six elements.
                        if(elements.size() > 5){
                            helper.display(thirdItemViewHolder.bottomThirdImage, elements.get(5).getPicUrl());
                            thirdItemViewHolder.bottomThirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(5).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(5).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(5).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(5).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(5).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(5).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(5).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // Index 6 is the last slot; elements past the seventh are never shown in
                        // this row.
                        if(elements.size() > 6){
                            helper.display(thirdItemViewHolder.bottomFourthImage, elements.get(6).getPicUrl());
                            thirdItemViewHolder.bottomFourthImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(6).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(6).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(6).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(6).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(6).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(6).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(6).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
                    break;
                case 3:
                    // Row 3 shows module 3's cnModuleName as the heading above the goods rows.
                    titleViewHolder.titleView.setText(recommendBean.getData().getModuleDTOList().get(3).getCnModuleName());
                    break;
                case 4:
                    // Row 4 shows element 0, so position minus four is the element index: row 13
                    // shows element 9.
                    final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean element =
                            recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().get(position - 4);
                    // The container's listener is replaced on every bind, so a recycled row always
                    // opens the element it now shows.
                    goodsViewHolder.clickableContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (element.getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(element.getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(element.getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", element.getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", element.getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", element.getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", element.getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    // The layout follows the type: activity elements take the whole picture area,
                    // shop elements get a shop marker and promotion text, and every other type is
                    // shown as a product with price and sales count.
                    if (element.getType().equals("B2C_APP_ACTIVITY_STYLE1") || element.getType().equals("B2C_APP_ACTIVITY_STYLE2")) {
                        // Activity entries stretch the picture over the full cell in both
                        // directions.
                        goodsViewHolder.picImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Activity entries in this adapter load pageOriginPicUrl rather than
                        // picUrl.
                        helper.display(goodsViewHolder.picImage, element.getPageOriginPicUrl());
                    } else if (element.getType().equals("SHOP_DETAIL")) {
                        // Shops have no sales count or currency mark, so both are hidden; the
                        // product branch makes them visible again because rows are recycled
                        // between types.
                        goodsViewHolder.saleCountText.setVisibility(View.GONE);
                        goodsViewHolder.currencyImage.setVisibility(View.GONE);
                        // Picture width is 120 scaled by HaohaoApp.screenDensity, for example 120
                        // × 3.0 = 360 pixels when that value is 3.0, at full height. It is set on
                        // every bind because an activity entry may have left MATCH_PARENT on this
                        // recycled view.
                        goodsViewHolder.picImage.setLayoutParams(new LinearLayout.LayoutParams((int) (120 * HaohaoApp.screenDensity), ViewGroup.LayoutParams.MATCH_PARENT));
                        helper.display(goodsViewHolder.picImage, element.getPicUrl());
                        // A null title becomes an empty string.
                        goodsViewHolder.titleText.setText(null == element.getTitle() ? "" : element.getTitle());
                        element.getProductPromotionTagList();
                        // Tags from the row this view showed before are removed before new ones
                        // are added.
                        goodsViewHolder.tagsContainer.removeAllViews();
                        // The first tag is always the red "优店" marker, and it counts toward the
                        // four-tag limit below.
                        TextView shopTextView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsViewHolder.tagsContainer, false);
                        shopTextView.setText("优店");
                        goodsViewHolder.tagsContainer.addView(shopTextView);
                        if (null != element.getShopMainIndustryList()) {
                            for (int i = 0; i < element.getShopMainIndustryList().size(); i++) {
                                // Industry tags are added only while the strip holds fewer than
                                // four children, so with the marker at most three appear: five
                                // industries give the marker plus the first three.
                                if (goodsViewHolder.tagsContainer.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsViewHolder.tagsContainer, false);
                                    textView.setText(element.getShopMainIndustryList().get(i));
                                    goodsViewHolder.tagsContainer.addView(textView);
                                }
                            }
                        }
                        // For shops the price field carries the shop's promotion text instead of a
                        // number.
                        goodsViewHolder.priceText.setText(element.getShopPromotionInfo());
                    } else {
                        // Restores the sales count and currency mark that a shop row may have
                        // hidden on this recycled view.
                        goodsViewHolder.saleCountText.setVisibility(View.VISIBLE);
                        goodsViewHolder.currencyImage.setVisibility(View.VISIBLE);
                        // Same 120-scaled width as the shop branch, reset for the same reason.
                        goodsViewHolder.picImage.setLayoutParams(new LinearLayout.LayoutParams((int) (120 * HaohaoApp.screenDensity), ViewGroup.LayoutParams.MATCH_PARENT));
                        helper.display(goodsViewHolder.picImage, element.getPicUrl());
                        goodsViewHolder.titleText.setText(null == element.getTitle() ? "" : element.getTitle());
                        // Clears the tag strip before rebuilding it from this element's two tag
                        // lists.
                        goodsViewHolder.tagsContainer.removeAllViews();
                        if (null != element.getProductPromotionTagList()) {
                            for (int i = 0; i < element.getProductPromotionTagList().size(); i++) {
                                // Promotion tags come first in the red style and share one cap of
                                // four children with the plain tags below: three promotion tags
                                // and two product tags give three red tags and one plain one.
                                if (goodsViewHolder.tagsContainer.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsViewHolder.tagsContainer, false);
                                    textView.setText(element.getProductPromotionTagList().get(i));
                                    goodsViewHolder.tagsContainer.addView(textView);
                                }
                            }
                        }
                        // Plain product tags only fill what the promotion tags left of the four
                        // slots; with four promotion tags none appear.
                        if (null != element.getProductTagList()) {
                            for (int i = 0; i < element.getProductTagList().size(); i++) {
                                if (goodsViewHolder.tagsContainer.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsViewHolder.tagsContainer, false);
                                    textView.setText(element.getProductTagList().get(i));
                                    goodsViewHolder.tagsContainer.addView(textView);
                                }
                            }
                        }
                        // Concatenating with an empty string makes setText receive a String
                        // whatever formatPrice returns, so the text overload is used rather than
                        // the resource-id one.
                        goodsViewHolder.priceText.setText("" + NumberUtils.formatPrice(element.getProductPrice()));
                        // The sales count is wrapped in the transaction wording, so 12 shows as
                        // "成交12笔".
                        goodsViewHolder.saleCountText.setText("成交" + element.getProductSalAmount() + "笔");
                    }
                    break;
            }

            // The same view goes back to ListView, now carrying its holder tag for later reuse.
            return convertView;
        }

        /**
         * Positions 0 to 3 get their own types and every later row type 4; each value stays below
         * the 5 that getViewTypeCount reports, as ListView's recycler requires.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType;
            switch (position) {
                case 0:
                    viewType = 0;
                    break;
                case 1:
                    viewType = 1;
                    break;
                case 2:
                    viewType = 2;
                    break;
                case 3:
                    viewType = 3;
                    break;
                default:
                    viewType = 4;
                    break;
            }
            return viewType;
        }

        @Override
        public int getViewTypeCount() {
            // Five types: banner, five-image row, seven-image row, heading and goods.
            return 5;
        }

        /**
         * Holder for the banner row; its only member is the inflated root itself.
         */
        class BannerViewHolder {
            Banner banner;
        }

        /**
         * Holder for the five-image row: five pictures and their five titles, in matching order.
         */
        class SecondItemViewHolder {
            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView fourthImage;
            ImageView fifthImage;

            TextView firstText;
            TextView secondText;
            TextView thirdText;
            TextView fourthText;
            TextView fifthText;
        }

        /**
         * Holder for the seven-image row: three upper pictures and four bottom pictures.
         */
        class ThirdItemViewHolder {
            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView bottomFirstImage;
            ImageView bottomSecondImage;
            ImageView bottomThirdImage;
            ImageView bottomFourthImage;
        }

        /**
         * Holder for the module-name heading row.
         */
        class TitleViewHolder {
            TextView titleView;
        }

        /**
         * Holder for a one-goods row; clickableContainer is the area that receives the click
         * listener, and currencyImage is hidden together with the sales count for shops.
         */
        class GoodsViewHolder {
            ImageView picImage;
            TextView titleText;
            LinearLayout tagsContainer;
            TextView priceText;
            TextView saleCountText;
            LinearLayout clickableContainer;
            ImageView currencyImage;
        }
    }

    /**
     * Two-per-row adapter, attached first. Goods row r shows elements (r-4)*2 on the left and
     * (r-4)*2+1 on the right, and leaves the right cell hidden when the count is odd and the left
     * element is the last one.
     */
    class CountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int countAdapter = 0;
            // Zero rows unless the bean, its data, a module list of at least five entries and
            // module 4's element list are all present, so every index used by getCount itself is
            // checked first.
            if (null != recommendBean &&
                    null != recommendBean.getData() &&
                    null != recommendBean.getData().getModuleDTOList() &&
                    recommendBean.getData().getModuleDTOList().size() >= 5 &&
                    null != recommendBean.getData().getModuleDTOList().get(4).getElementDTOList()) {
                // count is the number of goods elements to be paired up.
                int count = recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().size();
                // Each goods row takes two elements, so the goods row count is count/2 rounded up,
                // added to the fixed rows.
                if (count % 2 == 0) {
                    // Even count: modules minus one fixed rows plus count/2 full pairs. With five
                    // modules, 8 elements give 4 + 4 = 8 rows, and 0 elements give only the 4
                    // fixed rows.
                    countAdapter = recommendBean.getData().getModuleDTOList().size() - 1 + count / 2;
                } else {
                    // Odd count: the extra row for the unpaired last element comes from not
                    // subtracting one. With five modules, 7 elements give 5 + 3 = 8 rows, rows 4
                    // to 7 holding (0,1), (2,3), (4,5) and element 6 alone.
                    countAdapter = recommendBean.getData().getModuleDTOList().size() + count / 2;
                }
            }
            return countAdapter;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; getView reads recommendBean by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the row id.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Five view types, as in HomeItemAdapter, so a recycled view always comes back with
            // the holder type this getView expects.
            return 5;
        }

        // Rows 0 to 3 each show one fixed module, every later row shows goods
        @Override
        public int getItemViewType(int position) {
            int type = 0;
            switch (position) {
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
                default:
                    type = 4;
                    break;
            }
            return type;
        }

        /**
         * Same inflate-or-reuse-then-bind structure as HomeItemAdapter, but with a two-cell goods
         * layout and helper.loadImage for every picture.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GoodsItemHolder goodsItemHolder = null;
            TitleItemHolder titleItemHolder = null;
            ImageGridHolder imageGridHolder = null;
            PromoGridHolder promoGridHolder = null;
            BannerHolder bannerHolder = null;

            // New row: inflate by type and cache its children in a holder set as the view's tag.
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case 0:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_banner_item, parent, false);
                        bannerHolder = new BannerHolder();
                        // The banner layout's root is the Banner, so it is cast directly.
                        bannerHolder.banner = (Banner) convertView;
                        convertView.setTag(bannerHolder);
                        break;
                    case 1:
                        // Same five-image layout and ids as HomeItemAdapter's second row.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_second_item, parent, false);
                        promoGridHolder = new PromoGridHolder();
                        promoGridHolder.firstImage = (ImageView) convertView.findViewById(R.id.item_first_iv);
                        promoGridHolder.secondImage = (ImageView) convertView.findViewById(R.id.item_second_iv);
                        promoGridHolder.thirdImage = (ImageView) convertView.findViewById(R.id.item_third_iv);
                        promoGridHolder.fourthImage = (ImageView) convertView.findViewById(R.id.item_fourth_iv);
                        promoGridHolder.fifthImage = (ImageView) convertView.findViewById(R.id.item_fifth_iv);
                        promoGridHolder.firstTitle = (TextView) convertView.findViewById(R.id.item_first_tv);
                        promoGridHolder.secondTitle = (TextView) convertView.findViewById(R.id.item_second_tv);
                        promoGridHolder.thirdTitle = (TextView) convertView.findViewById(R.id.item_third_tv);
                        promoGridHolder.fourthTitle = (TextView) convertView.findViewById(R.id.item_fourth_tv);
                        promoGridHolder.fifthTitle = (TextView) convertView.findViewById(R.id.item_fifth_tv);
                        convertView.setTag(promoGridHolder);
                        break;
                    case 2:
                        // Same seven-image layout: three upper ids, then four bottom ids.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_third_item, parent, false);
                        imageGridHolder = new ImageGridHolder();
                        imageGridHolder.firstImage = (ImageView) convertView.findViewById(R.id.third_item_first_iv);
                        imageGridHolder.secondImage = (ImageView) convertView.findViewById(R.id.third_item_second_iv);
                        imageGridHolder.thirdImage = (ImageView) convertView.findViewById(R.id.third_item_third_iv);

                        imageGridHolder.bottomFirstImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_first_iv);
                        imageGridHolder.bottomSecondImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_second_iv);
                        imageGridHolder.bottomThirdImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_third_iv);
                        imageGridHolder.bottomFourthImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_fourth_iv);

                        convertView.setTag(imageGridHolder);
                        break;
                    case 3:
                        // Heading row with a single TextView.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_fourth_item, parent, false);
                        titleItemHolder = new TitleItemHolder();
                        titleItemHolder.title = (TextView) convertView.findViewById(R.id.fourth_item_tv);
                        convertView.setTag(titleItemHolder);
                        break;
                    case 4:
                        // Two-cell goods layout; ids with a _right suffix belong to the right
                        // cell.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_fifth_item, parent, false);

                        goodsItemHolder = new GoodsItemHolder();
                        // rightRelative wraps the whole right cell so it can be hidden as one unit
                        // when a row has no right element.
                        goodsItemHolder.rightRelative = (RelativeLayout) convertView.findViewById(R.id.right_relative);
                        goodsItemHolder.leftImage = (ImageView) convertView.findViewById(R.id.goods_pic);
                        goodsItemHolder.rightImage = (ImageView) convertView.findViewById(R.id.goods_pic_right);
                        goodsItemHolder.leftTitle = (TextView) convertView.findViewById(R.id.goods_title);
                        goodsItemHolder.rightTitle = (TextView) convertView.findViewById(R.id.goods_title_right);
                        goodsItemHolder.leftTags = (LinearLayout) convertView.findViewById(R.id.goods_tags);
                        goodsItemHolder.rightTags = (LinearLayout) convertView.findViewById(R.id.goods_tags_right);
                        goodsItemHolder.leftPrice = (TextView) convertView.findViewById(R.id.goods_price);
                        goodsItemHolder.rightPrice = (TextView) convertView.findViewById(R.id.goods_price_right);
                        goodsItemHolder.leftSalesCount = (TextView) convertView.findViewById(R.id.goods_sale_count);
                        goodsItemHolder.rightSalesCount = (TextView) convertView.findViewById(R.id.goods_sale_count_right);
                        goodsItemHolder.leftCurrency = (ImageView) convertView.findViewById(R.id.currency_left);
                        goodsItemHolder.rightCurrency = (ImageView) convertView.findViewById(R.id.currency_right);
                        convertView.setTag(goodsItemHolder);
                        break;
                }
            } else {
                // Reuse: the tag's holder matches because the view type for this position is the
                // one the view was created for.
                switch (getItemViewType(position)) {
                    case 0:
                        bannerHolder = (BannerHolder) convertView.getTag();
                        break;
                    case 1:
                        promoGridHolder = (PromoGridHolder) convertView.getTag();
                        break;
                    case 2:
                        imageGridHolder = (ImageGridHolder) convertView.getTag();
                        break;
                    case 3:
                        titleItemHolder = (TitleItemHolder) convertView.getTag();
                        break;
                    case 4:
                        goodsItemHolder = (GoodsItemHolder) convertView.getTag();
                        break;
                }
            }

            // Binding runs on every call; each case reads its module straight from recommendBean.
            switch (getItemViewType(position)) {
                case 0:
                    // Re-set on every bind together with the images, the click listener and start.
                    bannerHolder.banner.setImageLoader(new BannerImageLoader());
                    //设置图片集合
                    List<String> picUrls = new ArrayList<>();
                    // Banner images are module 0's picture URLs in element order.
                    for (YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean elementDTOListBean : recommendBean.getData().getModuleDTOList().get(0).getElementDTOList()) {
                        picUrls.add(elementDTOListBean.getPicUrl());
                    }
                    bannerHolder.banner.setImages(picUrls);
                    // The click parameter shadows the adapter's position; inside the listener,
                    // position is the index the banner reports.
                    bannerHolder.banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            // The reported position minus one picks the element, so 1 means
                            // element 0, and the bean is read at click time. Unknown types reach
                            // default and do nothing; a null type would throw in the String
                            // switch.
                            switch (recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getType()) {
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent1 = new Intent(context, BrandListActivity.class);
                                    // Brand list: conditions passed unchanged as activityId.
                                    intent1.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    // Goods and shop ids go through Integer.parseInt, so
                                    // conditions must be decimal digits for these two types.
                                    intent3.putExtra("goodsId", Integer.parseInt(recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions()));
                                    startActivity(intent4);
                                    break;
                                // The two search types have separate cases here but build the same
                                // Intent, with conditions as subject.
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent6);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Starts the banner once images and listener are set.
                    bannerHolder.banner.start();
                    break;
                case 1:
                    // Five-image row from module 1. Indexes 0 to 4 are read without a size check,
                    // so the module must hold at least five elements for this row to bind.
                    final List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements = recommendBean.getData().getModuleDTOList().get(1).getElementDTOList();
                    // Slot 1 shows element 0.
                    helper.loadImage(promoGridHolder.firstImage, elements.get(0).getPicUrl());
                    promoGridHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The click reads the list captured at bind time, so each slot opens
                            // the element it displays; unrecognised types fall to default.
                            switch (elements.get(0).getType()) {
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent1 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent1.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent2 = new Intent(context, GoodsdetailActivity.class);
                                    // PRODUCT_DETAIL needs numeric conditions for parseInt.
                                    intent2.putExtra("goodsId", Integer.parseInt(elements.get(0).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent3 = new Intent(context, ShopDetailActivity.class);
                                    intent3.putExtra("shopId", Integer.parseInt(elements.get(0).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent4 = new Intent(context, SearchProductActivity.class);
                                    intent4.putExtra("subject", elements.get(0).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(0).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent6 = new Intent(context, BrandListActivity.class);
                                    intent6.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent6);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Slot 2 shows element 1, with the same routing.
                    helper.loadImage(promoGridHolder.secondImage, elements.get(1).getPicUrl());
                    promoGridHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(1).getType()) {
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent1 = new Intent(context, BrandListActivity.class);
                                    intent1.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(elements.get(1).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(elements.get(1).getConditions()));
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(1).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", elements.get(1).getConditions());
                                    startActivity(intent6);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Slot 3 shows element 2.
                    helper.loadImage(promoGridHolder.thirdImage, elements.get(2).getPicUrl());
                    promoGridHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(2).getType()) {
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(elements.get(2).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(elements.get(2).getConditions()));
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(2).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", elements.get(2).getConditions());
                                    startActivity(intent6);
                                    break;
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent7 = new Intent(context, BrandListActivity.class);
                                    intent7.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent7);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Slot 4 shows element 3.
                    helper.loadImage(promoGridHolder.fourthImage, elements.get(3).getPicUrl());
                    promoGridHolder.fourthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(3).getType()) {
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(elements.get(3).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(elements.get(3).getConditions()));
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(3).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", elements.get(3).getConditions());
                                    startActivity(intent6);
                                    break;
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent7 = new Intent(context, BrandListActivity.class);
                                    intent7.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent7);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Slot 5 shows element 4, the last index this row reads.
                    helper.loadImage(promoGridHolder.fifthImage, elements.get(4).getPicUrl());
                    promoGridHolder.fifthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(4).getType()) {
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(elements.get(4).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(elements.get(4).getConditions()));
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(4).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", elements.get(4).getConditions());
                                    startActivity(intent6);
                                    break;
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent7 = new Intent(context, BrandListActivity.class);
                                    intent7.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent7);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                    // Titles are set after all five listeners, in slot order.
                    promoGridHolder.firstTitle.setText(elements.get(0).getTitle());
                    promoGridHolder.secondTitle.setText(elements.get(1).getTitle());
                    promoGridHolder.thirdTitle.setText(elements.get(2).getTitle());
                    promoGridHolder.fourthTitle.setText(elements.get(3).getTitle());
                    promoGridHolder.fifthTitle.setText(elements.get(4).getTitle());
                    break;
                case 2:
                    // Module 2 drives the seven-image row; each index is bound only when the list
                    // is long enough.
                    final List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elementlist = recommendBean.getData().getModuleDTOList().get(2).getElementDTOList();
                    // A null or empty list binds no slot.
                    if (elementlist != null && elementlist.size() > 0) {
                        if (elementlist.size() > 0) {
                            // Index 0 goes into the first upper picture; indexes 1 and 2 complete
                            // the upper group and 3 to 6 fill the bottom group.
                            helper.loadImage(imageGridHolder.firstImage, elementlist.get(0).getPicUrl());
                            imageGridHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(0).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(0).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(0).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(0).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(0).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(0).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(0).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(0).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        // Second upper picture, bound when there are at least two elements.
                        if (elementlist.size() > 1) {
                            helper.loadImage(imageGridHolder.secondImage, elementlist.get(1).getPicUrl());
                            imageGridHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(1).getType()) {
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent1 = new Intent(context, BrandListActivity.class);
                                            intent1.putExtra("activityId", elementlist.get(1).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(1).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(1).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(1).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(1).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(1).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(1).getConditions());
                                            startActivity(intent6);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        // Third upper picture, index 2.
                        if (elementlist.size() > 2) {
                            helper.loadImage(imageGridHolder.thirdImage, elementlist.get(2).getPicUrl());
                            imageGridHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(2).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(2).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(2).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(2).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(2).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(2).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(2).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(2).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        // First bottom picture, index 3; a four-element list stops after this one.
                        if (elementlist.size() > 3) {
                            helper.loadImage(imageGridHolder.bottomFirstImage, elementlist.get(3).getPicUrl());
                            imageGridHolder.bottomFirstImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(3).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(3).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(3).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(3).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(3).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(3).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(3).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(3).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                        // Second bottom picture, index 4.
                        if (elementlist.size() > 4) {
                            helper.loadImage(imageGridHolder.bottomSecondImage, elementlist.get(4).getPicUrl());
                            imageGridHolder.bottomSecondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(4).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(4).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(4).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(4).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(4).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(4).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(4).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(4).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                        // Third bottom picture, index 5.
                        if (elementlist.size() > 5) {
                            helper.loadImage(imageGridHolder.bottomThirdImage, elementlist.get(5).getPicUrl());
                            imageGridHolder.bottomThirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(5).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(5).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(5).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(5).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(5).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(5).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(5).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(5).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                        // Fourth bottom picture, index 6; nothing past the seventh element is
                        // shown.
                        if (elementlist.size() > 6) {
                            helper.loadImage(imageGridHolder.bottomFourthImage, elementlist.get(6).getPicUrl());
                            imageGridHolder.bottomFourthImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(6).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(6).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(6).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(6).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(6).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(6).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(6).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(6).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                    }
                    break;
                case 3:
                    // The heading text is module 3's cnModuleName.
                    titleItemHolder.title.setText(recommendBean.getData().getModuleDTOList().get(3).getCnModuleName());
                    break;
                case 4:
                    // Each goods row shows two elements of the fifth module, left and right
                    YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean leftElementDTOList = recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().get((position - 4) * 2);
                    // Stays null when this row has no right element.
                    YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean rightElementDTOList;
                    // Left index plus one equals the size only when the left element is the last,
                    // which happens on the final row of an odd count. With 7 elements, row 7 has
                    // left index (7-4)*2 = 6, and 6+1 = 7 equals the size, so the right cell stays
                    // empty.
                    if ((position - 4) * 2 + 1 == recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().size()) {
                        rightElementDTOList = null;
                    } else {
                        rightElementDTOList = recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().get((position - 4) * 2 + 1);
                    }
                    // The left cell's layout follows the type: the two activity styles, shops, and
                    // everything else shown as a product.
                    if (leftElementDTOList.getType().equals("B2C_APP_ACTIVITY_STYLE2") || leftElementDTOList.getType().equals("B2C_APP_ACTIVITY_STYLE1")) {
                        // Activity pictures fill the left cell in both directions.
                        goodsItemHolder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        // Unlike HomeItemAdapter, activity entries here load picUrl.
                        helper.loadImage(goodsItemHolder.leftImage, leftElementDTOList.getPicUrl());
                        // In this adapter only the picture is clickable, not the whole cell.
                        goodsItemHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The switch lists every type, though this branch is entered only
                                // for the two activity styles.
                                switch (leftElementDTOList.getType()) {
                                    case "B2C_APP_ACTIVITY_STYLE1":
                                        Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                        intent.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent);
                                        break;
                                    case "B2C_APP_ACTIVITY_STYLE2":
                                        Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                        intent2.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent2);
                                        break;
                                    case "PRODUCT_DETAIL":
                                        Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                        intent3.putExtra("goodsId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent3);
                                        break;
                                    case "SHOP_DETAIL":
                                        Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                        intent4.putExtra("shopId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent4);
                                        break;
                                    case "PROMOTION_IDS_SEARCH":
                                        Intent intent5 = new Intent(context, SearchProductActivity.class);
                                        intent5.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent5);
                                        break;
                                    case "PROMOTION_TAGS_SEARCH":
                                        Intent intent6 = new Intent(context, SearchProductActivity.class);
                                        intent6.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent6);
                                        break;
                                    case "B2C_APP_BRAND_LIST":
                                        Intent intent7 = new Intent(context, BrandListActivity.class);
                                        intent7.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent7);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                    } else if (leftElementDTOList.getType().equals("SHOP_DETAIL")) {
                        // Shop and product pictures are 180 scaled by HaohaoApp.screenDensity
                        // high, for example 180 × 2.0 = 360 pixels, at full width. Set on every
                        // bind because an activity entry may have left MATCH_PARENT on this view.
                        goodsItemHolder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (180 * HaohaoApp.screenDensity)));
                        helper.loadImage(goodsItemHolder.leftImage, leftElementDTOList.getPicUrl());
                        // Full type routing; for a shop element it opens ShopDetailActivity with
                        // the parsed shopId.
                        goodsItemHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (leftElementDTOList.getType()) {
                                    case "B2C_APP_ACTIVITY_STYLE1":
                                        Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                        intent.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent);
                                        break;
                                    case "B2C_APP_ACTIVITY_STYLE2":
                                        Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                        intent2.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent2);
                                        break;
                                    case "PRODUCT_DETAIL":
                                        Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                        intent3.putExtra("goodsId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent3);
                                        break;
                                    case "SHOP_DETAIL":
                                        Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                        intent4.putExtra("shopId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent4);
                                        break;
                                    case "PROMOTION_IDS_SEARCH":
                                        Intent intent5 = new Intent(context, SearchProductActivity.class);
                                        intent5.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent5);
                                        break;
                                    case "PROMOTION_TAGS_SEARCH":
                                        Intent intent6 = new Intent(context, SearchProductActivity.class);
                                        intent6.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent6);
                                        break;
                                    case "B2C_APP_BRAND_LIST":
                                        Intent intent7 = new Intent(context, BrandListActivity.class);
                                        intent7.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent7);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // A null title is shown as empty text.
                        goodsItemHolder.leftTitle.setText(leftElementDTOList.getTitle() == null ? "" : leftElementDTOList.getTitle());
                        // Clears tags left from the row this view showed before.
                        goodsItemHolder.leftTags.removeAllViews();


                        // The red "优店" marker goes first and takes one of the four tag slots.
                        TextView textView1 = (TextView) inflater.inflate(R.layout.text_tag_red, goodsItemHolder.leftTags, false);
                        textView1.setText("优店");
                        goodsItemHolder.leftTags.addView(textView1);

                        // Industry tags fill the remaining slots, so at most three of them are
                        // shown.
                        final List<String> mainTags = leftElementDTOList.getShopMainIndustryList();
                        if (mainTags != null) {
                            for (int i = 0; i < mainTags.size(); i++) {
                                if (goodsItemHolder.leftTags.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsItemHolder.leftTags, false);
                                    textView.setText(mainTags.get(i));
                                    goodsItemHolder.leftTags.addView(textView);
                                }
                            }
                        }

                        // Shops show their promotion text where products show a price.
                        goodsItemHolder.leftPrice.setText(leftElementDTOList.getShopPromotionInfo());
                        // Currency mark and sales count are hidden for shops; the product branch
                        // turns them back on for recycled views.
                        goodsItemHolder.leftCurrency.setVisibility(View.GONE);
                        goodsItemHolder.leftSalesCount.setVisibility(View.GONE);
                    } else {
                        // Undoes the hiding a shop row may have left on this recycled view.
                        goodsItemHolder.leftCurrency.setVisibility(View.VISIBLE);
                        goodsItemHolder.leftSalesCount.setVisibility(View.VISIBLE);
                        // Same 180-scaled height as the shop branch, reset for the same reason.
                        goodsItemHolder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (180 * HaohaoApp.screenDensity)));
                        helper.loadImage(goodsItemHolder.leftImage, leftElementDTOList.getPicUrl());
                        goodsItemHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (leftElementDTOList.getType()) {
                                    case "B2C_APP_ACTIVITY_STYLE1":
                                        Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                        intent.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent);
                                        break;
                                    case "B2C_APP_ACTIVITY_STYLE2":
                                        Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                        intent2.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent2);
                                        break;
                                    case "PRODUCT_DETAIL":
                                        Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                        intent3.putExtra("goodsId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent3);
                                        break;
                                    case "SHOP_DETAIL":
                                        Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                        intent4.putExtra("shopId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent4);
                                        break;
                                    case "PROMOTION_IDS_SEARCH":
                                        Intent intent5 = new Intent(context, SearchProductActivity.class);
                                        intent5.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent5);
                                        break;
                                    case "PROMOTION_TAGS_SEARCH":
                                        Intent intent6 = new Intent(context, SearchProductActivity.class);
                                        intent6.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent6);
                                        break;
                                    case "B2C_APP_BRAND_LIST":
                                        Intent intent7 = new Intent(context, BrandListActivity.class);
                                        intent7.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent7);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // Title, with null shown as empty.
                        goodsItemHolder.leftTitle.setText(leftElementDTOList.getTitle() == null ? "" : leftElementDTOList.getTitle());
                        // Tags are rebuilt from scratch for this element.
                        goodsItemHolder.leftTags.removeAllViews();


                        // Red promotion tags first, then plain product tags, together capped at
                        // four children.
                        final List<String> promotionTags = leftElementDTOList.getProductPromotionTagList();
                        if (promotionTags != null) {
                            for (int i = 0; i < promotionTags.size(); i++) {
                                if (goodsItemHolder.leftTags.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsItemHolder.leftTags, false);
                                    textView.setText(promotionTags.get(i));
                                    goodsItemHolder.leftTags.addView(textView);
                                }
                            }
                        }

                        // Plain tags only fill slots left by the promotion tags; with four
                        // promotion tags none appear.
                        final List<String> tags = leftElementDTOList.getProductTagList();
                        if (tags != null) {
                            for (int i = 0; i < tags.size(); i++) {
                                if (goodsItemHolder.leftTags.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsItemHolder.leftTags, false);
                                    textView.setText(tags.get(i));
                                    goodsItemHolder.leftTags.addView(textView);
                                }
                            }
                        }

                        // The empty-string concatenation keeps setText on its text overload.
                        goodsItemHolder.leftPrice.setText("" + NumberUtils.formatPrice(leftElementDTOList.getProductPrice()));
                        // Sales count in the "成交…笔" wording.
                        goodsItemHolder.leftSalesCount.setText("成交" + leftElementDTOList.getProductSalAmount() + "笔");
                    }

                    // With no right element the whole right cell becomes INVISIBLE rather than
                    // GONE, so it still occupies its space in the row.
                    if (rightElementDTOList == null) {
                        //至少有一个
                        goodsItemHolder.rightRelative.setVisibility(View.INVISIBLE);
                    } else {
                        // Made visible again because this recycled view may have been a row whose
                        // right cell was hidden.
                        goodsItemHolder.rightRelative.setVisibility(View.VISIBLE);
                        // The right cell gets the same three-way layout choice as the left.
                        if (rightElementDTOList.getType().equals("B2C_APP_ACTIVITY_STYLE1") || rightElementDTOList.getType().equals("B2C_APP_ACTIVITY_STYLE2")) {
                            // Activity picture fills the right cell in both directions.
                            goodsItemHolder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            helper.loadImage(goodsItemHolder.rightImage, rightElementDTOList.getPicUrl());
                            final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean finalRightActivityElement = rightElementDTOList;
                            goodsItemHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Only the two activity styles reach this branch, so a ternary
                                    // picks the screen: STYLE1 opens HuodongStyleOneActivity and
                                    // the other style HuodongStyleTwoActivity.
                                    Intent intent = new Intent(context, finalRightActivityElement.getType().equals("B2C_APP_ACTIVITY_STYLE1") ? HuodongStyleOneActivity.class : HuodongStyleTwoActivity.class);
                                    intent.putExtra("activityId", finalRightActivityElement.getConditions());
                                    startActivity(intent);
                                }
                            });
                        } else if (rightElementDTOList.getType().equals("SHOP_DETAIL")) {
                            // Shop picture at the 180-scaled height.
                            goodsItemHolder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (180 * HaohaoApp.screenDensity)));
                            helper.loadImage(goodsItemHolder.rightImage, rightElementDTOList.getPicUrl());
                            final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean finalRightElementDTOList = rightElementDTOList;
                            // Full routing switch, reading the final copy of the right element.
                            goodsItemHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (finalRightElementDTOList.getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", finalRightElementDTOList.getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", finalRightElementDTOList.getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(finalRightElementDTOList.getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(finalRightElementDTOList.getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", finalRightElementDTOList.getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", finalRightElementDTOList.getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", finalRightElementDTOList.getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });

                            // Right title, with null shown as empty.
                            goodsItemHolder.rightTitle.setText(finalRightElementDTOList.getTitle() == null ? "" : finalRightElementDTOList.getTitle());

                            // Right tags cleared before rebuilding.
                            goodsItemHolder.rightTags.removeAllViews();
                            TextView textView1 = (TextView) inflater.inflate(R.layout.text_tag_red, goodsItemHolder.leftTags, false);
                            textView1.setText("优店");
                            // The shop marker goes into the right strip first and counts toward
                            // its four-tag limit.
                            goodsItemHolder.rightTags.addView(textView1);

                            // Industry tags follow the marker, at most three of them.
                            final List<String> mainTags = finalRightElementDTOList.getShopMainIndustryList();
                            if (mainTags != null) {
                                for (int i = 0; i < mainTags.size(); i++) {
                                    if (goodsItemHolder.rightTags.getChildCount() < 4) {
                                        TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsItemHolder.leftTags, false);
                                        textView.setText(mainTags.get(i));
                                        goodsItemHolder.rightTags.addView(textView);
                                    }
                                }
                            }
                            // Promotion text in place of a price.
                            goodsItemHolder.rightPrice.setText(finalRightElementDTOList.getShopPromotionInfo());
                            // Shop cells hide the currency mark and sales count on the right side
                            // too.
                            goodsItemHolder.rightCurrency.setVisibility(View.GONE);
                            goodsItemHolder.rightSalesCount.setVisibility(View.GONE);
                        } else {
                            // Product cell: restores what a shop row may have hidden on this view.
                            goodsItemHolder.rightCurrency.setVisibility(View.VISIBLE);
                            goodsItemHolder.rightSalesCount.setVisibility(View.VISIBLE);
                            // Product picture at the 180-scaled height.
                            goodsItemHolder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (180 * HaohaoApp.screenDensity)));
                            helper.loadImage(goodsItemHolder.rightImage, rightElementDTOList.getPicUrl());
                            final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean finalRightElementDTOList1 = rightElementDTOList;
                            // Same routing as the left cell, on the final copy of the right
                            // element.
                            goodsItemHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (finalRightElementDTOList1.getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", finalRightElementDTOList1.getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", finalRightElementDTOList1.getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(getActivity(), GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(finalRightElementDTOList1.getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(finalRightElementDTOList1.getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", finalRightElementDTOList1.getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", finalRightElementDTOList1.getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", finalRightElementDTOList1.getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });

                            // Right title, with null shown as empty.
                            goodsItemHolder.rightTitle.setText(finalRightElementDTOList1.getTitle() == null ? "" : finalRightElementDTOList1.getTitle());

                            // Right tags cleared before rebuilding.
                            goodsItemHolder.rightTags.removeAllViews();

                            // Red promotion tags first, sharing the cap of four children with the
                            // plain tags that follow.
                            final List<String> promotionTags1 = finalRightElementDTOList1.getProductPromotionTagList();
                            if (promotionTags1 != null) {
                                for (int i = 0; i < promotionTags1.size(); i++) {
                                    if (goodsItemHolder.rightTags.getChildCount() < 4) {
                                        TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsItemHolder.rightTags, false);
                                        textView.setText(promotionTags1.get(i));
                                        goodsItemHolder.rightTags.addView(textView);
                                    }
                                }
                            }
                            // Plain product tags fill whatever slots remain.
                            final List<String> tags = finalRightElementDTOList1.getProductTagList();
                            if (tags != null) {
                                for (int i = 0; i < tags.size(); i++) {
                                    if (goodsItemHolder.rightTags.getChildCount() < 4) {
                                        TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsItemHolder.rightTags, false);
                                        textView.setText(tags.get(i));
                                        goodsItemHolder.rightTags.addView(textView);
                                    }
                                }
                            }

                            // Formatted price, forced to a String by the concatenation.
                            goodsItemHolder.rightPrice.setText("" + NumberUtils.formatPrice(finalRightElementDTOList1.getProductPrice()));
                            // Sales count in the "成交…笔" wording.
                            goodsItemHolder.rightSalesCount.setText("成交" + finalRightElementDTOList1.getProductSalAmount() + "笔");
                        }
                    }

                    break;
            }
            // Returns the bound view; its holder tag stays on it for reuse.
            return convertView;
        }

        /**
         * Holder for the banner row; the Banner is the row's root view.
         */
        class BannerHolder {
            Banner banner;
        }

        /**
         * Holder for the five-image row: pictures and titles in matching slot order.
         */
        class PromoGridHolder {
            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView fourthImage;
            ImageView fifthImage;

            TextView firstTitle;
            TextView secondTitle;
            TextView thirdTitle;
            TextView fourthTitle;
            TextView fifthTitle;
        }

        /**
         * Holder for the seven-image row: three upper pictures, four bottom pictures.
         */
        class ImageGridHolder {
            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView bottomFirstImage;
            ImageView bottomSecondImage;
            ImageView bottomThirdImage;
            ImageView bottomFourthImage;
        }

        /**
         * Holder for the heading row.
         */
        class TitleItemHolder {
            TextView title;
        }

        /**
         * Holder for a two-cell goods row; the left fields belong to the left cell and the right
         * fields to the right one, whose whole area is rightRelative.
         */
        class GoodsItemHolder {
            RelativeLayout rightRelative;
            ImageView leftImage;
            ImageView rightImage;
            TextView leftTitle;
            TextView rightTitle;
            LinearLayout leftTags;
            LinearLayout rightTags;
            TextView leftPrice;
            TextView rightPrice;
            TextView leftSalesCount;
            TextView rightSalesCount;
            ImageView leftCurrency;
            ImageView rightCurrency;

        }
    }
}
