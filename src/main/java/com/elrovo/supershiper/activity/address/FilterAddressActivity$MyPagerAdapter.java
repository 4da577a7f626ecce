/*
 * Supplies the three pages of a province, city and area picker to a ViewPager, with tab titles
 * kept in an array that the owning activity rewrites as choices are made. getItem builds each page
 * from the activity's current province or city. instantiateItem reloads the city and area pages
 * each time they are attached, and getItemPosition forces that re-attachment on every data change.
 * currentFragment holds the page most recently created, instantiated or made primary.
 */
package com.elrovo.supershiper.activity.address;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.view.ViewGroup;

import com.elrovo.supershiper.ui.fragment.AreaFragment;
import com.elrovo.supershiper.ui.fragment.CityFragment;
import com.elrovo.supershiper.ui.fragment.ProvinceFragment;
import com.elrovo.supershiper.utils.LogUtils;

public class FilterAddressActivity$MyPagerAdapter extends FragmentPagerAdapter{
	
	/**
	 * Read in getItem for the province and city chosen so far.
	 */
	final FilterAddressActivity activity;
	/**
	 * The array length fixes the page count at three; positions 0, 1 and 2 are the province, city
	 * and area pages.
	 */
	private String [] titles = {"省","市","区"};
	Fragment currentFragment;
	private ProvinceFragment provinceFragment = null;
	private CityFragment cityFragment = null;
	private AreaFragment areaFragment = null;
	
	public FilterAddressActivity$MyPagerAdapter(FilterAddressActivity context,FragmentManager fm) {
		super(fm);
		activity = context;
	}
	
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		currentFragment = (Fragment) object;
		super.setPrimaryItem(container, position, object);
	}
	
	/**
	 * There is no bounds check, so position must be 0 to 2 or the array write throws.
	 */
	public void setPageTitle(String pageName,int position){
		LogUtils.log("FilterAddressActivity", "setPageTitle p:"+position+" name:"+pageName);
		titles[position] = pageName;
	}
	
	
	@Override
	public CharSequence getPageTitle(int position) {
		LogUtils.log("FilterAddressActivity", "getPageTitle postion:"+titles[position]);
		return titles[position];
	}
	
	@Override
    public int getCount() {
	    return titles.length;
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtils.log("FilterAddressActivity", "instantiateItem 当前位置:"+position);
		if (position == 0) {
			LogUtils.log("FilterAddressActivity", "instantiateItem province");
			// FragmentPagerAdapter reuses a fragment it finds by tag and calls getItem only when
			// none exists, so this cast relies on getItem returning a ProvinceFragment for
			// position 0.
			provinceFragment = (ProvinceFragment) super.instantiateItem(container, position);
			currentFragment = provinceFragment;
		}else if (position == 1) {
			LogUtils.log("FilterAddressActivity", "instantiateItem city");
			cityFragment = (CityFragment) super.instantiateItem(container, position);
			// A reused fragment keeps its old arguments, so regions are reloaded here on each
			// instantiation.
			cityFragment.loadRegions();
			currentFragment = cityFragment;
		}else if (position == 2) {
			LogUtils.log("FilterAddressActivity", "instantiateItem area");
			areaFragment = (AreaFragment) super.instantiateItem(container, position);
			areaFragment.loadRegions();
			currentFragment = areaFragment;
		}
		
		return currentFragment;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes every notifyDataSetChanged detach and re-instantiate all
		// pages, which is what triggers the loadRegions calls above.
		return PagerAdapter.POSITION_NONE;
	}
	
	
	@Override
	public Fragment getItem(int position) {
		LogUtils.log("FilterAddressActivity", "切换："+position);
		if (position == 0) {
			LogUtils.log("FilterAddressActivity", "province");
			provinceFragment = ProvinceFragment.getInstance();
			currentFragment = provinceFragment;
		}else if (position == 1) {
			LogUtils.log("FilterAddressActivity", "city");
			if(activity.province != null){
				cityFragment = CityFragment.getInstance(activity.province.getId(), true);
				currentFragment = cityFragment;
			}else{
				// With no province chosen yet, an empty id is passed instead.
				cityFragment = CityFragment.getInstance("", true);
				currentFragment = cityFragment;
			}
		}else if (position == 2) {
			LogUtils.log("FilterAddressActivity", "area");
			if(activity.city != null){
				areaFragment = AreaFragment.getInstance(activity.city.getId(), true);
				currentFragment = areaFragment;
			}else{
				areaFragment = AreaFragment.getInstance("", true);
				currentFragment = areaFragment;
			}
		}
		
		return currentFragment;
	}
}
