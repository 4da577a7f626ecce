package com.elrovo.supershiper.bean;

import com.elrovo.supershiper.bean.querybean.QueryBaseModel;

/**
 * result 保存返回中 result 的原始 JSON 文本, 由各页面再解析成自己的类型
 */
public class ResultBean extends QueryBaseModel {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
