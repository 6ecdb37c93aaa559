/*
 * Puts a centred checkbox between the content and the buttons through addExtra, and overrides
 * onYes to report its state.
 */
package com.welvavan.miyu.chat.customview.dialog;

import android.widget.CheckBox;
import android.widget.LinearLayout;

/**
 * RoomCustomDialog with a "don't show again" box; the yes listener is told whether it was ticked.
 */
public class RoomNoShowAgainDialog extends RoomCustomDialog {
    /**
     * The parent's listener goes unused here, because onYes is overridden and never calls it.
     */
    public interface OnYesClickListener {
        void onYesClick(boolean isChecked);
    }

    private OnYesClickListener yesListener;
    private CheckBox checkBox;

    public void setOnYesClickListener(OnYesClickListener listener) {
        yesListener = listener;
    }

    @Override
    protected void addExtra(LinearLayout box) {
        checkBox = new CheckBox(box.getContext());
        checkBox.setText("不再提示");
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = android.view.Gravity.CENTER_HORIZONTAL;
        box.addView(checkBox, lp);
    }

    @Override
    protected void onYes() {
        // checkBox stays null until onCreateView has run addExtra; until then false is reported.
        if (yesListener != null) yesListener.onYesClick(checkBox != null && checkBox.isChecked());
    }
}
