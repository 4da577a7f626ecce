/*
 * Shows a list of drivers grouped by sort letter, using SectionIndexer so each group's first row
 * shows its letter and the row before a new group hides its divider. A row's section is the
 * character code of the first char of its sort letter, and getPositionForSection scans for the
 * first row whose upper-cased letter matches it. Registered drivers show name, phone, truck type
 * and length, others only the phone, and head images load through xUtils BitmapUtils. Rows get a
 * click listener only when the context is a FriendsActivity.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.driver.FriendsActivity;
import com.elrovo.supershiper.mvp.domain.inner.FriendBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;

import java.util.ArrayList;
import java.util.List;

public class FriendAdapter extends BaseAdapter implements SectionIndexer {

    Context context;
    private List<FriendBean> friends = new ArrayList<FriendBean>();
    private BitmapUtils bitmapUtils;
    private BitmapDisplayConfig bitmapConfig;

    public FriendAdapter(Context context) {
        this.context = context;

        // Loading and failed images both use me_icon11, and rows without a head URL set it
        // directly, so that icon stands in whenever no photo is shown.
        bitmapUtils = new BitmapUtils(context);
        bitmapConfig = new BitmapDisplayConfig();
        bitmapConfig.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        bitmapConfig.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
    }

    /**
     * Copies into the adapter's own list after clearing it; null just empties the list.
     */
    public void replaceFriends(List<FriendBean> friends) {
        clearFriends();
        if (friends != null) {
            this.friends.addAll(friends);
        }
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return friends.size();
    }

    @Override
    public Object getItem(int position) {
        return friends != null ? friends.get(position) : null;
    }

    /**
     * An out-of-range position throws from List.get.
     */
    public FriendBean getFriend(int position) {
        return friends != null ? friends.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null || !(convertView.getTag() instanceof FriendHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.vw_friend_item, parent, false);
            convertView.setTag(new FriendHolder(this, convertView));
        }

        FriendHolder holder = (FriendHolder) convertView.getTag();
        FriendBean bean = friends.get(position);
        int section = getSectionForPosition(position);
        if (bean != null) {
            if (!TextUtils2.isBlank(bean.getDriverHeadUrl())) {
                bitmapUtils.display(holder.headerView, bean.getDriverHeadUrl(), bitmapConfig);
            } else {
                holder.headerView.setImageResource(R.drawable.me_icon11);
            }
            // Only the string "1" counts as registered; the else branch hides name, type and
            // length so a recycled row does not show another driver's values.
            if ("1".equals(bean.getHasRegister())) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(bean.getDriverName());
                holder.phoneView.setText(bean.getDriverMobile());
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText(bean.getTruckType());
                String truckLength = bean.getTruckLength();
                if (!TextUtils2.isBlank(truckLength)) {
                    holder.lengthView.setVisibility(View.VISIBLE);
                    // "米" is appended unless it already appears after the first character: "4.2"
                    // becomes "4.2米", while "4.2米" stays as is.
                    if (truckLength.indexOf("米") > 0) {
                        holder.lengthView.setText(truckLength);
                    } else {
                        holder.lengthView.setText(truckLength + "米");
                    }
                } else {
                    holder.lengthView.setVisibility(View.GONE);
                }
            } else {
                holder.nameView.setVisibility(View.GONE);
                holder.phoneView.setText(bean.getDriverMobile());
                holder.typeView.setVisibility(View.GONE);
                holder.lengthView.setVisibility(View.GONE);
            }
            // The letter header shows only on the first row of its group: with letters A, A, B,
            // row 0 shows "A", row 1 none and row 2 "B".
            if (position == getPositionForSection(section)) {
                holder.catalogView.setVisibility(View.VISIBLE);
                holder.catalogView.setText(bean.getSortLetter());
            } else {
                holder.catalogView.setVisibility(View.GONE);
            }
        }

        // The last row and any row whose next row starts a new group hide their divider: with A,
        // A, B, row 0 keeps it while rows 1 and 2 hide it; INVISIBLE keeps the divider's space.
        if (position == friends.size() - 1) {
            holder.dividerView.setVisibility(View.INVISIBLE);
        } else if (position < friends.size() - 1) {
            if (position + 1 == getPositionForSection(getSectionForPosition(position + 1))) {
                holder.dividerView.setVisibility(View.INVISIBLE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }

        // Rows built for any other context get no listener, only a log line.
        if (context instanceof FriendsActivity) {
            convertView.setOnClickListener(new FriendClickListener(this, bean));
        } else {
            LogUtils.log("FriendsAdapter", "非熟车好友");
        }
        return convertView;
    }

    private void clearFriends() {
        this.friends.clear();
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the sort letter's first char as its character code without changing case; each
        // friend needs a non-null, non-empty sort letter here.
        return friends.get(position).getSortLetter().charAt(0);
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan, so the first matching index wins; the row's letter is upper-cased before
        // comparing, and -1 is returned when no row matches.
        for(int i = 0 ; i < getCount() ; i++){
            char sortPos = friends.get(i).getSortLetter().toUpperCase().charAt(0);
            if(sortPos == section){
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }
}
