package com.elrovo.supershiper.mvp.domain;

import com.elrovo.supershiper.bean.querybean.QueryBaseModel;

/**
 * mvp 层的返回基类, 与 QueryBaseModel 同一格式 (status, failCode, failMessage)
 */
public class QueryBean extends QueryBaseModel {
}
