/*
 * Handles the reverse-geocode callback for the order map. A successful lookup writes the formatted
 * address into one TextView and a fixed detail string into another. A missing or blank address
 * shows a placeholder message instead. Forward-geocode results are ignored.
 */
package com.elrovo.supershiper.activity.order;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.utils.TextUtils2;

class AddressTextListener implements OnGeocodeSearchListener {
	final OrderMapActivity activity;
	private final TextView addressView;
	private final TextView detailView;
	/**
	 * Applied only when a non-blank address was found, so in every other case the detail view
	 * keeps whatever text it already had.
	 */
	private final String detailText;

	AddressTextListener(OrderMapActivity activity, TextView addrview, TextView dtlview, String dTxt) {
		this.activity = activity;
		addressView = addrview;
		detailView = dtlview;
		detailText = dTxt;
	}

	@Override
	public void onGeocodeSearched(GeocodeResult arg0, int arg1) {

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Any non-zero result code leaves both views untouched, with no placeholder and no error
		// message.
		if (rCode == 0) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress()
						.getFormatAddress();
				System.out.println("addressName-------" + addressName);
				if (TextUtils2.isBlank(addressName)) {
					addressView.setText("暂无司机的位置信息");
				} else {
					addressView.setText(addressName);
					detailView.setText(detailText);
				}
			} else {
				addressView.setText("暂无司机的位置信息");
			}
		}
	}
}
