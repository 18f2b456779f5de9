/*
 * Keeps the sign-up button enabled only while the form is acceptable. It re-checks the form on
 * every text change, focus change and checkbox toggle.
 */
package com.elvarex.app.front;

import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

final class UserCreateFormWatcher implements DialogInterface.OnKeyListener, TextWatcher, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
	
	final UserCreateActivity activity;
	
	UserCreateFormWatcher(UserCreateActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		
		// Returns false, so key events are never consumed here.
		return false;
	}

	@Override
	public final void afterTextChanged(Editable s) {}

	@Override
	public final void beforeTextChanged (CharSequence s, int start, int count, int after) {}

	@Override
	public final void onTextChanged (CharSequence s, int start, int before, int count) {
			
		updateSubmitState();
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		
		updateSubmitState();
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		updateSubmitState();
	}

	private void updateSubmitState() {

		// Both fields need at least three characters: "ab" (length 2) keeps the button disabled,
		// while "abc" passes.
		boolean isEnable = (activity.usernameEdit.getText().toString().length() > 2) && 
				               (activity.passwordEdit.getText().toString().length() > 2);
		
		// The email is matched against the platform email pattern only when the lengths pass, and
		// the whole address must match.
		if (isEnable) {
			
			String target = activity.emailEdit.getText().toString();
			isEnable = Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
		
		// The agreement checkbox must also be ticked.
		isEnable = isEnable && activity.agreeCheck.isChecked();
		activity.signupButton.setEnabled(isEnable);
	}
}
