// A stand-in for android-gif-drawable's AnimationListener, written for this project from its callers.
package pl.droidsonroids.gif;

public interface AnimationListener {
	void onAnimationCompleted();
}
