/*
 * ViewPager that turns pages on its own, driven by delayed MSG_SCROLL messages on a Handler. Each
 * tick moves one page forward, wraps from the last page to the first, and schedules the next tick;
 * each send is preceded by removeMessages so at most one tick is pending. A touch pauses ticking
 * until the finger lifts, detaching from the window cancels the pending tick and attaching resumes
 * it while autoScroll is on. The constructors swap ViewPager's internal Scroller for one that
 * stretches page animations by scrollFactor.
 */
package cc.mc.mcf.ui.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * 自动轮播的ViewPager：startAutoScroll后每隔interval毫秒翻到下一页，最后一页之后回到第一页；
 * 手指按下时暂停，抬起后继续。setScrollFactgor把翻页动画的时长放大factor倍。
 */
public class AutoScrollViewPager extends ViewPager {

	private static final int MSG_SCROLL = 0;

	/**
	 * Delay in ms before the first tick and between ticks, set by startAutoScroll.
	 */
	private int interval;
	private boolean autoScroll;
	private double scrollFactor = 1.0;

	private final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Ticks are ignored once stopAutoScroll has cleared autoScroll.
			if (msg.what == MSG_SCROLL && autoScroll) {
				PagerAdapter adapter = getAdapter();
				int count = adapter == null ? 0 : adapter.getCount();
				// With 0 or 1 pages nothing moves, but ticking continues so pages added later
				// start rotating.
				if (count > 1) {
					int next = getCurrentItem() + 1;
					// With 3 pages, from page 2 next is 3, so it jumps to page 0 without
					// animation; other moves animate.
					setCurrentItem(next >= count ? 0 : next, next < count);
				}
				// Rescheduling here keeps the cycle going until a stop, touch or detach removes
				// the message.
				sendEmptyMessageDelayed(MSG_SCROLL, interval);
			}
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
		setScroller();
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScroller();
	}

	public void startAutoScroll(int interval) {
		this.interval = interval;
		autoScroll = true;
		// Clearing first means calling this twice leaves one pending tick, not two.
		handler.removeMessages(MSG_SCROLL);
		handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
	}

	public void stopAutoScroll() {
		autoScroll = false;
		handler.removeMessages(MSG_SCROLL);
	}

	public void setScrollFactgor(double scrollFactor) {
		this.scrollFactor = scrollFactor;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (autoScroll) {
			// Every touch event cancels the pending tick and only up or cancel schedules a new
			// one, so a full interval counts from when the finger lifts.
			handler.removeMessages(MSG_SCROLL);
			int action = ev.getActionMasked();
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// autoScroll stays true here, so onAttachedToWindow can resume ticking.
		handler.removeMessages(MSG_SCROLL);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (autoScroll) {
			handler.removeMessages(MSG_SCROLL);
			handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
		}
	}

	/** ViewPager的翻页时长写死在内部的Scroller里，换成按scrollFactor放大时长的Scroller */
	private void setScroller() {
		try {
			// Reads ViewPager's private mScroller and sInterpolator by name; the replacement keeps
			// ViewPager's own interpolator.
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			scrollerField.set(this, new FactorScroller(getContext(), (Interpolator) interpolatorField.get(null)));
		} catch (Exception e) {
			// 取不到时保持默认的翻页速度
		}
	}

	private class FactorScroller extends Scroller {
		FactorScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// scrollFactor is read on every page move, so setScrollFactgor affects later moves;
			// e.g. factor 3 turns a 300 ms move into 900 ms.
			super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
		}
	}
}
