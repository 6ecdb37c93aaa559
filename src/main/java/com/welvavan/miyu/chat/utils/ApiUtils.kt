/*
 * Assembles URL strings for the app's HTTP API and reports whether an API host is usable. Most
 * builders join DomainHelper.host, an endpoint path, a common query part and the caller's
 * parameters. Logged-out calls take DomainHelper.apiCommonBeforeLogin, and logged-in calls take
 * EncryptionHelper.getApiCommon, computed from the same parameter string that is appended after
 * it. Room builders first extend those parameters with getRoomParams, which reads
 * RoomManager.roomStateInfo and the PK helpers, so room fields must be added before the common
 * part is computed. Overloads that take an action string append it unchanged, and the object keeps
 * no state besides its log tag.
 */
package com.welvavan.miyu.chat.utils

import android.text.TextUtils
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.modules.room.Helper.RoomPkHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.net.http.HttpDns

/**
 * API 工具类，统一管理所有 API 地址的拼接
 */
object ApiUtils {

    /**
     * Log tag for the host availability check below.
     */
    private const val TAG = "ApiUtils"


    /**
     * 检查在线 API 域名是否可用
     */
    fun checkOnlineApiHostAvailable(): Boolean {
        // Starts from the domain persisted in MMKVUtils. The branches below either keep it or
        // overwrite it with a resolved HTTPS host, and the result depends only on whether the
        // final string is empty.
        var onlineHost: String? = MMKVUtils.domain
        // On channels that HttpDns reports as using system DNS, the stored domain is the only
        // source. On other channels, resolved addresses in HttpDns.mApiAddrMap for
        // TRUE_API_DOMAINS take precedence over it.
        if (HttpDns.checkIsSystemDns(AppHelper.channelName)) {
            if (TextUtils.isEmpty(onlineHost)) {
                // The value returned by getDefaultDomain is not assigned to onlineHost, so with an
                // empty stored domain this call still reports false.
                HttpDns.getDefaultDomain(null)
            }
        } else {
            if (!TextUtils.isEmpty(HttpDns.mApiAddrMap[HttpDns.TRUE_API_DOMAINS[0]])) {
                onlineHost = "https://" + HttpDns.TRUE_API_DOMAINS[0] + "/"
            } else {
                // The second domain is the fallback. If neither domain has an address, onlineHost
                // keeps the stored MMKV value, and that value alone decides availability.
                if (!TextUtils.isEmpty(HttpDns.mApiAddrMap[HttpDns.TRUE_API_DOMAINS[1]])) {
                    onlineHost = "https://" + HttpDns.TRUE_API_DOMAINS[1] + "/"
                }
                // Refreshes resolution when apiTime is at least 60000 ms old. With apiTime = now −
                // 61000, getApiIp(0) runs; with now − 30000, it does not. This is reached only
                // when the first domain had no address, whether or not the second one did.
                if (HttpDns.apiTime <= System.currentTimeMillis() - 60000) {
                    //请求HttpDns
                    HttpDns.getApiIp(0)
                }
            }
        }
        // Any non-empty string counts as available. The URL itself is neither parsed nor contacted
        // here.
        val available = !TextUtils.isEmpty(onlineHost)
        Log.w(TAG, "checkOnlineApiHostAvailable: available: $available onlineHost: $onlineHost")
        return available
    }

    /**
     * 获取服务协议
     *
     * @return
     */
    fun getApiUserServiceAgreement(): String {
        // Agreement pages use a fixed base instead of DomainHelper.host, so building them does not
        // wait on host resolution. type picks the document and c carries AppHelper.channelName;
        // both are joined with & after the pre-login common query.
        val api = "https://z.chatapp.example/user/agreement" + DomainHelper.apiCommonBeforeLogin + "&type=service" + "&c=" + AppHelper.channelName
        return api
    }

    /**
     * 获取隐私协议
     *
     * @return
     */
    @get:JvmName("apiUserPrivacyAgreementValue")
    val apiUserPrivacyAgreement: String get() = getApiUserPrivacyAgreement()

    fun getApiUserPrivacyAgreement(): String {
        val api = "https://z.chatapp.example/user/agreement" + DomainHelper.apiCommonBeforeLogin + "&type=privacy" + "&c=" + AppHelper.channelName
        return api
    }

    /**
     * 获取主播协议
     *
     * @return
     */
    val apiUserHostAgreement: String get() {
        // Declared only as a property, so Java callers reach it through its generated getter.
        // type=host selects the document; everything else matches the other agreement builders.
        val api = "https://z.chatapp.example/user/agreement" + DomainHelper.apiCommonBeforeLogin + "&type=host" + "&c=" + AppHelper.channelName
        return api
    }

    /**
     * 获取充值协议
     *
     * @return
     */
    fun getApiUserPayAgreement(): String {
        // Uses the same fixed base and query order as the other agreement builders, with type=pay.
        val api = "https://z.chatapp.example/user/agreement" + DomainHelper.apiCommonBeforeLogin + "&type=pay" + "&c=" + AppHelper.channelName
        return api
    }



    /**
     * 谷歌登录
     * @return
     */
    fun getApiUserGoogleLogin(params: String): String {
        // Login calls happen before a session exists, so the common part is the pre-login query
        // rather than EncryptionHelper output. params is appended raw after it and needs its own
        // leading & to extend the query.
        val api = DomainHelper.host + "user/login-google" + DomainHelper.apiCommonBeforeLogin + params
        return api
    }

    /**
     * 手机号授权登录
     * @return
     */
    fun getApiUserPhoneLogin(params: String): String {
        // Phone login keeps the order host, path, pre-login query, params. Nothing in params is
        // encoded here, so values must already be URL-safe.
        val api = DomainHelper.host + "user/login-phone" + DomainHelper.apiCommonBeforeLogin + params
        return api
    }


    /**
     * 微信授权登录
     * @return
     */
    fun getApiUserWxLogin(params: String): String {
        // Same pre-login pattern as the other login builders; only the path segment differs.
        val api = DomainHelper.host + "user/login-wx" + DomainHelper.apiCommonBeforeLogin + params
        return api
    }
    /**
     * QQ授权登录
     * @return
     */
    fun getApiUserQqLogin(params: String): String {
        val api = DomainHelper.host + "user/login-qq" + DomainHelper.apiCommonBeforeLogin + params
        return api
    }

    /**
     * 注册/登录时发送短信
     *
     * @return
     */
    fun getApiUserSms(params: String): String {
        // Shares the user/sms path with getApiUserSmsBind. This variant serves registration or
        // login, so it uses the pre-login query instead of a session-based one.
        val api = DomainHelper.host + "user/sms" + DomainHelper.apiCommonBeforeLogin + params
        return api
    }

    /**
     * 绑定手机号 发送短信
     *
     * @return
     */
    fun getApiUserSmsBind(params: String): String {
        // Logged-in counterpart of getApiUserSms. getApiCommon receives params, and the identical
        // params string follows it, so both pieces describe the same fields.
        val api = DomainHelper.host + "user/sms" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 手机短信一键登录
     *
     * @return
     */
    fun getApiUserLoginPhoneFast(params: String): String {
        val api = DomainHelper.host + "/user/login-phone-fast" + DomainHelper.apiCommonBeforeLogin + params
        return api
    }

    /**
     * 无需登录 获取用户信息
     *
     * @return
     */
    fun getApiUserInfoBeforeLogin(params: String): String {
        // Reads user info without a session, from the fixed base. params becomes the keys value;
        // for example, params "12" ends the URL with &keys=12.
        val api = "https://z.chatapp.example/user/info" + DomainHelper.apiCommonBeforeLogin + "&keys=" + params
        return api
    }

    /**
     * 绑定手机号
     *
     * @return
     */
    fun getApiUserBandPhone(params: String): String {
        // Logged-in builders share the order host, path, getApiCommon(params), params. Extra
        // fields belong in params before the call, because anything appended to the returned
        // string would not have passed through getApiCommon.
        val api = DomainHelper.host + "user/bind-phone" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 校验验证码
     *
     * @return
     */
    fun getApiUserCheckCode(params: String): String {
        val api = DomainHelper.host + "user/check-code" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 返回个人主页
     *
     * @return
     */
    fun getApiUserLoginPage(uid: String, publicKey: String, params: String): String {
        // Unlike getApiUserPage, the common part comes from
        // EncryptionHelper.getApiChangeUserCommon, using a uid and publicKey the caller supplies.
        // This builder never adds room fields.
        val api = DomainHelper.host + "user/page" + EncryptionHelper.getApiChangeUserCommon(uid, publicKey, params) + params
        return api
    }

    /**
     * 删除绑定手机号
     *
     * @return
     */
    fun getApiUserDelPhone(params: String): String {
        // Phone unbinding follows the plain logged-in pattern and adds no room context, even when
        // called from a room screen.
        val api = DomainHelper.host + "user/del-phone" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 删除下线
     *
     * @return
     */
    fun getApiUserDelDownline(params: String): String {
        val api = DomainHelper.host + "user/del-downline" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 获取个人主页礼物
     *
     * @return
     */
    fun getApiUserHomepageGift(params: String): String {
        val api = DomainHelper.host + "user/homepage-gift" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 获取文件上传 Token
     *
     * @return
     */
    fun getApiFileGetToken(params: String): String {
        // Upload token request. Like every builder above the room section, it adds no room fields,
        // whatever the current activity.
        val api = DomainHelper.host + "file/get-token" + EncryptionHelper.getApiCommon(params) + params
        return api
    }


    /**
     * 新版赠送礼物接口
     *
     * @return
     */
    fun getApiGiftLogCreate(params: String): String {
        // One of two gift-log/create overloads. This one derives the common part from params; the
        // two-string overload appends strings the caller has already built.
        val api = DomainHelper.host + "gift-log/create" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 获取礼物背包
     *
     * @return
     */
    fun getApiGiftLogPack(params: String): String {
        val api = DomainHelper.host + "gift-log/pack" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 新版赠送礼物接口
     *
     * @return
     */
    fun getApiGiftLogCreate(action: String, params2: String): String {
        // Nothing is inserted between the path and action, so action must carry the complete
        // common query, including whatever introduces it. params2 follows it verbatim.
        val api = DomainHelper.host + "gift-log/create" + action + params2
        return api
    }

    /**
     * 获取聊天主页列表
     *
     * @return
     */
    fun getApiMsgText(params: String): String {
        val api = DomainHelper.host + "msg/text" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 用户反馈
     *
     * @return
     */
    fun getApiHelpBug(): String {
        // getApiCommon is given null and nothing follows it. The URL therefore carries no
        // request-specific query fields, only the common part.
        val api = DomainHelper.host + "help/bug" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * 更新用户信息
     *
     * @return
     */
    fun getApiUserSet(params: String): String {
        val api = DomainHelper.host + "user/set" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 更新地理位置
     *
     * @return
     */
    fun getApiUserLocate(params: String): String {
        val api = DomainHelper.host + "user/locate" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 发送消息
     *
     * @return
     */
    fun getApiUserSend(params: String): String {
        // Private message send. It is room-independent, unlike getApiRoomSend, which always
        // appends room fields.
        val api = DomainHelper.host + "user/send" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 消息删除/排序
     *
     * @return
     */
    fun getApiChatSort(params: String): String {
        val api = DomainHelper.host + "chat/sort" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 会话删除
     *
     * @return
     */
    fun getApiChatDel(params: String): String {
        val api = DomainHelper.host + "chat/del" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 直接把消息变成已读
     *
     * @return
     */
    fun getApiChatRead(params: String): String {
        val api = DomainHelper.host + "chat/read" + EncryptionHelper.getApiCommon(params) + params
        return api
    }


    /**
     * 将所有信息变成已读
     *
     * @return
     */
    fun getApiChatReadAll(): String {
        // The read-all and delete-all chat builders take no parameters and pass null to
        // getApiCommon, so they act on no single conversation named in the URL.
        val api = DomainHelper.host + "chat/read-all" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * 清空文字聊天历史记录
     *
     * @return
     */
    fun getApiChatDelAll(): String {
        val api = DomainHelper.host + "chat/del-all" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * chat/del-all-text 清空文字记录
     *
     * @return
     */
    fun getApiChatDelAllText(params: String): String {
        // Despite the similar name, del-all-text takes params and passes them through
        // getApiCommon, unlike the parameterless chat/del-all above.
        val api = DomainHelper.host + "chat/del-all-text" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 创建动态
     * dynamic/create
     *
     * @return
     */
    fun getApiDynamicCreate(params: String?): String {
        // Unlike most builders here, params only feeds getApiCommon and is left out of the
        // returned string.
        val api = DomainHelper.host + "dynamic/create" + EncryptionHelper.getApiCommon(params)
        return api
    }

    /**
     * dynamic/delete 删除
     *
     * @return
     */
    fun getApiDynamicDelete(params: String): String {
        val api = DomainHelper.host + "dynamic/delete" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * dynamic/like 点赞
     *
     * @return
     */
    fun getApiDynamicLike(params: String): String {
        val api = DomainHelper.host + "dynamic/like" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * comment/create 评论
     *
     * @return
     */
    fun getApiCommentCreate(params: String): String {
        val api = DomainHelper.host + "comment/create" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * dynamic/delete-comment 删除评论
     *
     * @return
     */
    fun getApiDynamicDeleteComment(params: String): String {
        val api = DomainHelper.host + "dynamic/delete-comment" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 邀请用户开始通话
     *
     * @return
     */
    fun getApiMsgChatTo(params: String): String {
        // The msg/chat-* builders cover the steps of one call invitation: chat-to, chat-cancel,
        // chat-refuse, chat-start, chat-in and chat-end. Each is a plain logged-in URL with no
        // room fields.
        val api = DomainHelper.host + "msg/chat-to" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 邀请用户-取消邀请
     *
     * @return
     */
    fun getApiMsgChatCancel(params: String): String {
        val api = DomainHelper.host + "msg/chat-cancel" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 邀请用户-拒绝邀请
     *
     * @return
     */
    fun getApiMsgChatRefuse(params: String): String {
        val api = DomainHelper.host + "msg/chat-refuse" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 邀请用户-同意邀请
     *
     * @return
     */
    fun getApiMsgChatStart(params: String): String {
        val api = DomainHelper.host + "msg/chat-start" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 邀请用户-进入通话界面
     *
     * @return
     */
    fun getApiMsgChatIn(params: String): String {
        val api = DomainHelper.host + "msg/chat-in" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 邀请用户-结束通话界面
     *
     * @return
     */
    fun getApiMsgChatEnd(params: String): String {
        val api = DomainHelper.host + "msg/chat-end" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 关注用户
     *
     * @return
     */
    fun getApiUserFavCreate(params: String): String {
        // Following and unfollowing use separate paths. user-fav/delete-follow further down is yet
        // another path with the same construction.
        val api = DomainHelper.host + "user-fav/create" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 取消收藏
     *
     * @return
     */
    fun getApiUserFavDelete(params: String): String {
        val api = DomainHelper.host + "user-fav/delete" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 加入黑名单
     *
     * @return
     */
    fun getApiUserBlacklistCreate(params: String): String {
        val api = DomainHelper.host + "user-blacklist/create" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 取消黑名单
     *
     * @return
     */
    fun getApiUserBlacklistDelete(params: String): String {
        val api = DomainHelper.host + "user-blacklist/delete" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 提交提现
     *
     * @return
     */
    fun getApiWithdrawCreate(): String {
        // Withdrawal submission passes null to getApiCommon, so no withdrawal details appear in
        // the URL.
        val api = DomainHelper.host + "withdraw/create" + EncryptionHelper.getApiCommon(null)
        return api
    }


    fun getApiPayExchange(params: String): String {

        // Exchange request built with the logged-in pattern; the params string is exactly what
        // getApiCommon sees.
        val api = DomainHelper.host + "pay/exchange" + EncryptionHelper.getApiCommon(params) + params
        return api
    }


    /**
     * 语音房密码验证接口
     *
     * @return
     */
    fun getApiRoomVoiceCheckPwd(params: String): String {

        // Room password check, entry and exit do not call getRoomParams, so the caller must name
        // the target room inside params.
        val api = DomainHelper.host + "room/voice-check-pwd" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 进入房间
     *
     * @return
     */
    fun getApiRoomIn(params: String): String {

        val api = DomainHelper.host + "room/in" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 退出房间
     *
     * @return
     */
    fun getApiRoomOut(params: String): String {

        val api = DomainHelper.host + "room/out" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 我的邀请收益
     *
     * @return
     */
    fun getApiUserGetPartnerMoney(): String {

        // Partner earnings and partner coin lookups take no arguments and pass null to
        // getApiCommon.
        val api = DomainHelper.host + "user/get-partner-money" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * 可转换信元
     *
     * @return
     */
    fun getApiUserGetPartnerCoin(): String {

        val api = DomainHelper.host + "user/get-partner-coin" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * 排行榜
     *
     * @return
     */
    fun getApiRankList(params: String): String {

        val api = DomainHelper.host + "rank/list" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 评论 & 评论回复
     *
     * @return
     */
    fun getApiDynamicComment(params: String): String {

        val api = DomainHelper.host + "dynamic/comment" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 点赞 & 点赞回复/ 我被点赞的记录
     *
     * @return
     */
    fun getApiDynamicLikes(params: String): String {

        val api = DomainHelper.host + "dynamic/likes" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 客服帮助列表
     *
     * @return
     */
    fun getApiCustomerList(params: String): String {

        val api = DomainHelper.host + "customer/list" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 查看聊天详情
     *
     * @return
     */
    fun getApiCustomerView(params: String): String {

        val api = DomainHelper.host + "customer/view" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 发起新的反馈
     *
     * @return
     */
    fun getApiCustomerCreate(action: String, params2: String): String {

        // Both customer-service builders take a prebuilt action, appended directly after the path,
        // followed by params2. No common part is computed inside this method.
        val api = DomainHelper.host + "customer/create" + action + params2
        return api
    }

    /**
     * 客服回复
     *
     * @return
     */
    fun getApiCustomerReply(action: String, params2: String): String {

        val api = DomainHelper.host + "customer/reply" + action + params2
        return api
    }

    /**
     * /user/send-audio 语音
     *
     * @return
     */
    fun getApiUserSendAudio(params: String): String {

        val api = DomainHelper.host + "user/send-audio" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * /user/send-pic 图片
     *
     * @return
     */
    fun getApiUserSendPic(params: String): String {

        val api = DomainHelper.host + "user/send-pic" + EncryptionHelper.getApiCommon(params) + params
        return api
    }
    
    /**
     * 注销
     *
     * @return
     */
    fun getApiUserClose(params: String): String {

        val api = DomainHelper.host + "/user/close" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 获取好友在线状态
     *
     * @return
     */
    fun getApiUserGetOnlineState(params: String): String {

        val api = DomainHelper.host + "user/get-online-state" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 各种类型接口
     *
     * @return
     */
    fun getApiCommonAction(action: String?, params: String): String {

        // Generic builder. action is a path relative to DomainHelper.host, such as user/info, and
        // gets the same common query and params treatment as the fixed-path builders.
        val api = DomainHelper.host + action + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 身份证检测
     *
     * @return
     */
    fun getApiAuthCheckCard(params: String): String {

        val api = DomainHelper.host + "auth/check-card" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 开始人脸识别
     *
     * @return
     */
    fun getApiAuthFaceStart(params: String): String {

        val api = DomainHelper.host + "auth/face-start" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 创建身份证信息
     *
     * @return
     */
    fun getApiAuthCreateCard(params: String): String {

        val api = DomainHelper.host + "auth/create-card" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 创建银行卡信息
     *
     * @return
     */
    fun getApiAuthCreateBank(params: String): String {

        val api = DomainHelper.host + "auth/create-bank" + EncryptionHelper.getApiCommon(params) + params
        return api
    }


    /**
     * 新增用户设置 user-setting/create
     */
    fun getApiUserSettingCreate(action: String, params: String): String {
        // Action overload of user-setting/create. The single-argument overload further down
        // computes the common part itself and adds room fields inside a room.
        val api = DomainHelper.host + "user-setting/create" + action + params
        return api
    }

    /**
     * 取消关注
     *
     * @return
     */
    fun getApiUserFavDeleteFollow(params: String): String {
        val api = DomainHelper.host + "user-fav/delete-follow" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 重置密钥
     *
     * @return
     */
    fun getApiUserResetKey(): String {
        val api = DomainHelper.host + "user/reset-key" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * 购买头像框
     *
     * @return
     */
    fun getApiMallBuyAvatarFrame(params: String): String {
        val api = DomainHelper.host + "mall/buy-avatar-frame" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 绑定经纪人
     *
     * @return
     */
    fun getApiBrokerBindV2(action: String): String {
        // Only host, path and action are joined, and there is no params argument. Every field,
        // common ones included, must already be in action.
        val api = DomainHelper.host + "broker/bind-v2" + action
        return api
    }

    /**
     * 获取经纪人页面信息
     *
     * @return
     */
    fun getApiUserGetBrokerMoney(): String {
        val api = DomainHelper.host + "user/get-broker-money" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * /room/make-downline 下线申请
     *
     * @return
     */
    fun getApiRoomMakeDownline(params: String): String {
        val api = DomainHelper.host + "room/make-downline" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * /msg/invite-video 邀请用户视频聊天
     *
     * @return
     */
    fun getApiMsgInviteVideo(params: String): String {
        // The one-to-one video builders use the msg path and no room fields. This separates them
        // from the room/start-video family further down.
        val api = DomainHelper.host + "msg/invite-video" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * /msg/start-video 准备视频聊天
     *
     * @return
     */
    fun getApiMsgStartVideo(params: String): String {
        val api = DomainHelper.host + "msg/start-video" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * /user/get-broker-fee 获取经纪人费用信息
     *
     * @return
     */
    fun getApiUserGetBrokerFee(params: String): String {
        val api = DomainHelper.host + "user/get-broker-fee" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * /user/del-xy 删除心愿单
     *
     * @return
     */
    fun getApiUserDelXY(): String {
        val api = DomainHelper.host + "user/del-xy" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * /dating/find 匹配约会
     *
     * @return
     */
    fun getApiDatingFind(params: String): String {
        val api = DomainHelper.host + "dating/find" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * /dating/start 开始匹配
     *
     * @return
     */
    fun getApiDatingStart(): String {
        val api = DomainHelper.host + "dating/start" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * /dating/end 结束匹配
     *
     * @return
     */
    fun getApiDatingEnd(): String {
        val api = DomainHelper.host + "dating/end" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * /customer/type 反馈类型
     *
     * @return
     */
    fun getApiCustomerType(): String {
        val api = DomainHelper.host + "customer/type" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * /customer/red 客服是否回复 信息通知
     *
     * @return
     */
    fun getApiCustomerRed(): String {
        val api = DomainHelper.host + "customer/red" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /** 删除录音认证
     * 删除录音认证
     * 请求地址：
     * /user/del-sign-audio
     */
    fun getApiUserDelSignAudio(): String {
        val api = DomainHelper.host + "user/del-sign-audio" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /** 扫描身份证正反面
     * 扫描身份证正反面
     * 请求地址：
     * /auth/create-card-img
     */
    fun getApiAuthCreateCardImg(params: String): String {
        val api = DomainHelper.host + "auth/create-card-img" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 开始人脸识别
     *
     * @return
     */
    fun getApiAuthFaceAuth(): String {
        val api = DomainHelper.host + "auth/face-auth" + EncryptionHelper.getApiCommon(null)
        return api
    }

    /**
     * 重新检验身份证
     *
     * @return
     */
    fun getApiAuthTrueFaceAuth(params: String): String {
        val api = DomainHelper.host + "auth/true-face-auth" + EncryptionHelper.getApiCommon(params) + params
        return api
    }












    /**
     * 资源域名下的 test.json 地址
     */
    fun getApiText(): String {
        // Uses DomainHelper.assetHost rather than the API host and adds no query at all.
        val api = DomainHelper.assetHost + "test.json"
        return api
    }


    /** 贵族续费
     * 贵族续费
     * 请求地址：
     * /noble/renew
     */
    fun getApiNobleRenew(param: String): String {

        // Conditional room pattern. Room fields are added only while MyApplication's current
        // activity is a BaseRoomActivity, so the same action sent from another screen carries only
        // the caller's param.
        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            // Appending before getApiCommon means the common part is computed over the room fields
            // as well as the caller's fields.
            param += getRoomParams()
        }
        val api = DomainHelper.host + "noble/renew" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 修改用户头像貌
     * 修改用户头像貌
     * 请求地址：
     * /user-setting/create
     */
    fun getApiUserSettingCreate(param: String): String {


        // Single-argument overload of user-setting/create. Besides the room check, it computes the
        // common part itself, which the action overload leaves to the caller.
        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user-setting/create" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 加入陪玩
     * 加入陪玩
     * 请求地址：
     * /user-game/create
     */
    fun getApiUserGameCreate(param: String): String {


        // The user-game create, delete and edit builders all follow the conditional room pattern.
        // They differ only in path.
        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user-game/create" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 删除玩法
     * 删除玩法
     * 请求地址：
     * /user-game/delete
     */
    fun getApiUserGameDelete(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user-game/delete" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 修改玩法信息
     * 修改玩法信息
     * 请求地址：
     * /user-game/edit
     */
    fun getApiUserGameEdit(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user-game/edit" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 返回可陪玩列表
     * 返回可陪玩列表
     * 请求地址：
     * /game/list
     */
    fun getApiGameList(): String {


        // Starts from an empty string. Outside a room, getApiCommon sees "" and nothing follows
        // the common part.
        var param = ""
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "game/list" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 返回陪玩信息
     * 返回陪玩信息
     * 请求地址：
     * /game/view
     */
    fun getApiGameView(param: String): String {


        // game/view adds room fields only on a room screen, so the same lookup from a profile page
        // carries just param.
        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "game/view" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 设置为房管
     * 设置为房管
     * 请求地址：
     * /room/set-admin
     */
    fun getApiRoomSetAdmin(param: String): String {


        var param = param
        // Unconditional pattern: room fields are appended without checking the activity. When
        // RoomManager holds no room state, getRoomParams returns "", so param stays as passed.
        param += getRoomParams()
        val api = DomainHelper.host + "room/set-admin" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 加入社区
     * 加入社区
     * 请求地址：
     * /club/join
     */
    fun getApiClubJoin(param: String): String {


        // Joining a club is conditional on the room screen, while club/create and club/rename
        // further down append room fields unconditionally.
        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "club/join" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 设置徽章状态
     * 设置徽章状态
     * 请求地址：
     * /club/set-badge
     */
    fun getApiClubSetBadge(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "club/set-badge" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 开始陪玩
     * 开始陪玩
     * 请求地址：
     * /game/start
     */
    fun getApiGameStart(param: String): String {


        var param = param
        // needRoomId = false drops the room_id field but keeps created_in, created_in_id and
        // sm_id. If the endpoint needs a room_id, it must already be in param.
        param += getRoomParams(false)
        val api = DomainHelper.host + "game/start" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 关闭陪玩请求
     * 关闭陪玩请求
     * 请求地址：
     * /game/close
     */
    fun getApiGameClose(param: String): String {


        var param = param
        // Closing a game request mirrors game/start, including the omitted room_id.
        param += getRoomParams(false)
        val api = DomainHelper.host + "game/close" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 返回某个或者多个的用户信息
     * 返回某个或者多个的用户信息
     * 请求地址：
     * /user/info
     */
    fun getApiUserInfo(param: String?): String {


        // Room fields are added to param before it is wrapped as the keys value.
        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        // The whole param, room fields included, is placed after &keys=. For example, in room 5
        // with param "12" and no PK, getApiCommon receives
        // &keys=12&room_id=5&created_in=room&created_in_id=5&sm_id= followed by AppHelper.smid.
        // The identical text is appended.
        val api = DomainHelper.host + "user/info" + EncryptionHelper.getApiCommon("&keys=$param") + "&keys=" + param
        return api

    }

    /** 返回个人主页
     * 返回个人主页
     * 请求地址：
     * /user/page
     */
    fun getApiUserPage(param: String): String {


        // Logged-in profile page that can carry room context. Contrast getApiUserLoginPage, which
        // uses an explicit uid and key and never adds room fields.
        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user/page" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 获取语音房麦上的用户数据
     * 获取语音房麦上的用户数据
     * 请求地址：
     * /room/seat-list-data
     */
    fun getApiRoomSeatListData(param: String): String {


        var param = param
        // The seat and talk builders call getRoomParams unconditionally and rely on its empty
        // return when no room state exists.
        param += getRoomParams()
        val api = DomainHelper.host + "room/seat-list-data" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 麦下用户申请上麦
     * 麦下用户申请上麦
     * 请求地址：
     * /room/start-talk
     */
    fun getApiRoomStartTalk(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/start-talk" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 麦上用户申请下麦
     * 麦上用户申请下麦
     * 请求地址：
     * /room/end-talk
     */
    fun getApiRoomEndTalk(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/end-talk" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 麦下用户想上麦（等待房主同意）
     * 麦下用户想上麦（等待房主同意）
     * 请求地址：
     * /room/want-talk
     */
    fun getApiRoomWantTalk(param: String): String {


        var param = param
        // want-talk queues a request to take a seat, and end-want-talk withdraws it. Both append
        // room fields so that created_in_id names the current room.
        param += getRoomParams()
        val api = DomainHelper.host + "room/want-talk" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 麦下用户取消想上麦（等待房主同意）
     * 麦下用户取消想上麦（等待房主同意）
     * 请求地址：
     * /room/end-want-talk
     */
    fun getApiRoomEndWantTalk(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/end-want-talk" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 获取请求上麦用户列表
     * 获取请求上麦用户列表
     * 请求地址：
     * /room/want-talk-user-list
     */
    fun getApiRoomWantTalkUserList(param: String): String {


        var param = param
        // The pending-request list is fetched with the same unconditional room fields, so outside
        // a room the URL carries only param.
        param += getRoomParams()
        val api = DomainHelper.host + "room/want-talk-user-list" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主邀请麦下用户上麦
     * 房主邀请麦下用户上麦
     * 请求地址：
     * /room/invite-talk
     */
    fun getApiRoomInviteTalk(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/invite-talk" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 麦上开启锁麦
     * 麦上开启锁麦
     * 请求地址：
     * /room/open-seat
     */
    fun getApiRoomOpenSeat(param: String): String {


        var param = param
        // The seat lock and mic mute builders come in pairs: open-seat/close-seat and
        // open-mic/close-mic. Within each pair only the path differs.
        param += getRoomParams()
        val api = DomainHelper.host + "room/open-seat" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 麦上锁麦关闭
     * 麦上锁麦关闭
     * 请求地址：
     * /room/close-seat
     */
    fun getApiRoomCloseSeat(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/close-seat" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主，主播开启禁麦
     * 房主，主播开启禁麦
     * 请求地址：
     * /room/open-mic
     */
    fun getApiRoomOpenMic(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/open-mic" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 关闭禁麦
     * 关闭禁麦
     * 请求地址：
     * /room/close-mic
     */
    fun getApiRoomCloseMic(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/close-mic" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主、主播，设置房间密码
     * 房主、主播，设置房间密码
     * 请求地址：
     * /room/set-password
     */
    fun getApiRoomSetPassword(param: String): String {


        var param = param
        // Setting and removing a room password both append the current room's fields. The password
        // itself, if any, travels in param.
        param += getRoomParams()
        val api = DomainHelper.host + "room/set-password" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 删除密码
     * 删除密码
     * 请求地址：
     * /room/remove-password
     */
    fun getApiRoomRemovePassword(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/remove-password" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主,主播，锁定用户禁止发言
     * 房主,主播，锁定用户禁止发言
     * 请求地址：
     * /user/lock
     */
    fun getApiUserLock(param: String): String {


        var param = param
        // lock and unlock sit under the user path but still append room fields unconditionally,
        // unlike other user/ builders.
        param += getRoomParams()
        val api = DomainHelper.host + "user/lock" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主,主播，解锁用户允许发言
     * 房主,主播，解锁用户允许发言
     * 请求地址：
     * /user/unlock
     */
    fun getApiUserUnlock(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "user/unlock" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 主播开启直播
     * 主播开启直播
     * 请求地址：
     * /room/start-live
     */
    fun getApiRoomStartLive(param: String): String {


        var param = param
        // Starting and ending a live session use identical construction and always attach the room
        // fields.
        param += getRoomParams()
        val api = DomainHelper.host + "room/start-live" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 主播结束直播
     * 主播结束直播
     * 请求地址：
     * /room/end-live
     */
    fun getApiRoomEndLive(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/end-live" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 发送飘屏
     * 发送飘屏
     * 请求地址：
     * /room/send-bullet
     */
    fun getApiRoomSendBullet(param: String): String {


        var param = param
        // Bullet messages and speaker broadcasts are both room-scoped and use the unconditional
        // pattern.
        param += getRoomParams()
        val api = DomainHelper.host + "room/send-bullet" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 发送一个喇叭
     * 发送一个喇叭
     * 请求地址：
     * /room/send-speaker
     */
    fun getApiRoomSendSpeaker(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/send-speaker" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /**  房管,房主,协管对房间某人禁言
     * 房管,房主,协管对房间某人禁言
     * 请求地址：
     * /room/shut-up
     */
    fun getApiRoomShutUp(param: String): String {


        var param = param
        // The moderation actions shut-up and kick call getRoomParams(false). created_in_id still
        // names the current room, but room_id is left to param.
        param += getRoomParams(false)
        val api = DomainHelper.host + "room/shut-up" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房管,房主,协管踢用户出房间
     * 房管,房主,协管踢用户出房间
     * 请求地址：
     * /room/kick
     */
    fun getApiRoomKick(param: String): String {


        var param = param
        param += getRoomParams(false)
        val api = DomainHelper.host + "room/kick" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 用户分享房间
     * 用户分享房间
     * 请求地址：
     * /room/shared
     */
    fun getApiRoomShared(param: String): String {


        var param = param
        // Room sharing attaches the room fields unconditionally, so a share sent after leaving the
        // room carries only param.
        param += getRoomParams()
        val api = DomainHelper.host + "room/shared" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /**  获取房间用户信息
     * 获取房间用户信息
     * 请求地址：
     * /room/user-list-data
     */
    fun getApiRoomUserListData(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/user-list-data" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 请求视频直播权限
     * 请求视频直播权限
     * 请求地址：
     * /room/start-video
     */
    fun getApiRoomStartVideo(param: String): String {


        var param = param
        param += getRoomParams()
        // The room video builders (start-video, open-video, end-video) use the unconditional
        // pattern with room_id included.
        val api = DomainHelper.host + "room/start-video" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主同意视频直播申请
     * 房主同意视频直播申请
     * 请求地址：
     * /room/open-video
     */
    fun getApiRoomOpenVideo(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/open-video" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 主播结束本房间视频直播权限
     * 主播结束本房间视频直播权限
     * 请求地址：
     * /room/end-video
     */
    fun getApiRoomEndVideo(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/end-video" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /**  公屏区送礼信息
     * 公屏区送礼信息
     * 请求地址：
     * /gift-log/group
     */
    fun getApiGiftLogGroup(param: String): String {


        var param = param
        // Gift messages for the public area are fetched with the current room's fields appended.
        param += getRoomParams()
        val api = DomainHelper.host + "gift-log/group" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 签到更新房间信息
     * 签到更新房间信息
     * 请求地址：
     * /room/check-in
     */
    fun getApiRoomCheckIn(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            // Room check-in is conditional on the room screen, while room/next below appends room
            // fields regardless.
            param += getRoomParams()
        }
        val api = DomainHelper.host + "room/check-in" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 烟花额外视频跳过
     * 烟花额外视频跳过
     * 请求地址：
     * /room/next
     */
    fun getApiRoomNext(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/next" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /**  添加新的任务信息
     * 添加新的任务信息
     * 请求地址：
     * /task-log/create
     */
    fun getApiTaskLogCreate(param: String): String {


        var param = param
        // Task logging is conditional, so tasks reported outside a room carry no created_in
        // fields.
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "task-log/create" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /**
     * 提交申请 pk
     *
     * @return
     */
    fun pkApply(param: String): String {
        var param = param
        // PK apply adds created_in_event=pk only if RoomPkHelper or RoomRankPkHelper already
        // reports PK mode; otherwise only the plain room fields are added.
        param += getRoomParams()
        val api = DomainHelper.host + "pk/apply" + EncryptionHelper.getApiCommon(param) + param
        return api
    }


    /**
     * 提交申请 常规pk
     *
     * @return
     */
    fun pkJoinSeason(param: String): String {
        var param = param
        // The season and skill join builders match pkApply apart from the path, so both depend on
        // the same room state.
        param += getRoomParams()
        val api = DomainHelper.host + "pk/join-season" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 提交申请 Rank pk
     *
     * @return
     */
    fun pkJoinSkill(param: String): String {
        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "pk/join-skill" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 取消pk
     *
     * @return
     */
    fun pkCancel(): String {
        // Takes no caller input. The URL carries only the room fields, or nothing after the common
        // part when there is no room state.
        var params = getRoomParams()
        val api = DomainHelper.host + "pk/cancel" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 拒绝pk
     *
     * @return
     */
    fun pkRefuse(param: String): String {
        var param = param
        // Refusing and accepting a PK both append room fields, so the response is tied to the room
        // in RoomManager.
        param += getRoomParams()
        val api = DomainHelper.host + "pk/refuse" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 同意pk
     *
     * @return
     */
    fun pkAccept(param: String): String {
        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "pk/accept" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 创建房间返回房费
     *
     * @return
     */
    fun getApiUserGetRoomFee(): String {
        // Starts empty and adds room fields only on a room screen, so a fee lookup from elsewhere
        // has no query fields beyond the common part.
        var params = ""
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            params += getRoomParams()
        }
        val api = DomainHelper.host + "user/get-room-fee" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 领pk红包
     *
     * @return
     */
    fun getApiPkGetBonus(): String {
        // The bonus claim takes no argument. The room, and the PK marker when active, come
        // entirely from getRoomParams.
        var params = getRoomParams()
        val api = DomainHelper.host + "pk/get-bonus" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 开启闲人聊天
     *
     * @return
     */
    fun getApiRoomOpenFreeTalk(param: String): String {

        var param = param
        // Open and close free talk are a pair built identically apart from the path.
        param += getRoomParams()
        val api = DomainHelper.host + "room/open-free-talk" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 关闭闲人聊天
     *
     * @return
     */
    fun getApiRoomCloseFreeTalk(param: String): String {

        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/close-free-talk" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 获取转盘房间信息
     *
     * @return
     */
    fun getApiGameWheel(): String {
        // The wheel info request has only room fields as parameters, like pkCancel.
        var params = getRoomParams()
        val api = DomainHelper.host + "game/wheel" + EncryptionHelper.getApiCommon(params) + params
        return api
    }

    /**
     * 随机获取一个房间
     *
     * @return
     */
    fun getApiGameWheelResult(param: String): String {

        var param = param
        param += getRoomParams()
        // Wheel result and wheel history add caller fields ahead of the room fields.
        val api = DomainHelper.host + "game/wheel-result" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 转盘历史记录
     *
     * @return
     */
    fun getApiGameWheelHistory(param: String): String {

        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "game/wheel-history" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 创建公会
     *
     * @return
     */
    fun getApiClubCreate(param: String): String {

        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "club/create" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 修改公会
     *
     * @return
     */
    fun getApiClubRename(param: String): String {

        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "club/rename" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /**
     * 开启技能
     *
     * @return
     */
    fun getApiUserCreateSkill(param: String?): String {
        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "user/create-skill" + EncryptionHelper.getApiCommon(param)
        return api
    }

    /**
     * rank 关闭技能
     *
     * @return
     */
    fun getApiUserDeleteSkill(param: String): String {
        var param = param
        // Removing a skill appends param after the common part, built from the same string.
        param += getRoomParams()
        val api = DomainHelper.host + "user/delete-skill" + EncryptionHelper.getApiCommon(param) + param
        return api
    }

    /** 领取奖品或者爵币等信息
     * 领取奖品或者爵币等信息
     * 请求地址：
     * /noble/get-prize
     */
    fun nobleGetPrize(param: String): String {


        var param = param
        // Prize claims are conditional on the room screen, like noble/renew.
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "noble/get-prize" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 开启语音 开启关闭摄像头 房间必须
     * 开启语音/开启关闭摄像头 房间必须
     * 请求地址：
     * /room/set-pk-video
     */
    fun getApiRoomSetPkVideo(param: String): String {


        var param = param
        // Camera and voice toggles for PK rooms always append room fields.
        param += getRoomParams()
        val api = DomainHelper.host + "room/set-pk-video" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 请求自己宠物商店列表
     * 请求自己宠物商店列表
     * 请求地址：
     * /mall/pet-list
     */
    fun getApiMallPetList(param: String): String {


        var param = param
        // Pet shop listing, pet purchase, pet outfit and avatar frame builders use the conditional
        // room pattern.
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "mall/pet-list" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 购买宠物
     * 购买宠物
     * 请求地址：
     * /mall/buy-pet
     */
    fun getApiMallBuyPet(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "mall/buy-pet" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 设置宠物装扮
     * 设置宠物装扮
     * 请求地址：
     * /user/set-pet
     */
    fun getApiUserSetPet(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user/set-pet" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 设置头像框
     * 设置头像框
     * 请求地址：
     * /user/set-avatar-frame
     */
    fun getApiUserSetAvatarFrame(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user/set-avatar-frame" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 清零麦位分数
     * 清零麦位分数
     * 请求地址：
     * /room/remove-seat-score
     */
    fun getApiRoomRemoveSeatScore(param: String): String {


        var param = param
        // Clearing seat scores is room-scoped and always appends the room fields.
        param += getRoomParams()
        val api = DomainHelper.host + "room/remove-seat-score" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 加入演出
     * 加入演出
     * 请求地址：
     * /room/to-join
     */
    fun getApiRoomToJoin(param: String): String {


        var param = param
        // The performance-join builders (to-join, quit-join, delete-join, agree-join, refuse-join)
        // share the unconditional room pattern and differ only in path.
        param += getRoomParams()
        val api = DomainHelper.host + "room/to-join" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 取消加入演出
     * 取消加入演出
     * 请求地址：
     * /room/quit-join
     */
    fun getApiRoomQuitJoin(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/quit-join" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 把麦上申请用户下麦
     * 把麦上申请用户下麦
     * 请求地址：
     * /room/delete-join
     */
    fun getApiRoomDeleteJoin(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/delete-join" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主同意加入演出
     * 房主同意加入演出
     * 请求地址：
     * /room/agree-join
     */
    fun getApiRoomAgreeJoin(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/agree-join" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主拒绝演出
     * 房主拒绝演出
     * 请求地址：
     * /room/refuse-join
     */
    fun getApiRoomRefuseJoin(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/refuse-join" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 社团开启消息
     * 社团开启消息
     * 请求地址：
     * /club/open-notify
     */
    fun getApiClubOpenNotify(param: String): String {


        var param = param
        // Club notification toggles are conditional on the room screen, like club/join.
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "club/open-notify" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 社团关闭消息
     * 社团关闭消息
     * 请求地址：
     * /club/close-notify
     */
    fun getApiClubCloseNotify(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "club/close-notify" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 用户同意下麦任务
     * 用户同意下麦任务
     * 请求地址：
     * /room/agree-downline-task
     */
    fun getApiRoomAgreeDownLineTask(param: String): String {


        var param = param
        // Accepting a leave-seat task always includes room fields.
        param += getRoomParams()
        val api = DomainHelper.host + "room/agree-downline-task" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房管随机选择推手游中的需要的游戏
     * 房管随机选择推手游中的需要的游戏
     * 请求地址：
     * /monster/select
     */
    fun getApiMonsterSelect(param: String): String {


        var param = param
        // The monster select, result and open builders attach the room fields unconditionally.
        param += getRoomParams()
        val api = DomainHelper.host + "monster/select" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 显示推手游最后处理的结果
     * 显示推手游最后处理的结果
     * 请求地址：
     * /monster/result
     */
    fun getApiMonsterResult(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "monster/result" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 打开推手游玩法
     * 打开推手游玩法
     * 请求地址：
     * /monster/open
     */
    fun getApiMonsterOpen(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "monster/open" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 发送文字消息
     * 发送文字消息
     * 请求地址：
     * /room/send
     */
    fun getApiRoomSend(param: String): String {


        var param = param
        // room/send always carries room fields, whereas user/send further up never does.
        param += getRoomParams()
        val api = DomainHelper.host + "room/send" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房间发送消息
     * 房间发送消息
     * 请求地址：
     * /monster/send-msg
     */
    fun getApiMonsterSendMsg(param: String): String {


        var param = param
        // monster/send-msg follows the same unconditional room pattern as room/send.
        param += getRoomParams()
        val api = DomainHelper.host + "monster/send-msg" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 输入框动作 语音
     * 输入框动作 语音
     * 请求地址：
     * /msg/motion
     */
    fun getApiMsgMotion(param: String): String {


        var param = param
        // msg/motion sits under the msg path yet still appends room fields unconditionally, like
        // room/motion below.
        param += getRoomParams()
        val api = DomainHelper.host + "msg/motion" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房间输入框动作 语音
     * 房间输入框动作 语音
     * 请求地址：
     * /room/motion
     */
    fun getApiRoomMotion(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "room/motion" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 返回音乐列表
     * 返回音乐列表
     * 请求地址：
     * /music/list
     */
    fun getApiMusicList(param: String): String {


        var param = param
        // The music list, collect, uncollect and play builders append room fields with room_id
        // included.
        param += getRoomParams()
        val api = DomainHelper.host + "music/list" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 添加收藏
     * 添加收藏
     * 请求地址：
     * /music/add-collect
     */
    fun getApiMusicAddCollect(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "music/add-collect" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 取消收藏
     * 取消收藏
     * 请求地址：
     * /music/del-collect
     */
    fun getApiMusicDelCollect(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "music/del-collect" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 播放音乐
     * 播放音乐
     * 请求地址：
     * /music/play
     */
    fun getApiMusicPlay(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "music/play" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 音乐历史记录
     * 音乐历史记录
     * 请求地址：
     * /music/history
     */
    fun getApiMusicHistory(param: String): String {


        var param = param
        // Music history passes needRoomId = false, so room_id has to come from param when needed.
        param += getRoomParams(false)
        val api = DomainHelper.host + "music/history" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房間签到列表
     * 房間签到列表
     * 请求地址：
     * /room/check-in-list
     */
    fun getApiRoomCheckInList(param: String): String {


        var param = param
        // The check-in list is conditional on the room screen, unlike most room/ paths.
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "room/check-in-list" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房间签到
     * 房间签到
     * 请求地址：
     * /room/make-check-in
     */
    fun getApiRoomMakeCheckIn(): String {


        // Starts empty, so a check-in made outside a room carries no fields beyond the common
        // part.
        var param = ""
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "room/make-check-in" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 开启愿望单抽奖
     * 开启愿望单抽奖
     * 请求地址：
     * /wish/open
     */
    fun getApiWishOpen(param: String): String {


        var param = param
        // Opening a wish draw always appends the current room's fields.
        param += getRoomParams()
        val api = DomainHelper.host + "wish/open" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主更新分佣
     * 房主更新分佣
     * 请求地址：
     * /broker/set-broker-point
     */
    fun getApiBrokerSetBrokerPoint(param: String): String {


        var param = param
        // The broker point update is built under the broker path but still appends room fields
        // unconditionally.
        param += getRoomParams()
        val api = DomainHelper.host + "broker/set-broker-point" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 用户愿望抽奖记录
     * 用户愿望抽奖记录
     * 请求地址：
     * /wish/wish-log
     */
    fun getApiWishWishLog(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "wish/wish-log" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 求包养缓存房间数据
     * 求包养缓存房间数据
     * 请求地址：
     * /gift-up/data
     */
    fun getApiGiftUpData(): String {


        // Only room fields are parameters here. With no room state, getApiCommon receives "" and
        // the URL ends after it.
        var param = getRoomParams()
        val api = DomainHelper.host + "gift-up/data" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 求包养价格计算生成图片ID
     * 求包养价格计算生成图片ID
     * 请求地址：
     * /gift-up/compute
     */
    fun getApiGiftUpCompute(param: String): String {


        var param = param
        // The gift-up compute, history and result builders append caller fields, then room fields.
        param += getRoomParams()
        val api = DomainHelper.host + "gift-up/compute" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 求包养历史记录
     * 求包养历史记录
     * 请求地址：
     * /gift-up/history
     */
    fun getApiGiftUpHistory(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "gift-up/history" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 求包养领取
     * 求包养领取
     * 请求地址：
     * /gift-up/result
     */
    fun getApiGiftUpResult(param: String): String {


        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "gift-up/result" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /**  房間买单计算
     * 房間买单计算
     * 请求地址：
     * /room/can-pay-compute
     */
    fun getApiRoomCanPayCompute(param: String): String {


        var param = param
        // Both can-pay builders use getRoomParams(false), omitting room_id just as the moderation
        // builders do.
        param += getRoomParams(false)
        val api = DomainHelper.host + "room/can-pay-compute" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房间买单签到
     * 房间买单签到
     * 请求地址：
     * /room/can-pay-check-in
     */
    fun getApiRoomCanPayCheckIn(param: String): String {


        var param = param
        param += getRoomParams(false)
        val api = DomainHelper.host + "room/can-pay-check-in" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 邀请主播做游戏主持人
     * 邀请主播做游戏主持人
     * 请求地址：
     * /room/invite-game
     */
    fun getApiRoomInviteGame(param: String): String {


        var param = param
        // Inviting a host to run a game is room-scoped and always includes room_id.
        param += getRoomParams()
        val api = DomainHelper.host + "room/invite-game" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 添加密友
     * 添加密友
     * 请求地址：
     * /user-intimate/create
     */
    fun getApiUserInimateCreate(param: String): String {


        var param = param
        // Adding and removing intimate friends is conditional on the room screen.
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user-intimate/create" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 移除密友
     * 移除密友
     * 请求地址：
     * /user-intimate/remove
     */
    fun getApiUserInimateRemove(param: String): String {


        var param = param
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "user-intimate/remove" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /**
     * 获取房间房间号 并且判断是否是pk状态
     *
     * @return
     */
    fun getRoomParams(needRoomId: Boolean = true): String {

        // Returns "" when RoomManager holds no room state, so unconditional callers fall back to
        // sending only their own fields.
        val stateInfo: RoomStateInfo? = RoomManager.roomStateInfo
        if (null == stateInfo) {
            return ""
        }

        var param = ""
        // If either helper reports PK mode, created_in_event=pk is added first. The checks are
        // independent, so a regular PK and a rank PK both count.
        if (RoomPkHelper.isPKMode() || RoomRankPkHelper.isPkMode()) {
            param = "&created_in_event=pk"
        }
        // needRoomId defaults to true. Callers passing false (shut-up, kick, game start and close,
        // music history and the can-pay pair) get no room_id from here.
        if (needRoomId) {
            param += "&room_id=" + stateInfo.id
        }
        // 拼接成语音房
        param += "&created_in=room&created_in_id=" + stateInfo.id + "&sm_id=" + AppHelper.smid
        // created_in, created_in_id and sm_id are added whenever room state exists. For room id 88
        // with a PK running and needRoomId true, the result is
        // &created_in_event=pk&room_id=88&created_in=room&created_in_id=88&sm_id= followed by
        // AppHelper.smid. Each fragment begins with &, so it can follow any caller param.
        return param
    }

    /** 重生的接口
     * 重生的接口
     * 请求地址：
     * /user/reborn
     */
    fun getApiUserReborn(param: String): String {


        // Reborn requests always carry room fields, even though the path is under user.
        var param = param
        param += getRoomParams()
        val api = DomainHelper.host + "user/reborn" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /** 房主解除禁言
     * 房主解除禁言
     * 请求地址：
     * /room/open-talk
     */
    fun getApiRoomOpenTalk(): String {

        // Starts empty and adds room fields only on a room screen, so outside a room the URL
        // carries just the common part.
        var param = ""
        if (MyApplication.instance().mCurrentActivity is BaseRoomActivity) {
            param += getRoomParams()
        }
        val api = DomainHelper.host + "room/open-talk" + EncryptionHelper.getApiCommon(param) + param
        return api

    }

    /**
     * 关闭麦位计分接口
     */
    fun getApiRoomCloseSeatScore(): String {
        val host = ""
        return host + "room/close-seat-score"
    }

    /**
     * 开启麦位计分接口
     */
    fun getApiRoomOpenSeatScore(): String {
        val host = ""
        return host + "room/open-seat-score"
    }


}
