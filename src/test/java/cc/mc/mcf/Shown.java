package cc.mc.mcf;

import com.github.johnpersano.supertoasts.SuperToast;

import org.junit.rules.ExternalResource;

import java.lang.reflect.Field;
import java.util.Map;

import backend.Store;
import cc.mc.mcf.util.Toaster;

/**
 * What reaches the user outside a screen's views: the app's toasts, and the SMS codes the server
 * texts. Use as {@code @Rule public Shown shown = new Shown();} (it forgets earlier tests' toasts).
 */
public class Shown extends ExternalResource {

	private static Object field(Class<?> type, Object owner, String name) {
		try {
			Field f = type.getDeclaredField(name);
			f.setAccessible(true);
			return f.get(owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static SuperToast last() {
		return (SuperToast) field(Toaster.class, null, "sSuperToast");
	}

	@Override
	protected void before() {
		if (last() != null) {
			last().setText("");
		}
	}

	/** Waits for the next toast (Toaster shows it 150 ms after the call) and returns its text. */
	public String toast() {
		Backend.until(() -> last() != null && last().getText().length() > 0);
		String text = last().getText().toString();
		last().setText("");
		return text;
	}

	/** The code the server last texted to the phone (it writes it to its log), or null. */
	@SuppressWarnings("unchecked")
	public static String smsCode(Store store, String mobile) {
		return ((Map<String, String>) field(Store.class, store, "smsCodes")).get(mobile);
	}
}
