/*
 * Drives ComSDKPlatform through the calls a game makes, under Robolectric, and checks only outside
 * effects: callback codes, captured log lines, the isFirstLogin flag in shared preferences, and
 * form POSTs caught by a loopback HttpServer. The JVM's HTTP proxy properties route plain-http
 * requests to that server, which records each one as its path plus its body. Reports may arrive
 * after a call returns, so tests poll with bounded sleeps. ComSDKAbstract.AppId is static and is
 * cleared before and after each test.
 */
package com.obvifen.platinfo.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.obvifen.commonsdk.BinderLayer;
import com.obvifen.commonsdk.ComSDKAbstract;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The common SDK's jobs, called as a game calls them; the reports go to a loopback server. */
@RunWith(RobolectricTestRunner.class)
public class ComSDKPlatformTest {
	/**
	 * Log tag under which the platform's messages are expected in ShadowLog.
	 */
	private static final String TAG = ComSDKPlatform.class.getName();
	/**
	 * Filled on the server's thread, so every read and write locks it.
	 */
	private final List<String> posts = new ArrayList<String>();	// "path body"
	private final List<Integer> codes = new ArrayList<Integer>();
	private Bundle loginData;
	/**
	 * Read by the server thread on each request; volatile so that a change made on the test thread
	 * is seen there.
	 */
	private volatile int status = 200;
	private HttpServer server;
	private Activity activity;
	private ComSDKPlatform platform;

	@Before
	public void setUp() throws IOException {
		// Port 0 lets the system pick a free loopback port, and a backlog of 0 takes the default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			// -1 sends no response body. The post is recorded only after the exchange closes, so
			// tests poll rather than check right after a call returns.
			exchange.sendResponseHeaders(status, -1);
			exchange.close();
			synchronized (posts) {
				posts.add(exchange.getRequestURI().getPath() + " " + body);
			}
		});
		server.start();
		// Plain-http URL connections go through this proxy, so no real report host is contacted.
		// Each request arrives with its full URL, and only its path is recorded.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
		// AppId is static; clearing it keeps a value set by an earlier test from leaking in.
		ComSDKAbstract.AppId = null;
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Assumes every test called start; otherwise platform is null here.
		platform.doexit();
		server.stop(0);
		ComSDKAbstract.AppId = null;
	}

	private void start() {
		// BinderLayer also loads QdPlatInfo for this activity. The lambda records every callback
		// code in order and keeps the Bundle of login code 115.
		platform = new ComSDKPlatform(activity, new BinderLayer(activity, (code, state, msg, data) -> {
			codes.add(code);
			if (code == 115) {
				loginData = data;
			}
		}));
	}

	private boolean firstLoginFlag() {
		// Defaults to true, so the flag reads as set until something writes false.
		return activity.getSharedPreferences("QdCommonSdk", Context.MODE_PRIVATE).getBoolean("isFirstLogin", true);
	}

	private List<String> postsTo(String path) {
		List<String> bodies = new ArrayList<String>();
		synchronized (posts) {
			for (String post : posts) {
				// Matching the path plus a space keeps /api/sdk.php from also matching a post
				// recorded as /api/sdk.php2.
				if (post.startsWith(path + " ")) {
					bodies.add(post.substring(path.length() + 1));
				}
			}
		}
		return bodies;
	}

	private List<String> awaitPosts(String path, int count) throws InterruptedException {
		// Polls every 50 ms for up to 10 s and returns whatever has arrived, so callers assert the
		// count themselves.
		for (int i = 0; i < 200 && postsTo(path).size() < count; i++) {
			Thread.sleep(50);
		}
		return postsTo(path);
	}

	private boolean logged(String tag, String text) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	/**
	 * The level and creation time are strings here, while UCGameSdk.submitRoleData accepts only
	 * Long for both.
	 */
	private static Map<String, Object> role(String level) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rid", "r1");
		params.put("roleName", "hero");
		params.put("roleLevel", level);
		params.put("sid", "s1");
		params.put("serverName", "one");
		params.put("roleCTime", "1700000000");
		return params;
	}

	@Test
	public void initReachesTheReceiver() {
		start();
		// UCGameSdk posts its events synchronously, so the init message must already be logged
		// when start returns.
		assertTrue(logged(TAG, "初始化成功"));
	}

	@Test
	public void firstLaunchReportIsPostedOnce() throws InterruptedException {
		ComSDKAbstract.AppId = "app1";
		start();
		// With AppId set and the flag at its default of true, exactly one first-launch report is
		// expected.
		List<String> reports = awaitPosts("/api/sdk.php", 1);
		assertEquals(1, reports.size());
		// CpId is expected from the platform-info asset, whose properties getAllInfo copies into
		// the report.
		assertTrue(reports.get(0).contains("appid=app1") && reports.get(0).contains("CpId=10001"));
		// The flag is cleared some time after the post is received, so it is polled for up to 2 s.
		for (int i = 0; i < 100 && firstLoginFlag(); i++) {
			Thread.sleep(20);
		}
		assertFalse(firstLoginFlag());

		// A second init must send another activation report but no second first-launch report.
		// Waiting for two activation posts and then 3.5 s leaves room for a late sdk.php post
		// before counting.
		platform.doinit(activity);
		awaitPosts("/comsdk/activate.php", 2);
		Thread.sleep(3500);
		assertEquals(1, postsTo("/api/sdk.php").size());
	}

	@Test
	public void activationReportCarriesTheDeviceFields() throws InterruptedException {
		// Setting the flag to false first keeps the first-launch report out, so only activation is
		// posted.
		activity.getSharedPreferences("QdCommonSdk", Context.MODE_PRIVATE).edit().putBoolean("isFirstLogin", false).commit();
		ComSDKAbstract.AppId = "app1";
		start();
		List<String> reports = awaitPosts("/comsdk/activate.php", 1);
		assertEquals(1, reports.size());
		// Device fields are checked only up to '=' because their values depend on the emulated
		// device and may be empty.
		for (String field : new String[] {"appid=app1", "ditch_id=uc", "sdk_version=1.0", "reg_mac=", "device_type=",
				"system_version=", "network_type=", "device=", "serialnumber=", "client_uid="}) {
			assertTrue(field, reports.get(0).contains(field));
		}
	}

	@Test
	public void loginAnswers115WithTheSid() {
		start();
		platform.doOpenCommonLogin(null);
		// UCGameSdk.login posts a fresh random sid, so only non-emptiness is checked.
		assertEquals(List.of(115), codes);
		assertFalse(loginData.getString("ucsid").isEmpty());
	}

	@Test
	public void payOpensAnOrderWithTheMappedParams() {
		start();
		platform.doOnEnterServer(role("12"));
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("rid", "r1");
		params.put("roleName", "hero");
		params.put("comsdkOrder", "order-1");
		params.put("price", "6");
		params.put("sid", "s1");
		params.put("platformUserId", "u1");
		platform.doopenPay(params, null);
		// The price 6 is expected back as 6.00, and both order creation and the closing of the pay
		// screen should be logged, since UCGameSdk.pay posts both at once.
		assertTrue(logged(TAG, "支付下单成功: callback orderInfo = 'orderId':'order-1''orderAmount':'6.00'"));
		assertTrue(logged(TAG, "支付界面关闭: callback orderInfo = 'orderId':'order-1''orderAmount':'6.00'"));
	}

	@Test
	public void roleDataIsSubmittedOnlyWithANumericLevel() {
		start();
		platform.doOnCreateRole(role("12"));
		platform.doOnLevelUp(role("twelve"));
		// ShadowLog groups by tag, so these count one accepted submission and one rejected one.
		assertEquals(1, ShadowLog.getLogsForTag("submitRoleData=").size());
		assertEquals(1, ShadowLog.getLogsForTag("submitRoleData_except").size());
	}

	@Test
	public void logoutAnswers120() {
		start();
		platform.doOpenCommonLogin(null);
		platform.dologout("u1", null);
		assertEquals(List.of(115, 120), codes);
	}

	@Test
	public void quitAnswers142() {
		start();
		platform.dodoSdkQuit(null);
		assertEquals(List.of(142), codes);
	}

	@Test
	public void afterExitNoEventReachesTheGame() {
		start();
		// After doexit, a login must produce no callback at all.
		platform.doexit();
		platform.doOpenCommonLogin(null);
		assertTrue(codes.isEmpty());
	}

	@Test
	public void reportRules() throws InterruptedException {
		// without AppId nothing is sent and the flag stays set
		start();
		// Without AppId, ComSDKAbstract logs the missing id and no report is sent.
		assertTrue(logged(ComSDKAbstract.class.getName(), "lost common sdk appid"));
		assertTrue(firstLoginFlag());
		platform.doexit();

		// a report that the server refuses leaves the flag set
		status = 500;
		ComSDKAbstract.AppId = "app1";
		start();
		awaitPosts("/api/sdk.php", 1);
		// Gives the failed report 300 ms to be handled before the flag is read.
		Thread.sleep(300);
		assertTrue(firstLoginFlag());
	}

	@Test
	public void payWithoutPriceIsRefused() {
		start();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("comsdkOrder", "order-1");
		platform.doopenPay(params, null);
		// Without a price, no order may be created.
		assertFalse(logged(TAG, "支付下单成功"));
	}
}
