/*
 * Feeds a RecyclerView with the chat-room message list, sorting each CommonChatEntity into one of
 * four custom view types or the default type and binding it through a ViewHolder that wraps the
 * matching view binding. Callers replace the whole list with setData(list), change one row with
 * setData(insertIndex, addIndex, item), or empty it with clear, and each path sends the matching
 * notify call so RecyclerView rebinds only what changed. Binding reads shared room state from
 * RoomManager and the anchor large-font and clean-mode settings from MMKVUtils at bind time, so
 * updateAnchorFont and setClean only have to trigger rebinds: a full one, or a partial one
 * carrying the "clean" payload that restyles just the bubble background. Tapping a wealth-level
 * badge calls requestRule, which fetches the rule text with Volley and shows it in a
 * RankRuleDialog.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.content.Context
import android.graphics.Typeface
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.config.preference.ImageRes
import com.welvavan.miyu.chat.http.DefaultRetryPolicy
import com.welvavan.miyu.chat.http.MySingleton
import com.welvavan.miyu.chat.modules.chatroom.helper.RoomHelper
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.GiftChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.PackGiftEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomBulletEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomHornEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomLiveUpEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomOperaEntity
import com.welvavan.miyu.chat.modules.live.widget.RankRuleDialog
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.ApiUtils
import com.welvavan.miyu.chat.utils.ImageUtil
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.chat.utils.OtherUtils
import com.welvavan.miyu.chat.utils.UserUtils
import com.welvavan.miyu.databinding.ItemChatmsgBinding
import com.welvavan.miyu.databinding.ItemChatmsgGiftLogBinding
import com.welvavan.miyu.databinding.ItemChatmsgImageBinding
import com.welvavan.miyu.databinding.ItemChatmsgRoominBinding

import com.android.volley.Response
import com.android.volley.toolbox.JsonObjectRequest

/**
 * 聊天消息列表
 */
class ChatMsgListAdapter(private val context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Backing list for every position-based lookup; getItemCount, getItemViewType and both bind
     * methods read it directly, so every change must be followed by a notify call on the main
     * thread.
     */
    private var listMessage: MutableList<CommonChatEntity> = ArrayList()

    fun clear() {
        // The size check skips a full refresh when the list is already empty.
        if (listMessage.size != 0) {
            listMessage.clear()
            notifyDataSetChanged()
        }
    }

    /**
     * A null list leaves the current rows and skips the notify; an empty list still replaces the
     * contents and refreshes.
     */
    fun setData(list: List<CommonChatEntity>?) {
        if (list == null) {
            return
        }

        // Copying into a new ArrayList means later add or set calls from setData(insertIndex,
        // addIndex, item) never write into the caller's list, and changes the caller makes to its
        // own list are not seen here.
        listMessage = ArrayList(list)
        notifyDataSetChanged()
    }

    /**
     * Chooses one of three edits: insertIndex replaces that row, otherwise addIndex inserts before
     * that row, and if both are -1 the item is appended. insertIndex wins when both are set.
     * Example with 5 rows: (2, -1, e) replaces row 2, (-1, 0, e) inserts e at the top, and (-1,
     * -1, e) appends it at position 5.
     */
    fun setData(insertIndex: Int, addIndex: Int, itemChatEntity: CommonChatEntity?) {
        if (itemChatEntity == null) {
            return
        }
        // Precondition: insertIndex must name an existing row (0 until size) and addIndex must lie
        // in 0..size, because both go straight into MutableList set/add.
        if (insertIndex != -1) {
            listMessage[insertIndex] = itemChatEntity
            notifyItemRangeChanged(insertIndex, 1)
        } else if (addIndex != -1) {
            listMessage.add(addIndex, itemChatEntity)
            notifyItemRangeInserted(addIndex, 1)
        } else {
            listMessage.add(itemChatEntity)
            // After the add, size - 1 is the new item's position. For example, 5 rows become 6 and
            // position 5 is reported as inserted.
            notifyItemRangeInserted(listMessage.size - 1, 1)
        }
    }

    /**
     * Checks run in a fixed order, so the type string decides before the entity class does. Any
     * entity whose type is one of the four text-like values gets the image layout even if it is
     * also a GiftChatEntity. The size guard sends an out-of-range position to the default type.
     */
    override fun getItemViewType(position: Int): Int {
        //文字，收藏， 弹幕，全体喇叭  显示全部消息
        if (listMessage.size > position && (listMessage[position]?.type
                == "room_text")) {
            return ITEM_TYPE_IMAGE_CONTENT
        }
        if (listMessage.size > position && (listMessage[position]?.type
                == "user_fav")) {
            return ITEM_TYPE_IMAGE_CONTENT
        }
        if (listMessage.size > position && (listMessage[position]?.type
                == "bullet")) {
            return ITEM_TYPE_IMAGE_CONTENT
        }
        if (listMessage.size > position && (listMessage[position]?.type
                == "room_speaker")) {
            return ITEM_TYPE_IMAGE_CONTENT
        }

        //进入房间消息, 运营房间消息，主播上麦消息
        if (listMessage.size > position && ((listMessage[position]?.type ?: "")
                == "room_in" || listMessage[position] is RoomOperaEntity
                    || listMessage[position] is RoomLiveUpEntity)
        ) {
            // Covers "room_in" entries plus every RoomOperaEntity and RoomLiveUpEntity; all three
            // share RoomOtherViewHolder and are told apart later in setRoomOtherMsg.
            return ITEM_TYPE_OTHERS
        }

        // Reached only when the type string did not match any of the checks above.
        if (listMessage.size > position && listMessage[position] is GiftChatEntity) {
            return ITEM_TYPE_GIFT_LOG
        }

        // Everything unmatched falls back to super.getItemViewType, which returns 0;
        // onCreateViewHolder sends that to its else branch and the plain ViewHolder.
        return if (listMessage.size > position && listMessage[position] is PackGiftEntity) {
            ITEM_TYPE_PACK_GIFT_LOG
        } else super.getItemViewType(position)
    }

    /**
     * Each custom type returns from inside the when, so only the else branch yields the
     * ItemChatmsgBinding that reaches the ViewHolder wrap at the end. The gift-log layouts are
     * inflated without a parent, unlike the image and room-in layouts.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        //加载 view
        val binding: ItemChatmsgBinding =
            when (viewType) {
                ITEM_TYPE_IMAGE_CONTENT -> {
                    return ImageViewHolder(
                        ItemChatmsgImageBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                ITEM_TYPE_OTHERS -> {
                    return RoomOtherViewHolder(
                        ItemChatmsgRoominBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                ITEM_TYPE_GIFT_LOG -> {
                    return GiftLogViewHolder(
                        ItemChatmsgGiftLogBinding.inflate(
                            LayoutInflater.from(parent.context)
                        )
                    )
                }
                ITEM_TYPE_PACK_GIFT_LOG -> {
                    return PackGiftLogViewHolder(
                        ItemChatmsgGiftLogBinding.inflate(
                            LayoutInflater.from(parent.context)
                        )
                    )
                }
                else -> ItemChatmsgBinding.inflate(
                    LayoutInflater.from(parent.context)
                )
            }
        return ViewHolder(binding)
    }

    /**
     * Partial-bind entry point. An empty payload list means a full bind. Otherwise only the first
     * payload is read, and only a String payload on an ImageViewHolder has any effect; every other
     * payload leaves the row as it was.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // Ignores any further payloads that RecyclerView merged into the same pass; only the
            // first one is read.
            val payload = payloads[0]
            when {

                payload is String && holder is ImageViewHolder -> {
                    val item = listMessage[position] ?: return

                    if (TextUtils.equals(payload, "clean")) {
                        // Bubble choice under "clean": in a live room with clean mode on and the
                        // current user as anchor, a non-noble message gets the dark bubble. A
                        // noble message gets its noble bubble (noble_level 2 →
                        // imageNobleQiPao[1]), and anything else gets the default bubble.
                        // setImageMsg chooses only between the noble bubble and the default one.
                        if (RoomManager.isLiveRoom() && MMKVUtils.getRoomCleanMode() && RoomManager.isAnchor()
                            && item.noble_level == 0
                        ) {
                            //自己就是主播，直播间去色模式下，没有贵族显示黑色气泡
                            holder.binding.itemContentLayoutBg.setBackgroundResource(R.drawable.fayanqipao_hei2)
                        } else if (item.noble_level > 0) {
                            //因为有贵族差别聊天气泡
                            holder.binding.itemContentLayoutBg
                                .setBackgroundResource(ImageRes.imageNobleQiPao[item.noble_level - 1])
                        } else {
                            // Reached when the message has no noble level and the dark-bubble
                            // conditions do not all hold.
                            holder.binding.itemContentLayoutBg.setBackgroundResource(R.drawable.fayanqipao)
                        }
                    }

                }

            }
        }
    }

    /**
     * 插入 entity对象 holder
     *
     * @param holder   holder
     * @param position 位置
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatches on the holder's class. The two gift branches also require the matching entity
        // class; a gift holder paired with another entity class matches no branch and keeps its
        // previous content.
        val item = listMessage[position] ?: return

        when {
            holder is ImageViewHolder -> {
                //设置聊天消息
                setImageMsg(holder.binding, item)

            }

            holder is RoomOtherViewHolder -> {
                //设置进入房间、运营消息
                setRoomOtherMsg(holder, item, position)

            }

            // The order of the checks matters: ImageViewHolder and RoomOtherViewHolder are tested
            // first, and the plain ViewHolder test comes last as the catch-all for the default
            // layout.
            holder is GiftLogViewHolder && item is GiftChatEntity -> {
                //设置礼物消息
                setGiftLogMsg(holder.binding, item)

            }

            // Uses the same layout as the gift branch but a separate holder class, so each view
            // type recycles only into its own holders.
            holder is PackGiftLogViewHolder && item is PackGiftEntity -> {
                //设置背包礼物消息
                setPackGiftLogMsg(holder.binding, item)

            }

            // Only holders built by the else branch of onCreateViewHolder reach this branch.
            holder is ViewHolder -> {
                //设置其他文字消息
                setMsg(holder.binding, item)

            }

        }

    }

    /**
     * 去色
     */
    fun setClean() {
        // Sends the "clean" payload only to rows of the four text-like types, which are exactly
        // the rows getItemViewType maps to ImageViewHolder. Clean mode itself is read from
        // MMKVUtils when the payload is bound, so the stored setting should already hold the new
        // value when this runs.
        val size = listMessage.size
        for (index in 0 until size) {
            val item = listMessage[index]
            if (item != null) {
                if (item.type == "room_text"
                    ||
                    (item.type == "user_fav")
                    ||
                    (item.type == "bullet")
                    ||
                    (item.type == "room_speaker")
                ) {
                    //全部去色
                    notifyItemChanged(index, "clean")
                }
            }

        }
    }

    /**
     * 更新主播字体大小
     */
    fun updateAnchorFont() {
        // Every bind method reads the font setting when it runs, so a full rebind is enough to
        // apply a changed anchor font size.
        notifyDataSetChanged()
    }

    /**
     * 设置聊天消息
     *
     * @param binding itemView
     * @param item    entity
     */
    private fun setImageMsg(binding: ItemChatmsgImageBinding, item: CommonChatEntity) {
        //设置聊天消息列表
        val roomStateInfo = RoomManager.getRoomStateInfo() ?: return
        //获取是否是主播
        val isAnchor = RoomManager.isAnchor()
        // 16sp applies only when the viewer is the anchor and big font is enabled; otherwise 15sp.
        // Both branches set the size, because a recycled row may still carry the other size.
        val isBigFont = MMKVUtils.getRoomAnchorFontSizeBig()
        if (isAnchor && isBigFont) {
            binding.itemNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.itemContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            binding.itemNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            binding.itemContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        val userAvatar = item.avatar
        // An avatar image is loaded only when the URL is non-empty.
        if (!TextUtils.isEmpty(userAvatar)) {
            ImageUtil.loadImage(binding.itemAvatar, userAvatar, false, true, 0f)
        }
        //用户昵称
        val userNickName = item.senderName
        binding.itemNickname.text = userNickName

        //用户财富等级
        val userVip = item.wealth_level

        //是否加入家族
        binding.itemXinai.visibility = if (item.is_join_club == 1) View.VISIBLE else View.GONE


        // Badge arrays are indexed by level minus one, so ward_level 1 uses roomWard[0]. The level
        // must not exceed the array length.
        if (item.ward_level > 0) {
            binding.itemShouhu.visibility = View.VISIBLE
            ImageUtil.loadImage(binding.itemShouhu, ImageRes.roomWard[item.ward_level - 1])
        } else {
            binding.itemShouhu.visibility = View.GONE
        }

        // The click listener is installed or cleared together with the visibility, so a recycled
        // row never keeps a click that opens the rule dialog for a user without a rich level.
        if (item.rich_level > 0) {
            binding.richLevel.visibility = View.VISIBLE
            binding.richLevel.setImageResource(
                ImageRes.richLevel[item.rich_level - 1]
            )
            binding.richLevel.setOnClickListener {
                requestRule()
            }
        } else {
            binding.richLevel.visibility = View.GONE
            binding.richLevel.setOnClickListener(null)
        }

        binding.mengXin.visibility = if (item.is_new_join == 1) View.VISIBLE else View.GONE

        // Avatar decoration is decided by RoomHelper from the ward level and the two frame fields;
        // this method only supplies the three target views.
        RoomHelper.updateAvatarBg(
            item.ward_level, item.avatar_frame, item.avatar_frame_pro,
            binding.itemWard, binding.itemAvatarFrame, binding.itemAvatarBg
        )
        //设置财富等级
        UserUtils.userLevel(binding.itemLevel, userVip)
        // uid 0 marks an entry without a real user, which hides the wealth level and, in the row
        // click below, the user card.
        binding.itemLevel.visibility = if (item.uid != 0L) View.VISIBLE else View.GONE

        //设置性别
        binding.itemSex.setBackgroundResource(if (item.gender == 2) R.drawable.icon_grzy_nv else R.drawable.icon_grzy_nan)
        // The icon is set for both genders, but only gender 2 is ever shown; every other value
        // hides it.
        binding.itemSex.visibility = if (item.gender == 2) View.VISIBLE else View.GONE
        //消息内容
        binding.itemContent.text = item.getSpannableString(context) ?: ""
        // The club area has three states: no club name hides everything; a positive in_club_ward
        // shows the protect badge with its caption; otherwise the club background, level and name
        // views are shown. Each state also hides the other state's views for recycled rows.
        if (TextUtils.isEmpty(item.in_club_name)) {
            binding.itemClubBg.visibility = View.GONE
            binding.itemClubLevel.visibility = View.GONE
            binding.itemClubName.visibility = View.GONE

            binding.itemProtect.visibility = View.GONE
            binding.itemProtectText.visibility = View.GONE
        } else {
            // in_club_ward 1 selects protectBg[0].
            if (item.in_club_ward > 0) {
                binding.itemClubBg.visibility = View.GONE
                binding.itemClubLevel.visibility = View.GONE
                binding.itemClubName.visibility = View.GONE

                binding.itemProtect.visibility = View.VISIBLE
                binding.itemProtectText.visibility = View.VISIBLE
                ImageUtil.loadImage(
                    binding.itemProtect,
                    ImageRes.protectBg[item.in_club_ward - 1]
                )
                // The caption joins the level and the club name with one space, so level "5" and
                // name "abc" give "5 abc".
                binding.itemProtectText.text = item.in_club_level + " " + item.in_club_name
            } else {
                binding.itemProtect.visibility = View.GONE
                binding.itemProtectText.visibility = View.GONE

                // in_club_level is a String that is parsed with toInt twice here, so it must hold
                // a plain integer or the bind throws.
                binding.itemClubBg.visibility = View.VISIBLE
                binding.itemClubLevel.visibility = View.VISIBLE
                binding.itemClubName.visibility = View.VISIBLE
                //是否在家族，更新家族信息
                binding.itemClubBg.setImageResource(
                    ImageRes.getClubBg(
                        item.in_club_level
                            .toInt()
                    )
                )
                // The raw level string is shown as text, while its integer value picks the
                // background image and text colour.
                binding.itemClubLevel.text = item.in_club_level
                binding.itemClubLevel.setTextColor(
                    ImageRes.getClubTextColor(
                        item.in_club_level
                            .toInt()
                    )
                )
                binding.itemClubName.text = item.in_club_name
            }

        }
        //设置用户等级阶段
        if (item.expStage > 0) {
            // expStage 2 selects transferNumberUserLevel[1].
            binding.itemExpstage.setImageResource(
                ImageRes.transferNumberUserLevel[item.expStage - 1]
            )
            binding.itemExpstage.visibility = View.VISIBLE

        } else {
            binding.itemExpstage.visibility = View.GONE
        }

        //设置主播等级阶段
        if (item.incomeStage > 0) {
            // incomeStage 2 selects transferNumberUserLiveLevel[1].
            binding.itemIncomestage.setImageResource(
                ImageRes.transferNumberUserLiveLevel[item.incomeStage - 1]
            )
            binding.itemIncomestage.visibility = View.VISIBLE

        } else {
            binding.itemIncomestage.visibility = View.GONE
        }

        //如果贵族等级大于0.显示贵族等级
        if (item.noble_level > 0) {
            //贵族等级
            binding.itemNoble.setImageResource(ImageRes.imageNoble[item.noble_level - 1])
            binding.itemNoble.visibility = View.VISIBLE
            // The same noble badge goes into two separate views, and both are hidden together when
            // the user has no noble level.
            binding.nobleImage.setImageResource(ImageRes.imageNoble[item.noble_level - 1])
            binding.nobleImage.visibility = View.VISIBLE
            //因为有贵族差别聊天气泡
            binding.itemContentLayoutBg
                .setBackgroundResource(ImageRes.imageNobleQiPao[item.noble_level - 1])
        } else {
            binding.itemNoble.visibility = View.GONE
            binding.nobleImage.visibility = View.GONE
            binding.itemContentLayoutBg.setBackgroundResource(R.drawable.fayanqipao)
        }
        //设置外界房间标识
        if (item !is RoomBulletEntity && item !is RoomHornEntity &&
            item.room_id.isNotEmpty()
        ) {
            // A message from the current room or from "broadcast" hides the marker; any other
            // non-empty room_id shows the difang marker. Bullet and horn entities and an empty
            // room_id never show it.
            if (item.room_id == roomStateInfo.id || item.room_id == "broadcast") {
                binding.itemTeam.visibility = View.GONE
            } else {
                binding.itemTeam.setImageResource(R.drawable.difang)
                binding.itemTeam.visibility = View.VISIBLE
            }
        } else {
            binding.itemTeam.visibility = View.GONE
        }

        //点击条目,查看用户信息
        binding.root.setOnClickListener {
            //只有真实用户才显示
            if (item.uid != 0L) {
                //显示用户信息dialog
                RoomHelper.showRoomUserCardDialog(item.uid)
            }
        }
        // Only "user_fav" gets mainColor; "room_text" and every other type get white. The colour
        // is set on every bind so that a recycled row does not keep the theme colour.
        when (item.type) {
            "room_text" -> {
                //房间消息设置成白色
                binding.itemContent.setTextColor(context.resources.getColor(R.color.white))
            }

            "user_fav" -> {
                //收藏消息设置成主题色
                binding.itemContent.setTextColor(context.resources.getColor(R.color.mainColor))
            }

            else -> {
                binding.itemContent.setTextColor(context.resources.getColor(R.color.white))
            }
        }
        // The flow layout is rebuilt on every bind, first with role badges and then with the rank
        // tag. Clearing it first keeps recycled rows from piling up old badges.
        if (binding.itemFlowlayout.childCount != 0) {
            binding.itemFlowlayout.removeAllViews()
        }


        //是否隐身
        binding.itemHiden.visibility = if (item.is_stealth == 1) View.VISIBLE else View.GONE

        //房间标识
        if (!item.role.isNullOrEmpty()) {
            // Each role adds at most one badge: "room_admin" adds fangguan and "super_admin" adds
            // chaoguan. Other roles are skipped, and a repeated role adds a repeated badge.
            item.role.forEach {
                //判断是否房间管理员
                if (it == "room_admin") {
                    val mImageview: ImageView = LayoutInflater.from(context)
                        .inflate(R.layout.chat_msg_flow_image, binding.itemFlowlayout, false)
                            as ImageView

                    mImageview.setImageResource(R.drawable.fangguan)
                    binding.itemFlowlayout.addView(mImageview)
                } else if (it == "super_admin") {
                    val mImageview: ImageView = LayoutInflater.from(context)
                        .inflate(R.layout.chat_msg_flow_image, binding.itemFlowlayout, false)
                            as ImageView
                    mImageview.setImageResource(R.drawable.chaoguan)
                    binding.itemFlowlayout.addView(mImageview)
                }
            }
        }

        val inRoomExpRank = item.in_room_exp_rank
        //排行榜,如果是 1到9，就是前9名排行
        if (inRoomExpRank in 1..9) {
            // Only ranks 1 to 9 get a tag, and its text is the prefix followed by the rank number
            // (rank 3 gives "榜3"). A rank of 0 or of 10 and above adds nothing.
            val flowLayoutTextView = LayoutInflater
                .from(
                    context
                )
                .inflate(R.layout.chat_msg_flow_text, binding.itemFlowlayout, false) as TextView
            flowLayoutTextView.setBackgroundResource(R.drawable.icon_bang_bg)
            // Uses DIP rather than the SP units used elsewhere, so this tag does not follow the
            // user's font scale.
            flowLayoutTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9f)
            flowLayoutTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            flowLayoutTextView.setTextColor(context.resources.getColor(R.color.white))
            flowLayoutTextView.text = "榜" + item.in_room_exp_rank
            binding.itemFlowlayout.addView(flowLayoutTextView)
        }
    }

    /**
     * 设置其他自定义view的消息，
     * 进入房间，运营消息；主播上麦消息不显示
     *
     * @param holder   itemview的holder
     * @param item     对象实体
     * @param position 位置
     */
    private fun setRoomOtherMsg(
        holder: RoomOtherViewHolder,
        item: CommonChatEntity,
        position: Int
    ) {
        // 设置进入房间消息
        val binding = holder.binding
        // Anchor go-live messages use this layout but get empty content, so the row stays
        // blank.
        if (item is RoomLiveUpEntity) {
            // Setting an empty lambda replaces whatever the recycled ComposeView showed for an
            // earlier message.
            binding.composeView.setContent {}
            return
        } else {
            // All other room-in and operation entries are drawn in Compose by RoomOtherMsgContent,
            // which receives the item, this adapter and the row position.
            binding.composeView.setContent {
                RoomOtherMsgContent(item, this, position)()
            }
        }

    }


    /**
     * 设置礼物消息列表
     * @param binding
     * @param item
     */
    private fun setGiftLogMsg(binding: ItemChatmsgGiftLogBinding, item: GiftChatEntity) {
        //是否是主播
        val isAnchor = RoomManager.isAnchor()
        // Same font rule as setImageMsg, but the sender nickname view keeps its layout size.
        val isBigFont = MMKVUtils.getRoomAnchorFontSizeBig()
        if (isAnchor && isBigFont) {
            binding.msgContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.msgToNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.msgGiftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            binding.msgContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            binding.msgToNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            binding.msgGiftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        if (item.noble_level > 0) {
            //贵族等级
            binding.itemNoble.setImageResource(ImageRes.imageNoble[item.noble_level - 1])
            binding.itemNoble.visibility = View.VISIBLE
        } else {
            binding.itemNoble.visibility = View.GONE
        }

        // Here the ward badge and the wealth level are mutually exclusive: a positive ward_level
        // shows the ward badge and hides msgLevel, and otherwise the wealth level is shown.
        if (item.ward_level > 0) {
            binding.itemShouhu.visibility = View.VISIBLE
            ImageUtil.loadImage(
                binding.itemShouhu,
                ImageRes.roomWard[item.ward_level - 1]
            )
            binding.msgLevel.visibility = View.GONE
        } else {
            binding.msgLevel.visibility = View.VISIBLE
            val userVip = item.wealth_level
            UserUtils.userLevel(binding.msgLevel, userVip)
            binding.itemShouhu.visibility = View.GONE
        }

        // Unlike setImageMsg, no click listener is attached to the rich-level badge in this
        // layout.
        if (item.rich_level > 0) {
            binding.richLevel.visibility = View.VISIBLE
            binding.richLevel.setImageResource(
                ImageRes.richLevel[item.rich_level - 1]
            )
        } else {
            binding.richLevel.visibility = View.GONE
        }

        // The four text views are made visible on every bind, whatever state a recycled row was
        // in.
        binding.msgNickname.visibility = View.VISIBLE
        binding.msgContent.visibility = View.VISIBLE
        binding.msgToNickname.visibility = View.VISIBLE
        binding.msgGiftName.visibility = View.VISIBLE
        binding.msgNickname.text = item.senderName
        binding.msgContent.text = item.content
        binding.msgToNickname.text = item.toUserName
        binding.msgGiftName.text = item.giftContent
        binding.root.setOnClickListener {
            RoomHelper.showRoomUserCardDialog(item.uid)
        }
    }

    /**
     * Same steps as setGiftLogMsg for PackGiftEntity, except that the recipient name comes from
     * senderToName.
     */
    private fun setPackGiftLogMsg(binding: ItemChatmsgGiftLogBinding, item: PackGiftEntity) {
        val isAnchor = RoomManager.isAnchor()
        val isBigFont = MMKVUtils.getRoomAnchorFontSizeBig()
        if (isAnchor && isBigFont) {
            binding.msgContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.msgToNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            binding.msgGiftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            binding.msgContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            binding.msgToNickname.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            binding.msgGiftName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        if (item.noble_level > 0) {
            //贵族等级
            binding.itemNoble.setImageResource(ImageRes.imageNoble[item.noble_level - 1])
            binding.itemNoble.visibility = View.VISIBLE
        } else {
            binding.itemNoble.visibility = View.GONE
        }

        if (item.ward_level > 0) {
            binding.itemShouhu.visibility = View.VISIBLE
            ImageUtil.loadImage(
                binding.itemShouhu,
                ImageRes.roomWard[item.ward_level - 1]
            )
            binding.msgLevel.visibility = View.GONE
        } else {
            binding.msgLevel.visibility = View.VISIBLE
            val userVip = item.wealth_level
            UserUtils.userLevel(binding.msgLevel, userVip)
            binding.itemShouhu.visibility = View.GONE
        }

        if (item.rich_level > 0) {
            binding.richLevel.visibility = View.VISIBLE
            binding.richLevel.setImageResource(
                ImageRes.richLevel[item.rich_level - 1]
            )
        } else {
            binding.richLevel.visibility = View.GONE
        }
        binding.msgNickname.visibility = View.VISIBLE
        binding.msgContent.visibility = View.VISIBLE
        binding.msgToNickname.visibility = View.VISIBLE
        binding.msgGiftName.visibility = View.VISIBLE
        binding.msgNickname.text = item.senderName
        binding.msgContent.text = item.content
        binding.msgToNickname.text = item.senderToName
        binding.msgGiftName.text = item.giftContent
        binding.root.setOnClickListener {
            RoomHelper.showRoomUserCardDialog(item.uid)
        }
    }


    /**
     * Binds the default layout: the message text colour is taken from the resource id in
     * item.textColor, and LinkMovementMethod makes clickable spans in the spannable text respond
     * to taps.
     */
    private fun setMsg(binding: ItemChatmsgBinding, item: CommonChatEntity) {
        val isAnchor = RoomManager.isAnchor()
        val isBigFont = MMKVUtils.getRoomAnchorFontSizeBig()
        if (isAnchor && isBigFont) {
            binding.sendcontext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        } else {
            binding.sendcontext.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        }
        binding.sendcontext.text = item.getSpannableString(context) ?: ""
        binding.sendcontext.setTextColor(context.resources.getColor(item.textColor))
        binding.sendcontext.movementMethod = LinkMovementMethod.getInstance()
        // Outcome of a tap: with uid > 0 and type "start_live", nothing happens. With uid > 0 and
        // any type other than "text", the user card opens. A uid of 0 or below, or type "text",
        // does nothing. The type comparisons ignore case, so "TEXT" counts as "text".
        binding.sendcontext.setOnClickListener {
            //开播消息、文字消息和 uid = 0 不跳转个人信息
            if (item.uid > 0 && item.type.equals("start_live", true)) {
                return@setOnClickListener
            } else if (item.uid > 0 && !item.type.equals("text", true)) {
                RoomHelper.showRoomUserCardDialog(item.uid)
            }
        }
    }

    override fun getItemCount(): Int {
        return listMessage.size
    }

    /**
     * Reached from the rich-level badge in setImageMsg. A fast double click is dropped. On
     * success, the decoded JSON's "rich_level_intro" string is shown in a RankRuleDialog; a parse
     * failure only prints a stack trace, and a network error goes to an empty listener, so no
     * dialog appears.
     */
    fun requestRule() {
        if (OtherUtils.isFastDoubleClick()) {
            return
        }
        val apiUserInfo = ApiUtils.getApiUserInfo("rich_level_intro")
        val request =
            JsonObjectRequest(
                apiUserInfo,
                null,
                { response ->
                    try {
                        val info = MySingleton.decodeJson(context, response)
                        // A null result from decodeJson ends the callback without showing
                        // anything.
                        if (info != null) {
                            val rule = info.getString("rich_level_intro")
                            val mRankRuleDialog = RankRuleDialog(context, rule)
                            mRankRuleDialog.show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener {})
        request.setRetryPolicy(
            DefaultRetryPolicy(
                5000, 3, 1f
            )
        )
        // If getRequestQueue returns null, the safe call skips add and the request is never sent.
        MySingleton.getRequestQueue()?.add(request)
    }

    /**
     * The id is the row position, so an item's id changes whenever a row is inserted above it.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Each holder keeps the binding it was created with, so the bind methods reach typed child
     * views without calling findViewById.
     */
    class ImageViewHolder constructor(itemBinding: ItemChatmsgImageBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemChatmsgImageBinding

        init {
            binding = itemBinding
        }
    }

    class RoomOtherViewHolder constructor(itemBinding: ItemChatmsgRoominBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemChatmsgRoominBinding

        init {
            binding = itemBinding
        }
    }

    class GiftLogViewHolder constructor(itemBinding: ItemChatmsgGiftLogBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemChatmsgGiftLogBinding

        init {
            binding = itemBinding
        }
    }


    class PackGiftLogViewHolder constructor(itemBinding: ItemChatmsgGiftLogBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemChatmsgGiftLogBinding

        init {
            binding = itemBinding
        }
    }

    class ViewHolder constructor(itemBinding: ItemChatmsgBinding) :
        RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemChatmsgBinding

        init {
            binding = itemBinding
        }
    }

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; all four
     * differ from 0, which super.getItemViewType returns for the default layout.
     */
    companion object {
        //文字消息
        private const val ITEM_TYPE_IMAGE_CONTENT = 1001

        private const val ITEM_TYPE_OTHERS = 1002

        private const val ITEM_TYPE_GIFT_LOG = 1003
        private const val ITEM_TYPE_PACK_GIFT_LOG = 1004

    }
}
