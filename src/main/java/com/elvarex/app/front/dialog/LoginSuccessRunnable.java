/*
 * Finishes a successful login on the UI thread. It copies the returned user into UserSettings,
 * stamps the login time, records analytics and hides the soft keyboard.
 */
package com.elvarex.app.front.dialog;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.UserSettings;

/**
 * Runnable executed after a succesfull login
 */
final class LoginSuccessRunnable implements Runnable {
	final LoginResultListener resultListener;
	private final GsoApiUserResult result;

	/**
	 * Constructor
	 * @param resultListener result listener
	 * @param result result
	 */
	LoginSuccessRunnable(final LoginResultListener resultListener, final GsoApiUserResult result) {
		this.resultListener = resultListener;
		this.result = result;
	}

	@Override
	public final void run() {
		UserSettings.getInstance(this.resultListener.loginDialog.activity).updateFromUser(this.result.results);
		// Stored in whole seconds by integer division; for example, 12,345 ms becomes 12.
		UserSettings.getInstance(this.resultListener.loginDialog.activity).setTimestamp(System.currentTimeMillis() / 1000L);
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Account login ok", "", 0L);
		//hide virtual keyboard
		final InputMethodManager imm = (InputMethodManager) this.resultListener.loginDialog.activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to pass, so the keyboard is left as is;
		// HIDE_NOT_ALWAYS also leaves it open if the user forced it open.
		final View focused = this.resultListener.loginDialog.activity.getCurrentFocus();
		if (focused != null) {
			imm.hideSoftInputFromWindow(focused.getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
