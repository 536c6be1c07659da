/*
 * Shows the company introduction page as a fixed layout under a title bar with its own title and
 * background colour. It has no data and no actions of its own.
 */
package cc.mc.mcf.ui.activity.user;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

public class AboutIntroductionActivity extends TitleBarActivity {

    private static final String TAG = "AboutIntroductionActivity";

    @Override
    public int getLayoutResId() {
        return R.layout.activity_about_introduction;
    }
    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        getTitleBar().setTitle("公司简介").setTitleBarBackgroundResource(R.color.home_user_profile);
    }


    @Override
    protected String getName() {
        return TAG;
    }
}
