/*
 * Defines the Binder callback through which events are pushed to a listener: a state change
 * carrying an int state, a profile name, a message and a long ticket, and a traffic update
 * carrying a ticket and an optional TrafficStats. InternalServiceCallbackStub runs in the
 * receiving process and unpacks each Parcel in onTransact. InternalServiceCallbackProxy, obtained
 * through asInterface, packs the arguments and sends them one-way, so the sender never waits for a
 * reply or reads one. Both sides rely on the literal codes 1 and 2, the DESCRIPTOR token and a
 * fixed argument order.
 */
package com.app.lib.protocol.ovpn.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface InternalServiceCallback extends IInterface {

    void onStateChanged(int state, String profileName, String message, long ticket) throws RemoteException;

    void onTrafficUpdate(long ticket, TrafficStats trafficStats) throws RemoteException;

    public static abstract class InternalServiceCallbackStub extends Binder implements InternalServiceCallback {
        /**
         * The proxy writes this token and onTransact checks it with enforceInterface, so sender
         * and receiver must use the identical string.
         */
        private static final String DESCRIPTOR = "com.app.lib.protocol.ovpn.aidl.IInternalServiceCallback";

        public InternalServiceCallbackStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder and the stub itself in the same process. Otherwise it
         * wraps the binder in a new proxy.
         */
        public static InternalServiceCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return (InternalServiceCallback) (iin != null && iin instanceof InternalServiceCallback ? (InternalServiceCallback) iin : new InternalServiceCallbackStub.InternalServiceCallbackProxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        public static InternalServiceCallback getDefaultImpl() {
            return InternalServiceCallbackStub.InternalServiceCallbackProxy.defaultImpl;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Reads int, string, string, long, exactly the order the proxy writes them.
                // Nothing goes into reply, because these calls arrive one-way.
                case 1: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    String _arg2 = data.readString();
                    long _arg3 = data.readLong();
                    this.onStateChanged(_arg0, _arg1, _arg2, _arg3);
                    return true;
                }
                case 2: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    TrafficStats _arg1;
                    // A presence flag precedes the stats: 0 means null, and any other value means
                    // a TrafficStats follows, built through its CREATOR. For example, the proxy
                    // writes 0 for a null trafficStats, and this yields null.
                    if (0 != data.readInt()) {
                        _arg1 = TrafficStats.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    this.onTrafficUpdate(_arg0, _arg1);
                    return true;
                }
                // Replies with DESCRIPTOR without enforceInterface, the same interface query that
                // InternalService's stub answers.
                case 1598968902: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class InternalServiceCallbackProxy implements InternalServiceCallback {
            private IBinder remote;
            public static InternalServiceCallback defaultImpl;

            InternalServiceCallbackProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void onStateChanged(int state, String profileName, String message, long ticket) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(InternalServiceCallbackStub.DESCRIPTOR);
                    data.writeInt(state);
                    data.writeString(profileName);
                    data.writeString(message);
                    data.writeLong(ticket);
                    // Code 1 here, and 2 in onTrafficUpdate, must match the cases in onTransact.
                    // FLAG_ONEWAY with a null reply means service-side exceptions never come back.
                    boolean _status = this.remote.transact(1, data, null, FLAG_ONEWAY);
                    if (!_status && InternalServiceCallbackStub.getDefaultImpl() != null) {
                        InternalServiceCallbackStub.getDefaultImpl().onStateChanged(state, profileName, message, ticket);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onTrafficUpdate(long ticket, TrafficStats trafficStats) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken(InternalServiceCallbackStub.DESCRIPTOR);
                    data.writeLong(ticket);
                    // Writes flag 1 and then the object's own fields, which the stub reads back
                    // after checking the flag.
                    if (trafficStats != null) {
                        data.writeInt(1);
                        trafficStats.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }

                    boolean _status = this.remote.transact(2, data, null, FLAG_ONEWAY);
                    if (!_status && InternalServiceCallbackStub.getDefaultImpl() != null) {
                        InternalServiceCallbackStub.getDefaultImpl().onTrafficUpdate(ticket, trafficStats);
                        return;
                    }
                } finally {
                    data.recycle();
                }
            }
        }
    }
}
