/*
 * Handles selections on the city wheel. When the selected id differs from the stored cityIndex, it
 * fills the county wheel with the counties whose pId equals that id. It then records the city on
 * the picker and posts message 1 to the picker's handler.
 */
package com.elrovo.supershiper.utils.common;

import android.os.Message;
import android.util.Log;

import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.widget.SelectionListener;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

class CitySelectListener implements SelectionListener {
    final CityPicker picker;

    CitySelectListener(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int id, String text) {
        Log.e("CityPicker", "--->id=" + id + "--->" + text);
        picker.selectionMade = true;
        if (text.equals("") || text == null)
            return;

        // 如果城市改变了
        if (picker.cityIndex != id) {
            Log.e("CityPicker", "--->");

            // 获取县级信息
            try {

                List<AreaModel> counties = new ArrayList<AreaModel>();

                // The wheel id, as text, is both the countyMap key and the pId value used in the
                // query.
                if (picker.countyMap.get(id + "") == null) {

                    counties = AddressDbHelper.dbManager.findAll(Selector.from(
                            AreaModel.class).where("pId", "=", id));
                    Log.e("CityPicker", "--->" + counties.size());
                    picker.countyPicker.setData(counties);
                    picker.countyMap.put(id + "", counties);
                } else {

                    counties = picker.countyMap.get(id + "");
                }
                picker.countyPicker.setData(counties);

                // The default county is index 1 when there are two or more and index 0 when there
                // is exactly one. With none, countyId keeps its previous value. For example, 3
                // counties select index 1, the second county.
                if (counties.size() > 1) {
                    picker.countyPicker.setDefault(1);
                    picker.countyId = counties.get(1).getId();
                } else if (counties.size() > 0) {
                    picker.countyPicker.setDefault(0);
                    picker.countyId = counties.get(0).getId();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        picker.cityName = text;
        picker.cityIndex = id;
        picker.cityId = id + "";
        Message message = new Message();
        message.what = 1;

        picker.handler.sendMessage(message);
    }

    @Override
    public void onItemChanged(int id, String text) {

    }

}
