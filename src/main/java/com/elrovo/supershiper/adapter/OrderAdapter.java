/*
 * Renders the shipper's order list. Each row shows sender and receiver area names, a three-step
 * progress bar for status "2", "3" or "4", the product and its price, and the driver's avatar.
 * Unfinished orders also show the driver's last location time and an address that is
 * reverse-geocoded asynchronously through ReverseGeocodeListener. Finished orders show an arrived
 * label and a pay or evaluate action. Each clickable region gets a small listener that holds this
 * adapter and the order, and reaches the shared context field to start screens. The list passed to
 * the constructor is kept, so replaceOrders and appendOrders change that same list.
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
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.LocationBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.OrderInfoBean;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class OrderAdapter extends BaseAdapter {

    /**
     * The constructor overwrites this with the caller's list, which must therefore be non-null and
     * mutable for replaceOrders and appendOrders to work.
     */
    private List<OrderBean> orders = new ArrayList<OrderBean>();
    private LayoutInflater inflater;

    /**
     * Package-private so the listener classes in this package can start activities with it.
     */
    Context context;
    /**
     * The image loader and its options show me_icon11 both while an avatar is loading and when it
     * fails to load.
     */
    private BitmapUtils imageLoader;
    private BitmapDisplayConfig imageOptions;

    public OrderAdapter(Context context, List<OrderBean> orders) {
        this.orders = orders;
        this.context = context;
        inflater = LayoutInflater.from(context);

        imageLoader = new BitmapUtils(context);
        imageOptions = new BitmapDisplayConfig();
        imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        imageOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
    }

    /**
     * Clears the shared list, then adds newOrders. Null leaves the list empty, and the view is
     * notified either way.
     */
    public void replaceOrders(List<OrderBean> newOrders) {
        clearOrders();
        if (newOrders != null) {
            this.orders.addAll(newOrders);
        }
        this.notifyDataSetChanged();
    }

    /**
     * Adds rows after the existing ones. Null leaves the list unchanged and skips the notify.
     */
    public void appendOrders(List<OrderBean> newOrders) {
        if (newOrders != null) {
            this.orders.addAll(newOrders);
            this.notifyDataSetChanged();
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
        OrderStatusViewHolder holder = null;
        // Recycled rows reuse the holder kept in the view tag, so the view lookups happen only
        // once per inflated row.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.truck_transport_list_item, null, false);
            holder = new OrderStatusViewHolder(convertView);

            convertView.setTag(holder);
        } else {
            holder = (OrderStatusViewHolder) convertView.getTag();
        }

        // 即将
        // 进入
        // 页面的订单数据

        final OrderBean bean = orders.get(position);

        final OrderInfoBean infoBean = bean.getOrderInfo();
        // A row with no order info is not filled and gets no click listeners.
        if (bean != null && infoBean != null) {
            final String orderStatusId = bean.getOrderStatusId();
            final String isEvaluated = bean.getIsEvaluated();
            final String isPayed = bean.getIsPayed();

            AddressModel senmodel = infoBean.getSender();
            if (null != senmodel) {
                List<String> areaList = senmodel.getAreaList();

                // The area list needs at least three entries: province, city and county. If
                // province and city are equal, the row shows the city, plus the county when it
                // differs. For example, A, A, B gives "A  B", and A, A, A gives "A". If province
                // and city differ, the row shows "province  city".
                if (areaList != null && areaList.size() > 2) {
                    String provenname = areaList.get(0);// 省名称
                    String cityname = areaList.get(1);// 市名称
                    String countyname = areaList.get(2);// 县名称
                    if (provenname.equals(cityname)) {
                        if (cityname.equals(countyname)) {
                            holder.fromProvinceText.setText(cityname);
                        } else {
                            holder.fromProvinceText.setText(cityname + "  " + countyname);
                        }

                    } else {
                        holder.fromProvinceText.setText(provenname + "  " + cityname);
                    }
                }
            }
            // Builds the receiver's area text the same way into toProvinceText.
            AddressModel receivemodel = infoBean.getReceiver();
            if (null != receivemodel) {
                List<String> areaList = receivemodel.getAreaList();
                if (areaList != null && areaList.size() > 2) {
                    String provenname = areaList.get(0);// 省名称
                    String cityname = areaList.get(1);// 市名称
                    String countyname = areaList.get(2);// 县名称
                    if (provenname.equals(cityname)) {
                        if (cityname.equals(countyname)) {
                            holder.toProvinceText.setText(cityname);
                        } else {
                            holder.toProvinceText.setText(cityname + "  " + countyname);
                        }

                    } else {
                        holder.toProvinceText.setText(provenname + "  " + cityname);
                    }
                }
            }

            // 订单状态进度显示
            if ("2".equals(orderStatusId)) {
                // Status "2" lights the first dot only, "3" lights two dots and the first line,
                // and "4" lights all dots, lines and labels. Any other status sets none of these
                // views.
                holder.orderStatusImage1.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_green);
                holder.orderStatusImage2.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_gray);
                holder.orderStatusImage3.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_gray);

                holder.orderStatusLine1.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_line_gray);
                holder.orderStatusLine2.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_line_gray);

                holder.orderStatusText1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                holder.orderStatusText2.setTextColor(context.getResources().getColor(R.color.trans_gray));
                holder.orderStatusText3.setTextColor(context.getResources().getColor(R.color.trans_gray));
            } else if ("3".equals(orderStatusId)) {
                holder.orderStatusImage1.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_green);
                holder.orderStatusImage2.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_green);
                holder.orderStatusImage3.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_gray);

                holder.orderStatusLine1.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_line_green);
                holder.orderStatusLine2.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_line_gray);
                holder.orderStatusText1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                holder.orderStatusText2.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                holder.orderStatusText3.setTextColor(context.getResources().getColor(R.color.trans_gray));
            } else if ("4".equals(orderStatusId)) {
                holder.orderStatusImage1.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_green);
                holder.orderStatusImage2.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_green);
                holder.orderStatusImage3.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_dot_green);

                holder.orderStatusLine1.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_line_green);
                holder.orderStatusLine2.setImageResource(com.elrovo.supershiper.R.drawable.order_using_status_line_green);

                holder.orderStatusText1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                holder.orderStatusText2.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                holder.orderStatusText3.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
            }

            holder.noteText.setText(infoBean.getProductName());// 物品名称

            // A price of "0" or a blank price shows the talkprice string instead of an amount.
            // "350" shows as "350元".
            if (!"0".equals(infoBean.getOrderPrice())
                    && !TextUtils2.isBlank(infoBean.getOrderPrice())) {
                holder.moneyText.setText(infoBean.getOrderPrice() + "元");
            } else {
                holder.moneyText.setText(R.string.talkprice);
            }

            // Resetting the time, the address tag and the address text before filling keeps a
            // recycled row from showing another order's values. Clearing the tag also makes
            // ReverseGeocodeListener drop a late answer meant for the order this view showed
            // before.
            holder.timeText.setText("");
            holder.addrText.setTag(null);
            holder.addrText.setText("暂无司机的位置信息");
            // 司机信息
            DriverBean drivbean = bean.getDriverInfo();
            if (null != drivbean) {
                String driverHeadUrl = drivbean.getDriverHeadUrl();
                // For an unfinished order, the time label shows how long ago the driver's location
                // was reported, and a location lookup starts. The action label is set to the map
                // text only when a location exists.
                if (!"4".equals(orderStatusId)) {// 订单状态 4 已完成
                    holder.timeText.setVisibility(View.VISIBLE);
                    LocationBean locationBean = drivbean.getCurrentLocation();
                    if (null != locationBean) {
                        String time = locationBean.getTime();
                        String latitude = locationBean.getLatitude();
                        String longitude = locationBean.getLongitude();
                        if (!TextUtils2.isBlank(time)) {
                            holder.timeText.setText(DateUtils2.formatRelativeDateTime(TextUtils2
                                    .nullToEmpty(time)));
                        }
                        // 司机位置逆地址解析
                        showDriverLocation(longitude, latitude, holder.addrText);

                        holder.mapingCommentText.setText(R.string.usingcar_maping);
                    }

                } else if ("4".equals(orderStatusId)) {
                    // For a finished order, the label choice matches the branches of
                    // OrderActionClickListener: not evaluated and not paid shows pay and evaluate,
                    // paid but not evaluated shows evaluate, and anything else shows no text.
                    holder.timeText.setVisibility(View.GONE);
                    holder.addrText.setText(R.string.goodsarrived);
                    if ("0".equals(isEvaluated) && "0".equals(isPayed)) {// 状态按钮
                        holder.mapingCommentText.setText(R.string.payandevaluate);
                    } else if ("0".equals(isEvaluated) && "1".equals(isPayed)) {// 状态按钮
                        holder.mapingCommentText.setText(R.string.usingcar_evaluate);
                    } else {
                        holder.mapingCommentText.setText("");
                    }
                }

                // A blank avatar URL shows the default icon right away instead of starting a load.
                if (!TextUtils2.isBlank(driverHeadUrl)) {
                    imageLoader.display(holder.driverImage, driverHeadUrl, imageOptions);
                } else {
                    holder.driverImage.setImageResource(R.drawable.me_icon11);
                }
            }

            // 进入详情---状态转入付款---进入司机详情---进入地图选择页面
            holder.orderDetailLayout.setOnClickListener(new OrderContentClickListener(this, bean));// 订单详情

            // The listeners are created fresh on each bind so they capture this row's order, not
            // the order a recycled view showed before.
            holder.leftLayout.setOnClickListener(new OrderDetailClickListener3(this, bean));// 订单详情
            // The status flags are read once at bind time, so a later change to the order takes
            // effect only after the adapter is notified.
            holder.mapingCommentText.setOnClickListener(new OrderActionClickListener(this,
                    orderStatusId, bean, isEvaluated, isPayed));// 根据订单状态进入哪个界面
            holder.addrText.setOnClickListener(new OrderMapClickListener(this, bean));
            holder.driverInfoLayout.setOnClickListener(new DriverDetailClickListener3(this, bean));
        }

        return convertView;
    }

    /**
     * A blank coordinate shows the fallback text and starts no lookup. A value that fails to parse
     * leaves that coordinate at 0, and the lookup still runs.
     */
    private void showDriverLocation(String longitude, String latitude, TextView addrtext) {
        if (TextUtils2.isBlank(longitude) || TextUtils2.isBlank(latitude)) {
            addrtext.setText("暂无司机的位置信息");
        } else {
            // A separate GeocodeSearch is created for each lookup, so each one has its own
            // listener.
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            double dlongitude = 0, dlatitude = 0;

            try {
                dlongitude = Double.parseDouble(longitude);
                dlatitude = Double.parseDouble(latitude);
            } catch (Exception e) {

            }
            // LatLonPoint takes latitude first, then longitude.
            LatLonPoint latLonPoint = new LatLonPoint(dlatitude, dlongitude);

            // Storing the listener as the view's tag makes it the only lookup allowed to write to
            // this view. Rebinding the row replaces or clears the tag.
            ReverseGeocodeListener listener = new ReverseGeocodeListener(this, addrtext);
            addrtext.setTag(listener);
            geocodeSearch.setOnGeocodeSearchListener(listener);
            // The query uses a 200 m search radius and the "autonavi" coordinate type, the
            // library's own type rather than GPS.
            final RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
            // The query returns immediately, and the address arrives later in the listener's
            // onRegeocodeSearched.
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

}
