/*
 * Settings screen with two toggles for new-message notifications: one turns notifications on or
 * off, the other controls whether their content is shown. setView loads each toggle from
 * MainParams, and onCheckedChanged writes every change straight back, so there is no separate save
 * step.
 */
package cc.mc.mcf.ui.activity.user;

import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;
import cc.mc.mcf.util.MainParams;

import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * PackageName : cc.mc.mcf.ui.activity.user
 * Description : <pre>
 * 消息通知类
 * </pre>
 */
public class UserNewMessageActivity extends TitleBarActivity implements CompoundButton.OnCheckedChangeListener {
	private static final String TAG = "UserNewMessageActivity";
	@ViewInject(R.id.tb_notification_switch)
	ToggleButton tbNotificationSwitch;
	@ViewInject(R.id.tb_details_switch)
	ToggleButton tbDetailsSwitch;
	@ViewInject(R.id.ll_newmessage_notification)
	LinearLayout llNewmessageNotification;
	@ViewInject(R.id.ll_details)
	LinearLayout llDetails;

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar().setLeftIconResource(R.drawable.back_user)
				.setTitleColor(R.color.home_user_profile)
				.setTitle("新消息通知")
				.setTitleBarBackgroundResource(R.color.white);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.user_new_message_notification;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void setView() {
		super.setView();
		// Loads the stored values into the toggles; setViewListener attaches the change listener
		// separately.
		tbNotificationSwitch.setChecked(MainParams.getNeedNotification());
		tbDetailsSwitch.setChecked(MainParams.getNeedShoNotificationContent());
	}

	@Override
	protected void setViewListener() {
		super.setViewListener();
		tbNotificationSwitch.setOnCheckedChangeListener(this);
		tbDetailsSwitch.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// One listener serves both toggles, so the source button decides which preference is
		// written.
		if (buttonView.equals(tbNotificationSwitch)) {
			MainParams.putNeedNotification(isChecked);
		} else if (buttonView.equals(tbDetailsSwitch)) {
			MainParams.putNeedShoNotificationContent(isChecked);
		}
	}

}
