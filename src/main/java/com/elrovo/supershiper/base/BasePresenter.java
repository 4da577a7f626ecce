/*
 * Generic contract: one init call hands the implementer a view of type T.
 */
package com.elrovo.supershiper.base;

public interface BasePresenter<T> {
    void init(T iView);
}
