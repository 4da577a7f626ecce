// A small replacement of the Zrc list (zrc.widget.ZrcListView), written for this project from its callers.
package zrc.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * A ListView that loads more: after startLoadMore(), showing its last row calls the OnStartListener;
 * setLoadMoreSuccess() ends that load (more may come), stopLoadMore() ends it and loading more.
 */
public class ZrcListView extends ListView implements AbsListView.OnScrollListener {

	public interface OnStartListener {
		void onStart();
	}

	private OnStartListener loadMoreListener;
	private Headable header;
	private SimpleFooter footer;
	private boolean loadMoreEnabled;
	private boolean loadingMore;
	private int itemAnimTopIn;
	private int itemAnimBottomIn;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ZrcListView(Context context) {
		this(context, null);
	}

	public ZrcListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
	}

	public void setFirstTopOffset(int offset) {
		setPadding(getPaddingLeft(), offset, getPaddingRight(), getPaddingBottom());
	}

	public void setHeadable(Headable header) {
		this.header = header;
	}

	public void setFootable(SimpleFooter footer) {
		this.footer = footer;
	}

	/** Animation resources for rows coming in from the top / bottom (kept; rows are shown plainly). */
	public void setItemAnimForTopIn(int animRes) {
		itemAnimTopIn = animRes;
	}

	public void setItemAnimForBottomIn(int animRes) {
		itemAnimBottomIn = animRes;
	}

	public void setOnLoadMoreStartListener(OnStartListener listener) {
		loadMoreListener = listener;
	}

	/** Turns loading more on. */
	public void startLoadMore() {
		loadMoreEnabled = true;
	}

	public void setLoadMoreSuccess() {
		loadingMore = false;
		invalidate();
	}

	public void stopLoadMore() {
		loadingMore = false;
		loadMoreEnabled = false;
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		int rows = totalItemCount - getHeaderViewsCount() - getFooterViewsCount();
		if (loadMoreEnabled && !loadingMore && loadMoreListener != null && rows > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadingMore = true;
			invalidate();
			loadMoreListener.onStart();
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (loadingMore && footer != null) {
			float r = paint.getStrokeWidth() * 3;
			paint.setColor(footer.circleColor);
			canvas.drawCircle(getWidth() / 2f, getHeight() - 2 * r, r, paint);
		}
	}
}
