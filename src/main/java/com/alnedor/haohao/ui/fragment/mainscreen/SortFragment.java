package com.alnedor.haohao.ui.fragment.mainscreen;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.flyco.tablayout.SlidingTabLayout;
import com.alnedor.haohao.R;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.fragment.sort.BrandFragment;
import com.alnedor.haohao.ui.fragment.sort.ClassFragment;

import java.util.ArrayList;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SortFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SortFragment extends BaseFragment {

    private Context context;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;


    public SortFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     * @return A new instance of fragment SortFragment.
     */
    public static SortFragment newInstance() {
        Bundle args = new Bundle();
        SortFragment fragment = new SortFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();

        return inflater.inflate(R.layout.fragment_sort, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initViews(View view) {

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout_sort);
        viewPager = (ViewPager) view.findViewById(R.id.viewpager_sort);
        String[] tags = context.getResources().getStringArray(R.array.sort_tags);
        ArrayList<Fragment> fragmentsList = new ArrayList<>();
        fragmentsList.add(ClassFragment.newInstance());
        fragmentsList.add(BrandFragment.newInstance());
        tabLayout.setViewPager(viewPager,tags,getActivity(),fragmentsList);

    }
}
