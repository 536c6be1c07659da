// Stand-in for the app's server's database: in-memory tables of JSON rows (keys as the app's
// response classes name them), seeded from stubs/backend/seed.json; SMS codes are generated here
// and written to the server's log instead of being texted.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class Store {
	/** Stored URLs begin with this; replies put the server's address in its place. */
	public static final String SERVER = "{server}";
	private final Map<String, List<JsonObject>> tables = new HashMap<>();
	private final Map<String, String> smsCodes = new HashMap<>();
	private final Map<String, Long> smsSentAt = new HashMap<>();
	private final SecureRandom random = new SecureRandom();

	/** Loads the seed: -Dmc.server.seed, else stubs/backend/seed.json, else backend/seed.json on the class path. */
	public static Store seeded() {
		try {
			Path p = Paths.get(System.getProperty("mc.server.seed", "stubs/backend/seed.json"));
			if (Files.exists(p)) {
				try (Reader r = Files.newBufferedReader(p, StandardCharsets.UTF_8)) {
					return new Store(r);
				}
			}
			InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
			if (in == null) throw new IOException("seed.json not found: " + p.toAbsolutePath());
			try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
				return new Store(r);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public Store(Reader seed) {
		JsonObject root = JsonParser.parseReader(seed).getAsJsonObject();
		for (Map.Entry<String, JsonElement> t : root.entrySet()) {
			if (!t.getValue().isJsonArray()) continue; // "_about"
			List<JsonObject> rows = table(t.getKey());
			for (JsonElement e : t.getValue().getAsJsonArray()) rows.add(e.getAsJsonObject());
		}
		for (JsonObject u : table("users")) {
			u.addProperty("Password", hash(u.get("Password").getAsString()));
			// The chat account is the user name and the password hash (the app logs in again with it).
			u.addProperty("HXUserName", u.get("Name").getAsString().toLowerCase());
			u.addProperty("HXPassword", u.get("Password").getAsString());
		}
	}

	public List<JsonObject> table(String name) {
		return tables.computeIfAbsent(name, k -> new ArrayList<>());
	}

	public List<JsonObject> where(String table, Predicate<JsonObject> p) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject row : table(table)) if (p.test(row)) out.add(row);
		return out;
	}

	/** The first row whose key equals the value (numbers and text compared as text, ignoring case). */
	public JsonObject find(String table, String key, Object value) {
		for (JsonObject row : table(table)) {
			if (row.has(key) && !row.get(key).isJsonNull() && row.get(key).getAsString().equalsIgnoreCase(String.valueOf(value))) return row;
		}
		return null;
	}

	/** Adds the row under the next free id in idKey and returns it. */
	public JsonObject insert(String table, String idKey, JsonObject row) {
		int max = 0;
		for (JsonObject r : table(table)) max = Math.max(max, intOf(r, idKey));
		row.addProperty(idKey, max + 1);
		table(table).add(row);
		return row;
	}

	public static int intOf(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? 0 : e.getAsInt();
	}

	public static String strOf(JsonObject row, String key) {
		JsonElement e = row.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	public static JsonArray array(List<JsonObject> rows) {
		JsonArray a = new JsonArray();
		for (JsonObject r : rows) a.add(r);
		return a;
	}

	/** Passwords are kept as lower-case MD5, as the app sends them; a seed's plain password is hashed once. */
	public static String hash(String password) {
		if (password.length() == 32) return password.toLowerCase();
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) sb.append(String.format("%02x", b));
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stores an uploaded image (base64) and returns its URL. */
	public String addImage(int userId, int category, String base64, int format) {
		JsonObject img = new JsonObject();
		img.addProperty("UserId", userId);
		img.addProperty("Category", category);
		String data = base64.replaceFirst("^data:[^,]*,", "").replaceAll("\\s", "");
		Base64.getDecoder().decode(data);
		img.addProperty("Data", data);
		insert("images", "Id", img);
		img.addProperty("Name", "upload" + intOf(img, "Id") + (format == 1 ? ".jpg" : format == 3 ? ".gif" : ".png"));
		return SERVER + "/images/" + strOf(img, "Name");
	}

	/** The bytes of an uploaded image, or null. */
	public byte[] image(String name) {
		JsonObject img = find("images", "Name", name);
		return img == null || !img.has("Data") ? null : Base64.getDecoder().decode(strOf(img, "Data"));
	}

	/** Makes a new 6-digit code for the phone (kept also under "user:<id>" for a logged-in sender) and logs it, as the SMS gateway would text it. */
	public String sendSmsCode(String mobile, int userId) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(mobile, code);
		if (userId != 0) smsCodes.put("user:" + userId, code);
		smsSentAt.put(mobile, System.currentTimeMillis());
		if (userId != 0) smsSentAt.put("user:" + userId, System.currentTimeMillis());
		McServer.LOG.info("SMS to " + mobile + ": 验证码 " + code);
		return code;
	}

	/** True when the code is the last one sent to that phone and not expired; a matched code is used up. */
	public boolean useSmsCode(String to, String code) {
		if (code == null || code.isEmpty() || !code.equals(smsCodes.get(to)) || smsCodeExpired(to, code)) return false;
		smsCodes.remove(to);
		return true;
	}

	/** True when the code is the last one sent to that phone and older than the setting mc.server.smsValidSeconds (600 by default). */
	public boolean smsCodeExpired(String to, String code) {
		Long sent = smsSentAt.get(to);
		return code.equals(smsCodes.get(to)) && sent != null
				&& System.currentTimeMillis() - sent >= Long.getLong("mc.server.smsValidSeconds", 600) * 1000;
	}
}
