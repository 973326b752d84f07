/*
 * Binder contract for the plugin download service, in the AIDL-generated shape. The service
 * implements the three methods by subclassing Stub, whose onTransact unpacks each call's Parcel
 * and dispatches on the transaction code. On the client side, Proxy packs the same arguments and
 * calls transact. Proxy write order and Stub read order must match field for field, and both sides
 * must share DESCRIPTOR and the code numbers.
 */
package com.samsung.android.sdk.health.sensor.download;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface _ShealthPluginDownloadInterface extends IInterface {
    void startDownload(String pluginId, String version, int pluginType,
        _ShealthPluginDownloadListener listener) throws RemoteException;

    void stopDownload(String pluginId, int type) throws RemoteException;

    boolean isPluginAvailable(String pluginId, int pluginType, String version) throws RemoteException;

    public static abstract class Stub extends Binder implements _ShealthPluginDownloadInterface {
        /**
         * Sent as the interface token with every call and used as the key for the local lookup in
         * asInterface.
         */
        private static final String DESCRIPTOR = "com.samsung.android.sdk.health.sensor.download._ShealthPluginDownloadInterface";

        /**
         * Codes start at 1, the value of IBinder.FIRST_CALL_TRANSACTION, and must be identical on
         * both sides.
         */
        static final int TRANSACTION_startDownload = 1;

        static final int TRANSACTION_stopDownload = 2;

        static final int TRANSACTION_isPluginAvailable = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static _ShealthPluginDownloadInterface asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process, the implementation is returned directly so calls skip
            // parceling; otherwise the remote binder is wrapped in a Proxy.
            if (iin != null && (iin instanceof _ShealthPluginDownloadInterface)) {
                return (_ShealthPluginDownloadInterface) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query without touching the
                    // implementation.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_startDownload: {
                    // Rejects the call with SecurityException unless the caller wrote this
                    // DESCRIPTOR as its token.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    String _arg1 = data.readString();
                    int _arg2 = data.readInt();
                    // The listener arrives as a binder and is turned back into a listener
                    // interface for the implementation.
                    _ShealthPluginDownloadListener _arg3 = _ShealthPluginDownloadListener.Stub.asInterface(
                        data.readStrongBinder());
                    this.startDownload(_arg0, _arg1, _arg2, _arg3);
                    // Marks success so the proxy's readException returns normally before any
                    // result is read.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopDownload: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    this.stopDownload(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isPluginAvailable: {
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    String _arg2 = data.readString();
                    boolean _result = this.isPluginAvailable(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // Booleans travel as an int, with true as 1 and false as 0; the proxy treats
                    // any nonzero value as true.
                    reply.writeInt(((_result) ? 1 : 0));
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client side, used when the service is in another process; each method blocks in transact
         * until the service replies.
         */
        private static class Proxy implements _ShealthPluginDownloadInterface {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void startDownload(String pluginId, String version, int pluginType,
                _ShealthPluginDownloadListener listener) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pluginId);
                    _data.writeString(version);
                    _data.writeInt(pluginType);
                    _data.writeStrongBinder((listener != null) ? listener.asBinder() : null);
                    mRemote.transact(Stub.TRANSACTION_startDownload, _data, _reply, 0);
                    // Rethrows an exception that the service wrote into the reply in place of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void stopDownload(String pluginId, int pluginType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(pluginId);
                    _data.writeInt(pluginType);
                    mRemote.transact(Stub.TRANSACTION_stopDownload, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isPluginAvailable(String pluginId, int pluginType, String version) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order here is id, type, version, unlike startDownload's id, version,
                    // type; it must match the stub's reads for this code.
                    _data.writeString(pluginId);
                    _data.writeInt(pluginType);
                    _data.writeString(version);
                    mRemote.transact(Stub.TRANSACTION_isPluginAvailable, _data, _reply, 0);
                    _reply.readException();
                    // Read only after readException, matching the stub writing the result after
                    // writeNoException.
                    int _result = _reply.readInt();
                    return _result != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

        }
    }
}
