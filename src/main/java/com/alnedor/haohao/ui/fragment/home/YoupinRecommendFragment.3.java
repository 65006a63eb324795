package com.alnedor.haohao.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.alnedor.haohao.BannerImageLoader;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.YoupinRecommendBean;
import com.alnedor.haohao.ui.activity.product_shop.BrandListActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.HuodongStyleOneActivity;
import com.alnedor.haohao.ui.activity.product_shop.HuodongStyleTwoActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.alnedor.haohao.ui.activity.search.SearchProductActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NumberUtils;
import com.youth.banner.Banner;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Recommend page fragment whose list rows are filled by CountAdapter from the data held in
 * recommendBean.
 */
public class YoupinRecommendFragment extends BaseFragment {
    private Context context;
    private LayoutInflater inflater;
    private ImageLoader2 helper;
    private PtrFrameLayout refreshLayout;
    /**
     * Every row of CountAdapter reads from this bean, so it must be set before the list is drawn.
     */
    private YoupinRecommendBean recommendBean;
    private YoupinRecommendFragment.CountAdapter countAdapter;
    private HomeItemAdapter homeAdapter;
    private ImageView listButton;
    private ImageView bottomImageView;
    private int layoutMode = 0;

    private final String productDetailKey;
    private final String activityStyle1Key;

    /**
     * Adapter for the recommend list. Rows 0 to 3 each show one module of recommendBean: banner,
     * five-cell grid, image grid and section title. Rows from 4 on show the elements of module 4,
     * two per row.
     */
    class CountAdapter extends BaseAdapter {

        /**
         * getItemViewType returns 0 to 4, and ListView requires every type to be below this count.
         * That is why it is 5, one per row kind. Adding a row kind means raising it.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        // Rows 0 to 3 each show one fixed module, every later row shows goods
        @Override
        public int getItemViewType(int position) {
            int type = 0;
            switch (position) {
                case 0:
                    type = 0;
                    break;
                case 1:
                    type = 1;
                    break;
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 3;
                    break;
                // Every position from 4 on shares type 4, so goods rows recycle only among
                // themselves. The four fixed rows each have a type of their own.
                default:
                    type = 4;
                    break;
            }
            return type;
        }

        /**
         * Builds or reuses the view for a row, then fills it from recommendBean. Building happens
         * only for a new view; filling happens every time.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the holder for this row's type is assigned below. The other four stay null, so
            // each case of the bind switch must touch its own holder only.
            GoodsItemHolder goodsItemHolder = null;
            TitleItemHolder titleItemHolder = null;
            ImageGridHolder imageGridHolder = null;
            PromoGridHolder promoGridHolder = null;
            BannerHolder bannerHolder = null;

            // ListView hands back only a recycled view of the same view type. So in the else
            // branch the tag is always the holder built for this type, and the cast matches.
            if (convertView == null) {
                switch (getItemViewType(position)) {
                    case 0:
                        // Inflating with the parent but attachToRoot false keeps the parent's
                        // layout params without adding the view. ListView attaches the returned
                        // view itself, and an AdapterView throws if addView is called on it
                        // directly.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_banner_item, parent, false);
                        bannerHolder = new BannerHolder();
                        // The root view of the banner layout is cast straight to Banner, so that
                        // layout must keep Banner as its root element.
                        bannerHolder.banner = (Banner) convertView;
                        convertView.setTag(bannerHolder);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_second_item, parent, false);
                        promoGridHolder = new PromoGridHolder();
                        promoGridHolder.firstImage = (ImageView) convertView.findViewById(R.id.item_first_iv);
                        promoGridHolder.secondImage = (ImageView) convertView.findViewById(R.id.item_second_iv);
                        promoGridHolder.thirdImage = (ImageView) convertView.findViewById(R.id.item_third_iv);
                        promoGridHolder.fourthImage = (ImageView) convertView.findViewById(R.id.item_fourth_iv);
                        promoGridHolder.fifthImage = (ImageView) convertView.findViewById(R.id.item_fifth_iv);
                        promoGridHolder.firstTitle = (TextView) convertView.findViewById(R.id.item_first_tv);
                        promoGridHolder.secondTitle = (TextView) convertView.findViewById(R.id.item_second_tv);
                        promoGridHolder.thirdTitle = (TextView) convertView.findViewById(R.id.item_third_tv);
                        promoGridHolder.fourthTitle = (TextView) convertView.findViewById(R.id.item_fourth_tv);
                        promoGridHolder.fifthTitle = (TextView) convertView.findViewById(R.id.item_fifth_tv);
                        convertView.setTag(promoGridHolder);
                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_third_item, parent, false);
                        imageGridHolder = new ImageGridHolder();
                        imageGridHolder.firstImage = (ImageView) convertView.findViewById(R.id.third_item_first_iv);
                        imageGridHolder.secondImage = (ImageView) convertView.findViewById(R.id.third_item_second_iv);
                        imageGridHolder.thirdImage = (ImageView) convertView.findViewById(R.id.third_item_third_iv);

                        imageGridHolder.bottomFirstImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_first_iv);
                        imageGridHolder.bottomSecondImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_second_iv);
                        imageGridHolder.bottomThirdImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_third_iv);
                        imageGridHolder.bottomFourthImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_fourth_iv);

                        convertView.setTag(imageGridHolder);
                        break;
                    case 3:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_fourth_item, parent, false);
                        titleItemHolder = new TitleItemHolder();
                        titleItemHolder.title = (TextView) convertView.findViewById(R.id.fourth_item_tv);
                        convertView.setTag(titleItemHolder);
                        break;
                    case 4:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_fifth_item, parent, false);

                        goodsItemHolder = new GoodsItemHolder();
                        goodsItemHolder.rightRelative = (RelativeLayout) convertView.findViewById(R.id.right_relative);
                        goodsItemHolder.leftImage = (ImageView) convertView.findViewById(R.id.goods_pic);
                        goodsItemHolder.rightImage = (ImageView) convertView.findViewById(R.id.goods_pic_right);
                        goodsItemHolder.leftTitle = (TextView) convertView.findViewById(R.id.goods_title);
                        goodsItemHolder.rightTitle = (TextView) convertView.findViewById(R.id.goods_title_right);
                        goodsItemHolder.leftTags = (LinearLayout) convertView.findViewById(R.id.goods_tags);
                        goodsItemHolder.rightTags = (LinearLayout) convertView.findViewById(R.id.goods_tags_right);
                        goodsItemHolder.leftPrice = (TextView) convertView.findViewById(R.id.goods_price);
                        goodsItemHolder.rightPrice = (TextView) convertView.findViewById(R.id.goods_price_right);
                        goodsItemHolder.leftSalesCount = (TextView) convertView.findViewById(R.id.goods_sale_count);
                        goodsItemHolder.rightSalesCount = (TextView) convertView.findViewById(R.id.goods_sale_count_right);
                        goodsItemHolder.leftCurrency = (ImageView) convertView.findViewById(R.id.currency_left);
                        goodsItemHolder.rightCurrency = (ImageView) convertView.findViewById(R.id.currency_right);
                        convertView.setTag(goodsItemHolder);
                        break;
                }
            } else {
                // A recycled view already carries its holder in the tag, so no findViewById
                // lookups repeat.
                switch (getItemViewType(position)) {
                    case 0:
                        bannerHolder = (BannerHolder) convertView.getTag();
                        break;
                    case 1:
                        promoGridHolder = (PromoGridHolder) convertView.getTag();
                        break;
                    case 2:
                        imageGridHolder = (ImageGridHolder) convertView.getTag();
                        break;
                    case 3:
                        titleItemHolder = (TitleItemHolder) convertView.getTag();
                        break;
                    case 4:
                        goodsItemHolder = (GoodsItemHolder) convertView.getTag();
                        break;
                }
            }

            // This bind step runs for new and recycled views alike. Any view property set in one
            // branch must be set again in the others, or a recycled row keeps the value from the
            // row it last showed.
            switch (getItemViewType(position)) {
                case 0:
                    // The whole banner setup, including its image list and click listener, is
                    // redone each time row 0 is bound, not only when its view is first built.
                    bannerHolder.banner.a(new BannerImageLoader());
                    //设置图片集合
                    List<String> picUrls = new ArrayList<>();
                    // Row 0 reads module 0, row 1 module 1, and so on up to module 4. If the
                    // module list has fewer entries than a row needs, get(n) throws
                    // IndexOutOfBoundsException while the list is drawn.
                    for (YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean elementDTOListBean : recommendBean.getData().getModuleDTOList().get(0).getElementDTOList()) {
                        picUrls.add(elementDTOListBean.getPicUrl());
                    }
                    bannerHolder.banner.b(picUrls);
                    // The type is switched on when the click happens. A type not listed falls to
                    // default and does nothing. A null type throws NullPointerException, because
                    // Java's string switch calls hashCode on it.
                    bannerHolder.banner.a(new com.youth.banner.a.a_2() {
                        @Override
                        public void a(int position) {
                            // The listener's position is taken as one more than the element index:
                            // position 1 reads element 0, position 2 reads element 1. The image
                            // list above is built in element order so the two stay aligned.
                            switch (recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getType()) {
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent1 = new Intent(context, BrandListActivity.class);
                                    intent1.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent2);
                                    break;
                                // PRODUCT_DETAIL and SHOP_DETAIL carry a numeric id in conditions,
                                // parsed to int for the "goodsId" or "shopId" extra. A value that
                                // is not a decimal integer throws NumberFormatException inside the
                                // click handler. The other types pass conditions through as a
                                // String.
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions()));
                                    startActivity(intent4);
                                    break;
                                // Both search types open the same screen with the same "subject"
                                // extra. Only the element type tells them apart, and nothing here
                                // reads it after the switch.
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position - 1).getConditions());
                                    startActivity(intent6);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // This runs after the image list and click listener are set on the banner.
                    bannerHolder.banner.a();
                    break;
                case 1:
                    // Module 1 must hold at least five elements, because indexes 0 to 4 are read
                    // with no size check. Fewer throws IndexOutOfBoundsException while binding row
                    // 1. The list is final so the click listeners below can capture it.
                    final List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements = recommendBean.getData().getModuleDTOList().get(1).getElementDTOList();
                    helper.loadImage(promoGridHolder.firstImage, elements.get(0).getPicUrl());
                    // The listener is set again on every bind, so a recycled cell never keeps the
                    // target of the element it showed before.
                    promoGridHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(0).getType()) {
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent1 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent1.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent2 = new Intent(context, GoodsdetailActivity.class);
                                    intent2.putExtra("goodsId", Integer.parseInt(elements.get(0).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent3 = new Intent(context, ShopDetailActivity.class);
                                    intent3.putExtra("shopId", Integer.parseInt(elements.get(0).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent4 = new Intent(context, SearchProductActivity.class);
                                    intent4.putExtra("subject", elements.get(0).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(0).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent6 = new Intent(context, BrandListActivity.class);
                                    intent6.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent6);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    helper.loadImage(promoGridHolder.secondImage, elements.get(1).getPicUrl());
                    promoGridHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(1).getType()) {
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent1 = new Intent(context, BrandListActivity.class);
                                    intent1.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(elements.get(1).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(elements.get(1).getConditions()));
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(1).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", elements.get(1).getConditions());
                                    startActivity(intent6);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    helper.loadImage(promoGridHolder.thirdImage, elements.get(2).getPicUrl());
                    promoGridHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(2).getType()) {
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(elements.get(2).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(elements.get(2).getConditions()));
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(2).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", elements.get(2).getConditions());
                                    startActivity(intent6);
                                    break;
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent7 = new Intent(context, BrandListActivity.class);
                                    intent7.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent7);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    helper.loadImage(promoGridHolder.fourthImage, elements.get(3).getPicUrl());
                    promoGridHolder.fourthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(3).getType()) {
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(elements.get(3).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(elements.get(3).getConditions()));
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(3).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", elements.get(3).getConditions());
                                    startActivity(intent6);
                                    break;
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent7 = new Intent(context, BrandListActivity.class);
                                    intent7.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent7);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    helper.loadImage(promoGridHolder.fifthImage, elements.get(4).getPicUrl());
                    promoGridHolder.fifthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            switch (elements.get(4).getType()) {
                                case "B2C_APP_ACTIVITY_STYLE1":
                                    Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                    intent.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":
                                    Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent2.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent2);
                                    break;
                                case "PRODUCT_DETAIL":
                                    Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                    intent3.putExtra("goodsId", Integer.parseInt(elements.get(4).getConditions()));
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":
                                    Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                    intent4.putExtra("shopId", Integer.parseInt(elements.get(4).getConditions()));
                                    startActivity(intent4);
                                    break;
                                case "PROMOTION_IDS_SEARCH":
                                    Intent intent5 = new Intent(context, SearchProductActivity.class);
                                    intent5.putExtra("subject", elements.get(4).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PROMOTION_TAGS_SEARCH":
                                    Intent intent6 = new Intent(context, SearchProductActivity.class);
                                    intent6.putExtra("subject", elements.get(4).getConditions());
                                    startActivity(intent6);
                                    break;
                                case "B2C_APP_BRAND_LIST":
                                    Intent intent7 = new Intent(context, BrandListActivity.class);
                                    intent7.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent7);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });

                    // Titles use the same five elements, indexes 0 to 4, as the images above.
                    promoGridHolder.firstTitle.setText(elements.get(0).getTitle());
                    promoGridHolder.secondTitle.setText(elements.get(1).getTitle());
                    promoGridHolder.thirdTitle.setText(elements.get(2).getTitle());
                    promoGridHolder.fourthTitle.setText(elements.get(3).getTitle());
                    promoGridHolder.fifthTitle.setText(elements.get(4).getTitle());
                    break;
                case 2:
                    // Module 2 fills up to seven cells. Each cell is bound only if the list is
                    // long enough, and elements past index 6 are ignored. A null or empty list
                    // binds nothing.
                    final List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elementlist = recommendBean.getData().getModuleDTOList().get(2).getElementDTOList();
                    if (elementlist != null && elementlist.size() > 0) {
                        if (elementlist.size() > 0) {
                            helper.loadImage(imageGridHolder.firstImage, elementlist.get(0).getPicUrl());
                            imageGridHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(0).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(0).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(0).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(0).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(0).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(0).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(0).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(0).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        // Indexes 0 to 2 go to the top row of cells and indexes 3 to 6 to the
                        // bottom row, in the order of ImageGridHolder.
                        if (elementlist.size() > 1) {
                            helper.loadImage(imageGridHolder.secondImage, elementlist.get(1).getPicUrl());
                            imageGridHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(1).getType()) {
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent1 = new Intent(context, BrandListActivity.class);
                                            intent1.putExtra("activityId", elementlist.get(1).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(1).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(1).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(1).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(1).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(1).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(1).getConditions());
                                            startActivity(intent6);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        if (elementlist.size() > 2) {
                            helper.loadImage(imageGridHolder.thirdImage, elementlist.get(2).getPicUrl());
                            imageGridHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(2).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(2).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(2).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(2).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(2).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(2).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(2).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(2).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }
                        // Element 3 is the first picture of the bottom row.
                        if (elementlist.size() > 3) {
                            helper.loadImage(imageGridHolder.bottomFirstImage, elementlist.get(3).getPicUrl());
                            imageGridHolder.bottomFirstImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(3).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(3).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(3).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(3).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(3).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(3).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(3).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(3).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                        if (elementlist.size() > 4) {
                            helper.loadImage(imageGridHolder.bottomSecondImage, elementlist.get(4).getPicUrl());
                            imageGridHolder.bottomSecondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(4).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(4).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(4).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(4).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(4).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(4).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(4).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(4).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                        if (elementlist.size() > 5) {
                            helper.loadImage(imageGridHolder.bottomThirdImage, elementlist.get(5).getPicUrl());
                            imageGridHolder.bottomThirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(5).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(5).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(5).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(5).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(5).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(5).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(5).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(5).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                        if (elementlist.size() > 6) {
                            helper.loadImage(imageGridHolder.bottomFourthImage, elementlist.get(6).getPicUrl());
                            imageGridHolder.bottomFourthImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (elementlist.get(6).getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", elementlist.get(6).getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", elementlist.get(6).getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(elementlist.get(6).getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(elementlist.get(6).getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", elementlist.get(6).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", elementlist.get(6).getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", elementlist.get(6).getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                        }

                    }
                    break;
                case 3:
                    // Row 3 shows only the name of module 3. Its elements are not read here.
                    titleItemHolder.title.setText(recommendBean.getData().getModuleDTOList().get(3).getCnModuleName());
                    break;
                case 4:
                    // Each goods row shows two elements of the fifth module, left and right
                    YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean leftElementDTOList = recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().get((position - 4) * 2);
                    YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean rightElementDTOList;
                    // Each goods row takes two elements of the fifth module, starting at index
                    // (position - 4) * 2. Row 4 reads elements 0 and 1, row 5 reads 2 and 3, and
                    // so on. With an odd count such as 5 elements, row 6 reads left index 4, and 4
                    // + 1 equals the size 5, so that row has no right element. The test only
                    // checks for equality, so any other case reads index + 1 directly.
                    if ((position - 4) * 2 + 1 == recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().size()) {
                        rightElementDTOList = null;
                    } else {
                        rightElementDTOList = recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().get((position - 4) * 2 + 1);
                    }
                    // Activity-style elements fill the whole cell with their picture. Shop and
                    // product elements use a fixed-height picture with text under it.
                    if (leftElementDTOList.getType().equals("B2C_APP_ACTIVITY_STYLE2") || leftElementDTOList.getType().equals("B2C_APP_ACTIVITY_STYLE1")) {
                        // Layout params are set on every bind, not only when the view is built. A
                        // recycled cell may still carry the other height from a different element
                        // type.
                        goodsItemHolder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        helper.loadImage(goodsItemHolder.leftImage, leftElementDTOList.getPicUrl());
                        goodsItemHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (leftElementDTOList.getType()) {
                                    case "B2C_APP_ACTIVITY_STYLE1":
                                        Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                        intent.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent);
                                        break;
                                    case "B2C_APP_ACTIVITY_STYLE2":
                                        Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                        intent2.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent2);
                                        break;
                                    case "PRODUCT_DETAIL":
                                        Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                        intent3.putExtra("goodsId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent3);
                                        break;
                                    case "SHOP_DETAIL":
                                        Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                        intent4.putExtra("shopId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent4);
                                        break;
                                    case "PROMOTION_IDS_SEARCH":
                                        Intent intent5 = new Intent(context, SearchProductActivity.class);
                                        intent5.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent5);
                                        break;
                                    case "PROMOTION_TAGS_SEARCH":
                                        Intent intent6 = new Intent(context, SearchProductActivity.class);
                                        intent6.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent6);
                                        break;
                                    case "B2C_APP_BRAND_LIST":
                                        Intent intent7 = new Intent(context, BrandListActivity.class);
                                        intent7.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent7);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });

                    } else if (leftElementDTOList.getType().equals("SHOP_DETAIL")) {
                        // Height is 180 density-independent pixels turned into pixels and
                        // truncated by the cast. At density 2.0 that is 360 px; at 1.5 it is 270
                        // px.
                        goodsItemHolder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (180 * HaohaoApp.screenDensity)));
                        helper.loadImage(goodsItemHolder.leftImage, leftElementDTOList.getPicUrl());
                        goodsItemHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (leftElementDTOList.getType()) {
                                    case "B2C_APP_ACTIVITY_STYLE1":
                                        Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                        intent.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent);
                                        break;
                                    case "B2C_APP_ACTIVITY_STYLE2":
                                        Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                        intent2.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent2);
                                        break;
                                    case "PRODUCT_DETAIL":
                                        Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                        intent3.putExtra("goodsId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent3);
                                        break;
                                    case "SHOP_DETAIL":
                                        Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                        intent4.putExtra("shopId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent4);
                                        break;
                                    case "PROMOTION_IDS_SEARCH":
                                        Intent intent5 = new Intent(context, SearchProductActivity.class);
                                        intent5.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent5);
                                        break;
                                    case "PROMOTION_TAGS_SEARCH":
                                        Intent intent6 = new Intent(context, SearchProductActivity.class);
                                        intent6.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent6);
                                        break;
                                    case "B2C_APP_BRAND_LIST":
                                        Intent intent7 = new Intent(context, BrandListActivity.class);
                                        intent7.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent7);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        // A null title is shown as an empty string.
                        goodsItemHolder.leftTitle.setText(leftElementDTOList.getTitle() == null ? "" : leftElementDTOList.getTitle());
                        // A recycled row still holds the tag views of the row it showed before, so
                        // they are cleared before any are added.
                        goodsItemHolder.leftTags.removeAllViews();


                        // The fixed red shop tag goes first and counts toward the limit of four
                        // children. That leaves room for at most three industry tags: 5 industries
                        // give 1 + 3 = 4 tags.
                        TextView textView1 = (TextView) inflater.inflate(R.layout.text_tag_red, goodsItemHolder.leftTags, false);
                        textView1.setText("优店");
                        goodsItemHolder.leftTags.addView(textView1);

                        final List<String> mainTags = leftElementDTOList.getShopMainIndustryList();
                        if (mainTags != null) {
                            for (int i = 0; i < mainTags.size(); i++) {
                                // The limit is checked inside the loop, so once four children
                                // exist the remaining entries are skipped rather than ending the
                                // loop.
                                if (goodsItemHolder.leftTags.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsItemHolder.leftTags, false);
                                    textView.setText(mainTags.get(i));
                                    goodsItemHolder.leftTags.addView(textView);
                                }
                            }
                        }

                        // For a shop the price field shows the shop's promotion text instead of a
                        // price. The currency mark and sales count are hidden.
                        goodsItemHolder.leftPrice.setText(leftElementDTOList.getShopPromotionInfo());
                        goodsItemHolder.leftCurrency.setVisibility(View.GONE);
                        goodsItemHolder.leftSalesCount.setVisibility(View.GONE);
                    } else {
                        // These two were hidden if this recycled row last showed a shop, so the
                        // product branch shows them again.
                        goodsItemHolder.leftCurrency.setVisibility(View.VISIBLE);
                        goodsItemHolder.leftSalesCount.setVisibility(View.VISIBLE);
                        goodsItemHolder.leftImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (180 * HaohaoApp.screenDensity)));
                        helper.loadImage(goodsItemHolder.leftImage, leftElementDTOList.getPicUrl());
                        goodsItemHolder.leftImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (leftElementDTOList.getType()) {
                                    case "B2C_APP_ACTIVITY_STYLE1":
                                        Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                        intent.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent);
                                        break;
                                    case "B2C_APP_ACTIVITY_STYLE2":
                                        Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                        intent2.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent2);
                                        break;
                                    case "PRODUCT_DETAIL":
                                        Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                        intent3.putExtra("goodsId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent3);
                                        break;
                                    case "SHOP_DETAIL":
                                        Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                        intent4.putExtra("shopId", Integer.parseInt(leftElementDTOList.getConditions()));
                                        startActivity(intent4);
                                        break;
                                    case "PROMOTION_IDS_SEARCH":
                                        Intent intent5 = new Intent(context, SearchProductActivity.class);
                                        intent5.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent5);
                                        break;
                                    case "PROMOTION_TAGS_SEARCH":
                                        Intent intent6 = new Intent(context, SearchProductActivity.class);
                                        intent6.putExtra("subject", leftElementDTOList.getConditions());
                                        startActivity(intent6);
                                        break;
                                    case "B2C_APP_BRAND_LIST":
                                        Intent intent7 = new Intent(context, BrandListActivity.class);
                                        intent7.putExtra("activityId", leftElementDTOList.getConditions());
                                        startActivity(intent7);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        goodsItemHolder.leftTitle.setText(leftElementDTOList.getTitle() == null ? "" : leftElementDTOList.getTitle());
                        goodsItemHolder.leftTags.removeAllViews();


                        // Red promotion tags come first, then plain tags, under one shared limit
                        // of four. For example, 3 promotion tags and 2 plain tags show 3 red and 1
                        // plain.
                        final List<String> promotionTags = leftElementDTOList.getProductPromotionTagList();
                        if (promotionTags != null) {
                            for (int i = 0; i < promotionTags.size(); i++) {
                                if (goodsItemHolder.leftTags.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsItemHolder.leftTags, false);
                                    textView.setText(promotionTags.get(i));
                                    goodsItemHolder.leftTags.addView(textView);
                                }
                            }
                        }

                        final List<String> tags = leftElementDTOList.getProductTagList();
                        if (tags != null) {
                            for (int i = 0; i < tags.size(); i++) {
                                if (goodsItemHolder.leftTags.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsItemHolder.leftTags, false);
                                    textView.setText(tags.get(i));
                                    goodsItemHolder.leftTags.addView(textView);
                                }
                            }
                        }

                        // The empty-string prefix turns whatever formatPrice returns into its
                        // string form before it is set.
                        goodsItemHolder.leftPrice.setText("" + NumberUtils.formatPrice(leftElementDTOList.getProductPrice()));
                        // The sales count is wrapped as 成交N笔, so a count of 12 shows 成交12笔.
                        goodsItemHolder.leftSalesCount.setText("成交" + leftElementDTOList.getProductSalAmount() + "笔");
                    }

                    // INVISIBLE rather than GONE keeps the right cell's space in the layout, so
                    // the left cell does not stretch when the last row has a single element.
                    if (rightElementDTOList == null) {
                        //至少有一个
                        goodsItemHolder.rightRelative.setVisibility(View.INVISIBLE);
                    } else {
                        // A recycled last row may have hidden the right cell, so it is made
                        // visible whenever a right element exists.
                        goodsItemHolder.rightRelative.setVisibility(View.VISIBLE);
                        if (rightElementDTOList.getType().equals("B2C_APP_ACTIVITY_STYLE1") || rightElementDTOList.getType().equals("B2C_APP_ACTIVITY_STYLE2")) {
                            goodsItemHolder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                            helper.loadImage(goodsItemHolder.rightImage, rightElementDTOList.getPicUrl());
                        } else if (rightElementDTOList.getType().equals("SHOP_DETAIL")) {
                            goodsItemHolder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (180 * HaohaoApp.screenDensity)));
                            helper.loadImage(goodsItemHolder.rightImage, rightElementDTOList.getPicUrl());
                            // A final copy of the right element is what the anonymous click
                            // listener captures.
                            final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean finalRightElementDTOList = rightElementDTOList;
                            goodsItemHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (finalRightElementDTOList.getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", finalRightElementDTOList.getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", finalRightElementDTOList.getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(context, GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(finalRightElementDTOList.getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(finalRightElementDTOList.getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", finalRightElementDTOList.getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", finalRightElementDTOList.getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", finalRightElementDTOList.getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });

                            // A null title is shown as an empty string, as on the left side.
                            goodsItemHolder.rightTitle.setText(finalRightElementDTOList.getTitle() == null ? "" : finalRightElementDTOList.getTitle());

                            // Cleared for the same reason as on the left: a recycled row keeps its
                            // earlier tags. The fixed shop tag is added first.
                            goodsItemHolder.rightTags.removeAllViews();
                            TextView textView1 = (TextView) inflater.inflate(R.layout.text_tag_red, goodsItemHolder.leftTags, false);
                            textView1.setText("优店");
                            goodsItemHolder.rightTags.addView(textView1);

                            final List<String> mainTags = finalRightElementDTOList.getShopMainIndustryList();
                            if (mainTags != null) {
                                for (int i = 0; i < mainTags.size(); i++) {
                                    if (goodsItemHolder.rightTags.getChildCount() < 4) {
                                        TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsItemHolder.leftTags, false);
                                        textView.setText(mainTags.get(i));
                                        goodsItemHolder.rightTags.addView(textView);
                                    }
                                }
                            }
                            goodsItemHolder.rightPrice.setText(finalRightElementDTOList.getShopPromotionInfo());
                            goodsItemHolder.rightCurrency.setVisibility(View.GONE);
                            goodsItemHolder.rightSalesCount.setVisibility(View.GONE);
                        } else {
                            // Shown again because a shop element bound earlier to this recycled
                            // cell hides them.
                            goodsItemHolder.rightCurrency.setVisibility(View.VISIBLE);
                            goodsItemHolder.rightSalesCount.setVisibility(View.VISIBLE);
                            goodsItemHolder.rightImage.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (180 * HaohaoApp.screenDensity)));
                            helper.loadImage(goodsItemHolder.rightImage, rightElementDTOList.getPicUrl());
                            final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean finalRightElementDTOList1 = rightElementDTOList;
                            goodsItemHolder.rightImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (finalRightElementDTOList1.getType()) {
                                        case "B2C_APP_ACTIVITY_STYLE1":
                                            Intent intent = new Intent(context, HuodongStyleOneActivity.class);
                                            intent.putExtra("activityId", finalRightElementDTOList1.getConditions());
                                            startActivity(intent);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":
                                            Intent intent2 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent2.putExtra("activityId", finalRightElementDTOList1.getConditions());
                                            startActivity(intent2);
                                            break;
                                        case "PRODUCT_DETAIL":
                                            Intent intent3 = new Intent(getActivity(), GoodsdetailActivity.class);
                                            intent3.putExtra("goodsId", Integer.parseInt(finalRightElementDTOList1.getConditions()));
                                            startActivity(intent3);
                                            break;
                                        case "SHOP_DETAIL":
                                            Intent intent4 = new Intent(context, ShopDetailActivity.class);
                                            intent4.putExtra("shopId", Integer.parseInt(finalRightElementDTOList1.getConditions()));
                                            startActivity(intent4);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":
                                            Intent intent5 = new Intent(context, SearchProductActivity.class);
                                            intent5.putExtra("subject", finalRightElementDTOList1.getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "PROMOTION_TAGS_SEARCH":
                                            Intent intent6 = new Intent(context, SearchProductActivity.class);
                                            intent6.putExtra("subject", finalRightElementDTOList1.getConditions());
                                            startActivity(intent6);
                                            break;
                                        case "B2C_APP_BRAND_LIST":
                                            Intent intent7 = new Intent(context, BrandListActivity.class);
                                            intent7.putExtra("activityId", finalRightElementDTOList1.getConditions());
                                            startActivity(intent7);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });

                            goodsItemHolder.rightTitle.setText(finalRightElementDTOList1.getTitle() == null ? "" : finalRightElementDTOList1.getTitle());

                            // Tags are cleared before the product's promotion and plain tags are
                            // added, as on the left side.
                            goodsItemHolder.rightTags.removeAllViews();

                            final List<String> promotionTags1 = finalRightElementDTOList1.getProductPromotionTagList();
                            if (promotionTags1 != null) {
                                for (int i = 0; i < promotionTags1.size(); i++) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsItemHolder.rightTags, false);
                                    textView.setText(promotionTags1.get(i));
                                    goodsItemHolder.rightTags.addView(textView);
                                }
                            }
                            final List<String> tags = finalRightElementDTOList1.getProductTagList();
                            if (tags != null) {
                                for (int i = 0; i < tags.size(); i++) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsItemHolder.rightTags, false);
                                    textView.setText(tags.get(i));
                                    goodsItemHolder.rightTags.addView(textView);
                                }
                            }

                            // As on the left, the formatted price is turned into its string form,
                            // and the count is wrapped as 成交N笔.
                            goodsItemHolder.rightPrice.setText("" + NumberUtils.formatPrice(finalRightElementDTOList1.getProductPrice()));
                            goodsItemHolder.rightSalesCount.setText("成交" + finalRightElementDTOList1.getProductSalAmount() + "笔");
                        }
                    }

                    break;
            }
            // The same view that was inflated or recycled is returned after binding, so ListView
            // can recycle it again later.
            return convertView;
        }

        /**
         * Holder for row 0. The whole inflated view is the banner.
         */
        class BannerHolder {
            Banner banner;
        }

        /**
         * Holder for row 1. Cells first to fifth show elements 0 to 4 of module 1, each with an
         * image and a title.
         */
        class PromoGridHolder {
            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView fourthImage;
            ImageView fifthImage;

            TextView firstTitle;
            TextView secondTitle;
            TextView thirdTitle;
            TextView fourthTitle;
            TextView fifthTitle;
        }

        /**
         * Holder for row 2. The three top cells show elements 0 to 2 of module 2 and the four
         * bottom cells show elements 3 to 6.
         */
        class ImageGridHolder {
            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView bottomFirstImage;
            ImageView bottomSecondImage;
            ImageView bottomThirdImage;
            ImageView bottomFourthImage;
        }

        /**
         * Holder for row 3, holding only the section title.
         */
        class TitleItemHolder {
            TextView title;
        }

        /**
         * Holder for goods rows. Left fields show the even-index element and right fields the
         * odd-index one. rightRelative is the whole right cell, hidden when a row has no right
         * element.
         */
        class GoodsItemHolder {
            RelativeLayout rightRelative;
            ImageView leftImage;
            ImageView rightImage;
            TextView leftTitle;
            TextView rightTitle;
            LinearLayout leftTags;
            LinearLayout rightTags;
            TextView leftPrice;
            TextView rightPrice;
            TextView leftSalesCount;
            TextView rightSalesCount;
            ImageView leftCurrency;
            ImageView rightCurrency;

        }
    }
}
