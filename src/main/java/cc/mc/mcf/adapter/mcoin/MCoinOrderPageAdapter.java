/*
 * Supplies titles and a page count for an order-status pager with seven tabs, one per OrderStatus
 * value in TITLES, from ALL through CANCEL_ORDER.
 */
package cc.mc.mcf.adapter.mcoin;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cc.mc.lib.model.mcoin.MCoinOrderInfoModel;

public class MCoinOrderPageAdapter extends FragmentPagerAdapter {

    public MCoinOrderPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Sets the tab order. Each title is the status's getStrValue text, and getCount returns this
     * array's length.
     */
    private final MCoinOrderInfoModel.OrderStatus[] TITLES = {
            MCoinOrderInfoModel.OrderStatus.ALL,
            MCoinOrderInfoModel.OrderStatus.PAYMENT,
            MCoinOrderInfoModel.OrderStatus.DELIVERY,
            MCoinOrderInfoModel.OrderStatus.DONE,
            MCoinOrderInfoModel.OrderStatus.TO_COMMAND,
            MCoinOrderInfoModel.OrderStatus.RETURNED,
            MCoinOrderInfoModel.OrderStatus.CANCEL_ORDER
    };

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position].getStrValue();
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

}
