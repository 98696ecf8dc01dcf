/*
 * A Binder interface with two calls: getIdentifier returns a string and isLimited returns a
 * boolean. Stub is the service side and passes incoming transactions to the implementation.
 * asInterface gives callers either a local object or a Proxy that marshals each call into parcels.
 * Both sides must agree on the descriptor and on codes 1 and 2: an interface token goes in, and an
 * exception header followed by one result comes out.
 */
package com.uodis.opendevice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface under the descriptor string. Transaction 1 returns the identifier string and
 * transaction 2 returns the limited flag as an int.
 */
public interface OpenDeviceIdentifierService extends IInterface
{
    /**
     * Transaction code 1 on both sides, while isLimited uses code 2; binder failures surface as
     * RemoteException.
     */
    String getIdentifier() throws RemoteException;
    
    boolean isLimited() throws RemoteException;
    
    public abstract class Stub extends Binder implements OpenDeviceIdentifierService
    {
        /**
         * Returns the local object when the binder is in this process, otherwise a Proxy that
         * marshals each call. A null binder gives null.
         */
        public static OpenDeviceIdentifierService asInterface(final IBinder binder) {
            if (binder == null) {
                return null;
            }
            final IInterface queryLocalInterface = binder.queryLocalInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
            // An object found under the descriptor that does not implement this interface is
            // ignored and wrapped in a Proxy.
            if (queryLocalInterface != null && queryLocalInterface instanceof OpenDeviceIdentifierService) {
                return (OpenDeviceIdentifierService)queryLocalInterface;
            }
            return new Proxy(binder);
        }
        
        /**
         * Codes 1 and 2 check the token, call the implementation and write a no-exception header
         * before the result; returning true marks the code as handled, and any other code goes to
         * Binder.onTransact.
         */
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags) throws RemoteException {
            if (code != IBinder.INTERFACE_TRANSACTION) {
                boolean result = false;
                switch (code) {
                    default: {
                        return super.onTransact(code, data, reply, flags);
                    }
                    case 2: {
                        // enforceInterface rejects a call whose interface token does not match the
                        // descriptor.
                        data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        final boolean limited = this.isLimited();
                        // The header must come before the value because the Proxy calls
                        // readException before it reads the result.
                        reply.writeNoException();
                        if (limited) {
                            result = true;
                        }
                        // The boolean travels as int 1 or 0, and the Proxy reads any nonzero value
                        // as true.
                        reply.writeInt(result ? 1 : 0);
                        return true;
                    }
                    case 1: {
                        data.enforceInterface("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                        final String identifier = this.getIdentifier();
                        reply.writeNoException();
                        // A null identifier is written as a null string, and readString on the
                        // Proxy side returns it as null.
                        reply.writeString(identifier);
                        return true;
                    }
                }
            }
            else {
                // Interface transaction: answer with the descriptor.
                reply.writeString("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                return true;
            }
        }
        
        /**
         * Client side: writes the token, transacts, rethrows any remote exception through
         * readException, then reads the result. Codes and descriptor must match onTransact.
         */
        private static final class Proxy implements OpenDeviceIdentifierService
        {
            private IBinder remote;
            
            Proxy(final IBinder remote) {
                this.remote = remote;
            }
            
            public final IBinder asBinder() {
                return this.remote;
            }
            
            public final String getIdentifier() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    // Flags 0 make the call synchronous, so transact blocks until the service has
                    // written the reply.
                    this.remote.transact(1, data, reply, 0);
                    // Throws when the service wrote an exception header instead of the
                    // no-exception marker, so a failure on the far side surfaces before the string
                    // is read.
                    reply.readException();
                    return reply.readString();
                }
                finally {
                    // Both parcels are returned to the pool even when transact or readException
                    // throws.
                    reply.recycle();
                    data.recycle();
                }
            }
            
            public final boolean isLimited() throws RemoteException {
                final Parcel data = Parcel.obtain();
                final Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.uodis.opendevice.aidl.OpenDeviceIdentifierService");
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    // Reads the int written by case 2: 1 gives true and 0 gives false.
                    return reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
