package com.elvarex.app.front.dialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

/**
 * Class that listen to changes in the login/password form
 */
final class LoginFormWatcher implements DialogInterface.OnKeyListener, TextWatcher,
View.OnFocusChangeListener {
	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog daialog
	 */
	LoginFormWatcher(final LoginDialog loginDialog) {
		this.loginDialog = loginDialog;
	}

	@Override
	public void afterTextChanged(final Editable s) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		updateLoginState();
	}

	@Override
	public final void onFocusChange(final View view, final boolean hasFocus) {
		updateLoginState();
	}

	/**
	 * Login is enabled only when both fields hold at least 3 characters. For example, "ab" keeps
	 * it disabled. There is no email or terms check, unlike sign-up.
	 */
	private void updateLoginState() {
		final boolean enabled = (this.loginDialog.usernameField.getText().toString().length() > 2)
				&& (this.loginDialog.passwordField.getText().toString().length() > 2);
		this.loginDialog.loginButton.setEnabled(enabled);
	}

	/**
	 * The back key dismisses the dialog through dismissAndReset and is consumed, so the default
	 * handling does not also run.
	 */
	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.loginDialog.dismissAndReset(dialog);
			res = true;
		}
		return res;
	}

}
