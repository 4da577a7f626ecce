/*
 * Serializable holder for a single version string, which the accessors store and return unchanged.
 */
package com.elrovo.supershiper.bean.querymodel;

import java.io.Serializable;

public class VersionModel implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
