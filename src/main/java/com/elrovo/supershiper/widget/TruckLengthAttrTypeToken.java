/*
 * Gson type token whose getType yields List<TruckLengthModel>, for parsing a JSON array into that
 * list.
 */
package com.elrovo.supershiper.widget;

import com.google.gson.reflect.TypeToken;
import com.elrovo.supershiper.bean.TruckLengthModel;

import java.util.List;

class TruckLengthAttrTypeToken extends TypeToken<List<TruckLengthModel>> {
	final TruckLengthPicker picker;
	TruckLengthAttrTypeToken(TruckLengthPicker truckLengthPicker) {
		this.picker = truckLengthPicker;
	}
	
}
