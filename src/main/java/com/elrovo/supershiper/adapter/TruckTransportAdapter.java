/*
 * Binds orders in transport to rows of new_truck_transport_list_item, numbers the rows from one
 * and marks the row whose order id matches the selected id. The adapter keeps the caller's list
 * and changes it in place through replaceOrders and appendOrders. Each row shows the route, cargo
 * name and price, plus a three-step progress bar chosen by the order status. It also shows the
 * driver's head image, which xUtils BitmapUtils loads with me_icon11 as its loading and failure
 * image.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class TruckTransportAdapter extends BaseAdapter {

	private List<OrderBean> orders = new ArrayList<OrderBean>();
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayConfig;
	/**
	 * Order id of the highlighted row. Setting it to null highlights no row.
	 */
	private String selectedOrderId;

	/**
	 * The caller's list is stored itself, not a copy. The same drawable serves as the placeholder
	 * while a head image loads and as the image shown when loading fails.
	 */
	public TruckTransportAdapter(Context context, List<OrderBean> orders) {
		this.orders = orders;
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		displayConfig = new BitmapDisplayConfig();
		displayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
		displayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
	}

	/**
	 * Redraws the rows, so the old highlight clears and the new one appears.
	 */
	public void setSelectedOrderId(String selectedOrderId) {
		this.selectedOrderId = selectedOrderId;
		notifyDataSetChanged();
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
	 * A null argument changes nothing and skips the redraw.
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
		TruckTransportViewHolder holder = null;
		// A null convertView means there is no row to recycle, so a row is inflated and a new
		// holder goes into its tag. Otherwise the holder is read back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.new_truck_transport_list_item, null, false);
			holder = new TruckTransportViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (TruckTransportViewHolder) convertView.getTag();
		}

		OrderBean order = orders.get(position);
		OrderInfoBean orderInfo = order.getOrderInfo();
		if (order != null && orderInfo != null) {
			// Position 0 shows "1" and position 4 shows "5". Java evaluates the expression left to
			// right, so the numbers are added before the empty string turns the sum into text.
			holder.numberText.setText(position + 1 + "");
			// No row is highlighted until selectedOrderId has been set.
			if (selectedOrderId != null && selectedOrderId.equals(order.getOrderId())) {
				holder.chooseIcon.setImageResource(R.drawable.order_map_order_number_choose);
			} else {
				holder.chooseIcon.setImageResource(R.drawable.order_map_order_number_normal);
			}
			String orderStatusId = order.getOrderStatusId();
			AddressModel sender = orderInfo.getSender();
			if (sender != null) {
				List<String> senderAreaList = sender.getAreaList();
				// If there are fewer than three area entries, the text view keeps what it showed
				// before, and the receiver block follows the same rule.
				if (senderAreaList != null && senderAreaList.size() > 2) {
					String province = senderAreaList.get(0);
					String city = senderAreaList.get(1);
					String district = senderAreaList.get(2);
					if (province.equals(city)) {
						if (city.equals(district)) {
							// 北京北京北京----》北京
							holder.fromProvinceText.setText(city);
						} else {
							// 北京北京顺义---》北京  顺义
							holder.fromProvinceText.setText(city + "  " + district);
						}
					} else {
						// 北京天津顺义---》北京  天津
						holder.fromProvinceText.setText(province + "  " + city);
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
							holder.toProvinceText.setText(city);
						} else {
							// 北京北京顺义---》北京  顺义
							holder.toProvinceText.setText(city + "  " + district);
						}
					} else {
						// 北京天津顺义---》北京  天津
						holder.toProvinceText.setText(province + "  " + city);
					}
				}
			}

			// Status "2" lights only the first dot. Status "3" lights two dots and the first line,
			// and status "4" lights all three dots and both lines. Labels up to the lit step use
			// text_data_fontcolor, and later labels use trans_gray. Any other status leaves the
			// images and colours the recycled row had before.
			if ("2".equals(orderStatusId)){
				holder.statusDot1.setImageResource(R.drawable.order_using_status_dot_green);
				holder.statusDot2.setImageResource(R.drawable.order_using_status_dot_gray);
				holder.statusDot3.setImageResource(R.drawable.order_using_status_dot_gray);
				holder.statusLine1.setImageResource(R.drawable.order_using_status_line_gray);
				holder.statusLine2.setImageResource(R.drawable.order_using_status_line_gray);
				holder.statusTxt1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
				holder.statusTxt2.setTextColor(context.getResources().getColor(R.color.trans_gray));
				holder.statusTxt3.setTextColor(context.getResources().getColor(R.color.trans_gray));
			} else if ("3".equals(orderStatusId)){
				holder.statusDot1.setImageResource(R.drawable.order_using_status_dot_green);
				holder.statusDot2.setImageResource(R.drawable.order_using_status_dot_green);
				holder.statusDot3.setImageResource(R.drawable.order_using_status_dot_gray);
				holder.statusLine1.setImageResource(R.drawable.order_using_status_line_green);
				holder.statusLine2.setImageResource(R.drawable.order_using_status_line_gray);
				holder.statusTxt1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
				holder.statusTxt2.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
				holder.statusTxt3.setTextColor(context.getResources().getColor(R.color.trans_gray));
			} else if ("4".equals(orderStatusId)){
				holder.statusDot1.setImageResource(R.drawable.order_using_status_dot_green);
				holder.statusDot2.setImageResource(R.drawable.order_using_status_dot_green);
				holder.statusDot3.setImageResource(R.drawable.order_using_status_dot_green);
				holder.statusLine1.setImageResource(R.drawable.order_using_status_line_green);
				holder.statusLine2.setImageResource(R.drawable.order_using_status_line_green);
				holder.statusTxt1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
				holder.statusTxt2.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
				holder.statusTxt3.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
			}


			holder.noteText.setText(orderInfo.getProductName());

			// 价格
			if ("0".equals(orderInfo.getOrderPrice())
					|| TextUtils2.isBlank(orderInfo.getOrderPrice())) {
				holder.moneyText.setText(R.string.talkprice);
			} else {
				// Any value other than "0" or blank, such as "1200", is shown as "1200元".
				holder.moneyText.setText(orderInfo.getOrderPrice() + "元");
			}

			// A missing driver leaves the image the recycled row last showed. A blank head URL
			// shows me_icon11 directly without starting a load.
			DriverBean driverInfo = order.getDriverInfo();
			if (driverInfo != null) {
				String imgUrl = driverInfo.getDriverHeadUrl();
				if (!TextUtils2.isBlank(imgUrl)) {
					// BitmapUtils fetches the URL and shows the drawable from displayConfig while
					// loading and when the load fails.
					bitmapUtils.display(holder.driverImage, imgUrl, this.displayConfig);
				} else {
					holder.driverImage.setImageResource(R.drawable.me_icon11);
				}
			}
		}

		return convertView;
	}
}
