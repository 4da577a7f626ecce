/*
 * Composite view with three ScrollerNumberPicker wheels that narrow an address from province to
 * city to county. It reads area rows from the app database, where pId holds the parent row's id
 * and provinces have pId "0". onFinishInflate loads the provinces, fills a default chain down to
 * the county wheel and then attaches one listener per wheel. Those listeners, in the same package,
 * write back into this view's package-private fields and caches and post a message to handler
 * after each selection. The getters read either the wheels' current text or the stored ids, so
 * they rely on onFinishInflate having run.
 */
package com.elrovo.supershiper.utils.common;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ScrollerNumberPicker;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityPicker extends LinearLayout {
	ScrollerNumberPicker provincePicker, cityPicker, countyPicker;
	/**
	 * Each stays -1 until its wheel's listener stores a selected id. The listeners treat any
	 * differing id as a change, and getCountyCode falls back to countyId while countyIndex is -1.
	 */
	int provinceIndex = -1, cityIndex = -1, countyIndex = -1;
	boolean selectionMade = false;
	SelectingListener selectingListener;
	String provinceId, provinceName, cityId, cityName, countyId, countyName;
	private String cityText;
	private List<AreaModel> provinces = new ArrayList<AreaModel>();
	private Context context;
	/**
	 * These cache child rows keyed by the parent id as text: cityMap holds cities per province and
	 * countyMap holds counties per city. Once a non-null list is stored for a parent, later
	 * lookups for that parent skip the database.
	 */
	HashMap<String ,List<AreaModel>> cityMap = new HashMap<String,List<AreaModel>>();
	HashMap<String ,List<AreaModel>> countyMap = new HashMap<String,List<AreaModel>>();
	private AreaRepository areaRepository ;
	Handler handler = new CityPickerHandler(this);

	public CityPicker(Context context) {
		super(context);
		this.context=context;
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context=context;
	}

	/**
	 * Loads every row whose pId is "0" as the province list. On DbException the previous list
	 * stays, which on first use is the empty list from the field initializer, so onFinishInflate
	 * stops right after giving it to the province wheel.
	 */
	private void getaddressinfo(){
		try {
			provinces = AddressDbHelper.dbManager.findAll(Selector.from(AreaModel.class).where("pId","=","0"));//查询省
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Inflate must run before the findViewById calls, because the pickers exist only after it.
	 * Defaults are province index 1, city index 0 and county index 1, so at least two provinces
	 * are needed for the defaults to be set, and two counties or get(1) throws.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		LayoutInflater.from(getContext()).inflate(R.layout.city_picker, this);
		areaRepository = AreaRepository.getInstance();
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		getaddressinfo();
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);
		countyPicker = (ScrollerNumberPicker) findViewById(R.id.couny);

		provincePicker.setData(provinces);
		// With a null result or fewer than two provinces, only the province wheel gets data, and
		// the method returns before any selection listener is set on the three wheels.
		if (provinces == null || provinces.size() < 2) {
			return;
		}
		provincePicker.setDefault(1);
		provinceId = provinces.get(1).getId();
		List<AreaModel> cities=new ArrayList<AreaModel>();
		List<AreaModel> counties=new ArrayList<AreaModel>();   
		try {
			if(cityMap.get(provinces.get(1).getId())==null){//从数据库查询
				cities = AddressDbHelper.dbManager.findAll(Selector.from(AreaModel.class).where("pId","=",provinces.get(1).getId()));	//查询市			
				cityMap.put(provinces.get(1).getId(), cities);
			}
			if(cityMap.get( provinces.get(1).getId()+"")!=null){//从HashMap中查询
				cityPicker.setData(cityMap.get(provinces.get(1).getId()+""));//设置city的数据				
			}			
			// County defaults are filled only when the default province has at least one city.
			// Otherwise the county wheel gets no data, and cityId and countyId stay null.
			if (cityMap.get(provinces.get(1).getId()+"")!=null&&cityMap.get(provinces.get(1).getId()+"").size()>0) {
				cityPicker.setDefault(0);
				cityId = cities.get(0).getId();	
				if (countyMap.get(cityMap.get(provinces.get(1).getId()+"").get(0).getId()+"")==null) {
					counties = AddressDbHelper.dbManager.findAll(Selector.from(AreaModel.class).where("pId","=",cityMap.get(provinces.get(1).getId()+"").get(0).getId()+""));
					countyMap.put(cityMap.get(provinces.get(1).getId()+"").get(0).getId()+"",counties);
				}
				countyPicker.setData(countyMap.get(cityMap.get(provinces.get(1).getId()+"").get(0).getId()+""));
				countyPicker.setDefault(1);
				countyId = counties.get(1).getId();
			}
		} catch (DbException e) {
			e.printStackTrace();
		}		
		// The listeners are attached only after the defaults above are in place. Each one holds
		// this picker and writes its indexes, ids and caches directly.
		provincePicker.setOnSelectListener(new ProvinceSelectListener(this));
		cityPicker.setOnSelectListener(new CitySelectListener(this));
		countyPicker.setOnSelectListener(new CountySelectListener(this));

	}

	public void setOnSelectingListener(SelectingListener pickingListener) {
		this.selectingListener = pickingListener;
	}

	/**
	 * 返回所选地址的名称字串，以空格分隔
	 */
	public String getCity_code_string() {
		// Joins the selected names with single spaces and drops a name that equals the one before
		// it. For example, A, A, B gives "A B"; A, B, B gives "A B"; A, A, A gives "A"; and A, B,
		// C gives "A B C".
		String result;
		if (TextUtils2.nullToEmpty(provincePicker.getSelectedText()).equals(
				TextUtils2.nullToEmpty(cityPicker.getSelectedText()))) {
			if (TextUtils2.nullToEmpty(cityPicker.getSelectedText()).equals(
					TextUtils2.nullToEmpty(countyPicker.getSelectedText()))) {

				result = TextUtils2.nullToEmpty(cityPicker.getSelectedText());
			} else {
				result = TextUtils2.nullToEmpty(cityPicker.getSelectedText())
						+ " "
						+ TextUtils2.nullToEmpty(countyPicker.getSelectedText());
			}
		} else {

			if (TextUtils2.nullToEmpty(cityPicker.getSelectedText()).equals(
					TextUtils2.nullToEmpty(countyPicker.getSelectedText()))) {
				result = TextUtils2.nullToEmpty(provincePicker
						.getSelectedText()
						+ " "
						+ cityPicker.getSelectedText());
			} else {
				result = TextUtils2.nullToEmpty(provincePicker
						.getSelectedText())
						+ " "
						+ TextUtils2
						.nullToEmpty(cityPicker.getSelectedText())
						+ " "
						+ TextUtils2.nullToEmpty(countyPicker
						.getSelectedText());
			}
		}

		return result;
	}

	public String getCity_string() {
		// Returns the province name instead of the city name when the city text contains "市辖区" or
		// "县". The result is also kept in cityText.
		if(!cityPicker.getSelectedText().contains("市辖区") && !cityPicker.getSelectedText().contains("县")){
			cityText = cityPicker.getSelectedText();
		}else{
			cityText = provincePicker.getSelectedText();			
		}
		return cityText;
	}

	public String getCountyCode() {
		// Before any county selection event, this returns the id set by the defaults or by the
		// last province or city change. After one, it returns the wheel id of the last county
		// selection as text.
		if (-1 == countyIndex) {
			return countyId;
		}
		return countyIndex + "";
	}

	public List<String> getAddressList() {
		List<String> listString = new ArrayList<String>();
		listString.add(TextUtils2.nullToEmpty(provincePicker.getSelectedText()));
		listString.add(TextUtils2.nullToEmpty(cityPicker.getSelectedText()));
		listString.add(TextUtils2.nullToEmpty(countyPicker.getSelectedText()));
		return listString;
	}

	public List<String> getAddressIdList() {
		List<String> listString = new ArrayList<String>();
		listString.add(TextUtils2.nullToEmpty(provinceId));
		listString.add(TextUtils2.nullToEmpty(cityId));
		listString.add(TextUtils2.nullToEmpty(countyId));
		return listString;
	}
}
