package com.welvavan.miyu.chat.customview.dialog;

import android.content.Context;

import com.welvavan.miyu.chat.model.PrizeListBean;

import java.util.List;

/** The prizes an event ranking place wins ("name ×number"), closed by its button. */
public class ActionRewardDialog extends ReceiveRewardDialog {

    public ActionRewardDialog(Context context, List<PrizeListBean> prizes) {
        super(context, "奖励", prizes);
    }
}
