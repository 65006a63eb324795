/*
 * Shows a two-pane category browser: the left list holds top-level categories, and a three-column
 * grid on the right holds the subcategories of the selected one. Both inner adapters read the
 * fragment fields categoryBean and selectedCategory directly. initViews attaches both adapters
 * while they are still empty, then fetches all categories. A non-empty response selects the first
 * category and refreshes both panes. Tapping a left row swaps selectedCategory and redraws the
 * grid, moves the highlight and stores the category id in the local GuessLikeBean table. Tapping a
 * subcategory picture opens product search with that name.
 */
package com.alnedor.haohao.ui.fragment.sort;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CategoryBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.gen.GuessLikeBeanDao;
import com.alnedor.haohao.ui.activity.search.SearchProductActivity;
import com.alnedor.haohao.util.ImageLoader2;

import okhttp3.Call;
import okhttp3.Response;

public class ClassFragment extends Fragment {

    /**
     * Null until a non-empty response arrives, so the left list shows no rows before then.
     */
    private CategoryBean categoryBean;
    /**
     * Drives the right grid; while it is null the grid count is 0.
     */
    private CategoryBean.DataBean selectedCategory;
    private RecyclerView rightRecyclerView;
    private LeftCategoryAdapter leftAdapter;
    private ListView leftListView;

    /**
     * Saved from onCreateView so both inner adapters can inflate their rows.
     */
    private LayoutInflater inflater;
    private RightCategoryAdapter rightAdapter;
    private ImageLoader2 imageLoader;
    private Context context;

    /**
     * The adapter only stores this callback, and the left list's item click handler below is what
     * invokes it.
     */
    public interface OnCategorySelectedListener {
        void onCategorySelected(int position);
    }

    public ClassFragment() {
    }

    public static ClassFragment newInstance() {
        Bundle args = new Bundle();

        ClassFragment fragment = new ClassFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context and the image loader are created before the view, so they are ready by the
        // time rows bind.
        context = getContext();
        imageLoader = new ImageLoader2(context);
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_class, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initViews(view);
    }

    private void initViews(View view) {
        leftListView = (ListView) view.findViewById(R.id.listview_left);
        leftAdapter = new LeftCategoryAdapter();
        leftAdapter.setListener(new OnCategorySelectedListener() {
            @Override
            public void onCategorySelected(int position) {
                // Rows exist only after a load, because getCount is 0 before, so categoryBean is
                // set whenever this runs.
                selectedCategory = categoryBean.getData().get(position);
                rightAdapter.notifyDataSetChanged();
            }
        });
        leftListView.setAdapter(leftAdapter);
        leftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The steps run in order: the listener swaps the right pane first, then the
                // highlight moves, then the choice is recorded.
                if (leftAdapter.getListener() != null) {
                    leftAdapter.getListener().onCategorySelected(position);
                }
                // A repeated tap on the highlighted row is ignored by setSelectedPosition, so no
                // redraw happens.
                leftAdapter.setSelectedPosition(position);
                GuessLikeBeanDao guessLikeBeanDao = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao();
                GuessLikeBean guessLikeBean = new GuessLikeBean();
                // The id becomes text by string concatenation, for example id 12 gives "12".
                guessLikeBean.setHistoryCategory("" + categoryBean.getData().get(position).getId());
                // Every tap, repeats included, inserts a new row.
                guessLikeBeanDao.insert(guessLikeBean);
            }
        });

        rightRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview_right);
        // Lays the subcategories out three per row.
        rightRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        rightAdapter = new RightCategoryAdapter();
        rightRecyclerView.setAdapter(rightAdapter);

        OkGo.get("https://product.store.example/category/queryAllCategory")
                .tag(this)
                .execute(new AbsCallback<CategoryBean>() {

                    @Override
                    public CategoryBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), CategoryBean.class);
                    }

                    @Override
                    public void onSuccess(CategoryBean categoryBean, Call call, Response response) {
                        // Without the isEmpty check, the get(0) below would throw on an empty
                        // list; this way a bad response leaves both panes empty.
                        if (categoryBean == null || categoryBean.getData() == null || categoryBean.getData().isEmpty()) {
                            return;
                        }
                        ClassFragment.this.categoryBean = categoryBean;
                        // The first category is shown by default, matching the left highlight's
                        // initial position 0. The data list is known to be non-empty here.
                        selectedCategory = categoryBean.getData().get(0);
                        leftAdapter.notifyDataSetChanged();
                        rightAdapter.notifyDataSetChanged();
                    }

                });

    }

    /**
     * Non-static so it can read selectedCategory, inflater and imageLoader from the fragment.
     */
    class RightCategoryAdapter extends RecyclerView.Adapter<RightCategoryAdapter.RightViewHolder> {

        @Override
        public RightViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RightViewHolder(inflater.inflate(R.layout.sub_sort_item, parent, false));
        }

        @Override
        public void onBindViewHolder(RightViewHolder holder, int position) {
            // Each cell binds the name and picture of the subcategory at its position within the
            // currently selected category.
            holder.titleView.setText(selectedCategory.getCategorySon().get(position).getName());
            imageLoader.displayImage(holder.picView, selectedCategory.getCategorySon().get(position).getPic());
        }

        @Override
        public int getItemCount() {
            // Returns 0 when nothing is selected or there are no subcategories, so
            // onBindViewHolder never runs without data.
            return selectedCategory == null || selectedCategory.getCategorySon() == null ? 0 : selectedCategory.getCategorySon().size();
        }

        class RightViewHolder extends RecyclerView.ViewHolder {
            TextView titleView;
            ImageView picView;

            public RightViewHolder(View itemView) {
                super(itemView);
                titleView = (TextView) itemView.findViewById(R.id.type_name);
                picView = (ImageView) itemView.findViewById(R.id.type_pic);
                picView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at click time rather than captured at bind, so a
                        // recycled holder maps to its current item.
                        int position = getAdapterPosition();
                        String subject = selectedCategory.getCategorySon().get(position).getName();
                        Intent intent = new Intent(context, SearchProductActivity.class);
                        intent.putExtra("subject", subject);
                        startActivity(intent);
                    }
                });
            }
        }

    }

    /**
     * Reads categoryBean directly instead of holding its own list, so notifyDataSetChanged is
     * enough after a load.
     */
    class LeftCategoryAdapter extends BaseAdapter {

        /**
         * Starts at 0 to match the default selection of the first category in onSuccess.
         */
        int selectedPosition = 0;

        public void setSelectedPosition(int selectedPosition) {
            // Redraws only when the highlighted row really changes.
            if (selectedPosition != this.selectedPosition) {
                this.selectedPosition = selectedPosition;
                notifyDataSetChanged();
            }
        }

        OnCategorySelectedListener listener;

        public void setListener(OnCategorySelectedListener listener) {
            this.listener = listener;
        }

        public OnCategorySelectedListener getListener() {
            return listener;
        }

        @Override
        public int getCount() {
            // Once categoryBean is set, onSuccess has already checked that its data is non-null.
            return categoryBean == null ? 0 : categoryBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            // Unused by this screen: rows read categoryBean directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LeftViewHolder viewHolder;
            if (convertView == null) {
                // The row layout's root is itself the TextView, so convertView is cast as the name
                // view.
                convertView = inflater.inflate(R.layout.pri_sort_item, parent, false);
                viewHolder = new LeftViewHolder();
                viewHolder.nameView = (TextView) convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (LeftViewHolder) convertView.getTag();
            }
            viewHolder.nameView.setText(categoryBean.getData().get(position).getName());
            // Both branches set colour and background, because a recycled row may still carry the
            // other state.
            if (position == selectedPosition) {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.colorAccent));
                convertView.setBackgroundResource(R.color.white);
            } else {
                viewHolder.nameView.setTextColor(getResources().getColor(R.color.colorGrey));
                convertView.setBackgroundResource(R.color.color_light_gray);
            }
            return convertView;
        }

        class LeftViewHolder {
            TextView nameView;
        }

    }


}
