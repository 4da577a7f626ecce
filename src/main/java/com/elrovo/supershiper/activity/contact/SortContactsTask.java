/*
 * Runs on the UI thread after LoadContactsTask finishes: it sorts the activity's contacts in place
 * with presenter as comparator, then gives that list to the adapter.
 */
package com.elrovo.supershiper.activity.contact;

import java.util.Collections;

class SortContactsTask implements Runnable {
    final LoadContactsTask loadTask;

    SortContactsTask(LoadContactsTask loadTask) {
        this.loadTask = loadTask;
    }

    public void run() {
        Collections.sort(loadTask.activity.contacts, loadTask.activity.presenter);
        loadTask.activity.adapter.replaceContacts(loadTask.activity.contacts);
    }
}
