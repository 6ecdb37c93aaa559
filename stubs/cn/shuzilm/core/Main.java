// Stand-in for the Shuzilm device-id SDK (native, not served): with no device service no query id ever arrives.
package cn.shuzilm.core;

import android.content.Context;

public class Main {
    public static void init(Context context, String apiKey) {
    }

    public static void setConfig(String key, String value) {
    }

    /** The listener is never called: there is no id to report. */
    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
    }
}
