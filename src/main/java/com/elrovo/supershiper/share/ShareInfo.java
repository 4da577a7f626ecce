/*
 * Holds a share's title, content and url, each starting as an empty string.
 */
package com.elrovo.supershiper.share;

import java.io.Serializable;

public class ShareInfo implements Serializable {

	public String title = "";
	public String content = "";
	public String url = "";
}
