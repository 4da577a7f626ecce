/*
 * Callback interface that receives a single String result through onResult.
 */
package com.elrovo.supershiper.ui;

public interface StringResultCallback {
    void onResult(String result);
}
