package com.elrovo.supershiper.mvp.model;

import com.elrovo.supershiper.mvp.ITaskFinishListener;

/**
 * @ClassName: UserInfoModel
 * @Description:用户信息接口
 * 
 */
public interface UserInfoModel {
    /**
     * 获取用户详细信息
     *
     * @param listener
     */
    public void getUserInfo(ITaskFinishListener listener);

    /**
     * 修改用户信息
     *
     * @param listener
     */
    public void postUserInfo(ITaskFinishListener listener);

    /**
     * 上传用户头像
     *
     * @param userId
     * @param picName
     * @param listener
     */
    public void postUserHead(String userId, String picName,
                             ITaskFinishListener listener);
}
