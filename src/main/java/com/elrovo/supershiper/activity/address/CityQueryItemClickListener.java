/*
 * Posts a SeachAddressEvent carrying the adapter's address at the clicked position, then closes
 * CityQueryActivity. The position indexes the adapter's address list directly, so that list must
 * match the rows on screen.
 */
package com.elrovo.supershiper.activity.address;

import android.view.View;
import android.widget.AdapterView;

import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;

/**
 * <p/>
 * 类别描述: 城市搜索 - 选中搜索结果并返回
 */
class CityQueryItemClickListener implements AdapterView.OnItemClickListener {
    final CityQueryActivity activity;

    CityQueryItemClickListener(CityQueryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EventBusHelper.post(new SeachAddressEvent(this.activity.adapter.getAddressList().get(position)));
        this.activity.finish();
    }
}
