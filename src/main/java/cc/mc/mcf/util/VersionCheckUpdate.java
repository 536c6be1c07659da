/*
 * Checks a server for a newer app version and offers the download. startCheckVersion reads the
 * local versionName, then sends a GET for version JSON. The callback stores the raw body, the
 * version and forceToUpdate, compares the versions and posts a code to handler. The handler tells
 * the listener and shows VersionUpdateDialog; confirming enqueues the APK with DownloadManager,
 * and cancelling a forced update exits the process. serverVersion, isForce and serverStr must be
 * set by the callback before the dialog or the download uses them.
 */
package cc.mc.mcf.util;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;

import cc.mc.lib.utils.SPUtils;
import cc.mc.mcf.R;
import cc.mc.mcf.config.Config;
import cc.mc.mcf.ui.dialog.VersionUpdateDialog;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionCheckUpdate {
	private final String TAG = getClass().getName();

	/**
	 * onSuccess posts the literals 0, 1 and 2, which match UPDATA_NONEED, UPDATA_CLIENT and
	 * GET_UNDATAINFO_ERROR. SDCARD_NOMOUNTED and DOWNLOAD_FINISH fall to the switch's default.
	 */
	private final int UPDATA_NONEED = 0;
	private final int UPDATA_CLIENT = 1;
	private final int GET_UNDATAINFO_ERROR = 2;
	private final int SDCARD_NOMOUNTED = 3;
	private final int DOWN_ERROR = 4;
	private static final int DOWNLOAD_FINISH = 5;// 下载完成

	private String serverVersion;
	private String localVersion;
	private String serverStr;
	private boolean isForce;
	private CheckUpdateListener checkUpdateListener;

	/* 普通版本更新和启动检查版本更新 */
	/* 区分普通 值是10 */
	public static int LAUNCHERVERSION = 10;
	/* 更多 -> 检查版本更新 */
	/* 区分更多 值是11 */
	public static int MOREVERSION = 11;

	// 用来保存检查版本的类型
	private int checkType = 0;

	// 是否更新
	private int isNeedUpdate = 0;

	private Context mContext;
	
	public VersionUpdateDialog dlg;

	public VersionCheckUpdate(Context context) {
		mContext = context;

	}

	public void startCheckVersion() {

		try {
			// If the lookup throws, localVersion keeps its previous value (null at first) and the
			// check still runs.
			localVersion = getVersionName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		checkVersionTask();
	}

	/**
	 * 获取当前版本号
	 * 
	 * @return
	 * @throws Exception
	 */
	private String getVersionName() throws Exception {
		// 获取packagemanager的实例
		PackageManager packageManager = mContext.getPackageManager();
		// 获取当前应用的包信息
		PackageInfo packInfo = packageManager.getPackageInfo(
				mContext.getPackageName(), 0);
		String version = packInfo.versionName;
		return version;
	}

	protected void showUpdataDialog() {

		// The dialog gets the raw server JSON and the local version along with checkType and
		// isNeedUpdate.
		dlg = VersionUpdateDialog.getInstance(
				checkType, isNeedUpdate, mContext,
				R.style.UpdateVersion, serverStr,localVersion,
				new VersionUpdateDialog.PriorityListener() {
					@Override
					public void refreshPriorityUI() {
						Log.i(TAG, "下载apk,更新");
						downLoadApk();
					}

					@Override
					public void cancelPriority() {
						// 强制更新
						if(isForce){
							// Cancelling a forced update kills the process.
							System.exit(0);
						}
						if (null != checkUpdateListener) {
							checkUpdateListener.cancleUpdate();
						}
					}
				});
		dlg.setCanceledOnTouchOutside(false);
		// Returning true for every key consumes all key events, including back, so only the
		// dialog's own buttons close it.
		dlg.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& event.getAction() == KeyEvent.ACTION_DOWN) {

					// 按返回键，是否下载
				}
				return true;
			}
		});
		// A failed show() is only logged.
		try {
			dlg.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * @注释 通过系统下载管理器下载新版本apk
	 *
	 */
	@SuppressLint("NewApi")
	public void downLoadApk() {

		DownloadManager downloadManager = (DownloadManager) mContext
				.getSystemService(Context.DOWNLOAD_SERVICE);
		// For serverVersion "2.1", this requests ...mcf2/android/mcf2-v2.1.apk and saves it as
		// Downloads/DCCApk/Dcc2.1.apk.
		String apkUrl = Config.getUpdateBaseUrl() + "mcf2/android/mcf2-v"+serverVersion+".apk";// 组合路径
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(apkUrl));
		// 系统只接受标准公共目录，DCCApk 放在下载目录下
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "DCCApk/Dcc" + serverVersion
				+ ".apk");
		request.setTitle(mContext.getString(R.string.app_name)+"-V"+serverVersion);
		// The notification stays visible during the download and after it completes.
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		// 设置类型为.apk
		request.setMimeType("application/vnd.android.package-archive");
		try {
			// The download id is stored in SPUtils under the exact key "refernece"; any reader
			// must use that spelling.
			long refer = downloadManager.enqueue(request);
			// 把当前下载的ID保存起来
			SPUtils.getInstance(mContext)
					.putLong("refernece", refer);
		} catch (Exception e) {
			e.printStackTrace();
			// If enqueue throws, the user is asked to enable the system download manager.
			Toaster.showShortToast("请开启系统下载管理器");
		}
	}

	/**
	 * 
	 * @注释 安装Android 应用，进行系统安装
	 *
	 */
	protected void installApk(File file) {
		// Launches the system installer for the file and then ends this process immediately.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		mContext.startActivity(intent);
		System.exit(0);

	}

	public void checkVersionTask() {
		HttpUtils httpUtils = new HttpUtils();
		// Results are not acted on here; each outcome becomes a message on handler.
		httpUtils.send(HttpRequest.HttpMethod.GET, Config.getUpdateBaseUrl() + "mcf2/android/version/",
				new RequestCallBack<String>() {

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						serverStr = responseInfo.result;
						Message msg = new Message();
						// A null or empty body becomes code 2, the same code an HTTP failure
						// gives.
						if (serverStr != null && !"".equals(serverStr)) {
							JSONObject jObject;
							try {
								jObject = new JSONObject(serverStr);
								// optString returns an empty string when "version" is missing. A
								// JSON parse failure leaves serverVersion as it was and the
								// comparison still runs.
								serverVersion = jObject.optString("version");
								isForce = jObject.optBoolean("forceToUpdate");
							} catch (JSONException e) {
								e.printStackTrace();
							}
							if (StringUtils.isNeedUpdate(serverVersion,
									localVersion)) {
								msg.what = 1;
							} else {
								msg.what = 0;
							}
						} else {
							msg.what = 2;
						}
						handler.sendMessage(msg);
					}

					@Override
					public void onStart() {
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						handler.sendEmptyMessage(GET_UNDATAINFO_ERROR);
					}

				});
	}

	/**
	 * Bound to the looper of the thread that constructs this object, so the dialog is shown from
	 * that thread.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATA_NONEED:
				if (null != checkUpdateListener) {
					checkUpdateListener.isNeedUpdate(false);
				}
				// A check started from the "more" screen shows the dialog even with no update, so
				// the user sees the result.
				if (checkType == MOREVERSION) {
					// 从“更多”界面检查时，提示已是最新版本
					showUpdataDialog();
				}
				break;
			case UPDATA_CLIENT:
				if (null != checkUpdateListener) {
					checkUpdateListener.isNeedUpdate(true);
				}
				showUpdataDialog();
				break;
			case DOWN_ERROR:
				Toaster.showShortToast("下载新版本失败");
				break;
			// The listener hears false and no dialog is shown.
			case GET_UNDATAINFO_ERROR:
				// 服务器返回为空
				if (null != checkUpdateListener) {
					checkUpdateListener.isNeedUpdate(false);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 
	 * @注释 检查更新回调接口
	 *
	 */
	public interface CheckUpdateListener {
		void isNeedUpdate(boolean isUpdate);

		void cancleUpdate();// 取消下载新版本

		void checkOver();// 检查新版本结束

		void cancleUpdateProess(boolean isProess);
	}

	/**
	 * Optional: every callback site checks for null first.
	 */
	public void setOnCheckUpdateListener(CheckUpdateListener listener) {
		this.checkUpdateListener = listener;
	}



}
