/*
 * Stand-in for the downloader app's (com.app.downloadmanager) download service: it downloads each URL for real into
 * its files directory and reports progress and completion through the caller's IDownloadingListener.
 * getAllFile lists the downloads; calls the app never makes answer UnsupportedOperationException.
 */
package com.app.downloadmanager;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import com.app.downloadmanager.download.DownloadingFile;
import com.app.downloadmanager.download.IDownloadService;
import com.app.downloadmanager.download.IDownloadingListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public class DownloadService extends Service {

    final List<DownloadingFile> files = new ArrayList<DownloadingFile>();

    private final IDownloadService.Stub binder = new IDownloadService.Stub() {
        public int downloadWithListener(String url, IDownloadingListener listener) {
            return start(url, listener);
        }

        public List<DownloadingFile> getAllFile() {
            synchronized (files) {
                return new ArrayList<DownloadingFile>(files);
            }
        }

        public int download(String url) { throw unused(); }
        public int downloadOnNormalMode(String url, IDownloadingListener listener) { throw unused(); }
        public int downloadOnProtectedMode(String url, IDownloadingListener listener) { throw unused(); }
        public int downloadWithContentType(String url, String contentType) { throw unused(); }
        public int downloadWithNameAndContentType(String url, String name, String contentType) { throw unused(); }
        public int getSecurityMode() { throw unused(); }
        public void pause(int id) { throw unused(); }
        public void resume(int id) { throw unused(); }
        public void delete(int id) { throw unused(); }
        public void clear() { throw unused(); }
        public void setDownloadingListener(IDownloadingListener listener, int id) { throw unused(); }
        public DownloadingFile getItem(int id) { throw unused(); }
        public int getDownloadsSize() { throw unused(); }
        public void cancel(int id) { throw unused(); }
    };

    private static UnsupportedOperationException unused() {
        return new UnsupportedOperationException("not called by the app");
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    int start(final String url, final IDownloadingListener listener) {
        final DownloadingFile file;
        synchronized (files) {
            file = new DownloadingFile(files.size() + 1, Uri.parse(url).getLastPathSegment(), url, null, 0, 0,
                    new File(getFilesDir(), "downloads").getPath(), DownloadingFile.PENDING, DownloadingFile.NORMAL);
            files.add(file);
        }
        new Thread(new Runnable() {
            public void run() {
                fetch(file, listener);
            }
        }, "DownloadService").start();
        return file.getId();
    }

    /** Copies the URL into parentPath/fileName, reporting each chunk, then the end (COMPLETED or FAILED). */
    void fetch(DownloadingFile file, IDownloadingListener listener) {
        File target = new File(file.getParentPath(), file.getFileName());
        try {
            URLConnection connection = new URL(file.getUrl()).openConnection();
            file.setType(connection.getContentType());
            file.setLength(connection.getContentLength());
            file.setStatus(DownloadingFile.DOWNLOADING);
            target.getParentFile().mkdirs();
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(target);
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0;) {
                    out.write(buffer, 0, n);
                    file.setProgress(file.getProgress() + n);
                    report(listener, file);
                }
            } finally {
                in.close();
                out.close();
            }
            file.setStatus(DownloadingFile.COMPLETED);
        } catch (Exception e) {
            file.setStatus(DownloadingFile.FAILED);
        }
        report(listener, file);
    }

    private static void report(IDownloadingListener listener, DownloadingFile file) {
        try {
            if (listener != null) {
                listener.onValuesChange(file);
            }
        } catch (RemoteException e) {
            // The caller is gone; the download goes on.
        }
    }
}
