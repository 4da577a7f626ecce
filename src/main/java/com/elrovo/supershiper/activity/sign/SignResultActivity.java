/*
 * Shows the user's sign-in summary from the SignInBean in the data extra and offers a calendar
 * popup of the sign-in history. initListeners fills the texts and the attendance view, then sets
 * up the header, whose right button builds the popup. Each time the popup opens, a fresh
 * PopupWindow is built with cardCount CalendarCards in a pager, and onMonthChanged switches that
 * pager's scrolling on or off. updateSlideDirection records which way the pager moved and
 * slideCalendarCard then turns the card at that position a month forward or back, so they must be
 * called in that order. Dismissing the popup returns the pager to its last page.
 */
package com.elrovo.supershiper.activity.sign;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.CalendarViewAdapter;
import com.elrovo.supershiper.base.BaseActivity;
import com.elrovo.supershiper.mvp.domain.inner.CustomDate;
import com.elrovo.supershiper.mvp.domain.inner.SignInBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.sign.AttentedView;
import com.elrovo.supershiper.widget.sign.CalendarCard;
import com.elrovo.supershiper.widget.sign.CalendarListener;
import com.elrovo.supershiper.widget.sign.CanotSlidingViewpager;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.Calendar;

public class SignResultActivity extends BaseActivity implements
		CalendarListener {

	/**
	 * Filled by xUtils view injection from the layout set in initView. header is package-private
	 * because CalendarButtonListener reads it.
	 */
	@ViewInject(R.id.signin_Layout)
	HeaderLayout header;
	@ViewInject(R.id.total_amount)
	private TextView totalAmountText;
	@ViewInject(R.id.my_count)
	private TextView myCountText;
	@ViewInject(R.id.total_date)
	private TextView totalDateText;
	@ViewInject(R.id.tommorw_date)
	private TextView tomorrowDateText;
	@ViewInject(R.id.sign_rule_tv)
	private TextView signRuleText;
	@ViewInject(R.id.attend_view)
	private AttentedView attendView;
	/**
	 * Screen width in pixels, read in initListeners; the popup is this wide and 11/10 of it tall.
	 */
	private int screenWidth;
	private TextView currentMonthText;
	/**
	 * Reloaded from the adapter at each slideCalendarCard call.
	 */
	private CalendarCard[] calendarCards;
	private CalendarViewAdapter<CalendarCard> calendarAdapter;
	private SignInBean signInBean;
	/**
	 * Rebuilt by every showCalendarPopup call; null until the first one.
	 */
	private PopupWindow popupWindow = null;

	/**
	 * Previous pager position, compared with the new one to tell the slide direction;
	 * initCalendarCards replaces this starting value with the pager's current item.
	 */
	private int lastPosition = 498;

	/**
	 * Number of calendar pages; the pager opens on the last one, at index cardCount - 1.
	 */
	int cardCount = 11;
	/**
	 * Display density, set when the popup is built and used to scale the indicator radius and
	 * stroke.
	 */
	float density = 0;

	/**
	 * Package-private so that CalendarPopupDismissListener can reset its page; null until the
	 * popup is first built.
	 */
	CanotSlidingViewpager viewPager = null;
	private CirclePageIndicator pageIndicator = null;
	private View popupView = null;
	/**
	 * Set by updateSlideDirection, then used and reset to NO_SILDE by slideCalendarCard.
	 */
	private SlideDirection slideDirection = SlideDirection.NO_SILDE;

	@Override
	public void initView() {
		setContentView(R.layout.activity_signin);
	}

	@Override
	public void initListeners() {
		// This is read before the intent check, so it is set even when no bean was passed; the
		// popup size depends on it.
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		if (getIntent() != null) {
			signInBean = (SignInBean) getIntent().getSerializableExtra("data");
			// Without a bean, every text keeps its layout default and the calendar cards get no
			// history.
			if (signInBean != null) {
				myCountText.setText("我的积分   "
						+ signInBean.getTotalPoint());
				// Html.fromHtml renders the count enlarged, bold and in the #FCFE02 color within
				// the line.
				totalAmountText.setText(Html
						.fromHtml("今日获取   <font color=\"#FCFE02\"> <big><big><strong>"
								+ TextUtils2.nullToEmpty(signInBean.getTodayPoint())
								+ "</strong></big></big></font> 个积分"));
				totalDateText.setText(Html
						.fromHtml("已连续签到   <font color=\"#FCFE02\"> <big><big><strong>"
								+ TextUtils2.nullToEmpty(signInBean.getSignInDays())
								+ "</strong></big></big></font> 天"));
				tomorrowDateText
						.setText("明日签到可领取" + TextUtils2.nullToEmpty(signInBean.getTomorrowPoint())
								+ "个积分");
				String signInDays = signInBean.getSignInDays();
				if (!TextUtils2.isBlank(signInDays)) {
					// signInDays must be an integer string, so "7" sets index 7 and a non-numeric
					// value makes Integer.valueOf throw NumberFormatException; a blank value uses
					// index 0.
					attendView.setIndex(Integer.valueOf(signInDays));
				} else {
					attendView.setIndex(0);
				}
				String signInRule = signInBean.getSignInRule();
				if (!TextUtils2.isBlank(signInRule)) {
					signRuleText.setText("签到规则:" + TextUtils2.nullToEmpty(signInRule));
				} else {
					// Fallback rule text used when the bean has no rule.
					signRuleText.setText("签到规则:连续签到5天或5天以上单日可得0个积分");
				}
			}

		}

		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW_NOSTYLE);
		header.setRightText("签到", R.string.sign_calendar,
				new CalendarButtonListener(this));
		header.setLeftImageButton("签到", R.drawable.order_back,
				new BackButtonListener(this));
	}

	private void initCalendarPopup() {
		density = this.getResources().getDisplayMetrics().density;
		popupView = LayoutInflater.from(SignResultActivity.this).inflate(
				R.layout.view_popu_calendar, null);
		// The height is screenWidth * 11 / 10 in integer math, so a 1080 px width gives a popup
		// 1188 px tall.
		popupWindow = new PopupWindow(popupView, screenWidth, screenWidth * 11
				/ 10, false);
		popupWindow.setOutsideTouchable(true);
		// The background drawable, together with outside-touchable and focusable, lets a tap
		// outside or the back key dismiss the popup.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setAnimationStyle(R.style.popwin_anim_style);
		// 初始化sildingViewPager，添加数据，指示器
		viewPager = (CanotSlidingViewpager) popupView
				.findViewById(R.id.calendar);
		pageIndicator = (CirclePageIndicator) popupView
				.findViewById(R.id.indicator);
		// Indicator sizes are dp values times density, so density 3 gives a 15 px radius and a 3
		// px stroke.
		pageIndicator.setRadius(5 * density);
		pageIndicator.setPageColor(0xffefefef);
		pageIndicator.setFillColor(0xffff0000);
		pageIndicator.setStrokeColor(0x00efefef);
		pageIndicator.setStrokeWidth(1 * density);
		currentMonthText = (TextView) popupView
				.findViewById(R.id.currentMonth_tv);
		popupWindow.setOnDismissListener(new CalendarPopupDismissListener(
				SignResultActivity.this));
		initCalendarCards();
	}

	/**
	 * Each call rebuilds the popup and its cards from scratch, so no pager state carries over
	 * between openings.
	 */
	protected void showCalendarPopup(View parent) {
		initCalendarPopup();
		popupWindow.showAsDropDown(parent);
	}

	private void initCalendarCards() {
		CalendarCard[] cards = new CalendarCard[cardCount];
		for (int i = 0; i < cardCount; i++) {
			// Every card gets the same history list from the bean.
			cards[i] = new CalendarCard(this, this);
			if (signInBean != null) {
				cards[i].setBean(signInBean.getSignInHistory());
			}
		}

		calendarAdapter = new CalendarViewAdapter<CalendarCard>(cards);
		viewPager.setAdapter(calendarAdapter);

		// The indicator moves the pager to its last page, cardCount - 1. lastPosition is then read
		// from the pager, so the first slide is compared against that page.
		pageIndicator.setViewPager(viewPager, cardCount - 1);
		lastPosition = viewPager.getCurrentItem();
		pageIndicator
				.setOnPageChangeListener(new SignResultPageChangeListener(this));
	}

	@Override
	public void loadData() {

	}

	@Override
	public void onDaySelected(CustomDate cutstomDate) {
	}

	/**
	 * Sets the month label and switches pager scrolling. With a current month of 3: in the same
	 * year, month 2 turns scrolling on and month 3 turns it off. In an earlier year, month 2 or 4
	 * turns it off because the month difference is 1, and month 6 turns it on. A later year leaves
	 * the setting unchanged.
	 */
	@Override
	public void onMonthChanged(CustomDate month) {
		int year = month.year;
		int mouth = month.month;
		int curYear = Calendar.getInstance().get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, and the +1 puts it on a 1-12 scale for the comparison.
		int curMouth = Calendar.getInstance().get(Calendar.MONTH) + 1;
		currentMonthText.setText(new StringBuilder().append(mouth).append("月")
				.toString());
		if (year == curYear) {
			if (mouth < curMouth) {
				viewPager.setScrollble(true);
			} else {
				viewPager.setScrollble(false);
			}
		} else if (year < curYear) {
			if (Math.abs(curMouth - mouth) == 1) {
				viewPager.setScrollble(false);
			} else {
				viewPager.setScrollble(true);
			}
		}

	}

	/**
	 * Equal positions keep the previous direction; lastPosition is updated in every case.
	 */
	void updateSlideDirection(int position) {
		if (position > lastPosition) {
			slideDirection = SlideDirection.RIGHT;
		} else if (position < lastPosition) {
			slideDirection = SlideDirection.LEFT;
		}
		lastPosition = position;
	}

	/**
	 * position modulo the card count picks the card, so position 12 with 11 cards turns card 1.
	 * Because the direction is reset afterwards, a second call without a new updateSlideDirection
	 * does nothing.
	 */
	void slideCalendarCard(int position) {
		calendarCards = calendarAdapter.getViews();
		if (slideDirection == SlideDirection.RIGHT) {
			calendarCards[position % calendarCards.length].nextMonth();
		} else if (slideDirection == SlideDirection.LEFT) {
			calendarCards[position % calendarCards.length].previousMonth();
		}
		slideDirection = SlideDirection.NO_SILDE;
	}

	/**
	 * The bean is stored under data only when it is non-null; initListeners reads that same key.
	 */
	public static void start(Context context, SignInBean bean) {
		Intent intent = new Intent(context, SignResultActivity.class);

		if(bean!=null){
			intent.putExtra("data", bean);
		}
		context.startActivity(intent);
	}
}
