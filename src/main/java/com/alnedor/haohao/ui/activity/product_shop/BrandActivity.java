/*
 * Shows every brand in grouped form in an expandable list and returns the tapped brand's name and
 * id to the calling screen. loadBrandList fetches the brands, parses the body into brandData and
 * posts message 0 to the handler. The handler rebuilds the list on the main thread: it moves the
 * last group to the front, sets a new adapter and expands every group. brandData is shared by the
 * handler and the child click listener. onDestroy drops any pending messages.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.SearchBrandBean;
import com.alnedor.haohao.ui.adapter.BrandListAdapter;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.util.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class BrandActivity extends BaseActivity implements View.OnClickListener {
    private LoadingDialog loadingDialog;
    private ExpandableListView brandListView;
    private Button backButton;
    private TextView titleView;
    private LinearLayout emptyView;
    /**
     * Replaced by the parsed groups each time message 0 is handled.
     */
    private List<SearchBrandBean.DataBeanX.AllBrandBean> brandList = new ArrayList<>();
    private SearchBrandBean brandData;
    private Context context;

    /**
     * Created on the thread that builds the activity, so its messages are handled on the main
     * thread where views can be touched.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    brandList = brandData.getData().getAllBrand();
                    // A null or empty result shows the empty view and hides the list.
                    if (brandList == null || brandList.size() <= 0) {
                        brandListView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        brandListView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // move the last group to the front
                        SearchBrandBean.DataBeanX.AllBrandBean bean = brandList.get(brandList.size() - 1);
                        brandList.remove(brandList.size() - 1);
                        brandList.add(0, bean);
                        BrandListAdapter adapter = new BrandListAdapter(BrandActivity.this, brandList);
                        brandListView.setAdapter(adapter);
                        for (int i = 0; i < adapter.getGroupCount(); i++)
                            brandListView.expandGroup(i);
                        brandListView.setGroupIndicator(null);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case -1:
                    // Message -1 runs the brand request again.
                    loadBrandList();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        context = this;
        initViews();
        bindListeners();
        loadData();
    }

    private void loadData() {
        loadBrandList();
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        brandListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPos, int childPos, long l) {
                // Positions are looked up in brandData's group list, the same source the handler
                // reordered before building the adapter.
                SearchBrandBean.DataBeanX.AllBrandBean.DataBean dataBean = brandData.getData().getAllBrand().get(groupPos).getData().get(childPos);
                String brandName = dataBean.getBrandName();
                String brandId = dataBean.getId()+"";
                Intent intent = new Intent();
                Bundle data = new Bundle();
                data.putString("brandName",brandName);
                data.putString("brandId",brandId);
                intent.putExtras(data);
                // The caller receives the name and id as strings under the keys brandName and
                // brandId, then this screen closes.
                setResult(RESULT_OK,intent);
                finish();
                return true;
            }
        });
    }

    private void initViews() {
        // context must already be set, which onCreate does before calling initViews.
        loadingDialog = new LoadingDialog(context);
        brandListView = (ExpandableListView) findViewById(R.id.brand_lv);
        backButton = (Button) findViewById(R.id.title_back);
        titleView = (TextView) findViewById(R.id.layout_title_text);
        emptyView = (LinearLayout) findViewById(R.id.search_empty);
        titleView.setText("品牌");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            default:
                break;
        }

    }

    private void loadBrandList() {
        loadingDialog.show();
        OkGo.get("https://product.shop.example/brand/getAllBrand")
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        loadingDialog.dismiss();
                        // The dialog is both dismissed and cancelled once any response arrives,
                        // before the body is checked.
                        loadingDialog.cancel();
                        // An empty body does nothing more: no list update and no toast.
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            brandData = gson.fromJson(s, SearchBrandBean.class);
                            if (brandData.isStatus()) {
                                handler.sendEmptyMessage(0);
                            } else {
                                // The application context is used, so the toast does not depend on
                                // this screen still being open.
                                Toast.makeText(HaohaoApp.getContext(), brandData.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        Toast.makeText(HaohaoApp.getContext(), "加载失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are cleared so a late message cannot update views after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

}
