/*
 * Pager adapter that reports zero pages, so a pager using it shows nothing and never asks it to
 * build a page.
 */
package cc.mc.mcf.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * 首页圈子话题页：代码中没有话题数据来源，因此没有页面
 */
public class HomeTopicAdapter extends PagerAdapter {

    private Activity context;

    public HomeTopicAdapter(Activity context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
