/*
 * Hosts the goods and shop collection tabs in a ViewPager, with a title-bar button that toggles an
 * edit mode. Each fragment registers its listener through a setter. On a button click or a page
 * scroll-state change, the activity toggles the button label and notifies only the listener of the
 * current tab.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.fragment.collect.GoodsCollectFragment;
import com.alnedor.haohao.ui.fragment.collect.ShopCollectFragment;

import java.util.ArrayList;

public class MyCollectActivity extends BaseActivity {

    private TextView rightTitleText;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    /**
     * Goods sits at index 0 and shop at index 1. The tab-index checks against 0 and 1 below rely
     * on this order.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * True while the title button reads "完成", false while it reads "编辑". It is changed only by
     * toggleEditMode and the scroll listener.
     */
    private boolean editMode = false;

    private OnGoodsEditListener goodsListener;
    private OnShopEditListener shopListener;

    public interface OnGoodsEditListener{
        void onEditChanged(boolean editMode);
    }

    public void setGoodsListener(OnGoodsEditListener listener){
        this.goodsListener = listener;
    }

    public interface OnShopEditListener{
        void onEditChanged(boolean editMode);
    }

    public void setShopListener(OnShopEditListener listener){
        this.shopListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collect);
        fragments.add(GoodsCollectFragment.newInstance());
        fragments.add(ShopCollectFragment.newInstance());
        initViews();
        String[] titles = {"商品", " 店铺"};
        // The titles array follows the same order as the fragments list.
        tabLayout.setViewPager(viewPager, titles, this, fragments);
    }

    private void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.collect_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.collect_viewpager);
        rightTitleText = (TextView) findViewById(R.id.layout_title_rightTv);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Forcing true and then toggling always leaves editMode false with the button
                // reading "编辑". The current tab's listener is then called with true.
                editMode = true;
                toggleEditMode();
                if (goodsListener != null && tabLayout.getCurrentTab() == 0){
                    goodsListener.onEditChanged(true);
                }
                if (shopListener != null && tabLayout.getCurrentTab() == 1){
                    shopListener.onEditChanged(true);
                }
            }
        });
    }

    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.layout_title_rightTv:

                // Flips the button label and mode, then calls the current tab's listener with
                // false.
                toggleEditMode();

                if (goodsListener != null && tabLayout.getCurrentTab() == 0) {
                    goodsListener.onEditChanged(false);
                }
                if (shopListener != null && tabLayout.getCurrentTab() == 1) {
                    shopListener.onEditChanged(false);
                }

                break;
            default:
                break;
        }

    }

    /**
     * When editMode is true, the label becomes "编辑" in black and editMode becomes false. Otherwise
     * the label becomes "完成" in alltextcolor and editMode becomes true.
     */
    private void toggleEditMode() {
        if (editMode) {
            rightTitleText.setText("编辑");
            rightTitleText.setTextColor(getResources().getColor(R.color.black));
            editMode = false;
        } else {
            rightTitleText.setText("完成");
            rightTitleText.setTextColor(getResources().getColor(R.color.alltextcolor));
            editMode = true;
        }
    }
}
