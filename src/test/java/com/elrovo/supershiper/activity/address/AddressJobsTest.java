/*
 * Covers the pickup and delivery address books opened from Setting: adding an address through the
 * region picker and input tips, editing, deleting, and refusing a save that has no region. Each
 * test starts from a reset backend and a fresh login, opens Setting directly and follows the
 * screens its clicks start. Saved data is checked through the address/list API with the test's
 * token, and the on-screen list through the book's adapter. The public pick helper waits for the
 * picker's pages to load in the background, then taps the shown row for a region name.
 */
package com.elrovo.supershiper.activity.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.help.Inputtips;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.account.SettingActivity;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.testsupport.AppFlow;
import com.elrovo.supershiper.testsupport.Screens;
import com.elrovo.supershiper.testsupport.TestBackend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** The address book (Me → Setting → pickup / delivery addresses), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressJobsTest {

	private String token;

	@Before
	public void setUp() {
		TestBackend.reset();
		// Clears the Inputtips answer so that no tips appear unless a test sets them before typing
		// the street.
		Inputtips.setAnswer(null);
		token = AppFlow.loggedIn("13800000101").getString("token");
	}

	@After
	public void tearDown() {
		AppFlow.endScreens();
	}

	/**
	 * Starts Setting directly, without Me; the row id chosen decides between the pickup and
	 * delivery books, which both open the same activity.
	 */
	private OrderAddressMainActivity book(int row) {
		SettingActivity setting = AppFlow.start(SettingActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
		setting.findViewById(row).performClick();
		return AppFlow.follow(setting, OrderAddressMainActivity.class);
	}

	/** Taps the row of the region picker's page that shows the region (the pages load in the background). */
	public static void pick(Activity picker, String region) {
		// A region appears only once its page has loaded, so the lookup is polled before the
		// click, and idling afterwards lets the next page start.
		AppFlow.until(() -> row(picker.getWindow().getDecorView(), region) != null);
		row(picker.getWindow().getDecorView(), region).performClick();
		AppFlow.idle();
	}

	private static View row(View v, String region) {
		// Only list views that are shown are searched, so picker pages hidden from earlier levels
		// are not matched.
		if (v instanceof ListView && v.isShown()) {
			ListAdapter a = ((ListView) v).getAdapter();
			for (int i = 0; a != null && i < a.getCount(); i++) {
				// Matches AreaModel items by region name and skips any other items.
				if (a.getItem(i) instanceof AreaModel && region.equals(((AreaModel) a.getItem(i)).getRegion())) {
					// Returns a newly bound view for the match, not the list's child on screen.
					return a.getView(i, null, (ListView) v);
				}
			}
		}
		// Searches children depth-first and stops at the first match; null means no shown list
		// holds the region yet.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View r = row(((ViewGroup) v).getChildAt(i), region);
			if (r != null) {
				return r;
			}
		}
		return null;
	}

	private JSONArray serverList(String type) {
		// Type 1 holds pickups and type 2 deliveries; only the first page of 15 entries is
		// fetched.
		return TestBackend.call("address/list", "{\"addressType\":\"" + type + "\",\"page\":1,\"pageSize\":15}", token)
				.getJSONObject("result").getJSONArray("list");
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The row the list shows at a position, bound as the list binds it. */
	private static View listRow(OrderAddressMainActivity book, int position) {
		ListView list = book.listView.getRefreshableView();
		// Positions count from the first data row, after the header views.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	@Test
	public void addEditAndDeleteAPickupAddress() {
		OrderAddressMainActivity book = book(R.id.startaddrLayout);
		book.findViewById(R.id.create_newadd).performClick();
		AddressAddActivity add = AppFlow.follow(book, AddressAddActivity.class);
		assertEquals("发货地区", text(add, R.id.tv_function));
		add.findViewById(R.id.area_layout).performClick();
		Activity picker = AppFlow.follow(add, FilterAddressActivity.class);
		pick(picker, "广东省");
		pick(picker, "深圳市");
		Screens.capture(picker, "address-region-picker");
		pick(picker, "南山区");
		// Picking the third level closes the picker and fills the region line with the three names
		// separated by spaces.
		assertTrue(picker.isFinishing());
		assertEquals("广东省 深圳市 南山区", text(add, R.id.tv_function_tip));

		// The tips are set only now, so typing the street returns exactly these two.
		Inputtips.setAnswer(Arrays.asList("科技园南区", "科技园北区"));
		((EditText) add.findViewById(R.id.txt_address_detail)).setText("科技园");
		AppFlow.idle();
		ListView tips = (ListView) add.findViewById(R.id.list_address);
		assertEquals(2, tips.getAdapter().getCount());
		// Position 1 picks the second tip, which becomes the saved street.
		tips.performItemClick(null, 1, 1);
		Screens.capture(add, "address-add");
		add.findViewById(R.id.btnsave).performClick();
		AppFlow.until(add::isFinishing);

		JSONObject saved = serverList("1").getJSONObject(0);
		// The saved record keeps one area id per level, from province to district.
		assertEquals(Arrays.asList("44", "4403", "440305"), saved.getJSONArray("areaIdList").toJavaList(String.class));
		assertEquals("科技园北区", saved.getString("detailAddress"));
		// Nothing is saved in the delivery book.
		assertEquals(0, serverList("2").size());
		AppFlow.until(() -> book.adapter.getCount() == 1);
		Screens.capture(book, "address-book");
		assertEquals("广东省 深圳市 南山区 科技园北区", ((TextView) listRow(book, 0).findViewById(R.id.address)).getText().toString());

		// edit: another district and street
		listRow(book, 0).findViewById(R.id.editorLayout).performClick();
		AddressUpdateActivity update = AppFlow.follow(book, AddressUpdateActivity.class);
		// Spaces are stripped before comparing, so the edit screen's spacing of the region does
		// not matter.
		assertEquals("广东省深圳市南山区", text(update, R.id.tv_function_tip).replace(" ", ""));
		update.findViewById(R.id.area_layout).performClick();
		picker = AppFlow.follow(update, FilterAddressActivity.class);
		pick(picker, "广东省");
		pick(picker, "广州市");
		pick(picker, "天河区");
		((EditText) update.findViewById(R.id.txt_address_detail)).setText("体育西路1号");
		update.findViewById(R.id.btnsave).performClick();
		AppFlow.until(update::isFinishing);
		saved = serverList("1").getJSONObject(0);
		// The update replaces all three levels of the region.
		assertEquals(Arrays.asList("广东省", "广州市", "天河区"), saved.getJSONArray("areaList").toJavaList(String.class));
		assertEquals("体育西路1号", saved.getString("detailAddress"));
		// The book shows the new street once its adapter reloads.
		AppFlow.until(() -> "体育西路1号".equals(((AddressModel) book.adapter.getItem(0)).getDetailAddress()));

		// delete
		listRow(book, 0).findViewById(R.id.ll_delete).performClick();
		// Deletion is checked on the server first and then in the book's adapter.
		AppFlow.until(() -> serverList("1").isEmpty());
		assertEquals(0, book.adapter.getCount());
	}

	@Test
	public void aDeliveryAddressIsKeptApartFromPickups() {
		OrderAddressMainActivity book = book(R.id.endaddrLayout);
		book.findViewById(R.id.create_newadd).performClick();
		AddressAddActivity add = AppFlow.follow(book, AddressAddActivity.class);
		assertEquals("收货地区", text(add, R.id.tv_function));
		add.findViewById(R.id.area_layout).performClick();
		Activity picker = AppFlow.follow(add, FilterAddressActivity.class);
		pick(picker, "浙江省");
		pick(picker, "杭州市");
		pick(picker, "西湖区");
		((EditText) add.findViewById(R.id.txt_address_detail)).setText("文三路90号");
		add.findViewById(R.id.btnsave).performClick();
		AppFlow.until(add::isFinishing);
		// Nothing is saved as a pickup address.
		assertEquals(0, serverList("1").size());
		assertEquals(Arrays.asList("浙江省", "杭州市", "西湖区"),
				serverList("2").getJSONObject(0).getJSONArray("areaList").toJavaList(String.class));
		AppFlow.until(() -> book.adapter.getCount() == 1);
	}

	@Test
	public void savingWithoutARegionIsRefused() {
		OrderAddressMainActivity book = book(R.id.startaddrLayout);
		book.findViewById(R.id.create_newadd).performClick();
		AddressAddActivity add = AppFlow.follow(book, AddressAddActivity.class);
		((EditText) add.findViewById(R.id.txt_address_detail)).setText("科技园");
		add.findViewById(R.id.btnsave).performClick();
		// Idling lets any save run; the shown dialog, the open screen and the empty server list
		// show that no save was sent.
		AppFlow.idle();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(add.isFinishing());
		assertEquals(0, serverList("1").size());
	}
}
