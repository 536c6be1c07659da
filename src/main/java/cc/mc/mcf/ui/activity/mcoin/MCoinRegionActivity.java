/*
 * Walks the user through a three-level region pick, province then city then district, by swapping
 * which of three adapters backs the one list view. Each adapter reports a tapped row through the
 * CityRegionListener callbacks, which store the chosen model, pass its id to the next adapter and
 * label the matching button. The district pick closes the screen with result code 1010 and the
 * three names as extras. The province and city buttons, and the back key, step the selection back
 * up by clearing stored models and restoring an earlier adapter.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cc.mc.lib.model.region.CityModel;
import cc.mc.lib.model.region.DistrictModel;
import cc.mc.lib.model.region.ProvinceModel;
import cc.mc.mcf.R;
import cc.mc.mcf.adapter.mcoin.MCoinCityAdapter;
import cc.mc.mcf.adapter.mcoin.MCoinDistrictAdapter;
import cc.mc.mcf.adapter.mcoin.MCoinProvinceAdapter;
import cc.mc.mcf.listener.CityRegionListener;

/**
 * Mcoin 地区选择界面
 *
 */
public class MCoinRegionActivity extends BaseMcoinActivity implements CityRegionListener, View.OnClickListener {

    private static final String TAG = "MCoinRegionActivity";

    private ListView lvRegionListView;  /*地区数据列表*/
    private Button btnProvince, btnCity, btnDistrict;   /*省,市,区按钮*/
    private ProvinceModel provinceModel; /*选择的地区省份*/
    private CityModel cityModel;    /*选择的地区市*/
    private DistrictModel districtModel;     /*选择的地区区/县*/
    private MCoinProvinceAdapter mCoinProvinceAdapter;   /*省列表适配器*/
    private MCoinCityAdapter mCoinCityAdapter;   /*市列表适配器*/
    private MCoinDistrictAdapter mCoinDistrictAdapter;   /*区/县列表适配器*/

    /**
     * 初始化布局资源文件
     */
    @Override
    public int getLayoutResId() {
        return R.layout.activity_mcooin_select_region;
    }

    @Override
    protected void initData() {
        super.initData();
        // The adapters get this activity as their listener, so a tap on a row arrives in
        // CallBackProvince, CallBackCity or CallBackDistrict below.
        mCoinProvinceAdapter = new MCoinProvinceAdapter(mActivity, this);
        mCoinCityAdapter = new MCoinCityAdapter(mActivity, this);
        mCoinDistrictAdapter = new MCoinDistrictAdapter(mActivity, this);
    }

    @Override
    protected String getName() {
        return TAG;
    }

    /**
     * 初始化控件资源
     */
    @Override
    protected void initView() {
        super.initView();
        lvRegionListView = (ListView) findViewById(R.id.lv_mcoin_region);
        btnProvince = (Button) findViewById(R.id.btn_mcoin_region_province);
        btnCity = (Button) findViewById(R.id.btn_mcoin_region_city);
        btnDistrict = (Button) findViewById(R.id.btn_mcoin_region_district);
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitle(R.string.str_receiver_region_default).setLeftIconResource(R.drawable.title_bar_back).setTitleBarBackgroundResource(R.color.home_mcoin).setTitleColor(R.color.white);
    }

    /**
     * 设置控件数据
     */
    @Override
    protected void setView() {
        super.setView();
        // The list starts at the province level; the city and district adapters are attached only
        // after a pick supplies the parent id they need.
        lvRegionListView.setAdapter(mCoinProvinceAdapter);
    }

    /**
     * 设置控件事件
     */
    @Override
    protected void setViewListener() {
        super.setViewListener();
        btnProvince.setOnClickListener(this);
        btnCity.setOnClickListener(this);
        btnDistrict.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(btnProvince)) {
            provinceClick();
        } else if(v.equals(btnCity)) {
            // The city level needs a chosen province to know which cities to load, so this tap
            // does nothing until CallBackProvince has run.
            if (provinceModel != null) {
                cityClick();
            }
        }
    }

    /**
     * 点击省按钮事件
     */
    private void provinceClick() {
        // Resets to the top level: labels return to their defaults and both picks are cleared, so
        // the next onBackClick finishes the screen.
        lvRegionListView.setAdapter(mCoinProvinceAdapter);
        btnProvince.setText("省");
        btnCity.setText("市");
        btnDistrict.setText("区");
        provinceModel = null;
        cityModel = null;
    }

    /**
     * 点击市按钮事件
     */
    private void cityClick() {
        // Reloads the cities of the province already picked, keeping the province but dropping the
        // city, so the next back press goes up to the province list.
        mCoinCityAdapter.setProvinceId(provinceModel.getPid());
        lvRegionListView.setAdapter(mCoinCityAdapter);
        btnCity.setText("市");
        btnDistrict.setText("区");
        cityModel = null;
    }

    /**
     * Steps back one level per press: with a city chosen it reopens the city list, with only a
     * province chosen it reopens the province list, and with neither it finishes. For example,
     * after picking a province and a city, two presses return to the province list and a third
     * closes the screen. Returns true only when it finishes.
     */
    protected boolean onBackClick() {
        if (cityModel != null) {
            cityClick();
            return false;
        }
        if (provinceModel != null) {
            provinceClick();
            return false;
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, which closes the screen at once, with the
        // level-by-level step of onBackClick.
        this.onBackClick();
    }

    @Override
    public void CallBackProvince(ProvinceModel provinceModel) {   /*选择省 Adapter 回调函数*/
        this.provinceModel = provinceModel;
        mCoinCityAdapter.setProvinceId(this.provinceModel.getPid());
        lvRegionListView.setAdapter(mCoinCityAdapter);
        btnProvince.setText(this.provinceModel.getProvinceName());
    }

    @Override
    public void CallBackCity(CityModel cityModel) { /*选择市 Adapter 回调函数*/
        this.cityModel = cityModel;
        mCoinDistrictAdapter.setCityId(this.cityModel.getCid());
        lvRegionListView.setAdapter(mCoinDistrictAdapter);
        btnCity.setText(this.cityModel.getCityName());
    }

    @Override
    public void CallBackDistrict(DistrictModel districtModel) {    /*选择区县 Adapter 回调函数*/
        this.districtModel = districtModel;
        btnDistrict.setText(this.districtModel.getDistrictName());

        Intent intent = new Intent();
        // The district list is attached only by CallBackCity, which needs a province pick first,
        // so both names can be read here.
        intent.putExtra("regionProvince", provinceModel.getProvinceName());
        intent.putExtra("regionCity", cityModel.getCityName());
        intent.putExtra("regionDistrict", districtModel.getDistrictName());

        // The three names go back with result code 1010 and the screen closes.
        setResult(1010, intent);
        finish();
    }

}
