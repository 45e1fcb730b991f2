/*
 * Feeds hand-built {"status","tips","data"} replies into several json/ result parsers and checks
 * that each keeps the status and tips even when data is absent or false, leaving its data fields
 * null, false or 0.
 */
package com.obtero.hulienet.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** The json/ parsers on the envelope {"status":..,"tips":..,"data":..}, one of each reading path. */
public class ResultParsersTest {

	private static String reply(int status, String data) {
		// A null data leaves the key out entirely rather than writing "data":null. reply(101,
		// null) gives {"status":101,"tips":"提示"}.
		return "{\"status\":" + status + ",\"tips\":\"提示\"" + (data == null ? "" : ",\"data\":" + data) + "}";
	}

	@Test
	public void aReplyWithoutDataKeepsStatusAndTipsAndLeavesTheFieldsEmpty() {
		ApplyInfoResult list = new ApplyInfoResult(reply(101, null));
		assertEquals(101, list.mReturnCode);
		assertEquals("提示", list.mDesc);
		assertNull(list.getList());
		assertNull(new LoginResult(reply(101, null)).getUserInfo());
		// The second argument names the key the id would be read from, so with no data the id
		// stays 0 and the state stays false.
		SimpleResult simple = new SimpleResult(reply(101, null), "rid");
		assertFalse(simple.ismState());
		assertEquals(0, simple.getmId());
		IsSucessResult flag = new IsSucessResult(reply(101, null));
		assertEquals(101, flag.mReturnCode);
		assertFalse(flag.isSucess);
		assertNull(new GetIdStringResult(reply(101, null)).id);
	}

	@Test
	public void aFailureStatusIsReportedWithItsTips() {
		// a refusal's data is false, not an object: the list parsers keep the status and tips only
		CollectInfoResult list = new CollectInfoResult(reply(102, "false"));
		assertEquals(102, list.mReturnCode);
		assertEquals("提示", list.mDesc);
		assertNull(list.getList());
		IsSucessResult flag = new IsSucessResult(reply(102, "false"));
		assertEquals(102, flag.mReturnCode);
		assertEquals("提示", flag.mDesc);
		assertFalse(flag.isSucess);
	}
}
