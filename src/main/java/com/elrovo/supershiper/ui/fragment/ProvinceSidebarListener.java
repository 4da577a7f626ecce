/*
 * Sidebar letter callback for ProvinceFragment. It takes the first character of the chosen string,
 * asks the adapter where that section starts, and scrolls the list there unless the adapter
 * returns -1.
 */
package com.elrovo.supershiper.ui.fragment;

import com.elrovo.supershiper.ui.StringResultCallback;

class ProvinceSidebarListener implements StringResultCallback{

	final ProvinceFragment fragment;
	ProvinceSidebarListener(ProvinceFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onResult(String s) {
		// 该字母首次出现的位置
		int position = fragment.adapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			fragment.listView.setSelection(position);
		}
	}
}
