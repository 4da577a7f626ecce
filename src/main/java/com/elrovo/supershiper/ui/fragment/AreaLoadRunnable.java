/*
 * Runnable that calls ProvinceFragment.loadAreaList; ProvinceFragment starts it on a new Thread so
 * the database query runs off the caller's thread.
 */
package com.elrovo.supershiper.ui.fragment;

class AreaLoadRunnable implements Runnable {

	final ProvinceFragment fragment;
	AreaLoadRunnable(ProvinceFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		fragment.loadAreaList();
	}
}
