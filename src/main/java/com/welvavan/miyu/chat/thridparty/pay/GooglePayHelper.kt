/*
 * Runs a Google Play in-app purchase, from a server order to consuming the bought item. startPay
 * asks the pay channel's server for an order id, then pay claims the single flow slot
 * (payCallback), connects the BillingClient if needed, queries the product and launches the
 * billing dialog. Play's answer reaches callBackHandle through the listener set in init.
 * callBackHandle may fall back to purchasesLocal, passes the purchase JSON to savePurchaseCallback
 * and calls consumePurchase, which reports the final code and frees the slot. retryPurchases
 * re-queries owned purchases and feeds them back into callBackHandle; init must run before any of
 * these because billingClient is lateinit.
 */
package com.welvavan.miyu.chat.thridparty.pay

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.PopLoading
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.model.PayConfigData
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.EncryptionHelper
import com.welvavan.miyu.chat.utils.ToastUtils
import org.json.JSONException

/**
 * A singleton, so the flow slot, the local purchase list, the history and the retry counter are
 * shared by every caller in the process.
 */
object GooglePayHelper {
    /**
     * 重复调用call_back 方法最大次数
     */
    private const val RE_PAY_MAX: Int = 5

    /**
     * Receives a purchase's originalJson and a flag: true when callBackHandle first gets a
     * purchase, false after consumption succeeds or Play answers ITEM_NOT_OWNED.
     */
    var savePurchaseCallback: ((purchase: String, getOrOutNotFacts: Boolean) -> Unit)? = null
    /**
     * Doubles as the busy flag: non-null while a flow runs. Each path that ends a flow sets it
     * back to null; while it stays set, pay answers ERROR_CODE_PAY_BUSY.
     */
    private var payCallback: ((code: Int, order: Order?, message: String) -> Unit)? = null

    // 给 Google Pay  的 Client
    private lateinit var billingClient: BillingClient
    /**
     * Stands in for Play's purchase list in callBackHandle when Play delivers none.
     */
    private val purchasesLocal: ArrayList<Purchase> = ArrayList()
    /**
     * Filled by the first history query that returns a list, and never cleared here.
     */
    private val historyList: ArrayList<PurchaseHistoryRecord> = ArrayList()
    /**
     * Reset to 0 on every callBackHandle and raised by one each time handlePurchases finds a flow
     * already running; retryPurchases does nothing once it reaches RE_PAY_MAX (5).
     */
    private var rePayCount = 0

    const val ACTIVE_QUERY = "active_query"
    const val HEART_BEAT_REFRESH = "heart_beat_refresh"
    const val PAY_BEFORE = "pay_before"
    const val PAY_SUCCESS = "pay_success"
    const val SAVE_PURCHASE = 2

    /**
     * Progress code: the message is a log line, not a result, so startPay keeps its loading popup
     * open for it.
     */
    const val SHOW_LOG = 1

    /** 成功回调 */
    const val ERROR_CODE_SUCCESS = 0

    const val ERROR_CODE_PAY_BUSHY = -1

    /** 当前 pay 版本低  */
    const val ERROR_CODE_VERSION_LOW = -2

    /** 连接 Google Pay 失败  */
    const val ERROR_CODE_CONNECTION_FAILED = -3

    /** 获取商品信息失败  */
    const val ERROR_CODE_GET_SKU_DETAILS_FAILED = -4

    /** 支付异常  */
    const val ERROR_CODE_PAY_FAILED = -5

    /** 未消耗  */
    const val ERROR_CODE_CONSUME_FAILED = -6

    /** 用户取消支付  */
    const val ERROR_CODE_CANCEL = -7

    /** 正在支付  */
    const val ERROR_CODE_PAY_BUSY = -8

    /**
     * The Purchase constructor parses each string as JSON and throws JSONException on bad input.
     */
    @Throws(JSONException::class)
    fun setPurchasesLocal(list: List<String>) {
        // The map runs before addAll, so if any string fails to parse, the list is left empty
        // rather than partly filled.
        purchasesLocal.clear()
        purchasesLocal.addAll(
            list
                .map {
                    Purchase(it, "")
                }
        )
    }

    /**
     * Set false before each consumeAsync and true on the first response, so at most one response
     * per consume request is acted on.
     */
    private var isConsume = false

    fun init(context: Context) {
        // Every purchase update Play sends to this listener goes to callBackHandle; calling pay or
        // retryPurchases before init throws because billingClient is not yet assigned.
        billingClient = BillingClient.newBuilder(context)
            .setListener { billingResult, purchases ->
                callBackHandle(billingResult, purchases)
            }
            .enablePendingPurchases()
            .build()
    }

    fun startPay(
        activity: Activity?,
        price: String,
        payTypeListBean: PayConfigData.PayConfigBean.ChannelBean.ChannelListBean,
        to_uid: Long
    ) {
        if (activity == null) return
        // The query string grows in order; for example price "6", to_uid 42 and room id 7 give
        // "&rmb=6&to_uid=42&room_id=7". A to_uid of -1 leaves that part out, and no room state
        // leaves out room_id.
        var param = ""
        param += "&rmb=$price"
        if (to_uid != -1L)
            param += "&to_uid=$to_uid"
        RoomManager.getRoomStateInfo()?.let { roomStateInfo ->
            param += "&room_id=${roomStateInfo.id}"
        }
        // The getApiCommon result is put in front of the parameters, and the whole string is
        // appended to the channel's url.
        val api = EncryptionHelper.getApiCommon(param, false) + param
        // 打开等待界面
        PopLoading.getInstance().setText(activity.getString(R.string.pop_loading)).show(activity)
        // 拼接参数
        val jsonObjectRequest =
            JsonObjectRequest(
                payTypeListBean.url + api, null,
                Response.Listener { response ->
                    try {
                        // decodeJson may return null; that case only hides the popup and starts no
                        // purchase.
                        val jsonObject = MySingleton.decodeJson(activity, response)
                        if (jsonObject != null) {
                            // 使用解析后的 json
                            // The loading popup ends with the flow; a failure is told to the user.
                            pay(activity, jsonObject.getString("oid")) { code, _, message ->
                                if (code != SHOW_LOG) PopLoading.getInstance().hide(activity)
                                // The popup closes on every code except SHOW_LOG. Negative codes
                                // also toast, except a cancel: -8 (busy) shows its message, -7
                                // closes silently, and 0 closes without a toast.
                                if (code < 0 && code != ERROR_CODE_CANCEL) ToastUtils.getInstance().showToast(message)
                            }
                        } else {
                            PopLoading.getInstance().hide(activity)
                        }
                    } catch (e: Exception) {
                        // A response without "oid" throws JSONException here; it is only printed.
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { _ ->
                    // 关闭等待界面
                    PopLoading.getInstance().hide(activity)
                }
            )
        jsonObjectRequest.retryPolicy =
            DefaultRetryPolicy(
                5000,
                3,
                1f
            )
        // If requestQueue is null, the request is never added and neither listener runs.
        MySingleton.requestQueue?.add(jsonObjectRequest)
    }

    /**
     * 支付行为
     * @param callback 结果回调 (code, order, message)
     *   code : -2-当前 pay 版本低，-3-连接 Google Pay 失败，-4-获取商品信息失败
     *         ，-5-支付异常，-6-消耗商品失败，-7-用户取消支付，-8-当前已经在支付了，1-过程日志，0-支付成功
     *   order 订单信息
     */
    fun pay(
        activity: Activity,
        purchaseId: String,
        callback: (code: Int, order: Order?, message: String) -> Unit
    ) {
        // Only one flow at a time: a second call is refused at once and does not replace the
        // running callback.
        if (payCallback != null) {
            callback.invoke(
                ERROR_CODE_PAY_BUSY,
                null,
                "pay 当前已经在支付了"
            )
            return
        }
        // Claimed before connecting, so the progress messages from startConnection and
        // getSkuDetails already reach this caller.
        payCallback = callback
        if (billingClient.isReady) {
            payInnerPay(purchaseId, callback, activity)
        } else {
            /** 连接 Google Pay 服务  */
            startConnection {
                if (it) {
                    payInnerPay(purchaseId, callback, activity)
                } else {
                    callback.invoke(
                        ERROR_CODE_CONNECTION_FAILED,
                        null,
                        "连接到Google Pay失败"
                    )
                    payCallback = null
                }
            }
        }
    }

    /**
     * 执行支付流程
     */
    private fun payInnerPay(
        purchaseId: String,
        callback: (code: Int, order: Order?, message: String) -> Unit,
        activity: Activity
    ) {
        // The check asks about SUBSCRIPTIONS even though the product is queried as INAPP; any
        // non-OK answer ends the flow with ERROR_CODE_VERSION_LOW.
        val responseCode =
            billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
                .responseCode
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // 去获取商品信息
            getSkuDetails(purchaseId) {
                if (it != null) {
                    // 提示：在支付，请耐心等待
                    payCallback?.let { call ->
                        call.invoke(
                            SHOW_LOG,
                            null,
                            "启动购买流程,查询商品信息"
                        )
                    }
                    // launchBillingFlow only opens the dialog; the purchase result arrives later
                    // at callBackHandle through the listener from init.
                    val launchResponseCode =
                        billingClient.launchBillingFlow(
                            activity,
                            BillingFlowParams
                                .newBuilder()
                                .setSkuDetails(it)
                                .build()
                        )
                            .responseCode
                    // A failed launch ends the flow here. On OK, payCallback stays set until
                    // callBackHandle or consumePurchase clears it.
                    if (launchResponseCode != BillingClient.BillingResponseCode.OK) {
                        callback.invoke(
                            ERROR_CODE_PAY_FAILED,
                            null,
                            "billingClient.responseCode : $launchResponseCode"
                        )
                        payCallback = null
                    } else {//返回用户点击支付回调，下次等待callBackHandle回调
                        // 提示在支付。。。
                        payCallback?.let { call ->
                            call.invoke(
                                SHOW_LOG,
                                null,
                                "开始显示购买弹窗，等待点击支付"
                            )
                        }
                    }
                } else {
                    // 获取商品信息失败
                    callback.invoke(ERROR_CODE_GET_SKU_DETAILS_FAILED, null, "获取商品信息失败")
                    payCallback = null
                }
            }
        } else {
            //关闭支付流程，当前版本过低
            // 当前 pay 版本低
            callback.invoke(ERROR_CODE_VERSION_LOW, null, "当前Google Play版本过低")
            payCallback = null
        }
    }

    /**
     * 连接到 Google Pay 服务
     */
    private fun startConnection(callback: (Boolean) -> Unit) {
        payCallback?.let { it.invoke(SHOW_LOG, null, "开始与 Google Play 建立连接 ") }
        // The callback passed in is kept by the listener and reused on every reconnect.
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                payCallback?.let { it.invoke(SHOW_LOG, null, "连接失败，重试连接 ") }
                // A disconnect starts a new connection with the same callback; there is no limit
                // on these reconnects.
                startConnection(callback)
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Any exception thrown by the callback is caught here, so it does not escape the
                // billing listener.
                try {
                    payCallback?.let { it.invoke(SHOW_LOG, null, "Google Play 连接成功 ") }
                    // Only an OK setup result counts as connected; every other response code gives
                    // false.
                    callback(billingResult.responseCode == BillingClient.BillingResponseCode.OK)
                } catch (e: Exception) {
                    e.stackTrace
                }
            }
        })
    }

    private fun getSkuDetails(purchaseId: String, callback: (SkuDetails?) -> Unit) {
        payCallback?.let { it.invoke(SHOW_LOG, null, "开始获取商品信息  $purchaseId") }
        // Asks for one INAPP product; an error code or an empty or null list gives null, otherwise
        // the first entry is used.
        billingClient.querySkuDetailsAsync(
            SkuDetailsParams.newBuilder()
                .setType(BillingClient.SkuType.INAPP)
                .setSkusList(arrayListOf(purchaseId))
                .build()
        ) { responseCode, skuDetailsList ->
            if (responseCode.responseCode != BillingClient.BillingResponseCode.OK || skuDetailsList.isNullOrEmpty()) {
                // 获取商品信息失败
                payCallback?.let {
                    it.invoke(
                        SHOW_LOG,
                        null,
                        "获取商品信息失败,responseCode=${responseCode.responseCode}, debugMessage=${responseCode.debugMessage}"
                    )
                }
                callback(null)
            } else {
                payCallback?.let {
                    it.invoke(
                        SHOW_LOG,
                        null,
                        "获取商品信息成功  ${skuDetailsList.first().originalJson}"
                    )
                }
                callback(skuDetailsList.first())
            }
        }
    }

    /**
     * 先消耗商品，再执行 call 回调
     */
    private fun consumePurchase(purchase: Purchase) {
        // Runs after Play reports a PURCHASED item and also on each retry from the ERROR branch
        // below.
        payCallback?.let {
            payCallback!!.invoke(
                SHOW_LOG,
                null,
                "钱已经付出，开始确认消耗商品  ${purchase.originalJson}"
            )
        }
        // Cleared before every request, retries included, so each new consumeAsync gets its own
        // first response handled.
        isConsume = false
        //开始消耗
        billingClient.consumeAsync(
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        ) { responseCode, _ ->
            if (isConsume.not()) {// 替换返回监听，哪个先回来执行哪个
                isConsume = true
                when (responseCode.responseCode) {
                    // Success reports an Order built from the first sku, the token and the
                    // orderId, then passes the JSON to savePurchaseCallback with false.
                    BillingClient.BillingResponseCode.OK -> {
                        payCallback?.let {// 执行消耗成功
                            payCallback!!.invoke(
                                ERROR_CODE_SUCCESS, Order(
                                    purchase.skus.first(),
                                    purchase.purchaseToken,
                                    purchase.orderId
                                ),
                                "${responseCode.debugMessage} ${responseCode.responseCode}  -   支付成功"
                            )
                        }
                        savePurchaseCallback?.let { it(purchase.originalJson, false) }
                    }
                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        payCallback?.let {
                            payCallback!!.invoke(
                                ERROR_CODE_CONSUME_FAILED,
                                null,
                                " " + responseCode.debugMessage + " " + responseCode.responseCode + "  -  " + purchase.originalJson + "\n"
                            )
                        }
                        // Only reconnects, with an empty callback; the consume is not sent again
                        // and the flow ends below.
                        startConnection { }
                    }
                    // Play says the item is not owned. The caller gets ERROR_CODE_CONSUME_FAILED
                    // and then ERROR_CODE_SUCCESS with an Order; in startPay the first toasts and
                    // both close the popup.
                    BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> {
                        payCallback?.let {
                            payCallback!!.invoke(
                                ERROR_CODE_CONSUME_FAILED,
                                null,
                                "删除缓存 - " + responseCode.debugMessage + " " + responseCode.responseCode + "  -  " + purchase.originalJson + "\n"
                            )
                        }
                        savePurchaseCallback?.let { it(purchase.originalJson, false) }
                        payCallback?.let {
                            payCallback!!.invoke(
                                ERROR_CODE_SUCCESS, Order(
                                    purchase.skus.first(),
                                    purchase.purchaseToken,
                                    purchase.orderId
                                ),
                                "${responseCode.debugMessage} ${responseCode.responseCode}  -   交给后台判断"
                            )
                        }
                    }
                    // A generic error consumes again at once, with no count limit, and keeps
                    // payCallback set.
                    BillingClient.BillingResponseCode.ERROR -> {// 重试
                        payCallback?.let {
                            payCallback!!.invoke(
                                SHOW_LOG,
                                null,
                                "消耗商品失败，开始重试 ${responseCode.debugMessage} ${responseCode.responseCode}"
                            )
                        }
                        consumePurchase(purchase)
                    }
                    else -> payCallback?.let {
                        payCallback!!.invoke(
                            ERROR_CODE_CONSUME_FAILED,
                            null,
                            "${responseCode.debugMessage} ${responseCode.responseCode}  -  ${purchase.originalJson}\n"
                        )
                    }
                }
                // 重试消耗时保留当前回调
                if (responseCode.responseCode != BillingClient.BillingResponseCode.ERROR)
                    // Every code except ERROR ends the flow and frees the slot for the next pay.
                    payCallback = null
            }
        }
    }

    // 监听 Google Pay 返回的监听
    fun callBackHandle(
        billingResult: BillingResult,
        purchasesGoogle: List<Purchase>?
    ) {
        // Any Play result ends the retry sequence, so retryPurchases may run again up to
        // RE_PAY_MAX.
        rePayCount = 0
        payCallback?.let {
            payCallback!!.invoke(
                SHOW_LOG,
                null,
                "收到onPurchasesUpdated 回调 ${billingResult.debugMessage}${billingResult.responseCode}   ${if (purchasesGoogle.isNullOrEmpty()) "没有订单信息" else purchasesGoogle}"
            )
        }
        // An empty or null list from Play is replaced with purchasesLocal when that list has
        // entries; otherwise Play's value is kept.
        val purchases = if (purchasesGoogle.isNullOrEmpty()) {
            if (purchasesLocal.isNotEmpty() && purchasesLocal.size > 0) {
                payCallback?.let {
                    payCallback!!.invoke(
                        SHOW_LOG,
                        null,
                        "替换为本地订单信息 $purchasesLocal"
                    )
                }
                purchasesLocal
            } else purchasesGoogle
        } else purchasesGoogle
        // Branches are tried in order: OK with purchases, ERROR with purchases, user cancel, then
        // anything else, including OK or ERROR with no purchases.
        when {
            (billingResult.responseCode == BillingClient.BillingResponseCode.OK
                    && !purchases.isNullOrEmpty()) -> {
                // 保存订单信息
                savePurchaseCallback?.let { it(purchases.first().originalJson, true) }
                // 判断是否信息未消耗和接受，消耗商品
                if (purchases.first().purchaseState == Purchase.PurchaseState.PURCHASED)
                    // Only the first purchase is handled, and it is consumed only if PURCHASED;
                    // other states pass through this branch without a final callback.
                    consumePurchase(purchases.first())
            }
            (billingResult.responseCode == BillingClient.BillingResponseCode.ERROR
                    && !purchases.isNullOrEmpty()) -> {
                // 重试当前的订单
                payCallback?.let {
                    payCallback!!.invoke(
                        SHOW_LOG,
                        null,
                        "开始重试 $purchases"
                    )
                }
                // payCallback is non-null here, so handlePurchases takes its busy branch:
                // rePayCount rises by one and this same callback receives ERROR_CODE_PAY_BUSY.
                payCallback?.let { retryPurchases(it) }
            }
            // user canceled the pay
            billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED -> {// 取消支付
                payCallback?.let {
                    payCallback!!.invoke(
                        ERROR_CODE_CANCEL,
                        null,
                        if (purchases.isNullOrEmpty()) "billingResult: ${billingResult.debugMessage}${billingResult.responseCode}"
                        else "purchases: ${purchases.first().originalJson}"
                    )
                }
                // Both cancel and failure free the slot, since no consume will follow.
                payCallback = null
            }
            else -> {// 异常当支付
                payCallback?.let {
                    payCallback!!.invoke(
                        ERROR_CODE_PAY_FAILED,
                        null,
                        if (purchases.isNullOrEmpty()) "billingResult: ${billingResult.debugMessage}${billingResult.responseCode}"
                        else "purchases: ${purchases.first().originalJson}"
                    )
                }
                payCallback = null
            }
        }
    }

    fun retryPurchases(callback: (code: Int, order: Order?, message: String) -> Unit) {
        // Once rePayCount reaches 5 the call returns without invoking the callback.
        if (rePayCount < RE_PAY_MAX) {
            if (billingClient.isReady)
                handlePurchases(callback)
            else
                startConnection {
                    if (it) {
                        handlePurchases(callback)
                    } else {
                        callback.invoke(
                            ERROR_CODE_CONNECTION_FAILED,
                            null,
                            "连接到Google Pay失败"
                        )
                        payCallback = null
                    }
                }
        }
    }

    /**
     * Re-queries purchases Play already holds and routes them through callBackHandle, as if they
     * came from the billing dialog.
     */
    private fun handlePurchases(callback: (code: Int, order: Order?, message: String) -> Unit) {
        // A running flow is not disturbed; the attempt is counted toward RE_PAY_MAX and reported
        // as busy.
        if (payCallback != null) {
            rePayCount++
            callback(ERROR_CODE_PAY_BUSY, null, "retryPurchases 当前已经在支付了")
            return
        }
        // The slot is claimed so the results of both queries below go to this callback.
        payCallback = callback
        purchasesHistory()
        billingClient.apply {
            // The answer passes through callBackHandle, which resets rePayCount and may consume
            // the first owned purchase.
            queryPurchasesAsync(BillingClient.SkuType.INAPP) { billingResult, purchases ->// 回调给 call 方法
                callBackHandle(billingResult, purchases)
            }
        }
    }

    /**
     * first holds the purchase's first sku, token its purchase token, orderId Play's order id.
     */
    data class Order(var first: String?, var token: String, var orderId: String)

    /**
     * 尝试在 Google Play 中获取当前用户购买的记录
     */
    private fun purchasesHistory() {
        /**
         * The history is queried only while the list is empty; the result is only logged and plays
         * no part in any payment decision.
         */
        if (historyList.size == 0) billingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP) { billingResult, list ->
            if (list != null && historyList.isEmpty())
                historyList.addAll(list)
            if (historyList.isNotEmpty())
                payCallback?.let {
                    payCallback!!.invoke(
                        SHOW_LOG,
                        null,
                        "查询历史订单 ${billingResult.debugMessage}${billingResult.responseCode}   ${historyList.ifEmpty { "没有历史订单信息" }}"
                    )
                }
        }
    }
}
