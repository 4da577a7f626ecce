/*
 * Lifecycle phases of an activity; base activities start at DESTROY.
 */
package com.elrovo.supershiper.activity.base;

public enum LifecycleState {
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
