/*
 * Receives map input-tip results for AddressUpdateActivity. When the code is 0 and at least one
 * tip came back, it replaces the activity's suggestions with the tip names in order and calls
 * initAll to rebuild from them. Failed, null or empty results keep the previous suggestions.
 */
package com.elrovo.supershiper.activity.address;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * 类别描述: 地址更新 - 输入提示结果处理
 */
class AddressUpdateInputtipsListener implements Inputtips.InputtipsListener {
    final AddressUpdateActivity activity;

    AddressUpdateInputtipsListener(AddressUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGetInputtips(List<Tip> tips, int code) {
        if(code == 0 && tips != null && tips.size() > 0) {
            this.activity.suggestions.clear();
            new ArrayList<String>();

            for(int index = 0; index < tips.size(); ++index) {
                this.activity.suggestions.add(tips.get(index).getName());
            }

            this.activity.initAll();
        }

    }
}
