/*
 * Holds the record of one download and carries it across Android Parcels. The record covers id,
 * display name, source URL, type, length, progress, parent folder, on-disk file name, status code
 * and security mode. writeToParcel writes nine of these fields in a fixed order, and
 * DownloadingFileCreator reads them back in that same order. fileName is not written, so a rebuilt
 * object gets id plus SUFFIX as its file name. getStatusName turns the status code into a display
 * label.
 */
package com.app.downloadmanager.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DownloadingFile implements Parcelable {
	/**
	 * Appended to the id to form the default on-disk file name, so id 42 gives "42_dm".
	 */
	public static final String SUFFIX = "_dm";
	
	/**
	 * Android reads this static CREATOR field when it rebuilds instances from a Parcel.
	 */
	public static final Parcelable.Creator<DownloadingFile> CREATOR = new DownloadingFileCreator();

	/**
	 * Status codes; 3 is not assigned, and getStatusName returns an empty label for it.
	 */
	public static final int PENDING = 0;
	
	public static final int PAUSED = 1;
	public static final int COMPLETED = 2 ;
	
	public static final int FAILED = 4;
	public static final int DOWNLOADING = 5;
	public static final int CANCELED = 6;
	public static final int WIFI_ONLY = 7;
	
	
	/**
	 * Values stored in securityMode.
	 */
	public static final int NORMAL = 0;
	public static final int PROTECTED = 1;
	
	private int id;
	private String name;
	private String url;
	private String type;
	private int length;
	private int progress;
	private String parentPath;
	private String fileName;
	private int status;
	private int securityMode;
	
	/**
	 * Only status is set here, so the strings stay null and the ints stay zero.
	 */
	public DownloadingFile() {
		status = PENDING;
	}
	
	public DownloadingFile(int id, String name, String url, String type,
			int length, int progress, String parentPath, int status, String fileName, int securityMode) {
		super();
		this.id = id;
		this.name = name;
		this.url = url;
		this.type = type;
		this.length = length;
		this.progress = progress;
		this.parentPath = parentPath;
		this.status = status;
		this.fileName = fileName;
		this.securityMode = securityMode;
	}

	/**
	 * fileName is derived from the id given here, so a later setId leaves it unchanged.
	 */
	public DownloadingFile(int id, String name, String url, String type,
			int length, int progress, String parentPath, int status, int securityMode) {
		super();
		this.id = id;
		this.name = name;
		this.url = url;
		this.type = type;
		this.length = length;
		this.progress = progress;
		this.parentPath = parentPath;
		this.status = status;
		this.fileName = id + SUFFIX;
		this.securityMode = securityMode;
	}
	
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public int getLength() {
		return length;
	}
	public void setLength(int length) {
		this.length = length;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public String getParentPath() {
		return parentPath;
	}
	public void setParentPath(String parentPath) {
		this.parentPath = parentPath;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getSecurityMode() {
		return securityMode;
	}

	public void setSecurityMode(int securityMode) {
		this.securityMode = securityMode;
	}

	/**
	 * Any code not listed below yields "", and COMPLETED is shown as "Done".
	 */
	public String getStatusName() {
		String name = "";
		if(status == PENDING) {
			name = "Pending";
		} else if(status == PAUSED) {
			name = "Paused";
		} else if(status == DOWNLOADING) {
			name = "Downloading";
		} else if(status == CANCELED) {
			name = "Canceled";
		} else if(status == COMPLETED) {
			name = "Done";
		} else if(status == FAILED) {
			name = "Failed";
		} else if(status == WIFI_ONLY){
			name = "Wifi only";
		}
		
		return name;
	}

	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		out.writeInt(id);
		out.writeString(name);
		out.writeString(url);
		out.writeString(type);
		out.writeInt(length);
		out.writeInt(progress);
		out.writeString(parentPath);
		out.writeInt(status);
		out.writeInt(securityMode);
	}

	@Override
	public String toString() {
		return "DownloadingFile [id=" + id + ", name=" + name + ", url=" + url
				+ ", type=" + type + ", length=" + length + ", progress="
				+ progress + ", parentPath=" + parentPath + ", status="
				+ status + ", securityMode=" + securityMode + "]";
	}
	

}
