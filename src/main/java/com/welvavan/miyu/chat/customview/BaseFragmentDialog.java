/*
 * Sets up a DialogFragment as a title-less window stretched to full width and sized to its
 * content, placed and dimmed by fields that subclasses may change. onCreate picks the no-title
 * style; onStart rewrites the window attributes each time the dialog starts. Because those fields
 * are read only in onStart, they must be set before super.onStart() runs.
 */
package com.welvavan.miyu.chat.customview;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment base: a title-less, full-width window on a clear background. Subclasses set
 * dimAmount, gravity and windowAnimations before super.onStart(), which applies them. Subclasses
 * that set themselves as their views' click listener override onClick.
 */
public class BaseFragmentDialog extends DialogFragment implements View.OnClickListener {
    protected float dimAmount = 0.5f;
    protected int gravity = Gravity.BOTTOM;
    protected boolean windowAnimations = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A theme of 0 keeps the default theme for the no-title style.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        // No window exists when the fragment is not shown as a dialog, so nothing is styled then.
        if (window == null) return;
        // The clear background removes the window's default frame, so only the content's own
        // background shows.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = gravity;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.dimAmount = dimAmount;
        window.setAttributes(lp);
        // A dimAmount of 0 clears the flag, so nothing behind the dialog is dimmed.
        if (dimAmount > 0) window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 0 turns window animations off; otherwise the dialog slides like the input method panel.
        window.setWindowAnimations(windowAnimations ? android.R.style.Animation_InputMethod : 0);
    }

    @Override
    public void onClick(View v) {
    }
}
