/*
 * Shows a bottom dialog for editing a room's notice title and notice content. On creation it
 * fetches both current values from the user-info API, shows them and keeps them as baselines. On
 * save, each trimmed field is compared with its baseline, and only a changed field is posted
 * through submit, so one save sends zero, one or two requests. A successful answer shows a toast,
 * caches a new title in the room state, posts a notice-refresh event and dismisses the dialog.
 */
package com.welvavan.miyu.chat.modules.chatroom.fragment

import android.app.Dialog
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.alibaba.fastjson.JSON
import com.android.volley.RetryPolicy
import com.android.volley.toolbox.JsonObjectRequest
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.customview.EditBaseFragmentDialog
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.http.NormalPostRequest
import com.welvavan.miyu.chat.model.User
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.databinding.RoomDialogFragmentAnchorNoticeBinding

class RoomNoticeSettingDialog : EditBaseFragmentDialog(), View.OnClickListener {

    /**
     * Baseline title from the server. It stays null when the server value is missing or empty, so
     * any saved title, even an empty one, then differs from it and is sent.
     */
    private var mNoticeTitle: String? = null

    private lateinit var binding: RoomDialogFragmentAnchorNoticeBinding

    /**
     * Baseline content; it has the same null rule as mNoticeTitle.
     */
    private var mNoticeContent: String? = null

    /**
     * EDIT_NOTICE and EDIT_NOTICE_CONTENT act as field names joined by "|" in the fetch and as the
     * "key" value in an update.
     */
    companion object {
        private const val EDIT_VALUE = "value"

        private const val EDIT_KEY = "key"

        private const val EDIT_NOTICE = "room_notice"

        private const val EDIT_NOTICE_CONTENT = "room_notice_content"
    }

    /**
     * The binding is inflated here before initData runs, because the fetch callback writes into
     * its edit texts.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = RoomDialogFragmentAnchorNoticeBinding.inflate(layoutInflater)
        val dialog = Dialog(requireActivity(), R.style.BottomDialog)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(binding.root)
        dialog.setCanceledOnTouchOutside(true)
        val window = dialog.window
        window?.let {
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = WindowManager.LayoutParams.MATCH_PARENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            lp.dimAmount = 0.3f
            window.attributes = lp
            window.setWindowAnimations(R.style.giftDialogAnim)
        }
        binding.noticeSave.setOnClickListener(this)
        initData()
        return dialog
    }

    override fun onStart() {
        super.onStart()
        initSoftInputListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both submits run in turn, and each sends a request only if its own field changed.
            R.id.notice_save -> {
                submitNotice()
                submitNoticeContent()
            }
        }
    }

    private fun initData() {
        // Without room state nothing is fetched, so both baselines stay null.
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        // Asks for the two fields joined by "|", giving "room_notice|room_notice_content" in the
        // query.
        val params: String =
            EDIT_NOTICE + "|" + EDIT_NOTICE_CONTENT + "&uid=" + roomStateInfo.id + "&room_id=" + roomStateInfo.id
        val u = ApiUtils.getApiUserInfo(params)
        val request =
            JsonObjectRequest(u, null, { response ->
                try {
                    val data = MySingleton.decodeJson(activity, response)
                    if (data != null) {
                        val user = JSON.parseObject(data.toString(), User::class.java)
                        val roomNotice = user.room_notice
                        // An empty server value leaves the edit text blank and the baseline null.
                        if (roomNotice != null && roomNotice.isNotEmpty()) {
                            mNoticeTitle = roomNotice
                            binding.noticeTitleEdittext.setText(roomNotice)
                            // Puts the cursor after the loaded text.
                            binding.noticeTitleEdittext.setSelection(roomNotice.length)
                        }
                        val room_notice_content = user.room_notice_content
                        if (room_notice_content != null && room_notice_content.isNotEmpty()) {
                            mNoticeContent = room_notice_content
                            binding.noticeContentEdittext.setText(room_notice_content)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            ) { error -> MySingleton.showVolleyError(activity, error) }
        // Uses the same retry settings as submit: 5000 ms, 3 retries and 1f.
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        request.retryPolicy = retryPolicy
        MySingleton.addToRequestQueue(request)
    }

    private fun submitNotice() {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return

        // Trimming drops spaces and control characters at both ends. For example, " Hi " becomes
        // "Hi", and that equals a baseline of "Hi", so nothing is sent.
        val noticeTitle = binding.noticeTitleEdittext.text.toString().trim { it <= ' ' }

        val keyValuemap = HashMap<String, String>()
        if (noticeTitle != mNoticeTitle) {
            keyValuemap[EDIT_KEY] = EDIT_NOTICE
            keyValuemap[EDIT_VALUE] = noticeTitle

            // The value is URL-encoded in the query and also passed unencoded in keyValuemap.
            val append = "&$EDIT_KEY=$EDIT_NOTICE&$EDIT_VALUE=${Uri.encode(noticeTitle)}"
            submit(roomStateInfo.id, keyValuemap, append)
        }
    }

    private fun submitNoticeContent() {
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        val content = binding.noticeContentEdittext.text.toString().trim { it <= ' ' }
        val keyValuemap = HashMap<String, String>()
        if (content != mNoticeContent) {
            keyValuemap[EDIT_KEY] = EDIT_NOTICE_CONTENT
            keyValuemap[EDIT_VALUE] = content
            val append = "&$EDIT_KEY=$EDIT_NOTICE_CONTENT&$EDIT_VALUE=${Uri.encode(content)}"
            submit(roomStateInfo.id, keyValuemap, append)
        }
    }

    private fun submit(id: String, keyValuemap: HashMap<String, String>, append: String) {
        // The room id fills both id and room_id, and append already begins with "&".
        val param = "&id=$id&room_id=$id$append"
        val noticeUrl = ApiUtils.getApiUserSet(param)

        val stringRequest =
            NormalPostRequest(noticeUrl,
                { response ->
                    try {
                        // The toast and the refresh event fire only for an answer the server
                        // accepted; a refused one shows its error and keeps the dialog open.
                        if (MySingleton.decodeJson(activity, response) != null) {
                            requireActivity().toast(
                                resources.getString(R.string.toast_notice_success)
                            )
                            // Only a title change updates the cached room state; a content change
                            // only triggers the refresh event.
                            if (keyValuemap[EDIT_KEY] == EDIT_NOTICE) RoomManager.getRoomStateInfo()?.room_notice = keyValuemap[EDIT_VALUE]
                            EventBusUtils.updateRoomNotice()
                            dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                { error -> MySingleton.showVolleyError(activity, error) },
                keyValuemap
            )
        val retryPolicy: RetryPolicy = DefaultRetryPolicy(5000, 3, 1f)
        stringRequest.retryPolicy = retryPolicy
        MySingleton.getRequestQueue()!!.add(stringRequest)
    }
}
