/*
 * Shows a stored document image and, when the auth status allows, lets the user replace it with a
 * camera shot or a gallery pick. The caller starts it for a result with a type, an image URL and
 * an auth status; the type picks the header title and the result code. The path of a new image
 * goes back in a filepath extra under result code 3 for LICENSEIDENTITY or 4 for CARDCALLING, and
 * the screen then finishes. Request codes 5 and 6 link doTakePhoto and doLocalImage to
 * onActivityResult.
 */
package com.elrovo.supershiper.activity;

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
import com.elrovo.supershiper.utils.CameraUtil;
import com.elrovo.supershiper.utils.StringUtils;
import com.elrovo.supershiper.widget.HeaderLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LicenseIdentityActivity extends IBaseActivity {

	private Context mContext;

	@ViewInject(R.id.otherfeedlist_header)
	private HeaderLayout mHeaderLayout;

	@ViewInject(R.id.image)
	private ImageView image;
	private BitmapUtils bitmapUtils;

	public static final String CARDCALLING = "CardCallng";
	public static final String LICENSEIDENTITY = "LicenseIdentity";

	private String type;
	
	private String imageUrl;
	private String authStatus;
	
	@ViewInject(R.id.rephoto)
	private TextView rephoto;
	
	@ViewInject(R.id.usingphoto)
	private TextView usingphoto;


	/**
	 * Set by doTakePhoto and read in onActivityResult for request 5, since the camera writes to
	 * this file instead of returning data.
	 */
	private String photoFileName;
	private Uri photoUri;
	private File picFile;


	private HeaderLayout.onLeftImageButtonClickListener leftButtonClickListener = new HeaderLayout.onLeftImageButtonClickListener() {

		@Override
		public void onClick() {
			LicenseIdentityActivity.this.finish();
		}
	};


	/**
	 * Uses startActivityForResult, so the caller receives the filepath result under its own
	 * request code.
	 */
	public static void launch(Activity context, String type, int code, String imageUrl, String authStatus) {
		Bundle bundle = new Bundle();
		Intent intent = new Intent(context, LicenseIdentityActivity.class);
		bundle.putString("type", type);
		bundle.putString("imageUrl", imageUrl);
		bundle.putString("authStatus", authStatus);
		intent.putExtras(bundle);
		context.startActivityForResult(intent, code);
	}


	protected void initView() {
		setContentView(R.layout.licenseidentity_layout);
		mContext = this;
		ViewUtils.inject(this);
		mHeaderLayout.init(HeaderLayout.HeaderStyle.TITLE_DOUBLE_IMAGEBUTTON);
		type = "";
		imageUrl = "";
		authStatus = "";
		// getString yields null for a missing extra; the constant-first equals calls below keep a
		// null type or authStatus from throwing.
		type = getIntent().getExtras().getString("type");
		imageUrl = getIntent().getExtras().getString("imageUrl");
		authStatus = getIntent().getExtras().getString("authStatus");
		if (LICENSEIDENTITY.equals(type)) {
			mHeaderLayout.setTitleAndLeftImageButton(
					getString(R.string.lisenceOridentitycard),
					R.drawable.order_back, leftButtonClickListener);
		} else if (CARDCALLING.equals(type)) {
			mHeaderLayout.setTitleAndLeftImageButton(
					getString(R.string.cardcalling),
					R.drawable.order_back, leftButtonClickListener);
		}
		// Both replacement buttons appear only when authStatus is exactly "4"; any other value,
		// including null, hides them.
		if ("4".equals(authStatus))
		{
			rephoto.setVisibility(View.VISIBLE);
			usingphoto.setVisibility(View.VISIBLE);
		}
		else
		{
			rephoto.setVisibility(View.GONE);
			usingphoto.setVisibility(View.GONE);
		}
		bitmapUtils = new BitmapUtils(mContext);

	}

	protected void initAdapter() {

	}

	protected void getData() {
		// Loads the image URL passed to launch into the view, using the BitmapUtils made in
		// initView.
		bitmapUtils.display(image, imageUrl);
	}

	@OnClick({ R.id.usingphoto, R.id.rephoto})
	void OnClick(View v) {
		switch (v.getId()) {
		case R.id.rephoto:
			doTakePhoto();
			break;
		case R.id.usingphoto:
			doLocalImage();
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 6 is the gallery pick: the returned content Uri is turned into a file path with
		// CameraUtil.getPath, shown and returned. A cancelled pick or a null Uri leaves the screen
		// open.
		if (requestCode == 6) {

			if (resultCode == Activity.RESULT_OK) {
				if (data != null) {
					Uri localuri = data.getData();
					if (localuri != null) {
						try {
							String path = CameraUtil.getPath(mContext,
									localuri);
							bitmapUtils.display(image, path);
							Intent intent = new Intent(this,
									AccountInfoActivity.class);
							intent.putExtra("filepath", path);
							// The Intent only carries the filepath extra back to the caller; a
							// type matching neither constant finishes without setting a result, so
							// the caller gets the default cancelled result.
							if (LICENSEIDENTITY.equals(type)) {
								this.setResult(3,
										intent);
							} else if (CARDCALLING.equals(type)) {
								this.setResult(4,
										intent);
							}
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
			}
		} else if (requestCode == 5) {
			if (resultCode == Activity.RESULT_OK) {
				if (picFile != null&&!StringUtils.isEmpty(picFile.getPath())) {
					bitmapUtils.display(image, picFile.getPath());
					Intent intent = new Intent(this,
							AccountInfoActivity.class);
					intent.putExtra("filepath", picFile.getPath());
					if (LICENSEIDENTITY.equals(type)) {
						this.setResult(3,
								intent);
					} else if (CARDCALLING.equals(type)) {
						this.setResult(4,
								intent);
					}
					finish();
				}
			} 
		}
	}

	/**
	 * 拍照
	 */
	private void doTakePhoto() {
		try {
			// Launch camera and save the photo under LinkImage
			File photoDir = new File(Environment.getExternalStorageDirectory(),
					"/LinkImage");
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			if (!photoDir.exists())
				photoDir.mkdirs();
			photoFileName = getPhotoFileName();
			picFile = new File(photoDir, photoFileName);
			if (!picFile.exists()) {
				picFile.createNewFile();
			}
			photoUri = Uri.fromFile(picFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
			startActivityForResult(intent, 5);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 相册
	 */
	private void doLocalImage() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		// Opens a picker for any image content; the result arrives under request code 6.
		intent.putExtra("return-data", true);
		startActivityForResult(intent, 6);
	}

	/**
	 * Names the photo with the literal prefix link_, then the current time as yyyyMMdd_HHmmss,
	 * then .jpg, so names differ from one second to the next; a second shot in the same second
	 * reuses the existing file.
	 */
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'link'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpg";
	}




}
