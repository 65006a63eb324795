/*
 * Lets the user change an existing delivery address passed in through the launching Intent, then
 * posts the changes to the server. onCreate reads the address, fills the form from it, and loads
 * province, city and area names from a bundled JSON asset into three lists that share the same
 * indexes. Tapping the region selector opens a three-level picker over those lists, and the user's
 * choice overwrites the province, city and district fields. Tapping save checks the phone number
 * and receiver, then posts every form field along with the address's current default flag. A
 * successful reply closes the screen.
 */
package com.alnedor.haohao.ui.activity.my_center;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.AddressBean;
import com.alnedor.haohao.bean.AddressResultBean;
import com.alnedor.haohao.bean.ProvinceBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.util.AssetReader;
import com.alnedor.haohao.util.PhoneUtils;
import com.alnedor.haohao.util.UserSession;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class EditAddressActivity extends BaseActivity {

    private TextView provinceView;
    private TextView cityView;
    private TextView districtView;
    private EditText phoneEdit;
    private EditText receiverEdit;
    private EditText addressEdit;
    private OptionsPickerView pickerView;
    private Context context;
    /**
     * Filled by parseProvinces with one bean per element of the asset's JSON array.
     */
    private ArrayList<ProvinceBean> provinces = new ArrayList<>();//省级数据源
    private ArrayList<String> provinceNames = new ArrayList<>();//省级名称

    /**
     * Entry i holds the city names of province i, so it shares its index with provinceNames.
     */
    private ArrayList<ArrayList<String>> cityNames = new ArrayList<>();

    /**
     * Scratch list used while building cityNames; it is replaced for each province so no two
     * provinces share a stored list.
     */
    private ArrayList<String> currentCities = new ArrayList<>();

    /**
     * Entry [i][j] holds the area names of city j in province i, so the picker's three indexes
     * line up with these lists.
     */
    private ArrayList<ArrayList<ArrayList<String>>> areaNames = new ArrayList<>();

    /**
     * Like currentCities, these scratch lists get a fresh instance per province or city before
     * they are stored.
     */
    private ArrayList<ArrayList<String>> currentAreaLists = new ArrayList<>();
    private ArrayList<String> currentAreas = new ArrayList<>();
    /**
     * The address being edited; it supplies the id in the update URL and the default flag sent on
     * save.
     */
    private AddressBean.DataBean addressData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editaddress);
        context = this;
        loadIntentData();
        initViews();
        initProvinceData();

    }

    /**
     * Expects a "bundle" extra that holds the address as a serializable "dataBean".
     */
    private void loadIntentData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        addressData = (AddressBean.DataBean) bundle.getSerializable("dataBean");
    }

    /**
     * Converts each array element to a ProvinceBean with Gson and appends it to provinces. A
     * JSONException stops the loop, so the elements parsed before the bad one are kept.
     */
    public void parseProvinces(String mJsonStr) {
        Gson gson = new Gson();
        try {
            JSONArray ja = new JSONArray(mJsonStr);
            for (int i = 0; i < ja.length(); i++) {
                ProvinceBean provinceBean = gson.fromJson(ja.getJSONObject(i).toString(), ProvinceBean.class);
                provinces.add(provinceBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a new picker on every call. The three selected indexes read from the aligned lists:
     * for example, options 0, 1 and 2 give provinceNames[0], cityNames[0][1] and
     * areaNames[0][1][2].
     */
    private void showPicker() {
        pickerView = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                districtView.setText(areaNames.get(options1).get(options2).get(options3));
                cityView.setText(cityNames.get(options1).get(options2));

                provinceView.setText(provinceNames.get(options1));
            }
        }).build();
        pickerView.setPicker(provinceNames, cityNames, areaNames);
    }

    /**
     * Turns the parsed provinces into the picker's three nested name lists, appending one entry
     * per province to both cityNames and areaNames so their indexes match provinceNames.
     */
    private void initProvinceData() {
        try {
            parseProvinces(AssetReader.read(context, "province_data.json"));
            if (provinces.size() != 0) {
                for (ProvinceBean bean : provinces) {
                    provinceNames.add(bean.getName());
                    currentCities = new ArrayList<>();//二级城市
                    currentAreaLists = new ArrayList<>();
                    for (ProvinceBean.CityBean cityBean : bean.getCity()) {
                        currentCities.add(cityBean.getName());
                        // Each city's areas are copied into their own new list before that list is
                        // stored.
                        currentAreas = new ArrayList<>();
                        currentAreas.addAll(cityBean.getArea());
                        currentAreaLists.add(currentAreas);
                    }
                    cityNames.add(currentCities);
                    areaNames.add(currentAreaLists);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        TextView title = (TextView) findViewById(R.id.layout_title_text);
        title.setText("编辑收货地址");

        receiverEdit = (EditText) findViewById(R.id.goods_receiver);
        phoneEdit = (EditText) findViewById(R.id.cellnumber_et);
        provinceView = (TextView) findViewById(R.id.province_tv);
        cityView = (TextView) findViewById(R.id.city_tv);
        districtView = (TextView) findViewById(R.id.distric_tv);
        addressEdit = (EditText) findViewById(R.id.detail_address);

        // Without an address every field stays as the layout defines it.
        if (addressData != null) {
            receiverEdit.setText(addressData.getContactName());
            phoneEdit.setText(addressData.getTel());
            provinceView.setText(addressData.getProvince());
            cityView.setText(addressData.getCity());
            districtView.setText(addressData.getArea());
            addressEdit.setText(addressData.getAddress());
        }

    }

    /**
     * Handles clicks for back, region selection and save by matching the clicked view's id.
     */
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.scroll_selector:
                showPicker();
                pickerView.show();
                break;
            case R.id.sava_btn:
                // The phone format is checked first; the receiver is checked only if the phone
                // number passes.
                if (!PhoneUtils.isValidPhone(phoneEdit.getText().toString())) {
                    Toast.makeText(context, "手机号格式错误", Toast.LENGTH_SHORT).show();
                } else if (receiverEdit.getText().toString().equals("")) {
                    Toast.makeText(context, "收货人不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    submitAddress(addressData.isDefaults());
                }
                break;
        }
    }

    /**
     * Posts every current form value for this address id. The default flag is passed in unchanged,
     * so editing never changes which address is the default.
     */
    private void submitAddress(boolean isdefault) {
        OkGo.post("https://member.store.example/me/addresses/" + addressData.getId() + "/update")
                .tag(this).params("userId", UserSession.getInstance(context).getUserId(), new boolean[0])
                .params("province", provinceView.getText().toString(), new boolean[0])
                .params("city", cityView.getText().toString(), new boolean[0])
                .params("area", districtView.getText().toString(), new boolean[0])
                .params("address", addressEdit.getText().toString(), new boolean[0])
                .params("contactName", receiverEdit.getText().toString(), new boolean[0])
                .params("tel", phoneEdit.getText().toString(), new boolean[0])
                .params("backCode", "010", new boolean[0]).params("postCode", "462000", new boolean[0])
                .params("defaults", isdefault, new boolean[0])

                .execute(new com.lzy.okgo.callback.AbsCallback<AddressResultBean>() {
                    @Override
                    public AddressResultBean convertSuccess(Response response) throws Exception {
                        // Reads the body into an AddressResultBean with Gson; that object is what
                        // onSuccess receives.
                        AddressResultBean addressResultbean = new Gson().fromJson(
                                response.body().string(), AddressResultBean.class);
                        return addressResultbean;
                    }

                    @Override
                    public void onSuccess(AddressResultBean bean, Call call, Response response) {
                        // A true status means the server accepted the edit; otherwise its message
                        // is shown and the screen stays open.
                        if (bean.isStatus()) {
                            Toast.makeText(context, "地址编辑成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(context, bean.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        Toast.makeText(context, "地址编辑失败", Toast.LENGTH_SHORT).show();
                    }
                });
    }


}
