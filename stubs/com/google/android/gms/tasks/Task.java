// Stand-in for Play services' Task (needs Google Play services): the finished result of a sign-in.
package com.google.android.gms.tasks;

public abstract class Task<TResult> {
    public abstract <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X;
}
