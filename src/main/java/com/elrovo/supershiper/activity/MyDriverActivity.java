/*
 * Shows the user's list of familiar drivers, fetched page by page from the server, optionally
 * linked to an order passed in the launch intent. getData reads that order and calls refreshData,
 * which builds a JSON body from the page counter, the truck-length filter and the star sort order,
 * then hands it with the handler to DriverCtrler. handleMessage then either replaces the list
 * (page 1) or appends to it, and keeps mDrivers in step with the adapter so item clicks can look
 * up drivers by position. The star toggle, the length picker, the empty-view tap, both pull
 * gestures and a completed AddContactEvent all start a new request through refreshData. The page,
 * carLengthSort and evaluateStarSort fields are shared between building the request and handling
 * its reply.
 */
package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.LinksPullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.MyDriverAdapter;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.eventbean.AddContactEvent;
import com.elrovo.supershiper.bean.querybean.QueryDriverListModel;
import com.elrovo.supershiper.controller.DriverCtrler;
import com.elrovo.supershiper.parser.DriverLengthComparator;
import com.elrovo.supershiper.parser.DriverStarComparator;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.FilterTruckLengthPicker;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.entity.StringEntity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的熟车
 */
public class MyDriverActivity extends IBaseActivity implements PullToRefreshBase.OnRefreshListener2<ListView>
{
	public static final String TAG = "MyDriverActivity";

	public static final Integer REQ_CODE = 1;

	/**
	 * Extras key written by launch and read back in getData; both sides must use the same key.
	 */
	public static final String ORDER_BEAN = "orderBean";

	@ViewInject(R.id.mydriver_list_view)
	private LinksPullToRefreshListView mListView;

	@ViewInject(R.id.iv_star)
	private ImageView mStarImageView;

	@ViewInject(R.id.iv_driver)
	private ImageView mDriverImageView;

	@ViewInject(R.id.tv_car_master)
	private TextView mCarMasterTextView;

	/**
	 * True pairs with evaluateStarSort "2" and the arrow2 icon, false with "1" and arrow1; its
	 * starting value matches the default of evaluateStarSort.
	 */
	private boolean mStarUp = true;

	private Context mContext;

	private MyDriverAdapter myDriverAdapter;

	/**
	 * Copy of the rows shown by the adapter, used only to resolve clicked positions; handleMessage
	 * clears it on page 1 and appends to it on later pages.
	 */
	private List<DriverBean> mDrivers = new ArrayList<DriverBean>();

	private DriverStarComparator driverStarComparator;

	private DriverLengthComparator driverLengthComparator;

	/**
	 * One-based page index. It is set to 1 on reset, incremented on load-more, and decremented
	 * again if that request fails.
	 */
	private int page = 1;
	private int pageSize = 15;
	/**
	 * "0" means no length filter, and in that case requireTruckLengthId is left out of the
	 * request.
	 */
	private String carLengthSort = "0";
	private String evaluateStarSort = "2";

	private RequestParams params;
	private OrderBean mOrderBean;

	public static void launch(Activity context, OrderBean orderBean)
	{
		Intent intent = new Intent(context, MyDriverActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable(ORDER_BEAN, orderBean);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@Override
	protected void onDestroy()
	{
		EventBusManager.unregister(this);
		// Drops pending replies so that a late response cannot update views after the activity is
		// gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * Called through the event bus registered in initView; a completed add reloads from page 1 so
	 * the new contact can appear.
	 */
	public void onEvent(AddContactEvent event)
	{
		if(event.getCompleted())
		{
			refreshData(true, true);
		}
	}

	@Override
	protected void initView()
	{
		setContentView(R.layout.super_mydriver_layout);
		mContext = this;
		ViewUtils.inject(this);
		driverStarComparator = new DriverStarComparator();
		driverLengthComparator = new DriverLengthComparator();
		// Registration happens after view injection, so an event-driven reload finds mListView
		// already bound.
		EventBusManager.register(this);
	}

	/**
	 * Flips the arrow to match mStarUp, records the matching sort code, and reloads from page 1
	 * with the progress dialog.
	 */
	private void refreshIcon()
	{
		if(mStarUp)
		{
			mStarImageView.setImageResource(R.drawable.order_choose_drop_icon_arrow2);
			evaluateStarSort = "2";
		} else
		{
			mStarImageView.setImageResource(R.drawable.order_choose_drop_icon_arrow1);
			evaluateStarSort = "1";
		}
		refreshData(true, true);
	}

	private void showWinDialog()
	{
		View popupview = getLayoutInflater().inflate(R.layout.wheelpopuplengthfilter, null);
		final Dialog dialog = new Dialog(this, R.style.DialogStyle);

		dialog.setContentView(popupview, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

		final FilterTruckLengthPicker cityPicker = (FilterTruckLengthPicker) popupview.findViewById(R.id.citypicker);

		TextView btn_city_canle = (TextView) popupview.findViewById(R.id.pickcitycancle);

		TextView pickcityconfirm = (TextView) popupview.findViewById(R.id.pickcityconfirm);

		pickcityconfirm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view)
			{
				// A picker string containing "null" is treated as no selection; the user is told
				// to pick a length and the dialog stays open.
				if(cityPicker.getCity_code_string().contains("null"))
				{
					showLongToastMessage("请选择车长");
				} else
				{
					// A code of -1 clears the filter: carLengthSort goes back to "0" and the
					// header text reverts to the default label.
					if(cityPicker.getCity_code() == -1)
					{
						carLengthSort = "0";
						mCarMasterTextView.setText("车     长");
					} else
					{
						carLengthSort = cityPicker.getCity_code() + "";
						mCarMasterTextView.setText(StringUtils.get(cityPicker.getCity_string()));
					}

					refreshData(true, true);
					dialog.dismiss();
				}
			}
		});

		btn_city_canle.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				dialog.dismiss();
			}
		});

		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.main_menu_animstyle);

		WindowManager.LayoutParams wl = window.getAttributes();

		wl.x = 0;

		// Sets y to the full screen height so the window sits at the bottom of the screen, where
		// the animation style slides it in.
		wl.y = getWindowManager().getDefaultDisplay().getHeight();

		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

		dialog.onWindowAttributesChanged(wl);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();

	}

	@Override
	protected void initAdapter()
	{
		myDriverAdapter = new MyDriverAdapter(this);
		mListView.setAdapter(myDriverAdapter);
		mListView.setOnRefreshListener(this);
		/* Item的点击事件 */
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// Launched with an order, the detail screen receives its id; otherwise it gets an
				// empty string.
				if(mOrderBean != null)
				{
					DriverDetailActivity.launch(mContext, mDrivers.get(position), mOrderBean.getOrderId(), 2);
				} else
				{
					DriverDetailActivity.launch(mContext, mDrivers.get(position), "", 2);
				}
			}
		});
		myDriverAdapter.setOrderBean(mOrderBean);
		setListviewEmpty(mListView, R.drawable.order_pic_truck, R.string.no_truck);
		setEmptyViewOnClick(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				LogUtils.e(TAG, "我的熟车点击重新加载");
				refreshData(true, true);
			}
		});
	}



	@Override
	protected void getData()
	{
		if(getIntent() != null && getIntent().getExtras() != null)
		{
			OrderBean orderBean = (OrderBean) getIntent().getExtras().getSerializable(ORDER_BEAN);

			if(orderBean != null)
			{
				LogUtils.e(TAG, "--->getData");
				mOrderBean = orderBean;
			}
		}
		refreshData(true, true);
	}

	/**
	 * reset chooses page 1 versus the next page; showDialog is false for pull gestures because the
	 * list shows its own refresh indicator.
	 */
	private void refreshData(boolean reset, boolean showDialog)
	{
		params = new RequestParams();
		try
		{
			params.setBodyEntity(new StringEntity(getDriverListJsonStr(reset), "utf-8"));
		} catch(UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}
		if(showDialog)
		{
			startProgressDialog();
		}
		DriverCtrler.getInstance().postDriverList(params, handler);
	}

	/**
	 * Also changes page as a side effect: with page 3, reset=false sends page 4 and reset=true
	 * sends page 1. Returns null if JSON building fails.
	 */
	public String getDriverListJsonStr(boolean reset)
	{
		if(reset)
		{
			page = 1;
		} else
		{
			page++;
		}
		JSONObject token = new JSONObject();
		try
		{
			if(!carLengthSort.equals("0"))
			{
				token.put("requireTruckLengthId", carLengthSort);
			}
			token.put("page", page);
			token.put("pageSize", pageSize);
			// addTimeSort is always sent as "1"; only the star sort and the length filter vary.
			token.put("addTimeSort", "1");
			token.put("evaluateStarSort", evaluateStarSort);
			LogUtils.e(TAG, "--->" + token.toString());
			return token.toString();
		} catch(JSONException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	@OnClick({R.id.layout_left_menu, R.id.ll_star, R.id.ll_driver, R.id.btn_mydriver_add})
	void OnClick(View view)
	{
		switch(view.getId())
		{
			case R.id.layout_left_menu:
				finish();
				break;
			case R.id.ll_star:
				page = 1;
				mStarUp = !mStarUp;
				refreshIcon();

				break;

			case R.id.ll_driver:
				showWinDialog();
				break;
			case R.id.btn_mydriver_add:
				AddContactActivity.launch(this);
				break;
		}
	}

	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The dialog is stopped for every reply, including replies to pull requests that never
			// showed it.
			stopProgressDialog();
			Bundle mBundle = msg.getData();
			switch(msg.what)
			{
				case 0:
					// do SUCCESS operator
					String querytype = (String) mBundle.get("querytype");
					if(querytype != null)
					{
						if(querytype.equals(AppConfig.DRIVER_LIST))
						{
							QueryDriverListModel queryresult = (QueryDriverListModel) mBundle.getSerializable("querydetail");
							if(queryresult != null)
							{
								if(queryresult.getStatus().equals("success"))
								{
									List<DriverBean> list = queryresult.getResult().getList();
									// A short page marks the end: with pageSize 15, a reply of 9
									// drivers calls end(true), so no further pages are expected.
									if(list != null && list.size() < pageSize)
									{
										mListView.end(true);
									} else
									{
										mListView.end(false);
									}
									// page is still the value sent with this request, so 1 means
									// replace and anything higher means append.
									if(page == 1)
									{
										myDriverAdapter.setDataList(list);
										mDrivers.clear();
										if(list != null)
										{
											mDrivers.addAll(list);
										}
										if(list == null || list.size() == 0)
										{
											if(!carLengthSort.equals("0"))
											{
												LogUtils.e(TAG, "no truck filter");
												setEmptyViewText(getResources().getString(R.string.no_truck_filter));
												setEmptyViewDrawable(R.drawable.order_pic_truck);
											}else
											{
												LogUtils.e(TAG, "no truck");
												setEmptyViewText(getResources().getString(R.string.no_truck));
												setEmptyViewDrawable(R.drawable.order_pic_truck);
											}
											// With an empty result only pull-down stays enabled,
											// so the user cannot load more from an empty list.
											mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
										} else
										{
											mListView.setMode(PullToRefreshBase.Mode.BOTH);
										}
									} else
									{
										myDriverAdapter.addDataList(list);
										if(list != null)
										{
											mDrivers.addAll(list);
										}
									}
									mListView.onRefreshComplete();

								} else
								{
									// Fail code "1001" clears the stored token, opens the login
									// screen and exits the activity stack; any other failure just
									// shows the server's message.
									if(StringUtils.get(queryresult.getFailCode()).equals("1001"))
									{
										MySharedPreferencesMgr.setString("token", "");
										LoginActivity.launch(mContext);
										ActivityStack.create().AppExit(mContext);
									} else
									{
										showShortToastMessage(queryresult.getFailMessage());
									}
								}
							}
						}
					} else
					{
						return;
					}
					break;
				case -1:
					// Reverts the increment from a failed load-more: if page 3 fails, page returns
					// to 2, so the next pull-up asks for page 3 again.
					if(page > 1)
					{
						page--;
					}
					setEmptyViewText(getResources().getString(R.string.no_wifi));
					setEmptyViewDrawable(R.drawable.order_pic_wifi);
					break;
			}
			// Ends the pull indicator on every path, including network failure, so the list never
			// stays stuck in the refreshing state.
			mListView.onRefreshComplete();
		}
	};

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Pull-down reloads page 1 without the progress dialog.
		refreshData(true, false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
	{
		// Pull-up asks for the next page; the reply is appended to the list.
		refreshData(false, false);
	}

}
