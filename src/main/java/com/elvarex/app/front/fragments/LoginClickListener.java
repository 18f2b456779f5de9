package com.elvarex.app.front.fragments;

import android.view.View;

/**
 * Submit clicks are delegated to FragmentAccount.login.
 */
final class LoginClickListener implements View.OnClickListener {

	final FragmentAccount fragment;
	
	
	private LoginClickListener(final FragmentAccount fragment) {
	    this.fragment = fragment;
	}

	LoginClickListener(final FragmentAccount fragment, final byte unused) {
		this(fragment);
	}

	@Override	
    public final void onClick(View v) {
		
		fragment.login();

	}

}
