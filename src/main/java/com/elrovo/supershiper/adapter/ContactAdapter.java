/*
 * Binds a list of contacts, grouped by sort letter, to list rows. The list stays empty until
 * replaceContacts fills it. getView uses the SectionIndexer methods to decide two things for each
 * row: whether it shows a letter header, and whether its divider shows. A row counts as the start
 * of a group when getPositionForSection, given that row's own section code, returns that row. Each
 * row's click goes to a DriverContactClickListener that holds the row's model.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.querymodel.ContactModel;

import java.util.ArrayList;
import java.util.List;

public class ContactAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * The adapter owns this list and never replaces it, only clears and refills it, so getCount is
     * 0 until replaceContacts is called.
     */
    private List<ContactModel> contacts = new ArrayList<ContactModel>();
    Context context;

    public ContactAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears the list, then copies in the elements of newContacts without keeping the caller's
     * list. Passing null leaves the list empty, and the view is notified in both cases.
     */
    public void replaceContacts(List<ContactModel> newContacts) {
        clearContacts();
        if (newContacts != null) {
            this.contacts.addAll(newContacts);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getCount() {
        return contacts.size();
    }

    @Override
    public Object getItem(int position) {
        return contacts != null ? contacts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder2 holder = null;

        // A recycled view whose tag is not a ContactViewHolder2 gets inflated fresh as well.
        // Inflating against parent with false takes layout params from the parent without
        // attaching the view.
        if (convertView == null || !(convertView.getTag() instanceof ContactViewHolder2)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_addcontact_item, parent,
                    false);
            holder = new ContactViewHolder2(this, convertView);
            convertView.setTag(holder);
        }
        // Reads the holder back from the tag on both paths, whether the view was new or recycled.
        holder = (ContactViewHolder2) convertView.getTag();

        final ContactModel model = contacts.get(position);

        // The section is the character code of the first character of the sort letter, for example
        // "B" gives 66.
        int section = getSectionForPosition(position);

        if (model != null) {
            holder.contactNameText.setText(model.getName());
            // Only the first row the scan finds for this code shows the header. With sort letters
            // A, B, B, rows 1 and 2 both have section 66, the scan returns 1, so only row 1 shows
            // "B".
            if (position == getPositionForSection(section)) {
                holder.catalogText.setVisibility(View.VISIBLE);
                holder.catalogText.setText(model.getSortLetter());
            } else {
                holder.catalogText.setVisibility(View.GONE);
            }
        }

        // Hides the divider on the last row and on any row just before the start of a new group,
        // so no line is drawn between groups.
        if (position == contacts.size() - 1) {
            holder.divider.setVisibility(View.INVISIBLE);
        } else if (position < contacts.size() - 1) {
            int nextSection = getSectionForPosition(position + 1);
            if (position + 1 == getPositionForSection(nextSection)) {
                holder.divider.setVisibility(View.INVISIBLE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is set on every bind because a recycled view may now show a different
        // contact.
        convertView.setOnClickListener(new DriverContactClickListener(this, model));

        return convertView;
    }

    private void clearContacts() {
        contacts.clear();
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    @Override
    public int getSectionForPosition(int position) {
        // The sort letter must be non-null and non-empty, or charAt(0) throws. The value returned
        // is a character code, not an index into getSections.
        return contacts.get(position).getSortLetter().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    @Override
    public int getPositionForSection(int section) {
        // A linear scan that returns -1 when no row matches. Each call costs O(n), and getView
        // calls it up to twice per row.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = contacts.get(i).getSortLetter().toUpperCase();
            int firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

}
