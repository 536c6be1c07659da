/*
 * Tests the help screen: the question list loads, a search narrows it, a clicked question opens
 * its details, and the feedback form checks its fields before saving to the store. The list is a
 * ListView inside the pull-to-refresh view, and its row counts leave out header and footer views.
 */
package cc.mc.mcf.ui.activity.user;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Store;
import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;

import static cc.mc.mcf.ui.activity.user.UserInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Searching help questions and reading one; sending feedback.
 */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
	@Rule public Backend backend = new Backend();
	@Rule public Shown shown = new Shown();
	private HelpActivity help;

	@Before
	public void open() {
		// The feedback is saved with the logged-in user's name, which
		// sendsFeedbackWithTitleAndContent checks.
		Me.login(backend.store(), 1);
		help = Robolectric.buildActivity(HelpActivity.class).setup().get();
	}

	@Test
	public void searchesQuestionsAndReadsTheAnswer() {
		ListView list = ((PullToRefreshListView) help.findViewById(R.id.lv_help_listview)).getRefreshableView();
		// The adapter is null until the first response arrives. The fixture's 3 questions become 3
		// real rows once headers and footers are subtracted.
		Backend.until(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3);
		((EditText) help.findViewById(R.id.et_help_search)).setText("密码");
		help.findViewById(R.id.tv_help_search).performClick();
		// The search term should leave exactly one matching question, which is the one opened
		// below.
		Backend.until(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1);
		// Position 1 is used because the list carries a header ahead of the first real row.
		shadowOf(list).performItemClick(1);
		Intent intent = shadowOf(help).getNextStartedActivity();
		HelpDetailsActivity details = Robolectric.buildActivity(HelpDetailsActivity.class, intent).setup().get();
		assertEquals("如何修改登录密码？", text(details, R.id.tv_help_details_title));
		assertEquals("在个人中心-设置-个人资料中点击用户名一栏即可修改。", text(details, R.id.tv_help_details_content));
	}

	@Test
	public void sendsFeedbackWithTitleAndContent() {
		help.findViewById(R.id.btn_feedback).performClick();
		// An empty submit is refused on the title first, then on the content, and the toasts
		// follow that order.
		help.findViewById(R.id.btn_fragment_feedback_list_submit).performClick();
		assertEquals("请输入标题", shown.toast());
		((EditText) help.findViewById(R.id.tv_fragment_feedback_list_title)).setText("闪退");
		help.findViewById(R.id.btn_fragment_feedback_list_submit).performClick();
		assertEquals("请输入内容", shown.toast());
		((EditText) help.findViewById(R.id.tv_fragment_feedback_list_content)).setText("打开图库时闪退");
		help.findViewById(R.id.btn_fragment_feedback_list_submit).performClick();
		assertEquals("提交成功", shown.toast());
		// The test takes the first feedback row as the one it just submitted.
		JsonObject stored = backend.store().table("feedbacks").get(0);
		assertEquals("打开图库时闪退", Store.strOf(stored, "Content"));
		assertEquals("zhangsan", Store.strOf(stored, "CreateUserName"));
		// After a successful submit the form clears its title field.
		assertEquals("", text(help, R.id.tv_fragment_feedback_list_title));
	}
}
