/*
 * Shows a driver's details and collects a star rating, tag choices and a text comment for an
 * order, then posts the rating. The starting extras supply an order, ids and a message id.
 * loadData shows the driver taken from the order, or else requests it by driverId, passing the
 * shared handler and the "driverdetail" tag to ResultApi. The rating bar and the four tag check
 * boxes feed updateTags and toggleTag, which keep selectedTags and the comment text in step.
 * submitEvaluation then sends the rating bar value, the text and the orderId and driverId stored
 * earlier under the "driverevaluate" tag.
 */
package com.elrovo.supershiper.activity.driver;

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
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class EvaluateDriverActivity extends IBaseActivity {

	Context context;
	private BitmapUtils bitmapUtils;
	private BitmapDisplayConfig displayOptions;

	@ViewInject(R.id.driver_header)
	private CircleImageView driverHeader;
	@ViewInject(R.id.tv_evaluate_username)
	private TextView usernameText;
	@ViewInject(R.id.tv_evaluate_car_info)
	private TextView carInfoText;
	@ViewInject(R.id.tv_evaluate_phone)
	private TextView phoneText;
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
	private RatingBar ratingBar;
	@ViewInject(R.id.iv_tag_one)
	CheckBox tagOne;
	@ViewInject(R.id.iv_tag_two)
	CheckBox tagTwo;
	@ViewInject(R.id.iv_tag_three)
	CheckBox tagThree;
	@ViewInject(R.id.iv_tag_four)
	CheckBox tagFour;
	@ViewInject(R.id.evaluatetxt)
	EditText evaluateText;
	@ViewInject(R.id.evaluteLayout)
	private LinearLayout evaluateLayout;
	private String text = "";

	String orderId;
	private String driverMobile;
	private OrderBean order;
	private String driverId;
	/**
	 * Read by updateTags to tell whether a new rating has moved to the other side of 3; while it
	 * is still 0, any move above 3 unchecks every box.
	 */
	float currentRating;
	/**
	 * Tag labels, each with a trailing space, in the order they were checked; toggleTag copies
	 * them into evaluateText.
	 */
	List<String> selectedTags = new ArrayList<String>();
	String messageId;

	public static final Integer defaultStar = 1;
	/**
	 * Passed to every ResultApi request made here; onDestroy empties its queue.
	 */
	private Handler handler = new EvaluateDriverHandler(this);

	/**
	 * The keys written here must match the ones initView reads, including the lower-case
	 * "driverid".
	 */
	public static void start(Context context, OrderBean order, String orderId,
			String driveId, String messageId) {
		Intent intent = new Intent(context, EvaluateDriverActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("orderBean", order);
		bundle.putString("orderId", orderId);
		bundle.putString("driverid", driveId);
		bundle.putString("messageId", messageId);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Drops every pending callback and message, so queued results are not handled once the
		// activity is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.super_evaluate_layout);
		context = this;
		ViewUtils.inject(this);

		bitmapUtils = new BitmapUtils(context);
		displayOptions = new BitmapDisplayConfig();
		// The loading and failure images are the same default avatar that showDriverInfo also uses
		// when the URL is blank.
		displayOptions.setLoadingDrawable(context.getResources().getDrawable(
				R.drawable.me_icon11));
		displayOptions.setLoadFailedDrawable(context.getResources().getDrawable(
				R.drawable.me_icon11));

		ratingBar.setOnRatingBarChangeListener(new EvaluateRatingChangeListener(
				this));

		// Each tag box gets its own listener instance bound to this activity.
		tagOne.setOnCheckedChangeListener(new EvaluateTagCheckListener(this));
		tagTwo.setOnCheckedChangeListener(new EvaluateTagCheckListener(this));
		tagThree.setOnCheckedChangeListener(new EvaluateTagCheckListener(this));
		tagFour.setOnCheckedChangeListener(new EvaluateTagCheckListener(this));

		// Without extras all four fields stay null, and loadData() then requests the driver with a
		// null id.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			order = (OrderBean) bundle.getSerializable("orderBean");
			orderId = bundle.getString("orderId");
			driverId = bundle.getString("driverid");
			messageId = bundle.getString("messageId");
		}
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void loadData() {
		// An order that carries driver info is shown without any request, and its orderId replaces
		// the one from the extras; in every other case the driver is fetched using the driverId
		// extra.
		if (order != null) {
			DriverBean curDriver = order.getDriverInfo();
			orderId = order.getOrderId();
			if (curDriver != null) {
				showDriverInfo(curDriver);
			} else {
				loadDriverInfo(driverId);
			}
		} else {
			loadDriverInfo(driverId);
		}
	}

	/**
	 * Sends a DriverBean with only its id set as the JSON body, and shows the loading indicator
	 * before the request; an exception while serialising is printed and nothing is sent.
	 */
	private void loadDriverInfo(String driverId) {
		DriverBean driver = new DriverBean();
		driver.setDriverId(driverId);
		try {
			String jsonDriver = JSON.toJSONString(driver);
			RequestParams params = new RequestParams();
			params.setJsonBody(jsonDriver);
			this.showLoading();
			ResultApi.getInstance().sendRequest(
					"http://api.cargo-service.example:86/v011/driver/info", params, this.handler,
					"driverdetail");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Also stores driverId and driverMobile, which submitEvaluation and the call button read
	 * later. A blank name, truck number or mobile leaves the text the layout already shows.
	 */
	void showDriverInfo(DriverBean driver) {
		if (driver != null) {
			this.driverId = driver.getDriverId();
			String driverImageUrl = driver.getDriverHeadUrl();
			String driverName = driver.getDriverName();
			String truckNumber = driver.getTruckNumber();
			this.driverMobile = driver.getDriverMobile();
			String evaluateStar = driver.getEvaluateStar();

			if (!TextUtils2.isBlank(driverImageUrl)) {
				this.bitmapUtils.display(driverHeader, driverImageUrl,
						displayOptions);
			} else {
				this.driverHeader.setImageResource(R.drawable.me_icon11);
			}
			if (!TextUtils2.isBlank(driverName))
				this.usernameText.setText(driverName);
			if (!TextUtils2.isBlank(truckNumber))
				this.carInfoText.setText(truckNumber);
			if (!TextUtils2.isBlank(driverMobile))
				this.phoneText.setText(driverMobile);
			// evaluateStar must hold a whole number: "4" lights four stars, while "4.5" or any
			// non-number throws, is ignored and leaves the stars as they were.
			if (!TextUtils2.isBlank(evaluateStar)) {
				try {
					int star = Integer.parseInt(evaluateStar);
					showStars(star);
				} catch (Exception e) {}
			}
		}
	}

	/**
	 * Validation runs in two steps: a rating of 0 is refused, then a blank comment is refused
	 * below 4 stars, so 3.5 with no text is rejected while 4.0 with no text is sent. The star
	 * value goes out as the float's string form, such as "4.0", and the text only when it is not
	 * blank. Checked tag labels are written into the same EditText, so they travel inside this
	 * text.
	 */
	private void submitEvaluation() {
		float star = ratingBar.getRating();
		if (star == 0) {
			showMessageDialog("请选择评价星级");
		}else {
			String evaluate = this.evaluateText.getText().toString();
			// low ratings need a written reason
			if (TextUtils2.isBlank(evaluate) && star < 4) {
				showMessageDialog("请输入评价内容");
			} else {
				CommentBean comment = new CommentBean();
				comment.setOrderId(orderId);
				comment.setDriverId(driverId);
				comment.setStar(String.valueOf(star));
				if (!TextUtils2.isBlank(evaluate))
					comment.setTextEvaluate(evaluate);
				RequestParams params = new RequestParams();
				try {
					params.setJsonBody(JSON.toJSONString(comment));
				} catch (Exception e) {
					e.printStackTrace();
				}
				showLoading();
				ResultApi
						.getInstance()
						.sendRequest("http://api.cargo-service.example:86/v011/driver/evaluation",
								params, handler, "driverevaluate");
			}
		}
	}

	@OnClick({ R.id.btn_submit, R.id.iv_call, R.id.layout_left_menu })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			submitEvaluation();
			break;
		case R.id.iv_call:
			// No call is placed until showDriverInfo has stored a non-blank mobile number.
			if (!TextUtils2.isBlank(driverMobile)) {
				PhoneCaller.getInstance().callNumber(context, driverMobile);
			}
			break;
		case R.id.layout_left_menu:
			finish();
			break;
		}
	}

	/**
	 * Switches the four tag labels between the positive set (rating above 3) and the negative set
	 * (3 or below), unchecking every box only when the new rating lands on the other side of 3
	 * from currentRating. For example, with currentRating 4, a move to 5 keeps the checks and
	 * rebuilds the text from them, while a move to 2 unchecks everything and empties the text. A
	 * rating of 0 hides the tag area and resets the boxes, the list and the text.
	 */
	void updateTags(float rating) {
		if (rating > 0) {
			this.evaluateLayout.setVisibility(View.VISIBLE);
			if (rating > 3) {
				tagOne.setText(R.string.evaluate_tag_one);
				tagTwo.setText(R.string.evaluate_tag_two);
				tagThree.setText(R.string.evaluate_tag_three);
				tagFour.setText(R.string.evaluate_tag_four);
				if (currentRating <= 3) {
					tagOne.setChecked(false);
					tagTwo.setChecked(false);
					tagThree.setChecked(false);
					tagFour.setChecked(false);
				}
				// The list and the text are emptied first, so the toggleTag calls below rebuild
				// both from the boxes still checked, in box order.
				this.selectedTags.clear();
				this.evaluateText.setText("");
				toggleTag(tagOne);
				toggleTag(tagTwo);
				toggleTag(tagThree);
				toggleTag(tagFour);
			} else {
				tagOne.setText(R.string.no_evaluate_tag_one);
				tagTwo.setText(R.string.no_evaluate_tag_two);
				tagThree.setText(R.string.no_evaluate_tag_three);
				tagFour.setText(R.string.no_evaluate_tag_four);
				if (currentRating > 3) {
					tagOne.setChecked(false);
					tagTwo.setChecked(false);
					tagThree.setChecked(false);
					tagFour.setChecked(false);
				}
				// Same rebuild as in the positive branch; the order of these two clears does not
				// matter, because toggleTag rewrites the text anyway.
				this.evaluateText.setText("");
				selectedTags.clear();
				toggleTag(tagOne);
				toggleTag(tagTwo);
				toggleTag(tagThree);
				toggleTag(tagFour);
			}
		} else {
			this.evaluateLayout.setVisibility(View.GONE);
			tagOne.setChecked(false);
			tagTwo.setChecked(false);
			tagThree.setChecked(false);
			tagFour.setChecked(false);
			this.selectedTags.clear();
			this.evaluateText.setText("");
		}
	}

	/**
	 * A label plus a trailing space is added once when its box is checked and removed when it is
	 * unchecked. The EditText is then rewritten as all selected entries joined in order, so with
	 * "A" then "B" checked the text becomes "A B ". This rewrite replaces anything typed into the
	 * box.
	 */
	private void toggleTag(CheckBox buttonView) {
		if (buttonView.isChecked()) {
			if (!selectedTags.contains(buttonView.getText() + " "))
				selectedTags.add(buttonView.getText() + " ");
		} else
			selectedTags.remove(buttonView.getText() + " ");

		this.evaluateText.setText("");
		for (String str : selectedTags)
			evaluateText.append(str);
	}

	/**
	 * Lights the first star images up to the count and greys the rest; a value outside 0 to 5
	 * matches no branch and leaves the images unchanged.
	 */
	private void showStars(int star) {
		if (star == 0) {
			starImage1.setImageResource(R.drawable.driver_icon_star_normal);
			starImage2.setImageResource(R.drawable.driver_icon_star_normal);
			starImage3.setImageResource(R.drawable.driver_icon_star_normal);
			starImage4.setImageResource(R.drawable.driver_icon_star_normal);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 1) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_normal);
			starImage3.setImageResource(R.drawable.driver_icon_star_normal);
			starImage4.setImageResource(R.drawable.driver_icon_star_normal);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 2) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_click);
			starImage3.setImageResource(R.drawable.driver_icon_star_normal);
			starImage4.setImageResource(R.drawable.driver_icon_star_normal);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 3) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_click);
			starImage3.setImageResource(R.drawable.driver_icon_star_click);
			starImage4.setImageResource(R.drawable.driver_icon_star_normal);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 4) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_click);
			starImage3.setImageResource(R.drawable.driver_icon_star_click);
			starImage4.setImageResource(R.drawable.driver_icon_star_click);
			starImage5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (star == 5) {
			starImage1.setImageResource(R.drawable.driver_icon_star_click);
			starImage2.setImageResource(R.drawable.driver_icon_star_click);
			starImage3.setImageResource(R.drawable.driver_icon_star_click);
			starImage4.setImageResource(R.drawable.driver_icon_star_click);
			starImage5.setImageResource(R.drawable.driver_icon_star_click);
		}
	}

}
