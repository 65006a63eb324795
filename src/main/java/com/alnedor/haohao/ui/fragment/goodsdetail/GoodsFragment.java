/*
 * Shows one product's detail page from a GoodsDetailBean passed in at creation: a square picture
 * banner, price range, name, sales and collect counts, delivery method, merged promotion rows,
 * shop card, scores and a list of hot products. Android calls the lifecycle methods in a fixed
 * order: onCreate reads the bean, onCreateView creates the helpers, onViewCreated binds every view
 * through initViews, and onActivityCreated fills those views, so it depends on all the earlier
 * steps. The collect controls for the product and the shop send favorite add or delete requests
 * with OkGo. On success they update both the view and the shared goodsDetail flags, so the next
 * click takes the opposite branch.
 */
package com.alnedor.haohao.ui.fragment.goodsdetail;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.alnedor.haohao.BannerImageLoader;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.GoodsDetailBean;
import com.alnedor.haohao.bean.UpdateUserInfoResultBean;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.product_shop.GoodsdetailActivity;
import com.alnedor.haohao.ui.activity.product_shop.ScanBigPictureActivity;
import com.alnedor.haohao.ui.activity.product_shop.ShopDetailActivity;
import com.alnedor.haohao.ui.fragment.BaseFragment;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.UserSession;
import com.youth.banner.Banner;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**商品详情fragment
 *
 */
public class GoodsFragment extends BaseFragment {

    /**
     * Picture carousel; initViews resizes it to a square and onActivityCreated loads it only when
     * the item has a picture list.
     */
    private Banner banner;

    private TextView minPrice;
    private TextView maxPrice;
    private TextView goodsName;
    private TextView saleCount;
    private TextView collectCount;
    private TextView deliveryMethod;
    private ImageView collectIcon;
    private ImageView shopLogo;
    private TextView shopName;
    private Button collectShopButton;
    private TextView totalSaleCount;
    private TextView fanCount;
    private TextView totalProductCount;
    private TextView msxfScore;
    private TextView jghlScore;
    private TextView zlmyScore;
    private Button enterShopButton;
    private LinearLayout promotionContainer;
    private LinearLayout hotGoodsContainer;

    /**
     * Shared state for the whole fragment, read from the arguments in onCreate; the collect
     * callbacks change its "Y"/"N" flags in place so later clicks see the new state.
     */
    private GoodsDetailBean goodsDetail;
    /**
     * Kept from onCreateView so onActivityCreated can inflate promotion and hot-product rows into
     * their containers after view creation.
     */
    private LayoutInflater inflater;
    private Context context;
    private ImageLoader2 imageLoader;
    /**
     * Built in onCreateView with pattern "#.#", so shop counts above 999 are shown in thousands
     * with at most one decimal digit.
     */
    private DecimalFormat decimalFormat;
    /**
     * Shown only when the minimum and maximum prices differ, so the second currency mark appears
     * only for a price range.
     */
    private View currencyRight;
    private FrameLayout collectGoodLayout;

    /**
     * Stores the bean as a Serializable under "bean" so onCreate can read it back, including when
     * the system recreates the fragment from its arguments.
     */
    public static GoodsFragment newInstance(GoodsDetailBean goodsDetailBean) {
        Bundle args = new Bundle();
        args.putSerializable("bean",goodsDetailBean);
        GoodsFragment fragment = new GoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before any view exists; every later step reads goodsDetail without a null check, so
        // the "bean" argument must be present.
        goodsDetail = (GoodsDetailBean)getArguments().getSerializable("bean");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Context, image loader and number format are created here rather than in onCreate, so
        // they exist before onActivityCreated uses them.
        context = getContext();
        imageLoader = new ImageLoader2(context);
        // Locale.US fixes '.' as the decimal separator, so the formatted text can be read back by
        // Double.parseDouble further down.
        decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_goods,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only binds views and registers listeners; data is written into them later, in
        // onActivityCreated.
        initViews(view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Fills every view bound by initViews from goodsDetail, and builds promotion and
        // hot-product rows dynamically.
        super.onActivityCreated(savedInstanceState);
        //标题图片
        if(goodsDetail.getData().getItem().getPicture()!=null){
            // BannerImageLoader decides how each picture entry is loaded into a banner page.
            banner.setImageLoader(new BannerImageLoader());
            banner.setImages(goodsDetail.getData().getItem().getPicture());
            // A tap on any page opens the full-screen picture viewer with the whole picture list.
            banner.setOnBannerClickListener(new com.youth.banner.listener.OnBannerClickListener() {
                @Override
                public void OnBannerClick(int position) {
                    Intent intent = new Intent(context, ScanBigPictureActivity.class);
                    Bundle bundle = new Bundle();
                    // The picture list is copied into a String array because the viewer receives
                    // it through Bundle.putStringArray, under the fixed key shown below.
                    String [] imageUri = new String[goodsDetail.getData().getItem().getPicture().size()];
                    for(int i=0;i<imageUri.length;i++){
                        imageUri[i] = goodsDetail.getData().getItem().getPicture().get(i);
                    }
                    bundle.putStringArray("com.nostra13.example.universalimageloader.IMAGES", imageUri);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            // start() applies the loader and images set above, so it must come after them.
            banner.start();
        }

        //isCollect
        if("Y".equals(goodsDetail.getData().getCollecs().getCollec())){
        // Only the "Y" case is handled here; any other value leaves whatever icon the layout
        // already shows.
        collectIcon.setImageResource(R.mipmap.icon_collect_red);
        }

        //price
        if(Double.parseDouble(goodsDetail.getData().getMinPrice()) == Double.parseDouble(goodsDetail.getData().getMaxPrice())){
            // Prices are compared as numbers, so "10.00" and "10" count as equal and a single
            // price is shown with the second currency mark hidden.
            minPrice.setText(""+goodsDetail.getData().getMinPrice());
            currencyRight.setVisibility(View.GONE);
        }else{
            // For a range, for example min "5" and max "9", the views show "5-" and "9" with the
            // second currency mark visible.
            currencyRight.setVisibility(View.VISIBLE);
            minPrice.setText(goodsDetail.getData().getMinPrice()+"-");
            maxPrice.setText(""+goodsDetail.getData().getMaxPrice());
        }
        //goodsName
        goodsName.setText(goodsDetail.getData().getItem().getSubject());
        //sale
        saleCount.setText("销量"+goodsDetail.getData().getItem().getSalAmount());
        //collect
        collectCount.setText("收藏"+goodsDetail.getData().getCollecs().getFavoriteNum());
        //deliveryMethod
        deliveryMethod.setText(goodsDetail.getData().getDelivery().getDeliveryMethod());

        // 动态创建促销
        if (goodsDetail.getData().getPromotionMainDtos()!=null){
            // Promotions that share a type tag are merged into one row. For example, the list
            // A:"x", B:"y", A:"z" gives row A with slogan "x,z" and row B with slogan "y".
            for (int i=0; i<goodsDetail.getData().getPromotionMainDtos().size(); i++){
                // j is declared outside the inner loop so that after the loop, j equal to the
                // child count means no existing row carries this tag.
                int j=0;
                for (; j<promotionContainer.getChildCount(); j++){
                     // Row 0 is inflated from the item_one layout, where the tag and slogan
                     // TextViews are children 2 and 3. Every later row comes from item_two, where
                     // they are children 0 and 1.
                     if(j==0){
                         if (goodsDetail.getData().getPromotionMainDtos().get(i).getPromotionTypeTag().equals(((TextView)((ViewGroup) promotionContainer.getChildAt(j)).getChildAt(2)).getText().toString())){
                             TextView promotionSlogan = ((TextView)((ViewGroup) promotionContainer.getChildAt(j)).getChildAt(3));
                             promotionSlogan.setText(promotionSlogan.getText()+","+goodsDetail.getData().getPromotionMainDtos().get(i).getPromotionSlogan());
                            break;
                         }
                     }else if (goodsDetail.getData().getPromotionMainDtos().get(i).getPromotionTypeTag().equals(((TextView)((ViewGroup) promotionContainer.getChildAt(j)).getChildAt(0)).getText().toString())){
                         // Appends the new slogan after a comma to the row whose tag matched, then
                         // stops scanning rows for this promotion.
                         TextView promotionSlogan = ((TextView)((ViewGroup) promotionContainer.getChildAt(j)).getChildAt(1));
                         promotionSlogan.setText(promotionSlogan.getText()+","+goodsDetail.getData().getPromotionMainDtos().get(i).getPromotionSlogan());
                         break;
                     }
                }
                // 没有相同标签的促销项时新建一项
                if (j == promotionContainer.getChildCount()){
                     // The first promotion uses the item_one row layout and every later unmatched
                     // promotion uses item_two, which is why the matching loop reads different
                     // child indexes for row 0.
                     if (i==0){
                         // Inflated without attaching, with the container as parent, so its layout
                         // params are resolved; the view is then added explicitly below.
                         ViewGroup itemView = (ViewGroup)inflater.inflate(R.layout.fragment_goods_promotion_item_one,promotionContainer,false);
                         TextView tag = (TextView)itemView.findViewById(R.id.promotion_tag_tv);
                         TextView slogan = (TextView)itemView.findViewById(R.id.promotion_slogan_tv);
                         tag.setText(goodsDetail.getData().getPromotionMainDtos().get(i).getPromotionTypeTag());
                         slogan.setText(goodsDetail.getData().getPromotionMainDtos().get(i).getPromotionSlogan());
                         promotionContainer.addView(itemView);
                     }else{
                         // Same as above, but with the item_two layout used for each row after the
                         // first.
                         ViewGroup itemView = (ViewGroup)inflater.inflate(R.layout.fragment_goods_promotion_item_two,promotionContainer,false);
                         TextView tag = (TextView)itemView.findViewById(R.id.promotion_tag_tv);
                         TextView slogan = (TextView)itemView.findViewById(R.id.promotion_slogan_tv);
                         tag.setText(goodsDetail.getData().getPromotionMainDtos().get(i).getPromotionTypeTag());
                         slogan.setText(goodsDetail.getData().getPromotionMainDtos().get(i).getPromotionSlogan());
                         promotionContainer.addView(itemView);
                     }
                }
            }
        }
        //shopLogo
        imageLoader.loadImage(shopLogo,goodsDetail.getData().getShop().getShopPic());
        //shopName
        shopName.setText(goodsDetail.getData().getShop().getShopName());
        //isCollectShop
        if("Y".equals(goodsDetail.getData().getShop().getIsFavorite())){
            // A "Y" favorite flag switches the shop button to its collected look. The same three
            // calls appear in the shop-collect success callback, so both places must be kept in
            // step.
            collectShopButton.setText("已收藏");
            collectShopButton.setTextColor(getResources().getColor(R.color.colorGrey));
            collectShopButton.setBackground(getResources().getDrawable(R.drawable.shape_outlinerect_light_grey));
        }
        //totalSale
        if(Integer.parseInt(goodsDetail.getData().getShop().getTotalSale())>999){
            // Example: a total sale of "1234" becomes 1.234, then "1.2" after formatting, then the
            // label "1.2K".
            double d = Integer.parseInt(goodsDetail.getData().getShop().getTotalSale())*1.0/1000;
            // The formatted string is parsed back to a double, so 1000 becomes "1", then 1.0, and
            // the label shows "1.0K" rather than "1K".
            d = Double.parseDouble(decimalFormat.format(d));
            totalSaleCount.setText(d+"K");
        }else{
            // Values up to 999 are shown as received, without parsing.
            totalSaleCount.setText(goodsDetail.getData().getShop().getTotalSale());
        }
        //fanCount
        if(Integer.parseInt(goodsDetail.getData().getShop().getFanCount())>999){
            // Same thousands rule as total sale. For example, 15300 fans gives 15.3 and the label
            // "15.3K".
            double d = Integer.parseInt(goodsDetail.getData().getShop().getFanCount())*1.0/1000;
            d = Double.parseDouble(decimalFormat.format(d));
            fanCount.setText(d+"K");
        }else{
            fanCount.setText(goodsDetail.getData().getShop().getFanCount());
        }
        //totalProduct
        totalProductCount.setText(goodsDetail.getData().getShop().getTotalProduct());
        //score
        msxfScore.setText(goodsDetail.getData().getShopOther().getScore().getBusavgmsxf());
        // The three score strings are copied as received, with no formatting.
        jghlScore.setText(goodsDetail.getData().getShopOther().getScore().getBusavgjghl());
        zlmyScore.setText(goodsDetail.getData().getShopOther().getScore().getBusavgzlmy());
        // 动态创建热销商品项
        final List<GoodsDetailBean.DataBean.ShopOtherBean.HotProductsBean> hotProducts = goodsDetail.getData().getShopOther().getHotProducts();
        // A missing hot-product list leaves the container empty; the list is final so the click
        // listeners can read it.
        if (hotProducts !=null){
            for (int i=0;i<hotProducts.size();i++) {
                // One row per hot product, each inflated and filled from its list entry, then
                // appended in list order.
                View view = inflater.inflate(R.layout.fragment_goods_hotsale_item,hotGoodsContainer,false);
                ImageView pic = (ImageView)view.findViewById(R.id.hot_sale_pic);
                TextView title =(TextView)view.findViewById(R.id.hot_sale_title);
                TextView price =(TextView)view.findViewById(R.id.hot_sale_price);
                TextView saleCount = (TextView)view.findViewById(R.id.hot_sale_count);
                imageLoader.loadImage(pic,hotProducts.get(i).getMainpic());
                title.setText(hotProducts.get(i).getSubject());
                // Price goes through NumberUtils.formatDoubleTwoDecimals before it is shown.
                price.setText(""+NumberUtils.formatDoubleTwoDecimals(hotProducts.get(i).getPrice()));
                saleCount.setText("成交"+hotProducts.get(i).getSalAmount()+"笔");
                // A final copy of the loop index lets each anonymous listener keep its own row
                // position.
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                       // Opens another detail screen for the tapped hot product, passing its id
                       // under "goodsId".
                       Intent intent = new Intent(context, GoodsdetailActivity.class);
                        intent.putExtra("goodsId",hotProducts.get(position).getId());
                        startActivity(intent);
                    }
                });
                // Rows are appended, so calling this method a second time on the same view would
                // add a second copy of the list.
                hotGoodsContainer.addView(view);
            }
        }
    }

    /**
     * 实例化控件并注册监听事件
     */
    private void initViews(View view) {
        //banner
        banner = (Banner)view.findViewById(R.id.goods_pic_banner);
        // Uses the screen width as both width and height, which makes the banner square. The
        // params type assumes a LinearLayout parent.
        banner.setLayoutParams(new LinearLayout.LayoutParams(HaohaoApp.screenWidth,HaohaoApp.screenWidth));
        minPrice  = (TextView)view.findViewById(R.id.goods_price_min);
        // Only toggled for visibility, so it is kept as a plain View.
        currencyRight = view.findViewById(R.id.currency_right);
        maxPrice  = (TextView)view.findViewById(R.id.goods_price_max);
        goodsName = (TextView)view.findViewById(R.id.goods_name);
        collectIcon = (ImageView)view.findViewById(R.id.goods_is_collect);
        collectGoodLayout = (FrameLayout)view.findViewById(R.id.collect_good_fl);
        // Toggles the product favorite: guests are sent to login; otherwise the current "Y"/"N"
        // flag picks an add request or a confirmed delete request.
        collectGoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Login is checked on every click rather than once, so a user who logs in and
                // comes back can collect without the view being rebuilt.
                if(!UserSession.getInstance(context).isLogin()){
                    startActivity(new Intent(context, LoginActivity.class));
                }else if(goodsDetail!=null){
                    // Only an exact "N" takes the add branch; any other value, null included, goes
                    // to the delete-confirmation dialog.
                    if("N".equals(goodsDetail.getData().getCollecs().getCollec())){
                        // Adds the product with its item id and type PRODUCT; the response is
                        // parsed into UpdateUserInfoResultBean.
                        OkGo.get("https://cart.store.example/favorite/add").tag(this)
                                .params("userId", UserSession.getInstance(context).getUserId())
                                .params("itemType","PRODUCT")
                                .params("itemId",goodsDetail.getData().getItem().getId())
                                .execute(new AbsCallback<UpdateUserInfoResultBean>() {
                                    @Override
                                    public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                        // Parses the raw body text with Gson into the result bean
                                        // that onSuccess receives.
                                        Gson gson = new Gson();
                                        return gson.fromJson(response.body().string(), UpdateUserInfoResultBean.class);
                                    }

                                    @Override
                                    public void onSuccess(UpdateUserInfoResultBean updateUserInfoResultBean, Call call, Response response) {
                                        // The status flag inside the body decides success. On a
                                        // false status the message from the server is shown in a
                                        // toast, and the icon and flag stay unchanged.
                                        if (updateUserInfoResultBean.isStatus()) {
                                            collectIcon.setImageResource(R.mipmap.icon_collect_red);
                                            // Changing the shared flag makes the next click take
                                            // the delete branch without reloading the page.
                                            goodsDetail.getData().getCollecs().setCollec("Y");
                                        } else {
                                            Toast.makeText(context, updateUserInfoResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        // Covers transport failures and failed conversion; local
                                        // state is left as it was.
                                        Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }else{
                        // Deleting asks for confirmation first; the negative button does nothing,
                        // so the dialog just closes.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.hint);
                        builder.setMessage("您确定要取消收藏吗？");
                        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Delete takes a JSON array of ids as text. For example, item id
                                // 42 is sent as "[42]".
                                OkGo.get("https://cart.store.example/favorite/delete").tag(this)
                                        .params("userId", UserSession.getInstance(context).getUserId())
                                        .params("itemType","PRODUCT")
                                        .params("jsonIdArray","["+goodsDetail.getData().getItem().getId()+"]")
                                        .execute(new AbsCallback<UpdateUserInfoResultBean>() {
                                            @Override
                                            public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                                Gson gson = new Gson();
                                                return gson.fromJson(response.body().string(), UpdateUserInfoResultBean.class);
                                            }

                                            @Override
                                            public void onSuccess(UpdateUserInfoResultBean updateUserInfoResultBean, Call call, Response response) {
                                                if(updateUserInfoResultBean.isStatus()){
                                                    collectIcon.setImageResource(R.mipmap.icon_collect_grey);
                                                    // Mirrors the add callback: grey icon and flag "N",
                                                    // so the next click sends an add request again.
                                                    goodsDetail.getData().getCollecs().setCollec("N");
                                                }else{
                                                    Toast.makeText(context,updateUserInfoResultBean.getMsg(),Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                Toast.makeText(context,"网络错误，请稍后再试",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.show();
                    }
                }
            }
        });
        saleCount = (TextView)view.findViewById(R.id.goods_sale_count);
        collectCount = (TextView)view.findViewById(R.id.goods_collect_count);
        deliveryMethod = (TextView)view.findViewById(R.id.goods_delivery_method);
        promotionContainer = (LinearLayout) view.findViewById(R.id.promotion_container);
        shopLogo = (ImageView)view.findViewById(R.id.shop_logo);
        shopName = (TextView)view.findViewById(R.id.shopName_tv);
        collectShopButton = (Button)view.findViewById(R.id.is_collect_shop);
        // Same login, add and delete flow as the product collect, but for the shop, with type SHOP
        // and the shop id taken from the score section.
        collectShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!UserSession.getInstance(context).isLogin()){
                    startActivity(new Intent(context, LoginActivity.class));
                }else if(goodsDetail!=null){
                    // Here "Y" selects the delete path. This is the opposite test from the product
                    // handler, which checks for "N", so values other than "Y" lead to an add
                    // request.
                    if ("Y".equals(goodsDetail.getData().getShop().getIsFavorite())){
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                        builder.setTitle(R.string.hint);
                        builder.setMessage("您确定要取消收藏吗？");
                        builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The shop id string is parsed to an int before it is wrapped. For
                                // example, "17" becomes "[17]".
                                OkGo.get("https://cart.store.example/favorite/delete").tag(this)
                                        .params("userId", UserSession.getInstance(context).getUserId())
                                        .params("itemType","SHOP")
                                        .params("jsonIdArray","["+ Integer.parseInt(goodsDetail.getData().getShopOther().getScore().getShopid())+"]")
                                        .execute(new AbsCallback<UpdateUserInfoResultBean>() {
                                            @Override
                                            public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                                Gson gson = new Gson();
                                                return gson.fromJson(response.body().string(), UpdateUserInfoResultBean.class);
                                            }

                                            @Override
                                            public void onSuccess(UpdateUserInfoResultBean updateUserInfoResultBean, Call call, Response response) {
                                                if(updateUserInfoResultBean.isStatus()){
                                                    collectShopButton.setText("+ 收藏");
                                                    collectShopButton.setTextColor(getResources().getColor(R.color.colorAccent));
                                                    collectShopButton.setBackground(getResources().getDrawable(R.drawable.shape_outlinerect_pink));
                                                    // Restores the uncollected text, colour and
                                                    // background, and stores "N" so the next click sends
                                                    // an add request.
                                                    goodsDetail.getData().getShop().setIsFavorite("N");
                                                }else{
                                                    Toast.makeText(context,updateUserInfoResultBean.getMsg(),Toast.LENGTH_SHORT).show();
                                                }
                                            }

                                            @Override
                                            public void onError(Call call, Response response, Exception e) {
                                                Toast.makeText(context,"网络错误，请稍后再试",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                            }
                        });
                        builder.setNegativeButton(R.string.cancle, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        });
                        builder.show();
                    }else{
                        // Adds the shop using its numeric id. On success, the button gets the same
                        // collected look that onActivityCreated sets for "Y".
                        OkGo.get("https://cart.store.example/favorite/add").tag(this)
                                .params("userId", UserSession.getInstance(context).getUserId())
                                .params("itemType","SHOP")
                                .params("itemId",Integer.parseInt(goodsDetail.getData().getShopOther().getScore().getShopid()))
                                .execute(new AbsCallback<UpdateUserInfoResultBean>() {
                                    @Override
                                    public UpdateUserInfoResultBean convertSuccess(Response response) throws Exception {
                                        Gson gson = new Gson();
                                        return gson.fromJson(response.body().string(), UpdateUserInfoResultBean.class);
                                    }

                                    @Override
                                    public void onSuccess(UpdateUserInfoResultBean updateUserInfoResultBean, Call call, Response response) {
                                        if (updateUserInfoResultBean.isStatus()) {
                                            collectShopButton.setText("已收藏");
                                            collectShopButton.setTextColor(context.getResources().getColor(R.color.colorGrey));
                                            collectShopButton.setBackground(context.getResources().getDrawable(R.drawable.shape_outlinerect_light_grey));
                                            // Flag "Y" sends the next click to the delete
                                            // confirmation dialog.
                                            goodsDetail.getData().getShop().setIsFavorite("Y");
                                        } else {
                                            Toast.makeText(context, updateUserInfoResultBean.getMsg(), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onError(Call call, Response response, Exception e) {
                                        Toast.makeText(context, "网络错误，请稍后再试", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    }
                }
            }
        });
        totalSaleCount = (TextView)view.findViewById(R.id.total_sale_count);
        // The fanCount field is bound to the view with id total_collect_count.
        fanCount = (TextView)view.findViewById(R.id.total_collect_count);
        totalProductCount = (TextView)view.findViewById(R.id.total_goods_count);
        msxfScore = (TextView)view.findViewById(R.id.msxf_tv_number);
        jghlScore = (TextView)view.findViewById(R.id.jghl_tv_number);
        zlmyScore = (TextView)view.findViewById(R.id.zlmy_tv_number);
        enterShopButton = (Button)view.findViewById(R.id.enter_shop_btn);
        hotGoodsContainer = (LinearLayout)view.findViewById(R.id.hot_goods_container);
        // Opens the shop page. The shop id comes from the score section and is passed as an int
        // under "shopId".
        enterShopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ShopDetailActivity.class);
                // Reads goodsDetail at click time, so it uses the data loaded by
                // onActivityCreated.
                intent.putExtra("shopId",Integer.parseInt(goodsDetail.getData().getShopOther().getScore().getShopid()));
                startActivity(intent);
            }
        }); 
    }
}
