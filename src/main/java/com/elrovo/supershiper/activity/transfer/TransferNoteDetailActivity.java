/*
 * Shows one past transfer, read-only. start() packs a TransformNoteBean into the launch intent
 * under "transferDetail"; initView inflates the layout, injects the annotated views and reads the
 * record back; initListeners then copies its fields into the views. initView must run before
 * initListeners, because while the record is still null initListeners skips every field. Driver
 * details go through showDriverInfo, which also loads the avatar, draws the star rating and
 * attaches the call button. loadData fetches nothing, so the screen shows only what the intent
 * carried.
 */
package com.elrovo.supershiper.activity.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.mvp.domain.inner.TransformNoteBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 转账记录详情
 */
public class TransferNoteDetailActivity extends IBaseActivity {

	/**
	 * Set to this activity in initView and used as the Context for image loading and by
	 * TransferNoteCallListener when dialing.
	 */
	Context context;
	private BitmapUtils bitmapUtils;

	// 返回
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	// 流水号
	@ViewInject(R.id.tv_paynumber)
	private TextView transactionIdView;
	// 司机头像
	@ViewInject(R.id.iv_driver_header)
	private CircleImageView driverHeadImage;
	// 司机姓名
	@ViewInject(R.id.tv_driver_username)
	private TextView driverNameView;
	// 车辆信息
	@ViewInject(R.id.tv_driver_car_info)
	private TextView carInfoView;
	// 司机联系电话
	@ViewInject(R.id.tv_driver_phone)
	private TextView driverPhoneView;
	// 星星评级
	@ViewInject(R.id.star1)
	private ImageView star1;
	@ViewInject(R.id.star2)
	private ImageView star2;
	@ViewInject(R.id.star3)
	private ImageView star3;
	@ViewInject(R.id.star4)
	private ImageView star4;
	@ViewInject(R.id.star5)
	private ImageView star5;
	// 电话图标
	@ViewInject(R.id.iv_call)
	private ImageView callButton;
	// 时间
	@ViewInject(R.id.tv_pay_time)
	private TextView payTimeView;
	// 付款方式
	@ViewInject(R.id.tv_payway)
	private TextView payWayView;
	// 付款金额
	@ViewInject(R.id.tv_payamount)
	private TextView payAmountView;
	// 转账记录
	private TransformNoteBean transferNote;
	private String driverId;
	private int starCount = 0;

	/**
	 * 关闭页面的接口，实现自定义返回
	 * 
	 */
	private HeaderClickListener backListener = new TransferNoteDetailCloseListener(this);

	/**
	 * The record travels as a Serializable extra whose key must match the one read back in
	 * initView.
	 */
	public static void start(Context context, TransformNoteBean transferNote) {
		Bundle mBundle = new Bundle();
		Intent intent = new Intent(context, TransferNoteDetailActivity.class);
		mBundle.putSerializable("transferDetail", transferNote);
		intent.putExtras(mBundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.transfernote_detail_layout);

		context = this;

		// Injection fills every @ViewInject field from the layout just set, so it must follow
		// setContentView and come before any use of header or the other views.
		ViewUtils.inject(this);

		// 标题
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		// The header's left button shows the title with the order_back drawable and calls
		// backListener when pressed.
		header.setLeftImageButton(getString(R.string.transfer_detail_title), R.drawable.order_back, backListener);

		bitmapUtils = new BitmapUtils(context);

		Bundle mBundle = getIntent().getExtras();
		// Without extras, transferNote stays null and the views keep their layout defaults.
		if (mBundle != null) {
			transferNote = (TransformNoteBean) mBundle.getSerializable("transferDetail");
		}
	}

	/**
	 * Maps the channel code to a label: "2" gives the WeChat transfer label, "3" the Alipay
	 * transfer label, and any other value, null included, falls back to the account-balance
	 * transfer label.
	 */
	private String payChannelName(String payChannel) {
		String name = "";

		if ("2".equals(payChannel)) {
			name = "微信转账";
		} else if ("3".equals(payChannel)) {
			name = "支付宝转账";
		} else {
			name = "账户余额转账";
		}

		return name;
	}

	@Override
	protected void initListeners() {

		if (transferNote != null) {
			transactionIdView.setText(transferNote.getTransactionId());
			// Dashes in the pay time become dots, so a value shaped YYYY-MM-DD displays as
			// YYYY.MM.DD.
			payTimeView.setText(transferNote.getPayTime().replace("-", "."));
			// Every minus sign is stripped before the unit is appended, so "-120.00" shows as
			// 120.00元.
			payAmountView.setText(transferNote.getPayAmount().replace("-", "") + "元");
			payWayView.setText(payChannelName(transferNote.getPayChannel()));
			showDriverInfo(transferNote.getDriverInfo());
		}
	}

	/**
	 * Nothing to fetch: all data arrives with the launch intent.
	 */
	@Override
	protected void loadData() {

	}

	/**
	 * Each text field is set only when the bean's value is non-blank and otherwise keeps the
	 * layout's default text. A null bean leaves the whole driver section and the call button
	 * untouched.
	 */
	private void showDriverInfo(DriverBean driverBean) {

		if (driverBean != null) {
			driverId = driverBean.getDriverId();
			String headUrl = driverBean.getDriverHeadUrl();
			if (!TextUtils2.isBlank(headUrl)) {
				// The loading and failed states both show the me_icon11 placeholder, so a broken
				// URL looks the same as a pending one.
				BitmapUtils bitmapUtils = new BitmapUtils(context);
				BitmapDisplayConfig displayConfig = new BitmapDisplayConfig();
				displayConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
				displayConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
				bitmapUtils.display(driverHeadImage, headUrl, displayConfig);
			}

			String driverName = driverBean.getDriverName();
			if (!TextUtils2.isBlank(driverName)) {
				driverNameView.setText(driverName);
			}

			String carInfo = driverBean.getTruckNumber();
			if (!TextUtils2.isBlank(carInfo)) {
				carInfoView.setText(carInfo);
			}

			String phone = driverBean.getDriverMobile();
			if (!TextUtils2.isBlank(phone)) {
				driverPhoneView.setText(phone);
			}

			String star = driverBean.getEvaluateStar();
			if (!TextUtils2.isBlank(star)) {
				try {
					// The star text is parsed as a double and truncated, so "3.7" draws 3 stars
					// and "0.5" draws none. Text that fails to parse is printed and leaves the
					// stars as laid out.
					showStars((int) Double.parseDouble(star));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			// The listener is attached even when phone is blank; in that case
			// TransferNoteCallListener ignores the click.
			callButton.setOnClickListener(new TransferNoteCallListener(this, phone));
		}
	}

	/**
	 * Fills the first starNum of the five icons and resets the rest to the normal drawable. Values
	 * outside 0 to 5 change no icon.
	 */
	private void showStars(int starNum) {
		if (starNum == 0) {
			star1.setImageResource(R.drawable.driver_icon_star_normal);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (starNum == 1) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (starNum == 2) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (starNum == 3) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (starNum == 4) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (starNum == 5) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}
}
