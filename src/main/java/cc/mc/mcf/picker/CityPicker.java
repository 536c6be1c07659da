/*
 * Three linked NumberPickers for province, city and district. setProvinceData fills the province
 * wheel and starts a cascade: the selected province's getCitys fills the city wheel, and the
 * selected city's getCityRegions fills the district wheel. Each refresh resets the lower wheels to
 * their first entry. The three list fields mirror what each wheel shows, and getSelectStrs and
 * getSelectedIds read the current wheel values against them.
 */
package cc.mc.mcf.picker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import cc.mc.lib.model.general.CityInfo;
import cc.mc.mcf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 省、市、区三级联动选择器：选省后刷新城市，选市后刷新区域
 */
public class CityPicker extends LinearLayout {

    private NumberPicker provincePicker;
    private NumberPicker cityPicker;
    private NumberPicker districtPicker;

    private List<CityInfo> provinceList = new ArrayList<CityInfo>();
    private List<CityInfo> cityList = new ArrayList<CityInfo>();
    private List<CityInfo> districtList = new ArrayList<CityInfo>();

    public CityPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_city_picker, this);
        provincePicker = (NumberPicker) findViewById(R.id.np_city_picker_province);
        cityPicker = (NumberPicker) findViewById(R.id.np_city_picker_city);
        districtPicker = (NumberPicker) findViewById(R.id.np_city_picker_district);
        // NumberPicker's setValue does not call these listeners, so they react only to scrolling;
        // setProvinceData drives the first cascade itself.
        provincePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateCitys();
            }
        });
        cityPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDistricts();
            }
        });
    }

    public void setProvinceData(List<CityInfo> provinces) {
        // A null argument becomes an empty list so size checks and getSelected need no null
        // handling.
        provinceList = provinces == null ? new ArrayList<CityInfo>() : provinces;
        setPickerData(provincePicker, provinceList);
        updateCitys();
    }

    private void updateCitys() {
        CityInfo province = getSelected(provincePicker, provinceList);
        // A missing province or city list becomes an empty list, which shows one blank row and
        // empties the district level as well.
        cityList = province == null || province.getCitys() == null ? new ArrayList<CityInfo>() : province.getCitys();
        setPickerData(cityPicker, cityList);
        updateDistricts();
    }

    private void updateDistricts() {
        CityInfo city = getSelected(cityPicker, cityList);
        districtList = city == null || city.getCityRegions() == null ? new ArrayList<CityInfo>() : city.getCityRegions();
        setPickerData(districtPicker, districtList);
    }

    /**
     * 空列表时显示一个空行
     */
    private void setPickerData(NumberPicker picker, List<CityInfo> list) {
        // The array always has at least one slot because the wheel needs max >= min. For an empty
        // list that slot keeps the blank set here; otherwise the loop overwrites it. For example,
        // 3 cities give 3 names and a range of 0..2, while no cities give 1 name and a range of
        // 0..0.
        String[] names = new String[Math.max(1, list.size())];
        names[0] = "";
        for (int i = 0; i < list.size(); i++) {
            names[i] = list.get(i).getName();
        }
        // Displayed values are cleared before the range changes, so the picker never indexes the
        // old, differently sized array while min and max are being updated.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // Resetting to 0 makes each reload show the first entry, which the next level's refresh
        // then reads.
        picker.setValue(0);
    }

    private CityInfo getSelected(NumberPicker picker, List<CityInfo> list) {
        // The wheel value is an index into the same list that named the wheel, so the two must
        // stay in step. An empty list returns null even though the wheel shows one blank row.
        return list.isEmpty() ? null : list.get(picker.getValue());
    }

    /**
     * @return 省、市、区名称，未选中的一级为空字符串
     */
    public String[] getSelectStrs() {
        CityInfo[] selected = getSelectedInfos();
        String[] strs = new String[selected.length];
        for (int i = 0; i < selected.length; i++) {
            // A null level becomes an empty string; for example, a province with no cities yields
            // the province name followed by two empty strings.
            strs[i] = selected[i] == null ? "" : selected[i].getName();
        }
        return strs;
    }

    /**
     * @return 省、市、区id，未选中的一级为0
     */
    public int[] getSelectedIds() {
        CityInfo[] selected = getSelectedInfos();
        int[] ids = new int[selected.length];
        for (int i = 0; i < selected.length; i++) {
            // Unselected levels become 0; for example, a province with no cities yields its id
            // followed by 0 and 0.
            ids[i] = selected[i] == null ? 0 : selected[i].getId();
        }
        return ids;
    }

    private CityInfo[] getSelectedInfos() {
        return new CityInfo[]{getSelected(provincePicker, provinceList),
                getSelected(cityPicker, cityList), getSelected(districtPicker, districtList)};
    }
}
