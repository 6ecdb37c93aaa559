package com.welvavan.miyu.chat.http;

/**
 * The app's request retry policy: Volley's timeout / retries / back-off policy under the name
 * the requests import.
 */
public class DefaultRetryPolicy extends com.android.volley.DefaultRetryPolicy {

    public DefaultRetryPolicy(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
