/*
 * Handles selections on the province wheel. When the id differs from the stored provinceIndex, it
 * reloads the whole chain below it. Cities whose pId equals the id go into the city wheel and one
 * becomes the default, then that city's counties go into the county wheel. Both lists come from
 * the picker's caches or are queried and cached. Finally the province is recorded and message 1 is
 * posted to the picker's handler.
 */
package com.elrovo.supershiper.utils.common;

import android.os.Message;
import android.util.Log;

import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.widget.SelectionListener;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.List;

class ProvinceSelectListener implements SelectionListener {
    final CityPicker picker;

    ProvinceSelectListener(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int id, String text) {
        picker.selectionMade = true;
        System.out.println("id-->" + id + "text----->" + text);
        if (text.equals("") || text == null)
            return;

        // 如果省份改变了
        if (picker.provinceIndex != id) {
            System.out.println("endselect");
            picker.cityPicker.getSelectedText();
            Log.e("CityPicker", "----not return");
            // 获取市区信息
            try {
                List<AreaModel> cities = new ArrayList<AreaModel>();

                // Local copy of the default city's id, used both as the countyMap key and as the
                // parent id in the county query.
                String cityId = "";
                List<AreaModel> counties = new ArrayList<AreaModel>();

                if (picker.cityMap.get(id + "") == null) {

                    cities = AddressDbHelper.dbManager.findAll(Selector.from(
                            AreaModel.class).where("pId", "=", id));// 查询市
                    Log.e("CityPicker", "---->inner:" + cities);
                    picker.cityMap.put(id + "", cities);
                } else {
                    Log.e("CityPicker",
                            "---->outter:" + picker.cityMap.get(id + "").size());
                    cities = picker.cityMap.get(id + "");
                }
                picker.cityPicker.setData(cities);
                // The default city is index 1 with two or more cities and index 0 with exactly
                // one; with none, cityId is set to an empty string. For example, 4 cities select
                // the second one.
                if (cities.size() > 1) {
                    picker.cityPicker.setDefault(1);
                    picker.cityId = cities.get(1).getId();
                    cityId = picker.cityMap.get(id + "").get(1).getId();
                } else if (cities.size() > 0) {
                    picker.cityPicker.setDefault(0);
                    picker.cityId = cities.get(0).getId();
                    cityId = picker.cityMap.get(id + "").get(0).getId();
                } else {
                    picker.cityId = "";
                }

                // 获取县级信息
                if (picker.countyMap.get(cityId) == null) {
                    counties = AddressDbHelper.dbManager.findAll(Selector.from(
                            AreaModel.class).where("pId", "=", cityId));
                    picker.countyPicker.setData(counties);
                    picker.countyMap.put(cityId, counties);
                } else {
                    counties = picker.countyMap.get(cityId);
                    picker.countyPicker.setData(counties);
                }
                // The same rule applies to counties. With no counties, countyId is also set to an
                // empty string.
                if (counties.size() > 1) {
                    picker.countyPicker.setDefault(1);
                    picker.countyId = counties.get(1).getId();
                } else if (counties.size() > 0) {
                    picker.countyPicker.setDefault(0);
                    picker.countyId = counties.get(0).getId();

                } else {
                    picker.countyId = "";
                }

            } catch (DbException e) {
                e.printStackTrace();
            }

        }
        // cityIndex is left unchanged here, so the city listener compares its next selection with
        // the last city picked on that wheel, not with the default set above.
        picker.provinceName = text;
        picker.provinceIndex = id;
        picker.provinceId = id + "";

        Message message = new Message();
        message.what = 1;
        picker.handler.sendMessage(message);
    }

    @Override
    public void onItemChanged(int id, String text) {

    }

}
