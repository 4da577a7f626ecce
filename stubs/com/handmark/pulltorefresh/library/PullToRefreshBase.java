// A small replacement of Android-PullToRefresh's PullToRefreshBase, written for this project from its callers.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A vertical layout around one refreshable view. A drag down while the view is at its start calls
 * onPullDownToRefresh, a drag up at its end calls onPullUpToRefresh (as far as the mode allows);
 * the refresh lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode { DISABLED, PULL_FROM_START, BOTH }

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	/** Holds the refreshable view and, once set, its empty view. */
	final FrameLayout wrapper;
	private Mode mode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> listener;
	private boolean refreshing;
	private float downY;
	private boolean dragging;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		wrapper = new FrameLayout(context);
		refreshableView = createRefreshableView(context, attrs);
		wrapper.addView(refreshableView, new FrameLayout.LayoutParams(-1, -1));
		addView(wrapper, new LinearLayout.LayoutParams(-1, -1));
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final Mode getMode() {
		return mode;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public final void onRefreshComplete() {
		refreshing = false;
	}

	/** Starts a refresh from the given end if the mode allows it and none is running. */
	final boolean startRefresh(boolean fromStart) {
		if (refreshing || listener == null || mode == Mode.DISABLED || (!fromStart && mode != Mode.BOTH)) {
			return false;
		}
		refreshing = true;
		if (fromStart) {
			listener.onPullDownToRefresh(this);
		} else {
			listener.onPullUpToRefresh(this);
		}
		return true;
	}

	/** Follows a gesture; true once it is a pull the view is ready for. */
	private boolean track(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			dragging = false;
		} else if (event.getAction() == MotionEvent.ACTION_MOVE && !dragging && !refreshing && mode != Mode.DISABLED) {
			float dy = event.getY() - downY;
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			dragging = (dy > slop && isReadyForPullStart()) || (dy < -slop && mode == Mode.BOTH && isReadyForPullEnd());
		}
		return dragging;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return track(event);
	}

	/** Gets the gestures no child took (e.g. over the empty view) and those intercepted as pulls. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			if (dragging && action == MotionEvent.ACTION_UP) {
				startRefresh(event.getY() > downY);
			}
			dragging = false;
			return true;
		}
		track(event);
		return mode != Mode.DISABLED;
	}
}
