/*
 * Takes the result of an AMap reverse-geocode search and writes a readable address into the
 * TextView it was built with. When no address comes back, it writes a fixed placeholder text
 * instead. Forward geocode results are ignored.
 */
package com.elrovo.supershiper.activity.driver;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.utils.TextUtils2;

/**
 * Description:地理编码查询监听
 *
 */
class DriverLocationGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    private final TextView addressView;
    final DriverSearchActivity activity;
    DriverLocationGeocodeListener(DriverSearchActivity activity, TextView addressView) {
        this.activity = activity;
        this.addressView = addressView;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Only result code 0 touches the view; any other code leaves the current text unchanged.
        if (rCode == 0) {
            // Each step of the chain is checked, so a missing result, address or formatted address
            // gets the placeholder instead of throwing.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();

                System.out.println("addressName-------"+addressName);
                // An address that is present but blank also gets the placeholder.
                if(TextUtils2.isBlank(addressName)){
                    addressView.setText("暂无司机的位置信息");
                }else{
                    addressView.setText(addressName);
                }
            } else {
                addressView.setText("暂无司机的位置信息");
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }
}
