/*
 * Fits a StaggeredGridView into the pull-to-refresh library so a staggered grid gets the library's
 * vertical pull gestures. The library calls createRefreshableView to build the inner grid, handing
 * it the wrapper's layout attributes.
 */
package cc.mc.mcf.ui.widget.AndroidStaggeredGrid;

import android.content.Context;
import android.util.AttributeSet;

import com.etsy.android.grid.StaggeredGridView;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;
import com.handmark.pulltorefresh.library.R;

/**
 * 可下拉刷新、上拉加载的瀑布流：PullToRefresh包着的StaggeredGridView。
 */
public class PullToRefreshStaggeredGridView extends PullToRefreshAdapterViewBase<StaggeredGridView> {

	public PullToRefreshStaggeredGridView(Context context) {
		super(context);
	}

	public PullToRefreshStaggeredGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public Orientation getPullToRefreshScrollDirection() {
		return Orientation.VERTICAL;
	}

	@Override
	protected StaggeredGridView createRefreshableView(Context context, AttributeSet attrs) {
		StaggeredGridView view = new StaggeredGridView(context, attrs);
		// The inner grid gets the library's gridview id, so it has a fixed id inside the wrapper.
		view.setId(R.id.gridview);
		return view;
	}
}
