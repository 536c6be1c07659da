package cc.mc.mcf.ui.activity.user;

import android.os.Looper;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import backend.Store;
import cc.mc.lib.model.user.UserInformation;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;

import static org.robolectric.Shadows.shadowOf;

/** Signs a stored user in as the app's login does (MainParams.setUserInformation with the server's user row). */
public class Me {
	/** The last SMS code the server sent to each phone, read from its log as a user reads the text. */
	private static final Map<String, String> SMS = new HashMap<>();

	static {
		Logger.getLogger("backend").addHandler(new Handler() {
			@Override
			public void publish(LogRecord r) {
				Matcher m = Pattern.compile("SMS to (\\d+): 验证码 (\\d+)").matcher(r.getMessage());
				if (m.find()) SMS.put(m.group(1), m.group(2));
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}

	public static String sms(String mobile) {
		return SMS.get(mobile);
	}

	public static void login(Store st, int id) {
		UserInformation u = new Gson().fromJson(st.find("users", "Id", id), UserInformation.class);
		MainParams.setUserInformation(u, 0);
		MainParams.putIsBindMobile(u.getMobile() != null && !u.getMobile().isEmpty());
	}

	/** The text of the app's toast (Toaster's SuperToast) once its short delay has passed. */
	public static String toast() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		try {
			Field f = Toaster.class.getDeclaredField("sSuperToast");
			f.setAccessible(true);
			SuperToast t = (SuperToast) f.get(null);
			return t == null || t.getText() == null ? null : t.getText().toString();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
