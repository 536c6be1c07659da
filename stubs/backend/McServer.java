// Stand-in for the app's JSON server, which can't be had: a small HTTP server (JDK httpserver + Gson)
// answering POST /json/<Endpoint> with {"ResponseStatus":{...},"Body":{...}} computed from the
// request and an in-memory Store seeded from stubs/backend/seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.imageio.ImageIO;

public class McServer {
	static final Logger LOG = Logger.getLogger("backend");
	static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

	/** One endpoint: computes the reply's Body from the request, or throws Fail. */
	public interface Handler {
		JsonObject handle(Req req) throws Fail;
	}

	/** A Failure reply: the app shows the part of Message after "|" and compares ErrorCode. */
	public static class Fail extends Exception {
		final String code;

		public Fail(String code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** The request's body, its keys read case-insensitively (the entities mix cases). */
	public static class Req {
		public final JsonObject body;

		Req(JsonObject body) {
			this.body = body;
			// SearchShopV1 nests its filters in a QuerySetting: read them as body fields.
			JsonElement q = get(body, "QuerySetting");
			if (q != null && q.isJsonObject()) for (Map.Entry<String, JsonElement> e : q.getAsJsonObject().entrySet()) body.add(e.getKey(), e.getValue());
		}

		static JsonElement get(JsonObject o, String key) {
			if (o == null) return null;
			for (Map.Entry<String, JsonElement> e : o.entrySet()) {
				if (e.getKey().equalsIgnoreCase(key) && !e.getValue().isJsonNull()) return e.getValue();
			}
			return null;
		}

		public String str(String key) {
			JsonElement e = get(body, key);
			return e == null || !e.isJsonPrimitive() ? "" : e.getAsString().trim();
		}

		public int num(String key) {
			JsonElement e = get(body, key);
			if (e == null || !e.isJsonPrimitive()) return 0;
			return e.getAsJsonPrimitive().isBoolean() ? (e.getAsBoolean() ? 1 : 0) : (int) Double.parseDouble(e.getAsString());
		}

		/** The ids of the first list among the keys (empty when none is sent). */
		public List<Integer> ids(String... keys) {
			List<Integer> out = new ArrayList<>();
			for (String key : keys) {
				JsonElement e = get(body, key);
				if (e != null && e.isJsonArray() && out.isEmpty()) for (JsonElement x : e.getAsJsonArray()) out.add(x.getAsInt());
			}
			return out;
		}

		/** The body's PagingSetting (any key containing "paging"), or the body itself. */
		JsonObject paging() {
			for (Map.Entry<String, JsonElement> e : body.entrySet()) {
				if (e.getKey().toLowerCase().contains("paging") && e.getValue().isJsonObject()) return e.getValue().getAsJsonObject();
			}
			return body;
		}

		/** 1-based page index: PagingSetting.Index, else the body's index/currentIndex/pageNo. */
		public int pageIndex() {
			for (String k : new String[] {"Index", "CurrentIndex", "PageIndex", "PageNo"}) {
				JsonElement e = get(paging(), k);
				if (e == null) e = get(body, k);
				if (e != null && e.isJsonPrimitive() && e.getAsInt() > 0) return e.getAsInt();
			}
			return 1;
		}

		/** PagingSetting.Size; unset means 20, the page the app's lists take as full. */
		public int pageSize() {
			for (String k : new String[] {"Size", "PageSize"}) {
				JsonElement e = get(paging(), k);
				if (e == null) e = get(body, k);
				if (e != null && e.isJsonPrimitive() && e.getAsInt() > 0) return e.getAsInt();
			}
			return 20;
		}

		/** The requested page of a list, as a JSON array. */
		public JsonArray page(List<JsonObject> all) {
			JsonArray out = new JsonArray();
			int from = (pageIndex() - 1) * pageSize();
			for (int i = Math.max(from, 0); i < all.size() && i < from + pageSize(); i++) out.add(all.get(i));
			return out;
		}
	}

	private final Map<String, Handler> handlers = new HashMap<>();
	/** Plain GET pages outside /json/ (path -> the page computed from the store). */
	private final Map<String, java.util.function.Supplier<JsonElement>> pages = new HashMap<>();
	private final Store store;
	private HttpServer http;

	public McServer() {
		this(Store.seeded());
	}

	public McServer(Store store) {
		this.store = store;
		GeneralHandlers.register(this, store);
		UserHandlers.register(this, store);
		SearchHandlers.register(this, store);
		FavorHandlers.register(this, store);
		TugouHandlers.register(this, store);
		ProfileHandlers.register(this, store);
		MCoinHandlers.register(this, store);
		EventHandlers.register(this, store);
		ChatHandlers.register(this, store);
		HomeHandlers.register(this, store);
	}

	public Store store() {
		return store;
	}

	void on(String endpoint, Handler h) {
		handlers.put(endpoint, h);
	}

	void page(String path, java.util.function.Supplier<JsonElement> page) {
		pages.put(path, page);
	}

	public McServer start(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/json/", this::serve);
		http.createContext("/images/", this::image);
		http.createContext("/geosearch/", ex -> SearchHandlers.nearby(store, ex));
		for (Map.Entry<String, java.util.function.Supplier<JsonElement>> p : pages.entrySet()) {
			http.createContext(p.getKey(), ex -> {
				byte[] bytes;
				synchronized (store) {
					bytes = GSON.toJson(p.getValue().get()).getBytes(StandardCharsets.UTF_8);
				}
				ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				ex.sendResponseHeaders(200, bytes.length);
				try (OutputStream out = ex.getResponseBody()) {
					out.write(bytes);
				}
			});
		}
		http.start();
		LOG.info("backend listening on http://localhost:" + http.getAddress().getPort() + "/json/");
		return this;
	}

	/** The bound port (useful after start(0)). */
	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		if (http != null) http.stop(0);
		http = null;
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		String endpoint = path.substring(path.lastIndexOf('/') + 1);
		String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String server = "http://" + ex.getRequestHeaders().getFirst("Host");
		// Stored URLs say {server} for this server's address, as the client reached it.
		String reply = GSON.toJson(answer(endpoint, text)).replace(Store.SERVER, server);
		LOG.info(endpoint + " " + text + " -> " + reply);
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The whole reply for one request: the envelope around the handler's Body, or a Failure. */
	private JsonObject answer(String endpoint, String requestJson) {
		JsonObject status = new JsonObject();
		JsonArray errors = new JsonArray();
		status.add("Errors", errors);
		JsonObject reply = new JsonObject();
		reply.add("ResponseStatus", status);
		try {
			Handler h = handlers.get(endpoint);
			if (h == null) throw new Fail("404", "未知接口: " + endpoint);
			JsonObject req = requestJson.isBlank() ? new JsonObject() : JsonParser.parseString(requestJson).getAsJsonObject();
			JsonElement body = Req.get(req, "body");
			JsonObject out;
			synchronized (store) {
				out = h.handle(new Req(body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject()));
			}
			status.addProperty("Ack", "Success");
			reply.add("Body", out);
		} catch (Fail f) {
			fail(status, errors, endpoint, f.code, f.getMessage());
		} catch (RuntimeException e) {
			fail(status, errors, endpoint, "500", "请求无效: " + e);
		}
		return reply;
	}

	/** GET /images/<name>: an uploaded image, else a plain placeholder square (one colour per name). */
	private void image(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/images/".length());
		byte[] bytes;
		synchronized (store) {
			bytes = store.image(name);
		}
		if (bytes == null) {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = img.createGraphics();
			g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.45f, 0.85f));
			g.fillRect(0, 0, 96, 96);
			g.dispose();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			bytes = out.toByteArray();
		}
		ex.getResponseHeaders().set("Content-Type", name.endsWith(".jpg") ? "image/jpeg" : "image/png");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static void fail(JsonObject status, JsonArray errors, String endpoint, String code, String message) {
		status.addProperty("Ack", "Failure");
		JsonObject err = new JsonObject();
		err.addProperty("ErrorCode", code);
		err.addProperty("Message", endpoint + "|" + message);
		errors.add(err);
	}

	public static void main(String[] args) throws IOException {
		new McServer().start(Integer.getInteger("mc.server.port", 8089));
	}
}
