/*
 * Home screen holding a title fragment and a menu fragment; the title is shown only outside
 * landscape, and an app update check runs on creation. A HomeTabReceiver built in onCreate is
 * registered with FragmentMenu while the activity is started and unregistered when it stops. The
 * back key asks for confirmation before leaving, and every key press records user activity in
 * UserSettings.
 */
package com.elvarex.app.front;

import android.app.AlertDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.elvarex.app.R;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.components.BaseMenuActivity;
import com.elvarex.app.front.fragments.FragmentMenu;
import com.elvarex.app.front.fragments.FragmentTitle;
import com.elvarex.app.tools.Updater;

public class HomeActivity extends BaseMenuActivity implements Updater.IUpdateListener {

	private static final String TAG = HomeActivity.class.getSimpleName();

	private FragmentManager   fragmentManager;
	private FragmentTitle titleFragment;
	/**
	 * Created in onCreate, which runs before onStart, so the receiver passed to registerReceiver
	 * is not null.
	 */
	private HomeTabReceiver menuListener = null;
	private FragmentMenu menuFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		this.fragmentManager = getSupportFragmentManager();
		this.titleFragment   = (FragmentTitle) this.fragmentManager.findFragmentById(R.id.fragmentTitle);
		this.menuFragment    = (FragmentMenu) this.fragmentManager.findFragmentById(R.id.fragmentMenu);

		// Runs after both fragments are looked up, since updateFragmentsForOrientation hides or
		// shows titleFragment.
		updateFragmentsForOrientation(getResources().getConfiguration());

		this.menuListener = new HomeTabReceiver(this);

		// This activity is both the context and the listener; the result comes back through
		// onUpdateResponse or onUpdateError.
		Updater.checkUpdate(this, this);
	}

	@Override
	public void onStart() {
		super.onStart();

		FragmentMenu.registerReceiver(this, this.menuListener);
	}

	@Override
	public void onStop() {
		super.onStop();

		// Mirrors the registration in onStart, so the receiver is attached only between start and
		// stop.
		FragmentMenu.unregisterReceiver(this, this.menuListener);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// Reached when the system hands the configuration change to the running activity instead
		// of recreating it; title visibility is reapplied for the new orientation.
		updateFragmentsForOrientation(newConfig);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The returned instance is discarded; the call comes before the static updateLastActivity,
		// which runs for every key, not only back.
		UserSettings.getInstance(getApplicationContext());
		UserSettings.updateLastActivity();

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder alert = new AlertDialog.Builder(this)
			.setIcon(android.R.drawable.ic_dialog_alert)
			.setTitle(R.string.appName)
			.setMessage(R.string.confirmQuit)
			.setPositiveButton(R.string.yes, new HomeExitListener(this))
			.setNegativeButton(R.string.no, null);
			alert.show();

			// Returning true consumes the back key, so the default finish does not happen. Leaving
			// is up to HomeExitListener on Yes, while No only closes the dialog.
			return true;

		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * This method hides title fragment in landscape mode.
	 */
	private void updateFragmentsForOrientation(Configuration configuration) {
		FragmentTransaction transaction = this.fragmentManager.beginTransaction();

		if(configuration.orientation == Configuration.ORIENTATION_LANDSCAPE){
			transaction.hide(this.titleFragment);

		}else{
			transaction.show(this.titleFragment);
		}

		transaction.commit();
	}


	/**
	 * @see com.elvarex.app.tools.Updater.IUpdateListener#onUpdateResponse(com.elvarex.app.tools.Updater.UpdateResult)
	 */
	@Override
	public void onUpdateResponse(Updater.UpdateResult result) {
		Updater.showUpdatePopup(this, result);
	}

	@Override
	public void onUpdateError(String errorMessage) {

	}
}
