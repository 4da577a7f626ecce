/*
 * Lets the user rate the driver of an order with a star bar, tag check boxes and free text, and
 * sends that rating to the server. Driver details come from the OrderBean passed by launch, or are
 * fetched from the server by driver id when no bean is given. A field-level Handler receives the
 * replies to both the detail request and the rating request, told apart by a key flag. The star
 * bar listener and the check-box listeners share commentlist, which mirrors the checked tag labels
 * and is rewritten into the comment field after every change.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.eventbean.FreshEvent;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.controller.TelephoneCtrler;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.CircleImageView;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;

/**
 * 司机评价界面 <br>
 */
public class EvaluateDriverActivity extends IBaseActivity {

	public static final String TAG = "EvaluateDriverActivity";
	public static final Integer REQ_CODE = 1;
	private String commenttext = "";
	private Context mContext;
	@ViewInject(R.id.iv_left_menu)
	private ImageView iv_left_menu;
	@ViewInject(R.id.driver_header)
	private CircleImageView driver_header;
	@ViewInject(R.id.tv_evaluate_username)
	private TextView tv_evaluate_username;
	@ViewInject(R.id.tv_evaluate_phone)
	private TextView tv_evaluate_phone;
	@ViewInject(R.id.tv_evaluate_car_info)
	private TextView tv_evaluate_car_info;
	@ViewInject(R.id.evaluate_star)
	private RatingBar evaluate_star;
	@ViewInject(R.id.iv_call)
	private ImageView iv_call;
	@ViewInject(R.id.evaluatetxt)
	private EditText evaluatetxt;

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

	@ViewInject(R.id.iv_tag_one)
	private CheckBox iv_tag_one;
	@ViewInject(R.id.iv_tag_two)
	private CheckBox iv_tag_two;
	@ViewInject(R.id.iv_tag_three)
	private CheckBox iv_tag_three;
	@ViewInject(R.id.iv_tag_four)
	private CheckBox iv_tag_four;

	@ViewInject(R.id.evaluteLayout)
	private LinearLayout evaluteLayout;

	private OrderBean orderBean;
	/**
	 * Rating shown before the latest change; the rating listener updates it only after setVisible
	 * has run, so setVisible can tell whether the rating crossed the 3-star line.
	 */
	private float lastStar;
	/**
	 * Ids sent with the rating; setValue and getData may overwrite the values taken from the
	 * extras.
	 */
	private String driverId;
	private String orderId;
	/**
	 * Set by setValue and read by the call button, which does nothing while it is empty.
	 */
	private String drivermobile;
	private BitmapUtils bitmapUtils;
	/**
	 * Shared by every header image load so the same placeholder drawable shows while loading and
	 * after a failure.
	 */
	private BitmapDisplayConfig config;

	public final static String ORDERBEAN = "orderBean";
	public final static String ORDERID = "orderId";
	public final static String DRIVERID = "driverid";

	/**
	 * Packs the three arguments under the keys that initView reads back; any of them may be null,
	 * and getData prefers the order bean over the driver id.
	 */
	public static void launch(Context fromContext, OrderBean orderBean, String orderId, String driverId) {
		Intent intent = new Intent(fromContext, EvaluateDriverActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(ORDERBEAN, orderBean);
		bundle.putString(ORDERID, orderId);
		bundle.putString(DRIVERID, driverId);
		intent.putExtras(bundle);
		fromContext.startActivity(intent);
	}

	/**
	 * Tag phrases currently shown in the comment field, each stored as its label plus one trailing
	 * space; a phrase appears at most once.
	 */
	List<String> commentlist = new ArrayList<String>();

	@Override
	protected void onDestroy() {
		// Drops pending replies so a late server response does not touch views or call finish on a
		// destroyed activity.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	@Override
	protected void initView() {
		setContentView(R.layout.super_evaluate_layout);
		mContext = this;
		// Views must be injected before any listener is attached below, or the annotated fields
		// would still be null.
		ViewUtils.inject(this);
		bitmapUtils = new BitmapUtils(mContext);
		config = new BitmapDisplayConfig();
		config.setLoadingDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));
		config.setLoadFailedDrawable(mContext.getResources().getDrawable(R.drawable.me_icon11));

		evaluate_star.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// setVisible runs first so it still sees the previous rating in lastStar.
				setVisible(rating);
				lastStar = rating;
			}
		});

		iv_tag_one.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		iv_tag_two.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		iv_tag_three.setOnCheckedChangeListener(new MyOnCheckedChangeListener());
		iv_tag_four.setOnCheckedChangeListener(new MyOnCheckedChangeListener());

		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		// Extras are optional; with no bundle all three values stay null and getData falls back to
		// a detail request with a null driver id.
		if (bundle != null) {
			orderBean = (OrderBean) bundle.getSerializable(ORDERBEAN);
			orderId = bundle.getString(ORDERID);
			driverId = bundle.getString(DRIVERID);
		}

	}

	@Override
	protected void initAdapter() {
	}

	@Override
	protected void getData() {
		// An order bean, when present, is used directly and its order id replaces the one from the
		// extras; otherwise the driver is fetched from the server.
		if (orderBean != null) {
			DriverBean driverBean = orderBean.getDriverInfo();
			orderId = orderBean.getOrderId();

			setValue(driverBean);
		} else {
			loadData(driverId);
		}

	}

	/**
	 * 司机详细信息加载
	 * 
	 * @param driverId
	 */
	private void loadData(String driverId) {
		DriverBean driverBean = new DriverBean();
		driverBean.setDriverId(driverId);

		try {
			String userjson = JSON.toJSONString(driverBean);
			RequestParams params = new RequestParams();
			StringEntity builtEntity = new StringEntity(userjson, "utf-8");
			params.setBodyEntity(builtEntity);
			startProgressDialog();
			HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.DRIVER_DETAIL, params, handler, "driverdetail");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Fills the driver card and stores the driver id and mobile used later by submit and the call
	 * button; empty fields leave the matching view as laid out.
	 */
	private void setValue(DriverBean driverBean) {
		if (driverBean != null) {
			driverId = driverBean.getDriverId();
			String driverheadurl = driverBean.getDriverHeadUrl();
			String drivername = driverBean.getDriverName();
			String truckNumber = driverBean.getTruckNumber();
			drivermobile = driverBean.getDriverMobile();
			String driverevaluatestar = driverBean.getEvaluateStar();

			if (!StringUtils.isEmpty(driverheadurl)) {
				bitmapUtils.display(driver_header, driverheadurl, config);
			} else {
				driver_header.setImageResource(R.drawable.me_icon11);

			}

			if (!StringUtils.isEmpty(drivername)) {
				tv_evaluate_username.setText(drivername);
			}
			if (!StringUtils.isEmpty(truckNumber)) {
				tv_evaluate_car_info.setText(truckNumber);
			}
			if (!StringUtils.isEmpty(drivermobile)) {
				tv_evaluate_phone.setText(drivermobile);
			}
			// A star value that does not parse as an integer is ignored, and setStar leaves the
			// icons unchanged for any value outside 0 to 5.
			if (!StringUtils.isEmpty(driverevaluatestar)) {
				try {
					setStar(Integer.parseInt(driverevaluatestar));
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Every message first closes the progress dialog opened before each request; what -1 means a
	 * network failure and 0 carries a ResultBean under "resultbean" plus the request's "keyflag".
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			stopProgressDialog();
			switch (msg.what) {
			case -1:
				showShortToastMessage(getResources().getString(R.string.networktip));
				break;
			case 0:
				Bundle bundle = msg.getData();
				String type = bundle.getString("keyflag");
				if ("driverevaluate".equals(type)) {
					ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
					// On success a FreshEvent is posted before the screen closes so other
					// subscribers can refresh their data.
					if ("success".equals(resultBean.getStatus())) {
						showShortMessage("评价成功");
						EventBusManager.post(new FreshEvent());
						finish();
					} else {
						// For fail code "1001" the stored token is blanked, the login screen is
						// opened and the activity stack is exited; any other code just shows the
						// server's message.
						if (resultBean.getFailCode().equals("1001")) {
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);
							ActivityStack.create().AppExit(mContext);
						} else {
							showShortToastMessage(resultBean.getFailMessage());
						}
					}
				} else if ("driverdetail".equals(type)) {
					ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
					// The result string is parsed as a DriverBean and passed through the same
					// setValue path used for an order bean.
					if ("success".equals(resultBean.getStatus())) {
						String result = resultBean.getResult();
						DriverBean driverBean = JSON.parseObject(result, DriverBean.class);
						setValue(driverBean);
					} else {
						if (resultBean.getFailCode().equals("1001")) {
							MySharedPreferencesMgr.setString("token", "");
							LoginActivity.launch(mContext);
							ActivityStack.create().AppExit(mContext);
						} else {
							showShortToastMessage(resultBean.getFailMessage());
						}

					}
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * One handler for the back area, the call icon and the submit button, dispatched by view id.
	 */
	@OnClick({ R.id.layout_left_menu, R.id.iv_call, R.id.btn_submit })
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.layout_left_menu:
			finish();
			break;
		case R.id.btn_submit:
			evaluateSubumit();
			break;
		case R.id.iv_call:
			if (!StringUtils.isEmpty(drivermobile)) {
				TelephoneCtrler.getInstance().CallModel(mContext, drivermobile);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交评价：未选星级时提示；低于4星时必须填写评价内容
	 */
	private void evaluateSubumit() {
		float score = evaluate_star.getRating();
		// A rating of 0 means no star chosen, so nothing is sent.
		if (score == 0) {
			showShortToastMessage("请选择评价星级");
		} else {

			String textEvaluate = evaluatetxt.getText().toString();
			// With an empty comment, ratings below 4 are stopped with a prompt, while 4 and above
			// are sent without text.
			if (StringUtils.isEmpty(textEvaluate)) {
				if (score < 4) {
					showShortToastMessage("请输入评价内容");
				} else {
					CommentBean commentBean = new CommentBean();
					commentBean.setOrderId(orderId);
					commentBean.setDriverId(driverId);
					commentBean.setStar(score + "");

					RequestParams requestParams = new RequestParams();
					try {
						String userjson = JSON.toJSONString(commentBean);
						StringEntity StringEntity = new StringEntity(userjson, "utf-8");
						requestParams.setBodyEntity(StringEntity);
					} catch (Exception e) {
						e.printStackTrace();
					}

					startProgressDialog();
					HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.DRIVER_EVALUATE, requestParams, handler, "driverevaluate");
				}
			} else {
				// With a comment present both branches send the same request including the text;
				// the split on 4 stars does not change the body.
				if (score >= 4) {
					CommentBean commentBean = new CommentBean();
					commentBean.setOrderId(orderId);
					commentBean.setDriverId(driverId);
					commentBean.setStar(score + "");
					commentBean.setTextEvaluate(textEvaluate);

					RequestParams requestParams = new RequestParams();
					try {
						String userjson = JSON.toJSONString(commentBean);
						StringEntity StringEntity = new StringEntity(userjson, "utf-8");
						requestParams.setBodyEntity(StringEntity);
					} catch (Exception e) {
						e.printStackTrace();
					}

					startProgressDialog();
					HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.DRIVER_EVALUATE, requestParams, handler, "driverevaluate");
				} else {
					CommentBean commentBean = new CommentBean();
					commentBean.setOrderId(orderId);
					commentBean.setDriverId(driverId);
					commentBean.setStar(score + "");
					commentBean.setTextEvaluate(textEvaluate);

					RequestParams requestParams = new RequestParams();
					try {
						String userjson = JSON.toJSONString(commentBean);
						StringEntity StringEntity = new StringEntity(userjson, "utf-8");
						requestParams.setBodyEntity(StringEntity);
					} catch (Exception e) {
						e.printStackTrace();
					}

					startProgressDialog();
					HttpPostCtrler.getInstance().dealwithHttpPostRequest(AppConfig.DRIVER_EVALUATE, requestParams, handler, "driverevaluate");
				}
			}
		}
	}

	/**
	 * Switches the tag labels between the positive set (rating above 3) and the negative set (3 or
	 * below), and rebuilds the comment from the boxes still checked.
	 */
	private void setVisible(float flag) {
		if (flag > 0) {
			evaluteLayout.setVisibility(View.VISIBLE);
			// Example: moving from 2 to 4 stars shows the positive labels and, since lastStar was
			// 2, clears all boxes; moving from 4 to 5 keeps them checked and only rebuilds the
			// text.
			if (flag > 3) {
				iv_tag_one.setText(R.string.evaluate_tag_one);
				iv_tag_two.setText(R.string.evaluate_tag_two);
				iv_tag_three.setText(R.string.evaluate_tag_three);
				iv_tag_four.setText(R.string.evaluate_tag_four);

				// Boxes are cleared only when the rating crosses from the negative side, because a
				// checked box would otherwise carry over under a label with the opposite meaning.
				if (lastStar <= 3) {
					iv_tag_one.setChecked(false);
					iv_tag_two.setChecked(false);
					iv_tag_three.setChecked(false);
					iv_tag_four.setChecked(false);
				}

				// The list and field are emptied first so addList rebuilds them from the current
				// labels of the checked boxes.
				commentlist.clear();
				evaluatetxt.setText("");

				addList(iv_tag_one);
				addList(iv_tag_two);
				addList(iv_tag_three);
				addList(iv_tag_four);

			} else {

				iv_tag_one.setText(R.string.no_evaluate_tag_one);
				iv_tag_two.setText(R.string.no_evaluate_tag_two);
				iv_tag_three.setText(R.string.no_evaluate_tag_three);
				iv_tag_four.setText(R.string.no_evaluate_tag_four);

				// Mirror of the positive branch: boxes reset only when coming from a rating above
				// 3.
				if (lastStar > 3) {
					iv_tag_one.setChecked(false);
					iv_tag_two.setChecked(false);
					iv_tag_three.setChecked(false);
					iv_tag_four.setChecked(false);
				}
				evaluatetxt.setText("");
				commentlist.clear();
				addList(iv_tag_one);
				addList(iv_tag_two);
				addList(iv_tag_three);
				addList(iv_tag_four);
			}
		} else {
			evaluteLayout.setVisibility(View.GONE);

			iv_tag_one.setChecked(false);
			iv_tag_two.setChecked(false);
			iv_tag_three.setChecked(false);
			iv_tag_four.setChecked(false);
			commentlist.clear();
			evaluatetxt.setText("");
		}
	}

	/**
	 * Adds the box's label plus a space if checked and absent, removes it if unchecked, then
	 * rewrites the comment field from the list, so with the first and third boxes checked as "X"
	 * and "Y" the field reads "X Y ".
	 */
	private void addList(CheckBox temp) {
		if (temp.isChecked()) {
			if (!commentlist.contains(temp.getText() + " ")) {
				commentlist.add(temp.getText() + " ");
			}
		} else {
			commentlist.remove(temp.getText() + " ");
		}
		// Rewriting the field replaces any text the user typed by hand with the joined tag
		// phrases.
		evaluatetxt.setText("");
		for (String str : commentlist) {
			evaluatetxt.append(str);
		}
	}

	/**
	 * Each box gets its own instance; all instances share the outer commentlist and field and
	 * apply the same add-or-remove rule as addList, chosen by the box's view id.
	 */
	class MyOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// The label read here is the box's current text, so a phrase added under one label set
			// is only found for removal while that same set is shown.
			switch (buttonView.getId()) {
			case R.id.iv_tag_one:
				if (isChecked) {
					if (!commentlist.contains(iv_tag_one.getText() + " ")) {
						commentlist.add(iv_tag_one.getText() + " ");
					}
				} else {
					commentlist.remove(iv_tag_one.getText() + " ");
				}
				break;
			case R.id.iv_tag_two:
				if (isChecked) {
					if (!commentlist.contains(iv_tag_two.getText() + " ")) {
						commentlist.add(iv_tag_two.getText() + " ");
					}
				} else {
					commentlist.remove(iv_tag_two.getText() + " ");
				}
				break;
			case R.id.iv_tag_three:
				if (isChecked) {
					if (!commentlist.contains(iv_tag_three.getText() + " ")) {
						commentlist.add(iv_tag_three.getText() + " ");
					}
				} else {
					commentlist.remove(iv_tag_three.getText() + " ");
				}
				break;
			case R.id.iv_tag_four:
				if (isChecked) {
					if (!commentlist.contains(iv_tag_four.getText() + " ")) {
						commentlist.add(iv_tag_four.getText() + " ");
					}
				} else {
					commentlist.remove(iv_tag_four.getText() + " ");
				}
				break;
			default:
				break;
			}
			// The whole field is rebuilt after each toggle, keeping the text in the same order as
			// the list, which is the order boxes were checked.
			evaluatetxt.setText("");
			for (String str : commentlist) {
				evaluatetxt.append(str);
			}
		}
	}

	/**
	 * Shows the driver's existing average as filled icons for the first n stars and empty icons
	 * for the rest, e.g. 3 fills star1 to star3 and empties star4 and star5.
	 */
	private void setStar(int evaluatestar) {
		if (evaluatestar == 0) {
			star1.setImageResource(R.drawable.driver_icon_star_normal);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 1) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_normal);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 2) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_normal);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 3) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_normal);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 4) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_normal);
		} else if (evaluatestar == 5) {
			star1.setImageResource(R.drawable.driver_icon_star_click);
			star2.setImageResource(R.drawable.driver_icon_star_click);
			star3.setImageResource(R.drawable.driver_icon_star_click);
			star4.setImageResource(R.drawable.driver_icon_star_click);
			star5.setImageResource(R.drawable.driver_icon_star_click);
		}

	}
}
