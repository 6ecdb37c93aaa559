// Stand-in for Play services' ApiException (needs Google Play services): a failed call with its status code.
package com.google.android.gms.common.api;

public class ApiException extends Exception {
    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}
