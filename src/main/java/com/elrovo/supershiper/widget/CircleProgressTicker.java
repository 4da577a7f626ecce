/*
 * Runs one animation step of a circular progress bar. Each run turns the start angle by 1.5
 * degrees, wrapping to 0 at 360, and moves minProgress one unit toward progress, updating the
 * sweep and the centre label. It reposts itself every 10 ms until the bar's stopped flag is set.
 */
package com.elrovo.supershiper.widget;

import android.view.View;

class CircleProgressTicker implements Runnable {

    final CircleProgressBar progressBar;

    CircleProgressTicker(CircleProgressBar bar){
	progressBar = bar;
    }

    @Override
    public void run() {

	progressBar.startAngle += 1.5;
	if (progressBar.startAngle >= 360) {
	    progressBar.startAngle = 0;
	}
	if (progressBar.minProgress <= progressBar.progress) {
	    // With max 100 and minProgress 40, sweepPercent is 0.4, so the label shows 40 and its unit
	    // and the sweep is 144 degrees.
	    float sweepPercent = ((float) progressBar.minProgress) / ((float) progressBar.getMax());
	    int percent = (int) (100 * sweepPercent);
	    if (percent >= 100) {
		progressBar.centerText = "Done";
	    } else {
		progressBar.centerText = percent + "辆";
	    }
	    // Below 5 units a fixed 5-degree arc is drawn instead of the proportional sweep.
	    if (progressBar.minProgress >= 5) {
		progressBar.sweepAngle = 360 * sweepPercent;
	    } else {
		progressBar.sweepAngle = 5;
	    }
	    progressBar.minProgress += 1;

	}
	if (!progressBar.stopped) {
	    progressBar.postDelayed(progressBar.progressTask, 10);
	}
	if (progressBar.getVisibility() == View.VISIBLE) {
	    // Redraws only while the bar is visible and until minProgress - 1 passes max.
	    if (progressBar.minProgress - 1 <= progressBar.getMax()) {
		progressBar.invalidate();
	    }
	}
    }
}
