/*
 * Declares a binder interface with one call that sends a Bundle and gets a Bundle back. Its stub's
 * asInterface returns the local implementation when the binder lives in this process, or else a
 * proxy that marshals each call across the binder.
 */
package referrer.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.library.main.aidl.AidlProxy;
import app.library.main.aidl.AidlStub;
import app.library.main.aidl.ParcelCodec;

public interface ReferrerService extends IInterface {
    /**
     * Binder stub for the Play Store install referrer service.
     */
    abstract class Stub extends AidlStub implements ReferrerService {

        public static ReferrerService asInterface(IBinder iBinder) {
            // A null binder yields null, so callers must check the result before calling through
            // it.
            if (iBinder == null) {
                return null;
            }
            // The descriptor must match the one the service registered, or a local object is never
            // found.
            IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (queryLocalInterface instanceof ReferrerService) {
                return (ReferrerService) queryLocalInterface;
            }
            return new Proxy(iBinder);
        }

        public static class Proxy extends AidlProxy implements ReferrerService {
            public Proxy(IBinder iBinder) {
                super(iBinder);
            }

            @Override
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = newRequest();
                ParcelCodec.writeParcelable(data, bundle);
                Parcel reply = sendRequest(data);
                Bundle result = ParcelCodec.readParcelable(reply, Bundle.CREATOR);
                // The result is read before the reply is recycled, since a recycled Parcel can no
                // longer be read.
                reply.recycle();
                return result;
            }
        }
    }

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
