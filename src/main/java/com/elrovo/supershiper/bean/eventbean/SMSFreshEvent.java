/*
 * Pairs an int type with a fresh flag; type is stored with no range check, so codes other than
 * those listed pass through unchanged.
 */
package com.elrovo.supershiper.bean.eventbean;

/**
 * 0:余额，1:货运单位，2:运费三方给货主
 */

public class SMSFreshEvent {
    private boolean fresh;
    private int type;

    /**
     * Arguments come as type then fresh; the setters are independent, so their call order here
     * does not matter.
     */
    public SMSFreshEvent(int type, boolean fresh){
        this.setFresh(fresh);
        this.setType(type);
    }

    public boolean isFresh() {
        return fresh;
    }

    public void setFresh(boolean fresh) {
        this.fresh = fresh;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
