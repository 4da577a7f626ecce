/*
 * Binds orders that await confirmation into rows of order_await_item for a list view. The adapter
 * keeps the caller's list and changes it in place through replaceOrders and appendOrders, and each
 * of these then calls notifyDataSetChanged so the list redraws. getView reuses a recycled row
 * through the OrderViewHolder stored in its tag and fills in cargo, amount, truck length and type,
 * price, route and status from the order. It then attaches two click listeners that receive this
 * adapter and use its context to open the detail, contact or driver screens.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 待确认订单列表适配器
 * 
 */
public class AwaitOrderAdapter extends BaseAdapter {

	/**
	 * Read by OrderDetailClickListener2 and OrderContactClickListener to start activities, and the
	 * detail click casts it to Activity.
	 */
	Context context;

	private LayoutInflater inflater;

	/**
	 * Both fields hold the values of the row bound last, because every getView call overwrites
	 * them.
	 */
	private String orderStatusId;

	private String orderType;

	private List<OrderBean> orders = new ArrayList<OrderBean>();

	/**
	 * The given list is stored itself, not copied, so later replace and append calls change the
	 * caller's list too.
	 */
	public AwaitOrderAdapter(Context context, List<OrderBean> orders) {
		this.orders = orders;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Clearing comes first, so a null argument leaves the list empty, and the redraw runs either
	 * way.
	 */
	public void replaceOrders(List<OrderBean> orders) {
		clearOrders();
		if (orders != null) {
			this.orders.addAll(orders);
		}
		notifyDataSetChanged();
	}

	/**
	 * Unlike replaceOrders, a null argument changes nothing and skips the redraw.
	 */
	public void appendOrders(List<OrderBean> orders) {
		if (orders != null) {
			this.orders.addAll(orders);
			notifyDataSetChanged();
		}
	}

	private void clearOrders() {
		this.orders.clear();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderViewHolder holder = null;
		TextView status;
		TextView remind;
		ImageView waitSignIcon;

		// A null convertView means there is no row to recycle, so a row is inflated without
		// attaching it to a parent and a new holder goes into its tag. Otherwise the holder from
		// that earlier inflate is read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.order_await_item, null, false);
			holder = new OrderViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (OrderViewHolder) convertView.getTag();
		}

		OrderBean order = orders.get(position);
		OrderInfoBean orderInfo = order.getOrderInfo();
		if (order != null && orderInfo != null) {
			// 货名
			holder.note.setText(orderInfo.getProductName());

			// 数量
			holder.amount.setText(orderInfo.getCount() + orderInfo.getUnit());

			// 长度
			if ("不限".equals(TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()))) {
				// containsDigit decides whether 米 is appended. For example, a length of "9.6" with
				// type "不限" shows "9.6米", and a length with no digit is shown as it stands.
				if (AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()))) {
					holder.height.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + "米");
				} else {
					holder.height.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()));
				}
			} else {
				// With any other type, the type follows after a space. For example, length "9.6"
				// with type "T" gives "9.6米 T". nullToEmpty turns null parts into empty strings.
				if (AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()))) {
					holder.height.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + "米"
							+ " " + TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()));
				} else {
					holder.height.setText(TextUtils2.nullToEmpty(orderInfo.getRequireTruckLength()) + " "
							+ TextUtils2.nullToEmpty(orderInfo.getRequireTruckType()));
				}
			}

			// A price of "0", or one that isBlank treats as blank, shows the talkprice string. Any
			// other value, such as "1200", becomes "1200元".
			if ("0".equals(orderInfo.getOrderPrice())
					|| TextUtils2.isBlank(orderInfo.getOrderPrice())) {
				holder.money.setText(R.string.talkprice);
			} else {
				holder.money.setText(orderInfo.getOrderPrice() + "元");
			}

			holder.remind.setText(order.getContactDriverCount());

			AddressModel sender = orderInfo.getSender();
			if (sender != null) {
				List<String> senderAreaList = sender.getAreaList();
				// If there are fewer than three area entries, the text view keeps whatever it
				// showed before. The receiver block below follows the same rule.
				if (senderAreaList != null && senderAreaList.size() > 2) {
					String province = senderAreaList.get(0);
					String city = senderAreaList.get(1);
					String district = senderAreaList.get(2);
					if (province.equals(city)) {
						if (city.equals(district)) {
							// 北京北京北京----》北京
							holder.fromProvince.setText(city);
						} else {
							// 北京北京顺义---》北京  顺义
							holder.fromProvince.setText(city + "  " + district);
						}
					} else {
						// 北京天津顺义---》北京  天津
						holder.fromProvince.setText(province + "  " + city);
					}
				}
			}

			AddressModel receiver = orderInfo.getReceiver();
			if (receiver != null) {
				List<String> receiverAreaList = receiver.getAreaList();
				if (receiverAreaList != null && receiverAreaList.size() > 2) {
					String province = receiverAreaList.get(0);
					String city = receiverAreaList.get(1);
					String district = receiverAreaList.get(2);
					if (province.equals(city)) {
						if (city.equals(district)) {
							// 北京北京北京----》北京
							holder.toProvince.setText(city);
						} else {
							// 北京北京顺义---》北京  顺义
							holder.toProvince.setText(city + "  " + district);
						}
					} else {
						// 北京天津顺义---》北京  天津
						holder.toProvince.setText(province + "  " + city);
					}
				}
			}

			status = holder.status;
			remind = holder.remind;
			waitSignIcon = holder.waitSignIcon;
			orderType = order.getOrderType();
			orderStatusId = order.getOrderStatusId();

			DriverBean driverInfo = order.getDriverInfo();
			String driverName = "";
			if (driverInfo != null) {
				driverName = driverInfo.getDriverName();
			}

			// Both cases need status "1". Other pairs clear the text and hide the icon and
			// reminder, and a missing driver gives an empty name.
			if ("1".equals(orderType) && "1".equals(orderStatusId)) {
				waitSignIcon.setVisibility(View.GONE);
				remind.setVisibility(View.VISIBLE);
				status.setText(R.string.awaitorder_relation);
			} else if ("2".equals(orderType) && "1".equals(orderStatusId)) {
				waitSignIcon.setVisibility(View.VISIBLE);
				remind.setVisibility(View.GONE);
				status.setText("等待司机" + driverName + "确认");
			} else {
				waitSignIcon.setVisibility(View.GONE);
				remind.setVisibility(View.GONE);
				status.setText("");
			}

		}

		// The listeners are set outside the null check and on every bind, so a recycled row always
		// gets new listeners for its current order.
		holder.detailLayout.setOnClickListener(new OrderDetailClickListener2(this, order));
		holder.statusLayout.setOnClickListener(new OrderContactClickListener(this, order));
		return convertView;
	}

}
