/*
 * Keeps one progress dialog for the whole app in a lazily created singleton. setText only stores a
 * message and a cancelable flag. show takes both and resets them, closes any loader still up, and
 * shows a dark rounded card with a spinner and an optional label. hide and the static dismiss
 * close the dialog only for its owner activity, or for a context with no activity at all, so a
 * screen being left cannot close a loader shown by another screen.
 */
package com.welvavan.miyu.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * App-wide progress popup over the current activity: getInstance().setText(text).show(activity),
 * later hide(activity). The text and cancelable flag apply to the next show only.
 */
public class PopLoading {
    private static PopLoading instance;
    private String text;
    private boolean cancelable;
    /**
     * The dialog now on screen, or null; show replaces it and hide clears it once it is dismissed.
     */
    private Dialog dialog;

    public static PopLoading getInstance() {
        if (instance == null) instance = new PopLoading();
        return instance;
    }

    public PopLoading setText(String text) {
        return setText(text, false);
    }

    public PopLoading setText(String text, boolean cancelable) {
        this.text = text;
        this.cancelable = cancelable;
        return this;
    }

    public void show(Context context) {
        // Read and reset the pending settings before any early return, so a later show without
        // setText gets no text and cannot be cancelled.
        String msg = text;
        boolean canCancel = cancelable;
        text = null;
        cancelable = false;
        // hide(null) resolves to no activity, so any loader still up is dismissed whatever its
        // owner, and a second show replaces the first rather than stacking on it.
        hide(null);
        Activity activity = activityOf(context);
        // The application context, or an activity that is finishing, gets no dialog, and the
        // pending settings are already gone.
        if (activity == null || activity.isFinishing()) return;
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        int pad = dp(activity, 20);
        box.setPadding(pad, pad, pad, pad);
        box.setBackground(rounded(Color.parseColor("#CC000000"), dp(activity, 8)));
        box.addView(new ProgressBar(activity));
        // A null or empty message shows the spinner alone.
        if (!TextUtils.isEmpty(msg)) {
            TextView tv = new TextView(activity);
            tv.setText(msg);
            tv.setTextColor(Color.WHITE);
            tv.setPadding(0, dp(activity, 10), 0, 0);
            box.addView(tv);
        }
        // Back and taps outside close the loader only when setText(text, true) came before this
        // show.
        dialog = popup(activity, box, canCancel);
        dialog.show();
    }

    public void hide(Context context) {
        // dismiss hands back the same dialog when context belongs to another activity, so the
        // field keeps tracking it; otherwise the field becomes null.
        dialog = dismiss(dialog, context);
    }

    // ---- helpers shared by the popups of this package ----

    public static Activity activityOf(Context context) {
        // Peels ContextWrapper layers, such as a themed wrapper, until an Activity turns up; a
        // base context that is no wrapper, or null, yields null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    static int dp(Context context, float value) {
        // Adding 0.5 before the cast rounds to the nearest pixel: at density 2.75, 20dp gives 55 +
        // 0.5 = 55.5, stored as 55.
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    static GradientDrawable rounded(int color, float radius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(radius);
        return d;
    }

    /** A title-less dialog with a transparent window holding content. */
    static Dialog popup(Activity activity, android.view.View content, boolean cancelable) {
        Dialog d = new Dialog(activity);
        // The recorded owner is what dismiss compares with the caller's activity.
        d.setOwnerActivity(activity);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(content);
        d.setCancelable(cancelable);
        d.setCanceledOnTouchOutside(cancelable);
        Window w = d.getWindow();
        // A transparent window lets only the content's own background show, such as a rounded
        // card.
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return d;
    }

    /**
     * Dismisses dialog when context is its activity, or when context names no activity at all.
     * Returns the dialog still showing (null once dismissed).
     */
    public static Dialog dismiss(Dialog dialog, Context context) {
        if (dialog == null) return null;
        Activity activity = activityOf(context);
        // For example, a dialog owned by activity A with context B is left up and handed back;
        // with context A or null it is dismissed.
        if (activity != null && activity != dialog.getOwnerActivity()) return dialog;
        try {
            // null is returned even when this throws, so the caller stops tracking the dialog.
            dialog.dismiss();
        } catch (RuntimeException ignored) {
            // The window is already gone together with its activity.
        }
        return null;
    }
}
