/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.elrovo.supershiper.mvp.domain.inner;

public class ReceivedCommentBean {
}
