/*
 * Maps one row of the super_trucklength table through xUtils annotations, with an ID in the key
 * column id, a display value and an isUsual flag, all strings.
 */
package com.elrovo.supershiper.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * 车长
 */
@Table(name = "super_trucklength")
public class TruckLengthBean implements Serializable {
    @Id(column = "id")
    private String id;
    private String value;
    /**
     * isUsual is a string flag, null until set; this class gives it no meaning, so callers
     * interpret it.
     */
    private String isUsual;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getIsUsual() {
        return isUsual;
    }

    public void setIsUsual(String isUsual) {
        this.isUsual = isUsual;
    }
}
