/*
 * Checks the JSON form of AppInfo and how the reply classes parse their bodies. It uses hand-built
 * JSONObjects and no server.
 */
package com.zenlalio.android.paysdk.base.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenlalio.android.paysdk.base.model.AppInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	@Test
	public void appInfoJsonKeysAndEqualityByPackage() {
		AppInfo info = new AppInfo();
		info.id = 9;
		info.pkgName = "p";
		info.snapshotUrls = new String[] { "a", "b" };
		// toJson writes id as _id, writes the snapshot count, and writes each URL under a 1-based
		// key, so the second URL is snapshotUrl2. The null title is left out.
		JSONObject json = new JSONObject(info.toJson());
		assertEquals(9, json.getInt("_id"));
		assertEquals(2, json.getInt("snapshotUrlCount"));
		assertEquals("b", json.getString("snapshotUrl2"));
		assertFalse(json.has("title"));
		AppInfo other = new AppInfo();
		other.pkgName = "p";
		other.versionCode = 5;
		// equals compares package names only, so a different versionCode still counts as equal.
		assertTrue(info.equals(other));
		other.pkgName = "q";
		assertFalse(info.equals(other));
	}

	@Test
	public void repliesParseAsTheirCommentsSay() {
		// A reply without RetCode parses to -1.
		assertEquals(-1, new BaseResponseParams().parseFrom(new JSONObject().put("MsgID", 3)).getRetCode());

		OrderResponseParams order = new OrderResponseParams();
		order.parseBody(new JSONObject().put("Body", new JSONObject().put("PayTransID", "T1")));
		assertEquals("T1", order.getPayTransId());
		order.parseBody(new JSONObject().put("Body", new JSONObject().put("PayTransID", "")));
		// An empty PayTransID reads as null, not as an empty string.
		assertNull(order.getPayTransId());

		// The SignInfo set as listener receives ChargePointName as its wares name and Realprice as
		// its price.
		SignInfo listener = new SignInfo();
		PricingResponseParams pricing = new PricingResponseParams();
		pricing.setListener(listener);
		JSONArray fees = new JSONArray().put(new JSONObject().put("FeeID", 7)).put(new JSONObject().put("FeeID", 8));
		pricing.parseBody(new JSONObject().put("Body", new JSONObject().put("FeeinfoList", fees)
				.put("ChargePointName", "gems").put("Realprice", 0)));
		assertEquals(7, pricing.getFeeInfoList().get(0).getFeeId());
		assertEquals(8, pricing.getFeeInfoList().get(1).getFeeId());
		assertEquals("gems", listener.getWaresName());
		listener.setPrice(5);
		pricing.parseBody(new JSONObject().put("Body", new JSONObject().put("Realprice", 0)));
		// Realprice 0 overwrites the 5 set before, so the price follows the reply even when it is
		// zero.
		assertEquals(0, listener.getPrice());
	}
}
