/*
 * Builds image banners for ads and turns a tapped ad into navigation. getBanner fills a banner's
 * pages from a list of image strings. On a tap, it looks up the ad at the same position and hands
 * that ad's custom data to setClick. setClick compares an action string without regard to case and
 * opens the matching web page, screen, update check or room, passing along ids from the ad's
 * params. One shared instance is created on first use, and it keeps no fields of its own.
 */
package com.welvavan.miyu.chat.modules.live.adhelper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.welvavan.miyu.R;
import com.welvavan.miyu.chat.CheckUpdateVersionHelper;
import com.welvavan.miyu.chat.customview.PopLoading;
import com.welvavan.miyu.chat.customview.webview.MyWebView;
import com.welvavan.miyu.chat.model.ListAdBean;
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper;
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity;
import com.welvavan.miyu.chat.modules.invite.InviteActivity;
import com.welvavan.miyu.chat.modules.main.MainActivity;
import com.welvavan.miyu.chat.modules.me.AuthNameActivity;
import com.welvavan.miyu.chat.modules.me.EditInformationActivity;
import com.welvavan.miyu.chat.modules.me.ExchargeActivity;
import com.welvavan.miyu.chat.modules.me.RateActivity;
import com.welvavan.miyu.chat.modules.me.RechargeActivity;
import com.welvavan.miyu.chat.modules.me.RoomActionActivity;
import com.welvavan.miyu.chat.utils.MMKVUtils;
import com.welvavan.miyu.chat.utils.PermissionUtils;

import java.util.ArrayList;

public class ADHelper {
    /**
     * Created lazily by getInstance and reused for every later call.
     */
    private static ADHelper _instance;

    public static ADHelper getInstance() {
        if (_instance == null) {
            _instance = new ADHelper();
        }
        return _instance;
    }

    /**
     * 创建广告条
     */
    public ConvenientBanner getBanner(final Context context, final ArrayList<ListAdBean> adListBeens, ArrayList<String> localImages) {
        ConvenientBanner banner = new ConvenientBanner(context);
        // RecyclerView layout params of full width and content height suit the banner for a
        // RecyclerView parent.
        banner.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        // If any input is null, the inner call sets nothing up, yet this method still returns the
        // new banner, empty.
        getBanner(banner, context, adListBeens, localImages);
        return banner;
    }

    /**
     * 为广告条设置图片、指示点和点击跳转
     */
    public ConvenientBanner getBanner(ConvenientBanner convenientBanner, final Context context, final ArrayList<ListAdBean> adListBeens, ArrayList<String> localImages) {
        // Any null argument returns null and leaves the banner untouched.
        if (convenientBanner == null || context == null || adListBeens == null || localImages == null)
            return null;
        CBViewHolderCreator viewHolderCreator = new CBViewHolderCreator<LocalImageHolderView>() {
            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };
        // The tap position indexes adListBeens while the pages come from localImages. The two
        // lists must line up, and adListBeens needs at least as many entries as localImages.
        OnItemClickListener onItemClickListener = new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                //跳转到广告对应的页面
                setClick(context, adListBeens.get(position).getCustom());
            }
        };
        // The first indicator drawable marks the other pages and the second marks the current one.
        convenientBanner.setPages(viewHolderCreator, localImages)
                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setOnItemClickListener(onItemClickListener);//进行相关的点击操作
        return convenientBanner;
    }

    /**
     * 广告位的响应跳转
     */
    public void setClick(Context context, ListAdBean.CustomBean customBean) {
        // customBean must not be null. Its params may be null, and only the actions that read
        // params check for that.
        String action = customBean.getAction();
        ListAdBean.CustomBean.ParamsBean customparams = customBean.getParams();
        if (action == null) {
            return;
        }
        // Actions are tried in order. An action that matches no branch, or that fails a guard,
        // does nothing.
        if (action.equalsIgnoreCase("url")) {//如果是跳转的链接
            if (customparams == null || customparams.getLink() == null) {
                return;
            }
            MyWebView.getInstance().setTitle(customparams.getTitle()).setUrl(customparams.getLink()).show(context);
        } else if (action.equalsIgnoreCase("pay")) {//如果是充值
            Intent intent = new Intent(context, RechargeActivity.class);
            intent.putExtra("from", "video_list");
            context.startActivity(intent);
        } else if (action.equalsIgnoreCase("update")) {//如果是APP的更新
            PopLoading.getInstance().setText(context.getString(R.string.check_tips)).show(context);
            // This branch casts context to Activity, so update ads need an Activity context.
            CheckUpdateVersionHelper.checkUpdateManual((Activity) context);
        } else if (action.equalsIgnoreCase("user/homepage")) {//如果是指定用户的主页
            // A zero id counts as absent, so the homepage, room and ranking actions need a nonzero
            // id.
            if (customparams == null || customparams.getId() == 0) {
                return;
            }
            Intent intent = new Intent(context, HomepageActivity.class);
            intent.putExtra("uid", customparams.getId());
            context.startActivity(intent);
        } else if (action.equalsIgnoreCase("room/in")) {//如果是进入指定的房间
            if (customparams == null || customparams.getId() == 0) {
                return;
            }
            // The room id is passed twice: once as text and once as the number itself.
            RoomHelper.INSTANCE.enterRoom(context, String.valueOf(customparams.getId()), customparams.getId(), false, null,false,null);
        } else if (action.equalsIgnoreCase("withdraw")) {//如果是提现
            context.startActivity(new Intent(context, ExchargeActivity.class));
        } else if (action.equalsIgnoreCase("user/profile/edit")) {//如果是编辑资料的页面
            context.startActivity(new Intent(context, EditInformationActivity.class));
        } else if (action.equalsIgnoreCase("user/auth/card")) {//        如果是到提交身份认证的页面
            context.startActivity(new Intent(context, AuthNameActivity.class));
        } else if (action.equalsIgnoreCase("room/start-live") && context instanceof MainActivity) {
            PermissionUtils.INSTANCE.requestPermissionAnchor(null, () -> {
                // Here the user's own uid serves as the room id, with 0 as the numeric id and the
                // second-to-last flag set, unlike room/in. The callback returns null because its
                // interface has a return value.
                RoomHelper.INSTANCE.enterRoom(context, String.valueOf(MMKVUtils.INSTANCE.getUid()), 0L, false, null,true,null);
                return null;
            });
        } else if (action.equalsIgnoreCase("user/invite")) {//邀请
            context.startActivity(new Intent(context, InviteActivity.class));
        } else if (action.equalsIgnoreCase("user/task")) {//任务
            context.startActivity(new Intent(context, RateActivity.class));
        } else if (action.equalsIgnoreCase("rank/match")) {//排行榜
            if (customparams == null || customparams.getId() == 0) {
                return;
            }
            Intent intent = new Intent(context, RoomActionActivity.class);
            // The id is sent as a string extra here, whereas user/homepage passes the number
            // itself.
            intent.putExtra("id", customparams.getId() + "");
            context.startActivity(intent);
        }
    }
}
