/*
 * Wraps one MessageBean given to the constructor; getmMesssageBean returns it and setmMesssageBean
 * replaces it, and no check rejects a null bean.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.MessageBean;

/**
 * 用于接收推送
 *
 */
public class MessageEvent {

    private MessageBean mMesssageBean;

    public MessageEvent(MessageBean messageBean) {
        this.mMesssageBean = messageBean;
    }

    public MessageBean getmMesssageBean() {
        return mMesssageBean;
    }

    public void setmMesssageBean(MessageBean mMesssageBean) {
        this.mMesssageBean = mMesssageBean;
    }
}
