/*
 * Splash screen that records the screen size, clears the login flag and keeps any ACTION_VIEW
 * share link in McApp. Then it moves on, either to the one-time guide or to HomeActivity. initView
 * sets the version label and calls intoMsfApp, which posts the move on mHandler so that the splash
 * lasts about two seconds counted from onCreate. onDestroy removes that pending post.
 */
package cc.mc.mcf.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import cc.mc.lib.model.event.ShareUrlModel;
import cc.mc.mcf.McApp;
import cc.mc.mcf.R;
import cc.mc.mcf.controller.JPushManager;
import cc.mc.mcf.ui.activity.base.BaseActivity;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.PackageUtils;
import cc.mc.mcf.util.ScreenUtils;
import cc.mc.mcf.util.StringUtils;

import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 加载界面
 *
 */
public class LauncherActivity extends BaseActivity {

	private static final String TAG = "LauncherActivity";

	private long startTime;
	private final Handler mHandler = new Handler();
	@ViewInject(R.id.tv_version_name)
	TextView tvVersionName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Taken before super.onCreate so that base setup time counts toward the splash delay
		// computed in intoMsfApp.
		startTime = System.currentTimeMillis();
		super.onCreate(savedInstanceState);
		McApp mcApp = (McApp) getApplication();
        //设置屏幕宽高
        mcApp.setScreenWidth(ScreenUtils.getScreenWidth(this));
        mcApp.setScreenHeight(ScreenUtils.getScreenHeight(this));
		MainParams.putIsLogin(false);

        //处理从h5页面跳转时处理
		Intent i_getvalue = getIntent();
		String action = i_getvalue.getAction();
		// For a link, the mapkey and actid query values are stored in McApp; a blank actid
		// defaults to "1", and the stored share later makes intoMsfApp pass isShare to
		// HomeActivity.
		if (Intent.ACTION_VIEW.equals(action)) {
			Uri uri = i_getvalue.getData();
			if (uri != null) {
				String map_key = uri.getQueryParameter("mapkey");
				String actid = uri.getQueryParameter("actid");
				ShareUrlModel shareUrlModel = new ShareUrlModel();
				shareUrlModel.setMapkey(map_key);
				if (StringUtils.isBlank(actid)) {
					shareUrlModel.setActivityId("1");
				} else {
					shareUrlModel.setActivityId(actid);
				}
				McApp.getMcApp().setShareUrl(shareUrlModel);
			}
		}
	}

	@Override
	protected void setTranslucentStatus(boolean on) {

	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_launcher_main;
	}

	@Override
	protected void initView() {
		super.initView();
		tvVersionName.setText(String.format(
				getResources().getString(R.string.package_version_name),
				PackageUtils.getPackageVersionName(mActivity)));
		intoMsfApp();
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void onResume() {
		super.onResume();
		JPushManager.getInstance().pushOnReseum(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JPushManager.getInstance().pushOnPause(this);
	}

	@Override
	protected void onDestroy() {
		// Removes the pending navigation so it can't start the next screen after this one is gone.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 进入广场首页
	 */
	public void intoMsfApp() {
		// Read before posting, so the choice uses the flag as it was at launch.
		final boolean openGuide = MainParams.getSpOpenGuide();
		// Keeps the splash up about 2000 ms after onCreate: if setup took 350 ms the jump waits
		// 1650 ms, and past 2000 ms the negative delay is treated by Handler as zero.
		long delayTime = 2000 - (System.currentTimeMillis() - startTime);
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (openGuide) {
					// Cleared before the guide opens, so later launches go straight to
					// HomeActivity.
					MainParams.putSpOpenGuide(false);
					Intent intent = new Intent(mActivity, MCFGuideActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(LauncherActivity.this, HomeActivity.class);
					if (McApp.getMcApp().getShareUrl() != null) {
						intent.putExtra("isShare", true);
					}
					startActivity(intent);
					finish();
				}
			}
		}, delayTime);
	}


}
