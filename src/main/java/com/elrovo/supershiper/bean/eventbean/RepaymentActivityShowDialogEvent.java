package com.elrovo.supershiper.bean.eventbean;

/**
 * 还款成功后 让RepaymentActivity onResume时重新显示dialog
 */

public class RepaymentActivityShowDialogEvent {
}
