/*
 * Shows a brand screen: a list of all brands whose header holds an image banner and a grid of
 * recommended brands, all filled from one network request. onActivityCreated attaches the header
 * in initViews before loadBrands runs, so the banner, grid and list exist when the response
 * arrives. A response with status true stores its data and feeds the banner, the grid and the
 * list, while status false shows the server message as a toast. Tapping a banner image or a grid
 * cell opens the brand detail screen with that brand's id. onDestroyView cancels the tagged
 * request and drops both adapters.
 */
package com.alnedor.haohao.ui.fragment.sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.alnedor.haohao.BannerImageLoader;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.BrandBean;
import com.alnedor.haohao.ui.adapter.AllBrandAdapter;
import com.alnedor.haohao.ui.adapter.RecBrandAdapter;
import com.alnedor.haohao.ui.activity.product_shop.BrandDetailActivity;
import com.alnedor.haohao.widget.NoScrollGridView;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BrandFragment extends Fragment {

    private Banner banner;
    /**
     * Holds the data of the last successful response; setupBanner and setupRecBrands read it, so
     * they may only run after it is assigned.
     */
    private BrandBean.DataBeanX brandData;
    /**
     * Both adapters stay null until the first successful load for the current view, and
     * onDestroyView sets them back to null.
     */
    private AllBrandAdapter brandAdapter;
    private View rootView;
    /**
     * Set in onActivityCreated and used for the toast, the grid adapter and the detail intent.
     */
    private Context activity;
    private RecBrandAdapter recBrandAdapter;

    public BrandFragment() {
    }

    /**
     * The grid and the banner live in the list header, not in the fragment layout.
     */
    private NoScrollGridView gridView;
    private ListView listView;

    public static BrandFragment newInstance() {
        Bundle args = new Bundle();
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so initViews can find the list after the view is created.
        rootView = inflater.inflate(R.layout.fragment_brand, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activity = getActivity();

        // The order matters: the response callbacks use listView, gridView and banner, which
        // initViews assigns.
        initViews();
        loadBrands();
    }

    private void loadBrands() {
        // Tagging with the fragment lets cancelTag(this) in onDestroyView drop this request.
        OkGo.get("https://product.store.example/brand/getAllBrand")
                .tag(this)
                .execute(new AbsCallback<BrandBean>() {

                    @Override
                    public BrandBean convertSuccess(Response response) throws Exception {
                        // Reads the whole body as a string and maps it onto BrandBean with Gson.
                        return new Gson().fromJson(response.body().string(), BrandBean.class);
                    }

                    @Override
                    public void onSuccess(BrandBean brandBean, Call call, Response response) {
                        // A null bean, or status true with null data, changes nothing on screen.
                        if (brandBean != null) {
                            if (brandBean.isStatus()) {
                                if (brandBean.getData() != null) {
                                    brandData = brandBean.getData();
                                    setupBanner();
                                    setupRecBrands();
                                    List<BrandBean.DataBeanX.AllBrandBean> allBrand = brandData.getAllBrand();
                                    // The adapter is created on the first successful load for each view.
                                    // Later loads reuse it and just notify.
                                    if (brandAdapter == null) {
                                        brandAdapter = new AllBrandAdapter(allBrand);
                                        listView.setAdapter(brandAdapter);
                                    } else {
                                        brandAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                // Only a false status reaches here, showing the server's message
                                // text.
                                Toast.makeText(activity, brandBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }

    private void setupRecBrands() {
        final List<BrandBean.DataBeanX.RecBrandBean> recBrands = brandData.getRecBrand();
        // A null or empty list leaves the grid adapter as it was, but the click listener below is
        // still replaced.
        if (recBrands != null && recBrands.size() > 0) {
            if (recBrandAdapter == null) {
                recBrandAdapter = new RecBrandAdapter(activity, recBrands);
                gridView.setAdapter(recBrandAdapter);
            } else {
                recBrandAdapter.notifyDataSetChanged();
            }
        }
        // The listener reads the list captured from this load, and the grid has no header, so the
        // grid position indexes that list directly.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BrandBean.DataBeanX.RecBrandBean recBrandBean = recBrands.get(position);
                openBrandDetail(recBrandBean.getId());
            }
        });
    }

    private void setupBanner() {
        // The loop walks this list directly, so getCars() must not be null here.
        final List<BrandBean.DataBeanX.CarsBean> cars = brandData.getCars();
        // The loader, the images and the click listener are all set before start() so the first
        // frame can be drawn.
        banner.setImageLoader(new BannerImageLoader());
        List<String> images = new ArrayList<>();
        for (BrandBean.DataBeanX.CarsBean carsBean : cars) {
            images.add(carsBean.getPicUrl());
        }
        banner.setImages(images);
        banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // banner positions start at 1
                BrandBean.DataBeanX.CarsBean carsBean = cars.get(position - 1);
                openBrandDetail(carsBean.getId());
            }
        });
        banner.start();
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(R.id.lv);
        // Inflated with no parent, so the header takes no layout params from the list.
        View header = LayoutInflater.from(getContext()).inflate(R.layout.header_list, null);
        gridView = (NoScrollGridView) header.findViewById(R.id.gridview);
        banner = (Banner) header.findViewById(R.id.top_banner);
        // ListView counts this header as position 0, ahead of the brand rows, and the header is
        // added before onSuccess calls setAdapter.
        listView.addHeaderView(header);
    }

    /**
     * 跳转品牌详情页
     *
     * @param id 品牌id
     */
    private void openBrandDetail(int id) {
        Intent intent = new Intent(activity, BrandDetailActivity.class);
        // The brand id goes in the intent under the key "brandId".
        intent.putExtra("brandId", id);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        // Cancelling stops callbacks from touching views that are gone, and clearing the adapters
        // makes the next view build fresh ones.
        OkGo.getInstance().cancelTag(this);
        brandAdapter = null;
        recBrandAdapter = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
