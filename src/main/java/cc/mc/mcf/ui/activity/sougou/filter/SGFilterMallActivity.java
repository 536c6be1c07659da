/*
 * Provides a two-tab filter for malls: tab 0 picks regions from a server-loaded list, and tab 1
 * picks business types from four fixed entries. Both tabs share one flat list view, and clicking a
 * tab swaps in its adapter before the click is passed to the base class. Reset clears only the tab
 * that is open at the time, while confirm returns both selections together.
 */
package cc.mc.mcf.ui.activity.sougou.filter;

import android.content.Intent;
import android.view.View;

import cc.mc.lib.model.BaseModel;
import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.config.Constants;
import cc.mc.mcf.ui.activity.base.BaseFilterActivity;

public class SGFilterMallActivity extends BaseFilterActivity {

    private static final String TAG = "SGFilterMallActivity";

    public SGFilterMallActivity() {
        super();
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        actionNames = new int[]{
                R.string.str_filter_region,
                R.string.str_filter_business
        };
        actionImages = new int[]{
                R.drawable.ic_sou_gou_sort_location,
                R.drawable.ic_sou_gou_sort_manage
        };
        actionImagesUnSelect = new int[]{
                R.drawable.ic_sou_gou_sort_location_unselect,
                R.drawable.ic_sou_gou_sort_manage_unselect
        };
        // Business types are built locally rather than fetched: ids 1 to 4 take their labels from
        // Constants.mallTypeMaps, and all start unselected.
        BaseModel manager1 = new BaseModel(1, Constants.mallTypeMaps.get(1), false);
        BaseModel manager2 = new BaseModel(2,Constants.mallTypeMaps.get(2),false);
        BaseModel manager3 = new BaseModel(3,Constants.mallTypeMaps.get(3),false);
        BaseModel manager4 = new BaseModel(4,Constants.mallTypeMaps.get(4),false);
        bussinesses.add(manager1);
        bussinesses.add(manager2);
        bussinesses.add(manager3);
        bussinesses.add(manager4);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        sendGetRegionRequest();
    }

    @Override
    protected void setView() {
        super.setView();
        mListView.setAdapter(cityRegionAdapter);
    }

    @Override
    public void onClick(View v) {
        if (v.equals(leftActionViews.get(0))) {
            // If the region list is still empty, for example because the request at start failed,
            // it is requested again when the region tab is opened.
            if (ListUtils.isEmpty(cityRegions)) {
                sendGetRegionRequest();
            }
            mListView.setAdapter(cityRegionAdapter);
        }
        if (v.equals(leftActionViews.get(1))) {
            mListView.setAdapter(bussinessAdapter);
        }
        super.onClick(v);
    }

    @Override
    protected void clickReset() {
        super.clickReset();
        // Index 0 is the region tab and 1 the business tab, matching the order of actionNames; the
        // other tab's choices survive the reset.
        if (currentActionIndex == 0) {
            cityRegionAdapter.resetData();
        } else if (currentActionIndex == 1) {
            bussinessAdapter.resetData();
        }
    }

    @Override
    protected void clickSure() {
        super.clickSure();
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("SELECT_CITY_RESULT",cityRegionAdapter.getSelectIds());
        // Both selections are sent together, whichever tab was open when confirm was pressed.
        intent.putIntegerArrayListExtra("SELECT_MANAGER_RESULT",bussinessAdapter.getSelectIds());
        setResult(RESULT_OK, intent);
        finish();
    }
}
