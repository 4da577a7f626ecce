package com.elrovo.supershiper.widget.sign;

import com.elrovo.supershiper.mvp.domain.inner.CustomDate;

/***
 * <p>Description:CalendarListener 日历监听器</p>
 * <p>
 * 回调
 *
 * </p>
 */
public interface CalendarListener {

	/***
	 * 通知月份改变时候回调
	 * @param date
	 */
	void onMonthChanged(CustomDate date);

	/***
	 * 点击某天的回调
	 * @param date
	 */
	void onDaySelected(CustomDate date);
}
