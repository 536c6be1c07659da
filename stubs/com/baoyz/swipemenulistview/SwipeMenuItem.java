// Stand-in for baoyz SwipeMenuListView's SwipeMenuItem: one button of a row's swipe menu (title, colours, size, shown or not).
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    private String title;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    private int padding;
    private int width;
    private boolean isShow = true;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    /** Left and right padding in pixels. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    /** Width in pixels; 0 fits the title. */
    public void setWidth(int width) {
        this.width = width;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    String getTitle() {
        return title;
    }

    Drawable getBackground() {
        return background;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getPadding() {
        return padding;
    }

    int getWidth() {
        return width;
    }

    boolean isShow() {
        return isShow;
    }
}
