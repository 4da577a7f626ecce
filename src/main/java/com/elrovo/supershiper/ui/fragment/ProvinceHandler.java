/*
 * Main-thread side of ProvinceFragment's list load. A message with what 1 carries the fragment's
 * sorted areaList, and the handler gives it to the adapter; other what values are ignored.
 */
package com.elrovo.supershiper.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.bean.querymodel.AreaModel;

import java.util.ArrayList;
import java.util.List;

class ProvinceHandler extends Handler {
	
	final ProvinceFragment fragment;
	ProvinceHandler(ProvinceFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		
		case 1:// 显示到列表上去
			
			// The list given to setAreas is the fragment's own areaList object, as sent by
			// loadAreaList.
			List<AreaModel> list = new ArrayList<AreaModel>();
			list = (List<AreaModel>)msg.obj;
			fragment.adapter.setAreas(list);
			
			break;
		default:
			break;
		}
	}
}
