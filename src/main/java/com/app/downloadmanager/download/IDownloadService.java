package com.app.downloadmanager.download;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder contract for the download service. The stub and proxy map each method to a fixed
 * transaction code. Any call can throw RemoteException if the service process dies.
 */
public interface IDownloadService
        extends IInterface
{
    public abstract void cancel(int id)
            throws RemoteException;

    public abstract void clear()
            throws RemoteException;

    public abstract void delete(int id)
            throws RemoteException;

    public abstract int download(String url)
            throws RemoteException;

    public abstract int downloadOnNormalMode(String url, IDownloadingListener listener)
            throws RemoteException;

    public abstract int downloadOnProtectedMode(String url, IDownloadingListener listener)
            throws RemoteException;

    public abstract int downloadWithContentType(String url, String contentType)
            throws RemoteException;

    public abstract int downloadWithListener(String url, IDownloadingListener listener)
            throws RemoteException;

    public abstract int downloadWithNameAndContentType(String url, String name, String contentType)
            throws RemoteException;

    public abstract List<DownloadingFile> getAllFile()
            throws RemoteException;

    public abstract int getDownloadsSize()
            throws RemoteException;

    public abstract DownloadingFile getItem(int id)
            throws RemoteException;

    public abstract int getSecurityMode()
            throws RemoteException;

    public abstract void pause(int id)
            throws RemoteException;

    public abstract void resume(int id)
            throws RemoteException;

    /**
     * Arguments go listener first, then id, and the proxy writes them in that order too.
     */
    public abstract void setDownloadingListener(IDownloadingListener listener, int id)
            throws RemoteException;
}
