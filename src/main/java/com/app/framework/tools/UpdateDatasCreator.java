/*
 * Parcelable creator that rebuilds Updater.UpdateDatas objects from a Parcel and allocates typed
 * arrays of them.
 */
package com.app.framework.tools;

import android.os.Parcel;
import android.os.Parcelable;

import com.elvarex.app.tools.Updater;

public final class UpdateDatasCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel in) {
		return new Updater.UpdateDatas(in);
	}
	
	@Override
	public final Object[] newArray(int size) {
		return new Updater.UpdateDatas[size];
	}
}
