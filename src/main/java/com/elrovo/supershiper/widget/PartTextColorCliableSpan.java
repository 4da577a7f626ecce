/*
 * A clickable span that draws its text in one color and, on tap, passes the stored phone string
 * and context to TelephoneCtrler's CallModel.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elrovo.supershiper.controller.TelephoneCtrler;

public class PartTextColorCliableSpan extends ClickableSpan {

	private String string;
	private Context context;
	private int colorid;

	public PartTextColorCliableSpan(String phone, Context context, int colorId) {
		super();
		this.string = phone;
		this.context = context;
		this.colorid = colorId;
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// colorid is used directly as a color value, so a resource id must be resolved to a color
		// first.
		ds.setColor(colorid); // 实现点击效果的颜色
	}

	@Override
	public void onClick(View widget) {

		TelephoneCtrler.getInstance().CallModel(context, string);

	}

}
