/*
 * Handles replies to the two requests of AddressSelectionActivity: the paged address list and
 * address add. The two are told apart by the querytype string in the message Bundle. For the list,
 * the first page replaces the adapter rows and later pages are appended; the returned count
 * against pageSize decides whether more pages exist, and a network failure steps the page counter
 * back. For the add, the activity's addressModel gets the new id and detail text, is posted as a
 * start or end choice, and the page finishes. Both success paths share fail-code "1001" handling,
 * which clears the token and returns to login.
 */
package com.elrovo.supershiper.activity.address;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.AddressModel;
import com.elrovo.supershiper.bean.eventbean.EndAddressChooseEvent;
import com.elrovo.supershiper.bean.eventbean.StartAddressChooseEvent;
import com.elrovo.supershiper.bean.querybean.QueryAdddressAddModel;
import com.elrovo.supershiper.bean.querybean.QueryAddressListModel;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.List;

/**
 * <p/>
 * 类别描述: 地址选择 - 地址列表与添加地址请求结果处理
 */
class AddressSelectionHandler extends Handler {
    /**
     * Activity whose paging state, adapter, list view, addressModel and dialogs this handler reads
     * and changes.
     */
    final AddressSelectionActivity activity;

    AddressSelectionHandler(AddressSelectionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden first, so that a message with a blank request type, which skips everything below,
        // still ends the loading state.
        this.activity.hideLoading();
        Bundle data = msg.getData();
        String queryType = (String)data.get("querytype");
        // A blank or null request type skips the switch and also the final onRefreshComplete.
        if(!TextUtils2.isBlank(queryType)) {
            switch(msg.what) {
                // Only code -1 has failure handling here; any other non-zero code falls through to
                // onRefreshComplete alone.
                case -1:
                    if("http://api.freight.example:86/v011/address/list".equals(queryType)) {
                        this.activity.setEmptyText(this.activity.getResources().getString(R.string.no_wifi));
                        this.activity.setEmptyIcon(R.drawable.order_pic_wifi);
                        // Steps the page counter back by one after a failed load, never below 1.
                        // For example, page 3 becomes 2, while a failure on page 1 leaves it at 1.
                        if(this.activity.page > 1) {
                            --this.activity.page;
                        }
                    } else if("http://api.freight.example:86/v011/address/add".equals(queryType)) {
                        // A failed add only shows the network tip; the list state is left as it
                        // was.
                        this.activity.showMessageDialog(this.activity.getResources().getString(R.string.networktip));
                    }
                    break;
                case 0:
                    if("http://api.freight.example:86/v011/address/list".equals(queryType)) {
                        QueryAddressListModel listResult = (QueryAddressListModel)data.getSerializable("querydetail");
                        if(listResult != null) {
                            if("success".equals(listResult.getStatus())) {
                                // A success with a null list skips every list update, but
                                // onRefreshComplete below still runs.
                                if(listResult.getResult().getList() != null) {
                                    List<AddressModel> list = listResult.getResult().getList();
                                    // end receives true when the page came back shorter than
                                    // pageSize and false for a full page. For example, with a
                                    // pageSize of 15, 9 rows give true and 15 give false, even
                                    // when the next page turns out empty.
                                    if(list.size() < this.activity.pageSize) {
                                        this.activity.refreshListView.end(true);
                                    } else {
                                        this.activity.refreshListView.end(false);
                                    }

                                    // Page 1 replaces the adapter rows so that a refresh drops the
                                    // old ones; any later page is appended.
                                    if(this.activity.page == 1) {
                                        this.activity.addressAdapter.setAddressList(list);
                                        if(list.size() == 0) {
                                            this.activity.setEmptyText(this.activity.getResources().getString(R.string.no_address));
                                            this.activity.setEmptyIcon(R.drawable.order_pic_address);
                                            // An empty first page shows the no-address empty state
                                            // and leaves only pull-from-start enabled; a non-empty
                                            // one enables both directions.
                                            this.activity.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        } else {
                                            this.activity.refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                                        }
                                    } else {
                                        this.activity.addressAdapter.appendAddressList(list);
                                    }

                                    this.activity.refreshListView.onRefreshComplete();
                                }
                            } else if("1001".equals(TextUtils2.nullToEmpty(listResult.getFailCode()))) {
                                PrefsUtils.putString2("token", "");
                                LoginActivity.start(this.activity.context);
                                ActivityStack.getInstance().exitApp(this.activity.context);
                            } else {
                                this.activity.showMessageDialog(listResult.getFailMessage());
                            }
                        }
                    } else if("http://api.freight.example:86/v011/address/add".equals(queryType)) {
                        QueryAdddressAddModel addResult = (QueryAdddressAddModel)data.getSerializable("querydetail");
                        if(addResult != null) {
                            if("success".equals(addResult.getStatus())) {
                                String addressId = addResult.getResult().getAddressId();
                                // addressModel is changed in place: it keeps whatever the activity
                                // already stored in it and gains the new id and the detail field's
                                // current text.
                                this.activity.addressModel.setAddressId(addressId);
                                this.activity.addressModel.setDetailAddress(this.activity.detailEdit.getText().toString());
                                // Only "1" and "2" post an event; any other addressType finishes
                                // without posting.
                                if("1".equals(this.activity.addressType)) {
                                    EventBusHelper.post(new StartAddressChooseEvent(this.activity.addressModel));
                                } else if("2".equals(this.activity.addressType)) {
                                    Log.e("AddressSelectionActivity", "---> two");
                                    EventBusHelper.post(new EndAddressChooseEvent(this.activity.addressModel));
                                }

                                this.activity.finish();
                            } else if("1001".equals(TextUtils2.nullToEmpty(addResult.getFailCode()))) {
                                PrefsUtils.putString2("token", "");
                                LoginActivity.start(this.activity.context);
                                ActivityStack.getInstance().exitApp(this.activity.context);
                            } else {
                                this.activity.showMessageDialog(addResult.getFailMessage());
                            }
                        }
                    }
            }

            // Runs for every message that carries a request type, whatever the code or request, so
            // the pull-to-refresh view leaves its refreshing state.
            this.activity.refreshListView.onRefreshComplete();
        }

    }
}
