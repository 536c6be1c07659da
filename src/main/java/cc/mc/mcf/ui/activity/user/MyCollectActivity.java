/*
 * Opens the signed-in user's collection page in the inherited web view, building its relative URL
 * from the current user id.
 */
package cc.mc.mcf.ui.activity.user;

import cc.mc.mcf.ui.activity.base.BaseWebViewActivity;
import cc.mc.mcf.util.MainParams;

/**
 * 我的收藏界面
 */
public class MyCollectActivity extends BaseWebViewActivity {

    private static final String TAG = "MyCollectActivity";

    //参数表示userId
    private final static String MY_COLLECT = "my-collect.html?UserId=%d";

    @Override
    protected String getName() {
        return TAG;
    }


    @Override
    protected void initData() {
        super.initData();
        // This runs after super.initData(), so it overwrites any URL the base class left in mUrl;
        // an id of 42 gives "my-collect.html?UserId=42".
        mUrl = String.format(MY_COLLECT, MainParams.getId());
    }
}
