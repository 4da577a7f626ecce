/*
 * Shows a finished transfer to a driver: transaction id, pay time, amount and the driver's
 * profile, with a call button and a star rating form that uses four tag checkboxes. start packs
 * the transfer bean, the driver bean and the amount into the intent. initView reads them back into
 * fields, hides the evaluation widgets and posts an AccountEvent. initListeners then fills the
 * views from those fields, so it relies on initView having run first. Rating changes relabel the
 * tags and rebuild the comment text from selectedTags, and the submit click validates the input
 * and sends a JSON comment whose reply goes to handler.
 */
package com.elrovo.supershiper.activity.transfer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.mvp.domain.inner.PayToDriverBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 转账详情
 * 
 */
public class TransferDetailActivity extends IBaseActivity {
	/**
	 * Set to this activity in initView; used for bitmap loading and for placing the phone call.
	 */
	Context context;
	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	@ViewInject(R.id.tv_orderid)
	private TextView orderIdText;
	@ViewInject(R.id.tv_paytime)
	private TextView payTimeText;
	@ViewInject(R.id.tv_paymoney)
	private TextView payMoneyText;
	@ViewInject(R.id.iv_driver_header)
	private CircleImageView driverHeadImage;
	@ViewInject(R.id.tv_driver_username)
	private TextView driverNameText;
	@ViewInject(R.id.tv_driver_car_info)
	private TextView carInfoText;
	@ViewInject(R.id.tv_driver_phone)
	private TextView driverPhoneText;
	@ViewInject(R.id.tv_transfer)
	private TextView transferText;
	@ViewInject(R.id.tv_evaluate)
	private TextView evaluateText;
	@ViewInject(R.id.ll_evaluate)
	private LinearLayout evaluateLayout;
	@ViewInject(R.id.ll_evaluatetxt)
	private LinearLayout evaluateTextLayout;
	@ViewInject(R.id.rl_evaluate_submit)
	private RelativeLayout submitLayout;

	@ViewInject(R.id.star1)
	private ImageView starImage1;
	@ViewInject(R.id.star2)
	private ImageView starImage2;
	@ViewInject(R.id.star3)
	private ImageView starImage3;
	@ViewInject(R.id.star4)
	private ImageView starImage4;
	@ViewInject(R.id.star5)
	private ImageView starImage5;
	@ViewInject(R.id.iv_call)
	private ImageView callButton;
	@ViewInject(R.id.evaluate_star)
	private RatingBar evaluateRating;

	@ViewInject(R.id.iv_tag_one)
	CheckBox tagOneBox;
	@ViewInject(R.id.iv_tag_two)
	CheckBox tagTwoBox;
	@ViewInject(R.id.iv_tag_three)
	CheckBox tagThreeBox;
	@ViewInject(R.id.iv_tag_four)
	CheckBox tagFourBox;

	@ViewInject(R.id.evaluatetxt)
	EditText evaluateEdit;
	@ViewInject(R.id.evaluteLayout)
	private LinearLayout evaluateContainer; // 评价标签

	private com.lidroid.xutils.BitmapUtils bitmapUtils;

	/**
	 * Filled from the intent extras in initView; both beans stay null and money stays 0 when the
	 * intent carries no extras.
	 */
	private PayToDriverBean transferBean;
	private DriverBean driverBean;
	private double money = 0;

	/**
	 * 启动转账详情
	 * 
	 * @param context
	 * @param driverBean
	 * @param transferBean
	 * @param money
	 */
	public static void start(Context context, DriverBean driverBean, PayToDriverBean transferBean,
			double money) {
		// The keys "transferBean", "driverBean" and "MONEY" must match the ones initView reads, or
		// the detail screen opens empty.
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, TransferDetailActivity.class);
		bundle.putSerializable("transferBean", transferBean);
		bundle.putSerializable("driverBean", driverBean);
		bundle.putDouble("MONEY", money);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.pay_detail_layout);
		context = this;
		// Must follow setContentView so the annotated fields resolve to views of this layout;
		// until it runs, every injected field is null.
		ViewUtils.inject(this);
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.transfer_detail_title),
				R.drawable.order_back, titleListener);
		bitmapUtils = new com.lidroid.xutils.BitmapUtils(context);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			transferBean = (PayToDriverBean) bundle.getSerializable("transferBean");
			driverBean = (DriverBean) bundle.getSerializable("driverBean");
			// With no extras this block is skipped, so the amount later shows as "0.0元".
			money = bundle.getDouble("MONEY", 0);
		}

		transferText.setText(getResources().getString(R.string.transfer_detail_success));
		// The screen opens showing only the success message; all four evaluation areas start
		// hidden.
		evaluateLayout.setVisibility(View.GONE);
		evaluateText.setVisibility(View.GONE);
		evaluateTextLayout.setVisibility(View.GONE);
		submitLayout.setVisibility(View.GONE);

		// Notifies event bus subscribers of an account change each time this screen is built.
		EventBusHelper.post(new AccountEvent());
	}

	@Override
	protected void initListeners() {
		if (null != transferBean) {
			orderIdText.setText(transferBean.getTransactionId());
			// Every '-' in the pay time becomes '.', so a dash-separated date is shown
			// dot-separated.
			payTimeText.setText(transferBean.getPayTime().replace("-", "."));
		}
		// Plain double concatenation: 12.5 shows as "12.5元" and 100 as "100.0元".
		payMoneyText.setText(money + "元");

		if (null != driverBean) {
			LogUtils.log("IBaseActivity", driverBean.toString());
			// Kept so initAll can put it into the CommentBean.
			driverId = driverBean.getDriverId();

			// 头像
			String headUrl = driverBean.getDriverHeadUrl();
			if (!TextUtils2.isBlank(headUrl)) {
				com.lidroid.xutils.BitmapUtils bitmapUtils = new com.lidroid.xutils.BitmapUtils(
						context);
				com.lidroid.xutils.bitmap.BitmapDisplayConfig bitmapDisplayConfig = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();
				// The same drawable serves as both the loading and the failure placeholder, so a
				// broken URL looks like a driver with no photo.
				bitmapDisplayConfig.setLoadingDrawable(context.getResources()
						.getDrawable(R.drawable.me_icon11));
				bitmapDisplayConfig.setLoadFailedDrawable(context.getResources()
						.getDrawable(R.drawable.me_icon11));
				bitmapUtils.display(driverHeadImage, headUrl, bitmapDisplayConfig);
			}

			String name = driverBean.getDriverName();
			if (!TextUtils2.isBlank(name)) {
				driverNameText.setText(name);
			}
			String carInfo = driverBean.getTruckNumber();
			if (!TextUtils2.isBlank(carInfo)) {
				carInfoText.setText(carInfo);
			}
			String phone = driverBean.getDriverMobile();
			if (!TextUtils2.isBlank(phone)) {
				driverPhoneText.setText(phone);
			}

			String starStr = driverBean.getEvaluateStar();
			if (!TextUtils2.isBlank(starStr)) {
				try {
					// A value such as "4.7" parses to 4.7 and the cast truncates it to 4, giving
					// four filled stars; an unparsable string is swallowed and the stars keep
					// their layout images.
					showStars((int) Double.parseDouble(starStr));
				} catch (Exception ex) {

				}
			}

			// The phone string is passed as read, even when it is blank.
			callButton.setOnClickListener(new TransferDetailCallListener(this, phone));

		}
		evaluateRating.setOnRatingBarChangeListener(new TransferDetailRatingListener(this));

		// Each checkbox gets its own listener instance bound to this activity.
		tagOneBox.setOnCheckedChangeListener(new TagCheckedChangeListener(this));
		tagTwoBox.setOnCheckedChangeListener(new TagCheckedChangeListener(this));
		tagThreeBox.setOnCheckedChangeListener(new TagCheckedChangeListener(this));
		tagFourBox.setOnCheckedChangeListener(new TagCheckedChangeListener(this));
	}

	@Override
	protected void loadData() {

	}

	/**
	 * 星级变化时切换评价标签
	 * 
	 * @param rating
	 */
	void onRatingChanged(float rating) {
		// Ratings above 3 use the positive tag labels and ratings 1 to 3 the negative ones. All
		// checks are cleared only when the rating crosses from one group to the other, judged
		// against lastRating. Example: going from 2 to 4 swaps the labels, unchecks all four and
		// leaves the text empty; going from 4 to 5 keeps the checks and rebuilds the text from
		// them.
		if (rating > 0) {
			evaluateContainer.setVisibility(View.VISIBLE);
			if (rating > 3) {
				tagOneBox.setText(R.string.evaluate_tag_one);
				tagTwoBox.setText(R.string.evaluate_tag_two);
				tagThreeBox.setText(R.string.evaluate_tag_three);
				tagFourBox.setText(R.string.evaluate_tag_four);
				if (lastRating <= 3) {
					tagOneBox.setChecked(false);
					tagTwoBox.setChecked(false);
					tagThreeBox.setChecked(false);
					tagFourBox.setChecked(false);
				}
				// Clearing first matters because the toggleTag calls add only labels that are
				// checked, so labels from the previous texts are dropped and the text lists only
				// the current checked labels.
				selectedTags.clear();
				evaluateEdit.setText("");
				toggleTag(tagOneBox);
				toggleTag(tagTwoBox);
				toggleTag(tagThreeBox);
				toggleTag(tagFourBox);
			} else {
				tagOneBox.setText(R.string.no_evaluate_tag_one);
				tagTwoBox.setText(R.string.no_evaluate_tag_two);
				tagThreeBox.setText(R.string.no_evaluate_tag_three);
				tagFourBox.setText(R.string.no_evaluate_tag_four);
				if (lastRating > 3) {
					tagOneBox.setChecked(false);
					tagTwoBox.setChecked(false);
					tagThreeBox.setChecked(false);
					tagFourBox.setChecked(false);
				}
				evaluateEdit.setText("");
				selectedTags.clear();
				toggleTag(tagOneBox);
				toggleTag(tagTwoBox);
				toggleTag(tagThreeBox);
				toggleTag(tagFourBox);
			}
		} else {
			// A zero rating hides the tag area and resets the checks, the tag list and the text
			// together.
			evaluateContainer.setVisibility(View.GONE);
			tagOneBox.setChecked(false);
			tagTwoBox.setChecked(false);
			tagThreeBox.setChecked(false);
			tagFourBox.setChecked(false);
			selectedTags.clear();
			evaluateEdit.setText("");
		}
	}

	/**
	 * 展示评分
	 * 
	 * @param n
	 */
	private void showStars(int n) {
		// Only n from 0 to 5 changes the images; any other value leaves the stars as they were.
		// For example, n = 4 fills the first four stars and leaves the fifth empty.
		if (n == 0) {
			starImage1.setImageResource(R.drawable.driver_icon_star_normal);
			starImage2.setImageResource(R.drawable.driver_icon_star_normal);
			starImage3.setImageResource(R.drawable.driver_icon_star_normal);
			starImage4.setImageResource(R.drawable.driver_icon_star_normal);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (n == 1) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_normal);
			starImage3.setImageResource(R.drawable.driver_icon_star_normal);
			starImage4.setImageResource(R.drawable.driver_icon_star_normal);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (n == 2) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_click);
			starImage3.setImageResource(R.drawable.driver_icon_star_normal);
			starImage4.setImageResource(R.drawable.driver_icon_star_normal);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (n == 3) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_click);
			starImage3.setImageResource(R.drawable.driver_icon_star_click);
			starImage4.setImageResource(R.drawable.driver_icon_star_normal);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (n == 4) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_click);
			starImage3.setImageResource(R.drawable.driver_icon_star_click);
			starImage4.setImageResource(R.drawable.driver_icon_star_click);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (n == 5) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_click);
			starImage3.setImageResource(R.drawable.driver_icon_star_click);
			starImage4.setImageResource(R.drawable.driver_icon_star_click);
			starImage5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}

	/**
	 * 标头返回点击监听
	 */
	private HeaderClickListener titleListener = new TransferDetailBackListener(this);

	/**
	 * Compared in onRatingChanged to decide whether the tag group changed and the checks must be
	 * reset.
	 */
	float lastRating; // 之前记录的星级
	/**
	 * Sent as the order id of the submitted comment.
	 */
	String orderId;

	private String driverId;

	@OnClick({ R.id.btn_submit, R.id.iv_call })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// 提交评价
			initAll();
			break;
		case R.id.iv_call:
			// 给司机打电话
			PhoneCaller.getInstance().callNumber(context,
					TextUtils2.nullToEmpty(driverPhoneText.getText().toString()));
			break;
		default:
		}
	}

	/**
	 * A zero rating stops with a prompt. Below 4 stars the text is required, while 4 or 5 stars
	 * may be sent without it, so 3.5 with a blank text prompts but 4.0 with a blank text submits.
	 * The star is sent as the float's string, for example "4.0", and the text field is set only
	 * when it is not blank.
	 */
	private void initAll() {
		float currentRaing = evaluateRating.getRating();

		if (currentRaing == 0) {
			showMessageDialog("请选择评价星级");
		} else {
			String evaluate = evaluateEdit.getText().toString();
			// 评价可以不填写，当星级 >= 4时
			if (TextUtils2.isBlank(evaluate) && currentRaing < 4) {
				showMessageDialog("请输入评价内容");
			} else {

				CommentBean commentBean = new CommentBean();
				commentBean.setOrderId(orderId);
				commentBean.setDriverId(driverId);
				commentBean.setStar(currentRaing + "");
				if (!TextUtils2.isBlank(evaluate)) {
					commentBean.setTextEvaluate(evaluate);
				}

				com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
				// If serialization throws, the stack trace is printed and the request is still
				// sent without a JSON body.
				try {
					params.setJsonBody(JSON.toJSONString(commentBean));
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The loading indicator is shown before the request; handler receives the reply
				// under the tag "driverevaluate".
				showLoading();
				ResultApi.getInstance().sendRequest(
						"http://api.freight.example:86/v011/driver/evaluation", params, handler,
						"driverevaluate");
			}
		}
	}

	private Handler handler = new TransferDetailHandler(this);

	/**
	 * 处理标签
	 * 
	 * @param v
	 */
	private void toggleTag(CheckBox v) {
		// Entries are the label plus a trailing space so the joined text keeps tags apart:
		// checking "A" then "B" gives "A B ". The contains check keeps a label from being added
		// twice.
		if (v.isChecked()) {
			if (!selectedTags.contains(v.getText() + " ")) {
				selectedTags.add(v.getText() + " ");
			}
		} else {
			selectedTags.remove(v.getText() + " ");
		}

		// Rewriting the text from the list discards anything the user typed by hand, and tags
		// appear in the order they were selected.
		evaluateEdit.setText("");

		for (String s : selectedTags) {
			evaluateEdit.append(s);
		}
	}

	/**
	 * Shared between toggleTag and onRatingChanged; it holds the label-plus-space strings of the
	 * tags currently checked.
	 */
	List<String> selectedTags = new ArrayList<String>();

	@Override
	protected void onDestroy() {
		// Drops pending messages for handler so a late server reply is not processed after the
		// activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

}
