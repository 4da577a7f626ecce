/*
 * Dispatches replies for the withdrawal screen's three requests, identified by the "keyflag" URL
 * in the bundle, with the reply under "resultbean". The bank-list reply chooses the card to show,
 * the charge reply stores the fee and decides whether submit is enabled, and the auth reply closes
 * the screen and opens the success page. Every branch treats fail code "1001" as an expired login.
 * The handler shares withdrawAmount, accountAmount, selectedUnit and selectedBankCard with
 * OutMoneyActivity and OutMoneyAmountWatcher, so selectedBankCard must be set by a list reply
 * before the auth reply arrives.
 */
package com.elrovo.supershiper.activity.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.activity.pay.OutMoneySuccessActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.ResultListBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;

import java.util.ArrayList;
import java.util.List;

class OutMoneyHandler extends Handler {
    final OutMoneyActivity activity;

    OutMoneyHandler(OutMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Hidden first, so every message, even one with an unknown what value, ends the loading
        // state.
        activity.hideLoading();
        switch (msg.what) {
            case 0:
                Bundle bundle = msg.getData();
                String strFlag = bundle.getString("keyflag");
                if ("http://api.freight-service.example:86/v011/bank/list".equals(strFlag)) {
                    // The empty layout is shown whenever a bank-list reply arrives, whatever its
                    // status.
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        // Parsed in two steps: the result string becomes a ResultListBean, and
                        // that bean's list field is then parsed as an array of BankCardBean.
                        ResultListBean resultListBean = JSON.parseObject(resultBean.getResult(), ResultListBean.class);
                        List<BankCardBean> bankCardBeanList = JSON.parseArray(resultListBean.getList(), BankCardBean.class);
                        // The stored value is blank, "1" (the first card, per the comments below),
                        // or a specific card id.
                        String bankCardId = PrefsUtils.getString("bankcardid", "");
                        List<BankCardBean> selectedBankCardBeanList = new ArrayList<BankCardBean>();
                        if (bankCardBeanList != null && bankCardBeanList.size() > 0) {
                            // A blank or "1" value selects the first card and records "1". Any
                            // other value is looked up by card id.
                            if (TextUtils2.isBlank(bankCardId) || "1".equals(bankCardId)) {
                                activity.selectedBankCard = bankCardBeanList.get(0);
                                PrefsUtils.putString2("bankcardid", "1");//1表示选择了第一张卡
                            } else {
                                // Linear search; when several cards share the stored id, the first
                                // one in the list wins.
                                for (int i = 0; i < bankCardBeanList.size(); i++) {
                                    BankCardBean card = bankCardBeanList.get(i);
                                    if (card != null && bankCardId.equals(card.getBankCardId())) {
                                        activity.selectedBankCard = card;
                                        break;
                                    }
                                }
                            }
                            // Fires only when no card is held yet, for example when the stored id
                            // matches no card in the list. It then falls back to the first card
                            // and resets the preference to "1". A card kept from an earlier reply
                            // is left in place.
                            if (activity.selectedBankCard == null) {
                                activity.selectedBankCard = bankCardBeanList.get(0);
                                PrefsUtils.putString2("bankcardid", "1");//1表示选择了第一张卡
                            }

                        }
                        // The adapter always receives a list of at most one card, which is empty
                        // when the list was empty and no card was already selected.
                        if (activity.selectedBankCard != null) {
                            selectedBankCardBeanList.add(activity.selectedBankCard);
                        }
                        activity.bankCardAdapter.updateData(selectedBankCardBeanList);
                    } else {
                        if ("1001".equals(TextUtils2.nullToEmpty(resultBean.getFailCode()))) {
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }
                } else if ("http://api.freight-service.example:86/v011/reward/out/charge".equals(strFlag)) {
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        try {
                            BankCardBean mCardBean = JSON.parseObject(resultBean.getResult(), BankCardBean.class);
                            // Kept as a string because it is reused for the fee text, the button
                            // check below and the success page after auth.
                            activity.selectedUnit = mCardBean.getWithDrawFee();
                            String strHtml = "手续费:<font color='#1faba8'>" + activity.selectedUnit + "</font>元";
                            activity.feeText.setText(Html.fromHtml(strHtml));
                            if (!TextUtils2.isBlank(activity.withdrawAmount)) {
                                double doubleAmount = Double.parseDouble(activity.withdrawAmount);
                                double totalAccount = Double.parseDouble(activity.accountAmount);
                                double doubleUnit = Double.parseDouble(activity.selectedUnit);
                                // Submit is enabled only when fee < amount <= balance. For
                                // example, with a fee of 2 and a balance of 100, an amount of 1.0
                                // is disabled, 50.0 is enabled and 150.0 is disabled.
                                if (doubleAmount > doubleUnit) {
                                    if (doubleAmount <= totalAccount) {
                                        activity.submitButton.setClickable(true);
                                        activity.submitButton.setBackgroundResource(R.drawable.btn_green_selector);
                                    } else {
                                        activity.submitButton.setClickable(false);
                                        activity.submitButton.setBackgroundResource(R.drawable.button_gray_status);
                                    }
                                } else {
                                    activity.submitButton.setClickable(false);
                                    activity.submitButton.setBackgroundResource(R.drawable.button_gray_status);
                                }
                            } else {
                                activity.submitButton.setClickable(false);
                                activity.submitButton.setBackgroundResource(R.drawable.button_gray_status);
                                // With no amount entered, the default fee description replaces the
                                // fee text set just above.
                                activity.feeText.setText(Html.fromHtml(activity.feeDescHtml));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        if ("1001".equals(TextUtils2.nullToEmpty(resultBean.getFailCode()))) {
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }
                } else if ("http://api.freight-service.example:86/v011/reward/out/auth".equals(strFlag)) {
                    ResultBean resultBean = (ResultBean) bundle.getSerializable("resultbean");
                    if ("success".equals(resultBean.getStatus())) {
                        // The screen is finished first, then AccountEvent is posted for
                        // subscribers, then the success page is started from the activity's
                        // context.
                        activity.finish();
                        EventBusHelper.post(new AccountEvent());
                        // The amount and fee are copied onto the card bean so the success page
                        // receives all three in a single object.
                        activity.selectedBankCard.setWithDrawAmount(activity.withdrawAmount);
                        activity.selectedBankCard.setWithDrawFee(activity.selectedUnit);
                        OutMoneySuccessActivity.start(activity.context, activity.selectedBankCard);
                    } else {
                        if ("1001".equals(TextUtils2.nullToEmpty(resultBean.getFailCode()))) {
                            PrefsUtils.putString2("token", "");
                            LoginActivity.start(activity.context);
                            ActivityStack.getInstance().exitApp(activity.context);
                        } else {
                            activity.showMessageDialog(resultBean.getFailMessage());
                        }
                    }
                }
                break;

            case -1:
                // The request failed before any reply, so only the network tip is shown and no
                // request state is changed.
                activity.showMessageDialog(activity.getResources().getString(
                        R.string.networktip));
                break;
        }
    }

}
