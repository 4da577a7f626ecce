/*
 * Shows one driver's profile and, depending on the caller-supplied type and the server's
 * canSubmitOrder flag, offers actions such as transferring, adding the driver to an order or
 * creating an order. initView reads the launch extras and sets up the header and image loader.
 * loadData then posts a driver-info request whose reply goes to driverHandler under the tag
 * "driverdetail", and updateDriverView fills the views from a DriverBean. For types 2 to 4 with an
 * order id, updateDriverView also requests order details through orderHandler. The two action
 * buttons start the next screen and close this one; initAll opens a bottom dialog for removing the
 * driver, and removeDriver posts the removal request to driverHandler.
 */
package com.elrovo.supershiper.activity.driver;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.base.ShowImageActivity;
import com.elrovo.supershiper.activity.order.OrderGenerateActivity;
import com.elrovo.supershiper.activity.order.OrderMainActivity;
import com.elrovo.supershiper.activity.transfer.TransferActivity;
import com.elrovo.supershiper.api.PhoneCaller;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.bean.DriverBean;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.OrderBean;
import com.elrovo.supershiper.bean.postbean.OrderCreateBean;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.ActionCallback;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

/**
 * 司机详情界面
 *
 */
public class DriverDetailActivity extends IBaseActivity {

    @ViewInject(R.id.otherfeedlist_header)
    private HeaderLayout headerLayout;
    @ViewInject(R.id.driverImage)
    private CircleImageView driverImage;
    @ViewInject(R.id.drivername)
    private TextView driverNameText;
    @ViewInject(R.id.driverphone)
    private TextView driverPhoneText;
    @ViewInject(R.id.star1)
    private ImageView starImage1;
    @ViewInject(R.id.star2)
    private ImageView starImage2;
    @ViewInject(R.id.star3)
    private ImageView starImage3;
    @ViewInject(R.id.star4)
    private ImageView starImage4;
    @ViewInject(R.id.star5)
    private ImageView starImage5;
    @ViewInject(R.id.driverordernum)
    private TextView orderNumText;
    @ViewInject(R.id.drivercommentnum)
    private TextView commentNumText;
    @ViewInject(R.id.drivercarnum)
    private TextView carNumText;
    @ViewInject(R.id.drivercarlen)
    private TextView carLengthText;
    @ViewInject(R.id.driverlicenseImage)
    private ImageView licenseImage;
    /**
     * Shown in place of licenseImage when the driver has no certificate URL.
     */
    @ViewInject(R.id.fl_default)
    private FrameLayout defaultLayout;
    @ViewInject(R.id.drivercarlicenseLayout)
    private RelativeLayout carLicenseLayout;
    /**
     * The one-button block holds buttonOne and the two-button block holds buttonTwo;
     * updateDriverView shows or hides each block by type and canSubmitOrder.
     */
    @ViewInject(R.id.rl_one_block)
    private RelativeLayout oneButtonBlock;
    @ViewInject(R.id.btn_one)
    private Button buttonOne;
    @ViewInject(R.id.rl_two_block)
    private RelativeLayout twoButtonBlock;
    @ViewInject(R.id.btn_two)
    private Button buttonTwo;
    /**
     * starLayout is shown only for a registered driver whose authenticateStatus is "2"; otherwise
     * remindLayout shows a notice in remindText.
     */
    @ViewInject(R.id.ll_star)
    private LinearLayout starLayout;
    @ViewInject(R.id.ll_remind)
    private LinearLayout remindLayout;
    @ViewInject(R.id.tv_remind)
    private TextView remindText;

    /**
     * Starts as an empty bean and is replaced only by a non-null "messageBean" extra, so it is
     * never null; its driver id is used when no driverBean was passed.
     */
    private MessageBean messageBean = new MessageBean();
    /**
     * Driver from the "driverBean" extra; loadData takes the id to request from it, and the click
     * handlers read it when starting the next screen.
     */
    DriverBean driverBean;

    /**
     * Head and certificate URLs kept from the last updateDriverView, so the image taps can hand
     * them to ShowImageActivity.
     */
    private String headUrl;
    private String authenticateUrl;
    /**
     * Order id from the extras; when non-blank it enables the type-1 add button and triggers the
     * order-info request for types 2 to 4.
     */
    private String orderId;

    /**
     * 调用方传入的类型（1-4），决定显示哪些操作按钮
     */
    private int type;

    /**
     * Loader for the head and certificate images; the config shows the default avatar while
     * loading and on failure, and is passed only for the head image.
     */
    private BitmapUtils imageLoader;
    private BitmapDisplayConfig imageOptions;

    /**
     * orderHandler receives the "orderdetail" reply and driverHandler the "driverdetail" and
     * "removedriver" replies; each is built with this activity.
     */
    private Handler orderHandler = new OrderDetailHandler(this);
    private Handler driverHandler = new DriverDetailHandler(this);
    Context context;

    /**
     * editListener is attached to the header's right text, which updateDriverView shows only when
     * isFamiliar is "1"; backListener serves the left image button.
     */
    private ActionCallback editListener = new DriverDetailActionListener(this);
    private HeaderClickListener backListener = new DriverDetailCloseListener(this);
    /**
     * Order details for the type-2 and type-4 order actions; when it or its order info is null,
     * the OrderCreateBean built on click carries null order info.
     */
    OrderBean orderBean;

    /**
     * Starts this screen with the driver, order id and type as extras; no "messageBean" extra is
     * put, so initView keeps the default empty MessageBean.
     */
    public static void start(Context context, DriverBean driverBean, String orderId, int num) {
        Intent intent = new Intent(context, DriverDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("driverBean", driverBean);
        bundle.putString("orderId", orderId);
        bundle.putInt("type", num);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Requests order details with a JSON body made from an OrderBean holding only the order id. If
     * serialization throws, the error is printed and the request is still sent, just without a
     * body.
     */
    private void loadGuide(String orderId) {
        OrderBean bean = new OrderBean();
        bean.setOrderId(orderId);
        String string;
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        try {
            string = JSON.toJSONString(bean);
            params.setJsonBody(string);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        String url = "http://api.service.example:86/v011/order/info";
        ResultApi.getInstance().sendRequest(url, params, orderHandler, "orderdetail");
    }

    @Override
    protected void initView() {
        // The layout must be set before ViewUtils.inject, which resolves the @ViewInject ids
        // against this content view.
        setContentView(R.layout.driver_detail_layout);
        context = this;
        ViewUtils.inject(this);

        headerLayout.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW);
        // The right text starts hidden and is revealed later by updateDriverView, while the right
        // image button's visibility is decided right here from the passed driver's isFamiliar
        // flag.
        headerLayout.setLeftImageButton(getString(R.string.driver_detail), R.drawable.order_back, backListener);
        headerLayout.setRightText(getString(R.string.driver_detail), R.string.friend_detail_edit, editListener);
        headerLayout.setRightTextVisible(false);
        LogUtils.debug("DriverDetailActivity", "-->DriverDetailActivity:");
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();//得到传过来的bundle
        // Without extras, driverBean and orderId stay null and type stays 0, which matches none of
        // the button branches in updateDriverView.
        if (intent != null && bundle != null) {
            MessageBean bean = (MessageBean) bundle.getSerializable("messageBean");
            if (bean != null) {
                messageBean = bean;
            }

            driverBean = (DriverBean) bundle.getSerializable("driverBean");
            if (driverBean != null) {
                if ("1".equals(driverBean.getIsFamiliar())) {
                    headerLayout.setRightImageButtonVisible(true);
                } else {
                    headerLayout.setRightImageButtonVisible(false);
                }
            }
            orderId = bundle.getString("orderId");

            // getInt yields 0 when the "type" key is missing.
            type = bundle.getInt("type");
        }

        imageLoader = new BitmapUtils(context);
        imageOptions = new BitmapDisplayConfig();
        imageOptions.setLoadingDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
        imageOptions.setLoadFailedDrawable(context.getResources().getDrawable(R.drawable.me_icon11));
    }

    /**
     * Builds a new full-width dialog from driver_edit_dialog on each call; the delete and cancel
     * listeners receive the dialog so they can act on it.
     */
    final void initAll() {
        View view = this.getLayoutInflater().inflate(R.layout.driver_edit_dialog, null);

        final Dialog detailDialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        detailDialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View deleteBtn = view.findViewById(R.id.btn_delete);
        deleteBtn.setOnClickListener(new DriverDetailConfirmListener(this, detailDialog));
        View cancelBtn = view.findViewById(R.id.btn_cancel);
        cancelBtn.setOnClickListener(new DriverDetailCancelListener(this, detailDialog));

        Window window = detailDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height pushes the window to the bottom edge of the screen;
        // width MATCH_PARENT below spans it across the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 以下这两句是为了保证按钮可以水平满屏
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // 设置显示位置
        detailDialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        detailDialog.setCanceledOnTouchOutside(true);
        // With cancel-on-outside-touch set above, tapping outside the dialog dismisses it without
        // running either listener.
        detailDialog.show();
    }

    @Override
    protected void initListeners() {
    }

    /**
     * The passed driverBean's id wins; since messageBean is never null, the second branch is taken
     * whenever driverBean is missing, even if its driver id is null.
     */
    @Override
    protected void loadData() {
        if (driverBean != null) {
            loadDriverInfo(driverBean.getDriverId());
        } else if (messageBean != null) {
            loadDriverInfo(messageBean.getDriverId());
        }
    }

    @Override
    protected void onDestroy() {
        // Drops messages still queued on both handlers so a reply already posted is not handled
        // after the activity is destroyed.
        driverHandler.removeCallbacksAndMessages(null);
        orderHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Fills the status block, images, texts and stars from a driver record, then chooses the
     * action buttons from type and canSubmitOrder.
     */
    void updateDriverView(DriverBean bean) {
        String hasRegister = bean.getHasRegister();
        String authenticateStatus = bean.getAuthenticateStatus();
        // hasRegister "0" wins over the authentication status; otherwise only authenticateStatus
        // "2" shows the stars, so hasRegister "1" with status "1" shows the not-yet-certified
        // notice.
        if ("0".equals(hasRegister)) {
            starLayout.setVisibility(View.GONE);
            remindLayout.setVisibility(View.VISIBLE);
            remindText.setText("该司机不是超级货主用户");
        } else if ("2".equals(authenticateStatus)) {
            starLayout.setVisibility(View.VISIBLE);
            remindLayout.setVisibility(View.GONE);
        } else {
            starLayout.setVisibility(View.GONE);
            remindLayout.setVisibility(View.VISIBLE);
            remindText.setText("该司机尚未通过认证");
        }
        headUrl = bean.getDriverHeadUrl();
        String driverName = bean.getDriverName();
        String driverPhone = bean.getDriverMobile();
        authenticateUrl = bean.getAuthenticateUrl();
        String driverNum = bean.getTruckNumber();
        String driverLen = bean.getTruckLength();
        String star = bean.getEvaluateStar();
        //  运单数量，就是history_count
        String wayBillNum = bean.getWayBillHistoryCount();
        String driverCommentNum = bean.getEvaluateCount();
        String canSubmitOrder = bean.getCanSubmitOrder();
        String carTypeNum = bean.getTruckType();

        // The avatar is tappable only when a URL exists; setClickable(false) after injection keeps
        // a tap from opening ShowImageActivity with no image.
        if (!TextUtils2.isBlank(headUrl)) {
            imageLoader.display(driverImage, headUrl, imageOptions);
            driverImage.setClickable(true);
        } else {
            driverImage.setImageResource(R.drawable.me_icon11);
            driverImage.setClickable(false);
        }

        // The placeholder appears unless both name and truck number are non-blank; for example
        // name "Wang" with number "A12345" shows "Wang A12345", while the name alone shows the
        // placeholder.
        if (TextUtils2.isBlank(driverName) || TextUtils2.isBlank(driverNum)) {
            driverNameText.setText("姓名");
        } else {
            driverNameText.setText(TextUtils2.nullToEmpty(driverName) + " " + TextUtils2.nullToEmpty(driverNum));
        }
        driverPhoneText.setText(TextUtils2.nullToEmpty(driverPhone));

        // The certificate image replaces defaultLayout only when a URL exists, and the layout is
        // tappable only then.
        if (!TextUtils2.isBlank(authenticateUrl)) {
            licenseImage.setVisibility(View.VISIBLE);
            defaultLayout.setVisibility(View.GONE);
            imageLoader.display(licenseImage, authenticateUrl);
            carLicenseLayout.setClickable(true);
        } else {
            licenseImage.setVisibility(View.GONE);
            defaultLayout.setVisibility(View.VISIBLE);
            carLicenseLayout.setClickable(false);
        }

        // This text shows the truck type value, or "暂无" when it is blank.
        if (!TextUtils2.isBlank(carTypeNum)) {
            carNumText.setText(TextUtils2.nullToEmpty(carTypeNum));
        } else {
            carNumText.setText("暂无");
        }
        // A length of "9.6" is shown as "9.6米"; blank shows "暂无".
        if (!TextUtils2.isBlank(driverLen)) {
            carLengthText.setText(TextUtils2.nullToEmpty(driverLen) + "米");
        } else {
            carLengthText.setText("暂无");
        }

        // The rating is truncated, not rounded: "4.7" parses to 4.7 and casts to 4 filled stars. A
        // parse failure is swallowed and the stars keep their layout images.
        if (!TextUtils2.isBlank(star)) {
            try {
                double st = Double.parseDouble(star);
                int starNum = (int) st;
                showStarRating(starNum);
            } catch (Exception e) {
            }
        }

        // Order and comment counts are shown as received, empty when null.
        orderNumText.setText(TextUtils2.nullToEmpty(wayBillNum));
        commentNumText.setText(TextUtils2.nullToEmpty(driverCommentNum));

        // Preset for type 4: both blocks visible with transfer and order labels. For any other
        // type the second block is hidden. The canSubmitOrder branches below may override this.
        if (type == 4) {
            oneButtonBlock.setVisibility(View.VISIBLE);
            twoButtonBlock.setVisibility(View.VISIBLE);

            buttonOne.setText(R.string.friend_detail_transfer);
            buttonTwo.setText(R.string.friend_detail_order);
        } else {
            twoButtonBlock.setVisibility(View.GONE);
        }

        // canSubmitOrder "1" enables the per-type action; a value other than "1" or "0" leaves the
        // preset above unchanged.
        if ("1".equals(canSubmitOrder)) {
            // Type 1 offers the add button only with an order id, because btn_one passes that id
            // to OrderGenerateActivity.
            if (type == 1) {
                LogUtils.debug("DriverDetailActivity", "司机详情 1");
                if (!TextUtils2.isBlank(orderId)) {
                    oneButtonBlock.setVisibility(View.VISIBLE);
                    buttonOne.setText(R.string.mycontact_status_add);
                    buttonOne.setBackgroundResource(R.drawable.btn_green_selector);
                    buttonOne.setClickable(true);
                } else {
                    oneButtonBlock.setVisibility(View.GONE);
                }
            } else if (type == 2) {
                // Type 2 also loads order details, so btn_one can pass the order info on to
                // OrderMainActivity.
                oneButtonBlock.setVisibility(View.VISIBLE);
                buttonOne.setText(R.string.mydriver_status_pre);
                buttonOne.setBackgroundResource(R.drawable.btn_green_selector);
                buttonOne.setClickable(true);

                LogUtils.debug("DriverDetailActivity", "去获取订单信息 2");
                if (!TextUtils2.isBlank(orderId)) {
                    LogUtils.debug("DriverDetailActivity", "去获取订单信息");
                    loadGuide(orderId);
                }
            } else if (type == 3) {
                LogUtils.debug("DriverDetailActivity", "去获取订单信息 3");
                // Type 3 shows only the transfer button and also loads order details when an order
                // id exists.
                oneButtonBlock.setVisibility(View.VISIBLE);
                buttonOne.setText(R.string.friend_detail_transfer);
                buttonOne.setBackgroundResource(R.drawable.btn_green_selector);
                buttonOne.setClickable(true);

                LogUtils.debug("DriverDetailActivity", "去获取订单信息");
                if (!TextUtils2.isBlank(orderId)) {
                    LogUtils.debug("DriverDetailActivity", "去获取订单信息");
                    loadGuide(orderId);
                }
            } else if (type == 4) {
                LogUtils.debug("DriverDetailActivity", "去获取订单信息 4");
                oneButtonBlock.setVisibility(View.VISIBLE);
                buttonOne.setText(R.string.friend_detail_transfer);
                buttonOne.setBackgroundResource(R.drawable.btn_green_selector);
                buttonOne.setClickable(true);

                LogUtils.debug("DriverDetailActivity", "去获取订单信息");
                if (!TextUtils2.isBlank(orderId)) {
                    LogUtils.debug("DriverDetailActivity", "去获取订单信息");
                    loadGuide(orderId);
                }
                // Type 4 keeps both buttons clickable; the second label repeats the preset.
                buttonTwo.setText(R.string.friend_detail_order);
            } else {
                // Types outside 1 to 4 hide the single button.
                oneButtonBlock.setVisibility(View.GONE);
            }
        } else if ("0".equals(canSubmitOrder)) {
            // canSubmitOrder "0": types 1 and 2 get a gray, unclickable button with the
            // mydriver_status_doing label; type 3 keeps transfer; type 4 keeps transfer and grays
            // out the order button. Other types are left as preset.
            LogUtils.debug("DriverDetailActivity", "0");
            if (type == 1 || type == 2) {
                LogUtils.debug("DriverDetailActivity", "1 2");
                oneButtonBlock.setVisibility(View.VISIBLE);
                twoButtonBlock.setVisibility(View.GONE);
                buttonOne.setText(R.string.mydriver_status_doing);
                buttonOne.setBackgroundResource(R.drawable.button_gray_status);
                buttonOne.setClickable(false);
            } else if (type == 3) {
                LogUtils.debug("DriverDetailActivity", "3");
                oneButtonBlock.setVisibility(View.VISIBLE);
                twoButtonBlock.setVisibility(View.GONE);
                buttonOne.setText(R.string.friend_detail_transfer);
                buttonOne.setBackgroundResource(R.drawable.btn_green_selector);
                buttonOne.setClickable(true);
            } else if (type == 4) {
                LogUtils.debug("DriverDetailActivity", "4");
                oneButtonBlock.setVisibility(View.VISIBLE);
                twoButtonBlock.setVisibility(View.VISIBLE);
                buttonOne.setText(R.string.friend_detail_transfer);
                buttonOne.setBackgroundResource(R.drawable.btn_green_selector);
                buttonOne.setClickable(true);

                buttonTwo.setText(R.string.mydriver_status_doing);
                buttonTwo.setTextColor(getResources().getColor(R.color.white));
                buttonTwo.setBackgroundResource(R.drawable.button_gray_status);
                buttonTwo.setClickable(false);
            }
        }

        // The header's edit text is offered only for a driver whose isFamiliar is "1".
        if (bean != null) {
            LogUtils.debug("DriverDetailActivity", "是否熟车：" + bean.getIsFamiliar());
            if ("1".equals(bean.getIsFamiliar())) {
                headerLayout.setRightTextVisible(true);
            } else {
                headerLayout.setRightTextVisible(false);
            }
        }
    }

    /**
     * Fills the first num stars and clears the rest; 3 gives stars one to three filled and four
     * and five normal. Any num outside 0 to 5 changes no image.
     */
    private void showStarRating(int num) {
        if (num == 0) {
            starImage1.setImageResource(R.drawable.driver_icon_star_normal);
            starImage2.setImageResource(R.drawable.driver_icon_star_normal);
            starImage3.setImageResource(R.drawable.driver_icon_star_normal);
            starImage4.setImageResource(R.drawable.driver_icon_star_normal);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (num == 1) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_normal);
            starImage3.setImageResource(R.drawable.driver_icon_star_normal);
            starImage4.setImageResource(R.drawable.driver_icon_star_normal);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (num == 2) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_click);
            starImage3.setImageResource(R.drawable.driver_icon_star_normal);
            starImage4.setImageResource(R.drawable.driver_icon_star_normal);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (num == 3) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_click);
            starImage3.setImageResource(R.drawable.driver_icon_star_click);
            starImage4.setImageResource(R.drawable.driver_icon_star_normal);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (num == 4) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_click);
            starImage3.setImageResource(R.drawable.driver_icon_star_click);
            starImage4.setImageResource(R.drawable.driver_icon_star_click);
            starImage5.setImageResource(R.drawable.driver_icon_star_normal);
        } else if (num == 5) {
            starImage1.setImageResource(R.drawable.driver_icon_star_click);
            starImage2.setImageResource(R.drawable.driver_icon_star_click);
            starImage3.setImageResource(R.drawable.driver_icon_star_click);
            starImage4.setImageResource(R.drawable.driver_icon_star_click);
            starImage5.setImageResource(R.drawable.driver_icon_star_click);
        }
    }

    /**
     * One xUtils click handler for all the listed ids, dispatched on the view id.
     */
    @OnClick({R.id.driverImage, R.id.drivercall, R.id.drivercarnum, R.id.drivercommentLayout,
            R.id.drivercarlicenseLayout, R.id.btn_one, R.id.btn_two})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.driverImage:
                Intent headIntent = new Intent(context, ShowImageActivity.class);
                headIntent.putExtra("driverUrl", headUrl);
                headIntent.putExtra("type", "driverImage");
                startActivity(headIntent);
                break;
            case R.id.drivercall:
            	// Dials the number as displayed, which is empty until updateDriverView has run.
            	PhoneCaller.getInstance().callNumber(context, TextUtils2.nullToEmpty(driverPhoneText.getText().toString()));
                break;
            case R.id.drivercommentLayout:
                // Opens the comment list for the passed driver's id.
                DriverCommentActivity.start(context, "driver", driverBean.getDriverId());
                break;
            case R.id.drivercarlicenseLayout:
                // Reached only when a certificate URL exists, since the layout is made unclickable
                // otherwise.
                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("driverUrl", authenticateUrl);
                intent.putExtra("type", "drivercarlicense");
                startActivity(intent);
                break;
            // Types 3 and 4 open the transfer screen. Type 1 sends a new MessageBean carrying the
            // order and driver ids to OrderGenerateActivity. Type 2 builds an OrderCreateBean for
            // OrderMainActivity.
            case R.id.btn_one:
                if (type == 4 || type == 3) {
                    TransferActivity.start(context, driverBean);
                } else if (type == 1) {
                    MessageBean messageBean = new MessageBean();
                    messageBean.setOrderId(orderId);
                    messageBean.setDriverId(driverBean.getDriverId());
                    OrderGenerateActivity.start(context, messageBean);
                } else if (type == 2) {
                    if (driverBean != null) {
                        OrderCreateBean bean = new OrderCreateBean();
                        bean.setDriverId(driverBean.getDriverId());
                        bean.setMobile(driverBean.getDriverMobile());

                        if (orderBean != null && orderBean.getOrderInfo() != null) {
                            bean.setOrderInfoBean(orderBean.getOrderInfo());
                        } else {
                            bean.setOrderInfoBean(null);
                        }

                        // The submit type is "3" for a blank driver id and "2" otherwise; an id of
                        // "" gives "3".
                        if (TextUtils2.isBlank(driverBean.getDriverId())) {
                            bean.setSubmitOrderType("3");
                        } else {
                            bean.setSubmitOrderType("2");
                        }

                        bean.setDriverBean(driverBean);

                        OrderMainActivity.start(context, bean);
                    }
                }
                // finish runs on every btn_one tap, even when nothing was started, for example
                // type 2 with a null driverBean.
                finish();
                break;
            case R.id.btn_two:
                // Builds the same OrderCreateBean as the type-2 path of btn_one, but only for type
                // 4.
                if (type == 4) {
                    if (driverBean != null) {
                        OrderCreateBean bean = new OrderCreateBean();
                        bean.setDriverId(driverBean.getDriverId());
                        bean.setMobile(driverBean.getDriverMobile());

                        if (orderBean != null && orderBean.getOrderInfo() != null) {
                            bean.setOrderInfoBean(orderBean.getOrderInfo());
                        } else {
                            bean.setOrderInfoBean(null);
                        }

                        if (TextUtils2.isBlank(driverBean.getDriverId())) {
                            bean.setSubmitOrderType("3");
                        } else {
                            bean.setSubmitOrderType("2");
                        }

                        bean.setDriverBean(driverBean);

                        OrderMainActivity.start(context, bean);
                    }
                }
                // As with btn_one, the screen closes even when no order screen was opened.
                finish();
                break;
        }
    }

    /**
     * Posts a removal request whose JSON body is a DriverBean holding only the id; the reply
     * reaches driverHandler tagged "removedriver".
     */
    void removeDriver(String driverBeanId) {
        DriverBean bean = new DriverBean();
        bean.setDriverId(driverBeanId);

        String string;
        try {
            string = JSON.toJSONString(bean);
            LogUtils.debug("DriverDetailActivity", string);
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            params.setJsonBody(string);

            // Inside the try, so a serialization failure skips both the loading indicator and the
            // request, unlike loadGuide.
            showLoading();
            String url = "http://api.service.example:86/v011/linkscar/remove";
            ResultApi.getInstance().sendRequest(url, params, driverHandler, "removedriver");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same request shape as removeDriver, tagged "driverdetail" so driverHandler can tell the two
     * replies apart.
     */
    private void loadDriverInfo(String driverBeanId) {
        DriverBean bean = new DriverBean();
        bean.setDriverId(driverBeanId);

        String string;
        try {
            string = JSON.toJSONString(bean);
            LogUtils.debug("DriverDetailActivity", string);
            com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
            params.setJsonBody(string);

            showLoading();
            String url = "http://api.service.example:86/v011/driver/info";
            ResultApi.getInstance().sendRequest(url, params, driverHandler, "driverdetail");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
