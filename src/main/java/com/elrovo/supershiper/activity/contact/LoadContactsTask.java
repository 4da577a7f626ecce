/*
 * Runs on a background thread, reading every phone-number row from the device contacts and
 * appending each as a ContactModel to AddContactActivity.contacts. Each row with a non-empty
 * number gets its sort letter from toSortLetter(name) and its search token from
 * loadGuide(sortKey). Once the cursor is read, SortContactsTask is posted to the UI thread to sort
 * and display the list; if there is no cursor or there are no rows, a toast is posted instead.
 */
package com.elrovo.supershiper.activity.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.widget.Toast;

import com.elrovo.supershiper.bean.querymodel.ContactModel;

class LoadContactsTask implements Runnable {
    final AddContactActivity activity;

    LoadContactsTask(AddContactActivity activity) {
        this.activity = activity;
    }

    public void run() {
        Cursor cursor = null;
        try {
            ContentResolver resolver = activity.getApplicationContext().getContentResolver();
            // Rows come from the phone data table, so a person with two numbers yields two
            // contacts; they arrive in ascending order by primary sort key with localized
            // collation.
            cursor = resolver.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[] {
                            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER,
                            ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY },
                    null,
                    null,
                    ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY
                            + " COLLATE LOCALIZED ASC");

            if (cursor != null && cursor.getCount() != 0) {
                int indexPhone = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                int indexName = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                int indexSortKey = cursor
                        .getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
                if (cursor.getCount() > 0) {
                    while (cursor.moveToNext()) {
                        String number = cursor.getString(indexPhone);
                        // Rows without a number are skipped; the name and sort key can still be
                        // null, and toSortLetter then returns "#".
                        if (!TextUtils.isEmpty(number)) {
                            String name = cursor.getString(indexName);
                            String sortKey = cursor.getString(indexSortKey);

                            ContactModel contact = new ContactModel(name, number, sortKey);
                            contact.sortLetter = activity.toSortLetter(name);
                            contact.sortToken = activity.loadGuide(sortKey);
                            activity.contacts.add(contact);
                        }

                    }
                }

                cursor.close();

                // Android requires the adapter update on the UI thread, so sorting and the adapter
                // update are posted there.
                activity.runOnUiThread(new SortContactsTask(this));
            } else {
                // Toast 只能在主线程显示
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(
                                activity.getApplicationContext(),
                                "未获得读取联系人权限 或 未获得联系人数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Also closes the cursor when an exception stops the loop early.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

}
