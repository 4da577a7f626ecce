/*
 * Subclasses such as QueryOrderModel add a typed result field on top of these three strings. The
 * strings are plain properties, so the success check against status is done by callers.
 */
package com.elrovo.supershiper.bean.querybean;

import java.io.Serializable;

/**
 * 接口返回的公共部分: status 为 "success" 表示成功, 否则 failCode / failMessage 说明原因
 */
public class QueryBaseModel implements Serializable {
    private String status;
    private String failCode;
    private String failMessage;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFailCode() {
        return failCode;
    }

    public void setFailCode(String failCode) {
        this.failCode = failCode;
    }

    public String getFailMessage() {
        return failMessage;
    }

    public void setFailMessage(String failMessage) {
        this.failMessage = failMessage;
    }
}
