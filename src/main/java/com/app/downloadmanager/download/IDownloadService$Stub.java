package com.app.downloadmanager.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Service-side base class. A concrete service implements the methods, and onTransact unmarshals
 * each call and writes the reply in the layout the proxy reads.
 */
public abstract class IDownloadService$Stub
        extends Binder
        implements IDownloadService
{
    private static final String DESCRIPTOR = "com.app.downloadmanager.download.IDownloadService";
    /**
     * These codes are the wire contract with the proxy, which uses the same literal numbers. They
     * must stay unique and in step on both sides.
     */
    static final int TRANSACTION_cancel = 12;
    static final int TRANSACTION_clear = 14;
    static final int TRANSACTION_delete = 13;
    static final int TRANSACTION_download = 1;
    static final int TRANSACTION_downloadOnNormalMode = 5;
    static final int TRANSACTION_downloadOnProtectedMode = 6;
    static final int TRANSACTION_downloadWithContentType = 2;
    static final int TRANSACTION_downloadWithListener = 4;
    static final int TRANSACTION_downloadWithNameAndContentType = 3;
    static final int TRANSACTION_getAllFile = 15;
    static final int TRANSACTION_getDownloadsSize = 8;
    static final int TRANSACTION_getItem = 9;
    static final int TRANSACTION_getSecurityMode = 7;
    static final int TRANSACTION_pause = 10;
    static final int TRANSACTION_resume = 11;
    static final int TRANSACTION_setDownloadingListener = 16;

    public IDownloadService$Stub()
    {
        // Registers this object as the local interface, so asInterface in the same process returns
        // it directly without parceling.
        attachInterface(this, "com.app.downloadmanager.download.IDownloadService");
    }

    /**
     * Returns null for a null binder, or this object when it is in the same process. Otherwise it
     * wraps the binder in a proxy.
     */
    public static IDownloadService asInterface(IBinder binder)
    {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface("com.app.downloadmanager.download.IDownloadService");
        // An object registered under this descriptor that is not an IDownloadService falls through
        // to a proxy.
        if ((localInterface != null) && (localInterface instanceof IDownloadService)) {
            return (IDownloadService)localInterface;
        }
        return new IDownloadService$Stub$Proxy(binder);
    }

    public IBinder asBinder()
    {
        return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
        int result;
        switch (code)
        {
            default:
                // Unrecognised codes go to Binder, which handles the standard system transactions
                // and returns false for the rest.
                return super.onTransact(code, data, reply, flags);
            // Interface descriptor query
            case 1598968902:
                reply.writeString("com.app.downloadmanager.download.IDownloadService");
                return true;
            case 1:
                // Throws SecurityException when the caller's token differs from the descriptor,
                // before any argument is read.
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                result = download(data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 2:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                // Java evaluates arguments left to right, so the strings are read in the order the
                // proxy wrote them.
                result = downloadWithContentType(data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 3:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                result = downloadWithNameAndContentType(data.readString(), data.readString(), data.readString());
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 4:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                // A null binder from the caller becomes a null listener.
                result = downloadWithListener(data.readString(), IDownloadingListener$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 5:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                result = downloadOnNormalMode(data.readString(), IDownloadingListener$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 6:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                result = downloadOnProtectedMode(data.readString(), IDownloadingListener$Stub.asInterface(data.readStrongBinder()));
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 7:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                result = getSecurityMode();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 8:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                result = getDownloadsSize();
                reply.writeNoException();
                reply.writeInt(result);
                return true;
            case 9:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                DownloadingFile item = getItem(data.readInt());
                reply.writeNoException();
                // The leading 1 or 0 lets the proxy tell a missing item from a real one. The flag
                // 1 passed to writeToParcel marks a return value.
                if (item != null)
                {
                    reply.writeInt(1);
                    item.writeToParcel(reply, 1);
                    return true;
                }
                reply.writeInt(0);
                return true;
            case 10:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                pause(data.readInt());
                reply.writeNoException();
                return true;
            case 11:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                resume(data.readInt());
                reply.writeNoException();
                return true;
            case 12:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                cancel(data.readInt());
                reply.writeNoException();
                return true;
            case 13:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                delete(data.readInt());
                reply.writeNoException();
                return true;
            case 14:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                clear();
                reply.writeNoException();
                return true;
            case 15:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                List<DownloadingFile> files = getAllFile();
                reply.writeNoException();
                // writeTypedList writes a count of -1 for a null list, which the proxy turns back
                // into null.
                reply.writeTypedList(files);
                return true;
            case 16:
                data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                setDownloadingListener(IDownloadingListener$Stub.asInterface(data.readStrongBinder()), data.readInt());
                reply.writeNoException();
                return true;
        }
    }
}
