/*
 * Base click listener whose onClick forwards every view straight to the subclass's performClick
 * and adds nothing in between.
 */
package cc.mc.mcf.listener;

import android.view.View;

/**
 * 点击监听：onClick交给子类的performClick处理
 */
public abstract class McOnclickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        performClick(v);
    }

    public abstract void performClick(View v);
}
