/*
 * Fits a SwipeMenuListView into the pull-to-refresh library so a list with swipe menus gets the
 * library's vertical pull gestures. The library calls createRefreshableView to build the inner
 * list from the wrapper's layout attributes.
 */
package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

/**
 * 可下拉刷新、上拉加载的侧滑菜单列表：PullToRefresh包着的SwipeMenuListView。
 */
public class PullToRefreshSwipeMenuListView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

	public PullToRefreshSwipeMenuListView(Context context) {
		super(context);
	}

	public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
		SwipeMenuListView view = new SwipeMenuListView(context, attrs);
		// The inner list takes the platform's list id, so it has a fixed id inside the wrapper.
		view.setId(android.R.id.list);
		return view;
	}
}
