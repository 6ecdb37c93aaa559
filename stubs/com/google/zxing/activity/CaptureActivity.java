// Stand-in for the zxing scanner screen (local module, not served; needs a camera): closes at once with no scan result.
// A scan's text comes back as the extra RESULT.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    public static final String RESULT = "qr_scan_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
