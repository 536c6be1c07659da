/*
 * ViewPager whose finger swiping can be switched off with setScanScroll(false). While off, touches
 * never reach ViewPager's handling, so they stay with the pages' children and only setCurrentItem
 * changes the page.
 */
package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止手指左右滑动翻页的ViewPager（setScanScroll(false)），翻页只由setCurrentItem完成。
 */
public class IndexViewPager extends ViewPager {

	private boolean scanScroll = true;

	public IndexViewPager(Context context) {
		super(context);
	}

	public IndexViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScanScroll(boolean scanScroll) {
		this.scanScroll = scanScroll;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Returning false leaves the gesture to child views.
		return scanScroll && super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return scanScroll && super.onTouchEvent(ev);
	}
}
