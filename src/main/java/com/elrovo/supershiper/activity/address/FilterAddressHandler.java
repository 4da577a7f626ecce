/*
 * Receives the outcome of a base-info request for FilterAddressActivity on the looper this Handler
 * was created on, and passes it on to the activity. A success message whose query type names the
 * base-info endpoint carries a serialized QueryCommonListModel under "querydetail". A null result
 * inside that model counts as a server failure, so its fail message goes to showErrorDialog. A
 * non-null result is handed to saveListData.
 */
package com.elrovo.supershiper.activity.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elrovo.supershiper.bean.querybean.QueryCommonListModel;
import com.elrovo.supershiper.utils.LogUtils;

class FilterAddressHandler extends Handler
{

	private final FilterAddressActivity activity;

	FilterAddressHandler(FilterAddressActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		QueryCommonListModel result;
		Bundle data = msg.getData();
		LogUtils.debug("FilterAddressActivity", "返回的数据:");
		// A what of -1 marks a failed request and is only logged, 0 marks a reply, and every other
		// code is ignored.
		switch (msg.what)
		{
			case -1:
				LogUtils.debug("FilterAddressActivity", "failer:");
				break;
			case 0:
				String querytype = data.getString("querytype");
				LogUtils.debug("FilterAddressActivity", "返回的数据:" + querytype);
				// A missing query type, a different endpoint or a missing model all end the
				// message without touching the activity.
				if (querytype != null)
					if ("http://api.freight.example:86/v011/baseinfo/get".equals(querytype))
					{
						LogUtils.debug("FilterAddressActivity", "返回的数据:version");
						result = (QueryCommonListModel)data.getSerializable("querydetail");
						if (result != null)
						{
							if (result.getResult() == null)
							{
								String errorMessage = result.getFailMessage();
								activity.showErrorDialog(errorMessage);
							}
							else
							{
								activity.saveListData(result.getResult());
							}
						}
					}
				break;
			default:
				break;
		}
	}
}
