/*
 * Gathers the chat-room and live-room UI actions in one Kotlin object. Its handlers open dialogs
 * on a fragment manager, send server requests through BaseRoomHelper and broadcast changes through
 * EventBusUtils. Nearly every handler first reads the shared RoomManager.roomStateInfo and does
 * nothing when it is null. enterRoom chooses between restoring the page, asking for confirmation,
 * asking for a password, requesting entry and launching BaseRoomActivity. floatRoom sets
 * showRoomFloat and calls quiteRoom(false), which finishes the room page but keeps the session;
 * startBaseRoomActivity later clears that flag, while quiteRoom(true) tears everything down.
 */
package com.welvavan.miyu.chat.modules.chatroom.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.fastjson.JSON
import com.facebook.drawee.view.SimpleDraweeView
import com.faceunity.nama.FaceUnityDialog
import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.AssetUrl
import com.welvavan.miyu.chat.customview.PopConfirmView
import com.welvavan.miyu.chat.customview.PopInfoView
import com.welvavan.miyu.chat.customview.PopMenuView
import com.welvavan.miyu.chat.customview.dialog.RoomCustomDialog
import com.welvavan.miyu.chat.ext.toast
import com.welvavan.miyu.chat.im.ui.ChatBackgroundActivity
import com.welvavan.miyu.chat.init.AppHelper
import com.welvavan.miyu.chat.init.MyApplication
import com.welvavan.miyu.chat.model.RoomStateInfo
import com.welvavan.miyu.chat.model.SkillListData
import com.welvavan.miyu.chat.model.TalkUserList
import com.welvavan.miyu.chat.modules.avchat.manager.AvChatViewController
import com.welvavan.miyu.chat.modules.chatroom.fragment.ConnectDialogFragment
import com.welvavan.miyu.chat.modules.chatroom.fragment.GiftPickerDialogFragment
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomNoticeDialog
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomNoticeSettingDialog
import com.welvavan.miyu.chat.modules.chatroom.fragment.RoomRankDialog
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.GiftEffectMusicManager
import com.welvavan.miyu.chat.modules.chatroom.helper.giftEffect.RoomSoundPool
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.GiftChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.PackGiftEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomInEntity
import com.welvavan.miyu.chat.modules.chatroom.widget.RoomStickerGiftView
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.AnchorPerformanceDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.ConfirmDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.InputTextMsgDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.MyPerformanceDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomCloseDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomClubCreateDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomClubDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomPkSelectDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomShareDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomSignRankDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomUserCardDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.RoomVoiceEditDialog
import com.welvavan.miyu.chat.modules.chatroom.widget.dialog.SettingPerformanceDialog
import com.welvavan.miyu.chat.modules.homepage.AddIntimateDialog
import com.welvavan.miyu.chat.modules.homepage.HomepageActivity
import com.welvavan.miyu.chat.modules.me.TransferActivity
import com.welvavan.miyu.chat.modules.music.RoomMusicManager
import com.welvavan.miyu.chat.modules.music.dialog.RoomSelectMusicDialog
import com.welvavan.miyu.chat.modules.room.Helper.BaseRoomHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomMsgHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomPkHelper
import com.welvavan.miyu.chat.modules.room.Helper.RoomRankPkHelper
import com.welvavan.miyu.chat.modules.room.activities.BaseRoomActivity
import com.welvavan.miyu.chat.modules.room.floating.FloatManager
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.modules.room.manager.TrtcV2Manager
import com.welvavan.miyu.chat.modules.social.weight.EnterRoomDialog
import com.welvavan.miyu.chat.thridparty.LMQ.MqttHelper
import com.welvavan.miyu.chat.utils.EventBusUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.ImageUtils
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.ToastUtils
import java.io.Serializable
import org.json.JSONObject

/**
 * A Kotlin object has a single process-wide instance, so the fields below keep their values across
 * room activities until they are reassigned.
 */
object RoomHelper {
    /**
     * Set to true only by floatRoom and cleared only by startBaseRoomActivity, which also closes
     * the float window. enterRoom reads it: re-entering the current room relaunches the page while
     * it is true, and only shows a toast while it is false.
     */
    var showRoomFloat = false
    var mPkCreateAtTime: Long = 0
    var mMonsterCreateAtTime: Long = 0
    /**
     * Holds the one PK countdown. startPkTimeCount cancels any previous timer before storing a new
     * one, and stopPkTimeCount cancels it and nulls it, so at most one timer is ever referenced
     * here.
     */
    private var mTimer: CountDownTimer? = null

    /**
     * Read by quiteLiveRoom. While it is true, an audience member gets RoomCloseDialog instead of
     * leaving at once; while it is false, they go straight to quiteRoom.
     */
    var mShowQuiteRoomDialog = true
    var mIsEnteringRoom: Boolean = false

    /**
     * 签到
     */
    fun clickSign(context: Context, isSelf: Boolean, tips: String?, uid: String, listener: (() -> Unit)? = null) {
        // Every dialog here needs supportFragmentManager, so any context that is not an
        // AppCompatActivity makes the call do nothing.
        if (context is AppCompatActivity) {
            if (isSelf) {
                RoomSignRankDialog().show(context.supportFragmentManager, "RoomSignRankDialog")
            } else {
                // A null or empty tips is passed to the popup as null, so the popup sees only one
                // form of "no tips". The sign request is sent only from the yes button.
                PopConfirmView.getInstance().setTitle("签到").setTips(if (TextUtils.isEmpty(tips)) null else tips)
                    .setText("是否给Ta签到？").setYesClickListener {
                        // The optional listener is handed on to requestSign as it is; when it runs
                        // is decided there.
                        BaseRoomHelper.requestSign(uid, context, listener)
                    }.show(context)
            }
        }
    }

    /**
     * 房间公告
     */
    fun clickRoomNotice(context: Context) {
        if (context is AppCompatActivity) {
            // The anchor gets the notice-setting dialog and everyone else gets RoomNoticeDialog;
            // both are shown only for an AppCompatActivity context.
            if (RoomManager.isAnchor) {
                RoomNoticeSettingDialog().show(context.supportFragmentManager, "RoomNoticeSettingDialog")
            } else {
                RoomNoticeDialog().show(context.supportFragmentManager, "RoomNoticeDialog")
            }
        }
    }

    /**
     * 音乐点播&音乐控制
     */
    fun clickMusicName(context: Context) {
        // Without room state there is neither a mic state nor a room id to pass on, so the call
        // returns without any feedback.
        val roomStateInfo = RoomManager.roomStateInfo ?: return

        if (context is AppCompatActivity) {
            if (RoomManager.isAnchor) {
                // The anchor's music controls open only while the mic is on; with the mic off the
                // anchor gets a toast asking to turn it on.
                if (roomStateInfo.isMicOn) {
                    RoomMusicManager.showMusic()
                } else {
                    context.toast(context.resources.getString(R.string.toast_open_mic_on))
                }
            } else {
                // An audience member sees the music picker only when isShow_music_pay is true, and
                // nothing at all otherwise. The room id string is converted to a Long for the
                // "uid" argument.
                if (roomStateInfo.isShow_music_pay) {
                    val dialog = RoomSelectMusicDialog()
                    val bundle = Bundle()
                    bundle.putLong("uid", roomStateInfo.id.toLong())
                    dialog.arguments = bundle
                    dialog.show(context.supportFragmentManager, "RoomClubDialog")
                }
            }
        }
    }

    /**
     * 房间公会弹窗处理
     */
    fun clickClub(context: Context) {
        if (context is AppCompatActivity) {
            val roomStateInfo = RoomManager.roomStateInfo ?: return

            // When club_name is null or empty, only the anchor is offered the create dialog and
            // audience clicks do nothing. Otherwise everyone gets RoomClubDialog for this room id.
            if (TextUtils.isEmpty(roomStateInfo.club_name)) {
                // 没有公会
                if (RoomManager.isAnchor)
                    RoomClubCreateDialog().show(context.supportFragmentManager, "RoomClubCreateDialog")
            } else {
                val dialog = RoomClubDialog()
                val bundle = Bundle()
                bundle.putLong("uid", roomStateInfo.id.toLong())
                dialog.arguments = bundle
                dialog.show(context.supportFragmentManager, "RoomClubDialog")
            }
        }
    }

    /**
     * 语音房菜单按键点击事件<br>
     *
     * 点击右上角显示的菜单列表
     */
    fun clickVoiceTopRightMenu(context: Context) {
        // The menu entries appear in the order they are added, and a cancel entry is always
        // appended last. Without room state, or without an AppCompatActivity context, no menu is
        // built.
        val roomStateInfo = RoomManager.roomStateInfo ?: return

        if (context !is AppCompatActivity) {
            return
        }

        val instance = PopMenuView.getInstance()

        // A non-empty game_url switches to the in-game menu. A voice room then offers only
        // leaving; any other room offers a return to the live room, and non-anchors also get an
        // exit that goes through quiteLiveRoom.
        if (!TextUtils.isEmpty(roomStateInfo.game_url)) { // 游戏中
            if (RoomManager.isVoiceRoom) {
                instance.addMenu(context.resources.getString(R.string.room_speek_dialog_setting_out),
                    R.color.black60,
                    R.color.colorF7F7F7) {
                    quiteRoom()
                }
            } else {
                instance.addMenu("返回直播间", R.color.black60, R.color.colorF7F7F7) {
                    // Marks the web game as floating before posting the event, so receivers of
                    // showWebGameFloating already see the new flag.
                    roomStateInfo.isShowWebGameFloating = true
                    // 有悬浮按钮和H5游戏显示
                    EventBusUtils.showWebGameFloating()
                }

                if (!RoomManager.isAnchor) {
                    instance.addMenu("退出直播间", R.color.black60, R.color.colorF7F7F7) {
                        quiteLiveRoom(context)
                    }
                }
            }
        } else {
            //如果房间是自己的，才会显示房间设置
            if (roomStateInfo.id == MMKVUtils.uid.toString()) {
                // These owner-only entries appear only when the room id equals the logged-in uid
                // as a string, for example room "1001" and uid 1001.
                instance.addMenu(R.color.black60, context.resources.getString(R.string.start_live)) {
                    RoomManager.startVoicePreview()
                }
                // The label depends on room_lock: "0" shows the set-password text, and any other
                // value shows the changed-password text. Both labels open clickRoomLock.
                instance.addMenu(R.color.black60, context.resources.getString(if (TextUtils.equals(roomStateInfo.room_lock, "0")) R.string.room_speek_dialog_set_room_key else R.string.room_speek_dialog_set_room_key_changed)) {
                    clickRoomLock(context)
                }
                instance.addMenu(R.color.black60, context.resources.getString(R.string.room_speek_dialog_setting_rename)) {
                    clickRoomName(context)
                }
                instance.addMenu(R.color.black60, "修改房间背景") {
                    val intent = Intent(context, ChatBackgroundActivity::class.java)
                    intent.putExtra("type", "speek")
                    context.startActivity(intent)
                }
                instance.addMenu(R.color.black60, "贡献榜") {
                    val dialog = RoomRankDialog()
                    val bundle = Bundle()
                    bundle.putLong("uid", roomStateInfo.id.toLong())
                    // The rank dialog opens on the "in_room_exp" selection here, while clickOnline
                    // opens the same dialog with "in_room_user".
                    bundle.putString("selectType", "in_room_exp")
                    dialog.arguments = bundle
                    dialog.show(context.supportFragmentManager, "RoomRankDialog")
                }
            }
            instance.addMenu(R.color.black60, context.resources.getString(R.string.room_speek_dialog_setting_share)) {
                val dialog = RoomShareDialog()
                val bundle = Bundle()
                bundle.putLong("roomid", roomStateInfo.id.toLong())
                dialog.arguments = bundle
                dialog.show(context.supportFragmentManager, "RoomShareDialog")
            }
            instance.addMenu(R.color.black60, context.resources.getString(R.string.room_speek_dialog_setting_minimize)) {
                // floatRoom may refuse with a toast while the user is in a web game, in which case
                // the room stays open.
                floatRoom()
            }
            instance.addMenu(R.color.black60, context.resources.getString(R.string.room_speek_dialog_setting_out)) {
                // quiteRoom() with its default of true performs the full teardown: it leaves the
                // room, stops PK and music, and finishes the room activity.
                quiteRoom()
            }
        }

        instance.addMenu(context.resources.getString(R.string.cancel),
            R.color.black60,
            R.color.colorF7F7F7) {
            // This addMenu overload takes the text first and then a text colour and a background
            // colour, unlike the colour-first overload used for the other entries.
            instance.close(context)
        }
        instance.setBgColor(R.color.white).show(context)
    }

    /**
     * 房间加锁功能
     *
     * @param context
     */
    fun clickRoomLock(context: Context) {
        if (context !is AppCompatActivity) {
            return
        }

        // Password editing and renaming share RoomVoiceEditDialog and differ only in the "type"
        // argument: "room_password" here and "room_name" in clickRoomName.
        val dialog = RoomVoiceEditDialog()
        val bundle = Bundle()
        bundle.putString("type", "room_password")
        dialog.arguments = bundle
        dialog.show(context.supportFragmentManager, "RoomVoiceEditDialog")
    }

    /**
     * 房间头像点击事件
     *
     * @param context
     */
    fun clickVoiceAnchorAvatar(context: Context) {
        if (context !is AppCompatActivity) {
            return
        }

        val roomStateInfo = RoomManager.roomStateInfo ?: return
        // The card is shown through the overload that uses the application's current activity, not
        // this context, so it appears only when that activity is a BaseRoomActivity.
        showRoomUserCardDialog(roomStateInfo.id.toLong())
    }

    /**
     * 房间进出、在线榜
     *
     * @param context
     */
    fun clickOnline(context: Context) {
        if (context !is AppCompatActivity) {
            return
        }

        val roomStateInfo = RoomManager.roomStateInfo ?: return
        val dialog = RoomRankDialog()
        val bundle = Bundle()
        bundle.putLong("uid", roomStateInfo.id.toLong())
        // "in_room_user" selects the online-user view of the rank dialog for the room id given as
        // a Long.
        bundle.putString("selectType", "in_room_user")
        dialog.arguments = bundle
        dialog.show(context.supportFragmentManager, "RoomRankDialog")
    }

    /**
     * 房间修改名称
     *
     * @param context
     */
    fun clickRoomName(context: Context) {
        if (context !is AppCompatActivity) {
            return
        }

        val dialog = RoomVoiceEditDialog()
        val bundle = Bundle()
        bundle.putString("type", "room_name")
        dialog.arguments = bundle
        dialog.show(context.supportFragmentManager, "RoomVoiceEditDialog")
    }

    /**
     * 打开派对主题弹窗
     *
     * @param context
     */
    fun clickPerformance(context: Context) {
        val roomStateInfo = RoomManager.roomStateInfo ?: return

        // Only a BaseRoomActivity shows these dialogs. An anchor with an empty skill_list gets the
        // setting dialog; otherwise the anchor gets MyPerformanceDialog and everyone else gets
        // AnchorPerformanceDialog.
        if (context is BaseRoomActivity) {
            if (roomStateInfo.skill_list.isEmpty() && RoomManager.isAnchor) {
                SettingPerformanceDialog().show(context.supportFragmentManager, "SettingPerformanceDialog")
            } else {
                if (RoomManager.isAnchor) {
                    val dialog = MyPerformanceDialog()
                    val bundle = Bundle()
                    // In this branch an anchor's list is always non-empty, because the
                    // anchor-with-empty-list case was handled above.
                    if (roomStateInfo.skill_list.isNotEmpty()) {
                        bundle.putParcelableArrayList("list", roomStateInfo.skill_list as ArrayList<SkillListData>)
                    }
                    dialog.arguments = bundle
                    dialog.show(context.supportFragmentManager, "MyPerformanceDialog")
                } else {
                    val dialog = AnchorPerformanceDialog()
                    val bundle = Bundle()
                    // Audience members may have an empty list, and then no "list" argument is put;
                    // the dialog still receives the room id and the anchor nickname.
                    if (roomStateInfo.skill_list.isNotEmpty()) {
                        bundle.putParcelableArrayList("list", roomStateInfo.skill_list as ArrayList<SkillListData>)
                    }
                    bundle.putLong("uid", roomStateInfo.id.toLong())
                    bundle.putString("name", roomStateInfo.nickname)
                    dialog.arguments = bundle
                    dialog.show(context.supportFragmentManager, "AnchorPerformanceDialog")
                }
            }
        }
    }

    /**
     * Reads the first clipboard item and parses it as a JSON object. For example,
     * {"my_room_id":"123"} opens a confirm dialog for "123". Plain text that is not JSON throws
     * inside the try and is ignored, and so is a missing, empty or "0" my_room_id.
     */
    fun jumpToRoom(isFirst: Boolean, context: Context?) {
        if (context == null) {
            return
        }
        var clip: String? = null
        var myRoomId: String? = ""

        val cmb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        try {
            if (null != cmb) {
                // Without a primary clip there is nothing to check, so the method returns before
                // any parsing.
                val primaryClip = cmb.primaryClip ?: return
                if (primaryClip.itemCount > 0) {
                    val addedTextSpan = primaryClip.getItemAt(0).text
                    if (null != addedTextSpan) {
                        clip = addedTextSpan.toString()
                        val `object` = JSONObject(clip)
                        if (`object`.has("my_room_id")) {
                            myRoomId = `object`.getString("my_room_id")
                            if (TextUtils.isEmpty(myRoomId) || TextUtils.equals("0", myRoomId)) {
                                return
                            }
                            val dialog = ConfirmDialog()

                            val bundle = Bundle()
                            bundle.putString("uid", myRoomId)
                            bundle.putString("title", "是否进入Ta的直播间?")
                            dialog.arguments = bundle
                            (context as AppCompatActivity).supportFragmentManager.beginTransaction()
                                .add(dialog, "ConfirmDialog").commitAllowingStateLoss()
                            val finalMyRoomId = myRoomId
                            // The commit is scheduled rather than run at once, so the confirm
                            // listener is already set by the time the dialog is shown.
                            // JumpToRoomListener receives the context and the room id.
                            dialog.setOnClickConfirmListener(JumpToRoomListener(context, finalMyRoomId))
                            // Replaces the clipboard with empty plain text, so the same copied
                            // room id does not bring up the prompt again.
                            cmb.setPrimaryClip(ClipData.newPlainText(null, ""))
                        }
                    }
                }
            }
        } catch (t: Throwable) {

        }

    }

    /**
     * 显示房间个人资料卡片
     *
     * @param user_id 需要显示的用户ID
     */
    fun showRoomUserCardDialog(user_id: Long) {
        // Searches seat_list for the user and takes the first match. For example, uid 42 on seat 3
        // gives seat 3, and a user who is not seated gets -1. Without a talk list no card is shown
        // at all.
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        val talkUserList = roomStateInfo.talkUserList ?: return

        for (seatData in talkUserList.seat_list) {
            if (user_id == seatData.uid) {
                showRoomUserCardDialog(user_id, seatData.seat, false)
                return
            }
        }

        showRoomUserCardDialog(user_id, -1, false)
    }

    /**
     * Unlike the other overloads, this one uses the given context and puts no "pk_anchor"
     * argument.
     */
    fun showRoomUserCardDialog(context: Context, user_id: Long, seat: Int) {
        if (context is AppCompatActivity) {
            val dialog = RoomUserCardDialog()
            val bundle = Bundle()
            bundle.putLong("uid", user_id)
            bundle.putInt("seat", seat)
            dialog.arguments = bundle
            dialog.show(context.supportFragmentManager, "RoomUserCardDialog")
        }
    }

    /**
     * 显示房间个人资料卡片
     *
     * @param user_id 需要显示的用户ID
     */
    fun showRoomUserCardDialog(user_id: Long, seat: Int, pk_anchor: Boolean = false) {
        // The dialog attaches to the application's current activity, and nothing is shown unless
        // that activity is a BaseRoomActivity.
        val activity = MyApplication.instance.mCurrentActivity
        if (activity is BaseRoomActivity) {
            val dialog = RoomUserCardDialog()
            val bundle = Bundle()
            bundle.putLong("uid", user_id)
            bundle.putInt("seat", seat)
            bundle.putBoolean("pk_anchor", pk_anchor)
            dialog.arguments = bundle
            dialog.show(activity.supportFragmentManager, "RoomUserCardDialog")
        }
    }

    fun updateBall(ballPercent: String?, ballPic: String?) {
        // A null percent drops the whole update, including the picture. A null picture is stored
        // as null.
        ballPercent ?: return
        val roomStateInfo = RoomManager.roomStateInfo ?: return

        // Each field is written only when it differs, but the energy-ball event is posted whenever
        // room state exists, even if nothing changed.
        if (ballPercent != roomStateInfo.ball_percent)
            roomStateInfo.ball_percent = ballPercent

        if (ballPic != roomStateInfo.ball_pic)
            roomStateInfo.ball_pic = ballPic

        EventBusUtils.updateRoomEnergyBall()
    }

    /**
     * 更新当前主播游戏列表，参数1：直播间ID，参数2：游戏列表
     *
     * @param data
     */
    fun updateRoomGame(data: String?) {
        // Expects JSON shaped like {"room_id":"…","data":{"game_name_list":[…]}}. Messages for
        // another room id, bad JSON and every parse failure are dropped silently by the catch.
        try {
            val roomStateInfo = RoomManager.roomStateInfo ?: return
            val reTop = JSON.parseObject(data)
            if (reTop != null) {
                if (TextUtils.equals(reTop.getString("room_id"), roomStateInfo.id)) {
                    val re = reTop.getJSONObject("data")
                    if (re != null) {
                        // The list field is read as a string and then parsed as an array, so it
                        // works whether the sender put an array or a string that holds an array.
                        val list = JSON.parseArray(re.getString("game_name_list"), String::class.java)
                        if (list != null && list.isNotEmpty()) {
                            // A null or empty list keeps the previously stored game names,
                            // although the event below still carries the new list.
                            roomStateInfo.game_name_list = list.map { it }.toCollection(ArrayList())
                        }
                        // In a live room with clean mode on, the stored list is still updated but
                        // no UI event is posted.
                        if (RoomManager.isLiveRoom && MMKVUtils.roomCleanMode) {
                            return
                        }
                        EventBusUtils.updateRoomGame(list)
                    }
                }
            }
        } catch (t: Throwable) {

        }

    }

    /**
     * 点击视频
     *
     * @param seat
     */
    fun switchVideo(seat: Int) {
        val roomStateInfo = RoomManager.roomStateInfo ?: return

        // While video is being pushed, a click ends it. Otherwise a running game blocks video with
        // a toast, and only when neither holds is the seat handed to SwitchVideoListener through
        // RoomManager.getNowFragment.
        if (roomStateInfo.isPushVideo) {
            BaseRoomHelper.requestEndVideo()
        } else {
            if (!TextUtils.isEmpty(roomStateInfo.game_url)) {
                AppHelper.mContext.toast(AppHelper.mContext.resources.getString(R.string.toast_gaming_no_video))
            } else {
                RoomManager.getNowFragment(SwitchVideoListener(seat))
            }
        }
    }

    /**
     * 房间-语音-开始发言动画
     *
     * @param view
     */
    fun startRotateAnimation(view: View?) {
        if (view == null) {
            return
        }
        // A view that already holds an animation is left alone, so repeated calls do not restart
        // the rotation. The two helpers below follow the same rule with other animation resources.
        if (view.animation == null) {
            val anim = AnimationUtils.loadAnimation(view.context, R.anim.anim_room_talk_rotate)
            if (anim != null) {
                view.startAnimation(anim)
            }
        }
    }

    /**
     * 开启房间-坐骑
     *
     * @param view
     */
    fun startAlphaAnimation(view: View?) {
        if (view == null) {
            return
        }
        if (view.animation == null) {
            // Loads the fade-in resource for the seat effect view, under the same rule that a view
            // already holding an animation is skipped.
            val anim = AnimationUtils.loadAnimation(view.context, R.anim.anim_red_seat_show)
            if (anim != null) {
                view.startAnimation(anim)
            }
        }
    }

    /**
     * 关闭房间-坐骑
     * @param view
     */
    fun startAlphaHideAnimation(view: View?) {
        if (view == null) {
            return
        }
        if (view.animation == null) {
            // Loads the alpha 1-to-0 resource. It is skipped, like the others, when an animation
            // is already attached, so a running show animation is not replaced by this hide.
            val anim = AnimationUtils.loadAnimation(view.context, R.anim.anim_alpha_1_to_0)
            if (anim != null) {
                view.startAnimation(anim)
            }
        }
    }

    /**
     * PK结果，动画
     *
     * @param view
     */
    fun startScaleAni(view: View) {
        if (view.animation == null) {
            // Assigns the animation to the view and starts it, instead of calling startAnimation.
            // A view that still holds an animation is left as it is.
            view.animation = AnimationUtils.loadAnimation(view.context, R.anim.anim_pk_award_show)
            view.animation.start()
        }
    }

    /**
     * 获取用户的麦位号
     *
     * @param uid 用户的id
     */
    fun getUserSeatPosition(uid: Long): Int {
        // -1 is returned when there is no room state, no talk list, or no seat for this uid;
        // otherwise the first matching seat is returned. For example, uid 7 on seat 5 gives 5.
        var seat = -1

        val roomStateInfo = RoomManager.roomStateInfo ?: return seat
        val talkUserList = roomStateInfo.talkUserList ?: return seat

        for (data in talkUserList.seat_list) {
            if (uid == data.uid) {
                seat = data.seat
                break
            }
        }

        return seat
    }

    /**
     * 更新房间-联盟背景信息
     * @param wardLevel
     * @param avatarFrame
     * @param avatarFramePro
     * @param wardView
     * @param frameView
     */
    fun updateAvatarBg(wardLevel: Int, avatarFrame: String?, avatarFramePro: String?, wardView: ImageView, frameView: SimpleDraweeView?, avatarBg: View? = null) {
        // The ward badge is shown only when both frame URLs are empty and wardLevel is above 0; it
        // then hides the frame and avatarBg views. For example, level 3 with no frames loads
        // AssetUrl.roomWardLevel(3), while level 3 with any frame hides the badge and delegates to
        // ImageUtils.setAvatarFrame.
        if (TextUtils.isEmpty(avatarFrame) && TextUtils.isEmpty(avatarFramePro)) {
            if (wardLevel > 0) {
                wardView.visibility = View.VISIBLE
                if (frameView != null)
                    frameView.visibility = View.GONE
                if (avatarBg != null)
                    avatarBg.visibility = View.GONE

                ImageUtil.loadImage(wardView, AssetUrl.roomWardLevel(wardLevel), false)
            } else {
                wardView.visibility = View.GONE
                ImageUtils.setAvatarFrame(avatarFrame, avatarFramePro, frameView, avatarBg)
            }
        } else {
            wardView.visibility = View.GONE
            ImageUtils.setAvatarFrame(avatarFrame, avatarFramePro, frameView, avatarBg)
        }
    }

    /**
     * 点击pk
     * @param context
     */
    fun clickRankPk(context: Context) {
        val roomStateInfo = RoomManager.roomStateInfo ?: return

        // A click while matching cancels the match. Otherwise the selection dialog is built, but
        // it is shown only when the context is a BaseRoomActivity.
        if (roomStateInfo.isMatchingPk) {
            BaseRoomHelper.requestCancelMatching(context)
        } else {
            val dialog = RoomPkSelectDialog()
            if (context is BaseRoomActivity) {
                dialog.show(context.supportFragmentManager, "RoomPkSelectDialog")
            }
        }
    }

    /**
     * 检查是否可以开启摄像头,并给与提示
     * @param needToast 是否显示提示
     * @return
     */
    fun enableCamera(needToast: Boolean = true): Boolean {
        //主播不能直接开,提醒是否需要结束房间
        return if (RoomManager.isAnchor) {
            // The checks run in a fixed order: anchor, then busy call, then video push. The first
            // one that applies decides the result.
            if (needToast)
                ToastUtils.getInstance().showToast("请先结束房间！")
            false
        } else if (AvChatViewController.get().isAvBusy) {
            // A busy audio or video call refuses silently, even when needToast is true.
            false
        } else {
            // With no room state the camera counts as allowed, as long as the user is not an
            // anchor and no call is busy.
            val roomStateInfo = RoomManager.roomStateInfo
            if (roomStateInfo != null && roomStateInfo.isPushVideo) {
                if (needToast)
                    ToastUtils.getInstance().showToast("请先结束视频！")
                false
            } else {
                true
            }
        }
    }

    /**
     * 退出房间
     */
    fun quiteLiveRoom(context: Context) {
        //提示
        if (!RoomManager.isAnchor && mShowQuiteRoomDialog) {
            // An audience member with the dialog flag set gets RoomCloseDialog and does not leave
            // here. Every other case continues below.
            RoomCloseDialog(context).show()
        } else {
            val activity = MyApplication.instance.mCurrentActivity
            // This path needs the application's current activity to be a BaseRoomActivity;
            // otherwise nothing happens, even for an anchor.
            if (activity is BaseRoomActivity) {
                if (RoomManager.isAnchor) {
                    // The anchor must confirm closing the room in a popup wired to the yes and no
                    // listener classes. An audience member with the flag off leaves at once.
                    PopConfirmView.getInstance().setTitle(activity.resources.getString(R.string.room_close_title)).setText(activity.resources.getString(R.string.room_close_confirm)).setYesClickListener(
                        QuiteLiveRoomYesListener()).setOnNoClickListener(QuiteLiveRoomNoListener()).show(activity)
                } else {
                    quiteRoom()
                }
            }
        }
    }

    /**
     * 头像点击，进入详细资料或移除麦位
     * @param context
     */
    fun clickIntimateSeat(context: Context, seat: Int, isSelf: Boolean, uid: Long = 0) {
        if (context is AppCompatActivity) {
            if (isSelf) {
                // A uid of 0 marks an empty intimate seat, so the user's own click offers to add
                // someone. A non-zero uid gives a menu with the homepage and removal through
                // requestRemoveIntimate.
                if (uid == 0L) {
                    val dialog = AddIntimateDialog()
                    val bundle = Bundle()
                    bundle.putInt("seat", seat)
                    dialog.arguments = bundle
                    dialog.show(context.supportFragmentManager, "AddIntimateDialog")
                } else {
                    val instance = PopMenuView.getInstance()
                    instance
                        .addMenu(R.color.black60, "个人主页") {
                            val intent = Intent(context, HomepageActivity::class.java)
                            intent.putExtra("uid", uid)
                            context.startActivity(intent)
                        }
                    instance
                        .addMenu(R.color.black60, "抱Ta下去") {
                            BaseRoomHelper.requestRemoveIntimate(context, uid)
                        }
                    instance.setBgColor(R.color.white).show(context)
                }
            } else {
                // Clicks on someone else's intimate seat always open the homepage for the given
                // uid.
                val intent = Intent(context, HomepageActivity::class.java)
                intent.putExtra("uid", uid)
                context.startActivity(intent)
            }
        }
    }

    /**
     * 主播或者当前发言用户，在游戏中
     *
     */
    fun isInRoomWebGame(): Boolean {
        val roomStateInfo = RoomManager.roomStateInfo ?: return false
        // The talk list is checked before the anchor test, so an anchor in a room without a talk
        // list is reported as not in a game.
        val talkUserList = roomStateInfo.talkUserList ?: return false

        if (!TextUtils.isEmpty(roomStateInfo.game_url)) {
            if (RoomManager.isAnchor) {
                // 主播在游戏中
                return true
            } else {
                //是否上麦
                for (data in talkUserList.seat_list) {
                    // Only the user's own seat counts. The loop stops at the first seat with the
                    // user's uid, and the result is true only when that seat's game flag is 1.
                    if (MMKVUtils.uid == data.uid) {
                        if (data.game == 1) {
                            return true
                        }
                        break
                    }
                }
            }
        }
        return false
    }

    /**
     * 更新房间-悬浮窗H5游戏状态
     *
     */
    fun updateRoomWebGameStatusFloatingActivity() {
        val roomStateInfo = RoomManager.roomStateInfo ?: return

        // Clears only isShowWebGame when the game is both shown and floating;
        // isShowWebGameFloating is left as it is.
        if (roomStateInfo.isShowWebGame && roomStateInfo.isShowWebGameFloating) {
            // 隐藏
            roomStateInfo.isShowWebGame = false
        }
    }

    /**
     * 返回H5游戏的显示状态<br>
     * true 正在显示, false 不显示
     *
     */
    fun isInWebGameView(): Boolean {
        val roomStateInfo = RoomManager.roomStateInfo ?: return false
        // True only when the game is shown and not floating. For example, shown and floating gives
        // false, and so does not shown.
        return roomStateInfo.isShowWebGame && !roomStateInfo.isShowWebGameFloating
    }

    /**
     * 配置房间清屏模式
     */
    fun updateRoomCleanStatus() {
        // Flips the saved clean-mode flag and then notifies listeners; updateRoomGame reads the
        // same flag to suppress its event in live rooms.
        MMKVUtils.saveRoomCleanMode(!MMKVUtils.roomCleanMode)
        EventBusUtils.updateRoomCleanStatus()
    }

    /**
     * 更新是否关注直播间
     */
    fun updateFavAnchorStatus(is_fav: Boolean, uid: Long) {
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        // The room id string is compared with the uid converted to a string, so updates for any
        // other room are ignored.
        if (TextUtils.equals(roomStateInfo.id, uid.toString())) {
            roomStateInfo.is_fav = is_fav
            EventBusUtils.updateAnchorFav()
        }
    }

    /**
     * 长按空麦位
     * @param context
     * @param seat 点击麦位位置
     * @param seatData 当前麦位信息
     */
    fun longClickEmptySeat(context: Context, seat: Int, seatData: TalkUserList.SeatData?) {
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        // The room owner sees the same seat menu as a normal click. Other users go through
        // requestLongClickEmptySeat, and LongClickEmptySeatListener receives the seat data,
        // context and seat.
        if (TextUtils.equals(roomStateInfo.id, MMKVUtils.uid.toString())) {
            onEmptySeatClicked(context, seat, seatData)
        } else {
            BaseRoomHelper.requestLongClickEmptySeat(context, LongClickEmptySeatListener(seatData, context, seat))
        }
    }

    /**
     * 点击空麦位
     * @param context
     * @param seat 点击麦位位置
     * @param seatData 当前麦位信息
     */
    fun onEmptySeatClicked(context: Context?, seat: Int, seatData: TalkUserList.SeatData?) {
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        // Owner check: room id equals the logged-in uid as a string. Non-owners are handed on to
        // EmptySeatFragmentListener through RoomManager.getNowFragment.
        if (TextUtils.equals(roomStateInfo.id, MMKVUtils.uid.toString())) {
            val instance = PopMenuView.getInstance()
            instance.setBgColor(R.color.white)
            instance.setTextColor(R.color.black60)
            // With null seatData the owner's menu holds only the cancel entry. Otherwise close 0
            // offers requestCloseSeat and any other value offers requestOpenSeat; mute 0 offers
            // requestCloseMic and any other value offers requestOpenMic.
            if (seatData != null) {
                if (seatData.close == 0) {
                    instance.addMenu("封禁此麦位") {
                        BaseRoomHelper.requestCloseSeat(context, seat)
                    }
                } else {
                    instance.addMenu("解封此麦位") {
                        BaseRoomHelper.requestOpenSeat(context, seat)
                    }
                }
                if (seatData.mute == 0) {
                    instance.addMenu("禁麦") {
                        BaseRoomHelper.requestCloseMic(context, seat)
                    }
                } else {
                    instance.addMenu("解麦") {
                        BaseRoomHelper.requestOpenMic(context, seat)
                    }
                }
            }
            // The context may be null here, and it is passed to the menu and to the requests as it
            // is.
            instance.addMenu(context?.resources?.getString(R.string.cancel), R.color.black60, R.color.colorF7F7F7) {
                instance.close(context)
            }
            instance.show(context)
        } else {
            RoomManager.getNowFragment(EmptySeatFragmentListener(seat))
        }
    }

    /** 显示美颜弹窗  */
    fun showBeautyPanel(isStartLive: Boolean, context: Context) {
        if (context !is AppCompatActivity) {
            return
        }

        // Only two beauty-style values are handled: "UNKNOW" shows a download toast and "XIANGXIN"
        // opens the beauty dialog. Any other value does nothing.
        if ("UNKNOW" == MyApplication.instance.mBeautyStyle) {
            context.toast(context.resources.getString(R.string.toast_download_beauty_app))
        } else if ("XIANGXIN" == MyApplication.instance.mBeautyStyle) {
            // The dialog is built around RoomManager.beautyManager, and it receives the start-live
            // flag and the file domain as arguments.
            val faceUnityDialog = FaceUnityDialog(RoomManager.beautyManager)
            val bundle = Bundle()
            bundle.putBoolean("is_start_live", isStartLive)
            bundle.putString("host", MMKVUtils.fileDomain)
            faceUnityDialog.arguments = bundle
            faceUnityDialog.show(context.supportFragmentManager, "FaceUnityDialog")
            // The change listener is set after show(); BeautyChangeListener gets the activity.
            faceUnityDialog.setBeautyChangeListener(BeautyChangeListener(context))
        }
    }

    fun onClickMic(context: Context) {
        if (context !is AppCompatActivity) {
            return
        }
        // The name says talk list, but this holds the whole room state object.
        val mTalkUserList = RoomManager.roomStateInfo ?: return

        if (RoomManager.isAnchor) {
            // An anchor with free_talk "0" gets the connect dialog. Any other free_talk value asks
            // to close free mic, which sends requestCloseFreeMic with 0.
            if (TextUtils.equals(mTalkUserList.free_talk, "0")) {
                ConnectDialogFragment().show(context.supportFragmentManager, "ConnectDialogFragment")
            } else {
                PopConfirmView.getInstance().setTitle(context.resources.getString(R.string.is_close_free_mic)).setText(
                    context.resources.getString(R.string.is_close_free_mic_content)).setYesClickListener {
                    BaseRoomHelper.requestCloseFreeMic(0, context)
                }.show(context)
            }
        } else {
            // Audience clicks go through RoomManager.getNowFragment with OnClickMicListener, which
            // gets the room state and the context.
            RoomManager.getNowFragment(OnClickMicListener(mTalkUserList, context))
        }
    }

    fun showLocalGiftEffect(chatEntity: GiftChatEntity?) {
        if (chatEntity == null)
            return

        val giftModel = chatEntity.giftModel
        // A "gift_log" entry is added to the message list unless its msg_show is "hide"; every
        // other type is always added. The gift effect then starts in every case.
        if (TextUtils.equals(chatEntity.type, "gift_log")) {
            if (!TextUtils.equals("hide", giftModel?.data?.gift_log?.msg_show)) {
                RoomMsgHelper.notifyRefreshListView(chatEntity)
            }
        } else {
            RoomMsgHelper.notifyRefreshListView(chatEntity)
        }

        RoomGiftsManager.startMyGiftInfo(giftModel)
    }

    fun showLocalGiftFire(chatEntity: PackGiftEntity?) {
        if (chatEntity == null)
            return

        val giftModel = chatEntity.giftModel
        // Unlike showLocalGiftEffect, the effect starts before the message list is refreshed; the
        // "hide" filter is the same.
        RoomGiftsManager.startMyGiftInfo(giftModel)

        if (TextUtils.equals(chatEntity.type, "gift_log")) {
            if (!TextUtils.equals("hide", giftModel?.data?.gift_log?.msg_show)) {
                RoomMsgHelper.notifyRefreshListView(chatEntity)
            }
        } else {
            RoomMsgHelper.notifyRefreshListView(chatEntity)
        }
    }

    fun showAllMicGiftEffect(chatEntity: GiftChatEntity?) {
        if (chatEntity == null)
            return
        // The all-mic effect always starts first. For "group_gift_log", msg_show "hide" or "0"
        // keeps the message out of the list, and other types are always listed.
        RoomGiftsManager.startAllMicGift(chatEntity.giftModel)
        if (TextUtils.equals(chatEntity.type, "group_gift_log")) {
            if (TextUtils.equals("hide", chatEntity.giftModel?.data?.gift_log?.msg_show)){
                return
            }
            if (TextUtils.equals("0", chatEntity.giftModel?.data?.gift_log?.msg_show)){
                return
            }
        }
        RoomMsgHelper.notifyRefreshListView(chatEntity)
    }

    fun clickGiftView(uid: Long = 0, nickName: String? = null, avatar: String? = null, isWish: Boolean = false, isBag: Boolean = false, wishId: Int = 0) {
        // Works only when the current activity is a BaseRoomActivity; otherwise it returns
        // quietly.
        val activity = (MyApplication.instance.mCurrentActivity ?: return) as? BaseRoomActivity ?: return

        val fragment = activity.supportFragmentManager.findFragmentByTag("GiftPickerDialogFragment")

        // The tag lookup prevents a second picker: an open picker is updated through
        // updateDialogInfo instead of being shown again.
        if (fragment == null) {
            val dialogFragment = GiftPickerDialogFragment()
            val bundle = Bundle()
            // A uid of 0 means no preselected receiver, so nickname and avatar are not put either.
            // The wish and bag arguments are always put.
            if (uid != 0L) {
                bundle.putLong("uid", uid)
                bundle.putString("nickName", nickName)
                bundle.putString("avatar", avatar)
            }
            bundle.putBoolean("isWish", isWish)
            bundle.putBoolean("isBag", isBag)
            bundle.putInt("wishId", wishId)
            dialogFragment.arguments = bundle
            dialogFragment.show(activity.supportFragmentManager, "GiftPickerDialogFragment")
        } else {
            if (fragment is GiftPickerDialogFragment) {
                fragment.updateDialogInfo(uid, nickName, avatar, isWish, isBag, wishId)
            }
        }
    }

    fun showRoomInputDialog(context: Context, userId: String = "", name: String = "") {
        val roomStateInfo = RoomManager.roomStateInfo ?: return
        if (context is AppCompatActivity) {
            val bundle = Bundle()
            bundle.putString("uid", userId)
            bundle.putString("name", name)
            // The input is prefilled with the text saved by the back handler below, so text
            // survives closing and reopening the dialog.
            bundle.putString("last_text", roomStateInfo.lastInputText)
            val inputDialog = InputTextMsgDialog()
            inputDialog.arguments = bundle
            inputDialog.show(context.supportFragmentManager, "InputTextMsgDialog")
            // The lambda captures the room state object that was current when the dialog opened,
            // and the text is saved into that object.
            inputDialog.onClickBackListener { inputDialogBack(context, roomStateInfo) }
        }
    }

    private fun inputDialogBack(context: Context, roomStateInfo: RoomStateInfo) {
        val manager = (context as? AppCompatActivity)?.supportFragmentManager ?: return

        // Finds the dialog by the same "InputTextMsgDialog" tag it was shown with; if none is
        // found, nothing is saved.
        val fragment = manager.findFragmentByTag("InputTextMsgDialog") ?: return

        if (fragment is InputTextMsgDialog) {
            // The current text is saved before dismissing, so the next showRoomInputDialog starts
            // from it.
            roomStateInfo.lastInputText = fragment.eidtText
            fragment.dismiss()
        }
    }

    fun showLiveWarningDialog(content: String) {
        // The warning appears only when the current activity is a BaseRoomActivity. Its title and
        // confirm text come from resources, and the "cancel" argument is false.
        val activity = (MyApplication.instance.mCurrentActivity ?: return) as? BaseRoomActivity ?: return

        val dialog = RoomCustomDialog()
        val bundle = Bundle()
        bundle.putString("title", activity.resources.getString(R.string.warning))
        bundle.putString("content", content)
        bundle.putString("confirm", activity.resources.getString(R.string.i_know))
        bundle.putBoolean("cancel", false)
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, "RoomCustomDialog")
    }

    /**
     * 本地模拟当前用户进入直播间的消息
     */
    fun showLocalRoomIn() {
        // Builds locally the payload of a room-in message for the current user,
        // {"user":{…},"like_count":…}, and passes it as a string to RoomInEntity. Any exception is
        // swallowed.
        try {
            val roomStateInfo = RoomManager.roomStateInfo ?: return

            val user = com.alibaba.fastjson.JSONObject()
            // When user is null the user object stays empty; room id and like count are still
            // sent.
            if (roomStateInfo.user != null) {
                user.put("nickname", roomStateInfo.user.nickname)
                user.put("avatar", roomStateInfo.user.avatar)
                user.put("gender", roomStateInfo.user.gender)
                user.put("wealth_level", roomStateInfo.user.wealth_level)
                user.put("role", roomStateInfo.user.role)
                user.put("is_stealth", roomStateInfo.user.is_stealth)
                user.put("room_show_in", roomStateInfo.user.room_show_in)
                user.put("in_club_name", roomStateInfo.user.in_club_name)
                user.put("in_club_level", roomStateInfo.user.in_club_level)
                user.put("noble_level", roomStateInfo.user.noble_level)
                user.put("rich_level", roomStateInfo.user.rich_level)
                user.put("ward_level", roomStateInfo.user.ward_level)
                user.put("in_club_ward", roomStateInfo.user.in_club_ward)
                user.put("pet_video", roomStateInfo.user.pet_video)
                user.put("is_new_join", roomStateInfo.user.is_new_join)
                // Stage fields are added only when show_stage is 1.
                if (roomStateInfo.user.show_stage == 1) {
                    user.put("exp_stage", roomStateInfo.user.exp_stage)
                    user.put("income_stage", roomStateInfo.user.income_stage)
                }
                user.put("is_join_club", roomStateInfo.user.is_join_club)
                // The uid comes from local storage rather than from the room's user object.
                user.put("uid", MMKVUtils.uid)
            }
            val data = com.alibaba.fastjson.JSONObject()
            data.put("user", user)
            data.put("like_count", roomStateInfo.like_count)

            val roomInEntity = RoomInEntity(roomStateInfo.id, data.toString())
            // When is_stealth is "1", the entry message is not listed and the entrance effect is
            // skipped too.
            if ("1" != roomStateInfo.user?.is_stealth)
                RoomMsgHelper.notifyRefreshListView(roomInEntity)
            // The entrance effect event fires only for non-stealth users with room_show_in 1, a
            // noble level above 0, or a non-empty pet_video.
            if ((roomInEntity.room_show_in == 1 || roomInEntity.noble_level > 0 || !TextUtils.isEmpty(roomInEntity.pet_video)) && "1" != roomStateInfo.user?.is_stealth) {
                EventBusUtils.addNewRoomUserIn(roomInEntity)
            }
        } catch (t: Throwable) {

        }
    }


    /**
     * 被踢下麦之后的操作
     */
    fun kickUserDownMic(msg: String, title: String) {
        // 弹窗，踢下麦统一处理
        val activity = MyApplication.instance.mCurrentActivity
        // The popup depends on the current activity being a BaseRoomActivity, but the state reset
        // below runs whenever room state exists.
        if (activity is BaseRoomActivity) {
            PopInfoView.getInstance().setText(msg).setTitle(title).show(activity)
        }

        val roomStateInfo = RoomManager.roomStateInfo ?: return

        // Resetting roomCreateInAction away from "talk" means enterRoom no longer asks for leave
        // confirmation when switching rooms.
        roomStateInfo.roomCreateInAction = "unknown"
        EventBusUtils.updateRoomMicList()
        RoomManager.stopPushOnMic()
    }

    /**
     * 点击开麦<br>
     *
     * 1、如果是房主点击，开麦状态下确认后关麦<br>
     * 2、其他用户点击，直接开麦或者关麦
     */
    fun clickMic(context: Context) {
        val roomStateInfo = RoomManager.roomStateInfo ?: return

        // For the room owner, turning the mic off needs confirmation, and turning it on is handed
        // to ClickMicListener through RoomManager.getNowFragment.
        if (roomStateInfo.id == MMKVUtils.uid.toString()) {
            if (roomStateInfo.isMicOn) {
                PopConfirmView.getInstance().setTitle("提示").setSingleBtn(false).setText("是否关闭麦克风。").setYesClickListener {
                    // On yes the flag is flipped to off, the event is posted, room music is
                    // destroyed and the audio push stops.
                    roomStateInfo.isMicOn = !roomStateInfo.isMicOn
                    EventBusUtils.updateMicStatus()
                    RoomMusicManager.destory()
                    TrtcV2Manager.stopPushAudio()
                }.setOnNoClickListener {
                    // On no the state stays the same, but the mic status event is posted again.
                    EventBusUtils.updateMicStatus()
                }.setNoAutoDismiss().show(context)
            } else {
                RoomManager.getNowFragment(ClickMicListener(context))
            }
        } else {
            // Other users toggle the audio push directly, then flip the flag and post the event,
            // with no confirmation.
            if (roomStateInfo.isMicOn) {
                TrtcV2Manager.stopPushAudio()
            } else {
                TrtcV2Manager.startPushAudio()
            }
            roomStateInfo.isMicOn = !roomStateInfo.isMicOn
            EventBusUtils.updateMicStatus()
        }
    }

    /**
     * 房间礼物转赠
     */
    fun clickTransfer(isAnchor: Boolean, context: Context) {
        if (context is AppCompatActivity) {
            val intent = Intent(context, TransferActivity::class.java)

            // The "type" extra is "income" for an anchor and "exp" otherwise.
            if (isAnchor) {
                intent.putExtra("type", "income")
            } else {
                intent.putExtra("type", "exp")
            }

            context.startActivity(intent)
        }
    }

    /**
     * 开始PK计时器
     * @param time 秒
     */
    fun startPkTimeCount(time: Long) {
        // Stopping first keeps only one countdown running. The time is given in seconds and
        // converted to milliseconds, for example 300 becomes 300000.
        stopPkTimeCount()
        // CountDownTimer.start() returns the timer itself, so the started instance is what gets
        // stored.
        mTimer = PkTimeCountTimer(time * 1000).start()
    }

    /**
     * 关闭PK计时器
     */
    fun stopPkTimeCount() {
        // Does nothing when no timer is running, so it can be called on every exit.
        if (mTimer != null) {
            mTimer!!.cancel()
            mTimer = null
        }
    }


    /**
     * 定义统一的进入房间入口
     *
     * @param roomId   房间ID
     * @param fromUid  是否点击头像进入的房间，如果是房间的uid，否则为0
     * @param isRoomLock 是否是上锁的房间
     */
    fun enterRoom(context: Context?, roomId: String?, fromUid: Long = 0L, isRoomLock: Boolean = false, gameId: String? = null, isStartLive: Boolean = false, requestRoomInListener: ((Boolean)->Unit)? = null) {
        // 状态判断逻辑
        if (context == null)
            return

        if (roomId == null) {
            return
        }

        // A room id of "0" is rejected, and the listener is told false.
        if (roomId.toLong() == 0L) {
            requestRoomInListener?.invoke(false)
            return
        }

        //是否处于通话中
        if (AvChatViewController.get().isAvBusy) {
            context.toast(context.resources.getString(R.string.toast_now_in_av_chat))
            requestRoomInListener?.invoke(false)
            return
        }

        val roomStateInfo = RoomManager.roomStateInfo

        if (roomStateInfo != null) {
            // 进入自己现在的直播间
            if (roomStateInfo.id == roomId) {
                // Re-entering the current room relaunches the page with start_type "1" while the
                // float is shown, and only shows a toast otherwise. The listener gets false in
                // both cases.
                if (showRoomFloat) { // 显示的房间悬浮窗状态恢复已显示
                    startBaseRoomActivity(context, roomId, "1", fromUid, gameId, isStartLive)
                } else {
                    //当前用户处于直播间
                    context.toast(context.resources.getString(R.string.toast_now_in_room))
                }
                requestRoomInListener?.invoke(false)
                return
            }

            // An anchor cannot switch to another room; the anchor gets a toast and the listener is
            // told false.
            if (RoomManager.isAnchor) {
                context.toast(context.resources.getString(R.string.toast_now_start_room))
                requestRoomInListener?.invoke(false)
            } else {
                // A user on the mic ("talk") must confirm leaving. If there is no current
                // activity, no dialog is shown and the listener is never called.
                if (roomStateInfo.roomCreateInAction == "talk") {//当前用户处于上麦状态
                    val activity = MyApplication.instance.mCurrentActivity
                    if (activity != null) {
                        val dialog = RoomCustomDialog()
                        val bundle = Bundle()
                        bundle.putString("title", context.resources.getString(R.string.now_on_mic))
                        bundle.putSerializable("content", context.resources.getString(R.string.are_u_sure_to_leave) as Serializable)
                        dialog.setArguments(bundle)
                        dialog.show(activity.supportFragmentManager, "RoomCustomDialog")
                        // Yes continues the entry with every original argument; cancel only
                        // reports back through the listener.
                        dialog.setOnYesClickListener(EnterRoomYesListener(isRoomLock, roomId, context, requestRoomInListener, isStartLive, fromUid, gameId))
                        dialog.setOnCancelClickListener(EnterRoomCancelListener(requestRoomInListener))
                    }
                } else if (isRoomLock) {
                    // A locked room asks for a password first, and EnterRoomPasswordListener
                    // carries the entry arguments.
                    val content = context.resources.getString(R.string.need_password)
                    showRoomInPasswordDialog(roomId, content, EnterRoomPasswordListener(requestRoomInListener, context, roomId, isStartLive, fromUid, gameId))
                } else {
                    // The listener hears true before the request is sent, so the result of the
                    // request does not change that answer.
                    requestRoomInListener?.invoke(true)
                    BaseRoomHelper.requestRoomIn(context, roomId, isStartLive, fromUid, gameId, isEnterRoom = true)
                }
            }
        } else {
            // With no room state the activity launches directly; the lock flag is not checked and
            // the listener is not called on this path.
            startBaseRoomActivity(context, roomId, null, fromUid, gameId, isStartLive)
        }
    }

    fun showRoomInPasswordDialog(roomId: String, title: String?, listener: (String) -> Unit) {
        // Without a current activity no dialog appears and the listener is never called.
        val activity = MyApplication.instance.mCurrentActivity ?: return

        val dialog = EnterRoomDialog()
        val bundle = Bundle()
        bundle.putString("title", title)
        dialog.arguments = bundle
        dialog.show(activity.supportFragmentManager, "EnterRoomDialog")
        // The String callback is wrapped with the activity and the room id in
        // PasswordCallBackListener.
        dialog.setPasswordCallBack(PasswordCallBackListener(activity, roomId, listener))
    }

    /**
     * 启动房间页面
     * @param roomId  进入房间ID
     * @param startType 启动房间类型：1：从悬浮窗恢复启动
     * @param fromUid 点击的用户ID，如果不是则为0
     */
    fun startBaseRoomActivity(context: Context, roomId: String? = null, startType: String? = null, fromUid: Long = 0L, gameId: String? = null, isStartLive: Boolean = false) {
        // Launching a room always closes a shown float window first and clears the flag.
        if (showRoomFloat) {
            showRoomFloat = false//隐藏显示的房间悬浮窗
            FloatManager.get().close(context)
        }

        val intent = Intent(context, BaseRoomActivity::class.java)

        if (!TextUtils.isEmpty(startType))
            intent.putExtra("start_type", startType)

        if (fromUid != 0L) {
            intent.putExtra("from_uid", fromUid)
        }
        intent.putExtra("isLive", isStartLive)

        if (roomId != null) {
            intent.putExtra("roomId", roomId)
            // "isAnchor" is true when the room id equals the logged-in uid; for example, room
            // "1001" with uid 1001 gives true.
            intent.putExtra("isAnchor", roomId.toLong() == MMKVUtils.uid)
        }

        if (!TextUtils.isEmpty(gameId)) {
            intent.putExtra("gameId", gameId)
        }

        // The flags are assigned, not combined. NEW_TASK lets the room start from a context that
        // is not an activity, such as the application context.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        context.startActivity(intent)
    }

    /**
     * 退出房间的简化方式
     */
    fun quiteBeforeRoom() {
        // A lighter exit: it leaves on the server, clears RoomManager and unsubscribes MQTT, but
        // stops no music, PK, sounds or gifts and finishes no activity.
        BaseRoomHelper.requestRoomOut()
        RoomManager.quiteRoom()

        MqttHelper.unSubscribe()
    }

    /**
     * 退出房间
     */
    fun quiteRoom(isCloseRoom: Boolean = true) {
        // True does the full teardown. False, the value floatRoom uses, keeps the session and the
        // PK timer and only stops sounds, clears gifts and closes the page.
        if (isCloseRoom) {
            BaseRoomHelper.requestRoomOut()
            RoomMusicManager.destory()
            RoomPkHelper.pkComplete()
            RoomRankPkHelper.pkEnd()
            RoomManager.quiteRoom()
            MqttHelper.unSubscribe()
            RoomStickerGiftView.release()
            stopPkTimeCount()
        }

        RoomSoundPool.stopAll()
        GiftEffectMusicManager.getInstance().stopAll()

        RoomGiftsManager.clear()

        // The room activity is looked up by name in AppHelper's registry, then finished and
        // removed from it.
        val activity = AppHelper.getActivity("BaseRoomActivity")
        if (activity is BaseRoomActivity) {
            activity.finish()
            AppHelper.removeActivity(activity)
        }
    }

    /**
     * 房间缩小为悬浮窗口，播放游戏中不能隐藏悬浮窗
     */
    fun floatRoom() {
        // Minimizing is refused while the user is in the room's web game, and the room stays open
        // with a toast.
        if (isInRoomWebGame()) {
            AppHelper.mContext.toast(AppHelper.mContext.resources.getString(R.string.toast_float_room))
            return
        }

        // A floating web game is hidden before the page closes.
        updateRoomWebGameStatusFloatingActivity()

        // The flag is set before quiteRoom(false), so a later enterRoom for this room restores the
        // page instead of only showing a toast.
        showRoomFloat = true
        quiteRoom(false)
    }
}
