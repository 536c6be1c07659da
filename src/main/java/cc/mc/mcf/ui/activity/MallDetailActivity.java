/*
 * Builds the mall detail page address. initData reads the "MallId" intent extra, which defaults to
 * 0, and fills the base class's mUrl with the app's current city id and that id.
 */
package cc.mc.mcf.ui.activity;

import android.content.Intent;

import cc.mc.mcf.McApp;
import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;

public class MallDetailActivity extends BaseWebViewActivity {
    private static final String TAG = MallDetailActivity.class.getSimpleName();
    private int mallId;

    private String MALL_DETAIL = "index-mc-detail-index.html?CityId=%d&Id=%d";


    @Override
    protected String getName() {
        return "MallDetailActivity";
    }

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        if (intent != null) {
            mallId = intent.getIntExtra("MallId", 0);
            // For example, city id 3 and mall id 12 give
            // "index-mc-detail-index.html?CityId=3&Id=12". When there is no intent, mUrl keeps
            // whatever the base class set.
            mUrl = String.format(MALL_DETAIL, McApp.getMcApp().getCityId(), mallId);

        }
    }
}
