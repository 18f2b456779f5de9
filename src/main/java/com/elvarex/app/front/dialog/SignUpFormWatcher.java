/*
 * Keeps the sign-up button enabled only while the form is valid, and closes the sign-up dialog on
 * back. Text edits, focus changes and the agreement checkbox all call updateSubmitState, which
 * reads the dialog's fields afresh each time.
 */
package com.elvarex.app.front.dialog;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

/**
 * Listen form entries
 */
final class SignUpFormWatcher implements DialogInterface.OnKeyListener, TextWatcher,
		View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
	final SignUpDialog signUpDialog;

	/**
	 * Constructor
	 * @param signUpDialog dialog
	 */
	SignUpFormWatcher(final SignUpDialog signUpDialog) {
		this.signUpDialog = signUpDialog;
	}

	/**
	 * Only onTextChanged does work; this callback and beforeTextChanged are empty but required by
	 * TextWatcher.
	 */
	@Override
	public void afterTextChanged(final Editable s) {

	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
		updateSubmitState();
	}

	@Override
	public final void onFocusChange(final View view, final boolean hasFocus) {
		updateSubmitState();
	}

	@Override
	public final void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
		updateSubmitState();
	}

	private void updateSubmitState() {
		// Username and password each need at least three characters, and the email must match the
		// platform's email pattern; for example, "ab" keeps the button disabled while "abc"
		// passes.
		boolean enabled = (signUpDialog.usernameEdit.getText().toString().length() > 2)
				&& (signUpDialog.passwordEdit.getText().toString().length() > 2)
				&& (Patterns.EMAIL_ADDRESS.matcher(signUpDialog.emailEdit.getText().toString()).matches());
		// Even a valid form stays disabled until the agreement box is ticked.
		enabled = enabled && signUpDialog.agreeCheck.isChecked();
		signUpDialog.signUpButton.setEnabled(enabled);
	}

	/**
	 * The back key closes the dialog through dismissAndReset and is consumed, so the default dialog
	 * handling does not also run.
	 */
	@Override
	public final boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event) {
		boolean res = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			signUpDialog.dismissAndReset(dialog);
			res = true;
		}
		return res;
	}
}
