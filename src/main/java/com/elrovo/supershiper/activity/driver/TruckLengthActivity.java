/*
 * Shows two grids, truck lengths and truck types, both filled from the local database, with the
 * lengths either as the usual subset or the full set. Rows are copied into lengthList and typeList
 * as TruckLengthModel and shown through two TruckLengthAdapter instances, with the models passed
 * to start marked as selected. The drop-down tip text doubles as view state: OnClick and
 * saveCommonData read it to choose which length load to run. saveCommonData replaces the stored
 * region, length and type tables and then reloads both grids.
 */
package com.elrovo.supershiper.activity.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.TruckLengthAdapter;
import com.elrovo.supershiper.bean.TruckLengthBean;
import com.elrovo.supershiper.bean.TruckLengthModel;
import com.elrovo.supershiper.bean.TruckTypeBean;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.bean.querymodel.CommonListModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.sort.TruckLengthComparator;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.widget.ConfirmCallback;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.NoScrollGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TruckLengthActivity extends IBaseActivity {

	@ViewInject(R.id.trucklength_header)
	private HeaderLayout header;
	@ViewInject(R.id.lv_truck_length)
	private NoScrollGridView lengthGridView;

	/**
	 * Created on the first loadTruckLengths call and reused afterwards; loadAllTruckLengths and
	 * saveCommonData call it without a null check, so it must exist first.
	 */
	TruckLengthAdapter lengthAdapter;
	
	@ViewInject(R.id.lv_truck_type)
	private NoScrollGridView typeGridView;

	private TextView dropTipText;
	private ImageView showImage;
	
	/**
	 * Built in initListeners over typeList, which initAll fills.
	 */
	TruckLengthAdapter typeAdapter;

	// 车辆长度
	List<TruckLengthModel> lengthList = new ArrayList<TruckLengthModel>();
	// 车辆类型
	List<TruckLengthModel> typeList = new ArrayList<TruckLengthModel>();

	private Context context;

	/**
	 * Selections handed in through start; loadData reads them from the extras, and initListeners
	 * passes them to the adapters' setSelectedLength.
	 */
	private TruckLengthModel lengthItem;
	private TruckLengthModel typeItem;

	// 头部左侧按钮监听
	private HeaderClickListener headerLeftListener = new TruckLengthCloseListener(
	        this);
	// 头部右侧确认布局监听
	private ConfirmCallback headerRightListener = new TruckLengthConfirmListener(
	        this);
	
	
	/**
	 * 启动当前activity
	 * 
	 * @param context
	 */
	public static void start(Context context,TruckLengthModel item1,TruckLengthModel item2) {
		// The extra keys "lengthItem" and "typeItem" must match the ones loadData reads back.
		Bundle bundle = new Bundle();
		bundle.putSerializable("lengthItem", item1);
		bundle.putSerializable("typeItem", item2);
		Intent intent = new Intent(context, TruckLengthActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	private Handler handler = new TruckLengthHandler(this);
	
	@Override
	protected void initView() {
		setContentView(R.layout.super_trucklength_layout);
		// context is set before initAll because the database-copy fallback in initAll passes it to
		// AppUtils.copyLinksDatabase.
		context = this;
		// Fills the @ViewInject fields; header and the grids are null until this runs.
		ViewUtils.inject(this);
		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.trucklength),
				R.drawable.order_back, headerLeftListener);
		header.setRightImageButton(getString(R.string.filter_ok),
				R.drawable.button_green_small_selector, headerRightListener);
		// These two views are not annotated, so they are looked up by id. Their image and text
		// track whether the usual or the full length set is shown.
		showImage = (ImageView) findViewById(R.id.iv_show);
		dropTipText= (TextView) findViewById(R.id.tv_drop_tip);
		initAll();
	}
	
	/**
	 * Stays true only while the single retry in initAll runs and is reset afterwards, so a later
	 * call, for example from saveCommonData, can retry again.
	 */
	private boolean copyingDatabase = false;

	/**
	 * Rebuilds typeList from the stored truck types. If no rows come back or the read throws, it
	 * calls AppUtils.copyLinksDatabase and calls itself again once. If that read also yields no
	 * type, typeList stays empty.
	 */
	private void initAll() {
		try {
			typeList.clear();
			List<TruckTypeBean> typesInit = AddressDbHelper.dbManager
					.findAll(TruckTypeBean.class);
			if ((typesInit != null) && (typesInit.size() > 0)) {
				for (TruckTypeBean type : typesInit) {
					TruckLengthModel tt = new TruckLengthModel();
					tt.setId(type.getId());
					tt.setTruck_length(type.getValue());
					typeList.add(tt);
				}
			} else if (!copyingDatabase) {
				copyingDatabase = true;
				AppUtils.copyLinksDatabase(context);
				initAll();
				copyingDatabase = false;
			}
			
		} catch (Exception e) {
			if (!copyingDatabase) {
				copyingDatabase = true;
				AppUtils.copyLinksDatabase(context);
				initAll();
				copyingDatabase = false;
			} else {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void initListeners() {
		// Must come before the adapter calls below, because loadTruckLengths creates lengthAdapter
		// on its first run.
		loadTruckLengths();
		typeAdapter = new TruckLengthAdapter(typeList, context);
		typeGridView.setAdapter(typeAdapter);
		typeGridView.setOnItemClickListener(new TruckLengthItemClickListener(this));
		lengthAdapter.setSelectedLength(lengthItem);
		typeAdapter.setSelectedLength(typeItem);
		lengthAdapter.notifyDataSetChanged();
		typeAdapter.notifyDataSetChanged();
	}

	private void loadTruckLengths() {
		try {
			lengthList.clear();
			// 车辆长度
			List<TruckLengthModel> lengthModelList = new ArrayList<TruckLengthModel>();
			// Loads only rows whose isUsual column equals "1", the shorter list shown by default.
			List<TruckLengthBean> lengthList2 =  AddressDbHelper.dbManager.findAll(com.lidroid.xutils.db.sqlite.Selector.from(TruckLengthBean.class).where("isUsual", "=","1"));
			if ((lengthList2 != null) && (lengthList2.size() > 0)) {
				for (TruckLengthBean truckLength : lengthList2) {
					TruckLengthModel tlm = new TruckLengthModel();
					tlm.setId(truckLength.getId());
					tlm.setTruck_length(truckLength.getValue());
					// Non-numeric values go straight into lengthList in database order; numeric
					// ones are collected separately to be sorted.
					if (AppUtils.isNumeric(truckLength.getValue())) {
						lengthModelList.add(tlm);
					}else{
						lengthList.add(tlm);
					}
				}
			}
			// Sorting runs before the suffix is added, so the comparator sees the bare numbers.
			// Each numeric value then gets "米" appended, for example "9.6" becomes "9.6米".
			Collections.sort(lengthModelList,new TruckLengthComparator());
			for (TruckLengthModel truckLengthModel : lengthModelList) {
			if (AppUtils.isNumeric(truckLengthModel.getTruck_length())){
				truckLengthModel.setTruck_length(truckLengthModel.getTruck_length()+"米");
			}
			}
			// The result lists non-numeric entries first, followed by the sorted numeric ones.
			lengthList.addAll(lengthModelList);
			
			// Pads with blank entries with id "-1" until the count is a multiple of three: 7
			// entries get two more, 8 get one, and 9 or 0 get none.
			if (lengthList.size()%3==1) {
				TruckLengthModel tlm1 = new TruckLengthModel();
				tlm1.setTruck_length("");
				tlm1.setId("-1");
				lengthList.add(tlm1);
				TruckLengthModel tlm2 = new TruckLengthModel();
				tlm2.setTruck_length("");
				tlm2.setId("-1");
				lengthList.add(tlm2);
			}else if (lengthList.size()%3==2) {
				TruckLengthModel tlm1 = new TruckLengthModel();
				tlm1.setTruck_length("");
				tlm1.setId("-1");
				lengthList.add(tlm1);
			}
			
			
			// The first call builds the adapter and registers the click listener; later calls only
			// refresh the list it already wraps.
			if(lengthAdapter != null){
				lengthAdapter.notifyDataSetChanged();
			}else{
				lengthAdapter = new TruckLengthAdapter(lengthList, context);
				lengthGridView.setAdapter(lengthAdapter);
				lengthGridView.setOnItemClickListener(new TruckLengthSelectorClickListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when the load throws, so the tip always switches to the collapsed state that
		// OnClick later reads.
		showImage.setImageResource(R.drawable.order_drop_down);
		dropTipText.setText("查看全部车型");
	}

	private void loadAllTruckLengths() {
		try {
			lengthList.clear();
			// 车辆长度
			List<TruckLengthModel> lengthModelList = new ArrayList<TruckLengthModel>();
			try {
			// Reads every length row, with no isUsual filter.
			List<TruckLengthBean> lengthList2 = AddressDbHelper.dbManager.findAll(TruckLengthBean.class);
			if ((lengthList2 != null) && (lengthList2.size() > 0)) {
				for (TruckLengthBean truckLength : lengthList2) {
					TruckLengthModel tlm = new TruckLengthModel();
					tlm.setId(truckLength.getId());
					tlm.setTruck_length(truckLength.getValue());
					if (AppUtils.isNumeric(truckLength.getValue())) {
						lengthModelList.add(tlm);
					}else{
						lengthList.add(tlm);
					}
				}
				Collections.sort(lengthModelList,new TruckLengthComparator());
					for (TruckLengthModel truckLengthModel : lengthModelList) {
						if (AppUtils.isNumeric(truckLengthModel.getTruck_length())){
							truckLengthModel.setTruck_length(truckLengthModel.getTruck_length()+"米");
						}
					}
				lengthList.addAll(lengthModelList);
			}
			} catch (com.lidroid.xutils.exception.DbException e) {
				e.printStackTrace();
			}
			
			if (lengthList.size()%3==1) {
				TruckLengthModel tlm1 = new TruckLengthModel();
				tlm1.setTruck_length("");
				tlm1.setId("-1");
				lengthList.add(tlm1);
				TruckLengthModel tlm2 = new TruckLengthModel();
				tlm2.setTruck_length("");
				tlm2.setId("-1");
				lengthList.add(tlm2);
			}else if (lengthList.size()%3==2) {
				TruckLengthModel tlm1 = new TruckLengthModel();
				tlm1.setTruck_length("");
				tlm1.setId("-1");
				lengthList.add(tlm1);
			}
			// Assumes lengthAdapter already exists from an earlier loadTruckLengths call.
			lengthAdapter.notifyDataSetChanged();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The "收起" tip marks the full set as shown, and OnClick and saveCommonData test for
		// exactly this text.
		showImage.setImageResource(R.drawable.order_pack_up);
		dropTipText.setText("收起");
	}
	
	@Override
	protected void loadData() {
		// Without extras both selections stay null, and the adapters receive null in
		// initListeners.
		if ((getIntent() != null) && (getIntent().getExtras() != null)) {
			lengthItem = (TruckLengthModel) getIntent().getExtras().get(
					"lengthItem");
			typeItem = (TruckLengthModel) getIntent().getExtras().get(
					"typeItem");
		}
	}

	@OnClick({R.id.ll_check_content})
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.ll_check_content:
			String dropTip = dropTipText.getText().toString();
			// Toggles between the two sets: the "收起" text means the full set is shown, so a click
			// loads the usual set, and any other text loads the full set.
			if ("收起".equals(dropTip)) {
				loadTruckLengths();
			} else {
				loadAllTruckLengths();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Static forwarder that calls saveCommonData on the given activity.
	 */
	static void access$1900(TruckLengthActivity activity, CommonListModel commonListModel) {
		activity.saveCommonData(commonListModel);
	}
	
	void saveCommonData(CommonListModel commonListModel) {
		LogUtils.debug("IBaseActivity", "开始时间：" + System.currentTimeMillis());
		try {
			// Each table is replaced only when its incoming list is non-empty; a null or empty
			// list leaves the stored rows as they are.
			if ((commonListModel.getRegion() != null)
					&& (commonListModel.getRegion().size() > 0)) {
				LogUtils.debug("IBaseActivity", "地区数量:"
						+ commonListModel.getRegion().size());
				AddressDbHelper.dbManager.deleteAll(AreaModel.class);
				AddressDbHelper.dbManager.saveAll(commonListModel.getRegion());
			}
			if ((commonListModel.getTruckLength() != null)
					&& (commonListModel.getTruckLength().size() > 0)) {
				LogUtils.debug("IBaseActivity", "地区数量:"
						+ commonListModel.getTruckLength().size());
				AddressDbHelper.dbManager.deleteAll(TruckLengthBean.class);
				AddressDbHelper.dbManager.saveAll(commonListModel.getTruckLength());
			}
			if ((commonListModel.getTruckType() != null)
					&& (commonListModel.getTruckType().size() > 0)) {
				LogUtils.debug("IBaseActivity", "地区数量:"
						+ commonListModel.getTruckType().size());
				AddressDbHelper.dbManager.deleteAll(TruckTypeBean.class);
				AddressDbHelper.dbManager.saveAll(commonListModel.getTruckType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		LogUtils.debug("IBaseActivity", "结束时间:" + System.currentTimeMillis());
		// typeList is rebuilt here, and lengthList is reloaded in its current view.
		initAll();//初始化类型和车型
		if ("收起".equals(dropTipText.getText().toString())) {
			loadAllTruckLengths();
		} else {
			loadTruckLengths();
		}
		// Both adapters are refreshed explicitly, because initAll rebuilds typeList without
		// notifying typeAdapter.
		lengthAdapter.notifyDataSetChanged();
		typeAdapter.notifyDataSetChanged();
	}


	
}
