// A stand-in for AMap's Inputtips, written for this project. There is no search service here: a
// request answers, on the main thread, with code 0 and no suggestions, unless a test's own call gave
// the suggestions (setAnswer).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int code);
	}

	private static List<String> answer;

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	/** For tests: the names later requests suggest; null for none. */
	public static void setAnswer(List<String> names) {
		answer = names;
	}

	/** Suggests places for the text typed so far, within the city (name or code). */
	public void requestInputtips(String keyword, String city) throws AMapException {
		final List<Tip> tips = new ArrayList<Tip>();
		if (answer != null) {
			for (String name : answer) {
				tips.add(new Tip(name));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onGetInputtips(tips, 0);
			}
		});
	}
}
