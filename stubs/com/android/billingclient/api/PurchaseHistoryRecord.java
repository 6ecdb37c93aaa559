// Stand-in for Play Billing's PurchaseHistoryRecord (needs the Play Store): never returned, as nothing is ever bought.
package com.android.billingclient.api;

public final class PurchaseHistoryRecord {
    private PurchaseHistoryRecord() {
    }
}
