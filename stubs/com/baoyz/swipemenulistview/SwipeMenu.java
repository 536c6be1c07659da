// Stand-in for baoyz SwipeMenuListView's SwipeMenu: the ordered buttons of one row's swipe menu.
package com.baoyz.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

public class SwipeMenu {
    private final List<SwipeMenuItem> items = new ArrayList<SwipeMenuItem>();

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    public SwipeMenuItem getMenuItem(int index) {
        return items.get(index);
    }

    public void setMenuItem(SwipeMenuItem item, int index) {
        items.set(index, item);
    }

    /** The menu's own list: changes to its items show after SwipeMenuView.updateItem(). */
    public List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
