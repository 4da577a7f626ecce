package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

/**
 * @ClassName: CouponModel
 * @Description:优惠券接口
 * 
 */
public interface CouponModel {

    /**
     * 获取优惠券列表
     *
     * @param pageNo
     * @param listener
     */
    public void getList(String pageNo, ITaskFinishListener listener);

    /**
     * 获取优惠最大的一张优惠券
     *
     * @param amount
     * @param listener
     */
    public void getDefault(String amount, ITaskFinishListener listener);

}
