// A replacement, written for this project from its callers, of the app's own pull-to-refresh list
// (it stands in the PullToRefresh library's package).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A pull-to-refresh ListView. Besides the pulls of PullToRefreshBase, scrolling the list to its last
 * row starts a pull-up load, until end(true) says that no more rows will come.
 */
public class LinksPullToRefreshListView extends PullToRefreshBase<ListView> implements AbsListView.OnScrollListener {

	private boolean noMore;

	public LinksPullToRefreshListView(Context context) {
		super(context);
	}

	public LinksPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		// The list takes the layout's list attributes (divider, selector ...); visibility and padding
		// stay with this outer view.
		ListView list = new ListView(context, attrs);
		list.setVisibility(VISIBLE);
		list.setPadding(0, 0, 0, 0);
		list.setId(android.R.id.list);
		list.setOnScrollListener(this);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		return list.getCount() == 0 || (list.getFirstVisiblePosition() == 0
				&& (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= list.getPaddingTop()));
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int count = list.getCount();
		return !noMore && count > 0 && list.getLastVisiblePosition() >= count - 1 && list.getChildCount() > 0
				&& list.getChildAt(list.getChildCount() - 1).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	/** Tells whether the last page has come: with noMore true no further pull-up load starts. */
	public void end(boolean noMore) {
		this.noMore = noMore;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	/** Shows the view in the list's place while the list has no rows. */
	public void setEmptyView(View emptyView) {
		if (emptyView.getParent() instanceof ViewGroup) {
			((ViewGroup) emptyView.getParent()).removeView(emptyView);
		}
		wrapper.addView(emptyView, new ViewGroup.LayoutParams(-1, -1));
		getRefreshableView().setEmptyView(emptyView);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Only once the list has been scrolled (its first row is out of sight) and its last row shows.
		if (!noMore && firstVisibleItem > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			startRefresh(false);
		}
	}
}
