/*
 * When LoginActivity's ViewPager selects a page, asks that page to focus its phone input; the two
 * scroll callbacks are left empty.
 */
package com.elrovo.supershiper.activity.login;

import android.support.v4.view.ViewPager;

import com.elrovo.supershiper.ui.fragment.NomalLoginFragment;

class LoginPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final LoginActivity activity;
	
	LoginPageChangeListener(LoginActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onPageScrollStateChanged(int state) {
        
    }

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int pos) {
		// The instanceof check skips pages of any other type and also a null currentFragment; pos
		// is not used, because the adapter's currentFragment decides which page acts.
		if(activity.pagerAdapter.currentFragment instanceof NomalLoginFragment){
			NomalLoginFragment fragment = (NomalLoginFragment)activity.pagerAdapter.currentFragment;
			
			fragment.focusPhoneInput();
		}
	}

}
