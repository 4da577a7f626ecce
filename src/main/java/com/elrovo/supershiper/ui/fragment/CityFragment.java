/*
 * Lists the child areas of a departure area, read from the local address database by pId, sorted
 * with AreaLetterComparator and shown with a character sidebar. getInstance hands out one cached
 * static instance. onCreateView inflates the view once and loads the rows into a new adapter, and
 * loadRegions repeats the query and feeds the adapter already attached. Both paths take parentId
 * from AppConfig.departureArea, or 34 when it is null, so the constructor argument is replaced
 * before any query. Every named row is displayed, with none held aside.
 */
package com.elrovo.supershiper.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.AreaAdapter2;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.bean.querymodel.AreaModel;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.sort.AreaLetterComparator;
import com.elrovo.supershiper.sort.RegionManager;
import com.elrovo.supershiper.ui.CharacterSideBar;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CityFragment extends Fragment {
    /**
     * Cached fragment for getInstance. onDestroy resets it only if this fragment is still the
     * cached one.
     */
    private static CityFragment instance;
    private View rootView;
    ListView listView;
    AreaAdapter2 adapter;
    private Context context;
    private CharacterSideBar sideBar;
    private FragmentManager fragmentManager;
    private List<AreaModel> regions = new ArrayList<AreaModel>();
    private List<AreaModel> displayRegions = new ArrayList<AreaModel>();
    private RegionManager regionManager;
    private AreaLetterComparator comparator;
    private String parentId;

    public CityFragment() {
        LogUtils.debug("CityFragment", "默认构造函数");
    }

    public CityFragment(String parentId) {
        this.parentId = parentId;
        LogUtils.debug("CityFragment", "带参数构造函数");
    }

    public static CityFragment getInstance(String region_id, boolean flag) {
        LogUtils.debug("CityFragment", "newInstance");
        // A true flag forces a new fragment for region_id even when one is cached. A false flag
        // returns the cached one and only logs the id.
        if (instance == null || flag == true) {
            LogUtils.debug("CityFragment", "新建一个城市碎片:" + region_id);
            instance = new CityFragment(region_id);
        } else {
            LogUtils.debug("CityFragment", region_id + "");
        }
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

    public void loadRegions() {
        regionManager = RegionManager.getInstance();
        comparator = new AreaLetterComparator();

        if (AppConfig.departureArea != null) {
            parentId = AppConfig.departureArea.getId();
        } else {
            parentId = "34";
        }

        try {
            // On a DbException the stack trace is printed and regions keeps its earlier list.
            regions = AddressDbHelper.dbManager.findAll(com.lidroid.xutils.db.sqlite.Selector.from(AreaModel.class).where("pId", "=", parentId));
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
        }
        if (regions == null) {
            regions = new ArrayList<AreaModel>();
        }
        // Appends blank rows until the count is a multiple of three: 4 rows (4 % 3 = 1) get two
        // more, and 5 rows get one. Those blank rows fail the isBlank check below and never enter
        // displayRegions.
        if (regions.size() % 3 == 2) {
            AreaModel area = new AreaModel();
            area.setRegion("");
            regions.add(area);
        } else if (regions.size() % 3 == 1) {
            AreaModel area = new AreaModel();
            area.setRegion("");
            regions.add(area);
            area = new AreaModel();
            area.setRegion("");
            regions.add(area);
        }
        // 我们对数据进行排序
        displayRegions.clear();
        for (AreaModel areaModel : regions) {
            if (areaModel == null || TextUtils2.isBlank(areaModel.getRegion())) {
                continue;
            }
            displayRegions.add(areaModel);
        }
        Collections.sort(displayRegions, comparator);
        // Creating an adapter here needs context from onCreate. Once onCreateView has run, the
        // sorted rows go to the adapter the ListView already holds.
        if (adapter == null) {
            adapter = new AreaAdapter2(context);
        }
        adapter.setAreas(displayRegions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are inflated and looked up only once. The ListView, sidebar and comparator are
        // kept for later onCreateView calls.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.vw_city_layout, container, false);
            listView = (ListView) rootView.findViewById(R.id.addcontact_list_view);
            sideBar = (CharacterSideBar) rootView.findViewById(R.id.character_sidebar);
            fragmentManager = getActivity().getSupportFragmentManager();
            regionManager = RegionManager.getInstance();
            comparator = new AreaLetterComparator();
        }
        if (AppConfig.departureArea != null) {
            parentId = AppConfig.departureArea.getId();
        } else {
            parentId = "34";
        }
        try {
            regions = AddressDbHelper.dbManager.findAll(com.lidroid.xutils.db.sqlite.Selector.from(AreaModel.class).where("pId", "=", parentId));
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
        }
        if (regions == null) {
            regions = new ArrayList<AreaModel>();
        }
        if (regions.size() % 3 == 2) {
            AreaModel area = new AreaModel();
            area.setRegion("");
            regions.add(area);
        } else if (regions.size() % 3 == 1) {
            AreaModel area = new AreaModel();
            area.setRegion("");
            regions.add(area);
            area = new AreaModel();
            area.setRegion("");
            regions.add(area);
        }
        // 我们对数据进行排序
        adapter = new AreaAdapter2(context);
        displayRegions.clear();
        for (AreaModel areaModel : regions) {
            if (areaModel == null || TextUtils2.isBlank(areaModel.getRegion())) {
                continue;
            }
            displayRegions.add(areaModel);
        }
        Collections.sort(displayRegions, comparator);
        // 设值
        sideBar.setOnTouchingLetterChangedListener(new CitySidebarListener(this));
        // 设置adapter
        listView.setAdapter(adapter);
        // Each onCreateView call binds a newly built adapter, so a later loadRegions call updates
        // that one.
        adapter.setAreas(displayRegions);
        // Detaches a reused rootView from any old parent, because a view can belong to only one
        // parent.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        return rootView;
    }
}
