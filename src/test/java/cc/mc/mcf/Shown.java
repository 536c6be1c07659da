package cc.mc.mcf;

import android.os.Looper;

import com.github.johnpersano.supertoasts.SuperToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import backend.Store;
import cc.mc.mcf.util.Toaster;

import static org.robolectric.Shadows.shadowOf;

/** What reaches the user outside a screen's views: the app's last toast, and the SMS code the server texted. */
public final class Shown {
	private Shown() {
	}

	private static Object field(Class<?> type, Object owner, String name) throws ReflectiveOperationException {
		Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** The text of the last toast (Toaster shows it 150 ms after the call), then forgotten. */
	public static String toast() throws ReflectiveOperationException {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		SuperToast toast = (SuperToast) field(Toaster.class, null, "sSuperToast");
		String text = String.valueOf(toast.getText());
		toast.setText("");
		return text;
	}

	/** The code the server last texted to the phone (it writes it to its log), or null. */
	@SuppressWarnings("unchecked")
	public static String smsCode(Store store, String mobile) throws ReflectiveOperationException {
		return ((Map<String, String>) field(Store.class, store, "smsCodes")).get(mobile);
	}
}
