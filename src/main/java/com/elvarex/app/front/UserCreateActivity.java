/*
 * Sign-up form with year, month and day spinners for the birth date, username, password and email
 * fields, and an agreement checkbox. One UserCreateFormWatcher watches focus and text on the three
 * text fields and check changes on the checkbox. UserCreateSubmitListener handles the signup
 * button and receives this activity twice. The fields are package-private so listener classes in
 * the same package can read the form. Unlike the profile and search screens, it extends
 * BaseActivity rather than BaseMenuActivity.
 */
package com.elvarex.app.front;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.app.framework.front.BaseActivity;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class UserCreateActivity extends BaseActivity {

	static final String TAG = UserCreateActivity.class.getSimpleName();

	/**
	 * These start as null and are assigned only in onCreate, so listener code must not touch them
	 * before that.
	 */
	Spinner               yearSpinner     = null;
	Spinner               monthSpinner    = null;
	Spinner               daySpinner      = null;
	EditText              usernameEdit    = null;
	EditText              passwordEdit    = null;
	EditText              emailEdit       = null;
	CheckBox              agreeCheck      = null;
	Button                signupButton    = null;
	ProgressBar           progressBar     = null;
	private ArrayAdapter<String>  yearAdapter  = null;
	private ArrayAdapter<String>  monthAdapter = null;
	private ArrayAdapter<String>  dayAdapter   = null;

	private UserCreateFormWatcher fieldWatcher;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create);

		final Calendar c = GregorianCalendar.getInstance();
		int currentYear  = c.get(Calendar.YEAR);
		// Both calendar reads give the current year, so yearCount comes out as 100.
		int minYear      = GregorianCalendar.getInstance().get(Calendar.YEAR) - 100;

		int yearCount    = currentYear - minYear;

		List<String> years   = new ArrayList<String>();

		// Years run newest first: for current year Y the list is Y, Y-1, ... Y-99, so spinner
		// position 0 is the current year.
		for (int i = 0; i < yearCount; i++) {
			years.add("" + (currentYear-i));
		}
		List<String> months = new ArrayList<String>();

		// Months are stored as the text 1 to 12, one more than the loop index, so position 0 is
		// month 1.
		for (int i = 0; i < 12; i++) {
			months.add("" + (i+1));
		}
		List<String> days = new ArrayList<String>();

		// There are 31 day entries whatever month is chosen; the list does not depend on the month
		// or year spinners.
		for (int i = 0; i < 31; i++) {
			days.add("" + (i+1));
		}
        // The adapters are built with the Application context rather than the activity, using a
        // custom spinner row layout.
        this.yearAdapter  = new ArrayAdapter<String>(getApplication(), R.layout.spinner, years);
        this.yearSpinner  = (Spinner) findViewById(R.id.dialogCreateSpnYears);
        this.yearSpinner.setAdapter(this.yearAdapter);

        this.monthAdapter = new ArrayAdapter<String>(getApplication(), R.layout.spinner, months);
        this.monthSpinner = (Spinner) findViewById(R.id.dialogCreateSpnMonths);
        this.monthSpinner.setAdapter(this.monthAdapter);

        this.dayAdapter   = new ArrayAdapter<String>(getApplication(), R.layout.spinner, days);
        this.daySpinner   = (Spinner) findViewById(R.id.dialogCreateSpnDays);
        this.daySpinner.setAdapter(this.dayAdapter);

        this.usernameEdit    = (EditText) findViewById(R.id.dialogCreateEdtUsername);
        this.passwordEdit    = (EditText) findViewById(R.id.dialogCreateEdtPassword);
        this.emailEdit       = (EditText) findViewById(R.id.dialogCreateEdtEmail);

        this.agreeCheck      = (CheckBox) findViewById(R.id.dialogCreateChkAgree);

        this.signupButton    = (Button)   findViewById(R.id.dialogCreateBtnSignup);
        this.signupButton.setOnClickListener(new UserCreateSubmitListener(this, this));

        this.progressBar     = (ProgressBar) findViewById(R.id.dialogCreatePrg);

        // One watcher instance is attached to all four inputs below, so it sees every edit made on
        // the form.
        this.fieldWatcher = new UserCreateFormWatcher(this);

        this.usernameEdit.setOnFocusChangeListener(this.fieldWatcher);
        this.usernameEdit.addTextChangedListener(this.fieldWatcher);

        this.passwordEdit.setOnFocusChangeListener(this.fieldWatcher);
        this.passwordEdit.addTextChangedListener(this.fieldWatcher);

        this.emailEdit.setOnFocusChangeListener(this.fieldWatcher);
        this.emailEdit.addTextChangedListener(this.fieldWatcher);

        this.agreeCheck.setOnCheckedChangeListener(this.fieldWatcher);
	}

	/**
	 * Show Dialog with message parameter
	 */
	protected final void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// Each error message is sent to analytics as the event label with value 0 before the
		// dialog appears.
		EasyTracker.getTracker().trackEvent("Account", "Account create error", message, 0L);

		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok", new UserCreateCancelListener(this));
		builder.create().show();

	}

}
