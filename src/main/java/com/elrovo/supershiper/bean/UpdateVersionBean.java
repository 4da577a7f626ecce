/*
 * Holds a version string and a support flag; both stay strings, so comparing versions or testing
 * the flag is left to callers.
 */
package com.elrovo.supershiper.bean;

public class UpdateVersionBean {
    private String version;
    private String isSupport;// "0" 当前版本已不支持

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getIsSupport() {
        return isSupport;
    }

    public void setIsSupport(String isSupport) {
        this.isSupport = isSupport;
    }
}
