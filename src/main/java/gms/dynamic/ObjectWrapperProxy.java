package gms.dynamic;

import android.os.IBinder;

import binder.BaseProxy;

/**
 * Proxy for a binder in another process.
 */
public final class ObjectWrapperProxy extends BaseProxy implements IObjectWrapper {
    ObjectWrapperProxy(IBinder binder0) {
        // The descriptor must equal the one in IObjectWrapper.Stub.
        super(binder0, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
