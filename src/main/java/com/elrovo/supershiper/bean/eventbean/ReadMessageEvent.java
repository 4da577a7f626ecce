/*
 * Holds a list of strings by reference: the constructor keeps the caller's own list, so later
 * changes to it show through getmReadList.
 */
package com.elrovo.supershiper.bean.eventbean;

import java.util.List;

public class ReadMessageEvent {

    private List<String> mReadList;

    public ReadMessageEvent(List<String> list){
        this.setmReadList(list);
    }

    public List<String> getmReadList() {
        return mReadList;
    }

    public void setmReadList(List<String> mReadList) {
        this.mReadList = mReadList;
    }
}
