/*
 * Disables the social menu's download control on the UI thread once a download is cancelled.
 */
package com.elvarex.app.front;

final class DownloadingCancelTask implements Runnable {
	
	final DownloadingListener listener;
	DownloadingCancelTask(DownloadingListener listener) {
		
		this.listener = listener;
	}

	@Override
	public final void run() {
		listener.activity.socialMenuFragment.disableDownload();
	}
}
