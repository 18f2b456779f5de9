/*
 * Checks a server for the latest app version and offers it to the user. checkUpdate sends an
 * ObjectRequest that is parsed into UpdateResult and compares its version_code with the installed
 * one. It calls back only for a newer version or for an error. The caller then passes that result
 * to showUpdatePopup, which opens the store page if the user accepts.
 */
package com.elvarex.app.tools;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.app.framework.net.ObjectRequest;
import com.app.framework.net.ObjectResponse;
import com.app.framework.net.Response;
import com.app.framework.net.listener.ResponseListener;
import com.app.framework.tools.LogUtils;
import com.app.framework.tools.UpdateDatasCreator;
import com.app.framework.tools.format.BaseMarker;
import com.elvarex.app.R;
import com.elvarex.app.conf.AppInfo;

import java.net.MalformedURLException;

/**
 * Asks the server for the last version of the app and offers it when it is newer than this one.
 */
public final class Updater {

	/**
	 * onUpdateResponse receives only versions newer than the installed build, and onUpdateError
	 * receives a server or network message.
	 */
	public interface IUpdateListener {
		void onUpdateResponse(UpdateResult result);

		void onUpdateError(String errorMessage);
	}

	/** Reply of getLastVersion: {"error":null, "results":{"version_code":2, "version_name":"1.1"}} */
	public static class UpdateResult extends BaseMarker {
		public UpdateDatas results = null;
		public String error = null;
	}

	public static class UpdateDatas implements Parcelable {
		public static final Parcelable.Creator CREATOR = new UpdateDatasCreator();

		public int version_code;
		public String version_name;

		/**
		 * Reads the fields in the order writeToParcel writes them, the int and then the string;
		 * changing one side alone mixes up the two.
		 */
		public UpdateDatas(Parcel in) {
			version_code = in.readInt();
			version_name = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			out.writeInt(version_code);
			out.writeString(version_name);
		}
	}

	/**
	 * The listener hears of a newer version only; an older or equal one is not reported.
	 */
	public static void checkUpdate(final Context context, final IUpdateListener listener) {
		ObjectRequest request = new ObjectRequest(UpdateResult.class);
		try {
			request.setUrl("http://www.media-portal.example/mapi/getLastVersion");
			AppInfo.getInstance(context);
			request.addParam("appKey", AppInfo.getApiKey());
		} catch (MalformedURLException e) {
			LogUtils.errorWithThrowable("UPDATER", "Query URL is malformed : " + e.getMessage(), e);
		}
		request.setListener(new ResponseListener() {
			@Override
			public void onSuccess(Response response) {
				UpdateResult result = (UpdateResult) ((ObjectResponse) response).object;
				// A missing body, a server error or absent results all count as errors. A reply of
				// version_code 2 against an installed 1 goes to onUpdateResponse, while an
				// installed 2 or 3 gets no callback at all.
				if (result == null || result.error != null || result.results == null) {
					listener.onUpdateError(result == null ? "No update reply" : result.error);
				} else if (result.results.version_code > getVersionCode(context)) {
					listener.onUpdateResponse(result);
				}
			}

			@Override
			public void onFailure(Response response) {
				// A transport failure reports its exception's message, or the response's reason
				// phrase when there is no exception.
				listener.onUpdateError(response.getException() != null ? response.getException().getMessage()
						: response.getReasonPhrase());
			}
		});
		request.execute(context);
	}

	/**
	 * Returns the installed versionCode, or 0 when the package lookup fails, in which case any
	 * positive server version counts as newer.
	 */
	static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return 0;
		}
	}

	/**
	 * Offers the new version; accepting opens its store page.
	 */
	public static void showUpdatePopup(final Activity activity, UpdateResult result) {
		// Expects result.results to be non-null, which checkUpdate ensures for what it passes to
		// onUpdateResponse. The version name fills the updateAvailable message, and No only
		// dismisses the dialog.
		new AlertDialog.Builder(activity)
		.setTitle(R.string.appName)
		.setMessage(activity.getString(R.string.updateAvailable, result.results.version_name))
		.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
			}
		})
		.setNegativeButton(R.string.no, null)
		.show();
	}
}
