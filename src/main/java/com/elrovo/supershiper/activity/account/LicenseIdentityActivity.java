/*
 * Shows a stored license or identity-card image and, only when authStatus is "4", lets the user
 * replace it with a new photo from the camera or the gallery. start passes type, imageUrl and
 * authStatus as extras, initView reads them to pick the header title and button visibility, and
 * loadData displays imageUrl. The camera path writes to captureFile created in initAll (request
 * code 5), while the gallery path resolves the returned Uri to a path (request code 6). Either way
 * the new image is shown, handed back in a "filepath" extra under result code 3 or 4 chosen by
 * type, and the activity finishes.
 */
package com.elrovo.supershiper.activity.account;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrovo.supershiper.R;
import com.elrovo.supershiper.activity.base.IBaseActivity;
import com.elrovo.supershiper.utils.ImageUtils;
import com.elrovo.supershiper.utils.TextUtils2;
import com.elrovo.supershiper.widget.HeaderClickListener;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.elrovo.supershiper.widget.HeaderStyle;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LicenseIdentityActivity extends IBaseActivity {
	private Context context;
	@ViewInject(R.id.otherfeedlist_header) private HeaderLayout header;
	@ViewInject(R.id.image) private ImageView imageView;
	@ViewInject(R.id.rephoto) private TextView rephotoView;
	@ViewInject(R.id.usingphoto) private TextView usingPhotoView;
	
	private String type;
    private Uri captureUri;
    private String fileName;
    /**
     * Set in initAll before the camera starts and read back in onActivityResult, so it must
     * outlive the camera round trip; it stays null if the camera was never launched.
     */
    File captureFile;//拍照获取的临时图片
	private String imageUrl;
	private String authStatus;
	
	private HeaderClickListener backListener = new LicenseIdentityFinishListener(LicenseIdentityActivity.this);
	private com.lidroid.xutils.BitmapUtils imageLoader;
	
	/**
	 * TAG becomes the request code, so the caller's onActivityResult sees that code with result 3
	 * for "LicenseIdentity" or 4 for "CardCallng" and the image path in the "filepath" extra.
	 */
	public static void start(Activity activity,String type,int TAG,String imageUrl,String authStatus) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(activity, LicenseIdentityActivity.class);
		bundle.putString("type", type);
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("authStatus", authStatus);
		intent.putExtras(bundle);
		activity.startActivityForResult(intent, TAG);
	}
	
	@Override
	protected void initView() {
		setContentView(R.layout.licenseidentity_layout);
		context = this;
		ViewUtils.inject(this);
		
		header.setTitleStyle(HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		// These defaults are overwritten by the extras right after, and getExtras() must be
		// non-null, so the activity has to be launched with extras, as start does.
		type = "";
		imageUrl = "";
		authStatus = "";
		type = this.getIntent().getExtras().getString("type");
		imageUrl = this.getIntent().getExtras().getString("imageUrl");
		authStatus = this.getIntent().getExtras().getString("authStatus");
		
		// A type matching neither string leaves the header without a left button and later sets no
		// result code, so the caller gets the default RESULT_CANCELED.
		if("LicenseIdentity".equals(type)){
			header.setLeftImageButton(getString(R.string.lisenceOridentitycard), R.drawable.order_back, backListener);
		}else if("CardCallng".equals(type)){
			header.setLeftImageButton(getString(R.string.cardcalling), R.drawable.order_back, backListener);
		} 
		// authStatus 为 "4" 时才显示重拍和选图按钮
		if("4".equals(authStatus)){
			rephotoView.setVisibility(View.VISIBLE);
			usingPhotoView.setVisibility(View.VISIBLE);
		}else{
			rephotoView.setVisibility(View.GONE);
			usingPhotoView.setVisibility(View.GONE);
		}
		imageLoader = new com.lidroid.xutils.BitmapUtils(context);
	}
	@Override
	protected void initListeners() {
		
	}
	@Override
	protected void loadData() {
		imageLoader.display(imageView, imageUrl);
	}
	// xUtils点击事件监听
	@OnClick({R.id.rephoto,R.id.usingphoto})
	public void OnClick(View view) {
		switch (view.getId()) {
		case R.id.rephoto:
			initAll();
			break;
		case R.id.usingphoto:
			openGallery();
			break;
		default:
			break;
		}
	}
	
	@Override
	// 相册，拍照回调
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 6 is the request code used by openGallery and code 5 the one used by initAll.
        if (requestCode == 6) {// 相册回调
            if (resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    try {
                        Uri temUri = data.getData();
                        if (temUri != null) {
                            // Any exception here, including from path resolution, is only printed,
                            // so the activity stays open and no result is set.
                            String filepath = ImageUtils.getRealPath(context, temUri);
                            imageLoader.display(imageView, filepath);
                        	Intent intent = new Intent(LicenseIdentityActivity.this, AccountInfoActivity.class);
                        	intent.putExtra("filepath", filepath);
                        	if("LicenseIdentity".equals(type)){
                        		this.setResult(3, intent);
                        	}else if("CardCallng".equals(type)){
                        		this.setResult(4, intent);
                        	}
                            finish();
                        } 
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } else if (requestCode == 5) {// 拍照uri
            if (resultCode == Activity.RESULT_OK) {
            	// The camera writes into captureFile because of EXTRA_OUTPUT, so its path is used
            	// instead of the returned data, which may be null.
            	if (captureFile != null && TextUtils2.isNotBlank(captureFile.getPath())) {
            		imageLoader.display(imageView, captureFile.getPath());
            		Intent intent = new Intent(LicenseIdentityActivity.this, AccountInfoActivity.class);
                    intent.putExtra("filepath", captureFile.getPath());
                    if("LicenseIdentity".equals(type)){
                		this.setResult(3, intent);
                	}else if("CardCallng".equals(type)){
                		this.setResult(4, intent);
                	}
                    finish();
            	}
            }
        }
    }
	
	// 初始化照相
	private void initAll() {
        try {
	        // The "LinkImage" directory on external storage is created on demand before any file
	        // is put into it.
	        File file = new File(Environment.getExternalStorageDirectory(), "/LinkImage");
	        Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
	        if (!file.exists()) {
	            file.mkdirs();
	        }
	        // Names resolve only to the second, so two captures in the same second share one file;
	        // createNewFile is skipped when it already exists.
	        fileName = createFileName();
	        captureFile = new File(file, fileName);
	        if (!captureFile.exists()) {
	            captureFile.createNewFile();
	        }
	        captureUri = Uri.fromFile(captureFile);
	        getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
	        startActivityForResult(getImageByCamera, 5);
        } catch (ActivityNotFoundException e) {
        	e.printStackTrace();
		} catch (IOException e) {
			 e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
			
		}
    }
	
	// 外界相册
    private void openGallery() {
        Intent openAphotoIntent = new Intent();
        // The chosen image comes back as a content Uri in data.getData(), handled under request
        // code 6.
        openAphotoIntent.setType("image/*");
        openAphotoIntent.setAction(Intent.ACTION_GET_CONTENT);
        openAphotoIntent.putExtra("return-data", true);
        startActivityForResult(openAphotoIntent, 6);
    };

    // 照片命名
    private String createFileName() {
        Date date = new Date(System.currentTimeMillis());
        // The quotes make "link" literal text, giving names of the form link_ followed by date and
        // time digits, then ".jpg".
        SimpleDateFormat dateFormat = new SimpleDateFormat("'link'_yyyyMMdd_HHmmss");
        String fileName = dateFormat.format(date) + ".jpg";
        return fileName;
    }
    
}
