/*
 * Holds one web dialog for the app. The setters only store a title and address. show takes and
 * clears them, builds a bar with a back button and a one-line title above a WebView that fills the
 * rest, then loads the page. Dismissing clears the tracked dialog and destroys that WebView, and
 * hide closes it through PopLoading.dismiss and its owner check.
 */
package com.welvavan.miyu.chat.customview.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvavan.miyu.chat.customview.PopLoading;
import com.welvavan.miyu.chat.utils.DomainHelper;

/**
 * App-wide full-screen web page over the current activity:
 * getInstance().setTitle(title).setNoReplaceUrl(url).show(activity), closed by its back button,
 * the back key (after the page history) or hide(activity). setUrl resolves a path without a
 * scheme against the API host; setNoReplaceUrl and setPayUrl load the address as given. Links
 * with another scheme (pay apps, tel:, ...) are handed to the system.
 */
public class MyWebView {
    private static MyWebView instance;
    private String title;
    private String url;
    private Dialog dialog;

    public static MyWebView getInstance() {
        if (instance == null) instance = new MyWebView();
        return instance;
    }

    public MyWebView setTitle(String title) { this.title = title; return this; }

    public MyWebView setUrl(String url) {
        if (url != null && !url.contains("://")) {
            url = DomainHelper.INSTANCE.getHost() + (url.startsWith("/") ? url.substring(1) : url);
        }
        this.url = url;
        return this;
    }

    public MyWebView setNoReplaceUrl(String url) { this.url = url; return this; }

    public MyWebView setPayUrl(String url) { this.url = url; return this; }

    @SuppressLint("SetJavaScriptEnabled")
    public void show(Context context) {
        String pageTitle = title, pageUrl = url;
        // Cleared before the checks, so values from a show that returns early are not reused.
        title = url = null;
        Activity activity = PopLoading.activityOf(context);
        // A null or empty address shows nothing and keeps any page already open.
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(pageUrl)) return;
        // The page it replaces is destroyed by its own dismiss listener.
        hide(null);
        float density = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView back = new TextView(activity);
        back.setText("\u2039");
        back.setTextSize(28);
        back.setTextColor(Color.parseColor("#333333"));
        back.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        TextView titleView = new TextView(activity);
        titleView.setTextSize(17);
        titleView.setTextColor(Color.parseColor("#333333"));
        titleView.setSingleLine(true);
        titleView.setText(pageTitle);
        bar.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.addView(titleView);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));
        WebView web = new WebView(activity);
        web.getSettings().setJavaScriptEnabled(true);
        web.getSettings().setDomStorageEnabled(true);
        web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                Uri uri = request.getUrl();
                String scheme = uri.getScheme();
                // Returning false lets the WebView load http and https itself.
                if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) return false;
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                // When no app resolves the intent the link does nothing, since returning true
                // still stops the WebView from loading it.
                if (intent.resolveActivity(activity.getPackageManager()) != null) activity.startActivity(intent);
                return true;
            }
        });
        web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String received) {
                // pageTitle is fixed for this show; the page's own title fills the bar only when
                // none was set.
                if (TextUtils.isEmpty(pageTitle)) titleView.setText(received);
            }
        });
        root.addView(web, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // A full-screen light theme without an action bar makes the dialog cover the activity.
        Dialog d = new Dialog(activity, android.R.style.Theme_DeviceDefault_Light_NoActionBar);
        d.setOwnerActivity(activity);
        d.setContentView(root);
        d.setOnKeyListener((di, keyCode, event) -> {
            // Only the back key's release, with history to go back to, is consumed; otherwise
            // false leaves the dialog's own back handling to close it.
            if (keyCode != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || !web.canGoBack()) return false;
            web.goBack();
            return true;
        });
        d.setOnDismissListener(di -> {
            // The dismiss callback may arrive after a newer page is showing, so only a field still
            // holding this dialog is cleared.
            if (dialog == d) dialog = null;
            // The WebView is not reused once its dialog is gone.
            web.destroy();
        });
        back.setOnClickListener(v -> d.dismiss());
        web.loadUrl(pageUrl);
        // Tracked before showing, so a hide that comes straight after finds it.
        dialog = d;
        d.show();
    }

    public void hide(Context context) {
        dialog = PopLoading.dismiss(dialog, context);
    }
}
