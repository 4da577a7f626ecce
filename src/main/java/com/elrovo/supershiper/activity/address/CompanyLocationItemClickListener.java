/*
 * Handles a tap on an area row in CompanyLocationActivity. A row whose area id is blank is
 * ignored. Otherwise the row is marked selected, the area gets the current location's region as
 * its parent id, and it is posted as a CompanyLocationEvent before the page closes.
 */
package com.elrovo.supershiper.activity.address;

import android.view.View;
import android.widget.AdapterView;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.CompanyLocationEvent;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * <p/>
 * 类别描述: 企业定位 - 选中区域并返回
 */
class CompanyLocationItemClickListener implements AdapterView.OnItemClickListener {
    final CompanyLocationActivity activity;

    CompanyLocationItemClickListener(CompanyLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows with a blank area id stay unselectable, so the page remains open and nothing is
        // posted.
        if(!TextUtils2.isBlank(this.activity.adapter.getArea(position).getId())) {
            this.activity.adapter.setSelected(position);
            AreaModel area = this.activity.adapter.getArea(position);
            // The parent id is taken from the activity's location at click time, not from the
            // adapter row.
            area.setPId(this.activity.location.getRegion());
            EventBusHelper.post(new CompanyLocationEvent(area));
            this.activity.finish();
        }
    }
}
