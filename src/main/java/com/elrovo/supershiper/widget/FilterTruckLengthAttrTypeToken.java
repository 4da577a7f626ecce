/*
 * Gson type token whose getType yields List<TruckLengthModel>, so a JSON array can be parsed into
 * that generic list type.
 */
package com.elrovo.supershiper.widget;

import com.google.gson.reflect.TypeToken;
import com.elrovo.supershiper.bean.TruckLengthModel;

import java.util.List;

class FilterTruckLengthAttrTypeToken extends TypeToken<List<TruckLengthModel>> {
	final FilterTruckLengthPicker picker;
	FilterTruckLengthAttrTypeToken(FilterTruckLengthPicker truckLengthPicker) {
		this.picker = truckLengthPicker;
	}
	
}
