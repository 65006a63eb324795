/*
 * Shows one brand's detail page: its name, its promotional picture, a list of its shops and a grid
 * of its products. onCreate reads the brandId extra, records that id in the local guess-like
 * table, binds the views, then requests page 1 of the brand detail through OkGo. The parsed data
 * goes into brandData, and a message with what 0 is posted to uiHandler, which fills the title and
 * picture and attaches ShopAdapter and ProductAdapter. onDestroy cancels the request by its tag
 * and drops any queued messages.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.BrandDetailBean;
import com.alnedor.haohao.greendao.DaoManager;
import com.alnedor.haohao.greendao.entity.GuessLikeBean;
import com.alnedor.haohao.greendao.gen.GuessLikeBeanDao;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class BrandDetailActivity extends BaseActivity {
    private Context context;

    private ImageView brandPicView;
    /**
     * Shop rows for ShopAdapter; assigned from brandData in the handler just before that adapter
     * is created, so the adapter never reads it earlier.
     */
    private List<BrandDetailBean.DataBean.ShopInfoListBean> shopInfoList;

    private NoScollListView shopListView;
    private NoScrollGridView productGridView;
    private List<BrandDetailBean.DataBean.ProductListBean> productList;

    private String brandTitle;
    private String brandPicUrl;
    private String brandDesc;
    private TextView brandNameView;
    /**
     * Latest successful response payload; written in the OkGo callback and read by uiHandler when
     * message 0 arrives.
     */
    private BrandDetailBean.DataBean brandData;
    private ImageLoader2 imageLoader;
    /**
     * Brand to show, taken from the intent, or -1 when the extra is absent; it is sent as the
     * brandId query parameter and stored in the guess-like history.
     */
    private int brandId;
    private int brandFlag;

    private LinearLayout shopTagLayout;
    private final int firstFlag = 1;
    private LinearLayout hotItemLayout;
    /**
     * Page size sent with the single page-1 request, so at most this many items are asked for;
     * loadBrandDetail is called only once, so no further pages are requested.
     */
    private final int maxCount = 100;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        context = this;

        try {
            // getIntExtra falls back to -1 when no brandId extra was passed.
            brandId = getIntent().getIntExtra("brandId", -1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // initViews must run before the request so that brandNameView, the lists and imageLoader
        // exist when the handler binds data; it also stores brandId, which must already be read
        // above.
        initViews();

        loadBrandDetail();
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    private void loadBrandDetail() {
        // Tagged with the activity so that onDestroy can cancel it with the same tag.
        OkGo.get("https://product.mall.example/brand/brandDetail")
                .tag(this)
                .params("brandId", brandId)
                .params("pageNo", 1)
                .params("pageSize", maxCount)
                .execute(new com.lzy.okgo.callback.AbsCallback<BrandDetailBean>() {
                    @Override
                    public BrandDetailBean convertSuccess(Response response) throws Exception {
                        // Parses the whole body as JSON into BrandDetailBean; the body stream is
                        // read once, here.
                        return new Gson().fromJson(response.body().string(), BrandDetailBean.class);
                    }

                    @Override
                    public void onSuccess(BrandDetailBean bean, Call call, Response response) {
                        // On a false status the server's message is toasted, no message is posted
                        // and brandData keeps its previous value, so nothing new is bound.
                        if (bean.isStatus()) {
                            brandData = bean.getData();
                            Message message = new Message();
                            message.what = 0;
                            // Sending the message queues the update on the handler's thread,
                            // so removeCallbacksAndMessages in onDestroy can remove it.
                            uiHandler.sendMessage(message);
                        } else {
                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                });
    }

    /**
     * Created without a Looper argument, it binds to the thread that constructs the activity, so
     * handleMessage runs there and can touch views.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Without a brand object nothing is bound, including the shop and product
                    // lists, and a short toast is shown instead.
                    if (null != brandData.getBrand()) {
                        String brandName = brandData.getBrand().getBrandName();
                        // An empty brand name leaves the title view's existing text in place.
                        if (!TextUtils.isEmpty(brandName)) brandNameView.setText(brandName);

                        brandPicUrl = brandData.getBrand().getPropagandaPic();
                        imageLoader.displayImage(brandPicView, brandPicUrl);

                        shopInfoList = brandData.getShopInfoList();
                        // A new adapter is built for each message, so each successful response
                        // replaces the list contents wholesale.
                        shopListView.setAdapter(new ShopAdapter());

                        productDataList = brandData.getProductList();
                        productGridView.setAdapter(new ProductAdapter());

                    } else Toast.makeText(context, "暂无品牌数据", Toast.LENGTH_SHORT).show();


                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any in-flight brand request by the tag set in loadBrandDetail so its callback
        // does not post to a finishing activity; then every pending message and callback on
        // uiHandler is removed, null matching all tokens.
        OkGo.getInstance().cancelTag(this);
        uiHandler.removeCallbacksAndMessages(null);
    }

    private void initViews() {
        // Each time the page is created, a new GuessLikeBean row is inserted with the brand id as
        // text, e.g. brandId 42 stores "42"; repeated visits add repeated rows.
        GuessLikeBeanDao guessLikeBeanDao = DaoManager.getInstance().getDaoSession().getGuessLikeBeanDao();
        GuessLikeBean guessLikeBean = new GuessLikeBean();
        guessLikeBean.setHistoryBrand(brandId + "");
        guessLikeBeanDao.insert(guessLikeBean);

        imageLoader = new ImageLoader2(this);
        // The title text view doubles as the brand name display.
        brandNameView = (TextView) findViewById(R.id.layout_title_text);

        Button back = (Button) findViewById(R.id.title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        brandPicView = (ImageView) findViewById(R.id.iv_brand);
        shopTagLayout = (LinearLayout) findViewById(R.id.ll_brand_shop_tag);
        shopListView = (NoScollListView) findViewById(R.id.lv_brand_shop);
        hotItemLayout = (LinearLayout) findViewById(R.id.ll_brand_item_hot);
        productGridView = (NoScrollGridView) findViewById(R.id.gv_item_brand);
        // The grid only has items after the handler bound them, so productDataList is set here.
        productGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens product detail for the tapped grid cell, passing its id as goodsId;
                // position indexes productDataList directly.
                Intent intent = new Intent(context, GoodsdetailActivity.class);
                intent.putExtra("goodsId", productDataList.get(position).getId());
                startActivity(intent);
            }
        });
    }

    /**
     * Grid adapter over productDataList; it is only constructed after that list has been assigned
     * in the handler.
     */
    class ProductAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

        @Override
        public int getCount() {
            return productDataList.size();
        }

        @Override
        public Object getItem(int position) {
            return productDataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every item reports id 0; clicks are resolved by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ProductViewHolder viewHolder = null;
            // Item views are never recycled; a fresh one is inflated each time
            if (null == viewHolder) {
                viewHolder = new ProductViewHolder();
                convertView = View.inflate(context, R.layout.search_product_item, null);
                viewHolder.productPic = (ImageView) convertView.findViewById(R.id.goods_pic);
                viewHolder.productPrice = (TextView) convertView.findViewById(R.id.goods_price);
                viewHolder.productSaleCount = (TextView) convertView.findViewById(R.id.goods_sale_count);
                viewHolder.productTitle = (TextView) convertView.findViewById(R.id.goods_title);
                viewHolder.productTags = (LinearLayout) convertView.findViewById(R.id.goods_tags);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ProductViewHolder) convertView.getTag();
            }

            viewHolder.productTitle.setText(productDataList.get(position).getSubject());
            // The price passes through NumberUtils before display, and the sale amount is wrapped
            // in fixed text on both sides.
            viewHolder.productPrice.setText(NumberUtils.formatDoubleTwoDecimals(productDataList.get(position).getPrice()));
            viewHolder.productSaleCount.setText("成交" + productDataList.get(position).getSalAmount() + "笔");
            // Glide loads the main picture asynchronously into the freshly inflated image view.
            Glide.with(context).load(productDataList.get(position).getMainpic()).into(viewHolder.productPic);
            return convertView;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        }

        class ProductViewHolder {
            ImageView productPic;
            TextView productTitle;
            TextView productPrice;
            TextView productSaleCount;
            LinearLayout productTags;
        }
    }

    /**
     * Product list shared by the grid adapter and the item click listener; it is assigned in the
     * handler before the adapter is attached.
     */
    private List<BrandDetailBean.DataBean.ProductListBean> productDataList;

    /**
     * List adapter over shopInfoList; each row shows one shop's picture and counts plus a strip of
     * its newest product thumbnails.
     */
    class ShopAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            return shopInfoList.size();
        }

        @Override
        public Object getItem(int position) {
            return shopInfoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ShopViewHolder viewHolder = null;
            // Item views are never recycled; a fresh one is inflated each time
            if (null == viewHolder) {
                viewHolder = new ShopViewHolder();
                convertView = View.inflate(context, R.layout.item_brand_detail_first, null);
                viewHolder.shopImage = (ImageView) convertView.findViewById(R.id.iv_shop_image);
                viewHolder.shopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.saleCount = (TextView) convertView.findViewById(R.id.tv_sale_num);
                viewHolder.collectedCount = (TextView) convertView.findViewById(R.id.tv_collected_num);
                viewHolder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_arrow_into);
                viewHolder.bottomPicLayout = (LinearLayout) convertView.findViewById(R.id.iv_brand_bottom_pic_ll);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.brand_detail_item_rl);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }

            imageLoader.displayImageWithOption(viewHolder.shopImage, shopInfoList.get(position).getShopLicensePic(), 0);
            viewHolder.shopName.setText(shopInfoList.get(position).getShopName());

            viewHolder.saleCount.setText("销售 " + shopInfoList.get(position).getTotalSale());
            viewHolder.collectedCount.setText("收藏 " + shopInfoList.get(position).getFanCount());

            // Thumbnail side length is a third of the screen width, e.g. 1080 px gives 360 px
            // squares, and the strip itself is made 360 px tall.
            int width = HaohaoApp.screenWidth / 3;
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, width);
            viewHolder.bottomPicLayout.setLayoutParams(param);
            final List<BrandDetailBean.DataBean.ShopInfoListBean.ProductNewestInfoListBean> productNewestInfoList =
                    shopInfoList.get(position).getProductNewestInfoList();
            // Starts the strip empty so that only this shop's thumbnails are added below.
            viewHolder.bottomPicLayout.removeAllViews();
            if (null != productNewestInfoList && productNewestInfoList.size() > 0) {
                viewHolder.bottomPicLayout.setVisibility(View.VISIBLE);
                final List<String> picUrls = new ArrayList<String>();
                picUrls.clear();
                for (BrandDetailBean.DataBean.ShopInfoListBean.ProductNewestInfoListBean bean : productNewestInfoList) {
                    String picUrl = bean.getMainpic();
                    // Products without a main picture are skipped, e.g. three newest products with
                    // one empty picture yield two thumbnails.
                    if (!TextUtils.isEmpty(picUrl)) {
                        picUrls.add(picUrl);
                    }
                }

                if (null != picUrls && picUrls.size() > 0) {

                    viewHolder.bottomPicLayout.setVisibility(View.VISIBLE);

                    // One inflated image view per URL, each sized width by width and loaded
                    // through imageLoader.
                    for (String picUrl : picUrls) {
                        View view = LayoutInflater.from(context)
                                .inflate(R.layout.search_shop_image_item, null, false);
                        ImageView mImageView = (ImageView) view
                                .findViewById(R.id.search_shop_iv);
                        mImageView
                                .setLayoutParams(new LinearLayout.LayoutParams(
                                        width, width));
                        imageLoader.displayImage(mImageView, picUrl);
                        viewHolder.bottomPicLayout.addView(view);
                    }

                    // Tapping the strip opens ScanBigPictureActivity with the collected URLs
                    // copied, in list order, into a String array under a fixed bundle key; picUrls
                    // is final, so the listener keeps this row's list.
                    viewHolder.bottomPicLayout
                            .setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View arg0) {

                                    Intent intent = new Intent(context,
                                            ScanBigPictureActivity.class);
                                    Bundle bundle = new Bundle();
                                    String[] data = new String[picUrls.size()];
                                    for (int i = 0; i < data.length; i++) {
                                        data[i] = picUrls.get(i);
                                    }
                                    bundle.putStringArray(
                                            "com.nostra13.example.universalimageloader.IMAGES", data);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);

                                }
                            });
                } else {
                    // Newest products exist but none has a picture, so the strip is hidden.
                    viewHolder.bottomPicLayout.setVisibility(View.GONE);
                }
            } else {
                viewHolder.bottomPicLayout.setVisibility(View.GONE);
            }

            // Tapping the row opens ShopDetailActivity with the shop's id; position is final, so
            // the listener keeps this row's index.
            viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShopDetailActivity.class);
                    intent.putExtra("shopId", shopInfoList.get(position).getId());
                    startActivity(intent);
                }
            });

            return convertView;
        }


    }

    /**
     * Holds the views of one shop row; the holder is set as the row's tag after inflation.
     */
    class ShopViewHolder {
        RelativeLayout itemLayout;
        ImageView shopImage;
        TextView shopName;
        TextView saleCount;
        TextView collectedCount;
        ImageView arrowImage;
        LinearLayout bottomPicLayout;
    }
}
