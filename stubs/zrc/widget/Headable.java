// A stand-in for the Zrc list's header interface, written for this project from its callers.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;

/** A header of a ZrcListView: keeps a state and may draw itself in the given bounds. */
public interface Headable {
	void stateChange(int state, String message);

	int getState();

	/** Returns true while it still needs to be redrawn. */
	boolean draw(Canvas canvas, int left, int top, int right, int bottom);

	void onPull(Context context, int offset);
}
