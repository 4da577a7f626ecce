/*
 * Binds a list of DriverBean records to rows of the vw_mydriver_item layout for a list view, and
 * routes row taps to a phone call, order creation or the driver detail screen. setDataList
 * replaces the rows and addDataList appends to them. Both notify the list so getView runs again.
 * For each row getView fills a recycled ViewHolder and starts an asynchronous AMap reverse geocode
 * that writes the address into the row's location TextView. An identity token kept in that
 * TextView's tag makes a result arriving after the view has been reused get dropped. The optional
 * OrderBean set through setOrderBean is read only when a button is clicked, so the latest value is
 * the one used.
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
import com.elrovo.supershiper.activity.OrderMainActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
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
 * List adapter backed by mDataList. Item ids are simply positions, so they are not stable across
 * data changes.
 */
public class MyDriverAdapter extends BaseAdapter {
    private static final String TAG = "MyDriverAdapter";
    /**
     * Used for inflation, resources, starting activities and geocoding, so an Activity context is
     * expected.
     */
    private Context mContext;
    /**
     * Created once and only mutated in place by clear and addAll, so it is never null.
     */
    private List<DriverBean> mDataList = new ArrayList<DriverBean>();
    /**
     * Optional order that click handlers attach to new orders and driver detail launches; null
     * means no order context.
     */
    private OrderBean mOrderBean = null;

    /**
     * Loads driver head images asynchronously into the row's CircleImageView.
     */
    BitmapUtils bitmapUtils;
    /**
     * Display settings for remote head images, with one placeholder drawable used for both loading
     * and failure.
     */
    private BitmapDisplayConfig config;

    public MyDriverAdapter(Context context) {
        super();
        this.mContext = context;
        bitmapUtils = new BitmapUtils(mContext);
        config = new BitmapDisplayConfig();
        // The same me_icon11 drawable is used while loading and after a failed load, so a broken
        // URL looks like no avatar.
        config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
        config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
    }

    /**
     * 设置所有的数据
     *
     * @param dataList
     */
    public void setDataList(List<DriverBean> dataList) {
        // Replaces the rows rather than merging them. A null argument leaves the list empty but
        // still refreshes the view.
        clear();
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    /**
     * 继续添加更多的数据
     *
     * @param dataList
     */
    public void addDataList(List<DriverBean> dataList) {
        // Appends for paging. A null argument adds nothing but still triggers a refresh.
        if (dataList != null) {
            mDataList.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = mDataList.size();
        return count;
    }

    @Override
    public Object getItem(int position) {
        // mDataList is never null, so this always delegates to List.get and throws for an
        // out-of-range position.
        return mDataList != null ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // Inflates only when there is nothing to recycle or the recycled view carries a different
        // tag type. Otherwise the holder stored in the tag is reused.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.vw_mydriver_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder = (ViewHolder) convertView.getTag();
        // Every branch below sets both the shown and hidden state of each view, because a recycled
        // row keeps whatever the previous driver left in it.
        final DriverBean itemDriver = mDataList.get(position);
        if (itemDriver.getCurrentLocation() != null && !StringUtils.isEmpty((itemDriver.getCurrentLocation().getTime()))) {
            viewHolder.mDateText.setVisibility(View.VISIBLE);
            viewHolder.mDateText.setText(TimeUtile.getYesteday(StringUtils.get(itemDriver.getCurrentLocation().getTime())));
        } else {
            viewHolder.mDateText.setVisibility(View.GONE);
        }
        if (itemDriver.getCurrentLocation() != null) {
            LogUtils.e(TAG, "long:" + StringUtils.get(itemDriver.getCurrentLocation().getLongitude()) + " lat:" + StringUtils.get(itemDriver.getCurrentLocation().getLatitude()));
        }
        //获取位置
        if (itemDriver.getCurrentLocation() != null && !StringUtils.isEmpty((itemDriver.getCurrentLocation().getLatitude()))) {
            // With a latitude present, the text stays visible while geocode fills it later.
            // Clearing the tag in the else branch invalidates any lookup still pending from an
            // earlier bind of this view.
            viewHolder.mLocationText.setVisibility(View.VISIBLE);
            geocode(itemDriver.getCurrentLocation().getLongitude(), itemDriver.getCurrentLocation().getLatitude(), viewHolder.mLocationText);
        } else {
            viewHolder.mLocationText.setVisibility(View.VISIBLE);
            viewHolder.mLocationText.setText("暂时无法获取司机位置");
            viewHolder.mLocationText.setTag(null);
        }
        // The stars are cleared first. An empty rating skips setStar. A non-numeric rating
        // throws, is ignored, and leaves no star lit.
        setStar(0, viewHolder);
        try {
            if (!StringUtils.isEmpty(itemDriver.getEvaluateStar())) {
                setStar(Integer.parseInt(itemDriver.getEvaluateStar()), viewHolder);
            }
        } catch (Exception e) {
        }
        // Only the exact string "1" counts as registered; null or any other value takes the
        // unregistered branch.
        if (itemDriver.getHasRegister() != null && itemDriver.getHasRegister().equals("1")) {
            //已注册
            LogUtils.e(TAG, "-->" + itemDriver.getDriverName());
            viewHolder.mUserNameText.setText(itemDriver.getDriverName());
            viewHolder.mUserNameText.setVisibility(View.VISIBLE);
            viewHolder.mCarInfoText.setText(itemDriver.getTruckNumber());
            viewHolder.mCarHeightText.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(itemDriver.getTruckLength())) {
                viewHolder.mCarHeightText.setText(StringUtils.get(itemDriver.getTruckLength()) + "米");
            } else {
                viewHolder.mCarHeightText.setText("");
            }
            //设置车主头像
            if (StringUtils.isEmpty(itemDriver.getDriverHeadUrl())) {
                // An empty head URL falls back to the bundled asset image, loaded without the
                // placeholder config.
                bitmapUtils.display(viewHolder.mCircleImageView, "assets/me_icon11.png");
            }else {
                bitmapUtils.display(viewHolder.mCircleImageView, itemDriver.getDriverHeadUrl(), config);
            }
            // The location icon is reset here because the unregistered branch swaps it for the
            // attention icon.
            viewHolder.mLocationImageView.setImageResource(R.drawable.order_contacted_address);
        } else {
            //未注册
            LogUtils.e(TAG, "-->没有注册");
            // Unregistered drivers show a fixed label and their mobile number in place of truck
            // data.
            viewHolder.mUserNameText.setVisibility(View.VISIBLE);
            viewHolder.mUserNameText.setText(mContext.getResources().getString(R.string.addcontact_username));
            viewHolder.mCarInfoText.setText(itemDriver.getDriverMobile());
            // This overwrites any location text, including from a geocode started just above.
            // Clearing the tag makes that lookup's callback discard its result.
            viewHolder.mLocationText.setText(mContext.getResources().getString(R.string.addcontact_nouser));
            viewHolder.mLocationText.setTag(null);
            viewHolder.mDateText.setVisibility(View.GONE);
            viewHolder.mLocationImageView.setImageResource(R.drawable.order_addcar_icon_attention);
            viewHolder.mCarHeightText.setVisibility(View.INVISIBLE);
            viewHolder.mCircleImageView.setImageResource(R.drawable.order_addcar_portrait);
        }
        //拨打司机电话
        viewHolder.mContactButton.setOnClickListener(new View.OnClickListener() {
            // Listeners are rebuilt on each bind so they capture this position's itemDriver rather
            // than a driver from an earlier use of the view.
            @Override
            public void onClick(View v) {
                // ACTION_CALL dials directly instead of opening the dialer, and uses the raw
                // mobile string.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + itemDriver.getDriverMobile()));
                mContext.startActivity(intent);
            }
        });
        //创建订单功能操作 跳转至创建订单界面
        viewHolder.mFunctionButton.setOnClickListener(new View.OnClickListener() {

            // Builds the order request from this row's driver and, when present, the current
            // order's info, then opens the order screen.
            @Override
            public void onClick(View v) {
                OrderCreateBean orderCreateBean = new OrderCreateBean();
                // 司机id
                orderCreateBean.setDriverId(itemDriver.getDriverId());
                // 司机电话
                orderCreateBean.setMobile(itemDriver.getDriverMobile());
                // mOrderBean is read at click time, so a setOrderBean call after binding still
                // applies.
                if (mOrderBean != null && mOrderBean.getOrderInfo() != null) {
                    orderCreateBean.setOrderInfoBean(mOrderBean.getOrderInfo());
                }

                // The submit type depends only on whether the driver has an id: empty gives "3",
                // otherwise "2".
                if (StringUtils.isEmpty(itemDriver.getDriverId())) {
                    orderCreateBean.setSubmitOrderType("3");
                } else {
                    orderCreateBean.setSubmitOrderType("2");
                }
                orderCreateBean.setDriverBean(itemDriver);
                OrderMainActivity.launch(mContext, orderCreateBean);
            }
        });
        //点击条目的时候跳转至车主详情界面
        viewHolder.driverdetailLayout.setOnClickListener(new View.OnClickListener() {

            // Opens the detail screen only for registered drivers; taps on unregistered rows do
            // nothing.
            @Override
            public void onClick(View v) {
                if (itemDriver.getHasRegister() != null && itemDriver.getHasRegister().equals("1")) {
                    // The order id comes from mOrderBean when one is set, otherwise an empty
                    // string. The trailing 2 is passed through unchanged.
                    if (mOrderBean != null) {
                        DriverDetailActivity.launch(mContext, itemDriver, mOrderBean.getOrderId(), 2);
                    } else {
                        DriverDetailActivity.launch(mContext, itemDriver, "", 2);
                    }
                }

            }
        });
        // This runs after the click listener is set because setOnClickListener makes a view
        // clickable again. Calling setClickable(false) first would leave a gray button tappable.
        if (itemDriver.getCanSubmitOrder().equals("1")) {
            viewHolder.mFunctionButton.setText(mContext.getText(R.string.mydriver_status_pre));
            viewHolder.mFunctionButton.setBackgroundResource(R.drawable.button_green_middle);
            viewHolder.mFunctionButton.setClickable(true);
        } else {
            viewHolder.mFunctionButton.setText(mContext.getText(R.string.mydriver_status_doing));
            viewHolder.mFunctionButton.setBackgroundResource(R.drawable.button_gray_middle);
            viewHolder.mFunctionButton.setClickable(false);
        }
        return convertView;
    }

    /**
     * Does not refresh the list. Bound rows pick up the new value on their next click because the
     * listeners read the field then.
     */
    public void setOrderBean(OrderBean orderBean) {
        this.mOrderBean = orderBean;
    }

    /**
     * Caches the row's child views. xUtils fills each annotated field from the id in its
     * ViewInject annotation.
     */
    class ViewHolder {
        @ViewInject(R.id.mydriver_date)
        TextView mDateText;
        @ViewInject(R.id.mydriver_location)
        ImageView mLocationImageView;
        @ViewInject(R.id.tv_mydriver_location)
        TextView mLocationText;
        @ViewInject(R.id.driver_header)
        CircleImageView mCircleImageView;
        @ViewInject(R.id.driver_username)
        TextView mUserNameText;
        @ViewInject(R.id.tv_car_info)
        TextView mCarInfoText;
        @ViewInject(R.id.tv_car_height)
        TextView mCarHeightText;
        @ViewInject(R.id.btn_function)
        TextView mFunctionButton;
        @ViewInject(R.id.btn_contact)
        Button mContactButton;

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

        @ViewInject(R.id.driverdetailLayout)
        LinearLayout driverdetailLayout;

        /**
         * Injection looks the ids up inside the given row view, so it must be the inflated
         * vw_mydriver_item root.
         */
        public ViewHolder(View view) {
            ViewUtils.inject(this, view);
        }
    }

    /**
     * Empties the backing list without notifying; setDataList notifies after refilling.
     */
    private void clear() {
        mDataList.clear();
    }

    /**
     * 逆地理编码---->经纬度转地址 longitude:经度 latitude:纬度 addrText:显示地址的控件
     */
    private void geocode(String longitude, String latitude, final TextView addrText) {
        // A fresh object per call identifies this request. Only the most recent call for a
        // TextView matches the tag read in the callback.
        final Object token = new Object();
        // The tag is replaced before the emptiness check, so even the early-return path cancels an
        // older pending lookup for this view.
        addrText.setTag(token);
        if(StringUtils.isEmpty(longitude)||StringUtils.isEmpty(latitude)){
            addrText.setText("暂无司机的位置信息");
            return;
        }
        // A new GeocodeSearch per bind, each holding its own listener that captures addrText and
        // token.
        GeocodeSearch geocoderSearch = new GeocodeSearch(mContext);
        double dlongitude = 0;
        double dlatitude = 0;
        try {
            dlongitude = Double.parseDouble(longitude);
            dlatitude = Double.parseDouble(latitude);
        } catch (Exception e) {
        }
        // LatLonPoint takes latitude first, so the parsed values are passed in swapped order
        // relative to this method's parameters.
        LatLonPoint latLonPoint = new LatLonPoint(dlatitude, dlongitude);
        // The callback is registered before the asynchronous query is started, so no result can
        // arrive without a listener.
        geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                // Drops results for a view that was rebound or reset meanwhile. For example, if a
                // row is scrolled and reused for another driver, its older lookup sees a different
                // tag and returns.
                if (addrText.getTag() != token) {
                    return;
                }
                // Only result code 0 updates the text. Any other code leaves whatever the TextView
                // already shows.
                if (rCode == 0) {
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

            // Forward geocoding is never requested here, so this callback has nothing to do.
            @Override
            public void onGeocodeSearched(GeocodeResult geocodeResult, int searchCode) {
            }
        });
        // Reverse-geocodes within a radius of 200 around the point, using the "autonavi"
        // coordinate type.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, "autonavi");
        geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Lights the first evaluatestar stars and resets the rest. For example, 3 lights star1 to
     * star3 and shows star4 and star5 as normal.
     */
    private void setStar(int evaluatestar, ViewHolder item) {
        // Only 0 to 5 are handled. Any other value changes nothing, so the all-normal state set
        // just before in getView remains.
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
