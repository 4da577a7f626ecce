/*
 * Click handler for the region choice that AreaFragment keeps in unlimitRegion. It makes that
 * region the app-wide current area and saves its id. If the host is a FilterAddressActivity, it
 * also passes the region on to that activity. Last, it broadcasts the choice on the event bus and
 * redraws the fragment's list.
 */
package com.elrovo.supershiper.ui.fragment;

import android.view.View;

import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.CommonAddressEvent;
import com.elrovo.supershiper.utils.PrefsUtils;

class AreaItemClickListener implements View.OnClickListener {

	private final AreaFragment fragment;
	AreaItemClickListener(AreaFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		// The global current area and the saved "area_id" preference are both updated before any
		// host check, so they change even when the host is not a FilterAddressActivity.
		AppConfig.currentArea = fragment.unlimitRegion;
		PrefsUtils.putString2("area_id", fragment.unlimitRegion.getId());

		// Every branch stores the region in detail slot 2 (the slot ProvinceConfirmListener fills
		// with the area) and then differs only in which pass method it calls: bank, company or
		// plain.
		if(fragment.context instanceof FilterAddressActivity) {
			if(((FilterAddressActivity)fragment.context).isBankAddrType()) {
				((FilterAddressActivity)fragment.context).setAreaDetail(fragment.unlimitRegion, 2);
				((FilterAddressActivity)fragment.context).passCityData();
			}else if(((FilterAddressActivity)fragment.context).isCompanyAddrType()) {
				((FilterAddressActivity)fragment.context).setAreaDetail(fragment.unlimitRegion, 2);
				((FilterAddressActivity)fragment.context).passCompanyData();
			} else {
				((FilterAddressActivity)fragment.context).setAreaDetail(fragment.unlimitRegion, 2);
				((FilterAddressActivity)fragment.context).passData();
			}
		}
		
		// The event is posted and the adapter refreshed whatever the host type is.
		EventBusHelper.post(new CommonAddressEvent(fragment.unlimitRegion));
		fragment.adapter.notifyDataSetChanged();

	}
}
