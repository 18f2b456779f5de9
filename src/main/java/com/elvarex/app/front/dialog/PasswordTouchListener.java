package com.elvarex.app.front.dialog;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;

final class PasswordTouchListener
implements View.OnTouchListener
{
	final LoginDialog loginDialog;

	/**
	 * Constructor
	 * @param loginDialog dialog
	 */
	PasswordTouchListener(final LoginDialog loginDialog)
	{
		this.loginDialog = loginDialog;
	}

	/**
	 * Switches the field to masked password text input, then forwards the event so it still gets
	 * focus and a cursor. Returning true consumes the touch.
	 */
	@Override
	public boolean onTouch(final View v, final MotionEvent event)
	{
		this.loginDialog.passwordField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		this.loginDialog.passwordField.onTouchEvent(event);
		return true;
	}
}
