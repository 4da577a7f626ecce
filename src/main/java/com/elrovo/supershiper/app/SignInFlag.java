package com.elrovo.supershiper.app;

/**
 * 签到弹窗的状态, 在本次运行中有效
 */
public class SignInFlag {
    public static boolean signAlertShown;// 已从商城弹窗进入签到
}
