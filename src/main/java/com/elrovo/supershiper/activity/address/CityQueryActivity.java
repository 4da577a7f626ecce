/*
 * Searches stored addresses by the region text typed into the search box and lists the matches.
 * start passes the address type as an extra, and initView reads it back and wires the list,
 * adapter, item click listener and text watcher. initAll rebuilds the results from the current
 * text; for the city type it keeps one entry per second area id, shortened to two words.
 */
package com.elrovo.supershiper.activity.address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.AddressInputFilterAdapter;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.sort.AddressLatitudeComparator;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.MyListView;
import com.elrovo.supershiper.widget.SearchClearEditText;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class CityQueryActivity extends IBaseActivity {
	@ViewInject(R.id.search)
	private SearchClearEditText searchEdit;
	@ViewInject(R.id.list_cache)
	private MyListView listView;
	com.elrovo.supershiper.adapter.AddressInputFilterAdapter adapter;
	private AddressLatitudeComparator comparator;
	List<AddressModel> addressList = new ArrayList<AddressModel>();
	private Context context;
	private AddressDbHelper addressDatabase;
	/**
	 * Only the value "cityAddrType" switches initAll into city mode.
	 */
	private String addrType;

	public static void start(Context context, String addrType) {
		Intent intentToStart = new Intent(context, CityQueryActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("addrType", addrType);
		intentToStart.putExtras(bundle);
		context.startActivity(intentToStart);
	}

	@Override
	protected void initView() {
		setContentView(R.layout.bank_query_layout);
		context = this;
		ViewUtils.inject(this);
		addressDatabase = new AddressDbHelper(context);
		addrType = getIntent().getStringExtra("addrType");
		comparator = new AddressLatitudeComparator();
		listView = (MyListView) this.findViewById(R.id.list_cache);
		listView.setOnItemClickListener(new CityQueryItemClickListener(this));
		adapter = new AddressInputFilterAdapter(context, addressList, 0);
		listView.setAdapter(adapter);
		searchEdit.addTextChangedListener(new CityQueryTextWatcher(this));
	}

	@Override
	protected void initListeners() {
		
	}

	@Override
	protected void loadData() {
		
	}

	/**
	 * 点击取消，关闭页面
	 * 
	 * @param view
	 */
	@OnClick(R.id.cancelSearch)
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.cancelSearch:
			finish();
			break;
		}
	}

	final void initAll() {
		// Trimming makes input of only spaces count as blank, which empties the list.
		String regionTypedStr = searchEdit.getText().toString().trim();
		if (!TextUtils2.isBlank(regionTypedStr)) {
			addressList.clear();
			adapter.notifyDataSetChanged();
			// 模糊查询地址
			List<AddressModel> list = new ArrayList<AddressModel>();
			for (Map.Entry<String, AddressModel> addresss : addressDatabase
					.findAddressesByRegion(regionTypedStr).entrySet()) {
				list.add(addresss.getValue());
			}
			// The check below compares each entry only with the one just before it in this sorted
			// order, so equal second ids that are not adjacent both survive.
			Collections.sort(list, comparator);
			List<AddressModel> addrWithoutSameRegion = new ArrayList<AddressModel>();
			if ("cityAddrType".equals(addrType)) {
				AddressModel preAddr = null;
				for (AddressModel addrModel : list) {
					List<String> idList = addrModel.getAreaIdList();
					// Each entry needs at least two area ids here; ids x, x, y keep the first x
					// and y.
					if (preAddr == null
							|| !idList.get(1).equals(
									preAddr.getAreaIdList().get(1))) {
						String region = addrModel.getDetailAddress();
						LogUtils.d("IBaseActivity", "-->:"+region);
						// Only the first two space-separated words remain, e.g. "A B C" becomes "A
						// B"; one word stays as is.
						String split[] = region.split(" ");
						if(split.length>1){
							region = split[0]+" "+split[1];
						}
						// A match that lay only in the dropped words is left out.
						if (region.indexOf(regionTypedStr) != -1) {
							addrModel.setDetailAddress(region);
							addrWithoutSameRegion.add(addrModel);
						}
					}
					// Set for every entry, even rejected ones, so a rejected entry still hides the
					// next one with the same second id.
					preAddr = addrModel;
				}
				adapter.setAddressList(addrWithoutSameRegion);
			} else {
				// Other types show every match, sorted, with full detail addresses.
				adapter.setAddressList(list);
			}
		} else {
			addressList.clear();
			adapter.notifyDataSetChanged();
		}
	}
}
