/*
 * Shows the activity_user_choice layout full-screen in a PopupWindow, with a cancel image that
 * closes it. The constructor inflates the layout and configures the window. Only then does xUtils
 * bind the annotated onClick method to views in that layout, so the binding needs the view already
 * inflated. Touching outside or the cancel image dismisses the popup.
 */
package cc.mc.mcf.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import cc.mc.mcf.R;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * @Description: 引导用户登录方式pop
 */

public class ThirdPartyLoginSetingPop extends PopupWindow  {
	private Context mActivity;
	private ImageView btncancel;//取消
	

	
	public ThirdPartyLoginSetingPop(Activity mActivity) {
		super(mActivity);
		this.mActivity = mActivity;
		
		View view = LayoutInflater.from(mActivity).inflate(R.layout.activity_user_choice, null);
		btncancel = (ImageView) view.findViewById(R.id.btn_login_seting_cancel);
		// 设置PopupWindow的View
		this.setContentView(view);
		// 设置背景
		this.setBackgroundDrawable(new BitmapDrawable());
		// 设置PopupWindow的宽高
		this.setWindowLayoutMode(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		this.setTouchable(true); // 设置PopupWindow可触摸
		this.setFocusable(true); // 设置PopupWindow可获得焦点
		this.setOutsideTouchable(true); // 设置非PopupWindow区域可触摸
		// Binds onClick to btn_login_seting_cancel in the inflated view. Without this call the
		// cancel image would do nothing.
		ViewUtils.inject(this, view);
	}
	
	@OnClick({R.id.btn_login_seting_cancel})
	public void onClick(View v){
		// Only the cancel id is bound by the annotation, so the default branch is a no-op.
		switch (v.getId()){
			case R.id.btn_login_seting_cancel:
				this.dismiss();
				break;
			default:
				break;
		}

	}
}
