/*
 * Lets the user pick a province, a city and optionally an area through a three-page tab pager,
 * then sends the result back over EventBus and closes. onCreate reads addrType from the intent,
 * which sets the header title and whether search is shown, and later decides whether the area
 * level is used; it also seeds the local region database when the table is missing or empty.
 * Selections arrive through setAreaDetail and the onEventMainThread handlers, which keep province,
 * city and area consistent and drive the page titles and page switches. passData, passCityData and
 * passCompanyData package the chosen levels into an event and finish, and finish clears the shared
 * AppConfig area fields.
 */
package com.elrovo.supershiper.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.TruckLengthBean;
import com.elrovo.supershiper.bean.TruckTypeBean;
import com.elrovo.supershiper.bean.eventbean.CommonAddressEvent;
import com.elrovo.supershiper.bean.eventbean.CompanyLocationEvent;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;
import com.elrovo.supershiper.bean.eventbean.SectionEvent;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.bean.querymodel.CommonListModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.PagerSlidingTabStrip;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 地址筛选页面
 * 
 */
public class FilterAddressActivity extends FragmentActivity {
	
	@ViewInject(R.id.filteraddress_header)
	private HeaderLayout headerLayout;
	@ViewInject(R.id.ll_search)
	private LinearLayout searchLayout;

	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;
	private FilterAddressActivity$MyPagerAdapter pagerAdapter;
	
	private String addrType;
	
	/**
	 * Package-private so the pager adapter can read them; province and city decide which regions
	 * the city and area pages load.
	 */
	AreaModel province;
	AreaModel city;
	private AreaModel area;
	
	private Context appContext;
	private HeaderClickListener backListener = new FilterAddressCloseListener(this);
	
	/**
	 * The type given here becomes addrType; the values checked in this class are startAddrType,
	 * endAddrType, bankAddrType and companyAddrType.
	 */
	public static void start(Context context,String type){
		Intent intent = new Intent(context, FilterAddressActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("addrType", type);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	@Override
	public void finish(){
		super.finish();
		// These static fields are reset to null on every finish, including the finishes that
		// follow a posted result.
		AppConfig.departureArea = null;
		AppConfig.destinationArea = null;
		AppConfig.currentArea = null;
	}
			
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must run before setContentView, because window features cannot be requested once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_filteraddress_layout);
        
        appContext = this;
        
        // Fills the @ViewInject fields and binds onClick; headerLayout and searchLayout are null
        // until this runs.
        com.lidroid.xutils.ViewUtils.inject(this);
        
        tabStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabStrip.setIndicatorHeight(4);
        viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter keeps this activity so it can read province and city when it builds pages.
        pagerAdapter = new FilterAddressActivity$MyPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new FilterAddressPageChangeListener(this));
        
        // Reset to false on each start; only the company type sets it to true below.
        PrefsUtils.putBoolean("auth_location", false);
        
        headerLayout.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);

        Intent intent = getIntent();
		if( intent != null && intent.getExtras() != null ){
			Bundle bundle = intent.getExtras();
			addrType = bundle.getString("addrType");
			LogUtils.log("FilterAddressActivity", "类型:"+addrType);
		}
        
        // A null or unrecognised type matches no branch, which leaves the header's left button
        // unset and search visible.
        if ("startAddrType".equals(addrType)) {
        	headerLayout.setLeftImageButton(getString(R.string.filter_from), R.drawable.order_back, backListener);
		}else if ("endAddrType".equals(addrType)) {
			headerLayout.setLeftImageButton(getString(R.string.filter_to), R.drawable.order_back, backListener);
		}else if ("bankAddrType".equals(addrType)) {
			headerLayout.setLeftImageButton(getString(R.string.filter_city), R.drawable.order_back, backListener);
		}else if ("companyAddrType".equals(addrType)) {
			headerLayout.setLeftImageButton(getString(R.string.filter_company), R.drawable.order_back, backListener);
			searchLayout.setVisibility(View.GONE);
			PrefsUtils.putBoolean("auth_location", true);	
		}
		// Registering lets the onEventMainThread methods receive events; onDestroy unregisters.
		EventBusHelper.register(this);
		//先判断本地数据是否存在 
		try {
			long count = (long) 0;
			// If the table is missing, count stays 0 and the bundled database is copied; any
			// exception during the check also triggers the copy.
			if(AddressDbHelper.dbManager.tableIsExist(AreaModel.class)){
				count = AddressDbHelper.dbManager.count(com.lidroid.xutils.db.sqlite.Selector.from(AreaModel.class).where("id", ">", 0));
			}						
	        if(count==0){				
				AppUtils.copyLinksDatabase(appContext);
			}
		} catch (Exception e) {
			AppUtils.copyLinksDatabase(appContext);
		}
    
	}

	@OnClick({ R.id.ll_search })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_search: //搜索
			// Bank and company types open the search page in city mode; every other type searches
			// in area mode.
			if (isBankAddrType() || isCompanyAddrType()) {
				CityQueryActivity.start(appContext,"cityAddrType");
			}else {
				CityQueryActivity.start(appContext,"areaAddrType");
			}
			break;
		default:
			break;
		}
	}
	
	private Handler uiHandler = new FilterAddressHandler(this);
	
	public void setAreaDetail(AreaModel urlInfo,int p){
		// p is the level: 0 for province, 1 for city, 2 for area. Choosing a level clears the
		// levels below it, and a missing parent is looked up by pId in the local database.
		switch (p) {
			case 0:
				province = urlInfo;
				city = null;
				area = null;
				break;
			case 1:
				if (province == null) {
					try {
						// On a database error the stack trace is printed and province stays null.
						province = AddressDbHelper.dbManager.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(AreaModel.class).where("id", "=", urlInfo.getPId()));
					} catch (com.lidroid.xutils.exception.DbException e) {
						e.printStackTrace();
					}
				}
				city = urlInfo;
				area = null;
				break;
			case 2:
				// City is resolved first because the province lookup below reads city.getPId():
				// the area's pId names its city, and the city's pId names its province.
				if(city == null){
					try {
						city = AddressDbHelper.dbManager.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(AreaModel.class).where("id", "=", urlInfo.getPId()));
					} catch (com.lidroid.xutils.exception.DbException e) {
						e.printStackTrace();
					}
				}
				if(province == null){
					try {
						province = AddressDbHelper.dbManager.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(AreaModel.class).where("id", "=", city.getPId()));
					} catch (com.lidroid.xutils.exception.DbException e) {
						e.printStackTrace();
					}
				}
				area = urlInfo;
				break;
			default:
				break;
		}
		
		LogUtils.log("FilterAddressActivity", "setAreaDetail:"+p);
	}
	
	public void onEventMainThread(SeachAddressEvent event){
		LogUtils.log("FilterAddressActivity", "---->添加搜索本地获取");
		finish();
	}
    /**
     * 省市区点击后更新标题并切换页面*/
    public void onEventMainThread(CommonAddressEvent event){
    	LogUtils.log("FilterAddressActivity", "---->省市区点击事件后的标题更新和数据定位");
		AreaModel areaModel = event.getAreaModel();
		// The level is chosen by id length: 2 characters is a province, 4 a city and 6 an area;
		// any other length is ignored.
		if(areaModel.getId().length() == 2){
			LogUtils.log("FilterAddressActivity",  "省份点击");
			pagerAdapter.setPageTitle(areaModel.getRegion(), 0);
			pagerAdapter.setPageTitle("市", 1);
			pagerAdapter.setPageTitle("区", 2);
			// Moving to the city page and then notifying the adapter rebuilds every page, so the
			// city page reloads under the new province.
			viewPager.setCurrentItem(1);
			pagerAdapter.notifyDataSetChanged();
			tabStrip.notifyDataSetChanged();
		}else if(areaModel.getId().length() == 4){
			LogUtils.log("FilterAddressActivity", "市点击");
			// Relies on province already being set when a city is clicked.
			pagerAdapter.setPageTitle(province.getRegion(), 0);
			pagerAdapter.setPageTitle(areaModel.getRegion(), 1);
			pagerAdapter.setPageTitle("区", 2);
			viewPager.setCurrentItem(2);
			pagerAdapter.notifyDataSetChanged();
			tabStrip.notifyDataSetChanged();
		}else if(areaModel.getId().length() == 6){
			LogUtils.log("FilterAddressActivity", "区点击");
			pagerAdapter.setPageTitle(province.getRegion(), 0);
			pagerAdapter.setPageTitle(city.getRegion(), 1);
			pagerAdapter.setPageTitle(areaModel.getRegion(), 2);
			pagerAdapter.notifyDataSetChanged();
			tabStrip.notifyDataSetChanged();
			// This branch posts no result; it only updates the titles and closes.
			finish();
		}
	}
    
	
	/**
	 * 添加所在地区本地获取
	 */
	public void onEventMainThread(CompanyLocationEvent event){
	   LogUtils.log("FilterAddressActivity", "---->添加所在地区本地获取");
	   finish();
	}
	
	
	/**
	 * 搜索选中省级区域后切换页面
	 */
	public void onEventMainThread(SectionEvent event){
	   LogUtils.log("FilterAddressActivity", "---->接收到搜索section的事件");
	   
		AreaModel city = event.getAreaModel();
		// Any region other than the four names listed takes the province path: isfour is stored as
		// false, the city page is shown, and the selection is recorded as the province.
		if(!"北京".equals(city.getRegion()) && !"天津".equals(city.getRegion()) 
					&& !"上海".equals(city.getRegion()) && !"重庆".equals(city.getRegion())){
			PrefsUtils.putBoolean("isfour", false);
			viewPager.setCurrentItem(1);
			setAreaDetail(event.getAreaModel(),0);
			
		}else {
			//4级数据
			AreaModel areaModel = null;
			try {
				// For the four listed names, the first region whose pId equals the selected id
				// becomes the city level; if none is found or the query fails, nothing changes.
				areaModel = AddressDbHelper.dbManager.findFirst(com.lidroid.xutils.db.sqlite.Selector.from(AreaModel.class).where("pId", "=", event.getAreaModel().getId()));
			} catch (com.lidroid.xutils.exception.DbException e) {
				e.printStackTrace();
			}
			if (areaModel != null) {
				PrefsUtils.putBoolean("isfour", true);
				viewPager.setCurrentItem(2);
				setAreaDetail(event.getAreaModel(),0);
				setAreaDetail(areaModel,1);
				// The bank type needs only province and city, so the result is posted at once.
				if (isBankAddrType()) {
					passCityData();	
				}
			}
		}
	}
	
	
	/**
	 * 定位回调填写数据
	 */
	public void setFlashLocation(AreaModel province,AreaModel city,AreaModel area){
		LogUtils.log("FilterAddressActivity", "locationFlashUI");
		this.province = province;
		this.city = city;
		this.area = area;		
		// passData posts only when all three levels are non-null; otherwise it only logs.
		passData();
	}
	
	/**
	 * 所在地区定位回调填写数据
	 */
	public void setCompanyLocation(AreaModel province,AreaModel city){
		LogUtils.log("FilterAddressActivity", "locationCompanyUI");
		this.province = province;
		this.city = city;
		passCompanyData();
	}
	
	/**
	 * 省市区数据回传
	 */
	public void passData(){
		// The name and id lists are both ordered province, city, area; latitude and addressId both
		// receive the area id.
		if(province != null && city != null && area != null){
			LogUtils.log("FilterAddressActivity", "passData填写数据");
			
			AddressModel addressModel = new AddressModel();
			
			List<String> list = new ArrayList<String>();
			list.add(province.getRegion());
			list.add(city.getRegion());
			list.add(area.getRegion());
			addressModel.setAreaList(list);
			
			List<String> list2 = new ArrayList<String>();
			list2.add(province.getId());
			list2.add(city.getId());
			list2.add(area.getId());
			addressModel.setAreaIdList(list2);
			
			addressModel.setLatitude(area.getId());
			
			addressModel.setDetailAddress(buildDetailAddress());

			addressModel.setAddressId(area.getId());
			
			EventBusHelper.post(new SeachAddressEvent(addressModel));
			
			finish();
		}else{
			LogUtils.log("FilterAddressActivity", "发生错误");
		}
	}

	/**
	 * Two-level counterpart of passData: no area, no latitude and no addressId.
	 */
	public void passCityData(){
		if(province != null && city != null ){
			LogUtils.log("FilterAddressActivity", "passCityData填写数据"+" p:"+province.getRegion()+" c:"+city.getRegion());
			
			AddressModel addressModel = new AddressModel();
			
			List<String> list = new ArrayList<String>();
			list.add(province.getRegion());
			list.add(city.getRegion());
			addressModel.setAreaList(list);
			
			LogUtils.log("FilterAddressActivity", "测试数据"+" p:"+province.getId()+" c:"+city.getId());
			
			List<String> list2 = new ArrayList<String>();
			list2.add(province.getId());
			list2.add(city.getId());
			addressModel.setAreaIdList(list2);
			
			addressModel.setDetailAddress(buildDetailAddress());
			
			EventBusHelper.post(new SeachAddressEvent(addressModel));
			finish();
		}else{
			LogUtils.log("FilterAddressActivity", "发生错误");
		}
	}
	
	/**
	 * 所在地区 省市
	 */
	public void passCompanyData(){
		if(province != null && city != null ){
			LogUtils.log("FilterAddressActivity", "passCompanyData填写数据");
			
			AreaModel areaModel = new AreaModel();
			// The posted model is the city object itself, with its pId field overwritten by the
			// province's region name.
			areaModel = city;
			areaModel.setPId(province.getRegion());
			
			EventBusHelper.post(new CompanyLocationEvent(areaModel));
			finish();
		}else{
			LogUtils.log("FilterAddressActivity", "发生错误");
		}
	}
	
	/**
	 * Joins region names with single spaces and skips any level that is blank or repeats the level
	 * above; for example province "X", city "X" and area "Y" give "X Y". The area is never added
	 * for bank or company types.
	 */
	public String buildDetailAddress(){
		String detail = "";
		if(province != null){
			detail = province.getRegion();
		}
		if(city != null && !TextUtils2.isBlank(city.getRegion()) && !city.getRegion().equals(province.getRegion())){
			detail += " " +city.getRegion();
		}
		if(!isBankAddrType() && !isCompanyAddrType() &&
				area != null && !TextUtils2.isBlank(area.getRegion()) && !area.getRegion().equals(city.getRegion())){  
			detail += " " +area.getRegion();
		}
		return detail;
	}
	
	public boolean isEndAddrType(){
		return "endAddrType".equals(addrType);
	}
	
	public boolean isBankAddrType(){
		return "bankAddrType".equals(addrType);
	}
	
	public boolean isCompanyAddrType(){
		return "companyAddrType".equals(addrType);
	}
	
	
	@Override
	protected void onDestroy() {
		// Pairs with the register call in onCreate.
		EventBusHelper.unregister(this);
		super.onDestroy();
	}
	
	
	/**
	 * Each non-empty list replaces its whole table through deleteAll and then saveAll, while a
	 * null or empty list leaves that table as it is. Any exception is printed and skips the
	 * remaining tables. A timestamp is logged before and after.
	 */
	void saveListData(CommonListModel listModel){
		LogUtils.log("FilterAddressActivity", "开始时间："+System.currentTimeMillis());
		try {
			if (listModel.getRegion() != null && listModel.getRegion().size() > 0) {
				LogUtils.log("FilterAddressActivity", "地区数量:"+listModel.getRegion().size());
				AddressDbHelper.dbManager.deleteAll(AreaModel.class);
				AddressDbHelper.dbManager.saveAll(listModel.getRegion());
			}
			if (listModel.getTruckLength() != null && listModel.getTruckLength().size() > 0) {
				LogUtils.log("FilterAddressActivity", "地区数量:"+listModel.getTruckLength().size());
				AddressDbHelper.dbManager.deleteAll(TruckLengthBean.class);
				AddressDbHelper.dbManager.saveAll(listModel.getTruckLength());
			}
			if (listModel.getTruckType() != null && listModel.getTruckType().size() > 0) {
				LogUtils.log("FilterAddressActivity", "地区数量:"+listModel.getTruckType().size());
				AddressDbHelper.dbManager.deleteAll(TruckTypeBean.class);
				AddressDbHelper.dbManager.saveAll(listModel.getTruckType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.log("FilterAddressActivity", "结束时间:"+System.currentTimeMillis());
	}
	
	/**
	 * The network tip message gets dialog type 3 and FilterAddressFirstActionListener. Other messages get
	 * FilterAddressSecondActionListener. Any exception, including a null msg, means no dialog is shown.
	 */
	public void showErrorDialog(String msg){
		try {
			if (msg.equals(getResources().getString(R.string.networktip))) {
				new MessageDialogBuilder(this)
				.setTitle("提示").setMessage(msg)
				.setType(3)
				.setConfirmButton("确认",new FilterAddressFirstActionListener(this))
				.show();
			} else {
				new MessageDialogBuilder(this)
				.setTitle("提示").setMessage(msg)
				.setConfirmButton("确认",new FilterAddressSecondActionListener(this))
				.show();
			}
		} catch (Exception e) {
		}

	}
	
}
