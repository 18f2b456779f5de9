/*
 * Rebuilds a DownloadingFile from a Parcel by reading the nine values in the order writeToParcel
 * wrote them. It then passes them to the constructor that sets fileName to id plus SUFFIX.
 */
package com.app.downloadmanager.download;

import android.os.Parcel;
import android.os.Parcelable;

class DownloadingFileCreator implements Parcelable.Creator<DownloadingFile> {
	
	@Override
	public DownloadingFile createFromParcel(Parcel in) {
		final int id = in.readInt();
		final String name = in.readString();
		final String url = in.readString();
		final String type = in.readString();
		final int length = in.readInt();
		final int progress = in.readInt();
		final String parentPath = in.readString();
		final int status = in.readInt();
		final int securityMode = in.readInt();
		
		return new DownloadingFile(id, name, url, type, length, progress, parentPath, status, securityMode);
	}

	@Override
	public DownloadingFile[] newArray(int s) {
		return new DownloadingFile[s];
	}

}
