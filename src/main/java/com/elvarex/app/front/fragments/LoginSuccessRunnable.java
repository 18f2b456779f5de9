/*
 * Applies a successful login on the UI thread, where LoginCallback posts it. It copies the
 * returned user into the settings, stamps the login time and refreshes the account fragment. It
 * then records an event and hides the soft keyboard.
 */
package com.elvarex.app.front.fragments;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.communication.GSO.GsoApiUserResult;

final class LoginSuccessRunnable implements Runnable {
	final LoginCallback callback;
	private final GsoApiUserResult result;

	LoginSuccessRunnable(LoginCallback callback, final GsoApiUserResult result) {
		this.callback = callback;
		this.result = result;
	}

	@Override
	public final void run() {
		UserSettings.getInstance(this.callback.fragment.activity).updateFromUser(this.result.results);
		// The time is stored in whole seconds; the integer division drops the milliseconds, so
		// 12345 ms becomes 12.
		UserSettings.getInstance(this.callback.fragment.activity).setTimestamp(System.currentTimeMillis() / 1000L);
		// Calling onResume directly makes the fragment run its resume logic again against the
		// updated settings.
		this.callback.fragment.onResume();

		EasyTracker.getTracker().trackEvent("Account", "Account login ok", "", 0L);

		// no focused view means no keyboard to hide
		final View focus = callback.fragment.activity.getCurrentFocus();
		if (focus != null) {
			((InputMethodManager) callback.fragment.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
