/*
 * Replaces AddressSelectionActivity's suggestion list with the names of the returned input tips,
 * in order, and calls initAll to rebuild from it. Nothing changes when the code is not 0, when the
 * tips are null or empty, or when the activity's suggestions list is still null.
 */
package com.elrovo.supershiper.activity.address;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.List;

/**
 * <p/>
 * 类别描述: 地址选择 - 输入提示结果处理
 */
class AddressSelectionInputtipsListener implements Inputtips.InputtipsListener {
    final AddressSelectionActivity activity;

    AddressSelectionInputtipsListener(AddressSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetInputtips(List<Tip> tips, int code) {
        if(code == 0 && tips != null && this.activity.suggestions != null && tips.size() > 0) {
            this.activity.suggestions.clear();

            for(int index = 0; index < tips.size(); ++index) {
                this.activity.suggestions.add(tips.get(index).getName());
            }

            this.activity.initAll();
        }

    }
}
