/*
 * Shows the phone's contacts in a list with a letter side bar and a live search box, and closes
 * itself when a completed AddContactEvent arrives. initAll starts LoadContactsTask on a new
 * thread. That task fills contacts, giving each entry a sort letter from toSortLetter and a search
 * token from loadGuide, then posts SortContactsTask to the UI thread to sort the list with
 * presenter and hand it to adapter. The helper listener classes in this package read and write the
 * package-private fields here directly, so contacts, adapter, searchCleared and the search views
 * are state shared with them. Tapping the collapsed search bar enters search mode; cancel, or a
 * touch on bottomLayout, leaves it.
 */
package com.elrovo.supershiper.activity.contact;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.adapter.ContactAdapter;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.eventbean.AddContactEvent;
import com.elrovo.supershiper.bean.querymodel.ContactModel;
import com.elrovo.supershiper.share.ShareInfo;
import com.elrovo.supershiper.sort.ContactLetterComparator;
import com.elrovo.supershiper.sort.RegionManager;
import com.elrovo.supershiper.ui.CharacterSideBar;
import com.elrovo.supershiper.utils.KeyboardUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class AddContactActivity extends IBaseActivity {

	public static final Integer REQUEST_CODE = 0x01;

	// 调用此界面的时候，使用此start3方法
	public static void start3(Activity activity) {
		// Uses startActivity, so no result is delivered back to the caller.
		Intent intent = new Intent(activity, AddContactActivity.class);
		activity.startActivity(intent);
	}

	// 控件对象
	@ViewInject(R.id.addcontact_header)
	HeaderLayout header;

	@ViewInject(R.id.addcontact_list_view)
	ListView listView;

	@ViewInject(R.id.layout_unsearch)
	LinearLayout unsearchLayout;

	@ViewInject(R.id.layout_search)
	LinearLayout searchLayout;

	@ViewInject(R.id.bottomLayout)
	LinearLayout bottomLayout;

	@ViewInject(R.id.search)
	EditText searchInput;

	@ViewInject(R.id.character_sidebar)
	private CharacterSideBar sideBar;

	/**
	 * Set to this activity in initView; the listener classes pass it to KeyboardUtils to show and
	 * hide the keyboard.
	 */
	Context context;

	//适配器
	ContactAdapter adapter;

	//当前操作类 SortContactsTask 使用
	ContactLetterComparator presenter;

	//当前的手机联系人
	List<ContactModel> contacts = new ArrayList<ContactModel>();

	//是否是清空的操作
	boolean searchCleared = false;

	private RegionManager dataCenter;

	/**
	 * Created during field initialization, before initView runs; closing the header only calls
	 * finish().
	 */
	private HeaderClickListener backListener = new AddContactBackListener(this);

	// 英文或中文分词匹配[\u4E00-\u9FA5]+
	String chineseRegex = "[\\u4E00-\\u9FA5]+";

	@Override
	protected void initView() {
		setContentView(R.layout.super_addcontact_layout);
		context = this;
		// Must follow setContentView, because xUtils fills the @ViewInject fields by finding their
		// ids in the layout just set.
		ViewUtils.inject(this);

		dataCenter = RegionManager.getInstance();
		presenter = new ContactLetterComparator();

		// Paired with unregister in onDestroy; while registered, onEvent closes this screen.
		EventBusHelper.register((this));

		header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
		header.setLeftImageButton(getString(R.string.contactbook),R.drawable.order_back, backListener);

		// The watcher filters on every edit, while the editor listener filters only when the
		// keyboard's search action is pressed.
		SearchTextWatcher searchWatcher = new SearchTextWatcher(this);
		searchInput.addTextChangedListener(searchWatcher);
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		bottomLayout.setOnTouchListener(new BottomLayoutTouchListener(this));
	}

	@Override
	protected void onDestroy() {
		EventBusHelper.unregister((this));

		super.onDestroy();
	}

	public void onEvent(AddContactEvent event){
		// An event whose getCompleted() is false is ignored.
		if (event.getCompleted())
			finish();
	}

	@Override
	protected void initListeners() {
		// adapter must exist before SortContactsTask runs, since that task calls replaceContacts
		// on it.
		adapter = new ContactAdapter(this);
		listView.setAdapter(adapter);

		sideBar.setOnTouchingLetterChangedListener(new SideBarLetterListener(this));
	}

	@Override
	protected void loadData() {
		initAll();
	}

	/**
	 * 控件的单机事件
	 * @param v
     */
	@OnClick(value = {R.id.layout_unsearch, R.id.cancelSearch, R.id.layout_left_menu})
	public void OnClick(View v){
		switch (v.getId()){
			case R.id.layout_unsearch:
				// Enter search mode: the header and collapsed bar give way to the real search box
				// and the bottomLayout overlay, and the input gets focus and the keyboard.
				header.setVisibility(View.GONE);
				unsearchLayout.setVisibility(View.GONE);

				searchLayout.setVisibility(View.VISIBLE);
				bottomLayout.setVisibility(View.VISIBLE);

				searchInput.setFocusable(true);
				searchInput.setFocusableInTouchMode(true);
				searchInput.requestFocus();
				KeyboardUtils.showKeyboard(searchInput, context);
				break;

			case R.id.cancelSearch:
				KeyboardUtils.hideKeyboard(searchInput, context);

				searchLayout.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
				unsearchLayout.setVisibility(View.VISIBLE);
				header.setVisibility(View.VISIBLE);

				// searchCleared is set before setText("") because setText calls
				// SearchTextWatcher.afterTextChanged at once, and the flag makes it hide
				// bottomLayout instead of showing it; blank input skips both.
				if (!TextUtils2.isBlank(searchInput.getText().toString())) {
					searchCleared = true;
					searchInput.setText("");
				}
				break;
			case R.id.layout_left_menu:
				finish();
				break;
		}
	}


	/**
	 * 初始化数据
     */
	private void initAll() {
		// 获取所有联系人，再根据首字母排序
		LoadContactsTask loadTask = new LoadContactsTask(this);
		// Results reach the UI only through runOnUiThread inside LoadContactsTask.
		new Thread(loadTask).start();
	}

	List<ContactModel> filterContacts(String filterText) {
		// Builds a new list of matches and leaves contacts unchanged; a contact with a null phone
		// number or name is never matched.
		List<ContactModel> filteredContact = new ArrayList<ContactModel>();
		// Text starting with a digit, '/' or '+' is searched as a number: hyphens and whitespace
		// are removed, so "138-00 12" becomes "1380012" and is looked for in simpleNumber, while
		// the name is checked against the raw text.
		if (filterText.matches("^([0-9]|[/+]).*"))// 以数字或+号开头，说明要搜索手机号码
		{
			String number = filterText.replaceAll("\\-|\\s", "");
			for (ContactModel contact : contacts) {
				if (contact.getPhoneNumber() != null && contact.getName() != null
						&& (contact.simpleNumber.contains(number) || contact.getName().contains(filterText)) && !filteredContact.contains(contact)) {
					filteredContact.add(contact);
				}
			}
		} else {// 以字母，或汉字开头，说明要搜索联系人姓名
			// Otherwise match case-insensitively against the name, the sort key with spaces
			// removed, and the title and content of sortToken; a token title "zs" lets the query
			// "zs" find the contact.
			for (ContactModel contact : contacts) {
				if (contact.getPhoneNumber() != null && contact.getName() != null && (contact.getName().toLowerCase(Locale.CHINESE).contains(
						filterText.toLowerCase(Locale.CHINESE)) || contact.sortKey.toLowerCase(Locale.CHINESE).replace(" ", "").contains(
						filterText.toLowerCase(Locale.CHINESE))
						|| contact.sortToken.title.toLowerCase(Locale.CHINESE).contains(filterText.toLowerCase(Locale.CHINESE))
						|| contact.sortToken.content.toLowerCase(Locale.CHINESE).contains(filterText.toLowerCase(Locale.CHINESE)))
						&& !filteredContact.contains(contact)) {
					filteredContact.add(contact);
				}
			}
		}

		return filteredContact;
	}

	final String toSortLetter(String str) {
		// Takes the first pinyin reading of the first character and keeps its upper-cased first
		// letter, so a reading "zhang1" gives "Z". A null or empty name, a first letter outside
		// a-z, or any exception from the lookup leaves "#".
		String sortString = "#";
		if (str != null) {
			try {
				String pinyin = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(str.charAt(0))[0].substring(0, 1);
				if (pinyin.matches("[a-z]")) {
					sortString = pinyin.toUpperCase(Locale.CHINESE);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return sortString;
	}

	public ShareInfo loadGuide(String orignial) {
		// Removes spaces, then splits on runs of characters from U+4E00 to U+9FA5; each non-empty
		// piece adds its first character to title and the whole piece to content. For "zhang 张 san
		// 三" the pieces are "zhang" and "san", giving title "zs" and content "zhangsan". Null or
		// empty input returns the ShareInfo unchanged.
		ShareInfo info = new ShareInfo();
		if (orignial != null && orignial.length() > 0) {
			String[] chinese = orignial.replace(" ", "").split(chineseRegex);
			for (String sequences : chinese) {
				if (sequences.length() > 0) {
					info.title += sequences.charAt(0);
					info.content += sequences;
				}
			}
		}

		return info;
	}
}
