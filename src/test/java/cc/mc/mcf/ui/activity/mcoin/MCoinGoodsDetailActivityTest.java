/*
 * Opens an M-coin goods detail from home's shop tile and checks its info, favouriting, and phone
 * and chat buttons. The helpers here are shared with other M-coin tests: they take a started
 * screen, read the last toast or a label, and accept a confirmation dialog. Favouriting is checked
 * both on the count label and in the favors rows of the Backend store.
 */
package cc.mc.mcf.ui.activity.mcoin;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.ui.activity.HomeActivity;
import cc.mc.mcf.ui.activity.tuliao.TuLiao;
import cc.mc.mcf.ui.activity.tuliao.chat.TuLiaoChatActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * An M-coin goods' detail, opened from the shop's recommended goods: its info, favourite, phone and chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MCoinGoodsDetailActivityTest {
	@Rule
	public Backend backend = new Backend();

	/** Opens the shop from home's tile, taps the recommended goods at the position, and shows its detail. */
	static MCoinGoodsDetailActivity open(int position) {
		// This overload sets home up itself; the other one lets callers pass a home they already
		// built.
		return open(Robolectric.buildActivity(HomeActivity.class).setup().get(), position);
	}

	static MCoinGoodsDetailActivity open(HomeActivity home, int position) {
		home.findViewById(R.id.iv_home_mall_goods).performClick();
		// The shop fragment and its hot strip load after the tap, so the test waits until the
		// strip has more children than the position; for example, position 1 needs at least 2.
		Backend.until(() -> {
			android.support.v4.app.Fragment shop = home.getSupportFragmentManager().findFragmentById(R.id.rl_mcoin_shop_fragment);
			return shop != null && ((ViewGroup) ((ViewGroup) shop.getView().findViewById(R.id.hsv_mcoin_shopping_hot)).getChildAt(0)).getChildCount() > position;
		});
		ViewGroup hot = (ViewGroup) ((ViewGroup) home.getSupportFragmentManager().findFragmentById(R.id.rl_mcoin_shop_fragment).getView()
				.findViewById(R.id.hsv_mcoin_shopping_hot)).getChildAt(0);
		hot.getChildAt(position).performClick();
		MCoinGoodsDetailActivity detail = next(home, MCoinGoodsDetailActivity.class);
		// The bottom button bar becomes visible once the detail has loaded.
		Backend.until(() -> detail.findViewById(R.id.rl_goods_detail_buttom).getVisibility() == View.VISIBLE);
		return detail;
	}

	/** Shows the next screen of the class started (by the app; earlier starts of other screens are passed over). */
	public static <T extends android.app.Activity> T next(android.app.Activity from, Class<T> type) {
		// The lambda must capture effectively final locals, so a one-element array records the
		// match.
		Intent[] found = new Intent[1];
		Backend.until(() -> {
			// Each poll drains started intents until one names the wanted class. Intents without a
			// component are skipped, and every intent passed over is consumed.
			for (Intent i; found[0] == null && (i = shadowOf(from).getNextStartedActivity()) != null; )
				if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
			return found[0] != null;
		});
		return Robolectric.buildActivity(type, found[0]).setup().get();
	}

	/** The text of the app's last toast. */
	public static String toast() {
		// Toaster keeps its last toast in a static field that is read by reflection; null means no
		// toast has been shown yet.
		com.github.johnpersano.supertoasts.SuperToast t = org.robolectric.util.ReflectionHelpers.getStaticField(cc.mc.mcf.util.Toaster.class, "sSuperToast");
		return t == null ? null : t.getText().toString();
	}

	public static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Confirms the question the screen asks (once it is shown). */
	public static void confirm() {
		// The dialog may appear only after a request, so the wait requires the latest dialog to be
		// a SweetAlertDialog that is showing.
		Backend.until(() -> ShadowDialog.getLatestDialog() instanceof cn.pedant.SweetAlert.SweetAlertDialog && ShadowDialog.getLatestDialog().isShowing());
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
	}

	@Test
	public void showsTheGoodsInfoAndParameters() {
		MCoinGoodsDetailActivity detail = open(1);
		assertEquals("家居清洁套装", text(detail, R.id.tv_mcoin_goods_basic_name));
		assertEquals("260M", text(detail, R.id.tv_mcoin_goods_basic_price_old));
		// The new price is shown with one decimal, while the old price is shown as a whole number.
		assertEquals("200.0M", text(detail, R.id.tv_mcoin_goods_basic_price_new));
		GridView params = (GridView) detail.findViewById(R.id.gv_mcoin_goods_basic_parameters);
		assertEquals(2, params.getAdapter().getCount());
		assertEquals("5件套", ((TextView) params.getAdapter().getView(0, null, params).findViewById(R.id.tv_mcoin_goods_basic_parameter_value)).getText().toString());
	}

	@Test
	public void favoursAndUnfavoursAfterConfirming() {
		TuLiao.login("zhangsan");
		MCoinGoodsDetailActivity detail = open(1);
		// The title's cart button toggles the favourite once the question is confirmed.
		detail.findViewById(R.id.rl_mcoin_title_cart).performClick();
		confirm();
		Backend.until(() -> "1".equals(text(detail, R.id.tv_mcoin_goods_basic_favor_count)));
		assertNotNull(favor());
		detail.findViewById(R.id.rl_mcoin_title_cart).performClick();
		confirm();
		Backend.until(() -> "0".equals(text(detail, R.id.tv_mcoin_goods_basic_favor_count)));
		assertNull(favor());
	}

	private JsonObject favor() {
		// The favourite row is found by its EntityType value in the favors table.
		return backend.store().find("favors", "EntityType", 9);
	}

	@Test
	public void callsOrChatsWithTheService() {
		TuLiao.login("zhangsan");
		MCoinGoodsDetailActivity detail = open(1);
		detail.findViewById(R.id.btn__mcoin_goods_detail_phone).performClick();
		// The phone button starts an intent whose data is the service number as a tel: URI.
		assertEquals("tel:02088880001", shadowOf(detail).getNextStartedActivity().getDataString());
		detail.findViewById(R.id.btn__mcoin_goods_detail_chat).performClick();
		assertEquals(TuLiaoChatActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}
}
