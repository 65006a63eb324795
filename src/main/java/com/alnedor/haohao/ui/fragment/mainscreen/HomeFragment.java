/*
 * Builds the home screen: a search box, a message icon, a tab strip over a ViewPager of category
 * pages, and a foldable grid panel listing the same categories. When the device is online,
 * initViews requests the category list once through OkGo. The response fills the search text, the
 * tab titles, one page fragment per tab and the grid's data. Tab 0 is the recommendation page, so
 * a placeholder entry is prepended to the category list to keep grid position n on tab n. The
 * panel's fold state lives in unfoldState, which the arrow, the more-button and each grid item
 * share.
 */
package com.alnedor.haohao.ui.fragment.mainscreen;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CategoryBean;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.my_center.MsgCenterActivity;
import com.alnedor.haohao.ui.activity.search.SearchActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.fragment.home.CategoryFragment;
import com.alnedor.haohao.ui.fragment.home.YoupinRecommendFragment;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.UserSession;
import com.alnedor.haohao.util.ViewAnimations;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class HomeFragment extends BaseFragment {

    private View iconMessage;

    private TextView searchBtn;

    private SlidingTabLayout tabLayout;

    private ArrayList<Fragment> fragments;

    private RecyclerView sortRecyclerView;

    private Button btnForMoreSort;

    private View unfoldArrow;

    private View secondView;

    private TextView selectSortTv;

    private View hiddenLayout;

    private ViewPager viewPager;

    private Context context;

    /**
     * The arguments bundle is empty, and nothing in this class reads it.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        HomeFragment fragment = new HomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Cached before any listener or adapter exists, because those read this field instead of
        // calling getContext() when they run.
        context = getContext();
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // All wiring happens here, so the category request is sent again each time the view is
        // recreated.
        initViews(view);
    }

    private void initViews(View view) {
        iconMessage = view.findViewById(R.id.icon_message);
        iconMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the stored "islogin" flag and the session must report a login; if either
                // does not, the login screen opens instead of the message center.
                if (HaohaoApp.preferences.getBoolean("islogin", false) && UserSession.getInstance(context).isLogin()) {
                    startActivity(new Intent(context, MsgCenterActivity.class));
                } else {
                    startActivity(new Intent(context, LoginActivity.class));
                }
            }
        });

        searchBtn = (TextView) view.findViewById(R.id.search_btn);
        searchBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                // Whatever the button currently shows is sent as the search subject; after a
                // successful category response that is the first subcategory's name.
                intent.putExtra("subject", searchBtn.getText().toString());
                startActivity(intent);
            }
        });

        tabLayout = (SlidingTabLayout) view.findViewById(R.id.tab_layout);

        selectSortTv = (TextView) view.findViewById(R.id.select_sort_tv);
        secondView = view.findViewById(R.id.second_view);

        sortRecyclerView = (RecyclerView) view.findViewById(R.id.sort_recyclerView);
        // Four columns, so for example nine entries (the placeholder plus eight categories) take
        // three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        sortRecyclerView.setLayoutManager(gridLayoutManager);
        // The adapter is attached before any data exists; getItemCount returns 0 while category is
        // null, so the grid starts empty.
        sortAdapter = new SortAdapter();
        sortRecyclerView.setAdapter(sortAdapter);

        btnForMoreSort = (Button) view.findViewById(R.id.btn_for_more_sort);
        btnForMoreSort.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((MainActivity) getActivity()).tabLayout.setCurrentTab(MainActivity.TAB_SORT);

                // After switching the main screen to its sort tab, this plays the same collapse as
                // the arrow's fold branch; the hidden layout slides by the label's height, not its
                // own.
                ViewAnimations.animateRotation(unfoldArrow, 360, 200);
                ViewAnimations.animateTranslateAndAlpha(selectSortTv, View.GONE, 0f, -selectSortTv.getHeight(),
                        1.0f, 0.0f, 200);
                ViewAnimations.animateTranslateAndAlpha(hiddenLayout, View.GONE, 0f, -selectSortTv.getHeight(),
                        1.0f, 0.0f, 200);
                unfoldState++;
            }
        });

        // These are looked up after the more-button listener is created, which works because that
        // listener only reads the fields when clicked.
        unfoldArrow = view.findViewById(R.id.unfold_arrow);
        hiddenLayout = view.findViewById(R.id.hidden_ll);
        unfoldArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Even means folded: the arrow turns 180 degrees and both views slide down from
                // minus their own height to 0 while fading in. Odd folds them back and turns the
                // arrow to 360.
                if (unfoldState % 2 == 0) {
                    ViewAnimations.animateRotation(unfoldArrow, 180, 200);
                    ViewAnimations.animateTranslateAndAlpha(selectSortTv, View.VISIBLE, -selectSortTv.getHeight(), 0f,
                            0.0f, 1.0f, 200);
                    ViewAnimations.animateTranslateAndAlpha(hiddenLayout, View.VISIBLE, -hiddenLayout.getHeight(), 0f,
                            0.0f, 1.0f, 200);
                    unfoldState++;
                } else {
                    ViewAnimations.animateRotation(unfoldArrow, 360, 200);
                    ViewAnimations.animateTranslateAndAlpha(selectSortTv, View.GONE, 0f, -selectSortTv.getHeight(),
                            1.0f, 0f, 200);
                    ViewAnimations.animateTranslateAndAlpha(hiddenLayout, View.GONE, 0f, -selectSortTv.getHeight(),
                            1.0f, 0.0f, 200);
                    unfoldState++;
                }

            }
        });

        viewPager = (ViewPager) view.findViewById(R.id.viewpager);

        fragments = new ArrayList<>();
        // Offline, only a toast is shown; fragments stays empty, the tabs are never bound, and
        // nothing here retries.
        if (!NetworkUtils.isConnected(context)) {
            Toast.makeText(context, "失去网络连接，请检查您的网络", Toast.LENGTH_SHORT).show();
        } else {

            // Tagging with this fragment lets the request be cancelled through OkGo by that tag.
            OkGo.get("https://product.store.example/category/queryAllCategory")
                    .tag(this)
                    .execute(new com.lzy.okgo.callback.AbsCallback<CategoryBean>() {
                        @Override
                        public CategoryBean convertSuccess(Response response) throws Exception {
                            Gson gson = new Gson();
                            // The whole body is read as a string and parsed into a CategoryBean by
                            // Gson.
                            CategoryBean categoryBean = gson.fromJson(response.body().string(), CategoryBean.class);
                            return categoryBean;
                        }

                        @Override
                        public void onSuccess(CategoryBean categoryBean, Call call, Response response) {
                            // Each step guards the next read of data[0].categorySon[0].name; if
                            // any link is null or empty, the button keeps its layout text.
                            if (categoryBean.getData() != null
                                    && categoryBean.getData().size() > 0
                                    && categoryBean.getData().get(0) != null
                                    && categoryBean.getData().get(0).getCategorySon() != null
                                    && categoryBean.getData().get(0).getCategorySon().size() > 0
                                    && categoryBean.getData().get(0).getCategorySon().get(0) != null
                                    && categoryBean.getData().get(0).getCategorySon().get(0).getName() != null) {
                                searchBtn.setText(categoryBean.getData().get(0).getCategorySon().get(0).getName());
                            }

                            if (categoryBean.getData() != null) {
                                // Titles has one more slot than data; with three categories it
                                // holds four entries: the recommendation string, then the names of
                                // data[0] to data[2].
                                String[] titles = new String[categoryBean.getData().size() + 1];
                                titles[0] = getResources().getString(R.string.youpin_recommend);
                                for (int i = 1; i < titles.length; i++) {
                                    titles[i] = categoryBean.getData().get(i - 1).getName();
                                }

                                // Fragments are built in the same order as titles, so page i
                                // matches title i; page j for j of at least 1 shows the category
                                // with id data[j-1].
                                fragments.add(new YoupinRecommendFragment());
                                for (int j = 1; j < titles.length; j++) {
                                    fragments.add(CategoryFragment.newInstance(categoryBean.getData().get(j - 1).getId()));
                                }

                                tabLayout.setViewPager(viewPager, titles, getActivity(), fragments);

                                // The placeholder is inserted only after the tabs are bound, so it
                                // does not change the titles; it shifts the list so grid position
                                // p names tab p.
                                CategoryBean.DataBean dataBean = new CategoryBean.DataBean();
                                dataBean.setName("优品推荐");
                                categoryBean.getData().add(0, dataBean);
                                // Category is set only inside this non-null branch, so the adapter
                                // never sees a CategoryBean whose data is null.
                                category = categoryBean;
                                sortAdapter.notifyDataSetChanged();
                            }
                        }
                    });
        }
    }

    /**
     * Stays null until the first response with non-null data, which keeps the grid empty until
     * then.
     */
    private CategoryBean category;

    // Even while the category panel is folded, odd while it is unfolded
    private int unfoldState = 0;

    private SortAdapter sortAdapter;

    /**
     * Shows one name per category entry, the placeholder included, and turns a tap into a jump to
     * the matching tab.
     */
    class SortAdapter extends RecyclerView.Adapter<SortAdapter.SortViewHolder> {

        @Override
        public SortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SortViewHolder(LayoutInflater.from(context).inflate(R.layout.category_text_item, parent, false));
        }

        @Override
        public void onBindViewHolder(SortViewHolder holder, int position) {
            // Position p reads data[p]; position 0 is the placeholder added in onSuccess.
            holder.textView.setText(category.getData().get(position).getName());
        }

        @Override
        public int getItemCount() {
            // Zero before load; after load the size includes the placeholder, which is one more
            // than the number of categories.
            return category == null ? 0 : category.getData().size();
        }

        class SortViewHolder extends RecyclerView.ViewHolder {

            TextView textView;

            public SortViewHolder(View itemView) {
                super(itemView);
                // The item layout's root view must be a TextView, because the whole item is cast
                // and used as the label.
                textView = (TextView) itemView;
                textView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // Because of the placeholder, the adapter position equals the tab index,
                        // so position 0 selects the recommendation tab.
                        int position = getAdapterPosition();
                        tabLayout.setCurrentTab(position, false);

                        // Choosing a category also collapses the panel and moves the counter back
                        // to even, so the next arrow tap unfolds it.
                        ViewAnimations.animateRotation(unfoldArrow, 360, 200);
                        ViewAnimations.animateTranslateAndAlpha(selectSortTv, View.GONE, 0f, -selectSortTv.getHeight(),
                                1.0f, 0.0f, 200);
                        ViewAnimations.animateTranslateAndAlpha(hiddenLayout, View.GONE, 0f, -selectSortTv.getHeight(),
                                1.0f, 0.0f, 200);
                        unfoldState++;
                    }
                });
            }
        }
    }

}
