/*
 * Builds the card in onCreateView from the fragment arguments: title and content texts, then
 * subclass extras from addExtra, then two equal-width buttons. Yes goes through the overridable
 * onYes before dismissing. The cancel button calls the cancel listener itself, while back and
 * outside taps reach onCancel, which calls the same listener.
 */
package com.welvavan.miyu.chat.customview.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvavan.miyu.chat.customview.BaseFragmentDialog;

/**
 * Centred yes/cancel dialog. Arguments: "title", "content", "confirm" (yes label) and "cancel"
 * (false hides the cancel button). Cancelling, by button, back or a tap outside, calls the
 * cancel listener.
 */
public class RoomCustomDialog extends BaseFragmentDialog {
    public interface OnYesClickListener {
        void onYesClick();
    }

    public interface OnCancelClickListener {
        void onCancelClick();
    }

    /**
     * With no listener set, either button only dismisses.
     */
    private OnYesClickListener yesListener;
    private OnCancelClickListener cancelListener;

    public void setOnYesClickListener(OnYesClickListener listener) {
        yesListener = listener;
    }

    public void setOnCancelClickListener(OnCancelClickListener listener) {
        cancelListener = listener;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Context c = requireContext();
        // Without arguments, title and content are hidden, yes keeps its default label and cancel
        // stays visible.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        float d = c.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * d);
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * d);
        box.setBackground(bg);
        TextView title = text(c, args.getString("title"), 17, "#333333");
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setPadding(pad, pad, pad, 0);
        TextView content = text(c, args.getString("content"), 15, "#666666");
        content.setPadding(pad, pad, pad, 0);
        box.addView(title);
        box.addView(content);
        addExtra(box);
        LinearLayout buttons = new LinearLayout(c);
        buttons.setPadding(0, pad, 0, 0);
        TextView cancel = text(c, "取消", 16, "#999999");
        TextView yes = text(c, args.getString("confirm", "确定"), 16, "#FF305D");
        cancel.setId(android.R.id.button2);
        yes.setId(android.R.id.button1);
        // With "cancel" false the cancel view is GONE, so the weighted yes button takes the whole
        // row.
        cancel.setVisibility(args.getBoolean("cancel", true) ? View.VISIBLE : View.GONE);
        cancel.setOnClickListener(v -> {
            // dismiss() does not route through onCancel, so the listener runs once on this path.
            if (cancelListener != null) cancelListener.onCancelClick();
            dismiss();
        });
        yes.setOnClickListener(v -> {
            // onYes runs before dismiss, so subclasses read their views while the dialog is still
            // up.
            onYes();
            dismiss();
        });
        for (TextView b : new TextView[]{cancel, yes}) {
            b.setPadding(0, (int) (14 * d), 0, (int) (14 * d));
            // Width 0 with weight 1 splits the row evenly between the visible buttons.
            buttons.addView(b, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        box.addView(buttons);
        // Side margins around the card inside the full-width window.
        FrameLayout holder = new FrameLayout(c);
        // 36dp each side keeps the card clear of the screen edges.
        holder.setPadding((int) (36 * d), 0, (int) (36 * d), 0);
        holder.addView(box);
        return holder;
    }

    /** Adds views between the content and the buttons. */
    protected void addExtra(LinearLayout box) {
    }

    /**
     * Hook for subclasses that report more than a plain click.
     */
    protected void onYes() {
        if (yesListener != null) yesListener.onYesClick();
    }

    @Override
    public void onCancel(@NonNull DialogInterface dialog) {
        // Back and outside taps arrive here as a cancel of the dialog.
        super.onCancel(dialog);
        if (cancelListener != null) cancelListener.onCancelClick();
    }

    @Override
    public void onStart() {
        gravity = Gravity.CENTER;
        windowAnimations = false;
        super.onStart();
    }

    static TextView text(Context c, String value, int sp, String color) {
        TextView tv = new TextView(c);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(sp);
        tv.setTextColor(Color.parseColor(color));
        tv.setText(value);
        // A null or empty value hides the view, for example a dialog built without a "title"
        // argument.
        tv.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        return tv;
    }
}
