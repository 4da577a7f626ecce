/*
 * Holds a status string and a list of message types; the list is stored by reference, not copied,
 * so edits through the caller's list show here.
 */
package com.elrovo.supershiper.bean;

import java.util.List;

public class UnreadBean {
    private String status;
    private List<String> messageTypeList;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getMessageTypeList() {
        return messageTypeList;
    }

    public void setMessageTypeList(List<String> messageTypeList) {
        this.messageTypeList = messageTypeList;
    }
}
