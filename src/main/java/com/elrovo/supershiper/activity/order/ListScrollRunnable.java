/*
 * Scrolls the order form's scroll view down by 100 pixels; OrderFocusChangeListener posts it 100
 * ms after the goods-count field gains focus.
 */
package com.elrovo.supershiper.activity.order;

class ListScrollRunnable implements Runnable {
    final OrderFocusChangeListener focusListener;

    ListScrollRunnable(OrderFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    @Override
    public void run() {
        focusListener.activity.scrollView.scrollBy(0, 100);

    }
}
