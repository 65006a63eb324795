/*
 * Shows an order-confirmation screen for either a single buy-now item or a cart checkout, then
 * creates the order and moves on to payment. Each onResume posts the user, address and, for
 * buy-now, the item and promotion fields to one of two endpoints, parses the reply into buyNowBean
 * and sends message 1 to the handler, which fills in the address, totals and per-shop list. The
 * address and promotion pickers come back through onActivityResult and change addressId or
 * promotionIds, and the reload on the following onResume sends them. Submitting turns buyNowBean's
 * shops into a JSON list and posts it; on success it stores orderIds and sends message 0 to open
 * PayActivity.
 */
package com.alnedor.haohao.ui.activity.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.bean.AddressBean;
import com.alnedor.haohao.bean.BuyNowBean;
import com.alnedor.haohao.bean.BuyNowBean.DataBean.CargoVoBean.ShopsBean;
import com.alnedor.haohao.bean.BuyNowBean.DataBean.CargoVoBean.ShopsBean.ProductsBean;
import com.alnedor.haohao.bean.CommitOrderBean;
import com.alnedor.haohao.bean.CommitSpotOrderBean;
import com.alnedor.haohao.ui.adapter.ConfirmOrderShopAdapter;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.my_center.ManageAddressActivity;
import com.alnedor.haohao.ui.activity.product_shop.SelectYouhuiActivity;
import com.alnedor.haohao.ui.view.CustomerDialog;
import com.alnedor.haohao.ui.view.NoScollListView;
import com.alnedor.haohao.util.LoadingDialog;
import com.alnedor.haohao.util.NumberUtils;
import com.alnedor.haohao.util.NetworkUtils;
import com.alnedor.haohao.util.UserSession;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <b>功能描述：</b>确认订单<br>
 *<ul>分为立即购买方式以及购物车结算方式</ul>
 */
public class ConfirmOrderActivity extends BaseActivity implements OnClickListener{
	
	private Context context;
	private Button backButton;
	/**收货人*/
	private TextView receiveNameText;
	/**联系方式*/
	private TextView contactPhoneText;
	/**收货地址*/
	private TextView addressText;
	/**订单总金额*/
	private TextView allPriceText;
	/**优惠减去费用*/
	private TextView youhuiText;
	/**提交订单*/
	private TextView submitButton;
	/**商品订单列表*/
	private NoScollListView goodsListView;
	/**有地址*/
	private RelativeLayout haveAddressLayout;
	/**无地址*/
	private RelativeLayout noAddressLayout;
	/**标题*/
	private TextView titleText;
	
	/**
	 * Gson JSON of the CommitSpotOrderBean list, rebuilt on every submit tap and sent as the
	 * "data" parameter.
	 */
	private String orderJson;
	/**
	 * Sent as the "from" parameter on submit; it is assigned only in buy-now mode.
	 */
	private String orderFrom;
	/**
	 * Order IDs returned by the create call, read by handler message 0 and passed to PayActivity.
	 */
	private List<Integer> orderIds;
	
	//立即购买
	private boolean buyNowMode = false;
	/**地址的ID*/
	private String addressId;
	/**
	 * Buy-now item fields are copied from the launching intent in onCreate, default to 0 when
	 * missing, and are posted unchanged on each buy-now reload.
	 */
	private int merchantId;
	private int productId;
	/**
	 * Holds the promotion ID chosen in SelectYouhuiActivity as a string, "0" if the result carried
	 * no ID; it is only sent in buy-now reloads.
	 */
	private String promotionIds = "";
	private int shopId;
	private int skuCount;
	private int skuId;
	
	/**网络请求的等待框*/
	private LoadingDialog loadingDialog;
	
	/**
	 * Latest parsed reply from either load call. The handler and the submit click both read it, so
	 * it must be loaded before submit can build an order.
	 */
	private BuyNowBean buyNowBean;
	
	/**
	 * Set only while handler message 1 processes loaded data; it gates submitting.
	 */
	private boolean hasAddress = false;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.alnedor.haohao.R.layout.confirm_order);
		context = this;
		initViews();
		
		Intent intent = getIntent();
		// Without the "isBuyNow" extra the screen runs in cart mode and the item fields stay 0.
		buyNowMode = intent.getBooleanExtra("isBuyNow",false);
		
		if(buyNowMode){
			merchantId = intent.getIntExtra("merchantId",0);
			productId = intent.getIntExtra("productId",0);
			shopId = intent.getIntExtra("shopId",0);
			skuCount = intent.getIntExtra("skuCount",0);
			skuId = intent.getIntExtra("skuId",0);
			
			orderFrom = "buynow";
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult runs before onResume, so a reload here already carries an address or
		// promotion just picked.
		if(buyNowMode){
			loadBuyNowOrder();
		}else{
			loadCartOrder();
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		// A single dialog serves every request; each load or submit shows it and dismissLoading or
		// the handler hides it.
		loadingDialog = new LoadingDialog(context);
		
		goodsListView = (NoScollListView) findViewById(com.alnedor.haohao.R.id.confirm_order_list_lv);
		receiveNameText = (TextView) findViewById(com.alnedor.haohao.R.id.confirm_order_receiveName_tv);
		contactPhoneText = (TextView) findViewById(com.alnedor.haohao.R.id.confirm_order_contact_phone_tv);
		addressText = (TextView) findViewById(com.alnedor.haohao.R.id.confirm_order_address_tv);
		haveAddressLayout = (RelativeLayout) findViewById(com.alnedor.haohao.R.id.confirm_order_haveAddress_rl);
		noAddressLayout = (RelativeLayout) findViewById(com.alnedor.haohao.R.id.confirm_order_noaddress_rl);
		// Both layouts open the same address picker, so tapping works whether or not an address is
		// shown.
		haveAddressLayout.setOnClickListener(this);
		noAddressLayout.setOnClickListener(this);
		allPriceText = (TextView) findViewById(com.alnedor.haohao.R.id.confirm_order_all_price_tv);
		youhuiText = (TextView) findViewById(com.alnedor.haohao.R.id.confirm_order_youhui_tv);
		submitButton = (TextView) findViewById(com.alnedor.haohao.R.id.confirm_order_tv);
		submitButton.setOnClickListener(this);
		titleText = (TextView) findViewById(com.alnedor.haohao.R.id.layout_title_text);
		titleText.setText("确认订单");
		backButton = (Button) findViewById(com.alnedor.haohao.R.id.title_back);
		backButton.setOnClickListener(this);
	}
	
	/**
	 * 从购物车中获取订单信息
	 */
	private void loadCartOrder(){
		loadingDialog.show();
		// addressId is null on the first load, and the reply's own address then fills the header.
		// Tagging the request with this activity groups it under the activity in OkGo.
		OkGo.post("https://cart.store.example/b2c/order/show")
		.tag(this)
		.params("userId",UserSession.getInstance(context).getUserId())
		.params("addressId",addressId)
		.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				// An empty body neither parses nor signals the handler. The parse and the handler
				// hand-off run on the callback thread and the UI is touched only in handleMessage.
				if(!TextUtils.isEmpty(s)){
					buyNowBean = new Gson().fromJson(s, BuyNowBean.class);
					if(handler != null){
						handler.sendEmptyMessage(1);
					}
				}
			}
			
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				// On failure the dialog is closed and the screen keeps whatever was shown before.
				dismissLoading();
			}
		});
	}
	
	/**
	 * 立即购买 获取信息
	 */
	private void loadBuyNowOrder(){
		loadingDialog.show();
		// Same flow as the cart load, plus the item and promotion fields taken from the intent and
		// picker results.
		OkGo.post("https://cart.store.example/b2c/order/buynow")
		.tag(this)
		.params("userId",UserSession.getInstance(context).getUserId())
		.params("addressId",addressId)
		.params("merchantId",merchantId)
		.params("productId",productId)
		.params("promotionIds",promotionIds)
		.params("shopId",shopId)
		.params("skuId",skuId)
		.params("skuCount",skuCount)
		.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				if(!TextUtils.isEmpty(s)){
					buyNowBean = new Gson().fromJson(s, BuyNowBean.class);
					if(handler != null){
						handler.sendEmptyMessage(1);
					}
				}
			}
			
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				dismissLoading();
			}
		});
	}
	
	/**
	 * 关闭加载框
	 */
	private void dismissLoading(){
		// The isShowing check makes repeated calls harmless, for example from both onError and
		// onDestroy.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
			loadingDialog.cancel();
		}
	}
	
	/**
	 * 提交订单
	 */
	private void submitOrder(String addressId,String orderData,String from,
			String invoice,String mobile,String message,String needCheckStock,
			String needInvoice,String merchantId,String payStyle,String userId,String userIp){
		// All parameters arrive as strings. The session cookie goes in a header and the user id as
		// a form field.
		loadingDialog.show();
		OkGo.post("https://order.store.example/api/order/batch/create")
		.tag(this)
		.headers("cookie",UserSession.getInstance(this).getCookie())
		.params("address_id",addressId)
		.params("data",orderData)
		.params("from",from)
		.params("invoice",invoice)
		.params("mobile",mobile)
		.params("message",message)
		.params("need_check_stock",needCheckStock)
		.params("need_invoice",needInvoice)
		.params("pay_style",payStyle)
		.params("merchant_id",merchantId)
		.params("user_id",userId)
		.params("user_ip",userIp)
		.execute(new StringCallback() {
			@Override
			public void onSuccess(String s, Call call, Response response) {
				dismissLoading();
				// Passes the HTTP status code to NetworkUtils before the body is checked.
				NetworkUtils.saveCookie(context, response.code());
				if(!TextUtils.isEmpty(s)){
					try {
						JSONObject jsonObject = new JSONObject(s);
						// The reply is an envelope: a boolean "status", a "data" string that holds
						// the CommitOrderBean JSON, and a "msg" shown when status is false.
						boolean status = jsonObject.getBoolean("status");
						String dataString = jsonObject.getString("data");
						if(status){
							CommitOrderBean orderBean = new Gson().fromJson(dataString, CommitOrderBean.class);
							// Stored before message 0 is sent, so the handler finds the IDs when
							// it starts PayActivity.
							orderIds = orderBean.getOrderIds();
							
							if(handler != null){
								handler.sendEmptyMessage(0);
							}
						}else{
							// A server-side refusal only shows the message; the user stays on this
							// screen.
							Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void onError(Call call, Response response, Exception e) {
				super.onError(call, response, e);
				dismissLoading();
			}
		});
		
	}
	
	
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.alnedor.haohao.R.id.title_back:
			// The back button asks for confirmation, as the hardware back key does in onKeyDown.
			showExitDialog();
			break;
		case com.alnedor.haohao.R.id.confirm_order_haveAddress_rl:
		case com.alnedor.haohao.R.id.confirm_order_noaddress_rl:
			Intent intent = new Intent();
			intent.setClass(context, ManageAddressActivity.class);
			intent.putExtra("isComeFrom",true);
			// Request code 10 marks the address picker result in onActivityResult; "isComeFrom" is
			// the extra that flags this caller to ManageAddressActivity.
			startActivityForResult(intent,10);
			break;
		case com.alnedor.haohao.R.id.confirm_order_tv://提交订单
			// hasAddress comes from the last loaded reply, so a tap before any load has finished
			// shows the address toast.
			if(hasAddress){
				String userIp = NetworkUtils.getIpAddress(context);
				List<CommitSpotOrderBean> spotOrderBeans = new ArrayList<>();
				spotOrderBeans.clear();
				// Builds one CommitSpotOrderBean per shop, each holding one ItemsBean per product;
				// numbers become strings by concatenating with "".
				List<ShopsBean> shopsBeans = buyNowBean.getData().getCargoVo().getShops();
				for(int i=0;i<shopsBeans.size();i++){
					CommitSpotOrderBean orderBean = new CommitSpotOrderBean();
					orderBean.setFare(""+shopsBeans.get(i).getShopDeliveryFee());
					orderBean.setMerchantId(""+shopsBeans.get(i).getMerchantId());
					orderBean.setMessage(shopsBeans.get(i).getMessage());
					orderBean.setTotalPrice(""+shopsBeans.get(i).getShopTotalPrice());
					
					List<CommitSpotOrderBean.ItemsBean> itemsBeens = new ArrayList<>();
					itemsBeens.clear();
					List<ProductsBean> productsBeens = shopsBeans.get(i).getProducts();
					for(int j=0;j<productsBeens.size();j++){
						CommitSpotOrderBean.ItemsBean itemsBean = new CommitSpotOrderBean.ItemsBean();
						itemsBean.setCount(""+productsBeens.get(j).getSkuCount());
						itemsBean.setId(""+productsBeens.get(j).getProductId());
						itemsBean.setImage(productsBeens.get(j).getMainPic());
						itemsBean.setName(productsBeens.get(j).getProductName());
						itemsBean.setPrice(""+productsBeens.get(j).getSkuPrice());
						itemsBean.setSkuId(""+productsBeens.get(j).getSkuId());
						// Every item is sent with the same type string.
						itemsBean.setType("xianhuo");
						
						// The current mutually exclusive promotion, if any, goes first, followed
						// by all shareable promotions.
						ShopsBean.ProductsBean.SharePromotionListBean mixedpromotionListBean = productsBeens.get(j).getCurrMutexPromotion();
						//拼接该商品选用的优惠ID，以逗号分隔
						StringBuffer sb = new StringBuffer();
						String shareMixedIds = "";
						if(mixedpromotionListBean != null){
							shareMixedIds = ""+mixedpromotionListBean.getPromotionId();
						}
						List<ProductsBean.SharePromotionListBean> promotionLists = productsBeens.get(j).getSharePromotionList();
						if(promotionLists != null && promotionLists.size() > 0){
							for(int k=0;k<promotionLists.size();k++){
								// Example: mutex ID 7 with shareable [3, 5] gives "7,3,5"; no
								// mutex with [3, 5] gives "3,5"; mutex 7 alone gives "7"; neither
								// gives "".
								if(!TextUtils.isEmpty(shareMixedIds)){
									if(k == 0){
										sb.append(shareMixedIds);
									}
									sb.append(",");
									sb.append(promotionLists.get(k).getPromotionId());
								}else{
									if(k != 0){
										sb.append(",");
									}
									sb.append(promotionLists.get(k).getPromotionId());
								}
							}
						}else if(!TextUtils.isEmpty(shareMixedIds)){
							sb.append(shareMixedIds);
						}
						// An empty string is stored when the product has no promotions.
						itemsBean.setPromotionIds(sb.toString());
						
						itemsBeens.add(itemsBean);
					}
					
					orderBean.setItems(itemsBeens);
					spotOrderBeans.add(orderBean);
				}
				
				// The call below sends an empty invoice, message and merchant id, "false" for the
				// stock and invoice checks, "payonline" as pay style, and the phone taken from the
				// loaded address.
				orderJson = new Gson().toJson(spotOrderBeans);
				
				//提交订单：发票、留言、商户ID为空，在线支付
				submitOrder(addressId,orderJson,orderFrom,"",buyNowBean.getData().getUserAddressVo().getTel(),"",
						"false","false","","payonline",""+UserSession.getInstance(context).getUserId(),userIp);
			}else{
				Toast.makeText(HaohaoApp.getContext(), "请填写收货地址", Toast.LENGTH_SHORT).show();
			}
			
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled pickers change nothing, and the reload in onResume still runs.
		if(resultCode == RESULT_OK){
			switch (requestCode) {
			case 10:
				// Shows the picked address at once; hasAddress is recomputed only after the
				// reload's reply reaches message 1.
				final AddressBean.DataBean infoBean = (AddressBean.DataBean) data.getSerializableExtra("selectAddress");
				if(infoBean != null){
					haveAddressLayout.setVisibility(View.VISIBLE);
					noAddressLayout.setVisibility(View.GONE);
					
					addressId = ""+infoBean.getId();
					receiveNameText.setText(infoBean.getContactName());
					contactPhoneText.setText(infoBean.getTel());
					addressText.setText(infoBean.getProvince()+infoBean.getCity()+infoBean.getArea()+infoBean.getAddress());
				}
				break;
			case 1://优惠券
				// Request code 1 is used by the adapter's promotion listener further down.
				promotionIds = ""+data.getIntExtra("promotionId", 0);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Moves results from network callbacks onto the main thread: 0 opens payment after an order is
	 * created, 1 draws the loaded order data. Each message first closes the loading dialog.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			dismissLoading();
			Intent intent;
			switch (msg.what) {
			case 0://跳转
				intent = new Intent(context,PayActivity.class);
				intent.putExtra("orderIds", (Serializable)orderIds);
				// The amount passed on is the loaded sum total, formatted to two decimals, not a
				// value from the create reply.
				intent.putExtra("totalPrice", NumberUtils.formatDoubleTwoDecimals(buyNowBean.getData().getCargoVo().getSumTotalPrice()));
				startActivity(intent);
				break;
			case 1://准备数据
				// A reply without data stops here, leaving the views and hasAddress as they were.
				if(buyNowBean.getData() == null){
					break;
				}
				BuyNowBean.DataBean.UserAddressVoBean addressVoBean = buyNowBean.getData().getUserAddressVo();
				// The address counts as present only when it exists and its address, area and
				// phone are all non-empty; otherwise the empty-address layout shows and submit is
				// blocked.
				if(addressVoBean == null || TextUtils.isEmpty(addressVoBean.getAddress()) 
						|| TextUtils.isEmpty(addressVoBean.getArea())
						|| TextUtils.isEmpty(addressVoBean.getTel())){
					hasAddress = false;
					//无地址
					haveAddressLayout.setVisibility(View.GONE);
					noAddressLayout.setVisibility(View.VISIBLE);
				}else{
					hasAddress = true;
					//有地址
					haveAddressLayout.setVisibility(View.VISIBLE);
					noAddressLayout.setVisibility(View.GONE);
					
					receiveNameText.setText(addressVoBean.getContactName());
					contactPhoneText.setText(addressVoBean.getTel());
					addressText.setText(addressVoBean.getProvince()+addressVoBean.getCity()+addressVoBean.getArea()+addressVoBean.getAddress());
					
					// Keeps addressId in step with the server's default address so that reloads
					// and submits send it.
					addressId = addressVoBean.getId()+"";
				}
				
				//价格信息
				allPriceText.setText(NumberUtils.formatDoubleTwoDecimals(buyNowBean.getData().getCargoVo().getSumTotalPrice()));
				// The discount is shown with a leading minus sign, so a discount of 5 is displayed
				// as "-5.00" if formatDoubleTwoDecimals gives two decimals.
				youhuiText.setText("-"+NumberUtils.formatDoubleTwoDecimals(buyNowBean.getData().getCargoVo().getSumDiscountPrice()));
				
				//商品信息
				List<ShopsBean> shopsBeans = buyNowBean.getData().getCargoVo().getShops();
				// A new adapter is built on every load, so the list redraws from the latest
				// buyNowBean.
				ConfirmOrderShopAdapter adapter = new ConfirmOrderShopAdapter(context, shopsBeans,buyNowMode);
				goodsListView.setAdapter(adapter);
				adapter.setPromotionListener(new ConfirmOrderShopAdapter.PromotionChangeListener() {
					@Override
					public void onPromotionChanged(
							List<ProductsBean.AllMutexPromotionListBean> promotionList,int pId) {
						Intent intent = new Intent(context, SelectYouhuiActivity.class);
						intent.putExtra("confirmPromotionList", (java.io.Serializable)promotionList);
						intent.putExtra("currentPromotionId",pId);
						// The promotion chosen comes back with request code 1 and sets
						// promotionIds for the next reload.
						startActivityForResult(intent, 1);
					}
				});
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 退出对话框
	 */
	private void showExitDialog(){
		final CustomerDialog mInfoDialog = new CustomerDialog(context);
		mInfoDialog.AlertMessageDialog(new View.OnClickListener() {//取消

			@Override
			public void onClick(View v) {
				mInfoDialog.dismiss();
			}
		}, new View.OnClickListener() {//确定
			@Override
			public void onClick(View v) {
				// Confirming closes the screen; cancelling only closes the dialog.
				ConfirmOrderActivity.this.finish();
			}
		},"便宜不等人，请三思而行~","", "我再想想", "去意已决");
		
		mInfoDialog.show();
	}
	/**
	 * 虚拟物理键  返回&退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back presses open the exit dialog, and the return value below is false for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes pending messages and drops the handler, so callbacks that finish after
		// destruction skip their null-checked handler send.
		if(handler != null){
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler = null;
		}
		dismissLoading();
		loadingDialog = null;
	}
}
