/*
 * Provides a one-tab region filter screen: it fills the flat list with the city region adapter,
 * requests the region list at start, clears the selection on reset and returns the selected region
 * ids on confirm.
 */
package cc.mc.mcf.ui.activity.sougou.filter;

import android.content.Intent;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseFilterActivity;

public class SGFilterBuildActivity extends BaseFilterActivity{

    private static final String TAG = "SGFilterBuildActivity";
    public SGFilterBuildActivity() {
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
                R.string.str_filter_region
        };
        actionImages = new int[]{
                R.drawable.ic_sou_gou_sort_location
        };
    }

    @Override
    protected void setView() {
        super.setView();
        mListView.setAdapter(cityRegionAdapter);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        sendGetRegionRequest();
    }

    @Override
    protected void clickReset() {
        super.clickReset();
        cityRegionAdapter.resetData();
    }

    @Override
    protected void clickSure() {
        super.clickSure();
        Intent intent = new Intent();
        // The region ids go back under SELECT_CITY_RESULT, the same key the mall and shop filters
        // use for their region selection.
        intent.putIntegerArrayListExtra("SELECT_CITY_RESULT",cityRegionAdapter.getSelectIds());
        setResult(RESULT_OK, intent);
        finish();
    }
}
