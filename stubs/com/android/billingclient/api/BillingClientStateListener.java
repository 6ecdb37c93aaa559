// Stand-in for Play Billing's BillingClientStateListener (needs the Play Store).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
