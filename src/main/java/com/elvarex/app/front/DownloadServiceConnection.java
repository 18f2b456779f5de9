package com.elvarex.app.front;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.app.downloadmanager.download.IDownloadService;

final class DownloadServiceConnection implements ServiceConnection {

	final MediaActivity activity;
	
	DownloadServiceConnection(MediaActivity activity) {
		
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		
			// Marks the activity bound so onDestroy unbinds, then wraps the remote interface and
			// enables the download option.
			activity.serviceBound = true;
			
	      // Obtain the download service interface from the binder
			activity.downloadService = IDownloadService.Stub.asInterface(service);
			activity.socialMenuFragment.enableDownload();
	}
	
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		
		// The binding stays (Android reconnects when the service restarts), so onDestroy still
		// unbinds.
	}
}
