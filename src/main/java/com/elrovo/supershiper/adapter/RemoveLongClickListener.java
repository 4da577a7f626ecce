/*
 * A long press on a driver row reveals its remove container and shakes the remove icon. It also
 * records that container in the adapter so DriverRemoveHandler can hide it after a removal.
 */
package com.elrovo.supershiper.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.elrovo.supershiper.R;

class RemoveLongClickListener implements View.OnLongClickListener {

	final DriverAdapter adapter;
	private final DriverViewHolder2 holder;

	RemoveLongClickListener(DriverAdapter adapter, DriverViewHolder2 holder) {
		this.adapter = adapter;
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.setLayout(holder.removeContainer);
		holder.removeContainer.setVisibility(View.VISIBLE);
		Animation shake = AnimationUtils.loadAnimation(adapter.context,
				R.anim.shake);
		shake.reset();
		// Keeps the icon in the animation's end state once it finishes.
		shake.setFillAfter(true);
		holder.removeIcon.startAnimation(shake);
		// Returning true consumes the long press, so the click listener on the same layout does
		// not also open driver details.
		return true;
	}

}
