/*
 * Receives callbacks from the remote download service. Because these arrive on a binder thread, a
 * cancellation is handed to the UI thread as a DownloadingCancelTask.
 */
package com.elvarex.app.front;

import com.app.downloadmanager.download.DownloadingFile;
import com.app.downloadmanager.download.IDownloadingListener;

final class DownloadingListener extends IDownloadingListener.Stub {
	
	final MediaActivity activity;
	
	DownloadingListener(MediaActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onValuesChange(DownloadingFile downloadingFile) {
		
		downloadingFile.getStatus();
	}

	@Override
	public final void onDownloadingFileCancelled(DownloadingFile file) {
	
		activity.runOnUiThread(new DownloadingCancelTask(this));
	}
}
