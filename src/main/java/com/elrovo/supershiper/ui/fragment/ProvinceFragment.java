/*
 * Fragment that lists top-level regions from the local address database and keeps a current
 * location made of province, city and area. onCreateView starts a thread running loadAreaList,
 * which posts the sorted list to ProvinceHandler, and that handler fills the adapter.
 * restoreLocation either reuses the three models cached as JSON in preferences or asks AMap for a
 * fix. Then onLocationChanged finds the district and renderArea walks the pId chain up to city and
 * province, caches them and displays them. The host must be a FilterAddressActivity, since several
 * methods cast getActivity() to it.
 */
package com.elrovo.supershiper.ui.fragment;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.address.FilterAddressActivity;
import com.elrovo.supershiper.adapter.AreaAdapter2;
import com.elrovo.supershiper.bean.SectionBean;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.sort.AreaLetterComparator;
import com.elrovo.supershiper.sort.RegionManager;
import com.elrovo.supershiper.ui.CharacterSideBar;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProvinceFragment extends Fragment implements AMapLocationListener {

	private Context context;
	private FragmentManager fragmentManager;
	/**
	 * Package-private so ProvinceSidebarListener can scroll it.
	 */
	ListView listView;
	private Handler handler;
	private CharacterSideBar sideBar;
	/**
	 * Package-private so ProvinceHandler and ProvinceSidebarListener can reach it.
	 */
	AreaAdapter2 adapter;
	private List<SectionBean> sections = new ArrayList<SectionBean>();
	/**
	 * Static cache returned by getInstance; onStop clears it, so the next getInstance call builds
	 * a new fragment.
	 */
	private static ProvinceFragment instance;

	private TextView locationText;
	private LinearLayout checkContentLayout;
	private LinearLayout currentLocationLayout;

	// 定位
	private LocationManagerProxy locationManager;
	
	/**
	 * Compared against the current time minus the saved "location_time".
	 */
	private final long locationExpireMillis = 1200000L;   //20分钟
	
	private List<AreaModel> areaList = new ArrayList<AreaModel>();

	/**
	 * Filled by restoreLocation or renderArea and read by ProvinceConfirmListener; they stay null
	 * until one of those succeeds.
	 */
	AreaModel province;
	AreaModel city;
	AreaModel area;
	
	private RegionManager regionManager;
	private AreaLetterComparator areaComparator;
	
	/**
	 * Last text given to setLocationText, written back into locationText when onCreateView runs
	 * again.
	 */
	private String currentLocation;
	
	
	public void setInstance(ProvinceFragment instance) {
		ProvinceFragment.instance = instance;
	}

	public static ProvinceFragment getInstance() {
		LogUtils.d("ProvinceFragment", "newInstance");
		if (instance == null) {
			LogUtils.d("ProvinceFragment", "构造一个省份信息");
			instance = new ProvinceFragment();
			
		} else {
			LogUtils.d("ProvinceFragment", "");
		}
		return instance;
	}

	public ProvinceFragment() {
		// The handler is created in the constructor, so it is bound to the thread that constructs
		// the fragment.
		handler = new ProvinceHandler(this);
		LogUtils.d("ProvinceFragment", "默认构造函数");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		regionManager = RegionManager.getInstance();
		areaComparator = new AreaLetterComparator();
	}
	
	/**
	 * The text is saved before it is shown so that a rebuilt view can show it again; locationText
	 * must already have been found in onCreateView.
	 */
	public void setLocationText(String province) {
		currentLocation = province;
		locationText.setText("当前定位:" + province);
	}
	
	private void restoreLocation() {
		
		// A new fix is requested only when the cache is older than the limit and a saved area
		// exists. For example, a fix saved 30 minutes ago gives 1,800,000 > 1,200,000, so it is
		// requested. A fresh cache, or one with a blank area, falls through to parsing, and a
		// model that fails to parse sends the code to requestLocation.
		if((System.currentTimeMillis() - PrefsUtils.getLong("location_time", 0) > locationExpireMillis) && !TextUtils2.isBlank(PrefsUtils.getString("location_area", ""))) {
			//定位信息过期时，去请求定位信息
			requestLocation();
		} else {
			//转化参数
			province = parseAreaModel(PrefsUtils.getString("location_province", ""));
			city = parseAreaModel(PrefsUtils.getString("location_city", ""));
			area = parseAreaModel(PrefsUtils.getString("location_area", ""));
			
			
			if(city == null || province == null || area == null) {
				LogUtils.d("ProvinceFragment", "转化失败就去定位");
				requestLocation();
			} else {
				
				// The label starts with the province and adds the city only if its name differs.
				// The area is then compared with the whole label built so far, not just with the
				// city, and is left out for bank or company address types.
				String location = province.getRegion();
				if(!location.equals(city.getRegion())) {
					location += "　" + city.getRegion();
				}
				//公司地址或是银行卡地址，不用显示区域
				if(!((FilterAddressActivity)this.getActivity()).isBankAddrType() && !((FilterAddressActivity)this.getActivity()).isCompanyAddrType()
						&& !location.equals(area.getRegion())) {
					location += "　" + area.getRegion();
				}
				setLocationText(location);
				
			}
		}
		
	}
	
	/**
	 * Writes the same four keys (id, region, pId, area) that parseAreaModel reads back through
	 * fastjson; on a JSONException it returns "".
	 */
	private String toJson(AreaModel areaModel) {
		
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("id", areaModel.getId());
			jsonObject.put("region", areaModel.getRegion());
			jsonObject.put("pId", areaModel.getPId());
			jsonObject.put("area", areaModel.getArea());

			LogUtils.i("ProvinceFragment", jsonObject.toString());
			result = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Returns null when fastjson throws, and restoreLocation treats that as a reason to locate
	 * again.
	 */
	private AreaModel parseAreaModel(String areaJson) {
		AreaModel areaModel = null;
		try {
			areaModel = JSON.parseObject(areaJson, AreaModel.class);
		} catch (Exception e) {
			
		}
		
		return areaModel;
	}

	/**
	 * 定位结果回调
	 */
	@Override
	public void onLocationChanged(AMapLocation location) {
		// Only a callback with error code 0 is used; otherwise the failure text is shown and
		// location updates are not removed.
		if(location != null && location.getAMapException().getErrorCode() == 0) {
			
			String areaName = location.getDistrict();
			// 取行政区编码的前四位，作为区县的上级编号
			String cityCode = location.getAdCode();
			// The first four characters of the adcode are used as the parent id, so "123456" gives
			// "1234". A code shorter than four characters makes the query match the district name
			// at level 3 with no parent filter.
			if(cityCode.length() > 4) {
				cityCode = cityCode.substring(0, 4);
			}
			AreaModel areaModel = null;
			
			try {
				if(cityCode.length() == 4) {
					areaModel = (AreaModel) AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("region", "like", "%" + areaName + "%").and(WhereBuilder.b("level", "=", "3")).and(WhereBuilder.b("pId", "=", cityCode)));
				}else {
					areaModel = (AreaModel) AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("region", "like", "%" + areaName + "%").and(WhereBuilder.b("level", "=", "3")));
				}
			
				renderArea(areaModel);
			} catch (Exception e) {
				e.printStackTrace();
				setLocationText("定位失败");
			}

			// Updates stop after the first successful callback, even when the database lookup
			// threw.
			locationManager.removeUpdates(this);
			
		} else {
			setLocationText("定位失败");
		}
		
	}

	//将行政区划信息渲染到界面
	private void renderArea(AreaModel areaModel) {
		
		// Resolution goes upward: the city is the row whose id equals the area's pId, and the
		// province is the row whose id equals the city's pId. Any exception along the way, such as
		// a missing province row, is caught and shows the failure text.
		if(areaModel != null) {
			LogUtils.d("ProvinceFragment", "area:" + areaModel.getRegion());
			try {
				AreaModel cityModel = (AreaModel) AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("id", "=", areaModel.getPId()));
				//渲染城市和省份信息
				if(cityModel != null && areaModel != null) {
					//街道信息
					this.area = areaModel;
					//城市信息
					this.city = cityModel;
					
					//省份信息
					this.province = (AreaModel) AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("id", "=", cityModel.getPId()));
					
					//转存到本地去
					PrefsUtils.putString2("location_province", toJson(province));
					PrefsUtils.putString2("location_city", toJson(city));
					PrefsUtils.putString2("location_area", toJson(area));
					// The timestamp is saved together with the three JSON strings so that
					// restoreLocation can check their age.
					PrefsUtils.putLong2("location_time", System.currentTimeMillis());
					
					String areaInfo = province.getRegion();
					if(!areaInfo.equals(city.getRegion())) {
						areaInfo += "　" + city.getRegion();
					}
					//公司地址或是银行卡地址，不用显示区域
					if(!((FilterAddressActivity)this.getActivity()).isBankAddrType() && !((FilterAddressActivity)this.getActivity()).isCompanyAddrType()
							&& !areaInfo.equals(area.getRegion())) {
						areaInfo += "　" + area.getRegion();
					}
					if(!TextUtils2.isBlank(areaInfo)) {
						setLocationText(areaInfo);
						
					} else {
						setLocationText("定位失败");
					}
				} else {
					setLocationText("定位失败");
				}
			}catch(Exception e) {
				e.printStackTrace();
				setLocationText("定位失败");
			}
		} else {
			setLocationText("定位失败");
		}

		
	}

	
	@Override
	public void onResume() {
		super.onResume();
		// The manager is rebuilt only after onPause has nulled it and a view exists. On the first
		// resume, onCreateView has already created the manager, so this branch is skipped.
		if(locationManager == null && locationText != null) {
			locationManager = LocationManagerProxy.getInstance(getActivity());
			restoreLocation();
		}
		
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.vw_province_layout, container,
				false);
		listView = (ListView) view.findViewById(R.id.addcontact_list_view);
		sideBar = (CharacterSideBar) view.findViewById(R.id.character_sidebar);

		// 文字 - 当前定位
		locationText = (TextView) view.findViewById(R.id.tv_location);
		// 确定按钮完成选择
		checkContentLayout = (LinearLayout) view.findViewById(R.id.ll_check_content);
		currentLocationLayout = (LinearLayout) view.findViewById(R.id.ll_current_location);
		// 当前定位区域
		if(((FilterAddressActivity)getActivity()).isEndAddrType()) {
			currentLocationLayout.setVisibility(View.GONE);
		} else {
			currentLocationLayout.setVisibility(View.VISIBLE);
		}

		checkContentLayout.setOnClickListener(new ProvinceConfirmListener(this));

		fragmentManager = getActivity().getSupportFragmentManager();
		
		if(!TextUtils2.isBlank(currentLocation)) {
			locationText.setText("当前定位:" + currentLocation);
		} else {
			locationText.setText("当前定位:");
		}
		
		
		// The load result comes back through the handler, which passes it to the adapter assigned
		// just after this line.
		new Thread(new AreaLoadRunnable(this)).start();
		adapter = new AreaAdapter2(context);

		sideBar.setOnTouchingLetterChangedListener(new ProvinceSidebarListener(this));

		listView.setAdapter(adapter);

		// The location manager is fetched and the location restored each time the view is built.
		locationManager = LocationManagerProxy.getInstance(getActivity());
		
		restoreLocation();

		return view;
	}

	/**
	 * Runs on the AreaLoadRunnable thread. It queries the rows whose pId is "0", ordered by area.
	 * If the query throws or returns nothing, an empty list is still sorted and posted.
	 */
	final void loadAreaList() {
		
		List<SectionBean> sectionList = new ArrayList<SectionBean>();
		List<AreaModel> list = new ArrayList<AreaModel>();
		
		try {
			list = AddressDbHelper.dbManager.findAll(Selector.from(AreaModel.class).where("pId", "=", "0").orderBy("area"));
			AreaModel item;
			SectionBean sectionBean = null;
			if(list != null && list.size() > 0) {
				
				for(Iterator<AreaModel> iter = list.iterator(); iter.hasNext();) {
					item = iter.next();
					if(sectionBean == null || !item.getArea().equals(sectionBean.getArea())) {
						sectionBean = new SectionBean();
						if(!item.getArea().equals(sectionBean.getArea())) {
							sectionList.add(sectionBean);
						}
					}
					
					if(TextUtils2.isBlank(sectionBean.getArea())) {
						sectionBean.setArea(item.getArea());
					}
					
					if(sectionBean.getData() == null) {
						sectionBean.setData(new ArrayList<AreaModel>());
					}
					if(item.getArea().equals(sectionBean.getArea())) {
						sectionBean.getData().add(item);
					}
				}
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		
		// areaList is cleared and refilled in place, so the List object sent to the handler is
		// always the same field.
		this.areaList.clear();
		
		if(list != null) {
			for(AreaModel tp : list) {
				this.areaList.add(tp);
			}
		}
		
		Collections.sort(this.areaList, areaComparator);
		 
		Message message = new Message();
		message.what = 1;
		message.obj = this.areaList;
		// what 1 is the only case ProvinceHandler acts on; it hands this list to the adapter.
		handler.sendMessage(message);
		
	}

	// 定位
	private void requestLocation() {
		// 执行异步定位
		LogUtils.d("ProvinceFragment", "请求定位信息");
		// Results arrive in onLocationChanged(AMapLocation).
		locationManager.requestLocationData("lbs",
				-1, 15, this);
		// 开启GPS
		locationManager.setGpsEnable(true);
	}

	@Override
	public void onPause() {
		// The location manager is destroyed on every pause; onResume or onCreateView fetches a new one.
		super.onPause();
		

		// 销毁定位
		locationManager.destory();
		locationManager = null;
	}

	@Override
	public void onStop() {
		// Clearing the static cache here means a stopped fragment is not returned again by
		// getInstance.
		setInstance(null);
		super.onStop();
	}

	@Override
	public void onLocationChanged(Location location) {
		
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}

	@Override
	public void onProviderEnabled(String provider) {
		
	}

	@Override
	public void onProviderDisabled(String provider) {
		try {
			// A disabled provider is reported as a failed location, and any exception from
			// updating the text is only printed.
			setLocationText("定位失败");
        } catch (Exception e) {
			e.printStackTrace();
			
		}
	}
}
