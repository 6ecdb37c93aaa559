/*
 * Builds and shows a single confirm popup through one shared, chained builder. Setters store
 * values in fields. show picks a custom or built-in layout, fills its title, message, tips and two
 * buttons by framework id, and opens it through PopLoading. show then clears every setting, so
 * values never carry over to the next popup. The field dialog tracks the popup currently open;
 * show replaces it, and close and the button handlers release it.
 */
package com.welvavan.miyu.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * App-wide confirm popup: getInstance().setTitle(..).setText(..).setYesClickListener(..).show(ctx).
 * The settings apply to the next show only. A layout given with setLayoutId replaces the built-in
 * one; its views are found by the framework ids android:id/title, message, summary (tips),
 * button1 (yes) and button2 (no).
 */
public class PopConfirmView {
    /**
     * Created on first use; all callers share it, so settings must be made and shown in one
     * sequence.
     */
    private static PopConfirmView instance;
    private String title, text, tips, yesText, noText;
    private View.OnClickListener yesListener, noListener;
    private boolean singleBtn, noAutoDismiss;
    private int layoutId;
    /**
     * Package-visible so code in this package can set it; show clears it along with the other
     * settings.
     */
    DialogInterface.OnDismissListener dismissListener;
    /**
     * The popup currently open, if any; a new show releases it before opening the next.
     */
    private Dialog dialog;

    public static PopConfirmView getInstance() {
        if (instance == null) instance = new PopConfirmView();
        return instance;
    }

    public PopConfirmView setTitle(String title) { this.title = title; return this; }

    public PopConfirmView setText(String text) { this.text = text; return this; }

    public PopConfirmView setTips(String tips) { this.tips = tips; return this; }

    public PopConfirmView setYesText(String yesText) { this.yesText = yesText; return this; }

    public PopConfirmView setNoText(String noText) { this.noText = noText; return this; }

    public PopConfirmView setYesClickListener(View.OnClickListener l) { yesListener = l; return this; }

    public PopConfirmView setOnNoClickListener(View.OnClickListener l) { noListener = l; return this; }

    /** true shows the yes button alone. */
    public PopConfirmView setSingleBtn(boolean singleBtn) { this.singleBtn = singleBtn; return this; }

    /** The popup then closes only through its buttons, not by back or a tap outside. */
    public PopConfirmView setNoAutoDismiss() { noAutoDismiss = true; return this; }

    public PopConfirmView setLayoutId(int layoutId) { this.layoutId = layoutId; return this; }

    public void show(Context context) {
        // With no activity, or a finishing one, nothing is shown, but the reset below still runs,
        // so the skipped settings don't leak into the next popup.
        Activity activity = PopLoading.activityOf(context);
        if (activity != null && !activity.isFinishing()) {
            View content = layoutId != 0
                    ? LayoutInflater.from(activity).inflate(layoutId, null) : defaultView(activity);
            // Hands the previous popup to PopLoading.dismiss before the new one is built.
            dialog = PopLoading.dismiss(dialog, null);
            // The third argument is true unless setNoAutoDismiss was called.
            Dialog d = PopLoading.popup(activity, content, !noAutoDismiss);
            bind(content, android.R.id.title, title);
            bind(content, android.R.id.message, text);
            bind(content, android.R.id.summary, tips);
            bindButton(d, content, android.R.id.button1, yesText, "确定", yesListener, true);
            // The no button is hidden when setSingleBtn(true) was set.
            bindButton(d, content, android.R.id.button2, noText, "取消", noListener, !singleBtn);
            // Set only when given, so otherwise the dialog keeps its own dismiss handling.
            if (dismissListener != null) d.setOnDismissListener(dismissListener);
            dialog = d;
            d.show();
        }
        // Resets the settings whether or not a popup was shown.
        title = text = tips = yesText = noText = null;
        yesListener = noListener = null;
        singleBtn = noAutoDismiss = false;
        dismissListener = null;
        layoutId = 0;
    }

    void close(Context context) {
        dialog = PopLoading.dismiss(dialog, context);
    }

    private static void bind(View root, int id, String value) {
        TextView tv = root.findViewById(id);
        if (tv == null) return;
        // An empty or null value hides the view, so a missing title or tip leaves no blank gap.
        tv.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        tv.setText(value);
    }

    private void bindButton(Dialog d, View root, int id, String label, String fallback,
                            View.OnClickListener listener, boolean visible) {
        TextView tv = root.findViewById(id);
        if (tv == null) return;
        tv.setVisibility(visible ? View.VISIBLE : View.GONE);
        // An empty label falls back to the built-in text.
        tv.setText(TextUtils.isEmpty(label) ? fallback : label);
        tv.setOnClickListener(v -> {
            // Clears the field only if it still points at this popup, and dismisses before the
            // listener runs. A listener that calls show again therefore has its new popup recorded
            // rather than lost.
            if (dialog == d) dialog = null;
            d.dismiss();
            if (listener != null) listener.onClick(v);
        });
    }

    private static View defaultView(Activity a) {
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        // The minimum width is three quarters of the screen width: 1080 px gives 810.
        box.setMinimumWidth(a.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        box.setBackground(PopLoading.rounded(Color.WHITE, PopLoading.dp(a, 12)));
        int pad = PopLoading.dp(a, 20);
        TextView title = label(a, android.R.id.title, 17, Color.parseColor("#333333"));
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(pad, pad, pad, 0);
        TextView message = label(a, android.R.id.message, 15, Color.parseColor("#666666"));
        message.setPadding(pad, pad, pad, 0);
        TextView tips = label(a, android.R.id.summary, 12, Color.parseColor("#999999"));
        tips.setPadding(pad, PopLoading.dp(a, 6), pad, 0);
        LinearLayout buttons = new LinearLayout(a);
        buttons.setPadding(0, pad, 0, 0);
        TextView no = label(a, android.R.id.button2, 16, Color.parseColor("#999999"));
        TextView yes = label(a, android.R.id.button1, 16, Color.parseColor("#FF305D"));
        // No sits left of yes; width 0 with weight 1 each splits the row in half.
        for (TextView b : new TextView[]{no, yes}) {
            b.setPadding(0, PopLoading.dp(a, 14), 0, PopLoading.dp(a, 14));
            buttons.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(title);
        box.addView(message);
        box.addView(tips);
        box.addView(buttons);
        return box;
    }

    /**
     * setTextSize with one argument is in sp. Setting the framework id lets bind and bindButton
     * find these views the same way as in a custom layout.
     */
    private static TextView label(Context c, int id, int sp, int color) {
        TextView tv = new TextView(c);
        tv.setId(id);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        return tv;
    }
}
