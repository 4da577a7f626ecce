/*
 * Robolectric tests drive the app's driver screens end to end against the test backend, logged in
 * as ME. Each test seeds server state through api calls or TestBackend helpers, opens a screen
 * from the blank host activity or from the familiar-driver list, and clicks real views. It then
 * checks both what the screens show and what the server holds afterwards. setUp resets the backend
 * and logs in again before every test, so no server state carries over between tests. List rows
 * are laid out before they are read, because a ListView that was never laid out has no child rows
 * to click.
 */
package com.elrovo.supershiper.activity.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ShowImageActivity;
import com.elrovo.supershiper.activity.contact.AddContactActivity;
import com.elrovo.supershiper.activity.contact.AddDriverSelectionActivity;
import com.elrovo.supershiper.activity.order.OrderDetailActivity;
import com.elrovo.supershiper.activity.order.OrderMainActivity;
import com.elrovo.supershiper.activity.pay.PayMoneyActivity;
import com.elrovo.supershiper.bean.CommentBean;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.mvp.domain.inner.FriendBean;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Drivers: rating after delivery, reviews, the familiar list, a driver's profile, adding drivers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DriverJobsTest {

	/**
	 * The logged-in account's mobile; theNumberIsCheckedBeforeSearching also types it to check
	 * that the app refuses to add yourself.
	 */
	static final String ME = "13811110017";
	/**
	 * Session token from the login in setUp, sent with every api call.
	 */
	String token;
	/** The screen the app starts the next one from. */
	Activity host;

	@Before
	public void setUp() {
		// The reset comes before the login, so the account logged in below is not wiped by it.
		TestBackend.reset();
		token = AppFlow.loggedIn(ME).getString("token");
		// A plain activity taken through its lifecycle by setup; start methods get a context from
		// it, and AppFlow.follow reads the screen it started next.
		host = Robolectric.buildActivity(Activity.class).setup().get();
		// Clears any geocoding answer an earlier test set; aRegisteredDriverFoundByMobileIsAdded
		// sets one.
		GeocodeSearch.setRegeocodeAnswer(null);
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	// ---- helpers ----

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String dialogText() {
		// Reads the newest dialog's message view; this fails with a NullPointerException if no
		// dialog has been shown or the newest has no such view.
		return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialogText)).getText().toString();
	}

	/** A row of a list as the user sees it (laid out first). */
	static View row(ListView list, int position) {
		// Both sizes are EXACTLY, so the list gets a fixed 480 by 4000 box, tall enough to hold
		// every row these tests read.
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
		// Child index counts headers and scrolling: position 3 with one header and first visible
		// position 0 gives child 4.
		return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
	}

	static void clickHeaderRight(Activity a) {
		// The add and delete actions of the driver screens sit in the image button inside the
		// header's right container, so the search goes through that container.
		a.findViewById(R.id.header_layout_rightview_container).findViewById(R.id.header_layout_imagebuttonlayout)
				.performClick();
	}

	JSONObject api(String path, String json) {
		JSONObject e = TestBackend.call(path, json, token);
		// Fails the test, with the server's failMessage as its message, unless the status is
		// "success"; callers get only the result object.
		assertEquals(e.getString("failMessage"), "success", e.getString("status"));
		return e.getJSONObject("result");
	}

	void familiar(String... driverIds) {
		for (String id : driverIds) {
			// addType "1" adds by driver id with an empty mobile; the tests below use addType "2"
			// to add by mobile with an empty driver id.
			api("linkscar/add", "{\"addType\":\"1\",\"driverId\":\"" + id + "\",\"mobile\":\"\"}");
		}
	}

	/** The mobiles of my familiar drivers, as the server keeps them. */
	List<String> familiarMobiles() {
		List<String> mobiles = new ArrayList<String>();
		// Mobiles come back in the server's list order;
		// anUnknownNumberIsShownAsNotRegisteredAndAddedByItsMobile compares them with the order in
		// which drivers were added.
		for (Object o : api("linkscar/list/all", "{}").getJSONArray("list")) {
			mobiles.add(((JSONObject) o).getString("driverMobile"));
		}
		return mobiles;
	}

	String order(String type, String driverId) {
		// Every order carries the same goods, price and addresses; only the submit type and the
		// driver vary. The product name is checked again when an order is handed on to a driver.
		return api("order/creat", "{\"submitOrderType\":\"" + type + "\",\"driverId\":\"" + driverId
				+ "\",\"productName\":\"五金配件\",\"count\":\"2\",\"unit\":\"吨\",\"orderPrice\":\"800\","
				+ "\"sender\":{\"areaId\":\"440305\",\"detailAddress\":\"科技园\"},"
				+ "\"receiver\":{\"areaId\":\"440106\",\"detailAddress\":\"车陂\"}}").getString("orderId");
	}

	/** An order the driver carried and delivered. */
	String delivered(String driverId) {
		// Type "2" names the driver; the backend then moves the order through accept, pickup and
		// deliver, in the order a real delivery takes.
		String id = order("2", driverId);
		TestBackend.driverAccept(id, driverId);
		TestBackend.driverPickup(id, driverId);
		TestBackend.driverDeliver(id, driverId);
		return id;
	}

	/** The familiar list, as the home screen opens it. */
	static FriendsActivity friends() {
		return AppFlow.start(FriendsActivity.class, new Intent(app(), FriendsActivity.class));
	}

	static DriverBean driver(String id) {
		// Only the id is set; the profile screen loads everything else from the server.
		DriverBean d = new DriverBean();
		d.setDriverId(id);
		return d;
	}

	// ---- 1. evaluate a driver after delivery ----

	@Test
	public void ratingTheDriverOfADeliveredOrderSendsStarsTagsAndText() {
		String orderId = delivered("D1001");
		OrderBean bean = new OrderBean();
		bean.setOrderId(orderId);
		// start is given only the order id, so the detail screen has to load the rest itself.
		OrderDetailActivity.start(host, bean);
		OrderDetailActivity detail = AppFlow.follow(host, OrderDetailActivity.class);
		// The order id appears once the detail has loaded, and only then does the submit button
		// show its final text.
		AppFlow.until(() -> orderId.equals(text(detail, R.id.tv_orderid)));
		assertEquals("付款并评价", text(detail, R.id.btn_submit));
		// Submit opens the pay screen, and that screen's header action opens the rating screen.
		detail.findViewById(R.id.btn_submit).performClick();
		PayMoneyActivity pay = AppFlow.follow(detail, PayMoneyActivity.class);
		clickHeaderRight(pay);
		EvaluateDriverActivity evaluate = AppFlow.follow(pay, EvaluateDriverActivity.class);
		assertEquals("张建国", text(evaluate, R.id.tv_evaluate_username));
		assertEquals("粤B12345", text(evaluate, R.id.tv_evaluate_car_info));

		((RatingBar) evaluate.findViewById(R.id.evaluate_star)).setRating(5);
		// Each tag click adds the tag's text to the review box, separated by spaces, and the typed
		// text is appended after them; the assertion below shows the joined result.
		evaluate.findViewById(R.id.iv_tag_one).performClick();
		evaluate.findViewById(R.id.iv_tag_two).performClick();
		((EditText) evaluate.findViewById(R.id.evaluatetxt)).append("装货很快");
		assertEquals("服务态度好 准时到达 装货很快", text(evaluate, R.id.evaluatetxt));
		Screens.capture(evaluate, "evaluate-driver");
		evaluate.findViewById(R.id.btn_submit).performClick();
		// The screen finishes only after a successful submit.
		AppFlow.until(evaluate::isFinishing);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());

		JSONObject o = TestBackend.order(orderId);
		assertEquals("1", o.getString("isEvaluated"));
		assertEquals("5", o.getString("orderEvaluateStar"));
		// Item 0 of the driver's evaluation list is the newest entry, which here is this review.
		JSONObject latest = api("driver/evaluation/list", "{\"driverId\":\"D1001\"}").getJSONArray("list").getJSONObject(0);
		assertEquals("服务态度好 准时到达 装货很快", latest.getString("evaluate"));
		// the detail screen reloads on the app's refresh event and shows the rating
		AppFlow.until(() -> detail.findViewById(R.id.rl_rank).getVisibility() == View.VISIBLE);
		assertEquals(5f, ((RatingBar) detail.findViewById(R.id.evaluate_star)).getRating(), 0f);
		assertEquals("待付款", text(detail, R.id.tv_orderid_tag));
	}

	@Test
	public void ratingNeedsStarsALowRatingNeedsWordsAndSwitchesTheTags() {
		String orderId = delivered("D1002");
		// Opened directly with a null order bean; the screen loads the driver's name from the ids
		// it was given.
		EvaluateDriverActivity.start(host, null, orderId, "D1002", "");
		EvaluateDriverActivity evaluate = AppFlow.follow(host, EvaluateDriverActivity.class);
		AppFlow.until(() -> "李卫东".equals(text(evaluate, R.id.tv_evaluate_username)));
		// With no stars set, the submit is stopped with a message dialog.
		evaluate.findViewById(R.id.btn_submit).performClick();
		assertEquals("请选择评价星级", dialogText());

		RatingBar bar = (RatingBar) evaluate.findViewById(R.id.evaluate_star);
		bar.setRating(5);
		evaluate.findViewById(R.id.iv_tag_one).performClick();
		// Lowering the rating from 5 to 2 unchecks tag one, switches the tags to their low-rating
		// texts and clears the text the tag had added.
		bar.setRating(2);
		assertFalse(evaluate.tagOne.isChecked());
		assertEquals("服务态度差", evaluate.tagOne.getText().toString());
		assertEquals("", text(evaluate, R.id.evaluatetxt));
		// A low rating with an empty text is refused before anything reaches the server, so the
		// order stays unevaluated.
		evaluate.findViewById(R.id.btn_submit).performClick();
		assertEquals("请输入评价内容", dialogText());
		assertEquals("0", TestBackend.order(orderId).getString("isEvaluated"));

		// A tag click fills the text, which is enough for a 2-star review to go through.
		evaluate.findViewById(R.id.iv_tag_two).performClick();
		evaluate.findViewById(R.id.btn_submit).performClick();
		AppFlow.until(evaluate::isFinishing);
		assertEquals("2", TestBackend.order(orderId).getString("orderEvaluateStar"));
	}

	// ---- 2. reviews ----

	@Test
	public void aDriversReviewsOpenFromHisProfileNewestFirst() {
		DriverDetailActivity.start(host, driver("D1001"), "", 2);
		DriverDetailActivity detail = AppFlow.follow(host, DriverDetailActivity.class);
		// The review count shows "2" once the profile has loaded; the backend's seed data gives
		// this driver two reviews.
		AppFlow.until(() -> "2".equals(text(detail, R.id.drivercommentnum)));
		detail.findViewById(R.id.drivercommentLayout).performClick();
		DriverCommentActivity comments = AppFlow.follow(detail, DriverCommentActivity.class);
		// Item 0 is the newer review, so the list is checked newest first.
		AppFlow.until(() -> comments.adapter.getCount() == 2);
		assertEquals("东莞某五金厂", ((CommentBean) comments.adapter.getItem(0)).getPostPerson());
		assertEquals("准时到达，服务很好", ((CommentBean) comments.adapter.getItem(1)).getEvaluate());
	}

	@Test
	public void myOwnReviewsAreTheDriversRatingsOfMe() {
		String orderId = delivered("D1004");
		// Through the backend's control endpoint, the driver rates the shipper 4 stars on the
		// delivered order.
		TestBackend.control("/driver/review", "orderId", orderId, "driverId", "D1004", "star", "4", "text", "货主爽快");
		// "myself" makes the screen list the reviews drivers wrote about the logged-in shipper.
		DriverCommentActivity.start(host, "myself", "");
		DriverCommentActivity comments = AppFlow.follow(host, DriverCommentActivity.class);
		AppFlow.until(() -> comments.adapter.getCount() == 1);
		CommentBean review = (CommentBean) comments.adapter.getItem(0);
		assertEquals("刘海涛", review.getPostPerson());
		assertEquals("货主爽快", review.getEvaluate());
		assertEquals("4", review.getEvaluateStar());
	}

	// ---- 3. familiar drivers ----

	@Test
	public void familiarDriversAreListedByInitialAndSearched() {
		// Four drivers are added by id, deliberately out of order, and the fifth entry is added by
		// mobile only.
		familiar("D1004", "D1001", "D1005", "D1002");
		api("linkscar/add", "{\"addType\":\"2\",\"driverId\":\"\",\"mobile\":\"13700000099\"}");
		FriendsActivity friends = friends();
		AppFlow.until(() -> friends.adapter.getCount() == 5);
		Screens.capture(friends, "familiar-drivers");
		// pinyin initials L, L, Z; an unverified driver and one without a name go last under "#"
		String[] names = {"刘海涛", "李卫东", "张建国"};
		// Only the first three rows are checked by name; the short-circuit on i skips the two "#"
		// rows.
		String[] letters = {"L", "L", "Z", "#", "#"};
		for (int i = 0; i < letters.length; i++) {
			assertEquals(letters[i], friends.adapter.getFriend(i).getSortLetter());
			assertTrue(i >= names.length || names[i].equals(friends.adapter.getFriend(i).getDriverName()));
		}
		// The search bar has to be opened before the search input filters anything.
		friends.findViewById(R.id.layout_unsearch).performClick();
		// Typing a name character leaves one match.
		friends.searchInput.setText("李");
		assertEquals(1, friends.adapter.getCount());
		assertEquals("13900000002", friends.adapter.getFriend(0).getDriverMobile());
		// Dashes and spaces in the query are ignored: the four 139 numbers match, and the 137
		// number added by mobile does not.
		friends.searchInput.setText("139-0000 000");
		assertEquals(4, friends.adapter.getCount());
		// Cancelling the search restores all five rows.
		friends.findViewById(R.id.cancelSearch).performClick();
		assertEquals(5, friends.adapter.getCount());
	}

	@Test
	public void aFamiliarDriverIsPickedForANewOrder() {
		familiar("D1001");
		// The entry added by mobile has no name.
		api("linkscar/add", "{\"addType\":\"2\",\"driverId\":\"\",\"mobile\":\"13700000099\"}");
		FriendsActivity friends = friends();
		AppFlow.until(() -> friends.adapter.getCount() == 2);
		friends.findViewById(R.id.ll_order).performClick();
		FriendsActionActivity action = AppFlow.follow(friends, FriendsActionActivity.class);
		// a driver without a name is left out here
		AppFlow.until(() -> action.adapter.getCount() == 1);
		ListView list = (ListView) action.findViewById(R.id.lv_friends);
		// The row is laid out first so the item click has a real view at position 0.
		list.performItemClick(row(list, 0), 0, 0);
		DriverDetailActivity detail = AppFlow.follow(action, DriverDetailActivity.class);
		AppFlow.until(() -> "张建国 粤B12345".equals(text(detail, R.id.drivername)));
		// Opened from the order picker, the first button reads "下单". Opened from the plain list,
		// the same button reads "转账" instead.
		assertEquals("下单", text(detail, R.id.btn_one));
		detail.findViewById(R.id.btn_one).performClick();
		// The order screen is only checked as an intent; it receives a create bean for this driver
		// with submit type "2", and the profile closes.
		Intent next = shadowOf(detail).getNextStartedActivity();
		assertEquals(OrderMainActivity.class.getName(), next.getComponent().getClassName());
		OrderCreateBean create = (OrderCreateBean) next.getSerializableExtra("orderCreateBean");
		assertEquals("D1001", create.getDriverId());
		assertEquals("2", create.getSubmitOrderType());
		assertTrue(detail.isFinishing());
	}

	@Test
	public void myDriversSortSearchRemoveAndOneIsPickedForTheOrderAtHandButNotABusyOne() {
		familiar("D1004", "D1001", "D1003", "D1002");
		// D1004 gets an accepted order, which makes it busy.
		TestBackend.driverAccept(order("2", "D1004"), "D1004");
		// Type "1" with no driver: this is the order at hand that the chosen driver will take
		// over.
		String orderId = order("1", "");
		// fastjson turns the server's order info into the bean that the screen expects.
		OrderBean order = JSON.parseObject(api("order/info", "{\"orderId\":\"" + orderId + "\"}").toJSONString(),
				OrderBean.class);
		MyDriverActivity.start(host, order);
		MyDriverActivity mine = AppFlow.follow(host, MyDriverActivity.class);
		AppFlow.until(() -> mine.driverAdapter.getCount() == 4);
		// Opens the sort menu; option 2 sorts by the number of orders taken.
		mine.findViewById(R.id.ll_star).performClick();
		assertEquals(View.VISIBLE, mine.orderList.getVisibility());
		mine.orderList.performItemClick(row(mine.orderList, 2), 2, 2);
		assertEquals("接单最多", mine.starLevelText.getText().toString());
		// Sorting reloads the list, and D1003 coming first marks that the reload has finished.
		AppFlow.until(() -> "D1003".equals(((DriverBean) mine.driverAdapter.getItem(0)).getDriverId()));
		String[] byBills = {"D1003", "D1001", "D1002", "D1004"};
		for (int i = 0; i < byBills.length; i++) {
			assertEquals(byBills[i], ((DriverBean) mine.driverAdapter.getItem(i)).getDriverId());
		}
		ListView list = mine.listView.getRefreshableView();
		// The busy driver (row 3) shows a busy label and its button cannot be clicked.
		assertEquals("忙碌中", ((TextView) row(list, 3).findViewById(R.id.btn_function)).getText().toString());
		assertFalse(row(list, 3).findViewById(R.id.btn_function).isClickable());
		// Picking D1001 starts order creation with the order at hand, so its product name comes
		// along in the bean.
		row(list, 1).findViewById(R.id.btn_function).performClick();
		Intent next = shadowOf(mine).getNextStartedActivity();
		OrderCreateBean create = (OrderCreateBean) next.getSerializableExtra("orderCreateBean");
		assertEquals("D1001", create.getDriverId());
		assertEquals("五金配件", create.getOrderInfoBean().getProductName());

		// a long press offers the row's removal
		row(list, 3).findViewById(R.id.driverdetailLayout).performLongClick();
		// The long press reveals the right-hand removal button; after removal the server no longer
		// holds D1004's mobile.
		row(list, 3).findViewById(R.id.right).performClick();
		AppFlow.until(() -> mine.driverAdapter.getCount() == 3);
		assertFalse(familiarMobiles().contains("13900000004"));
		mine.findViewById(R.id.layout_unsearch).performClick();
		// opening the search bar reloads the list; its answer is let arrive before the search is typed
		AppFlow.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The search matches the two drivers whose plate contains this character.
		mine.searchInput.setText("粤");
		AppFlow.until(() -> mine.driverAdapter.getCount() == 2);
	}

	// ---- 4. a driver's profile ----

	@Test
	public void aDriversProfileShowsHisPhotosCallsHimAndRemovesHim() {
		familiar("D1001");
		// Image data sent to the backend as both the head photo and the licence photo of D1001.
		String png = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAADCAIAAAA2iEnWAAAAEElEQVR4nGNQaDgARAwoFABS9QhBB1gQJgAAAABJRU5ErkJggg==";
		TestBackend.control("/driver/photos", "driverId", "D1001", "headPhotoData", png, "licensePhotoData", png);
		FriendsActivity friends = friends();
		AppFlow.until(() -> friends.adapter.getCount() == 1);
		// A row click, not an item click, is what opens the profile from this list.
		row((ListView) friends.findViewById(R.id.lv_friends), 0).performClick();
		DriverDetailActivity detail = AppFlow.follow(friends, DriverDetailActivity.class);
		AppFlow.until(() -> "张建国 粤B12345".equals(text(detail, R.id.drivername)));
		assertEquals("13900000001", text(detail, R.id.driverphone));
		assertEquals("126", text(detail, R.id.driverordernum));
		assertEquals("9.6米", text(detail, R.id.drivercarlen));
		assertEquals("厢式", text(detail, R.id.drivercarnum));
		// Opened from the familiar list, the first button is transfer and the second is order.
		assertEquals("转账", text(detail, R.id.btn_one));
		assertEquals("下单", text(detail, R.id.btn_two));
		Screens.capture(detail, "driver-detail");

		// The head photo is clickable once it has been loaded.
		assertTrue(detail.findViewById(R.id.driverImage).isClickable());
		detail.findViewById(R.id.drivercarlicenseLayout).performClick();
		ShowImageActivity licence = AppFlow.follow(detail, ShowImageActivity.class);
		ImageView image = (ImageView) licence.findViewById(R.id.image);
		// The licence image is set after the screen starts, so the test waits for the bitmap to
		// arrive.
		AppFlow.until(() -> image.getDrawable() instanceof BitmapDrawable);
		assertEquals(2, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());

		// The call intent carries the phone number shown on the profile as a tel: URI.
		detail.findViewById(R.id.drivercall).performClick();
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:13900000001", call.getDataString());

		// The header's delete action is visible only for a familiar driver; its dialog's delete
		// button removes him from the server and closes the profile.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.header_ib_text_right).getVisibility());
		clickHeaderRight(detail);
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete).performClick();
		AppFlow.until(detail::isFinishing);
		assertTrue(familiarMobiles().isEmpty());
		// The list behind it reloads and, now empty, shows its empty-state view.
		AppFlow.until(() -> friends.findViewById(R.id.rl_no).getVisibility() == View.VISIBLE);
	}

	// ---- 5. adding drivers ----

	/** The add screen, from the header's add button of a driver list. */
	static AddDriverSelectionActivity selection(Activity list) {
		// Lists that offer adding drivers open the add screen from the header action.
		clickHeaderRight(list);
		return AppFlow.follow(list, AddDriverSelectionActivity.class);
	}

	/** Waits until the search screen shows its one result. */
	static void shown(DriverSearchActivity search) {
		ViewGroup result = (ViewGroup) search.findViewById(R.id.ll_result_content);
		// The search screen adds one child view for the single result it shows.
		AppFlow.until(() -> result.getChildCount() == 1);
	}

	DriverSearchActivity search(AddDriverSelectionActivity selection, String mobile) {
		((EditText) selection.findViewById(R.id.search)).setText(mobile);
		selection.findViewById(R.id.searchdriverbtn).performClick();
		DriverSearchActivity search = AppFlow.follow(selection, DriverSearchActivity.class);
		shown(search);
		return search;
	}

	@Test
	public void aRegisteredDriverFoundByMobileIsAdded() {
		// Set before the search so the result's location reads this text.
		GeocodeSearch.setRegeocodeAnswer("湖南省长沙市雨花区");
		FriendsActivity friends = friends();
		AddDriverSelectionActivity selection = selection(friends);
		DriverSearchActivity search = search(selection, "13900000003");
		assertEquals("王志强", text(search, R.id.tv_username));
		assertEquals("湘A24680", text(search, R.id.tv_car_info));
		AppFlow.until(() -> "湖南省长沙市雨花区".equals(text(search, R.id.tv_mydriver_location)));
		Screens.capture(search, "driver-search");
		// Adding closes both the search screen and the add screen, and the list behind them
		// reloads with the new driver.
		search.findViewById(R.id.btn_addcontact).performClick();
		AppFlow.until(search::isFinishing);
		assertTrue(selection.isFinishing());
		AppFlow.until(() -> friends.adapter.getCount() == 1);
		assertEquals("王志强", friends.adapter.getFriend(0).getDriverName());
	}

	@Test
	public void anUnknownNumberIsShownAsNotRegisteredAndAddedByItsMobile() {
		familiar("D1001");
		AddDriverSelectionActivity selection = selection(friends());
		// A driver who is already familiar shows a disabled "已添加" button.
		DriverSearchActivity known = search(selection, "13900000001");
		assertEquals("已添加", text(known, R.id.btn_addcontact));
		assertFalse(known.findViewById(R.id.btn_addcontact).isClickable());

		// An unregistered number shows the number itself and a placeholder name; the invitation
		// button adds it by mobile.
		DriverSearchActivity unknown = search(selection, "13700000001");
		assertEquals("13700000001", text(unknown, R.id.tv_contact_phone));
		assertEquals("姓名", text(unknown, R.id.tv_username));
		unknown.findViewById(R.id.btn_invitation).performClick();
		AppFlow.until(unknown::isFinishing);
		// The server keeps the added mobiles in the order they were added.
		assertEquals(List.of("13900000001", "13700000001"), familiarMobiles());
	}

	@Test
	public void theNumberIsCheckedBeforeSearching() {
		AddDriverSelectionActivity selection = selection(friends());
		// Empty, too short and own number, each paired with the dialog message it should produce.
		String[][] cases = {{"", "请输入手机号码"}, {"1390000", "您输入的手机号码不正确"}, {ME, "您不能添加自己为熟车"}};
		for (String[] c : cases) {
			((EditText) selection.findViewById(R.id.search)).setText(c[0]);
			selection.findViewById(R.id.searchdriverbtn).performClick();
			assertEquals(c[1], dialogText());
		}
		// None of the cases opened the search screen.
		assertNull(shadowOf(selection).getNextStartedActivity());
	}

	/** The phone's contacts, as the system contacts provider answers a query of phone rows. */
	public static class Contacts extends ContentProvider {
		/**
		 * Each row holds the display name, the number and one more value that is returned for any
		 * other requested column. The second row has an empty number.
		 */
		static final String[][] ROWS = {{"张建国", "139-0000 0001", "ZHANG 张 JIAN 建 GUO 国"},
				{"阿明", "", "A 阿 MING 明"}, {"Bob", "13700000055", "Bob"}, {"王志强", "139 0000 0003", "WANG 王 ZHI 志 QIANG 强"}};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
			// The cursor takes the caller's projection and fills each column by its name.
			// Selection, arguments and sort order are ignored, so all filtering and sorting seen
			// on screen is the app's own work.
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] r : ROWS) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME.equals(projection[i]) ? r[0]
							: ContactsContract.CommonDataKinds.Phone.NUMBER.equals(projection[i]) ? r[1] : r[2];
				}
				cursor.addRow(values);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void aDriverIsAddedFromThePhonesContacts() {
		// Registered under the contacts authority, so the app's query for phone rows reaches this
		// provider.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		// A null order opens the driver list without an order at hand.
		MyDriverActivity.start(host, null);
		MyDriverActivity mine = AppFlow.follow(host, MyDriverActivity.class);
		AddDriverSelectionActivity selection = selection(mine);
		selection.findViewById(R.id.contactbook).performClick();
		AddContactActivity contacts = AppFlow.follow(selection, AddContactActivity.class);
		ListView list = (ListView) contacts.findViewById(R.id.addcontact_list_view);
		// Three of the four contacts are shown, because the row with an empty number is left out.
		AppFlow.until(() -> list.getAdapter().getCount() == 3);
		Screens.capture(contacts, "phone-contacts");
		// sorted by initial, a name without one last; a row without a number is left out
		assertEquals("王志强", ((FriendBean) list.getAdapter().getItem(0)).getDriverName());
		assertEquals("张建国", ((FriendBean) list.getAdapter().getItem(1)).getDriverName());
		assertEquals("Bob", ((FriendBean) list.getAdapter().getItem(2)).getDriverName());
		contacts.findViewById(R.id.layout_unsearch).performClick();
		((EditText) contacts.findViewById(R.id.search)).setText("wzq");
		assertEquals(1, list.getAdapter().getCount());
		// Picking a contact opens the search screen for that contact's number.
		row(list, 0).performClick();
		DriverSearchActivity search = AppFlow.follow(contacts, DriverSearchActivity.class);
		shown(search);
		assertEquals("王志强", text(search, R.id.tv_username));
		search.findViewById(R.id.btn_addcontact).performClick();
		AppFlow.until(search::isFinishing);
		// Adding closes the contacts screen too, and the driver list reloads with the new mobile.
		assertTrue(contacts.isFinishing());
		AppFlow.until(() -> mine.driverAdapter.getCount() == 1);
		assertEquals("13900000003", ((DriverBean) mine.driverAdapter.getItem(0)).getDriverMobile());
	}

}
