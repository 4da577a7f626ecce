/*
 * Makes a ScrollView's overscroll edge glow invisible. It reads the private top and bottom
 * edge-effect fields by reflection and replaces each effect's glow and edge drawables with
 * transparent ones. Any reflection failure is printed and leaves the default glow in place.
 */
package com.elrovo.supershiper.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.lang.reflect.Field;

public class MyScrollView extends ScrollView {

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Only this constructor, the one used by XML inflation, disables the glow; the other two keep
	 * the default effect.
	 */
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		disableEdgeGlow();
	}

	private void disableEdgeGlow() {
		try {
			Class<?> scrollViewClass = Class.forName(ScrollView.class.getName());
			Field mEdgeGlowTop = scrollViewClass.getDeclaredField("mEdgeGlowTop");
			Field mEdgeGlowBottom = scrollViewClass
					.getDeclaredField("mEdgeGlowBottom");
			mEdgeGlowTop.setAccessible(true);
			mEdgeGlowBottom.setAccessible(true);

			Object mEdgeGlowT = mEdgeGlowTop.get(this);
			Object mEdgeGlowB = mEdgeGlowBottom.get(this);

			// The glow fields are looked up on the runtime class of the top effect and then
			// applied to both effects.
			Class edgeEffectClass = Class.forName(mEdgeGlowT.getClass()
					.getName());
			Field mGlow = edgeEffectClass.getDeclaredField("mGlow");
			mGlow.setAccessible(true);
			mGlow.set(mEdgeGlowT, new ColorDrawable(Color.TRANSPARENT));
			mGlow.set(mEdgeGlowB, new ColorDrawable(Color.TRANSPARENT));
			Field mEdge = edgeEffectClass.getDeclaredField("mEdge");
			mEdge.setAccessible(true);
			mEdge.set(mEdgeGlowT, new ColorDrawable(Color.TRANSPARENT));
			mEdge.set(mEdgeGlowB, new ColorDrawable(Color.TRANSPARENT));

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
