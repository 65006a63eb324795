/*
 * Shows the paginated comments of one product, filtered by five tabs: all, good, medium, bad and
 * with pictures. Initial load, tab clicks and pull-to-refresh each fetch page 1 for a filter and
 * replace the shared commentForm. Scrolling to the end fetches later pages and appends them to
 * that same form's comment list. CommentAdapter reads commentForm live, so a replacement or an
 * append followed by notifyDataSetChanged is how rows change. onCreate fills commentFlags,
 * onViewCreated builds the views, and onActivityCreated attaches the adapter and loads tab 0; the
 * four per-tab lists are parallel and indexed by tab position.
 */
package com.alnedor.haohao.ui.fragment.goodsdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xlhratingbar_lib.XLHRatingBar;
import com.google.gson.Gson;
import com.lzy.okgo.request.GetRequest;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CommentFormBean;
import com.alnedor.haohao.ui.activity.product_shop.ScanBigPictureActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.ui.view.PtrCustomizedHeader;
import com.alnedor.haohao.util.ImageLoader2;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class GoodscommentFragment extends BaseFragment {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Shown when the loaded comment list is empty and hidden otherwise; each load or refresh sets
     * it.
     */
    private View emptyView;

    /**
     * Clickable tab containers. In tabViews they sit in the same order as commentFlags,
     * tabTitleViews and tabAmountViews, so index i means the same filter in all four lists.
     */
    private View allCommentList;
    private View goodCommentList;
    private View mediumCommentList;
    private View badCommentList;
    private View withPictureCommentList;
    private List<View> tabViews = new ArrayList<>();

    private TextView allCommentTitle;
    private TextView goodCommentTitle;
    private TextView mediumCommentTitle;
    private TextView badCommentTitle;
    private TextView withPictureCommentTitle;
    private List<TextView> tabTitleViews = new ArrayList<>();

    /**
     * Count labels, one per tab, rewritten from the counts in every successful response.
     */
    private TextView allCommentAmount;
    private TextView goodCommentAmount;
    private TextView mediumCommentAmount;
    private TextView badCommentAmount;
    private TextView withPictureCommentAmount;
    private List<TextView> tabAmountViews = new ArrayList<>();

    /**
     * The commentFlag request value for each tab, indexed by tab position; the first tab sends
     * allFlag.
     */
    private List<String> commentFlags = new ArrayList<>();
    private final String allFlag = "";
    private final String goodFlag = "GOOD";
    private final String mediumFlag = "MEDIUM";
    private final String badFlag = "BAD";
    private final String withPicsFlag = "WITH_PICS";

    private ListView commentListView;
    private CommentAdapter commentAdapter;
    private PtrFrameLayout refreshLayout;
    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * Last page-1 response, null until the first load succeeds. The adapter reads its comment
     * list, and loadNextPage appends later pages into that same list.
     */
    private CommentFormBean commentForm;
    private ImageLoader2 imageLoader;

    /**
     * Overwritten in onCreate from the "goodsId" argument, which falls back to the same value when
     * the key is absent.
     */
    private int goodsId = 4749;
    /**
     * Every request asks for pageSize comments. pageNum is reset to 1 by loadComments and
     * refreshComments and advanced by loadNextPage.
     */
    private int pageSize = 10;
    private int pageNum = 1;
    /**
     * Selected tab, set by tab clicks and read by refreshComments and loadNextPage to choose the
     * filter and the total to stop at.
     */
    private int currentTabIndex = 0;

    /**
     * Stores goodsId in the arguments under "goodsId", which onCreate reads back. The fragment
     * must be created through here, because onCreate calls getArguments() without a null check.
     */
    public static GoodscommentFragment newInstance(int goodsId) {
        Bundle bundle = new Bundle();
        bundle.putInt("goodsId", goodsId);
        GoodscommentFragment goodscommentFragment = new GoodscommentFragment();
        goodscommentFragment.setArguments(bundle);
        return goodscommentFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added in tab order (all, good, medium, bad, with pictures), which must match the order
        // in which initViews fills tabViews.
        commentFlags.add(allFlag);
        commentFlags.add(goodFlag);
        commentFlags.add(mediumFlag);
        commentFlags.add(badFlag);
        commentFlags.add(withPicsFlag);
        goodsId = getArguments().getInt("goodsId", 4749);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The context and inflater are kept for CommentAdapter, the image loader and the toasts in
        // the request callbacks.
        context = getContext();
        this.inflater = inflater;
        imageLoader = new ImageLoader2(context);
        View view = inflater.inflate(R.layout.fragment_goodscomment, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initViews runs before onActivityCreated, so commentListView and loadMoreContainer exist
        // when the adapter is attached and the first load starts.
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created before any data exists; getCount returns 0 until commentForm is
        // set.
        commentAdapter = new CommentAdapter();
        commentListView.setAdapter(commentAdapter);
        // Tab 0 (all comments) is loaded first. Its callback does not touch refreshLayout or
        // loadMoreContainer.
        loadComments(0);
    }

    private void initViews(View view) {
        emptyView = view.findViewById(R.id.comment_empty);

        allCommentList = view.findViewById(R.id.all_comment_list);
        goodCommentList = view.findViewById(R.id.good_comment_list);
        mediumCommentList = view.findViewById(R.id.medium_comment_list);
        badCommentList = view.findViewById(R.id.bad_comment_list);
        withPictureCommentList = view.findViewById(R.id.with_picture_comment_list);
        // The fields outlive the view, so a recreated view would otherwise add a second set of
        // five entries; clearing keeps each list at five, in tab order.
        tabViews.clear();
        tabTitleViews.clear();
        tabAmountViews.clear();
        tabViews.add(allCommentList);
        tabViews.add(goodCommentList);
        tabViews.add(mediumCommentList);
        tabViews.add(badCommentList);
        tabViews.add(withPictureCommentList);
        for (int i = 0; i < tabViews.size(); i++) {
            // Copies the loop index into a final local so each listener keeps its own tab
            // position.
            final int position = i;
            tabViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentTabIndex = position;
                    // Resets the load-more footer to "more available", so a tab whose previous
                    // list reached its end can page again.
                    loadMoreContainer.loadMoreFinish(false,true);
                    for (int i = 0; i < tabViews.size(); i++) {
                        // tabTitleViews and tabAmountViews are filled later in initViews; this
                        // works because clicks only arrive after initViews has returned.
                        tabTitleViews.get(i).setTextColor(getResources().getColor(R.color.colorGrey));
                        tabAmountViews.get(i).setTextColor(getResources().getColor(R.color.colorGrey));
                    }
                    tabTitleViews.get(position).setTextColor(getResources().getColor(R.color.colorAccent));
                    tabAmountViews.get(position).setTextColor(getResources().getColor(R.color.colorAccent));
                    // Replaces commentForm with page 1 of the clicked tab. Any load-more request
                    // still in flight is then dropped by its requestForm check.
                    loadComments(currentTabIndex);
                }
            });
        }

        allCommentTitle = (TextView) view.findViewById(R.id.all_comment_title);
        goodCommentTitle = (TextView) view.findViewById(R.id.good_comment_title);
        mediumCommentTitle = (TextView) view.findViewById(R.id.medium_comment_title);
        badCommentTitle = (TextView) view.findViewById(R.id.bad_comment_title);
        withPictureCommentTitle = (TextView) view.findViewById(R.id.with_picture_comment_title);
        tabTitleViews.add(allCommentTitle);
        tabTitleViews.add(goodCommentTitle);
        tabTitleViews.add(mediumCommentTitle);
        tabTitleViews.add(badCommentTitle);
        tabTitleViews.add(withPictureCommentTitle);

        allCommentAmount = (TextView) view.findViewById(R.id.all_comment_amount);
        goodCommentAmount = (TextView) view.findViewById(R.id.good_comment_amount);
        mediumCommentAmount = (TextView) view.findViewById(R.id.medium_comment_amount);
        badCommentAmount = (TextView) view.findViewById(R.id.bad_comment_amount);
        withPictureCommentAmount = (TextView) view.findViewById(R.id.with_picture_comment_amount);
        tabAmountViews.add(allCommentAmount);
        tabAmountViews.add(goodCommentAmount);
        tabAmountViews.add(mediumCommentAmount);
        tabAmountViews.add(badCommentAmount);
        tabAmountViews.add(withPictureCommentAmount);

        commentListView = (ListView) view.findViewById(R.id.comment_listview);

        // The header is registered both as a UI handler, so it receives pull-state callbacks, and
        // as the header view it draws.
        PtrCustomizedHeader header = new PtrCustomizedHeader(context);
        refreshLayout = (PtrFrameLayout) view.findViewById(R.id.load_more_list_view_ptr_frame);
        refreshLayout.addPtrUIHandler(header);
        refreshLayout.setHeaderView(header);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View headerView) {
                // Tests commentListView rather than the content argument, so a pull starts a
                // refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, commentListView, headerView);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshComments();
            }
        });

        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more_list_view_container);
        // With auto load-more on, reaching the end of the list calls the handler below, which runs
        // loadNextPage.
        loadMoreContainer.setAutoLoadMore(true);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new in.srain.cube.views.loadmore.LoadMoreHandler() {
            @Override
            public void onLoadMore(in.srain.cube.views.loadmore.LoadMoreContainer container) {
                loadNextPage();
            }
        });
    }

    /**
     * Fetches page 1 for the filter at position. On success it replaces commentForm, updates the
     * five counts and toggles emptyView. On a false status or a network error it only shows a
     * toast; it never ends the pull-to-refresh or load-more state.
     */
    private void loadComments(final int position) {
        pageNum = 1;
        GetRequest postRequest = com.lzy.okgo.OkGo.get("https://cart.jijishop.com/b2c/comment/list")
                .params("commentFlag", commentFlags.get(position), new boolean[0])
                .params("productId", goodsId, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .params("pageNum", pageNum, new boolean[0]);
        postRequest.execute(new com.lzy.okgo.callback.AbsCallback<CommentFormBean>() {
            @Override
            public CommentFormBean convertSuccess(Response response) throws Exception {
                // Reads the response body as text and parses it with Gson; the result is the bean
                // passed to onSuccess.
                String json = response.body().string();
                return new Gson().fromJson(json, CommentFormBean.class);
            }

            @Override
            public void onSuccess(CommentFormBean commentFormBean, Call call, Response response) {
                // commentForm is replaced before the status check, so the adapter and loadNextPage
                // read this response whatever its status.
                commentForm = commentFormBean;
                if (commentForm.isStatus()) {
                    // Appending "" makes the count a String; an int passed to setText would select
                    // the resource-id overload.
                    allCommentAmount.setText(commentForm.getData().getTotalCount() + "");
                    goodCommentAmount.setText(commentForm.getData().getGoodCommentCount() + "");
                    mediumCommentAmount.setText(commentForm.getData().getMediumCommentCount() + "");
                    badCommentAmount.setText(commentForm.getData().getBadCommentCount() + "");
                    withPictureCommentAmount.setText(commentForm.getData().getWithPicsCount() + "");
                    // The adapter is notified in both branches because the list it reads was just
                    // replaced.
                    if (commentForm.getData().getCommentList().size() == 0) {
                        commentAdapter.notifyDataSetChanged();
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        emptyView.setVisibility(View.GONE);
                        commentAdapter.notifyDataSetChanged();
                    }
                } else {
                    // With a false status the server's msg text is shown.
                    Toast.makeText(context, commentForm.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // A network or parse failure shows a fixed error toast and leaves commentForm as
                // it was.
                Toast.makeText(context, "网路错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the next page of the current tab and appends it. pageNum is advanced before the end
     * checks below. Loading stops when the list size equals the tab's count; for example, with a
     * good-comment count of 23 the list grows 10, 20, 23, and the next call sees 23 == 23 and
     * finishes.
     */
    private void loadNextPage() {
        // Before any successful load there is nothing to page from, so the footer is closed with
        // no more to load.
        if (commentForm == null) {
            loadMoreContainer.loadMoreFinish(false, false);
            return;
        }
        pageNum++;
        // An empty first page means the filter has no comments, so no further page is requested.
        if (commentForm.getData().getCommentList().size() == 0) {
            loadMoreContainer.loadMoreFinish(false,false);
        } else {
            // Stop when every comment of the current tab is already loaded
            switch (currentTabIndex) {
                case 0:
                    if (commentForm.getData().getTotalCount() == commentForm.getData().getCommentList().size()) {
                        loadMoreContainer.loadMoreFinish(false,false);
                        return;
                    }
                    break;
                case 1:
                    if (commentForm.getData().getGoodCommentCount() == commentForm.getData().getCommentList().size()) {
                        loadMoreContainer.loadMoreFinish(false,false);
                        return;
                    }
                    break;
                case 2:
                    if (commentForm.getData().getMediumCommentCount() == commentForm.getData().getCommentList().size()) {
                        loadMoreContainer.loadMoreFinish(false,false);
                        return;
                    }
                    break;
                case 3:
                    if (commentForm.getData().getBadCommentCount() == commentForm.getData().getCommentList().size()) {
                        loadMoreContainer.loadMoreFinish(false,false);
                        return;
                    }
                    break;
                case 4:
                    if (commentForm.getData().getWithPicsCount() == commentForm.getData().getCommentList().size()) {
                        loadMoreContainer.loadMoreFinish(false,false);
                        return;
                    }
                    break;
                default:
                    break;
            }
            // Holds the form current at request time. If a tab click or refresh replaces
            // commentForm before this response arrives, onSuccess sees the mismatch and drops the
            // page, so another tab's rows are never appended.
            final CommentFormBean requestForm = commentForm;
            GetRequest postRequest = com.lzy.okgo.OkGo.get("https://cart.jijishop.com/b2c/comment/list")
                    .params("commentFlag", commentFlags.get(currentTabIndex), new boolean[0])
                    .params("productId", goodsId, new boolean[0])
                    .params("pageSize", pageSize, new boolean[0])
                    .params("pageNum", pageNum, new boolean[0]);
            postRequest.execute(new com.lzy.okgo.callback.AbsCallback<CommentFormBean>() {
                @Override
                public CommentFormBean convertSuccess(Response response) throws Exception {
                    String json = response.body().string();
                    return new Gson().fromJson(json, CommentFormBean.class);
                }

                @Override
                public void onSuccess(CommentFormBean commentFormBean, Call call, Response response) {
                    // Appends the new page to the list the adapter already reads, so earlier pages
                    // stay above it.
                    if (requestForm != commentForm) {
                        return;
                    }
                    if (commentFormBean.isStatus()) {
                        // Counts come from the page-1 form, which this append does not change; the
                        // new page's counts are not shown.
                        commentForm.getData().getCommentList().addAll(commentFormBean.getData().getCommentList());
                        allCommentAmount.setText(commentForm.getData().getTotalCount() + "");
                        goodCommentAmount.setText(commentForm.getData().getGoodCommentCount() + "");
                        mediumCommentAmount.setText(commentForm.getData().getMediumCommentCount() + "");
                        badCommentAmount.setText(commentForm.getData().getBadCommentCount() + "");
                        withPictureCommentAmount.setText(commentForm.getData().getWithPicsCount() + "");
                        // refreshComplete is also called here, although this path runs from
                        // load-more rather than a pull.
                        if (commentForm.getData().getCommentList().size() == 0) {
                            commentAdapter.notifyDataSetChanged();
                            refreshLayout.refreshComplete();
                            emptyView.setVisibility(View.VISIBLE);
                            loadMoreContainer.loadMoreFinish(false, true);
                        } else {
                            refreshLayout.refreshComplete();
                            emptyView.setVisibility(View.GONE);
                            commentAdapter.notifyDataSetChanged();
                            // Passing true for "has more" lets the footer trigger loadNextPage
                            // again; the end is detected by the count checks at the next call.
                            loadMoreContainer.loadMoreFinish(false, true);
                        }
                    } else {
                        refreshLayout.refreshComplete();
                        loadMoreContainer.loadMoreFinish(false, true);
                        Toast.makeText(context, commentFormBean.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onError(Call call, Response response, Exception e) {
                    // A failed page leaves "has more" set, so scrolling to the end again retries
                    // with the already advanced pageNum.
                    loadMoreContainer.loadMoreFinish(false, true);
                    Toast.makeText(context, "网路错误", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Works like loadComments, but for the current tab. Every outcome reaches refreshLayout.refreshComplete(),
     * including a failed request.
     */
    private void refreshComments() {
        // Unlike loadComments, it also resets the load-more footer on success and on a false
        // status; onError leaves the footer as it was.
        pageNum = 1;
        GetRequest postRequest = com.lzy.okgo.OkGo.get("https://cart.jijishop.com/b2c/comment/list")
                .params("commentFlag", commentFlags.get(currentTabIndex), new boolean[0])
                .params("productId", goodsId, new boolean[0])
                .params("pageSize", pageSize, new boolean[0])
                .params("pageNum", pageNum, new boolean[0]);
        postRequest.execute(new com.lzy.okgo.callback.AbsCallback<CommentFormBean>() {
            @Override
            public CommentFormBean convertSuccess(Response response) throws Exception {
                String json = response.body().string();
                return new Gson().fromJson(json, CommentFormBean.class);
            }

            @Override
            public void onSuccess(CommentFormBean commentFormBean, Call call, Response response) {
                // As in loadComments, the form is replaced before the status check, and any
                // load-more request in flight is then discarded.
                commentForm = commentFormBean;
                if (commentForm.isStatus()) {
                    allCommentAmount.setText(commentForm.getData().getTotalCount() + "");
                    goodCommentAmount.setText(commentForm.getData().getGoodCommentCount() + "");
                    mediumCommentAmount.setText(commentForm.getData().getMediumCommentCount() + "");
                    badCommentAmount.setText(commentForm.getData().getBadCommentCount() + "");
                    withPictureCommentAmount.setText(commentForm.getData().getWithPicsCount() + "");
                    if (commentForm.getData().getCommentList().size() == 0) {
                        commentAdapter.notifyDataSetChanged();
                        refreshLayout.refreshComplete();
                        emptyView.setVisibility(View.VISIBLE);
                        loadMoreContainer.loadMoreFinish(false,true);
                    } else {
                        refreshLayout.refreshComplete();
                        emptyView.setVisibility(View.GONE);
                        commentAdapter.notifyDataSetChanged();
                        loadMoreContainer.loadMoreFinish(false,true);
                    }
                } else {
                    refreshLayout.refreshComplete();
                    loadMoreContainer.loadMoreFinish(false,true);
                    // The msg comes from the new response, which is already stored in commentForm.
                    Toast.makeText(context, commentForm.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                refreshLayout.refreshComplete();
                Toast.makeText(context, "网路错误", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Holds no data of its own and reads commentForm's comment list on every call. Row i is
     * element i of that list, which covers page 1 plus any appended pages.
     */
    class CommentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Returns 0 before the first response or when the response has no data or no list,
            // which also keeps getView from being called then.
            if (commentForm != null && commentForm.getData() != null && commentForm.getData().getCommentList() != null) {
                return commentForm.getData().getCommentList().size();
            }
            return 0;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the id; rows have no stable ids.
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder;
            // A new row is inflated only when ListView has none to recycle; the ViewHolder in the
            // row's tag spares later findViewById calls.
            if (view == null) {
                view = inflater.inflate(R.layout.fragment_goodscomment_item, viewGroup, false);
                viewHolder = new ViewHolder();
                viewHolder.avatar = (ImageView) view.findViewById(R.id.user_pic);
                viewHolder.userName = (TextView) view.findViewById(R.id.user_name);
                viewHolder.commentTime = (TextView) view.findViewById(R.id.comment_time);
                viewHolder.ratingBar = (XLHRatingBar) view.findViewById(R.id.comment_ratingBar);
                viewHolder.content = (TextView) view.findViewById(R.id.comment_content);
                viewHolder.skuValue = (TextView) view.findViewById(R.id.sku_value);
                viewHolder.picContainer = (LinearLayout) view.findViewById(R.id.pic_container_of_comment);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            // getView is only called when getCount was above zero, which needs commentForm and its
            // list to be non-null.
            CommentFormBean.DataBean.CommentListBean comment = commentForm.getData().getCommentList().get(i);
            imageLoader.displayUserPic(viewHolder.avatar, comment.getUserPic(), R.mipmap.photo_headnull_small);
            viewHolder.userName.setText(comment.getUsername());
            viewHolder.commentTime.setText(comment.getCreateTime());
            // The star value from the comment sets how many rating items are shown as selected.
            viewHolder.ratingBar.setCountSelected(comment.getStar());
            viewHolder.content.setText(comment.getContent());
            viewHolder.skuValue.setText(comment.getSkuValue());
            // Recycled rows still hold the previous comment's thumbnails; without clearing them,
            // images would pile up across rows.
            viewHolder.picContainer.removeAllViews();
            // The cast relies on the list being an ArrayList; Gson builds List fields that way. A
            // null list leaves the row without pictures.
            final ArrayList<String> picList = (ArrayList<String>) comment.getPicList();
            if (picList != null) {
                // picUrls is copied once per row and shared by every thumbnail's click listener,
                // so the big-picture screen gets all pictures of this comment.
                final String[] picUrls = new String[picList.size()];
                for (int j = 0; j < picList.size(); j++) {
                    picUrls[j] = picList.get(j);
                }
                for (int j = 0; j < picList.size(); j++) {
                    // Inflated against picContainer to get its layout params but not attached;
                    // addView below attaches it.
                    ImageView imageView = (ImageView) inflater.inflate(R.layout.fragment_goodscomment_item_goodspic_item, viewHolder.picContainer, false);
                    imageLoader.displayImageWithPlaceholder(imageView, picList.get(j), R.mipmap.photo_headnull_small);
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ScanBigPictureActivity.class);
                            Bundle bundle = new Bundle();
                            // Only the URL array goes into the extras; which thumbnail was tapped
                            // is not passed.
                            bundle.putStringArray("com.nostra13.example.universalimageloader.IMAGES", picUrls);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    });
                    viewHolder.picContainer.addView(imageView);
                }
            }
            return view;
        }

        /**
         * Cached child views of one comment row, stored in the row's tag.
         */
        class ViewHolder {
            ImageView avatar;
            TextView userName;
            TextView commentTime;
            XLHRatingBar ratingBar;
            TextView content;
            TextView skuValue;
            LinearLayout picContainer;
        }
    }

}
