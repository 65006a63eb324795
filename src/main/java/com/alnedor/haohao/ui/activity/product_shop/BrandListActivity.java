/*
 * Lists the brands of a promotional activity, with pull-to-refresh and a load-more footer. The
 * activity id from the intent is posted to the activity detail endpoint, and the parsed
 * YoupinRecommendBean replaces brandData. BrandAdapter shows the elements of the first module,
 * each as a picture and a title, and tapping a row opens BrandDetailActivity with that element's
 * id as brandId. Refreshing repeats the same request, while load-more only finishes after a short
 * delay without fetching anything.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.YoupinRecommendBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.ImageLoader2;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Call;
import okhttp3.Response;

public class BrandListActivity extends BaseActivity {
    private Context context;
    private ListView listView;
    private PtrFrameLayout refreshLayout;
    private BrandAdapter brandAdapter;
    private LoadMoreListViewContainer loadMoreContainer;
    private YoupinRecommendBean brandData;
    /**
     * This default holds only until onCreate, which overwrites it with the activityId intent
     * extra.
     */
    private String activityId = "143";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);

        context = this;
        // inflater and imageLoader are set before the list is set up because getView uses both.
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader2(context);

        activityId = getIntent().getStringExtra("activityId");

        // initViews must come first: setupList attaches the adapter to listView and starts
        // loadData, whose callbacks use refreshLayout and loadMoreContainer.
        initViews();
        setupList();
    }

    private void setupList() {
        brandAdapter = new BrandAdapter();
        listView.setAdapter(brandAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, BrandDetailActivity.class);
                // Indexes the first module's elements by row position, matching what BrandAdapter
                // displays.
                intent.putExtra("brandId", brandData.getData().getModuleDTOList().get(0).getElementDTOList().get(position).getId());
                startActivity(intent);
            }
        });

        // 获取数据源
        loadData();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.listview);

        //下拉刷新
        PtrCustomizedHeader header = new PtrCustomizedHeader(this);
        refreshLayout = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setHeaderView(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when listView is scrolled to its top, so pulling in the
                // middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.d("TAG", "onRefreshBegin: 刷新开始了");
                loadData();
            }
        });

        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        // Auto load-more calls loadMore when the list reaches its end, and the default footer
        // shows the loading state.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer container) {
                loadMore();
            }
        });
    }

    private void loadMore() {
        // After 300 ms the load is marked finished with emptyResult and hasMore both false, so no
        // further page is fetched and the footer reports that there is no more data.
        loadMoreContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadMoreContainer.loadMoreFinish(false, false);
            }
        }, 300);

    }

    private void loadData() {
        com.lzy.okgo.OkGo.post("https://activity.mall.example/b2c/app/activity/detail")
                .params("activityId", activityId)
                .execute(new com.lzy.okgo.callback.AbsCallback<YoupinRecommendBean>() {
                    @Override
                    public YoupinRecommendBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), YoupinRecommendBean.class);
                    }

                    @Override
                    public void onSuccess(YoupinRecommendBean bean, Call call, Response response) {
                        // brandData is replaced and the adapter notified before the status check,
                        // so even a failed response resets the row count, which drops to 0 when
                        // its data is null.
                        brandData = bean;
                        brandAdapter.notifyDataSetChanged();
                        // Ends the pull-to-refresh animation on every successful response; onError
                        // does the same.
                        refreshLayout.refreshComplete();
                        if (brandData.isStatus()) {
                            // Only the first module is read; an empty module list shows no rows.
                            if (null != brandData.getData() && null != brandData.getData().getModuleDTOList() && !brandData.getData().getModuleDTOList().isEmpty() && null != brandData.getData().getModuleDTOList().get(0).getElementDTOList()) {
                                // Passing hasMore true re-arms load-more, and its next trigger
                                // again ends with no more data.
                                loadMoreContainer.loadMoreFinish(false, true);
                            }
                        } else {
                            Toast.makeText(context, brandData.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        refreshLayout.refreshComplete();
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Handles the back button by id, and any other view does nothing; it takes a single View, the
     * signature a layout onClick attribute requires.
     */
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;

        }
    }

    class BrandAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Counts the first module's elements and guards each level: no response, no data, a
            // null or empty module list, or a null element list all give 0, while one module with
            // 5 elements gives 5.
            return null != brandData && null != brandData.getData() && null != brandData.getData().getModuleDTOList() && !brandData.getData().getModuleDTOList().isEmpty() && null != brandData.getData().getModuleDTOList().get(0).getElementDTOList() ? brandData.getData().getModuleDTOList().get(0).getElementDTOList().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            BrandViewHolder brandViewHolder = null;
            if (convertView == null) {
                // Inflated against the parent without attaching, so its layout params apply;
                // recycled rows reuse the holder stored in the tag.
                convertView = inflater.inflate(R.layout.activity_brand_list_item, parent, false);

                brandViewHolder = new BrandViewHolder();
                brandViewHolder.brandPic = (ImageView) convertView.findViewById(R.id.brand_pic);
                brandViewHolder.brandTitle = (TextView) convertView.findViewById(R.id.brand_title);

                convertView.setTag(brandViewHolder);
            } else {
                brandViewHolder = (BrandViewHolder) convertView.getTag();
            }

            YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean bean = brandData.getData().getModuleDTOList().get(0).getElementDTOList().get(position);
            imageLoader.displayImage(brandViewHolder.brandPic, bean.getPicUrl());

            brandViewHolder.brandTitle.setText(bean.getTitle());

            return convertView;
        }

        class BrandViewHolder {
            ImageView brandPic;
            TextView brandTitle;
        }
    }

    private LayoutInflater inflater;
    private ImageLoader2 imageLoader;
}
