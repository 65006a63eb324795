/*
 * Shows the signed-in user's favourite shops in a pull-to-refresh, load-more list and lets the
 * user select rows and delete them from the favourites service. The shop list lives in
 * shopCollect, and itemCheckStates holds one counter per row; the adapter, the click handlers and
 * the four fetch paths (first load, load more, refresh, reload after delete) all read and rebuild
 * these two together. The host MyCollectActivity switches edit mode through onEditChanged, and the
 * parity of editCount decides whether rows open a shop page or toggle selection. An empty result
 * hides the list and fetches "guess you like" products, built from locally stored browsing
 * history, through the handler.
 */
package com.alnedor.haohao.ui.fragment.collect;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.bean.ShopCollectBean;
import com.alnedor.haohao.bean.UpdateUserInfoResultBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.ui.adapter.GuessLikeAdapter;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.my_center.MyCollectActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.view.CustomGrideView;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 收藏的店铺界面：
 */

public class ShopCollectFragment extends BaseFragment implements MyCollectActivity.OnShopEditListener {


    /**
     * Set in onCreateView and used by every toast, intent, dialog and request in this fragment.
     */
    private Context context;
    private ImageView selectAllImage;
    private TextView selectAllText;
    private TextView deleteSelectedText;
    private ListView listView;

    /*
    * 关于PtrFrameLayout 、LoadMoreListViewContainer
    * */
    private PtrFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Page size sent with every list request; loadMore compares the loaded row count against
     * pageNum times this value to decide whether another page can exist.
     */
    private final int pageSize = 10;  //初始值应为10；
    /**
     * Last page requested. loadMore raises it before sending and lowers it again on a network
     * error; the first load, refresh and reload all reset it to 1.
     */
    private int pageNum = 1;  //初始值应为1；

    private ShopCollectAdapter adapter;
    private View noCollectLayout;
    private ScrollView guessLikeScroll;
    private CustomGrideView guessLikeGrid;
    private View gotoHomeButton;
    /**
     * 下方的删除筐
     */
    private FrameLayout bottomBar;

    /**
     * Filled by the guess-like request's success callback before message 2 is sent, so the grid
     * bound in the handler always reads the latest list.
     */
    private List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessLikeList;

    /**
     * Message 0 starts the guess-like request and message 2 binds its result to the grid. The
     * network callbacks only post message numbers here and never touch the grid themselves.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadGuessLike();
                    break;
                // Builds a new adapter each time, so a later result replaces the grid contents
                // completely instead of appending to them.
                case 2:
                    GuessLikeAdapter guessAdapter = new GuessLikeAdapter(context, guessLikeList);
                    guessLikeGrid.setAdapter(guessAdapter);
                    guessAdapter.notifyDataSetChanged();
                    guessLikeGrid.setFocusable(false);
                    Log.d("TAG", "handleMessage: gridview刷新了");
                    guessLikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            // Position indexes guessLikeList directly, which lines up with the
                            // rows because the grid adapter was built from that same list.
                            intent.putExtra("goodsId", guessLikeList.get(position).getProductId());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    };
    private LayoutInflater inflater;

    /**
     * One counter per row of shopCollect, indexed by list position: an even value means unselected
     * and an odd value means selected. Clicks add 1; select-all sets 1 and clear-all sets 0.
     * getView reads it by position, so its size must be at least the row count whenever the
     * adapter is notified.
     */
    private List<Integer> itemCheckStates = new ArrayList<>();
    /**
     * Shop ids queued for deletion and sent as a JSON array. Rows whose shop is null never add an
     * id, so this list can be shorter than the number of checked rows.
     */
    private List<Integer> selectedShopIds = new ArrayList<>();
    /**
     * Response of the latest page-1 fetch. loadMore appends later pages to its data list, so it
     * holds every row shown.
     */
    private ShopCollectBean shopCollect;
    private int editCount = 0;  //标识是否进行编辑状态的整型，偶数代表取消编辑状态，奇数代表编辑状态
    /**
     * When true, the next tap on select-all selects every row; when false, it clears them.
     * Cancelling edit mode and reloading after a delete set it back to true.
     */
    private boolean allSelected = true;
    private ImageLoader2 imageLoader;

    /**
     * Attaches an empty argument bundle; the fragment reads no arguments.
     */
    public static ShopCollectFragment newInstance() {
        Bundle args = new Bundle();
        ShopCollectFragment fragment = new ShopCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflater is kept because ShopCollectAdapter inflates rows and thumbnails with it.
        context = getContext();
        this.inflater = inflater;
        imageLoader = new ImageLoader2(context);
        return inflater.inflate(R.layout.fragment_shop_collect, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only finds views and wires listeners here. The adapter is attached and data is requested
        // later, in onActivityCreated.
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host activity exists at this point, so it is cast to MyCollectActivity and this
        // fragment is registered as its shop edit listener. Any other host would make that cast
        // throw.
        super.onActivityCreated(savedInstanceState);

        ((MyCollectActivity) getActivity()).setShopListener(this);

        adapter = new ShopCollectAdapter();
        listView.setAdapter(adapter);

        // Outside edit mode a tap opens the shop's detail page. In edit mode it toggles that row's
        // checked counter and the select-all and delete indicators.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("TAG", "onItemClick: 当前item的position：" + position);
                if (editCount % 2 == 0) {  // 偶数，代表非编辑状态，是已收藏状态
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    if (shopCollect.getData().get(position).getShop() != null) {
                        intent.putExtra("shopId", shopCollect.getData().get(position).getShop().getId());  //店铺id
                        startActivity(intent);
                    }

                } else {  //奇数，代表编辑状态
                    // The icon is changed on the visible child directly. Child index is adapter
                    // position minus the first visible position; for example, position 12 with row
                    // 10 at the top is child 2.
                    if (itemCheckStates.get(position) % 2 == 0) {  // 偶数，代表未选中状态
                        ((ImageView) listView.getChildAt(position - listView.getFirstVisiblePosition()).findViewById(R.id.is_select_Iv))
                                .setImageResource(R.mipmap.icon_select);
                        if (shopCollect.getData().get(position).getShop() != null) {
                            selectedShopIds.add(shopCollect.getData().get(position).getShop().getId());
                        }
                        // Turns the select-all icon on once the selected count equals the row
                        // count, e.g. 5 ids for 5 rows. Rows with a null shop add no id, so this
                        // count is not reached while any such row exists.
                        if (selectedShopIds.size() == shopCollect.getData().size()) {
                            selectAllImage.setImageResource(R.mipmap.icon_select);
                        }
                        deleteSelectedText.setBackground(getResources().getDrawable(R.color.colorAccent));
                        // Adding 1 makes the counter odd, so getView draws the row as selected
                        // when it is next bound.
                        itemCheckStates.set(position, itemCheckStates.get(position) + 1);

                    } else {
                        ((ImageView) listView.getChildAt(position - listView.getFirstVisiblePosition()).findViewById(R.id.is_select_Iv))
                                .setImageResource(R.mipmap.icon_unselect);
                        // Only the id of this row's shop is removed; the loop scans the whole
                        // list, so every matching entry goes.
                        Iterator<Integer> iterator = selectedShopIds.iterator();
                        if (shopCollect.getData().get(position).getShop() != null) {
                            while (iterator.hasNext()) {
                                int id1 = shopCollect.getData().get(position).getShop().getId();
                                // next() returns an Integer that is unboxed for the comparison
                                // with the int, so the ids are compared by value.
                                if (iterator.next() == id1) {
                                    iterator.remove();
                                }
                            }
                        }

                        // The delete button turns grey only when nothing is left selected.
                        if (selectedShopIds.size() == 0) {
                            deleteSelectedText.setBackground(getResources().getDrawable(R.color.colorLightGrey));
                        }
                        // Removing any one row means not every row is selected, so the select-all
                        // icon goes off at once.
                        selectAllImage.setImageResource(R.mipmap.icon_unselect);

                        itemCheckStates.set(position, itemCheckStates.get(position) + 1);

                    }
                }
            }
        });

        // First page of favourites. This request and the ones in refreshCollect and reloadCollect
        // all use the same three parameters.
        OkGo.post("https://cart.mall.example/favorite/getFavorteShop")
                .tag(this)
                .params("userId", UserSession.getInstance(context).getUserId(), new boolean[0])
                .params("pageNum", pageNum, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(new AbsCallback<ShopCollectBean>() {
                    @Override
                    public ShopCollectBean convertSuccess(Response response) throws Exception {
                        // The body is read as text once and parsed with Gson; a parse failure
                        // throws here instead of reaching onSuccess.
                        return new Gson().fromJson(response.body().string(), ShopCollectBean.class);
                    }

                    @Override
                    public void onSuccess(ShopCollectBean bean, Call call, Response response) {
                        // Stored before the status check, so a failed response still replaces the
                        // previous data.
                        shopCollect = bean;

                        if (shopCollect != null && shopCollect.isStatus()) {  //如果数据获取成功，那么初始化界面
                            if (shopCollect.getData() != null) {

                                // Zero shops: the empty-state layout and guess-like area are shown
                                // in place of the list, and message 0 starts the guess-like
                                // request.
                                if (shopCollect.getData().size() == 0) {
                                    noCollectLayout.setVisibility(View.VISIBLE);
                                    guessLikeScroll.setVisibility(View.VISIBLE);
                                    ptrFrame.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(0);

                                } else {
                                    noCollectLayout.setVisibility(View.GONE);
                                    guessLikeScroll.setVisibility(View.GONE);
                                    ptrFrame.setVisibility(View.VISIBLE);
                                    // Adds one unselected counter per received row, so the sizes
                                    // match before the adapter reads them.
                                    for (int i = 0; i < shopCollect.getData().size(); i++) {
                                        itemCheckStates.add(0);
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else if (shopCollect != null) {
                            // A response with a false status shows the server's message. A null
                            // bean falls through with no feedback.
                            Toast.makeText(context, shopCollect.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Joins every non-empty history value stored in the local GuessLikeBean table into four
     * comma-separated strings, one each for shop, product, brand and category, and posts them with
     * the session cookie. If the request succeeds, the result list is handed to the handler as
     * message 2.
     */
    private void loadGuessLike() {
        // Reads every stored history row through a new DAO session; no filter or limit is applied.
        List<GuessLikeBean> historyBeans = DaoManager.getInstance().getDaoMaster().newSession().getGuessLikeBeanDao().queryBuilder().list();
        StringBuffer shopBuffer = new StringBuffer();
        StringBuffer productBuffer = new StringBuffer();
        StringBuffer brandBuffer = new StringBuffer();
        StringBuffer categoryBuffer = new StringBuffer();

        List<String> shopList = new ArrayList<>();
        List<String> productList = new ArrayList<>();
        List<String> brandList = new ArrayList<>();
        List<String> categoryList = new ArrayList<>();

        shopList.clear();
        productList.clear();
        brandList.clear();
        categoryList.clear();

        // Each row can carry any mix of the four fields; empty or null ones are skipped, so a row
        // holding only a product adds to productList alone.
        for (int i = 0; i < historyBeans.size(); i++) {
            if (!TextUtils.isEmpty(historyBeans.get(i).getHistoryShop())) {
                shopList.add(historyBeans.get(i).getHistoryShop());
            }
            if (!TextUtils.isEmpty(historyBeans.get(i).getHistoryProduct())) {
                productList.add(historyBeans.get(i).getHistoryProduct());
            }
            if (!TextUtils.isEmpty(historyBeans.get(i).getHistoryBrand())) {
                brandList.add(historyBeans.get(i).getHistoryBrand());
            }
            if (!TextUtils.isEmpty(historyBeans.get(i).getHistoryCategory())) {
                categoryList.add(historyBeans.get(i).getHistoryCategory());
            }
        }
        // Commas go only between items. Shop values "12" and "15" become "12,15"; with no values
        // the string stays empty and is still sent.
        for (int i = 0; i < shopList.size(); i++) {
            if (i > 0) {
                shopBuffer.append(",");
            }
            shopBuffer.append(shopList.get(i));
        }

        for (int i = 0; i < productList.size(); i++) {
            if (i > 0) {
                productBuffer.append(",");
            }
            productBuffer.append(productList.get(i));
        }

        for (int i = 0; i < brandList.size(); i++) {
            if (i > 0) {
                brandBuffer.append(",");
            }
            brandBuffer.append(brandList.get(i));
        }

        for (int i = 0; i < categoryList.size(); i++) {
            if (i > 0) {
                categoryBuffer.append(",");
            }
            categoryBuffer.append(categoryList.get(i));
        }

        // The four joined strings are the only input besides the cookie header.
        OkGo.post("https://product.mall.example/guess/youlike")
                .tag(this)
                .headers("cookie", UserSession.getInstance(context).getCookie())
                .params("historyBrand", brandBuffer.toString(), new boolean[0])
                .params("historyCategory", categoryBuffer.toString(), new boolean[0])
                .params("historyProduct", productBuffer.toString(), new boolean[0])
                .params("historyShop", shopBuffer.toString(), new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // An empty body or a false status leaves the grid unchanged and sends no
                        // message.
                        if (!TextUtils.isEmpty(s)) {
                            MyGuessLikeBean bean = new Gson().fromJson(s, MyGuessLikeBean.class);
                            if (bean.isStatus() == true) {
                                guessLikeList = bean.getData().getGuessYouLike();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any queued handler messages, so a guess-like load or grid binding that is still
        // waiting does not run against a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
    }

    private void initViews(View view) {

        guessLikeGrid = (CustomGrideView) view.findViewById(R.id.search_product_guess_like_gv);
        guessLikeScroll = (ScrollView) view.findViewById(R.id.guess_you_like_sv);
        noCollectLayout = view.findViewById(R.id.no_collect_lay);  //没有收藏产品的布局
        gotoHomeButton = view.findViewById(R.id.goto_home_btn);
        // Opens MainActivity with the extra "gotoHomepage" and finishes the host activity, so Back
        // does not return to the favourites screen.
        gotoHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("gotoHomepage", "gotoHomepage");
                startActivity(intent);
                getActivity().finish();
            }
        });

        listView = (ListView) view.findViewById(R.id.shop_collect_listview);
        bottomBar = (FrameLayout) view.findViewById(R.id.bottom_bar);
        selectAllImage = (ImageView) view.findViewById(R.id.select_all_iv);
        selectAllImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //点击图标，时间的触发
                // Selecting all rebuilds selectedShopIds from scratch, so ids from earlier single
                // taps are not doubled.
                if (allSelected) {  //标记allselected为true，代表点击全选时，全部都变为选中状态
                    allSelected = false;
                    selectAllImage.setImageResource(R.mipmap.icon_select);
                    deleteSelectedText.setBackground(getResources().getDrawable(R.color.colorAccent));
                    selectedShopIds.clear();
                    // Walks shopCollect's rows and sets counters by index, which assumes
                    // itemCheckStates has at least that many entries.
                    for (int i = 0; i < shopCollect.getData().size(); i++) {
                        if (shopCollect.getData().get(i).getShop() != null) {
                            selectedShopIds.add(shopCollect.getData().get(i).getShop().getId());
                        }
                        // Sets the counter to 1 rather than adding 1, so every row becomes odd
                        // (selected) whatever its earlier value was.
                        itemCheckStates.set(i, 1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    allSelected = true;
                    selectAllImage.setImageResource(R.mipmap.icon_unselect);
                    deleteSelectedText.setBackground(getResources().getDrawable(R.color.colorLightGrey));
                    selectedShopIds.clear();
                    // Clearing walks the counters instead of the data; both paths leave every row
                    // even (unselected).
                    for (int i = 0; i < itemCheckStates.size(); i++) {
                        itemCheckStates.set(i, 0);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        selectAllText = (TextView) view.findViewById(R.id.select_all_tv);
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as tapping the select-all icon, so both controls share allSelected
                // and give the same result.
                if (allSelected) {
                    allSelected = false;
                    selectAllImage.setImageResource(R.mipmap.icon_select);
                    deleteSelectedText.setBackground(getResources().getDrawable(R.color.colorAccent));
                    selectedShopIds.clear();
                    for (int i = 0; i < shopCollect.getData().size(); i++) {
                        if (shopCollect.getData().get(i).getShop() != null) {
                            selectedShopIds.add(shopCollect.getData().get(i).getShop().getId());
                        }
                        itemCheckStates.set(i, 1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    allSelected = true;
                    selectAllImage.setImageResource(R.mipmap.icon_unselect);
                    deleteSelectedText.setBackground(getResources().getDrawable(R.color.colorLightGrey));
                    selectedShopIds.clear();
                    for (int i = 0; i < itemCheckStates.size(); i++) {
                        itemCheckStates.set(i, 0);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        deleteSelectedText = (TextView) view.findViewById(R.id.delete_selected_tv);
        deleteSelectedText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  //点击删除时
                // An empty selection only shows a toast; no dialog opens and no request is sent.
                if (selectedShopIds.size() == 0) {
                    Toast.makeText(context, "请先选择要删除的商品", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.hint);
                    builder.setMessage("您确定要删除吗？");
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            // Gson writes the id list as a JSON array, e.g. ids 3 and 8 become
                            // "[3,8]", and the server receives it as jsonIdArray.
                            String json = new Gson().toJson(selectedShopIds);
                            Log.d("TAG", "onClick: 发送网络请求前告诉我json字符串是：" + json);
                            // itemType SHOP marks the ids in jsonIdArray as shop favourites.
                            OkGo.get("https://cart.mall.example/favorite/delete")
                                    .tag(this)
                                    .params("userId", UserSession.getInstance(context).getUserId(), new boolean[0])
                                    .params("itemType", "SHOP", new boolean[0])
                                    .params("jsonIdArray", json, new boolean[0])
                                    .execute(new AbsCallback<UpdateUserInfoResultBean>() {
                                        @Override
                                        public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                            return new Gson().fromJson(response.body().string(), UpdateUserInfoResultBean.class);
                                        }

                                        @Override
                                        public void onSuccess(UpdateUserInfoResultBean bean, Call call, Response response) {
                                            // On success the list is fetched again from page 1
                                            // through reloadCollect, which also leaves edit mode.
                                            if (bean.isStatus()) {
                                                reloadCollect();
                                                Toast.makeText(context, "删除完成", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onError(Call call, Response response, Exception e) {
                                            Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                        }
                    });
                    // The cancel button closes the dialog and does nothing else; the selection
                    // stays as it was.
                    builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
                }


            }
        });

        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);
        // Pull-to-refresh starts refreshCollect. A pull is allowed only when
        // checkContentCanBePulledDown, run on the list view, finds that the list cannot scroll
        // further up.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshCollect();
            }
        });

        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // With auto load on, reaching the end of the list calls loadMore; useDefaultHeader puts in
        // the library's default load-more view.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreView) {
                loadMore();
            }
        });
    }

    /**
     * Row count and row content come straight from shopCollect, and the select icons come from
     * editCount and itemCheckStates.
     */
    class ShopCollectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 until a response with a non-null data list has been stored, so the list is
            // empty before the first load.
            int size = 0;
            if (shopCollect != null && shopCollect.getData() != null) {
                size = shopCollect.getData().size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for every position; click handlers read rows from shopCollect by
            // position instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final ViewHolder holder;
            // Recycled rows reuse the ViewHolder kept in the view tag, so findViewById runs once
            // per inflated row.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.fragment_shop_collect_item, parent, false);
                holder = new ViewHolder();
                holder.picImage = (ImageView) convertView.findViewById(R.id.shop_pic);
                holder.nameText = (TextView) convertView.findViewById(R.id.shop_name);
                holder.saleCountText = (TextView) convertView.findViewById(R.id.shop_sale_count);
                holder.collectCountText = (TextView) convertView.findViewById(R.id.shop_collect_count);
                holder.brandGoodsContainer = (LinearLayout) convertView.findViewById(R.id.goods_container_of_brand);
                holder.translucentSkin = (ImageView) convertView.findViewById(R.id.translucent_skin);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.is_select_Iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Name and picture are set only when the row has a shop. A recycled view can then
            // still show the previous row's name and picture.
            if (shopCollect.getData().get(position).getShop() != null) {
                imageLoader.displayImage(holder.picImage, shopCollect.getData().get(position).getShop().getFilePath());
                holder.nameText.setText(shopCollect.getData().get(position).getShop().getShopName());
            }

            holder.saleCountText.setText("" + shopCollect.getData().get(position).getSellNum());
            holder.collectCountText.setText("" + shopCollect.getData().get(position).getFunNum());

            // Thumbnails are rebuilt on every bind; without this, a recycled row would keep the
            // previous shop's pictures and add more.
            holder.brandGoodsContainer.removeAllViews();

            // Adds one thumbnail per product in the row's pager list; each opens that product's
            // detail page.
            if (shopCollect.getData().get(position).getPager() != null && shopCollect.getData().get(position).getPager().getList() != null) {
                for (int i = 0; i < shopCollect.getData().get(position).getPager().getList().size(); i++) {

                    ImageView goodsPicView = (ImageView) inflater.inflate(R.layout.fragment_shop_collect_item_goods_pic_item, holder.brandGoodsContainer, false);

                    imageLoader.displayImage(goodsPicView, shopCollect.getData().get(position).getPager().getList().get(i).getMainpic());
                    // Copied to a final local so the click listener keeps the index of its own
                    // thumbnail.
                    final int itemIndex = i;
                    goodsPicView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int id = shopCollect.getData().get(position).getPager().getList().get(itemIndex).getId();
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            intent.putExtra("goodsId", id);
                            startActivity(intent);
                        }
                    });

                    holder.brandGoodsContainer.addView(goodsPicView);
                }
            }


            // Icon and overlay follow editCount's parity, so notifying the adapter after editCount
            // changes shows or hides them on every visible row.
            if (editCount % 2 == 0) {  // 偶数，代表非编辑状态，是已收藏状态
                holder.selectIcon.setVisibility(View.GONE);
                holder.translucentSkin.setVisibility(View.GONE);

            } else {  //奇数，代表编辑状态
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.translucentSkin.setVisibility(View.VISIBLE);
            }
            // The icon follows the counter's parity even outside edit mode, where it is hidden.
            if (itemCheckStates.get(position) % 2 == 0) {  //没被选中的时候
                holder.selectIcon.setImageResource(R.mipmap.icon_unselect);
            } else {
                holder.selectIcon.setImageResource(R.mipmap.icon_select);
            }

            return convertView;
        }

        class ViewHolder {
            ImageView picImage;
            TextView nameText;
            TextView saleCountText;
            TextView collectCountText;
            LinearLayout brandGoodsContainer;
            ImageView translucentSkin;
            ImageView selectIcon;
        }
    }

    /**
     * 加载更多
     */

    private void loadMore() {

        // Nothing happens until the first page has been stored with a non-null data list.
        if (shopCollect != null && shopCollect.getData() != null) {
            // The previous page was short, so no more pages exist. With pageNum 1, 7 rows is less
            // than 10 and loading ends; exactly 10 rows requests page 2.
            if (shopCollect.getData().size() < pageNum * pageSize) {
                loadMoreContainer.loadMoreFinish(false, false);

            } else {
                // pageNum is incremented in place when the parameter is built, so it already names
                // the new page while the request is running.
                OkGo.post("https://cart.mall.example/favorite/getFavorteShop")
                        .tag(this)
                        .params("userId", UserSession.getInstance(context).getUserId(), new boolean[0])
                        .params("pageNum", ++pageNum, new boolean[0])
                        .params("pageSize", pageSize, new boolean[0])
                        .execute(new AbsCallback<ShopCollectBean>() {
                            @Override
                            public ShopCollectBean convertSuccess(Response response) throws Exception {
                                return new Gson().fromJson(response.body().string(), ShopCollectBean.class);
                            }

                            @Override
                            public void onSuccess(ShopCollectBean bean, Call call, Response response) {
                                // A null bean, false status or empty page ends loading without
                                // appending anything, and pageNum keeps the new page number.
                                if (bean == null || !bean.isStatus() || bean.getData() == null || bean.getData().size() == 0) {
                                    loadMoreContainer.loadMoreFinish(false, false);

                                } else {
                                    // New rows are appended to shopCollect's list and get one
                                    // unselected counter each, keeping the counter list the same
                                    // length as the rows.
                                    shopCollect.getData().addAll(bean.getData());
                                    for (int i = 0; i < bean.getData().size(); i++) {
                                        itemCheckStates.add(0);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // hasMore is reported as true here, so the next scroll to the
                                    // end calls loadMore again, and the size check decides whether
                                    // it goes on.
                                    loadMoreContainer.loadMoreFinish(false, true);
                                }
                            }

                            @Override
                            public void onError(Call call, Response response, Exception e) {
                                Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                                // Restores the page number raised when the request was built, so a
                                // retry asks for the same page again.
                                pageNum--;
                                loadMoreContainer.loadMoreFinish(false, true);
                            }
                        });
            }
        }
    }


    /**
     * 删除完记载网络数据
     */
    private void reloadCollect() {

        // Runs only after a successful delete, while edit mode is on (editCount odd); adding 1
        // makes it even, leaving edit mode so rows open shops again.
        editCount++;
        pageNum = 1;
        itemCheckStates.clear();
        selectedShopIds.clear();
        allSelected = true;
        selectAllImage.setImageResource(R.mipmap.icon_unselect);
        OkGo.post("https://cart.mall.example/favorite/getFavorteShop")
                .tag(this)
                .params("userId", UserSession.getInstance(context).getUserId(), new boolean[0])
                .params("pageNum", pageNum, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(new AbsCallback<ShopCollectBean>() {
                    @Override
                    public ShopCollectBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), ShopCollectBean.class);
                    }

                    @Override
                    public void onSuccess(ShopCollectBean bean, Call call, Response response) {
                        // Counters are cleared before sending and rebuilt here only for a
                        // non-empty success, so after an empty or failed result they stay empty.
                        shopCollect = bean;

                        if (shopCollect != null && shopCollect.isStatus() == true) {  //如果数据获取成功，那么初始化界面
                            if (shopCollect.getData() != null) {
                                if (shopCollect.getData().size() == 0) {
                                    noCollectLayout.setVisibility(View.VISIBLE);
                                    guessLikeScroll.setVisibility(View.VISIBLE);
                                    ptrFrame.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(0);

                                } else {
                                    noCollectLayout.setVisibility(View.GONE);
                                    guessLikeScroll.setVisibility(View.GONE);
                                    ptrFrame.setVisibility(View.VISIBLE);
                                    // Unlike the first load, the adapter is not notified inside
                                    // this branch; the notify below runs for every outcome, after
                                    // the counters are rebuilt.
                                    for (int i = 0; i < shopCollect.getData().size(); i++) {
                                        itemCheckStates.add(0);
                                    }

                                }
                            }
                        } else if (shopCollect != null) {
                            Toast.makeText(context, shopCollect.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // The delete bar is hidden and the pull indicator released whatever the
                        // response held, matching the edit-mode exit made before the request.
                        bottomBar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }


    /**
     * 下拉刷新数据
     */
    private void refreshCollect() {
        // Only the page number is reset; selections, editCount and allSelected are kept, so a
        // refresh in edit mode stays in edit mode.
        pageNum = 1;
        OkGo.post("https://cart.mall.example/favorite/getFavorteShop")
                .tag(this)
                .params("userId", UserSession.getInstance(context).getUserId(), new boolean[0])
                .params("pageNum", pageNum, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(new AbsCallback<ShopCollectBean>() {
                    @Override
                    public ShopCollectBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), ShopCollectBean.class);
                    }

                    @Override
                    public void onSuccess(ShopCollectBean bean, Call call, Response response) {
                        shopCollect = bean;

                        if (shopCollect != null && shopCollect.isStatus()) {  //如果数据获取成功，那么初始化界面
                            // Filled with the old counters and used to carry their selections over
                            // to the new rows.
                            List<Integer> previousCheckStats = new ArrayList<>();

                            if (shopCollect.getData() != null) {
                                if (shopCollect.getData().size() == 0) {
                                    noCollectLayout.setVisibility(View.VISIBLE);
                                    guessLikeScroll.setVisibility(View.VISIBLE);
                                    ptrFrame.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(0);

                                } else {
                                    noCollectLayout.setVisibility(View.GONE);
                                    guessLikeScroll.setVisibility(View.GONE);
                                    ptrFrame.setVisibility(View.VISIBLE);
                                    // 保留已有条目的选中状态，新增条目默认未选中
                                    for (int i = 0; i < itemCheckStates.size(); i++) {
                                        previousCheckStats.add(itemCheckStates.get(i));
                                    }
                                    // Rows keep their counters by position, and extra rows start
                                    // unselected. Old [1,0,1] with 5 new rows gives [1,0,1,0,0];
                                    // with 2 new rows it gives [1,0]. selectedShopIds is not
                                    // changed.
                                    itemCheckStates.clear();
                                    for (int i = 0; i < shopCollect.getData().size(); i++) {
                                        if (i < previousCheckStats.size()) {
                                            itemCheckStates.add(previousCheckStats.get(i));
                                        } else {
                                            itemCheckStates.add(0);
                                        }
                                    }
                                }
                            }
                            // Runs for any successful status, including the empty case where the
                            // counters were left as they were.
                            adapter.notifyDataSetChanged();
                        } else if (shopCollect != null) {
                            Toast.makeText(context, shopCollect.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Releases the pull-to-refresh header after success or failure; an error
                        // does the same, so the header never stays stuck open.
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        ptrFrame.refreshComplete();
                    }
                });
    }

    /**
     * 编辑时候显示或隐藏删除筐的方法
     */
    @Override
    public void onEditChanged(boolean showOrHide) {
        Log.d("TAG", "onEditShopCollect: 编辑接口触发了");
        // true forces editCount to 1, which is odd, so the else branch then runs and leaves edit
        // mode with editCount 2. false flips the current mode.
        if (showOrHide == true) {
            editCount = 1;
        }
        // Even means not editing: editCount becomes odd, the delete bar appears, and rows redraw
        // with their select icons.
        if (editCount % 2 == 0) {  //偶数，当前应该是已收藏状态
            Log.d("TAG", "onEditGoodsCollect: 进入编辑状态");
            editCount++;
            bottomBar.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();

        } else {  // 奇数，此时需要重置listView的item的选中状态
            Log.d("TAG", "onEditGoodsCollect: 取消编辑状态");
            // Leaving edit mode clears all selections and sets every counter to 0, so entering
            // edit mode again starts with nothing checked.
            editCount++;
            bottomBar.setVisibility(View.GONE);
            selectedShopIds.clear();
            for (int i = 0; i < itemCheckStates.size(); i++) {
                itemCheckStates.set(i, 0);
            }
            selectAllImage.setImageResource(R.mipmap.icon_unselect);
            deleteSelectedText.setBackground(getResources().getDrawable(R.color.colorLightGrey));
            allSelected = true;
            adapter.notifyDataSetChanged();
        }
    }
}
