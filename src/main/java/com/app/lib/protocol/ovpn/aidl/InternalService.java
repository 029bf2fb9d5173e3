/*
 * Defines a Binder IPC contract: callers read a state int and a status message, call connect and
 * disconnect, and register or unregister InternalServiceCallback listeners, optionally with a long
 * id. InternalServiceStub is the receiving side: onTransact unpacks each incoming Parcel and
 * dispatches to the abstract methods an implementer supplies. asInterface gives a client either
 * that local object or an InternalServiceProxy, which packs the arguments into a Parcel and sends
 * them through the remote binder. Proxy and stub must agree on the DESCRIPTOR token, the
 * transaction code of each method and the order in which arguments are written and read. The two
 * unregister calls are sent one-way, so the caller does not wait and reads no reply.
 */
package com.app.lib.protocol.ovpn.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InternalService extends IInterface {
    String getStatusMessage() throws RemoteException;

    int getState() throws RemoteException;

    void registerCallback(InternalServiceCallback cb) throws RemoteException;

    /**
     * The long id travels after the callback binder, and onTransact reads it in that same order.
     */
    void registerCallbackWithId(InternalServiceCallback cb, long id) throws RemoteException;

    /**
     * The proxy sends this one-way, like unregisterCallbackOneway, so an exception thrown by the
     * service's implementation never reaches the caller.
     */
    void unregisterCallback(InternalServiceCallback cb) throws RemoteException;

    void unregisterCallbackOneway(InternalServiceCallback cb) throws RemoteException;

    void connect() throws RemoteException;

    void disconnect() throws RemoteException;

    abstract class InternalServiceStub extends Binder implements InternalService {

        public InternalServiceStub() {
            // Registering this object under DESCRIPTOR lets queryLocalInterface in asInterface
            // hand it back directly to callers in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder yields null. A same-process stub is returned as is, so calls become plain
         * Java calls with no parceling. Any other binder is wrapped in a new proxy on each call.
         */
        public static InternalService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // The instanceof check keeps a local object registered under this descriptor but of
            // another type from being cast here.
            if (iin != null && iin instanceof InternalService) {
                return (InternalService) iin;
            }
            return new InternalServiceProxy(obj);
        }

        /**
         * Returns the proxy's static defaultImpl, which stays null unless assigned. Proxies fall
         * back to it only when transact returns false.
         */
        public static InternalService getDefaultImpl() {
            return InternalServiceProxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getState: {
                    data.enforceInterface(DESCRIPTOR);
                    int _result = getState();
                    // The success header has to come before the result, because the proxy calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getStatusMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    String status = getStatusMessage();
                    reply.writeNoException();
                    reply.writeString(status);
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    registerCallback(InternalServiceCallback.InternalServiceCallbackStub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallbackWithId: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the binder is read before the
                    // long. This matches the proxy's write order, and swapping the reads would
                    // misread both values.
                    registerCallbackWithId(InternalServiceCallback.InternalServiceCallbackStub.asInterface(data.readStrongBinder()), data.readLong());
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallbackOneway: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallbackOneway(InternalServiceCallback.InternalServiceCallbackStub.asInterface(data.readStrongBinder()));
                    // No reply is written, because the proxy sends this call one-way with a null
                    // reply Parcel.
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    unregisterCallback(InternalServiceCallback.InternalServiceCallbackStub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_connect: {
                    data.enforceInterface(DESCRIPTOR);
                    connect();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_disconnect: {
                    data.enforceInterface(DESCRIPTOR);
                    disconnect();
                    reply.writeNoException();
                    return true;
                }
                // Answers a descriptor query with DESCRIPTOR and skips enforceInterface, because
                // such a query carries no interface token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class InternalServiceProxy implements InternalService {
            /**
             * Every call goes through this binder. asBinder returns it so the proxy can itself be
             * passed across processes.
             */
            private IBinder remote;

            InternalServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int getState() throws RemoteException {
                // Both Parcels come from a pool and are recycled in finally, even when transact
                // throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                int _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes the call synchronous, so this thread blocks until the service
                    // replies. If transact reports the code as unhandled and a default
                    // implementation is set, that implementation answers instead.
                    boolean _status = remote.transact(TRANSACTION_getState, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getState();
                    }
                    // Rethrows any exception the service wrote, and it must run before the result
                    // is read from the reply.
                    reply.readException();
                    _result = reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getStatusMessage() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(TRANSACTION_getStatusMessage, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getStatusMessage();
                    }
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public void registerCallback(InternalServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and the stub's asInterface turns
                    // it back into null.
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerCallback(cb);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerCallbackWithId(InternalServiceCallback cb, long id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    data.writeLong(id);
                    boolean _status = remote.transact(TRANSACTION_registerCallbackWithId, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().registerCallbackWithId(cb, id);
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallback(InternalServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    // FLAG_ONEWAY with a null reply returns without waiting. Because there is no
                    // readException, exceptions from the service are not seen here.
                    boolean _status = remote.transact(TRANSACTION_unregisterCallback, data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unregisterCallback(cb);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void unregisterCallbackOneway(InternalServiceCallback cb) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(cb != null ? cb.asBinder() : null);
                    boolean _status = remote.transact(TRANSACTION_unregisterCallbackOneway, data, null, FLAG_ONEWAY);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unregisterCallbackOneway(cb);
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void connect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(TRANSACTION_connect, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().connect();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void disconnect() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    boolean _status = remote.transact(TRANSACTION_disconnect, data, reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().disconnect();
                        return;
                    }
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * This static field is shared by every proxy instance.
             */
            public static InternalService defaultImpl;
        }

        /**
         * writeInterfaceToken writes this token and enforceInterface checks it, so both processes
         * must carry the identical string.
         */
        static final String DESCRIPTOR = "com.app.lib.protocol.ovpn.aidl.IInternalService";
        /**
         * Codes are offsets 0 to 7 from FIRST_CALL_TRANSACTION, one per method, declared out of
         * order; for example getState is +0 and disconnect is +7. Changing an offset on only one
         * side sends calls to the wrong method.
         */
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_unregisterCallback = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_connect = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_disconnect = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getState = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getStatusMessage = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_unregisterCallbackOneway = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_registerCallbackWithId = IBinder.FIRST_CALL_TRANSACTION + 3;
    }
}
