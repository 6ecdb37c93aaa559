/*
 * Builds a white rounded card in code: a bold heading, one "name ×number" row per prize, and a
 * button that dismisses. The public constructor fixes the heading, and the protected one lets
 * subclasses pass a heading and a list of any PrizeBean subtype. show walks the context to its
 * activity and skips showing when there is none or the activity is finishing.
 */
package com.welvavan.miyu.chat.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welvavan.miyu.chat.model.PrizeBean;

import java.util.List;

/** Lists the prizes just received (or, under another heading, prizes to be won) ("name ×number"), closed by its button. */
public class ReceiveRewardDialog extends Dialog {

    public ReceiveRewardDialog(Context context, List<PrizeBean> prizes) {
        this(context, "恭喜获得", prizes);
    }

    protected ReceiveRewardDialog(Context context, String heading, List<? extends PrizeBean> prizes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float d = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * d);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(pad, pad, pad, pad);
        // Example: on a screen 1080 px wide the card is at least 810 px wide.
        box.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * d);
        box.setBackground(bg);
        TextView title = RoomCustomDialog.text(context, heading, 17, "#333333");
        title.setTypeface(Typeface.DEFAULT_BOLD);
        box.addView(title);
        // A null list shows only the heading and the button.
        if (prizes != null) {
            for (PrizeBean prize : prizes) {
                TextView row = RoomCustomDialog.text(context, prize.name + " ×" + prize.number, 15, "#666666");
                row.setPadding(0, (int) (10 * d), 0, 0);
                box.addView(row);
            }
        }
        TextView ok = RoomCustomDialog.text(context, "确定", 16, "#FF305D");
        // Top padding of 20dp separates the button from the last prize row.
        ok.setPadding(0, pad, 0, 0);
        ok.setOnClickListener(v -> dismiss());
        box.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(box);
        Window w = getWindow();
        // A transparent window keeps the card's rounded corners visible.
        if (w != null) w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** Shows only over a live activity; other contexts have no window to show in. */
    @Override
    public void show() {
        // Peels ContextWrapper layers until an Activity or a base context that is no wrapper is
        // reached.
        Context c = getContext();
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        // A call that does not qualify returns without showing and without error.
        if (c instanceof Activity && !((Activity) c).isFinishing()) super.show();
    }
}
