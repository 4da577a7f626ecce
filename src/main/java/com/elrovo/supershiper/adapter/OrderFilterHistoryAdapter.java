/*
 * Fills a multi-column grid of recently used filter entries, four per row with a spacing of 2
 * converted through DensityConst.getPx, and tracks which entry is selected. setDataList replaces
 * the whole list and puts the selection back to 0, and getSelectAffixMap reads the entry at that
 * selection through getItem. Each cell inflates vw_filter_item and shows only the first area of
 * its AddressModel.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.utils.DensityConst;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 最近使用筛选条件
 *
 */
public class OrderFilterHistoryAdapter extends AMultiColumnAdapter {

    /**
     * Column count handed to the base adapter, so the entries wrap into rows of four.
     */
    private static final int COLUMN = 4;
    private static final int MARGIN = 2;

    private List<AddressModel> mDataList = new ArrayList<AddressModel>();
    private Context mContext;
    private int mTransparentColor;
    // 当前选择的项目
    private int mSelectPosition;

    public OrderFilterHistoryAdapter(Context context) {
        // The margin is converted with DensityConst.getPx before it reaches the base constructor,
        // so the base adapter receives the converted value rather than the raw 2.
        super(context, COLUMN, DensityConst.getPx(MARGIN));
        this.mContext = context;
        mTransparentColor = mContext.getResources().getColor(R.color.transparent);
    }

    public void setDataList(List<AddressModel> dataList) {
        // clear() also resets the selection to 0, so an index from the old list never points into
        // the new one.
        clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return mSelectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.mSelectPosition = selectPosition;
    }

    @Override
    public AddressModel getItem(int position) {
        // A position at or past the end gives null instead of throwing. For example, after
        // setDataList(null) the selection is 0 and the size is 0, so getSelectAffixMap returns
        // null.
        return mDataList != null && position < mDataList.size() ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 获取当前选中的项目
     */
    public AddressModel getSelectAffixMap(){
        return getItem(mSelectPosition);
    }

    @Override
    public int getDataCount() {
        int count = 0;
        if (mDataList != null) {
            count = mDataList.size();
        }
        return count;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // "vw_filter_item"是子level的layout
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_filter_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        AddressModel historyModel = mDataList.get(position);

        // Only the first area entry is shown. With an empty area list the row shows no text.
        if (historyModel != null && historyModel.getAreaList().size() > 0) {
            viewHolder.mFromProvinceTextView.setText(historyModel.getAreaList().get(0));
        } else {
            viewHolder.mFromProvinceTextView.setText("");
        }

        return convertView;
    }

    private void clear() {
        mDataList.clear();
        mSelectPosition = 0;
    }

    class ViewHolder {

        @ViewInject(R.id.tv_from_province)
        TextView mFromProvinceTextView;
        @ViewInject(R.id.divider)
        View mDividerView;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
