/*
 * Backs a list of drivers and fills each row from a DriverBean: location and refresh time, avatar,
 * star rating, truck details, call time and the state of the function button. Rows reuse a
 * DriverViewHolder kept in the view's tag. Each bind attaches fresh click listeners that read the
 * adapter's context and current order only when clicked. Street addresses arrive later from an
 * AMap reverse-geocoding query, and the location view's tag records which driver a pending result
 * belongs to, so results for a row that has since been reused are dropped.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 司机列表适配器
 */

public class DriverListAdapter extends BaseAdapter {

	private List<DriverBean> driverList = new ArrayList<>();
	Context context;
	// 司机头像异步加载
	private BitmapDisplayConfig imageConfig;
	BitmapUtils bitmapUtils;
	/**
	 * The current order context, set through setOrder and read by the click listeners at click
	 * time. Null means there is no order: the function button then does nothing and the detail
	 * screen receives an empty order id.
	 */
	OrderBean order = null;

	public DriverListAdapter(Context context, List<DriverBean> driverList) {
		this.context = context;
		// The list is kept by reference, not copied, so replaceDrivers and appendDrivers change
		// the caller's list, and later changes the caller makes show up here.
		this.driverList = driverList;
		bitmapUtils = new BitmapUtils(this.context);
		imageConfig = new BitmapDisplayConfig();
		// The same avatar drawable serves as the placeholder while loading and as the fallback
		// when the download fails.
		imageConfig.setLoadingDrawable(this.context.getResources().getDrawable(R.drawable.me_icon11));
		imageConfig.setLoadFailedDrawable(this.context.getResources().getDrawable(R.drawable.me_icon11));
	}

	/** 替换列表中所有数据，不影响注册监听的列表实例，不需再次绑定 **/
	public void replaceDrivers(List<DriverBean> list) {
		clearDrivers();
		if (list != null) {
			driverList.addAll(list);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null list is ignored without a refresh, unlike replaceDrivers, which clears and refreshes
	 * even for null.
	 */
	public void appendDrivers(List<DriverBean> list) {
		if (list != null) {
			driverList.addAll(list);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return driverList.size();
	}

	@Override
	public Object getItem(int position) {
		if (driverList != null) {
			return driverList.get(position);
		} else {
			return null;
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled view is reused only if its tag holds a DriverViewHolder; anything else gets a
		// newly inflated row.
		if (convertView == null || !(convertView.getTag() instanceof DriverViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vw_mydriver_item, parent, false);
			convertView.setTag(new DriverViewHolder(this, convertView));
		}

		DriverViewHolder viewHolder = (DriverViewHolder) convertView.getTag();
		DriverBean driver = driverList.get(position);

		// 司机位置和刷新时间
		if (driver.getCurrentLocation() == null || TextUtils2.isBlank(driver.getCurrentLocation().getTime())) {
			viewHolder.dateView.setVisibility(View.GONE);
		} else {
			viewHolder.dateView.setVisibility(View.VISIBLE);
			viewHolder.dateView.setText(DateUtils2.formatRelativeDate(TextUtils2.nullToEmpty(driver.getCurrentLocation().getTime())));
		}
		// Tagging the location view with this driver marks which row a pending address lookup
		// belongs to. loadAddress captures this tag, so it must be set before that call.
		viewHolder.locationView.setTag(driver);
		if (driver.getCurrentLocation() == null || TextUtils2.isBlank(driver.getCurrentLocation().getLatitude())) {
			viewHolder.locationView.setText("暂时无法获取司机位置");
		} else {
			loadAddress(driver.getCurrentLocation().getLongitude(), driver.getCurrentLocation().getLatitude(),
					viewHolder.locationView);
		}

		/**
		 * 下载并显示图片
		 */
		if (TextUtils2.isBlank(driver.getDriverHeadUrl())) {
			bitmapUtils.display(viewHolder.driverHeader, "assets/me_icon11.png");
		} else {
			bitmapUtils.display(viewHolder.driverHeader, driver.getDriverHeadUrl(), imageConfig);
		}

		// 评价
		setStarRating(0, viewHolder);
		try {
			// A rating that is not an integer is swallowed by the catch, and the stars stay
			// empty.
			if (!TextUtils2.isBlank(driver.getEvaluateStar())) {
				setStarRating(Integer.parseInt(driver.getEvaluateStar()), viewHolder);
			}
		} catch (Exception e) {
		}

		// 无司机ID：非注册司机
		if (!TextUtils2.isBlank(driver.getDriverId())) {
			viewHolder.usernameView.setVisibility(View.VISIBLE);
			viewHolder.usernameView.setText(driver.getDriverName());
			if (TextUtils2.isBlank(driver.getTruckNumber())) {
				viewHolder.carInfoView.setText(driver.getDriverMobile());
			} else {
				viewHolder.carInfoView.setText(driver.getTruckNumber());
			}
			if (!TextUtils2.isBlank(driver.getTruckLength())) {
				viewHolder.carHeightView.setVisibility(View.VISIBLE);
				viewHolder.carHeightView.setText(driver.getTruckLength() + "米");
			} else {
				viewHolder.carHeightView.setVisibility(View.INVISIBLE);
			}
			viewHolder.locationIcon.setImageResource(R.drawable.order_contacted_address);

			if (!TextUtils2.isBlank(driver.getWayBillHistoryCount())) {
				viewHolder.driverCountView.setVisibility(View.VISIBLE);
				viewHolder.driverCountView.setText(driver.getWayBillHistoryCount() + "单");
			} else {
				viewHolder.driverCountView.setVisibility(View.INVISIBLE);
			}
		} else {
			viewHolder.usernameView.setVisibility(View.INVISIBLE);
			viewHolder.carInfoView.setText(driver.getDriverMobile());
			viewHolder.locationView.setText(context.getResources().getString(R.string.addcontact_nouser));
			// Clearing the tag makes any address lookup started above for this row fail its tag
			// check, so the message set just above is not overwritten when the result arrives.
			viewHolder.locationView.setTag(null);
			viewHolder.dateView.setVisibility(View.GONE);
			viewHolder.locationIcon.setImageResource(R.drawable.order_addcar_icon_attention);
			viewHolder.carHeightView.setVisibility(View.INVISIBLE);
			viewHolder.driverCountView.setVisibility(View.INVISIBLE);
			viewHolder.driverHeader.setImageResource(R.drawable.me_icon11);
		}
		// New listeners are created on every bind so each captures the driver at this position,
		// replacing any listener left on a reused row.
		viewHolder.detailLayout.setOnClickListener(new DriverDetailClickListener(this, driver));
		viewHolder.contactButton.setOnClickListener(new ContactButtonClickListener(context, driver));
		viewHolder.functionButton.setOnClickListener(new ContactClickListener(this, driver));

		viewHolder.callTimeView.setVisibility(View.VISIBLE);
		viewHolder.callTimeView.setText(DateUtils2.formatRelativeDate(TextUtils2.nullToEmpty(driver.getCallTime())));

		// 电召按钮状态修改
		if (!"1".equals(driver.getCanSubmitOrder())) {
			viewHolder.functionButton.setText(context.getText(R.string.mydriver_status_doing));
			viewHolder.functionButton.setBackgroundResource(R.drawable.button_gray_middle);
			viewHolder.functionButton.setClickable(false);
		} else {
			viewHolder.functionButton.setText(context.getText(R.string.mycontact_status_add));
			viewHolder.functionButton.setBackgroundResource(R.drawable.button_green_middle);
			viewHolder.functionButton.setClickable(true);
		}
		return convertView;
	}

	/**
	 * Takes effect for clicks on existing rows without a refresh, since the listeners read the
	 * field only when clicked.
	 */
	public void setOrder(OrderBean order) {
		this.order = order;
	}

	private void clearDrivers() {
		driverList.clear();
	}

	/**
	 * Resolves a coordinate pair into a street address in the background and writes it into the
	 * given view, or shows a fixed no-location message when either coordinate is blank.
	 */
	private void loadAddress(String longitudePoi, String latitudePoi, TextView locationView) {
		double longitude = 0;
		double latitude = 0;
		if (!TextUtils2.isBlank(longitudePoi) && !TextUtils2.isBlank(latitudePoi)) {
			GeocodeSearch geocoderSearch = new GeocodeSearch(context);
			try {
				longitude = Double.parseDouble(longitudePoi);
				latitude = Double.parseDouble(latitudePoi);
			} catch (Exception e) {
			}
			// LatLonPoint takes latitude first, the reverse of this method's parameter order.
			LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
			final TextView targetView = locationView;
			final Object rowKey = locationView.getTag();
			final GeocodeSearch.OnGeocodeSearchListener addressListener = new AddressSearchListener(this, locationView);
			// The wrapper compares the view's tag at callback time with the tag captured at
			// request time. If the row has since been rebound to another driver, or its tag was
			// cleared for a driver without an id, the result is discarded and never reaches
			// AddressSearchListener.
			geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
					// Reference comparison is enough because each bind tags the view with the
					// DriverBean object itself.
					if (targetView.getTag() == rowKey) {
						addressListener.onRegeocodeSearched(result, rCode);
					}
				}

				@Override
				public void onGeocodeSearched(GeocodeResult result, int rCode) {
					addressListener.onGeocodeSearched(result, rCode);
				}
			});
			// 显示解析后的地址
			geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP));
		} else {
			locationView.setText("暂无司机的位置信息");
		}
	}

	/**
	 * 设置星级评价图
	 * 
	 * @param stars
	 *            星数(0~5)
	 * @param viewHolder
	 *            将以上按级绑定到starN
	 */
	private void setStarRating(int stars, DriverViewHolder viewHolder) {
		// Highlights the first N stars and shows the rest as normal; for example, 3 highlights
		// star1 to star3 and leaves star4 and star5 normal. Values outside 0 to 5 change nothing.
		if (stars == 0) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (stars == 1) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (stars == 2) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (stars == 3) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star4.setImageResource(R.drawable.driver_icon_star_normal);
			viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (stars == 4) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star4.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (stars == 5) {
			viewHolder.star1.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star2.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star3.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star4.setImageResource(R.drawable.driver_icon_star_click);
			viewHolder.star5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}

}
