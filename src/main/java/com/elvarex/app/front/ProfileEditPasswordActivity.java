/*
 * Password change form with old, new and confirmation fields. A single PasswordFormWatcher watches
 * all three fields for both focus and text changes, and the OK and cancel buttons hand this
 * activity to their listeners. showErrorDialog reports the message to analytics before showing it
 * in a dialog that closes only through its OK button.
 */
package com.elvarex.app.front;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.EditUserQuery;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.BaseMenuActivity;

public class ProfileEditPasswordActivity extends BaseMenuActivity {

	static final String TAG = ProfileEditPasswordActivity.class.getSimpleName();

	EditUserQuery profileService;

	/**
	 * One instance is attached to all three fields, so any state it keeps is shared across them.
	 */
	private PasswordFormWatcher passwordWatcher;

	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	EditText confirmPasswordEdit;

	private UserSettings settings;
	private Button cancelButton;
	/**
	 * Package-private, so same-package classes can reach it, unlike the private cancelButton.
	 */
	Button okButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_edit_password);

		this.settings = UserSettings.getInstance(getApplicationContext());

		this.passwordWatcher = new PasswordFormWatcher(this);

		this.oldPasswordEdit = (EditText) findViewById(R.id.profileEditPasswordEdtOld);
		this.oldPasswordEdit.setOnFocusChangeListener(this.passwordWatcher);
		this.oldPasswordEdit.addTextChangedListener(this.passwordWatcher);

		this.newPasswordEdit = (EditText) findViewById(R.id.profileEditPasswordEdtNew);
		this.newPasswordEdit.setOnFocusChangeListener(this.passwordWatcher);
		this.newPasswordEdit.addTextChangedListener(this.passwordWatcher);

		this.confirmPasswordEdit = (EditText) findViewById(R.id.profileEditPasswordEdtNew2);
		this.confirmPasswordEdit.setOnFocusChangeListener(this.passwordWatcher);
		this.confirmPasswordEdit.addTextChangedListener(this.passwordWatcher);

		this.cancelButton = (Button) findViewById(R.id.profileEditPasswordBtnCancel);
		this.cancelButton.setOnClickListener(new PasswordCancelClickListener(this));

		this.okButton = (Button) findViewById(R.id.profileEditPasswordBtnOk);
		this.okButton.setOnClickListener(new PasswordSaveClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();

		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);

	}

	/**
	 * Show Dialog with message parameter
	 */
	protected final void showErrorDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		// The error text is sent as the event label with value 0, before the dialog is built and
		// shown.
		EasyTracker.getTracker().trackEvent("Account", "Account password edit error", message, 0L);

		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok", new PasswordCancelDialogListener(this));
		builder.create().show();

	}
}
