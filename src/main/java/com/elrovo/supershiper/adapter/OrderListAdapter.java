/*
 * Backs an Android list of orders and builds one of three row layouts for each order. The fixed
 * orders list is refilled by setOrders or extended by appendOrders, and each call notifies the
 * list. In mode "2", the default, every row uses the summary layout; in any other mode, getView
 * picks a transport row or a waiting row from the status id, evaluated flag and paid flag. Row
 * builders attach the sibling click listener classes, which read this adapter's context to start
 * activities. Transport rows also start an asynchronous AMap reverse geocode that fills in the
 * driver's address later.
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
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends BaseAdapter {


    /**
     * Loads driver avatars; options shows me_icon11 both while loading and when a load fails.
     */
    private BitmapUtils bitmapUtils;
    /**
     * Package-private so the listener classes can launch activities from it; several of them cast
     * it to Activity, and ReorderClickListener casts it to MyOrderActivity.
     */
    Context context;
    private BitmapDisplayConfig options;

    private LayoutInflater inflater;



    /**
     * Never reassigned, only cleared and filled by addAll. getCount, getItem and getView therefore
     * always read the same list, and later changes to a caller's list do not reach it.
     */
    private List<OrderBean> orders = new ArrayList<OrderBean>();

    /**
     * Only the exact string "2" selects the summary layout; any other value, null included,
     * selects the status-based layouts in getView.
     */
    private String mode = "2";

    public OrderListAdapter(Context context) {
        this.context = context;

        this.inflater = LayoutInflater.from(context);

        this.bitmapUtils = new BitmapUtils(context);
        this.options = new BitmapDisplayConfig();
        this.options.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        this.options.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
    }

    /**
     * Clearing comes first, so a null argument leaves an empty list; the list is notified even in
     * that case.
     */
    public void setOrders(List<OrderBean> orders) {
        clearOrders();
        if (orders != null) {
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }

    /**
     * A null argument is ignored without a notify; otherwise the orders go after the existing
     * ones.
     */
    public void appendOrders(List<OrderBean> orders) {
        if (orders != null) {
            this.orders.addAll(orders);

            notifyDataSetChanged();
        }
    }



    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        // The null check always passes because the list is never null; a position out of range
        // throws from List.get.
        return orders != null ? orders.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it is not stable across setOrders or appendOrders.
        return position;
    }

    /**
     * Recycled views are reused only when their tag is an OrderSummaryViewHolder, because getView
     * can hand back views of three different layouts; any other view gets vw_myorder_item inflated
     * in its place.
     */
    private View getOrderItemView(int position, View convertView,
                                  ViewGroup parent) {
        OrderSummaryViewHolder h = null;
        if (convertView == null || !(convertView.getTag() instanceof OrderSummaryViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_myorder_item, parent, false);
            convertView.setTag(new OrderSummaryViewHolder(this, convertView));
        }

        h = (OrderSummaryViewHolder)convertView.getTag();

        OrderBean order = orders.get(position);

        OrderInfoBean orderInfoBean = order.getOrderInfo();
        if(order != null && orderInfoBean != null) {

            AddressModel senderModel = orderInfoBean.getSender();

            if (senderModel != null) {

                List<String> senders = senderModel.getAreaList();
                // Both areas need at least three entries, taken as province, city and the third
                // level; with fewer the text is not touched. ["A","A","A"] shows "A",
                // ["A","A","B"] shows "A  B", and ["A","B","C"] shows "A  B".
                if (senders != null && senders.size() > 2) {

                    String province = senders.get(0);
                    String city = senders.get(1);
                    String country = senders.get(2);
                    if (province.equals(city)) {
                        if (city.equals(country)) {
                            h.fromProvinceText.setText(city);
                        } else {
                            h.fromProvinceText.setText(city + "  " + country);
                        }
                    } else {
                        h.fromProvinceText.setText(province + "  " + city);
                    }

                }

            }

            AddressModel receiver = orderInfoBean.getReceiver();
            if(receiver != null){

                List<String> receivers =  receiver.getAreaList() ;
                if(receivers != null && receivers.size() > 2 )
                {
                    String province = receivers.get(0);
                    String city = receivers.get(1);
                    String country = receivers.get(2);
                    if(province.equals(city)){
                        if(city.equals(country)) {
                            h.toProvinceText.setText(city);
                        }
                        else{
                            h.toProvinceText.setText(city + "  "+ country);
                        }
                    }else{
                        h.toProvinceText.setText(province+"  "+ city);
                    }

                }
            }

            h.noteText.setText(TextUtils2.nullToEmpty(orderInfoBean.getProductName()));
            // Count and unit are joined with no space, e.g. count "5" and unit "t" give "5t".
            h.amountText.setText(TextUtils2.nullToEmpty(orderInfoBean.getCount())  + TextUtils2.nullToEmpty(orderInfoBean.getUnit()));


            // When the truck type is "不限", only the length is shown. "米" is appended when
            // AppUtils.containsDigit accepts the length, e.g. "9.6" becomes "9.6米". For any other
            // type, the type follows the length after a space.
            if("不限".equals(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckType()))){
                if(AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength()))){
                    h.heightText.setText(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength())+"米");
                }else{
                    h.heightText.setText(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength()));
                }
            }else {
                if(AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength()))){
                    h.heightText.setText(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength())+"米 "+TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckType()));
                }else {
                    h.heightText.setText(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength()) + " " + TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckType()));
                }
            }
            // Only the exact price "0" maps to the talkprice string here; unlike the other two row
            // views, a blank price is not checked for.
            if("0".equals(orderInfoBean.getOrderPrice())){
                h.moneyText.setText(R.string.talkprice);
            }else {
                h.moneyText.setText(TextUtils2.nullToEmpty(orderInfoBean.getOrderPrice()) + "元");
            }
            h.statusText.setText(TextUtils2.nullToEmpty(order.getOrderStatus()));
            // The reorder listener receives both the order info and the order itself.
            h.againText.setOnClickListener(new ReorderClickListener(this, orderInfoBean, order));
        }
        return convertView;
    }




    /**
     * 等待接单
     *
     * @param position
     * @param convertView
     * @return
     */
    public View getAwaitItemView(final int position, View convertView,
                                 ViewGroup parent) {

        // Reuses a recycled view only when its tag is a WaitSignViewHolder. Otherwise
        // order_await_item is inflated with no parent, which means the root's layout_* attributes
        // are not applied.
        WaitSignViewHolder h = null;
        if (convertView == null
                || !(convertView.getTag() instanceof WaitSignViewHolder)) {

            convertView = inflater.inflate(
                    R.layout.order_await_item, null, false);

            h = new WaitSignViewHolder(convertView);
            convertView.setTag(h);

        } else {
            h = (WaitSignViewHolder) convertView.getTag();
        }

        OrderBean orderBean = orders.get(position);

        String orderTypeId = orderBean.getOrderType();
        String orderStatusId = orderBean.getOrderStatusId();
        String isEvaluat = orderBean.getIsEvaluated();			// 1已评价  0 未评价评论
        String isPay = orderBean.getIsPayed(); 					// 1已支付   0 未支付

        // Both start hidden because a recycled view may still show them from another row; only the
        // branches below turn them back on.
        h.waitSignImage.setVisibility(View.GONE);
        h.remindText.setVisibility(View.GONE);

        OrderInfoBean orderInfoBean = orderBean.getOrderInfo();

        if(orderBean != null && orderInfoBean != null){

            h.noteText.setText(orderInfoBean.getProductName());

            h.amountText.setText(TextUtils2.nullToEmpty(orderInfoBean.getCount())+TextUtils2.nullToEmpty(orderInfoBean.getUnit()));

            if(AppUtils.containsDigit(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength()))){
                h.heightText.setText(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength())+"米"+" "+ TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckType()));
            }else{
                h.heightText.setText(TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckLength())+" "+ TextUtils2.nullToEmpty(orderInfoBean.getRequireTruckType()));
            }

            String orderPrice = orderInfoBean.getOrderPrice();
            // A price that is "0" or blank shows the talkprice string; any other price gets "元"
            // appended.
            if("0".equals(orderPrice)||TextUtils2.isBlank(orderPrice)){
                h.moneyText.setText(R.string.talkprice);
            }else{
                h.moneyText.setText(orderPrice+"元");
            }

            AddressModel senderModel = orderInfoBean.getSender();

            if(senderModel != null){
                List<String> senderList = senderModel.getAreaList();
                if(senderList != null && senderList.size()>2 ){
                    String province = senderList.get(0);
                    String city = senderList.get(1);
                    String country = senderList.get(2);
                    if (province.equals(city)) {
                        if (city.equals(country)) {
                            h.fromProvinceText.setText(city);
                        } else {
                            h.fromProvinceText.setText(city + "  " + country);
                        }
                    } else {
                        h.fromProvinceText.setText(province + "  " + city);
                    }
                }

            }

            AddressModel receiverModel = orderInfoBean.getReceiver();

            if(receiverModel != null){
                List<String> receiverList = receiverModel.getAreaList();
                if(receiverList != null && receiverList.size() >2){
                    String province = receiverList.get(0);
                    String city = receiverList.get(1);
                    String country = receiverList.get(2);
                    if(province.equals(city)){
                        if(city.equals(country)) {
                            h.toProvinceText.setText(city);
                        }
                        else{
                            h.toProvinceText.setText(city + "  "+ country);
                        }
                    }else{
                        h.toProvinceText.setText(province+"  "+ city);
                    }
                }



            }
            h.statusText.setText(TextUtils2.nullToEmpty(orderBean.getOrderStatus()));

            // Stays "" when the order has no driver, so the confirm text below then names no
            // driver.
            String driverName = "";
            DriverBean driverBean = orderBean.getDriverInfo();
            if(driverBean != null){
                driverName = driverBean.getDriverName();
            }

            // Three cases override the status text set just above. Type "1" with status "1" shows
            // the relation text and the contact-count badge. Type "2" with status "1" shows the
            // wait image and names the driver. Status "4" with evaluated "1" and paid "1" shows
            // the finished text. Any other combination keeps the server's status text.
            if("1".equals(orderTypeId) && "1".equals(orderStatusId) ){
                h.waitSignImage.setVisibility(View.GONE);
                h.statusText.setText(R.string.awaitorder_relation);
                h.remindText.setVisibility(View.VISIBLE);
                h.remindText.setText(orderBean.getContactDriverCount());
                h.remindText.setBackgroundResource(R.drawable.wait_list_number);
            }else if("2".equals(orderTypeId) && "1".equals(orderStatusId) ){
                h.waitSignImage.setVisibility(View.VISIBLE);
                h.statusText.setText("等待司机"+driverName+"确认");
                h.remindText.setVisibility(View.GONE);
                h.remindText.setText(orderBean.getContactDriverCount());
                h.remindText.setBackgroundResource(R.drawable.wait_list_number);
            }else if("4".equals(orderStatusId) && "1".equals(isEvaluat) && "1".equals(isPay)){
                h.waitSignImage.setVisibility(View.GONE);
                h.statusText.setText("订单已结束");
                h.remindText.setVisibility(View.GONE);
            }
        }
        // These are bound outside the info check, so they use the status fields read before it;
        // the row stays clickable even when the order has no info.
        h.detailLayout.setOnClickListener(new OrderStatusClickListener(this, orderStatusId, isEvaluat, isPay, orderBean));
        h.statusLayout.setOnClickListener(new ContactClickListener2(this, orderBean));

        return convertView;
    }

    /**
     * 正在运输
     *
     * @param position
     * @param convertView
     * @return
     */
    public View getTransportItemView(int position, View convertView,
                                     ViewGroup parent) {

        // Reuses a recycled view only when its tag is an OrderDetailViewHolder; otherwise
        // truck_transport_list_item is inflated with no parent.
        OrderDetailViewHolder h = null;
        if (convertView == null
                || !(convertView.getTag() instanceof OrderDetailViewHolder)) {

            convertView = inflater.inflate(
                    R.layout.truck_transport_list_item, null, false);

            h = new OrderDetailViewHolder(convertView);
            convertView.setTag(h);

        } else {
            h = (OrderDetailViewHolder) convertView.getTag();
        }

        OrderBean orderBean = orders.get(position);
        OrderInfoBean orderInfoBean = orderBean.getOrderInfo();

        String orderStatusId = orderBean.getOrderStatusId();
        String isEvaluat = orderBean.getIsEvaluated();			// 1已评价  0 未评价评论
        String isPay = orderBean.getIsPayed(); 					// 1已支付   0 未支付

        if (orderBean != null && orderInfoBean != null) {


            //地址模块

            AddressModel senderModel = orderInfoBean.getSender();

            if (senderModel != null) {
                List<String> sendsers = senderModel.getAreaList();
                if (sendsers != null && sendsers.size() > 2) {
                    String province = sendsers.get(0);
                    String city = sendsers.get(1);
                    String country = sendsers.get(2);
                    if (province.equals(city)) {
                        if (city.equals(country)) {
                            h.fromProvinceText.setText(city);
                        } else {
                            h.fromProvinceText.setText(city + "  " + country);
                        }
                    } else {
                        h.fromProvinceText.setText(province + "  " + city);
                    }
                }

            }

            AddressModel receiverModel = orderInfoBean.getReceiver();
            if (receiverModel != null) {

                List<String> receivers = receiverModel.getAreaList();
                if (receivers != null && receivers.size() > 2) {
                    String province = receivers.get(0);
                    String city = receivers.get(1);
                    String country = receivers.get(2);

                    if (province.equals(city)) {
                        if (city.equals(country)) {
                            h.toProvinceText.setText(city);
                        } else {
                            h.toProvinceText.setText(city + "  " + country);
                        }
                    } else {
                        h.toProvinceText.setText(province + "  " + city);
                    }

                }
            }

            // Draws a three-step progress bar. Status "2" greens the first dot, "3" greens the
            // first two dots and the first line, and "4" greens all three dots and both lines. The
            // step texts are colored to match. getView calls this method only for statuses "2",
            // "3" and "4".
            if("2".equals(orderStatusId)){
                h.status1Image.setImageResource(R.drawable.order_using_status_dot_green);
                h.status2Image.setImageResource(R.drawable.order_using_status_dot_gray);
                h.status3Image.setImageResource(R.drawable.order_using_status_dot_gray);
                h.statusLine1Image.setImageResource(R.drawable.order_using_status_line_gray);
                h.statusLine2Image.setImageResource(R.drawable.order_using_status_line_gray);

                h.statusTxt1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                h.statusTxt2.setTextColor(context.getResources().getColor(R.color.trans_gray));
                h.statusTxt3.setTextColor(context.getResources().getColor(R.color.trans_gray));
            }else if("3".equals(orderStatusId)){
                h.status1Image.setImageResource(R.drawable.order_using_status_dot_green);
                h.status2Image.setImageResource(R.drawable.order_using_status_dot_green);
                h.status3Image.setImageResource(R.drawable.order_using_status_dot_gray);
                h.statusLine1Image.setImageResource(R.drawable.order_using_status_line_green);
                h.statusLine2Image.setImageResource(R.drawable.order_using_status_line_gray);

                h.statusTxt1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                h.statusTxt2.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                h.statusTxt3.setTextColor(context.getResources().getColor(R.color.trans_gray));

            }
            else if("4".equals(orderStatusId)){
                h.status1Image.setImageResource(R.drawable.order_using_status_dot_green);
                h.status2Image.setImageResource(R.drawable.order_using_status_dot_green);
                h.status3Image.setImageResource(R.drawable.order_using_status_dot_green);
                h.statusLine1Image.setImageResource(R.drawable.order_using_status_line_green);
                h.statusLine2Image.setImageResource(R.drawable.order_using_status_line_green);

                h.statusTxt1.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                h.statusTxt2.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
                h.statusTxt3.setTextColor(context.getResources().getColor(R.color.text_data_fontcolor));
            }


            h.noteText.setText(orderInfoBean.getProductName());



            String orderPrice = orderInfoBean.getOrderPrice();
            if ("0".equals(orderPrice) || TextUtils2.isBlank(orderPrice)) {
                h.moneyText.setText(R.string.talkprice);
            } else {
                h.moneyText.setText(orderPrice + "元");
            }


            // Resets the driver block before binding so a recycled row does not keep another
            // order's time, address or avatar. Clearing the tag drops the listener that
            // reverseGeocode stored on the reused text view.
            h.timeText.setText("");
            h.addrText.setTag(null);
            h.addrText.setText("暂无司机的位置信息");
            h.driverImage.setImageResource(R.drawable.me_icon11);
            //底部司机模块
            DriverBean driverBean = orderBean.getDriverInfo();
            // Without driver info the bottom block keeps the defaults set above, and the action
            // text is left unbound.
            if (driverBean != null) {
                String driverHead = driverBean.getDriverHeadUrl();

                // With status "4", getView sends the evaluated-and-paid case to the waiting
                // layout, so only the other three flag pairs are handled here.
                if ("4".equals(orderStatusId)) {
                    h.timeText.setVisibility(View.GONE);
                    h.addrText.setText(R.string.goodsarrived);

                    if ("0".equals(isEvaluat) && "0".equals(isPay)) {//未评价 未支付
                        h.mapingCommentText.setText(R.string.payandevaluate);
                    } else if ("1".equals(isEvaluat) && "0".equals(isPay)) {//评论了  未支付
                        h.mapingCommentText.setText(R.string.gotopay);
                    } else if ("0".equals(isEvaluat) && "1".equals(isPay)) {//付了款 未评论
                        h.mapingCommentText.setText(R.string.usingcar_evaluate);
                    }

                } else {

                    // For statuses "2" and "3", the time is shown relative to now. The address is
                    // filled in asynchronously by reverseGeocode. When the driver has no current
                    // location, the default address text from above stays.
                    h.timeText.setVisibility(View.VISIBLE);
                    LocationBean locationBean = driverBean.getCurrentLocation();
                    if (locationBean != null) {
                        String time = locationBean.getTime();
                        String currentLat = locationBean.getLatitude();
                        String currentLon = locationBean.getLongitude();

                        if (!TextUtils2.isBlank(time)) {
                            h.timeText.setText(DateUtils2.formatRelativeDateTime(time));
                        }

                        reverseGeocode(currentLon, currentLat, h.addrText);
                        h.mapingCommentText.setText(R.string.usingcar_maping);
                    }
                }

                // Blank URLs skip the load, so the avatar keeps the default set above.
                if (!TextUtils2.isBlank(driverHead)) {
                    bitmapUtils.display(h.driverImage, driverHead, options);
                }

                h.driverImage.setOnClickListener(new DriverClickListener(this, driverBean, orderBean));
            }

        }

        // The detail and left areas open the same order detail screen through two identical
        // listener classes. The address opens the track screen, and the action text passes the
        // status flags to OrderActionListener.
        h.detailLayout.setOnClickListener(new OrderItemClickListener(this, orderBean));
        h.leftLayout.setOnClickListener(new OrderDetailClickListener(this, orderBean));
        h.addrText.setOnClickListener(new TrackClickListener(this, orderBean));

        h.mapingCommentText.setOnClickListener(new OrderActionListener(this, orderStatusId, orderBean, isEvaluat, isPay));

        return convertView;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // orders.get runs before any layout is chosen, so an out-of-range position throws here.
        LogUtils.log("MyOrderAdapter", "-->" + orders.get(position).getOrderStatusId());

        View v = null;

        // In status mode, "2" or "3" uses the transport row. "4" with evaluated "1" and paid "1"
        // uses the waiting row, and any other "4" uses the transport row. Every other value, or a
        // blank one, uses the waiting row.
        if("2".equals(mode)){

            v = getOrderItemView(position, convertView, parent);


        }else {
            OrderBean order = orders.get(position);

            String orderTypeId = order.getOrderType() ;
            String orderStatusId = order.getOrderStatusId() ;
            String isEvaluat = order.getIsEvaluated() ;			// 1已评价  0 未评价评论
            String isPay = order.getIsPayed() ; 					// 1已支付   0 未支付

            if(!TextUtils2.isBlank(orderStatusId)){
                if("2".equals(orderStatusId) || "3".equals(orderStatusId)){ //正在运输
                    v = getTransportItemView(position, convertView, parent);
                } else if("4".equals(orderStatusId) && "1".equals(isEvaluat) && "1".equals(isPay) ){//已评论  已支付
                    v = getAwaitItemView(position, convertView, parent);
                } else if("4".equals(orderStatusId) ){
                    v = getTransportItemView(position, convertView, parent);

                }else{ //等待接单
                    v = getAwaitItemView(position, convertView, parent);
                }
            } else {
                v = getAwaitItemView(position, convertView, parent);
            }
        }

        return v;
    }

    /**
     * Does not notify; setOrders notifies once it has added the new orders.
     */
    private void clearOrders() {
        this.orders.clear();

    }

    /**
     * No notify happens here, so the new mode applies only the next time getView runs, for example
     * after setOrders.
     */
    public void setMode(String mode) {
        this.mode = mode;

    }


    /**
     * Blank coordinates write the fallback text and send no query.
     */
    private void reverseGeocode(String dstlongitude, String dstlatitude, TextView mapingAddrText) {
        if (TextUtils2.isBlank(dstlongitude) || TextUtils2.isBlank(dstlatitude)) {
            mapingAddrText.setText("暂无司机的位置信息");
            return;
        }
        // 逆转地址
        GeocodeSearch geocoderSearch = new GeocodeSearch(context);

        double longitude = 0;
        double latitude = 0;

        // A value that fails to parse stays 0, so latitude "abc" with longitude "116.3" queries
        // the point (0, 116.3).
        try {
            longitude = Double.parseDouble(dstlongitude);
            latitude = Double.parseDouble(dstlatitude);
        } catch (Exception e) {

        }

        LatLonPoint loc = new LatLonPoint(latitude, longitude);
        AddressLookupListener listener = new AddressLookupListener(this, mapingAddrText);
        // Stored as the text view's tag; getTransportItemView clears this tag each time it rebinds
        // the view.
        mapingAddrText.setTag(listener);
        geocoderSearch.setOnGeocodeSearchListener(listener);
        // Builds a query with a radius of 200 in AMap's own coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(loc, 200, "autonavi");

        // Returns at once. Until the listener runs, the text view shows whatever text it had
        // before this call.
        geocoderSearch.getFromLocationAsyn(query);
    }

}
