package com.elrovo.supershiper.bean;

/**
 * list 保存返回中 list 的原始 JSON 文本, 由各页面用 JSON.parseArray 解析
 */
public class ResultListBean {
    private String list;

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
