/*
 * Client-side binder proxy under the IObjectWrapper descriptor, built by Stub.asInterface through
 * its package-private constructor.
 */
package gms.dynamic;

import android.os.IBinder;

import binder.BaseProxy;

public final class ObjectWrapperProxy extends BaseProxy implements IObjectWrapper {
    ObjectWrapperProxy(IBinder binder) {
        super(binder, "com.google.android.gms.dynamic.IObjectWrapper");
    }
}
