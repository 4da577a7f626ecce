/*
 * Adds a result typed as Object, so it accepts whatever value the parser produces, including null.
 */
package com.elrovo.supershiper.bean.querybean;

/**
 * result 没有固定类型的返回 (只判断是否为空)
 */
public class QueryBaseBlankModel extends QueryBaseModel {
    private Object result;

    public Object getResult() {
        return result;
    }

    public void setResult(Object result) {
        this.result = result;
    }
}
