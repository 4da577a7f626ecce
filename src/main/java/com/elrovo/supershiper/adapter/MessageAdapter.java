/*
 * Binds messages to list rows and decides, per message, what the row's action text shows and what
 * a tap on the row does. getView turns the message type, order status and evaluated, paid and pass
 * flags into an action code. It then attaches a MessageItemClickListener carrying that code and a
 * CommentDriverClickListener for the pay-or-evaluate button. Both listeners reach back into the
 * adapter for its context and for toOrderBean. Rows are reused through a MessageViewHolder stored
 * in the view's tag.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

	/**
	 * Package-visible so the click listeners can start activities with it;
	 * MessageItemClickListener casts it to Activity for action code 3.
	 */
	Context context;
	private List<MessageBean> messages = new ArrayList<MessageBean>();
	private List<String> messageIds = new ArrayList<String>();
	private LayoutInflater inflater;

	public MessageAdapter(Context context, List<MessageBean> messages) {
		// The caller's list is kept as is, so replaceMessages and appendMessages change that same
		// list object.
		this.messages = messages;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void replaceMessages(List<MessageBean> newMessages) {
		// Clearing happens first, so passing the adapter's own list as newMessages leaves it
		// empty.
		clearMessages();
		if (newMessages != null) {
			messages.addAll(newMessages);
		}
		notifyDataSetChanged();
	}

	public void appendMessages(List<MessageBean> moreMessages) {
		if (moreMessages != null) {
			messages.addAll(moreMessages);
		}
		notifyDataSetChanged();
	}

	private void clearMessages() {
		messages.clear();
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		if (convertView == null || !(convertView.getTag() instanceof MessageViewHolder)) {
			convertView = LayoutInflater.from(context).inflate(R.layout.message_list_item_layout, arg2, false);
			convertView.setTag(new MessageViewHolder(convertView));
		}
		MessageViewHolder vh = (MessageViewHolder) convertView.getTag();
		MessageBean messageBean = messages.get(position);

		// Codes for MessageItemClickListener: 0 driver detail, 1 map tracking, 2 order detail, 3
		// account info, 4 no action.
		int actionType = 0;
		// Recycled rows keep the visibility and text the previous message set, so each branch
		// below sets the bottom layout's visibility again.
		vh.titleView.setVisibility(View.VISIBLE);
		vh.titleView.setText(messageBean.getMessageTitle());
		vh.timeView.setText(DateUtils2.formatShortDateTime(TextUtils2.nullToEmpty(messageBean.getDate())));
		// A blank isRead shows the unread flag; a non-blank value such as "0" hides it.
		if (TextUtils2.isBlank(messageBean.getIsRead())) {
			vh.flagView.setVisibility(View.VISIBLE);
		} else {
			vh.flagView.setVisibility(View.INVISIBLE);
		}
		vh.contentView.setText(TextUtils2.nullToEmpty(messageBean.getMessage()));
		// Type "2" messages take their tip text and action code from the order status text; an
		// unlisted status falls to order detail with code 2.
		if ("2".equals(messageBean.getMessageType())) {
			if ("订单待成交".equals(messageBean.getOrderStatus())) {
				vh.commentDriverView.setVisibility(View.GONE);
				vh.tipView.setText("司机详情");
				vh.bottomLayout.setVisibility(View.VISIBLE);
				actionType = 0;
			} else if ("待提货".equals(messageBean.getOrderStatus())) {
				vh.commentDriverView.setVisibility(View.GONE);
				vh.tipView.setText("地图跟踪");
				vh.bottomLayout.setVisibility(View.VISIBLE);
				actionType = 1;
			} else if ("货品运输中".equals(messageBean.getOrderStatus())) {
				vh.commentDriverView.setVisibility(View.GONE);
				vh.tipView.setText("地图跟踪");
				vh.bottomLayout.setVisibility(View.VISIBLE);
				actionType = 1;
			} else if ("货品已到达".equals(messageBean.getOrderStatus())) {
				// For an arrived order, the button depends on the flags: unevaluated and unpaid
				// shows "付款与评价", and unevaluated and paid shows "评价司机". Evaluated but unpaid shows
				// "去付款", and any other combination hides the button. Tapping the row still gives
				// code 1.
				if (!TextUtils2.isBlank(messageBean.getIsEvaluated()) && "0".equals(messageBean.getIsEvaluated())) {
					vh.commentDriverView.setVisibility(View.VISIBLE);
					vh.commentDriverView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
					vh.commentDriverView.setBackgroundResource(R.drawable.button_green_small_selector);
					if (!TextUtils2.isBlank(messageBean.getIsPayed()) && "0".equals(messageBean.getIsPayed())) {
						vh.commentDriverView.setText("付款与评价");
					} else {
						vh.commentDriverView.setText("评价司机");
					}
				} else {
					if (!TextUtils2.isBlank(messageBean.getIsPayed()) && "0".equals(messageBean.getIsPayed())) {
						vh.commentDriverView.setVisibility(View.VISIBLE);
						vh.commentDriverView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						vh.commentDriverView.setBackgroundResource(R.drawable.button_green_small_selector);
						vh.commentDriverView.setText("去付款");
					} else {
						vh.commentDriverView.setVisibility(View.GONE);
					}
				}
				vh.tipView.setText("地图跟踪");
				vh.bottomLayout.setVisibility(View.VISIBLE);
				actionType = 1;
			} else {
				vh.commentDriverView.setVisibility(View.GONE);
				vh.tipView.setText("订单详情");
				vh.bottomLayout.setVisibility(View.VISIBLE);
				actionType = 2;
			}

		} else if ("3".equals(messageBean.getMessageType())) {
			vh.commentDriverView.setVisibility(View.GONE);
			// Type "3" offers the account info action only when isPass is "0"; otherwise the
			// bottom area is hidden and a tap opens nothing.
			if (!TextUtils2.isBlank(messageBean.getIsPass()) && "0".equals(messageBean.getIsPass())) {
				vh.tipView.setText("查看详情");
				vh.bottomLayout.setVisibility(View.VISIBLE);
				actionType = 3;
			} else {
				vh.bottomLayout.setVisibility(View.GONE);
				actionType = 4;
			}
		} else if ("4".equals(messageBean.getMessageType())) {
			vh.bottomLayout.setVisibility(View.GONE);
			actionType = 4;
		} else if ("5".equals(messageBean.getMessageType())) {
			vh.bottomLayout.setVisibility(View.GONE);
			actionType = 4;
		} else if ("9".equals(messageBean.getMessageType())) {
			vh.bottomLayout.setVisibility(View.GONE);
			actionType = 4;
		} else {
			vh.bottomLayout.setVisibility(View.GONE);
			actionType = 4;
		}
		// New listeners are attached on every bind so a reused row acts on the message it now
		// shows, not the previous one.
		convertView.setOnClickListener(new MessageItemClickListener(this, messageBean, actionType, vh));
		vh.commentDriverView.setOnClickListener(new CommentDriverClickListener(this, messageBean));
		return convertView;
	}

	/**
	 * Only the order id and the evaluated and paid flags are carried over; other OrderBean fields
	 * keep their defaults.
	 */
	OrderBean toOrderBean(MessageBean messageBean) {
		OrderBean orderBean = new OrderBean();
		orderBean.setOrderId(messageBean.getOrderId());
		orderBean.setIsEvaluated(messageBean.getIsEvaluated());
		orderBean.setIsPayed(messageBean.getIsPayed());
		return orderBean;
	}

	/**
	 * Returns the adapter's own list, not a copy.
	 */
	public List<String> getMessageIds() {
		return messageIds;
	}

}
