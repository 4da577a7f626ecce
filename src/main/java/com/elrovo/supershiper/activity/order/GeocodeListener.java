package com.elrovo.supershiper.activity.order;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.bean.AddressModel;

/**
 * Writes the first geocode match into the sender or receiver address of the order, chosen by
 * addressType "start" or "end".
 */
class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    private final String addressType;
    final OrderMainActivity activity;

    GeocodeListener(OrderMainActivity paramOrderMainActivity,
                    String paramString) {
        this.activity = paramOrderMainActivity;
        this.addressType = paramString;
    }

    public void onGeocodeSearched(GeocodeResult paramGeocodeResult,
                                  int paramInt) {
        // Only code 0 with a non-empty address list is used. Other codes or empty results leave
        // the coordinates unchanged.
        if ((paramInt == 0) && (paramGeocodeResult != null)
                && (paramGeocodeResult.getGeocodeAddressList() != null)
                && (paramGeocodeResult.getGeocodeAddressList().size() > 0)) {
            GeocodeAddress localGeocodeAddress = paramGeocodeResult
                    .getGeocodeAddressList().get(0);
            // Coordinates are stored as strings, so a latitude of 39.9 becomes "39.9".
            String str1 = String.valueOf(localGeocodeAddress.getLatLonPoint()
                    .getLatitude());
            String str2 = String.valueOf(localGeocodeAddress.getLatLonPoint()
                    .getLongitude());
            if (("start".equals(this.addressType))
                    && (this.activity.orderInfo != null)) {
                AddressModel localAddressModel2 = this.activity.orderInfo
                        .getSender();
                // Nothing is written if the order or its address is null. The updated address is
                // set back on the order.
                if (localAddressModel2 != null) {
                    localAddressModel2.setLatitude(str1);
                    localAddressModel2.setLongitude(str2);
                    this.activity.orderInfo.setSender(localAddressModel2);
                }
            } else if (("end".equals(this.addressType))
                    && (this.activity.orderInfo != null)) {
                AddressModel localAddressModel1 = this.activity.orderInfo
                        .getReceiver();
                if (localAddressModel1 != null) {
                    localAddressModel1.setLatitude(str1);
                    localAddressModel1.setLongitude(str2);
                    this.activity.orderInfo.setReceiver(localAddressModel1);
                }
            }
        }
    }

    /**
     * Reverse geocoding results are ignored.
     */
    public void onRegeocodeSearched(RegeocodeResult paramRegeocodeResult,
                                    int paramInt) {
    }
}
