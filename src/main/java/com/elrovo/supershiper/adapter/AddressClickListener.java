/*
 * Handles a tap on one area row: the length of the tapped area's id picks one of three levels, and
 * that level decides which shared AppConfig field and which preference key receive the area. When
 * the adapter's context is a FilterAddressActivity, the area is then handed to it through
 * setAreaDetail and, depending on the activity's address type, one of its pass methods. After any
 * branch, or none, a CommonAddressEvent carrying the area is posted and the adapter is told to
 * redraw.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;

import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.CommonAddressEvent;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

/**
 * One listener is made per bound row; position is used only in the log line, while model is the
 * area the whole handler acts on.
 */
class AddressClickListener implements View.OnClickListener {
    final AreaAdapter2 adapter;
    private final int position;
    private final AreaModel model;

    AddressClickListener(AreaAdapter2 adapter, int position, AreaModel model) {
        this.adapter = adapter;
        this.position = position;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        LogUtils.log(AreaAdapter2.defaultSection, "当前位置:" + position + " 位置详情:" + model.toString());
        //地址已经选择到省
        if (model.getId().length() == 2 ) {
            // A two-character id becomes departureArea and is saved under "province_id"; the query
            // below also replaces destinationArea, so picking at this level overwrites any earlier
            // second-level pick.
            AppConfig.departureArea = model;

            //记录选择的省份的id
            PrefsUtils.putString2("province_id", model.getId());
            //查询第一个城市并赋值
            try {
                // The first row whose pId equals this id is stored as the new destinationArea; on
                // DbException only the stack trace is printed and destinationArea keeps its
                // previous value.
                AreaModel firstAreaModel = (AreaModel) AddressDbHelper.dbManager.findFirst(
                        Selector.from(AreaModel.class).where("pId", "=", model.getId()));
                AppConfig.destinationArea = firstAreaModel;
            } catch (DbException e) {
                e.printStackTrace();
            }

            //根据地址选择的类型处理
            if (adapter.context instanceof FilterAddressActivity) {
                // The second argument of setAreaDetail is 0 here, 1 in the four-character branch
                // and 2 in the six-character branch; the bank and company types also call
                // passCityData or passCompanyData at once.
                if (((FilterAddressActivity) adapter.context).isBankAddrType()) {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 0);
                    ((FilterAddressActivity) adapter.context).passCityData();
                } else if (((FilterAddressActivity) adapter.context).isCompanyAddrType()) {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 0);
                    ((FilterAddressActivity) adapter.context).passCompanyData();
                } else {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 0);
                }
            }

        } else if (model.getId().length() == 4) {//地址已经选择到城市
            // A four-character id replaces destinationArea and is saved under "city_id";
            // departureArea is left unchanged.
            AppConfig.destinationArea = model;

            //存储
            PrefsUtils.putString2("city_id", model.getId());

            //根据地址选择的类型处理
            if (adapter.context instanceof FilterAddressActivity) {
                if (((FilterAddressActivity) adapter.context).isBankAddrType()) {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 1);
                    ((FilterAddressActivity) adapter.context).passCityData();
                } else if (((FilterAddressActivity) adapter.context).isCompanyAddrType()) {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 1);
                    ((FilterAddressActivity) adapter.context).passCompanyData();
                } else {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 1);
                }
            }

        } else if (model.getId().length() == 6) {
            // A six-character id goes to currentArea and "area_id"; only in this branch does the
            // plain address type also call passData, so for that type a two- or four-character
            // pick updates the detail only.
            AppConfig.currentArea = model;
            //并进行缓存
            PrefsUtils.putString2("area_id", model.getId());

            //根据地址选择的类型处理
            if (adapter.context instanceof FilterAddressActivity) {
                if (((FilterAddressActivity) adapter.context).isBankAddrType()) {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 2);
                    ((FilterAddressActivity) adapter.context).passCityData();
                } else if (((FilterAddressActivity) adapter.context).isCompanyAddrType()) {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 2);
                    ((FilterAddressActivity) adapter.context).passCompanyData();
                } else {
                    ((FilterAddressActivity) adapter.context).setAreaDetail(model, 2);
                    ((FilterAddressActivity) adapter.context).passData();
                }
            }

        }
        // Runs for every id length, so an id of any other length skips all branches and only posts
        // the event and refreshes the list.
        EventBusHelper.post(new CommonAddressEvent(model));
        //刷新数据
        adapter.notifyDataSetChanged();
    }
}
