/*
 * Binder interface keyed by its descriptor string. Stub.asInterface returns null for a null
 * binder, the local object when it implements this interface, and otherwise an ObjectWrapperProxy
 * around the binder.
 */
package gms.dynamic;

import android.os.IBinder;
import android.os.IInterface;

import binder.BaseStub;

public interface IObjectWrapper extends IInterface {
    public static abstract class Stub extends BaseStub implements IObjectWrapper {
        public Stub() {
            super("com.google.android.gms.dynamic.IObjectWrapper");
        }

        public static IObjectWrapper asInterface(IBinder binder) {
            if(binder == null)
                return null;
            IInterface iinterface = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            if(iinterface instanceof IObjectWrapper)
                return (IObjectWrapper)iinterface;
            else
                return new ObjectWrapperProxy(binder);
        }
    }

}
