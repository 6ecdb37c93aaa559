package com.welvavan.miyu.chat.customview;

import android.content.Context;
import android.content.DialogInterface;

/**
 * App-wide notice popup with one button: getInstance().setText(..).setTitle(..).show(ctx); the
 * dismiss listener runs however the notice is closed. Settings apply to the next show only.
 */
public class PopInfoView {
    private static PopInfoView instance;
    private final PopConfirmView popup = new PopConfirmView();

    public static PopInfoView getInstance() {
        if (instance == null) instance = new PopInfoView();
        return instance;
    }

    public PopInfoView setText(String text) { popup.setText(text); return this; }

    public PopInfoView setTitle(String title) { popup.setTitle(title); return this; }

    public PopInfoView setYesText(String yesText) { popup.setYesText(yesText); return this; }

    public PopInfoView setOnDismissListener(DialogInterface.OnDismissListener l) {
        popup.dismissListener = l;
        return this;
    }

    public void show(Context context) {
        popup.setSingleBtn(true).show(context);
    }

    public void close(Context context) {
        popup.close(context);
    }
}
