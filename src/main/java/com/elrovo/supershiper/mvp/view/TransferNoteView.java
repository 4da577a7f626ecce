/*
 * Delivers transfer records and the details of one driver.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.mvp.domain.inner.TransformNotList;

public interface TransferNoteView extends BaseView {

	void returnTransferNote(TransformNotList transList);

	void returnFriendDetail(DriverBean driver);

}
