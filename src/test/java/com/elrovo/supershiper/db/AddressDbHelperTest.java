/*
 * Copies the database that ships with the app and reads it through AddressDbHelper's region lookup
 * and its static dbManager. A region search for a city name must find addresses, and the first
 * area whose pId is "0" must be level "1".
 */
package com.elrovo.supershiper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.lidroid.xutils.db.sqlite.Selector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/** The shipped address database, copied and read through the project's own db classes (xUtils DbUtils). */
@RunWith(RobolectricTestRunner.class)
public class AddressDbHelperTest {

	@Test
	public void shippedRegionsAreFound() throws Exception {
		AddressDbHelper helper = new AddressDbHelper(RuntimeEnvironment.getApplication());
		helper.copyLinksDb();
		// A second helper is built after the copy, and the reads that follow go through it and the
		// static dbManager.
		helper = new AddressDbHelper(RuntimeEnvironment.getApplication());
		HashMap<String, AddressModel> found = helper.findAddressesByRegion("杭州");
		assertFalse(found.isEmpty());
		// Areas whose pId is "0" have no parent, so the first of them is expected to carry level
		// "1".
		AreaModel province = AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("pId", "=", "0"));
		assertEquals("1", province.getLevel());
	}
}
