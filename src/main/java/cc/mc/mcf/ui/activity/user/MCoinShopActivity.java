/*
 * Opens the M-coin page in the shared web view, for the signed-in user.
 */
package cc.mc.mcf.ui.activity.user;

import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;
import cc.mc.mcf.util.MainParams;

/**
 * M币页面
 */
public class MCoinShopActivity extends BaseWebViewActivity {
    private static final String TAG = "MCoinShopActivity";

    private static final String MCOIN_SHOP = "my-coin.html?UserId=%d";


    @Override
    protected String getName() {
        return TAG;
    }

    @Override
    protected void initData() {
        super.initData();
        // For user id 42, mUrl becomes "my-coin.html?UserId=42".
        mUrl = String.format(MCOIN_SHOP, MainParams.getId());
    }
}
