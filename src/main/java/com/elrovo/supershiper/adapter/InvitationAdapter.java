/*
 * Lists invitations, one row per entry, showing a mobile number, an authentication status label
 * and either a reward or a waiting text. A row view is reused when its tag already holds an
 * InvitationViewHolder; otherwise a new row is inflated and tagged. addInvitations appends entries
 * later and refreshes the list.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.InvitationBean;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class InvitationAdapter extends BaseAdapter {

	private List<InvitationBean> invitations = new ArrayList<InvitationBean>();
	private Context context;

	public InvitationAdapter(Context context, List<InvitationBean> invitations) {
		this.context = context;
		// The list is stored as given, not copied, so addInvitations appends into the caller's
		// list.
		this.invitations = invitations;
	}

	public void addInvitations(List<InvitationBean> lists) {
		if (lists != null) {
			invitations.addAll(lists);
		}
		notifyDataSetChanged();
	}

	public InvitationBean getInvitation(int position) {
		// Positions at or past the end return null instead of throwing; a negative position still
		// reaches List.get.
		if (invitations != null && position < invitations.size()) {
			return invitations.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return getInvitation(position);
	}

	@Override
	public int getCount() {
		return invitations == null ? 0 : invitations.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null || !(convertView.getTag() instanceof InvitationViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.vw_invitation_item_layout, parent, false);
			convertView.setTag(new InvitationViewHolder(convertView));
		}
		InvitationViewHolder vh = (InvitationViewHolder) convertView.getTag();
		InvitationBean item = invitations.get(position);

		vh.mobileView.setText(TextUtils2.nullToEmpty(item.getMobile()));
		vh.statusView.setText(getAuthenticateStatusText(item.getAuthenticateStatus()));

		// A reward is shown only for status "2". Even then a reward of "0" or a blank one shows
		// "等待中", so "15" becomes "15元" but "0" never becomes "0元".
		if("2".equals(item.getAuthenticateStatus())){
			if("0".equals(TextUtils2.nullToEmpty(item.getReward())) || TextUtils2.isBlank(item.getReward())){
				vh.moneyView.setText("等待中");
			}else{
				vh.moneyView.setText(TextUtils2.nullToEmpty(item.getReward()) + "元");
			}
		}else{
			vh.moneyView.setText("等待中");
		}
		
		return convertView;
	}

	private String getAuthenticateStatusText(String status) {
		// Maps the codes "1" to "4" to their labels; any other value, null included, gives an
		// empty label.
		return "1".equals(status) ? "未认证" : "2".equals(status) ? "已认证" : "3".equals(status) ? "认证中"
				: "4".equals(status) ? "认证失败" : "";
	}
}
