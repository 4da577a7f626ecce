/*
 * Holds one completion flag, fixed by the constructor and read through getCompleted, with no
 * setter to change it later.
 */
package com.elrovo.supershiper.bean.eventbean;

/**
 * 新增联系人
 */

public class AddContactEvent {
    private boolean mCompleted;

    public AddContactEvent(boolean mCompleted){
        this.mCompleted = mCompleted;
    }

    public boolean getCompleted() {
        return mCompleted;
    }
}
