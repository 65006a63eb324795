/*
 * Collects a new delivery address and posts it to a member-address endpoint with OkGo. A
 * three-level province/city/district picker is fed from parallel nested lists plus a matching
 * backCodeList. These lists come from SharedPreferences when all four cached JSON strings are
 * non-empty; otherwise they are read from four asset files on a background thread, which then
 * caches them. Both paths end by sending message 1 to handler, which builds the picker on the main
 * thread, so cityPicker stays null until then. Choosing an option fills the three text views and
 * backCode, and only input that passes every check in checkInput reaches submitAddress.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.AddressResultBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.util.AssetReader;
import com.alnedor.haohao.util.PhoneUtils;
import com.alnedor.haohao.util.UserSession;

import java.util.ArrayList;

import okhttp3.Response;
import okhttp3.Call;

public class AddAddressActivity extends BaseActivity {

	/**
	 * Picker data as parallel lists: provinceList[i] is a province, cityList[i][j] is a city in
	 * it, and districtList[i][j][k] is a district in that city.
	 */
	private ArrayList<String> provinceList = new ArrayList<>();
	private ArrayList<ArrayList<String>> cityList = new ArrayList<>();
	private ArrayList<ArrayList<ArrayList<String>>> districtList = new ArrayList<>();

	/**
	 * Same shape as districtList; the entry at the picked [i][j][k] becomes backCode and is sent
	 * with the address.
	 */
	private ArrayList<ArrayList<ArrayList<String>>> backCodeList = new ArrayList<>();

	private OptionsPickerView cityPicker;

	private TextView provinceText, cityText, districtText;
	private Context context;

	private EditText receiverEdit, phoneEdit, detailAddressEdit, remarkEdit;

	/**
	 * Created on the main thread, so handleMessage runs there even when the message comes from the
	 * loader thread; only what == 1 is acted on.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what){
				case 1:
					showCityPicker();
					break;
			}
		}
	};
	/**
	 * Stays null until the user picks from the picker; submitAddress sends whatever value it
	 * holds.
	 */
	private String backCode;

	private void showCityPicker() {

		// The three indices select province, city and district; all four lookups use the same
		// indices, which relies on the lists sharing one shape.
		cityPicker = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
			@Override
			public void onOptionsSelect(int options1, int option2, int options3, View v) {
				districtText.setText(districtList.get(options1).get(option2).get(options3));
				cityText.setText(cityList.get(options1).get(option2));
				provinceText.setText(provinceList.get(options1));
				backCode = backCodeList.get(options1).get(option2).get(options3);
			}
		}).build();
		// Registers the three levels as linked data: the second and third lists are indexed by the
		// selection made in the level above.
		cityPicker.setPicker(provinceList,cityList,districtList);


	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 删除所有Callbacks and Messages
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_addaddress);
		context = this;

		// Loading starts before initViews, but the picker is always built later through the
		// handler, so the text views are bound before the selection callback can touch them.
		loadAddressData();
		
		initViews();
	}

	private void initViews() {
		((TextView) findViewById(R.id.layout_title_text)).setText("添加收货地址");
		receiverEdit = (EditText) findViewById(R.id.goods_receiver);
		phoneEdit = (EditText) findViewById(R.id.cellnumber_et);
		provinceText = (TextView) findViewById(R.id.province_tv);
		cityText = (TextView) findViewById(R.id.city_tv);
		districtText = (TextView) findViewById(R.id.distric_tv);
		detailAddressEdit = (EditText) findViewById(R.id.detail_address);
	}

	private void loadAddressData() {
		//解析数据
		final String originalProvinceString = HaohaoApp.preferences.getString("province_list", "");
		final String originalCityString = HaohaoApp.preferences.getString("city_list", "");
		final String originalDistrictString = HaohaoApp.preferences.getString("district_list", "");
		final String originalBackcodeString = HaohaoApp.preferences.getString("backcode_list", "");
		// All four cached strings must be non-empty; if any one is missing, all four lists are
		// re-read from assets, so they never come from mixed sources.
		if(! "".equals(originalProvinceString) && ! "".equals(originalCityString)
				&& ! "".equals(originalDistrictString) && ! "".equals(originalBackcodeString)){
			provinceList = new Gson().fromJson(originalProvinceString, new TypeToken<ArrayList<String>>(){}.getType());
			cityList = new Gson().fromJson(originalCityString, new TypeToken<ArrayList<ArrayList<String>>>(){}.getType());
			districtList = new Gson().fromJson(originalDistrictString, new TypeToken<ArrayList<ArrayList<ArrayList<String>>>>(){}.getType());
			backCodeList = new Gson().fromJson(originalBackcodeString, new TypeToken<ArrayList<ArrayList<ArrayList<String>>>>(){}.getType());
			// 创建一个 msg
			Message msg = new Message();
			//  与 handler 一致
			msg.what = 1;
			// Even on this synchronous path the message is queued, so showCityPicker runs only
			// after onCreate has returned.
			handler.sendMessage(msg);   // Handler 发送消息
		} else {
			Log.d("address", "initData: 直接解析地址类");
			// 开启一个线程
			new Thread(new Runnable() {  // 创建 Thread 的即可，消息的发送与接收不需要 Looper
				@Override
				public void run() {
					// Runs off the main thread so that asset reading and JSON parsing do not block
					// the UI.
					String provinceDataStr = AssetReader.readFile(context, "province.json");
					String cityDataStr = AssetReader.readFile(context, "city.json");
					String districtDataStr = AssetReader.readFile(context, "districts.json");
					String backcodeDataStr = AssetReader.readFile(context, "backcodes.json");
					provinceList = new Gson().fromJson(provinceDataStr, new TypeToken<ArrayList<String>>(){}.getType());
					cityList = new Gson().fromJson(cityDataStr, new TypeToken<ArrayList<ArrayList<String>>>(){}.getType());
					districtList = new Gson().fromJson(districtDataStr, new TypeToken<ArrayList<ArrayList<ArrayList<String>>>>(){}.getType());
					backCodeList = new Gson().fromJson(backcodeDataStr, new TypeToken<ArrayList<ArrayList<ArrayList<String>>>>(){}.getType());
					// Caching the raw strings makes the next visit take the preferences branch
					// instead of the assets.
					HaohaoApp.preferences.edit().putString("province_list", provinceDataStr).apply();
					HaohaoApp.preferences.edit().putString("city_list", cityDataStr).apply();
					HaohaoApp.preferences.edit().putString("district_list", districtDataStr).apply();
					HaohaoApp.preferences.edit().putString("backcode_list", backcodeDataStr).apply();
					// 创建一个 msg
					Message msg = new Message();
					//  与 handler 一致
					msg.what = 1;
					// The handler delivers this to the main thread, where the picker is built from
					// the lists just assigned.
					handler.sendMessage(msg);   // Handler 发送消息
				}
			}).start();   // 开始
		}
	}
	/**
	 * Dispatches on the clicked view's id; clicks from other ids do nothing.
	 */
	public void clicked(final View view){
		switch(view.getId()){
		case R.id.title_back:
			finish();
			break;

			case R.id.scroll_selector:
				// 地址数据仍在加载时选择器尚未创建
				if (cityPicker != null) {
					cityPicker.show();
				}
				// The soft keyboard is hidden whether or not the picker could be shown, so it does
				// not cover the picker.
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(AddAddressActivity.this.getWindow().getDecorView()
						.getWindowToken(), 0);
				break;

			case R.id.sava_btn:
				checkInput();
				break;
		}
	}

	private void checkInput() {
		// Checks run in order and stop at the first failure with a single toast: receiver empty,
		// phone empty, phone format, region chosen, detail empty, detail too short.
		if ("".equals(receiverEdit.getText().toString())){
			Toast.makeText(context, "收货人不能为空", Toast.LENGTH_SHORT).show();
			return;
		}

		if ("".equals(phoneEdit.getText().toString())){
			Toast.makeText(context, "手机号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!PhoneUtils.isMobileNumber(phoneEdit.getText().toString())){
			Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
			return;
		}

		// provinceText stays empty until a picker selection sets it, so an empty value means no
		// region has been chosen.
		if ("".equals(provinceText.getText())){
			Toast.makeText(context, "请选择省市区地址", Toast.LENGTH_SHORT).show();
			return;
		}

		if ("".equals(detailAddressEdit.getText().toString())){
			Toast.makeText(context, "请填写详细地址，不少于五个字", Toast.LENGTH_SHORT).show();
			return;
		}

		// Length is counted in characters: a four-character detail address gives 4 < 5 and is
		// rejected.
		if (detailAddressEdit.getText().toString().length() < 5){
			Toast.makeText(context, "详细地址不能少于5个字，请确认详细地址", Toast.LENGTH_SHORT).show();
			return;
		}
		submitAddress();
	}

	private void submitAddress() {
		// Sends form parameters tagged with this activity; postCode and defaults are always sent
		// as the fixed values "" and false.
		OkGo.post("https://member.store.example/me/addresses/")
				.tag(this)
				.params("userId", UserSession.getInstance(context).getUserId())
				.params("province", provinceText.getText().toString())
				.params("city", cityText.getText().toString())
				.params("area", districtText.getText().toString())
				.params("address", detailAddressEdit.getText().toString())
				.params("contactName", receiverEdit.getText().toString())
				.params("tel", phoneEdit.getText().toString())
				.params("backCode", backCode)
				.params("postCode", "")
				.params("defaults", false)
				.execute(new com.lzy.okgo.callback.AbsCallback<AddressResultBean>() {
					@Override
					public AddressResultBean convertSuccess(Response response) throws Exception {
						// Reads the response body into a string and has Gson map it onto
						// AddressResultBean.
						return parseResponse(response);
					}
					@Override
					public void onSuccess(AddressResultBean bean, Call call, Response response) {

						handleResult(bean, call, response);
					}

					public AddressResultBean parseResponse(Response response) throws Exception {
						String result = response.body().string();
						Gson gson = new Gson();
						AddressResultBean addressResultBean = gson.fromJson(result,AddressResultBean.class);
						return addressResultBean;
					}

					public void handleResult(AddressResultBean bean, Call call, Response response) {
						// On a true status the activity shows a toast and closes; otherwise it
						// shows the server's message and keeps the form open for correction.
						if (bean.isStatus()){
							Toast.makeText(context, "地址编辑成功", Toast.LENGTH_SHORT).show();
							finish();
						}else {
							Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
						}
					}
				});
	}
}
