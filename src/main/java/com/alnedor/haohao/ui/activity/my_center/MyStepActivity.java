/*
 * Shows the browsing footprint: local browsing records are grouped by date, sent to a server, and
 * the product lists it returns are shown in an expandable list. onCreate first builds the request
 * JSON from the database in initViews, then sends it in requestHistory. Building that JSON also
 * prunes old records. It deletes every row for the first date returned by the distinct-date query
 * when that date is more than ten days before today. The response fills stepDataList, which backs
 * both the adapter and the child-click handler that opens a product's detail screen.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MyStepBean;
import com.alnedor.haohao.bean.MyStepQuestBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.gen.DaoSession;
import com.alnedor.haohao.greendao.gen.GuessLikeBeanDao;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.adapter.MyStepAdapter;
import com.alnedor.haohao.util.DateUtils;
import com.alnedor.haohao.util.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * @description 我的足迹
 */
public class MyStepActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The activity itself, used by the click listener and the adapter.
     */
    private Context context;
    private Button backButton;
    private TextView titleView;
    private LoadingDialog loadingDialog;
    // 查询去重后的浏览日期语句
    private final String distinctProductSql = "SELECT DISTINCT " + GuessLikeBeanDao.Properties.time.columnName + " FROM GUESS_LIKE_BEAN";
    private ExpandableListView stepListView;
    private MyStepAdapter adapter;
    /**
     * Null until a successful response with status true arrives, and replaced on each such
     * response.
     */
    private List<MyStepBean.DataBean> stepDataList;
    private MyStepBean stepBean;
    /**
     * JSON array of MyStepQuestBean built once in initViews and sent unchanged by requestHistory.
     */
    private String questJson;
    private LinearLayout emptyView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_step);
        context = this;
        initViews();
        bindListeners();
        // Runs after initViews because it uses loadingDialog and questJson, which are created
        // there.
        requestHistory();
    }

    private void initViews() {
        /** 初始化History */
        List<MyStepQuestBean> questBeanList = loadQuestBeans();
        Gson gson = new Gson();
        questJson = gson.toJson(questBeanList);

        loadingDialog = new LoadingDialog(context);
        backButton = (Button) findViewById(R.id.title_back);
        titleView = (TextView) findViewById(R.id.layout_title_text);
        titleView.setText("我的足迹");
        stepListView = (ExpandableListView) findViewById(R.id.my_step_listview);
        emptyView = (LinearLayout) findViewById(R.id.empty_data_ll);
        /** Listview的点击事件 */
        stepListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = new Intent(context, GoodsdetailActivity.class);
                // Child row n holds products 2n and 2n+1 (see MyStepAdapter), so a tap on it opens
                // product 2n. Clicks can only arrive after a non-empty result has been loaded.
                intent.putExtra("goodsId", stepDataList.get(groupPosition).getProducts().get(childPosition * 2).getProductId());
                startActivity(intent);
                return false;
            }
        });
    }

    /**
     * 由本地浏览记录按日期生成足迹请求参数
     */
    @NonNull
    private List<MyStepQuestBean> loadQuestBeans() {
        DaoSession daoSession = DaoManager.getInstance().getDaoSession();
        GuessLikeBeanDao guessLikeBeanDao = daoSession.getGuessLikeBeanDao();
        List<GuessLikeBean> beanList = guessLikeBeanDao.queryBuilder().build().list();
        List<MyStepQuestBean> questBeanList = new ArrayList<>();
        questBeanList.clear();

        // Each distinct stored time is a number whose first eight digits are read below as year,
        // month and day.
        List<Long> distinctGuessLikeIds = queryGuessLikeIds(DaoManager.getInstance().getDaoSession());
        // 最早的日期距今超过10天时删除该日期的记录
        if (distinctGuessLikeIds != null && distinctGuessLikeIds.size() > 0) {


            //获取当前的日期
            String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis()));
            Long nowTime = DateUtils.parseDateToMillis(nowDate);

            // Only the first value returned by the distinct query is checked, so at most one date
            // is pruned per call.
            String oldTime = distinctGuessLikeIds.get(0) + "";
            // A time of zero has no date digits and is skipped here and in the loop below.
            if (!oldTime.equals("0")) {

                Long l = DateUtils.parseDateToMillis(oldTime.substring(0, 4) + "-" + oldTime.substring(4, 6) + "-" + oldTime.substring(6, 8));
                // 864000000 ms is 10 × 86400000 ms. A date 11 days back gives 950400000, so its
                // rows are deleted. A date exactly 10 days back gives 864000000, so its rows are
                // kept.
                if (nowTime - l > 864000000L) {
                    for (GuessLikeBean bean : beanList) {
                        if (bean.getTime() == distinctGuessLikeIds.get(0).longValue()) {
                            guessLikeBeanDao.delete(bean);
                        }
                    }
                    // Both lists are read again so that the grouping below never includes the rows
                    // just deleted.
                    beanList = guessLikeBeanDao.queryBuilder().build().list();
                    distinctGuessLikeIds = queryGuessLikeIds(daoSession);
                }
            }
        }
        for (Long time : distinctGuessLikeIds) {
            // Builds one request entry per nonzero date. A value with fewer than eight digits
            // would make the substring calls below throw.
            if (time != 0) {
                StringBuffer sb = new StringBuffer();
                List<String> list = new ArrayList<>();
                list.clear();
                MyStepQuestBean questBean = new MyStepQuestBean();

                for (int i = 0; i < beanList.size(); i++) {
                    // Rows with an empty product field are left out, so a date whose rows are all
                    // empty still yields an entry with an empty productIds string.
                    if (!TextUtils.isEmpty(beanList.get(i).getHistoryProduct())) {
                        if (time.longValue() == beanList.get(i).getTime()) {
                            list.add(beanList.get(i).getHistoryProduct());
                        }
                    }
                }
                // Removes repeated product ids for the same date. The HashSet does not keep
                // insertion order, so the joined order is not defined: "12","12","7" becomes
                // "12,7" or "7,12".
                HashSet hashSet = new HashSet(list);
                list.clear();
                list.addAll(hashSet);

                for (int i = 0; i < list.size(); i++) {
                    if (i > 0) {
                        sb.append(",");
                    }
                    sb.append(list.get(i));
                }
                // The eight date digits are re-cut into "yyyy-MM-dd" form, the same form as
                // nowDate above.
                questBean.setTime((time + "").substring(0, 4) + "-" + (time + "").substring(4, 6) + "-" + (time + "").substring(6, 8));

                questBean.setProductIds(sb.toString());

                questBeanList.add(questBean);
            }
        }
        return questBeanList;
    }

    /**
     * 查询去重后的浏览日期
     */
    public List<Long> queryGuessLikeIds(DaoSession daoSession) {
        ArrayList<Long> guessLikeIds = new ArrayList<Long>();
        // Returns one row per distinct time value, read as a long from column 0. The cursor is
        // closed in finally even if reading fails, and an empty table yields an empty list.
        Cursor c = daoSession.getDatabase().rawQuery(distinctProductSql, null);
        try {
            if (c.moveToFirst()) {
                do {
                    guessLikeIds.add(c.getLong(0));
                } while (c.moveToNext());
            }
        } finally {
            c.close();
        }
        return guessLikeIds;
    }

    /**
     * 请求足迹数据
     */
    private void requestHistory() {
        // The dialog is dismissed in both onSuccess and onError, so every completed request hides
        // it.
        loadingDialog.show();
        // Tagged with this activity so OkGo can group or cancel it by tag.
        OkGo.post("https://product.shop.example/history/record")
                .tag(this)
                .params("historyProduct", questJson, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                        // An empty body only hides the dialog; the list and empty view keep their
                        // current state.
                        if (!TextUtils.isEmpty(s)) {
                            Gson gson = new Gson();
                            stepBean = gson.fromJson(s, MyStepBean.class);
                            // With status false, the server's msg is shown and the views are left
                            // unchanged.
                            if (stepBean.isStatus()) {
                                stepDataList = stepBean.getData();
                                if (stepDataList != null && stepDataList.size() > 0) {
                                    emptyView.setVisibility(View.GONE);
                                    stepListView.setVisibility(View.VISIBLE);
                                    // The adapter is created on the first non-empty result. Later
                                    // results only notify the existing adapter.
                                    if (adapter == null) {
                                        adapter = new MyStepAdapter(context, stepDataList);
                                        stepListView.setAdapter(adapter);
                                    } else {
                                        adapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // A successful but empty data list swaps the list for the
                                    // empty placeholder.
                                    emptyView.setVisibility(View.VISIBLE);
                                    stepListView.setVisibility(View.GONE);
                                }
                            } else {
                                Toast.makeText(HaohaoApp.getContext(), stepBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        loadingDialog.dismiss();
                        loadingDialog.cancel();
                        // Any network or HTTP failure shows one fixed message and no retry is
                        // made.
                        Toast.makeText(HaohaoApp.getContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * 绑定监听器
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button in the title bar is the only view registered with this listener.
            case R.id.title_back:
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
