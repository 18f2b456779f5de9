/*
 * Builds a POST request that signs in with a username and password plus the app key, and parses
 * the reply as a GsoApiUserResult.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.net.HttpMethod;
import com.app.framework.net.ObjectRequest;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.AppInfo;

import java.net.MalformedURLException;

/** Query to contact the server API */
public final class LoginQuery extends ObjectRequest {

	public LoginQuery(Context p_oContext, String p_oUsername, String p_oPassword) {
		super(GsoApiUserResult.class);
		
		// If setUrl throws, the credentials and POST method are never set; the failure is only
		// logged, and the object is still returned.
		try {
			setUrl("https://www.media-portal.example/mapi/login");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());
			addParam("username", p_oUsername);
			addParam("password", p_oPassword);
			setMethod(HttpMethod.POST);
			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_USERLOGIN", "Query URL is malformed : " + e.getMessage(), e);
		};
	}
	
}
