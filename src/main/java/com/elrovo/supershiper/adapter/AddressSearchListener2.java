/*
 * Receives the result of a reverse-geocode lookup and writes the formatted address into one
 * TextView. When the result, its address or the formatted string is missing or blank, it writes a
 * fixed no-location message instead.
 */
package com.elrovo.supershiper.adapter;

import android.widget.TextView;

import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.utils.TextUtils2;

   // 显示通过经纬度查询真实地址
   class AddressSearchListener2 implements GeocodeSearch.OnGeocodeSearchListener {
       /**
        * The row view that the address is written into. DriverAdapter wraps this listener so that
        * only the latest query for this view reaches it.
        */
       private final TextView textView;
    final DriverAdapter adapter;

       AddressSearchListener2( DriverAdapter adapter, TextView textView) {
    	this.adapter = adapter;
           this.textView = textView;
       }

       @Override
       public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
           // Only a result code of 0 touches the view; any other code leaves whatever text the row
           // already showed.
           if (rCode == 0) {
               String addressName = null;
               // Each link from result to address to formatted string is checked, so a partial
               // result falls to the fallback text instead of throwing.
               if (null != result && null != result.getRegeocodeAddress() && null != result.getRegeocodeAddress().getFormatAddress()) {
                   addressName = result.getRegeocodeAddress().getFormatAddress();
                   System.out.println("addressName-------" + addressName);
                   if (TextUtils2.isBlank(addressName)) {
                       textView.setText("暂无司机的位置信息");
                   } else {
                       textView.setText(addressName);
                   }
               } else {
                   textView.setText("暂无司机的位置信息");
               }
           }
       }

       @Override
       public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

       }
   }
