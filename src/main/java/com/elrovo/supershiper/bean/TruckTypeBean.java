/*
 * Maps one row of the super_trucktype table through xUtils annotations, holding an ID in the key
 * column id and a display value, both strings.
 */
package com.elrovo.supershiper.bean;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import java.io.Serializable;

/**
 * 车型
 */
@Table(name = "super_trucktype")
public class TruckTypeBean implements Serializable {
    @Id(column = "id")
    private String id;
    private String value;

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
}
