/*
 * Shows one product's detail screen. On creation it records the product id in local browse
 * history, then posts that id and the current user id to the product query endpoint. When the
 * parsed reply reports success with code "200", it keeps the reply in detailBean and fills three
 * tabs from it. Every action button except back and more checks detailBean for null, so these
 * buttons do nothing until loading succeeds. Calling the shop may first go through a runtime
 * permission request, whose result handler dials the same number.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.GoodsDetailBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.gen.GuessLikeBeanDao;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.ShareActivity;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.my_center.MyCollectActivity;
import com.alnedor.haohao.ui.activity.my_center.MyStepActivity;
import com.alnedor.haohao.ui.activity.search.SearchProductActivity;
import com.alnedor.haohao.ui.fragment.goodsdetail.GoodsFragment;
import com.alnedor.haohao.ui.fragment.goodsdetail.GoodscommentFragment;
import com.alnedor.haohao.ui.fragment.goodsdetail.PictextdetailFragment;
import com.alnedor.haohao.util.DateUtils;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.UserSession;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 类描述：商品详情
 */
public class GoodsdetailActivity extends BaseActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<Fragment> fragments;

    private LoadingDialog loadingDialog;
    private Context context;
    /**
     * Set only by a successful load, and read by the click handlers and the permission callback to
     * get the item, shop and seller phone.
     */
    private GoodsDetailBean detailBean;

    /**
     * Product id used when the launching intent carries no "goodsId" extra; onCreate passes the
     * same value as the getIntExtra default.
     */
    private int goodsId = 4110;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goodsdetail);

        // If reading the extra throws, the trace is printed and goodsId keeps its default, so the
        // screen still loads some product.
        try {
            Intent intent = getIntent();
            goodsId = intent.getIntExtra("goodsId", 4110);
        } catch (Exception e) {
            e.printStackTrace();
        }

        context = this;

        loadingDialog = new LoadingDialog(this);

        // Must run after goodsId is read, because initViews saves the browse history entry using
        // goodsId.
        initViews();

        loadingDialog.show();
        OkGo.post("https://product.shop.example/product/query_v3")
                .tag(this)
                .params("id", goodsId)
                .params("usrId", UserSession.getInstance(context).getUserId())
                .execute(new AbsCallback<GoodsDetailBean>() {
                    @Override
                    public GoodsDetailBean convertSuccess(Response response) throws Exception {
                        // Runs before onSuccess and turns the raw HTTP response into the bean that
                        // onSuccess receives.
                        return parseResponse(response);
                    }

                    @Override
                    public void onSuccess(GoodsDetailBean bean, Call call, Response response) {
                        loadingDialog.dismiss();
                        // A false status shows the server's own message; a true status with a code
                        // other than "200" shows a generic retry message. In both cases detailBean
                        // stays null.
                        if (bean.isStatus()) {
                            if ("200".equals(bean.getData().getCode())) {
                                detailBean = bean;

                                String [] tabTitles = getResources().getStringArray(R.array.goods_detail_tags);

                                // The fragment order (goods, picture-text detail, comments) must
                                // match the order of titles in the goods_detail_tags array,
                                // because setViewPager pairs them by position.
                                fragments = new ArrayList<Fragment>();

                                fragments.add(GoodsFragment.newInstance(bean));
                                fragments.add(PictextdetailFragment.newInstance(bean));
                                // The comments tab gets only the item id, not the whole bean.
                                fragments.add(GoodscommentFragment.newInstance(detailBean.getData().getItem().getId()));
                                tabLayout.setViewPager(viewPager, tabTitles, GoodsdetailActivity.this, fragments);
                            } else {
                                Toast.makeText(context, "网络不好，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    public GoodsDetailBean parseResponse(Response response) throws Exception {
                        // The whole body is read into one string, which OkHttp allows only once
                        // per response, and Gson maps it onto GoodsDetailBean.
                        return new Gson().fromJson(response.body().string(),GoodsDetailBean.class);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // The loading dialog is closed first so the error message is not left
                        // behind a spinner.
                        loadingDialog.dismiss();
                        Toast.makeText(context,"网络错误", Toast.LENGTH_SHORT).show();
                    }
                });

    }

    private void initViews() {
        saveBrowseHistory();
        tabLayout = (SlidingTabLayout) findViewById(R.id.goods_container_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.container_viewpager);
        // Assigned here so that onResume, which runs after onCreate, finds the badge view already
        // set.
        shopCarFilled = findViewById(R.id.shop_car_filled);
    }

    /**
     * Adds a new row on every visit, even for a product already in the table. It stores the id as
     * text and today's compact date both as text and as a long.
     */
    private void saveBrowseHistory() {
        GuessLikeBeanDao guessLikeBeanDao = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao();
        GuessLikeBean guessLikeBean = new GuessLikeBean();
        guessLikeBean.setHistoryProduct(goodsId+"");
        String todayCompactDate = DateUtils.todayCompactDate();
        guessLikeBean.setCurrentTime(todayCompactDate);
        // The compact date must contain only digits, or parseLong throws NumberFormatException and
        // the screen fails to open.
        guessLikeBean.setTime(Long.parseLong(todayCompactDate));
        guessLikeBeanDao.insert(guessLikeBean);
    }

    /**
     * The same code is passed to requestPermissions in clicked and matched in
     * onRequestPermissionsResult.
     */
    private static final int REQUEST_CALL_PHONE = 0;

    @Override
    public void onRequestPermissionsResult(int requestCode, @android.support.annotation.NonNull String[] permissions, @android.support.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_CALL_PHONE: {
                // Checks the permission again instead of reading grantResults. A value of 0 is
                // PERMISSION_GRANTED.
                int type = android.support.v4.content.PermissionChecker.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
                if (type == 0) {
                    Toast.makeText(context, "授权成功", Toast.LENGTH_SHORT).show();
                    // Safe to dereference here only because the request is made from a branch that
                    // has already checked detailBean for null.
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detailBean.getData().getShop().getMobile())));
                } else {
                    Toast.makeText(context, "请手动打开拨打电话权限", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }

    private View shopCarFilled;

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the app-wide "shopcar_filled" flag on every resume, so the badge updates after
        // returning from other screens. A missing flag hides it.
        if (HaohaoApp.preferences.getBoolean("shopcar_filled", false)) {
            shopCarFilled.setVisibility(View.VISIBLE);
        } else {
            shopCarFilled.setVisibility(View.GONE);
        }
    }

    public void clicked(View view) {
        Intent intent;
        Bundle bundle;
        switch (view.getId()) {
            case R.id.back_iv:
                finish();
                break;
            case R.id.more_iv:
                showMorePopup(view);
                break;
            case R.id.share_iv:
                if (detailBean != null) {
                    intent = new Intent(context, ShareActivity.class);
                    intent.putExtra("imgUrl",detailBean.getData().getItem().getMainpic());
                    intent.putExtra("productId",detailBean.getData().getItem().getId()+"");
                    startActivity(intent);
                }


                break;
            case R.id.contact_customer_service:
                if (detailBean != null) {

                    // CALL_PHONE is a runtime permission from API 23 onward; below that it is
                    // granted at install, so the number is dialed directly.
                    if (Build.VERSION.SDK_INT >= 23) {
                        int checkCallPhonePermission = android.support.v4.content.PermissionChecker.checkSelfPermission(context, android.Manifest.permission.CALL_PHONE);
                        if (checkCallPhonePermission != 0) {
                            // When the user answers, control continues in
                            // onRequestPermissionsResult with REQUEST_CALL_PHONE.
                            ActivityCompat.requestPermissions(GoodsdetailActivity.this, new String[]{android.Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                        } else {
                            startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detailBean.getData().getShop().getMobile())));
                        }
                    } else {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + detailBean.getData().getShop().getMobile())));
                    }

                }
                break;
            case R.id.enter_store:
                //进入商店
                if (detailBean != null) {
                    intent = new Intent(context, ShopDetailActivity.class);
                    // The shop id arrives as a string and is parsed to int. A non-numeric value
                    // throws NumberFormatException here.
                    intent.putExtra("shopId", Integer.parseInt(detailBean.getData().getShopOther().getScore().getShopid()));
                    startActivity(intent);
                }

                break;
            case R.id.enter_shop_car:
                //进入购物车
                if (detailBean != null) {
                    intent = new Intent(context, MainActivity.class);
                    // MainActivity gets a string marker extra rather than a flag; the value simply
                    // repeats the key.
                    intent.putExtra("toShopCar", "toShopCar");
                    startActivity(intent);
                }
                break;
            case R.id.add_to_shop_car:
                //添加到购物车
                //规格选择页面
                if (detailBean != null) {
                    intent = new Intent(context, SKUSelectorActivity.class);
                    bundle = new Bundle();
                    // The bean travels as a Serializable inside a nested bundle, so the receiver
                    // must read "bundle" first and then "bean".
                    bundle.putSerializable("bean", detailBean);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;
            case R.id.buy_now:
                //立即购买
                //规格选择页面
                if (detailBean != null) {
                    // Buy now opens the same SKU selector with the same extras as add-to-cart, so
                    // the target screen cannot tell the two buttons apart from this intent.
                    intent = new Intent(context, SKUSelectorActivity.class);
                    bundle = new Bundle();
                    bundle.putSerializable("bean", detailBean);
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                }
                break;


        }
    }

    private PopupWindow morePopup;
    /**
     * Builds a new popup on every call and replaces the morePopup reference. The button listeners
     * dismiss whichever popup is current.
     */
    private void showMorePopup(View view) {
        View dropView = LayoutInflater.from(context).inflate(R.layout.activity_goodsdetail_pop_window_layout,null);
        Button btnOne = (Button) dropView.findViewById(R.id.btn_one);
        Button btnTwo = (Button) dropView.findViewById(R.id.btn_two);
        Button btnThree = (Button) dropView.findViewById(R.id.btn_three);
        Button btnFour = (Button) dropView.findViewById(R.id.btn_four);

        morePopup = new PopupWindow(dropView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Fixed width of 300 pixels, which overrides the WRAP_CONTENT width passed to the
        // constructor.
        morePopup.setWidth(300);
        morePopup.setContentView(dropView);
        morePopup.setTouchable(true);
        morePopup.setFocusable(true);
        morePopup.setOutsideTouchable(true);
        // A background drawable, here transparent, is what lets outside touches dismiss a
        // PopupWindow on older platform versions.
        morePopup.setBackgroundDrawable(new ColorDrawable(0));
        morePopup.setAnimationStyle(R.style.PopupWindowAnimation_Top_To_Bottom);
        morePopup.showAsDropDown(view);

        btnOne.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                // Sends the string marker "gotoHomepage" to MainActivity, in the same way the cart
                // button uses "toShopCar".
                intent.putExtra("gotoHomepage", "gotoHomepage");
                startActivity(intent);
                morePopup.dismiss();
            }
        });
        btnTwo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, SearchProductActivity.class));
                morePopup.dismiss();
            }
        });
        btnThree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state comes from the "islogin" preference. When it is absent or false,
                // the user is sent to LoginActivity instead of the collection screen, and the
                // popup closes either way.
                boolean islogin = HaohaoApp.preferences.getBoolean("islogin", false);
                if (islogin) {
                    Intent intent = new Intent(context, MyCollectActivity.class);
                    startActivity(intent);
                    morePopup.dismiss();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                    morePopup.dismiss();
                }
            }
        });
        btnFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same login gate as the collection button, but it leads to MyStepActivity.
                boolean islogin = HaohaoApp.preferences.getBoolean("islogin", false);
                if (islogin) {
                    startActivity(new Intent(context, MyStepActivity.class));
                    morePopup.dismiss();
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                    morePopup.dismiss();
                }
            }
        });
    }
}
