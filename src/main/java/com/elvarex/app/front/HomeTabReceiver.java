/*
 * Broadcast receiver held by HomeActivity. It filters for the tab-changed action and then checks
 * whether the "tab" extra names the account fragment, ignoring case.
 */
package com.elvarex.app.front;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elvarex.app.front.fragments.FragmentAccount;
import com.elvarex.app.front.fragments.FragmentMenu;

final class HomeTabReceiver extends BroadcastReceiver {
	
	final HomeActivity activity;
	
	HomeTabReceiver(HomeActivity activity) {
		
		super();
		
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		
		// The null check comes first because a broadcast may carry no action.
		if (intent.getAction()!= null && intent.getAction().contentEquals(FragmentMenu.TAB_CHANGED_ACTION)) {
			
			if (intent.getStringExtra("tab").equalsIgnoreCase(FragmentAccount.class.getSimpleName())) {
			}
		}
	}
}
