/*
 * Returns true when ListUtils.isEmpty judges the activity's support fragment manager fragment list
 * empty.
 */
package cc.mc.mcf.util;

import android.support.v4.app.FragmentActivity;

import cc.mc.lib.utils.ListUtils;

public class ActivityUtils
{
    /**
     * activity是否有子fragment
     */
    public static boolean noFragmentChild(FragmentActivity activity) {
        return ListUtils.isEmpty(activity.getSupportFragmentManager().getFragments());
    }

}
