/*
 * Receives the payment record, its order and the paid amount through start(), shows them with the
 * driver's details and stored rating, and sends the shipper's rating of that driver to the server.
 * The initView, loadData and initListeners hooks read the beans back from the intent, fill the
 * views, and attach listener classes that share this activity's package-visible fields. updateTags
 * swaps the praise or complaint tags for a new rating. Submitting posts a CommentBean as JSON, and
 * the reply goes to PayDetailMessageHandler.
 */
package com.elrovo.supershiper.activity.pay;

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
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.mvp.domain.inner.OrderPayBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付详情: shows the payment just made with its driver, and lets the shipper rate the driver.
 */
public class PayDetailActivity extends IBaseActivity {

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;
	@ViewInject(R.id.sv_pay_detail)
	ScrollView payDetailScroll;
	@ViewInject(R.id.tv_orderid)
	private TextView orderIdText;
	@ViewInject(R.id.tv_paytime)
	private TextView payTimeText;
	@ViewInject(R.id.tv_paymoney)
	private TextView payMoneyText;
	@ViewInject(R.id.tv_transfer)
	private TextView resultText;
	@ViewInject(R.id.iv_driver_header)
	private CircleImageView driverHeadImage;
	@ViewInject(R.id.tv_driver_username)
	private TextView driverNameText;
	@ViewInject(R.id.tv_driver_car_info)
	private TextView carInfoText;
	@ViewInject(R.id.tv_driver_phone)
	private TextView driverPhoneText;
	@ViewInject(R.id.iv_call)
	private ImageView callButton;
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
	@ViewInject(R.id.evaluate_star)
	private RatingBar evaluateRating;
	@ViewInject(R.id.evaluteLayout)
	private LinearLayout tagLayout;
	@ViewInject(R.id.iv_tag_one)
	CheckBox tagOne;
	@ViewInject(R.id.iv_tag_two)
	CheckBox tagTwo;
	@ViewInject(R.id.iv_tag_three)
	CheckBox tagThree;
	@ViewInject(R.id.iv_tag_four)
	CheckBox tagFour;
	@ViewInject(R.id.evaluatetxt)
	EditText evaluateEditText;

	/**
	 * Set to this activity in initView, before any view is filled.
	 */
	Context context;
	/**
	 * Taken from the order in loadData; stays null when no order was passed and is then sent as
	 * null in the comment.
	 */
	String orderId;
	private String driverId;
	private OrderPayBean orderPayBean;
	private OrderBean orderBean;
	private double payAmount;
	/** Set by the first rating change, which scrolls the page down once. */
	boolean isSubmitting = false;
	/**
	 * Rating from before the latest change; updateTags compares it with the new rating but does
	 * not set it.
	 */
	float previousStar = 0;
	/**
	 * Tags chosen so far; updateTags empties it whenever it resets the checkboxes.
	 */
	List<String> selectedTags = new ArrayList<String>();
	/**
	 * Receives the evaluation reply; onDestroy drops its queued messages.
	 */
	private Handler handler = new PayDetailMessageHandler(this);

	/**
	 * Packs both beans as Serializable extras and the amount as a double; initView reads them back
	 * under the same keys.
	 */
	public static void start(Context context, OrderPayBean orderPayBean, OrderBean orderBean, double payAmount) {
		Intent intent = new Intent(context, PayDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderPayBean", orderPayBean);
		bundle.putSerializable("orderBean", orderBean);
		bundle.putDouble("payAmount", payAmount);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.pay_detail_layout);
		context = this;
		ViewUtils.inject(this);
		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.pay_detail_title), R.drawable.order_back,
				new PayDetailFinishListener(this));
		Bundle bundle = getIntent().getExtras();
		// With no extras the beans stay null and payAmount stays 0, which loadData and
		// initListeners both allow for.
		if (bundle != null) {
			orderPayBean = (OrderPayBean) bundle.getSerializable("orderPayBean");
			orderBean = (OrderBean) bundle.getSerializable("orderBean");
			payAmount = bundle.getDouble("payAmount", 0);
		}
		resultText.setText(R.string.pay_detail_success);
		// Tags stay hidden until updateTags gets a rating above 0.
		tagLayout.setVisibility(View.GONE);
	}

	@Override
	protected void loadData() {
		if (orderPayBean != null) {
			orderIdText.setText(orderPayBean.getTransactionId());
			// A null pay time shows as empty, and each '-' in it becomes '.'.
			payTimeText.setText(TextUtils2.nullToEmpty(orderPayBean.getPayTime()).replace("-", "."));
		}
		// Plain double concatenation, so an amount of 25 shows as "25.0元".
		payMoneyText.setText(payAmount + "元");
		DriverBean driverBean = orderBean == null ? null : orderBean.getDriverInfo();
		if (orderBean != null) {
			orderId = orderBean.getOrderId();
		}
		if (driverBean != null) {
			driverId = driverBean.getDriverId();
			if (!TextUtils2.isBlank(driverBean.getDriverHeadUrl())) {
				new BitmapUtils(context).display(driverHeadImage, driverBean.getDriverHeadUrl());
			}
			driverNameText.setText(TextUtils2.nullToEmpty(driverBean.getDriverName()));
			carInfoText.setText(TextUtils2.nullToEmpty(driverBean.getTruckNumber()));
			driverPhoneText.setText(TextUtils2.nullToEmpty(driverBean.getDriverMobile()));
			try {
				// The stored rating may be fractional text such as "4.6", which the cast truncates
				// to 4 lit stars; null or unparsable text throws, is swallowed, and leaves the
				// stars as laid out.
				showStars((int) Double.parseDouble(driverBean.getEvaluateStar()));
			} catch (Exception e) {
			}
		}
	}

	@Override
	protected void initListeners() {
		// The number is read once here, so the call button keeps "" when no order or no driver was
		// passed.
		String phone = orderBean == null || orderBean.getDriverInfo() == null ? ""
				: orderBean.getDriverInfo().getDriverMobile();
		callButton.setOnClickListener(new PayDetailCopyClickListener(this, phone));
		evaluateRating.setOnRatingBarChangeListener(new PayDetailRatingChangeListener(this));
		PayDetailTagCheckedListener tagListener = new PayDetailTagCheckedListener(this);
		tagOne.setOnCheckedChangeListener(tagListener);
		tagTwo.setOnCheckedChangeListener(tagListener);
		tagThree.setOnCheckedChangeListener(tagListener);
		tagFour.setOnCheckedChangeListener(tagListener);
	}

	/**
	 * Lights the first star images and greys the rest: 3 lights stars 1 to 3, 0 or less lights
	 * none, 5 or more lights all five.
	 */
	private void showStars(int star) {
		ImageView[] stars = { starImage1, starImage2, starImage3, starImage4, starImage5 };
		for (int i = 0; i < stars.length; i++) {
			stars[i].setImageResource(i < star ? R.drawable.driver_icon_star_click : R.drawable.driver_icon_star_normal);
		}
	}

	/**
	 * Above 3 stars the tags praise, up to 3 they complain; crossing that line (or going back to 0)
	 * clears the chosen tags and the text built from them.
	 */
	void updateTags(float rating) {
		// Example: previousStar 4 and rating 2 give false != true, so the tags reset; previousStar
		// 2 and rating 3 keep them, as both sit on the complaint side.
		if (rating == 0 || (rating > 3) != (previousStar > 3)) {
			tagOne.setChecked(false);
			tagTwo.setChecked(false);
			tagThree.setChecked(false);
			tagFour.setChecked(false);
			selectedTags.clear();
			evaluateEditText.setText("");
		}
		tagLayout.setVisibility(rating > 0 ? View.VISIBLE : View.GONE);
		boolean good = rating > 3;
		// Labels are rewritten on every call, also when the checked tags were kept.
		tagOne.setText(good ? R.string.evaluate_tag_one : R.string.no_evaluate_tag_one);
		tagTwo.setText(good ? R.string.evaluate_tag_two : R.string.no_evaluate_tag_two);
		tagThree.setText(good ? R.string.evaluate_tag_three : R.string.no_evaluate_tag_three);
		tagFour.setText(good ? R.string.evaluate_tag_four : R.string.no_evaluate_tag_four);
	}

	@OnClick({ R.id.btn_submit })
	public void onSubmitClick(View v) {
		float rating = evaluateRating.getRating();
		String evaluate = evaluateEditText.getText().toString();
		// Checks run in order: no rating first, then text is required below 4 stars, so 4 and 5
		// stars may be sent without text.
		if (rating == 0) {
			showMessageDialog("请选择评价星级");
		} else if (TextUtils2.isBlank(evaluate) && rating < 4) {
			// 评价可以不填写，当星级 >= 4时
			showMessageDialog("请输入评价内容");
		} else {
			CommentBean commentBean = new CommentBean();
			commentBean.setOrderId(orderId);
			commentBean.setDriverId(driverId);
			// The float goes as text, so a rating of 4 is sent as "4.0".
			commentBean.setStar(rating + "");
			// Blank text leaves the field unset instead of sending an empty string.
			if (!TextUtils2.isBlank(evaluate)) {
				commentBean.setTextEvaluate(evaluate);
			}
			com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
			params.setJsonBody(JSON.toJSONString(commentBean));
			// The loading view is shown before sending; PayDetailMessageHandler gets the reply
			// tagged "driverevaluate".
			showLoading();
			ResultApi.getInstance().sendRequest("http://api.freight.example:86/v011/driver/evaluation", params,
					handler, "driverevaluate");
		}
	}

	@Override
	protected void onDestroy() {
		// Drops messages already queued for this page before it is destroyed.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
