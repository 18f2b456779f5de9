/*
 * Profile edit menu that shows the user's avatar and wires buttons leading to the password and
 * details editors. When UserSettings reports that the password cannot be changed, a non-cancelable
 * dialog appears instead, and the password button gets no click listener; the dialog's OK goes to
 * ProfileEditCancelListener. Analytics tracking starts and stops with the activity.
 */
package com.elvarex.app.front;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;

import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.BaseMenuActivity;

public class ProfileEditActivity extends BaseMenuActivity {

	private static final String TAG = ProfileEditActivity.class.getSimpleName();

	private ImageView avatarView;
	private Button                passwordButton;
	private Button                detailsButton;

	private boolean facebookConnected = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profile_edit);

		UserSettings settings = UserSettings.getInstance(getApplicationContext());

		// Used only for the debug log below.
		facebookConnected = settings.isFacebookConnected();

		LogUtils.debug(TAG, "facebook connected?" + facebookConnected);

		this.avatarView   = (ImageView) findViewById(R.id.profileEditImgAvatar);
		settings.loadAvatar(this.avatarView);

		this.passwordButton = (Button) findViewById(R.id.profileEditBtnPassword);
		if (!settings.canChangePassword()) {
			// setCancelable(false) means the back key cannot dismiss the dialog, so its OK button
			// is the only way out.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(getResources().getString(R.string.noChangePasswordWFacebook))
			.setCancelable(false)
			.setPositiveButton("Ok", new ProfileEditCancelListener(this));
			builder.create().show();
		} else {
			this.passwordButton.setOnClickListener(new ProfileEditPasswordClickListener(this));
		}
		this.detailsButton  = (Button) findViewById(R.id.profileEditBtnDetails);
		this.detailsButton.setOnClickListener(new ProfileEditDetailsClickListener(this));
	}

	@Override
	public void onStart() {
		super.onStart();

		// Paired with activityStop in onStop.
		EasyTracker.getInstance().activityStart(this);

	}

	@Override
	public void onStop() {
		super.onStop();

		EasyTracker.getInstance().activityStop(this);

	}

}
