/*
 * Turns a flat list of data items into ListView rows that each hold up to mColumn item views side
 * by side. getCount divides the data count by the column count, rounding up. getView builds or
 * reuses a horizontal LinearLayout per row and asks the subclass's getItemView for each cell. It
 * fills the gaps in a short last row with blank placeholder views, and it wires clicks to the
 * listener with the flat item index. All cells share one LayoutParams object with weight 1, so the
 * margin setters change every cell that is laid out afterwards.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 多列BaseAdapter，只需要规定一个数据总数，和给定一个view，作为每一个部分的view， 就可以实现多列数据列表的显示与单击事件
 */
public abstract class AMultiColumnAdapter extends BaseAdapter {
	/**
	 * Tag that marks placeholder cells, so that reuse in getView stops collecting children at the
	 * first one.
	 */
	private static final String TAG_EMPTY_VIEW = "empty_layout";
	protected Context mContext;
	private int mColumn = 1;
	private LinearLayout.LayoutParams mItemLayoutParams;
	private OnMultiItemClickListener mOnItemClickListener;

	/**
	 * 创建Adapter
	 * 
	 * @param context
	 *            上下文
	 * @param column
	 *            列数
	 */
	public AMultiColumnAdapter(Context context, int column) {
		this.mContext = context;
		setColumn(column);
		// Width 0 with weight 1, against a row weightSum of mColumn, splits each row into
		// equal-width cells.
		mItemLayoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT);
		mItemLayoutParams.weight = 1;
	}

	/**
	 * 创建Adapter
	 * 
	 * @param context
	 *            上下文
	 */
	public AMultiColumnAdapter(Context context) {
		this(context, 1);
	}

	/**
	 * 创建体群Adapter
	 * 
	 * @param context
	 *            Activity上下文
	 */
	public AMultiColumnAdapter(Context context, int column, int margin) {
		this(context, column);
		setItemMargin(margin);
	}

	/**
	 * 设置每个Item的边距
	 * 
	 * @param margin
	 *            边距
	 */
	public void setItemMargin(int margin) {
		mItemLayoutParams.setMargins(margin, margin, margin, margin);
	}

	/**
	 * 设置每个Item的边距
	 * 
	 * @param left
	 *            左边距
	 * @param top
	 *            上边距
	 * @param right
	 *            右边距
	 * @param bottom
	 *            下边距
	 */
	public void setItemMargins(int left, int top, int right, int bottom) {
		mItemLayoutParams.setMargins(left, top, right, bottom);
	}

	/**
	 * 设置展示列数，默认是一行一个
	 * 
	 * @param column
	 *            每行显示数量
	 */
	public void setColumn(int column) {
		// A zero or negative count falls back to one column, which also keeps getCount from
		// dividing by zero.
		this.mColumn = column <= 0 ? 1 : column;
	}

	/**
	 * 设置Item点击事件
	 * 
	 * @param listener
	 */
	public final void setOnItemClickListener(OnMultiItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public final int getCount() {
		int dataCount = getDataCount();
		// Ceiling division: 7 items in 3 columns gives 2 full rows plus 1 partial row, so 3 rows.
		int count = dataCount / mColumn;
		if (dataCount % mColumn != 0) {
			count++;
		}
		return count;
	}

	/**
	 * 得到数据总数
	 * 
	 * @return 数据总数
	 */
	public abstract int getDataCount();

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {
		LinearLayout layout;
		// Recycled cells indexed by column; slots left null make getItemView receive a null
		// convertView.
		View[] itemViews = new View[mColumn];
		if (convertView != null) {
			layout = (LinearLayout) convertView;
			int childCount = layout.getChildCount();
			for (int i = 0; i < mColumn && i < childCount; i++) {
				View item = layout.getChildAt(i);
				// Placeholders only follow real cells in a row, so stopping here keeps only
				// reusable item views and leaves later slots null.
				if (TAG_EMPTY_VIEW.equals(item.getTag())) {
					break;
				}
				itemViews[i] = item;
			}
			// Children are detached and re-added below in column order; weightSum is reset because
			// setColumn may have changed mColumn since this row was built.
			layout.removeAllViews();
			layout.setWeightSum(mColumn);
		} else {
			layout = createRowLayout();
		}
		// Only the first row gets the top margin as padding, and only the last row gets the bottom
		// margin. A single row is both first and last, so it gets both paddings.
		if (position == 0) {
			layout.setPadding(0, mItemLayoutParams.topMargin, 0,
					position >= getCount() - 1 ? mItemLayoutParams.bottomMargin : 0);
		} else if (position >= getCount() - 1) {
			layout.setPadding(0, 0, 0, mItemLayoutParams.bottomMargin);
		} else {
			layout.setPadding(0, 0, 0, 0);
		}
		View itemView;
		int dataCount = getDataCount();
		for (int i = 0; i < mColumn; i++) {
			// Flat data index, e.g. row 2 with 3 columns covers indexes 6, 7 and 8.
			final int itemIndex = position * mColumn + i;
			// Cells past the end of the data in the last row become blank placeholders, so the
			// real cells keep their share of the width.
			if (itemIndex >= dataCount) {
				itemView = createEmptyItemView();
			} else {
				itemView = getItemView(itemIndex, itemViews[i], layout);
				if (mOnItemClickListener != null) {
					final View clickView = itemView;
					itemView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The listener receives the flat data index, not the row position, and
							// always an id of 0.
							mOnItemClickListener.onItemClick(AMultiColumnAdapter.this, clickView, itemIndex, 0);
						}
					});
				}
			}
			// The same LayoutParams instance is used for every cell, so all cells share its
			// margins and weight.
			layout.addView(itemView, mItemLayoutParams);
		}
		return layout;
	}

	/**
	 * 构建每个Item的Layout
	 */
	private LinearLayout createRowLayout() {
		LinearLayout layout = new LinearLayout(mContext);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
		layout.setLayoutParams(params);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setWeightSum(mColumn);
		return layout;
	}

	/**
	 * 创建空页View
	 */
	private View createEmptyItemView() {
		TextView emptyView = new TextView(mContext);
		emptyView.setText(" ");
		emptyView.setTag(TAG_EMPTY_VIEW);
		return emptyView;
	}

	/**
	 * 通过view和position换取Holder
	 * 
	 * @param position
	 *            位置
	 * @param convertView
	 *            view
	 * @param parent
	 *            ViewGroup
	 * @return 对应Item的View
	 */
	protected abstract View getItemView(int position, View convertView, ViewGroup parent);
}
