package com.elrovo.supershiper.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elrovo.supershiper.crypto.AlipayResult;
import com.elrovo.supershiper.mvp.app.Setting;
import com.elrovo.supershiper.mvp.utils.DateUtil;
import com.elrovo.supershiper.sort.RegionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/**
 * The rules the screens rest on: phone and number checks, pinyin sort letters, the Alipay result,
 * the sign-in calendar and the per-file settings.
 */
@RunWith(RobolectricTestRunner.class)
public class InfraRulesTest {

	@Test
	public void phoneNumbersAreElevenDigitsStartingWithOne() {
		assertTrue(AppUtils.isMobileNumber("13800138000"));
		assertFalse(AppUtils.isMobileNumber("23800138000"));
		assertFalse(AppUtils.isMobileNumber("1380013800"));
		assertFalse(AppUtils.isMobileNumber("138 0013 8000"));
	}

	@Test
	public void truckLengthsAreNumericOrCarryADigit() {
		assertTrue(AppUtils.isNumeric("4.2"));
		assertTrue(AppUtils.isNumeric("13"));
		assertFalse(AppUtils.isNumeric("不限"));
		assertFalse(AppUtils.isNumeric("4.2米"));
		assertTrue(AppUtils.containsDigit("4.2米"));
		assertFalse(AppUtils.containsDigit("平板"));
		assertEquals("330106", AppUtils.getLast(Arrays.asList("33", "3301", "330106")));
	}

	@Test
	public void namesTurnIntoPinyinForTheSortLetter() {
		assertEquals("zhangsan", RegionManager.getInstance().toPinyin("张三"));
		assertEquals("Abli", RegionManager.getInstance().toPinyin("Ab李"));
	}

	@Test
	public void alipayResultIsSplitIntoStatusMemoAndResult() {
		AlipayResult result = new AlipayResult("resultStatus={9000};memo={处理成功};result={out_trade_no=\"7\"&success=\"true\"}");
		result.parse();
		assertEquals("9000", result.getResultStatus());
		assertEquals("处理成功", result.getResultInfo());
		assertEquals("out_trade_no=\"7\"&success=\"true\"", result.getResult());
		assertEquals("6001", new AlipayResult("resultStatus={6001};memo={用户取消};result={}").getResultStatus());
	}

	@Test
	public void signInCalendarCountsDaysAndLeadingBlanks() {
		assertEquals(29, DateUtil.getMonthDays(2024, 2));
		// month 0 is December of the year before
		assertEquals(31, DateUtil.getMonthDays(2024, 0));
		// 1 September 2024 was a Sunday, 1 May 2024 a Wednesday
		assertEquals(0, DateUtil.getWeekDayFromDate(2024, 9));
		assertEquals(3, DateUtil.getWeekDayFromDate(2024, 5));
		assertArrayEquals(new int[] { 2024, 9, 1 }, DateUtils.parseDate("2024-09-01 08:30", "yyyy-MM-dd HH:mm"));
		assertEquals(0, DateUtils.parseDate("today", "yyyy-MM-dd HH:mm").length);
	}

	@Test
	public void settingsAreKeptPerFile() {
		Setting sign = new Setting(RuntimeEnvironment.getApplication(), "signInfo");
		assertFalse(sign.loadBoolean("138001380002024-09-01"));
		assertEquals("", sign.loadString("mobile"));
		sign.saveBoolean("138001380002024-09-01", true);
		sign.saveString("mobile", "13800138000");
		Setting again = new Setting(RuntimeEnvironment.getApplication(), "signInfo");
		assertTrue(again.loadBoolean("138001380002024-09-01"));
		assertEquals("13800138000", again.loadString("mobile"));
		assertEquals("", new Setting(RuntimeEnvironment.getApplication(), "userInfo").loadString("mobile"));
	}
}
