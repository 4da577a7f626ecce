/*
 * Shows the result screen after a withdrawal. start packs a BankCardBean into the intent. initView
 * inflates the layout, injects the annotated views and sets up the header. loadData then fills in
 * the bank logo, bank name, card tail number, net amount and fee from that bean, and the submit
 * button simply finishes the screen.
 */
package com.elrovo.supershiper.activity.pay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.bean.BankCardBean;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.math.BigDecimal;

public class OutMoneySuccessActivity extends IBaseActivity {

    private Context context;

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout header;

	@ViewInject(R.id.bankImage)
	private ImageView bankImage;

	@ViewInject(R.id.bank)
	private TextView bankName;

	@ViewInject(R.id.cardinfo)
	private TextView cardInfo;

	@ViewInject(R.id.money)
	private TextView money;

	@ViewInject(R.id.fee)
	private TextView fee;

	/**
	 * Created in initView and used by loadData to load the bank logo URL into bankImage, so
	 * initView has to run first.
	 */
	private BitmapUtils bitmapUtils;
	
    private HeaderClickListener headerListener = new OutMoneySuccessCloseListener(OutMoneySuccessActivity.this);

    public static void start(Context context, BankCardBean bankCardBean) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, OutMoneySuccessActivity.class);
		// The key "BankCardBean" must match the one loadData reads back, and loadData expects this
		// bundle to be present.
		bundle.putSerializable("BankCardBean", bankCardBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.outmoney_success_layout);
        context = this;

        ViewUtils.inject(this);
        header.setTitleStyle(HeaderStyle.TITLE_LIFT_IMAGEBUTTON);
        header.setLeftImageButton(getString(R.string.outmoney), R.drawable.order_back, headerListener);
        
        bitmapUtils = new BitmapUtils(context);

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void loadData() {
    	BankCardBean bankCardBean = (BankCardBean) getIntent().getExtras().getSerializable("BankCardBean");

        // A null bean leaves every view with its layout defaults.
        if(null != bankCardBean){

            bitmapUtils.display(bankImage, TextUtils2.nullToEmpty(bankCardBean.getBankCardUrl()));
        	bankName.setText(TextUtils2.nullToEmpty(bankCardBean.getBank()));
            cardInfo.setText("尾号" + TextUtils2.nullToEmpty(bankCardBean.getTailNumber()));

			// With no amount, money and fee keep their layout values. With an amount but no fee,
			// the amount string is shown as it came and the fee line is hidden.
			if (!TextUtils2.isBlank(bankCardBean.getWithDrawAmount())) {
				if(TextUtils2.isBlank(bankCardBean.getWithDrawFee())){
					money.setText(TextUtils2.nullToEmpty(bankCardBean.getWithDrawAmount()) + "元");
					fee.setVisibility(View.GONE);
				}else{
					try {
						double withdrawcash = Double.parseDouble(bankCardBean.getWithDrawAmount());
						double Fee = Double.parseDouble(bankCardBean.getWithDrawFee());
						// The net amount is amount minus fee, rounded half-up to two decimals. For
						// example, "100.00" and "2.5" give 97.5, shown as "97.5元" because the
						// double prints without the trailing zero.
						BigDecimal bigDecimal = new BigDecimal(withdrawcash - Fee);

						double cash = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
						money.setText(cash + "元");
						fee.setVisibility(View.VISIBLE);
						fee.setText("手续费: " + bankCardBean.getWithDrawFee() + "元");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

            }

        }
    }


    @OnClick({R.id.btn_submit})
    public void OnClick(View view) {
        switch (view.getId()) {
            //点击事件

            case R.id.btn_submit:
                finish();
                break;

        }
    }

}
