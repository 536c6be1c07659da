/*
 * Full-screen popup menu for a group cover, with report and quit items. The constructor inflates
 * the layout, lets xUtils inject the annotated views and click handler, and builds a PopupWindow.
 * show anchors the window below a view looked up by id in the Activity passed as context and fades
 * the background in. dismiss fades it out and closes the window 100 ms later. The isAnimation flag
 * makes show and dismiss do nothing while a fade runs and for 300 ms after a dismiss starts.
 */
package cc.mc.mcf.ui.widget.tuliao;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.tuliao.group.TuliaoGroupReportActivity;
import cc.mc.mcf.util.Toaster;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 图聊，群组封面内容返回的菜单
 */
public class TuliaoGroupInfoPopView {

	@ViewInject(R.id.popview_bg)
	RelativeLayout popViewBg;
	@ViewInject(R.id.tv_quit_group)
	TextView tvQuitGroup;

	private Context context;
	private LayoutInflater inflater;
	private View rootView;
	private PopupWindow popView;
	private int atLayoutId; //  弹窗锚点
	/**
	 * Set true when a fade starts; cleared at the end of the show fade, or 300 ms after dismiss
	 * begins.
	 */
	private boolean isAnimation; //是否正在播放弹窗动画

	/**
	 * 这里一定要传图聊布局的id
	 */
	public TuliaoGroupInfoPopView(Context context, int atLayoutId) {
		this.context = context;
		this.atLayoutId = atLayoutId;
		this.inflater = LayoutInflater.from(this.context);
		this.rootView = inflater.inflate(R.layout.popview_tuliao_group_info, null);
		// Must run before popViewBg or tvQuitGroup are used, since it fills them from rootView and
		// wires onClick.
		ViewUtils.inject(this,rootView);
		popView = new PopupWindow(rootView, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);
		popView.setAnimationStyle(R.style.PopupAnimation);
		popView.setTouchable(true);
		popView.setOutsideTouchable(true);
	}

	/**
	 * 当前弹出窗口是否开启
	 */
	public boolean isShowing() {
		return popView.isShowing();
	}

	/**
	 * 设置退群项是否可见
	 */
	public void setQuitItemVisiblity(int visiblity) {
		tvQuitGroup.setVisibility(visiblity);
	}

	/**
	 * 弹窗的点击事件
	 */
	@OnClick({R.id.tv_report_group,R.id.tv_quit_group,R.id.popview_bg})
	public void onClick(View view){
		switch (view.getId()){
			// Tapping the dimmed background closes the popup.
			case R.id.popview_bg:  //关闭弹窗
				dismiss();
				break;
			case R.id.tv_report_group:  //举报群
				Intent intent = new Intent(context, TuliaoGroupReportActivity.class);
				context.startActivity(intent);
				dismiss();
				break;
			case R.id.tv_quit_group:   //退出群
				// Quitting here only shows a toast; no group action is taken.
				Toaster.showShortToast(R.string.str_quit_group);
				dismiss();
				break;
		}
	}

	/**
	 * 显示popupwindown
	 */
	public void show() {
		if (!isAnimation) {
			// The context is cast to Activity, so it must be one, and atLayoutId is looked up in
			// that Activity's layout.
			popView.showAsDropDown(((Activity) context).findViewById(atLayoutId),0,0,49);

			// 背景渐变动画
			AlphaAnimation topBgA = new AlphaAnimation(0f, 0.5f);

			// 组合
			AnimationSet topSet = new AnimationSet(true);
			// Keep the background at half opacity after the fade ends.
			topSet.setFillAfter(true);
			topSet.addAnimation(topBgA);

			topSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isAnimation = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					isAnimation = false;
				}
			});
			topSet.setDuration(200);
			popViewBg.startAnimation(topSet);
		}
	}


	/**
	 * 关闭popupwindown
	 */
	public void dismiss() {
		// Ignored while isAnimation is set, e.g. a tap during the 200 ms show fade does not close
		// the popup.
		if (!isAnimation) {
			// 背景渐变动画
			AlphaAnimation topBgA = new AlphaAnimation(0.5f, 0f);

			// 组合
			AnimationSet topSet = new AnimationSet(true);
			topSet.setFillAfter(true);
			topSet.addAnimation(topBgA);

			topSet.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					isAnimation = true;
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				// The flag is not cleared here; the 300 ms runnable below clears it.
				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
			topSet.setDuration(100);
			popViewBg.startAnimation(topSet);
			// Close the window once the 100 ms fade-out has run.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					if (popView != null && popView.isShowing()) {
						popView.dismiss();
					}
				}
			}, 100);


			//延迟结束后才允许再次弹出弹窗
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					isAnimation = false;
				}
			}, 300);
		}
	}
}
