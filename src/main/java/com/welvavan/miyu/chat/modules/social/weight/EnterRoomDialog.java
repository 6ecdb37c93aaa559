/*
 * Inflates dialog_enter_room and copies the arguments' "title" into the title view. Cancel only
 * closes the dialog. OK trims the input and, if anything is left, closes the dialog and hands the
 * text to passwordCallBack. onStart sets centred gravity on each start before the base onStart.
 */
package com.welvavan.miyu.chat.modules.social.weight;

import com.welvavan.miyu.R;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvavan.miyu.chat.customview.BaseFragmentDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for the password of a locked room (arguments "title" says why), on a panel in the middle of the screen; the
 * typed password goes to passwordCallBack. Java, because Kotlin callers use both passwordCallBack and
 * setPasswordCallBack().
 */
public class EnterRoomDialog extends BaseFragmentDialog {
    private Function1<? super String, Unit> passwordCallBack;

    public Function1<? super String, Unit> getPasswordCallBack() {
        return passwordCallBack;
    }

    public void setPasswordCallBack(Function1<? super String, Unit> passwordCallBack) {
        this.passwordCallBack = passwordCallBack;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_enter_room, container, false);
        // Without arguments the title keeps the layout's own text.
        if (getArguments() != null) ((TextView) layout.findViewById(R.id.enter_room_title)).setText(getArguments().getString("title"));
        EditText input = layout.findViewById(R.id.enter_room_password);
        // dismissAllowingStateLoss closes the dialog even after the activity saved its state,
        // where a plain dismiss would throw.
        layout.findViewById(R.id.enter_room_cancel).setOnClickListener(v -> dismissAllowingStateLoss());
        layout.findViewById(R.id.enter_room_ok).setOnClickListener(v -> {
            String password = input.getText().toString().trim();
            // Blank or whitespace-only input keeps the dialog open and calls nothing.
            if (password.isEmpty()) return;
            dismissAllowingStateLoss();
            // With no callback set, OK still closes the dialog and the password is dropped.
            if (passwordCallBack != null) passwordCallBack.invoke(password);
        });
        return layout;
    }

    @Override
    public void onStart() {
        gravity = Gravity.CENTER;
        super.onStart();
    }
}
