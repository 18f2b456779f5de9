/*
 * Defines a Binder IPC contract for a download service. Callers start downloads by URL, optionally
 * with a content type, a name or a listener, and they query or control downloads by an int id.
 * Stub runs on the service side: it turns each incoming transaction code back into a call on the
 * implementing subclass and writes the result into the reply. Proxy runs on the client side: it
 * writes the same arguments into a Parcel, sends it through the remote binder and reads the reply.
 * Both sides must agree on codes, descriptor text and the order of every argument. asInterface
 * returns the local object directly when the binder lives in the caller's process, and a Proxy
 * otherwise.
 */
package com.app.downloadmanager.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IDownloadService
        extends IInterface
{
    public abstract void cancel(int id)
            throws RemoteException;

    public abstract void clear()
            throws RemoteException;

    public abstract void delete(int id)
            throws RemoteException;

    /**
     * The int result travels back as a single reply int after the no-exception header; the shown
     * code attaches no other meaning to it.
     */
    public abstract int download(String url)
            throws RemoteException;

    /**
     * This method, downloadOnProtectedMode and downloadWithListener share one wire layout (URL
     * string, then listener binder), so only the transaction code tells them apart.
     */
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

    /**
     * Over Binder the list is rebuilt on the client from a typed-list encoding, so the caller
     * receives a separate list, not the service's own instance.
     */
    public abstract List<DownloadingFile> getAllFile()
            throws RemoteException;

    public abstract int getDownloadsSize()
            throws RemoteException;

    /**
     * May yield null; the reply carries a presence flag before the item so that null can cross the
     * process boundary.
     */
    public abstract DownloadingFile getItem(int id)
            throws RemoteException;

    public abstract int getSecurityMode()
            throws RemoteException;

    public abstract void pause(int id)
            throws RemoteException;

    public abstract void resume(int id)
            throws RemoteException;

    /**
     * The listener comes first in the signature and on the wire, unlike the download methods,
     * where the URL leads.
     */
    public abstract void setDownloadingListener(IDownloadingListener listener, int id)
            throws RemoteException;

    /**
     * Abstract base for the service-side implementation: a subclass supplies the interface
     * methods, and this class routes Binder transactions to them.
     */
    public static abstract class Stub
            extends Binder
            implements IDownloadService
    {
        /**
         * The same descriptor text also appears as a literal in every token write, every
         * enforceInterface and in queryLocalInterface; all copies must match exactly or token
         * checks fail and local lookup falls back to a Proxy.
         */
        private static final String DESCRIPTOR = "com.app.downloadmanager.download.IDownloadService";
        /**
         * These codes are the wire contract with the proxy, which sends them by the same names. They
         * must stay unique.
         */
        static final int TRANSACTION_cancel = 12;
        static final int TRANSACTION_clear = 14;
        static final int TRANSACTION_delete = 13;
        /**
         * Codes run from 1 to 16. That is inside the user range that starts at
         * IBinder.FIRST_CALL_TRANSACTION, so none of them collides with system codes such as
         * INTERFACE_TRANSACTION.
         */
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

        public Stub()
        {
            // Registering this object under the descriptor is what lets queryLocalInterface in the
            // same process hand it back, so local callers skip marshalling entirely.
            attachInterface(this, "com.app.downloadmanager.download.IDownloadService");
        }

        /**
         * Turns a raw binder into a usable IDownloadService, choosing between a direct reference
         * and a marshalling Proxy.
         */
        public static IDownloadService asInterface(IBinder binder)
        {
            // A null binder, for example from a service connection that delivered nothing, yields
            // null rather than a Proxy around null.
            if (binder == null) {
                return null;
            }
            // Only returns non-null when the binder is a local Binder that attached this
            // descriptor; for a binder from another process it is null.
            IInterface localInterface = binder.queryLocalInterface("com.app.downloadmanager.download.IDownloadService");
            if ((localInterface != null) && (localInterface instanceof IDownloadService)) {
                return (IDownloadService)localInterface;
            }
            // Each call creates a new Proxy, so two results for the same binder are distinct
            // objects that share one mRemote.
            return new Proxy(binder);
        }

        public IBinder asBinder()
        {
            // The stub is itself the binder, so handing it out lets clients in other processes
            // receive it through a service connection.
            return this;
        }

        /**
         * Every call case first checks the interface token, then reads its arguments in the order
         * the proxy wrote them, calls the abstract method, writes the no-exception header and
         * finally any result. Returning true tells Binder that the code was handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            // Shared by the int-returning cases; only the cases that assign it read it.
            int result;
            switch (code)
            {
                default:
                    // Codes not listed here, including system ones, go to Binder's own handling,
                    // which returns false for codes it does not recognise.
                    return super.onTransact(code, data, reply, flags);
                // Interface descriptor query
                case INTERFACE_TRANSACTION:
                    // A descriptor query carries no interface token, so this case skips
                    // enforceInterface and just answers with the descriptor text.
                    reply.writeString("com.app.downloadmanager.download.IDownloadService");
                    return true;
                case TRANSACTION_download:
                    // enforceInterface consumes the token that writeInterfaceToken put at the
                    // front of the data and throws SecurityException on a mismatch, so it must run
                    // before any argument is read.
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    result = download(data.readString());
                    // The no-exception header must precede the result, because the proxy's
                    // readException consumes it before readInt; swapping them would make the proxy
                    // misread the result.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_downloadWithContentType:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    // The two strings are read as URL, then content type, matching the proxy's
                    // write order; swapping reads would silently swap the values.
                    result = downloadWithContentType(data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_downloadWithNameAndContentType:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    // Three strings in the order URL, name, content type; the proxy writes them in
                    // the same order.
                    result = downloadWithNameAndContentType(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_downloadWithListener:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    // The listener crosses as a binder and is wrapped by the listener interface's
                    // own asInterface, so calls on it reach the caller's object even when that
                    // object is in another process.
                    result = downloadWithListener(data.readString(), IDownloadingListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_downloadOnNormalMode:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    result = downloadOnNormalMode(data.readString(), IDownloadingListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_downloadOnProtectedMode:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    result = downloadOnProtectedMode(data.readString(), IDownloadingListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_getSecurityMode:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    result = getSecurityMode();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_getDownloadsSize:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    result = getDownloadsSize();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                case TRANSACTION_getItem:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    // The id is read as an int; any value reaches getItem unchanged, and the
                    // implementation decides what an unknown id returns.
                    DownloadingFile item = getItem(data.readInt());
                    reply.writeNoException();
                    // Example: a found item gives a reply of [no-exception header, 1, item
                    // fields]; a missing item gives [no-exception header, 0]. The proxy reads the
                    // flag to tell the two apart.
                    if (item != null)
                    {
                        reply.writeInt(1);
                        // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the item as
                        // a return value being written into a reply.
                        item.writeToParcel(reply, 1);
                        return true;
                    }
                    // Only the flag is written for null, so the proxy must not attempt to read an
                    // item when it sees 0.
                    reply.writeInt(0);
                    return true;
                case TRANSACTION_pause:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    // The void cases write only the no-exception header; the proxy reads nothing
                    // further after readException.
                    pause(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_resume:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    resume(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_cancel:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    cancel(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_delete:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    delete(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_clear:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    // clear takes no arguments, so after the token check nothing else is read from
                    // data.
                    clear();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAllFile:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    List<DownloadingFile> files = getAllFile();
                    reply.writeNoException();
                    // writeTypedList writes a length (-1 for a null list) and then each element,
                    // so a null list from the implementation arrives on the client as null.
                    reply.writeTypedList(files);
                    return true;
                case TRANSACTION_setDownloadingListener:
                    data.enforceInterface("com.app.downloadmanager.download.IDownloadService");
                    // The binder is read before the int; this order must stay in step with
                    // Proxy.setDownloadingListener.
                    setDownloadingListener(IDownloadingListener.Stub.asInterface(data.readStrongBinder()), data.readInt());
                    reply.writeNoException();
                    return true;
            }
        }

        /**
         * Client-side marshaller. Each call obtains two pooled Parcels, writes the token and
         * arguments, blocks in transact until the service replies, rethrows any remote exception
         * through readException, reads the result and recycles both Parcels.
         */
        private static class Proxy
                implements IDownloadService
        {
            /**
             * Binder to the service process; every transaction goes through it, and it is never
             * reassigned after construction.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            public IBinder asBinder()
            {
                // Returns the remote binder, not the proxy itself, so the proxy can be passed to
                // other processes or used for death notifications as that binder.
                return this.mRemote;
            }

            public int download(String url)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must come first, because the stub's enforceInterface reads it
                    // before any argument.
                    data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
                    data.writeString(url);
                    // Flags 0 makes this a synchronous two-way call: the thread waits for the
                    // reply, and transact throws RemoteException if the service process is gone.
                    this.mRemote.transact(Stub.TRANSACTION_download, data, reply, 0);
                    // Rethrows any exception the stub side wrote in place of the no-exception
                    // header; otherwise it just steps past that header.
                    reply.readException();
                    // Valid only after readException has consumed the header; the reply is then
                    // positioned at the int the stub wrote.
                    int result = reply.readInt();
                    return result;
                }
                finally
                {
                    // The finally block returns both Parcels to the pool even when transact or
                    // readException throws; neither may be used after recycle.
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
                    // A null listener is sent as a null binder, so the stub side receives no
                    // listener instead of failing here.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(Stub.TRANSACTION_downloadOnNormalMode, data, reply, 0);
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
                    this.mRemote.transact(Stub.TRANSACTION_downloadOnProtectedMode, data, reply, 0);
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
                    // Written after the URL; the stub reads two strings in this order.
                    data.writeString(contentType);
                    this.mRemote.transact(Stub.TRANSACTION_downloadWithContentType, data, reply, 0);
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
                    this.mRemote.transact(Stub.TRANSACTION_downloadWithListener, data, reply, 0);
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
                    // URL, name, content type: the stub's downloadWithNameAndContentType case
                    // reads three strings in exactly this sequence.
                    data.writeString(contentType);
                    this.mRemote.transact(Stub.TRANSACTION_downloadWithNameAndContentType, data, reply, 0);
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
                    // No arguments follow the token; the request carries only the interface check.
                    this.mRemote.transact(Stub.TRANSACTION_getAllFile, data, reply, 0);
                    reply.readException();
                    // Reads the length first: -1 yields null, and otherwise each element is
                    // rebuilt with DownloadingFile.CREATOR. Example: two files come back as a new
                    // two-element list.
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
                    this.mRemote.transact(Stub.TRANSACTION_getDownloadsSize, data, reply, 0);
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
                // Stays null unless the reply flag says an item follows.
                DownloadingFile item = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    data.writeInterfaceToken("com.app.downloadmanager.download.IDownloadService");
                    // The id goes out as a plain int; the proxy does no range or validity check of
                    // its own.
                    data.writeInt(id);
                    this.mRemote.transact(Stub.TRANSACTION_getItem, data, reply, 0);
                    reply.readException();
                    // A leading non-zero int marks a non-null item
                    if (reply.readInt() != 0) {
                        // The item's fields follow the flag directly, so CREATOR must read them in
                        // the same order that DownloadingFile.writeToParcel wrote them.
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
                    this.mRemote.transact(Stub.TRANSACTION_getSecurityMode, data, reply, 0);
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
             * Returns the same descriptor text the stub answers with for INTERFACE_TRANSACTION.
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
                    this.mRemote.transact(Stub.TRANSACTION_pause, data, reply, 0);
                    reply.readException();
                    // The finally block still runs after this return, so both Parcels are recycled
                    // on the normal path too.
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
                    this.mRemote.transact(Stub.TRANSACTION_resume, data, reply, 0);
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
                    // Binder before id, matching the read order in the stub's setDownloadingListener case.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    data.writeInt(id);
                    this.mRemote.transact(Stub.TRANSACTION_setDownloadingListener, data, reply, 0);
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
                    // Same layout as pause, resume and delete: token, then one int; only the
                    // transaction code differs.
                    data.writeInt(id);
                    this.mRemote.transact(Stub.TRANSACTION_cancel, data, reply, 0);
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
                    this.mRemote.transact(Stub.TRANSACTION_delete, data, reply, 0);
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
                    // Like the other void calls it still blocks for a reply, so a remote exception
                    // from clear surfaces here through readException.
                    this.mRemote.transact(Stub.TRANSACTION_clear, data, reply, 0);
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
    }
}
