/*
 * Slides a view down into place. 300 ms after construction, a background thread posts 31 margin
 * steps to the handler, which sets the view's top margin to minus each step, moving it from one
 * view height above its slot to zero. The handler is bound to the Looper of the constructing
 * thread, so construct this on the UI thread; the view's layout params must be MarginLayoutParams.
 */
package cc.mc.mcf.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

/**
 * 描述：　滑动显示view
 */
public class ViewCome {
	private final int LOAD = 100;
	private final int SHOW = 101;

	private View view;

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case LOAD:
					// 开始执行动画
					Thread t = new Thread(new DismissThread());
					t.start();
					break;

				case SHOW:
					int margin = msg.arg1;
					// 设置load的顶距
					setMargin(margin);
					break;

				default:

					break;
			}
		};
	};

	public ViewCome(View view) {
		super();
		this.view = view;
		Message msg = Message.obtain();
		msg.what = LOAD;
		handler.sendMessageDelayed(msg, 300);
	}

	protected void setMargin(int margin) {
		ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
		lp.topMargin = -margin;
		view.setLayoutParams(lp);

	}

	private class DismissThread implements Runnable {
		private final int COUNT = 30;
		private int margin;
		private final int deltaMargin;

		public DismissThread() {
			super();
			/** 动画所需的一些数据 **/
			// 高度
			margin = view.getHeight();
			// Integer division: a height of 100 gives steps of 3, so margins run 100, 97, ..., 13,
			// then the final step snaps to 0. A height under 30 gives 0, and the view holds still
			// until the last step.
			deltaMargin = margin / COUNT;
		}

		@Override
		public void run() {
			for (int i = 0; i <= COUNT; i++) {
				int temp;
				// 最后一次直接置为0
				if (i == COUNT) {
					temp = 0;
				} else {
					// 每次减去deltaMargin
					temp = margin - deltaMargin * i;
					// 异步线程休眠，继而使用户看到动效
					try {
						Thread.sleep(5);
					} catch (InterruptedException e) {

					}
				}

				// 发动消息 UI线程进行重绘
				Message msg = Message.obtain();
				msg.what = SHOW;
				msg.arg1 = temp;
				handler.sendMessage(msg);
			}
		}
	}
}
