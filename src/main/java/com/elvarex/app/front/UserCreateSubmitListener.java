/*
 * Submits the sign-up form. It shows the progress bar and builds a yyyy-MM-dd birth date from the
 * three spinners. It then sends a CreateUserQuery with the form fields and hands the reply to a
 * UserCreateCallback.
 */
package com.elvarex.app.front;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.communication.CreateUserQuery;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

final class UserCreateSubmitListener implements View.OnClickListener {
	
	final UserCreateActivity activity;
	private Activity context;
	
	public UserCreateSubmitListener(UserCreateActivity activity, Activity context) {
		
		this.activity = activity;
		this.context = context;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public final void onClick(View v) {
		
		activity.progressBar.setVisibility(View.VISIBLE);
		
		// parseInt throws NumberFormatException if a spinner item is not a plain integer.
		int year = Integer.parseInt(activity.yearSpinner.getSelectedItem().toString());
		// Month starts with 0 for January, 11 for December
		int month = Integer.parseInt(activity.monthSpinner.getSelectedItem().toString()) - 1;
		int day = Integer.parseInt(activity.daySpinner.getSelectedItem().toString());
		// GregorianCalendar is lenient by default, so an impossible day rolls over. For example,
		// day 31 with month item "4" (index 3, a 30-day month) lands in the next month.
		GregorianCalendar gc = new GregorianCalendar(year, month, day);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		
		// Create the query
		CreateUserQuery query = new CreateUserQuery(
		                           activity.getApplicationContext(),
		                           activity.usernameEdit.getText().toString(), 
		                           activity.passwordEdit.getText().toString(),
		                           sdf.format(gc.getTime()),
		                           activity.emailEdit.getText().toString());
		
		// Add our listener to handle the result
		query.setListener(new UserCreateCallback(activity, context));
		// Execute the query
		query.execute(context);
		
		// The event is recorded when the request is sent, before any reply arrives.
		EasyTracker.getTracker().trackEvent("Account", "Account create", "", 0L);
	}
}
