package com.elrovo.supershiper.adapter;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.utils.TextUtils2;

/*
 * 将司机坐标逆地理编码为地址显示
 */
class AddressLookupListener implements OnGeocodeSearchListener {
	private final TextView addressView;
	final OrderListAdapter adapter;

	AddressLookupListener(OrderListAdapter adapter, TextView addressView) {
		this.adapter = adapter;
		this.addressView = addressView;
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int errorCode) {
		// Any non-zero error code leaves the text view as it was, and so does a late answer for a
		// row since bound to another lookup.
		if (errorCode == 0 && addressView.getTag() == this) {
			// A missing result, address or formatted address shows the same no-location text as a
			// blank address.
			if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
				String addressName = result.getRegeocodeAddress().getFormatAddress();
				System.out.println("addressName-------" + addressName);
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

	@Override
	public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
	}

}
