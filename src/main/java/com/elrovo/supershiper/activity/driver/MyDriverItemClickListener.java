package com.elrovo.supershiper.activity.driver;

import android.view.View;
import android.widget.AdapterView;

import com.elrovo.supershiper.utils.TextUtils2;

class MyDriverItemClickListener implements AdapterView.OnItemClickListener {
	final MyDriverActivity activity;
	
	MyDriverItemClickListener(MyDriverActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
	
		// Cells with a blank length are ignored. Any other tap selects the cell, shows its text
		// and hides the panel.
		if (!TextUtils2.isBlank(this.activity.truckLengths.get(position)
		        .getTruck_length())) {
			activity.needRefresh = true;
			activity.lengthAdapter.setSelected(position);
			activity.carMasterText.setText(activity.lengthAdapter
			        .getLength(position).getTruck_length());
			activity.viewSwitcher.hideView();
		}
	}
}
