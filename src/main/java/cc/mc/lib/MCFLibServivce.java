/*
 * Runs a timer while the service is started that checks connectivity every 500 ms, from no initial
 * delay. When the result differs from the last one seen, it posts the new NetWorkType on the
 * default EventBus. startNetWorkTask swaps in a fresh timer on each start command, and onDestroy
 * cancels it.
 */
package cc.mc.lib;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import cc.mc.lib.utils.NetworkUtils;
import cc.mc.lib.utils.NetworkUtils.NetWorkType;

import de.greenrobot.event.EventBus;

import java.util.Timer;
import java.util.TimerTask;

public class MCFLibServivce extends Service {

	/**
	 * Null until the first tick, so the first check always posts once.
	 */
	private NetWorkType currentNetType;

	private Timer timer;

	private final static long CHECK_NEWWORK_PERIOD = 500;
	private final static long CHECK_NEWWORK_DELAY = 0;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; clients only start the service.
		return null;
	}

	@Override
	public void onDestroy() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 启动网络状态检查线程
		startNetWorkTask();
		return super.onStartCommand(intent, flags, startId);
	}

	private void startNetWorkTask() {
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// 更新网络状态
				if (currentNetType != checkNetWork()) {
					currentNetType = checkNetWork();
					// 网络状态变化时发送一次消息
					EventBus.getDefault().post(currentNetType);
				}
			}
		};
		// Cancelling the old timer keeps repeated start commands from stacking pollers.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(task, CHECK_NEWWORK_DELAY, CHECK_NEWWORK_PERIOD);
	}

	/**
	 * 检查网络状态
	 * 
	 * @return NONE 无网络连接, WIFI wifi状态, 其余为 MOBILE
	 */
	private NetWorkType checkNetWork() {
		NetWorkType type = null;

		// Order matters here. "Off" is tested before wifi, and any other connected state falls
		// through to MOBILE, so the result is never null.
		if (NetworkUtils.isNetworkOff(this)) {
			// 无网络
			type = NetWorkType.NONE;
		} else if (NetworkUtils.isWifiOn(this)) {
			// wifi已打开
			type = NetWorkType.WIFI;
		} else if (NetworkUtils.isMobileOn(this)) {
			// 当前活动网络为手机网络
			type = NetWorkType.MOBILE;
		} else {
			// 其他情况按手机网络处理
			type = NetWorkType.MOBILE;
		}
		return type;
	}

}
