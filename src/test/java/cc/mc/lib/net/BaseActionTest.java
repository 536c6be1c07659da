/*
 * Runs a GeneralAction against a JDK HttpServer on a loopback port and records which
 * ActivityHandler callback fires. The action is pointed at the server by overriding getBaseUrl.
 * The server's handler saves the request's method, path and body into fields and replies with the
 * status and body that send stored just before. Each test then checks how that reply is parsed and
 * routed to the success, error or failed handler, always under the request tag 5038.
 */
package cc.mc.lib.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cc.mc.lib.MCLibApp;
import cc.mc.lib.net.action.BaseAction;
import cc.mc.lib.net.action.general.GeneralAction;
import cc.mc.lib.net.response.base.ResponseStatus;
import cc.mc.lib.net.response.user.GetAllCityNamesResponse;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

/** BaseAction over a real HTTP exchange: success, Ack failure and transport/parse failures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MCLibApp.class)
public class BaseActionTest {

	private HttpServer server;
	/**
	 * These are volatile because the server's handler thread writes or reads them while the test
	 * thread does the other.
	 */
	private volatile int replyStatus;
	private volatile String replyBody;
	private volatile String requestPath;
	private volatile String requestBody;

	/** Records the terminal callbacks an Action hands to its screen. */
	private static class Recorder implements ActivityHandler {
		/**
		 * Each entry is the callback's name plus its tag, so a test can compare the count and
		 * order of callbacks as one string.
		 */
		final List<String> calls = new ArrayList<String>();
		BaseAction action;
		ResponseStatus status;

		public void httpStartHandler() {
		}

		public void httpSuccessHandler(BaseAction action, int mTag) {
			this.action = action;
			calls.add("success " + mTag);
		}

		public void httpErrorHandler(ResponseStatus status, int mTag) {
			this.status = status;
			calls.add("error " + mTag);
		}

		public void httpFailedHandler(String desc, int requestType, int errCode) {
			calls.add("failed " + requestType + " " + errCode + " " + desc);
		}

		public void httpLoadHandler(int mTag, long total, long current) {
		}

		public void httpShowDailogHandler(int mTag) {
		}

		public void httpHideDailogHandler(int mTag) {
		}
	}

	@Before
	public void startServer() throws IOException {
		// Port 0 lets the system pick a free port, and send reads the real port back from
		// getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The context matches every path under /json/, so the action's method path, such as
		// /json/GetAllCityNames, lands in this handler.
		server.createContext("/json/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				requestPath = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				int n;
				while ((n = in.read(buffer)) != -1) {
					bytes.write(buffer, 0, n);
				}
				requestBody = bytes.toString("UTF-8");
				byte[] reply = replyBody.getBytes("UTF-8");
				exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
				// The length is the count of UTF-8 bytes, not characters, which matters for the
				// Chinese text in the replies.
				exchange.sendResponseHeaders(replyStatus, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				// Closing the body stream ends the exchange, so the client receives the full
				// reply.
				out.close();
			}
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private Recorder send(int status, String body) throws InterruptedException {
		replyStatus = status;
		replyBody = body;
		Recorder recorder = new Recorder();
		final String serverUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/json/";
		GeneralAction action = new GeneralAction(RuntimeEnvironment.getApplication(), recorder) {
			@Override
			protected String getBaseUrl() {
				return serverUrl;
			}
		};
		action.sendGetAllCityRequest();
		// This polls at most 500 times, 10 ms apart (about 5 s). Idling the main looper runs
		// callbacks posted to it, and the loop stops at the first recorded callback.
		for (int i = 0; i < 500 && recorder.calls.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		return recorder;
	}

	@Test
	public void successReplyIsParsedAndHandedToTheScreen() throws Exception {
		Recorder recorder = send(200, "{\"ResponseStatus\":{\"Ack\":\"Success\"},"
				+ "\"Body\":{\"CityNameList\":[{\"Id\":21,\"Name\":\"上海\"}]}}");

		assertEquals("[success 5038]", recorder.calls.toString());
		GetAllCityNamesResponse response = recorder.action.getResponse(5038);
		assertEquals("上海", response.getBody().getCityNameList().get(0).getName());
		assertEquals(21, response.getBody().getCityNameList().get(0).getId());
		// The request is a POST to the base URL followed by the method name.
		assertEquals("POST /json/GetAllCityNames", requestPath);
		JsonObject head = JsonParser.parseString(requestBody).getAsJsonObject().getAsJsonObject("requestHead");
		// The JSON body carries a requestHead whose MethodName is the upper-cased method.
		assertEquals("GETALLCITYNAMES", head.get("MethodName").getAsString());
	}

	@Test
	public void failureAckGoesToErrorHandlerWithTheServersError() throws Exception {
		Recorder recorder = send(200, "{\"ResponseStatus\":{\"Ack\":\"Failure\","
				+ "\"Errors\":[{\"ErrorCode\":\"200002001\",\"Message\":\"GetAllCityNames|无数据\"}]}}");

		// With Ack Failure and HTTP 200 the reply goes to the error handler, not the failed one,
		// and the server's errors arrive unchanged in the status.
		assertEquals("[error 5038]", recorder.calls.toString());
		assertEquals("200002001", recorder.status.getErrors().get(0).getErrorCode());
		assertEquals("GetAllCityNames|无数据", recorder.status.getErrors().get(0).getMessage());
	}

	@Test
	public void httpErrorAndNonJsonBodyGoToFailedHandler() throws Exception {
		Recorder recorder = send(500, "{}");
		assertEquals(1, recorder.calls.size());
		// HTTP 500 reaches the failed handler with the status as its error code. Only the prefix
		// is checked because the description that follows is not fixed here.
		assertTrue(recorder.calls.get(0), recorder.calls.get(0).startsWith("failed 5038 500 "));

		// Status 200 with a body that is not JSON also reaches the failed handler, but with error
		// code -1 and a fixed description.
		assertEquals("[failed 5038 -1 网络不可用]", send(200, "<html>busy</html>").calls.toString());
	}
}
