/*
 * Reusable title bar: it inflates common_headerbar into itself and keeps handles to a left
 * container, a right container and a subtitle. setTitleStyle empties both containers, then
 * inflates the chosen mix of left image button, right image button or right text. Each side piece
 * except the no-style text is one third of the screen width. The set* methods fill text, images
 * and listeners only when the matching view exists, so a style adding that piece must be applied
 * first. Listeners are stored in fields, and the inflated containers get click listeners built
 * with this header.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrovo.supershiper.R;

/**
 * 应用程序Activity的通用标题栏
 */
public class HeaderLayout extends LinearLayout {
	/**
	 * Kept so setTitleStyle can inflate side pieces later.
	 */
	private LayoutInflater inflater;
	private View rootView;
	private HandyTextView subtitleView;

	private LinearLayout leftContainer;
	private LinearLayout rightContainer;

	// Left Image
	private LinearLayout leftImageContainer;
	/**
	 * The side views are null until a style adds them. The setters check for null, so calls made
	 * before that do nothing.
	 */
	private ImageButton leftImageButton;
	/**
	 * Stays null until setOnLeftImageButtonClickListener or setLeftImageButton supplies one.
	 */
	HeaderClickListener leftImageListener;
	// Right Image
	private LinearLayout rightImageContainer;
	private Button rightImageButton;
	ConfirmCallback rightImageListener;
	// Right Text
	private LinearLayout rightTextContainer;
	private TextView rightTextView;
	ActionCallback rightTextListener;

	/**
	 * The width of the whole display in pixels, not of this view. Each side container is set to a
	 * third of it.
	 */
	private int screenWidth;

	public HeaderLayout(Context context) {
		super(context);
		init(context);
	}

	public HeaderLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public void init(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflating with a null parent means the root's XML layout params are not applied; addView
		// gives it default params instead.
		rootView = inflater.inflate(R.layout.common_headerbar, null);
		addView(rootView);

		findHeaderViews();

		WindowManager wm = (WindowManager) context.getSystemService(
				Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		this.screenWidth = outMetrics.widthPixels;
	}

	public void findHeaderViews() {
		leftContainer = (LinearLayout) findInflatedView(R.id.header_layout_leftview_container);
		rightContainer = (LinearLayout) findInflatedView(R.id.header_layout_rightview_container);
		subtitleView = (HandyTextView) findInflatedView(R.id.header_htv_subtitle);
	}

	/**
	 * Searches only the inflated header tree.
	 */
	public View findInflatedView(int id) {
		return rootView.findViewById(id);
	}

	// Define title style
	public void setTitleStyle(HeaderStyle headerStyle) {
		// Every style clears both containers first, so switching styles replaces the side pieces
		// instead of stacking them. DEFAULT_TITLE leaves both sides empty.
		switch (headerStyle) {
		case DEFAULT_TITLE:
			clearContainers();
			break;
		case TITLE_LIFT_IMAGEBUTTON:
			clearContainers();
			addLeftImageButton();
			break;
		case TITLE_RIGHT_IMAGEBUTTON:
			clearContainers();
			addRightImageButton();
			break;
		case TITLE_DOUBLE_IMAGEBUTTON:
			clearContainers();
			addLeftImageButton();
			addRightImageButton();
			break;
		case TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW:
			clearContainers();
			addLeftImageButton();
			addRightText();
			break;
		case TITLE_DOUBLE_IMAGEBUTTON_TEXTVIEW_NOSTYLE:
			clearContainers();
			addLeftImageButton();
			addRightTextNoStyle();
			break;
		default:
			break;
		}
	}

	/**
	 * Unlike addRightText, this keeps the width from the included layout instead of forcing a
	 * third of the screen.
	 */
	private void addRightTextNoStyle() {
		View rightView;
		rightView = inflater.inflate(R.layout.include_header_textview_right_nostyle, null);
		rightContainer.addView(rightView);
		rightTextContainer = (LinearLayout) rightView.findViewById(R.id.header_layout_imagebuttonlayout);
		rightTextView = (TextView) rightView.findViewById(R.id.header_ib_text_right);
		rightTextContainer.setOnClickListener(new RightTextClickListener(this));
	}

	/**
	 * Fields such as rightImageButton are not reset here, so they keep pointing to views from the
	 * previous style.
	 */
	private void clearContainers() {
		leftContainer.removeAllViews();
		rightContainer.removeAllViews();
	}

	private void addLeftImageButton() {
		View leftView;
		leftView = inflater.inflate(R.layout.include_header_imagebutton, null);
		leftContainer.addView(leftView);
		leftImageContainer = (LinearLayout) leftView.findViewById(R.id.header_layout_imagebuttonlayout);
		// The cast expects the included container to have LinearLayout params. On a 1080 px wide
		// screen, the width becomes 360 px.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftImageContainer.getLayoutParams();
		params.width = this.screenWidth / 3; 
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		leftImageContainer.setLayoutParams(params);
		leftImageButton = (ImageButton) leftView.findViewById(R.id.header_ib_imagebutton);
		leftImageContainer.setOnClickListener(new LeftImageClickListener(this));
	}

	private void addRightImageButton() {
		View rightView;
		rightView = inflater.inflate(R.layout.include_header_imagebutton_right, null);
		rightContainer.addView(rightView);
		rightImageContainer = (LinearLayout) rightView.findViewById(R.id.header_layout_imagebuttonlayout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightImageContainer.getLayoutParams();
		params.width = this.screenWidth / 3; 
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		rightImageContainer.setLayoutParams(params);
		rightImageButton = (Button) rightView.findViewById(R.id.header_ib_imagebutton_right);
		rightImageContainer.setOnClickListener(new RightImageClickListener(this));
	}

	private void addRightText() {
		View rightView;
		rightView = inflater.inflate(R.layout.include_header_textview_right, null);
		rightContainer.addView(rightView);
		rightTextContainer = (LinearLayout) rightView.findViewById(R.id.header_layout_imagebuttonlayout);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightTextContainer.getLayoutParams();
		params.width = this.screenWidth / 3; 
		params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		rightTextContainer.setLayoutParams(params);
		rightTextView = (TextView) rightView.findViewById(R.id.header_ib_text_right);
		rightTextContainer.setOnClickListener(new RightTextClickListener(this));
	}

	/**
	 * A null title hides the subtitle. A later non-null title sets the text and makes the view
	 * visible again.
	 */
	public void setDefaultTitle(CharSequence title) {
		if (title != null) {
			subtitleView.setText(title);
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setVisibility(View.GONE);
		}
	}

	public void setRightImageButton(CharSequence txt, int resId, ConfirmCallback listener) {
		// With no right image button yet, or with resId 0, nothing changes, including the
		// listener. Here txt labels the button, not the title.
		if (rightImageButton != null && resId > 0) {
			rightImageButton.setVisibility(View.VISIBLE);
			rightImageButton.setText(txt);
			rightImageButton.setBackgroundResource(resId);
			setOnRightImageButtonClickListener(listener);
		}
	}
	
	public void setRightImageButtonVisible(boolean visible){
		if(rightImageButton != null){
			if(visible){
				rightImageButton.setVisibility(View.VISIBLE);
			}else{
				rightImageButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * This also sets the title to txt, so a null txt hides the title. resId is a string resource
	 * for the right text.
	 */
	public void setRightText(CharSequence txt, int resId, ActionCallback listener) {
		setDefaultTitle(txt);
		if (rightTextView != null && resId > 0) {
			rightTextView.setText(resId);
			setOnRightTextViewClickListener(listener);
		}
	}
	
	public void setRightTextVisible(boolean visible){
		if(rightTextView != null){
			if(visible){
				rightTextView.setVisibility(View.VISIBLE);
			}else{
				rightTextView.setVisibility(View.GONE);
			}
		}
	}

	public void setRightTextView(int resId) {
		if(rightTextView != null){
			if(resId > 0){
				rightTextView.setText(resId);
			}
		}
	}
	
	/**
	 * The title is set from txt even when the image or listener is skipped.
	 */
	public void setLeftImageButton(CharSequence txt, int resId,
			HeaderClickListener listener) {
		setDefaultTitle(txt);
		if (leftImageButton != null && resId > 0) {
			leftImageButton.setImageResource(resId);
			setOnLeftImageButtonClickListener(listener);
		}
	}

	public void setOnRightImageButtonClickListener(ConfirmCallback listener) {
		rightImageListener = listener;
	}

	public void setOnRightTextViewClickListener(ActionCallback listener) {
		this.rightTextListener = listener;
	}

	public void setOnLeftImageButtonClickListener(HeaderClickListener listener) {
		this.leftImageListener = listener;
	}

	/**
	 * Both init(HeaderStyle) and setHeaderStyle only apply setTitleStyle.
	 */
	public void init(HeaderStyle headerStyle) {
		setTitleStyle(headerStyle);
	}

	public void setHeaderStyle(HeaderStyle headerStyle) {
		setTitleStyle(headerStyle);
	}

	public void setTitleWithLeftButton(CharSequence txt, int resId, HeaderClickListener listener) {
		setLeftImageButton(txt, resId, listener);
	}
}
