/*
 * Shows the driver's friend list, fetched by a FriendsPresenter that answers through the
 * FriendsView callbacks implemented here. initView injects the views, wires the header buttons,
 * search input listeners and presenter, then registers on the event bus. loadData, every
 * FriendsEvent and a tap on the no-data area all ask the presenter for the list again. A non-empty
 * answer gets a sort letter per entry, is sorted and handed to the adapter, while empty answers
 * and network failures swap the list for the no-data layout. The friends field holds the last
 * loaded copy, which searchFriends filters by mobile number or name.
 */
package com.elrovo.supershiper.activity.driver;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.adapter.FriendAdapter;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.eventbean.FriendsEvent;
import com.elrovo.supershiper.bean.querymodel.DriverSearchModel;
import com.elrovo.supershiper.mvp.domain.inner.FriendBean;
import com.elrovo.supershiper.mvp.domain.inner.FriendList;
import com.elrovo.supershiper.mvp.presenter.FriendsPresenter;
import com.elrovo.supershiper.mvp.view.FriendsView;
import com.elrovo.supershiper.sort.FriendLetterComparator;
import com.elrovo.supershiper.sort.RegionManager;
import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ConfirmCallback;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FriendsActivity extends IBaseActivity implements FriendsView {

    /**
     * Set to this activity in initView and used for the dialog, keyboard and navigation calls; it
     * is null until initView runs.
     */
    Context context;

    @ViewInject(R.id.otherfeedlist_header)
    HeaderLayout header;

    // 搜索布局
    @ViewInject(R.id.layout_unsearch)
    LinearLayout unsearchLayout;

    @ViewInject(R.id.layout_search)
    LinearLayout searchLayout;

    @ViewInject(R.id.bottomLayout)
    LinearLayout bottomLayout;

    @ViewInject(R.id.search)
    EditText searchInput;

    @ViewInject(R.id.layout_choose)
    LinearLayout chooseLayout;

    @ViewInject(R.id.topLayout)
    private RelativeLayout topLayout;

    @ViewInject(R.id.lv_friends)
    private ListView friendsList;

    @ViewInject(R.id.rl_no)
    RelativeLayout noDataLayout;

    @ViewInject(R.id.iv_icon)
    private ImageView noDataIcon;

    @ViewInject(R.id.tv_tips)
    private TextView noDataTips;

    FriendAdapter adapter;

    private RegionManager regionManager;

    private FriendLetterComparator letterComparator;

    private FriendsPresenter presenter;

    // 好友列表
    List<FriendBean> friends = new ArrayList<FriendBean>();

    /**
     * Set to true only by the cancel-search branch of OnClick, right before it calls setText(""),
     * which fires the text watcher registered on searchInput.
     */
    boolean clearingSearch = false;



    @Override
    public void showProgress() {
        showLoading();

    }

    @Override
    public void closeProgress() {
        hideLoading();

    }

    @Override
    public void showNetworkError() {
        // The no-data layout also acts as a retry button: its click (rl_no in OnClick) asks the
        // presenter for the list again.
        friendsList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        showEmptyState(R.drawable.order_pic_wifi, R.string.no_wifi);
    }

    @Override
    public void showFailError(String error) {
        try {
            // Any exception while building or showing the dialog is only printed, so a failure
            // report never crashes the screen.
            MessageDialogBuilder builder = new MessageDialogBuilder(context);
            builder.setTitle("提示").setMessage(error).setPositiveButton("确认", new FriendsMenuItemListener(this));
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void returnToLogin() {
        // 返回登录页
        PrefsUtils.putString2("token", "");
        // The saved token is emptied before login opens, then exitApp is called on the activity
        // stack.
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }


    @Override
    public void returnListNone() {
        // 暂无车源
        LogUtils.log("FriendsActivity", "returnListNone");
        friendsList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        showEmptyState(R.drawable.order_pic_truck, R.string.no_truck);
    }

    /**
     * Only sets the icon and tip and hides the top and filter bars; callers switch the list and
     * noDataLayout visibility themselves before calling it.
     */
    public void showEmptyState(int drawableId, int stringId) {
        noDataIcon.setImageResource(drawableId);
        noDataTips.setText(stringId);
        topLayout.setVisibility(View.GONE);
        chooseLayout.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_friends_layout);
        // setContentView must come before ViewUtils.inject so the annotated fields resolve to
        // views of this layout; every later line in initView uses those fields.
        context = this;
        ViewUtils.inject(this);
        header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.friends_title),
                R.drawable.order_back, backListener);
        header.setRightImageButton(getString(R.string.friends_add),
                R.drawable.button_green_small_selector, addListener);
        topLayout.setVisibility(View.VISIBLE);
        chooseLayout.setVisibility(View.VISIBLE);
        regionManager = RegionManager.getInstance();
        letterComparator = new FriendLetterComparator();
        FriendsSearchTextWatcher searchWatcher = new FriendsSearchTextWatcher(this);
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(new FriendsEditorActionListener(this));
        bottomLayout.setOnTouchListener(new FriendsTouchListener(this));
        // Presenter and adapter are created before registering on the event bus, because
        // onEventMainThread calls the presenter and its answer is written into the adapter.
        presenter = new FriendsPresenter(this);
        setupAdapter();
        EventBusHelper.register(this);

    }



    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops FriendsEvents from reaching a destroyed
        // activity.
        EventBusHelper.unregister(this);
        super.onDestroy();
    }

    /**
     * EventBus delivers each posted FriendsEvent here on the main thread; the whole list is
     * requested again rather than patched.
     */
    public void onEventMainThread(FriendsEvent event) {
        LogUtils.log("FriendsActivity", "Friends update ");
        presenter.getFriendsList();
    }

    private void setupAdapter() {
        adapter = new FriendAdapter(this);
        friendsList.setAdapter(adapter);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
        presenter.getFriendsList();

    }

    /**
     * 点击事件
     */
    @OnClick({R.id.ll_order, R.id.ll_transform, R.id.layout_unsearch, R.id.cancelSearch, R.id.rl_no})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_no:
                LogUtils.log("FriendsActivity", "没有网络重新加载");
                presenter.getFriendsList();
                break;
            // Leaves search mode and brings back the header and filter bars; the input is emptied
            // only when it holds non-blank text, so an empty box fires no extra text change.
            case R.id.cancelSearch:
                KeyboardUtils.hideKeyboard(searchInput, context);
                searchLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                chooseLayout.setVisibility(View.VISIBLE);
                unsearchLayout.setVisibility(View.VISIBLE);
                header.setVisibility(View.VISIBLE);
                if (!TextUtils2.isBlank(searchInput.getText().toString())) {
                    clearingSearch = true;
                    searchInput.setText("");
                }
                break;
            // Enters search mode by hiding the header and filter bars; the view is made focusable
            // in both modes before requestFocus, so focus lands in the box before the keyboard
            // opens.
            case R.id.layout_unsearch:
                header.setVisibility(View.GONE);
                unsearchLayout.setVisibility(View.GONE);
                chooseLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                KeyboardUtils.showKeyboard(searchInput, context);
                break;
            case R.id.ll_order:
                // Both bottom actions open the same FriendsActionActivity and differ only in the
                // mode string passed.
                FriendsActionActivity.start(context, "friends_order");
                break;
            case R.id.ll_transform:
                FriendsActionActivity.start(context, "friends_transfer");
                break;
        }
    }




    /*************************** 事件 ************************/
    // 返回
    private HeaderClickListener backListener = new FriendsBackListener(this);

    // +
    private ConfirmCallback addListener = new FriendsAddListener(this);

    String chinesePattern = "[\\u4E00-\\u9FA5]+";

    /*************************** 网络回调 ************************/
    @Override
    public void returnDriverSearch(DriverSearchModel model) {
        // 司机信息查询
    }

    @Override
    public void returnFriendsList(FriendList lists) {
        // A null or zero-length list takes the empty branch and shows the truck image with its
        // tip.
        if (lists.getList() != null && lists.getList().size() > 0) {
            friendsList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            topLayout.setVisibility(View.VISIBLE);
            chooseLayout.setVisibility(View.VISIBLE);
            // The cached list is cleared and rebuilt on each answer so repeated loads never stack
            // entries; every bean gets its sortLetter before the sort, so the comparator sees all
            // of them set.
            friends.clear();
            // 排序
            for (FriendBean bean : lists.getList()) {
                bean.sortLetter = getSortLetter(bean);
                friends.add(bean);
            }
            LogUtils.log("FriendsActivity", "-->" + friends.size());
            Collections.sort(friends, letterComparator);
            adapter.replaceFriends(friends);
        } else {
            // 若为空
            friendsList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            showEmptyState(R.drawable.order_pic_truck, R.string.no_truck);
        }
    }

    @Override
    public void returnFriendDetail(DriverBean bean) {
        // 好友信息
    }

    /**
     * 搜索
     * @param keyword
     * @return
     */
    List<FriendBean> searchFriends(String keyword) {
        // A keyword starting with a digit, '+' or '/' is taken as a phone number: dashes and
        // whitespace are removed before matching the mobile, e.g. "138-0013 8000" becomes
        // "13800138000", while the name is still matched against the raw keyword. Any other
        // keyword is matched against the name, ignoring case. Entries with a null mobile or a null
        // name are skipped in both branches, and the contains check keeps equal beans from
        // appearing twice.
        List<FriendBean> result = new ArrayList<FriendBean>();
        // 手机号码
        if (keyword.matches("^([0-9]|[/+]).*")) {
            String newMobile = keyword.replaceAll("\\-|\\s", "");
            for (FriendBean data : friends) {
                if (data.getDriverMobile() != null && data.getDriverName() != null) {
                    if (data.getDriverMobile().contains(newMobile)
                            || data.getDriverName().contains(keyword)) {
                        if (!result.contains(data)) {
                            result.add(data);
                        }
                    }
                }
            }
        } else {
            // 昵称
            for (FriendBean data : friends) {
                if (data.getDriverMobile() != null && data.getDriverName() != null) {
                    if (data.getDriverName().toLowerCase(Locale.CHINESE)
                            .contains(keyword.toLowerCase(Locale.CHINESE))) {
                        if (!result.contains(data)) {
                            result.add(data);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * 好友列表排序
     * @param driverBean
     * @return
     */
    private String getSortLetter(FriendBean driverBean) {
        // sort by name
        String note = driverBean.getDriverName();
        // "#" is the default group for a blank name and for any authenticate status other than
        // "2".
        String sort = "#";
        if (!TextUtils2.isBlank(note)) {
            if ("2".equals(driverBean.getAuthenticateStatus())) {
                // 拼音
                String pinyin = regionManager.toPinyin(note);
                // Only the first pinyin character counts: a pinyin starting "zhang" yields "Z",
                // while a first character such as '8' fails the A–Z match and falls back to "#".
                sort = pinyin.substring(0, 1).toUpperCase(Locale.CHINESE);
                if (sort.matches("[A-Z]")) {
                    sort = sort.toUpperCase(Locale.CHINESE);
                } else {
                    sort = "#";
                }
            }
        }
        return sort;
    }

}
