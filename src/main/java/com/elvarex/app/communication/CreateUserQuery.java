/*
 * Builds a request that sends a new account's username, password, birth date and email with the
 * app key, and expects a GsoApiUserResult.
 */
package com.elvarex.app.communication;

import android.content.Context;

import com.app.framework.net.ObjectRequest;
import com.app.framework.tools.LogUtils;
import com.elvarex.app.communication.GSO.GsoApiUserResult;
import com.elvarex.app.conf.AppInfo;
import com.elvarex.app.conf.UserField;

import java.net.MalformedURLException;

/** Query to create a new user account */
public final class CreateUserQuery extends ObjectRequest {

	public CreateUserQuery(Context p_oContext, String p_userName, String p_oPassword, String p_oBirthdate, String p_oEmail) {
		super(GsoApiUserResult.class);
		
		// If setUrl throws, the parameter steps are skipped and the error is only logged, so the
		// caller still gets the object.
		try {
			setUrl("https://www.media-portal.example/mapi/createUser");
			AppInfo.getInstance(p_oContext); // initializes the shared AppInfo instance
			addParam("appKey", AppInfo.getApiKey());

			// Parameter names come from the UserField constants rather than literals.
			addParam(UserField.USERNAME.toString(), p_userName);
			addParam(UserField.PASSWORD.toString(), p_oPassword);
			addParam(UserField.BIRTH_DATE.toString(), p_oBirthdate);
			addParam(UserField.EMAIL.toString(), p_oEmail);

			resetRedirects();
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("API_QUERY_USERINFOS", "Query URL is malformed : " + e.getMessage(), e);
		};
	}
	
}
