/*
 * Lazily creates one shared instance that turns truck-length records into area models. It keeps a
 * single result list across calls: each buildAreas call empties and refills it, so a list returned
 * earlier changes when buildAreas runs again.
 */
package com.elrovo.supershiper.widget;

import com.elrovo.supershiper.bean.TruckLengthModel;
import com.elrovo.supershiper.bean.querymodel.AreaModel;

import java.util.ArrayList;
import java.util.List;

public class AreaManager {

    public static AreaManager   instance;

    private ArrayList<String>   cityNames  = new ArrayList<String>();

    private ArrayList<AreaModel> areaModels = new ArrayList<AreaModel>();

    public ArrayList<String>    names      = new ArrayList<String>();

    private AreaManager(){
    }

    public static AreaManager getInstance() {
	if (instance == null) {
	    instance = new AreaManager();
	}
	return instance;
    }

    /**
     * Copies each record's id and truck length into a new AreaModel's id and region, in input
     * order. An empty input returns an empty list.
     */
    public ArrayList<AreaModel> buildAreas(List<TruckLengthModel> areaModelList) {
	if (areaModels.size() > 0){
	    areaModels.clear();
	}
	for (int i = 0; i < areaModelList.size(); i++) {
		AreaModel areaModel = new AreaModel();
		areaModel.setId(areaModelList.get(i).getId());
		areaModel.setRegion(areaModelList.get(i).getTruck_length());
		areaModels.add(areaModel);
	}
	return areaModels;
    }
}
