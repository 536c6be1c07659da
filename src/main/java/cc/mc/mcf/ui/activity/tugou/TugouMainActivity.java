/*
 * Opens the tugou entry page in the base web view, building the page address from the app's
 * current city id and setting it into mUrl in initData.
 */
package cc.mc.mcf.ui.activity.tugou;

import cc.mc.mcf.McApp;
import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;

/**
 * <p>
 * Description  : TugouMainActivity.
 * </p>
 * 图购入口页
 */
public class TugouMainActivity extends BaseWebViewActivity {
    private String TUGOU_MAIN = "tugou.html?CityId=%d";

    private static final String TAG = "TugouMainActivity";

    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        // The city id fills the %d placeholder. For city id 12 the address becomes
        // "tugou.html?CityId=12".
        mUrl = String.format(TUGOU_MAIN,McApp.getMcApp().getCityId());
    }
}
