/*
 * Adds a pull-to-refresh text header and a load-more text footer to a ListView, both created
 * hidden in the constructor. onTouchEvent keeps the raw Y of the press and, while row 0 is on
 * screen, words the header by pull distance; a release past PULL_DISTANCE sets mPullRefreshing and
 * calls onRefresh. Footer clicks and scrolls that stop with the footer on screen both go through
 * startLoadMore, which sets mPullLoading and calls onLoadMore. Each flag stays set until the
 * caller runs stopRefresh or stopLoadMore.
 */
package cc.mc.mcf.ui.widget.refreshlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的ListView。
 * 列表在顶部时下拉超过一定距离再松手回调onRefresh，stopRefresh后收起；
 * setPullLoadEnable(true)时底部显示“查看更多”，滚到底或点击它回调onLoadMore，stopLoadMore后复原。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	/**
	 * Compared with raw touch pixels and not scaled by density, so the pull needed differs between
	 * screens.
	 */
	private static final int PULL_DISTANCE = 100;

	private IXListViewListener mListViewListener;
	private TextView mHeaderText;
	private TextView mFooterText;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mPullRefreshing;
	private boolean mPullLoading;
	/**
	 * Raw Y of the current press, or -1 when no press is tracked; reset on up or cancel.
	 */
	private float mDownY = -1;

	public XListView(Context context) {
		this(context, null);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LinearLayout header = new LinearLayout(context);
		mHeaderText = createText(context);
		mHeaderText.setVisibility(View.GONE);
		header.addView(mHeaderText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Added here before any adapter is set and not selectable; it becomes position 0, which
		// the pull checks test through getFirstVisiblePosition.
		addHeaderView(header, null, false);

		LinearLayout footer = new LinearLayout(context);
		mFooterText = createText(context);
		mFooterText.setText("查看更多");
		mFooterText.setVisibility(View.GONE);
		mFooterText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterText, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		// The list takes its own scroll events to notice a stop at the bottom; a caller's
		// setOnScrollListener would replace this listener.
		super.setOnScrollListener(this);
	}

	private static TextView createText(Context context) {
		TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		// 12 dp in pixels, e.g. 24 px at density 2.0; the cast drops any fraction.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		text.setPadding(0, padding, 0, padding);
		return text;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mHeaderText.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterText.setVisibility(enable ? View.VISIBLE : View.GONE);
		// Clearing the flag lets loading start again at once if the footer is re-enabled.
		if (!enable) {
			mPullLoading = false;
		}
	}

	public void stopRefresh() {
		mPullRefreshing = false;
		mHeaderText.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mPullLoading = false;
		mFooterText.setText("查看更多");
	}

	private void startLoadMore() {
		// Skips while disabled, already loading or refreshing, so repeated clicks or scroll stops
		// give one onLoadMore per stopLoadMore.
		if (!mEnablePullLoad || mPullLoading || mPullRefreshing) {
			return;
		}
		mPullLoading = true;
		mFooterText.setText("正在加载...");
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				mDownY = ev.getRawY();
				break;
			case MotionEvent.ACTION_MOVE:
				if (mDownY < 0) {
					mDownY = ev.getRawY();
				}
				if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0) {
					float delta = ev.getRawY() - mDownY;
					if (delta > 0) {
						mHeaderText.setVisibility(View.VISIBLE);
						// E.g. pressed at raw Y 300 and now at 420: delta 120 exceeds 100, so the
						// header asks for release.
						mHeaderText.setText(delta > PULL_DISTANCE ? "松开刷新" : "下拉刷新");
					}
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (mEnablePullRefresh && !mPullRefreshing) {
					// Up and cancel are treated alike: ending more than 100 px below the press
					// while row 0 shows starts a refresh, anything shorter hides the header again.
					if (mDownY >= 0 && getFirstVisiblePosition() == 0 && ev.getRawY() - mDownY > PULL_DISTANCE) {
						mPullRefreshing = true;
						mHeaderText.setText("正在刷新...");
						if (mListViewListener != null) {
							mListViewListener.onRefresh();
						}
					} else {
						mHeaderText.setVisibility(View.GONE);
					}
				}
				mDownY = -1;
				break;
			default:
				break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// getCount includes the header and footer rows, so the last position means the footer row
		// is on screen.
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	/** 下拉刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
