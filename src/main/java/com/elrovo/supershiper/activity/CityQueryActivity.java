/*
 * Lets the user search addresses by keyword in a local database and pass one back to whoever
 * listens for it. The search button reads the trimmed text, asks DBUtils for matches and puts the
 * values of the returned map into the list adapter. Tapping a row posts a SeachAddressEvent
 * carrying that AddressModel through EventBusManager and closes the screen. The chosen address
 * therefore reaches only subscribers to that event; nothing is returned as an activity result.
 */
package com.elrovo.supershiper.activity;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.AddressDetailAdapter;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.SeachAddressEvent;
import com.elrovo.supershiper.db.DBUtils;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.MyListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * @描述:城市查询
 */
public class CityQueryActivity extends IBaseActivity {

	private Context mContext;
	private DBUtils dbUtils;

	List<AddressModel> mList = new ArrayList<AddressModel>();

	@ViewInject(R.id.et_searchbar)
	private EditText mEditText;

	@ViewInject(R.id.list_cache)
	private MyListView list_cache;

	private AddressDetailAdapter autoCompleteAdapter;

	@Override
	protected void initView() {
		setContentView(R.layout.bank_query_layout);
		mContext = this;
		ViewUtils.inject(this);

		dbUtils = new DBUtils(mContext);

		list_cache = (MyListView) findViewById(R.id.list_cache);
		// The listener reads autoCompleteAdapter only when a row is tapped, so assigning the
		// adapter a few lines below is still in time.
		list_cache.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// position indexes the adapter's own data list, so the tapped row maps to whatever
			// list setDataList last installed, not necessarily mList.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				// 点击事件
				EventBusManager.post(new SeachAddressEvent(
						(AddressModel) autoCompleteAdapter.getDataList().get(position)));
				finish();
			}
		});
		autoCompleteAdapter = new AddressDetailAdapter(mContext, mList);

		list_cache.setAdapter(autoCompleteAdapter);

	}

	@Override
	protected void initAdapter() {

	}

	@Override
	protected void getData() {

	}

	@OnClick({ R.id.layout_left_menu, R.id.btn_search })
	void OnClick(View v) {
		switch (v.getId()) {
			case R.id.layout_left_menu:
				finish();
				break;
			case R.id.btn_search:
				String keyStr = mEditText.getText().toString().trim();
				if (StringUtils.isEmpty(keyStr)) {
					showShortToastMessage("请输入地址信息");
				} else {

					mList.clear();
					List<AddressModel> temp = new ArrayList<AddressModel>();
					// Only the map's values are kept and its keys are ignored; results appear in
					// the map's own iteration order.
					Map map = dbUtils.getAddressList(keyStr);
					Iterator iter = map.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						Object key = entry.getKey();
						AddressModel val = (AddressModel) entry.getValue();
						temp.add(val);
					}

					// With no matches the adapter is not updated, and the toast asks for a
					// district, county or larger area.
					if (temp.size()==0) {
						showShortToastMessage("没有搜索结果，请输入区、县及以上地区");
					} else {
						autoCompleteAdapter.setDataList(temp);
					}
				}
				break;

			default:
				break;
		}

	}
}
