/*
 * Builds the main tab screen by binding a ViewPager of four fragments to the SlidingTabLayout.
 * handleIntent reads the Intent that created the activity, and onNewIntent sends every later
 * Intent through the same method, so a jump from another screen works whether or not the activity
 * already exists. tabLayout is public and shared with HomeFragment, so it must be set in initViews
 * before anything switches tabs.
 */
package com.alnedor.haohao.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.fragment.mainscreen.HomeFragment;
import com.alnedor.haohao.ui.fragment.mainscreen.MeFragment;
import com.alnedor.haohao.ui.fragment.mainscreen.ShopCarFragment;
import com.alnedor.haohao.ui.fragment.mainscreen.SortFragment;

import java.util.ArrayList;

/**
 * 主界面：首页、分类、购物车、我的 四个标签页
 * <p>
 * 其他界面带 "gotoHomepage" 跳到首页，带 "toShopCar" 跳到购物车。
 */
public class MainActivity extends BaseActivity {

    /** 首页 */
    public static final int TAB_HOME = 0;
    /** 分类 */
    public static final int TAB_SORT = 1;
    /** 购物车 */
    public static final int TAB_SHOP_CAR = 2;
    /** 我的 */
    public static final int TAB_ME = 3;

    /** 底部标签栏，HomeFragment 通过它切换到分类页 */
    public SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        initViews();
        // Runs after initViews because handleIntent uses tabLayout, which is null until initViews
        // assigns it.
        handleIntent(getIntent());
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        tabLayout = (SlidingTabLayout) findViewById(R.id.main_tab_layout);
        viewPager = (ViewPager) findViewById(R.id.main_viewpager);
        // 四个页面都保留，切换标签时不重建
        viewPager.setOffscreenPageLimit(3);

        // The title order must match the fragment order and the TAB_ constants. For example, index
        // 2 is the cart title, ShopCarFragment and TAB_SHOP_CAR.
        String[] titles = {"首页", "分类", "购物车", "我的"};
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(SortFragment.newInstance());
        fragments.add(ShopCarFragment.newInstance());
        fragments.add(MeFragment.newInstance());
        tabLayout.setViewPager(viewPager, titles, this, fragments);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored Intent, so later getIntent calls see these extras rather
        // than the ones from creation.
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * 从其他界面跳回来：gotoHomepage 显示首页，toShopCar 显示购物车
     */
    private void handleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Only the presence of an extra matters, so any non-null string triggers the switch. When
        // both extras are present, home wins because it is checked first. With neither, the
        // current tab stays as it is.
        if (intent.getStringExtra("gotoHomepage") != null) {
            tabLayout.setCurrentTab(TAB_HOME, false);
        } else if (intent.getStringExtra("toShopCar") != null) {
            tabLayout.setCurrentTab(TAB_SHOP_CAR, false);
        }
    }
}
