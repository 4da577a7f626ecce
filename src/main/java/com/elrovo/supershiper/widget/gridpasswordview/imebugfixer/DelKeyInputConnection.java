/*
 * Wraps the input connection of an ImeDelBugFixedEditText so that a backspace, sent either as a
 * DEL key event or as a one-character deletion before the cursor, goes to that view's delete
 * listener when one is set.
 */
package com.elrovo.supershiper.widget.gridpasswordview.imebugfixer;

import android.view.KeyEvent;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

class DelKeyInputConnection extends InputConnectionWrapper
{
    final ImeDelBugFixedEditText editText;


    public DelKeyInputConnection(ImeDelBugFixedEditText targetView, InputConnection target, boolean mutable)
    {
        super(target, mutable);
        this.editText = targetView;
    }

    @Override
    public boolean sendKeyEvent(KeyEvent event)
    {
        // Only the DEL key-down is consumed. The key-up and all other events pass to the wrapped
        // connection.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL && editText.delKeyListener != null)
        {
            editText.delKeyListener.onDelKeyPressed();
            return true;
        }
        return super.sendKeyEvent(event);
    }


    @Override
    public boolean deleteSurroundingText(int beforeLength, int afterLength)
    {
        if (beforeLength == 1 && afterLength == 0)
        {
            // Re-sends a single-character backward deletion as a DEL down/up pair so it takes the
            // sendKeyEvent path; the up event is sent only if the down returned true.
            return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)) && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        }
        return super.deleteSurroundingText(beforeLength, afterLength);
    }
}
