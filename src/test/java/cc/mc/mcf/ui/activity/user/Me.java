package cc.mc.mcf.ui.activity.user;

import com.google.gson.Gson;

import backend.Store;
import cc.mc.lib.model.user.UserInformation;
import cc.mc.mcf.util.MainParams;

/** Signs a stored user in as the app's login does (MainParams.setUserInformation with the server's user row). */
public class Me {
	public static void login(Store st, int id) {
		UserInformation u = new Gson().fromJson(st.find("users", "Id", id), UserInformation.class);
		MainParams.setUserInformation(u, 0);
		MainParams.putIsBindMobile(u.getMobile() != null && !u.getMobile().isEmpty());
	}
}
