/*
 * A lazily created shared instance that converts TruckLengthModel lists for display. getProvince
 * returns the truck-length labels and fills province_list_code with the ids at matching indices,
 * and getAreaModels maps each entry to an AreaModel of id and region.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;

import com.elrovo.supershiper.bean.TruckLengthModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;

import java.util.ArrayList;
import java.util.List;

public class TruckCodeUtil {

	private Context context;

	private ArrayList<String> province_list = new ArrayList<>();

	public static TruckCodeUtil model;

	private ArrayList<AreaModel> areaModels = new ArrayList<>();

	private TruckCodeUtil() {
	}

	public ArrayList<String> province_list_code = new ArrayList<>();

	public ArrayList<String> getProvince_list_code() {
		return province_list_code;
	}

	public void setProvince_list_code(ArrayList<String> province_list_code) {
		this.province_list_code = province_list_code;
	}

	public static TruckCodeUtil getSingleton() {
		if (model == null) {
			model = new TruckCodeUtil();
		}

		return model;
	}

	public ArrayList<String> getProvince(List<TruckLengthModel> provice) {

		// Clearing both lists keeps label i aligned with code i; the same list objects are
		// returned on each call, so earlier results change too.
		if (province_list_code.size() > 0)
			province_list_code.clear();

		if (province_list.size() > 0) {
			province_list.clear();
		}

		for (int i = 0; i < provice.size(); i++) {
			province_list.add(provice.get(i).getTruck_length());
			province_list_code.add(provice.get(i).getId());
		}

		return province_list;
	}

	public ArrayList<AreaModel> getAreaModels(List<TruckLengthModel> provice) {
		// Reuses one list, so this call overwrites any previous result.
		if (areaModels.size() > 0)
			areaModels.clear();

		for (int i = 0; i < provice.size(); i++) {
			AreaModel model=new AreaModel();
			model.setId(provice.get(i).getId());
			model.setRegion(provice.get(i).getTruck_length());
			areaModels.add(model);
		}

		return areaModels;
	}

}
