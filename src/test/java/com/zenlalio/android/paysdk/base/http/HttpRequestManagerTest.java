/*
 * Tests HttpRequestManager's payment chain against PayGateServer: the order of its six requests,
 * the pricing body, and the hand-off to KFPay. It also checks how a refused step, an HTTP error
 * and an unparsable signInfo reach the result listener. Each test clears the singleton and
 * PayGateServer first. pay() calls init and pumps the looper until a result arrives.
 */
package com.zenlalio.android.paysdk.base.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import com.reversekp.kf.KFPay;
import com.zenlalio.android.paysdk.base.common.CoolPayResult;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;

import paygate.PayGateServer;

@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class HttpRequestManagerTest {
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		PayGateServer.start();
		PayGateServer.reset();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
				Manifest.permission.READ_PRIVILEGED_PHONE_STATE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Clearing the singleton makes getInstance build a fresh manager, so state from an earlier
		// payment does not carry over.
		HttpRequestManager.instance = null;
	}

	static String signInfo(String signValue, int price) {
		return new JSONObject().put("appId", "app-1").put("SignValue", signValue).put("waresName", "gems")
				.put("price", price).put("quantity", 3).put("cpOrder", "cp-42").put("point", 5)
				.put("openId", "open-7").put("accesstoken", "token-9").toString();
	}

	/**
	 * Polls up to 400 times, idling the main looper and sleeping 50 ms each round (about 20 s in
	 * all), and returns null if no result came.
	 */
	static CoolPayResult pay(Activity activity, String signInfo) throws InterruptedException {
		AtomicReference<CoolPayResult> heard = new AtomicReference<>();
		HttpRequestManager.getInstance().init(activity, signInfo, heard::set, 1, 0);
		for (int i = 0; i < 400 && heard.get() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return heard.get();
	}

	@Test
	public void paymentRunsSixStepsAndHearsThePaySdk() throws Exception {
		CoolPayResult result = pay(activity, signInfo("sig", 100));

		// Each entry is the host and command number PayGateServer saw, in arrival order.
		assertEquals(Arrays.asList("login.paygate.example 769", "login.paygate.example 1", "login.paygate.example 7",
				"login.paygate.example 17", "billing.paygate.example 258", "checkout.paygate.example 886"),
				PayGateServer.commands);
		// Index 4 is the fifth request, billing command 258. Its body carries the caller's price,
		// quantity and wares name.
		JSONObject pricing = PayGateServer.requests.get(4).getJSONObject("Body");
		assertEquals(100, pricing.getInt("Price"));
		assertEquals(3, pricing.getInt("Quantity"));
		assertEquals("gems", pricing.getString("ChargePointName"));
		assertTrue(HttpRequestManager.getInstance().signInfo.toString().contains("orientation=1"));
		assertEquals(-1, result.getResultStatus());
		assertEquals("unpaid", result.getResult());
		// KFPay's payInfo holds an order id starting with PT beside the caller's cpOrder, and its
		// access info holds the caller's token and open id.
		JSONObject payInfo = new JSONObject(KFPay.getInstance().payInfo);
		assertTrue(payInfo.getString("orderid").startsWith("PT"));
		assertEquals("cp-42", payInfo.getString("cpOrder"));
		assertEquals("token-9", KFPay.getInstance().accessInfo.getAccessToken());
		assertEquals("open-7", KFPay.getInstance().accessInfo.getOpenId());
	}

	@Test
	public void refusedStepReportsItsText() throws Exception {
		// With a price of 0 the pricing step refuses, and its text becomes the result.
		CoolPayResult result = pay(activity, signInfo("sig", 0));
		assertEquals(-1, result.getResultStatus());
		assertEquals("pricing failed", result.getResult());
	}

	@Test
	public void orderHttpErrorReachesTheListener() throws Exception {
		PayGateServer.checkoutStatus = 503;
		// A 503 from checkout reaches the listener as a timeout text with the status in brackets.
		assertEquals("访问网络超时(503)", pay(activity, signInfo("sig", 100)).getResult());
	}

	@Test
	public void emptySignValueReportsParseFailure() throws Exception {
		assertEquals("parse signInfo failed", pay(activity, signInfo("", 100)).getResult());
		// the chain goes on without signInfo up to config; let it end before the next payment
		for (int i = 0; i < 100 && PayGateServer.commands.size() < 4; i++) {
			Thread.sleep(50);
		}
		// The extra 200 ms lets the last request in flight finish before the next test resets
		// PayGateServer.
		Thread.sleep(200);
	}
}
