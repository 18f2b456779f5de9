/*
 * Runnable that starts a login for an account fragment. It reads the username and password fields,
 * sends a LoginQuery whose result goes to a LoginCallback bound to the same fragment, and then
 * records an "Account login" analytics event.
 */
package com.elvarex.app.front.fragments;

import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.communication.LoginQuery;

final class AccountLoginTask implements Runnable {

    final FragmentAccount fragment;

    /**
     *
     * Constructor.
     * @param fragment the account fragment.
     */
    AccountLoginTask(final FragmentAccount fragment) {
        super();
        this.fragment = fragment;
    }


    @Override
    public final void run() {
        final LoginQuery query = new LoginQuery (fragment.activity, fragment.usernameEdit.getText().toString() ,
                fragment.passwordEdit.getText().toString());
        query.setListener(new LoginCallback(fragment));
        query.execute(fragment.activity);

        EasyTracker.getTracker().trackEvent("Account", "Account login", "", 0L);
    }
}
