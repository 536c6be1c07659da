/*
 * Provides a one-tab filter screen for categories. It hides the flat list and shows the expandable
 * category list, requests the category list when the screen starts, and on confirm returns the
 * selected category ids to the caller.
 */
package cc.mc.mcf.ui.activity.sougou.filter;

import android.content.Intent;
import android.view.View;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.BaseFilterActivity;

public class SGFilterBrandActivity extends BaseFilterActivity {

    private static final String TAG = "SGFilterBrandActivity";

    public SGFilterBrandActivity() {
        super();
    }

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        // Each array holds a single entry, at the same index as the one category tab.
        actionNames = new int[]{
                R.string.str_filter_category
        };
        actionImages = new int[]{
                R.drawable.ic_sou_gou_sort_category
        };
        actionImagesUnSelect = new int[]{
                R.drawable.ic_sou_gou_sort_category_unselect
        };
    }

    @Override
    protected void setView() {
        super.setView();
        mListView.setVisibility(View.GONE);
        mExpandableListView.setVisibility(View.VISIBLE);
        mExpandableListView.setAdapter(categoryAdapter);
    }

    @Override
    protected void initSendHttpRequest() {
        super.initSendHttpRequest();
        sendGetCategoryListRequest();
    }

    @Override
    protected void clickReset() {
        super.clickReset();
        categoryAdapter.resetData();
    }

    @Override
    protected void clickSure() {
        super.clickSure();
        Intent intent = new Intent();
        // Returns the adapter's selected ids under SELECT_CATEGORY_RESULT with RESULT_OK and
        // closes; the caller reads them in its activity result.
        intent.putIntegerArrayListExtra("SELECT_CATEGORY_RESULT",categoryAdapter.getSelectIds());
        setResult(RESULT_OK, intent);
        finish();
    }
}
