package com.app.downloadmanager.download;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Client-side proxy used when the service runs in another process. Each call writes the interface
 * token, then the arguments in declaration order. It then transacts synchronously with flags 0 and
 * reads any exception before the result. Both parcels are recycled in finally, so they go back to
 * the pool even when transact throws.
 */
class IDownloadService$Stub$Proxy
        implements IDownloadService
{
    private IBinder mRemote;

    IDownloadService$Stub$Proxy(IBinder remote)
    {
        this.mRemote = remote;
    }

    public IBinder asBinder()
    {
        return this.mRemote;
    }

    public int download(String url)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            // This token must equal the stub's descriptor, or enforceInterface on the service side
            // rejects the call.
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeString(url);
            // Code 1 must equal TRANSACTION_download in the stub. Changing the number on only one
            // side routes calls to the wrong method.
            this.mRemote.transact(1, data, reply, 0);
            // Rethrows any exception the service wrote before the result is read. Reading the int
            // first would misread the exception header as the result.
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public int downloadOnNormalMode(String url, IDownloadingListener listener)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeString(url);
            // A null listener travels as a null binder, and the service receives null.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            this.mRemote.transact(5, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public int downloadOnProtectedMode(String url, IDownloadingListener listener)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeString(url);
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            this.mRemote.transact(6, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public int downloadWithContentType(String url, String contentType)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeString(url);
            data.writeString(contentType);
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public int downloadWithListener(String url, IDownloadingListener listener)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeString(url);
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            // Same arguments as code 5 and code 6; only the transaction code picks the method.
            this.mRemote.transact(4, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public int downloadWithNameAndContentType(String url, String name, String contentType)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeString(url);
            data.writeString(name);
            data.writeString(contentType);
            this.mRemote.transact(3, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public List<DownloadingFile> getAllFile()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            this.mRemote.transact(15, data, reply, 0);
            reply.readException();
            // The stub writes this with writeTypedList, so a null list arrives here as null rather
            // than empty.
            List<DownloadingFile> files = reply.createTypedArrayList(DownloadingFile.CREATOR);
            return files;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public int getDownloadsSize()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            this.mRemote.transact(8, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public DownloadingFile getItem(int id)
            throws RemoteException
    {
        // Stays null when the service reports no item for this id.
        DownloadingFile item = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeInt(id);
            this.mRemote.transact(9, data, reply, 0);
            reply.readException();
            // A leading non-zero int marks a non-null item
            if (reply.readInt() != 0) {
                item = DownloadingFile.CREATOR.createFromParcel(reply);
            }
            return item;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public int getSecurityMode()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            this.mRemote.transact(7, data, reply, 0);
            reply.readException();
            int result = reply.readInt();
            return result;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    /**
     * Must match the token written above and the stub's descriptor. All copies of the string have
     * to change together.
     */
    public String getInterfaceDescriptor()
    {
        return "com.app.downloadmanager.download.IDownloadService";
    }

    public void pause(int id)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeInt(id);
            this.mRemote.transact(10, data, reply, 0);
            reply.readException();
            // Void calls read no result, because the stub writes only the no-exception marker.
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void resume(int id)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeInt(id);
            this.mRemote.transact(11, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void setDownloadingListener(IDownloadingListener listener, int id)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            // Binder before id, matching the read order in the stub's case 16.
            data.writeStrongBinder(listener != null ? listener.asBinder() : null);
            data.writeInt(id);
            this.mRemote.transact(16, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void cancel(int id)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeInt(id);
            this.mRemote.transact(12, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void delete(int id)
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            data.writeInt(id);
            this.mRemote.transact(13, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }

    public void clear()
            throws RemoteException
    {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try
        {
            data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
            this.mRemote.transact(14, data, reply, 0);
            reply.readException();
            return;
        }
        finally
        {
            reply.recycle();
            data.recycle();
        }
    }
}
