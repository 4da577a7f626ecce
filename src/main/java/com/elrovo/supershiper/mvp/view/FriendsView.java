/*
 * Callbacks for the friends screen: the friend list, an empty-list signal, a driver search result
 * and one friend's details.
 */
package com.elrovo.supershiper.mvp.view;

import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.querymodel.DriverSearchModel;
import com.elrovo.supershiper.mvp.domain.inner.FriendList;

public interface FriendsView extends BaseView {
	
	void returnFriendsList(FriendList friends);

	 /**
	  * Takes no data and signals only that the list came back empty.
	  */
	 void returnListNone();
	 
	 void returnDriverSearch(DriverSearchModel model);
	 
	 void returnFriendDetail(DriverBean driver);

}
