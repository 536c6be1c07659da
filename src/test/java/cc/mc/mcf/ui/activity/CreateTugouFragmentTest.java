/*
 * Drives HomeActivity's create-tugou form end to end against the Backend rule's in-process server,
 * with Shown catching toasts. The static helpers chain in order. openCreate logs in and opens the
 * form, photoSheet and deviceAnswers supply a picture, and chooseWhatAndWhere opens the two picker
 * activities, whose results handBack returns. The test then checks the submitted tugou in the
 * server's store. The helpers depend on Robolectric's queues of started activities, so the order
 * of their get and peek calls matters.
 */
package cc.mc.mcf.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;


import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import cc.mc.mcf.Backend;
import cc.mc.mcf.R;
import cc.mc.mcf.Shown;
import cc.mc.mcf.ui.activity.tugou.TuGouDetailActivity;
import cc.mc.mcf.ui.activity.tugou.TuGouListActivity;
import cc.mc.mcf.ui.activity.tugou.TugouSelectAreaActivity;
import cc.mc.mcf.ui.activity.tugou.TugouSelectThingActivity;
import cc.mc.mcf.ui.activity.tugou.TugouSupplyActivity;
import cc.mc.mcf.ui.activity.user.UserGalleryActivity;
import cc.mc.mcf.ui.widget.AndroidStaggeredGrid.PullToRefreshStaggeredGridView;
import cc.mc.mcf.util.MainParams;
import device.PictureActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Creating a tugou from home: photo from the album, what and where to buy, title, submit.
 */
@RunWith(RobolectricTestRunner.class)
public class CreateTugouFragmentTest {
	/**
	 * Backend points the app at a fresh server for each test and, afterwards, waits until no
	 * request is still under way.
	 */
	@Rule
	public Backend backend = new Backend();
	@Rule
	public Shown shown = new Shown();

	/** The logged-in owner of the seed's building. */
	public static void logIn() {
		// Building status 2 lets this user create; aBuildingUnderReviewCannotCreate sets 1
		// instead.
		MainParams.putIsLogin(true);
		MainParams.putId(1);
		MainParams.putCityId(1);
		MainParams.putBuildingId(1);
		MainParams.putBuildingStatus(2);
	}

	static HomeActivity openCreate() {
		logIn();
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_scan_barcode).performClick();
		// The form's views appear only after the click has been handled, so the helper waits until
		// the submit button exists.
		Backend.until(() -> home.findViewById(R.id.bt_create_tg) != null);
		return home;
	}

	/** Taps the photo, picks the sheet's item; returns the request the camera or album app gets. */
	static Intent photoSheet(Activity activity, int item) {
		activity.findViewById(R.id.iv_add_open_camera).performClick();
		// In these tests, sheet item 0 is the camera, 1 the album and 2 the user's own gallery.
		AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
		shadowOf(sheet).clickOnItem(item);
		// A start for a result is also recorded among plain starts. This call drops that entry, so
		// later checks of started activities do not see it.
		shadowOf(activity).getNextStartedActivity();
		return shadowOf(activity).getNextStartedActivityForResult().intent;
	}

	/** The device's camera or album app (the stand-in in stubs/device) answers the request. */
	static void deviceAnswers(Activity from, Intent request) {
		// An album request may come wrapped in a chooser, so the inner intent is the one that is
		// resolved and run.
		Intent asked = Intent.ACTION_CHOOSER.equals(request.getAction()) ? (Intent) request.getParcelableExtra(Intent.EXTRA_INTENT) : request;
		assertEquals(PictureActivity.class.getName(), from.getPackageManager().resolveActivity(asked, 0).activityInfo.name);
		PictureActivity app = Robolectric.buildActivity(PictureActivity.class, new Intent(asked)).setup().get();
		// The result goes back with the original request, so the activity gets the request code it
		// used.
		shadowOf(from).receiveResult(request, shadowOf(app).getResultCode(), shadowOf(app).getResultIntent());
	}

	/** Runs the started picker and hands its result back. */
	static <T extends Activity> T open(Activity from, Class<T> type) {
		// Peeking leaves the request queued, so handBack can still take it.
		Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
		assertEquals(type.getName(), started.getComponent().getClassName());
		return Robolectric.buildActivity(type, started).setup().get();
	}

	static void handBack(Activity from, Activity picker) {
		Intent started = shadowOf(from).getNextStartedActivityForResult().intent;
		// This drops the matching plain-start entry, as photoSheet does.
		shadowOf(from).getNextStartedActivity();
		shadowOf(from).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
	}

	/** Picks 布艺沙发 in the living room, and 天河区, in their pickers. */
	static void chooseWhatAndWhere(HomeActivity home) {
		home.findViewById(R.id.rl_add_data2).performClick();
		TugouSelectThingActivity thing = open(home, TugouSelectThingActivity.class);
		ListView rooms = (ListView) thing.findViewById(R.id.lv_select_space);
		Backend.until(() -> rooms.getAdapter().getCount() > 0);
		rooms.performItemClick(null, 0, 0);
		ExpandableListView goods = (ExpandableListView) thing.findViewById(R.id.lv_select_goods);
		Backend.until(() -> goods.getExpandableListAdapter().getGroupCount() > 0);
		// These click flat positions 0 and 1 of the goods list; the text checked after handBack is
		// what they select.
		goods.performItemClick(null, 0, 0);
		goods.performItemClick(null, 1, 0);
		handBack(home, thing);
		assertEquals("布艺沙发", ((TextView) home.findViewById(R.id.tv_buy_what)).getText().toString());

		chooseWhere(home);
		assertEquals("天河", ((TextView) home.findViewById(R.id.tv_buy_where_part1)).getText().toString());
	}

	static void chooseWhere(HomeActivity home) {
		home.findViewById(R.id.rl_add_data3).performClick();
		TugouSelectAreaActivity area = open(home, TugouSelectAreaActivity.class);
		ListView regions = (ListView) area.findViewById(R.id.lv_area);
		// The seeded server returns exactly two regions, and the wait holds until both are listed.
		Backend.until(() -> regions.getAdapter().getCount() == 2);
		regions.performItemClick(null, 0, 0);
		area.findViewById(R.id.bt_sure).performClick();
		handBack(home, area);
	}

	@Test
	public void createsATugouFromHome() throws Exception {
		HomeActivity home = openCreate();
		// Item 1 picks the photo from the album.
		deviceAnswers(home, photoSheet(home, 1));

		chooseWhatAndWhere(home);

		((EditText) home.findViewById(R.id.et_create_tugou_info)).setText("客厅要一张布艺沙发");
		home.findViewById(R.id.bt_create_tg).performClick();
		// The submit is asynchronous, so the test waits until the next screen's start is recorded.
		Backend.until(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent supply = shadowOf(home).getNextStartedActivity();
		assertEquals(TugouSupplyActivity.class.getName(), supply.getComponent().getClassName());
		// The new tugou's id, passed as TUGOU_ID, finds its row in the server's store.
		JsonObject stored = backend.store().find("tugous", "Id", supply.getIntExtra("TUGOU_ID", 0));
		assertEquals("客厅要一张布艺沙发", stored.get("Title").getAsString());
		// The last path segment of ImageUrl names the uploaded image in the store, which shows
		// that the photo was uploaded.
		assertNotNull(backend.store().image(stored.get("ImageUrl").getAsString().replaceFirst(".*/", "")));

		// it leads the city's list (the create screen's title icon), and opens from there
		View create = home.getSupportFragmentManager().findFragmentById(R.id.rl_body_fragment).getView();
		create.findViewById(R.id.iv_right).performClick();
		TuGouListActivity list = Robolectric.buildActivity(TuGouListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
		ListView rows = ((PullToRefreshListView) list.findViewById(R.id.lv_tugou_list)).getRefreshableView();
		// The adapter holds the three tugous plus two other rows, so the first tugou sits at
		// position 1.
		Backend.until(() -> rows.getAdapter().getCount() == 3 + 2);
		View first = rows.getAdapter().getView(1, null, rows);
		assertEquals("沙发", ((TextView) first.findViewById(R.id.tv_item_tugou_what)).getText().toString());
		assertEquals("客厅", ((TextView) first.findViewById(R.id.tv_item_tugou_where)).getText().toString());
		rows.performItemClick(null, 1, 0);
		TuGouDetailActivity detail = Robolectric.buildActivity(TuGouDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
		ViewGroup title = (ViewGroup) detail.findViewById(R.id.item_tugou_basic_parmeter_title);
		// The detail screen loads the title from the server, so the test waits for it to appear.
		Backend.until(() -> "客厅要一张布艺沙发".equals(((TextView) ((ViewGroup) title.getChildAt(0)).getChildAt(1)).getText().toString()));
	}

	@Test
	public void takesThePhotoByCamera() throws Exception {
		HomeActivity home = openCreate();
		// with no SD card mounted the photo has nowhere to go: no camera, a toast
		home.findViewById(R.id.iv_add_open_camera).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Item 0 is the camera; with no SD card mounted, no capture request is started.
		assertNull(shadowOf(home).peekNextStartedActivityForResult());
		assertEquals("无法保存照片，请检查SD卡是否挂载", shown.toast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Intent capture = photoSheet(home, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
		deviceAnswers(home, capture);
		ImageView photo = (ImageView) home.findViewById(R.id.iv_big_photo);
		Backend.until(() -> photo.getDrawable() != null);
		assertTrue(((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth() > 0);

		// a form with what to buy left empty is not sent
		home.findViewById(R.id.bt_create_tg).performClick();
		// Waiting on true only lets running requests finish. The store still holds its two seeded
		// tugous, so the form was not sent.
		Backend.until(() -> true);
		assertEquals(2, backend.store().table("tugous").size());
		assertTrue(home.findViewById(R.id.bt_create_tg).isEnabled());
	}

	@Test
	public void takesThePhotoFromMyGallery() {
		HomeActivity home = openCreate();
		home.findViewById(R.id.iv_add_open_camera).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		UserGalleryActivity gallery = open(home, UserGalleryActivity.class);
		AdapterView<?> grid = ((PullToRefreshStaggeredGridView) gallery.findViewById(R.id.gv_user_gallery)).getRefreshableView();
		// The seeded gallery holds exactly one picture.
		Backend.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);
		grid.performItemClick(null, 0, 0);
		handBack(home, gallery);
		chooseWhatAndWhere(home);
		home.findViewById(R.id.bt_create_tg).performClick();
		// the gallery's picture is used as it is, with no upload
		Backend.until(() -> backend.store().table("tugous").size() == 3);
		// Rows 0 and 1 are the seeded tugous, so row 2 is the new one.
		assertTrue(backend.store().table("tugous").get(2).get("ImageUrl").getAsString().endsWith("/images/tugou1.png"));
	}

	@Test
	public void aSecondTugouAsksAgainWhatToBuy() {
		HomeActivity home = openCreate();
		// Round 1 fills in the whole form; round 2 picks only the photo and where.
		for (int round = 1; round <= 2; round++) {
			home.findViewById(R.id.iv_add_open_camera).performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
			UserGalleryActivity gallery = open(home, UserGalleryActivity.class);
			AdapterView<?> grid = ((PullToRefreshStaggeredGridView) gallery.findViewById(R.id.gv_user_gallery)).getRefreshableView();
			Backend.until(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
			grid.performItemClick(null, 0, 0);
			handBack(home, gallery);
			if (round == 1) {
				chooseWhatAndWhere(home);
			} else {
				// the form was cleared after the first one: only where is picked again
				chooseWhere(home);
			}
			home.findViewById(R.id.bt_create_tg).performClick();
			Backend.until(() -> true);
		}
		// The two seeded tugous plus round 1 make three. Round 2 left what to buy empty, so its
		// submit was not sent.
		assertEquals(3, backend.store().table("tugous").size());
	}

	@Test
	public void aBuildingUnderReviewCannotCreate() {
		logIn();
		// Status 1 means the building is under review.
		MainParams.putBuildingStatus(1);
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.iv_scan_barcode).performClick();
		TextView title = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_audit_failure_dialog_title);
		assertEquals("楼盘正在审核中", title.getText().toString());
		Backend.until(() -> true);
		// The create form never appeared, even after the requests finished.
		assertNull(home.findViewById(R.id.bt_create_tg));
	}
}
