/*
 * Two-method callback carried over Binder: Stub is the receiving side that a listener extends, and
 * Proxy is what asInterface returns when the binder lives in another process. A call travels from
 * Proxy.send through transact to Stub.onTransact and on to the matching abstract method, and the
 * interface token is checked on arrival. Both methods share one parcel shape, so onTransact
 * unmarshals the file once and only then picks the method to call.
 */
package com.app.downloadmanager.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder callback of the download service, in the layout of IDownloadService: the stub
 * unmarshals what the proxy writes, a DownloadingFile behind a leading 1 (0 for null).
 */
public interface IDownloadingListener
        extends IInterface
{
    public abstract void onValuesChange(DownloadingFile file)
            throws RemoteException;

    public abstract void onDownloadingFileCancelled(DownloadingFile file)
            throws RemoteException;

    public static abstract class Stub
            extends Binder
            implements IDownloadingListener
    {
        private static final String DESCRIPTOR = "com.app.downloadmanager.download.IDownloadingListener";
        /**
         * The codes must match on both sides, since they are the only thing in the parcel that
         * tells the two calls apart.
         */
        static final int TRANSACTION_onValuesChange = 1;
        static final int TRANSACTION_onDownloadingFileCancelled = 2;

        public Stub()
        {
            // Registering the descriptor lets queryLocalInterface find this object for callers in
            // the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IDownloadingListener asInterface(IBinder binder)
        {
            if (binder == null) {
                return null;
            }
            // In the same process the stub itself comes back, so calls reach the methods directly
            // without marshalling.
            IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
            if ((localInterface != null) && (localInterface instanceof IDownloadingListener)) {
                return (IDownloadingListener)localInterface;
            }
            return new Proxy(binder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException
        {
            switch (code)
            {
                default:
                    return super.onTransact(code, data, reply, flags);
                // Answers the framework's query for the interface descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onValuesChange:
                case TRANSACTION_onDownloadingFileCancelled:
                    // Throws SecurityException when the token written first by Proxy does not
                    // equal DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag before the object, mirroring send; a 0 flag delivers
                    // null to the method.
                    DownloadingFile file = data.readInt() != 0 ? DownloadingFile.CREATOR.createFromParcel(data) : null;
                    if (code == TRANSACTION_onValuesChange) {
                        onValuesChange(file);
                    } else {
                        onDownloadingFileCancelled(file);
                    }
                    // Written only after the method has returned, for the caller's readException
                    // to check.
                    reply.writeNoException();
                    return true;
            }
        }

        private static class Proxy
                implements IDownloadingListener
        {
            /**
             * Every call from this proxy is sent through this remote binder.
             */
            private IBinder mRemote;

            Proxy(IBinder remote)
            {
                this.mRemote = remote;
            }

            public IBinder asBinder()
            {
                return this.mRemote;
            }

            public void onValuesChange(DownloadingFile file)
                    throws RemoteException
            {
                send(TRANSACTION_onValuesChange, file);
            }

            public void onDownloadingFileCancelled(DownloadingFile file)
                    throws RemoteException
            {
                send(TRANSACTION_onDownloadingFileCancelled, file);
            }

            private void send(int code, DownloadingFile file)
                    throws RemoteException
            {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try
                {
                    // The token must come first, because enforceInterface reads it before anything
                    // else.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (file != null) {
                        data.writeInt(1);
                        file.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    // Flags 0 makes this a two-way call, so transact waits until the reply is
                    // filled.
                    this.mRemote.transact(code, data, reply, 0);
                    // Rethrows on this side an exception that the remote side wrote into the
                    // reply.
                    reply.readException();
                }
                finally
                {
                    // Both parcels return to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
