/*
 * Carries a MessageBean that either comes from the constructor or is left null by the no-argument
 * constructor until setMessageBean is called, so getMessageBean may return null.
 */
package com.elrovo.supershiper.bean.eventbean;

import com.elrovo.supershiper.bean.MessageBean;

/**
 * 统一消息通知推送
 */

public class NotificationEvent {

    private MessageBean messageBean;

    public NotificationEvent() {

    }

    public NotificationEvent(MessageBean bean) {
        this.messageBean = bean;

    }

    public MessageBean getMessageBean() {
        return messageBean;
    }

    public void setMessageBean(MessageBean messageBean) {
        this.messageBean = messageBean;
    }
}
