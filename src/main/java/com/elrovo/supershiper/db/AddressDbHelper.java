/*
 * Opens the xUtils database links.db at version 29 and registers an upgrade handler that adds
 * columns missing from bean tables. It can also copy a bundled links.db from the app assets into
 * the app's databases directory. Its main lookup searches area names and expands each match into
 * three-level address entries keyed by the bottom area's id. AreaModel rows form a tree through
 * Pid, with "0" marking a top-level area. The DbUtils instance lives in a static field, so every
 * construction replaces the one that all instances and the lookups share.
 */
package com.elrovo.supershiper.db;

import android.content.Context;
import android.database.Cursor;

import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.lidroid.xutils.DbUtils.DaoConfig;
import com.lidroid.xutils.DbUtils.DbUpgradeListener;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.db.sqlite.Selector;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *          desc:数据库助手，利用更新监听为表添加新的字段
 */

public class AddressDbHelper {

    /**
     * Used for asset access and to locate the app's data directory.
     */
    Context context;
    private DbUpgradeListener upgradeListener;
    /**
     * Static and reassigned by each constructor, so queries run against whichever DbUtils was
     * created last.
     */
    public static DbUtils dbManager;

    public AddressDbHelper(Context context){
        this.context = context;
        // Fails fast, because the database config and the asset copy both need a context.
        if (this.context == null) {
            throw new RuntimeException("android context is null");
        } else {
            DaoConfig dbConfig = new DaoConfig(context);
            dbConfig.setDbName("links.db");
            // When the stored version is lower than 29, xUtils calls the upgrade listener, which
            // adds any columns that are missing.
            dbConfig.setDbVersion(29);
            upgradeListener = new DbUpgradeHandler(this);
            dbConfig.setDbUpgradeListener(upgradeListener);
            dbManager = DbUtils.create(dbConfig);
            dbManager.configAllowTransaction(true);
        }
    }

    /**
     * Streams the asset into outName in 1024-byte chunks and overwrites any existing file. Returns
     * true on success. On any exception it closes whichever streams were opened and returns false.
     */
    public boolean copyAsset(String assetName, String outName) {
        InputStream is = null;
        OutputStream os = null;
        try {
            is = context.getAssets().open(assetName);
            os = new FileOutputStream(outName);
            byte[] buffer = new byte[1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * The parent of getFilesDir is the app's data directory, so the target is the databases folder
     * where Android looks for a database named links.db. copyAsset's boolean result is ignored, so
     * a failed copy shows only as a printed stack trace.
     */
    public void copyLinksDb() {
        try {
            String path = context.getFilesDir().getParent();
            copyAsset("links.db", path+"/databases/links.db");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds areas whose name contains region and builds one AddressModel per bottom-level area
     * reachable from each match. A top-level match yields every grandchild. A match with children
     * yields each child. A match without children yields itself, provided both its parent and
     * grandparent exist. Entries are keyed by the bottom area's id, so overlapping matches
     * collapse into one entry. A DbException or no match yields an empty map.
     */
    public  HashMap<String,AddressModel> findAddressesByRegion(String region) {
        HashMap<String,AddressModel> hashMap = new HashMap<String,AddressModel>();
        List<String> list = new ArrayList<String>();
        List<String> idList = new ArrayList<String>();
        List<String> idPList = new ArrayList<String>();
        try {
            // region is placed inside a LIKE pattern, so any % or _ in it also act as wildcards.
            List<AreaModel> areas = dbManager.findAll(Selector.from(AreaModel.class).where("region", "LIKE", "%" + region + "%"));
            if (areas != null && areas.size() > 0) {
                AddressModel addressModel;
                for (AreaModel areaModel : areas) {
                    if (areaModel.getPId().equals("0")) {
                        List<AreaModel> cities = dbManager.findAll(Selector.from(AreaModel.class).where("Pid", "=", areaModel.getId()));
                        for (AreaModel city : cities) {
                            List<AreaModel> districts = dbManager.findAll(Selector.from(AreaModel.class).where("Pid", "=", city.getId()));
                            for (AreaModel district : districts) {
                                addressModel = new AddressModel();
                                addressModel.setAddressId(district.getId());
                                // Adjacent repeated names are collapsed. Province "A", city "A",
                                // district "C" gives "A C". If all three are "A", it gives "A".
                                // "A", "B", "B" gives "A B", and "A", "B", "C" gives "A B C".
                                if (areaModel.getRegion().equals(city.getRegion())) {
                                    if (areaModel.getRegion().equals(district.getRegion())) {
                                        addressModel.setDetailAddress(areaModel.getRegion());
                                    } else {
                                        addressModel.setDetailAddress(areaModel.getRegion() + " " + district.getRegion());
                                    }
                                } else {
                                    if (city.getRegion().equals(district.getRegion())) {
                                        addressModel.setDetailAddress(areaModel.getRegion() + " " + district.getRegion());
                                    } else {
                                        addressModel.setDetailAddress(areaModel.getRegion() + " " + city.getRegion() + " " + district.getRegion());
                                    }
                                }
                                // The name and id lists always hold three levels, top first, even
                                // when the detail text collapses repeats.
                                list = new ArrayList<String>();
                                list.add(areaModel.getRegion());
                                list.add(city.getRegion());
                                list.add(district.getRegion());
                                addressModel.setAreaList(list);

                                idList = new ArrayList<>();
                                idList.add(areaModel.getId());
                                idList.add(city.getId());
                                idList.add(district.getId());
                                addressModel.setAreaIdList(idList);

                                addressModel.setLatitude(district.getId());
                                // A district reached from two matched provinces overwrites its
                                // earlier entry with an equal one.
                                hashMap.put(district.getId(), addressModel);
                            }
                        }
                    } else {
                        // The match is not top level, so its parent is looked up; if no parent row
                        // exists, the match produces nothing.
                        List<AreaModel> ps = dbManager.findAll(Selector.from(AreaModel.class).where("id", "=", areaModel.getPId()));
                        if (ps != null && ps.size() > 0) {
                            List<AreaModel> leaves = dbManager.findAll(Selector.from(AreaModel.class).where("Pid", "=", areaModel.getId()));
                            // Having children means the match is treated as the middle level, and
                            // each child becomes an entry.
                            if (leaves != null && leaves.size() > 0) {
                                for (AreaModel leave : leaves) {
                                    addressModel = new AddressModel();
                                    addressModel.setAddressId(leave.getId());
                                    if (ps.get(0).getRegion().equals(areaModel.getRegion())) {
                                        if (ps.get(0).getRegion().equals(leave.getRegion())) {
                                            addressModel.setDetailAddress(ps.get(0).getRegion());
                                        } else {
                                            addressModel.setDetailAddress(ps.get(0).getRegion() + " " + leave.getRegion());
                                        }
                                    } else {
                                        if (areaModel.getRegion().equals(leave.getRegion())) {
                                            addressModel.setDetailAddress(ps.get(0).getRegion() + " " + leave.getRegion());
                                        } else {
                                            addressModel.setDetailAddress(ps.get(0).getRegion() + " " + areaModel.getRegion() + " " + leave.getRegion());
                                        }
                                    }
                                    list = new ArrayList<String>();
                                    list.add(ps.get(0).getRegion());
                                    list.add(areaModel.getRegion());
                                    list.add(leave.getRegion());
                                    addressModel.setAreaList(list);

                                    idList = new ArrayList<>();
                                    idList.add(ps.get(0).getId());
                                    idList.add(areaModel.getId());
                                    idList.add(leave.getId());
                                    addressModel.setAreaIdList(idList);
                                    addressModel.setLatitude(leave.getId());
                                    hashMap.put(leave.getId(), addressModel);
                                }
                            } else {
                                // With no children, the match is treated as the bottom level, and
                                // the parent's parent supplies the top name.
                                List<AreaModel> p2s = dbManager.findAll(Selector.from(AreaModel.class).where("id", "=", ps.get(0).getPId()));
                                if (p2s.size() > 0) {
                                    addressModel = new AddressModel();
                                    // Only this branch keys the entry by the matched area itself
                                    // rather than by one of its children.
                                    addressModel.setAddressId(areaModel.getId());
                                    if (p2s.get(0).getRegion().equals(ps.get(0).getRegion())) {
                                        if (p2s.get(0).getRegion().equals(areaModel.getRegion())) {
                                            addressModel.setDetailAddress(p2s.get(0).getRegion());
                                        } else {
                                            addressModel.setDetailAddress(p2s.get(0).getRegion() + " " + areaModel.getRegion());
                                        }
                                    } else {
                                        if (ps.get(0).getRegion().equals(areaModel.getRegion())) {
                                            addressModel.setDetailAddress(p2s.get(0).getRegion() + " " + areaModel.getRegion());
                                        } else {
                                            addressModel.setDetailAddress(p2s.get(0).getRegion() + " " + ps.get(0).getRegion() + " " + areaModel.getRegion());
                                        }
                                    }
                                    list = new ArrayList<String>();
                                    list.add(p2s.get(0).getRegion());
                                    list.add(ps.get(0).getRegion());
                                    list.add(areaModel.getRegion());
                                    addressModel.setAreaList(list);

                                    idList = new ArrayList<>();
                                    idList.add(p2s.get(0).getId());
                                    idList.add(ps.get(0).getId());
                                    idList.add(areaModel.getId());
                                    addressModel.setAreaIdList(idList);

                                    addressModel.setLatitude(areaModel.getId());
                                    hashMap.put(areaModel.getId(), addressModel);
                                }
                            }
                        }
                    }
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Loads the bean class by name and, if its table exists, adds a column for every declared
     * field other than serialVersionUID that has no column of the same name. String fields become
     * TEXT, and int, long and boolean fields become INTEGER. Fields of any other type are skipped.
     * tableName must be the table xUtils maps to that class, since the existence check uses the
     * class but the SQL uses the name.
     */
    static <T> void addMissingColumns(DbUtils dbUtils, String tableName, String beanName) {
        try {
            Class<T> clazz = (Class<T>) Class.forName(beanName);
            if (dbUtils.tableIsExist(clazz)) {
                List<String> columnNames = new ArrayList<>();
                // The column names come from the cursor's metadata, so this works even when the
                // table has no rows.
                Cursor cursor = dbUtils.execQuery("select * from " + tableName);
                int columnCount = cursor.getColumnCount();
                for (int i = 0; i < columnCount; i++) {
                    columnNames.add(cursor.getColumnName(i));
                }
                cursor.close();
                Field[] fields = clazz.getDeclaredFields();
                String fieldName, fieldType;
                for (int i = 0; i < fields.length; i++) {
                    fieldName = fields[i].getName();
                    if (!fieldName.equals("serialVersionUID")) {
                        // Class.toString gives "class java.lang.String" for classes but a bare
                        // name such as "int" for primitives, which is why these exact strings are
                        // compared.
                        fieldType = fields[i].getType().toString();
                        if (!containsColumn(columnNames, fieldName)) {
                            if (fieldType.equals("class java.lang.String")) {
                                dbUtils.execNonQuery("alter table " + tableName + " add " + fieldName + " TEXT ");
                            } else if (fieldType.equals("int") || fieldType.equals("long") || fieldType.equals("boolean")){
                                dbUtils.execNonQuery("alter table " + tableName + " add " + fieldName + " INTEGER ");
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any failure, including an unknown class name, is only printed, so later calls from
            // the upgrade handler still run.
            e.printStackTrace();
        }
    }

    /**
     * Exact, case-sensitive linear search. A null or empty list gives false.
     */
    private static boolean containsColumn(List<String> columnNames, String fieldName) {
        boolean result = false;
        if (columnNames != null) {
            int size = columnNames.size();
            if (size > 0) {
                for (int i = 0; i < size; i++) {
                    if (columnNames.get(i).equals(fieldName)) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

}
