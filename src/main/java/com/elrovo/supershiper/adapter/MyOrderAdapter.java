/*
 * Binds a list of OrderBean rows to one of three row layouts: a plain order card, a waiting card,
 * or an in-transit card with a three-step progress strip. The flag field and each order's status
 * id choose the layout per row. setDataList replaces the rows and addDataList appends them, and
 * getView routes each position to getOrderMainView, getWaitView or getTransportView. Each builder
 * turns the sender and receiver area lists into a short place label, shows the price or a
 * negotiable-price string, and wires clicks that open detail, map, contact, driver or evaluation
 * screens through mContext. Transit rows with driver coordinates start an asynchronous AMap
 * reverse geocode that writes the address back only if the row's TextView still carries the same
 * point tag.
 */
package com.elrovo.supershiper.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.DriverDetailActivity;
import com.elrovo.supershiper.activity.EvaluateDriverActivity;
import com.elrovo.supershiper.activity.MyContactActivity;
import com.elrovo.supershiper.activity.MyOrderActivity;
import com.elrovo.supershiper.activity.OrderDetailActivity;
import com.elrovo.supershiper.activity.OrderMapActivity;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.LocationBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.bean.eventbean.MyOrderEvent;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.utils.TimeUtile;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人订单
 */
public class MyOrderAdapter extends BaseAdapter {

	/**
	 * The adapter owns this list; setDataList and addDataList copy element references into it, so
	 * later changes to a caller's list are not seen here.
	 */
	private List<OrderBean> mDataList = new ArrayList<OrderBean>();
	protected static final String TAG = "MyOrderAdapter";
	private LayoutInflater inflater;
	private Context mContext;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig config;
	/**
	 * Scratch values written on every wait or transport bind and read only within that same bind;
	 * between binds they hold whatever row was bound last.
	 */
	private String orderType;
	private String orderstatusid;

	/**
	 * "2" sends every row to getOrderMainView; any other value lets each order's status id choose
	 * between the waiting and transport layouts.
	 */
	private String flag = "2";

	public MyOrderAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(context);

		// Driver head images load through this BitmapUtils, with me_icon11 shown while loading and
		// again if loading fails.
		bitmapUtils = new BitmapUtils(context);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
		config.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
	}

	/**
	 * Replaces all rows. A null list still clears and notifies, so the list shows empty rather
	 * than keeping old rows.
	 */
	public void setDataList(List<OrderBean> dataList) {
		clear();
		if (dataList != null) {
			mDataList.addAll(dataList);
		}
		notifyDataSetChanged();
	}

	/**
	 * Appends a page of rows. A null list is ignored and no change is notified.
	 */
	public void addDataList(List<OrderBean> dataList) {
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
		// Ids are the positions, so they do not follow an order after setDataList or an insert
		// shifts it.
		return position;
	}

	private View getOrderMainView(final int position, View convertView, ViewGroup parent) {

		// A recycled view is reused only when it already holds a ViewHolder, because after the
		// flag changes the list may hand back a waiting or transport row inflated from another
		// layout.
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			convertView = LayoutInflater.from(this.mContext).inflate(R.layout.vw_myorder_item, parent, false);
			convertView.setTag(new ViewHolder(convertView));
		}

		ViewHolder viewHolder = (ViewHolder) convertView.getTag();

		final OrderBean itemOrder = mDataList.get(position);
		final OrderInfoBean itemInfoBean = itemOrder.getOrderInfo();
		// An order with no info is returned without binding or listeners, so the view keeps
		// whatever text it already held.
		if (itemOrder == null || itemInfoBean == null) {
			return convertView;
		}
		String province;
		String city;
		String county;
		// Place label rule, the same for sender and receiver: ["Beijing","Beijing","Chaoyang"]
		// gives "Beijing  Chaoyang", ["Shanghai","Shanghai","Shanghai"] gives "Shanghai",
		// ["Guangdong","Shenzhen","Nanshan"] gives "Guangdong  Shenzhen". A list with fewer than
		// three entries leaves the text unchanged.
		if (itemInfoBean.getSender() != null) {
			List<String> senderareaList = itemInfoBean.getSender().getAreaList();
			if (senderareaList != null && senderareaList.size() > 2) {
				province = senderareaList.get(0);
				city = senderareaList.get(1);
				county = senderareaList.get(2);
				if (province.equals(city)) {
					if (city.equals(county)) {
						viewHolder.mFromProvinceText.setText(city);
					} else {
						viewHolder.mFromProvinceText.setText(city + "  " + county);
					}
				} else {
					viewHolder.mFromProvinceText.setText(province + "  " + city);
				}
			}
		}

		if (itemInfoBean.getReceiver() != null) {
			List<String> receiverareaList = itemInfoBean.getReceiver().getAreaList();
			if (receiverareaList != null && receiverareaList.size() > 2) {
				province = receiverareaList.get(0);
				city = receiverareaList.get(1);
				county = receiverareaList.get(2);
				if (province.equals(city)) {
					if (city.equals(county)) {
						viewHolder.mToProvinceText.setText(city);
					} else {
						viewHolder.mToProvinceText.setText(city + "  " + county);
					}
				} else {
					viewHolder.mToProvinceText.setText(province + "  " + city);
				}
			}
		}
		viewHolder.mNoteText.setText(StringUtils.get(itemInfoBean.getProductName()));
		// Count and unit are joined with no separator, so "10" and a unit "tons" give "10tons".
		viewHolder.mAmountText.setText(StringUtils.get(itemInfoBean.getCount()) + StringUtils.get(itemInfoBean.getUnit()));
		// The truck type value gets the meter character appended, so "4.2" shows as 4.2 meters.
		viewHolder.mHeightText.setText(StringUtils.get(itemInfoBean.getRequireTruckType()) + "米");

		// Here only the exact string "0" shows the talkprice resource; any other value, empty
		// included, goes through StringUtils.get and gets the yuan character appended.
		if ("0".equals(itemInfoBean.getOrderPrice())) {
			viewHolder.mMoneyText.setText(R.string.talkprice);
		} else {
			viewHolder.mMoneyText.setText(StringUtils.get(itemInfoBean.getOrderPrice()) + "元");
		}
		viewHolder.mStatusText.setText(StringUtils.get(itemOrder.getOrderStatus()));

		// Re-order: posts a MyOrderEvent with this order's info through EventBusManager, then
		// finishes the host. mContext must be a MyOrderActivity, or the cast throws
		// ClassCastException.
		viewHolder.mAgainText.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Log.e(TAG, "-->重新下单" + itemInfoBean.getRequireTruckTypeId());
				EventBusManager.post(new MyOrderEvent(itemOrder.getOrderInfo()));
				((MyOrderActivity) mContext).finish();
			}
		});

		return convertView;
	}

	public View getWaitView(final int position, View convertView, ViewGroup parent) {

		WaitItem item;
		// A recycled view is reused unless it is tagged as a transport row.
		if (convertView == null || (convertView.getTag() instanceof TransportItem)) {
			convertView = inflater.inflate(R.layout.order_await_item, null, false);
			item = new WaitItem(convertView);
			convertView.setTag(item);
		} else {
			item = (WaitItem) convertView.getTag();
		}
		final OrderBean orderBean = mDataList.get(position);

		// Both indicators are hidden before the status branches because a recycled row may still
		// show them from its last order; only the branches below show them again.
		item.wait_sign.setVisibility(View.GONE);
		item.order_remind.setVisibility(View.GONE);

		final OrderInfoBean orderInfo = orderBean.getOrderInfo();

		if (orderBean != null && orderInfo != null) {
			item.order_note.setText(orderInfo.getProductName());
			item.order_amount.setText(orderInfo.getCount() + orderInfo.getUnit());
			item.order_height.setText(orderInfo.getRequireTruckType() + "米");

			// Price "0" or empty shows the talkprice resource; "350" shows as 350 followed by the
			// yuan character.
			if ("0".equals(orderInfo.getOrderPrice()) || StringUtils.isEmpty(orderInfo.getOrderPrice())) {
				item.order_money.setText(R.string.talkprice);
			} else {
				item.order_money.setText(orderInfo.getOrderPrice() + "元");
			}

			String province;
			String city;
			String county;

			AddressModel senderAddressModel = orderInfo.getSender();
			if (senderAddressModel != null) {
				List<String> senderareaList = senderAddressModel.getAreaList();
				if (senderareaList != null && senderareaList.size() > 2) {
					province = senderareaList.get(0);
					city = senderareaList.get(1);
					county = senderareaList.get(2);
					if (province.equals(city)) {
						if (city.equals(county)) {
							item.order_from_province.setText(city);
						} else {
							item.order_from_province.setText(city + "  " + county);
						}
					} else {
						item.order_from_province.setText(province + "  " + city);
					}
				}
			}

			AddressModel receiverAddressModel = orderInfo.getReceiver();
			if (receiverAddressModel != null) {
				List<String> receiverareaList = receiverAddressModel.getAreaList();
				if (receiverareaList != null && receiverareaList.size() > 2) {
					province = receiverareaList.get(0);
					city = receiverareaList.get(1);
					county = receiverareaList.get(2);
					if (province.equals(city)) {
						if (city.equals(county)) {
							item.order_to_province.setText(city);
						} else {
							item.order_to_province.setText(city + "  " + county);
						}
					} else {
						item.order_to_province.setText(province + "  " + city);
					}
				}
			}

			orderType = orderBean.getOrderType();
			orderstatusid = orderBean.getOrderStatusId();
			item.order_status.setText(StringUtils.get(orderBean.getOrderStatus()));
			DriverBean driverBean = orderBean.getDriverInfo();
			// Empty defaults let a driver-less order still build the waiting text with no name,
			// and fall through both evaluation branches below.
			String driverName = "";
			String evaluated = "";
			if (driverBean != null) {
				driverName = driverBean.getDriverName();
				evaluated = driverBean.getIsEvaluated();
			}
			// Order type "1" with status "1" is a published order awaiting contact. It shows the
			// awaitorder_relation text and a badge holding the contact-driver count.
			if ("1".equals(orderType) && "1".equals(orderstatusid)) {
				item.wait_sign.setVisibility(View.GONE);
				item.order_status.setText(R.string.awaitorder_relation);
				item.order_remind.setVisibility(View.VISIBLE);
				item.order_remind.setText(orderBean.getContactDriverCount());
				item.order_remind.setBackgroundResource(R.drawable.wait_list_number);
			} else if ("2".equals(orderType) && "1".equals(orderstatusid)) {
				item.wait_sign.setVisibility(View.VISIBLE);
				item.order_status.setText("等待司机" + driverName + "确认");
				item.order_remind.setVisibility(View.GONE);
				item.order_remind.setText(orderBean.getContactDriverCount());
				item.order_remind.setBackgroundResource(R.drawable.wait_list_number);
			} else if ("4".equals(orderstatusid)) {

				item.wait_sign.setVisibility(View.GONE);
				item.order_status.setText("货品已送达");
				if ("0".equals(evaluated)) {
					item.order_remind.setVisibility(View.VISIBLE);
					item.order_remind.setText("评价司机");
					item.iv_action.setVisibility(View.GONE);
					item.order_remind.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					item.order_remind.setBackgroundResource(R.drawable.button_green_small_selector);
				} else if ("1".equals(evaluated)) {
					item.order_remind.setVisibility(View.GONE);
				}
			}
		}

		// The detail area opens the map for delivered orders (status "4") and the order detail
		// screen for every other status.
		item.orderdetailLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if ("4".equals(orderBean.getOrderStatusId())) {
					OrderMapActivity.launch(mContext, orderBean.getOrderId());
				} else {
					OrderDetailActivity.launch((Activity) mContext, orderBean);
				}

			}
		});
		item.orderstatusLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// These click routes mirror the display branches above. A delivered order with no
				// driver, or with an isEvaluated value other than "0" or "1", falls through to the
				// order detail screen.
				if ("1".equals(orderBean.getOrderType()) && "1".equals(orderBean.getOrderStatusId())) { // 发布联系
					MyContactActivity.launch(mContext, orderBean);
				} else if ("2".equals(orderBean.getOrderType()) && "1".equals(orderBean.getOrderStatusId())) { // 联系指定
					DriverDetailActivity.launch(mContext, orderBean.getDriverInfo(), orderBean.getOrderId(), 0);
				} else if ("4".equals(orderBean.getOrderStatusId()) && orderBean.getDriverInfo() != null && "0".equals(orderBean.getDriverInfo().getIsEvaluated())) {
					EvaluateDriverActivity.launch(mContext, orderBean, "", "");
				} else if ("4".equals(orderBean.getOrderStatusId()) && orderBean.getDriverInfo() != null && "1".equals(orderBean.getDriverInfo().getIsEvaluated())) {
					OrderMapActivity.launch(mContext, orderBean.getOrderId());
				} else {
					OrderDetailActivity.launch((Activity) mContext, orderBean);
				}

			}
		});
		return convertView;
	}

	public View getTransportView(final int position, View convertView, ViewGroup parent) {

		TransportItem item;
		// A recycled view is reused unless it is tagged as a waiting row.
		if (convertView == null || (convertView.getTag() instanceof WaitItem)) {
			convertView = inflater.inflate(R.layout.truck_transport_list_item, null, false);
			item = new TransportItem(convertView);
			convertView.setTag(item);
		} else {
			item = (TransportItem) convertView.getTag();
		}
		final OrderBean orderBean = mDataList.get(position);
		final OrderInfoBean orderInfo = orderBean.getOrderInfo();

		if (orderBean != null && orderInfo != null) {

			String province;
			String city;
			String county;

			AddressModel senderAddressModel = orderInfo.getSender();
			if (senderAddressModel != null) {
				List<String> senderareaList = senderAddressModel.getAreaList();
				if (senderareaList != null && senderareaList.size() > 2) {
					province = senderareaList.get(0);
					city = senderareaList.get(1);
					county = senderareaList.get(2);
					if (province.equals(city)) {
						if (city.equals(county)) {
							item.order_from_province.setText(city);
						} else {
							item.order_from_province.setText(city + "  " + county);
						}
					} else {
						item.order_from_province.setText(province + "  " + city);
					}
				}
			}

			AddressModel receiverAddressModel = orderInfo.getReceiver();
			if (receiverAddressModel != null) {
				List<String> receiverareaList = receiverAddressModel.getAreaList();
				if (receiverareaList != null && receiverareaList.size() > 2) {
					province = receiverareaList.get(0);
					city = receiverareaList.get(1);
					county = receiverareaList.get(2);
					if (province.equals(city)) {
						if (city.equals(county)) {
							item.order_to_province.setText(city);
						} else {
							item.order_to_province.setText(city + "  " + county);
						}
					} else {
						item.order_to_province.setText(province + "  " + city);
					}
				}
			}
			orderType = orderBean.getOrderType();
			orderstatusid = orderBean.getOrderStatusId();
			// Progress strip: status "2" lights only the first dot and label, and "3" lights the
			// first two dots, the line between them and two labels. Any other id leaves the strip
			// as the recycled view had it.
			if ("2".equals(orderstatusid)) {

				item.order_status1.setImageResource(R.drawable.order_using_status_dot_green);
				item.order_status2.setImageResource(R.drawable.order_using_status_dot_gray);
				item.order_status3.setImageResource(R.drawable.order_using_status_dot_gray);
				item.order_status_line1.setImageResource(R.drawable.order_using_status_line_gray);
				item.order_status_line2.setImageResource(R.drawable.order_using_status_line_gray);

				item.order_status_txt1.setTextColor(mContext.getResources().getColor(R.color.text_data_fontcolor));
				item.order_status_txt2.setTextColor(mContext.getResources().getColor(R.color.trans_gray));
				item.order_status_txt3.setTextColor(mContext.getResources().getColor(R.color.trans_gray));
			} else if ("3".equals(orderstatusid)) {
				item.order_status1.setImageResource(R.drawable.order_using_status_dot_green);
				item.order_status2.setImageResource(R.drawable.order_using_status_dot_green);
				item.order_status3.setImageResource(R.drawable.order_using_status_dot_gray);
				item.order_status_line1.setImageResource(R.drawable.order_using_status_line_green);
				item.order_status_line2.setImageResource(R.drawable.order_using_status_line_gray);

				item.order_status_txt1.setTextColor(mContext.getResources().getColor(R.color.text_data_fontcolor));
				item.order_status_txt2.setTextColor(mContext.getResources().getColor(R.color.text_data_fontcolor));
				item.order_status_txt3.setTextColor(mContext.getResources().getColor(R.color.trans_gray));
			}

			item.order_note.setText(orderInfo.getProductName());

			if ("0".equals(orderInfo.getOrderPrice()) || StringUtils.isEmpty(orderInfo.getOrderPrice())) {
				item.order_money.setText(R.string.talkprice);
			} else {
				item.order_money.setText(orderInfo.getOrderPrice() + "元");
			}

			// Time, address and avatar are reset before the driver data is applied because rows
			// are recycled. Clearing the addr tag makes any geocode callback still pending from an
			// earlier bind skip this view.
			item.time.setText("");
			item.addr.setTag(null);
			item.addr.setText("暂无司机的位置信息");
			item.driverImage.setImageResource(R.drawable.me_icon11);
			// 司机信息
			DriverBean driverBean = orderBean.getDriverInfo();
			if (driverBean != null) {
				String driverHeadUrl = driverBean.getDriverHeadUrl();

				// With a location present, the timestamp is formatted through
				// TimeUtile.getYesteday and the coordinates go to geocode. Without one, the reset
				// text stays.
				LocationBean locationBean = driverBean.getCurrentLocation();
				if (locationBean != null) {
					String drivercurrenttime = locationBean.getTime();
					String driverlatitude = locationBean.getLatitude();
					String driverlongitude = locationBean.getLongitude();
					if (!StringUtils.isEmpty(drivercurrenttime)) {
						item.time.setText(TimeUtile.getYesteday(drivercurrenttime));
					}
					geocode(driverlongitude, driverlatitude, item.addr);
				}

				// An empty head URL keeps the placeholder avatar that was set above.
				if (!StringUtils.isEmpty(driverHeadUrl)) {
					bitmapUtils.display(item.driverImage, driverHeadUrl, config);
				}
				// Tapping the avatar opens this driver's detail screen for this order, with the
				// same trailing 0 the waiting row passes.
				item.driverImage.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						DriverDetailActivity.launch(mContext, driverBean, orderBean.getOrderId(), 0);
					}
				});
				// The map-comment link shows only when isEvaluated is "0". INVISIBLE keeps its
				// space, so the row layout does not shift.
				if (StringUtils.get(driverBean.getIsEvaluated()).equals("0")) {
					item.maping_comment.setVisibility(View.VISIBLE);
				} else {
					item.maping_comment.setVisibility(View.INVISIBLE);
				}
			}
		}

		// 布局点击查看订单详情
		item.orderdetailLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OrderDetailActivity.launch((Activity) mContext, orderBean);
			}
		});

		// The left block and the detail area both open the order detail screen. They are wired
		// even when the order info was missing.
		item.leftLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OrderDetailActivity.launch((Activity) mContext, orderBean);
			}
		});

		// The address text and the comment link both open the order map for this order id.
		item.addr.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderMapActivity.launch(mContext, orderBean.getOrderId());
			}
		});
		item.maping_comment.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				OrderMapActivity.launch(mContext, orderBean.getOrderId());
			}
		});

		return convertView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		LogUtils.e(TAG, "-->" + mDataList.get(position).getOrderStatusId());
		// Rows are routed by flag and status: flag "2" always uses the plain order layout;
		// otherwise status id "2" or "3" uses the transport layout, and any other status id, empty
		// included, uses the waiting layout.
		return flag.equals("2") ? getOrderMainView(position, convertView, parent)
				: !StringUtils.isEmpty(mDataList.get(position).getOrderStatusId()) ? (!(mDataList.get(position).getOrderStatusId()).equals("2")
						&& !(mDataList.get(position).getOrderStatusId()).equals("3") ? (getWaitView(position, convertView, parent)) : (getTransportView(position, convertView, parent))) : getWaitView(position, convertView, parent);
	}

	/**
	 * Used by setDataList so that replacing rows starts from an empty list.
	 */
	private void clear() {
		mDataList.clear();
	}

	// 我的订单
	class ViewHolder {
		@ViewInject(R.id.tv_order_status)
		TextView mStatusText;
		@ViewInject(R.id.tv_order_from_province)
		TextView mFromProvinceText;
		@ViewInject(R.id.tv_order_to_province)
		TextView mToProvinceText;

		@ViewInject(R.id.tv_order_height)
		TextView mHeightText;
		@ViewInject(R.id.tv_order_amount)
		TextView mAmountText;

		@ViewInject(R.id.tv_order_note)
		TextView mNoteText;
		@ViewInject(R.id.tv_order_money)
		TextView mMoneyText;
		@ViewInject(R.id.tv_order_again)
		TextView mAgainText;

		public ViewHolder(View view) {
			ViewUtils.inject(this, view);
		}
	}

	// 运输中
	private static class TransportItem {

		private RelativeLayout orderstatusLayout;
		private RelativeLayout leftLayout;
		private LinearLayout orderdetailLayout;

		/** 司机头像 **/
		private CircleImageView driverImage;
		/** 地图中心图片 **/
		private ImageView addrImage;
		/** 运单状态 **/

		private ImageView order_status1;
		private ImageView order_status2;
		private ImageView order_status3;

		/** 运单状态状态线 **/
		private ImageView order_status_line1;
		private ImageView order_status_line2;

		/** 评价司机 **/
		private TextView maping_comment;
		/** 起始地 **/
		private TextView order_from_province;

		/** 目的地 **/
		private TextView order_to_province;
		/** 貨品名称 **/
		private TextView order_note;
		/** 费用 **/
		private TextView order_money;

		/** 实时定位的时间 **/
		private TextView time;
		/** 实时地址 **/
		private TextView addr;
		/** 状态显示 **/
		private TextView order_status_txt1;
		private TextView order_status_txt2;
		private TextView order_status_txt3;

		/**
		 * Views are looked up once per inflated row and cached in its tag, so later binds of a
		 * recycled row skip findViewById.
		 */
		public TransportItem(View view) {
			addrImage = (ImageView) view.findViewById(R.id.addrImage);
			order_status1 = (ImageView) view.findViewById(R.id.order_status1);
			order_status2 = (ImageView) view.findViewById(R.id.order_status2);
			order_status3 = (ImageView) view.findViewById(R.id.order_status3);
			order_status_line1 = (ImageView) view.findViewById(R.id.order_status_line1);
			order_status_line2 = (ImageView) view.findViewById(R.id.order_status_line2);
			order_from_province = (TextView) view.findViewById(R.id.order_from_province);
			order_to_province = (TextView) view.findViewById(R.id.order_to_province);
			order_note = (TextView) view.findViewById(R.id.order_note);
			order_money = (TextView) view.findViewById(R.id.order_money);
			time = (TextView) view.findViewById(R.id.time);
			addr = (TextView) view.findViewById(R.id.addr);
			maping_comment = (TextView) view.findViewById(R.id.maping_comment);
			order_status_txt1 = (TextView) view.findViewById(R.id.order_status_txt1);
			order_status_txt2 = (TextView) view.findViewById(R.id.order_status_txt2);
			order_status_txt3 = (TextView) view.findViewById(R.id.order_status_txt3);
			orderdetailLayout = (LinearLayout) view.findViewById(R.id.orderdetailLayout);
			orderstatusLayout = (RelativeLayout) view.findViewById(R.id.orderstatusLayout);
			leftLayout = (RelativeLayout) view.findViewById(R.id.leftLayout);
			driverImage = (CircleImageView) view.findViewById(R.id.driverImage);
		}
	}

	// 待执行
	private static class WaitItem {

		private LinearLayout orderdetailLayout;
		private RelativeLayout orderstatusLayout;
		/** 起始地 **/
		private TextView order_from_province;
		/** 目的地 **/
		private TextView order_to_province;
		/** 貨品名称 **/
		private TextView order_note;
		/** 货品数量 **/
		private TextView order_amount;
		/** 货车高度 **/
		private TextView order_height;

		/** 费用 **/
		private TextView order_money;
		/** 订单状态 **/
		private TextView order_status;
		/** 订单未处理数量 **/
		private TextView order_remind;
		/** 是否存在订单的一个标识 **/
		private ImageView wait_sign;
		/** 评价信息 **/
		private ImageView iv_action;

		/**
		 * Views are looked up once per inflated row and cached in its tag for reuse when the row
		 * is recycled.
		 */
		public WaitItem(View view) {
			iv_action = (ImageView) view.findViewById(R.id.iv_action);
			wait_sign = (ImageView) view.findViewById(R.id.wait_sign);
			order_from_province = (TextView) view.findViewById(R.id.order_from_province);
			order_to_province = (TextView) view.findViewById(R.id.order_to_province);
			order_note = (TextView) view.findViewById(R.id.order_note);
			order_amount = (TextView) view.findViewById(R.id.order_amount);
			order_height = (TextView) view.findViewById(R.id.order_height);
			order_money = (TextView) view.findViewById(R.id.order_money);
			order_status = (TextView) view.findViewById(R.id.order_status);
			order_remind = (TextView) view.findViewById(R.id.order_remind);
			orderdetailLayout = (LinearLayout) view.findViewById(R.id.orderdetailLayout);
			orderstatusLayout = (RelativeLayout) view.findViewById(R.id.orderstatusLayout);
		}
	}

	public String getFlag() {
		return flag;
	}

	/**
	 * Changing the flag does not notify the list; rows already on screen switch layout only after
	 * the next notifyDataSetChanged or setDataList.
	 */
	public void setFlag(String flag) {
		this.flag = flag;
	}

	// 异步请求定位信息
	private void geocode(String longitude, String latitude, final TextView addrText) {
		// The lookup runs only when both coordinates are non-empty; otherwise the text gets the
		// "no driver location info yet" message right away.
		if (!StringUtils.isEmpty(longitude) && !StringUtils.isEmpty(latitude)) {
			GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
			double dlongitude = 0.0;
			double dlatitude = 0.0;
			// A coordinate that fails to parse stays 0.0, and the query still runs with that
			// value.
			try {
				dlongitude = Double.parseDouble(longitude);
				dlatitude = Double.parseDouble(latitude);
			} catch (Exception e) {
			}
			// Each call tags the TextView with a new point. The callback compares that tag by
			// reference, so a result for an earlier bind of a recycled view, whose tag has since
			// changed or been cleared, is dropped.
			final LatLonPoint latLonPoint = new LatLonPoint(dlatitude, dlongitude);
			addrText.setTag(latLonPoint);
			geocoderSearch.setOnGeocodeSearchListener(new OnGeocodeSearchListener() {

				public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
					// rCode 0 is the only code handled as success; for any other code the text
					// stays as set at bind time.
					if (rCode == 0 && addrText.getTag() == latLonPoint) {
						// A missing result, address or formatted address, or an empty formatted
						// address, shows the "no driver location info yet" message instead.
						if (result != null && result.getRegeocodeAddress() != null && result.getRegeocodeAddress().getFormatAddress() != null) {
							String addressName = result.getRegeocodeAddress().getFormatAddress();
							System.out.println("addressName-------" + addressName);
							if (StringUtils.isEmpty(addressName)) {
								addrText.setText("暂无司机的位置信息");
							} else {
								addrText.setText(addressName);
							}
						} else {
							addrText.setText("暂无司机的位置信息");
						}
					}
				}

				public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
				}
			});
			// 200 is the search radius in meters, and "autonavi" names the coordinate type of the
			// point, as RegeocodeQuery takes them.
			RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
			// The lookup runs asynchronously, and its result arrives in onRegeocodeSearched on the
			// listener set above.
			geocoderSearch.getFromLocationAsyn(query);
		} else {
			addrText.setText("暂无司机的位置信息");
		}
	}
}
