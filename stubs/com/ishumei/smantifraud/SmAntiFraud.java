// Stand-in for the Shumei anti-fraud SDK (native device fingerprint, not served): takes its options and has no device id to give.
package com.ishumei.smantifraud;

import android.content.Context;

public class SmAntiFraud {
    public static class SmOption {
        public void setOrganization(String organization) {
        }

        public void setAppId(String appId) {
        }

        public void setPublicKey(String publicKey) {
        }

        public void setAinfoKey(String ainfoKey) {
        }
    }

    public static void create(Context context, SmOption option) {
    }

    /** No fingerprint service is reachable, so the id is empty. */
    public static String getDeviceId() {
        return "";
    }
}
