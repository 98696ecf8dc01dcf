// Outside SDK (the Weibo app's remote sign-in service interface, served by no registry): the client
// side of that AIDL interface, under the short (obfuscated) names the callers use: a() the
// package and b() the activity that handle sign-in; a.a_2.a(binder) makes the proxy.
package com.sina.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface a extends IInterface {
    String a() throws RemoteException;

    String b() throws RemoteException;

    /**
     * Unlike an AIDL-generated Stub, this one neither attaches its interface nor overrides
     * onTransact, so a local subclass is not found by queryLocalInterface and answers no incoming
     * call.
     */
    abstract class a_2 extends Binder implements a {
        private static final String DESCRIPTOR = "com.sina.sso.RemoteSSO";
        static final int TRANSACTION_GET_PACKAGE_NAME = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_GET_ACTIVITY_NAME = IBinder.FIRST_CALL_TRANSACTION + 1;

        public static a a(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof a) {
                return (a) local;
            }
            return new Proxy(binder);
        }

        private static final class Proxy implements a {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private String call(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String a() throws RemoteException {
                return call(TRANSACTION_GET_PACKAGE_NAME);
            }

            @Override
            public String b() throws RemoteException {
                return call(TRANSACTION_GET_ACTIVITY_NAME);
            }
        }
    }
}
