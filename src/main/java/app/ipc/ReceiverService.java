/*
 * Binder interface with one call that sends a Bundle to another process and returns an int.
 * Stub.asInterface returns the local object when the binder lives in this process, and otherwise
 * wraps it in Proxy2, which marshals the call into parcels. A static default implementation, when
 * set, takes over if the remote transaction reports it was not handled.
 */
package app.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ReceiverService extends IInterface {
    int sendBundle(Bundle bundle) throws RemoteException;

    public static abstract class Stub extends Binder implements ReceiverService {
        public static ReceiverService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Must stay identical to the interface token written in sendBundle.
            IInterface iin = obj.queryLocalInterface("com.facebook.ppml.receiver.IReceiverService");
            if (iin != null && (iin instanceof ReceiverService)) {
                return (ReceiverService) iin;
            }
            return new Proxy2(obj);
        }

        public static ReceiverService getDefaultImpl() {
            return Proxy2.sDefaultImpl;
        }

        private static class Proxy2 implements ReceiverService {
            /**
             * Consulted only when transact returns false.
             */
            public static ReceiverService sDefaultImpl;
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public int sendBundle(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.facebook.ppml.receiver.IReceiverService");
                    // A leading 1 or 0 tells the reader whether a Bundle follows, so a null
                    // argument survives the trip.
                    if (bundle != null) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Transaction code 1 identifies sendBundle, and flags 0 make this a blocking
                    // call that waits for the reply.
                    if (!this.remote.transact(1, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().sendBundle(bundle);
                    }
                    // Rethrows any exception the remote side wrote before the int result is read.
                    _reply.readException();
                    int _result = _reply.readInt();
                    return _result;
                } finally {
                    // Both parcels go back to the pool on every path, including the
                    // default-implementation return and exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
