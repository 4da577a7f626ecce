/*
 * Guarded action: callers such as the SMS button check canTrigger before calling trigger.
 */
package com.elrovo.supershiper.widget;

public interface Confirmable {

    public boolean canTrigger();

    public void trigger();

}
