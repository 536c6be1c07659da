// Stand-in for baoyz SwipeMenuListView: a ListView whose rows show their SwipeMenuCreator menu on a left swipe.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * A left swipe on a row shows its menu at the row's right end, a right swipe or a touch on
 * another row hides it. Menus are made by the creator when a row view is made, and each
 * getView passes the row's menu to the OnMenuItemGetViewListener.
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private OnMenuItemGetViewListener onMenuItemGetViewListener;
    private int swipChildId = -1;
    private final int touchSlop;
    private float downX;
    private float downY;
    private int downPosition;
    private boolean swiping;
    private MenuRow openRow;

    public SwipeMenuListView(Context context) {
        this(context, null);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    public void setOnMenuItemGetViewListener(OnMenuItemGetViewListener listener) {
        this.onMenuItemGetViewListener = listener;
    }

    /** Index of the row's child that the menu stands beside (e.g. 1 to leave a letter header out); -1 for the whole row. */
    public void setSwipChildId(int swipChildId) {
        this.swipChildId = swipChildId;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            downX = ev.getX();
            downY = ev.getY();
            swiping = false;
            downPosition = pointToPosition((int) downX, (int) downY);
            if (openRow != null && getPositionForView(openRow) != downPosition) {
                closeMenu();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            float dx = ev.getX() - downX;
            if (!swiping && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                swiping = true;
                if (dx < 0) {
                    openMenu(downPosition);
                } else {
                    closeMenu();
                }
                MotionEvent cancel = MotionEvent.obtain(ev);
                cancel.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancel);
                cancel.recycle();
            }
            if (swiping) {
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            if (swiping) {
                swiping = false;
                return true;
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void openMenu(int position) {
        if (position == INVALID_POSITION) {
            return;
        }
        View row = getChildAt(position - getFirstVisiblePosition());
        if (row instanceof MenuRow && ((MenuRow) row).menuView.getChildCount() > 0) {
            closeMenu();
            openRow = (MenuRow) row;
            // In this stub the menu appears at once over the right end of the row, and the row's
            // content stays where it is. The library instead slides the row's content to the left
            // to uncover the menu, and slides it back to close it.
            openRow.open(swipChildId);
        }
    }

    private void closeMenu() {
        if (openRow != null) {
            openRow.close();
            openRow = null;
        }
    }

    void onMenuClick(int position, SwipeMenu menu, int index) {
        boolean keepOpen = onMenuItemClickListener != null
                && onMenuItemClickListener.onMenuItemClick(position, menu, index);
        if (!keepOpen) {
            closeMenu();
        }
    }

    public interface OnMenuItemClickListener {
        /** @return true to keep the menu open */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    public interface OnMenuItemGetViewListener {
        void onMenuItemGetView(SwipeMenuView menuView, int position);
    }

    /** A row: the adapter's own view, with the menu over its right end while open. */
    private static class MenuRow extends FrameLayout {
        View content;
        final SwipeMenuView menuView;

        MenuRow(SwipeMenuView menuView) {
            super(menuView.getContext());
            this.menuView = menuView;
            menuView.setVisibility(GONE);
            addView(menuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                    Gravity.RIGHT | Gravity.TOP));
        }

        void setContent(View view) {
            if (content == view) {
                return;
            }
            if (content != null) {
                removeView(content);
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            content = view;
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT,
                    lp != null && lp.height >= 0 ? lp.height : LayoutParams.WRAP_CONTENT));
        }

        void open(int childIndex) {
            LayoutParams lp = (LayoutParams) menuView.getLayoutParams();
            lp.topMargin = 0;
            lp.height = LayoutParams.MATCH_PARENT;
            if (childIndex >= 0 && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > childIndex) {
                View child = ((ViewGroup) content).getChildAt(childIndex);
                lp.topMargin = child.getTop();
                lp.height = child.getHeight();
            }
            menuView.setLayoutParams(lp);
            menuView.setVisibility(VISIBLE);
        }

        void close() {
            menuView.setVisibility(GONE);
        }
    }

    /** Wraps the app's adapter, putting each of its row views in a MenuRow once a creator is set. */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter adapter;

        MenuAdapter(ListAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (menuCreator == null) {
                return adapter.getView(position, convertView instanceof MenuRow ? null : convertView, parent);
            }
            MenuRow row;
            if (convertView instanceof MenuRow) {
                row = (MenuRow) convertView;
                if (row == openRow) {
                    openRow = null;
                }
                row.close();
            } else {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                SwipeMenuView menuView = new SwipeMenuView(menu, SwipeMenuListView.this);
                menuView.updateItem();
                row = new MenuRow(menuView);
            }
            row.setContent(adapter.getView(position, row.content, parent));
            row.setTag(row.content.getTag());
            row.menuView.setPosition(position);
            if (onMenuItemGetViewListener != null) {
                onMenuItemGetViewListener.onMenuItemGetView(row.menuView, position);
            }
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return adapter;
        }

        @Override
        public int getCount() {
            return adapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return adapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return adapter.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return adapter.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return adapter.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return adapter.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return adapter.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            adapter.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            adapter.unregisterDataSetObserver(observer);
        }
    }
}
