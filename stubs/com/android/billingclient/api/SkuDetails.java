// Stand-in for Play Billing's SkuDetails (needs the Play Store): never returned, as the store lists no products.
package com.android.billingclient.api;

public final class SkuDetails {
    private final String originalJson;

    private SkuDetails(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getOriginalJson() {
        return originalJson;
    }
}
