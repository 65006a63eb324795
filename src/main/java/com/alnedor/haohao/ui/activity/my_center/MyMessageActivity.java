/*
 * Lists the messages from one sender, named by the "senduid" and "sendType" intent extras, fetched
 * page by page from the letter index API. Without either extra it shows the empty view, hides the
 * refresh frame and sends no request. Pull-to-refresh reloads page 1 and replaces messageBean,
 * while reaching the list end appends the next page until an empty page arrives. The empty view's
 * button opens MainActivity.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MessageListBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.MainActivity;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.DateUtil;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.Response;
import okhttp3.Call;

public class MyMessageActivity extends BaseActivity {

    private Context context;
    private LayoutInflater inflater;

    private MyMessageAdapter adapter;
    private ImageLoader2 imageLoader;

    /**
     * -1 matches the default passed to getIntExtra, so it marks a missing sender id.
     */
    private int senduid = -1;
    private String sendType = null;
    private int pageNo = 1;
    private final int pageSize = 10;

    private PtrFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    private ListView listView;
    private View emptyView;

    /**
     * Latest first-page response, null until the first success. Later pages are appended into its
     * data list, which the adapter reads.
     */
    private MessageListBean messageBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_message);

        readIntentExtras();

        context = this;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader2(context);
        initViews();
        // The views must already be found by initViews, because both fallback branches change
        // emptyView and ptrFrame.
        if (senduid == -1) {
            emptyView.setVisibility(View.VISIBLE);
            ptrFrame.setVisibility(View.GONE);
        } else if (sendType == null) {
            emptyView.setVisibility(View.VISIBLE);
            ptrFrame.setVisibility(View.GONE);
        } else {
            // The adapter and the first request exist only on this path. In the other branches the
            // refresh frame is hidden, so no refresh can start.
            setupListView();
        }
    }

    private void setupListView() {
        listView.setDivider(null);
        adapter = new MyMessageAdapter();
        listView.setAdapter(adapter);
        loadFirstPage();
    }

    private void readIntentExtras() {
        senduid = getIntent().getIntExtra("senduid", -1);
        sendType = getIntent().getStringExtra("sendType");
    }

    private void initViews() {
        ((TextView) findViewById(R.id.layout_title_text)).setText("我的消息");

        emptyView = findViewById(R.id.message_empty_rl);

        listView = (ListView) findViewById(R.id.listview);

        // 顶部刷新部分
        PtrCustomizedHeader header = new PtrCustomizedHeader(this);

        ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.addPtrUIHandler(header);// 设置刷新指示器
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            // 是否可以刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            // 刷新动作
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                Log.d("TAG", "onRefreshBegin: 刷新开始了");
                loadFirstPage();
            }
        });

        // 底部加载更多
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_view_container);
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        // 监听加载更多
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer container) {
                loadMore();

            }
        });

    }

    private void loadMore() {
        // Only missing data stops loading here. With no total page count, paging ends when a
        // returned page is empty.
        if (messageBean == null || messageBean.getData() == null) {
            loadMoreContainer.loadMoreFinish(false, false);
        } else {
            // pageNo is incremented inside the parameter list before sending. The failure branch
            // and onError decrement it, so a retry asks for the same page.
            com.lzy.okgo.OkGo.get("https://activity.mall.example/api/activity/letter/index")
                    .tag(this)
                    .params("uid", UserSession.getInstance(context).getUid(), new boolean[0])
                    .params("pageNo", ++pageNo, new boolean[0])
                    .params("pageSize", pageSize, new boolean[0])
                    .params("senduid", senduid, new boolean[0])
                    .params("sendType", sendType, new boolean[0])
                    .execute(new com.lzy.okgo.callback.AbsCallback<MessageListBean>() {

                        @Override
                        public void onSuccess(MessageListBean bean, Call call, Response response) {
                            if (bean.isStatus() && bean.getData() != null) {
                                // New items are appended first. An empty page ends paging with
                                // hasMore false and pageNo left at the empty page: if page 3
                                // returns 0 items, loading stops at pageNo 3.
                                messageBean.getData().addAll(bean.getData());
                                if (bean.getData().size() == 0) {
                                    loadMoreContainer.loadMoreFinish(false, false);
                                } else {
                                    adapter.notifyDataSetChanged();
                                    ptrFrame.refreshComplete();
                                    loadMoreContainer.loadMoreFinish(false, true);
                                }
                            } else {
                                pageNo--;
                                Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                ptrFrame.refreshComplete();
                                loadMoreContainer.loadMoreFinish(false, true);
                            }
                        }

                        @Override
                        public MessageListBean convertSuccess(Response response) throws Exception {
                            // Parses the raw body with Gson into the bean passed to onSuccess. The
                            // body string can only be read once.
                            return new Gson().fromJson(response.body().string(), MessageListBean.class);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            pageNo--;
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            ptrFrame.refreshComplete();
                            loadMoreContainer.loadMoreFinish(false, true);
                        }

                    });
        }
    }

    private void loadFirstPage() {
        // Resetting to 1 makes a refresh restart paging, and the replaced bean drops any appended
        // pages.
        pageNo = 1;

        com.lzy.okgo.OkGo.get("https://activity.mall.example/api/activity/letter/index")
                .tag(this)
                .params("uid", UserSession.getInstance(context).getUid(), new boolean[0])
                .params("pageNo", pageNo, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .params("senduid", senduid, new boolean[0])
                .params("sendType", sendType, new boolean[0])
                .execute(new com.lzy.okgo.callback.AbsCallback<MessageListBean>() {

                    @Override
                    public void onSuccess(MessageListBean bean, Call call, Response response) {
                        // The response replaces the held data before the status is checked.
                        messageBean = bean;
                        if (messageBean.isStatus()) {
                            adapter.notifyDataSetChanged();
                            ptrFrame.refreshComplete();
                            loadMoreContainer.loadMoreFinish(false, true);
                        } else {
                            Toast.makeText(context, messageBean.getMessage(), Toast.LENGTH_SHORT).show();
                            ptrFrame.refreshComplete();
                            loadMoreContainer.loadMoreFinish(false, true);
                        }
                    }

                    @Override
                    public MessageListBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), MessageListBean.class);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        ptrFrame.refreshComplete();
                        loadMoreContainer.loadMoreFinish(false, true);
                    }

                });
    }

    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.goto_home_btn:
                Intent gotoHomeIntent = new Intent(context, MainActivity.class);
                // Passes "gotoHomepage" as both the extra key and its value.
                gotoHomeIntent.putExtra("gotoHomepage", "gotoHomepage");
                startActivity(gotoHomeIntent);
                break;
            default:
                break;
        }

    }

    /**
     * Reads rows straight from messageBean's data list. getItem returns null, so no caller gets
     * row objects from the adapter.
     */
    class MyMessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 until a response with data arrives, so the list starts empty.
            return (messageBean == null || messageBean.getData() == null) ? 0 : messageBean.getData().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyMessageViewHolder holder = null;

            // A holder is built only when a row is inflated and is kept in the view's tag.
            // Recycled rows skip the lookups.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_my_message_list_item, parent, false);
                holder = new MyMessageViewHolder();
                holder.picView = (ImageView) convertView.findViewById(R.id.message_pic);
                holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
                holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
                convertView.setTag(holder);
            }
            holder = (MyMessageViewHolder) convertView.getTag();

            // This list has no header view, so the adapter position indexes the data list
            // directly.
            MessageListBean.DataBean bean = messageBean.getData().get(position);
            imageLoader.displayImage(holder.picView, bean.getSendPicUrl(), R.mipmap.photo_headnull_small);

            holder.timeView.setText(DateUtil.formatTime(bean.getGmtmodify()));

            holder.titleView.setText(bean.getTitle());

            holder.contentView.setText(bean.getContent());
            return convertView;
        }

        class MyMessageViewHolder {
            TextView titleView;
            TextView timeView;
            ImageView picView;
            TextView contentView;
        }

    }

}
