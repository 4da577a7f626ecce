/*
 * An EditText whose input connections are DelKeyInputConnection wrappers, which read the
 * package-private delKeyListener set through setDelKeyEventListener; while no listener is set,
 * backspace behaves normally.
 */
package com.elrovo.supershiper.widget.gridpasswordview.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

public class ImeDelBugFixedEditText extends EditText
{
    /**
     * Read directly by DelKeyInputConnection; null means backspace is not intercepted.
     */
    OnDelKeyListener delKeyListener;

    public ImeDelBugFixedEditText(Context context)
    {
        super(context);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public ImeDelBugFixedEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs)
    {
        // Each call builds a new wrapper around the connection the superclass creates.
        return new DelKeyInputConnection(this, super.onCreateInputConnection(outAttrs), true);
    }

    public void setDelKeyEventListener(OnDelKeyListener listener)
    {
        this.delKeyListener = listener;
    }
}
