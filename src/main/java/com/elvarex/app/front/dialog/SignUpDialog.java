package com.elvarex.app.front.dialog;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;

import com.elvarex.app.R;

import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * First account parameters are entered in this dialog
 *
 */
public final class SignUpDialog extends BaseDialog {
	/** Year spinner */
	Spinner yearsSpinner = null;
	/** Month spinner */
	Spinner monthsSpinner = null;
	/** Day spinner */
	Spinner daysSpinner = null;
	/** Username input */
	EditText usernameEdit = null;
	/** Password input */
	EditText passwordEdit = null;
	/** Email input */
	EditText emailEdit = null;
	/** Agree termes and conditions check */
	CheckBox agreeCheck = null;
	/** OK button */
	Button signUpButton = null;
	/** Progress bar */
	ProgressBar progressBar = null;
	/** Watcher */
	private SignUpFormWatcher watcher;
	
	/**
	 * Constructor used to build the dialog
	 */
	public SignUpDialog(Activity act, OnCancelListener listener) {
		super(act, listener);
		// Set layout
		setContentView(R.layout.dialog_create);
		// Set years spinner
		final int currentYear = GregorianCalendar.getInstance().get(GregorianCalendar.YEAR);
		// This is always 100, the current year minus itself less 100. The list runs from the
		// current year Y down to Y-99, with the newest first.
		final int years = currentYear - (GregorianCalendar.getInstance().get(GregorianCalendar.YEAR) - 100);
		final List<String> yearsList = new ArrayList<String>();
		for (int i = 0; i < years; i++) {
			yearsList.add("" + (currentYear - i));
		}
		// The adapter fields are declared below with null initializers. Those run before this
		// body, so the adapters set here are kept. Each adapter uses the application context.
		yearAdapter = new ArrayAdapter<String>(act.getApplication(), R.layout.spinner, yearsList);
		yearsSpinner = (Spinner) findViewById(R.id.dialogCreateSpnYears);
		yearsSpinner.setAdapter(yearAdapter);
		// Set months spinner
		final List<String> monthsList = new ArrayList<String>();
		for (int i = 0; i < 12; i++) {
			// Months are listed as the text "1" to "12", so spinner position 0 is month 1.
			monthsList.add("" + (i + 1));
		}
		monthAdapter = new ArrayAdapter<String>(act.getApplication(), R.layout.spinner, monthsList);
		monthsSpinner = (Spinner) findViewById(R.id.dialogCreateSpnMonths);
		monthsSpinner.setAdapter(monthAdapter);
		// Set days spinner
		final List<String> daysList = new ArrayList<String>();
		for (int i = 0; i < 31; i++) {
			// Days always run from 1 to 31, whatever the month. No month-length check is made
			// here.
			daysList.add("" + (i + 1));
		}
		dayAdapter = new ArrayAdapter<String>(act.getApplication(), R.layout.spinner, daysList);
		daysSpinner = (Spinner) findViewById(R.id.dialogCreateSpnDays);
		daysSpinner.setAdapter(dayAdapter);
		// Find usernane input
		usernameEdit = (EditText)findViewById(R.id.dialogCreateEdtUsername);
		// Find password input
		passwordEdit = (EditText)findViewById(R.id.dialogCreateEdtPassword);
		// Find email input
		emailEdit = (EditText)findViewById(R.id.dialogCreateEdtEmail);
		// Find agree check
		agreeCheck = (CheckBox)findViewById(R.id.dialogCreateChkAgree);
		// Find signup button
		signUpButton = (Button)findViewById(R.id.dialogCreateBtnSignup);
		signUpButton.setOnClickListener(new CreateAccountClickListener(this));
		// Find progress bar
		progressBar = (ProgressBar)findViewById(R.id.dialogCreatePrg);
		
		// Watch form
		watcher = new SignUpFormWatcher(this);
		// Watch inputs
		usernameEdit.setOnFocusChangeListener(watcher);
		// One watcher receives focus and text events from all three inputs, as well as agree-box
		// changes and dialog keys, so it sees every edit.
		usernameEdit.addTextChangedListener(watcher);
		passwordEdit.setOnFocusChangeListener(watcher);
		passwordEdit.addTextChangedListener(watcher);
		emailEdit.setOnFocusChangeListener(watcher);
		emailEdit.addTextChangedListener(watcher);
		agreeCheck.setOnCheckedChangeListener(watcher);
		// Watch escape key
		this.setOnKeyListener(watcher);
		
	}
	
    /** Adapter of spinner */
    private ArrayAdapter<String> yearAdapter = null;
    /** Adapter of spinner */
    private ArrayAdapter<String> monthAdapter = null;
    /** Adapter of spinner */
    private ArrayAdapter<String> dayAdapter = null;
}
