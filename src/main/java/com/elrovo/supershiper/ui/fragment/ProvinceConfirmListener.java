/*
 * Click handler for the confirm row of ProvinceFragment. When the fragment holds a full province,
 * city and area, it stores them in detail slots 0, 1 and 2 of the FilterAddressActivity. It then
 * hands the selection on as a company location (province and city only) or as a flash location
 * with all three.
 */
package com.elrovo.supershiper.ui.fragment;

import android.view.View;

import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.utils.LogUtils;

class ProvinceConfirmListener implements View.OnClickListener {

	final ProvinceFragment fragment;
	ProvinceConfirmListener(ProvinceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {

		LogUtils.d("ProvinceFragment", "点击事件");
		// If any of the three is still null, for example before a location has been restored or
		// resolved, the click does nothing beyond the log line. The host activity must be a
		// FilterAddressActivity, because it is cast without a check.
		if (fragment.province != null && fragment.city != null && fragment.area != null) {
			((FilterAddressActivity) fragment.getActivity()).setAreaDetail(fragment.province, 0);
			((FilterAddressActivity) fragment.getActivity()).setAreaDetail(fragment.city, 1);
			((FilterAddressActivity) fragment.getActivity()).setAreaDetail(fragment.area, 2);
			
			// 是否是公司地址
			if (((FilterAddressActivity) fragment.getActivity()).isCompanyAddrType()) {
				((FilterAddressActivity) fragment.getActivity()).setCompanyLocation(fragment.province, fragment.city);
			} else {
				((FilterAddressActivity) fragment.getActivity()).setFlashLocation(fragment.province, fragment.city, fragment.area);

			}

		}

	}
}
