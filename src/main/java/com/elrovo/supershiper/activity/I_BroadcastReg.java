/*
 * Declares a paired register and unregister hook for broadcasts.
 */
package com.elrovo.supershiper.activity;

public interface I_BroadcastReg{
    public void registerBroadcast();
    public void unRegisterBroadcast(); 
    //注册广播，取消广播
}
