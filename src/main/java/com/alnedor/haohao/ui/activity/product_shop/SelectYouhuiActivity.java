/*
 * Shows a full-width, bottom-anchored list of promotions for one item and applies the one the user
 * taps. The intent picks the mode. When it carries "promotionList", a tap posts the chosen
 * promotion and the skuId to the cart update endpoint and closes once a non-empty reply arrives.
 * Otherwise the list comes from "confirmPromotionList", and a tap hands the chosen promotionId
 * back to the caller as the activity result. onCreate binds the views before initPromotionList
 * attaches the adapter and the click handling.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.BuyNowBean;
import com.alnedor.haohao.bean.CartBean;
import com.alnedor.haohao.ui.adapter.SelectPromotionAdapter;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.util.UserSession;

import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SelectYouhuiActivity extends BaseActivity {

    private Context context;
    private ListView listView;
    private LinearLayout clickFinishLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_youhui);
        context = this;
        initViews();
        initPromotionList();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.select_youhui_lv);
        clickFinishLayout = (LinearLayout) findViewById(R.id.click_finish_ll);
        // Tapping outside the list closes the screen without setting a result.
        clickFinishLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPromotionList() {
        final List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean
                .SharePromotionListBean> promotionList = (List<CartBean
                .DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean>) getIntent()
                .getSerializableExtra("promotionList");
        // Passed to the adapter along with whichever list is shown; it defaults to 0 when the
        // extra is missing.
        int currentPromotionId = getIntent().getIntExtra("currentPromotionId", 0);
        final int skuId = getIntent().getIntExtra("skuId", 0);
        final List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean.AllMutexPromotionListBean>
                confirmPromotionList = (List<BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean
                .AllMutexPromotionListBean>) getIntent().getSerializableExtra("confirmPromotionList");
        // The adapter's boolean is false in cart mode and true in confirm mode; in confirm mode it
        // receives a null promotionList and shows confirmPromotionList.
        if (promotionList != null) {
            final SelectPromotionAdapter promotionAdapter = new SelectPromotionAdapter
                    (context, promotionList, currentPromotionId, false, confirmPromotionList);
            listView.setAdapter(promotionAdapter);
            promotionAdapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes the same list the adapter was given, so the tapped row
                    // maps to its promotion id.
                    submitPromotion(promotionList.get(position).getPromotionId(), skuId);
                }
            });
        } else {
            final SelectPromotionAdapter promotionAdapter = new SelectPromotionAdapter
                    (context, promotionList, currentPromotionId, true, confirmPromotionList);
            listView.setAdapter(promotionAdapter);
            promotionAdapter.notifyDataSetChanged();
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Reuses the launching intent as result data; -1 is Activity.RESULT_OK, and
                    // the caller reads the "promotionId" extra.
                    Intent it = getIntent();
                    it.putExtra("promotionId", confirmPromotionList.get(position)
                            .getPromotionId());
                    setResult(-1, it);
                    finish();
                }
            });
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Sizes the window to the full display width (factor 1.0) and pins it to the bottom, so
        // the screen opens as a bottom sheet.
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    private void submitPromotion(int promotionId, int skuId) {
        // Sends the item's skuId, the session user's id and the single chosen promotion as
        // promotionIds; tagging with the activity lets OkGo find the request by that tag.
        OkGo.post("https://cart.shop.example/b2c/cargo/update/promotion?")
                .tag(this)
                .params("skuId", skuId)
                .params("userId", UserSession.getInstance(context).getUserId())
                .params("promotionIds", promotionId)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        // Only a non-empty body closes the screen; no error callback is overridden
                        // here, so a failed request leaves it open.
                        if (!TextUtils.isEmpty(s)) {
                            if (!TextUtils.isEmpty(s)) {
                                finish();
                            }
                        }
                    }
                });
    }
}
