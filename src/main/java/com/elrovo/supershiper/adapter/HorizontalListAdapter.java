/*
 * Shows a fixed array of text labels, one per row, and highlights at most one of them.
 * setSelectedPosition stores the chosen index and redraws every row, and getView colours that
 * index's label with order_detail_green and all others with font2. The separator after each label
 * is hidden on the last row.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;

public class HorizontalListAdapter extends BaseAdapter{

    private Context context;
    private String[] labels;
    /**
     * -1, the start value, means no label is highlighted; any index outside the array has the same
     * effect.
     */
    private int selectedPosition = -1;
    private LayoutInflater inflater;

    @Override
    public Object getItem(int i) {
        return getLabel(i);
    }

    public HorizontalListAdapter(Context context, String[] labels) {
        this.context = context;
        this.labels = labels;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    public String getLabel(int position) {
        return labels[position];
    }


    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HorizontalItemHolder holder;

        if (convertView == null) {
            holder = new HorizontalItemHolder();

            // Inflated with no parent, so the layout attributes on the row's root in the layout
            // file are not applied.
            convertView = inflater.inflate(R.layout.horizontal_list_item, null);

            holder.textView = (TextView) convertView
                    .findViewById(R.id.text_list_item);
            holder.lineView = (ImageView) convertView.findViewById(R.id.text_line);

            convertView.setTag(holder);
        } else {
            holder = (HorizontalItemHolder) convertView
                    .getTag();
        }

        holder.textView.setText(labels[position]);

        if (selectedPosition != -1 && selectedPosition == position) {
            holder.textView.setTextColor(context.getResources().getColor(
                    R.color.order_detail_green));
        } else {
            holder.textView.setTextColor(context.getResources().getColor(
                    R.color.font2));
        }

        // Only the last label hides its separator; INVISIBLE keeps the row the same size as the
        // others.
        if(position == labels.length-1){
            holder.lineView.setVisibility(View.INVISIBLE);
        }else{
            holder.lineView.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * The index is not range-checked; it takes effect on the redraw that follows.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
