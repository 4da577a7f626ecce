/*
 * Receives reverse-geocoding results and writes the resolved address into one TextView, or shows a
 * fixed no-location message when the result carries no usable address.
 */
package com.elrovo.supershiper.adapter;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.utils.TextUtils2;

class AddressSearchListener implements OnGeocodeSearchListener {

    final DriverListAdapter adapter;

    private final TextView addressView;

    AddressSearchListener(DriverListAdapter adapter, TextView addressView) {
        this.adapter = adapter;
        this.addressView = addressView;
    }

    /**
     * Forward geocoding is not used here, so its results are ignored.
     */
    @Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
	}

    @Override
	public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
		String addressName = null;
		// A non-zero result code leaves the view's current text untouched.
		if (rCode == 0) {
			if (regeocodeResult != null
					&& regeocodeResult.getRegeocodeAddress() != null
					&& regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
				addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
				System.out.println("addressName-------" + addressName);
				// A formatted address that is present but blank still gets the fallback message.
				if (TextUtils2.isBlank(addressName)) {
					addressView.setText("暂无司机的位置信息");
				} else {
					addressView.setText(addressName);
				}
			} else {
				addressView.setText("暂无司机的位置信息");
			}
		}
	}
}
