/*
 * Lays out every item of a HorizontalScrollViewAdapter side by side in one horizontal LinearLayout
 * inside a HorizontalScrollView. Items are built all at once with no recycling: notifyData, called
 * by setAdapter and by the adapter through NotifyDataListener, removes all items and rebuilds
 * them. Setting the click listener also rebuilds, so click handlers exist only on items built
 * while a listener is set.
 */
package cc.mc.mcf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向排列HorizontalScrollViewAdapter全部条目的HorizontalScrollView；
 * adapter的notifyDataSetChanged会重新生成条目，点击条目回调OnItemClickListener。
 */
public class MyHorizontalScrollView extends HorizontalScrollView implements HorizontalScrollViewAdapter.NotifyDataListener {

	private LinearLayout container;
	private HorizontalScrollViewAdapter adapter;
	private OnItemClickListener onItemClickListener;

	public MyHorizontalScrollView(Context context) {
		this(context, null);
	}

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		container = new LinearLayout(context);
		container.setOrientation(LinearLayout.HORIZONTAL);
		// The LinearLayout is the scroll view's single direct child, and every item goes into it.
		addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * The adapter must be non-null; this view registers itself for change notices and builds the
	 * items at once.
	 */
	public void setAdapter(HorizontalScrollViewAdapter adapter) {
		this.adapter = adapter;
		adapter.setNotifyDataListener(this);
		notifyData();
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
		// Without an adapter there is nothing to rebuild; setAdapter will attach the listener when
		// it builds.
		if (adapter != null) {
			notifyData();
		}
	}

	@Override
	public void notifyData() {
		container.removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each click handler captures its own copy of the index, so it reports the position it
			// was built at.
			final int position = i;
			View item = adapter.getView(i, null, container);
			if (onItemClickListener != null) {
				item.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onItemClickListener != null) {
							onItemClickListener.onClick(v, position);
						}
					}
				});
			}
			container.addView(item);
		}
	}

	public interface OnItemClickListener {
		void onClick(View view, int pos);
	}
}
