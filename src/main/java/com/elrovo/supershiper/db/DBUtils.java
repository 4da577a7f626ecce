/*
 * Opens the app's xUtils database, named by AppConfig.DBNAME at version 10, and answers area and
 * bank-city queries on it. The constructor stores the DbUtils handle in a static field, so every
 * instance uses the handle made by the latest constructor. When the version rises, an upgrade adds
 * a missing column to the message table. OperCopyData seeds a database file from assets when
 * bank-city data cannot be read. getAddressList turns fuzzy area matches into three-level
 * addresses by walking parent ids up and down.
 */
package com.elrovo.supershiper.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;

import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.BankCity;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DBUtils {
	static final String TAG = "DBUtil";
	Context mContext;
	private DbUtils.DbUpgradeListener dbUpgradeListener;
	public static DbUtils dbUtils;

	public DBUtils(Context context) {
		this.mContext = context;
		// Fails before any database work when the context is null.
		if (mContext == null) {
			throw new RuntimeException("android context is null");
		}
		DbUtils.DaoConfig config = new DbUtils.DaoConfig(context);
		config.setDbName(AppConfig.DBNAME);
		config.setDbVersion(10);
		// xUtils calls this when the stored version differs from 10. Only a rise adds the
		// isEvaluated column, existing rows are kept, and a lower new version changes nothing.
		dbUpgradeListener = new DbUtils.DbUpgradeListener() {
			
			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				if(newVersion>oldVersion){
					updatexUtilsDBByClass(db, "super_message", "MessageBean");
				}
			}
		};
		config.setDbUpgradeListener(dbUpgradeListener);
		dbUtils = DbUtils.create(config);
		dbUtils.configAllowTransaction(true);
	}

	/**
	 * 复制文件
	 * @param assetsSrc
	 * @param des
	 * @return 是否复制成功
	 */
	public boolean copyAssetsToFilesystem(String assetsSrc, String des) {
		// Copies in 1 KB chunks and overwrites des if it exists. On any exception it closes
		// whichever streams were opened and returns false. On success both streams are closed
		// inside the try.
		InputStream istream = null;
		OutputStream ostream = null;

		try {
			AssetManager am = mContext.getAssets();
			istream = am.open(assetsSrc);
			ostream = new FileOutputStream(des);
			byte[] buffer = new byte[1024];
			int length;
			while ((length = istream.read(buffer)) > 0) {
				ostream.write(buffer, 0, length);
			}

			istream.close();
			ostream.close();
		} catch (Exception e) {
			e.printStackTrace();

			try {
				if (istream != null)
					istream.close();
				if (ostream != null)
					ostream.close();
			} catch (Exception ee) {
				ee.printStackTrace();
			}
			return false;
		}

		return true;
	}
	/**
	 * 操作复制文件
	 */
	public void OperCopyData() {

		// The links.db asset is copied to the databases folder beside the files dir when the
		// BankCity query returns null, returns an empty list, or throws. For a files dir
		// /data/data/app/files the target is /data/data/app/databases/links.db. When rows exist
		// nothing is copied.
		List<BankCity> list;
		try {
			list = find_List();
			if (list != null) {
				// 表中没有数据时复制预置的数据库
				if (list.size() == 0) {
					// 应用数据目录
					String databasepath = mContext.getFilesDir().getParent();
					databasepath += "/databases/links.db";
					copyAssetsToFilesystem("links.db", databasepath);
				}
			} else {
				String databasepath = mContext.getFilesDir().getParent();
				databasepath += "/databases/links.db";

				copyAssetsToFilesystem("links.db", databasepath);
			}

		} catch (Exception ex) {

			ex.printStackTrace();
			String databasepath = mContext.getFilesDir().getParent();
			databasepath += "/databases/links.db";
			copyAssetsToFilesystem("links.db", databasepath);
		}
	}
	public List<BankCity> find_List() {
		List<BankCity> isgns = null;
		try {
			// Any exception is swallowed and reported as null, which OperCopyData treats as a
			// reason to copy.
			isgns = dbUtils.findAll(BankCity.class);
		} catch (Exception ex) {
			// 查询失败时返回null
		}
		return isgns;
	}

	
	public List<AreaModel> GetCityList(String name)
	{
		List<AreaModel> list = new ArrayList<AreaModel>() ;
		try {
			// The name is wrapped in % wildcards, so an empty name matches every region, and % or
			// _ inside it act as wildcards. On DbException the empty list created above is
			// returned, not null.
			list=dbUtils.findAll(Selector.from(AreaModel.class).where("region",
					"LIKE", "%" + name + "%"));
		} catch (DbException e) {
			e.printStackTrace();
		}
		
		return list ;
	}
	
	/**
	 * 按名称模糊查询地区，组装成三级地址，以最末一级的id为键
	 * @param name
	 * @return   
	 */
	public  HashMap<String,AddressModel> getAddressList(String name)
	{
		HashMap<String,AddressModel> hashmap=new HashMap<String,AddressModel>();
		List<AreaModel> addresslist=new ArrayList<AreaModel>();
		List<AreaModel> dblist;
		List<AreaModel> dblist_left;
		List<AreaModel> dblist_right;
		try {
			// Matches come from the same LIKE query as GetCityList. Each match is then placed as
			// level one, two or three by following its parent links.
			addresslist = dbUtils.findAll(Selector.from(AreaModel.class).where("region",
					"LIKE", "%" + name + "%"));
			if(addresslist!=null&&addresslist.size()>0)
			{
				for(AreaModel m :addresslist)
				{
					// A PId of 0 marks a top-level area. A null PId throws NullPointerException
					// out of the method, since only DbException is caught.
					if(m.getPId().equals("0"))
					{
						//说明当前的元素的Pid为0
						//查询当前id对应的数据第二层级的全部数据
						dblist= dbUtils.findAll(Selector.from(AreaModel.class).where("Pid",
								"=",  m.getId()));
						for(AreaModel s :dblist)
						{
							//查询当前级别的第三层级的数据
							dblist_left= dbUtils.findAll(Selector.from(AreaModel.class).where("Pid",
									"=",  s.getId()));
							for(AreaModel d :dblist_left)
							{
								//m为第一层级；
								//s为第二层级；
								//d为第三层级；
								AddressModel addressmodel=new AddressModel();
								addressmodel.setAddressId(d.getId());
								// Names equal to the first level are collapsed. A, A, B gives A B,
								// and A, A, A gives A. A, B, B still gives A B B, because a second
								// level that differs from the first keeps all three names.
								if(m.getRegion().equals(s.getRegion()))
								{
									if(m.getRegion().equals(d.getRegion()))
									{
										addressmodel.setDetailAddress(m.getRegion());
									}else
									{
										addressmodel.setDetailAddress(m.getRegion()+" "+d.getRegion());
									}
								}else
								{
									addressmodel.setDetailAddress(m.getRegion()+" "+s.getRegion()+" "+d.getRegion());
								}
								// The name and id lists always hold all three levels, top first,
								// even when the detail text drops repeats.
								List<String> list=new ArrayList<String>();
								list.add(m.getRegion());
								list.add(s.getRegion());
								list.add(d.getRegion());
								addressmodel.setAreaList(list);
								
								List<String> id_list=new ArrayList<String>();
								id_list.add(m.getId());
								id_list.add(s.getId());
								id_list.add(d.getId());
								addressmodel.setAreaIdList(id_list);
								addressmodel.setLatitude(d.getId());
								// Keys are leaf ids. A leaf reached from several matches, such as
								// a region and its child both matching the name, keeps the entry
								// built last.
								hashmap.put(d.getId(), addressmodel);
								
							}
						}
						
					}else
						{
							//当前元素的Pid不为0
							dblist_left= dbUtils.findAll(Selector.from(AreaModel.class).where("id",
									"=", m.getPId()));
							
							// Only the first parent row is used. A match whose PId points to no
							// row adds no address.
							if(dblist_left!=null&&dblist_left.size()>0)
							{
								//找到了上一层级的数据；
								dblist_right= dbUtils.findAll(Selector.from(AreaModel.class).where("Pid",
										"=",  m.getId()));
								// A match with children is treated as second level, giving one
								// address per child. Without children it is treated as third
								// level, and its grandparent is looked up through the parent's
								// PId.
								if(dblist_right!=null&&dblist_right.size()>0)
								{//获取到了数据
									for(AreaModel pos : dblist_right)
									{
										//m为第二层级；
										//pos为第三层级
										AddressModel addressmodel=new AddressModel();
										addressmodel.setAddressId(pos.getId());
										
										if(dblist_left.get(0).getRegion().equals(m.getRegion()))
										{
											if(dblist_left.get(0).getRegion().equals(pos.getRegion()))
											{
												addressmodel.setDetailAddress(dblist_left.get(0).getRegion());
											}else
											{
												addressmodel.setDetailAddress(dblist_left.get(0).getRegion()+" "+pos.getRegion());

											}
										}else
										{
											//第一层的不等于第二层的
												addressmodel.setDetailAddress(dblist_left.get(0).getRegion()+" "+m.getRegion()+" "+pos.getRegion());
										}
										List<String> list=new ArrayList<String>();
										list.add(dblist_left.get(0).getRegion());
										list.add(m.getRegion());
										list.add(pos.getRegion());
										addressmodel.setAreaList(list);
										
										List<String> id_list=new ArrayList<String>();
										id_list.add(dblist_left.get(0).getId());
										id_list.add(m.getId());
										id_list.add(pos.getId());
										addressmodel.setAreaIdList(id_list);
										addressmodel.setLatitude(pos.getId());
										hashmap.put(pos.getId(), addressmodel);
									}
								}else
								{
									//未获取到数据；
									dblist_right= dbUtils.findAll(Selector.from(AreaModel.class).where("id",
											"=",  dblist_left.get(0).getPId()));
									// With no grandparent row, no address is built for this match.
									if(dblist_right.size()>0)
									{
										//dblist_right为第一层级；
										//dblist_left为第二层级；
										//m为第三层级；
										AddressModel addressmodel=new AddressModel();
										addressmodel.setAddressId(m.getId());
										if(dblist_right.get(0).getRegion().equals(dblist_left.get(0).getRegion()))
										{
											if(dblist_right.get(0).getRegion().equals(m.getRegion()))
											{
												addressmodel.setDetailAddress(dblist_right.get(0).getRegion());
											}else
											{
												addressmodel.setDetailAddress(dblist_right.get(0).getRegion()+" "+m.getRegion());
											}
										}else
										{
											addressmodel.setDetailAddress(dblist_right.get(0).getRegion()+" "+dblist_left.get(0).getRegion()+" "+m.getRegion());
										}
										List<String> list=new ArrayList<String>();
										list.add(dblist_right.get(0).getRegion());
										list.add(dblist_left.get(0).getRegion());
										list.add(m.getRegion());
										addressmodel.setAreaList(list);
										
										List<String> id_list=new ArrayList<String>();
										id_list.add(dblist_right.get(0).getId());
										id_list.add(dblist_left.get(0).getId());
										id_list.add(m.getId());
										addressmodel.setAreaIdList(id_list);
										addressmodel.setLatitude(m.getId());
										hashmap.put(m.getId(), addressmodel);
									}
									
								}
							}
						}
				}
			}
			
		} catch (DbException e) {
			// A DbException ends the walk, but the addresses built so far are still returned.
			e.printStackTrace();
		}
		
		return hashmap;
		
	}
	

	/**
	 * Uses reflection to compare the bean's declared fields with the table's columns. Each missing
	 * String field is added as TEXT, and each missing int, long or boolean field as INTEGER.
	 * serialVersionUID and fields of other types are skipped. Column names come from the cursor
	 * metadata, which is available even when the table has no rows.
	 */
	private static void updateDb(DbUtils db, String tablename, String classname) {
		try {
			Class<MessageBean> onbean = (Class<MessageBean>) Class
					.forName("com.elrovo.supershiper.bean." + classname);
			if (db.tableIsExist(onbean)) {
				List<String> dbFildsList = new ArrayList<String>();
				String exestr = "select * from " + tablename;
				Cursor c = db.execQuery(exestr);
				int count = c.getColumnCount();
				for (int i = 0; i < count; i++) {
					dbFildsList.add(c.getColumnName(i));
				}
				c.close();
				Field[] fields = onbean.getDeclaredFields();
				for (int i = 0; i < fields.length; i++) {
					String fildName = fields[i].getName();
					if (fildName.equals("serialVersionUID")) {
						continue;
					}
					String fildType = fields[i].getType().toString();
					boolean flag = isExist(dbFildsList, fildName);
					if (flag) {
						// 存在
					} else {
						if (fildType.equals("class java.lang.String")) {
							db.execNonQuery("alter table " + tablename
									+ " add " + fildName + " TEXT ");
						} else if (fildType.equals("int")
								|| fildType.equals("long")
								|| fildType.equals("boolean")) {
							db.execNonQuery("alter table " + tablename
									+ " add " + fildName + " INTEGER ");
						}
					}

				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private void updatexUtilsDBByClass(DbUtils db, String tablename,
			String classname) {
		try {
			Class<MessageBean> onbean = (Class<MessageBean>) Class
					.forName("com.elrovo.supershiper.bean." + classname);
			// Only an existing table is altered. A missing bean class or table leaves the database
			// unchanged, and the exception is only printed.
			if (db.tableIsExist(onbean)) {
				List<String> dbFildsList = new ArrayList<String>();
				String exestr = "select * from " + tablename;
				Cursor c = db.execQuery(exestr);
				int count = c.getColumnCount();
				for (int i = 0; i < count; i++) {
					dbFildsList.add(c.getColumnName(i));
				}
				c.close();
				// Unlike updateDb, only this one column is checked, and it is always added as
				// TEXT.
				String fildName = "isEvaluated";
				boolean flag = isExist(dbFildsList, fildName);
				if (flag) {
					// 存在
				} else {
						db.execNonQuery("alter table " + tablename
								+ " add " + fildName + " TEXT ");
				}

			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Exact, case-sensitive comparison. A null or empty list gives false.
	 */
	private static boolean isExist(List<String> dbFildsList, String fildName) {

		if (dbFildsList != null) {

			int size = dbFildsList.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					String dbfl = dbFildsList.get(i);
					if (dbfl.equals(fildName)) {
						return true;
					}
				}
			}

		}
		return false;
	}
}
