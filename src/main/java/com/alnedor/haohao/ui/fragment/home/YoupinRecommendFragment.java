package com.alnedor.haohao.ui.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.YoupinRecommendBean;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.ImageLoader2;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Call;
import okhttp3.Response;

public class YoupinRecommendFragment extends BaseFragment {

    private LayoutInflater inflater;
    private ListView listView;
    private CountAdapter countAdapter;
    private HomeItemAdapter homeAdapter;
    private YoupinRecommendBean recommendBean;
    private PtrFrameLayout refreshLayout;
    private ImageLoader2 helper;
    private Context context;
    private LoadMoreListViewContainer loadMoreContainer;
    private ImageView listButton;
    private ImageView bottomImageView;
    /**
     * Its parity records which adapter is showing: even means countAdapter, odd means homeAdapter.
     * Incrementing past Integer.MAX_VALUE still alternates the parity, because an odd negative % 2
     * is -1.
     */
    private int layoutMode = 0;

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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View view) {

        //写点击事件
        listButton = (ImageView) view.findViewById(R.id.btn_list);
        listButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button and bottomImageView are only visible once the first visible row is 2
                // or more (see onScroll), so pos here is at least 2. Rows 0 and 1 would fall to
                // default and give a negative selection.
                if (layoutMode % 2 == 0) {
                    //当用户是双数次点击时，封面显示为listbutton
                    listButton.setImageResource(R.mipmap.btn_list);
                    layoutMode++ ;
                    //首先获取到当前listview最顶端的位置
                    int pos = listView.getFirstVisiblePosition();
                    // 将adapter换成HomeItemAdapter
                    listView.setAdapter(homeAdapter);
                    // 手动设定位置，使其看起来和CountAdapter的位置一样
                    switch (pos) {
                        case 2:
                            listView.setSelection(2);
                            break;
                        case 3:
                            listView.setSelection(3);
                            break;
                        default:
                            // From row 4 on, one CountAdapter row maps to two HomeItemAdapter
                            // rows, while rows 2 and 3 keep the same index. For example, pos 6
                            // becomes (6 - 4) * 2 + 4 = 8.
                            int pos2 = (pos - 4) * 2 + 4;
                            listView.setSelection(pos2);
                            break;
                    }
                } else {
                    //当用户是单数次点击时，封面显示为btn_tile
                    listButton.setImageResource(R.mipmap.btn_tile);
                    layoutMode++ ;
                    //首先获取到当前listview最顶端的位置
                    int pos = listView.getFirstVisiblePosition();
                    // 将adapter换成CountAdapter
                    listView.setAdapter(countAdapter);
                    // 手动设定位置，使其看起来和HomeItemAdapter的位置一样
                    switch (pos) {
                        case 2:
                            listView.setSelection(2);
                            break;
                        case 3:
                            listView.setSelection(3);
                            break;
                        default:
                            // This is the reverse of the mapping above, and integer division folds
                            // both rows of a pair into one. For example, pos 8 or 9 becomes 4 + 4
                            // / 2 = 6.
                            int pos2 = 4 + (pos - 4) / 2;
                            listView.setSelection(pos2);
                            break;
                    }
                }
            }
        });

        bottomImageView = (ImageView) view.findViewById(R.id.btn_top);
        bottomImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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

        refreshLayout.b(true);
        // 下拉的一些动作
        refreshLayout.setPtrHandler(new PtrHandler() {
            /**
             * 列表内容可以下拉时才允许刷新
             */
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // listView is assigned further down, and this callback only runs after initViews
                // has completed.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        listView = (ListView) view.findViewById(R.id.listview);
        listView.setDivider(null);

        //设置适配器
        countAdapter = new CountAdapter();
        homeAdapter = new HomeItemAdapter();
        // countAdapter is shown first, matching the even starting value of layoutMode.
        listView.setAdapter(countAdapter);

        //设置拉动事件的监听
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Row 2 is the threshold that also keeps the adapter-switch position mapping
                // valid.
                if (firstVisibleItem >= 2) {
                    listButton.setVisibility(View.VISIBLE);
                    bottomImageView.setVisibility(View.VISIBLE);
                } else {
                    listButton.setVisibility(View.GONE);
                    bottomImageView.setVisibility(View.GONE);
                }



            }
        });

        OkGo.get("http://activity.shop.example/b2c/app/index")
                .tag(context)
                .execute(new AbsCallback<YoupinRecommendBean>() {

                    @Override
                    public YoupinRecommendBean convertSuccess(Response response) throws Exception {

                        return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                    }

                    @Override
                    public void onSuccess(YoupinRecommendBean body, Call call, Response response) {
                        // The first load only notifies countAdapter, because layoutMode starts
                        // even.
                        recommendBean = body;
                        countAdapter.notifyDataSetChanged();
                    }
                });
    }

    private void loadData() {

        OkGo.get("http://activity.shop.example/b2c/app/index")
                .tag(context)
                .execute(new AbsCallback<YoupinRecommendBean>() {

                    @Override
                    public YoupinRecommendBean convertSuccess(Response response) throws Exception {

                        return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                    }

                    @Override
                    public void onSuccess(YoupinRecommendBean body, Call call, Response response) {
                        recommendBean = body;
                        // Only the adapter currently attached to listView is notified, chosen by
                        // the same parity rule as the click handler.
                        if (layoutMode%2 == 0){
                            countAdapter.notifyDataSetChanged();
                        }else {
                            homeAdapter.notifyDataSetChanged();
                        }
                        // The header is finished on both success and error so the pull-to-refresh
                        // state is always released.
                        refreshLayout.refreshComplete();
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        refreshLayout.refreshComplete();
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

    class HomeItemAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            int length = 0;
            // Until the first response arrives, the count is 0, so the list starts empty.
            if (recommendBean != null && recommendBean.getData() != null) {
                // This assumes the module list holds at least five entries, because index 4 is
                // read next. For example, 6 modules where module 4 has 10 elements gives 5 + 10 =
                // 15 rows.
                length = recommendBean.getData().getModuleDTOList().size() - 1 ;
                length += recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().size();
            }
            return length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }


    }

}
