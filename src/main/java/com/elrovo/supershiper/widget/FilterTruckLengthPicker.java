/*
 * Shows a scrolling picker of truck lengths that are read from a JSON string resource. A
 * constructor parses the list with Gson: the attribute constructor reads truck_length_filter, and
 * the context-only constructor reads truck_length. onFinishInflate then inflates truck_picker,
 * fills the picker from the parsed list, selects index 1 and attaches a selection listener. The
 * getters return the picker's current text or values taken from the list entry at index 1.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.TruckLengthModel;

import java.util.ArrayList;
import java.util.List;

public class FilterTruckLengthPicker extends LinearLayout {
	// Cached cityname
	private String selectedCityName;
	// Cache city code
	int cityCode = -1;
	/**
	 * Filled on the first getCity_code_string() call and reused after that.
	 */
	String cachedCityCode;
	// Cached citynames
	private static ArrayList<String> cityNames = new ArrayList<String>();
	// City list manager
	private AreaManager dataHelper;
	// Picker
	private ScrollerNumberPicker provincePicker;
	// Context
	private Context context;
	// Truck length list
	private List<TruckLengthModel> truckLengths = new ArrayList<TruckLengthModel>();
	Handler handler = new PickerHandler(this);

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.truck_picker, this);
		dataHelper = AreaManager.getInstance();
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		provincePicker.setData(AreaManager.getInstance().buildAreas(
				truckLengths));
		// Index 1 is the same entry whose id seeds cityCode and cachedCityCode.
		provincePicker.setDefault(1);
		provincePicker.setOnSelectListener(new FilterSelectListener(this));
	}

	public FilterTruckLengthPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		Gson gson = new Gson();
		try {
			truckLengths = gson.fromJson(
					context.getString(R.string.truck_length_filter),
					new FilterTruckLengthAttrTypeToken(this).getType());
			// A missing list, a list with fewer than two entries or a null id leaves cityCode at
			// -1. JSON and index failures go to the outer catch.
			if (truckLengths.get(1).getId() == null) return;

			// A non-numeric id is swallowed and also leaves cityCode at -1.
			try {
				cityCode = Integer.parseInt(truckLengths.get(1).getId());
			} catch (Exception e) {
			}
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
	}

	public FilterTruckLengthPicker(Context context) {
		super(context);
		this.context = context;
		Gson gson = new Gson();
		try {
			context.getString(R.string.truck_length);
			truckLengths = gson.fromJson(
					context.getString(R.string.truck_length),
					new FilterTruckLengthDefaultTypeToken(this)
							.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getaddressinfo() {
	}

	// Listener
	SelectingListener selectingListener;

	// Setting listener
	public void setOnSelectingListener(SelectingListener selectingListener) {
		this.selectingListener = selectingListener;
	}

	// Access method to get row name
	public String getCity_string() {
		// Read fresh on each call, so the result follows the latest selection. It needs
		// onFinishInflate to have set up provincePicker.
		selectedCityName = provincePicker.getSelectedText();
		return selectedCityName;
	}

	// Access method to get code
	public int getCity_code() {
		return cityCode;
	}

	// Access method to get code as string
	public String getCity_code_string() {
		// The id comes from list entry 1, not from the current selection, and stays fixed after
		// the first call.
		if (cachedCityCode == null) {
			cachedCityCode = truckLengths.get(1).getId();
		}
		return cachedCityCode;
	}
}
