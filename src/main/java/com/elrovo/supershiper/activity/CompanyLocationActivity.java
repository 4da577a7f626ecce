/*
 * Shows the child areas of a region passed in the intent as a grid. The rows come from the local
 * AreaDao table, selected where pId equals the region's id. loadData reads the region from the
 * extras and sets the section title. initData queries its children and pads the list to a multiple
 * of three, using blank cells. Tapping a real cell opens ResultLocationActivity for that area.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.CompanyLocationAdapter;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.dao.AreaDao;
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

public class CompanyLocationActivity extends IBaseActivity {
	@ViewInject(R.id.tv_section)
	private TextView sectionTitle;

	private Context context;

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout header;

	@ViewInject(R.id.lv_city)
	private NoScrollGridView gridView;

	CompanyLocationAdapter adapter;

	private List<AreaModel> regions = new ArrayList<AreaModel>();

	/**
	 * Parent region from the intent; its id is the pId filter for the query and its region text is
	 * the section title.
	 */
	AreaModel area;

	public static void start(Context activity, AreaModel area) {
		Intent intent = new Intent(activity,
				CompanyLocationActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("locationType", area);
		intent.putExtras(bundle);
		// NEW_TASK lets start be called from a non-Activity context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);

	}

	@Override
	protected void initView() {
		setContentView(R.layout.super_company_location_layout);
		context = this;
		ViewUtils.inject(this);
		header.initStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setTitleWithLeftImage(
				getString(R.string.filter_company),
				R.drawable.order_back, headerListener);
	}

	@Override
	protected void initData() {
		// area must already hold the intent's region, since its id filters the query. A database
		// error is only logged, and it leaves the list empty.
		try {
			regions = AreaDao.findAll(Selector
					.from(AreaModel.class)
					.where("pId", "=", area.getId()));
		} catch (DbException e) {
			e.printStackTrace();
		}
		if (regions == null) {
			regions = new ArrayList<AreaModel>();
		}
		// fill the last grid row up to three cells
		if (regions.size() % 3 == 2) {
			AreaModel area = new AreaModel();
			area.setRegion("");
			regions.add(area);
		} else if (regions.size() % 3 == 1) {
			AreaModel area = new AreaModel();
			area.setRegion("");
			regions.add(area);
			AreaModel area1 = new AreaModel();
			area1.setRegion("");
			regions.add(area1);
		}
		adapter = new CompanyLocationAdapter(regions, context);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Padding cells are non-null AreaModels with an empty region, so they are
				// skipped here.
				AreaModel area = (AreaModel) parent.getItemAtPosition(position);
				if (area != null && !"".equals(area.getRegion())) {
					ResultLocationActivity.start(context, area);
				} else
					return;

			}

		});
	}

	@Override
	protected void loadData() {
		// Reading the extras needs both the intent and its bundle. A missing bundle leaves area
		// and the title unset.
		if (getIntent() != null) {
			if (getIntent().getExtras() != null) {
				area = (AreaModel) getIntent()
						.getExtras().getSerializable("locationType");
				sectionTitle.setText(area.getRegion());
			}
		}
	}

	private HeaderClickListener headerListener = new HeaderClickListener() {
		@Override
		public void onClickLeft() {
			finish();
		}

	};
}
