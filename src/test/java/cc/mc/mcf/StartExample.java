package cc.mc.mcf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.McServer;
import cc.mc.mcf.ui.activity.LauncherActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: does the host's part only. Starts the backend replacement, builds LauncherActivity with
 * the real McApp, lets the splash run and follows the screens it starts, printing what each shows.
 * Run it with the README's start command (it is not one of the tests).
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		McServer server = new McServer().start(Integer.getInteger("mc.server.port", 8089));
		try {
			// the first start shows the guide; the second goes home
			launch();
			launch();
		} finally {
			server.stop();
		}
	}

	private static void launch() throws Exception {
		System.out.println("== start the app");
		Activity activity = Robolectric.buildActivity(LauncherActivity.class).setup().get();
		for (int screen = 0; screen < 3 && activity != null; screen++) {
			settle();
			System.out.println("== " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next == null) {
				break;
			}
			System.out.println("-> starts " + next.getComponent().getShortClassName());
			@SuppressWarnings("unchecked")
			Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
			activity = Robolectric.buildActivity(nextClass, next).setup().get();
		}
	}

	/** Runs the screen's clock on, while the server's replies come in. */
	private static void settle() throws InterruptedException {
		for (int i = 0; i < 15; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i));
			}
		}
	}
}
