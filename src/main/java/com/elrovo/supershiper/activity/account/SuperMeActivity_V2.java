/*
 * Renders the signed-in user's account page and routes its taps to other screens. It shows
 * authentication state, name, portrait, points, cash, rating stars, rank change and an
 * unread-message badge. initView injects the views, registers for bus events and creates the
 * presenter. loadData then draws the user cached in preferences and asks the server for fresh
 * details, which come back through returnUserInfo into initUser. A portrait change goes from the
 * source-choice dialog to the camera (request code 5) or the gallery (request code 6), then to
 * onActivityResult and loadGuide, which uploads the image through the presenter. Bus events
 * refresh the badge or reload user info until onDestroy unregisters the activity.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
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
import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.ActivityStack;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.activity.driver.DriverCommentActivity;
import com.elrovo.supershiper.activity.login.LoginActivity;
import com.elrovo.supershiper.activity.mall.PointsMallActivity;
import com.elrovo.supershiper.activity.order.MyOrderActivity;
import com.elrovo.supershiper.activity.sign.SignResultActivity;
import com.elrovo.supershiper.activity.webkit.MoreInfoActivity;
import com.elrovo.supershiper.app.EventBusHelper;
import com.elrovo.supershiper.bean.MessageBean;
import com.elrovo.supershiper.bean.UserBean;
import com.elrovo.supershiper.bean.eventbean.AccountEvent;
import com.elrovo.supershiper.bean.eventbean.MessageEvent;
import com.elrovo.supershiper.bean.eventbean.OutMoneyEvent;
import com.elrovo.supershiper.bean.eventbean.ReadMessageEvent;
import com.elrovo.supershiper.db.AddressDbHelper;
import com.elrovo.supershiper.api2.ApiClient;
import com.elrovo.supershiper.mvp.app.Setting;
import com.elrovo.supershiper.mvp.domain.inner.SignInBean;
import com.elrovo.supershiper.mvp.presenter.UserInfoPresenter;
import com.elrovo.supershiper.utils.NetworkUtils2;
import com.elrovo.supershiper.mvp.view.UserInfoView;
import com.elrovo.supershiper.api.MessageApi;
import com.elrovo.supershiper.api.ResultApi;
import com.elrovo.supershiper.utils.AppUtils;
import com.elrovo.supershiper.utils.BitmapCompressor;
import com.elrovo.supershiper.utils.ImageDisplayUtils;
import com.elrovo.supershiper.utils.ImageUtils;
import com.elrovo.supershiper.utils.LogUtils;
import com.elrovo.supershiper.utils.PrefsUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.utils.common.ToastUtil;
import com.elrovo.supershiper.widget.CircleImageView;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.MessageDialogBuilder;
import com.elrovo.supershiper.widget.SingleButtonDialog;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements UserInfoView so that UserInfoPresenter can report user data, progress, errors and
 * logout back to this screen; initView, loadData and initListeners are hooks inherited from
 * IBaseActivity.
 */
public class SuperMeActivity_V2 extends IBaseActivity implements UserInfoView {
    // 相机拍照
    private File photoFile;

    /**
     * Absolute path of the last camera target; the camera branch of onActivityResult reads the
     * path back from preferences into a local of the same name, so this field only shows up there
     * in a log line.
     */
    private String photoPath;

    private Uri photoUri; // 相机拍照结果的保存地址

    /**
     * Static, but replaced by a new instance each time initView runs; it loads a local image file
     * into the portrait view.
     */
    public static BitmapUtils bitmapUtils;

    /**
     * Badge on the message entry; refreshMessageBadge shows it only while the unread count is
     * non-zero.
     */
    @ViewInject(R.id.btn_message_new)
    private Button messageNewButton;

    /**
     * Holds the five rating stars in order rating1 to rating5, so index i is the (i+1)th star lit
     * by initUser.
     */
    private List<ImageView> starImages = new ArrayList<ImageView>();

    @ViewInject(R.id.stars_layout)
    private LinearLayout starsLayout;

    /**
     * Set to this in initView; every navigation call, dialog and database helper on this screen
     * uses it.
     */
    Context context;

    /**
     * Unread count from the last query; if the message table is missing or the query throws, the
     * previous value stays and decides the badge.
     */
    private long unreadMessageCount = 0;

    /**
     * Remote portrait URL, remembered only when the server sent a non-blank one.
     */
    private String headUrl = "";

    /**
     * Local path of the portrait chosen from the camera or gallery; loadGuide encodes this path
     * for upload.
     */
    private String headImagePath;

    private String inviteCode;

    /**
     * Copied from the latest server user in returnUserInfo.
     */
    private String accountAmount;
    /**
     * Preference store opened under the name "userjson"; initUser writes the authentication status
     * into it.
     */
    private Setting setting;

    /**
     * Taken from the cached user in loadData; while it is blank, initUser keeps the rank-change
     * arrow and text hidden.
     */
    private String rankStatisticStatus;

    /**
     * Overwritten by every markMessagesRead call.
     */
    private com.lidroid.xutils.http.RequestParams requestParams;

    /**
     * Created in initView; refreshMessageBadge queries through the static
     * AddressDbHelper.dbManager instead.
     */
    private AddressDbHelper dbHelper;

    @ViewInject(R.id.account_cash_tv) private TextView accountCashText;
    /**
     * Bound to the same view id as totalPointText, so both fields write to one TextView.
     */
    @ViewInject(R.id.tv_point) private TextView pointText;
    @ViewInject(R.id.nametv) private TextView nameText;
    @ViewInject(R.id.tv_point) private TextView totalPointText;
    @ViewInject(R.id.user_portrit) private CircleImageView userPortrait;
    @ViewInject(R.id.note_tv) private TextView noteText;
    @ViewInject(R.id.layout_tip_info_title) private RelativeLayout tipInfoTitleLayout;
    @ViewInject(R.id.name_info_layout)
    private RelativeLayout nameInfoLayout;

    @ViewInject(R.id.rankChangeImage)
    private ImageView rankChangeImage;
    @ViewInject(R.id.rankChangeText)
    private TextView rankChangeText;

    /**
     * Verified badge, shown only when the authentication status is 2.
     */
    @ViewInject(R.id.iv_authorized)
    private Button authorizedButton;

    /**
     * Badge for users who are not verified; the status 1, 3 and 4 branches show it only when the
     * current user has no portrait URL.
     */
    @ViewInject(R.id.iv_authorized_not)
    private Button notAuthorizedButton;

    /**
     * Sign-in button, visible only for status 2; its label depends on whether the user can sign in
     * today.
     */
    @ViewInject(R.id.btn_authorized)
    private Button authorizedActionButton;

    private HeaderClickListener listener = new SuperMeFinishListener(this);

    /**
     * Verification button; statuses 3 and 4 replace its label with the state text.
     */
    @ViewInject(R.id.btn_no_authorized)
    private Button noAuthorizedButton;

    UserInfoPresenter userInfoPresenter;

    /**
     * Current user, or null until loadData parses the cache or the server answers; the click
     * handlers check it before reading fields.
     */
    UserBean userBean;

    /**
     * Receives the server reply to markMessagesRead.
     */
    private Handler messageReadHandler = new SuperMeMessageReadHandler(this);

    @ViewInject(R.id.rating1)
    private ImageView ratingStar1;

    @ViewInject(R.id.rating2)
    private ImageView ratingStar2;

    @ViewInject(R.id.rating3)
    private ImageView ratingStar3;

    @ViewInject(R.id.rating4)
    private ImageView ratingStar4;

    @ViewInject(R.id.rating5)
    private ImageView ratingStar5;

    /**
     * setContentView must run before ViewUtils.inject, and injection must finish before the stars
     * are collected, or starImages would hold nulls. Registering with the bus here is undone in
     * onDestroy.
     */
    @Override
    public void initView() {
        LogUtils.d("SuperMeActivity_V2", "initView");
        setContentView(R.layout.super_userinfo_layout_v2);
        context = this;
        ViewUtils.inject(this);
        dbHelper = new AddressDbHelper(context);
        setting = new Setting(context, "userjson");
        EventBusHelper.register(this);
        userInfoPresenter = new UserInfoPresenter(this);
        bitmapUtils = new BitmapUtils(context);
        try {
            // Insertion order sets the fill order, so a rating of 3 lights rating1 to rating3.
            starImages.add(ratingStar1);
            starImages.add(ratingStar2);
            starImages.add(ratingStar3);
            starImages.add(ratingStar4);
            starImages.add(ratingStar5);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Draws everything from the given user. A status block runs only when the authentication
     * status is non-blank. The balance, points, name, portrait and stars are applied after it in
     * every case, and stars that are already lit are left as they are.
     */
    void initUser(UserBean userBean) {
        LogUtils.d("SuperMeActivity_V2", "initUser");
        if (!TextUtils2.isBlank(userBean.getAuthenticateStatus())) {
            // Saves the status into the "userjson" store before it is parsed, so it is kept even
            // if parsing fails.
            setting.saveString("authstatus", userBean.getAuthenticateStatus());
            // Integer.valueOf throws on non-numeric text, and the caller's try/catch then skips
            // the rest of initUser. A number outside 1 to 4 matches no case, so the
            // status-dependent views keep their previous state.
            switch (Integer.valueOf(userBean.getAuthenticateStatus().toString())) {
                case 1:  // 未认证
                    starsLayout.setVisibility(View.VISIBLE);
                    nameInfoLayout.setVisibility(View.GONE);
                    authorizedButton.setVisibility(View.GONE);
                    // Checks the field this.userBean rather than the parameter; both callers set
                    // them to the same object, so the badge follows the current user's portrait
                    // URL.
                    if (this.userBean != null && TextUtils2.isBlank(this.userBean.getHeadUrl())) {
                        notAuthorizedButton.setVisibility(View.VISIBLE);
                    } else {
                        notAuthorizedButton.setVisibility(View.GONE);
                    }
                    tipInfoTitleLayout.setVisibility(View.VISIBLE);
                    noAuthorizedButton.setVisibility(View.VISIBLE);
                    authorizedActionButton.setVisibility(View.GONE);
                    rankChangeImage.setVisibility(View.GONE);
                    rankChangeText.setVisibility(View.GONE);
                    break;
                case 2: // 已认证
                    starsLayout.setVisibility(View.VISIBLE);
                    tipInfoTitleLayout.setVisibility(View.GONE);
                    authorizedButton.setVisibility(View.VISIBLE);
                    notAuthorizedButton.setVisibility(View.GONE);
                    nameInfoLayout.setVisibility(View.VISIBLE);
                    nameText.setText(userBean.getName());
                    // "1" means the user can sign in today, so the button invites a sign-in.
                    // Otherwise it shows the streak; for example signInDays "5" gives the streak
                    // text with 5, and nullToEmpty keeps a null count from printing as "null".
                    if ("1".equals(userBean.getCanSignIn())) {
                        authorizedActionButton.setText("签到送积分");
                    } else {
                        authorizedActionButton.setText("连续签到" + TextUtils2.nullToEmpty(userBean.getSignInDays()) + "天");
                    }
                    // 总积分
                    totalPointText.setText(userBean.getTotalPoint());
                    authorizedActionButton.setVisibility(View.VISIBLE);
                    noAuthorizedButton.setVisibility(View.GONE);
                    // The rank arrow needs three things: the cached rankStatisticStatus is
                    // non-blank, the current user's rank statistic status is "3", and rankChange
                    // is "1" (up), "2" (down) or "3" (hidden). Any other rankChange leaves the
                    // arrow's visibility unchanged.
                    if (!TextUtils2.isBlank(rankStatisticStatus)){
                        if (!TextUtils2.isBlank(this.userBean.getRankStatisticStatus()) && "3".equals(this.userBean.getRankStatisticStatus())) {
                            String rankChange = this.userBean.getRankChange();
                            if (!TextUtils2.isBlank(rankChange) && "1".equals(rankChange)) {
                                rankChangeImage.setVisibility(View.VISIBLE);
                                rankChangeText.setVisibility(View.VISIBLE);
                                rankChangeImage.setImageResource(R.drawable.me_sign_leaderboard_up);
                                rankChangeText.setText(R.string.rankup);
                            } else if (!TextUtils2.isBlank(rankChange) && "2".equals(rankChange)) {
                                rankChangeImage.setVisibility(View.VISIBLE);
                                rankChangeText.setVisibility(View.VISIBLE);
                                rankChangeImage.setImageResource(R.drawable.me_sign_leaderboard_down);
                                rankChangeText.setText(R.string.rankdown);
                            } else if (!TextUtils2.isBlank(rankChange) && "3".equals(rankChange)) {
                                rankChangeImage.setVisibility(View.GONE);
                                rankChangeText.setVisibility(View.GONE);
                            }
                        } else {
                            rankChangeImage.setVisibility(View.GONE);
                            rankChangeText.setVisibility(View.GONE);
                        }
                    } else {
                        rankChangeImage.setVisibility(View.GONE);
                        rankChangeText.setVisibility(View.GONE);
                    }
                    break;
                case 3: // 认证中
                    starsLayout.setVisibility(View.VISIBLE);
                    authorizedButton.setVisibility(View.GONE);
                    if (this.userBean != null && TextUtils2.isBlank(this.userBean.getHeadUrl())) {
                        notAuthorizedButton.setVisibility(View.VISIBLE);
                    } else {
                        notAuthorizedButton.setVisibility(View.GONE);
                    }
                    nameInfoLayout.setVisibility(View.VISIBLE);
                    // Status 3 reuses the verification button as a label for verification in
                    // progress; status 4 does the same for a failed verification.
                    noAuthorizedButton.setText("认证中");
                    noAuthorizedButton.setVisibility(View.VISIBLE);
                    authorizedActionButton.setVisibility(View.GONE);
                    tipInfoTitleLayout.setVisibility(View.GONE);
                    rankChangeImage.setVisibility(View.GONE);
                    rankChangeText.setVisibility(View.GONE);
                    break;
                case 4: // 认证失败
                    starsLayout.setVisibility(View.VISIBLE);
                    authorizedButton.setVisibility(View.GONE);
                    if (this.userBean != null && TextUtils2.isBlank(this.userBean.getHeadUrl())) {
                        notAuthorizedButton.setVisibility(View.VISIBLE);
                    } else {
                        notAuthorizedButton.setVisibility(View.GONE);
                    }
                    nameInfoLayout.setVisibility(View.VISIBLE);
                    noAuthorizedButton.setText("认证失败");
                    noAuthorizedButton.setVisibility(View.VISIBLE);
                    authorizedActionButton.setVisibility(View.GONE);
                    tipInfoTitleLayout.setVisibility(View.VISIBLE);
                    rankChangeImage.setVisibility(View.GONE);
                    rankChangeText.setVisibility(View.GONE);
                    break;
            }
        }



        // A blank invite tip keeps whatever text the note view already has.
        String inviteNote = userBean.getInviteTip();
        if (!TextUtils2.isBlank(inviteNote)) {
            noteText.setText(inviteNote);
        }

        // A blank amount from the server displays as "0", and so do blank points below.
        if (!TextUtils2.isBlank(userBean.getAccountAmount())) {
            accountCashText.setText(userBean.getAccountAmount());
        } else {
            accountCashText.setText("0");
        }

        if (!TextUtils2.isBlank(userBean.getTotalPoint())) {
            pointText.setText(userBean.getTotalPoint());
        } else {
            pointText.setText("0");
        }

        if (userBean.getName() != null && !TextUtils2.isBlank(userBean.getName().toString())) {
            nameText.setText(userBean.getName().toString());
        }

        // A non-blank URL is loaded into the portrait and remembered in headUrl; otherwise the
        // default portrait drawable is shown.
        if (!TextUtils2.isBlank(userBean.getHeadUrl())) {
            ImageDisplayUtils.displayImage(userPortrait,userBean.getHeadUrl());
            headUrl = userBean.getHeadUrl();
        } else {
            userPortrait.setImageResource(R.drawable.me_icon_portrait);
        }
        String star = userBean.getEvaluateStar();
        if (!TextUtils2.isBlank(star)) {
            // The star count is parsed as an integer and that many leading stars are lit. For
            // example "4" lights ratingStar1 to ratingStar4, and the list holds five views.
            int starNum = Integer.valueOf(star);
            for (int i = 0; i < starNum; i++) {
                starImages.get(i).setBackgroundResource(R.drawable.order_evaluate_icon_star_click);
            }
        }

    }

    /**
     * Presenter callback with server user data. A null user is ignored. The field is assigned
     * before initUser so that the this.userBean checks inside it see the new user, and any
     * exception while drawing is only logged.
     */
    @Override
    public void returnUserInfo(UserBean userBean){
        if (userBean != null) {
            try {
                this.userBean = userBean;
                inviteCode = userBean.getInviteCode();
                accountAmount = userBean.getAccountAmount();
                LogUtils.d("SuperMeActivity_V2",userBean.toString());
                initUser(userBean);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds and shows the bottom sheet for choosing a portrait source. Each of its three buttons
     * gets a listener object that holds the dialog, so the listener can dismiss it.
     */
    private void initAll() {
        final View view = getLayoutInflater().inflate(R.layout.photo_choose_dialog, null);
        final Dialog dialog = new Dialog(context, R.style.transparentFrameWindowStyle);
        dialog.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        view.findViewById(R.id.btn_photo).setOnClickListener(new SuperMeOkListener(this,dialog));

        view.findViewById(R.id.btn_choice).setOnClickListener(new SuperMeSwitchListener(this,dialog));
        //取消
        view.findViewById(R.id.btn_cancel).setOnClickListener(new SuperMeDismissListener(this,dialog));
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        attributes.x = 0;
        // Placing the window at the full display height pushes the dialog to the bottom edge, and
        // the animation style set above makes it slide.
        attributes.y = getWindowManager().getDefaultDisplay().getHeight();
        attributes.width = WindowManager.LayoutParams.FILL_PARENT;
        attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Applies the changed position and size to the dialog's window before it is shown.
        dialog.onWindowAttributesChanged(attributes);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * Prepares a file in the app's files directory and launches the camera to write into it. The
     * name carries a timestamp to the second, for example images_<yyyyMMddHHmmss>.jpg, so two
     * shots in the same second reuse one file.
     */
    final void takePhoto() {
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        File filesDir = context.getFilesDir();
        String filename = "images" + "_" + timeStampFormat.format(new Date()) + ".jpg";
        photoPath = filesDir.getPath() + File.separator + filename;
        photoFile = new File(photoPath);
        try {
            if (!photoFile.exists()){
                photoFile.createNewFile();
            }
            // Opens and closes the same name through openFileOutput with the given mode flags
            // before the camera app writes to the file.
            context.openFileOutput(filename, Context.MODE_WORLD_READABLE + Context.MODE_WORLD_WRITEABLE).close();
            photoUri = Uri.fromFile(photoFile);
            // Stores the path in preferences because the camera branch of onActivityResult reads
            // it from there rather than from the fields.
            PrefsUtils.putString2("operation", photoPath);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 5 routes the result to the camera branch of onActivityResult.
            this.startActivityForResult(intent, 5);

        } catch (Exception e) {
           e.printStackTrace();
        }
    }

     /**
      * Launches a gallery picker for any image type; request code 6 routes its result to the
      * gallery branch.
      */
     final void pickPhoto() {
         Intent intent = new Intent();
         intent.setType("image/*");// 相片类型
         intent.setAction(Intent.ACTION_GET_CONTENT);
         intent.putExtra("return-data", true);
         startActivityForResult(intent, 6);
    }

    private void resetImageView(ImageView itemView) {
    }

    /**
     *
     * @param requestCode
     *            对应startActivityForResult的第二个参数
     * @param resultCode
     *            结果码
     * @param data
     *            返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // A resultCode of -1 in the branches below equals Activity.RESULT_OK; any other result is
        // ignored.
        switch (requestCode) {
            // 如果是直接从相册获取
            case 6:
                if (resultCode == -1 && data != null) {
                    Uri targetImage = data.getData();
                    if (targetImage != null) {
                        try {

                            // Resolves the picked content Uri to a file path, stores it as the
                            // portrait path and shows it at once. A failure is only logged, and
                            // headImagePath keeps its old value.
                            String realPath = headImagePath = ImageUtils.getRealPath(context, targetImage);
                            bitmapUtils.display(userPortrait, realPath);
                            userPortrait.setVisibility(View.VISIBLE);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                   // Runs even when the returned Uri is null, so it uploads the previous path, or
                   // shows the retry dialog if no path was ever set.
                   loadGuide(headImagePath);
                }
                break;
            // 如果是调用相机拍照时
            case 5:
                if (resultCode == -1) {

                    // Camera target path saved by takePhoto; an empty default becomes a file Uri
                    // that fails to decode and falls through to the data branch.
                    String photoPath = PrefsUtils.getString("operation", "");
                    // 如果有照片，重置ImageView背景
                    if (TextUtils2.isBlank(headImagePath)
                            && TextUtils2.isBlank(headImagePath)) {
                        headImagePath = PrefsUtils.getString("legalizefilepath","");
                    }
                    if (!TextUtils2.isBlank(headImagePath)) {
                        bitmapUtils.display(userPortrait,headImagePath);
                        userPortrait.setVisibility(View.VISIBLE);
                        resetImageView(userPortrait);
                    }

                    photoUri =  Uri.fromFile(new File(photoPath));
                    LogUtils.d("SuperMeActivity_V2", photoPath);
                    if (photoUri != null) {
                        LogUtils.d("SuperMeActivity_V2", photoPath);
                        // Decodes the file the camera wrote. On success the path becomes the new
                        // portrait path and is saved as "legalizefilepath" for the fallback above.
                        Bitmap bitmap = ImageUtils.getBitmap(context,photoUri);
                        if (bitmap != null) {
                            PrefsUtils.putString2("legalizefilepath", photoPath);
                            headImagePath = photoPath;
                            LogUtils.d("SuperMeActivity_V2", "legalizefilepath:" + headImagePath + " " + this.photoPath + " " + userPortrait.toString());
                            userPortrait.setImageBitmap(bitmap);
                            userPortrait.setVisibility(View.VISIBLE);
                        } else {
                            LogUtils.d("SuperMeActivity_V2", "bitmap == null");
                            // If the file cannot be decoded, the image is read from the Uri the
                            // camera returned, and the stream is closed in finally. Any failure,
                            // or a missing Uri, asks the user to pick from the album instead.
                            if (data != null) {
                                LogUtils.d("SuperMeActivity_V2", "data != null");
                                try {
                                    ContentResolver resolver = getContentResolver();
                                    Uri originalUri = data.getData();
                                    InputStream in = resolver.openInputStream(originalUri);
                                    try {
                                        bitmap = BitmapFactory.decodeStream(in, null, null);
                                    } finally {
                                        if (in != null) {
                                            in.close();
                                        }
                                    }
                                    headImagePath = ImageUtils.getRealPath(context, originalUri);
                                    userPortrait.setImageBitmap(bitmap);
                                    userPortrait.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    showMessageDialog("由于设备不兼容，请从相册选择认证图片");
                                    e.printStackTrace();
                                }
                            } else {
                                showMessageDialog("由于设备不兼容，请从相册选择认证图片");
                            }
                        }
                    } else {
                        showMessageDialog("由于设备不兼容，请从相册选择认证图片");
                    }
                    // Uploads whatever portrait path this branch ended with; a blank path shows
                    // the retry dialog.
                    loadGuide(headImagePath);

                }
                break;
        }
    }

    /**
     * Decodes and compresses the image at picPath, then uploads a Base64 encoding of headImagePath
     * through the presenter. Both callers pass headImagePath, so both steps see the same file. A
     * blank path shows a retry dialog, and any exception is only logged.
     */
    private void loadGuide(String picPath) {
        if (!TextUtils2.isBlank(picPath)) {
            try {
                Bitmap bitmap = BitmapCompressor.compress(AppUtils.decodeScaledBitmap(picPath));
                // When the compressed bitmap is usable, System.gc is called; the bitmap itself is
                // not used afterwards.
                if (bitmap != null && !bitmap.isRecycled()) {
                    // 系统自动回收图片的Bitmap对象
                    System.gc();
                }
                String headBase64String = AppUtils.bitmapToBase64(headImagePath,this);
                userInfoPresenter.postUserHead("1",headBase64String);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showMessageDialog("获取图片失败，请重试");
        }
    }



    /**
     * Bus callback for messages marked read elsewhere: it first recounts unread rows, then sends
     * the ids to the server only when the list has at least one id.
     */
    public void onEventMainThread(ReadMessageEvent event) {
        // 刷新新消息提醒
        LogUtils.d("SuperMeActivity_V2", "Myself update message");
        refreshMessageBadge();
        if (null != event.getmReadList() && event.getmReadList().size() > 0) {
            markMessagesRead(event.getmReadList());
        }
    }

    /**
     * A change to the account balance or a withdrawal makes the screen fetch fresh user data from
     * the server.
     */
    public void onEventMainThread(AccountEvent event) {
        loadUserInfo();
    }
    
    public void onEventMainThread(OutMoneyEvent event) {
        loadUserInfo();
    }

    /**
     * Wraps the ids in one JSON object; for example ["7","9"] becomes {"messageIdList":["7","9"]}.
     * A JSONException is only logged, and whatever was built so far is returned.
     */
    public String buildMessageIdJson(List<String> readList){
        JSONObject object = new JSONObject();
        try {
            object.put("messageIdList", new JSONArray(readList));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtils.i("SuperMeActivity_V2", object.toString());
        return object.toString();
    };

    /**
     * Sends the ids as the JSON body; the reply goes to messageReadHandler.
     */
    private void markMessagesRead(List<String> readList){
        requestParams = new com.lidroid.xutils.http.RequestParams();
        requestParams.setJsonBody(buildMessageIdJson(readList));
        MessageApi.getInstance().markMessageRead(requestParams,messageReadHandler);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView so that no bus events reach this activity after
        // it is destroyed.
        EventBusHelper.unregister(this);
    }

    public void onEventMainThread(MessageEvent event) {
        // 刷新新消息提醒
        refreshMessageBadge();
    }

    /**
     * Starts this screen from any context without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SuperMeActivity_V2.class);
        context.startActivity(intent);
    }

    /**
     * xUtils binds every listed view id to this method; an id not handled below falls to default
     * and does nothing.
     */
    @OnClick({R.id.layout_message, R.id.layout_left_menu,R.id.basic_info_layout,
            R.id.iv_left_menu, R.id.layout_account, R.id.layout_ponit, R.id.rl_history,
            R.id.rl_comment, R.id.layout_setting, R.id.user_portrit, R.id.rl_help,R.id.rl_rank,R.id.rl_invite,R.id.btn_authorized,R.id.btn_no_authorized})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.rl_rank: // 排行榜
                // The rank list opens only for verified users (status "2"); the stored token is
                // added to the page fragment, and anyone else gets a dialog asking them to verify.
                if (userBean != null && "2".equals(userBean.getAuthenticateStatus())) {
                    String url = "http://api.service.example:8080/ranklist.html" + "#!page=awardList&token=" + PrefsUtils.getString("token","");
                    MoreInfoActivity.start(context, url, getResources().getString(R.string.ranklist_title));
                } else {
                    showMessageDialog("您还没有认证,请前去认证");
                }
                break;
            case R.id.rl_comment: // 评价
                // checkNetwork only shows a toast, so navigation goes ahead even when offline; the
                // same holds for every other checkNetwork call here.
                checkNetwork();
                DriverCommentActivity.start(context, "myself", "");
                break;
            case R.id.rl_help: // 帮助
                UserGuideActivity.start(context);
                break;
            case R.id.layout_left_menu: // 返回
            case R.id.iv_left_menu: // 返回
                finish();
                break;
            case R.id.layout_message: // 消息
                checkNetwork();
                MessageActivity.start(context);
                break;
            case R.id.basic_info_layout: // 个人信息
                try {
                    checkNetwork();
                    // With no user loaded yet, the account screen still opens, with a null user.
                    if (userBean == null) {
                        AccountInfoActivity.start((Activity) context, userBean, "MyselfActivity");
                        return;
                    } else {
                        if (userBean != null) {
                            // For statuses "2" and "3" the user is passed through the helper.
                            // Calling equals on the status means a null status throws here, and
                            // the catch leaves the tap without effect.
                            if ("2".equals(userBean.getAuthenticateStatus()) || userBean.getAuthenticateStatus().equals("3")) {
                                AccountInfoActivity.start((Activity) context, userBean, "MyselfActivity");
                            } else if ("4".equals(userBean.getAuthenticateStatus())) {
                                Intent intent = new Intent(context, AccountInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userinfo", userBean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }else if ("1".equals(userBean.getAuthenticateStatus())) {
                                // 未认证
                                Intent intent = new Intent(context, AccountInfoActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent(context, AccountInfoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userinfo", userBean);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.user_portrit: // 设置头像
                checkNetwork();
                initAll();
                break;
            case R.id.btn_authorized: // 签到
                checkNetwork();
                if (userBean != null) {
                    // "0" means the user cannot sign in today, the opposite of the "1" tested in
                    // initUser, so the result screen is shown from fields already held. Otherwise
                    // a sign-in request is sent. Nothing happens while userBean is null.
                    if ("0".equals(userBean.getCanSignIn())) {
                        SignInBean signInBean = new SignInBean();
                        signInBean.setSignInDays(userBean.getSignInDays());
                        signInBean.setTodayPoint(userBean.getTodayPoint());
                        signInBean.setTomorrowPoint(userBean.getTomorrowPoint());
                        signInBean.setTotalPoint(userBean.getTotalPoint());
                        signInBean.setSignInHistory(userBean.getSignInHistory());
                        signInBean.setSignInRule(userBean.getSignInRule());
                        SignResultActivity.start(context,signInBean);
                    } else {
                        doSignIn();
                    }
                }
                break;
            case R.id.btn_no_authorized: // 认证
                try {
                    checkNetwork();
                    if (userBean == null) {
                        AccountInfoActivity.start((Activity) context, userBean, "MyselfActivity");
                        return;
                    } else {
                        if (userBean != null) {
                            // Every branch makes the same call, so the verification screen always
                            // receives the current user, or null when none is loaded.
                            if ("2".equals(userBean.getAuthenticateStatus()) || "3".equals(userBean.getAuthenticateStatus())) {
                                AccountInfoActivity.start((Activity) context, userBean, "MyselfActivity");
                            } else if ("4".equals(userBean.getAuthenticateStatus())) {
                                AccountInfoActivity.start((Activity) context, userBean, "MyselfActivity");
                            } else if ("1".equals(userBean.getAuthenticateStatus())) {
                                AccountInfoActivity.start((Activity) context, userBean, "MyselfActivity");
                            } else {
                                AccountInfoActivity.start((Activity) context, userBean, "MyselfActivity");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.layout_account: // 账户现金
                checkNetwork();
                RewardActivity.start(context);
                break;
            case R.id.layout_ponit: // 积分商城
                checkNetwork();
                PointsMallActivity.start(context,null);
                break;
            case R.id.rl_history: // 历史订单
                checkNetwork();
                MyOrderActivity.start(context, "1");
                break;
            case R.id.rl_invite: // 邀请注册
                checkNetwork();
                if (userBean != null && "2".equals(userBean.getAuthenticateStatus())) {
                    InvitationRegisterActivity.launch(context);
                } else {
                    showMessageDialog("您还没有认证,请前去认证");
                }
                break;
            case R.id.layout_setting: // 设置
                SettingActivity.start(context);
                break;
            default:
                break;
        }
    }

    /**
     * Only warns the user with a toast; it returns nothing, so callers cannot stop on it.
     */
    private void checkNetwork() {
        if(!NetworkUtils2.isOnline(context)) {
            ToastUtil.showShortToast("亲，网络异常，请稍候访问");
        }
    }

    /**
     * Posts an empty JSON object to the sign-in endpoint; the result is handled by
     * SignInQueryCallback, which holds this activity.
     */
    private void doSignIn() {
        try {
            checkNetwork();
            JSONObject object = new JSONObject();
            com.lidroid.xutils.http.RequestParams requestParams = new com.lidroid.xutils.http.RequestParams();
            requestParams.setJsonBody(object.toString());
            ApiClient.getInstance().postJson("http://api.service.example:86/v011/sign_in/do", requestParams, new SignInQueryCallback(this));
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Kept so that a new dialog is built only when none exists or the last one is no longer
     * showing.
     */
    SingleButtonDialog tipDialog;

    public void showSignInDialog(String message, SignInBean signInBean) {
        try {
            // If a dialog is already showing, the existing one is shown again with its old
            // message, and the new message and sign-in data are dropped.
            if (tipDialog == null || !tipDialog.isShowing()) {
                tipDialog = new SingleButtonDialog(
                        context,
                        "提示",
                        message,
                        new SuperMeSignInClickListener(this,signInBean));
            }
            tipDialog.show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cache-first load. The badge is refreshed, then the user is parsed from the "userjson"
     * preference. A verified cached user (auth status "2") is drawn at once, and in every case
     * fresh data is requested from the server. A parse failure is only logged.
     */
    @Override
    protected void loadData() {
        LogUtils.d("SuperMeActivity_V2", "getData");
        try {
            refreshMessageBadge();
            String authStatus = PrefsUtils.getString("authstatus", "");
            userBean = JSON.parseObject(PrefsUtils.getString("userjson",""),UserBean.class);
            // rankStatisticStatus is set only here, from the cache, so the rank arrow in initUser
            // depends on what was cached when the screen loaded.
            rankStatisticStatus = userBean != null ? userBean.getRankStatisticStatus() : null;
            if (userBean != null && !TextUtils2.isBlank(authStatus) && "2".equals(authStatus)) {
                initUser(userBean);
                loadUserInfo();
            } else {
                // 获取用户信息
                loadUserInfo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Counts unread messages for the stored accountId whose type is greater than 1 and less than
     * 5, so types 2, 3 and 4 count while 1 and 5 do not. Unread means isRead is null. No table
     * means no query and the old count is kept.
     */
    private void refreshMessageBadge() {
        try {
            if (AddressDbHelper.dbManager.tableIsExist(MessageBean.class)) {
                unreadMessageCount = AddressDbHelper.dbManager.count(com.lidroid.xutils.db.sqlite.Selector.from(MessageBean.class).where("messageType", ">", "1")
                        .and(com.lidroid.xutils.db.sqlite.WhereBuilder.b("accountId", "=", PrefsUtils.getString("accountId", "")))
                        .and(com.lidroid.xutils.db.sqlite.WhereBuilder.b("messageType", "<", "5"))
                        .and(com.lidroid.xutils.db.sqlite.WhereBuilder.b("isRead", "=", null)));
            }
        } catch (com.lidroid.xutils.exception.DbException e) {
            e.printStackTrace();
        }
        // The badge is the only output: it is hidden for zero and shown for any other count.
        if (unreadMessageCount == 0) {
            messageNewButton.setVisibility(View.GONE);
        } else {
            messageNewButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initListeners() {
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void closeProgress() {
        hideLoading();
    }

    @Override
    public void showNetworkError() {
        // Shows the no-network empty state text and icon.
        setEmptyText(getResources().getString(R.string.no_wifi));
        setEmptyIcon(R.drawable.order_pic_wifi);
    }

    /**
     * Shows the presenter's error text in a one-button dialog whose confirm action is handled by
     * SuperMeDialogCallback; failures while building it are only logged.
     */
    @Override
    public void showFailError(String errorMsg) {
        try {
            new MessageDialogBuilder(context)
                    .setTitle("提示")
                    .setMessage(errorMsg)
                    .setPositiveButton("确认",
                            new SuperMeDialogCallback(this)).show();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the stored token, starts the login screen, then exits through the activity stack;
     * login is started first so that it is not closed by exitApp.
     */
    @Override
    public void returnToLogin() {
        PrefsUtils.putString2("token", "");
        LoginActivity.start(context);
        ActivityStack.getInstance().exitApp(context);
    }

    /**
     * Requests the current user's details with a freshly serialized UserBean as the JSON body. The
     * loading indicator is shown first, and the reply goes to userDetailHandler under the tag
     * "userdetail".
     */
    private void loadUserInfo() {
        UserBean bean = new UserBean();
        com.lidroid.xutils.http.RequestParams params = new com.lidroid.xutils.http.RequestParams();
        try {
            String jsonString = JSON.toJSONString(bean);
            params.setJsonBody(jsonString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        ResultApi.getInstance().sendRequest("http://api.service.example:86/v011/shipper/userinfo", params, userDetailHandler, "userdetail");
    }

    /**
     * Assigned by a field initializer, so it is set before any lifecycle method can call
     * loadUserInfo.
     */
    private Handler userDetailHandler = new SuperMeHandler(this);
}
