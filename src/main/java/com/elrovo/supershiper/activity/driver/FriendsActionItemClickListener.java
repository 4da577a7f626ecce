/*
 * Opens the driver detail screen for a tapped friend, converting the FriendBean with toDriverBean.
 * The activity's type picks the mode passed on: "friends_order" passes 2, "friends_transfer"
 * passes 3. Any other type makes the tap do nothing beyond the debug log.
 */
package com.elrovo.supershiper.activity.driver;

import android.view.View;
import android.widget.AdapterView;

import com.elrovo.supershiper.mvp.domain.inner.FriendBean;
import com.elrovo.supershiper.utils.LogUtils;

class FriendsActionItemClickListener implements AdapterView.OnItemClickListener {
	final FriendsActionActivity activity;
	
	FriendsActionItemClickListener(FriendsActionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
		LogUtils.debug("FriendsActivity", "分类熟车好友被点击啦");
		FriendBean fb = activity.adapter.getFriend(pos);
		if ("friends_order".equals(activity.type)) {
			DriverDetailActivity.start(activity.context,
			        activity.toDriverBean(fb), 
			        "",2);
		} else if ("friends_transfer".equals(activity.type)) {
			DriverDetailActivity.start(activity.context,
			        activity.toDriverBean(fb), 
			        "", 3);
		}
		
	}
}
