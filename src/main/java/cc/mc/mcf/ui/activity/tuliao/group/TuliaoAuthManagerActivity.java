/*
 * Lets the user choose which group permission to edit. Tapping the speak row or the view row tags
 * the Group from the "Group" extra with SPEAK or VIEW. That same Group is then passed on under the
 * same key to TuliaoGroupSetAuthActivity. initData must run before any click, because onClick
 * writes to the group it loads.
 */
package cc.mc.mcf.ui.activity.tuliao.group;

import android.content.Intent;
import android.view.View;

import cc.mc.lib.model.tuliao.Group;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.base.TitleBarActivity;

import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

/**
 * 图聊群组权限管理
 */
public class TuliaoAuthManagerActivity extends TitleBarActivity {

	private static final String TAG = TuliaoAuthManagerActivity.class.getSimpleName();

	private Group group;

	private List<Group.GroupUser> groupUsers;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_group_auth_manager;
	}

	@Override
	protected String getName() {
		return TAG;
	}

	@Override
	protected void initData() {
		super.initData();
		// Loaded from the launching Intent; onClick sets its auth type and sends this same object
		// on, so the next screen sees the choice made here.
		group = (Group) getIntent().getSerializableExtra("Group");
	}

	@Override
	protected void initTitleBar() {
		super.initTitleBar();
		getTitleBar()
				.setTitle(R.string.str_group_auth)
				.setTitleBarBackgroundResource(R.color.white)
				.setLeftIconResource(R.drawable.bg_tuliao_back_with_text)
				.setTitleColor(R.color.black);
	}

	@Override
	@OnClick({R.id.rl_group_speak_auth, R.id.rl_group_view_auth})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_group_speak_auth:
				group.setSetAuthType(Group.SetAuthType.SPEAK);
				break;
			case R.id.rl_group_view_auth:
				group.setSetAuthType(Group.SetAuthType.VIEW);
				break;
		}
		// The chosen type travels inside the Group extra rather than through shared state.
		Intent intent = new Intent(mActivity, TuliaoGroupSetAuthActivity.class);
		intent.putExtra("Group", group);
		startActivity(intent);
	}
}
