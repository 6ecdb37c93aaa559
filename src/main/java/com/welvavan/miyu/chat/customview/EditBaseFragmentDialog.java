package com.welvavan.miyu.chat.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * DialogFragment base for dialogs with text input. initSoftInputListener (called from onStart)
 * makes the window resize above the soft keyboard; the keyboard is put away when the dialog goes.
 * Subclasses that set themselves as their views' click listener override onClick.
 */
public class EditBaseFragmentDialog extends DialogFragment implements View.OnClickListener {

    protected void initSoftInputListener() {
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Window window = getDialog() == null ? null : getDialog().getWindow();
        Context context = getContext();
        if (window != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.hideSoftInputFromWindow(window.getDecorView().getWindowToken(), 0);
        }
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
    }
}
