/*
 * Home page fragment base whose animation and count hooks do nothing until a subclass overrides
 * them.
 */
package cc.mc.mcf.ui.fragment.home;

import cc.mc.mcf.ui.fragment.base.BaseFragment;

public class BaseHomePageFragment extends BaseFragment {

    public void startLeaveAmimation(boolean backLeave) {

    }

    public void initFindGoodsNum() {
    }

    @Override
    protected String getName() {
        return null;
    }

}
