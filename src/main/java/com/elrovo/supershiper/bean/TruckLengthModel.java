/*
 * Pairs a truck length id with its display text and a checked flag for selection.
 */
package com.elrovo.supershiper.bean;

import java.io.Serializable;

/**
 * 
 * 车长id和名称
 * 
 *
 */
public class TruckLengthModel implements Serializable {

	private String id;
	private String truck_length;
	/**
	 * Starts false and changes only via setChecked.
	 */
	private boolean checked;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTruck_length() {
		return truck_length;
	}

	public void setTruck_length(String truck_length) {
		this.truck_length = truck_length;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

}
