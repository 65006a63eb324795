/*
 * Shows a message center: a list of per-sender summaries fetched page by page from the letter list
 * API, with a header row of three notice entries above it. onCreate first saves the login token as
 * a cookie for the API host, then finds the views, wires the header clicks and attaches the
 * adapter, which starts the first-page load. Pull-to-refresh reloads page 1 and replaces
 * messageBean, while reaching the list end appends the next page into that same result list, which
 * the adapter reads directly. Tapping a row opens MyMessageActivity with that row's sender id and
 * send type.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.MessageCenterBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.DateUtil;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.UserSession;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Cookie;

public class MsgCenterActivity extends BaseActivity {

    private Context context;
    private LayoutInflater inflater;

    private MsgCenterAdapter adapter;
    private ImageLoader2 imageLoader;

    /**
     * Last page requested. loadFirstPage resets it to 1, loadMore increments it before each
     * request, and the failure paths of loadMore step it back.
     */
    private int pageNo = 1;
    private final int pageSize = 10;

    private PtrFrameLayout ptrFrame;
    private ListView listView;
    private View headerView;

    /**
     * Latest first-page response, null until the first success. Later pages are appended into its
     * result list, and both the adapter and the row click handler index into that list.
     */
    private MessageCenterBean messageBean;

    private View eventNoticeView;
    private View overdueNoticeView;
    private View afterSaleView;

    private LoadMoreListViewContainer loadMoreContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_center);
        context = this;
        inflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader2(context);
        // The cookie is stored first because the first request goes out from setupListView, called
        // two lines later.
        sendLetterRequest();
        // Must run before bindNoticeClicks and setupListView, which use the view fields assigned
        // here.
        initViews();
        bindNoticeClicks();
        setupListView();
    }


    /**
     * Every header notice opens MyMessageActivity without extras, so that screen finds senduid at
     * -1 and shows its empty view.
     */
    private void bindNoticeClicks() {
        eventNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyMessageActivity.class));
            }
        });

        overdueNoticeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyMessageActivity.class));
            }
        });

        afterSaleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, MyMessageActivity.class));
            }
        });

    }

    private void setupListView() {
        listView.setDivider(null);
        adapter = new MsgCenterAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view, so data rows sit at 1..getCount(). Subtracting 1
                // gives the result index: the first message at position 1 reads index 0. Positions
                // outside that range do nothing.
                if (position < 1 || position > adapter.getCount()) {
                    return;
                }
                Intent intent = new Intent(context, MyMessageActivity.class);
                intent.putExtra("senduid", messageBean.getData().getResult().get(position - 1).getSenduid());
                intent.putExtra("sendType", messageBean.getData().getResult().get(position - 1).getSendType());
                startActivity(intent);
            }

        });
        loadFirstPage();
    }

    // Stores the saved login token as a cookie for the letter API host
    private void sendLetterRequest() {
        // The token comes from shared preferences. The cookie's domain is the API host, so the
        // cookie store attaches it to requests sent to that host.
        HttpUrl url = HttpUrl.parse("https://activity.mall.example/api/activity/letter/list");
        Cookie cookie = new Cookie.Builder().name("production&_token").value(HaohaoApp.sharedPreferences.getString("login_token", "")).domain(url.host()).build();
        OkGo.getInstance().getCookieJar().getCookieStore().saveCookie(url, cookie);
    }

    private void initViews() {
        ((TextView) findViewById(R.id.layout_title_text)).setText("消息中心");
        listView = (ListView) findViewById(R.id.listview);

        // The list is passed as parent only for layout parameters; attachToRoot is false because
        // addHeaderView attaches the view below.
        headerView = inflater.inflate(R.layout.activity_msg_center_header, listView, false);

        eventNoticeView = headerView.findViewById(R.id.event_notice);
        overdueNoticeView = headerView.findViewById(R.id.overdue_notice);
        afterSaleView = headerView.findViewById(R.id.after_sale_right);

        // Adding the header shifts every row position by one, which onItemClick compensates for.
        // It runs in initViews, before setupListView calls setAdapter.
        listView.addHeaderView(headerView);

        // 顶部刷新部分
        PtrCustomizedHeader header = new PtrCustomizedHeader(this);

        ptrFrame = (PtrFrameLayout) findViewById(R.id.load_more_list_view_ptr_frame);
        ptrFrame.addPtrUIHandler(header);// 设置刷新指示器
        ptrFrame.setHeaderView(header);
        ptrFrame.setPtrHandler(new PtrHandler() {
            // 是否可以刷新
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is only allowed when the list is scrolled to its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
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
        // With auto load enabled, the container calls the handler below as soon as the list
        // reaches its end.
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
        // With no data loaded yet, loading ends at once and the second argument, false, marks that
        // no more pages follow.
        if (messageBean == null || messageBean.getData() == null || messageBean.getData().getResult() == null) {
            loadMoreContainer.loadMoreFinish(false, false);
        } else if (messageBean.getData().getTotalPage() <= pageNo) {
            loadMoreContainer.loadMoreFinish(false, false);
        } else {
            OkGo.get("https://activity.mall.example/api/activity/letter/list")
                    .tag(this)
                    .params("uid", UserSession.getInstance(context).getUid(), new boolean[0])
                    .params("pageNo", ++pageNo, new boolean[0])
                    .params("pageSize", pageSize, new boolean[0])
                    .execute(new com.lzy.okgo.callback.AbsCallback<MessageCenterBean>() {

                        @Override
                        public void onSuccess(MessageCenterBean bean, Call call, Response response) {
                            if (bean.isStatus()) {
                                // The new page is appended to the list from the first page, so the
                                // adapter count grows and earlier rows stay in place.
                                messageBean.getData().getResult().addAll(bean.getData().getResult());
                                adapter.notifyDataSetChanged();
                                ptrFrame.refreshComplete();
                                loadMoreContainer.loadMoreFinish(false, true);
                            } else {
                                Toast.makeText(context, bean.getMessage(), Toast.LENGTH_SHORT).show();
                                pageNo--;
                                loadMoreContainer.loadMoreFinish(false, true);
                            }
                        }

                        @Override
                        public MessageCenterBean convertSuccess(Response response) throws Exception {
                            // Parses the raw body with Gson into the bean that onSuccess receives.
                            // The body string can only be read once.
                            return new Gson().fromJson(response.body().string(), MessageCenterBean.class);
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                            pageNo--;
                            loadMoreContainer.loadMoreFinish(false, true);
                        }

                    });
        }
    }

    private void loadFirstPage() {
        // Resetting pageNo means a refresh after deep scrolling restarts paging from the first
        // page.
        pageNo = 1;

        OkGo.get("https://activity.mall.example/api/activity/letter/list")
                .tag(this)
                .params("uid", UserSession.getInstance(context).getUid(), new boolean[0])
                .params("pageNo", pageNo, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .execute(new com.lzy.okgo.callback.AbsCallback<MessageCenterBean>() {

                    @Override
                    public void onSuccess(MessageCenterBean bean, Call call, Response response) {
                        // The response replaces the held data before the status is checked, so the
                        // adapter and click handler read this bean afterwards.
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
                    public MessageCenterBean convertSuccess(Response response) throws Exception {
                        return new Gson().fromJson(response.body().string(), MessageCenterBean.class);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
                        ptrFrame.refreshComplete();
                        loadMoreContainer.loadMoreFinish(false, true);
                    }

                });
    }


    /**
     * Handles the title back button and the same three notice ids that bindNoticeClicks wires,
     * each of which opens MyMessageActivity without extras.
     */
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.event_notice:
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.overdue_notice:
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            case R.id.after_sale_right:
                startActivity(new Intent(context, MyMessageActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Reads rows straight from messageBean's result list. getItem returns null, so callers index
     * that list themselves, as onItemClick does.
     */
    class MsgCenterAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 while any level of the response is null, so the list renders empty before
            // the first success.
            return (messageBean == null || messageBean.getData() == null || messageBean.getData().getResult() == null) ? 0 : messageBean.getData().getResult().size();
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
            MsgCenterViewHolder holder = null;

            // A holder is built only when a row is inflated. It is stored in the view's tag and
            // read back on reuse, so findViewById runs once per row view.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.activity_msg_center_list_item, parent, false);
                holder = new MsgCenterViewHolder();
                holder.picView = (ImageView) convertView.findViewById(R.id.message_pic);
                holder.titleView = (TextView) convertView.findViewById(R.id.message_title);
                holder.tagView = (TextView) convertView.findViewById(R.id.message_tag);
                holder.timeView = (TextView) convertView.findViewById(R.id.message_time);
                holder.contentView = (TextView) convertView.findViewById(R.id.message_content);
                convertView.setTag(holder);
            }
            holder = (MsgCenterViewHolder) convertView.getTag();

            // The adapter position excludes the list header, so it indexes the result list
            // directly.
            MessageCenterBean.DataBean.ResultBean bean = messageBean.getData().getResult().get(position);
            imageLoader.displayImage(holder.picView, bean.getSendPicUrl(), R.mipmap.photo_headnull_small);
            holder.titleView.setText(bean.getTitle() == null ? "" : bean.getTitle());

            // A null or empty tag is hidden, and any other tag is shown. Both branches set
            // visibility because recycled rows keep their previous state.
            if (bean.getSendTag() == null || "".equals(bean.getSendTag())) {
                holder.tagView.setVisibility(View.GONE);
            } else {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText(bean.getSendTag());
            }

            holder.timeView.setText(DateUtil.formatTime(bean.getGmtmodify()));
            holder.contentView.setText(bean.getContent());
            return convertView;
        }

        class MsgCenterViewHolder {
            TextView titleView;
            TextView tagView;
            TextView timeView;
            ImageView picView;
            TextView contentView;
        }

    }

}
