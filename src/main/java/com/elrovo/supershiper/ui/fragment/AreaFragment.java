/*
 * Shows a letter-sorted list of child areas read from the local address database, with a character
 * sidebar and a separate row for the entry named 不限, which is kept out of the list. getInstance
 * hands out one cached static instance. onCreateView inflates the view once, loads rows whose pId
 * equals the stored parentId and binds them to a fresh adapter. loadRegions repeats the query for
 * the id of AppConfig.destinationArea, or 3408 when that is null, and pushes the result into the
 * existing adapter.
 */
package com.elrovo.supershiper.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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

/**
 * fragment of Area fragment
 */
public class AreaFragment extends Fragment {
    /**
     * Shared cache returned by getInstance. onDestroy clears it only when the destroyed fragment
     * is the cached one, so a newer replacement survives.
     */
    private static AreaFragment instance;
    private View rootView;
    ListView listView;
    AreaAdapter2 adapter;
    Context context;
    private CharacterSideBar sideBar;
    private FragmentManager fragmentManager;
    /**
     * Holds the raw query result plus blank padding rows. displayRegions holds only the named,
     * sorted rows the adapter shows.
     */
    private List<AreaModel> regions = new ArrayList<AreaModel>();
    AreaModel unlimitRegion;
    private List<AreaModel> displayRegions = new ArrayList<AreaModel>();
    private RegionManager regionManager;
    private AreaLetterComparator comparator;
    private String parentId;
    private LinearLayout unlimitLayout;

    public AreaFragment() {
        LogUtils.debug("AreaFragment", "默认构造函数");
    }

    public AreaFragment(String parentId) {
        this.parentId = parentId;
        LogUtils.debug("AreaFragment", "带参数构造函数");
    }

    public static AreaFragment getInstance(String region_id, boolean flag) {
        LogUtils.debug("AreaFragment", "newInstance");
        // A true flag always replaces the cached fragment with one built for region_id. Otherwise
        // an existing instance is returned and region_id is only logged.
        if (instance == null || flag == true) {
            LogUtils.debug("AreaFragment", "新建一个地区碎片:" + region_id);
            instance = new AreaFragment(region_id);
        } else {
            LogUtils.debug("AreaFragment", region_id + "");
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
        // This overwrites parentId, so after loadRegions runs the id passed to the constructor no
        // longer applies.
        if (AppConfig.destinationArea != null) {
            parentId = AppConfig.destinationArea.getId();
        } else {
            parentId = "3408";
        }
        try {
            regions = AddressDbHelper.dbManager.findAll(com.lidroid.xutils.db.sqlite.Selector.from(AreaModel.class).where("pId", "=", parentId));
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
        }
        if (regions == null) {
            regions = new ArrayList<AreaModel>();
        }
        // Pads the list to a multiple of three with blank-region rows: 7 rows (7 % 3 = 1) gain two
        // to reach 9, and 8 rows gain one. The filter below skips blank regions, so padding never
        // reaches displayRegions.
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
        displayRegions.clear();
        for (AreaModel areaModel : regions) {
            // Skips null rows and padding rows. The 不限 row is kept in unlimitRegion instead of
            // being listed.
            if (areaModel == null || TextUtils2.isBlank(areaModel.getRegion())) {
                continue;
            }
            if ("不限".equals(areaModel.getRegion())) {
                unlimitRegion = areaModel;
                continue;
            }
            displayRegions.add(areaModel);
        }
        Collections.sort(displayRegions, comparator);
        // Reuses the adapter that onCreateView attached when it exists, so the list on screen
        // receives the new rows. Creating one here needs context from onCreate.
        if (adapter == null) {
            adapter = new AreaAdapter2(context);
        }
        adapter.setAreas(displayRegions);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view and its widgets are built once per fragment and reused on later calls, but the
        // query below still runs on every call.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.vw_area_layout, container, false);
            fragmentManager = getActivity().getSupportFragmentManager();
            regionManager = RegionManager.getInstance();
            comparator = new AreaLetterComparator();
            listView = (ListView) rootView.findViewById(R.id.addcontact_list_view);
            sideBar = (CharacterSideBar) rootView.findViewById(R.id.character_sidebar);
            unlimitLayout = (LinearLayout) rootView.findViewById(R.id.ll_unlimit);
        }
        try {
            // Uses parentId as given to the constructor, not AppConfig. A DbException is printed
            // and leaves regions with its previous contents.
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
            if ("不限".equals(areaModel.getRegion())) {
                unlimitRegion = areaModel;
                continue;
            }
            displayRegions.add(areaModel);
        }
        Collections.sort(displayRegions, comparator);
        // 设值
        sideBar.setOnTouchingLetterChangedListener(new AreaSidebarListener(
                this));
        // The sidebar and the 不限 row each get a listener that holds this fragment.
        unlimitLayout.setOnClickListener(new AreaItemClickListener(this));
        // 设置adapter
        listView.setAdapter(adapter);
        adapter.setAreas(displayRegions);
        // A reused rootView may still sit in the container from an earlier pass. An Android view
        // can have only one parent, so it is detached before being returned.
        ViewGroup p = (ViewGroup) rootView.getParent();
        if (p != null) {
            p.removeView(rootView);
        }
        LogUtils.debug("AreaFragment", "onCreateView");
        return rootView;
    }
}
