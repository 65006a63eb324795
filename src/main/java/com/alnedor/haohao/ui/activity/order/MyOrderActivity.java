/*
 * Order list screen with six status tabs (all, awaiting payment, shipment, receipt, returns and
 * review) that share one ViewPager and one SlidingTabLayout. Titles come from the orderStatus
 * string array, and the tab to open comes from the intent's "tabnum" extra.
 */
package com.alnedor.haohao.ui.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.fragment.order.AllorderFragment;
import com.alnedor.haohao.ui.fragment.order.BackorderFragment;
import com.alnedor.haohao.ui.fragment.order.DaiFaorderFragment;
import com.alnedor.haohao.ui.fragment.order.DaiFuorderFragment;
import com.alnedor.haohao.ui.fragment.order.DaiPingorderFragment;
import com.alnedor.haohao.ui.fragment.order.DaiShouorderFragment;

import java.util.ArrayList;

public class MyOrderActivity extends FragmentActivity {
	private TextView titleText;
	private SlidingTabLayout tablayout;
	private ViewPager viewPager;
	private String[] mTitles;
	private ArrayList<Fragment> fragments;
	private int tabIndex = 0;
	private Button backButton;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userorder_activity);
		initViews();
		setTitleText();
		bindListeners();
	}

	private void setTitleText() {
		titleText.setText("我的订单");
	}
	
	private void bindListeners() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	private void initViews(){
		// A missing or 0 "tabnum" leaves the first tab selected; for example a value of 2 opens
		// the third tab.
		if(getIntent().getIntExtra("tabnum", 0) != 0){
			tabIndex = getIntent().getIntExtra("tabnum", 0);
		}
		
		titleText = (TextView)findViewById(R.id.layout_title_text);
		backButton = (Button) findViewById(R.id.title_back);
		
		tablayout = (SlidingTabLayout)findViewById(R.id.tab_layout_order);
		viewPager = (ViewPager)findViewById(R.id.viewpager_order);

		mTitles = getResources().getStringArray(R.array.orderStatus);
		fragments = new ArrayList<>();

		// The fragments are added in list order, which must match the titles in
		// R.array.orderStatus so that each tab label sits over its own fragment.
		fragments.add(AllorderFragment.newInstance());//全部
		
		fragments.add(DaiFuorderFragment.newInstance());//待付款
		fragments.add(DaiFaorderFragment.newInstance());//待发货
		fragments.add(DaiShouorderFragment.newInstance());//待收货
		fragments.add(BackorderFragment.newInstance());//退货
		
		
		fragments.add(DaiPingorderFragment.newInstance());//待评价

		tablayout.setTextsize(14);
		tablayout.setViewPager(viewPager,mTitles,this,fragments);
		// Called after setViewPager so the pager already has its pages when the requested tab is
		// selected.
		viewPager.setCurrentItem(tabIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
}
