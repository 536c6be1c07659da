package cc.mc.mcf.ui.activity.user;

import android.os.Looper;

import com.github.johnpersano.supertoasts.SuperToast;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.Store;
import cc.mc.lib.model.user.UserInformation;
import cc.mc.mcf.util.MainParams;
import cc.mc.mcf.util.Toaster;

import static org.robolectric.Shadows.shadowOf;

/** Signs a stored user in as the app's login does (MainParams.setUserInformation with the server's user row). */
public class Me {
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
