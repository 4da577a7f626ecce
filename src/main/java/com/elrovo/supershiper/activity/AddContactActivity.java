/*
 * Loads the device's phone contacts in the background, groups them under a first letter and shows
 * them in a list with a letter side bar, so the user can pick a number or type one and search for
 * a driver. initView binds views and registers for events, and getData creates the query handler
 * and starts the contacts query. When the query completes, the rows fill mContactModels, which
 * loadView tags, sorts and hands to the adapter. An AddContactEvent with a completed flag closes
 * the screen.
 */
package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import cn.trinea.android.common.util.StringUtils;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.adapter.AddContactAdapter;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.eventbean.AddContactEvent;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.parser.CharacterParser;
import com.elrovo.supershiper.parser.PinyinComparator;
import com.elrovo.supershiper.ui.CharacterSideBar;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 添加联系人
 */
public class AddContactActivity extends IBaseActivity {

    public static final String TAG = AddContactActivity.class.getSimpleName();
    public static final Integer REQ_CODE = 1;

    public static void launch(Activity context) {
        Intent intent = new Intent(context, AddContactActivity.class);
        context.startActivity(intent);
    }


    private Context mContext;

    @ViewInject(R.id.addcontact_list_view)
    private ListView mListView;
    @ViewInject(R.id.et_search)
    private EditText mSearchEditText;
    @ViewInject(R.id.character_sidebar)
    private CharacterSideBar mCharacterSideBar;

    /**
     * Holds the contacts read from the cursor; loadView sorts this same list in place and passes
     * it to the adapter.
     */
    private List<ContactModel> mContactModels = new ArrayList<>();
    private AddContactAdapter mAddContactAdapter;

    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;

    private boolean isTapSearch = false; // 是否点击查询

    /**
     * Created in getData and used again in onDestroy to drop any pending query callbacks.
     */
    private AsyncQueryHandler asyncQueryHandler;

    @Override
    protected void initView() {
        setContentView(R.layout.super_addcontact_layout);
        mContext = this;
        ViewUtils.inject(this);

        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();

        // Registration here lets onEvent receive AddContactEvent; it is undone in onDestroy.
        EventBusManager.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBusManager.unregister(this);
        // Passing null removes every pending message, so a query that finishes after the screen is
        // gone does not reach onQueryComplete.
        asyncQueryHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Called through the event bus; the screen closes only when the event reports completion.
     */
    public void onEvent(AddContactEvent event) {
        if (event.getCompleted()) {
            finish();
        }
    }

    @Override
    protected void initAdapter() {
        mAddContactAdapter = new AddContactAdapter(this);
        mListView.setAdapter(mAddContactAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Tapping a contact only copies its phone number into the search box; the search
                // itself starts from the search button.
                ContactModel itemModel = (ContactModel) arg0.getAdapter().getItem(arg2);
                mSearchEditText.setText(itemModel.getPhoneNumber());
            }
        });

        mCharacterSideBar.setOnTouchingLetterChangedListener(new CharacterSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // The first character of the touched letter is looked up among the adapter's
                // sections; -1 means no contact has that letter, so the list position stays as it
                // is.
                int position = mAddContactAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    mListView.setSelection(position);
                }
            }
        });
    }

    @Override
    protected void getData() {
        asyncQueryHandler = new MyAsyncQueryHandler(getContentResolver());
        getContactList();
    }

    private class MyAsyncQueryHandler extends AsyncQueryHandler {
        public MyAsyncQueryHandler(ContentResolver cr) {
            super(cr);
        }

        /**
         * The cursor columns follow the projection in getContactList: index 1 is display_name and
         * index 2 is data1, the phone number.
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                for (int i = 0; i < cursor.getCount(); i++) {
                    cursor.moveToPosition(i);
                    String name = cursor.getString(1);
                    String number = cursor.getString(2);
                    ContactModel itemModel = new ContactModel(name, number);
                    mContactModels.add(itemModel);
                }
                // loadView runs only when at least one row came back; with a null or empty cursor
                // the list keeps whatever the adapter already had.
                loadView(mContactModels);
                if (cursor != null) {
                    cursor.close();
                }
            } else {
                // The cursor is closed on both paths, and the superclass is called only on the
                // non-empty path.
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }
            super.onQueryComplete(token, cookie, cursor);
        }
    }

    private void getContactList() {
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;// 联系人的Uri
        String[] projection = {"_id", "display_name", "data1", "sort_key", "contact_id", "photo_id", "lookup"};
        // Token 0 and a null cookie are passed through to onQueryComplete, which does not use
        // them; rows come back ordered by the provider's localized sort key before the pinyin
        // re-sort.
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    /**
     * Tags each contact with a letter first, because the pinyin comparator sorts by that letter.
     */
    public void loadView(List<ContactModel> list) {
        // 设置分类字母
        setSortLetter(list);
        // 根据a-z进行排序源数据
        Collections.sort(list, pinyinComparator);
        mContactModels = list;
        mAddContactAdapter.setDataList(mContactModels);
    }

    private void setSortLetter(List<ContactModel> list) {
        for (ContactModel contactModel : list) {
            // 获取汉字的全拼
            String sortString = characterParser.getSelling(contactModel.getName()).substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                contactModel.setSortLetter(sortString.toUpperCase());
            } else {
                contactModel.setSortLetter("#");
            }
        }
    }

    @OnClick({R.id.layout_left_menu, R.id.btn_search, R.id.et_search})
    void OnClick(View v) {
        switch (v.getId()) {
            // 回退键
            case R.id.layout_left_menu: {
                finish();
                break;
            }

            // 查询
            case R.id.btn_search: {
                isTapSearch = true;

                if (!StringUtils.isEmpty(mSearchEditText.getText().toString().trim())) {
                    // A typed number is wrapped in a ContactModel named "Input" and sent to the
                    // driver search; the text is trimmed, so input of only spaces counts as empty
                    // and shows the prompt.
                    ContactModel contactModel = new ContactModel("Input", mSearchEditText.getText().toString().trim());
                    DriverSearchActivity.launch(mContext, contactModel);
                } else {
                    Toast.makeText(mContext, "请选择联系人或者输入电话号码", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            // searchView
            case R.id.et_search: {
                // Tapping the search box opens the driver search without a contact, unlike the
                // search button, which passes the typed number.
                DriverSearchActivity.launch(mContext, null);
                break;
            }

            default: {
                break;
            }
        }
    }
}
