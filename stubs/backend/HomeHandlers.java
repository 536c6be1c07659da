// Stand-in for the app's update host, which can't be had: the version reply that VersionCheckUpdate
// GETs, computed from the releases in the Store (table appVersions).
package backend;

import com.google.gson.JsonObject;

import static backend.Store.strOf;

class HomeHandlers {
	static void register(McServer s, Store st) {
		// The newest release: {"version", "forceToUpdate", "content", "size", "date"}.
		s.page("/mcf2/android/version/", () -> {
			JsonObject newest = new JsonObject();
			for (JsonObject v : st.table("appVersions")) {
				if (newer(strOf(v, "version"), strOf(newest, "version"))) newest = v;
			}
			return newest;
		});
	}

	/** Compares dotted versions part by part ("1.10" is newer than "1.9"). */
	static boolean newer(String a, String b) {
		String[] x = a.split("\\."), y = b.isEmpty() ? new String[0] : b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int p = i < x.length ? Integer.parseInt(x[i]) : 0, q = i < y.length ? Integer.parseInt(y[i]) : 0;
			if (p != q) return p > q;
		}
		return false;
	}
}
