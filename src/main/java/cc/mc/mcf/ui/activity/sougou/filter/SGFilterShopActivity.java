/*
 * Provides a two-tab filter for shops: tab 0 shows regions in the flat list, and tab 1 shows
 * categories in the expandable list. Only regions are requested at start; categories are fetched
 * when their tab is opened while their list is still empty. Tab clicks toggle which of the two
 * list views is visible, reset clears only the open tab, and confirm returns both id lists.
 */
package cc.mc.mcf.ui.activity.sougou.filter;

import android.content.Intent;
import android.view.View;

import cc.mc.lib.utils.ListUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseFilterActivity;

public class SGFilterShopActivity extends BaseFilterActivity {

    private static final String TAG = "SGFilterShopActivity";

    public SGFilterShopActivity() {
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
                R.string.str_filter_category
        };
        actionImages = new int[]{
                R.drawable.ic_sou_gou_sort_location,
                R.drawable.ic_sou_gou_sort_category
        };
        actionImagesUnSelect = new int[]{
                R.drawable.ic_sou_gou_sort_location_unselect,
                R.drawable.ic_sou_gou_sort_category_unselect
        };
    }

    @Override
    protected void setView() {
        super.setView();
        mListView.setAdapter(cityRegionAdapter);
        // Both adapters are attached up front, so switching tabs later only changes visibility,
        // not adapters.
        mExpandableListView.setAdapter(categoryAdapter);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        sendGetRegionRequest();
    }

    @Override
    protected void clickReset() {
        super.clickReset();
        if (currentActionIndex == 0) {
            cityRegionAdapter.resetData();
        } else if (currentActionIndex == 1) {
            categoryAdapter.resetData();
        }
    }

    @Override
    protected void clickSure() {
        super.clickSure();
        Intent intent = new Intent();
        // Region and category ids go back under the same keys that the single-purpose region and
        // category filters use.
        intent.putIntegerArrayListExtra("SELECT_CITY_RESULT",cityRegionAdapter.getSelectIds());
        intent.putIntegerArrayListExtra("SELECT_CATEGORY_RESULT",categoryAdapter.getSelectIds());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.equals(leftActionViews.get(0))) {
            // Refetches regions while the list is still empty, such as after a failed start
            // request.
            if (ListUtils.isEmpty(cityRegions)) {
                sendGetRegionRequest();
            }
            mExpandableListView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
        if (v.equals(leftActionViews.get(1))) {
            // Categories load lazily here, since initSendHttpRequest only asks for regions.
            if (ListUtils.isEmpty(categoryLists)) {
                sendGetCategoryListRequest();
            }
            mExpandableListView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        super.onClick(v);
    }
}
