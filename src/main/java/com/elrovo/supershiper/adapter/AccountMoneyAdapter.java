/*
 * Binds a list of AccountMoneyBean records to list rows and groups the rows under month headers.
 * getView shows a driver avatar for type codes 8, 12 and 16 and the item image for every other
 * type. It then runs a chain of branches on the record's type code that sets the status text,
 * amount, amount color, date and fee line, each branch reading its own getters. Grouping uses each
 * record's sortLetter parsed as an integer: getSectionForPosition and getPositionForSection let
 * getView show a header only on a group's first row and hide the divider on a group's last row,
 * which relies on records of one group sitting next to each other. The item list is the one the
 * caller passed in, and replaceItems and appendItems change it in place and then refresh the view.
 */
package com.elrovo.supershiper.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.mvp.domain.inner.AccountMoneyBean;
import com.elrovo.supershiper.utils.DateUtils2;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 账户资金明细数据适配器
 * 需要实现索引接口，因为List展示的时候需要按月显示
 */
public class AccountMoneyAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * Replaced in the constructor by the caller's list, so clearItems and addAll act on that same
     * list object. getCount, getView and both section methods all read it, so it must not change
     * outside replaceItems or appendItems without a refresh.
     */
    private List<AccountMoneyBean> items = new ArrayList<AccountMoneyBean>();

    /**
     * Loads remote images into both the item image and the driver avatar, always with
     * displayOptions.
     */
    private com.lidroid.xutils.BitmapUtils     imageLoader;

    /**
     * Uses me_icon11 both while loading and on failure. getView sets the same drawable directly
     * when a URL is blank, so a row with a missing URL looks the same as one whose load failed.
     */
    private com.lidroid.xutils.bitmap.BitmapDisplayConfig displayOptions;

    /**
     * Used on every bind to inflate rows and to read colors and drawables.
     */
    Context context;

    /** 记录是哪个页面的数据--账单和余额明细页面复用 */
    private String                     pageType;

    /**
     * Only the type "10" and "13" branches of getView read pageType, comparing it with
     * "AccountBill" and "AccountDetail".
     */
    public AccountMoneyAdapter(Context context, List<AccountMoneyBean> list, String pageType) {
        this.context = context;
        this.items = list;
        this.pageType = pageType;

        // Each adapter instance creates its own loader bound to this context.
        imageLoader = new com.lidroid.xutils.BitmapUtils(this.context);

        displayOptions = new com.lidroid.xutils.bitmap.BitmapDisplayConfig();

        // The loading and failure placeholders are set once here and reused for every display
        // call.
        displayOptions.setLoadingDrawable(this.context.getResources().getDrawable(R.drawable.me_icon11));
        displayOptions.setLoadFailedDrawable(this.context.getResources().getDrawable(R.drawable.me_icon11));
    }

    /**
     * Notifies even when list is null, so passing null leaves the rows empty.
     */
    public void replaceItems(List<AccountMoneyBean> list) {
        clearItems();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * A null list changes nothing and triggers no refresh. Otherwise the records are added after
     * the existing ones, and they join an existing group only if their sortLetter matches the last
     * group's.
     */
    public void appendItems(List<AccountMoneyBean> list) {
        if (list != null) {
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position outside the list throws from List.get, as it does in getView.
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, so ids do not follow a record when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled view is reused only when its tag is a BankRecordViewHolder. Otherwise a new
        // row is inflated with attach set to false, so the list widget attaches it itself.
        if (convertView == null
            || !(convertView.getTag() instanceof BankRecordViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(
                R.layout.account_money_list_item_layout, parent, false);
            BankRecordViewHolder viewHolder = new BankRecordViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        }

        // The branch above guarantees the tag is a BankRecordViewHolder here.
        BankRecordViewHolder holder = (BankRecordViewHolder) convertView.getTag();

        // From here on, every view the row shows is set on each bind, because a recycled row still
        // holds the previous record's text, colors and visibility.
        AccountMoneyBean accountMoneyBean = items.get(position);

        /** 当前位置对应的分组索引 */
        int section = getSectionForPosition(position);

        /** 账户明细和账户账单页面共用同一套类型 */
        String type = accountMoneyBean.getType();
        /** type 为 8、12、16 时显示司机的头像，其余显示条目图片 */
        if (!"8".equals(type) && !"12".equals(type) && !"16".equals(type)) {
            // Hiding driverImage here keeps a recycled row from a transfer type from still showing
            // its avatar.
            holder.accountMoneyImage.setVisibility(View.VISIBLE);
            holder.driverImage.setVisibility(View.GONE);
            String url = accountMoneyBean.getImageUrl();
            // A blank URL sets the placeholder directly, so a recycled row does not keep the
            // previous record's image.
            if (!TextUtils2.isBlank(url)) {// 如果数据不为空
                imageLoader.display(holder.accountMoneyImage, url, displayOptions);
            } else {
                holder.accountMoneyImage.setImageResource(R.drawable.me_icon11);
            }
        } else {
            // Types 8, 12 and 16 show the avatar instead. A null driver and a blank head URL both
            // fall back to the placeholder.
            holder.accountMoneyImage.setVisibility(View.GONE);
            holder.driverImage.setVisibility(View.VISIBLE);

            DriverBean driver = accountMoneyBean.getDriverInfo();
            if (driver != null) {
                String headUrl = driver.getDriverHeadUrl();
                if (!TextUtils2.isBlank(headUrl)) {
                    imageLoader.display(holder.driverImage, headUrl, displayOptions);
                } else {
                    holder.driverImage.setImageResource(R.drawable.me_icon11);
                }
            } else {
                holder.driverImage.setImageResource(R.drawable.me_icon11);
            }

        }

        // Each type branch first sets the visibility of topLayout, failImage, feeText and
        // accountArrowImage, so a recycled row does not keep those views from another type.
        if ("1".equals(type)) { // 悬赏入账
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.GONE);
            holder.accountArrowImage.setVisibility(View.GONE);

            // Replaces the item image set above with a fixed icon for this type.
            holder.accountMoneyImage.setImageResource(R.drawable.me_account_bill_icon_red);

            // Type "1" takes its status from the reward description and colors it font2.
            String status = accountMoneyBean.getRewardDescription();
            if (!TextUtils2.isBlank(status)) {
                holder.statusText.setText(status);
            } else {
                holder.statusText.setText("");
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
            String money = accountMoneyBean.getReward();
            if (!TextUtils2.isBlank(money)) {
                // Only types 1, 9, 13 and 18 put "+" in front of the amount. Type 4 uses the
                // addmoney color but no sign.
                holder.moneyText.setText("+" + money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.addmoney));

            } else {
                // A blank amount empties the text and keeps the earlier color, which cannot be
                // seen on empty text.
                holder.moneyText.setText("");
            }
            String moneyDate = accountMoneyBean.getRewardDate();
            if (!TextUtils2.isBlank(moneyDate)) {
                // Each "-" in the server string becomes "."; nothing is parsed, so any other
                // format passes through with only its separators changed. Every branch formats
                // dates the same way.
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }
        } else if ("2".equals(type)) { // 申请提现
            // Type "2" is the only type that shows topLayout, which holds the bank name and card
            // tail number, and failImage.
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.failImage.setVisibility(View.VISIBLE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.GONE);

            String bankName = accountMoneyBean.getBank();
            if (!TextUtils2.isBlank(bankName)) {
                // The bank name and the tail number get fixed prefixes, and each is cleared when
                // blank.
                holder.bankText.setText("转入" + bankName);
            } else {
                holder.bankText.setText("");
            }

            String bankNumber = accountMoneyBean.getTailNumber();
            if (!TextUtils2.isBlank(bankNumber)) {
                holder.tailNumberText.setText("尾号" + bankNumber);
            } else {
                holder.tailNumberText.setText("");
            }

            // Only three status strings are handled. Any other status shows its own text with no
            // icon and no date.
            String status = accountMoneyBean.getStatus();
            holder.statusText.setText(TextUtils2.nullToEmpty(status));
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
            // Clears any status icon left on a recycled row before the status checks below decide
            // whether to set one.
            holder.failImage.setImageDrawable(null);
            holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
            holder.dateText.setText("");
            if (!TextUtils2.isBlank(status)) {
                // The matched statuses also choose the date source: the waiting and failed
                // statuses show getApplyDate, and the success status shows getReceiveDate.
                if ("待处理".equals(status)) {
                    holder.statusText.setText(status);
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
                    holder.failImage.setImageResource(R.drawable.me_account_bill_icon_wait);
                    holder.moneyText.setTextColor(context.getResources()
                            .getColor(R.color.reducemoney));
                    String moneyDate = accountMoneyBean.getApplyDate();
                    if (!TextUtils2.isBlank(moneyDate)) {
                        holder.dateText.setText(moneyDate.replace("-", "."));
                    } else {
                        holder.dateText.setText("");

                    }
                } else if ("转账成功".equals(status)) {
                    holder.statusText.setText(status);
                    holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
                    holder.failImage.setImageResource(R.drawable.me_account_bill_icon_success);
                    holder.moneyText.setTextColor(context.getResources()
                            .getColor(R.color.reducemoney));
                    String moneyDate = accountMoneyBean.getReceiveDate();
                    if (!TextUtils2.isBlank(moneyDate)) {
                        holder.dateText.setText(moneyDate.replace("-", "."));
                    } else {
                        holder.dateText.setText("");
                    }
                } else if ("转账失败".equals(status)) {
                    // On failure the status line shows getFailReason instead of the status string.
                    // The status text turns reducemoney and the amount turns gray, the only case
                    // where the amount is not reducemoney in this branch.
                    holder.failImage.setImageResource(R.drawable.me_account_bill_icon_sign);
                    holder.statusText.setText(TextUtils2.nullToEmpty(accountMoneyBean.getFailReason()));
                    holder.statusText.setTextColor(context.getResources()
                            .getColor(R.color.reducemoney));
                    holder.moneyText.setTextColor(context.getResources().getColor(
                        R.color.evaluate_light_gray));
                    String moneyDate = accountMoneyBean.getApplyDate();
                    if (!TextUtils2.isBlank(moneyDate)) {
                        holder.dateText.setText(moneyDate.replace("-", "."));
                    } else {
                        holder.dateText.setText("");
                    }
                }
            } else {
                // An empty status shows no text, icon or date.
                holder.statusText.setText("");
            }

            // The withdraw amount is shown without a sign, in the color the status checks above
            // set.
            String money = accountMoneyBean.getWithDrawAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);

            } else {
                holder.moneyText.setText("");
            }

            String fee = accountMoneyBean.getFee();
            if (!TextUtils2.isBlank(fee)) {
                // The fee line shows the server value with a unit; a blank fee shows a zero fee
                // instead of an empty line.
                holder.feeText.setText("手续费：" + fee + " 元");
            } else {
                holder.feeText.setText("手续费：0元");
            }

        } else if ("3".equals(type)) { // 余额冻结
            // Type "3" shows a fixed label, the freeze amount in reducemoney and the freeze date,
            // with no fee line.
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.GONE);
            holder.accountArrowImage.setVisibility(View.GONE);

            holder.statusText.setText("余额冻结");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getFreezeAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
            } else {
                holder.moneyText.setText("");
            }
            String moneyDate = accountMoneyBean.getFreezeDate();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }
        } else if ("4".equals(type)) { // 余额解冻
            // Type "4" mirrors type "3" with the unfreeze fields, and its amount is colored
            // addmoney without a "+".
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.GONE);
            holder.accountArrowImage.setVisibility(View.GONE);

            holder.statusText.setText("余额解冻");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getUnfreezeAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.addmoney));
            } else {
                holder.moneyText.setText("");
            }
            String moneyDate = accountMoneyBean.getUnfreezeDate();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }
        } else if ("5".equals(type)) { // 余额扣除
            // From type 5 on, feeText shows a fixed payment-source label instead of a fee. Types 5
            // to 8 share one label, 9 to 12 a second, 13 to 16 a third, and 17 has its own.
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.GONE);

            // Type "5" takes its status from the deduct description and shows the deduct amount
            // and deduct date.
            String status = accountMoneyBean.getDeductDescription();
            if (!TextUtils2.isBlank(status)) {
                holder.statusText.setText(status);
            } else {
                holder.statusText.setText("");
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getDeductAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getDeductDate();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "账户余额支付";
            holder.feeText.setText(fee);
        } else if ("6".equals(type)) { // 运货付款
            // Types 6, 11, 15 and 17 build the same route line and show the arrow. The arrow is
            // shown for types 6, 8, 11, 12, 15, 16 and 17 only.
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.VISIBLE);

            List<String> senderAreaList = accountMoneyBean.getSenderAreaList();
            List<String> receiverAreaList = accountMoneyBean.getReceiverAreaList();

            // Only the first element of each area list is used. For example, sender ["X", "Z"] and
            // receiver ["Y"] give "X到Y-运费". A null or empty list, or a blank first element,
            // empties the status.
            if (senderAreaList != null && senderAreaList.size() > 0 && receiverAreaList != null
                && receiverAreaList.size() > 0) {
                String senderArea = senderAreaList.get(0);
                String receiverArea = receiverAreaList.get(0);
                if (!TextUtils2.isBlank(senderArea) && !TextUtils2.isBlank(receiverArea)) {
                    holder.statusText.setText(senderArea + "到" + receiverArea + "-" + "运费");
                } else {
                    holder.statusText.setText("");
                }
            } else {
                holder.statusText.setText("");
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            // The route types show getRealPayAmount and getPayTime.
            String money = accountMoneyBean.getRealPayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));

            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getPayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "账户余额支付";
            holder.feeText.setText(fee);
        } else if ("7".equals(type)) { // 超级贷还款
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.GONE);
            // Types 7, 10 and 14 show the same fixed label with getRepayAmount and getRepayTime;
            // only their fee line differs.
            String status = "超级贷-还款";
            holder.statusText.setText(status);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getRepayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getRepayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "账户余额支付";
            holder.feeText.setText(fee);
        } else if ("8".equals(type)) { // 转账
            // Types 8, 12 and 16 take the name from getDriverInfo, the same object that supplied
            // the avatar above.
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.VISIBLE);

            // With no driver, statusText is cleared. The same holds for types "12" and "16".
            holder.statusText.setText("");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
            DriverBean driver = accountMoneyBean.getDriverInfo();
            if (driver != null) {
                String driverName = driver.getDriverName();
                if (!TextUtils2.isBlank(driverName)) {
                    // With a non-blank name the status reads "name-转账", for example "Li-转账".
                    holder.statusText.setText(driverName + "-" + "转账");
                } else {
                    holder.statusText.setText("");
                }
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
            }
            // Transfer types 8, 12 and 16 show getPayAmount in reducemoney with no sign.
            String money = accountMoneyBean.getPayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getPayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "账户余额支付";
            holder.feeText.setText(fee);
        } else if ("9".equals(type)) { // 账户充值
            // Type "9" shows a fixed label with getRechargeAmount and getRechargeTime, and its
            // amount carries "+" in addmoney.
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.GONE);
            String status = "账户充值";
            holder.statusText.setText(status);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getRechargeAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText("+" + money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.addmoney));
            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getRechargeTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }
            String fee = "微信支付";
            holder.feeText.setText(fee);
        } else if ("10".equals(type)) { // 微信还款，仅账单页面显示
            // Outside the AccountBill page the row is left blank, so a recycled row shows none
            // of another record's content.
            if ("AccountBill".equals(pageType)) {
                // On the bill page, type "10" matches type "7" except for the fee line.
                holder.topLayout.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.GONE);
                holder.feeText.setVisibility(View.VISIBLE);
                holder.accountArrowImage.setVisibility(View.GONE);
                String status = "超级贷-还款";
                holder.statusText.setText(status);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

                String money = accountMoneyBean.getRepayAmount();
                if (!TextUtils2.isBlank(money)) {
                    holder.moneyText.setText(money);
                    holder.moneyText.setTextColor(context.getResources().getColor(
                        R.color.reducemoney));
                } else {
                    holder.moneyText.setText("");
                }

                String moneyDate = accountMoneyBean.getRepayTime();
                if (!TextUtils2.isBlank(moneyDate)) {
                    holder.dateText.setText(moneyDate.replace("-", "."));
                } else {
                    holder.dateText.setText("");
                }
                String fee = "微信支付";
                holder.feeText.setText(fee);
            } else {
                holder.topLayout.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.GONE);
                holder.feeText.setVisibility(View.GONE);
                holder.accountArrowImage.setVisibility(View.GONE);
                holder.statusText.setText("");
                holder.moneyText.setText("");
                holder.dateText.setText("");
            }
        } else if ("11".equals(type)) { // 微信运货支付
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.VISIBLE);

            // Same route logic as type "6"; only the fee label differs.
            List<String> senderAreaList = accountMoneyBean.getSenderAreaList();
            List<String> receiverAreaList = accountMoneyBean.getReceiverAreaList();

            if (senderAreaList != null && senderAreaList.size() > 0 && receiverAreaList != null
                && receiverAreaList.size() > 0) {
                String senderArea = senderAreaList.get(0);
                String receiverArea = receiverAreaList.get(0);
                if (!TextUtils2.isBlank(senderArea) && !TextUtils2.isBlank(receiverArea)) {
                    holder.statusText.setText(senderArea + "到" + receiverArea + "-" + "运费");
                } else {
                    holder.statusText.setText("");
                }
            } else {
                holder.statusText.setText("");
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getRealPayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));

            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getPayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "微信支付";
            holder.feeText.setText(fee);
        } else if ("12".equals(type)) { // 微信转账
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.VISIBLE);

            // Same as type "8" except for the fee label.
            holder.statusText.setText("");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
            DriverBean driver = accountMoneyBean.getDriverInfo();
            if (driver != null) {
                String driverName = driver.getDriverName();
                if (!TextUtils2.isBlank(driverName)) {
                    holder.statusText.setText(driverName + "-" + "转账");
                } else {
                    holder.statusText.setText("");
                }
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
            }

            String money = accountMoneyBean.getPayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getPayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "微信支付";
            holder.feeText.setText(fee);
        } else if ("13".equals(type)) { // 支付宝充值
            // Both page types give identical content for type "13", which matches type "9" apart
            // from the fee label.
            if ("AccountDetail".equals(pageType)) {
                holder.topLayout.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.GONE);
                holder.feeText.setVisibility(View.VISIBLE);
                holder.accountArrowImage.setVisibility(View.GONE);
                String status = "账户充值";
                holder.statusText.setText(status);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

                String money = accountMoneyBean.getRechargeAmount();
                if (!TextUtils2.isBlank(money)) {
                    holder.moneyText.setText("+" + money);
                    holder.moneyText.setTextColor(context.getResources().getColor(R.color.addmoney));
                } else {
                    holder.moneyText.setText("");
                }

                String moneyDate = accountMoneyBean.getRechargeTime();
                if (!TextUtils2.isBlank(moneyDate)) {
                    holder.dateText.setText(moneyDate.replace("-", "."));
                } else {
                    holder.dateText.setText("");
                }
                String fee = "支付宝支付";
                holder.feeText.setText(fee);
            } else if ("AccountBill".equals(pageType)) {
                holder.topLayout.setVisibility(View.GONE);
                holder.failImage.setVisibility(View.GONE);
                holder.feeText.setVisibility(View.VISIBLE);
                holder.accountArrowImage.setVisibility(View.GONE);
                String status = "账户充值";
                holder.statusText.setText(status);
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

                String money = accountMoneyBean.getRechargeAmount();
                if (!TextUtils2.isBlank(money)) {
                    holder.moneyText.setText("+" + money);
                    holder.moneyText.setTextColor(context.getResources().getColor(R.color.addmoney));
                } else {
                    holder.moneyText.setText("");
                }

                String moneyDate = accountMoneyBean.getRechargeTime();
                if (!TextUtils2.isBlank(moneyDate)) {
                    holder.dateText.setText(moneyDate.replace("-", "."));
                } else {
                    holder.dateText.setText("");
                }
                String fee = "支付宝支付";
                holder.feeText.setText(fee);
            }
        } else if ("14".equals(type)) { // 支付宝还款
            // Same fields as type "7"; only the fee label differs.
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.GONE);
            String status = "超级贷-还款";
            holder.statusText.setText(status);
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getRepayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getRepayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }
            String fee = "支付宝支付";
            holder.feeText.setText(fee);
        } else if ("15".equals(type)) { // 支付宝运货支付
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.VISIBLE);

            // Same route logic as type "6"; only the fee label differs.
            List<String> senderAreaList = accountMoneyBean.getSenderAreaList();
            List<String> receiverAreaList = accountMoneyBean.getReceiverAreaList();

            if (senderAreaList != null && senderAreaList.size() > 0 && receiverAreaList != null
                && receiverAreaList.size() > 0) {
                String senderArea = senderAreaList.get(0);
                String receiverArea = receiverAreaList.get(0);
                if (!TextUtils2.isBlank(senderArea) && !TextUtils2.isBlank(receiverArea)) {
                    holder.statusText.setText(senderArea + "到" + receiverArea + "-" + "运费");
                } else {
                    holder.statusText.setText("");
                }
            } else {
                holder.statusText.setText("");
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getRealPayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));

            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getPayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "支付宝支付";
            holder.feeText.setText(fee);
        } else if ("16".equals(type)) { // 支付宝转账
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.VISIBLE);

            // Same as type "8" except for the fee label.
            holder.statusText.setText("");
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
            DriverBean driver = accountMoneyBean.getDriverInfo();
            if (driver != null) {
                String driverName = driver.getDriverName();
                if (!TextUtils2.isBlank(driverName)) {
                    holder.statusText.setText(driverName + "-" + "转账");
                } else {
                    holder.statusText.setText("");
                }
                holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));
            }
            String money = accountMoneyBean.getPayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));
            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getPayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "支付宝支付";
            holder.feeText.setText(fee);
        } else if ("17".equals(type)) { // 超级贷运货支付
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.VISIBLE);
            holder.accountArrowImage.setVisibility(View.VISIBLE);

            // Same route logic as type "6"; only the fee label differs.
            List<String> senderAreaList = accountMoneyBean.getSenderAreaList();
            List<String> receiverAreaList = accountMoneyBean.getReceiverAreaList();

            if (senderAreaList != null && senderAreaList.size() > 0 && receiverAreaList != null
                && receiverAreaList.size() > 0) {
                String senderArea = senderAreaList.get(0);
                String receiverArea = receiverAreaList.get(0);
                if (!TextUtils2.isBlank(senderArea) && !TextUtils2.isBlank(receiverArea)) {
                    holder.statusText.setText(senderArea + "到" + receiverArea + "-" + "运费");
                } else {
                    holder.statusText.setText("");
                }
            } else {
                holder.statusText.setText("");
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getRealPayAmount();
            if (!TextUtils2.isBlank(money)) {
                holder.moneyText.setText(money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.reducemoney));

            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getPayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }

            String fee = "超级贷支付";
            holder.feeText.setText(fee);
        } else if ("18".equals(type)) { // 司机转账，余额增加
            // Writes a log line on every bind of a type "18" row, including each time the row
            // scrolls back into view.
            LogUtils.log("AccountMoneyAdapter", "司机转账:");
            holder.topLayout.setVisibility(View.GONE);
            holder.failImage.setVisibility(View.GONE);
            holder.feeText.setVisibility(View.GONE);
            holder.accountArrowImage.setVisibility(View.GONE);

            // Unlike types 8, 12 and 16, the name comes from the record's own getDriverName and
            // not from getDriverInfo. Type 18 is also not in the avatar set, so the row shows the
            // item image.
            String driverName = accountMoneyBean.getDriverName();
            if (!TextUtils2.isBlank(driverName)) {
                holder.statusText.setText(driverName + "-" + "转账");
            } else {
                holder.statusText.setText("");
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.font2));

            String money = accountMoneyBean.getPayAmount();
            if (!TextUtils2.isBlank(money)) {
                // The payment is incoming here, so the same getPayAmount that other types show
                // plainly gets "+" and addmoney.
                holder.moneyText.setText("+" + money);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.addmoney));

            } else {
                holder.moneyText.setText("");
            }

            String moneyDate = accountMoneyBean.getPayTime();
            if (!TextUtils2.isBlank(moneyDate)) {
                holder.dateText.setText(moneyDate.replace("-", "."));
            } else {
                holder.dateText.setText("");
            }
        }

        /** 同一个分组的时候，title只显示一次 */
        if (position == getPositionForSection(section)) {
            // A header appears only on the row that getPositionForSection returns for its group.
            // For example, with sortLetters [3, 3, 4], rows 0 and 2 get headers and row 1 does
            // not.
            holder.headerText.setVisibility(View.VISIBLE);
            holder.headerText
                .setText(formatSectionTitle(accountMoneyBean.getSortLetter()));
        } else {
            holder.headerText.setVisibility(View.GONE);
        }

        // The last row never shows a divider.
        if (position == items.size() - 1) {// 最后一行隐藏分割线
            holder.line1.setVisibility(View.INVISIBLE);
        } else if (position < items.size() - 1) {
            // A row ends its group when the next row starts a new group. With sortLetters [3, 3,
            // 4], row 1 hides its divider because row 2 starts group 4, and row 0 keeps its
            // divider.
            int type2 = getSectionForPosition(position + 1);
            if (position + 1 == getPositionForSection(type2)) {// 不是最后一行，但是所在分组的最后一行隐藏分割线
                holder.line1.setVisibility(View.INVISIBLE);
            } else {// 其余行显示分割线
                holder.line1.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is set on every bind, so a recycled view never keeps the listener of the
        // record it showed before. The listener gets this adapter, the type code and the record.
        convertView.setOnClickListener(new AccountMoneyClickListener(this, type, accountMoneyBean));
        return convertView;
    }

    /**
     * Empties the list object the caller handed to the constructor.
     */
    private void clearItems() {
        items.clear();
    }

    @Override
    public Object[] getSections() {

        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Scans from the start and parses every sortLetter on each call. getView calls it up to
        // twice per row, so each bind costs time proportional to the list size. Each sortLetter
        // must parse as an int, or parseInt throws here.
        for (int i = 0; i < getCount(); i++) {

            if (Integer.parseInt(items.get(i).getSortLetter()) == sectionIndex) {
                return i;
            }

        }
        // Returns -1 when no row has this section. getView only passes sections taken from
        // existing rows, so it always gets a real index.
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        // The section is the row's sortLetter read as an int; group matching compares these ints,
        // not the strings.
        return Integer.parseInt(items.get(position).getSortLetter());
    }

    /**
     * Turns a yyyyMM sortLetter into a header label: "本月" for the current month, "MM月" for another
     * month of the current year, and "yyyy.MM" otherwise. This assumes DateUtils2.formatYearMonth
     * yields the same yyyyMM shape, so the year parts can be compared as strings.
     */
    private String formatSectionTitle(String section) {
        // Returned unchanged if the substring split below throws, so a malformed section gets an
        // empty header.
        String sectionTitle = "";

        // The current month is worked out on every call, so labels follow the device clock at bind
        // time.
        String currentDate = DateUtils2.formatTimestamp(System.currentTimeMillis());
        String currentYearMonth = DateUtils2.formatYearMonth(currentDate);
        if (section.equals(currentYearMonth)) {
            sectionTitle = "本月";
        } else {
            /** 按 yyyyMM 格式拆分出年份和月份 */
            try {
                // The year is everything except the last two characters. For example, "123405"
                // splits into year "1234" and month "05", and a section shorter than two
                // characters throws and is caught below.
                String sectionTitleYear = section.substring(0, section.length() - 2);
                String currentTitleYear = currentYearMonth.substring(0,
                    currentYearMonth.length() - 2);

                String sectionTitleMonth = section.substring(section.length() - 2,
                    section.length());

                /** 如果服务器返回来的年份和当前的年份相同，则只显示月份 */
                if (sectionTitleYear.equals(currentTitleYear)) {
                    // If the years match, only the month number with 月 is shown, leading zero
                    // included, such as "05月".
                    sectionTitle = sectionTitleMonth + "月";
                } else {
                    sectionTitle = sectionTitleYear + "." + sectionTitleMonth;
                }
            } catch (Exception e) {

            }
        }

        // Returns one of the three label forms, or an empty string when the split failed.
        return sectionTitle;
    }
}
