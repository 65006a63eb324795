/*
 * Presents a product's color and size choices as two tag flow layouts, tracks which pair is
 * picked, and then either posts the chosen SKU to a cart endpoint or hands it to the order
 * confirmation screen. onCreate reads the GoodsDetailBean from the launching intent, binds the
 * views, hooks the quantity field and builds both tag lists. After that, all work happens in the
 * tag click listeners and in clicked. The listeners share the selection fields: the color listener
 * sets selectedSkuIndex and disables sizes without stock, the size listener sets
 * selectedSizeIndex, and price and stock update only once both are chosen. The window is stretched
 * to screen width and pinned to the bottom, under a full-screen transparent view that closes it
 * when clicked.
 */
package com.alnedor.haohao.ui.activity.product_shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.GoodsDetailBean;
import com.alnedor.haohao.bean.JsonSkuBean;
import com.alnedor.haohao.bean.UserDetailInfoBean;
import com.alnedor.haohao.ui.activity.my_center.LoginActivity;
import com.alnedor.haohao.ui.activity.order.ConfirmOrderActivity;
import com.alnedor.haohao.util.ImageLoader2;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.UserSession;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SKUSelectorActivity extends FragmentActivity {

	/**
	 * Product detail received through the intent; every price, stock, id and picture shown or sent
	 * is read from it.
	 */
	private GoodsDetailBean goodsDetail;
	private Context context;
	private LayoutInflater inflater;
	private EditText countEditText;
	private TextView addToCartView, buyNowView, stockView;
	private TagFlowLayout colorContainer, sizeContainer;
	private TextView goodsName, goodsPrice;
	private ImageView goodsPic;
	private ImageLoader2 picLoader;
	private TagAdapter<String> sizeAdapter;
	private View topTransparentView;
	/**
	 * Purchase quantity, starting at 1; the text watcher and the plus and minus buttons keep it in
	 * step with countEditText.
	 */
	private int count = 1;
	/**
	 * True while a color or size tag is in its selected state, meaning an odd click count; both
	 * must be true before price, stock or a purchase uses the indexes.
	 */
	private boolean colorSelected = false, sizeSelected = false;
	/**
	 * Index of the color tag clicked last, -1 before any click; used to reset the previous tag's
	 * counter when a different tag is clicked.
	 */
	private int colorPosition = -1;
	/**
	 * Same role as colorPosition, for the size tags.
	 */
	private int sizePosition = -1;
	//以下两个字段记录选中颜色对应的商品索引和选中尺码的索引,-1表示未选择
	private int selectedSkuIndex = -1;
	private int selectedSizeIndex = -1;

	/**
	 * Text of the selected tags; selectedColor is matched against each SKU's getSkuKey1 and
	 * selectedSize against getSkuValue2.
	 */
	private String selectedColor = "";
	private String selectedSize = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skuselector);
		context = this;
		inflater = LayoutInflater.from(context);
		picLoader = new ImageLoader2(context);
		readIntentBean();
		findViews();
		bindCountWatcher();
		populateSkus();
	}

	//文本输入框的文字改变相应的购买数目的变化
	private void bindCountWatcher(){
		// The watcher only writes to count; the decrease and increase buttons set this field's
		// text, which passes back through here and re-parses the value they just set.
		countEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field leaves count at its previous value, so clearing the text and
				// pressing buy still uses the last number.
				if(!"".equals(s.toString())){
					SKUSelectorActivity.this.count = Integer.parseInt(s.toString());
				}
			}
		});
	}

	/**
	 * 对SKU相关信息的初始化
	 */
	private void populateSkus() {
		// Without a bean, or with a false status or no data, only a toast is shown and both tag
		// layouts stay empty.
		if(goodsDetail == null || !goodsDetail.isStatus() || goodsDetail.getData() == null){
			Toast.makeText(context, "网络不好,请稍后再试哦亲", Toast.LENGTH_SHORT).show();
			return;
		}

		//判断商品是否处于下架状态，如果是下架状态则禁用购买按钮及添加到购物车按钮
		if(!"published".equals(goodsDetail.getData().getItem().getStatus())){
			buyNowView.setEnabled(false);
			buyNowView.setText("未上架");
			addToCartView.setEnabled(false);
			addToCartView.setText("未上架");
		}

		//populate sku list
		final List<GoodsDetailBean.DataBean.ProductSkuMapVOBean.SkusBean> skus = goodsDetail.getData().getProductSkuMapVO().getSkus();
		final List<String> sizeList = new ArrayList<>();
		//读取尺码集合
		if(goodsDetail == null
				|| goodsDetail.getData() == null
				|| goodsDetail.getData().getProductSkuMapVO() == null
				|| goodsDetail.getData().getProductSkuMapVO().getSkus() == null
				|| goodsDetail.getData().getProductSkuMapVO().getSkus().isEmpty()
				|| goodsDetail.getData().getProductSkuMapVO().getSkus().get(0) == null
				|| goodsDetail.getData().getProductSkuMapVO().getSkus().get(0).getList() == null){
			return;
		}

		// Sizes come only from the first SKU's list, so position i means the same size in
		// sizeList, sizeCounts and the size tag layout; the other colors' lists are read with that
		// same index.
		for(GoodsDetailBean.DataBean.ProductSkuMapVOBean.SkusBean.ListBean i :
				goodsDetail.getData().getProductSkuMapVO().getSkus().get(0).getList()){
			sizeList.add(i.getSkuValue2());
		}
		// One click counter per tag, all starting at 0; a tag counts as selected while its counter
		// is odd.
		final List<Integer> sizeCounts = new ArrayList<Integer>();
		if(sizeList != null){
			for (int h = 0; h < sizeList.size(); h++){
				sizeCounts.add(0);
			}
		}

		// Colors come from getSkuMap rather than from skus; the color listener maps the tag text
		// back to a SKU through getSkuKey1.
		final List<String> colorLists = (goodsDetail.getData().getSkuMap().getColor());
		final List<Integer> colorCounts = new ArrayList<Integer>();
		if(colorLists != null){
			for (int h = 0; h < colorLists.size(); h++){
				colorCounts.add(0);
			}
		}

		// The initial picture is the first entry of the first SKU.
		if(skus.size() > 0){
			picLoader.displayImage(goodsPic, skus.get(0).getList().get(0).getPicUrl());
		}
		goodsName.setText(goodsDetail.getData().getItem().getSubject());
		String minPrice = goodsDetail.getData().getMinPrice();
		// Equal min and max give a single price such as "￥99"; otherwise a range such as
		// "￥99-￥129" is shown.
		if(minPrice.equals(goodsDetail.getData().getMaxPrice())){
			goodsPrice.setText("￥" + minPrice);
		}else{
			goodsPrice.setText("￥" + goodsDetail.getData().getMinPrice() + "-" + "￥" + goodsDetail.getData().getMaxPrice());
		}

		//颜色选择流式布局
		if(colorLists != null){
			// Each color string becomes one tag inflated from the shared item layout, the same
			// layout the size tags use.
			colorContainer.setAdapter(new TagAdapter<String>(colorLists) {

						@Override
						public View getView(FlowLayout parent, int position, String s) {
							TextView view = (TextView) inflater.inflate(R.layout.activity_skuselector_sku_item, parent, false);
							view.setText(s);
							return view;
						}
					});

			colorContainer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					// Trace with three colors: clicking tag 0 makes colorCounts [1,0,0], so tag 0
					// is selected; clicking tag 2 bumps tag 0's odd counter to 2 and sets tag 2 to
					// 1, giving [2,0,1]; clicking tag 2 again makes it 2, which deselects it.
					int tempCount = 0;
					if(colorPosition != position){
						if(colorPosition != -1){
							//禁用之前的position,第奇数次点击
							if(colorCounts.get(colorPosition) % 2 == 1){
								colorCounts.set(colorPosition, colorCounts.get(colorPosition)+1);
							}
							colorPosition = position;
							//本次点击后点击的次数
							tempCount = colorCounts.get(position)+1;
							colorCounts.set(position, tempCount);
						}else{
							colorPosition = position;
							tempCount = colorCounts.get(position)+1;//本次点击后点击的次数
							colorCounts.set(position, tempCount);
						}
					}else{
						tempCount = colorCounts.get(position)+1;//本次点击后点击的次数
						colorCounts.set(position, tempCount);
					}
					
					if(tempCount % 2 == 1){
						colorSelected = true;
						selectedColor = ((TextView)view).getText().toString();

						// The loop does not break, so if several SKUs carry the same color key,
						// the last one sets selectedSkuIndex and the picture.
						for(int i = 0; i < skus.size(); i++){
							if(selectedColor.equals(skus.get(i).getSkuKey1())){
								//选中颜色响应的商品索引
								selectedSkuIndex = i;
								//切换商品图片
								picLoader.displayImage(goodsPic, skus.get(i).getList().get(0).getPicUrl());
							}
						}
					}else{
						colorSelected = false;
					}

					//颜色是否被选择
					if(colorSelected){
						//选中颜色对应的商品
						GoodsDetailBean.DataBean.ProductSkuMapVOBean.SkusBean selectedColorSkus = skus.get(selectedSkuIndex);

						//禁用没有库存的尺码按钮
						List<Integer> removeIndex = new ArrayList<>();
						// Collects the sizeList positions of sizes whose stock is 0 for this
						// color, matching them by size text.
						for(GoodsDetailBean.DataBean.ProductSkuMapVOBean.SkusBean.ListBean listBean : selectedColorSkus.getList()){
							if(listBean.getStock() == 0){
								for(int l = 0; l < sizeList.size(); l++){
									if(sizeList.get(l).equals(listBean.getSkuValue2())){
										removeIndex.add(l);
										break;
									}
								}
							}
						}

						// Child k of sizeContainer is the tag for sizeList position k, because the
						// adapter was built from sizeList.
						for(int k = 0; k < sizeList.size(); k++){
							if(removeIndex.contains(k)){
								//被禁用的尺码可见，不能被点击
								sizeContainer.getChildAt(k).setEnabled(false);
								sizeContainer.getChildAt(k).setClickable(true);
								// A size that becomes disabled while selected is fully cleared,
								// including its click counter, so the next click on it counts as 1
								// and selects it again.
								if(k == selectedSizeIndex){
									((TagView)sizeContainer.getChildAt(k)).setChecked(false);
									selectedSize = "";
									sizeSelected = false;
									selectedSizeIndex = -1;
									sizeCounts.set(k, 0);
								}
							}else{
								//没被禁用的可选中
								sizeContainer.getChildAt(k).setEnabled(true);
								sizeContainer.getChildAt(k).setClickable(false);
							}
						}

					}else{
						// With no color selected, every size is enabled again.
						for(int k = 0; k < sizeList.size(); k++){
							sizeContainer.getChildAt(k).setEnabled(true);
							sizeContainer.getChildAt(k).setClickable(false);
						}
					}


					//颜色和尺码是否都被选择
					if(colorSelected && sizeSelected){
						//选中的商品的价格和库存
						GoodsDetailBean.DataBean.ProductSkuMapVOBean.SkusBean.ListBean selectedListBean = goodsDetail.getData().getProductSkuMapVO().getSkus().get(selectedSkuIndex).getList().get(selectedSizeIndex);
						// The entry is read by color index, then size index; for example, color 2
						// with size 1 reads skus[2].list[1]. Its price passes through NumberUtils
						// before display.
						String selectedPrice = NumberUtils.formatDoubleTwoDecimals(selectedListBean.getPrice());
						goodsPrice.setText("￥" + selectedPrice);
						stockView.setText("库存：" + selectedListBean.getStock());
					}

					return true;
				}
			});
		}
		
		//尺码选择流式布局
		if(sizeList != null){
			sizeAdapter = new TagAdapter<String>(sizeList) {
				@Override
				public View getView(FlowLayout parent, int position, String s) {
					TextView view = (TextView) inflater.inflate(R.layout.activity_skuselector_sku_item, parent, false);
					view.setText(s);
					return view;
				}
			};
			sizeContainer.setAdapter(sizeAdapter);
			sizeContainer.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
				@Override
				public boolean onTagClick(View view, int position, FlowLayout parent) {
					// Uses the same odd/even counter scheme as the color listener, on sizeCounts
					// and sizePosition.
					int tempCount = 0;
					if(sizePosition != position){
						if(sizePosition != -1){
							//禁用之前的position,第奇数次点击
							if(sizeCounts.get(sizePosition) % 2 == 1){
								sizeCounts.set(sizePosition, sizeCounts.get(sizePosition)+1);
							}
							sizePosition = position;
							//本次点击后点击的次数
							tempCount = sizeCounts.get(position)+1;
							sizeCounts.set(position, tempCount);
						}else{
							sizePosition = position;
							tempCount = sizeCounts.get(position)+1;//本次点击后点击的次数
							sizeCounts.set(position, tempCount);
						}
					}else{
						tempCount = sizeCounts.get(position)+1;//本次点击后点击的次数
						sizeCounts.set(position, tempCount);
					}
					if(tempCount % 2 == 1){
						sizeSelected = true;
						selectedSize = ((TextView)view).getText().toString();
						// Looks the size up in the first SKU's list and stops at the first match,
						// so selectedSizeIndex is the size's position whatever color is chosen.
						for(int i = 0; i < goodsDetail.getData().getProductSkuMapVO().getSkus().get(0).getList().size(); i++){
							if(selectedSize.equals(goodsDetail.getData().getProductSkuMapVO().getSkus().get(0).getList().get(i).getSkuValue2())){
								selectedSizeIndex = i;
								break;
							}
						}
					}else{
						sizeSelected = false;
					}

					//颜色和尺码是否都被选择
					if(colorSelected && sizeSelected){
						//选中的商品的价格和库存
						GoodsDetailBean.DataBean.ProductSkuMapVOBean.SkusBean.ListBean selectedListBean = goodsDetail.getData().getProductSkuMapVO().getSkus().get(selectedSkuIndex).getList().get(selectedSizeIndex);
						String selectedPrice = NumberUtils.formatDoubleTwoDecimals(selectedListBean.getPrice());
						goodsPrice.setText("￥" + selectedPrice);
						stockView.setText("库存：" + selectedListBean.getStock());
					}

					return true;
				}
			});
		}

	}

	/**
	 * 获取跳转的intent里面的数据
	 */
	private void readIntentBean() {
		// Expects the intent to carry a Bundle extra "bundle" holding the serialized bean under
		// "bean".
		goodsDetail = (GoodsDetailBean) getIntent().getBundleExtra("bundle").getSerializable("bean");
	}
	/**
	 * 获取控件
	 */
	private void findViews() {
		topTransparentView = findViewById(R.id.top_transparent_btn);
		// Sized from HaohaoApp's stored screen dimensions so the view covers the whole screen;
		// clicking it reaches the close case in clicked.
		topTransparentView.setLayoutParams(new FrameLayout.LayoutParams(HaohaoApp.screenWidth, HaohaoApp.screenHeight));
		goodsPic = (ImageView) findViewById(R.id.goods_pic);
		goodsName = (TextView) findViewById(R.id.goods_name);
		goodsPrice = (TextView) findViewById(R.id.goods_price);
		stockView  = (TextView) findViewById(R.id.sku_stock);
		colorContainer = (TagFlowLayout) findViewById(R.id.color_container);
		sizeContainer = (TagFlowLayout) findViewById(R.id.size_container);
		countEditText = (EditText) findViewById(R.id.count_et);
		addToCartView = (TextView) findViewById(R.id.add_to_shop_car);
		buyNowView = (TextView) findViewById(R.id.buy_now);
	}

	/**
	 * Shared click handler with the public void (View) form that a layout android:onClick
	 * attribute calls; it switches on the clicked view's id.
	 */
	public void clicked(View view){
		switch (view.getId()) {
			case R.id.add_to_shop_car:
				// Both purchase paths first check the "islogin" preference and open LoginActivity
				// instead, leaving this screen open.
				if(!HaohaoApp.preferences.getBoolean("islogin", false)){
					startActivity(new Intent(context, LoginActivity.class));
					break;
				}
				// Checks run in the order color, size, quantity, and only the first one that fails
				// is reported.
				if(!colorSelected){
					Toast.makeText(context, "请选择颜色哦亲", Toast.LENGTH_SHORT).show();
				}else if(!sizeSelected){
					Toast.makeText(context, "请选择尺寸哦亲", Toast.LENGTH_SHORT).show();
				}else if(count < 1){
					Toast.makeText(context, "购买数量至少为1", Toast.LENGTH_SHORT).show();
				}else{
					final int skuCount = count;
					final int skusId = goodsDetail.getData().getProductSkuMapVO().getSkus().get(selectedSkuIndex).getList().get(selectedSizeIndex).getId();
					final int productId = goodsDetail.getData().getItem().getId();
					// The shop id arrives as a string and is parsed to int.
					final int shopId = Integer.parseInt(goodsDetail.getData().getShopOther().getScore().getShopid());
					double price = goodsDetail.getData().getProductSkuMapVO().getSkus().get(selectedSkuIndex).getList().get(selectedSizeIndex).getPrice();
					JsonSkuBean mJsonSkuBean = new JsonSkuBean();
					mJsonSkuBean.setCargoPrice("" + price);
					mJsonSkuBean.setCount("" + skuCount);
					mJsonSkuBean.setSkuId("" + skusId);
					Gson gson = new Gson();
					// jsonSku is a JSON array holding one object with price, count and SKU id, all
					// as strings.
					String jsonStr = "[" + gson.toJson(mJsonSkuBean).toString() + "]";
					OkGo.post("https://cart.shop.example/cargo/add").tag
							(this).
							params("userId", UserSession.getInstance(context).getUserId()).
							params("productId", productId).
							params("shopId", shopId).
							params("jsonSku", jsonStr).
							execute(new com.lzy.okgo.callback.AbsCallback<UserDetailInfoBean>() {
								@Override
								public UserDetailInfoBean convertSuccess(Response response) throws Exception {
									// The response body is parsed as UserDetailInfoBean, but only
									// its status and msg are read.
									UserDetailInfoBean mRegisterBean = new Gson().fromJson(response.body().string(), UserDetailInfoBean.class);
									return mRegisterBean;
								}

								@Override
								public void onSuccess(UserDetailInfoBean mUserDetailInfoBean, Call call, Response response) {
									if (mUserDetailInfoBean.isStatus()) {
										Toast.makeText(context, "商品添加到购物车成功", Toast.LENGTH_SHORT).show();
										// Sets "shopcar_filled" in preferences before closing with
										// a fade.
										HaohaoApp.preferences.edit().putBoolean("shopcar_filled", true).apply();
										finish();
										overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
									} else {
										Toast.makeText(context, mUserDetailInfoBean.getMsg(), Toast.LENGTH_SHORT).show();
									}
								}

								@Override
								public void onError(Call call, Response response, Exception e) {
									// A failed request shows a generic network message and leaves
									// the screen open for another try.
									Toast.makeText(context, "网络错误", Toast.LENGTH_SHORT).show();
								}
							});

				}break;
			case R.id.buy_now:
				if(!HaohaoApp.preferences.getBoolean("islogin", false)){
					startActivity(new Intent(context, LoginActivity.class));
					break;
				}
				if(!colorSelected){
					Toast.makeText(context, "请选择颜色哦亲", Toast.LENGTH_SHORT).show();
				}else if(!sizeSelected){
					Toast.makeText(context, "请选择尺寸哦亲", Toast.LENGTH_SHORT).show();
				}else if(count < 1){
					Toast.makeText(context, "购买数量至少为1", Toast.LENGTH_SHORT).show();
				}else{
					// Stock is compared with count here; for example, stock 3 with count 4 shows
					// the shortage toast and stays on this screen.
					if(goodsDetail.getData().getProductSkuMapVO().getSkus().get(selectedSkuIndex).getList().get(selectedSizeIndex).getStock() >= count){
						final int skuCount = count;
						final int skuId = goodsDetail.getData().getProductSkuMapVO().getSkus().get(selectedSkuIndex).getList().get(selectedSizeIndex).getId();
						final int merchantId = goodsDetail.getData().getItem().getMerchantId();
						final int productId = goodsDetail.getData().getItem().getId();
						final int shopId = Integer.parseInt(goodsDetail.getData().getShopOther().getScore().getShopid());
						// ConfirmOrderActivity receives only ids, the count and the buy-now flag,
						// not the bean; this screen finishes after starting it.
						Intent intent = new Intent(context, ConfirmOrderActivity.class);
						intent.putExtra("merchantId", merchantId);
						intent.putExtra("productId", productId);
						intent.putExtra("shopId", shopId);
						intent.putExtra("skuCount", skuCount);
						intent.putExtra("skuId", skuId);
						intent.putExtra("isBuyNow", true);
						startActivity(intent);
						finish();
						overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
					}else{
						Toast.makeText(context, "库存不足哦亲", Toast.LENGTH_SHORT).show();
					}
				}break;
			// The transparent backdrop and the close icon both just finish with a fade.
			case R.id.top_transparent_btn:
			case R.id.icon_close:
				finish();
				overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);break;
			case R.id.decrease_btn://减少
				// Decrease stops at 1; setting the text also runs the watcher, which re-reads the
				// same value.
				if(count > 1){
					countEditText.setText("" + (--count));
				}
				break;
			case R.id.increase_btn://增加
				// Increase has no upper bound here; stock is compared only on the buy-now path.
				countEditText.setText("" + (++count));break;
		}
	}

	/**
	 * 让窗口宽度与屏幕一致并贴靠底部
	 */
	@Override
	public void onAttachedToWindow() {
		// Only the width is changed; the height keeps whatever the window attributes already hold.
		Display display =getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.width = display.getWidth();
		getWindow().setAttributes(p);
		getWindow().setGravity(Gravity.BOTTOM);
	}
	/**
	 * 返回按钮执行的操作
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes with a fade, and super.onKeyDown still runs afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			finish();
			overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
}
