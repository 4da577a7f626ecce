/*
 * View callbacks for progress, toasts by resource id or text, and error displays.
 */
package com.elrovo.supershiper.base;

public interface IBaseView {
    void showProgress(boolean isCancel, String msg);

    void hideProgress();

    void showToast(int resId);

    void showToast(String content);

    void showNetError();

    void showParseError();
}
