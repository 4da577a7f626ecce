/*
 * Wraps a HashMap of named values. getString returns the value's toString, or null when the name
 * is absent or mapped to null; has tells those two cases apart by checking whether the key is
 * present.
 */
package com.elrovo.supershiper.mvp;

import java.util.HashMap;

/**
 * 参数
 */
public class TaskParams {

    private HashMap<String, Object> params = null;

    /**
     * 构造函数
     */
    public TaskParams() {
        params = new HashMap<String, Object>();
    }

    /**
     * 构造函数
     */
    public TaskParams(String name, Object value) {
        // this() must run first so the map exists before put stores the pair.
        this();
        put(name, value);
    }

    /**
     * 放入参数
     */
    public void put(String name, Object value) {
        params.put(name, value);
    }

    /**
     * 获取参数
     */
    public Object get(String name) {
        return params.get(name);
    }

    /**
     * 获取参数
     */
    public String getString(String name) {
        Object param = get(name);
        return param == null ? null : param.toString();
    }

    /**
     * 判断是否包含参数
     */
    public boolean has(String name) {
        return params.containsKey(name);
    }

}
