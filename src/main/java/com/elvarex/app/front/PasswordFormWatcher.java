package com.elvarex.app.front;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;

import com.app.framework.tools.LogUtils;

/**
 * Somebody did things on the password edit form
 *
 */
final class PasswordFormWatcher implements DialogInterface.OnKeyListener,
									  TextWatcher,
									  View.OnFocusChangeListener {

	final ProfileEditPasswordActivity activity;
    
    PasswordFormWatcher(ProfileEditPasswordActivity activity) {
        this.activity = activity;
    }

	// Validate the edit form
	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Rechecks the form whenever any watched field gains or loses focus.
		validateForm();
	}

	// Validate the edit form
	private final void validateForm() {
		// All three fields need at least 6 characters, and the new password must equal the
		// confirmation exactly. For example, "abc123" passes and "abc12" fails.
		boolean valid =
				activity.oldPasswordEdit.getText().toString().length() > 5 &&
				activity.newPasswordEdit.getText().toString().length() > 5 &&
				activity.confirmPasswordEdit.getText().toString().length() > 5 &&
				activity.newPasswordEdit.getText().toString()
						.equals(activity.confirmPasswordEdit.getText().toString());
		LogUtils.debug(ProfileEditPasswordActivity.TAG, "validate(): " + valid);
		// Enable or disable the OK button
		activity.okButton.setEnabled(valid);
	}

	// When a key is pressed, check if it's the
	// back key
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes the back key, so it never reaches the dialog's own handling.
		// Every other key is passed on.
		return (keyCode == KeyEvent.KEYCODE_BACK);
	}
	
	// When text changed
	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	// Validate the edit form
	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Runs on every keystroke, so the button state follows the text without waiting for a
		// focus change.
		validateForm();
	}
}
