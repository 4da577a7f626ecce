/*
 * Layout that wraps one scroller picker of truck lengths parsed with Gson from a JSON string
 * resource. The constructors parse the list. onFinishInflate inflates the picker, fills it through
 * the shared AreaManager and preselects row 1. Selections arrive through
 * TruckLengthSelectListener, which updates cityCode and cityCodeString and messages this view's
 * handler; the getters read those fields or the picker's current text.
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

public class TruckLengthPicker extends LinearLayout {

    private ScrollerNumberPicker provincePicker;

    private static ArrayList<String> cityNames = new ArrayList<String>();

    private String      cityString;

    /**
     * Stays -1 until it is seeded from the second record's id or set by a selection.
     */
    int                 cityCode   = -1;

    String              cityCodeString;

    SelectingListener   selectingListener;

    private Context     context;

    private List<TruckLengthModel> truckLengths = new ArrayList<TruckLengthModel>();

    public TruckLengthPicker(Context context){
    	super(context);
    	this.context = context;
		Gson gson = new Gson();
		try {
			context.getString(R.string.truck_length);
			// If parsing throws, the exception is printed and truckLengths stays the empty list.
			truckLengths = gson.fromJson(context.getString(R.string.truck_length), new TruckLengthDefaultTypeToken(this).getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
    
    private AreaManager areaManager;

    public TruckLengthPicker(Context ctx, AttributeSet attr){
    	super(ctx, attr);
    	this.context = ctx;
    	Gson gson = new Gson();
    	try {
    		// This is the constructor used when inflating from XML. It also seeds cityCode from
    		// the second record's id, matching setDefault(1).
    		truckLengths = gson.fromJson(ctx.getString(R.string.truck_length), new TruckLengthAttrTypeToken(this).getType());
    		// With fewer than two records this throws; the outer catch prints it and cityCode
    		// stays -1.
    		if(truckLengths.get(1).getId() != null)
    		{
    			try {
					// A non-numeric id is ignored, leaving cityCode at -1.
					cityCode = Integer.parseInt(truckLengths.get(1).getId());
				} catch (Exception e) {}
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    }

    @Override
    protected void onFinishInflate() {

	super.onFinishInflate();
	// The children must be inflated into this layout before findViewById can find the picker.
	LayoutInflater.from(getContext()).inflate(R.layout.truck_picker, this);
	areaManager = AreaManager.getInstance();
	provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
	// Passes the list that AreaManager keeps and refills on every buildAreas call.
	provincePicker.setData(AreaManager.getInstance().buildAreas(truckLengths));
	// Row 1 is the second entry, the same record the constructors use for the initial cityCode.
	provincePicker.setDefault(1);
	provincePicker.setOnSelectListener(new TruckLengthSelectListener(this));
    }

    public void setOnSelectingListener(SelectingListener selectingListener) {
	this.selectingListener = selectingListener;
    }

    /**
     * TruckLengthSelectListener sends message 1 here after each selection.
     */
    Handler handler = new TruckLengthPickerHandler(this);

    private void getaddressinfo() {

    }

    public String getCity_code_string() {
	// Falls back to the second record's id until a selection sets cityCodeString; this needs at
	// least two records.
	if (cityCodeString == null)
	    cityCodeString = truckLengths.get(1).getId();
	return cityCodeString;
    }

    public int getCity_code() {
	return cityCode;
    }

    public String getCity_string() {
	// Reads the picker's selected text on every call rather than using a cached value.
	cityString = provincePicker.getSelectedText();
	return cityString;
    }

}
