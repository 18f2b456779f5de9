/*
 * Forwards any click on the attached view into the account fragment's login routine.
 */
package com.elvarex.app.front.fragments;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {

	final FragmentAccount fragment;
	
	
	LoginClickListener(final FragmentAccount fragment) {
	    this.fragment = fragment;
	}

	@Override	
    public final void onClick(View v) {
		
		fragment.login();

	}

}
