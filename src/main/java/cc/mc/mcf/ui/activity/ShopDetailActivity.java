/*
 * Builds the shop detail page address from the integer "ShopSInfo" intent extra and stores it in
 * the base class's mUrl. For example, id 42 gives "detail-mc.html?Id=42&java".
 */
package cc.mc.mcf.ui.activity;

import android.content.Intent;

import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;

public class ShopDetailActivity extends BaseWebViewActivity {
    private static final String TAG = ShopDetailActivity.class.getSimpleName();
    private int shopId;

    private String SHOP_DETAIL = "detail-mc.html?Id=%d&java";


    @Override
    protected String getName() {
        return "ShopDetailActivity";
    }

    @Override
    protected void initData() {
        super.initData();

        Intent intent = getIntent();
        if (intent != null) {
            shopId = intent.getIntExtra("ShopSInfo", -1);
            // -1 stands for a missing extra. In that case, and when there is no intent, mUrl keeps
            // the value the base class gave it.
            if (shopId != -1) {
                mUrl = String.format(SHOP_DETAIL, shopId);
            }
        }
    }
}
