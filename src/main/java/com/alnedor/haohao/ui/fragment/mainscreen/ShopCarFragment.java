/*
 * Shows the shopping cart: it fetches the user's cart from the server, lists shops and their items
 * with pay, total and discount amounts, and sends select, quantity, delete and move-to-favorite
 * requests. onResume reads the login flag, then either loads the cart or draws the logged-out
 * state. Every successful cart response replaces cartData, refills shops and posts a handler
 * message. Message 1 rebuilds the whole screen, message 2 refreshes check marks and totals, and
 * message 3 fills a guess-you-like grid. The guess-you-like request is built from ids stored in
 * the local database and is started only from message 1. Checkout, delete and move-to-favorite
 * rely on hasSelectedItem, which reads cartData, so they need a prior successful load.
 */
package com.alnedor.haohao.ui.fragment.mainscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CartBean;
import com.alnedor.haohao.bean.MyGuessLikeBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.ui.adapter.CartShopAdapter;
import com.alnedor.haohao.ui.adapter.GuessLikeAdapter;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.order.ConfirmOrderActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.SelectYouhuiActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.view.CustomGrideView;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车
 */

public class ShopCarFragment extends BaseFragment implements View.OnClickListener {
    private TextView titleRightTv;
    private TextView moveToCollectTv;
    private TextView deleteTv;
    private TextView calculateTv;
    private ListView cartListView;
    private LinearLayout buyInfoLayout;
    /**
     * True while the title's right button has switched the bottom bar to edit mode, showing
     * move-to-favorite and delete instead of checkout. Toggled in onClick.
     */
    private boolean isEditing = false;
    private ImageView selectAllView;
    private TextView sumTv, messageTv;
    private TextView gotoLoginTv;
    private LinearLayout noLoginLayout, noDataLayout, guessLikeLayout;
    /**
     * Copies cartData.isSelected() after each full or partial redraw. The select-all click uses it
     * to choose between select type 1 and 0.
     */
    private boolean allSelected = false;
    private CartShopAdapter cartAdapter;
    /**
     * Cleared and refilled in place by every successful cart response rather than reassigned. The
     * list object passed to CartShopAdapter in message 1 is therefore the one being updated.
     * Message 3 also reads its size to decide which guess grid to fill.
     */
    private List<CartBean.DataBean.ShopsBean> shops = new ArrayList<>();
    private PtrFrameLayout pullRefreshLayout;
    private Context context;
    /**
     * Latest cart snapshot from the server. It is null until the first successful load, which
     * hasSelectedItem treats as nothing selected.
     */
    private CartBean.DataBean cartData;
    /**
     * Read from preferences on every onResume. Message 1 uses it to choose between the cart views
     * and the login prompt.
     */
    private boolean loggedIn = false;
    /**
     * Set only in message 1, from whether shops is empty. When it is true, the select-all click
     * shows a toast instead of sending a request.
     */
    private boolean cartEmpty = false;
    private LoadingDialog loadingDialog;
    private LinearLayout bottomLayout;
    /**
     * The quantity popup most recently opened by showSkuCountDialog. Each call replaces it.
     */
    private PopupWindow popupWindow;
    /**
     * guessGridView sits in the list footer and receives the guess list when the cart has shops.
     * emptyGuessGridView is inflated into the empty-cart container in message 1 and is used
     * otherwise.
     */
    private CustomGrideView guessGridView, emptyGuessGridView;
    /**
     * Assigned by the guess-you-like response just before message 3 is sent. Item clicks index
     * into it by grid position.
     */
    private List<MyGuessLikeBean.DataBean.GuessYouLikeBean> guessYouLikeList;

    /**
     * Returns a fragment with an empty argument bundle; no arguments are read back in this class.
     */
    public static ShopCarFragment newInstance() {
        Bundle args = new Bundle();
        ShopCarFragment fragment = new ShopCarFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shopcar, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // context must be set before initViews, which passes it to the loading dialog, the footer
        // inflater and the refresh header.
        context = getActivity();
        initViews(view);
    }

    private void initViews(View view) {
        loadingDialog = new LoadingDialog(context);
        titleRightTv = (TextView) view.findViewById(R.id.layout_title_rightTv);
        moveToCollectTv = (TextView) view.findViewById(R.id.move_to_collect_tv);
        deleteTv = (TextView) view.findViewById(R.id.tv_spotsgoods_delete);
        calculateTv = (TextView) view.findViewById(R.id.tv_spotsgoods_to_caculate);
        cartListView = (ListView) view.findViewById(R.id.cart_shop_lv);
        noLoginLayout = (LinearLayout) view.findViewById(R.id.no_login_ll);
        bottomLayout = (LinearLayout) view.findViewById(R.id.rl_bottom_1);
        //添加猜你喜欢布局
        View guessView = LayoutInflater.from(context).inflate(R.layout.guess_you_like, null, false);
        guessGridView = (CustomGrideView) guessView.findViewById(R.id.search_product_guess_like_gv);
        // The guess-you-like footer is attached before any adapter is set (that happens in message
        // 1), as ListView on older Android versions requires. It scrolls below the cart items.
        cartListView.addFooterView(guessView);
        selectAllView = (ImageView) view.findViewById(R.id.cb_allselected);
        sumTv = (TextView) view.findViewById(R.id.spot_sum);
        messageTv = (TextView) view.findViewById(R.id.spot_message);
        buyInfoLayout = (LinearLayout) view.findViewById(R.id.ll_spot_buyinfo);
        LinearLayout allSelectLayout = (LinearLayout) view.findViewById(R.id.ll_allselected);
        gotoLoginTv = (TextView) view.findViewById(R.id.goto_login_tv);
        noDataLayout = (LinearLayout) view.findViewById(R.id.no_data_ll);
        guessLikeLayout = (LinearLayout) view.findViewById(R.id.cart_nodata_guess_like_ll);

        // The whole select-all row and its check image share one click case, so tapping either one
        // toggles selection.
        allSelectLayout.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        titleRightTv.setOnClickListener(this);
        moveToCollectTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);
        calculateTv.setOnClickListener(this);
        gotoLoginTv.setOnClickListener(this);

        //下拉刷新
        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        pullRefreshLayout = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        // The custom header is registered both as a UI handler, so it receives pull progress, and
        // as the visible header view.
        pullRefreshLayout.addPtrUIHandler(header);
        pullRefreshLayout.setHeaderView(header);
        pullRefreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull may start only when cartListView itself cannot scroll further up; the
                // check uses the list rather than the passed content view.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, cartListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads the cart. loadCartData calls refreshComplete on every path,
                // including the no-network path, so the header is always closed again.
                loadCartData();
            }
        });
    }


    @Override
    public void onClick(View view) {
        // Each case handles one control registered in initViews; any other id does nothing.
        switch (view.getId()) {
            case R.id.layout_title_rightTv:
                // Flips edit mode, and the branch below then swaps the bottom bar. In edit mode
                // the title reads 完成 and move-to-favorite and delete replace checkout and the
                // totals. The next click restores them and sets the title back to 编辑.
                if (!isEditing) {
                    isEditing = true;
                } else {
                    isEditing = false;
                }
                if (isEditing) {
                    titleRightTv.setText("完成");
                    moveToCollectTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.VISIBLE);
                    calculateTv.setVisibility(View.GONE);
                    buyInfoLayout.setVisibility(View.GONE);
                } else {
                    titleRightTv.setText("编辑");
                    moveToCollectTv.setVisibility(View.GONE);
                    deleteTv.setVisibility(View.GONE);
                    calculateTv.setVisibility(View.VISIBLE);
                    buyInfoLayout.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.cb_allselected:
            case R.id.ll_allselected:
                // Select-all needs a logged-in user and a non-empty cart, and it also rewrites the
                // shared shopcar_filled flag to match cartEmpty. With allSelected false it sends
                // type 1, an empty id and scope all, which selects everything; with it true it
                // sends type 0 to clear the selection. The new state comes back through message 2.
                if (loggedIn) {
                    if (cartEmpty) {
                        Toast.makeText(context, "购物车空空如也", Toast.LENGTH_SHORT).show();
                        HaohaoApp.preferences.edit().putBoolean("shopcar_filled", false).apply();
                    } else {
                        HaohaoApp.preferences.edit().putBoolean("shopcar_filled", true).apply();
                        if (!allSelected) {
                            selectCart(1, "", "all");
                        } else {
                            selectCart(0, "", "all");
                        }
                    }
                } else {
                    Toast.makeText(context, "您还未登录", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.move_to_collect_tv:
                // All three bottom actions require at least one selected flag in the last loaded
                // cartData. The delete and move requests themselves send only the user id.
                if (hasSelectedItem()) {
                    batchAddToFavorite();
                } else {
                    Toast.makeText(context, "没有选中的商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_spotsgoods_delete:
                if (hasSelectedItem()) {
                    deleteSelected();
                } else {
                    Toast.makeText(context, "没有选中的商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_spotsgoods_to_caculate:
                // Checkout opens the order confirmation screen, with no extras, once something is
                // selected.
                if (hasSelectedItem()) {
                    Intent intent = new Intent();
                    intent.setClass(context, ConfirmOrderActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(context, "没有选中的商品", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.goto_login_tv:
                // The login screen. When the user comes back, onResume reads the login flag again
                // and redraws.
                startActivity(new Intent(context, LoginActivity.class));
                break;
        }
    }

    /**
     * Walks the last loaded cart top-down and returns true at the first selected flag: the cart
     * itself, then each shop, that shop's own skus, then the skus of each of its promotions. A
     * null cart or an empty shops list returns false, and null or empty sku and promotion lists
     * are skipped. For example, a single shop whose only selected item sits in its second
     * promotion returns true from the innermost loop.
     */
    private boolean hasSelectedItem() {
        if (cartData == null) return false;
        if (cartData.isSelected()) return true;
        List<CartBean.DataBean.ShopsBean> shops;
        List<CartBean.DataBean.ShopsBean.PromotionsBean> promotions;
        List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean> noPromotionSkus;
        List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean> promotionSkus;
        if ((shops = cartData.getShops()) == null || shops.size() <= 0) return false;
        for (CartBean.DataBean.ShopsBean shop : shops) {
            if (shop.isSelected()) return true;
            //判断店铺直属商品
            if ((noPromotionSkus = shop.getSkus()) != null && noPromotionSkus.size() > 0) {
                for (CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean sk : noPromotionSkus) {
                    if (sk.isSelected()) return true;
                }
            }
            //判断活动商品
            if ((promotions = shop.getPromotions()) != null && promotions.size() > 0) {
                for (CartBean.DataBean.ShopsBean.PromotionsBean promotion : promotions) {
                    if ((promotionSkus = promotion.getSkuVos()) != null && promotionSkus.size() > 0) {
                        for (CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean sk : promotionSkus) {
                            if (sk.isSelected()) return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Posts the user id and parses the body with Gson in convertSuccess. On a true status it
     * replaces cartData, refills shops and sends message 1 for a full redraw; otherwise it shows
     * the server's message and keeps the old data. Both success and error close the pull header
     * and the loading dialog first.
     */
    private void loadCartData() {
        // Without a network no request is sent; only the pull header is closed.
        if (NetworkUtils.isNetworkAvailable(context)) {
            loadingDialog.show();
            com.lzy.okgo.OkGo.post("https://cart.store.example/b2c/cargo/list?")
                    .tag(this)
                    .params("userId", UserSession.getInstance(context).getUserId())
                    .execute(new com.lzy.okgo.callback.AbsCallback<CartBean>() {

                        @Override
                        public CartBean convertSuccess(Response response) throws Exception {
                            String result = response.body().string();
                            return new Gson().fromJson(result, CartBean.class);
                        }

                        @Override
                        public void onSuccess(CartBean beanModel, okhttp3.Call call, Response response) {
                            pullRefreshLayout.refreshComplete();
                            loadingDialog.dismiss();
                            if (beanModel.isStatus()) {
                                cartData = beanModel.getData();
                                shops.clear();
                                shops.addAll(cartData.getShops());
                                // Message 1 rebuilds the adapter and totals on the handler and
                                // also starts the guess-you-like request.
                                handler.sendEmptyMessage(1);
                            } else {
                                Toast.makeText(context, beanModel.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onError(okhttp3.Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            pullRefreshLayout.refreshComplete();
                            loadingDialog.dismiss();
                        }
                    });
        } else {
            pullRefreshLayout.refreshComplete();
        }

    }

    /**
     * Sends only the user id to the batch favorite endpoint. A JSON status of true triggers a full
     * cart reload so the list reflects the change. Malformed JSON or a missing status key goes to
     * the catch, which only prints the trace; the dialog is already dismissed and the list is
     * unchanged.
     */
    private void batchAddToFavorite() {
        loadingDialog.show();
        com.lzy.okgo.OkGo.post("https://cart.store.example/favorite/batchAdd?")
                .tag(this)
                .params("userId", UserSession.getInstance(context).getUserId())
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getBoolean("status")) {
                                loadCartData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the new quantity for one sku. The reply carries the whole recalculated cart, so on
     * success cartData and shops are replaced and message 2 redraws rows and totals without a new
     * adapter. A false status shows the server message and keeps the old data.
     */
    private void updateSkuCount(int skuCount, int skuId) {
        loadingDialog.show();
        com.lzy.okgo.OkGo.post("https://cart.store.example/b2c/cargo/update/count?")
                .tag(this)
                .params("userId", UserSession.getInstance(context).getUserId())
                .params("skuId", skuId)
                .params("skuCount", skuCount)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        loadingDialog.dismiss();
                        CartBean csb = new Gson().fromJson(s, CartBean.class);
                        if (csb.isStatus()) {
                            cartData = csb.getData();
                            shops.clear();
                            shops.addAll(cartData.getShops());
                            handler.sendEmptyMessage(2);
                        } else {
                            Toast.makeText(context, csb.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 购物车中弹出获取商品数量的pop
     */
    public void showSkuCountDialog(int skuCount, int maxSkuCount, int skuId) {
        // Opens a centered, focusable popup seeded with the current count. Outside-touchable plus
        // a background drawable let a touch outside close it. Every dismissal restores the window
        // alpha through the listener at the end. Confirm may send an update and close the popup;
        // cancel only closes it.
        View popView = LayoutInflater.from(context).inflate(R.layout.cart_select_skucount_pop, null);
        // plusTv holds the view with the decrease id and subTv the one with the increase id; the
        // listeners below behave according to those ids.
        final TextView plusTv = (TextView) popView.findViewById(R.id.btn_shop_decrease);
        final EditText countEdit = (EditText) popView.findViewById(R.id.tv_shop_count);
        countEdit.setText(skuCount + "");
        final TextView subTv = (TextView) popView.findViewById(R.id.btn_shop_increase);
        final TextView confirmTv = (TextView) popView.findViewById(R.id.cart_select_count_confirm_tv);
        final TextView cancleTv = (TextView) popView.findViewById(R.id.cart_select_count_cancle_tv);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(popView);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(plusTv, Gravity.CENTER, 0, 0);
        // Dims the activity window to half opacity while the popup is open.
        setWindowAlpha(getActivity(), 0.5f);
        plusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countStr = countEdit.getText() + "";
                // Decrease: an empty field counts as 1, and the shown value never drops below 1.
                // From 3 it shows 2; from 1 it stays at 1.
                int count = TextUtils.isEmpty(countStr) ? 1 : Integer.parseInt(countStr);
                int l_count = 1;
                if ((count - 1) > 0) {
                    countEdit.setText((--count) + "");
                } else {
                    countEdit.setText(l_count + "");
                }
            }
        });
        subTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String countStr = countEdit.getText() + "";
                // Increase: an empty field counts as 0, so the first press shows 1. The value is
                // capped at maxSkuCount with a stock toast, so with a maximum of 5 a press at 5
                // shows 5 again.
                int count = TextUtils.isEmpty(countStr) ? 0 : Integer.parseInt(countStr);

                int m_count = ++count;
                if (m_count > maxSkuCount) {
                    m_count = maxSkuCount;
                    Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_SHORT).show();
                }
                countEdit.setText(m_count + "");
            }
        });
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = countEdit.getText() + "";
                // Confirm rejects an empty field and the exact text 0. A count above stock is sent
                // as maxSkuCount with a toast, so typing 8 with 5 in stock updates the cart to 5.
                // The popup closes only when a request was sent.
                if (!TextUtils.isEmpty(countStr) && !countStr.equals("0")) {
                    int count = Integer.parseInt(countStr);
                    if (count > maxSkuCount) {
                        updateSkuCount(maxSkuCount, skuId);
                        Toast.makeText(getActivity(), "库存不足", Toast.LENGTH_SHORT).show();
                    } else {
                        updateSkuCount(Integer.parseInt(countStr), skuId);
                    }
                    popupWindow.dismiss();
                } else {
                    Toast.makeText(context, "请输入购买数量", Toast.LENGTH_SHORT).show();
                }


            }
        });
        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // dismiss runs the dismiss listener, which restores the alpha, before the field is
                // cleared.
                popupWindow = null;
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // The fragment may already be detached when the popup closes, so the alpha is
                // restored only while an activity is attached.
                if (getActivity() != null) {
                    setWindowAlpha(getActivity(), 1f);
                }
            }
        });
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setWindowAlpha(Activity context, float bgAlpha) {
        // Sets the window alpha and toggles FLAG_DIM_BEHIND. An alpha of exactly 1 clears the
        // flag; any other value, such as the 0.5f used when the popup opens, adds it. Changes
        // apply only once the modified attributes are written back with setAttributes.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Sends only the user id to the delete endpoint and reloads the whole cart when the JSON
     * status is true. Parse failures are only printed, leaving the list as it was.
     */
    private void deleteSelected() {
        loadingDialog.show();
        com.lzy.okgo.OkGo.post("https://cart.store.example/b2c/cargo/delete?").tag(this)
                .params("userId", UserSession.getInstance(context).getUserId())
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        loadingDialog.dismiss();
                        try {
                            JSONObject obj = new JSONObject(s);
                            if (obj.getBoolean("status")) {
                                loadCartData();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Cart and guess-you-like responses hand their view updates to these three messages, so the
     * views change only inside handleMessage. Message 1 chooses among three screens: login prompt,
     * empty cart, or cart list.
     */
    private Handler handler = new android.os.Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Logged in: the title button and bottom bar are shown, the guess-you-like
                    // request starts, and the login prompt is hidden. The inner branch then picks
                    // the list or the empty state.
                    if (loggedIn) {
                        titleRightTv.setVisibility(View.VISIBLE);
                        bottomLayout.setVisibility(View.VISIBLE);
                        loadGuessYouLike();
                        noLoginLayout.setVisibility(View.GONE);
                        if (shops != null && shops.size() > 0) {
                            HaohaoApp.preferences.edit().putBoolean("shopcar_filled", true).apply();
                            titleRightTv.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.VISIBLE);
                            cartEmpty = false;
                            pullRefreshLayout.setVisibility(View.VISIBLE);
                            noDataLayout.setVisibility(View.GONE);
                            // A new adapter is built on every message 1, so the listener below is
                            // set again each time.
                            cartAdapter = new CartShopAdapter(context, shops);
                            cartListView.setAdapter(cartAdapter);
                            cartAdapter.notifyDataSetChanged();
                            // The select-all state and the amounts come from the server's cart
                            // totals, formatted to two decimals. The summary line joins the total
                            // and the discount.
                            allSelected = cartData.isSelected();
                            selectAllView.setSelected(allSelected);
                            sumTv.setText(NumberUtils.formatDoubleTwoDecimals(cartData.getPayAmount()));
                            messageTv.setText("总额：" + NumberUtils.formatDoubleTwoDecimals(cartData.getTotalProductAmount()) + "立减：" + NumberUtils.formatDoubleTwoDecimals(cartData.getDiscountAmount()));
                            cartAdapter.setListener(new CartShopAdapter.CartShopListener() {

                                @Override
                                public void onCountChanged(int count, int skuId, int stock, boolean handInput) {
                                    if (handInput) {
                                        showSkuCountDialog(count, stock, skuId);
                                    } else {
                                        updateSkuCount(count, skuId);
                                    }
                                }

                                @Override
                                public void onSkuSelectChanged(int type, String skuId) {
                                    // The reply updates check marks and totals through message 2
                                    // without rebuilding the adapter.
                                    selectCart(type, skuId, "sku");//上一个参数于底部商品的1代表添加(选中)，0代表取消(非选中)
                                }

                                @Override
                                public void onShopSkuSelectChanged(int type, String shopId) {
                                    selectCart(type, shopId, "sku");//上一个参数于底部商品的1代表添加(选中)，0代表取消(非选中)
                                }

                                @Override
                                public void onMutexPromotionClick(List<CartBean.DataBean.ShopsBean.PromotionsBean.SkuVosBean.SharePromotionListBean> sharePromotionList, int promotionId, int skuId) {
                                    // Opens the promotion picker with the mutually exclusive
                                    // promotions, the current promotion id and the sku id. The
                                    // list is cast to Serializable for the extra, so its runtime
                                    // type must implement it.
                                    Intent sharePromotionIntent = new Intent(context, SelectYouhuiActivity.class);
                                    sharePromotionIntent.putExtra("promotionList", (Serializable) sharePromotionList);
                                    sharePromotionIntent.putExtra("currentPromotionId", promotionId);
                                    sharePromotionIntent.putExtra("skuId", skuId);
                                    context.startActivity(sharePromotionIntent);
                                }
                            });
                        } else {
                            // Empty cart: the list and bottom bar are hidden and the totals reset
                            // to zero. A fresh guess grid replaces whatever the empty-state
                            // container held, so repeated empty loads never stack grids.
                            cartEmpty = true;
                            HaohaoApp.preferences.edit().putBoolean("shopcar_filled", false).apply();
                            pullRefreshLayout.setVisibility(View.GONE);
                            noDataLayout.setVisibility(View.VISIBLE);
                            bottomLayout.setVisibility(View.GONE);
                            sumTv.setText("0.00");
                            messageTv.setText("总额：0.00立减：0.00");
                            titleRightTv.setVisibility(View.GONE);
                            selectAllView.setSelected(false);
                            //猜你喜欢
                            View view = LayoutInflater.from(context).inflate(R.layout.guess_you_like, null, false);
                            emptyGuessGridView = (CustomGrideView) view.findViewById(R.id.search_product_guess_like_gv);
                            // Clicks are bound here because message 3 does not bind them for this
                            // grid. The message 3 caused by this pass can be handled only after
                            // this handleMessage returns, so the grid exists by then.
                            bindGuessItemClick(emptyGuessGridView);
                            guessLikeLayout.removeAllViews();
                            guessLikeLayout.addView(view);
                        }
                    } else {
                        // Logged out: every cart view and amount is cleared and only the login
                        // prompt remains; no request is made.
                        sumTv.setText("0.00");
                        messageTv.setText("总额：0.00立减：0.00");
                        bottomLayout.setVisibility(View.GONE);
                        noDataLayout.setVisibility(View.GONE);
                        titleRightTv.setVisibility(View.GONE);
                        selectAllView.setSelected(false);
                        pullRefreshLayout.setVisibility(View.GONE);
                        noLoginLayout.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2: {
                    // Keeps the existing adapter and only notifies it, since shops was refilled in
                    // place. Every sender sets cartData just before sending this message.
                    if (cartAdapter != null) {
                        cartAdapter.notifyDataSetChanged();
                    }
                    allSelected = cartData.isSelected();
                    selectAllView.setSelected(allSelected);
                    sumTv.setText(NumberUtils.formatDoubleTwoDecimals(cartData.getPayAmount()));
                    messageTv.setText("总额：" + NumberUtils.formatDoubleTwoDecimals(cartData.getTotalProductAmount()) + "立减：" + NumberUtils.formatDoubleTwoDecimals(cartData.getDiscountAmount()));
                }
                break;
                case 3: {//猜你喜欢
                    // A new adapter is built from guessYouLikeList each time, and the size of
                    // shops picks the receiving grid. The footer grid is used when the cart has
                    // items, and its clicks are bound here; the empty-state grid's clicks were
                    // bound in message 1.
                    GuessLikeAdapter adapter = new GuessLikeAdapter(context, guessYouLikeList);
                    if (shops != null && shops.size() > 0) {
                        guessGridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        bindGuessItemClick(guessGridView);
                    } else {
                        emptyGuessGridView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending messages so that no queued response redraws views after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 猜你喜欢图片点击事件
     */
    private void bindGuessItemClick(CustomGrideView guessGridView) {
        // The parameter shadows the footer grid field, so this binds whichever grid is passed in.
        // The clicked position indexes guessYouLikeList as it is at click time, and that product
        // id goes to the detail screen as goodsId.
        guessGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, GoodsdetailActivity.class);
                intent.putExtra("goodsId", guessYouLikeList.get(position).getProductId());
                startActivity(intent);
            }
        });
    }

    /**
     * 购物车勾选提交接口
     */
    private void selectCart(int type, String id, String selectScope) {
        // type is 1 to select or 0 to deselect. selectScope says what the id covers: all with an
        // empty id for select-all, sku from the adapter. The reply is the recalculated cart,
        // handled like a quantity update: replace cartData, refill shops, send message 2.
        loadingDialog.show();
        com.lzy.okgo.OkGo.post("https://cart.store.example/b2c/cargo/select")
                .tag(this)
                .params("userId", UserSession.getInstance(context).getUserId())
                .params("scopeId", id)
                .params("selectType", type)
                .params("selectScope", selectScope)
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onError(okhttp3.Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        loadingDialog.dismiss();
                        CartBean csb = new Gson().fromJson(s, CartBean.class);
                        if (csb.isStatus()) {
                            cartData = csb.getData();
                            shops.clear();
                            shops.addAll(cartData.getShops());
                            handler.sendEmptyMessage(2);
                        } else {
                            Toast.makeText(context, csb.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * 猜你喜欢
     */
    private void loadGuessYouLike() {
        // Reads every stored row from the local database and builds four comma-joined id strings,
        // one each for shop, product, brand and category, skipping empty ids. Rows with shop ids
        // 7, empty and 9 give a shop parameter of 7,9. A kind with no ids is sent as an empty
        // string, and duplicates are kept.
        List<GuessLikeBean> guessLikeBeanList = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao().queryBuilder().build().list();
        //店铺，商品，品牌，分类id
        StringBuffer shopStrBuff = new StringBuffer();
        StringBuffer productStrBuff = new StringBuffer();
        StringBuffer brandStrBuff = new StringBuffer();
        StringBuffer categoryStrBuff = new StringBuffer();
        List<String> shopIdList = new ArrayList<>();
        List<String> productIdList = new ArrayList<>();
        List<String> brandIdList = new ArrayList<>();
        List<String> categoryIdList = new ArrayList<>();
        shopIdList.clear();
        productIdList.clear();
        brandIdList.clear();
        categoryIdList.clear();
        for (int i = 0; i < guessLikeBeanList.size(); i++) {
            if (!TextUtils.isEmpty(guessLikeBeanList.get(i).getShopId())) {
                shopIdList.add(guessLikeBeanList.get(i).getShopId());
            }
            if (!TextUtils.isEmpty(guessLikeBeanList.get(i).getProductId())) {
                productIdList.add(guessLikeBeanList.get(i).getProductId());
            }
            if (!TextUtils.isEmpty(guessLikeBeanList.get(i).getBrandId())) {
                brandIdList.add(guessLikeBeanList.get(i).getBrandId());
            }
            if (!TextUtils.isEmpty(guessLikeBeanList.get(i).getCategoryId())) {
                categoryIdList.add(guessLikeBeanList.get(i).getCategoryId());
            }
        }
        // A comma goes before every element except the first, so no separator is left at either
        // end.
        for (int i = 0; i < shopIdList.size(); i++) {
            if (i > 0) {
                shopStrBuff.append(",");
            }
            shopStrBuff.append(shopIdList.get(i));
        }

        for (int i = 0; i < productIdList.size(); i++) {
            if (i > 0) {
                productStrBuff.append(",");
            }
            productStrBuff.append(productIdList.get(i));
        }

        for (int i = 0; i < brandIdList.size(); i++) {
            if (i > 0) {
                brandStrBuff.append(",");
            }
            brandStrBuff.append(brandIdList.get(i));
        }

        for (int i = 0; i < categoryIdList.size(); i++) {
            if (i > 0) {
                categoryStrBuff.append(",");
            }
            categoryStrBuff.append(categoryIdList.get(i));
        }
        // This request sends the session cookie as a header instead of a user id parameter. No
        // error override is set, and a failed call does not touch guessYouLikeList.
        com.lzy.okgo.OkGo.post("https://product.store.example/guess/youlike")
                .tag(this)
                .headers("cookie", UserSession.getInstance(context).getCookie())
                .params("historyBrand", brandStrBuff.toString())
                .params("historyCategory", categoryStrBuff.toString())
                .params("historyProduct", productStrBuff.toString())
                .params("historyShop", shopStrBuff.toString())
                .execute(new com.lzy.okgo.callback.StringCallback() {
                    @Override
                    public void onSuccess(String s, okhttp3.Call call, Response response) {
                        // The response code goes to the shared network helper before parsing. An
                        // empty body or a false status sends no message, so the grid keeps its
                        // previous content.
                        NetworkUtils.handleResponseCode(context, response.code());
                        if (!TextUtils.isEmpty(s)) {
                            MyGuessLikeBean csb = new Gson().fromJson(s, MyGuessLikeBean.class);
                            if (csb.isStatus()) {
                                guessYouLikeList = csb.getData().getGuessYouLike();
                                handler.sendEmptyMessage(3);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The login flag is read on every resume, so coming back from the login screen redraws the
        // fragment. Logged-out users get message 1 directly, which shows only the login prompt
        // without any request.
        loggedIn = HaohaoApp.preferences.getBoolean("islogin", false);
        if (loggedIn) {
            loadCartData();
        } else {
            handler.sendEmptyMessage(1);
        }
    }
}
