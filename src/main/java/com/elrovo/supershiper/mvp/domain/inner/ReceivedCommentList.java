/*
 * Holds one ReceivedCommentBean under a field named list rather than a collection; it is null
 * until set.
 */
package com.elrovo.supershiper.mvp.domain.inner;

public class ReceivedCommentList {
	private ReceivedCommentBean list;

	public ReceivedCommentBean getList() {
		return list;
	}

	public void setList(ReceivedCommentBean list) {
		this.list = list;
	}

	@Override
	public String toString() {
		return "ReceivedCommentList [list=" + list + "]";
	}
	
	
}
