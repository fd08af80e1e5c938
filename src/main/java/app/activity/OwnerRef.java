/*
 * TaskListener subclass that keeps a reference to a CallbackOwner.
 */
package app.activity;

import k3.TaskListener;

final class OwnerRef extends TaskListener {
    final CallbackOwner owner;

    OwnerRef(CallbackOwner owner) {
        this.owner = owner;
    }
}
