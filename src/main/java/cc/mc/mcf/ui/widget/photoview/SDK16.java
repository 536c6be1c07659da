/*
 * Static helper that queues a Runnable for a view's next animation frame, using the API that Jelly
 * Bean added.
 */
package cc.mc.mcf.ui.widget.photoview;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

/**
 * 支持动画的版本必须是SDK16以上才能使用
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}
}
