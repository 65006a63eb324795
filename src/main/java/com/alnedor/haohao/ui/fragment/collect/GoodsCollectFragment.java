/*
 * Shows the favorited products of the user from UserSession in a grid with pull-to-refresh and
 * end-of-list loading, lets the user enter an edit mode to pick items and delete them on the
 * server, and shows a suggestion grid when the list is empty. collectBean holds the fetched items
 * and page info. selectStates runs parallel to those items with one parity counter per item,
 * selectedIds holds the IDs picked for deletion, and the parity of editMode decides whether cells
 * show selection icons. onViewCreated wires the views, and then onActivityCreated binds the
 * adapter and requests the first page; pull-to-refresh, end-of-list loading and a confirmed delete
 * each re-request through their own methods, which rebuild or extend selectStates to match the
 * items. The host MyCollectActivity switches edit mode through onEditChanged, and an empty result
 * posts message 0 to handler, which fetches suggestions built from locally stored browsing history
 * and posts message 2 to bind them.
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
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.GoodsCollectBean;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.bean.UpdateUserInfoResultBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.my_center.MyCollectActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.adapter.GuessLikeAdapter;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.view.CustomGrideView;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.GridViewWithHeaderAndFooter;
import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreGridViewContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Implements the host's edit listener so MyCollectActivity can switch edit mode. All list state
 * lives in the fields below and is shared by the click handlers, the network callbacks and the
 * inner adapter.
 */
public class GoodsCollectFragment extends BaseFragment implements MyCollectActivity.OnGoodsEditListener {
    /**
     * Taken from getContext in onCreateView and used later by toasts, intents, image loading and
     * session lookups inside callbacks.
     */
    private Context context;
    /**
     * Kept from onCreateView so GoodsCollectAdapter.getView can inflate item layouts.
     */
    private LayoutInflater inflater;
    private ImageLoader2 imageLoader;
    private GridViewWithHeaderAndFooter gridView;//商品收藏GridView
    private ImageView selectAllIcon;//全选图标
    private TextView selectAllText;//全选按钮
    private TextView deleteText;//删除按钮
    /**
     * Replaced whole by the first load, refresh and reload. loadMoreData keeps it, appends the new
     * items and swaps in the new page info. The adapter, item clicks and select-all all index its
     * item list by grid position.
     */
    private GoodsCollectBean collectBean; //商品收藏的Bean，
    private PtrFrameLayout ptrFrame;
    private GoodsCollectAdapter adapter;
    private LoadMoreGridViewContainer loadMoreContainer;
    private FrameLayout bottomBar; //"全选"、"删除"按钮所在的底部栏
    private View emptyView;//没有商品时的布局
    private View gotoHomeButton;//回到首页按钮
    private CustomGrideView guessLikeGrid;//猜你喜欢GirdView
    private ScrollView guessLikeScroll;//猜你喜欢ScrollView
    /**
     * Written by the suggestion request's success callback, then read by handler message 2 and by
     * the suggestion grid's click listener, which indexes it by position.
     */
    private List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessLikeList;
    private final int pageSize = 10;//默认加载的页面大小
    /**
     * Page sent with the next list request; loadMoreData advances it, while refresh, reload and
     * onDestroy set it back to 1.
     */
    private int pageNum = 1;//默认本地页码为1
    /**
     * True means the next select-all click checks every item; false means it clears them. A
     * single-item click sets it false once every item is picked and sets it true on any deselect.
     */
    private boolean allSelected = true; //用来指示"全选"未被选中
    /**
     * Example: 0 is normal, entering edit makes it 1, leaving makes it 2, and a reload after a
     * delete adds one more. Only parity is read, so it keeps counting up until onDestroy resets it
     * to 0.
     */
    private int editMode = 0;//用来记录是否处于编辑模式。偶数表示正常模式，奇数表示编辑模式
    /**
     * Serialized with Gson as a JSON array and sent as jsonIdArray when the user confirms
     * deletion; the delete button does nothing but warn while it is empty.
     */
    private List<Integer> selectedIds = new ArrayList<>();//用来存放被选为删除项的商品的ID
    /**
     * Must hold at least one entry per item in collectBean, because getView and item clicks read
     * it by position. Item clicks add 1 per toggle (0 → 1 selected → 2 unselected), while
     * select-all and leaving edit mode write plain 1 or 0.
     */
    private List<Integer> selectStates = new ArrayList<>();//用来记录每个选项选中的状态,0表示没选中,偶数表示未选中，奇数表示选中


    /**
     * Attaches an empty Bundle as arguments; nothing in this fragment reads from it.
     */
    public static GoodsCollectFragment newInstance() {

        Bundle args = new Bundle();

        GoodsCollectFragment fragment = new GoodsCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        context = getContext();
        // One ImageLoader2 per view creation, used by the adapter for every product picture.
        imageLoader = new ImageLoader2(context);
        View view = inflater.inflate(R.layout.fragment_goods_collect, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only views and listeners are set up here. The adapter and first data request wait for
        // onActivityCreated, so listeners below that touch adapter rely on that step having run.
        initViews(view);
    }

    private void initViews(View view) {
        guessLikeGrid = (CustomGrideView) view.findViewById(R.id.search_product_guess_like_gv);//猜你喜欢GridView
        guessLikeScroll = (ScrollView) view.findViewById(R.id.guess_you_like_sv);//猜你喜欢ScrollView
        emptyView = view.findViewById(R.id.no_collect_lay);//没有商品时的布局
        gotoHomeButton = view.findViewById(R.id.goto_home_btn);//回到首页的按钮
        // Starts MainActivity with the gotoHomepage extra and then finishes the host activity, so
        // the collect screen is closed rather than kept under the home page.
        gotoHomeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到首页
                Intent intent = new Intent(context, MainActivity.class);
                intent.putExtra("gotoHomepage","gotoHomepage");
                startActivity(intent);
                getActivity().finish();
            }
        });
        gridView = (GridViewWithHeaderAndFooter) view.findViewById(R.id.goods_collect_gridview);//商品收藏的GridView
        selectAllIcon = (ImageView) view.findViewById(R.id.select_all_iv); //全选图标
        selectAllIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles between picking every item and clearing all. Picking rebuilds
                // selectedIds from every loaded item in list order and writes 1 into each
                // selectStates slot; List.set throws IndexOutOfBoundsException if selectStates is
                // shorter than the item list. Example with three loaded items: one click gives
                // three IDs and states [1,1,1], and the next click gives no IDs and [0,0,0].
                if (allSelected) {
                    allSelected = false;
                    selectAllIcon.setImageResource(R.mipmap.icon_select);
                    deleteText.setBackground(getResources().getDrawable(R.color.colorAccent));//删除按钮变红
                    selectedIds.clear();
                    for (int i = 0; i < collectBean.getData().getItems().size(); i++) {
                        selectedIds.add(collectBean.getData().getItems().get(i).getItemId());//将该商品的id放入集合
                        selectStates.set(i, 1);
                    }
                    adapter.notifyDataSetChanged();

                } else {
                    allSelected = true;
                    selectAllIcon.setImageResource(R.mipmap.icon_unselect);
                    deleteText.setBackground(getResources().getDrawable(R.color.colorLightGrey));//删除按钮变灰
                    selectedIds.clear();//清空所有商品的id
                    // Clearing walks selectStates rather than the items, so every state slot is
                    // reset to unselected.
                    for (int i = 0; i < selectStates.size(); i++) {
                        selectStates.set(i, 0);
                    }
                    adapter.notifyDataSetChanged();
                }

            }
        });
        selectAllText = (TextView) view.findViewById(R.id.select_all_tv);//全选按钮
        selectAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle as the select-all icon, so a tap on the icon or on its label has the
                // same effect and both keep allSelected, selectedIds and selectStates in step.
                if (allSelected) {
                    allSelected = false;
                    selectAllIcon.setImageResource(R.mipmap.icon_select);
                    deleteText.setBackground(getResources().getDrawable(R.color.colorAccent));//删除按钮变红
                    selectedIds.clear();
                    for (int i = 0; i < collectBean.getData().getItems().size(); i++) {
                        selectedIds.add(collectBean.getData().getItems().get(i).getItemId());//将该商品的id放入集合
                        selectStates.set(i, 1);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    allSelected = true;
                    selectAllIcon.setImageResource(R.mipmap.icon_unselect);
                    deleteText.setBackground(getResources().getDrawable(R.color.colorLightGrey));//删除按钮变灰
                    selectedIds.clear();//清空所有商品的id
                    for (int i = 0; i < selectStates.size(); i++) {
                        selectStates.set(i, 0);
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
        deleteText = (TextView) view.findViewById(R.id.delete_selected_tv);//删除按钮
        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing picked, only a toast is shown; otherwise the deletion waits for
                // confirmation in a dialog.
                if (selectedIds.size() == 0) {
                    Toast.makeText(context, "请先选择要删除的商品", Toast.LENGTH_SHORT).show();
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setTitle(R.string.hint);
                    builder.setMessage("您确定要删除吗？");
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Example: picked IDs 12 and 34 become the string [12,34], which is
                            // sent with the user ID and the item type PRODUCT as query parameters
                            // of a GET request.
                            String json = new Gson().toJson(selectedIds);
                            Log.d("TAG", "onClick: 发送网络请求前告诉我json字符串是：" + json);
                            OkGo.get("https://cart.mall.example/favorite/delete")//
                                    .tag(this)//
                                    .params("userId", UserSession.getInstance(context).getUserId())//
                                    .params("itemType", "PRODUCT")
                                    .params("jsonIdArray", json)
                                    .execute(new AbsCallback<UpdateUserInfoResultBean>() {
                                        @Override
                                        public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                            return new Gson().fromJson(response.body().string(), UpdateUserInfoResultBean.class);
                                        }

                                        @Override
                                        public void onSuccess(UpdateUserInfoResultBean bean, Call call, Response response) {
                                            // Only a true status reloads the list from page 1,
                                            // which also clears both selection lists and bumps
                                            // editMode. Otherwise the server's message is shown
                                            // and the current picks are kept.
                                            if (bean.isStatus()) {
                                                reloadCollectList();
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
                    // Cancel only closes the dialog; the picks stay as they were.
                    builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.show();
                }
            }
        });
        bottomBar = (FrameLayout) view.findViewById(R.id.bottom_bar);//底部按钮栏
        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        ptrFrame = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.addPtrUIHandler(header);
        ptrFrame.setHeaderView(header);

        // checkCanDoRefresh asks PtrDefaultHandler about gridView itself rather than the frame's
        // content view, so a pull starts a refresh only when the grid cannot scroll further up.
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, gridView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshing goes back to page 1 but keeps existing selection states by position.
                refreshCollectList();
            }
        });
        loadMoreContainer = (LoadMoreGridViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // With auto load on, reaching the grid's end calls loadMoreData without a tap;
        // loadMoreData then decides from the stored page info whether another request is sent.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loaderMoreContainer) {
                loadMoreData();
            }
        });
    }

    /**
     * 加载猜你喜欢的内容
     */
    private void loadGuessYouLike() {
        // Reads every stored GuessLikeBean row from the local greenDAO database; each row may
        // carry any mix of shop, product, brand and category history values.
        List<GuessLikeBean> historyList = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().queryBuilder().build().list();
        StringBuffer shopBuffer = new StringBuffer();
        StringBuffer productBuffer = new StringBuffer();
        StringBuffer brandBuffer = new StringBuffer();
        StringBuffer categoryBuffer = new StringBuffer();
        List<String> shopIds = new ArrayList<>();
        List<String> productIds = new ArrayList<>();
        List<String> brandIds = new ArrayList<>();
        List<String> categoryIds = new ArrayList<>();
        shopIds.clear();
        productIds.clear();
        brandIds.clear();
        categoryIds.clear();
        // Empty or null fields are skipped, so a row adds a value only to the lists where it has
        // one.
        for (int i = 0; i < historyList.size(); i++) {
            if ((!TextUtils.isEmpty(historyList.get(i).getHistoryShop()))) {
                shopIds.add(historyList.get(i).getHistoryShop());
            }
            if (!TextUtils.isEmpty(historyList.get(i).getHistoryProduct())) {
                productIds.add(historyList.get(i).getHistoryProduct());
            }
            if (!TextUtils.isEmpty(historyList.get(i).getHistoryBrand())) {
                brandIds.add(historyList.get(i).getHistoryBrand());
            }
            if (!TextUtils.isEmpty(historyList.get(i).getHistoryCategory())) {
                categoryIds.add(historyList.get(i).getHistoryCategory());
            }
        }
        // Each list is joined with commas, with no separator before the first entry. Example:
        // product values 5 and 9 from two rows become 5,9.
        for (int i = 0; i < shopIds.size(); i++) {
            if (i > 0) {
                shopBuffer.append(",");
            }
            shopBuffer.append(shopIds.get(i));
        }
        for (int i = 0; i < productIds.size(); i++) {
            if (i > 0) {
                productBuffer.append(",");
            }
            productBuffer.append(productIds.get(i));
        }
        for (int i = 0; i < brandIds.size(); i++) {
            if (i > 0) {
                brandBuffer.append(",");
            }
            brandBuffer.append(brandIds.get(i));
        }
        for (int i = 0; i < categoryIds.size(); i++) {
            if (i > 0) {
                categoryBuffer.append(",");
            }
            categoryBuffer.append(categoryIds.get(i));
        }
        // The request carries the session cookie as a header and the four joined strings as form
        // fields.
        OkGo.post("https://product.mall.example/guess/youlike")//
                .tag(this)//
                .headers("cookie", UserSession.getInstance(context).getCookie())//
                .params("historyBrand", brandBuffer.toString())
                .params("historyCategory", categoryBuffer.toString())
                .params("historyProduct", productBuffer.toString())
                .params("historyShop", shopBuffer.toString())
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a non-empty body with a true status stores the list and posts
                        // message 2; in other cases nothing is stored or posted here.
                        if (!TextUtils.isEmpty(s)) {
                            MyGuessLikeBean bean = new Gson().fromJson(s, MyGuessLikeBean.class);
                            if (bean.isStatus()) {
                                guessLikeList = bean.getData().getGuessYouLike();
                                handler.sendEmptyMessage(2);
                            }
                        }
                    }
                });
    }

    /**
     * Created without a Looper argument, so it runs messages on the Looper of the thread that
     * builds the fragment. Message 0 starts the suggestion request, and message 2 binds its result
     * to the suggestion grid.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    loadGuessYouLike();
                    break;
                case 2:
                    // A new GuessLikeAdapter is built from guessLikeList on every message 2. The
                    // click listener reads the same list, so grid positions map straight to its
                    // entries.
                    GuessLikeAdapter guessAdapter = new GuessLikeAdapter(context, guessLikeList);
                    guessLikeGrid.setAdapter(guessAdapter);
                    guessAdapter.notifyDataSetChanged();
                    guessLikeGrid.setFocusable(false);
                    guessLikeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                            // Opens the product detail screen with the suggestion's product ID
                            // under the goodsId key, the same key the favorites grid uses.
                            intent.putExtra("goodsId", guessLikeList.get(position).getProductId());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }
    };

    /**
     * 上拉加载时
     */
    private void loadMoreData() {
        Log.d("TAG", "loadMoreData: 加载更多执行了");
        // Nothing is loaded until a first response with page info has been stored.
        if ((collectBean == null) || collectBean.getData() == null || collectBean.getData().getPage() == null) {
            return;
        }
        int curPage = collectBean.getData().getPage().getCurPage();
        int totalPage = collectBean.getData().getPage().getTotalPage();
        // Example: curPage 3 of totalPage 3 ends loading and sends no request, while curPage 2 of
        // 3 requests the next page.
        if (curPage >= totalPage) {
            Log.d("TAG", "loadMoreData: 没有更多数据");
            // The flags tell the load-more container that the result was not empty and that no
            // more data follows.
            loadMoreContainer.loadMoreFinish(false, false);
            return;
        }
        Log.d("TAG", "loadMoreData: 还有更多数据");
        // pageNum is pre-incremented as the request is built and stepped back if the request
        // fails. After the first page (pageNum 1), this sends 2.
        OkGo.post("https://cart.mall.example/favorite/getFavorteProduct")//
                .tag(this)//
                .params("userId", UserSession.getInstance(context).getUserId())//
                .params("pageNum", ++pageNum)//
                .params("pageSize", pageSize)//
                .execute(new AbsCallback<GoodsCollectBean>() {
                    @Override
                    public GoodsCollectBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), GoodsCollectBean.class);
                    }

                    @Override
                    public void onSuccess(GoodsCollectBean bean, Call call, Response response) {
                        // Only the page info is replaced. The new items are appended to the
                        // existing list, and one unselected state is added per new item so
                        // selectStates keeps pace with the grid.
                        collectBean.getData().setPage(bean.getData().getPage());
                        collectBean.getData().getItems().addAll(bean.getData().getItems());
                        for (int i = 0; i < bean.getData().getItems().size(); i++) {
                            selectStates.add(0);
                        }
                        adapter.notifyDataSetChanged();
                        // hasMore stays true here; the next call compares curPage with totalPage
                        // from the page info just stored.
                        loadMoreContainer.loadMoreFinish(false, true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        pageNum--;
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        loadMoreContainer.loadMoreFinish(false, true);
                    }
                });
    }

    /**
     * 重新加载收藏列表(删除商品后调用)
     */
    private void reloadCollectList() {
        // From edit mode this makes editMode even, for example 1 → 2, so the redrawn grid hides
        // the selection icons.
        editMode++;//加载后编辑模式进入正常状态
        pageNum = 1;//重新设置页码为1
        // Both lists are emptied before the request; a failed reload refills selectStates with
        // one unselected entry per item still in collectBean.
        selectStates.clear();//清除选择状态集合，为了删除后使选择状态从头开始
        selectedIds.clear();//清空要删除的商品的id
        // Requests page 1 only; later pages come back through loadMoreData, which starts again
        // from the reset pageNum.
        OkGo.post("https://cart.mall.example/favorite/getFavorteProduct")//
                .tag(this)//
                .params("userId", UserSession.getInstance(context).getUserId())//
                .params("pageNum", pageNum)//
                .params("pageSize", pageSize)//
                .execute(new AbsCallback<GoodsCollectBean>() {
                    @Override
                    public GoodsCollectBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), GoodsCollectBean.class);
                    }

                    @Override
                    public void onSuccess(GoodsCollectBean bean, Call call, Response response) {
                        // The new response replaces collectBean before its status is checked, so
                        // the adapter's count follows whatever came back.
                        collectBean = bean;
                        if (collectBean != null && collectBean.isStatus()) {//加载成功
                            if (collectBean.getData() != null && collectBean.getData().getItems() != null) {
                                // An empty list hides the grid, shows the empty layout and the
                                // suggestion area, and posts message 0 to fetch suggestions.
                                if (collectBean.getData().getItems().size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    guessLikeScroll.setVisibility(View.VISIBLE);
                                    ptrFrame.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(0);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    guessLikeScroll.setVisibility(View.GONE);
                                    ptrFrame.setVisibility(View.VISIBLE);
                                    // States are rebuilt on the cleared list with one 0 per item,
                                    // which keeps them aligned with the new items.
                                    for (int i = 0; i < collectBean.getData().getItems().size(); i++) {
                                        selectStates.add(0);//初始化选择状态集合
                                    }
                                }
                            }
                        } else {
                            Toast.makeText(context, collectBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // The bottom bar is hidden whatever the outcome, and the grid is redrawn
                        // with the new data and the new editMode parity.
                        bottomBar.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh indicator, which a reload shares with a user
                        // refresh.
                        ptrFrame.refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        for (int i = selectStates.size(); i < adapter.getCount(); i++) {
                            selectStates.add(0);
                        }
                        ptrFrame.refreshComplete();
                    }
                });
    }

    /**
     * 刷新收藏列表
     */
    private void refreshCollectList() {
        // editMode and selectedIds are left alone, so an edit session and its picked IDs carry
        // over a pull to refresh.
        pageNum = 1;//重新设置页码为1
        OkGo.post("https://cart.mall.example/favorite/getFavorteProduct")//
                .tag(this)//
                .params("userId", UserSession.getInstance(context).getUserId())//
                .params("pageNum", pageNum)//
                .params("pageSize", pageSize)//
                .execute(new AbsCallback<GoodsCollectBean>() {
                    @Override
                    public GoodsCollectBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), GoodsCollectBean.class);
                    }

                    @Override
                    public void onSuccess(GoodsCollectBean bean, Call call, Response response) {
                        collectBean = bean;
                        if (collectBean != null && collectBean.isStatus()) {//加载成功
                            // tempList copies the old states so they can be reapplied by position
                            // to the new items.
                            List<Integer> tempList = new ArrayList<>();
                            if (collectBean.getData() != null && collectBean.getData().getItems() != null) {
                                if (collectBean.getData().getItems().size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    guessLikeScroll.setVisibility(View.VISIBLE);
                                    ptrFrame.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(0);
                                } else {
                                    emptyView.setVisibility(View.GONE);
                                    guessLikeScroll.setVisibility(View.GONE);
                                    ptrFrame.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < selectStates.size(); i++) {
                                        tempList.add(selectStates.get(i));
                                    }
                                    selectStates.clear();
                                    // Example: old states [1,0,1] with five new items give
                                    // [1,0,1,0,0]; with two new items they give [1,0].
                                    for (int i = 0; i < collectBean.getData().getItems().size(); i++) {
                                        if (i < tempList.size()) {
                                            selectStates.add(tempList.get(i));
                                        } else {
                                            selectStates.add(0);//初始化选择状态集合
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, collectBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                        ptrFrame.refreshComplete();
                        // Resets the load-more container so end-of-list loading can run again
                        // after a refresh from page 1.
                        loadMoreContainer.loadMoreFinish(false, true);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        ptrFrame.refreshComplete();
                    }
                });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // The host activity must be MyCollectActivity. Registering here lets it call onEditChanged
        // when its edit control is used.
        super.onActivityCreated(savedInstanceState);
        //设置编辑事件监听
        ((MyCollectActivity) getActivity()).setGoodsListener(this);
        // The adapter is created only here, after initViews, and the first page request follows,
        // so the grid is bound before any data arrives.
        adapter = new GoodsCollectAdapter();
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.d("TAG", "onItemClick: 当前item的position：" + position);
                // In normal mode a tap opens the product's detail screen; in edit mode it toggles
                // that item's selection.
                if (editMode % 2 == 0) {//编辑模式未开启
                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                    intent.putExtra("goodsId", collectBean.getData().getItems().get(position).getItemId());
                    startActivity(intent);
                } else {//编辑模式已开启
                    if (selectStates.get(position) % 2 == 0) {//该项未被选中
                        // The visible cell is updated directly, found by subtracting the first
                        // visible position from the tapped position, instead of redrawing the
                        // whole grid.
                        ImageView selectedIcon = (ImageView) gridView.getChildAt(position - gridView.getFirstVisiblePosition()).findViewById(R.id.is_select_Iv);
                        selectedIcon.setImageResource(R.mipmap.icon_select);
                        selectedIds.add(collectBean.getData().getItems().get(position).getItemId());//将该商品的id放入集合
                        // Example: with three items, picking the third after the other two gives
                        // selectedIds three IDs, so select-all is checked and allSelected turns
                        // false.
                        if (selectedIds.size() == collectBean.getData().getItems().size()) {
                            selectAllIcon.setImageResource(R.mipmap.icon_select);//勾选全选按钮
                            allSelected = false;
                        }
                        deleteText.setBackground(getResources().getDrawable(R.color.colorAccent));//删除按钮变红
                        selectStates.set(position, selectStates.get(position) + 1);//将选择状态进行改变
                    } else {//该项已被选中
                        ImageView selectedIcon = (ImageView) gridView.getChildAt(position - gridView.getFirstVisiblePosition()).findViewById(R.id.is_select_Iv);
                        selectedIcon.setImageResource(R.mipmap.icon_unselect);
                        //由于泛型迭代的时候必须使用迭代器删除，所以不能用foreach迭代
                        Iterator<Integer> iterator = selectedIds.iterator();
                        // The Iterator removes every occurrence of the item's ID. Comparing the
                        // Integer with the int unboxes it, so IDs match by value.
                        while (iterator.hasNext()) {
                            int itemId = collectBean.getData().getItems().get(position).getItemId();
                            if (iterator.next() == itemId) {
                                iterator.remove();
                            }
                        }
                        // The delete button turns grey only once the last picked ID is gone.
                        if (selectedIds.size() == 0) {
                            deleteText.setBackground(getResources().getDrawable(R.color.colorLightGrey));//删除按钮变灰
                        }
                        // Deselecting any item always unchecks select-all and sets allSelected
                        // back to true.
                        selectAllIcon.setImageResource(R.mipmap.icon_unselect);
                        allSelected = true;
                        selectStates.set(position, selectStates.get(position) + 1);//将选择状态进行改变
                    }
                }

            }
        });
        //加载网络数据
        OkGo.post("https://cart.mall.example/favorite/getFavorteProduct")//
                .tag(this)//
                .params("userId", UserSession.getInstance(context).getUserId())//
                .params("pageNum", pageNum)//
                .params("pageSize", pageSize)//
                .execute(new AbsCallback<GoodsCollectBean>() {
                    @Override
                    public GoodsCollectBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), GoodsCollectBean.class);
                    }

                    @Override
                    public void onSuccess(GoodsCollectBean bean, Call call, Response response) {
                        // Here states are appended to whatever selectStates already holds, and
                        // only a non-empty list triggers a redraw.
                        collectBean = bean;
                        if (collectBean != null && collectBean.isStatus()) {//加载成功
                            if (collectBean.getData() != null && collectBean.getData().getItems() != null) {
                                if (collectBean.getData().getItems().size() == 0) {
                                    emptyView.setVisibility(View.VISIBLE);
                                    guessLikeScroll.setVisibility(View.VISIBLE);
                                    ptrFrame.setVisibility(View.GONE);
                                    handler.sendEmptyMessage(0);
                                } else {
                                    ptrFrame.setVisibility(View.VISIBLE);
                                    emptyView.setVisibility(View.GONE);
                                    guessLikeScroll.setVisibility(View.GONE);
                                    for (int i = 0; i < collectBean.getData().getItems().size(); i++) {
                                        selectStates.add(0);//初始化选择状态集合
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            Toast.makeText(context, collectBean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // Errors on the first load show a message; the views keep their layout state.
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void onEditChanged(boolean isEditGoodsCollect) {

        Log.d("TAG", "onEditGoodsCollect: 编辑接口触发了");
        if (isEditGoodsCollect) {
            editMode = 1;
        }
        if (editMode % 2 == 0) {//未处于编辑模式才去处于编辑模式
            Log.d("TAG", "onEditGoodsCollect: 进入编辑状态");
            // Entering edit mode keeps existing picks and shows the bottom bar, and the redraw
            // shows each cell's selection icon and translucent layer.
            editMode++;
            bottomBar.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else { //处于编辑模式则取消编辑模式
            Log.d("TAG", "onEditGoodsCollect: 取消编辑状态");
            editMode++;
            bottomBar.setVisibility(View.GONE);
            //取消编辑的时候将所有选择状态清除
            selectedIds.clear();
            for (int i = 0; i < selectStates.size(); i++) {
                selectStates.set(i, 0);
            }
            selectAllIcon.setImageResource(R.mipmap.icon_unselect);
            deleteText.setBackground(getResources().getDrawable(R.color.colorLightGrey));
            allSelected = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Counters go back to their starting values, and pending handler messages are dropped, so
        // no suggestion request or grid binding runs after destroy.
        editMode = 0;
        pageNum = 1;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Reads collectBean, selectStates and editMode directly from the fragment instead of holding
     * its own list, so every change to them needs notifyDataSetChanged to show.
     */
    class GoodsCollectAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts zero until a response with a data object and an item list has been stored.
            return (collectBean != null && collectBean.getData() != null && collectBean.getData().getItems() != null) ? collectBean.getData().getItems().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null; clicks in this fragment index collectBean directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Cells are recycled through convertView, and the ViewHolder kept in the tag spares
            // repeated findViewById calls.
            if (convertView == null) { //第一次创建
                convertView = inflater.inflate(R.layout.fragment_goods_collect_item, parent, false);
                holder = new ViewHolder();
                holder.picView = (ImageView) convertView.findViewById(R.id.goods_collect_pic);
                holder.titleView = (TextView) convertView.findViewById(R.id.goods_collect_title);
                holder.priceView = (TextView) convertView.findViewById(R.id.goods_collect_price);
                holder.soldCountView = (TextView) convertView.findViewById(R.id.goods_collect_sold_count);
                holder.translucentView = (ImageView) convertView.findViewById(R.id.translucent_skin);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.is_select_Iv);//被选中时的图标
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Requires position to be within both the items of collectBean and selectStates.
            GoodsCollectBean.DataBean.ItemsBean itemsBean = collectBean.getData().getItems().get(position);
            //加载图片
            imageLoader.displayImage(holder.picView, itemsBean.getMainpic());
            //填充商品标题
            holder.titleView.setText(itemsBean.getSubject());
            //填充商品价格
            holder.priceView.setText("￥" + NumberUtils.formatDoubleTwoDecimals(Double.parseDouble(itemsBean.getPrice())));
            //填充已付款人数
            holder.soldCountView.setText(itemsBean.getSalAmount() + "人已付款");
            //根据编辑模式决定选择状态是否显示
            if (editMode % 2 == 0) {//未处于编辑模式
                // The parity of editMode shows or hides the selection icon and the translucent
                // layer together.
                holder.selectIcon.setVisibility(View.GONE);
                holder.translucentView.setVisibility(View.GONE);
            } else {//处于编辑模式
                holder.selectIcon.setVisibility(View.VISIBLE);
                holder.translucentView.setVisibility(View.VISIBLE);
            }
            // The icon is set from selectStates parity in both branches, even in normal mode while
            // it is hidden, so a recycled cell does not keep the icon of its previous item.
            if (selectStates.get(position) % 2 == 0) {//该商品未被选中
                holder.selectIcon.setImageResource(R.mipmap.icon_unselect);
            } else {//该商品已被选中
                holder.selectIcon.setImageResource(R.mipmap.icon_select);
            }
            return convertView;
        }

        /**
         * Holds the six views of one item cell; translucentView and selectIcon are visible only in
         * edit mode.
         */
        class ViewHolder {
            ImageView picView;//商品图片
            TextView titleView;//商品标题
            TextView priceView;//商品价格
            TextView soldCountView;//商品已卖出的件数
            ImageView translucentView;
            ImageView selectIcon;//被选中时的图标
        }
    }
}
