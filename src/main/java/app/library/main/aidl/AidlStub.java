package app.library.main.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side base of an AIDL interface: the binder is the interface itself.
 */
public abstract class AidlStub extends Binder implements IInterface {

    @Override
    public IBinder asBinder() {
        return this;
    }
}
