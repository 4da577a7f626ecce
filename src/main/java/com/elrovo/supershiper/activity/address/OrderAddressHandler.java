/*
 * Processes replies to the address-list and address-remove requests of OrderAddressMainActivity,
 * writing directly into the activity's page counter, list view, adapter and empty-state views.
 * Every message first hides the loading indicator, and messages without a query type stop there.
 * List replies either replace the adapter's data on page 1 or append to it, mark whether more
 * pages exist and switch the pull modes. A failed request or a server error rolls the page counter
 * back. Fail code 1001 on either request clears the stored token, opens login and exits the app.
 */
package com.elrovo.supershiper.activity.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.querybean.QueryAddressListModel;
import com.elrovo.supershiper.bean.querybean.QueryBaseBlankModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

class OrderAddressHandler extends Handler
{

	private final OrderAddressMainActivity activity;

	OrderAddressHandler(OrderAddressMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		activity.hideLoading();
		Bundle data = msg.getData();
		String querytype = (String)data.get("querytype");
		// A blank query type skips the whole switch and the final onRefreshComplete, so only the
		// loading indicator is cleared.
		if (!TextUtils2.isBlank(querytype))
		{
			switch (msg.what)
			{
				case -1:
					// A network failure on page 2 or later steps the counter back, e.g. page 3
					// becomes 2, so it names the last page that loaded; page 1 is never lowered.
					if ("http://api.freight.example:86/v011/address/list".equals(querytype) && activity.page > 1)
					{
						activity.page--;
					}
					activity.setEmptyText(activity.getResources().getString(R.string.no_wifi));
					activity.setEmptyIcon(R.drawable.order_pic_wifi);
					break;

				case 0:
					if ("http://api.freight.example:86/v011/address/list".equals(querytype))
					{
						QueryAddressListModel model = (QueryAddressListModel) data.getSerializable(
								"querydetail");
						if (model != null)
						{
							if ("success".equals(model.getStatus()))
							{
								if (model.getResult().getList() != null)
								{
									List<AddressModel> addressList = model.getResult().getList();

									// A short page means the end of the data: with pageSize 10, a
									// reply of 7 addresses calls end(true), while exactly 10 calls
									// end(false) and leaves loading more open.
									if (addressList.size() < activity.pageSize)
									{
										// 设置没有更多
										activity.listView.end(true);
									}
									else
									{
										activity.listView.end(false);
									}

									// Page 1 replaces the whole list, so a reload drops earlier
									// pages; later pages are appended after what is shown.
									if (activity.page == 1)
									{
										activity.adapter.setAddressList(addressList);

										// With no addresses at all, only pulling from the start
										// stays enabled and the empty view gets the no-address
										// text and icon; otherwise both pull directions are
										// allowed.
										if (addressList.size() == 0)
										{
											activity.setEmptyText(activity.getResources().getString(R.string.no_address));
											activity.setEmptyIcon(R.drawable.order_pic_address);
											activity.listView
													.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.PULL_FROM_START);
										}
										else
										{
											activity.listView.setMode(com.handmark.pulltorefresh.library.PullToRefreshBase.Mode.BOTH);
										}

									}
									else
									{
										activity.adapter.appendAddressList(addressList);
									}
									// 数据刷新，停止刷新动作
									activity.listView.onRefreshComplete();
								}

							}
							else if ("1001".equals(TextUtils2.nullToEmpty(model.getFailCode())))
							{
								PrefsUtils.putString2("token", "");
								LoginActivity.start(activity.context);
								ActivityStack.getInstance().exitApp(activity.context);
							}
							else
							{
								// Other server failures also roll back a page counter above 1,
								// then show the server's fail message.
								if (activity.page > 1)
								{
									activity.page--;
								}
								activity.showMessageDialog(model.getFailMessage());
							}

						}
					}
					else if ("http://api.freight.example:86/v011/address/remove".equals(querytype))
					{
						QueryBaseBlankModel model = (QueryBaseBlankModel) data.getSerializable(
								"querydetail");
						if (model != null)
						{
							if ("success".equals(model.getStatus()))
							{
								activity.showToast("删除成功");
							}
							else if ("1001".equals(TextUtils2.nullToEmpty(model.getFailCode())))
							{
								PrefsUtils.putString2("token", "");
								LoginActivity.start(activity.context);
								ActivityStack.getInstance().exitApp(activity.context);
							}
							else
							{
								activity.showMessageDialog(model.getFailMessage());
							}
						}
					}
					break;

				default:
					break;
			}

			// Reached on every path that had a query type, including failures and remove replies,
			// so a running refresh animation is always ended; after a successful list reply it is
			// the second call.
			activity.listView.onRefreshComplete();
		}
	}
}
