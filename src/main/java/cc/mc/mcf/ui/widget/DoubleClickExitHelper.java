/*
 * Handles the back key for one activity: the first press shows a toast and records the time, and a
 * second press within 2000 ms finishes the activity. Other keys return false so the caller handles
 * them.
 */
package cc.mc.mcf.ui.widget;

import android.app.Activity;
import android.view.KeyEvent;

import cc.mc.mcf.util.Toaster;

/**
 * 连按两次返回键退出：第一次提示，2秒内再按一次才关闭Activity。
 */
public class DoubleClickExitHelper {

	private static final long EXIT_INTERVAL = 2000;

	private final Activity mActivity;
	private long lastBackTime;

	public DoubleClickExitHelper(Activity activity) {
		mActivity = activity;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return false;
		}
		long now = System.currentTimeMillis();
		// lastBackTime starts at 0, so the first press always toasts; presses at t and t+1500
		// finish, but t+2500 starts over.
		if (now - lastBackTime < EXIT_INTERVAL) {
			mActivity.finish();
		} else {
			lastBackTime = now;
			Toaster.showShortToast("再按一次退出程序");
		}
		return true;
	}
}
