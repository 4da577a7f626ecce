/*
 * Shows a shipper's account details and lets an account whose status is 1 or 4 send a company
 * name, a person name and two photos for verification. Data comes in as a UserBean passed through
 * launch, or, when none is passed, from a USER_DETAIL POST whose reply arrives through the shared
 * handler; setValue then lays out the screen by authentication status. Editing and photo picking
 * go out through startActivityForResult and come back in onActivityResult, which keeps chosen
 * local paths in fields and copies several values into MySharedPreferencesMgr keys such as
 * currentname, operation, tempcompany and tempuser. submit checks the inputs, encodes both photos
 * and POSTs to AUTH; on success the handler shows a closing dialog. Several of these keys are
 * cleared again in initView, submit and onDestroy.
 */
package com.elrovo.supershiper.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.app.AppConfig;
import com.elrovo.supershiper.app.EventBusManager;
import com.elrovo.supershiper.bean.ResultBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.controller.HttpPostCtrler;
import com.elrovo.supershiper.utils.CameraUtil;
import com.elrovo.supershiper.utils.CommonUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.MySharedPreferencesMgr;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.PuzzleDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.entity.StringEntity;

/**
 * 类说明:账户信息界面
 */

public class AccountInfoActivity extends IBaseActivity {
    public static final String ORDER_MODEL = "orderModel";
    /**
     * Request codes for startActivityForResult; each value is distinct so onActivityResult can
     * tell which child screen or picker answered.
     */
    public static final int COMPANYNAMECODE = 1;
    public static final int NAMECODE = 2;
    public static final int LICENSEIDENTITYCODE = 3;
    public static final int CARDCALLINGCODE = 4;
    public static final int TAKE_PHOTO = 5;
    public static final int LOCAL_PICTURE = 6;
    public static final int CROPIMAGE = 7;
    @ViewInject(R.id.otherfeedlist_header) private HeaderLayout mHeaderLayout;
    private Context mContext;
    private BitmapUtils bitmapUtils;
    /**
     * Set by takePhoto to the absolute path of the file the camera writes into; the same path is
     * also stored under the "operation" key, which onActivityResult reads back.
     */
    private String photoFileName;
    private Uri photoFileUri;
    private File photoFile;
    /**
     * Photo URLs from the server's UserBean; they are only shown and offered for viewing, never
     * uploaded again.
     */
    private String licenseurl;
    private String cardurl;
    /**
     * Local file paths of newly chosen photos, set in onActivityResult; submit requires both to be
     * non-empty and reads the image data from them.
     */
    private String legalizefilepath;
    private String personalfilepath;
    private UserBean userBean;
    private String fromtype;
    @ViewInject(R.id.cardcallingLayout) private RelativeLayout cardcallingLayout;
    @ViewInject(R.id.nameImage) private ImageView nameImage;
    @ViewInject(R.id.remindLayout) private RelativeLayout remindLayout;
    @ViewInject(R.id.companyImage) private ImageView companyImage;
    @ViewInject(R.id.nameText) private TextView nameText;
    @ViewInject(R.id.nameLayout) private RelativeLayout nameLayout;
    @ViewInject(R.id.companynameLayout) private RelativeLayout companynameLayout;
    @ViewInject(R.id.lisenceOridentitycardLayout) private RelativeLayout lisenceOridentitycardLayout;
    @ViewInject(R.id.iv_action2) private ImageView mAction2ImageView;
    @ViewInject(R.id.iv_action) private ImageView mActionImageView;
    @ViewInject(R.id.companynameText) private TextView companynameText;
    @ViewInject(R.id.relationphone) private TextView relationphone;
    @ViewInject(R.id.authtext) private TextView authtext;
    @ViewInject(R.id.auth) private ImageView auth;
    @ViewInject(R.id.btn_confirmsubmit) private Button btn_confirmsubmit;
    /**
     * Raw status text from the UserBean; OnClick compares it as a string ("2", or "1"/"4"), while
     * setValue parses it into a number.
     */
    private String authStatus;
    private String companynameSubmit;
    @ViewInject(R.id.legalize) private ImageView legalize;
    @ViewInject(R.id.personal) private ImageView personal;
    /**
     * Receives replies from HttpPostCtrler: what 0 carries a Bundle with "keyflag" (the tag passed
     * with the request) and a serialized ResultBean, and what -1 reports a network failure. A
     * no-argument Handler binds to the looper of the thread that builds the activity, so these
     * callbacks run on that thread and may touch views.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every reply, success or failure, closes the progress dialog opened by loadData or
            // submit.
            stopProgressDialog();
            switch (msg.what) {
                case 0:
                    Bundle bundle = msg.getData();
                    // The tag tells which request answered: "shipperauth" comes from submit and
                    // "userdetail" from loadData.
                    String type = bundle.getString("keyflag");
                    if ("shipperauth".equals(type)) {
                        try{
                            // submit turned the button off before sending; it is turned back on
                            // here whatever the outcome, so a failed submit can be retried.
                            if(btn_confirmsubmit!=null){
                                btn_confirmsubmit.setClickable(true);    }
                        }catch (Exception e){e.printStackTrace();}

                        ResultBean resultBean = (ResultBean) bundle
                                .getSerializable("resultbean");
                        String status = resultBean.getStatus();
                        if ("success".equals(status)) {
                            try {
                                showDialog(mContext,fromtype);
                            }catch (Exception e){ e.printStackTrace();}

                        } else {
                            // On failCode "1001" the stored token is blanked, the login screen is
                            // opened and the activity stack is closed through ActivityStack; any
                            // other failure just shows the server's message.
                            String errorcode=StringUtils.get(resultBean.getFailCode());
                            if(errorcode.equals("1001")){
                                MySharedPreferencesMgr.setString("token", "");
                                LoginActivity.launch(mContext);
                                ActivityStack.create().AppExit(mContext);
                            }else{
                                showShortToastMessage(resultBean.getFailMessage());
                            }
                        }
                    }else if("userdetail".equals(type)){
                        ResultBean resultBean = (ResultBean) bundle
                                .getSerializable("resultbean");
                        String status = resultBean.getStatus();
                        if ("success".equals(status)) {
                            String json = resultBean.getResult();
                            // The result string is parsed with fastjson into a fresh UserBean,
                            // which replaces the field so later clicks see the server's photo
                            // URLs.
                            userBean = JSON.parseObject(json, UserBean.class);
                            setValue(userBean);
                        } else {
                            String errorcode= StringUtils.get(resultBean.getFailCode());
                            if(errorcode.equals("1001")){
                                MySharedPreferencesMgr.setString("token", "");
                                LoginActivity.launch(mContext);
                                ActivityStack.create().AppExit(mContext);
                            }else {
                                showShortToastMessage(resultBean.getFailMessage());
                            }
                        }
                    }

                    break;
                // Network failure: re-enables the submit button as in the success path and shows
                // the networktip string.
                case -1:
                    try{
                        if(btn_confirmsubmit!=null){
                            btn_confirmsubmit.setClickable(true);    }
                    }catch (Exception e){e.printStackTrace();}
                    showShortToastMessage(getResources().getString(R.string.networktip));
                    break;
            }
        }
    };
    // 标题栏中左边按钮的点击事件
    private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

        @Override
        public void onClick() {
            // Posts an AccountEvent before closing, the same as the back key does in onKeyDown.
            EventBusManager.post(new AccountEvent());
            AccountInfoActivity.this.finish();
        }
    };

    /**
     * Starts the screen with the user data and the caller's name in the extras; a fromtype other
     * than the three names checked below, null included, starts nothing.
     */
    public static void launch(Activity context, UserBean userBean,String fromtype) {
        Bundle bundle = new Bundle();
        Intent intent = new Intent(context, AccountInfoActivity.class);
        bundle.putSerializable("userBean", userBean);
        bundle.putString("type", fromtype);
        intent.putExtras(bundle);

        if("SuperMainActivity".equals(fromtype)){
            context.startActivity(intent);
        }else if("MyselfActivity".equals(fromtype)){
            context.startActivity(intent);
        }else if("AccountInfoActivity".equals(fromtype)){
            context.startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void initView() {
        // The content view has to be set before ViewUtils.inject, because the injection looks up
        // the annotated view ids in that layout.
        setContentView(R.layout.accountinfo_layout);
        mContext=this;
        ViewUtils.inject(this);
        mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
        mHeaderLayout.setTitleAndLeftImageButton(
                getString(R.string.accountinfo), R.drawable.order_back,
                leftButtonClickListener);
        bitmapUtils=new BitmapUtils(mContext);
        // Blanks the saved photo paths each time the screen is built, so paths left from an
        // earlier visit are not picked up later in the TAKE_PHOTO branch.
        MySharedPreferencesMgr.setString("legalizefilepath","");// 营业执照
        MySharedPreferencesMgr.setString("personalfilepath","");// 个人名片
    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void getData() {
        // With no extras nothing is loaded at all; with extras, a passed UserBean is shown
        // straight away and a missing one triggers a server fetch.
        if(getIntent()!=null&& getIntent().getExtras()!=null) {
            fromtype=getIntent().getExtras().getString("type");
            userBean = (UserBean) getIntent().getExtras().getSerializable("userBean");
            if (null != userBean) {
                setValue(userBean);
            }  else {
                loadData();
            }
        }
    }

    /**
     * Fills the screen from a UserBean and sets the matching layout for its status, noting the
     * photo URLs on the way. Company and name are written only when non-empty, so an empty value
     * keeps whatever text the views already hold.
     */
    private void setValue(UserBean userBean) {
        relationphone.setText(userBean.getMobile());
        authStatus=userBean.getAuthenticateStatus();
        String companyname=userBean.getCompany();
        String name=userBean.getName();
        licenseurl=userBean.getLicensePhotoUrl();
        cardurl=userBean.getCardPhotoUrl();
        // A status that is null or not a number is caught and leaves sta at 0; no case matches 0,
        // so only phone, company and name are filled and every view keeps its layout default.
        int sta=0;
        try{
            sta=Integer.parseInt(authStatus);
        }catch (Exception e){}
        switch (sta) {
            case 1://未认证
                remindLayout.setVisibility(View.VISIBLE);
                auth.setImageResource(R.drawable.legalize_uncertified);
                mAction2ImageView.setVisibility(View.VISIBLE);
                mActionImageView.setVisibility(View.VISIBLE);
                authtext.setText(R.string.unauth);
                btn_confirmsubmit.setVisibility(View.VISIBLE);
                authtext.setTextColor(getResources().getColor(R.color.font4));
                break;
            // Statuses 2 and 3 hide the submit button and the arrow images, make the company and
            // name rows unclickable and show the server photos; the two cases differ only in icon,
            // text and text colour.
            case 2://已经认证
                remindLayout.setVisibility(View.GONE);
                auth.setImageResource(R.drawable.legalize_certified);
                authtext.setText(R.string.authed);
                btn_confirmsubmit.setVisibility(View.GONE);
                companyImage.setVisibility(View.GONE);
                nameImage.setVisibility(View.GONE);
                companynameLayout.setClickable(false);
                nameLayout.setClickable(false);
                authtext.setTextColor(getResources().getColor(R.color.font5_blue));
                // Each photo is loaded only when its URL is non-empty; setImageSize then shrinks
                // the view to a small square thumbnail.
                if(!StringUtils.isEmpty(licenseurl)){
                    bitmapUtils.display(legalize,licenseurl);
                    setImageSize(legalize);
                }
                if(!StringUtils.isEmpty(cardurl)){
                    bitmapUtils.display(personal,cardurl);
                    setImageSize(personal);
                }
                break;
            case 3://认证中
                remindLayout.setVisibility(View.GONE);
                auth.setImageResource(R.drawable.legalize_legalizeing);
                authtext.setText(R.string.authing);
                btn_confirmsubmit.setVisibility(View.GONE);
                companyImage.setVisibility(View.GONE);
                nameImage.setVisibility(View.GONE);
                companynameLayout.setClickable(false);
                nameLayout.setClickable(false);
                authtext.setTextColor(getResources().getColor(R.color.color_hui));
                if(!StringUtils.isEmpty(licenseurl)){
                    bitmapUtils.display(legalize,licenseurl);
                    setImageSize(legalize);
                }
                if(!StringUtils.isEmpty(cardurl)){
                    bitmapUtils.display(personal,cardurl);
                    setImageSize(personal);
                }
                break;
            // Status 4 shows the submit button again like status 1, but leaves the remind layout
            // hidden, the action arrows unchanged and shows no server photos.
            case 4://认证失败
                remindLayout.setVisibility(View.GONE);
                auth.setImageResource(R.drawable.legalize_failed);
                authtext.setText(R.string.authfail);
                btn_confirmsubmit.setVisibility(View.VISIBLE);
                authtext.setTextColor(getResources().getColor(R.color.font4));
                break;
        }
        if(!StringUtils.isEmpty(companyname)){
            companynameText.setText(companyname);
        }
        if(!StringUtils.isEmpty(name)){
            nameText.setText(name);
        }

    }

    /**
     * Asks the server for the current user's details by POSTing an empty UserBean serialized with
     * fastjson; the reply is handled by the "userdetail" branch of the handler.
     */
    private void loadData() {
        UserBean userBean = new UserBean();
        String jsonbody = "";
        RequestParams requestParams = new RequestParams();
        try {
            // If serialization or building the entity throws, the request still goes out with an
            // empty RequestParams body.
            jsonbody = JSON.toJSONString(userBean);
            requestParams.setBodyEntity(new StringEntity(jsonbody,
                    "utf-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Opened here and closed at the top of handleMessage when the reply arrives.
        startProgressDialog();
        HttpPostCtrler
                .getInstance()
                .dealwithHttpPostRequest(AppConfig.USER_DETAIL, requestParams,
                        handler, "userdetail");
    }

    /**
     * xUtils binds this single method to every listed view id; the switch below routes on the id
     * of the view that was tapped.
     */
    @OnClick({R.id.passwordLayout, R.id.companynameLayout, R.id.nameLayout,R.id.lisenceOridentitycardLayout,R.id.cardcallingLayout,R.id.btn_confirmsubmit,R.id.passwordTextView})
    void OnClick(View v) {
        switch (v.getId()) {
            case R.id.passwordLayout:
                // 重设密码
                PasswordSettingActivity.launch(mContext);
                break;
            case R.id.passwordTextView:
                // 重设密码
                PasswordSettingActivity.launch(mContext);
                break;
            case R.id.companynameLayout:// 公司名称
                // Name and company can be edited in any state but "2"; the child screen returns
                // the new text under "data" in onActivityResult.
                if(!"2".equals(authStatus)){
                    String companyname=companynameText.getText().toString();
                    CompanyInfoActivity.launch((Activity) mContext, "companyname", COMPANYNAMECODE,companyname);
                }
                break;
            case R.id.nameLayout:// 姓名
                if(!"2".equals(authStatus)){
                    String name=nameText.getText().toString();
                    CompanyInfoActivity.launch((Activity) mContext, "name", NAMECODE,name);
                }
                break;
            case R.id.lisenceOridentitycardLayout:// 营业执照、身份证
                // The slot name is saved before anything else so that onActivityResult, which only
                // gets a request code, knows which of the two photos the camera or gallery result
                // belongs to.
                String identitycode = "LicenseIdentity";
                MySharedPreferencesMgr.setString("currentname", identitycode);
                // In status 1 or 4 the tap opens the photo picker; in any other status it opens a
                // viewer, preferring a newly chosen local file over the server URL. The license
                // viewer also requires the loaded userBean to have a license URL, a check the card
                // case below does not make.
                if("1".equals(authStatus)||"4".equals(authStatus)){
                    showPopDialog();
                }else{
                    if(null!=userBean&&!StringUtils.isEmpty(userBean.getLicensePhotoUrl())){
                        if(!StringUtils.isEmpty(legalizefilepath)){
                            LicenseIdentityActivity.launch((Activity) mContext, identitycode, LICENSEIDENTITYCODE,legalizefilepath,authStatus);
                        }else  if(!StringUtils.isEmpty(licenseurl)) {
                            LicenseIdentityActivity.launch((Activity) mContext, identitycode, LICENSEIDENTITYCODE,licenseurl,authStatus);
                        }
                    }
                }
                break;
            case R.id.cardcallingLayout:// 个人名片
                String identitycodes = "CardCallng";
                MySharedPreferencesMgr.setString("currentname", identitycodes);
                // Same rule as the license slot, using the CARDCALLINGCODE request code and the
                // card path or URL.
                if("1".equals(authStatus)||"4".equals(authStatus)){
                    showPopDialog();
                }else{
                    if(!StringUtils.isEmpty(personalfilepath)){
                        LicenseIdentityActivity.launch((Activity) mContext, identitycodes, CARDCALLINGCODE,personalfilepath,authStatus);
                    }else  if(!StringUtils.isEmpty(cardurl)) {
                        LicenseIdentityActivity.launch((Activity) mContext, identitycodes, CARDCALLINGCODE,cardurl,authStatus);
                    }
                }
                break;
            case R.id.btn_confirmsubmit://提交认证
                submit();
                break;
            default:
                break;
        }
    }

    /**
     * Checks in a fixed order (company, name, license photo, card photo) and stops at the first
     * empty value with a toast; only when all four are present is the request sent.
     */
    private void submit() {
        UserBean userBean = new UserBean();
        companynameSubmit = companynameText.getText().toString();
        String name = nameText.getText().toString();
        if(StringUtils.isEmpty(companynameSubmit)){
            showShortToastMessage("请填写公司全称");
        }else if(StringUtils.isEmpty(name)){
            showShortToastMessage("请填写姓名");
        }
        else  if (StringUtils.isEmpty(legalizefilepath)) {
            showShortToastMessage("请上传营业执照或身份证");
        } else if (StringUtils.isEmpty(personalfilepath)) {
            showShortToastMessage("请上传门头或个人名片");
        }else {
            userBean.setCompany(companynameSubmit);
            userBean.setName(name);
            // Turned off so a second tap cannot send a duplicate request; the handler turns it
            // back on when any reply arrives.
            btn_confirmsubmit.setClickable(false);
            if(!StringUtils.isEmpty(legalizefilepath)&&!StringUtils.isEmpty(personalfilepath)){
            userBean.setPhotoType("1");
                // Each photo file is turned into a string by CommonUtils.bitmapToString and put in
                // the bean with photoType "1".
                String licensedata = CommonUtils.bitmapToString(legalizefilepath);
                userBean.setLicensePhotoData(licensedata);
                String cardPhotoData = CommonUtils.bitmapToString(personalfilepath);
                userBean.setCardPhotoData(cardPhotoData);
            }
            // The saved paths are blanked before sending; the fields legalizefilepath and
            // personalfilepath still hold them.
            MySharedPreferencesMgr.setString("legalizefilepath","");// 营业执照
            MySharedPreferencesMgr.setString("personalfilepath","");// 个人名片
            String jsonbody = "";
            RequestParams requestParams = new RequestParams();
            try {
                Gson gson=new Gson();
                 // This body is built with Gson, while loadData uses fastjson; the reply goes to
                 // the "shipperauth" branch of the handler.
                 jsonbody = gson.toJson(userBean);
                requestParams.setBodyEntity(new StringEntity(jsonbody,
                        "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            startProgressDialog();
            HttpPostCtrler
                    .getInstance()
                    .dealwithHttpPostRequest(AppConfig.AUTH, requestParams,
                            handler, "shipperauth");
        }
    }

    /**
     * Handles results from the company and name editors, the two photo viewers, the camera and the
     * gallery, dispatching on requestCode. Only TAKE_PHOTO and LOCAL_PICTURE check resultCode; the
     * other four only check that data is non-null.
     */
    @Override
    @SuppressWarnings("deprecation")
    protected void onActivityResult(final int requestCode, int resultCode,
                                    final Intent data) {
        switch (requestCode) {
            case COMPANYNAMECODE://公司
                    // The editor returns its text under "data"; the value is also copied to
                    // "tempcompany" so the camera and gallery branches can restore the field if it
                    // is empty.
                    if(data!=null){
                        String dataString = data.getStringExtra("data");
                        companynameText.setText(dataString);
                        MySharedPreferencesMgr.setString("tempcompany",dataString);
                    }
                break;
            case NAMECODE://姓名
                if(data!=null){
                    String dataString = data.getStringExtra("data");
                    nameText.setText(dataString);
                    MySharedPreferencesMgr.setString("tempuser",dataString);
                }
                break;
            case LICENSEIDENTITYCODE://营业执照
                // The viewer may return a replacement file under "filepath", which becomes the
                // path submit will upload.
                if(data!=null){
                    legalizefilepath = data.getStringExtra("filepath");
                    bitmapUtils.display(legalize,legalizefilepath);
                    setImageSize(legalize);
                }
                break;
            case CARDCALLINGCODE://个人名片
                if(data!=null){
                    personalfilepath = data.getStringExtra("filepath");
                    bitmapUtils.display(personal,personalfilepath);
                    setImageSize(personal);
                }
                break;
            case TAKE_PHOTO://拍照
                // -1 is Activity.RESULT_OK; a cancelled or failed capture returns without touching
                // any field.
                if (resultCode != -1) {
                    return;
                }else{
                    // The photo path is read back from the "operation" key written by takePhoto
                    // rather than from a field, along with the slot stored in "currentname" when
                    // the row was tapped.
                    String pathFileUri = MySharedPreferencesMgr.getString("operation",""); // 获得文件路径
                    String clickFlag = MySharedPreferencesMgr.getString("currentname", "");
                    // Empty company and name fields, and empty photo paths, are refilled from
                    // their preference keys, and restored photos are shown again before the new
                    // one is handled.
                    if(StringUtils.isEmpty(companynameText.getText().toString())){
                        companynameText.setText(MySharedPreferencesMgr.getString("tempcompany",""));
                    }
                    if(StringUtils.isEmpty(nameText.getText().toString())){
                        nameText.setText(MySharedPreferencesMgr.getString("tempuser",""));
                    }
                    if(StringUtils.isEmpty(legalizefilepath)){
                        legalizefilepath=MySharedPreferencesMgr.getString("legalizefilepath","");
                    }
                    if(!StringUtils.isEmpty(legalizefilepath)){
                        bitmapUtils.display(legalize,legalizefilepath);
                        setImageSize(legalize);
                    }

                    if(StringUtils.isEmpty(personalfilepath)){
                        personalfilepath=MySharedPreferencesMgr.getString("personalfilepath","");
                    }
                    if(!StringUtils.isEmpty(personalfilepath)){
                        bitmapUtils.display(personal,personalfilepath);
                        setImageSize(personal);
                    }

                    // Builds a file Uri from the saved path and asks CameraUtil for a bitmap; when
                    // one comes back it is shown in the slot named by clickFlag and its path is
                    // saved both in the field and under the matching preference key.
                    photoFileUri = Uri.fromFile(new File(pathFileUri));
                    LogUtils.e("IBaseActivity",pathFileUri);
                    if (photoFileUri != null) {
                        LogUtils.e("IBaseActivity",pathFileUri);
                        Bitmap bitmap = CameraUtil.getBitmapFromUri(mContext, photoFileUri);
                        if (bitmap != null) {
                            LogUtils.e("IBaseActivity", "bitmap != null"+ " " + clickFlag);
                            // A clickFlag that matches neither slot name leaves both photos
                            // unchanged.
                            if ("LicenseIdentity".equals(clickFlag)) {// 营业执照
                                MySharedPreferencesMgr.setString("legalizefilepath", pathFileUri);
                                legalizefilepath=pathFileUri;
                                LogUtils.e("IBaseActivity",
                                        "legalizefilepath:" + legalizefilepath + " " + photoFileName + " " + legalize.toString());
                                legalize.setImageBitmap(bitmap);
                                setImageSize(legalize);


                            } else if ("CardCallng".equals(clickFlag)) {// 个人名片
                                MySharedPreferencesMgr.setString("personalfilepath", pathFileUri);
                                personalfilepath=pathFileUri;
                                personal.setImageBitmap(bitmap);
                                setImageSize(personal);


                            }
                        } else {
                            // With no bitmap from the saved file, the result Intent's own Uri is
                            // tried instead: the image is decoded from the content resolver and
                            // CameraUtil.getPath finds a file path for submit. Any exception, or a
                            // missing Intent, ends in the toast that asks the user to pick from
                            // the gallery.
                            LogUtils.e("IBaseActivity", "bitmap == null");
                            if (data != null) {
                                LogUtils.e("IBaseActivity", "data != null");
                                ContentResolver resolver = getContentResolver();
                                // This path does not write the preference keys, so the chosen
                                // photo lives only in the fields.
                                Uri original = data.getData();
                                try {
                                    InputStream originalStream = resolver
                                                    .openInputStream(original);
                                    Bitmap orinigalBitmap = BitmapFactory
                                            .decodeStream(originalStream, null,
                                                    null);
                                    originalStream.close();
                                    String  path = CameraUtil.getPath(mContext, original);
                                    if ("LicenseIdentity".equals(clickFlag)) {// 营业执照
                                        legalizefilepath=path;
                                        legalize.setImageBitmap(orinigalBitmap);
                                        setImageSize(legalize);
                                    } else if ("CardCallng".equals(clickFlag)) {// 个人名片
                                        personalfilepath=path;
                                        personal.setImageBitmap(orinigalBitmap);
                                        setImageSize(personal);
                                    }
                                } catch (Exception e) {
                                    showShortToastMessage("由于设备不兼容，请从相册选择认证图片");
                                    e.printStackTrace();
                                }
                            }else{
                                showShortToastMessage("由于设备不兼容，请从相册选择认证图片");
                            }
                        }
                    }else{
                        showShortToastMessage("由于设备不兼容，请从相册选择认证图片");
                    }
                }
                break;
            case LOCAL_PICTURE:// 本地图片
                // A cancelled pick returns at once; otherwise empty company and name fields are
                // refilled from "tempcompany" and "tempuser" as in the camera branch.
                if (resultCode != -1) {
                    return;
                }
                if(StringUtils.isEmpty(companynameText.getText().toString())){
                    companynameText.setText(MySharedPreferencesMgr.getString("tempcompany",""));
                }
                if(StringUtils.isEmpty(nameText.getText().toString())){
                    nameText.setText(MySharedPreferencesMgr.getString("tempuser",""));
                }
                String  clickflag = MySharedPreferencesMgr.getString("currentname","");//区分点击的是哪个
                if (null != data) {
                    Uri localuri = data.getData(); // 获取图片的路径：
                    if (null != localuri) {
                        try {
                            // The picked content Uri is turned into a file path for display and
                            // upload; an exception here is only printed, and a null data or Uri
                            // leaves both photos unchanged.
                            String path = CameraUtil.getPath(mContext, localuri);
                            if ("LicenseIdentity".equals(clickflag)) {// 营业执照
                                legalizefilepath=path;
                                bitmapUtils.display(legalize,path);
                                setImageSize(legalize);
                            }else if("CardCallng".equals(clickflag)){// 个人名片
                                personalfilepath=path;
                                bitmapUtils.display(personal,path);
                                setImageSize(personal);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
        }

    }

    /**
     * Builds the photo source chooser, with buttons for camera, gallery and cancel; each button
     * dismisses the dialog first, then starts its action.
     */
    private void showPopDialog() {
        // 一个自定义的布局，作为显示的内容
        View contentView = getLayoutInflater().inflate(
                R.layout.photo_choose_dialog, null);
        // The dialog fills the screen width and wraps its content height; with y set to the
        // display height, the window is pushed to the bottom of the screen.
        final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        dialog.setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        contentView.findViewById(R.id.btn_photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        takePhoto();
                    }
                });
        contentView.findViewById(R.id.btn_choice).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        doLocalImage();
                    }
                });
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        Window window = dialog.getWindow();
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        // 设置显示位置
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);
        // 设置点击外围解散
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    // 拍照
    private void takePhoto() {
        // Creates an empty file in the app's private files directory, named "images_" plus a
        // 14-digit timestamp plus ".jpg", and starts the camera with that file as EXTRA_OUTPUT.
        // Two captures in the same second get the same name, and an existing file is reused rather
        // than recreated.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        File appPath = mContext.getFilesDir();
        String filenameStr = "images_" + simpleDateFormat.format(new Date())
                + ".jpg";
        photoFileName = appPath.getPath() + File.separator + filenameStr;
        photoFile = new File(photoFileName);

        try {
            if (!photoFile.exists()) {
                photoFile.createNewFile();
            }
            // openFileOutput also writes into getFilesDir, so this opens the same file with the
            // given mode flags and closes it at once, leaving it empty for the camera.
            mContext.openFileOutput(filenameStr,
                    3).close();
            photoFileUri = Uri.fromFile(photoFile);
            // The path is stored in preferences so the TAKE_PHOTO branch of onActivityResult reads
            // it from there, not from the photoFileName field.
            MySharedPreferencesMgr.setString("operation",photoFileName);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri);
            // Any failure while creating the file or starting the camera is only printed, and no
            // camera screen opens.
            this.startActivityForResult(intent, TAKE_PHOTO);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 从本地选图片
    private void doLocalImage() {
        // Opens a content picker limited to images; the chosen Uri comes back under LOCAL_PICTURE
        // in onActivityResult.
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        intent.putExtra("return-data", true);
        this.startActivityForResult(intent, LOCAL_PICTURE);
    }

    /**
     * 功能: 获取照片的名称.
     */
    private String getPhotoFileName() {
        Date date = new Date(System.currentTimeMillis());
        // Text in single quotes is literal in SimpleDateFormat, so the result has the shape
        // "link_" plus an 8-digit date, "_", a 6-digit time and ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "'link'_yyyyMMdd_HHmmss");

        return dateFormat.format(date) + ".jpg";
    }
    /**
     * 设置IMAGVIEW大小
     * @param imageView
     */
    private void setImageSize(ImageView imageView){
        // Sets width and height to the same font40 dimension and crops to fill, so any photo shows
        // as a square thumbnail; the view must already have layout params from its layout.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = getResources().getDimensionPixelSize(
                R.dimen.font40);
        params.height = getResources().getDimensionPixelSize(
                R.dimen.font40);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    /**
     * 按键响应，在这里可以截获后退键的相应事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the same AccountEvent as the header's left button, then lets the base
        // class handle the key as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusManager.post(new AccountEvent());
            return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // Drops pending messages so no reply handled after destruction can touch views or show
        // dialogs; the temporary preference keys are then blanked so the next visit starts empty.
        handler.removeCallbacksAndMessages(null);
        MySharedPreferencesMgr.setString("tempcompany","");
        MySharedPreferencesMgr.setString("tempuser","");
        MySharedPreferencesMgr.setString("legalizefilepath","");// 营业执照
        MySharedPreferencesMgr.setString("personalfilepath","");// 个人名片
        super.onDestroy();
    }
    /**
     * 需要显示的状态弹窗
     * 弹出提示
     */
    private void showDialog(final Context context, final String type) {
        // Sizes the dialog from the screen: 75% of the width and 24% of the height. For a 1080 by
        // 1920 screen that is 810 by 460 (1920 × 0.24 = 460.8, cut to 460), split below into a
        // 306-pixel middle part and a 153-pixel bottom part.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidthDip = dm.widthPixels;
        int screenHeightDip = dm.heightPixels;
        final int height = (int) (screenHeightDip * 0.24);
        int width = (int) (screenWidthDip * 0.75);
        View view = LayoutInflater.from(context).inflate(
                R.layout.alertdialog, null);
         final PuzzleDialog dialog = new PuzzleDialog(context,width,
                height, view, R.style.dialog);

        LinearLayout title = (LinearLayout) view.findViewById(R.id.title);
        LinearLayout linearLayout = (LinearLayout) view
                .findViewById(R.id.linearLayout);
        LinearLayout bottomLayout = (LinearLayout) view
                .findViewById(R.id.bottomLayout);
        LinearLayout middleLayout = (LinearLayout) view
                .findViewById(R.id.middleLayout);
        LinearLayout linearLayout3 = (LinearLayout) view
                .findViewById(R.id.linearLayout3);
        TextView content = (TextView) view.findViewById(R.id.content);
        TextView phone = (TextView) view.findViewById(R.id.phone);
        TextView leftbtn = (TextView) view.findViewById(R.id.leftbtn);
        TextView rightbtn = (TextView) view.findViewById(R.id.rightbtn);

        ViewGroup.LayoutParams layoutParams0 = middleLayout.getLayoutParams();
        layoutParams0.height = height * 2 / 3;
        layoutParams0.width = ViewGroup.LayoutParams.MATCH_PARENT;
        middleLayout.setLayoutParams(layoutParams0);

        ViewGroup.LayoutParams layoutParams = bottomLayout.getLayoutParams();
        layoutParams.height = height / 3;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        bottomLayout.setLayoutParams(layoutParams);
        leftbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                // Closing stores "3" under "authstatus" in preferences, posts an AccountEvent only
                // when the screen was opened from MyselfActivity, and finishes the activity.
                MySharedPreferencesMgr.setString("authstatus","3");
                if("MyselfActivity".equals(type)) {
                    EventBusManager.post(new AccountEvent());
                }
                AccountInfoActivity.this.finish();
            }
        });
        rightbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });
        content.setText(R.string.authingremind);
        phone.setVisibility(View.GONE);
        // Only the content text and the left button stay visible; the right button, phone, title
        // and two other layouts are hidden.
        rightbtn.setVisibility(View.GONE);
        linearLayout3.setVisibility(View.GONE);
        title.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);
        leftbtn.setText(R.string.close);

        // The dialog cannot be dismissed by touching outside it, so the left button is the way
        // out; any exception thrown while showing it is swallowed.
        if ((dialog != null)) {
            try {
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }catch (Exception e){}
        }
    }
}
