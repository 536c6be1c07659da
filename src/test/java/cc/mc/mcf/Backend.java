package cc.mc.mcf;

import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.McServer;
import backend.Store;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.mcf.config.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The backend replacement for one test: started in-process on a free port, with the app's base URL
 * pointed at it. Use as {@code @Rule public Backend backend = new Backend();}.
 */
public class Backend extends ExternalResource {
	public McServer server;

	@Override
	protected void before() throws Throwable {
		server = new McServer().start(0);
		BaseAction.baseUrl = "http://localhost:" + server.port() + "/json/";
		System.setProperty("baidu.lbs.url", "http://localhost:" + server.port() + "/geosearch/v3/nearby");
		// the update host (VersionCheckUpdate) is this server too
		ReflectionHelpers.setStaticField(Config.class, "updateBaseUrl", "http://localhost:" + server.port() + "/");
	}

	@Override
	protected void after() {
		// no reply of this test may reach the next one
		until(() -> true);
		server.stop();
	}

	public Store store() {
		return server.store();
	}

	/**
	 * Runs the main looper until the condition holds and none of the app's requests is on its way
	 * (the server's replies come in on it), at most 30 s (a loaded machine is slow).
	 */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 30000;
		while (!condition.getAsBoolean() || !quiet()) {
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting for the screen");
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** True when none of the app's requests is on its way (the xUtils stand-in sends each on an "HttpUtils" thread). */
	public static boolean quiet() {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (t.getName().equals("HttpUtils") && t.isAlive()) {
				return false;
			}
		}
		return true;
	}
}
