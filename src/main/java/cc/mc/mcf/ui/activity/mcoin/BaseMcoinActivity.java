/*
 * Base page for the MCoin screens: layout id and name are left to subclasses, and initData adds
 * the shared data manager on top of the title-bar activity.
 */
package cc.mc.mcf.ui.activity.mcoin;

import cc.mc.lib.dao.MCFDataManager;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

/**
 * Description: 对MCoin里的每个页面进行分层，底层为BaseMcoinActivity,在该类中实现一些数据定义、页面初始化操作及其他相关函数的定义；
 */
public abstract class BaseMcoinActivity extends TitleBarActivity {

    protected MCFDataManager mcfDataManager;

    @Override
    public abstract int getLayoutResId();

    @Override
    protected abstract String getName();

    @Override
    protected void initData() {
        super.initData();

        // This is the only assignment, so a subclass must call super.initData() before it reads
        // mcfDataManager.
        mcfDataManager = MCFDataManager.getInstance(mActivity);
    }

}
