/*
 * Tab strip bound to a ViewPager: setViewPager watches the pager's adapter with a DataSetObserver
 * and takes the pager's page change listener slot, then notifyDataSetChanged builds one tab per
 * page. onPageScrolled stores the page position and offset that onDraw uses to slide the indicator
 * between two tabs, and onPageSelected updates which tab is selected. Tabs share the container
 * width equally through layout weights. Tab clicks go back to the pager through setCurrentItem.
 */
package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏:每页一个标签,点击切换页面,选中标签下方画指示条(颜色或图片)。
 * 适配器实现CustomTabProvider时用它提供的标签视图,否则用显示页标题的TextView。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

	/** 适配器自己提供标签视图 */
	public interface CustomTabProvider {
		/**
		 * Builds the tab for position, with the tab container as parent.
		 */
		View getCustomTabView(ViewGroup parent, int position);

		/**
		 * Called for the selected tab on every updateTabSelection pass.
		 */
		void tabSelected(View tab);

		/**
		 * Called for each other tab in the same pass.
		 */
		void tabUnselected(View tab);
	}

	/**
	 * Holds one tab per page in page order, so a child index equals a page index, which onDraw
	 * relies on.
	 */
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager pager;
	private PagerAdapter adapter;
	private ColorStateList textColor;
	private Drawable indicatorDrawable;
	private int indicatorHeight;
	/**
	 * Page under the left edge while scrolling and the fraction moved toward the next page, both
	 * written by onPageScrolled and read by onDraw.
	 */
	private int currentPosition = 0;
	private float currentPositionOffset = 0f;

	/**
	 * Makes the adapter's notifyDataSetChanged rebuild the tabs.
	 */
	private final DataSetObserver adapterObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			notifyDataSetChanged();
		}
	};

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// fillViewport stretches the container to the strip's width so weighted tabs fill it;
		// setWillNotDraw(false) makes this ViewGroup run onDraw for the indicator.
		setFillViewport(true);
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Defaults: gray indicator 3 dp tall, until the setters below change them.
		indicatorPaint.setColor(0xFF666666);
		indicatorHeight = dp(3);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// Detaches from the previous adapter so its changes stop rebuilding this strip.
		if (adapter != null) {
			adapter.unregisterDataSetObserver(adapterObserver);
		}
		// The adapter is read only here, so the pager needs its adapter before this call; with
		// none, no tabs are built.
		adapter = pager.getAdapter();
		if (adapter != null) {
			adapter.registerDataSetObserver(adapterObserver);
		}
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				currentPosition = position;
				currentPositionOffset = positionOffset;
				// Redraws on every scroll frame so the indicator follows the finger.
				invalidate();
			}

			@Override
			public void onPageSelected(int position) {
				updateTabSelection(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
		notifyDataSetChanged();
	}

	/** 按适配器重新生成标签 */
	public void notifyDataSetChanged() {
		// Does nothing until setViewPager has supplied a pager with an adapter.
		if (pager == null || adapter == null) {
			return;
		}
		tabsContainer.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View tab;
			if (adapter instanceof CustomTabProvider) {
				tab = ((CustomTabProvider) adapter).getCustomTabView(tabsContainer, i);
			} else {
				TextView textTab = new TextView(getContext());
				textTab.setText(adapter.getPageTitle(i));
				textTab.setGravity(Gravity.CENTER);
				textTab.setSingleLine();
				textTab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
				textTab.setPadding(dp(12), dp(12), dp(12), dp(12));
				// Without a set color the TextView keeps its default color.
				if (textColor != null) {
					textTab.setTextColor(textColor);
				}
				tab = textTab;
			}
			final int position = i;
			tab.setFocusable(true);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					pager.setCurrentItem(position);
				}
			});
			// Width 0 with weight 1 splits the container width equally among all tabs.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
		}
		// After a rebuild the indicator sits squarely under the pager's current page.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabSelection(currentPosition);
	}

	/**
	 * Exactly one tab is marked selected, which drives selector states such as a ColorStateList;
	 * an index outside the tabs leaves them all unselected.
	 */
	private void updateTabSelection(int selected) {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tab = tabsContainer.getChildAt(i);
			tab.setSelected(i == selected);
			if (adapter instanceof CustomTabProvider) {
				if (i == selected) {
					((CustomTabProvider) adapter).tabSelected(tab);
				} else {
					((CustomTabProvider) adapter).tabUnselected(tab);
				}
			}
		}
		invalidate();
	}

	public void setTextColor(ColorStateList textColor) {
		this.textColor = textColor;
		// Recolors existing text tabs; tabs built later take textColor at build time, and custom
		// tabs that are not TextViews are left alone.
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			View tab = tabsContainer.getChildAt(i);
			if (tab instanceof TextView) {
				((TextView) tab).setTextColor(textColor);
			}
		}
	}

	public void setIndicatorColorResource(int resId) {
		indicatorPaint.setColor(getResources().getColor(resId));
		invalidate();
	}

	public void setIndicatorDrawableResource(int resId) {
		// Once set, the drawable is drawn instead of the color rectangle.
		indicatorDrawable = getResources().getDrawable(resId);
		invalidate();
	}

	/**
	 * Takes pixels, unlike the 3 dp default.
	 */
	public void setIndicatorHeight(int indicatorHeightPx) {
		this.indicatorHeight = indicatorHeightPx;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = tabsContainer.getChildCount();
		// currentPosition can point past the tabs when the adapter has shrunk before a rebuild, so
		// drawing is skipped then.
		if (isInEditMode() || count == 0 || currentPosition >= count) {
			return;
		}
		// 指示条跟随滑动在当前标签和下一个标签之间移动,画在标签之下
		View currentTab = tabsContainer.getChildAt(currentPosition);
		float left = currentTab.getLeft();
		float right = currentTab.getRight();
		// Linear blend toward the next tab, e.g. offset 0.25, current tab 0..100, next 100..250
		// gives left 25, right 137.5; the last tab has no next and stays put.
		if (currentPositionOffset > 0f && currentPosition < count - 1) {
			View nextTab = tabsContainer.getChildAt(currentPosition + 1);
			left = currentPositionOffset * nextTab.getLeft() + (1f - currentPositionOffset) * left;
			right = currentPositionOffset * nextTab.getRight() + (1f - currentPositionOffset) * right;
		}
		// The indicator spans indicatorHeight pixels up from the strip's bottom edge.
		int height = getHeight();
		if (indicatorDrawable != null) {
			indicatorDrawable.setBounds((int) left, height - indicatorHeight, (int) right, height);
			indicatorDrawable.draw(canvas);
		} else {
			canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
		}
	}

	private int dp(int value) {
		// dp to pixels for this display, truncated to an int.
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}
}
