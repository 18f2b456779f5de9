/*
 * Receives the result of a login query and routes it. A usable user result is applied on the UI
 * thread by LoginSuccessRunnable. Anything else ends in onFailure, which logs the error, shows a
 * toast and records an analytics event.
 */
package com.elvarex.app.front.fragments;

import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.google.analytics.tracking.android.EasyTracker;
import com.elvarex.app.R;
import com.elvarex.app.communication.GSO.GsoApiUserResult;

final class LoginCallback implements ResponseListener {
	final FragmentAccount fragment;

	LoginCallback(final FragmentAccount fragment) {
		this.fragment = fragment;
	}
	
	@Override
    public final void onSuccess(final Response response) {
        try {
            // A bad cast, a null object or a non-null error string all throw here. Each is
            // redirected into onFailure with a new response that carries that exception.
            final GsoApiUserResult result = ((GsoApiUserResult)((ObjectResponse) response).object);
            if (result.error != null) {
                throw new Exception(result.error);
            }
            // The result is posted to the activity's UI thread, so the view work in
            // LoginSuccessRunnable runs there whatever thread calls onSuccess.
            this.fragment.activity.runOnUiThread(new LoginSuccessRunnable(this, result));
        } catch (Exception e) {
            onFailure(new ObjectResponse(response.getRequest(), response.httpResponse, e));
        }
    }
    
    @Override
    public final void onFailure(final Response response) {

    	LogUtils.errorWithThrowable(FragmentAccount.TAG, "Unable to login", response.getException());
    	
    	this.fragment.showToast(this.fragment.activity.getResources().getString(R.string.errorLogin));
    	
    	EasyTracker.getTracker().trackEvent("Account", "Account login error", response.getException().getMessage(), 0L);
    }

}
