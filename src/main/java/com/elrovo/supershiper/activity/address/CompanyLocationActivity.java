/*
 * Shows the child areas of a location passed in the intent as a grid, under a header with a back
 * button and a section title. loadData reads the location from the locationType extra and shows
 * its region. initListeners then loads every area whose pId equals that location's id and pads the
 * list to a multiple of three before binding it to the grid. initListeners needs location already
 * set, so it depends on loadData running first.
 */
package com.elrovo.supershiper.activity.address;

import android.content.Context;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.AreaAdapter;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.NoScrollGridView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司所在地区选择页面
 */
public class CompanyLocationActivity extends IBaseActivity {

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;

	@ViewInject(R.id.lv_city)
	private NoScrollGridView cityGrid;
	
	@ViewInject(R.id.tv_section)
	private TextView sectionText;

	private Context context;

	AreaAdapter adapter;

	private List<AreaModel> areaList = new ArrayList<AreaModel>();

	private HeaderClickListener headerListener = new CompanyLocationCloseListener(this);

	/**
	 * Null until loadData finds the locationType extra.
	 */
	AreaModel location;

	@Override
	protected void initView() {

		setContentView(R.layout.super_company_location_layout);

		context = this;
		ViewUtils.inject(this);

		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);

		header.setLeftImageButton(getString(R.string.filter_company),
				R.drawable.order_back, headerListener);

	}

	@Override
	protected void initListeners() {
		try {
			// If the query throws, areaList keeps its previous value, and the null check below
			// covers a null result.
			areaList = AddressDbHelper.dbManager.findAll(Selector.from(
					AreaModel.class).where("pId", "=", location.getId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (areaList == null) {
			areaList = new ArrayList<AreaModel>();
		}
		// Pads with blank-region items so the count is a multiple of three: 7 areas leave
		// remainder 1 and get two blanks, 9 in all; 8 get one blank.
		if (areaList.size() % 3 == 2) {// 最后一行差一项,添一个空的项目选项
			AreaModel areaModel = new AreaModel();
			areaModel.setRegion("");
			areaList.add(areaModel);
		} else if (areaList.size() % 3 == 1) {
			AreaModel areaModel = new AreaModel();// 加两个空的项目选项
			areaModel.setRegion("");
			areaList.add(areaModel);
			areaModel = new AreaModel();
			areaModel.setRegion("");
			areaList.add(areaModel);
			
		}
		adapter = new AreaAdapter(areaList, context);
		cityGrid.setAdapter(adapter);
		cityGrid.setOnItemClickListener(new CompanyLocationItemClickListener(this));
	}

	@Override
	protected void loadData() {
		if (getIntent() != null && getIntent().getExtras() != null) {
			location = (AreaModel) getIntent().getExtras().getSerializable(
					"locationType");
			sectionText.setText(location.getRegion());
		}
	}

}
