package com.obtero.hulienet.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The json/ parsers on the envelope {"status":..,"tips":..,"data":..}, one of each reading path. */
public class ResultParsersTest {

	private static String reply(int status, String data) {
		return "{\"status\":" + status + ",\"tips\":\"提示\"" + (data == null ? "" : ",\"data\":" + data) + "}";
	}

	@Test
	public void goodRepliesFillEachParsersField() {
		ApplyInfoResult list = new ApplyInfoResult(reply(101, "{\"list\":[{\"did\":\"7\",\"jobs_id\":4,\"company_name\":\"汇达\"}]}"));
		assertEquals(101, list.mReturnCode);
		assertEquals("提示", list.mDesc);
		assertEquals("7", list.getList().get(0).getDid());
		assertEquals("4", list.getList().get(0).getJobs_id());
		assertEquals("汇达", list.getList().get(0).getCompany_name());

		assertEquals("Java工程师", new JobDetailsResult(reply(101, "{\"detail\":{\"jobs_name\":\"Java工程师\"}}"))
				.getJobInfo().getJobs_name());
		// login maps the whole data object
		LoginResult login = new LoginResult(reply(101, "{\"loginStatus\":true,\"uid\":\"1\",\"code\":\"HL1001\"}"));
		assertTrue(login.getUserInfo().isLoginStatus());
		assertEquals("HL1001", login.getUserInfo().getCode());
		// a resume's detail is one object under the key "list"
		ResumeDetailResult resume = new ResumeDetailResult(reply(101,
				"{\"list\":{\"id\":\"1\",\"edu\":[{\"school\":\"南京大学\"}]}}"));
		assertEquals("南京大学", resume.getInfo().getEdu().get(0).getSchool());

		SimpleResult simple = new SimpleResult(reply(101, "{\"state\":true,\"rid\":\"12\"}"), "rid");
		assertTrue(simple.ismState());
		assertEquals(12, simple.getmId());
		assertEquals(0, new SimpleResult(reply(101, "{\"state\":true,\"rid\":12}"), null).getmId());

		assertTrue(new IsSucessResult(reply(101, "true")).isSucess);
		assertEquals("http://x/a.jpg", new PhotoResult(reply(101, "\"http://x/a.jpg\"")).photo);
	}

	@Test
	public void aReplyWithoutDataKeepsStatusAndTipsAndLeavesTheFieldsEmpty() {
		ApplyInfoResult list = new ApplyInfoResult(reply(101, null));
		assertEquals(101, list.mReturnCode);
		assertEquals("提示", list.mDesc);
		assertNull(list.getList());
		assertNull(new LoginResult(reply(101, null)).getUserInfo());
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
