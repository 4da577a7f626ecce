/*
 * Pairs a request url with the object that came back, as MvpCtrler builds it on a successful
 * response; retObj is public and untyped, so readers cast it themselves.
 */
package com.elrovo.supershiper.mvp;

/**
 * 网络响应结果
 */
public class TaskResult<T> {

    private final static String TAG = "TaskResult";

    private String url;

    public TaskResult() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Object retObj;

    public TaskResult(String url, Object retObj) {
        this.url = url;
        this.retObj = retObj;
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // No separator is written between the parts, so url "a" and retObj "b" print as
        // url:aretObj:b.
        sb.append("url:").append(url);
        sb.append("retObj:").append(retObj);

        return sb.toString();
    }
}
