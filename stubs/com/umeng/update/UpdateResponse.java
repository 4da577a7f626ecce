// A stand-in for Umeng update's UpdateResponse, written for this project from its callers.
package com.umeng.update;

import java.io.Serializable;

/** A newer version: its name, what changed and the size of its package. */
public class UpdateResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	public String version;
	public String updateLog;
	public String target_size;
}
