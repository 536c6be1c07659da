// Stand-in for baoyz SwipeMenuListView's SwipeMenuCreator: fills a new row's menu with its buttons.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
