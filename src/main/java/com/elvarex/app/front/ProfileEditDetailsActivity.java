/*
 * Form for editing account details. The fields and checkboxes are filled from UserSettings, and
 * DetailsSaveClickListener and DetailsCancelClickListener receive this activity to act on them.
 * The fields are package-private, which lets those listener classes in the same package read the
 * form. Errors go through showErrorDialog, whose only way out is an OK button routed to
 * DetailsCancelDialogListener.
 */
package com.elvarex.app.front;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.EditUserQuery;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.BaseMenuActivity;

public class ProfileEditDetailsActivity extends BaseMenuActivity {

	static final String TAG  = ProfileEditDetailsActivity.class.getSimpleName();

	EditText      usernameEdit;
	EditText      emailEdit;
	CheckBox      publicWallCheck;
	CheckBox      publicFavoritesCheck;
	CheckBox      publicUploadedCheck;

	EditUserQuery profileService;

	UserSettings  settings;

	private boolean facebookConnected = false;

	private Button cancelButton;
	private Button okButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_edit_details);

		this.settings = UserSettings.getInstance(getApplicationContext());

		facebookConnected = settings.isFacebookConnected();

		this.usernameEdit = (EditText) findViewById(R.id.profileEditDetailsEdtUsername);
		this.usernameEdit.setText(settings.getUsername());
		// The username is shown but cannot be edited on this screen.
		this.usernameEdit.setEnabled(false);

		TextView emailTxt = (TextView) findViewById(R.id.profileEditDetailsTxtEmail);
		this.emailEdit    = (EditText) findViewById(R.id.profileEditDetailsEdtEmail);
		this.emailEdit.setText(settings.getEmail());

		// For accounts connected to Facebook, the email field and its label are hidden, though the
		// email text is still filled in. INVISIBLE keeps their space in the layout, unlike GONE,
		// so the rows below do not move.
		if (facebookConnected) {
			this.emailEdit.setVisibility(View.INVISIBLE);
			emailTxt.setVisibility(View.INVISIBLE);
		}

		this.publicWallCheck = (CheckBox) findViewById(R.id.profileEditDetailsChkPublicWall);
		// Each checkbox starts from the matching stored privacy flag, so an untouched form
		// reflects the current settings.
		this.publicWallCheck.setChecked(settings.isWallPublic());

		this.publicFavoritesCheck = (CheckBox) findViewById(R.id.profileEditDetailsChkPublicFavorites);
		this.publicFavoritesCheck.setChecked(settings.areFavoritesPublic());

		this.publicUploadedCheck = (CheckBox) findViewById(R.id.profileEditDetailsChkPublicUploaded);
		this.publicUploadedCheck.setChecked(settings.areUploadsPublic());

		this.cancelButton = (Button) findViewById(R.id.profileEditDetailsBtnCancel);
		this.cancelButton.setOnClickListener(new DetailsCancelClickListener(this));

		this.okButton = (Button) findViewById(R.id.profileEditDetailsBtnOk);
		this.okButton.setOnClickListener(new DetailsSaveClickListener(this));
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
		// Not cancelable, so the back key does not close it; the dismissal goes through
		// DetailsCancelDialogListener on OK.
		builder.setMessage(message)
		.setCancelable(false)
		.setPositiveButton("Ok", new DetailsCancelDialogListener(this));
		builder.create().show();
	}



}
