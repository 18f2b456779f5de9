package com.elvarex.app.front.dialog;

import android.os.AsyncTask;
import android.util.Log;

import com.facebook.android.Util;
import com.google.analytics.tracking.android.EasyTracker;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserSettings;
import com.elvarex.app.tools.Facebook;

import org.json.JSONObject;

/**
 * Task used to fetch Facebook user ID asynchronously.
 */
final class FacebookUserIdTask extends AsyncTask<String, Void, Boolean> {
    final CancelDialog dialog;
    
    FacebookUserIdTask(CancelDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Loads User Id on a background thread.
     *
     * @param unused Unused.
     * @return Always false.
     */
    @Override
    protected final Boolean doInBackground(final String... unused) {
        // The result is always false and never carries meaning. The id is stored only as a side
        // effect.
        return loadFacebookId();
    }

    /**
     * Loads and persists Facebook user ID.
     *
     * @return Always false.
     */
    private final Boolean loadFacebookId() {
        // Get user settings (will be used to save the user's id)
        final UserSettings settings = UserSettings.getInstance(dialog.activity);

        // Any failure, whether in the request, the JSON parse or a missing "id", is tracked and
        // swallowed. The stored id then stays unchanged.
        try {
            // Get Facebook info
	        AppInfo.getInstance(dialog.activity);
            final JSONObject json = Util.parseJson(Facebook.getInstance(AppInfo.getAppId()).request("me"));

            // Set user id
            final String fbuid = json.getString("id");
            // The id text must parse as a number, or the NumberFormatException is caught below.
            settings.setFacebookId(new Long(fbuid));
	        LogUtils.debug("DIALOG", "user facebook id incall: " + fbuid);
        }
        catch (Exception e) {
        	EasyTracker.getTracker().trackException(e.getMessage(), false);
        	Log.d("DIALOG", "exception"+e);
	    }
        
        LogUtils.debug("DIALOG", "user facebook id: " + settings.getFacebookId());
        return false;
    }
}
