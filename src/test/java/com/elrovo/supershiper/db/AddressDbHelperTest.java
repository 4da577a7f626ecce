package com.elrovo.supershiper.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.bean.querymodel.BannerModel;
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
	public void shippedRegionsAreFoundAndBannersWrittenBack() throws Exception {
		AddressDbHelper helper = new AddressDbHelper(RuntimeEnvironment.getApplication());
		helper.copyLinksDb();
		helper = new AddressDbHelper(RuntimeEnvironment.getApplication());
		HashMap<String, AddressModel> found = helper.findAddressesByRegion("杭州");
		assertFalse(found.isEmpty());
		AreaModel province = AddressDbHelper.dbManager.findFirst(Selector.from(AreaModel.class).where("pId", "=", "0"));
		assertEquals("1", province.getLevel());

		assertNull(AddressDbHelper.dbManager.findAll(BannerModel.class));
		BannerModel banner = new BannerModel();
		banner.setImageUrl("http://api.freight.example:86/img/1.png");
		AddressDbHelper.dbManager.save(banner);
		assertEquals(1, AddressDbHelper.dbManager.count(Selector.from(BannerModel.class).where("isOk", "!=", true)));
		banner.setOk(true);
		AddressDbHelper.dbManager.update(banner);
		assertEquals(0, AddressDbHelper.dbManager.count(Selector.from(BannerModel.class).where("isOk", "!=", true)));
	}
}
