// A stand-in for AMap search's Tip, written for this project from its callers.
package com.amap.api.services.help;

/** One suggestion for what is being typed. */
public class Tip {
	private final String name;

	public Tip(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
