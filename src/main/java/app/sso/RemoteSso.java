/*
 * Exposes a two-method string interface (a token and user info) over Android Binder so it can be
 * called from another process. The nested Stub is the service side: a concrete subclass implements
 * getToken and getUserInfo, and onTransact runs them when a call arrives by its transaction code.
 * asInterface hands callers the Stub itself when it lives in the same process, and otherwise wraps
 * the remote binder in Proxy. Proxy and onTransact must agree on the descriptor, the codes and the
 * order of values written to and read from each Parcel.
 */
package app.sso;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteSso extends IInterface {
    public String getToken() throws RemoteException;

    public String getUserInfo() throws RemoteException;

    public abstract static class Stub extends Binder implements RemoteSso {
        /**
         * Proxy writes this string as the interface token and onTransact checks it with
         * enforceInterface, so both sides must carry the same value.
         */
        private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
        /**
         * Proxy sends these codes and onTransact switches on them; if one side changes a code
         * without the other, calls reach the wrong method or none.
         */
        static final int TRANSACTION_getToken = 1;
        static final int TRANSACTION_getUserInfo = 2;

        public Stub() {
            // Registering the object under the descriptor lets queryLocalInterface on this binder
            // return the object itself, which asInterface relies on to skip marshalling within one
            // process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static RemoteSso asInterface(IBinder obj) {
            RemoteSso _result;
            if (obj == null) {
                _result = null;
            } else {
                // Within the same process the registered Stub comes back and is called directly;
                // across processes the lookup gives null and a Proxy marshals each call instead.
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                if (iin != null && iin instanceof RemoteSso) {
                    _result = (RemoteSso) iin;
                } else {
                    _result = new Proxy(obj);
                }
            }
            return _result;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                                  int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the same string the proxy writes.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_getToken: {
                    // Rejects a parcel whose interface token does not match the descriptor before
                    // any work is done.
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getToken();
                    // Writes the no-exception header ahead of the result because the proxy calls
                    // readException before readString, and the reads must mirror the writes.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getUserInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String _result = this.getUserInfo();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
            }
            // Codes not handled above go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements RemoteSso {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public String getToken() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // Flag 0 makes a blocking call that waits for the reply parcel to be filled.
                    remote.transact(TRANSACTION_getToken, data, reply, 0);
                    // Rethrows an exception written by the remote side; otherwise it consumes the
                    // header so readString lands on the result.
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    // Both parcels come from the pool via obtain and are returned in finally, even
                    // when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }

            @Override
            public String getUserInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String _result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getUserInfo, data, reply, 0);
                    reply.readException();
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return _result;
            }
        }
    }
}
