/*
 * Web page screen whose address is a relative page path with the app's current city id filled into
 * its query string.
 */
package cc.mc.mcf.ui.activity;

import cc.mc.mcf.McApp;
import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;

public class BuildDetailActivity extends BaseWebViewActivity{
    private static final String TAG = "BuildDetailActivity";
    private String BUILD_DETAIL = "tugou.html?CityId=%d";

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        // Assigned after super.initData() so that this value is the one left in mUrl for the page.
        mUrl = String.format(BUILD_DETAIL, McApp.getMcApp().getCityId());
    }
}
