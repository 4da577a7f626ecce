package com.elrovo.supershiper.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.TestBackend;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The xUtils HTTP layer through the project's BaseHttpDao: a JSON body with the token in a header. */
@RunWith(RobolectricTestRunner.class)
public class BaseHttpDaoTest {

	private final String[] answer = new String[2];

	@Before
	public void setUp() {
		TestBackend.reset();
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	private RequestCallBack<String> callback() {
		return new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				answer[0] = info.result;
			}

			@Override
			public void onFailure(HttpException e, String reason) {
				answer[1] = "failed";
			}
		};
	}

	@Test
	public void postSendsTheSavedTokenAndDeliversTheAnswer() {
		AppFlow.loggedIn("13800000031");
		RequestParams params = new RequestParams();
		params.a("{}");
		BaseHttpDao.getInstance().clientPost("http://api.freight.example:86/v011/shipper/userinfo", params, callback());
		AppFlow.until(() -> answer[0] != null || answer[1] != null);
		JSONObject envelope = JSON.parseObject(answer[0]);
		assertEquals("success", envelope.getString("status"));
		assertEquals("13800000031", envelope.getJSONObject("result").getString("mobile"));

		answer[0] = null;
		PrefsUtils.putString2("token", "bad");
		params = new RequestParams();
		params.a("{}");
		BaseHttpDao.getInstance().clientPost("http://api.freight.example:86/v011/shipper/userinfo", params, callback());
		AppFlow.until(() -> answer[0] != null || answer[1] != null);
		assertTrue(answer[0].contains("1001"));
	}
}
