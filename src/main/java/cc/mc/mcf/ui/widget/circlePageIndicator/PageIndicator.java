/*
 * Contract for an indicator bound to a ViewPager: it receives page-change events, can jump pages
 * and forwards events onward.
 */
package cc.mc.mcf.ui.widget.circlePageIndicator;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
	void setViewPager(ViewPager view);
	void setViewPager(ViewPager view, int initialPosition);
	void notifyDataSetChanged();
	void setCurrentItem(int item);
	void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
