package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

/**
 * @ClassName: TrackModel
 * @Description:跟踪model接口
 * 
 * 
 */
public interface TrackModel {
	
	/**
	 * 获取跟踪订单列表
	 * 
	 * @param type
	 * @param listener
	 */
	public void getTrackOrderList(String type, ITaskFinishListener listener);
	
	/**
	 * 获取快递100实时跟踪信息
	 * @param orderId
	 * @param listener
	 */
	public void getTrack(String orderId,ITaskFinishListener listener);
}
