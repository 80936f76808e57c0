/* Stand-in for the MobTech SDK core (com.mob, not served): the result of an operation. */
package com.mob;

public abstract class OperationCallback<T> {
    public abstract void onComplete(T data);

    public abstract void onFailure(Throwable throwable);
}
