/*
 * Records a county wheel selection on the picker and posts message 1 to its handler, without
 * touching the other wheels.
 */
package com.elrovo.supershiper.utils.common;

import android.os.Message;
import android.util.Log;

import com.elrovo.supershiper.widget.SelectionListener;

class CountySelectListener implements SelectionListener {
    final CityPicker picker;

    CountySelectListener(CityPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onItemSelected(int id, String text) {
        Log.e("CityPicker", "--->id=" + id + "--->" + text);
        picker.selectionMade = true;
        if (text.equals("") || text == null)
            return;
        // 如果县级改变了，省和市都须已选中
        if (picker.countyIndex != id) {
            String provinceSelected = picker.provincePicker.getSelectedText();
            if (provinceSelected == null || provinceSelected.equals("")) {
                return;
            }

            String citySelected = picker.cityPicker.getSelectedText();
            if (citySelected == null || citySelected.equals("")) {
                return;
            }
        }

        picker.countyName = text;
        // countyId and countyIndex end up holding the same wheel id, so getCountyCode returns it
        // either way.
        picker.countyId = id+"";
        picker.countyIndex = id;
        Message message = new Message();
        message.what = 1;

        picker.handler.sendMessage(message);

    }

    @Override
    public void onItemChanged(int id, String text) {

    }
}
