/*
 * Builds share requests for QQ and WeChat and records the chosen target in the static type field,
 * which stays set after the call. QQ sharing packs the link fields into a Bundle and hands it to
 * the given QQLoginHelper. WeChat sharing first checks that the app is installed and new enough.
 * It then loads the thumbnail asynchronously and sends the request only when the bitmap arrives.
 */
package com.welvavan.miyu.chat.thridparty;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.init.AppHelper;
import com.welvavan.miyu.chat.thridparty.openqq.QQLoginHelper;
import com.welvavan.miyu.chat.utils.ImageUtil;
import com.welvavan.miyu.chat.utils.ImageUtils;
import com.welvavan.miyu.chat.utils.ToastUtils;

import kotlin.Unit;

public class shareHelper {

    /**
     * Overwritten by each share call. A shareType or scene other than 0 or 1 leaves the previous
     * value in place.
     */
    public static String type="";
    public static void shareToQQ(QQLoginHelper qqLoginHelper, int shareType, String url, String title, String intro, String thumb) {
        Bundle shareParams = new Bundle();
        // shareType 0 maps to req_type 1 and shareType 1 maps to req_type 0. Any other value adds
        // no req_type but is still sent as cflag and passed to doShare.
        if(shareType==0){
            type="qq";
            shareParams.putInt("req_type", 1); //分享的类型
        }else if(shareType==1){
            type="qqzone";
            shareParams.putInt("req_type", 0);

        }
        // 链接
        shareParams.putString("targetUrl", url);
        // 标题

        shareParams.putString("title", title);
        // 缩略图
        shareParams.putString("imageUrl", thumb);
        // 简介
        shareParams.putString("summary", intro);
        // 应用名称
        shareParams.putString("appName", AppHelper.mContext.getResources().getString(R.string.app_name));
        /**
         *0:分享到QQ好友
         *1:分享到QQ空间
         */
        shareParams.putInt("cflag",shareType);
        qqLoginHelper.doShare(shareParams,shareType);

    }

    public static void shareToWechat(Context context, int scene, String url, String title, String intro, String thumb) {
   // Returns silently, before any API object is created, when there is no context or the activity
   // is finishing.
   if(context==null||((context instanceof Activity)&&((Activity)context).isFinishing())){
            return;
   }
        if(scene==0){
            type="wx";
        }else if(scene==1){
            type="moment";
        }
        IWXAPI wxApi = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER",true);

        if (!wxApi.isWXAppInstalled()) {
            ToastUtils.getInstance().showToast(context,"请先安装微信应用",0).show();
            return;
        }

        // 微信版本过低时提示更新
        int wxSdkVersion = wxApi.getWXAppSupportAPI();
        // Below this fixed minimum supported API level, the share is refused with a toast.
        if (wxSdkVersion < 570425345) {
            ToastUtils.getInstance().showToast(context,"请先更新微信应用",0).show();
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = intro;
        //initialize SendMesssageToWX.Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        // Any scene other than 0 goes to the timeline, including values other than 1.
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // The message is attached and sendReq is called inside this callback, so sending happens
        // only when the callback runs with a bitmap.
        ImageUtil.INSTANCE.loadImageBitmap(context,thumb,bitmap->{
            msg.thumbData= ImageUtils.bmpToByteArray(bitmap,false);
            req.message = msg;
            wxApi.sendReq(req);
            return Unit.INSTANCE;
        });
    }

    /**
     * For example, "webpage" at 1234 ms gives "webpage1234", and null gives just "1234".
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }


}
