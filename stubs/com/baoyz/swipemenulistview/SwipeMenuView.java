// Stand-in for baoyz SwipeMenuListView's SwipeMenuView: the row of buttons a swipe shows, one per shown menu item.
package com.baoyz.swipemenulistview;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class SwipeMenuView extends LinearLayout {
    private final SwipeMenu menu;
    private final SwipeMenuListView listView;
    private int position;

    SwipeMenuView(SwipeMenu menu, SwipeMenuListView listView) {
        super(listView.getContext());
        this.menu = menu;
        this.listView = listView;
        setOrientation(HORIZONTAL);
    }

    public SwipeMenu getmMenu() {
        return menu;
    }

    /** Rebuilds the buttons from the menu's items; a button reports its item's index in the menu. */
    public void updateItem() {
        removeAllViews();
        List<SwipeMenuItem> items = menu.getMenuItems();
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            if (!item.isShow()) {
                continue;
            }
            // Each button is a single TextView that shows only the item's title. The library's
            // menu item can also carry an icon, which its menu view shows beside or in place of
            // the title.
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                button.setTextSize(item.getTitleSize());
            }
            button.setBackgroundDrawable(item.getBackground());
            button.setPadding(item.getPadding(), 0, item.getPadding(), 0);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listView.onMenuClick(position, menu, index);
                }
            });
            addView(button, new LayoutParams(item.getWidth() > 0 ? item.getWidth() : LayoutParams.WRAP_CONTENT,
                    LayoutParams.MATCH_PARENT));
        }
    }

    void setPosition(int position) {
        this.position = position;
    }
}
