/*
 * Receives the asynchronous reverse-geocode answer for one address view in an order row.
 * OrderAdapter sets this listener as the view's tag before starting the query and clears or
 * replaces the tag on each rebind, so an answer is written only while the view still belongs to
 * this lookup. A found address replaces the text, and an answer without one shows the no-location
 * text. The forward-geocode callback does nothing.
 */
package com.elrovo.supershiper.adapter;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;

class ReverseGeocodeListener implements OnGeocodeSearchListener {
    final OrderAdapter adapter;
    private final TextView addressView;

    ReverseGeocodeListener(OrderAdapter adapter, TextView addrtext) {
        this.adapter = adapter;
        this.addressView = addrtext;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 0 is handled; other codes leave the text unchanged, and so does a late
        // answer for a row since bound to another lookup.
        if (rCode == 0 && addressView.getTag() == this) {
            // Even with a success code, a result with no formatted address replaces the
            // placeholder with the fallback text.
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = result.getRegeocodeAddress().getFormatAddress();
                System.out.println("addressName-------" + addressName);
                addressView.setText(addressName);
            } else {
                addressView.setText("暂无司机的位置信息");
            }

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {
    }
}
