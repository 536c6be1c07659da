/*
 * Shows the personal center inside a title bar activity. The layout is a plain fragment container,
 * and initData puts a new PersonalCenterFragment into ll_fragment_container after the superclass
 * has run its own setup.
 */
package cc.mc.mcf.ui.activity;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.UIHelper;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.fragment.user.PersonalCenterFragment;

public class PersonalCenterMainActivity extends TitleBarActivity {
    public static final String TAG = PersonalCenterMainActivity.class.getSimpleName();

    @Override
    protected String getName() {
        return "PersonalCenterMainActivity";
    }

    @Override
    protected void initData() {
        super.initData();

        PersonalCenterFragment personalCenterFragment = new PersonalCenterFragment();
        // A new fragment is added on every initData call, so calling it again stacks a second
        // fragment into the same container.
        UIHelper.addFragment(mActivity, R.id.ll_fragment_container, personalCenterFragment);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }
}
