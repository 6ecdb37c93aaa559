package com.welvavan.miyu.chat.modules.social.weight;

import com.welvavan.miyu.R;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvavan.miyu.chat.customview.BaseFragmentDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Asks for the password of a locked room (arguments "title" says why); the typed password goes to
 * passwordCallBack. Java, because Kotlin callers use both passwordCallBack and setPasswordCallBack().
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
        LinearLayout layout = new LinearLayout(inflater.getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 48, 48, 48);
        TextView title = new TextView(inflater.getContext());
        if (getArguments() != null) title.setText(getArguments().getString("title"));
        layout.addView(title);
        EditText input = new EditText(inflater.getContext());
        input.setId(R.id.enter_room_password);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        layout.addView(input);
        Button ok = new Button(inflater.getContext());
        ok.setId(R.id.enter_room_ok);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(v -> {
            String password = input.getText().toString().trim();
            if (password.isEmpty()) return;
            dismissAllowingStateLoss();
            if (passwordCallBack != null) passwordCallBack.invoke(password);
        });
        layout.addView(ok);
        return layout;
    }
}
