/*
 * Lists friends for either ordering or transfer, chosen by the "type" extra, and lets the user
 * search them. FriendsPresenter is built with this activity as its FriendsView and asked for the
 * list. The FriendsView methods here switch between the list and an empty or no-network panel.
 * returnFriendsList keeps only friends that getSortLetter gives a letter, sorts them with
 * FriendLetterComparator and passes them to FriendAdapter, and filterFriends searches that same
 * kept list. A FriendsEvent on the event bus and a tap on the empty panel both start a fresh
 * fetch.
 */
package com.elrovo.supershiper.activity.driver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.elrovo.supershiper.widget.ActionCallback;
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

public class FriendsActionActivity extends IBaseActivity implements FriendsView {
    Context context;
    FriendAdapter adapter;

    @ViewInject(R.id.otherfeedlist_header)
    HeaderLayout header;
    private RegionManager pinyinHelper;
    private FriendLetterComparator pinyinComparator;
    private FriendsPresenter presenter;
    /**
     * Holds the filtered and sorted friends from the last non-empty result, and filterFriends
     * searches only this list.
     */
    List<FriendBean> friends = new ArrayList<>();
    @ViewInject(R.id.layout_unsearch)
    LinearLayout unsearchLayout;
    @ViewInject(R.id.layout_search)
    LinearLayout searchLayout;
    @ViewInject(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @ViewInject(R.id.search)
    EditText searchInput;
    /**
     * Set to true by the cancel button just before it empties the search box.
     */
    boolean clearingSearch = false;
    String type;

    private int page = 1;
    private int pageSize = 15;

    @ViewInject(R.id.layout_choose)
    private LinearLayout chooseLayout;
    @ViewInject(R.id.lv_friends)
    private ListView friendsList;
    @ViewInject(R.id.rl_no)
    private RelativeLayout noDataLayout;
    @ViewInject(R.id.iv_icon)
    private ImageView noDataIcon;
    @ViewInject(R.id.tv_tips)
    private TextView noDataTips;

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void closeProgress() {
        hideLoading();
    }

    /**
     * The no-data panel also works as a retry button: a click on rl_no fetches the list again.
     */
    @Override
    public void showNetworkError() {
        friendsList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        showEmptyState(R.drawable.order_pic_wifi, R.string.no_wifi);
    }

    @Override
    public void showFailError(String error) {
        try {
            new MessageDialogBuilder(context).setTitle("提示").setMessage(error)
                    .setPositiveButton("确认", new FriendsActionDialogListener(this)).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks the stored token, opens the login screen and then calls exitApp on the activity
     * stack, in that order.
     */
    @Override
    public void returnToLogin() {
        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }

    @Override
    public void returnListNone() {
        // Shows the same truck empty state that returnFriendsList uses for an empty result.
        LogUtils.debug("FriendsActivity","returnListNone");
        friendsList.setVisibility(View.GONE);
        noDataLayout.setVisibility(View.VISIBLE);
        showEmptyState(R.drawable.order_pic_truck, R.string.no_truck);
    }

    public void showEmptyState(int ic, int text) {
        noDataIcon.setImageResource(ic);
        noDataTips.setText(text);
    }

    /**
     * The stored list is replaced only when the new result is non-empty. Friends whose sort letter
     * is "#" are left out, so a result in which every friend is dropped shows an empty list rather
     * than the empty panel.
     */
    @Override
    public void returnFriendsList(FriendList friendList) {
        if (friendList.getList() != null && friendList.getList().size() > 0) {
            friendsList.setVisibility(View.VISIBLE);
            noDataLayout.setVisibility(View.GONE);
            this.friends.clear();
            for (FriendBean friend : friendList.getList()) {
                String sort = getSortLetter(friend);
                if(!"#".equals(sort)) {
                    friend.sortLetter = sort;
                    this.friends.add(friend);
                }
            }
            // Sorting happens after sortLetter is set on each kept friend, so the comparator sees
            // a letter on every entry.
            Collections.sort(this.friends, pinyinComparator);
            this.adapter.replaceFriends(this.friends);
        } else {
            friendsList.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
            showEmptyState(R.drawable.order_pic_truck, R.string.no_truck);
        }
    }

    @Override
    public void returnFriendDetail(DriverBean friendDetail) {
    }

    @Override
    public void returnDriverSearch(DriverSearchModel friendDetail) {

    }

    private ActionCallback transferListListener = new FriendsActionTransferListener(this);

    private HeaderClickListener backListener = new FriendsActionFinishListener(this);

    /**
     * type is stored as a Serializable, and initView casts it back to a String; only
     * "friends_order" and "friends_transfer" set up the header buttons.
     */
    public static void start(Context context, String type) {
        Intent intent = new Intent(context, FriendsActionActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.super_friends_layout);
        context = this;
        ViewUtils.inject(this);
        header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        Bundle bundle = getIntent().getExtras();
        type = (String) bundle.getSerializable("type");
        // Only transfer mode adds the right-hand text button, wired to transferListListener.
        if ("friends_order".equals(type)) {
            header.setLeftImageButton(getString(R.string.friends_order), R.drawable.order_back, backListener);
        } else if ("friends_transfer".equals(type)) {
            header.setLeftImageButton(getString(R.string.friends_transform), R.drawable.order_back, backListener);
            header.setRightText(getString(R.string.friends_transform), R.string.friends_transfer_list, transferListListener);
        }
        pinyinHelper = RegionManager.getInstance();
        pinyinComparator = new FriendLetterComparator();
        chooseLayout.setVisibility(View.GONE);

        FriendsSearchTextWatcher2 searchWatcher = new FriendsSearchTextWatcher2(this);
        searchInput.addTextChangedListener(searchWatcher);
        searchInput.setOnEditorActionListener(new FriendsSearchEditorActionListener(this));

        bottomLayout.setOnTouchListener(new FriendsSearchTouchListener(this));

        // The presenter exists before loadData runs, because loadData and the event handler both
        // call it.
        this.presenter = new FriendsPresenter(this);
        setupAdapter();
        // receives FriendsEvent in onEventMainThread
        EventBusHelper.register(FriendsActionActivity.this);
    }

    String chinesePattern = "[\\u4E00-\\u9FA5]+";;

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // activity.
        EventBusHelper.unregister(FriendsActionActivity.this);
        super.onDestroy();
    }

    /**
     * Any FriendsEvent fetches the whole list again, which returnFriendsList then filters and
     * sorts again.
     */
    public void onEventMainThread(FriendsEvent event) {
        LogUtils.debug("FriendsActivity", "Friends update " );
        this.presenter.getFriendsList();
    }

    private void setupAdapter() {
        adapter = new FriendAdapter(this);
        friendsList.setAdapter(adapter);
        friendsList.setOnItemClickListener(new FriendsActionItemClickListener(this));
    }

    /**
     * Copies only the id, truck length, truck type and registration flag; every other DriverBean
     * field stays at its default.
     */
    DriverBean toDriverBean(FriendBean friendBean) {
        DriverBean driverBean = new DriverBean();
        driverBean.setDriverId(friendBean.getDriverId());
        driverBean.setTruckLength(friendBean.getTruckLength());
        driverBean.setTruckType(friendBean.getTruckType());
        driverBean.setHasRegister(friendBean.getHasRegister());
        return driverBean;
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void loadData() {
        this.presenter.getFriendsList();
    }

    /**
     * search and bottomLayout are bound here but match no case, so clicks on them do nothing in
     * this method.
     */
    @OnClick({R.id.cancelSearch, R.id.layout_unsearch, R.id.search, R.id.rl_no, R.id.bottomLayout})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.cancelSearch:
                KeyboardUtils.hideKeyboard(searchInput, context);
                searchLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                unsearchLayout.setVisibility(View.VISIBLE);
                header.setVisibility(View.VISIBLE);
                if (!TextUtils2.isBlank(searchInput.getText().toString())) {
                    // The flag is set only when there is text to clear. setText notifies the text
                    // watcher added in initView synchronously, so the flag is already true when
                    // that watcher runs.
                    clearingSearch = true;
                    searchInput.setText("");
                }
                break;
            case R.id.rl_no:
                LogUtils.debug("FriendsActivity","没有网络重新加载");
                presenter.getFriendsList();
                break;
            case R.id.layout_unsearch:
                // Hides the header and the idle bar and shows the search bar, then forces focus
                // and the keyboard onto the input.
                header.setVisibility(View.GONE);
                unsearchLayout.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                searchInput.setFocusable(true);
                searchInput.setFocusableInTouchMode(true);
                searchInput.requestFocus();
                KeyboardUtils.showKeyboard(searchInput, context);
                break;
        }
    }

    // input starting with a digit, "/" or "+" is treated as a phone number
    List<FriendBean> filterFriends(String str) {
        // Friends missing a mobile number or a name never match. A phone-like query has its
        // hyphens and whitespace removed before it is compared with the mobile, so "138-1234 5678"
        // looks for "13812345678", while the name is still compared with the raw query. Any other
        // query is a case-insensitive substring match on the name. The contains check skips
        // entries that were already added.
        List<FriendBean> filteredFriends = new ArrayList<FriendBean>();
        if (str.matches("^([0-9]|[/+]).*")) {
            String number = str.replaceAll("\\-|\\s", "");
            for (FriendBean friend : this.friends) {
                if (friend.getDriverMobile() != null && friend.getDriverName() != null && (friend.getDriverMobile().contains(number) || friend.getDriverName().contains(str)) && !filteredFriends.contains(friend))
                    filteredFriends.add(friend);
            }
        } else {
            for (FriendBean friend : this.friends) {
                if (friend.getDriverMobile() != null && friend.getDriverName() != null && (friend.getDriverName().toLowerCase(Locale.CHINESE).contains(str.toLowerCase(Locale.CHINESE))) && !filteredFriends.contains(friend))
                    filteredFriends.add(friend);
            }
        }
        return filteredFriends;
    }

    // first pinyin letter of the name, or "#" when there is none or the driver is not eligible
    private String getSortLetter(FriendBean friend) {
        String driverName = friend.getDriverName();
        String sort = "#";
        // In transfer mode a friend also needs authenticate status "2"; in any other mode a
        // non-blank name is enough.
        if (!TextUtils2.isBlank(driverName) && (!"friends_transfer".equals(type) || "2".equals(friend.getAuthenticateStatus()))) {
            // The first character of toPinyin's result is upper-cased and kept only if it is a
            // letter from A to Z, so a name whose converted form starts with a digit gets "#" and
            // is dropped from the list.
            String letter = pinyinHelper.toPinyin(driverName).substring(0, 1)
                    .toUpperCase(Locale.CHINESE);
            if (letter.matches("[A-Z]"))
                sort = letter.toUpperCase(Locale.CHINESE);
        }
        return sort;
    }
}
