/*
 * Backs a list of drivers. Each row shows the driver's name, truck, star rating, order count, last
 * location time and an address looked up asynchronously from latitude and longitude. Row listeners
 * open contact, order creation and driver details, and start a long-press remove flow.
 * removeDriver sends the request, and DriverRemoveHandler handles the reply. That handler holds
 * this same list object, removes the entry at the static selectedPosition set by
 * RemoveClickListener, and hides the container stored by setLayout. The list is therefore only
 * cleared and refilled, never replaced.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class DriverAdapter extends BaseAdapter {

	/**
	 * Shared with DriverRemoveHandler, which removes entries from this same object. Reassigning
	 * the field would leave the handler editing a stale list.
	 */
	private List<DriverBean> drivers = new ArrayList<DriverBean>();

	/**
	 * Optional order context read by the detail and order-creation listeners; it stays null until
	 * setOrder is called.
	 */
	OrderBean order = null;
	Context context;
	com.lidroid.xutils.BitmapUtils bitmapUtils;
	/**
	 * Shows the same placeholder icon while a head image loads and when loading fails.
	 */
	private com.lidroid.xutils.bitmap.BitmapDisplayConfig displayOptions;
	// 记住因长按删除而改变的那个控件
	private RelativeLayout layout;

	/**
	 * The context must be an Activity, because it is cast for DriverRemoveHandler; any other
	 * Context type throws ClassCastException here.
	 */
	public DriverAdapter(Context context) {
		this.context = context;
		bitmapUtils = new com.lidroid.xutils.BitmapUtils(this.context);
		displayOptions = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
		displayOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
		displayOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
		handler = new DriverRemoveHandler((Activity) this.context, this, drivers);
	}

	/**
	 * Replaces the contents in place; null leaves the list empty. The list is redrawn in either
	 * case.
	 */
	public void setDrivers(List<DriverBean> drivers) {

		clearDrivers();
		if (drivers != null) {
			this.drivers.addAll(drivers);
		}

		notifyDataSetChanged();
	}

	/**
	 * Appends to the current rows; null adds nothing but still triggers a redraw.
	 */
	public void addDrivers(List<DriverBean> drivers) {

		if (drivers != null) {
			this.drivers.addAll(drivers);
		}

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return drivers.size();
	}

	@Override
	public Object getItem(int position) {
		return drivers == null ? null : drivers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		DriverViewHolder2 holder;
		// A view without a DriverViewHolder2 tag is inflated fresh rather than cast.
		if (convertView != null && convertView.getTag() instanceof DriverViewHolder2) {
			holder = (DriverViewHolder2) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.vw_mydriver_item, parent, false);
			holder = new DriverViewHolder2(this, convertView);
			convertView.setTag(holder);
		}

		final DriverBean driver = drivers.get(position);

		// 处理时间
		if (driver.getCurrentLocation() != null && !TextUtils2.isBlank(driver.getCurrentLocation().getTime())) {
			// The relative date is shown only when a location with a non-blank time exists.
			// Otherwise the field is hidden, so a recycled row cannot show another driver's time.
			holder.dateText.setVisibility(View.VISIBLE);
			holder.dateText.setText(DateUtils2.formatRelativeDate(TextUtils2.nullToEmpty(driver.getCurrentLocation()
					.getTime())));
		} else {
			holder.dateText.setVisibility(View.GONE);
		}

		// 根据经纬度处理位置信息
		holder.locationText.setTag(null);
		if (driver.getCurrentLocation() != null) {
			LogUtils.debug("MyDriverAdapter",
					"long:" + TextUtils2.nullToEmpty(driver.getCurrentLocation().getLongitude()) + " lat:"
							+ TextUtils2.nullToEmpty(driver.getCurrentLocation().getLatitude()));
		}
		// The tag was cleared just above, which drops any address lookup still pending for the
		// driver this view showed before. A missing location or blank latitude shows a fixed
		// message and starts no lookup.
		if (driver.getCurrentLocation() == null || TextUtils2.isBlank(driver.getCurrentLocation().getLatitude())) {
			holder.locationText.setVisibility(View.VISIBLE);
			holder.locationText.setText("暂时无法获取司机位置");
		} else {
			holder.locationText.setVisibility(View.VISIBLE);
			// showAddress tags the view with its new query, so only this lookup's reply may write
			// the address.
			showAddress(driver.getCurrentLocation().getLongitude(), driver.getCurrentLocation().getLatitude(),
					holder.locationText);
		}

		// 处理等级显示
		updateStars(0, holder);
		// Stars were reset to zero just above. A rating outside 1 to 5, e.g. "7", matches no
		// branch of updateStars and leaves all five stars unfilled.
		try {
			// Non-numeric star values are swallowed by the catch. The star icons then stay empty.
			if (!TextUtils2.isBlank(driver.getEvaluateStar())) {
				updateStars(Integer.parseInt(driver.getEvaluateStar()), holder);
			}
		} catch (Exception e) {
		}

		// 未注册
		if (driver.getHasRegister() == null || !"1".equals(driver.getHasRegister())) {
			// Any hasRegister value other than "1", null included, counts as unregistered.
			LogUtils.debug("MyDriverAdapter", "-->没有注册");
			holder.username.setVisibility(View.VISIBLE);
			holder.username.setText(context.getResources().getString(R.string.addcontact_username));
			holder.carInfo.setText(driver.getDriverMobile());
			// This overwrites the address text. Together with the null tag on the next line, it
			// makes any lookup started above for this row be ignored when it returns, so the
			// not-registered text stays.
			holder.locationText.setText(context.getResources().getString(R.string.addcontact_nouser));
			holder.locationText.setTag(null);
			holder.dateText.setVisibility(View.GONE);
			holder.locationIcon.setImageResource(R.drawable.order_addcar_icon_attention);
			holder.truckLength.setVisibility(View.INVISIBLE);

			holder.header.setImageResource(R.drawable.me_icon11);
			holder.orderCount.setVisibility(View.INVISIBLE);
		} else {
			LogUtils.debug("MyDriverAdapter", "-->" + driver.getDriverName());
			holder.username.setText(driver.getDriverName());
			holder.username.setVisibility(View.VISIBLE);
			holder.carInfo.setText(driver.getTruckNumber());
			if (!TextUtils2.isBlank(driver.getTruckLength())) {
				holder.truckLength.setVisibility(View.VISIBLE);
				// 无车型，长度+ 米；
				if ("0".equals(driver.getTruckTypeId())) {
					// A truckTypeId of "0" shows the length alone, e.g. "6米"; any other id appends
					// the truck type name after "米".
					holder.truckLength.setText(TextUtils2.nullToEmpty(driver.getTruckLength()) + "米");
				} else { // 有车型
					holder.truckLength.setText(TextUtils2.nullToEmpty(driver.getTruckLength()) + "米"
							+ TextUtils2.nullToEmpty(driver.getTruckType()));

				}
			} else {
				holder.truckLength.setVisibility(View.INVISIBLE);
			}

			// 头像
			if (TextUtils2.isBlank(driver.getDriverHeadUrl())) {
				// A blank URL loads the bundled asset image, without the loading or failure
				// placeholders.
				bitmapUtils.display(holder.header, "assets/me_icon11.png");
			} else {
				bitmapUtils.display(holder.header, driver.getDriverHeadUrl(), displayOptions);
			}

			holder.locationIcon.setImageResource(R.drawable.order_contacted_address);

			if (!TextUtils2.isBlank(driver.getWayBillHistoryCount())) {
				holder.orderCount.setVisibility(View.VISIBLE);
				// A count of "12", for example, shows as "12单".
				holder.orderCount.setText(driver.getWayBillHistoryCount() + "单");
			} else {
				holder.orderCount.setVisibility(View.INVISIBLE);
			}
		}

		// 联系吧
		holder.contactButton.setOnClickListener(new ContactButtonClickListener(context, driver));
		// 功能按钮
		holder.functionButton.setOnClickListener(new DriverOrderClickListener(this, driver));
		// 信息部分
		holder.detailLayout.setOnClickListener(new DriverDetailClickListener2(this, driver));
		// 删除部分
		holder.detailLayout.setOnLongClickListener(new RemoveLongClickListener(this, holder));
		// The position is captured at bind time. RemoveClickListener stores it in
		// selectedPosition, and the handler removes that index after a successful reply.
		holder.removeContainer.setOnClickListener(new RemoveClickListener(this, position, driver));

		// Any value other than "1" disables the button. setClickable must come after
		// setOnClickListener above, because setting a click listener makes the view clickable
		// again.
		if (!"1".equals(driver.getCanSubmitOrder())) {
			holder.functionButton.setText(context.getText(R.string.mydriver_status_doing));
			holder.functionButton.setBackgroundResource(R.drawable.button_gray_middle);
			holder.functionButton.setClickable(false);
		} else {
			holder.functionButton.setText(context.getText(R.string.mydriver_status_pre));
			holder.functionButton.setBackgroundResource(R.drawable.button_green_middle);
			holder.functionButton.setClickable(true);
		}

		return convertView;
	}

	public void setOrder(OrderBean order) {
		this.order = order;
	}

	/**
	 * Clears in place rather than allocating a new list, which keeps the list shared with the
	 * handler valid.
	 */
	private void clearDrivers() {
		drivers.clear();
	}

	// 根据经纬度显示地址
	private void showAddress(String longti, String lati, TextView tv) {

		// If parsing fails below, these stay 0 and the lookup goes out for latitude 0, longitude
		// 0.
		double longtitude = 0;
		double latitude = 0;
		if (TextUtils2.isBlank(longti) || TextUtils2.isBlank(lati)) {
			tv.setText("暂无司机的位置信息");
		} else {
			GeocodeSearch geocoderSearch = new GeocodeSearch(context);
			try {
				longtitude = Double.parseDouble(longti);
				latitude = Double.parseDouble(lati);
			} catch (Exception e) {

			}
			// LatLonPoint takes latitude first, the reverse of this method's parameter order.
			LatLonPoint latLonPoint = new LatLonPoint(latitude, longtitude);
			// 200 is the search radius passed to the reverse-geocode query.
			final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
			final TextView target = tv;
			final GeocodeSearch.OnGeocodeSearchListener delegate = new AddressSearchListener2(this, tv);
			// The tag marks this query as the view's current one; getView resets it to null on
			// each rebind.
			tv.setTag(query);
			geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
				@Override
				public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
					// Identity check: if the row was rebound before the reply arrived, its tag was
					// cleared or replaced by a newer query, so the stale address is dropped.
					if (target.getTag() == query) {
						delegate.onRegeocodeSearched(result, rCode);
					}
				}

				@Override
				public void onGeocodeSearched(GeocodeResult result, int rCode) {
					delegate.onGeocodeSearched(result, rCode);
				}
			});
			// Runs asynchronously; the listener above receives the result later.
			geocoderSearch.getFromLocationAsyn(query);
		}

	}

	/**
	 * Fills the first level stars and empties the rest for levels 0 to 5; for example, 3 fills
	 * stars one to three. Other values change nothing, so callers reset to 0 first.
	 */
	private void updateStars(int level, DriverViewHolder2 holder) {
		if (level == 0) {
			holder.firstStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.secondStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.thirdStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.fourthStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (level == 1) {
			holder.firstStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.secondStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.thirdStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.fourthStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (level == 2) {
			holder.firstStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.secondStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.thirdStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.fourthStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (level == 3) {

			holder.firstStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.secondStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.thirdStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.fourthStar.setImageResource(R.drawable.driver_icon_star_normal);
			holder.fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (level == 4) {

			holder.firstStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.secondStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.thirdStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.fourthStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.fifthStar.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (level == 5) {

			holder.firstStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.secondStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.thirdStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.fourthStar.setImageResource(R.drawable.driver_icon_star_click);
			holder.fifthStar.setImageResource(R.drawable.driver_icon_star_click);
		}
	}

	/**
	 * Receives the server reply to removeDriver; it is created in the constructor with this
	 * adapter and its list.
	 */
	private DriverRemoveHandler handler;
	/**
	 * Static, so one value is shared by every DriverAdapter instance. It holds the index that
	 * RemoveClickListener last recorded, and DriverRemoveHandler removes that index on success.
	 */
	static int selectedPosition;

	/**
	 * 删除驾驶员
	 */
	void removeDriver(String driverId) {
		// Sends the driver id as a JSON body. The "removedriver" key is what DriverRemoveHandler
		// matches to recognise the reply. Exceptions while building or sending are printed, and
		// nothing else happens.
		try {
			JSONObject json = new JSONObject();
			json.put("driverId", driverId);
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.setJsonBody(json.toString());
			ResultApi.getInstance().sendRequest("http://api.example:86/v011/linkscar/remove", params, handler,
					"removedriver");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Returns the remove container last revealed by a long press; it is null until one happens.
	 */
	public RelativeLayout getLayout() {
		return layout;
	}

	public void setLayout(RelativeLayout layout) {
		this.layout = layout;
	}

}
