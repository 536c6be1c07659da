/*
 * Shares one event, passed in as a serialized EventShareModel extra, to WeChat, WeChat Moments, QQ
 * or Sina Weibo through ShareSDK, or hands it on to EventLinkmanShareActivity. initData builds a
 * single ShareParams from the model; a click picks the platform, shows a loading dialog and starts
 * the share with this activity as listener. ShareSDK reports the outcome through onComplete,
 * onCancel or onError, which only post a code to the handler. The handler hides the loading dialog
 * and shows the matching toast; onResume also hides the dialog each time the screen resumes.
 */
package cc.mc.mcf.ui.activity.share;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cc.mc.lib.model.event.EventShareModel;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.ui.activity.event.EventLinkmanShareActivity;
import cc.mc.mcf.util.Toaster;
import cc.mc.mcf.util.UploadDialogUtil;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;
import cn.sharesdk.wechat.utils.WechatClientNotExistException;

import com.lidroid.xutils.view.annotation.event.OnClick;

import java.net.UnknownHostException;
import java.util.HashMap;

/**
 * 实现分享的界面
 *
 */
public class ShareActivity extends TitleBarActivity implements PlatformActionListener {
	private static final String TAG = "ShareActivity";
	EventShareModel eventShareModel ;

	/**
	 * Message codes the listener callbacks post to the handler; each maps to one toast in
	 * handleMessage.
	 */
	private static final int NO_SINA_CLIENT = 10001;
	private static final int NO_WECHAT_CLIENT = 10002;
	private static final int CANCLE_SHARE = 10003;
	private static final int SUCCESS_SHARE = 10004;
	private static final int NO_NETWORK = 10005;
	private static final int ERROR_SHARE = 10006;
	

	@Override
	protected void initData() {
		super.initData();
		// The extra must be present, since every ShareParams field below is read from it.
		eventShareModel = (EventShareModel) getIntent().getSerializableExtra("EventShareModel");
		
		sp = new Platform.ShareParams();
		sp.setTitle(eventShareModel.getTitle());
		sp.setTitleUrl(eventShareModel.getUrl()); // 标题的超链接
		sp.setUrl(eventShareModel.getUrl());
		sp.setText(eventShareModel.getDescription());
		sp.setImageUrl(eventShareModel.getImageUrl());
		// Shares as a web page, so the URL set above is the link that is sent.
		sp.setShareType(Platform.SHARE_WEBPAGE); // 分享网页
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		try {
			// Hides any loading dialog left over from a share started before the screen was
			// paused; failures of the dialog utility are only logged.
			UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 初始化布局资源文件
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.activity_share_grid;
	}

	Platform.ShareParams sp;

	/**
	 * The listener callbacks only post codes; the dialog is dismissed and the toast shown here, on
	 * the thread whose looper the handler was created on.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			try {
				UploadDialogUtil.setLoadingAndUnLoading(false, mActivity);
			} catch (Exception e) {
				e.printStackTrace();
			}
			switch (msg.what) {
			case NO_SINA_CLIENT:
				Toaster.showShortToast(R.string.share_install_sina);
				break;
			case NO_WECHAT_CLIENT:
				Toaster.showShortToast(R.string.share_install_wechat);
				break;
			case CANCLE_SHARE:
				Toaster.showShortToast(R.string.share_cancle_str);
				break;
			case SUCCESS_SHARE:
				Toaster.showShortToast(R.string.share_success_str);
				break;
				
			case NO_NETWORK:
				Toaster.showShortToast(R.string.request_no_outer_net);
				break;
			case ERROR_SHARE:
				Toaster.showShortToast(R.string.share_failed);
				break;
				
			default:
				break;
			}
		};
	};


	@Override
	@OnClick({R.id.share_wechat,R.id.share_friend,R.id.share_qq,R.id.share_sina,R.id.share_tuliao,R.id.tv_cancle_share})
	public void onClick(View v) {
		// The linkman share and cancel buttons open no platform, so the loading dialog is shown
		// only for the four platform buttons.
		if(v.getId()!=R.id.share_tuliao && v.getId()!=R.id.tv_cancle_share)	{
			UploadDialogUtil.setLoadingAndUnLoading(true, mActivity);
		}
		
		Platform plat = null;
		switch (v.getId()) {
		case R.id.share_wechat:
			plat = ShareSDK.getPlatform(Wechat.NAME);
			break;
		case R.id.share_friend:
			plat = ShareSDK.getPlatform(WechatMoments.NAME);
			break;
		case R.id.share_qq:
			plat = ShareSDK.getPlatform(QQ.NAME);
			break;
		case R.id.share_sina:
			PackageInfo packageInfo = null;
			try {
				// Sina is checked by looking up its installed package; if it is missing, the
				// handler dismisses the dialog and shows the install toast, and the method returns
				// before any share starts.
				packageInfo = getPackageManager().getPackageInfo("com.sina.weibo", 0);
			} catch (PackageManager.NameNotFoundException e) {
				packageInfo = null;
				e.printStackTrace();
			}
			if(packageInfo==null){
				handler.sendEmptyMessage(NO_SINA_CLIENT);
				return ;
			}else{
				plat = ShareSDK.getPlatform(SinaWeibo.NAME);
			}
			break;
		case R.id.share_tuliao:
			// Linkman sharing passes the same model on to another screen instead of using
			// ShareSDK; plat stays null, so no share call follows.
			Intent intent = new Intent(mActivity, EventLinkmanShareActivity.class);
			intent.putExtra("IS_SHARE_TYPE", true);
			intent.putExtra("EventShareModel", eventShareModel);
			startActivity(intent);
			break;
		case R.id.tv_cancle_share:
			finish();
			break;
		}

		// Only WeChat, Moments, QQ and an installed Sina client reach here with a platform; the
		// listener is set before share so the outcome comes back to this activity.
		if(plat!=null){
			plat.setPlatformActionListener(this);
			plat.share(sp);
		}

	}


	@Override
	protected String getName() {
		return TAG;
	}



	@Override
	public void onCancel(Platform arg0, int arg1) {
		handler.sendEmptyMessage(CANCLE_SHARE);
	}


	@Override
	public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
		handler.sendEmptyMessage(SUCCESS_SHARE);
	}


	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		// A missing WeChat client and an unknown host get their own toasts; any other error falls
		// back to the generic failure toast.
		if(arg2 instanceof WechatClientNotExistException){
			handler.sendEmptyMessage(NO_WECHAT_CLIENT);
		}else if(arg2 instanceof UnknownHostException){
			handler.sendEmptyMessage(NO_NETWORK);
		}else{
			handler.sendEmptyMessage(ERROR_SHARE);
		}
	}
}
