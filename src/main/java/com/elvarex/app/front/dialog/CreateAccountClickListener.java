package com.elvarex.app.front.dialog;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import com.elvarex.app.communication.CreateUserQuery;

/**
 * Listen to the click on the create account button and handle it
 */
final class CreateAccountClickListener implements
		View.OnClickListener {
	final SignUpDialog signUpDialog;

	/**
	 * Constructor
	 * @param signUpDialog sign up dialog
	 */
	CreateAccountClickListener(final SignUpDialog signUpDialog) {
		this.signUpDialog = signUpDialog;
	}

	/**
	 * Each spinner must hold numeric text. Otherwise Integer.parseInt throws after the progress
	 * bar is already visible and before any query is sent.
	 */
	@Override
	public final void onClick(final View v) {
		//display progress bar
		this.signUpDialog.progressBar.setVisibility(View.VISIBLE);
		//get correct date format
		final int year = Integer.parseInt(signUpDialog.yearsSpinner.getSelectedItem().toString());
		final int month = Integer.parseInt(signUpDialog.monthsSpinner.getSelectedItem().toString());
		final int day = Integer.parseInt(signUpDialog.daysSpinner.getSelectedItem().toString());
		// The calendar is lenient by default, so a day past the end of a month rolls over instead
		// of throwing.
		final GregorianCalendar calendar = new GregorianCalendar(year, month - 1, day);
		// The pattern pads the month and day to two digits. This formatted value is the one the
		// query receives.
		final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		//create the query
		final CreateUserQuery query = new CreateUserQuery(signUpDialog.activity, signUpDialog.usernameEdit.getText().toString(), signUpDialog.passwordEdit.getText().toString(),
				format.format(calendar.getTime()), signUpDialog.emailEdit.getText()
				.toString());
		// The result listener shares this dialog, so it can hide the progress bar and close the
		// dialog on success.
		query.setListener(new SignUpResultListener(this.signUpDialog));
		//send query
		query.execute(signUpDialog.activity);
		//analytics
		EasyTracker.getTracker().trackEvent("Account", "Account create", "", 0L);
	}
}
