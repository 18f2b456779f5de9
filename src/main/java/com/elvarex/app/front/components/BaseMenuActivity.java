/*
 * Base activity whose options menu depends on the login state and whose menu picks become
 * tab-select broadcasts for FragmentMenu. One static Broadcaster carries those broadcasts. It is
 * created on first need, either by a menu pick or by registerMenuReceiver or
 * unregisterMenuReceiver, so a receiver registered from any screen hears picks made in any
 * activity. Before an item is handled, an activity other than HomeActivity is finished and the
 * soft keyboard is hidden. Activity results are also passed to the Facebook helper's
 * authorizeCallback.
 */
package com.elvarex.app.front.components;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.app.framework.front.BaseActivity;
import com.app.framework.tools.Broadcaster;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.front.FavoriteActivity;
import com.elvarex.app.front.HomeActivity;
import com.elvarex.app.front.fragments.FragmentMenu;
import com.elvarex.app.tools.Facebook;

public abstract class BaseMenuActivity extends BaseActivity {

    /** Broadcaster of the menu tab selections, shared by all activities. */
    private static Broadcaster broadcaster = null;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Its result is discarded; the call only has to happen before the static getAppId read on
        // the next line.
        AppInfo.getInstance(this);
        Facebook.getInstance(AppInfo.getAppId()).authorizeCallback(
                requestCode, resultCode, data);
    }
    
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        // onPrepareOptionsMenu runs each time the menu is about to show, so the old items are
        // cleared first; without this, each display would inflate a second copy on top of the
        // first.
        menu.clear();
        MenuInflater inflater = getMenuInflater();

        // Re-read on every display, so logging in or out swaps between the two menu resources the
        // next time the menu opens.
        if (UserSettings.getInstance(getApplicationContext()).isLoggedIn()) {
            inflater.inflate(R.menu.main_menu_logged, menu);
        } else {
            inflater.inflate(R.menu.main_menu, menu);
        }

        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Created here too, so a pick works even if no receiver has been registered yet.
        if (broadcaster == null) {
            broadcaster = new Broadcaster(this,
                    FragmentMenu.TAB_SELECT_ACTION);
        }

        Intent intent;
        // finish the current activity as it does not belong to the menu stack
        if (!this.getClass().getSimpleName().equals(HomeActivity.class.getSimpleName())) {
            this.finish();
        }

        // hide the keyboard
        if (this.getCurrentFocus() != null) {
            ((InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
        }

        // handling menu item
        switch (item.getItemId()) {
            case R.id.menuHome:
            // sending notification to update Fragment menu
                intent = new Intent();
                intent.setAction(FragmentMenu.TAB_SELECT_ACTION);
                // Tab index 0 for the home entry; receivers read it from the "tab" extra.
                intent.putExtra("tab", 0);
                broadcaster.sendBroadcast(intent);
                return true;
            case R.id.menuLogin:
            // sending notification to update Fragment menu
                intent = new Intent();
                intent.setAction(FragmentMenu.TAB_SELECT_ACTION);
                // menuLogin and menuAccount both send tab 3, so either entry lands on the same
                // tab.
                intent.putExtra("tab", 3);
                broadcaster.sendBroadcast(intent);
                return true;
            case R.id.menuAccount:
            // sending notification to update Fragment menu
                intent = new Intent();
                intent.setAction(FragmentMenu.TAB_SELECT_ACTION);
                intent.putExtra("tab", 3);
                broadcaster.sendBroadcast(intent);
                return true;
            case R.id.menuFavorites:
                // Opens favorites only for a logged-in user who is not already in
                // FavoriteActivity; the pick still returns true when nothing is started, so it
                // counts as handled.
                if (UserSettings.getInstance(getApplicationContext()).isLoggedIn()
                        && !getClass().getSimpleName().equals(FavoriteActivity.class.getSimpleName())) {
                    startActivity(new Intent(getApplicationContext(), FavoriteActivity.class));

                    // logging access to favorites action (landing in favorites
                    // activity)
                    EasyTracker.getTracker().trackEvent("Account",
                            "Account favorites", "", 0L);
                }
                return true;
            default:
                // Ids other than these four go to the base class.
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Adds a receiver for the tab-select broadcasts, creating the shared broadcaster with the
     * given context if no menu pick has done so yet.
     */
    public static void registerMenuReceiver(Context context, BroadcastReceiver receiver) {
        if (BaseMenuActivity.broadcaster == null) {
            BaseMenuActivity.broadcaster = new Broadcaster(context,
                    FragmentMenu.TAB_SELECT_ACTION);
        }
        if (BaseMenuActivity.broadcaster != null) {
            BaseMenuActivity.broadcaster.registerReceiver(receiver);
        } else {
            LogUtils.warn("MENU", "Broadcaster is missing !");
        }
    }

    /**
     * Also creates the broadcaster when it is absent, so calling this before any registration does
     * not meet a null broadcaster.
     */
    public static void unregisterMenuReceiver(Context context,
            BroadcastReceiver receiver) {
        if (BaseMenuActivity.broadcaster == null) {
            BaseMenuActivity.broadcaster = new Broadcaster(context,
                    FragmentMenu.TAB_SELECT_ACTION);
        }
        if (BaseMenuActivity.broadcaster != null) {
            BaseMenuActivity.broadcaster.unregisterReceiver(receiver);
        } else {
            LogUtils.warn("MENU", "Broadcaster is missing !");
        }
    }

}
