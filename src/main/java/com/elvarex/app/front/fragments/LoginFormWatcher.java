/*
 * Keeps the login button's enabled state in step with the username and password fields. It
 * rechecks on every text change and on every focus change of the views it is registered with.
 */
package com.elvarex.app.front.fragments;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

/**
 * Simple listener that will enable the Submit button only if both login field lengths are > 2
 */
final class LoginFormWatcher implements DialogInterface.OnKeyListener, TextWatcher, View.OnFocusChangeListener {

	final FragmentAccount fragment;

	LoginFormWatcher(final FragmentAccount fragment) {
	    this.fragment = fragment;
	}

	
    @Override
	public final void onFocusChange(View v, boolean hasFocus) {
    	updateSubmitState();
	}

    private void updateSubmitState() {
    	// Both lengths must exceed 2: "abc" with "secret" enables the button, while "ab" with any
    	// password disables it.
    	boolean enabled = fragment.usernameEdit.getText().toString().length() > 2;
    	enabled = enabled && fragment.passwordEdit.getText().toString().length() > 2;
    	fragment.loginButton.setEnabled(enabled);
    }
    
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode,	KeyEvent event) {
		// Returning false leaves every key event unconsumed, so the dialog handles it normally.
		return false;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		updateSubmitState();
	}
}
