/*
 * Renders one chat-room message row as a single Compose Text: a strip of badges, the sender name,
 * the message content and, for the anchor only, an invite-to-mic button. buildAnnotatedString
 * appends placeholder ids in display order, each guarded by a field of the entity. The
 * inlineContent map turns each id into a sized Placeholder and the composable drawn in it. The
 * adapter reaches RichLevelContent and the invite cell, while position is used only by the invite
 * cell so that its click can redraw this row.
 */
package com.welvavan.miyu.chat.modules.chatroom.adapter

import android.text.TextUtils

import androidx.compose.foundation.clickable
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp

import com.welvavan.miyu.R
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.CommonChatEntity
import com.welvavan.miyu.chat.modules.chatroom.model.chatEntity.RoomInEntity
import com.welvavan.miyu.chat.modules.room.manager.RoomManager
import com.welvavan.miyu.chat.utils.MMKVUtils
import com.welvavan.miyu.compose.extra.dp2sp

/**
 * 房间其他消息样式，内置一些支持的资源
 */
class RoomOtherMsgContent(
    private val item: CommonChatEntity,
    private val adapter: ChatMsgListAdapter,
    private val position: Int
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Both conditions are needed for the larger name: the viewer is the anchor and the stored
        // preference is on. A viewer who is not the anchor gets 15.sp even with the preference
        // set.
        val fontSizeBig = RoomManager.isAnchor && MMKVUtils.getRoomAnchorFontSizeBig()
        // Every Placeholder is sized through dp2sp and centred on the line with TextCenter, so the
        // slot, not the drawn image, sets the room a badge takes. Each lambda gets the alternate
        // text of its placeholder. The whole row is clickable through RoomOtherMsgClick(item).
        Text(
            text = buildAnnotatedString {
                // A local val, so the later is-check can smart-cast it to RoomInEntity.
                val entrance = item
                // Each check here only adds an id to the text, and the matching inlineContent key
                // supplies the size and drawing, so the id strings must match the map keys
                // exactly. The order of these appends, not the map order, sets the badge order on
                // screen.
                if (entrance.rich_level > 0) {
                    appendInlineContent("rich_level")
                }
                //名字
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.colorFFEB3A),
                        fontSize = if (fontSizeBig) 16.sp else 15.sp,
                        fontWeight = FontWeight.Bold,
                        shadow = Shadow(
                            color = colorResource(id = R.color.colorFF5C50),
                            offset = Offset(x = 0f, y = 1f),
                            blurRadius = 0f
                        )
                    )
                ) {
                    // Only the name gets the yellow bold style with a hard one-unit downward
                    // shadow (blur 0). The style ends with this block.
                    append(entrance.senderName)
                }
                // is_new_join must be exactly 1 to add the new-join badge, which
                // MengxinImageContent draws in a 30 by 14 slot.
                if (entrance.is_new_join == 1) {
                    appendInlineContent("new_join")
                }
                // Only gender value 2 adds the gender cell; any other value, 0 included, shows no
                // gender icon.
                if (entrance.gender == 2) {
                    appendInlineContent("gender")
                }
                // is_join_club must also be exactly 1 for the ai_xin cell (16 by 17).
                if (entrance.is_join_club == 1) {
                    appendInlineContent("ai_xin")
                }
                // These levels and stages show only when above zero, so 0 or a negative value
                // hides that badge.
                if (entrance.ward_level > 0) {
                    appendInlineContent("ward_level")
                }
                if (entrance.noble_level > 0) {
                    appendInlineContent("noble_level")
                }
                if (entrance.expStage > 0) {
                    appendInlineContent("expStage")
                }
                if (entrance.incomeStage > 0) {
                    appendInlineContent("incomeStage")
                }
                // This badge has no check, so every row reserves a 28 by 28 slot and draws
                // WealthLevelContent whatever the level.
                appendInlineContent("wealth_level")
                //有家族名时显示家族标识
                if (!TextUtils.isEmpty(entrance.in_club_name)) {
                    // A club badge needs an in_club_name that is neither null nor empty. A ward
                    // above zero then picks club_ward (74 by 43), and anything else picks
                    // club_level: a set name with in_club_ward 0 gives the 49 by 16 club_level
                    // badge.
                    if (entrance.in_club_ward > 0) {
                        appendInlineContent("club_ward")
                    }else {
                        appendInlineContent("club_level")
                    }
                }

                // The content uses the main colour at 14 through dp2sp and does not follow the
                // anchor's large-font choice.
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.mainColor),
                        fontSize = dp2sp(14f),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(entrance.content)
                }
                //只有主播端才可以看到 邀请连麦按钮
                if (entrance is RoomInEntity && RoomManager.isAnchor && TextUtils.equals(entrance.invite_mic, "1")) {
                    // The button shows only for a RoomInEntity, on the anchor side, while
                    // invite_mic is exactly "1". TextUtils.equals treats a null value as not
                    // equal. After a click InviteMicClick sets "0" and redraws this position, so
                    // the next composition leaves the button out.
                    appendInlineContent("invite_mic")
                }
            },
            modifier = Modifier.clickable(onClick = RoomOtherMsgClick(item)),
            // Each cell is called through its own class: the Compose compiler gives these classes no
            // bridge for the erased function type, so handing the object itself over fails at run time.
            inlineContent = mapOf(
                "rich_level" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(24f),
                        height = dp2sp(24f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ), { RichLevelContent(item, adapter)(it) }
                ),
                "new_join" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(30f),
                        height = dp2sp(14f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { MengxinImageContent(it) }
                ),
                "ward_level" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(28f),
                        height = dp2sp(24f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { WardLevelContent(item)(it) }
                ),
                "noble_level" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(28f),
                        height = dp2sp(22f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { NobleLevelContent(item)(it) }
                ),
                "ai_xin" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(16f),
                        height = dp2sp(17f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { AiXinContent(item)(it) }
                ),
                "expStage" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(30f),
                        height = dp2sp(30f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { ExpStageContent(item)(it) }
                ),
                "incomeStage" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(30f),
                        height = dp2sp(30f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { IncomeStageContent(item)(it) }
                ),
                "wealth_level" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(28f),
                        height = dp2sp(28f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { WealthLevelContent(item)(it) }
                ),
                "gender" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(18f),
                        height = dp2sp(19f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { GenderContent(item)(it) }
                ),
                "invite_mic" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(80f),
                        height = dp2sp(20f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { InviteMicInlineContent(item, adapter, position)(it) }
                ),
                "club_ward" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(74f),
                        height = dp2sp(43f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { ClubWardContent(item)(it) }
                ),
                "club_level" to InlineTextContent(
                    Placeholder(
                        width = dp2sp(49f),
                        height = dp2sp(16f),
                        placeholderVerticalAlign = PlaceholderVerticalAlign.TextCenter
                    ),
                    { ClubLevelContent(item)(it) }
                )
            )

        )
    }
}
