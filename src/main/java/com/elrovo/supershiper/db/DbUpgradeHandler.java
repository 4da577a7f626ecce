/*
 * When xUtils reports an upgrade to a higher version, this handler brings six known bean tables up
 * to date by adding columns for fields their tables lack, using AddressDbHelper.addMissingColumns.
 * Each call catches its own errors, so a failure on one table does not stop the rest.
 */
package com.elrovo.supershiper.db;

import com.lidroid.xutils.DbUtils.DbUpgradeListener;
import com.lidroid.xutils.DbUtils;

class DbUpgradeHandler implements DbUpgradeListener {
  final AddressDbHelper owner;

  DbUpgradeHandler(AddressDbHelper addressDbHelper) {
    this.owner = addressDbHelper;
  }

  @Override
  public void onUpgrade(DbUtils dbUtils, int oldVersion, int newVersion) { // 数据库更新的监听
    // A downgrade or an equal version changes nothing.
    if (newVersion > oldVersion) {
      AddressDbHelper.addMissingColumns(dbUtils, "super_banner", "com.elrovo.supershiper.bean.querymodel.BannerModel");
      AddressDbHelper.addMissingColumns(dbUtils, "super_message", "com.elrovo.supershiper.bean.MessageBean");
      AddressDbHelper.addMissingColumns(dbUtils, "super_trucktype", "com.elrovo.supershiper.bean.TruckTypeBean");
      AddressDbHelper.addMissingColumns(dbUtils, "super_trucklength", "com.elrovo.supershiper.bean.TruckLengthBean");
      AddressDbHelper.addMissingColumns(dbUtils, "super_area", "com.elrovo.supershiper.bean.querymodel.AreaModel");
      AddressDbHelper.addMissingColumns(dbUtils, "super_guide", "com.elrovo.supershiper.bean.GuideBean");
    }
  }
}
