/*
 * Holds the request root and API path constants, and getURL joins HOST, API and a relative path
 * into one request address.
 */
package com.elrovo.supershiper.mvp.net;

/**
 * 网络访问链接
 * 
 */
public class URLs {
  
 
    public final static String PROJECT_NAME = "";
    
    /** 请求接口根路径 */  
    public static final String HOST = "http://203.0.113.10:85/";
    public static final String API = "api/";
    public static final String API_NEWS_LIST = "27.json";

    /**
     * 具体请求的链接
     */  
    public static String getURL(String url){
        // This is plain concatenation with no slash inserted, so getURL("x") returns HOST followed
        // by "api/x".
        return HOST + API + url;
    }
 
}
