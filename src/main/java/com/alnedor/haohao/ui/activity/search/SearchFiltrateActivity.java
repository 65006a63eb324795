/*
 * Shows a filter screen for a price range, a brand and a region, and returns the choices to the
 * caller as result extras. At creation, initViews reads the "area.json" asset, and loadCityData
 * parses it into parallel nested lists of province, city, city id and district, all indexed by
 * picker position. The options picker is built over those lists. Clicks open the brand screen
 * (request code 0), show the picker, clear the fields, or validate and finish. onActivityResult
 * and the picker callback store the chosen brand and city in fields, which the confirm click then
 * reads.
 */
package com.alnedor.haohao.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.alnedor.haohao.HaohaoApp;
import com.alnedor.haohao.R;
import com.alnedor.haohao.bean.CityBean;
import com.alnedor.haohao.ui.activity.BaseActivity;
import com.alnedor.haohao.ui.activity.product_shop.BrandActivity;
import com.alnedor.haohao.util.AssetUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchFiltrateActivity extends BaseActivity implements View.OnClickListener {
    private Context context;
    private Button backBtn;
    private TextView title;
    private TextView rightTitle;
    private TextView ensure;
    private EditText minPrice, maxPrice;
    private String min, max, brandId;
    private RelativeLayout brand, regionLayout;
    private String brandNames;
    private OptionsPickerView pickerView;//第三级联动

    private String selectedProvince, selectedCity, selectedDistrict, selectedCityId;

    ///三级联动相关
    private ArrayList<String> cities;
    private ArrayList<List<String>> districtLists;
    private TextView region, tabBrandName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filtrate);
        // Kept so the click handler can build the brand Intent with this activity as its context.
        this.context = this;
        initViews();
        initListeners();
        initData();
    }

    /**
     * Left empty, but onCreate still calls it after the listeners are set.
     */
    private void initData() {
    }

    private void initListeners() {
        backBtn.setOnClickListener(this);
        rightTitle.setOnClickListener(this);
        ensure.setOnClickListener(this);
        brand.setOnClickListener(this);
        regionLayout.setOnClickListener(this);
    }

    private void initViews() {
        backBtn = (Button) findViewById(R.id.title_back);
        title = (TextView) findViewById(R.id.layout_title_text);
        title.setText("筛选");
        rightTitle = (TextView) findViewById(R.id.layout_title_rightTv);
        rightTitle.setVisibility(View.VISIBLE);
        rightTitle.setText("清空");
        ensure = (TextView) findViewById(R.id.tv_tab3_ensure);
        brand = (RelativeLayout) findViewById(R.id.rl_brand);
        regionLayout = (RelativeLayout) findViewById(R.id.rl_region);
        minPrice = (EditText) findViewById(R.id.et_tab3_minprice);
        maxPrice = (EditText) findViewById(R.id.et_tab3_maxprice);
        this.region = (TextView) findViewById(R.id.tv_region);
        tabBrandName = (TextView) findViewById(R.id.tv_brand);

        // The area JSON is parsed before the picker is built, because setPicker below needs the
        // province, city and district lists already filled.
        String province_data = null;
        province_data = AssetUtil.readAssetText(this, "area.json");


        loadCityData(province_data);
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {

            @Override

            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = provinceNames.get(options1).toString();

                // For these six names the province name is used as the city label. The city id
                // below is still read from the second column.
                if ("北京".equals(tx) || "上海".equals(tx) || "天津".equals(tx) || "重庆".equals(tx) || "澳门特别行政区".equals(tx) || "香港特别行政区".equals(tx)) {
                    selectedProvince = provinceNames.get(options1).toString();
                    selectedCity = provinceNames.get(options1).toString();

                } else {
                    selectedProvince = provinceNames.get(options1).toString();
                    selectedCity = cityNameLists.get(options1).get(option2);
                }

                // The id comes from cityIdLists at the same two indexes as the city name, so it
                // stays aligned with the city list built in loadCityData.
                selectedCityId = cityIdLists.get(options1).get(option2);
                region.setText(selectedCity);


            }


        }).build();
        //联动数据
        pickerView.setPicker(provinceNames, cityNameLists, districtListLists);

    }

    ///三级联动相关
    private ArrayList<String> provinceNames = new ArrayList<>();
    /**
     * These field initializers run before onCreate, so the lists already exist when initViews
     * calls loadCityData, even though they are declared further down.
     */
    private ArrayList<List<String>> cityNameLists = new ArrayList<>();
    private ArrayList<List<String>> cityIdLists = new ArrayList<>();
    private ArrayList<List<List<String>>> districtListLists = new ArrayList<>();
    private ArrayList<String> cityNames;
    private ArrayList<String> cityIds;
    private ArrayList<String> districtNames;

    /**
     * Fills four parallel lists, where index i is province i. cityNameLists.get(i) and
     * cityIdLists.get(i) list that province's cities in order, and districtListLists.get(i).get(j)
     * lists city j's districts. Any exception is only printed, leaving the lists filled up to the
     * failing entry.
     */
    public void loadCityData(String cityJsonData) {
        Gson gson = new Gson();
        CityBean cityBean = gson.fromJson(cityJsonData, CityBean.class);
        try {
            cities = new ArrayList<String>();
            for (int i = 0; i < cityBean.getData().size(); i++) {//遍历省份
                CityBean.DataBean province = cityBean.getData().get(i);
                String provinceName = province.getName();
                provinceNames.add(provinceName);
                // A fresh list per province, so each province's district columns are added to
                // districtListLists separately.
                districtLists = new ArrayList<>();

                cityNames = new ArrayList<>();
                cityIds = new ArrayList<>();

                for (int j = 0; j < province.getChilds().size(); j++) {//遍历该省份的所有城市
                    CityBean.DataBean.ChildsBeanX city = province.getChilds().get(j);
                    String cityName = city.getName();
                    // The id is converted to a String by concatenation so it matches the String
                    // type of the "cityId" result extra.
                    String cityId = city.getId() + "";
                    cityNames.add(cityName);//添加城市
                    cityIds.add(cityId);
                    // A new list per city; reusing one list would make every city share the same
                    // districts.
                    districtNames = new ArrayList<>();

                    for (int k = 0; k < city.getChilds().size(); k++) {

                        CityBean.DataBean.ChildsBeanX.ChildsBean district = city.getChilds().get(k);
                        String districtName = district.getName();
                        districtNames.add(districtName);//该城市对应地区所有数据
                    }
                    districtLists.add(districtNames);
                }
                districtListLists.add(districtLists);

                cityNameLists.add(cityNames);
                cityIdLists.add(cityIds);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.title_back://返回
                finish();
                break;
            case R.id.rl_brand://品牌
                Intent intent = new Intent(context, BrandActivity.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.rl_region://选择地区
                pickerView.show();
                break;
            case R.id.tv_tab3_ensure:
                // On confirm, price checks that fail use break to leave the switch early, so no
                // result is set and the screen stays open.
                Intent data = new Intent();
                Bundle bundle = new Bundle();
                min = minPrice.getText().toString().trim();
                max = maxPrice.getText().toString().trim();
                if (!(TextUtils.isEmpty(min)) && !(TextUtils.isEmpty(max))) {
                    try {
                        Double.parseDouble(min);
                        Double.parseDouble(max);
                    } catch (NumberFormatException e) {
                        Toast.makeText(HaohaoApp.getContext(), "请输入正确的价格", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    // With "10" and "5", 10 > 5 shows the ordering toast and returns nothing.
                    if (Double.parseDouble(min) > Double.parseDouble(max)) {
                        Toast.makeText(HaohaoApp.getContext(), "价格应该由低到高", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }else {
                    // If either box is empty, both bounds become the 32-bit int minimum and
                    // maximum, even a box that was filled in.
                    min = "-2147483648";
                    max = "2147483647";
                }
                brandNames = tabBrandName.getText().toString().trim();
                // The label "全部" maps to an empty brand id. Any other label keeps the id last
                // stored by onActivityResult.
                if("全部".equals(brandNames)){
                    brandId = "";
                }
                // An empty city id is sent when the region label reads "全部", as it does after the
                // clear button.
                if ("全部".equals(region.getText().toString().trim())) {
                    selectedCityId = "";
                }

                bundle.putString("minPrice", min);
                bundle.putString("maxPrice", max);
                // The minimum order is always sent as an empty string.
                bundle.putString("minOrder", "");
                bundle.putString("brandId", brandId);
                bundle.putString("cityId", selectedCityId);
                data.putExtras(bundle);
                setResult(RESULT_OK, data);
                finish();
                break;

            // Only the labels are reset here. The stored brandId and selectedCityId are blanked
            // later by the "全部" checks when the user confirms.
            case R.id.layout_title_rightTv://清空
                minPrice.setText("");
                maxPrice.setText("");
                tabBrandName.setText("全部");
                region.setText("全部");
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 0 matches the startActivityForResult call for the brand screen. Only
        // RESULT_OK updates the brand, so a cancelled pick keeps the previous one.
        switch (requestCode) {
            case 0:
                switch (resultCode) {
                    case RESULT_OK:
                        // Reads the "brandName" and "brandId" extras that the brand screen
                        // returns.
                        brandNames = data.getStringExtra("brandName");
                        brandId = data.getStringExtra("brandId");
                        tabBrandName.setText(brandNames);
                        break;
                }
                break;
        }


    }
}
