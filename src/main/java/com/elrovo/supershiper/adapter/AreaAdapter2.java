/*
 * Lists areas grouped by the uppercased first character of each area's first letter. A letter
 * header shows on the first row of each group, and a divider shows only between rows of the same
 * group. setAreas copies the areas in and refreshes the list. getView uses the two section methods
 * for headers and dividers, and colors the name green when the area matches AppConfig's departure,
 * destination or current area.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querymodel.AreaModel;

import java.util.ArrayList;
import java.util.List;

public class AreaAdapter2 extends BaseAdapter implements SectionIndexer {

    /**
     * Owned by the adapter: setAreas empties and refills it, so the caller's list is never held.
     */
    private List<AreaModel> areas = new ArrayList<AreaModel>();
    protected static final String defaultSection =null;
    Context context;

    public AreaAdapter2(Context context) {
        this.context=context;
    }


    public void setAreas(List<AreaModel> areas) {
        clearAreas();
        if(areas != null){
            this.areas.addAll(areas);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return areas.size();
    }

    @Override
    public Object getItem(int position) {
        return areas != null ? areas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ContactViewHolder holder = null;

        // A recycled view is reused only if its tag is a ContactViewHolder; any other tag forces a
        // fresh inflate.
        if (convertView == null ||(!(convertView.getTag() instanceof ContactViewHolder))){
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_addcontact_item, parent, false);
            holder = new ContactViewHolder(this,convertView);
            convertView.setTag(holder);
        }

        holder = (ContactViewHolder) convertView.getTag();
        AreaModel area = areas.get(position);
        int section = getSectionForPosition(position);

        if (area != null) {
            holder.nameView.setText(area.getRegion());
            // Example: first letters "a", "A", "b" give sections 65, 65, 66. Row 0 is the first
            // with 65, so it shows the header text "a" as stored, not uppercased, and row 1 hides
            // it.
            if (position == getPositionForSection(section)) {
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(area.getFirstLetter());
            } else {
                holder.catalogView.setVisibility(View.GONE);
            }
        }

        // The divider is hidden on the last item and before each new section
        if (position == areas.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else if (position < areas.size() - 1) {
            int nextPosition = position + 1;
            int nextSection = getSectionForPosition(nextPosition);
            if (nextPosition == getPositionForSection(nextSection)) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        // Rows are recycled, so each branch sets a color, falling back to the normal one.
        if (( (AppConfig.departureArea != null && area.getId().equals(AppConfig.departureArea.getId())))
                ||(AppConfig.destinationArea != null && area.getId().
                equals(AppConfig.destinationArea.getId())))
        {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.order_detail_green));

        } else if(AppConfig.currentArea != null && area.getId().equals(AppConfig.currentArea.getId()))
        {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.order_detail_green));
        }
        else
        {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.font2));
        }

        convertView.setOnClickListener(new AddressClickListener(this,position,area));

        return convertView;
    }

    private void clearAreas() {
        areas.clear();
    }

    @Override

    public int getSectionForPosition(int section) {

        // The section for a row is the char code of its uppercased first letter, e.g. "b" gives
        // 66; a null or empty first letter throws.
        return areas.get(section).getFirstLetter().toUpperCase().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {

        // A linear scan for the first row whose letter code matches, so getView pays this cost up
        // to twice per row; -1 means no row has that letter.
        for( int i = 0; i < getCount(); i++ ) {

            if( areas.get(i).getFirstLetter().toUpperCase().charAt(0) == section ) {

                return i;
            }
        }

        return -1;
    }

    @Override
    public Object[] getSections() {

        return null;
    }
}
