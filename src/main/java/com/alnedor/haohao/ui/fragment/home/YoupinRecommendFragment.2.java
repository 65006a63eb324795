package com.alnedor.haohao.ui.fragment.home;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Home tab list fed by one YoupinRecommendBean. Module 0 fills the banner, module 1 the five-image
 * row, module 2 the seven-image row, module 3 the title row, and module 4 one goods row per
 * element from list position 4 on.
 */
public class YoupinRecommendFragment extends BaseFragment {
    private Context context;
    private HomeItemAdapter homeAdapter;
    private CountAdapter countAdapter;

    private ImageLoader2 helper;
    private LayoutInflater inflater;
    /**
     * Every row type and the banner's click listener read from this field. Data must be in place
     * before the list asks for rows.
     */
    private YoupinRecommendBean recommendBean;

    private PtrFrameLayout refreshLayout;

    private ImageView firstImageView;
    private ImageView secondImageView;

    /**
     * The row type is taken from the list position alone, and each type binds from the module with
     * the same index. Goods rows all share module 4.
     */
    class HomeItemAdapter extends BaseAdapter {
        /**
         * Builds or reuses the view for a position, then binds it. Inflation and holder lookup
         * happen only when the ListView has no view of this type to hand back.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Only the holder matching this row's type is assigned; the other four stay null. The
            // binding switch below must therefore read only the holder for the same type.
            BannerViewHolder bannerViewHolder = null;
            SecondItemViewHolder secondItemViewHolder = null;
            ThirdItemViewHolder thirdItemViewHolder = null;
            TitleViewHolder titleViewHolder = null;
            GoodsViewHolder goodsViewHolder = null;
            // A fresh view is inflated for its type, and its holder is stored in the tag so later
            // reuse can skip findViewById.
            if (null == convertView) {
                switch (getItemViewType(position)) {
                    case 0:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_banner_item, parent, false);
                        bannerViewHolder = new BannerViewHolder();
                        // The banner layout's root view must itself be a Banner, or this cast
                        // fails.
                        bannerViewHolder.banner = (Banner) convertView;
                        convertView.setTag(bannerViewHolder);
                        break;
                    case 1:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_second_item, parent, false);
                        secondItemViewHolder = new SecondItemViewHolder();
                        secondItemViewHolder.firstImage = (ImageView) convertView.findViewById(R.id.item_first_iv);
                        secondItemViewHolder.secondImage = (ImageView) convertView.findViewById(R.id.item_second_iv);
                        secondItemViewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.item_third_iv);
                        secondItemViewHolder.fourthImage = (ImageView) convertView.findViewById(R.id.item_fourth_iv);
                        secondItemViewHolder.fifthImage = (ImageView) convertView.findViewById(R.id.item_fifth_iv);
                        secondItemViewHolder.firstText = (TextView) convertView.findViewById(R.id.item_first_tv);
                        secondItemViewHolder.secondText = (TextView) convertView.findViewById(R.id.item_second_tv);
                        secondItemViewHolder.thirdText = (TextView) convertView.findViewById(R.id.item_third_tv);
                        secondItemViewHolder.fourthText = (TextView) convertView.findViewById(R.id.item_fourth_tv);
                        secondItemViewHolder.fifthText = (TextView) convertView.findViewById(R.id.item_fifth_tv);
                        convertView.setTag(secondItemViewHolder);
                        break;
                    case 2:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_third_item, parent, false);
                        thirdItemViewHolder = new ThirdItemViewHolder();
                        thirdItemViewHolder.firstImage = (ImageView) convertView.findViewById(R.id.third_item_first_iv);
                        thirdItemViewHolder.secondImage = (ImageView) convertView.findViewById(R.id.third_item_second_iv);
                        thirdItemViewHolder.thirdImage = (ImageView) convertView.findViewById(R.id.third_item_third_iv);
                        thirdItemViewHolder.bottomFirstImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_first_iv);
                        thirdItemViewHolder.bottomSecondImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_second_iv);
                        thirdItemViewHolder.bottomThirdImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_third_iv);
                        thirdItemViewHolder.bottomFourthImage = (ImageView) convertView.findViewById(R.id.third_item_bottom_fourth_iv);
                        convertView.setTag(thirdItemViewHolder);
                        break;
                    case 3:
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_fourth_item, parent, false);
                        titleViewHolder = new TitleViewHolder();
                        titleViewHolder.titleView = (TextView) convertView.findViewById(R.id.fourth_item_tv);
                        convertView.setTag(titleViewHolder);
                        break;
                    case 4:
                        // Every goods row uses this one layout; the type-specific branches below
                        // only change sizes, visibility and content.
                        convertView = inflater.inflate(R.layout.fragment_youpin_recommend_fifth_candidate_item, parent, false);
                        goodsViewHolder = new GoodsViewHolder();
                        goodsViewHolder.picImage = (ImageView) convertView.findViewById(R.id.goods_pic);
                        goodsViewHolder.titleText = (TextView) convertView.findViewById(R.id.goods_title);
                        goodsViewHolder.tagsContainer = (LinearLayout) convertView.findViewById(R.id.goods_tags_container);
                        goodsViewHolder.priceText = (TextView) convertView.findViewById(R.id.goods_price);
                        goodsViewHolder.saleCountText = (TextView) convertView.findViewById(R.id.goods_sale_count);
                        goodsViewHolder.clickableContainer = (LinearLayout) convertView.findViewById(R.id.clickable_fifth_candidate_ll);
                        goodsViewHolder.currencyImage = (ImageView) convertView.findViewById(R.id.currency_left);
                        convertView.setTag(goodsViewHolder);
                        break;
                }
            } else {
                // The casts rely on the ListView only passing back a view made for the same type.
                // That holds while getItemViewType and getViewTypeCount agree. A holder of another
                // class on the tag would throw ClassCastException.
                switch (getItemViewType(position)) {
                    case 0:
                        bannerViewHolder = (BannerViewHolder) convertView.getTag();
                        break;
                    case 1:
                        secondItemViewHolder = (SecondItemViewHolder) convertView.getTag();
                        break;
                    case 2:
                        thirdItemViewHolder = (ThirdItemViewHolder) convertView.getTag();
                        break;
                    case 3:
                        titleViewHolder = (TitleViewHolder) convertView.getTag();
                        break;
                    case 4:
                        goodsViewHolder = (GoodsViewHolder) convertView.getTag();
                        break;
                }
            }
            // Binding runs on every call, for fresh and reused views alike. Any field one row type
            // sets on a view has to be set again here, or a reused view keeps the value from the
            // row it showed before.
            switch (getItemViewType(position)) {
                case 0: {
                    // A new image loader and listener are attached on every bind, including reused
                    // views.
                    bannerViewHolder.banner.setImageLoader(new BannerImageLoader());
                    List<String> strings = new ArrayList<>();
                    // The banner's URL list is rebuilt from module 0 on each bind. An empty
                    // element list gives an empty list, and a null one throws
                    // NullPointerException.
                    for (YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean entity
                            : recommendBean.getData().getModuleDTOList().get(0).getElementDTOList()) {
                        strings.add(entity.getPicUrl());
                    }
                    bannerViewHolder.banner.b(strings);
                    // This listener reads the recommendBean field when the tap happens, not when
                    // the row is bound. A tap therefore resolves against whatever data the field
                    // holds at that moment.
                    bannerViewHolder.banner.a(new com.youth.banner.a.a_2() {
                        @Override
                        public void a(int position2) {
                            // The banner reports a 1-based index here, so position2 - 1 picks the
                            // element: position2 1 opens element 0 and position2 3 opens element
                            // 2. A value of 0 would give index -1 and an
                            // IndexOutOfBoundsException. A null type makes the String switch throw
                            // a NullPointerException, and a type not listed below leaves the tap
                            // with no effect.
                            switch (recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getType()) {
                                // The brand list screen receives conditions unparsed as a String,
                                // under the same "activityId" key the activity pages use.
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions());
                                    startActivity(intent3);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    // Shop and product ids go through Integer.parseInt, so
                                    // conditions must be a plain decimal integer. "1024" becomes
                                    // 1024, while "12a", an empty string or null throws
                                    // NumberFormatException inside the click handler.
                                    intent2.putExtra("shopId", Integer.parseInt(recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions()));
                                    startActivity(intent2);
                                    break;
                                // Both search types open the same search screen and pass
                                // conditions unchanged as "subject".
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(recommendBean.getData().getModuleDTOList().get(0).getElementDTOList().get(position2 - 1).getConditions()));
                                    startActivity(intent);
                                    break;
                            }
                        }
                    });
                    bannerViewHolder.banner.a();
                }
                    break;
                case 1: {
                    // Module 1 is read without a null or size check, and get(4) below needs at
                    // least five elements. A shorter list throws IndexOutOfBoundsException, and a
                    // null list throws NullPointerException, while the row binds.
                    final List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements =
                            recommendBean.getData().getModuleDTOList().get(1).getElementDTOList();
                    helper.display(secondItemViewHolder.firstImage, elements.get(0).getPicUrl());
                    secondItemViewHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The click handler looks up the element by fixed index in the list
                            // captured when the row was bound. Each image's index must match the
                            // index used for its picture.
                            switch (elements.get(0).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(0).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(0).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(0).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(0).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    helper.display(secondItemViewHolder.secondImage, elements.get(1).getPicUrl());
                    secondItemViewHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (elements.get(1).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(1).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(1).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(1).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(1).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    helper.display(secondItemViewHolder.thirdImage, elements.get(2).getPicUrl());
                    secondItemViewHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (elements.get(2).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(2).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(2).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(2).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(2).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    helper.display(secondItemViewHolder.fourthImage, elements.get(3).getPicUrl());
                    secondItemViewHolder.fourthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (elements.get(3).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(3).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(3).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(3).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(3).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    helper.display(secondItemViewHolder.fifthImage, elements.get(4).getPicUrl());
                    secondItemViewHolder.fifthImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (elements.get(4).getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(elements.get(4).getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(elements.get(4).getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", elements.get(4).getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", elements.get(4).getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    // The captions use the same indices 0 to 4 as the five images above, so
                    // caption and picture stay paired.
                    secondItemViewHolder.firstText.setText(elements.get(0).getTitle());
                    secondItemViewHolder.secondText.setText(elements.get(1).getTitle());
                    secondItemViewHolder.thirdText.setText(elements.get(2).getTitle());
                    secondItemViewHolder.fourthText.setText(elements.get(3).getTitle());
                    secondItemViewHolder.fifthText.setText(elements.get(4).getTitle());
                }
                    break;
                case 2: {
                    // Unlike module 1, module 2 is size-checked, so it may hold from one to seven
                    // elements.
                    final List<YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean> elements =
                            recommendBean.getData().getModuleDTOList().get(2).getElementDTOList();
                    // A null or empty module 2 skips the whole row, so none of the seven images
                    // gets a picture or a listener from this call.
                    if (null != elements && elements.size() > 0) {
                        if(elements.size() > 0){
                            helper.display(thirdItemViewHolder.firstImage, elements.get(0).getPicUrl());
                            thirdItemViewHolder.firstImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(0).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(0).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(0).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(0).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(0).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(0).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(0).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        if(elements.size() > 1){
                            helper.display(thirdItemViewHolder.secondImage, elements.get(1).getPicUrl());
                            thirdItemViewHolder.secondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(1).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(1).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(1).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(1).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(1).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(1).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(1).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        if(elements.size() > 2){
                            helper.display(thirdItemViewHolder.thirdImage, elements.get(2).getPicUrl());
                            thirdItemViewHolder.thirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(2).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(2).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(2).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(2).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(2).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(2).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(2).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // Each slot binds only when the list reaches its index. Four elements fill
                        // the three top images and the first bottom one; seven fill all seven.
                        if(elements.size() > 3){
                            helper.display(thirdItemViewHolder.bottomFirstImage, elements.get(3).getPicUrl());
                            thirdItemViewHolder.bottomFirstImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(3).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(3).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(3).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(3).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(3).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(3).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(3).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        if(elements.size() > 4){
                            helper.display(thirdItemViewHolder.bottomSecondImage, elements.get(4).getPicUrl());
                            thirdItemViewHolder.bottomSecondImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(4).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(4).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(4).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(4).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(4).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(4).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(4).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        if(elements.size() > 5){
                            helper.display(thirdItemViewHolder.bottomThirdImage, elements.get(5).getPicUrl());
                            thirdItemViewHolder.bottomThirdImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(5).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(5).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(5).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(5).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(5).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(5).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(5).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                        // Index 6 is the last slot, so elements past the seventh are never shown.
                        if(elements.size() > 6){
                            helper.display(thirdItemViewHolder.bottomFourthImage, elements.get(6).getPicUrl());
                            thirdItemViewHolder.bottomFourthImage.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    switch (elements.get(6).getType()) {
                                        case "PRODUCT_DETAIL":    //打开商品详情
                                            Intent intent = new Intent(context, GoodsdetailActivity.class);
                                            intent.putExtra("goodsId", Integer.parseInt(elements.get(6).getConditions()));
                                            startActivity(intent);
                                            break;
                                        case "SHOP_DETAIL":      //打开店铺详情
                                            Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                            intent2.putExtra("shopId", Integer.parseInt(elements.get(6).getConditions()));
                                            startActivity(intent2);
                                            break;
                                        case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                        case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                            Intent intent1 = new Intent(context, SearchProductActivity.class);
                                            intent1.putExtra("subject", elements.get(6).getConditions());
                                            startActivity(intent1);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                            Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                            intent4.putExtra("activityId", elements.get(6).getConditions());
                                            startActivity(intent4);
                                            break;
                                        case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                            Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                            intent5.putExtra("activityId", elements.get(6).getConditions());
                                            startActivity(intent5);
                                            break;
                                        case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                            Intent intent3 = new Intent(context, BrandListActivity.class);
                                            intent3.putExtra("activityId", elements.get(6).getConditions());
                                            startActivity(intent3);
                                            break;
                                    }
                                }
                            });
                        }
                    }
                }
                    break;
                case 3:
                    // The title row shows module 3's name and uses no elements.
                    titleViewHolder.titleView.setText(recommendBean.getData().getModuleDTOList().get(3).getCnModuleName());
                    break;
                case 4:
                    // Goods rows start at list position 4, so position 4 shows element 0 and
                    // position 9 shows element 5. This throws IndexOutOfBoundsException if the
                    // list is asked for more positions than module 4 has elements.
                    final YoupinRecommendBean.DataBean.ModuleDTOListBean.ElementDTOListBean element =
                            recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().get(position - 4);
                    // A new listener is set on each bind, so a reused row never keeps the target
                    // of the element it showed before.
                    goodsViewHolder.clickableContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (element.getType()) {
                                case "PRODUCT_DETAIL":    //打开商品详情
                                    Intent intent = new Intent(context, GoodsdetailActivity.class);
                                    intent.putExtra("goodsId", Integer.parseInt(element.getConditions()));
                                    startActivity(intent);
                                    break;
                                case "SHOP_DETAIL":      //打开店铺详情
                                    Intent intent2 = new Intent(context, ShopDetailActivity.class);
                                    intent2.putExtra("shopId", Integer.parseInt(element.getConditions()));
                                    startActivity(intent2);
                                    break;
                                case "PROMOTION_IDS_SEARCH":    //打开搜索列表
                                case "PROMOTION_TAGS_SEARCH":   //打开搜索列表
                                    Intent intent1 = new Intent(context, SearchProductActivity.class);
                                    intent1.putExtra("subject", element.getConditions());
                                    startActivity(intent1);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE1":   //打开活动页式1
                                    Intent intent4 = new Intent(context, HuodongStyleOneActivity.class);
                                    intent4.putExtra("activityId", element.getConditions());
                                    startActivity(intent4);
                                    break;
                                case "B2C_APP_ACTIVITY_STYLE2":   //打开活动页式2
                                    Intent intent5 = new Intent(context, HuodongStyleTwoActivity.class);
                                    intent5.putExtra("activityId", element.getConditions());
                                    startActivity(intent5);
                                    break;
                                case "B2C_APP_BRAND_LIST":      //打开品牌列表
                                    Intent intent3 = new Intent(context, BrandListActivity.class);
                                    intent3.putExtra("activityId", element.getConditions());
                                    startActivity(intent3);
                                    break;
                            }
                        }
                    });
                    // Activity-style rows set only the picture's size and source. Title, tags,
                    // price and visibility are not written in this branch. A null type throws
                    // NullPointerException here at bind time.
                    if (element.getType().equals("B2C_APP_ACTIVITY_STYLE1") || element.getType().equals("B2C_APP_ACTIVITY_STYLE2")) {
                        // The picture fills the whole row both ways here, where the other two
                        // branches use a fixed width.
                        goodsViewHolder.picImage.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        // Activity-style rows take the picture from getPageOriginPicUrl, not
                        // getPicUrl.
                        helper.display(goodsViewHolder.picImage, element.getPageOriginPicUrl());
                    } else if (element.getType().equals("SHOP_DETAIL")) {
                        // Shop rows hide the sale count and currency icon. The last branch makes
                        // them visible again, which is needed because a reused goods view may last
                        // have shown a shop.
                        goodsViewHolder.saleCountText.setVisibility(View.GONE);
                        goodsViewHolder.currencyImage.setVisibility(View.GONE);
                        // The width is 120 scaled by the screen density and truncated to int:
                        // density 3.0 gives 360 px, density 1.5 gives 180 px.
                        goodsViewHolder.picImage.setLayoutParams(new LinearLayout.LayoutParams((int) (120 * HaohaoApp.screenDensity), ViewGroup.LayoutParams.MATCH_PARENT));
                        helper.display(goodsViewHolder.picImage, element.getPicUrl());
                        // A missing title is shown as empty text.
                        goodsViewHolder.titleText.setText(null == element.getTitle() ? "" : element.getTitle());
                        element.getProductPromotionTagList();
                        // Tags are cleared first because the holder's container is reused. Without
                        // this, tags from earlier rows would pile up.
                        goodsViewHolder.tagsContainer.removeAllViews();
                        // Inflating with attachToRoot false and then calling addView lets the tag
                        // take layout params for this container without being added twice.
                        TextView shopTextView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsViewHolder.tagsContainer, false);
                        shopTextView.setText("优店");
                        goodsViewHolder.tagsContainer.addView(shopTextView);
                        if (null != element.getShopMainIndustryList()) {
                            for (int i = 0; i < element.getShopMainIndustryList().size(); i++) {
                                // The container holds at most four tags. The shop tag is always
                                // first, so at most three industry tags follow. The loop keeps
                                // running once the limit is reached but adds nothing more.
                                if (goodsViewHolder.tagsContainer.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsViewHolder.tagsContainer, false);
                                    textView.setText(element.getShopMainIndustryList().get(i));
                                    goodsViewHolder.tagsContainer.addView(textView);
                                }
                            }
                        }
                        // For shops the price view shows the shop promotion text instead of a
                        // formatted price.
                        goodsViewHolder.priceText.setText(element.getShopPromotionInfo());
                    } else {
                        // These views are switched back on here to undo the shop branch on a
                        // reused view.
                        goodsViewHolder.saleCountText.setVisibility(View.VISIBLE);
                        goodsViewHolder.currencyImage.setVisibility(View.VISIBLE);
                        // The same 120-unit width as shop rows, so switching between the two types
                        // on a reused view resizes the picture.
                        goodsViewHolder.picImage.setLayoutParams(new LinearLayout.LayoutParams((int) (120 * HaohaoApp.screenDensity), ViewGroup.LayoutParams.MATCH_PARENT));
                        helper.display(goodsViewHolder.picImage, element.getPicUrl());
                        goodsViewHolder.titleText.setText(null == element.getTitle() ? "" : element.getTitle());
                        goodsViewHolder.tagsContainer.removeAllViews();
                        // Red promotion tags are added before plain product tags, and both count
                        // toward the same limit of four. Three promotion tags and five product
                        // tags show as three red tags and one plain tag.
                        if (null != element.getProductPromotionTagList()) {
                            for (int i = 0; i < element.getProductPromotionTagList().size(); i++) {
                                if (goodsViewHolder.tagsContainer.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag_red, goodsViewHolder.tagsContainer, false);
                                    textView.setText(element.getProductPromotionTagList().get(i));
                                    goodsViewHolder.tagsContainer.addView(textView);
                                }
                            }
                        }
                        if (null != element.getProductTagList()) {
                            for (int i = 0; i < element.getProductTagList().size(); i++) {
                                if (goodsViewHolder.tagsContainer.getChildCount() < 4) {
                                    TextView textView = (TextView) inflater.inflate(R.layout.text_tag, goodsViewHolder.tagsContainer, false);
                                    textView.setText(element.getProductTagList().get(i));
                                    goodsViewHolder.tagsContainer.addView(textView);
                                }
                            }
                        }
                        // Concatenating with "" makes the argument a String, whatever formatPrice
                        // returns.
                        goodsViewHolder.priceText.setText("" + NumberUtils.formatPrice(element.getProductPrice()));
                        // The sale count is wrapped in the fixed text around it; for example, an
                        // amount of 15 shows as "成交15笔".
                        goodsViewHolder.saleCountText.setText("成交" + element.getProductSalAmount() + "笔");
                    }
                    break;
            }

            return convertView;
        }

        /**
         * Positions 0 to 3 each get their own type and every later position gets type 4. Returned
         * values must stay within 0 to getViewTypeCount() - 1.
         */
        @Override
        public int getItemViewType(int position) {
            int viewType;
            switch (position) {
                case 0:
                    viewType = 0;
                    break;
                case 1:
                    viewType = 1;
                    break;
                case 2:
                    viewType = 2;
                    break;
                case 3:
                    viewType = 3;
                    break;
                default:
                    viewType = 4;
                    break;
            }
            return viewType;
        }

        /**
         * This count covers types 0 to 4 and has to change together with getItemViewType.
         */
        @Override
        public int getViewTypeCount() {
            return 5;
        }

        /**
         * Holds the row's root view, which is the banner itself.
         */
        class BannerViewHolder {
            Banner banner;
        }

        /**
         * Five images with their captions, in the same order as module 1's elements 0 to 4.
         */
        class SecondItemViewHolder {
            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView fourthImage;
            ImageView fifthImage;

            TextView firstText;
            TextView secondText;
            TextView thirdText;
            TextView fourthText;
            TextView fifthText;
        }

        /**
         * Three top and four bottom images, filled in order from module 2's elements 0 to 6.
         */
        class ThirdItemViewHolder {
            ImageView firstImage;
            ImageView secondImage;
            ImageView thirdImage;
            ImageView bottomFirstImage;
            ImageView bottomSecondImage;
            ImageView bottomThirdImage;
            ImageView bottomFourthImage;
        }

        /**
         * Holds the single text view of the title row.
         */
        class TitleViewHolder {
            TextView titleView;
        }

        /**
         * Views of one goods row. Picture size, visibility and tags are rewritten per element type
         * on each bind.
         */
        class GoodsViewHolder {
            ImageView picImage;
            TextView titleText;
            LinearLayout tagsContainer;
            TextView priceText;
            TextView saleCountText;
            LinearLayout clickableContainer;
            ImageView currencyImage;
        }
    }

    /**
     * Derives the row count from module 4's size; it does not inflate any views itself.
     */
    class CountAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            int countAdapter = 0;
            // Every step of the chain is checked, and the module list must have at least five
            // entries because index 4 is read. If any check fails the count is 0.
            if (null != recommendBean &&
                    null != recommendBean.getData() &&
                    null != recommendBean.getData().getModuleDTOList() &&
                    recommendBean.getData().getModuleDTOList().size() >= 5 &&
                    null != recommendBean.getData().getModuleDTOList().get(4).getElementDTOList()) {
                int count = recommendBean.getData().getModuleDTOList().get(4).getElementDTOList().size();
                // Row count is the number of modules minus one, plus half the goods count rounded
                // up. With 5 modules and 6 goods that is 5 - 1 + 3 = 7; with 7 goods the odd
                // branch gives 5 + 3 = 8; with 0 goods it gives 4.
                if (count % 2 == 0) {
                    countAdapter = recommendBean.getData().getModuleDTOList().size() - 1 + count / 2;
                } else {
                    // For an odd count, count / 2 truncates, so adding the full module count
                    // instead of size - 1 rounds the half up. For example, 7 goods give 7 / 2 = 3,
                    // and 5 + 3 = 8 matches 5 - 1 + 4.
                    countAdapter = recommendBean.getData().getModuleDTOList().size() + count / 2;
                }
            }
            return countAdapter;
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed, so callers always get null here.
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids are not stable across data changes.
            return position;
        }
    }
}
