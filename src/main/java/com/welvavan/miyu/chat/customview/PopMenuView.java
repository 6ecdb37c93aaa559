/*
 * Builds a bottom menu over the current activity from queued items. show copies the queue and the
 * default colours, clears them, and adds one 50dp row per item to a column whose background shows
 * through 1px gaps as dividers. A row's own colour beats the default, and the default beats fixed
 * dark text on white. A tap stops tracking and dismisses the dialog before it runs the row's
 * action; close goes through PopLoading.dismiss and its owner check.
 */
package com.welvavan.miyu.chat.customview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.welvavan.miyu.R;

import java.util.ArrayList;
import java.util.List;

/**
 * App-wide bottom menu: getInstance().addMenu(text) { .. }.show(ctx). A tap closes the menu and
 * runs the item's action. Colours are colour resource ids; items and colours apply to the next
 * show only.
 */
public class PopMenuView {
    private static PopMenuView instance;
    /**
     * Each entry is {text or null, text colour res, background colour res, action or null}; a
     * colour of 0 means use the default.
     */
    private final List<Object[]> items = new ArrayList<>();
    private int bgColor, textColor;
    private Dialog dialog;

    public static PopMenuView getInstance() {
        if (instance == null) instance = new PopMenuView();
        return instance;
    }

    public PopMenuView setBgColor(int colorRes) { bgColor = colorRes; return this; }

    public PopMenuView setTextColor(int colorRes) { textColor = colorRes; return this; }

    public PopMenuView addMenu(String text, Runnable action) { return addMenu(text, 0, 0, action); }

    public PopMenuView addMenu(int textColorRes, String text, Runnable action) {
        return addMenu(text, textColorRes, 0, action);
    }

    public PopMenuView addMenu(String text, int textColorRes, int bgColorRes, Runnable action) {
        items.add(new Object[]{text, textColorRes, bgColorRes, action});
        return this;
    }

    /** Adds the closing "cancel" item. */
    public PopMenuView addCancelMenu() {
        // Null text makes show use the cancel string resource, and a null action means the tap
        // only closes the menu.
        items.add(new Object[]{null, R.color.black60, R.color.colorF7F7F7, null});
        return this;
    }

    public void show(Context context) {
        // Copy and reset before the checks, so the queue and colours are dropped even when nothing
        // is shown.
        List<Object[]> list = new ArrayList<>(items);
        int bg = bgColor, fg = textColor;
        items.clear();
        bgColor = textColor = 0;
        Activity a = PopLoading.activityOf(context);
        // An empty queue shows nothing and leaves any menu already up in place.
        if (a == null || a.isFinishing() || list.isEmpty()) return;
        // close(null) dismisses the menu now up, whatever its owner, before the new one is built.
        close(null);
        LinearLayout box = new LinearLayout(a);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setBackgroundColor(Color.parseColor("#E5E5E5"));
        Dialog d = PopLoading.popup(a, box, true);
        for (Object[] item : list) {
            TextView tv = new TextView(a);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(16);
            tv.setText(item[0] != null ? (String) item[0] : a.getString(R.string.cancel));
            // Example: addMenu(R.color.black60, "x", a) after setTextColor(c) picks black60 for
            // text; its background res is 0, so it takes setBgColor's value, or white when that is
            // also 0.
            int itemFg = (int) item[1] != 0 ? (int) item[1] : fg;
            int itemBg = (int) item[2] != 0 ? (int) item[2] : bg;
            tv.setTextColor(itemFg != 0 ? ContextCompat.getColor(a, itemFg) : Color.parseColor("#333333"));
            tv.setBackgroundColor(itemBg != 0 ? ContextCompat.getColor(a, itemBg) : Color.WHITE);
            Runnable action = (Runnable) item[3];
            tv.setOnClickListener(v -> {
                // Only clear the field if it still holds this dialog, so a menu shown since stays
                // tracked.
                if (dialog == d) dialog = null;
                // Dismiss runs first, so an action that shows another menu is not closed by this
                // one.
                d.dismiss();
                if (action != null) action.run();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, PopLoading.dp(a, 50));
            // The first row gets no gap; each later one gets 1px.
            lp.topMargin = box.getChildCount() == 0 ? 0 : 1;
            box.addView(tv, lp);
        }
        Window w = d.getWindow();
        if (w != null) {
            // Pin the window to the bottom at full width, as high as its rows.
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog = d;
        d.show();
    }

    public void close(Context context) {
        dialog = PopLoading.dismiss(dialog, context);
    }
}
