/*
 * Lists order statuses and colours the chosen row, with mStatusId holding the selected position.
 * setDataList replaces the rows and addDataList appends to them, and both refresh the list.
 * setSelected stores an index and redraws. getSelected returns that index as text. Replacing the
 * rows leaves the selected index unchanged.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.FilterStatusModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单状态适配器
 *
 */
public class OrderFilterStatusAdapter extends BaseAdapter {

    private static final String TAG = "OrderFilterStatusAdapter";

    private List<FilterStatusModel> mDataList = new ArrayList<FilterStatusModel>();
    private Context mContext;
    //选中条目
    private int mStatusId = -1;

    public OrderFilterStatusAdapter(Context context) {
        this.mContext = context;
    }

    public void setDataList(List<FilterStatusModel> dataList) {
        // Only the rows are cleared here. mStatusId keeps its value, so a previous selection
        // carries over onto the new rows.
        clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    public void addDataList(List<FilterStatusModel> dataList) {
        // A null list is ignored with no refresh, while a non-null one, even an empty one,
        // triggers a redraw.
        if (dataList != null) {
            mDataList.addAll(dataList);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList != null ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A view is reused only when its tag holds this ViewHolder; otherwise
        // vw_filter_status_item is inflated and tagged.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_filter_status_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        FilterStatusModel itemOrder = mDataList.get(position);
        if (itemOrder != null) {
            viewHolder.mStatus.setText(itemOrder.getmStatus());

            // Both branches set a colour because a recycled row keeps whatever colour it had last.
            // Without the else branch, a formerly selected row could stay green.
            if(mStatusId == position){
                viewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.order_detail_green));
            }else{
                viewHolder.mStatus.setTextColor(mContext.getResources().getColor(R.color.lightblack));
            }
        }

        return convertView;
    }

    private void clear() {
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    public void setSelected(int index){
        this.mStatusId = index;
        // The redraw is needed so the old row turns back to lightblack and the new one turns
        // order_detail_green.
        notifyDataSetChanged();
    }

    public String getSelected(){
        // The index is turned into text by concatenation, for example 3 gives "3" and no selection
        // gives "-1".
        return mStatusId + "";
    }


    class ViewHolder {
        @ViewInject(R.id.tv_status)
        TextView mStatus;
        @ViewInject(R.id.divider)
        View mDivider;

        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }
}
