/*
 * Lets the user pick a province, city and district, or only a province and city, and hands the
 * choice back over the event bus. The caller passes an address type through start, and onCreate
 * uses it to set the title and to hide search for the company type; later steps use it to decide
 * whether the district level is needed. Selections arrive through setAreaByLevel, the two location
 * update methods and the SectionEvent handler. These swap the fragment shown in fg_filteraddress
 * and fill the three AreaModel fields. A submit method then packs those fields into an event,
 * posts it and finishes, while onCreate also reloads area data when the local table is missing or
 * empty.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.BusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.TruckLengthBean;
import com.elrovo.supershiper.bean.TruckTypeBean;
import com.elrovo.supershiper.bean.eventbean.CompanyLocationEvent;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;
import com.elrovo.supershiper.bean.eventbean.SectionEvent;
import com.elrovo.supershiper.bean.querymodel.AreaListModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.bean.querymodel.CommonListModel;
import com.elrovo.supershiper.database.dao.AreaDao;
import com.elrovo.supershiper.ui.fragment.AreaFragment;
import com.elrovo.supershiper.ui.fragment.CityFragment;
import com.elrovo.supershiper.ui.fragment.ProvinceFragment;
import com.elrovo.supershiper.utils.AddressUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PreferenceUtils;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialog;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class FilterAddressActivity extends FragmentActivity {

	Context context;
	@ViewInject(R.id.filteraddress_header)
	private HeaderLayout header;
	@ViewInject(R.id.ll_search)
	private LinearLayout searchLayout;		//搜索城市
	
	private HeaderClickListener headerListener = new FilterHeaderListener(this);
	/**
	 * Assigned in onCreate after the first province fragment is loaded; the SectionEvent handler
	 * uses it to swap fragments.
	 */
	private FragmentManager fragmentManager;
	
	/**
	 * The current selection from broad to narrow; setAreaByLevel clears the narrower fields
	 * whenever a broader one changes, and the submit methods and buildDetailAddress read them.
	 */
	private AreaModel provinceModel;
	private AreaModel cityModel;
	private AreaModel districtModel;
	
	/**
	 * Taken from the addrType extra; it stays null when the activity starts without extras, in
	 * which case no title is set and the bank, company and end checks all return false.
	 */
	private String addressType;
	
	private Handler handler = new FilterHandler(this);
	
	/**
	 * Callers pass startAddrType, endAddrType, bankAddrType or companyAddrType; onCreate reads it
	 * back under the same addrType key, and any other value leaves the header without a title.
	 */
	public static void start(Context context,String addrType){
		Intent intent = new Intent(context, FilterAddressActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("addrType", addrType);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	
	/**
	 * Level 0 is province, 1 city, 2 district, and setting a broader level clears everything below
	 * it so a stale child never pairs with a new parent. For example, after province A, city B and
	 * district C, passing city D at level 1 keeps A, sets D and clears C. Any other level changes
	 * nothing but is still logged.
	 */
	public void setAreaByLevel(AreaModel model,int level) {
		switch (level) {
		case 0:
			provinceModel = model;
			cityModel = null;
			districtModel = null;
			break;
		case 1:
			cityModel = model;
			districtModel = null;
			break;
		case 2:
			districtModel = model;
			break;
		default:
			break;
		}
		LogUtils.debug("FilterAddressActivity", "setAreaDetail:"+level);
	}
	
	@Override
	protected void onDestroy() {
		// Pairs with BusHelper.register in onCreate so the finished activity stops receiving
		// events.
		BusHelper.unregister(this);
		super.onDestroy();
	}

	/**
	 * Closes the picker whenever a SeachAddressEvent reaches it; the address it carries is not
	 * read here.
	 */
	public void onEventMainThread(SeachAddressEvent event){
		LogUtils.debug("FilterAddressActivity", "---->添加搜索本地获取");
		finish();
	}
	/**
	 * Closes the picker on a CompanyLocationEvent as well, without reading its content.
	 */
	public void onEventMainThread(CompanyLocationEvent event){
		LogUtils.debug("FilterAddressActivity", "---->添加所在地区本地获取");
		finish();
	}
	/**
	 * A chosen province moves the picker one level down. For the four region names listed, the
	 * first row whose pId equals the province id is taken as the city. If one is found, the
	 * district fragment for that city is shown, province and city are both set, the isfour
	 * preference becomes true, and the bank type submits at once because it needs no district. If
	 * the lookup fails or finds nothing, the screen stays as it is. Any other province shows its
	 * city list and sets only the province.
	 */
	public void onEventMainThread(SectionEvent event){
		LogUtils.debug("FilterAddressActivity", "---->接收到搜索section的事件");
		String region = event.getAreaModel().getRegion();
		if("北京".equals(region)||"天津".equals(region)||"上海".equals(region)||"重庆".equals(region)){
			AreaModel cityModel = null;
			try {
				cityModel = (AreaModel) AreaDao.findFirst(Selector.from(AreaModel.class).where("pId", "=", event.getAreaModel().getId()));
			} catch (DbException e) {
				e.printStackTrace();
			}
			if(cityModel!=null){
				PreferenceUtils.putBoolean("isfour", true);
				FragmentTransaction transaction = fragmentManager.beginTransaction();
				transaction.replace(R.id.fg_filteraddress, AreaFragment.newInstance(cityModel.getId(),true));
				// commitAllowingStateLoss lets the swap go through even after the activity state
				// was saved; if that happened, the change is not restored later.
				transaction.commitAllowingStateLoss();
				// Province must be set before city, because level 0 clears the city field.
				setAreaByLevel(event.getAreaModel(), 0);
				setAreaByLevel(cityModel, 1);
				if(isBankAddrType()){
					submitCityData();
				}
			}
		}else{
			PreferenceUtils.putBoolean("isfour", false);
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.fg_filteraddress, CityFragment.newInstance(event.getAreaModel().getId(),true));
			transaction.commitAllowingStateLoss();
			setAreaByLevel(event.getAreaModel(), 0);
		}
	}
	
	/**
	 * Replaces all three levels at once and submits; if any of them is null, submitAddress only
	 * logs and the picker stays open.
	 */
	public void updateFlashLocation(AreaModel areaModel,AreaModel cityModel,AreaModel districtModel){
		LogUtils.debug("FilterAddressActivity","locationFlashUI");
		this.provinceModel = areaModel;
		this.cityModel = cityModel;
		this.districtModel = districtModel;
		submitAddress();
	}
	
	/**
	 * Sets province and city only; districtModel keeps whatever it held, and submitCompanyData
	 * does not read it.
	 */
	public void updateCompanyLocation(AreaModel areaModel,AreaModel cityModel){
		LogUtils.debug("FilterAddressActivity","locationCompanyUI");
		this.provinceModel = areaModel;
		this.cityModel = cityModel;
		submitCompanyData();
	}
	
	
	/**
	 * Needs all three levels. The event carries region names and ids in province, city, district
	 * order, and the district id also fills the address id; with province A, city B and district C
	 * of ids 1, 2 and 3, the lists are [A, B, C] and [1, 2, 3] and the detail address is "A B C".
	 */
	public void submitAddress(){
		if(provinceModel != null && cityModel != null && districtModel != null ){
			LogUtils.debug("FilterAddressActivity","passData填写数据");
			AddressModel addrModel = new AddressModel();
			List<String> areaList = new ArrayList<String>();
			areaList.add(provinceModel.getRegion());
			areaList.add(cityModel.getRegion());
			areaList.add(districtModel.getRegion());
			addrModel.setAreaList(areaList);
			List<String> areaIdList = new ArrayList<String>();
			areaIdList.add(provinceModel.getId());
			areaIdList.add(cityModel.getId());
			areaIdList.add(districtModel.getId());
			addrModel.setAreaIdList(areaIdList);
			addrModel.setLatitude(districtModel.getId());
			addrModel.setDetailAddress(buildDetailAddress());
			addrModel.setAddressId(districtModel.getId());
			BusHelper.post(new SeachAddressEvent(addrModel));
			finish();
		}else{
			LogUtils.debug("FilterAddressActivity", "发生错误");
		}
	}
	/**
	 * City-level result that the SectionEvent handler uses for the bank type: two-element name and
	 * id lists and no address id. A missing province or city only logs.
	 */
	public void submitCityData(){
		if(provinceModel != null && cityModel != null ){
			LogUtils.debug("FilterAddressActivity","passCityData填写数据 p:"+provinceModel.getRegion()+" c:"+cityModel.getRegion());
			AddressModel addrModel = new AddressModel();
			List<String> areaList = new ArrayList<String>();
			areaList.add(provinceModel.getRegion());
			areaList.add(cityModel.getRegion());
			addrModel.setAreaList(areaList);
			LogUtils.debug("FilterAddressActivity","测试数据 p:"+provinceModel.getId()+" c:"+cityModel.getId());
			List<String> areaIdList = new ArrayList<String>();
			areaIdList.add(provinceModel.getId());
			areaIdList.add(cityModel.getId());
			addrModel.setAreaIdList(areaIdList);
			addrModel.setDetailAddress(buildDetailAddress());
			BusHelper.post(new SeachAddressEvent(addrModel));
			finish();
		}else{
			LogUtils.debug("FilterAddressActivity", "发生错误");
		}
	}
	/**
	 * Needs province and city, and posts a CompanyLocationEvent rather than a search event.
	 */
	public void submitCompanyData(){
		if(provinceModel != null && cityModel != null ){
			LogUtils.debug("FilterAddressActivity","passCompanyData填写数据");
			AreaModel areaModel = new AreaModel();
			// areaModel now refers to cityModel, so the posted event carries the city with its pId
			// replaced by the province's region name, and the held cityModel changes with it.
			areaModel = cityModel;
			areaModel.setPId(provinceModel.getRegion());
			BusHelper.post(new CompanyLocationEvent(areaModel));
			finish();
		}else{
			LogUtils.debug("FilterAddressActivity", "发生错误");
		}
	}
	
 	/**
 	 * Joins region names with single spaces. A city or district is dropped when its name is empty
 	 * or matches its parent's, and the district is always dropped for the bank and company types.
 	 * Province A, city A and district B give "A B"; province A, city B and district C give "A B
 	 * C", or "A B" for the bank type.
 	 */
 	public String buildDetailAddress() {
		String address = "";
		if (provinceModel != null) {
			address = provinceModel.getRegion();
		}
		if(cityModel != null && !StringUtils.isEmpty(cityModel.getRegion())
		   && !cityModel.getRegion().equals(provinceModel.getRegion())){
			address+=" "+cityModel.getRegion();
		}
		
		if(isBankAddrType()||isCompanyAddrType()||
		   districtModel == null || StringUtils.isEmpty(districtModel.getRegion())
		   || districtModel.getRegion().equals(cityModel.getRegion())){		// 银行/公司地址不需要精确区县级别
		} else {
			address+=" "+districtModel.getRegion();
		}
		return address;
	}
	
	public boolean isEndAddrType(){
		return "endAddrType".equals(addressType);
	}
	public boolean isBankAddrType(){
		return "bankAddrType".equals(addressType);
	}
	public boolean isCompanyAddrType(){
		return "companyAddrType".equals(addressType);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before any content is set, so it comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.super_filteraddress_layout);
		context = this;
		// Injection fills the @ViewInject fields from the layout just set, so header and
		// searchLayout are usable only after this line.
		ViewUtils.inject(this);
		// Resets auth_location to false on every open; only the company type sets it back to true
		// below.
		PreferenceUtils.putBoolean("auth_location", false);
		header.init(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		if(getIntent() != null && getIntent().getExtras() != null){
			addressType = getIntent().getExtras().getString("addrType");
			LogUtils.debug("FilterAddressActivity", "类型:"+addressType);
		}
		if("startAddrType".equals(addressType)){
			header.setTitleWithLeftButton(getString(R.string.filter_from), R.drawable.order_back,headerListener);
		}else if("endAddrType".equals(addressType)){
			header.setTitleWithLeftButton(getString(R.string.filter_to), R.drawable.order_back,headerListener);
		}else if("bankAddrType".equals(addressType)){
			header.setTitleWithLeftButton(getString(R.string.filter_city), R.drawable.order_back,headerListener);
		}else if("companyAddrType".equals(addressType)){
			header.setTitleWithLeftButton(getString(R.string.filter_company), R.drawable.order_back,headerListener);
			// The company type hides the search row.
			searchLayout.setVisibility(View.GONE);
			PreferenceUtils.putBoolean("auth_location", true);
		}
		BusHelper.register(this);
		
		// loadProvinceFragment gets its own fragment manager, so it can run before fragmentManager
		// is assigned.
		loadProvinceFragment();
		fragmentManager = getSupportFragmentManager();
		
		// Area data is reloaded when the AreaModel table is missing, has no row with id above 0,
		// or the check itself throws.
		try{
			long count = 0;
			if(AreaDao.tableIsExist(AreaModel.class)){
				count = AreaDao.count(Selector.from(AreaModel.class).where("id", ">", 0));
			}
			if(count==0){
				AddressUtils.loadAreaData(context);
			}
		}catch(Exception e){
			AddressUtils.loadAreaData(context);
		}
	}
	
	/**
	 * Replaces whatever fills fg_filteraddress with the ProvinceFragment from getInstance,
	 * restarting the picker at the province level.
	 */
	private void loadProvinceFragment(){
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.fg_filteraddress, ProvinceFragment.getInstance());
		transaction.commitAllowingStateLoss();
	}
	
	/**
	 * Search passes cityAddrType for the bank and company types, which stop at city level here,
	 * and areaAddrType for every other type.
	 */
	@OnClick({R.id.ll_search})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_search:
			if(isBankAddrType()||isCompanyAddrType()){
				CityQueryActivity.start(context, "cityAddrType");
			}else{
				CityQueryActivity.start(context, "areaAddrType");
			}
			
			break;
		}
	}
	
	/**
	 * Stores the fetched area rows, printing and ignoring a database error, then calls
	 * setInstance(null) on ProvinceFragment before showing the province list again.
	 */
	private void saveAreaList(AreaListModel model){
		Log.e("FilterAddressActivity", "---->获取数据");
		try {
			AreaDao.saveAll(model.getList());
		} catch (DbException e) {
			e.printStackTrace();
		}
		ProvinceFragment.getInstance().setInstance(null);
		loadProvinceFragment();
	}
	
	/**
	 * Each of the region, truck length and truck type lists replaces its whole table only when
	 * present and non-empty, so a null or empty list keeps the old rows. One try block covers all
	 * three, so an exception in an earlier step skips the later ones; it is printed, not rethrown.
	 */
	private void saveCommonData(CommonListModel model){
		LogUtils.debug("FilterAddressActivity", "开始时间："+System.currentTimeMillis());
		try {
			if(model.getRegion()!=null&&model.getRegion().size()>0){
				LogUtils.debug("FilterAddressActivity", "地区数量:"+model.getRegion().size());
				AreaDao.deleteAll(AreaModel.class);
				AreaDao.saveAll(model.getRegion());
			}
			if(model.getTruckLength()!=null&&model.getTruckLength().size()>0){
				LogUtils.debug("FilterAddressActivity", "地区数量:"+model.getTruckLength().size());
				AreaDao.deleteAll(TruckLengthBean.class);
				AreaDao.saveAll(model.getTruckLength());
			}
			if(model.getTruckType()!=null&&model.getTruckType().size()>0){
				LogUtils.debug("FilterAddressActivity", "地区数量:"+model.getTruckType().size());
				AreaDao.deleteAll(TruckTypeBean.class);
				AreaDao.saveAll(model.getTruckType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.debug("FilterAddressActivity", "结束时间:"+System.currentTimeMillis());
	}
	
	/**
	 * The network tip text gets a type 3 dialog whose button uses NetworkRetryListener, and any
	 * other text gets a plain dialog with ErrorDismissListener. Exceptions are swallowed, so a
	 * null message shows no dialog.
	 */
	public void showDialog(String message){
		try {
			if(message.equals(getResources().getString(R.string.networktip))){
				new MessageDialog(this)
				.setTitle("提示")
				.setMessage(message)
				.setType(3)
				.setButton("确认", new NetworkRetryListener(this))
				.show();
			}else{
				new MessageDialog(this)
				.setTitle("提示")
				.setMessage(message)
				.setButton("确认", new ErrorDismissListener(this))
				.show();
			}
			
		} catch (Exception e) {
		}
		
	}
}
