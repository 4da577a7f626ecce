/*
 * Receives a forward geocoding result and writes the first match's latitude and longitude, as
 * strings, into either the sender or the receiver address of the activity's order. The type string
 * given at construction selects which one. Reverse geocoding results are ignored.
 */
package com.elrovo.supershiper.activity.order;

import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.bean.AddressModel;

class GeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {
    /**
     * "start" selects the sender and "end" the receiver; any other value makes the callback write
     * nothing.
     */
    private final String addressType;
    final OrderMainActivity activity;

    GeocodeListener(OrderMainActivity activity,
                    String addressType) {
        this.activity = activity;
        this.addressType = addressType;
    }

    public void onGeocodeSearched(GeocodeResult result,
                                  int rCode) {
        // A result is used only when the code is 0 and at least one address came back; otherwise
        // the order keeps its old coordinates.
        if ((rCode == 0) && (result != null)
                && (result.getGeocodeAddressList() != null)
                && (result.getGeocodeAddressList().size() > 0)) {
            // Only the first candidate is used, even when several match.
            GeocodeAddress address = result
                    .getGeocodeAddressList().get(0);
            String latitude = String.valueOf(address.getLatLonPoint()
                    .getLatitude());
            String longitude = String.valueOf(address.getLatLonPoint()
                    .getLongitude());
            if (("start".equals(this.addressType))
                    && (this.activity.orderInfo != null)) {
                AddressModel sender = this.activity.orderInfo
                        .getSender();
                // With no sender on the order nothing is written, so this callback never creates
                // an address.
                if (sender != null) {
                    sender.setLatitude(latitude);
                    sender.setLongitude(longitude);
                    this.activity.orderInfo.setSender(sender);
                }
            } else if (("end".equals(this.addressType))
                    && (this.activity.orderInfo != null)) {
                AddressModel receiver = this.activity.orderInfo
                        .getReceiver();
                // Same as the sender branch: a missing receiver means the coordinates are dropped.
                if (receiver != null) {
                    receiver.setLatitude(latitude);
                    receiver.setLongitude(longitude);
                    this.activity.orderInfo.setReceiver(receiver);
                }
            }
        }
    }

    public void onRegeocodeSearched(RegeocodeResult result,
                                    int rCode) {
    }
}
