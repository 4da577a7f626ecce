/*
 * Backs a driver list with one row per DriverBean, reusing inflated rows through a ViewHolder
 * whose views xUtils injects. getView fills each row from its bean: last-location time, star
 * rating, avatar loaded by BitmapUtils, truck details, and an address fetched asynchronously by
 * reverse geocoding the driver's coordinates with AMap. Beans without a driver id get a reduced
 * row showing the mobile number and a not-registered message. Row clicks open driver details or
 * dial the driver, and the function button launches the order screen only after setOrderBean has
 * supplied an order.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.DriverDetailActivity;
import com.elrovo.supershiper.activity.OrderGenerateActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.utils.TimeUtile;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class MyContactAdapter extends BaseAdapter {

	/**
	 * Starts empty, but the constructor replaces it with the caller's list, so setDataList and
	 * addDataList then clear and append to that same list object.
	 */
	private List<DriverBean> mDataList = new ArrayList<DriverBean>();

	private Context mContext;
	/**
	 * Null until setOrderBean is called; while null, the detail screen gets an empty order id and
	 * the function button does nothing.
	 */
	private OrderBean mOrderBean = null;

	BitmapUtils bitmapUtils;
	/**
	 * Placeholder shown while a head URL loads and when it fails; used only for non-empty URLs.
	 */
	private BitmapDisplayConfig config;

	public MyContactAdapter(Context context, List<DriverBean> dataList) {
		mContext = context;
		mDataList = dataList;
		bitmapUtils = new BitmapUtils(mContext);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(mContext.getResources().getDrawable(
				R.drawable.me_icon11));
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(
				R.drawable.me_icon11));
	}

	/**
	 * Replaces the contents rather than the reference; a null argument leaves the adapter empty
	 * but still refreshes the view.
	 */
	public void setDataList(List<DriverBean> dataList) {
		clear();
		if (dataList != null) {
			mDataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * A null argument changes nothing and triggers no refresh.
	 */
	public void addDataList(List<DriverBean> dataList) {
		if (dataList != null) {
			mDataList.addAll(dataList);
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		int count = mDataList.size();
		return count;
	}

	@Override
	public Object getItem(int position) {
		return mDataList != null ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they do not stay with a driver when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only views already tagged with a ViewHolder are reused; any other recycled view is
		// discarded and a fresh row is inflated.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.vw_mydriver_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}
		final ViewHolder viewHolder = (ViewHolder) convertView.getTag();
		final DriverBean itemDriver = (DriverBean) mDataList.get(position);
		// The date line appears only when the location has a non-empty time.
		if (itemDriver.getCurrentLocation() != null
				&& !StringUtils.isEmpty(itemDriver.getCurrentLocation()
						.getTime())) {
			viewHolder.mDateText.setVisibility(View.VISIBLE);
			viewHolder.mDateText.setText(TimeUtile.getYesteday(StringUtils
					.get(itemDriver.getCurrentLocation().getTime())));
		} else {
			viewHolder.mDateText.setVisibility(View.GONE);
		}
		// Only latitude is checked here; geocode re-checks both coordinates and shows its own
		// message if longitude is empty.
		if (itemDriver.getCurrentLocation() != null && !StringUtils.isEmpty(itemDriver.getCurrentLocation().getLatitude())) {
			geocode(itemDriver.getCurrentLocation().getLongitude(), itemDriver.getCurrentLocation().getLatitude(), viewHolder.mLocationText);
		} else {
			// Clearing the tag makes a geocode reply still pending for this row's previous driver
			// fail its token check, so it cannot overwrite this text.
			viewHolder.mLocationText.setTag(null);
			viewHolder.mLocationText.setText("\u6682\u65f6\u65e0\u6cd5\u83b7\u53d6\u53f8\u673a\u4f4d\u7f6e");
		}
		// An empty URL shows the bundled asset image and skips the placeholder config.
		if (StringUtils.isEmpty(itemDriver.getDriverHeadUrl())) {
			bitmapUtils.display(viewHolder.mCircleImageView, "assets/me_icon11.png");
		} else {
			bitmapUtils.display(viewHolder.mCircleImageView,
					itemDriver.getDriverHeadUrl(), config);
		}
		// The stars are cleared first. A non-numeric rating is ignored by the catch, and setStar
		// lights none for values outside 0 to 5.
		setStar(0, viewHolder);
		try {
			if (!StringUtils.isEmpty(itemDriver.getEvaluateStar()))
				setStar(Integer.parseInt(itemDriver.getEvaluateStar()),
						viewHolder);
		} catch (Exception e) {
		}
		// A driver id marks a registered driver; without one the row shows the reduced layout
		// below.
		if (!StringUtils.isEmpty(itemDriver.getDriverId())) {
			viewHolder.mUserNameText.setVisibility(View.VISIBLE);
			viewHolder.mCarHeightText.setVisibility(View.VISIBLE);
			viewHolder.mUserNameText.setText(itemDriver.getDriverName());
			// Truck number is preferred; the mobile number is shown only when it is empty.
			if (StringUtils.isEmpty(itemDriver.getTruckNumber()))
				viewHolder.mCarInfoText
						.setText(itemDriver.getDriverMobile());
			else
				viewHolder.mCarInfoText
						.setText(itemDriver.getTruckNumber());
			if (!StringUtils.isEmpty(itemDriver.getTruckLength())) {
				viewHolder.mCarHeightText.setText(itemDriver.getTruckLength()
						+ "\u7c73");
			} else {
				viewHolder.mCarHeightText.setText("");
			}
			viewHolder.mLocationImageView
					.setImageResource(R.drawable.order_contacted_address);
		} else {// 未获取用户数据时显示出电话号码和未注册信息
			// This branch overwrites the location text, date visibility and avatar set above for
			// the same row.
			viewHolder.mUserNameText.setVisibility(View.INVISIBLE);
			viewHolder.mCarInfoText.setText(itemDriver.getDriverMobile());
			viewHolder.mLocationText.setText(mContext.getResources().getString(
					R.string.addcontact_nouser));
			// Nulling the tag also discards any geocode started above for this bean, so the
			// not-registered message stays.
			viewHolder.mLocationText.setTag(null);
			viewHolder.mDateText.setVisibility(View.GONE);
			viewHolder.mLocationImageView
					.setImageResource(R.drawable.order_addcar_icon_attention);
			viewHolder.mCarHeightText.setVisibility(View.INVISIBLE);
			viewHolder.mCircleImageView
					.setImageResource(R.drawable.order_addcar_portrait);
		}
		// Listeners are replaced on every bind so that each captures the driver now shown, not the
		// one a recycled row showed before.
		viewHolder.mDriverLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOrderBean != null) {
					DriverDetailActivity.launch(mContext, itemDriver,
							mOrderBean.getOrderId(), 1);
				} else
					DriverDetailActivity.launch(mContext, itemDriver, "", 1);
			}
		});
		viewHolder.mContactButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 直接拨打电话
				Intent intent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:"
								+ StringUtils.get(itemDriver.getDriverMobile())));
				// ACTION_CALL places the call directly instead of opening the dialer, which needs
				// the CALL_PHONE permission.
				mContext.startActivity(intent);
			}
		});
		viewHolder.mFunctionButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without an order there is nothing to attach the driver to, so the click is
				// ignored.
				if (mOrderBean != null) {
					MessageBean messageBean = new MessageBean();
					messageBean.setOrderId(mOrderBean.getOrderId());
					messageBean.setDriverId(itemDriver.getDriverId());
					OrderGenerateActivity.launch(mContext, messageBean);
				}
			}
		});
		// Call time is shown for every row, registered or not.
		viewHolder.mCallTimeTextView.setVisibility(View.VISIBLE);
		viewHolder.mCallTimeTextView.setText(TimeUtile.getYesteday(StringUtils.get(itemDriver.getCallTime())));
		// 设置function功能
		if (!"1".equals(itemDriver.getCanSubmitOrder())) {
			// Any value other than "1", including null, shows the grey busy state.
			viewHolder.mFunctionButton.setText(mContext
					.getText(R.string.mydriver_status_doing));
			viewHolder.mFunctionButton
					.setBackgroundResource(R.drawable.button_gray_middle);
			// setOnClickListener above marks the view clickable, so disabling has to come after it
			// or the listener would re-enable the button.
			viewHolder.mFunctionButton.setClickable(false);
		} else {
			viewHolder.mFunctionButton.setText(mContext
					.getText(R.string.mycontact_status_add));
			viewHolder.mFunctionButton
					.setBackgroundResource(R.drawable.button_green_middle);
			viewHolder.mFunctionButton.setClickable(true);
		}
		return convertView;
	}

	public void setOrderBean(OrderBean order) {
		mOrderBean = order;
	}

	private void clear() {
		mDataList.clear();
	}

	// 逆地理编码
	private void geocode(String longitude, String latitude,
			final TextView addrText) {
		// A fresh token per request lets the callback tell whether this TextView still belongs to
		// the row that asked.
		final Object token = new Object();
		addrText.setTag(token);
		if (StringUtils.isEmpty(longitude) || StringUtils.isEmpty(latitude)) {
			addrText.setText("\u6682\u65e0\u53f8\u673a\u7684\u4f4d\u7f6e\u4fe1\u606f");
			return;
		}
		// Each call creates its own GeocodeSearch, so several requests can be pending at once for
		// different rows.
		GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
		double dlongitude = 0;
		double dlatitude = 0;
		// If parsing fails, the coordinate not yet parsed stays 0; for example a valid longitude
		// with a bad latitude queries the point (0, longitude).
		try {
			dlongitude = Double.parseDouble(longitude);
			dlatitude = Double.parseDouble(latitude);
		} catch (Exception e) {
		}
		// LatLonPoint takes latitude first, the reverse of this method's parameter order.
		LatLonPoint latLonPoint = new LatLonPoint(dlatitude, dlongitude);

		geocoderSearch
				.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

					@Override
					public void onRegeocodeSearched(RegeocodeResult result,
							int rCode) {
						// Only result code 0 with a matching token updates the text. For example,
						// if the row is reused for driver B before driver A's reply arrives, the
						// tag now holds B's token and A's address is dropped.
						if (rCode == 0 && addrText.getTag() == token) {
							if (result != null
									&& result.getRegeocodeAddress() != null
									&& result.getRegeocodeAddress()
											.getFormatAddress() != null) {
								// A missing or empty formatted address falls back to the same
								// no-location message as an empty coordinate.
								String addressName = result.getRegeocodeAddress().getFormatAddress();
								System.out.println("addressName-------"
										+ addressName);
								if (StringUtils.isEmpty(addressName))
									addrText.setText("\u6682\u65e0\u53f8\u673a\u7684\u4f4d\u7f6e\u4fe1\u606f");
								else
									addrText.setText(addressName);
							} else {
								addrText.setText("\u6682\u65e0\u53f8\u673a\u7684\u4f4d\u7f6e\u4fe1\u606f");
							}
						}
					}

					@Override
					public void onGeocodeSearched(GeocodeResult geocodeResult,
							int rCode) {

					}
				});
		// Asks AMap for the address near the point within a radius of 200, with the coordinates
		// given in the "autonavi" type.
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				"autonavi");
		geocoderSearch.getFromLocationAsyn(query);
	}

	class ViewHolder {

		@ViewInject(R.id.driverdetailLayout)
		LinearLayout mDriverLayout;

		@ViewInject(R.id.driver_header)
		CircleImageView mCircleImageView;

		@ViewInject(R.id.driver_username)
		TextView mUserNameText;

		@ViewInject(R.id.tv_car_height)
		TextView mCarHeightText;

		@ViewInject(R.id.tv_car_info)
		TextView mCarInfoText;

		@ViewInject(R.id.mydriver_date)
		TextView mDateText;

		@ViewInject(R.id.mydriver_location)
		ImageView mLocationImageView;

		@ViewInject(R.id.tv_mydriver_location)
		TextView mLocationText;

		@ViewInject(R.id.btn_contact)
		Button mContactButton;

		@ViewInject(R.id.btn_function)
		TextView mFunctionButton;
		
		@ViewInject(R.id.star1)
		ImageView star1;
		@ViewInject(R.id.star2)
		ImageView star2;
		@ViewInject(R.id.star3)
		ImageView star3;
		@ViewInject(R.id.star4)
		ImageView star4;
		@ViewInject(R.id.star5)
		ImageView star5;
		
		@ViewInject(R.id.tv_calltime)
		TextView mCallTimeTextView;

		public ViewHolder(View view) {
			// Must run in the constructor, before getView reads any field, or the views would
			// still be null.
			ViewUtils.inject(this, view);
		}
	}

	/**
	 * * 设置星星
	 * **/
	private void setStar(int evaluatestar, ViewHolder item) {
		// Lights the first n stars and dims the rest; for example 3 lights star1 to star3 and dims
		// star4 and star5. Any other value leaves the icons as they were.
		if (evaluatestar == 0) {
			item.star1.setImageResource(R.drawable.driver_icon_star_normal);
			item.star2.setImageResource(R.drawable.driver_icon_star_normal);
			item.star3.setImageResource(R.drawable.driver_icon_star_normal);
			item.star4.setImageResource(R.drawable.driver_icon_star_normal);
			item.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 1) {
			item.star1.setImageResource(R.drawable.driver_icon_star_click);
			item.star2.setImageResource(R.drawable.driver_icon_star_normal);
			item.star3.setImageResource(R.drawable.driver_icon_star_normal);
			item.star4.setImageResource(R.drawable.driver_icon_star_normal);
			item.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 2) {
			item.star1.setImageResource(R.drawable.driver_icon_star_click);
			item.star2.setImageResource(R.drawable.driver_icon_star_click);
			item.star3.setImageResource(R.drawable.driver_icon_star_normal);
			item.star4.setImageResource(R.drawable.driver_icon_star_normal);
			item.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 3) {
			item.star1.setImageResource(R.drawable.driver_icon_star_click);
			item.star2.setImageResource(R.drawable.driver_icon_star_click);
			item.star3.setImageResource(R.drawable.driver_icon_star_click);
			item.star4.setImageResource(R.drawable.driver_icon_star_normal);
			item.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 4) {
			item.star1.setImageResource(R.drawable.driver_icon_star_click);
			item.star2.setImageResource(R.drawable.driver_icon_star_click);
			item.star3.setImageResource(R.drawable.driver_icon_star_click);
			item.star4.setImageResource(R.drawable.driver_icon_star_click);
			item.star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 5) {
			item.star1.setImageResource(R.drawable.driver_icon_star_click);
			item.star2.setImageResource(R.drawable.driver_icon_star_click);
			item.star3.setImageResource(R.drawable.driver_icon_star_click);
			item.star4.setImageResource(R.drawable.driver_icon_star_click);
			item.star5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}
}
